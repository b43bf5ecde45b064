/*
 * Wraps a list of entries and compares options by that list.
 */
package app.checkout;

import app.util.ImmutableListUtils;
import java.util.List;

public class Options {

    private final List entries;

    public Options(List entries) {
        // The list goes through ImmutableListUtils.unmodifiableCopyOrNull before it is stored;
        // equals and hashCode below handle a null result.
        this.entries = ImmutableListUtils.unmodifiableCopyOrNull(entries);
    }

    public List getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Options options = (Options) o;

        return entries != null ? entries.equals(options.entries) : options.entries == null;

    }

    @Override
    public int hashCode() {
        // Null entries hash to 0.
        return entries != null ? entries.hashCode() : 0;
    }
}

/*
 * Mutable grouping of two lists, entries and extras, with a label. equals and hashCode cover all
 * three fields, and each may be null.
 */
package app.ticket;

import java.util.List;

public class ItemGroup {
    private List entries;
    private List extras;
    private String label;

    public String getLabel() { return label; }

    public List getEntries() { return entries; }

    public List getExtras() { return extras; }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemGroup itemGroup = (ItemGroup) o;

        // Lists compare element by element under the List contract, so two different list objects
        // with the same contents still match.
        if (entries != null ? !entries.equals(itemGroup.entries) : itemGroup.entries != null) return false;
        if (extras != null ? !extras.equals(itemGroup.extras) : itemGroup.extras != null) return false;
        return label != null ? label.equals(itemGroup.label) : itemGroup.label == null;
    }

    public void setExtras(List extras) {
        this.extras = extras;
    }

    @Override
    public int hashCode() {
        // With entries null, extras an empty list and label null the hash is (0*31+1)*31+0 = 31,
        // since an empty List hashes to 1.
        int result = entries != null ? entries.hashCode() : 0;
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}

/*
 * Wraps one raw list in an immutable reference; the list itself is stored as passed and is not
 * copied.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

/**
 * The 3DS versions the app supports for a payment.
 */
public class ThreeDsVersions {
    private final List supported3dsVersions;

    public ThreeDsVersions(List supported3dsVersions) {
        this.supported3dsVersions = supported3dsVersions;
    }

    public List getSupported3dsVersions() {
        return supported3dsVersions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThreeDsVersions that = (ThreeDsVersions) o;
        // List equality goes element by element in order, so a list holding A then B does not
        // equal one holding B then A.
        return Objects.equals(supported3dsVersions, that.supported3dsVersions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(supported3dsVersions);
    }
}

/*
 * Immutable trio of name, active flag and version, all nullable. equals compares them in that
 * order through Objects.equals, and hashCode hashes the same three.
 */
package app.ticket;

import java.util.Objects;

public class Marker {
    private final String name;
    /**
     * Boxed, so active may be null, and a null active never equals Boolean.FALSE.
     */
    private final Boolean active;
    private final Long version;

    public Marker(String name, Boolean active, Long version) {
        this.name = name;
        this.active = active;
        this.version = version;
    }

    public String getName() {
        return this.name;
    }

    public Long getVersion() {
        return this.version;
    }

    public Boolean getActive() {
        return this.active;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Marker other = (Marker)o;
            return !Objects.equals(this.name, other.name) ? false : (!Objects.equals(this.active, other.active) ? false : Objects.equals(this.version, other.version));
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(this.name, this.active, this.version);
    }
}

/*
 * Mutable description of a release: version and revision numbers, source and target Vendor values,
 * and lists of items and batches. There is only the default constructor, so every field starts
 * null and is filled through setters. equals and hashCode cover all six fields with explicit null
 * handling.
 */
package app.ticket;

import java.util.List;

import app.vendor.Vendor;

public class Release {
    private Integer version;
    private Integer revision;
    private Vendor source;
    private Vendor target;
    private List items;
    private List batches;

    public List getItems() {
        return this.items;
    }

    public List getBatches() {
        return this.batches;
    }

    public Integer getRevision() {
        return this.revision;
    }

    public Vendor getTarget() {
        return this.target;
    }

    public Integer getVersion() {
        return this.version;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Release other = (Release)o;
            // Each field is checked the same way: if this side is null the other must be null too,
            // otherwise this side's equals decides. The chain stops at the first mismatch and
            // follows the same order in which hashCode folds the fields.
            if (this.version != null ? !this.version.equals(other.version) : other.version != null) {
                return false;
            } else if (this.revision != null ? !this.revision.equals(other.revision) : other.revision != null) {
                return false;
            } else if (this.source != null ? !this.source.equals(other.source) : other.source != null) {
                return false;
            } else if (this.target != null ? !this.target.equals(other.target) : other.target != null) {
                return false;
            } else if (this.items != null ? !this.items.equals(other.items) : other.items != null) {
                return false;
            } else {
                return this.batches != null ? this.batches.equals(other.batches) : other.batches == null;
            }
        } else {
            return false;
        }
    }

    public Vendor getSource() {
        return this.source;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show here and in
     * equals and hashCode.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setBatches(List batches) {
        this.batches = batches;
    }

    public int hashCode() {
        // Folds the fields with the 31 multiplier, a null field contributing 0; with version 2,
        // revision 1 and everything else null, the hash is 2, then 63, 1953, 60543, 1876833 and
        // finally 58181823.
        int result = this.version != null ? this.version.hashCode() : 0;
        result = 31 * result + (this.revision != null ? this.revision.hashCode() : 0);
        result = 31 * result + (this.source != null ? this.source.hashCode() : 0);
        result = 31 * result + (this.target != null ? this.target.hashCode() : 0);
        result = 31 * result + (this.items != null ? this.items.hashCode() : 0);
        result = 31 * result + (this.batches != null ? this.batches.hashCode() : 0);
        return result;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public void setTarget(Vendor target) {
        this.target = target;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setSource(Vendor source) {
        this.source = source;
    }
}

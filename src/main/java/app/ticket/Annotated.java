/*
 * Adds a mutable description to BaseItem and folds it into equality and hashing after the
 * inherited state. Two instances match only when they are the same class, BaseItem's own equals
 * accepts them, and their descriptions are equal or both null.
 */
package app.ticket;

import app.network.BaseItem;

public class Annotated extends BaseItem {
    private String description;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // BaseItem's equals runs first, so a difference in inherited state rejects the match
            // before description is looked at.
            if (!super.equals(o)) {
                return false;
            } else {
                Annotated other = (Annotated)o;
                return this.description != null ? this.description.equals(other.description) : other.description == null;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Starts from BaseItem's hash so inherited state still counts; with a super hash of 7 and
        // a null description the result is 31*7+0 = 217.
        int result = super.hashCode();
        result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
        return result;
    }
}

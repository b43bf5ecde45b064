/*
 * Adds one nullable ItemGroup to a BrokerResponse and layers it onto the parent's equality and
 * hash. Two holders are equal only when the parent's equals agrees and their groups are equal or
 * both null.
 */
package app.ticket;

import app.network.BrokerResponse;

public class ExtendedHolder extends BrokerResponse {
    private ItemGroup holder;


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExtendedHolder that = (ExtendedHolder)o;
        return this.holder != null ? this.holder.equals(that.holder) : that.holder == null;
    }

    public ItemGroup getHolder() {
        return this.holder;
    }

    public void setHolder(ItemGroup holder) {
        this.holder = holder;
    }

    public int hashCode() {
        int result = super.hashCode();
        // Mixes the group's hash into the parent's with the usual factor of 31; a null group adds
        // 0.
        result = 31 * result + (this.holder != null ? this.holder.hashCode() : 0);
        return result;
    }


}

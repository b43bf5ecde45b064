/*
 * Adds an Identifier key to BrokerResponse, so equality needs the same runtime class, the
 * superclass's own equality and equal keys.
 */
package app.model2;

import app.network.BrokerResponse;

import java.util.Objects;

public class KeyedEntity extends BrokerResponse {
    private final Identifier key;

    public KeyedEntity(Identifier key) {
        this.key = key;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            } else {
                KeyedEntity that = (KeyedEntity)o;
                return Objects.equals(this.key, that.key);
            }
        } else {
            return false;
        }
    }

    public Identifier getKey() {
        return this.key;
    }

    public int hashCode() {
        // Mixes the superclass hash with the key's, and a null key contributes 0 within
        // Objects.hash.
        return Objects.hash(new Object[]{super.hashCode(), this.key});
    }
}

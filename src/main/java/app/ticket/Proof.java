/*
 * Holds the gender and proof id strings of a concession proof and never changes them. Equality and
 * the hash use both fields through Objects, so a null field equals a null field. Because of the
 * getClass comparison, subclasses never match.
 */
package app.ticket;

import java.util.Objects;

/**
 * The proof of entitlement a concession ticket asks for.
 */
public class Proof {
    private final String gender;
    private final String proofId;

    public Proof(String gender, String proofId) {
        this.gender = gender;
        this.proofId = proofId;
    }

    public String getGender() {
        return gender;
    }

    public String getProofId() {
        return proofId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Proof that = (Proof) o;
        return Objects.equals(gender, that.gender) &&
                Objects.equals(proofId, that.proofId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gender, proofId);
    }
}

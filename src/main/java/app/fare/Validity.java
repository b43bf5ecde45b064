/*
 * Three-valued result of a fare rule check, with AND and NOT combinators in which UNKNOWN sits
 * between VALID and INVALID.
 */
package app.fare;

import common.FareQuery;

public enum Validity {
    VALID,
    UNKNOWN,
    INVALID;

    // INVALID dominates, then UNKNOWN, then VALID
    public Validity and(Validity validity) {
        // Ordinals are 0 for VALID, 1 for UNKNOWN and 2 for INVALID. VALID returns the argument
        // unchanged, and UNKNOWN AND VALID gives UNKNOWN.
        int ordinal = ordinal();
        if (ordinal == 1) {
            return validity.isValid() ? UNKNOWN : validity;
        }
        return ordinal != 2 ? validity : INVALID;
    }

    public Validity not() {
        int ordinal = ordinal();
        // VALID and INVALID swap, and UNKNOWN stays UNKNOWN.
        return ordinal != 0 ? ordinal != 2 ? UNKNOWN : VALID : INVALID;
    }

    public boolean isInvalid() {
        return this == INVALID;
    }

    public boolean isUnknown() {
        return this == UNKNOWN;
    }

    public boolean isValid() {
        return this == VALID;
    }

    public boolean isAcceptable(FareQuery fareQuery) {
        // The query is not consulted; every value except INVALID is acceptable.
        return this == VALID || this == UNKNOWN;
    }
}

/*
 * A PaymentData implementation that carries a token value plus an optional reference and kind. The
 * constructor is private, so instances come only from TokenBuilder, which requires the value and
 * passes reference and kind through StringUtils.nullIfEmpty.
 */
package app.checkout;

import com.belsavik.justride.sdk.models.purchase.PaymentData;
import app.util.StringUtils;
import java.util.Objects;

public class Token2 implements PaymentData {

    private final String value;

    private final String reference;

    private final String kind;

    private Token2(String value, String reference, String kind) {
        this.value = value;
        this.reference = reference;
        this.kind = kind;
    }

    /**
     * The PaymentData email-address accessor returns the kind field.
     */
    @Override
    public String getEmailAddress() {
        return kind;
    }

    public String getReference() {
        return reference;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Token2 token2 = (Token2) o;
        // value is dereferenced directly; build() never produces a null value, so only reference
        // and kind need the null-tolerant Objects.equals.
        return value.equals(token2.value) && Objects.equals(reference, token2.reference) && Objects.equals(kind, token2.kind);
    }

    @Override
    public int hashCode() {
        return Objects.hash( value, reference, kind);
    }


    public static class TokenBuilder {

        private String value;

        private String reference;

        private String kind;

        /**
         * Only a null value is rejected here, and any other string passes. reference and kind are
         * not required and go through StringUtils.nullIfEmpty before the constructor runs.
         */
        public Token2 build() {
            if (value == null) {
                throw new IllegalArgumentException("Token required");
            }
            return new Token2(value, StringUtils.nullIfEmpty(reference), StringUtils.nullIfEmpty(kind));
        }

        /**
         * Setters return the builder for chaining; calling one again overwrites the earlier value.
         */
        public TokenBuilder setKind(String kind) {
            this.kind = kind;
            return this;
        }

        public TokenBuilder setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public TokenBuilder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}

/*
 * Immutable value pairing an agreement id with a merchant reference. Two agreements are equal when
 * both strings match, and a null matches only a null, so agreements read separately compare as the
 * same.
 */
package app.checkout;

import java.util.Objects;

/**
 * Merchant-initiated transaction agreement saved with a card.
 */
public class Agreement {
    private final String agreementId;
    private final String merchantReference;

    public Agreement(String agreementId, String merchantReference) {
        this.agreementId = agreementId;
        this.merchantReference = merchantReference;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals an
        // Agreement.
        if (o == null || getClass() != o.getClass()) return false;
        Agreement that = (Agreement) o;
        return Objects.equals(agreementId, that.agreementId)
                && Objects.equals(merchantReference, that.merchantReference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(agreementId, merchantReference);
    }
}

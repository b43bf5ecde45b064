/*
 * Converts SDK purchase payment objects into the app's checkout payment models. convertToModel
 * picks a branch by runtime type: new card data becomes a CardInput with a nested Address, a
 * Token2 becomes a CardToken carrying the caller's secure flag, and a SecondaryCard is packed into
 * a JSON string wrapped in a CardToken. toPaymentModel is convertToModel with secure set to false.
 * toSecurePaymentData and toNonSecurePaymentData both delegate to rejectNonSecure, so neither
 * returns a value.
 */
package app.purchase;

import app.checkout.Address;
import app.checkout.CardInput;
import app.checkout.CardToken;
import app.checkout.Token2;
import app.storage.ConfigService;
import org.json.JSONException;
import org.json.JSONObject;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.SecondaryCard;

/**
 * Maps the supported payment field types onto the card models of a purchase request (CardInput,
 * CardToken).
 */
public class PaymentDataConverter {

    private final ConfigService config;

    public PaymentDataConverter(ConfigService config) {
        this.config = config;
    }

    /**
     * Always throws, so callers never receive a PaymentData.
     */
    private PaymentData rejectNonSecure(PaymentData paymentData, String action, boolean secure)
            throws PaymentDataException {
        // The message names only the runtime class of paymentData and ignores action and secure. A
        // null paymentData makes getClass throw NullPointerException here instead.
        throw new PaymentDataException("Cannot convert " + paymentData.getClass() + " to non-secure PaymentData.");
    }

    public app.checkout.PaymentData toPaymentModel(PaymentData paymentData) throws PaymentDataException {
        // With secure false, a Token2 input yields a CardToken whose secure flag is false.
        return convertToModel(paymentData, false);
    }

    /**
     * Only NewCardPaymentData, Token2 and SecondaryCard are converted; any other type throws
     * PaymentDataException. A null input reaches the last line, where getClass throws
     * NullPointerException instead.
     */
    public app.checkout.PaymentData convertToModel(PaymentData paymentData, boolean secure) throws PaymentDataException {
        if (paymentData instanceof NewCardPaymentData) {
            NewCardPaymentData cardData = (NewCardPaymentData) paymentData;
            return new CardInput(
                    cardData.getCardholderName(),
                    cardData.getFirstName(),
                    cardData.getLastName(),
                    cardData.getFullPAN(),
                    cardData.getCardExpiryDate(),
                    cardData.getSecurityCode(),
                    new Address(
                            cardData.getAddressLine1(),
                            cardData.getCity(),
                            cardData.getState(),
                            cardData.getCountryCode(),
                            cardData.getPostalCode()),
                    cardData.getShouldSave(),
                    cardData.getEnableMIT());
        } else if (paymentData instanceof Token2) {
            Token2 tokenData = (Token2) paymentData;
            // The Token2 value and reference are copied across, and the secure argument decides
            // the token's flag.
            return new CardToken(
                    tokenData.getValue(),
                    tokenData.getReference(),
                    secure);
        } else if (paymentData instanceof SecondaryCard) {
            SecondaryCard secCard = (SecondaryCard) paymentData;
            try {
                // Each SecondaryCard field goes under its own key; getPostCode is stored under
                // "postcode". With org.json, putting a null value removes the key, so absent
                // fields are left out of the string.
                JSONObject unifiedCardDetailsToken = new JSONObject();
                unifiedCardDetailsToken.put("cardholderName", secCard.getCardholderName());
                unifiedCardDetailsToken.put("addressLine1", secCard.getAddressLine1());
                unifiedCardDetailsToken.put("city", secCard.getCity());
                unifiedCardDetailsToken.put("state", secCard.getState());
                unifiedCardDetailsToken.put("postcode", secCard.getPostCode());
                unifiedCardDetailsToken.put("countryCode", secCard.getCountryCode());
                unifiedCardDetailsToken.put("token", secCard.getToken());
                unifiedCardDetailsToken.put("email", secCard.getEmailAddress());
                unifiedCardDetailsToken.put("network", secCard.getNetwork());

                // The whole JSON text becomes the token value, with a null reference and secure
                // fixed to false whatever the caller passed.
                return new CardToken(unifiedCardDetailsToken.toString(), null, false);
            } catch (JSONException e) {
                // The JSONException is turned into the converter's own checked exception, keeping
                // the library's message.
                throw new PaymentDataException(
                        "Cannot convert " + paymentData.getClass() + " to PaymentModel: " + e.getLocalizedMessage());
            }
        }
        // Reached by every type other than the three handled above.
        throw new PaymentDataException("Cannot convert " + paymentData.getClass() + " to PaymentModel.");
    }

    public PaymentData toSecurePaymentData(PaymentData paymentField, String cardNumber) throws PaymentDataException {
        // Always throws through rejectNonSecure, even though the flag is true.
        return rejectNonSecure(paymentField, cardNumber, true);
    }

    public PaymentData toNonSecurePaymentData(PaymentData paymentField, String cardNumber) throws PaymentDataException {
        // Always throws through rejectNonSecure.
        return rejectNonSecure(paymentField, cardNumber, false);
    }
}

/*
 * Validates payment input before a purchase and reports the first problem found as a Result
 * carrying a PurchaseError code, or as a Result with neither value nor error on success.
 * validateWithOptions picks a path by the runtime type of the PaymentData. New card details go
 * through required-field, security-code, expiry and card-number checks. A Token2 is matched
 * against the saved cards in the PaymentSummary to decide whether a security code is needed, and a
 * SecondaryCard needs a token plus its address fields. The new card, secondary card and address
 * paths copy their input into CardFields so that one field checker serves every shape, and each
 * check returns on its first failure, so the order of checks decides which code is reported.
 */
package app.purchase;

import app.checkout.PaymentSummary;
import app.checkout.Token2;

import app.error2.PurchaseError;

import app.util.LuhnChecker;
import app.util.StringUtils;

import app.result.Result;

import validation.ValidationException;

import com.belsavik.justride.sdk.models.purchase.BillingAddress;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.FieldRules;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import com.belsavik.justride.sdk.models.purchase.SecondaryCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CardValidator {
    /**
     * Card-number checker, called only from validateOptionalString.
     */
    private final LuhnChecker validator;

    public CardValidator(LuhnChecker luhnChecker) {
        this.validator = luhnChecker;
    }

    /**
     * A cardholder name counts as missing when null or empty. Together with
     * isFirstOrLastNameMissing, this lets either a full name or a first and last name pair satisfy
     * the name rules.
     */
    private boolean isCardholderNameMissing(CardFields cardFields) {
        return CardFields.getCardholderName(cardFields) == null || CardFields.getCardholderName(cardFields).isEmpty();
    }

    private boolean isFirstOrLastNameMissing(CardFields cardFields) {
        return CardFields.getFirstName(cardFields) == null || CardFields.getFirstName(cardFields).isEmpty() || CardFields.getLastName(cardFields) == null || CardFields.getLastName(cardFields).isEmpty();
    }

    private Map getMapOrEmpty(FieldRules fieldRules) {
        return fieldRules != null ? fieldRules.getStatesByCountry() : new HashMap();
    }

    private List getListOrEmpty(FieldRules fieldRules) {
        return fieldRules != null ? fieldRules.getRequiredFields() : new ArrayList();
    }

    /**
     * Failures carry only an error, while success elsewhere is built as a Result with both parts
     * null.
     */
    private Result errorResult(Integer num) {
        return new Result(null, new PurchaseError(num));
    }

    private Result errorResultWithMessage(Integer num, String str) {
        return new Result(null, new PurchaseError(num, str));
    }

    // Rejects values given for fields that are not in the supported list.
    private Result validateBillingAddress(BillingAddress billingAddress, List list) {
        // Checks run in a fixed order and stop at the first hit, so the error code names the first
        // unsupported field that has a value; state (194) is checked before countryCode (193). For
        // example, with supported ["city"] and both city and postCode set, the result is 192.
        if (!list.contains("addressLine1") && !StringUtils.isEmpty(billingAddress.getAddressLine1())) {
            return errorResult(PurchaseError.ERROR_CODE_186);
        }
        if (!list.contains("cardholderName") && !StringUtils.isEmpty(billingAddress.getCardholderName())) {
            return errorResult(PurchaseError.ERROR_CODE_187);
        }
        if (!list.contains("city") && !StringUtils.isEmpty(billingAddress.getCity())) {
            return errorResult(PurchaseError.ERROR_CODE_188);
        }
        if (!list.contains("expiryDate") && !StringUtils.isEmpty(billingAddress.getExpiryDate())) {
            return errorResult(PurchaseError.ERROR_CODE_189);
        }
        if (!list.contains("firstName") && !StringUtils.isEmpty(billingAddress.getFirstName())) {
            return errorResult(PurchaseError.ERROR_CODE_190);
        }
        if (!list.contains("lastName") && !StringUtils.isEmpty(billingAddress.getLastName())) {
            return errorResult(PurchaseError.ERROR_CODE_191);
        }
        if (!list.contains("postCode") && !StringUtils.isEmpty(billingAddress.getPostCode())) {
            return errorResult(PurchaseError.ERROR_CODE_192);
        }
        if (!list.contains("state") && !StringUtils.isEmpty(billingAddress.getState())) {
            return errorResult(PurchaseError.ERROR_CODE_194);
        }
        if (!list.contains("countryCode") && !StringUtils.isEmpty(billingAddress.getCountryCode())) {
            return errorResult(PurchaseError.ERROR_CODE_193);
        }
        return new Result(null, null);
    }

    private Result validateOptionalString(String str) {
        // A ValidationException is reported with the same code 113 as a plain failed check, but
        // its message is kept in the PurchaseError.
        try {
            if (!this.validator.isValid(str)) {
                return errorResult(PurchaseError.ERROR_CODE_113);
            }
        } catch (ValidationException e) {
            return errorResultWithMessage(PurchaseError.ERROR_CODE_113, e.getMessage());
        }
        return new Result(null, null);
    }

    private Result validateCardRequest(SecondaryCard secondaryCard, List list, Map map) {
        CardFields cardFields = new CardFields(secondaryCard);
        // The token is checked first (164). Address and name rules follow, since the CardFields
        // built here holds no card number, expiry or security code.
        if (StringUtils.isEmpty(secondaryCard.getToken())) {
            return errorResult(PurchaseError.ERROR_CODE_164);
        }
        return validateFieldsExcludingCard(list, map, cardFields);
    }

    private Result validateFullCard(NewCardPaymentData cardDetails, FieldRules fieldRules, boolean checkEligibility) {
        // Unlike the SecondaryCard path, missing FieldRules is an error here rather than an empty
        // rule set.
        if (fieldRules == null) {
            return errorResult(PurchaseError.ERROR_CODE_174);
        }
        // The enableMIT flag is checked only when the caller asks for eligibility; validate passes
        // false, so it is skipped there.
        if (checkEligibility && !cardDetails.getEnableMIT()) {
            return errorResult(PurchaseError.ERROR_CODE_195);
        }
        // Required fields are checked for presence before any format check, so a missing value
        // reports its required-field code, not a format code.
        Result validateFields = validateFields(new CardFields(cardDetails), fieldRules.getRequiredFields(), fieldRules.getStatesByCountry());
        if (validateFields.hasError()) {
            return validateFields;
        }
        String securityCode = cardDetails.getSecurityCode();
        // The format checks below skip null values, so a field that is neither required nor given
        // passes.
        if (securityCode != null) {
            Result validateSecurityCode = validateSecurityCode(securityCode);
            if (validateSecurityCode.hasError()) {
                return validateSecurityCode;
            }
        }
        String expiryDate = cardDetails.getCardExpiryDate();
        if (expiryDate != null && !StringUtils.isNumeric(expiryDate)) {
            return errorResult(PurchaseError.ERROR_CODE_121);
        }
        String cardNumber = cardDetails.getFullPAN();
        // The card number is checked last, so a request with several problems reports any field or
        // format error first.
        if (cardNumber != null) {
            Result validateOptionalString = validateOptionalString(cardNumber);
            if (validateOptionalString.hasError()) {
                return validateOptionalString;
            }
        }
        return new Result(null, null);
    }

    /**
     * Checks each required field for presence in a fixed order, then checks whether the state fits
     * the country whenever a country code is given. list holds field names such as "city", and map
     * maps country codes to lists of allowed states; map must be non-null when a country code is
     * present.
     */
    private Result validateFields(CardFields cardFields, List list, Map map) {
        if (list.contains("addressLine1") && StringUtils.isEmpty(CardFields.getAddressLine1(cardFields))) {
            return errorResult(PurchaseError.ERROR_CODE_178);
        }
        // This rule passes if either a cardholder name or both first and last names are given. It
        // fails with 123 only when the cardholder name is missing and at least one of first or
        // last name is missing too.
        if (list.contains("cardholderName") && isCardholderNameMissing(cardFields) && isFirstOrLastNameMissing(cardFields)) {
            return errorResult(PurchaseError.ERROR_CODE_123);
        }
        if (list.contains("cardNumber") && StringUtils.isEmpty(CardFields.getCardNumber(cardFields))) {
            return errorResult(PurchaseError.ERROR_CODE_177);
        }
        if (list.contains("city") && StringUtils.isEmpty(CardFields.getCity(cardFields))) {
            return errorResult(PurchaseError.ERROR_CODE_179);
        }
        if (list.contains("expiryDate") && StringUtils.isEmpty(CardFields.getExpiryDate(cardFields))) {
            return errorResult(PurchaseError.ERROR_CODE_120);
        }
        // First and last name rules are waived when a cardholder name is present: with firstName
        // required, firstName empty and cardholderName "A B", this check passes.
        if (list.contains("firstName") && StringUtils.isEmpty(CardFields.getFirstName(cardFields)) && isCardholderNameMissing(cardFields)) {
            return errorResult(PurchaseError.ERROR_CODE_175);
        }
        if (list.contains("lastName") && StringUtils.isEmpty(CardFields.getLastName(cardFields)) && isCardholderNameMissing(cardFields)) {
            return errorResult(PurchaseError.ERROR_CODE_176);
        }
        if (list.contains("postCode") && StringUtils.isEmpty(CardFields.getPostCode(cardFields))) {
            return errorResult(PurchaseError.ERROR_CODE_122);
        }
        if (list.contains("securityCode") && StringUtils.isEmpty(CardFields.getSecurityCode(cardFields))) {
            return errorResult(PurchaseError.ERROR_CODE_117);
        }
        String countryCode = CardFields.getCountryCode(cardFields);
        if (list.contains("countryCode") && StringUtils.isEmpty(countryCode)) {
            return errorResult(PurchaseError.ERROR_CODE_180);
        }
        // The state check runs even when countryCode is not in the required list, as long as a
        // code was supplied.
        if (StringUtils.isNotEmpty(countryCode)) {
            // A country absent from the map yields null, which validateCountryCode treats as
            // having no state rule.
            Result validateCountryCode = validateCountryCode(CardFields.getState(cardFields), (List) map.get(countryCode));
            if (validateCountryCode.hasError()) {
                return validateCountryCode;
            }
        }
        return new Result(null, null);
    }

    // Card number, expiry date and security code are not required here.
    private Result validateFieldsExcludingCard(List list, Map map, CardFields cardFields) {
        // A new list is built, so the required-field list passed in is left unchanged. For
        // ["city","cardNumber","state"], the checked list is ["city","state"]; every element must
        // be a String or the loop's cast fails.
        ArrayList arrayList = new ArrayList();
        for (String str : (List<String>) list) {
            if (!str.equals("cardNumber") && !str.equals("expiryDate") && !str.equals("securityCode")) {
                arrayList.add(str);
            }
        }
        return validateFields(cardFields, arrayList, map);
    }

    private Result validateCardNumberAndCode(String str, String securityCode, boolean securityCodeRequired) {
        // str is the saved-card token value. An empty token fails with 125 and a missing required
        // code with 117. A supplied code is format-checked even when it is not required.
        if (StringUtils.isEmpty(str)) {
            return errorResult(PurchaseError.ERROR_CODE_125);
        }
        if (securityCodeRequired && StringUtils.isEmpty(securityCode)) {
            return errorResult(PurchaseError.ERROR_CODE_117);
        }
        if (StringUtils.isNotEmpty(securityCode)) {
            Result validateSecurityCode = validateSecurityCode(securityCode);
            if (validateSecurityCode.hasError()) {
                return validateSecurityCode;
            }
        }
        return new Result(null, null);
    }

    private Result validateSecurityCode(String str) {
        if (!StringUtils.isNumeric(str)) {
            return errorResult(PurchaseError.ERROR_CODE_116);
        }
        // A code that passes the numeric check must then be 3 or 4 characters long: length 2 or 5
        // gives 115, while length 3 or 4 passes.
        int length = str.length();
        return (length < 3 || length > 4) ? errorResult(PurchaseError.ERROR_CODE_115) : new Result(null, null);
    }

    private Result validateCountryCode(String str, List list) {
        // str is the state and list holds the allowed states for the given country. A null or
        // empty list means the country has no state rule, so any state, even none, passes.
        // Otherwise the state is required (181) and must appear in the list (182); with allowed
        // ["CA","NY"], "TX" gives 182.
        if (list == null || list.isEmpty()) {
            return new Result(null, null);
        }
        if (StringUtils.isEmpty(str)) {
            return errorResult(PurchaseError.ERROR_CODE_181);
        }
        return !list.contains(str) ? errorResult(PurchaseError.ERROR_CODE_182) : new Result(null, null);
    }

    public Result validate(PaymentData paymentField, PaymentSummary paymentSummary) {
        // Public entry point that skips the enableMIT eligibility check by passing false.
        return validateWithOptions(paymentField, paymentSummary, false);
    }

    /**
     * Dispatches on the runtime type. Any other PaymentData type fails with 159. The FieldRules
     * come from paymentSummary.getAmount().
     */
    public Result validateWithOptions(PaymentData paymentField, PaymentSummary paymentSummary, boolean checkEligibility) {
        if (paymentField instanceof NewCardPaymentData) {
            return validateFullCard((NewCardPaymentData) paymentField, paymentSummary.getAmount(), checkEligibility);
        }
        if (paymentField instanceof Token2) {
            Token2 token2 = (Token2) paymentField;
            String value = token2.getValue();
            // Defaults to requiring the code when no saved card in the summary has this token.
            boolean securityCodeRequired = true;
            Iterator it = paymentSummary.getPayments().iterator();
            while (true) {
                if (it.hasNext()) {
                    SavedCard savedCard = (SavedCard) it.next();
                    // The first saved card whose token equals the value decides, and later matches
                    // are ignored.
                    if (savedCard.getToken().equals(value)) {
                        securityCodeRequired = savedCard.isSecurityCodeRequired();
                        break;
                    }
                } else {
                    break;
                }
            }
            // The token value goes in as the card-number argument, and the token's reference goes
            // in as the security code.
            return validateCardNumberAndCode(value, token2.getReference(), securityCodeRequired);
        } else if (!(paymentField instanceof SecondaryCard)) {
            return errorResult(PurchaseError.ERROR_CODE_159);
        } else {
            FieldRules amount = paymentSummary.getAmount();
            // Null FieldRules become an empty list and an empty map. With no rules, only the token
            // is checked: there are no required fields, and any country code finds no state rule.
            List listOrEmpty = getListOrEmpty(amount);
            return validateCardRequest((SecondaryCard) paymentField, listOrEmpty, getMapOrEmpty(amount));
        }
    }

    public Result validateAddressFields(BillingAddress billingAddress, SavedCard savedCard) {
        // Two stages run here. First, any value in a field the saved card does not support is
        // rejected; only if that passes are the card's own required fields and state rules applied
        // to the address.
        Result validateBillingAddress = validateBillingAddress(billingAddress, savedCard.getSupportedFields());
        if (validateBillingAddress.hasError()) {
            return validateBillingAddress;
        }
        Result validateFields = validateFields(new CardFields(billingAddress), savedCard.getRequiredFields(), savedCard.getStatesByCountry());
        if (validateFields.hasError()) {
            return validateFields;
        }
        return new Result(null, null);
    }

    /**
     * Holds one input in a common set of fields so validateFields can check new card data, a
     * billing address or a secondary card the same way. Any field the source does not have is
     * null.
     */
    private static class CardFields {
        private final String addressLine1;
        private final String cardNumber;
        private final String cardholderName;
        private final String city;
        private final String countryCode;
        private final String expiryDate;
        private final String firstName;
        private final String lastName;
        private final String postCode;
        private final String securityCode;
        private final String state;

        static String getAddressLine1(CardFields cardFields) {
            return cardFields.addressLine1;
        }

        static String getCardholderName(CardFields cardFields) {
            return cardFields.cardholderName;
        }

        static String getCity(CardFields cardFields) {
            return cardFields.city;
        }

        static String getCountryCode(CardFields cardFields) {
            return cardFields.countryCode;
        }

        static String getExpiryDate(CardFields cardFields) {
            return cardFields.expiryDate;
        }

        static String getFirstName(CardFields cardFields) {
            return cardFields.firstName;
        }

        static String getCardNumber(CardFields cardFields) {
            return cardFields.cardNumber;
        }

        static String getLastName(CardFields cardFields) {
            return cardFields.lastName;
        }

        static String getPostCode(CardFields cardFields) {
            return cardFields.postCode;
        }

        static String getSecurityCode(CardFields cardFields) {
            return cardFields.securityCode;
        }

        static String getState(CardFields cardFields) {
            return cardFields.state;
        }

        private CardFields(NewCardPaymentData cardDetails) {
            this.cardholderName = cardDetails.getCardholderName();
            this.firstName = cardDetails.getFirstName();
            this.lastName = cardDetails.getLastName();
            this.cardNumber = cardDetails.getFullPAN();
            this.expiryDate = cardDetails.getCardExpiryDate();
            this.securityCode = cardDetails.getSecurityCode();
            this.addressLine1 = cardDetails.getAddressLine1();
            this.city = cardDetails.getCity();
            this.state = cardDetails.getState();
            this.postCode = cardDetails.getPostalCode();
            this.countryCode = cardDetails.getCountryCode();
        }

        private CardFields(BillingAddress billingAddress) {
            this.cardholderName = billingAddress.getCardholderName();
            this.firstName = billingAddress.getFirstName();
            this.lastName = billingAddress.getLastName();
            // A billing address has no card number or security code, but it does supply an expiry
            // date.
            this.cardNumber = null;
            this.expiryDate = billingAddress.getExpiryDate();
            this.securityCode = null;
            this.addressLine1 = billingAddress.getAddressLine1();
            this.city = billingAddress.getCity();
            this.state = billingAddress.getState();
            this.postCode = billingAddress.getPostCode();
            this.countryCode = billingAddress.getCountryCode();
        }

        private CardFields(SecondaryCard secondaryCard) {
            this.cardholderName = secondaryCard.getCardholderName();
            // A secondary card has no first or last name, so name rules can be met only through
            // its cardholder name.
            this.firstName = null;
            this.lastName = null;
            this.cardNumber = null;
            this.expiryDate = null;
            this.securityCode = null;
            this.addressLine1 = secondaryCard.getAddressLine1();
            this.city = secondaryCard.getCity();
            this.state = secondaryCard.getState();
            this.postCode = secondaryCard.getPostCode();
            this.countryCode = secondaryCard.getCountryCode();
        }
    }
}

/*
 * Error type for the purchase domain, made of numeric error codes and a few matching description
 * strings. Every constructor passes control to the three-argument one, which hands DOMAIN_PURCHASE
 * together with the code, description and optional cause to the Error base class. The codes run
 * from 100 to 198 but are not contiguous. For example, 124, 128, 129, 142, 143, 145, 146, 148, 162
 * and 183 to 185 are not defined, so check this list before adding a new number. Only some codes
 * have a DESCRIPTION_ constant. Others are raised with the single-argument constructor's generic
 * text or with a description chosen by the caller.
 */
package com.belsavik.justride.sdk.error.purchase;

import com.belsavik.justride.sdk.error.Error;

public class PurchaseError extends Error {

    /**
     * The codes are boxed Integer values, and most are above 127, so compare them with equals
     * rather than ==. Java only guarantees shared Integer instances from -128 to 127, so code 140
     * boxed in two places may be two different objects.
     */
    public static final Integer CODE_NO_PRODUCTS_AVAILABLE = 100;

    /**
     * Codes 101 to 106 cover selecting products and orders: a missing order or product ID,
     * quantity limits, a negative quantity, an empty selection and products that need a user
     * account.
     */
    public static final Integer CODE_NO_ORDER_FOUND_WITH_GIVEN_ID = 101;
    public static final Integer CODE_NO_PRODUCT_FOUND_WITH_GIVEN_ID = 102;
    public static final Integer CODE_EXCEEDS_MAX_PURCHASE_LIMIT = 103;
    public static final Integer CODE_QUANTITY_CANNOT_BE_NEGATIVE = 104;
    public static final Integer CODE_NO_PRODUCTS_SELECTED = 105;
    public static final Integer CODE_PRODUCTS_REQUIRE_USER_ACCOUNT = 106;

    public static final Integer CODE_NO_PAYMENT_OPTIONS_AVAILABLE = 107;

    /**
     * Codes 108 to 112 cover finalising an order and taking payment. 109 has
     * DESCRIPTION_COULD_NOT_GET_TOKEN and 112 has DESCRIPTION_EMAIL_ADDRESS_REQUIRED.
     */
    public static final Integer CODE_FINALISE_ORDER_NOT_AVAILABLE = 108;
    public static final Integer CODE_COULD_NOT_GET_TOKEN = 109;

    public static final Integer CODE_EXPIRED_CARD = 110;

    public static final Integer CODE_FAILED_MAKING_PAYMENT = 111;
    public static final Integer CODE_EMAIL_ADDRESS_REQUIRED = 112;

    /**
     * Codes 113 to 123 cover checking the card details entered: card number, security code length,
     * format and presence, and expiry date, postal code and cardholder name. Code 118 is paired
     * with DESCRIPTION_NO_FINALISED_ORDER_FOUND.
     */
    public static final Integer CODE_PAN_INVALID = 113;
    public static final Integer CODE_SECURITY_CODE_INCORRECT = 114;
    public static final Integer CODE_SECURITY_CODE_LENGTH_INCORRECT = 115;
    public static final Integer CODE_SECURITY_CODE_FORMAT_INCORRECT = 116;
    public static final Integer CODE_SECURITY_CODE_REQUIRED = 117;
    public static final Integer CODE_NO_FINALISED_ORDER_FOUND = 118;

    public static final Integer CODE_PAYMENT_DECLINED = 119;

    public static final Integer CODE_CARD_EXPIRY_DATE_REQUIRED = 120;
    public static final Integer CODE_CARD_EXPIRY_DATE_FORMAT_INCORRECT = 121;

    public static final Integer CODE_POSTAL_CODE_REQUIRED = 122;
    public static final Integer CODE_CARDHOLDER_NAME_REQUIRED = 123;

    /**
     * Code 125 is paired with DESCRIPTION_SAVED_CARD_TOKEN_REQUIRED.
     */
    public static final Integer CODE_SAVED_CARD_TOKEN_REQUIRED = 125;

    public static final Integer CODE_EXTERNAL_PROVISIONING_PURCHASE_MODE_NOT_FOUND = 126;
    public static final Integer CODE_EXTERNAL_MPG_PURCHASE_MODE_NOT_FOUND = 127;

    /**
     * Codes 130 to 133 each have a DESCRIPTION_ constant with the same suffix, for example
     * CODE_NO_SUPPORTED_PRODUCTS with DESCRIPTION_NO_SUPPORTED_PRODUCTS.
     */
    public static final Integer CODE_NO_SUPPORTED_PRODUCTS = 130;

    public static final Integer CODE_ORIGIN_AND_DESTINATION_DO_NOT_MATCH = 131;

    public static final Integer CODE_COULD_NOT_CHECK_DESTINATION_AGAINST_ORIGIN = 132;

    public static final Integer CODE_EMAIL_ADDRESS_REQUIRED_FOR_GUESTS = 133;

    /**
     * Codes 134 to 136 describe one order being purchased more than once: already succeeded,
     * already in progress, or two concurrent attempts that conflicted. 137 requires the
     * effective-purchase-date entitlement when a purchase date is given.
     */
    public static final Integer CODE_PURCHASE_ALREADY_SUCCEEDED = 134;
    public static final Integer CODE_PURCHASE_ALREADY_IN_PROGRESS = 135;
    public static final Integer CODE_CONCURRENT_PURCHASE_ERROR = 136;
    public static final Integer CODE_EFFECTIVE_PURCHASE_DATE_ENTITLEMENT_NEEDED = 137;

    /**
     * Codes 138 to 141 cover reading the card number and security code for a finalised order. The
     * NOT_FOUND descriptions tell the developer to call the secure text view's setUp method first.
     */
    public static final Integer CODE_PAN_NOT_FOUND = 138;
    public static final Integer CODE_SECURITY_CODE_NOT_FOUND = 139;

    public static final Integer CODE_FAILED_GETTING_PAN = 140;
    public static final Integer CODE_FAILED_GETTING_SECURITY_CODE = 141;

    /**
     * Codes 147 to 159 cover stored-value top-up and payment: login, top-up info, amount limits
     * including the integer maximum, balance and entitlement checks, and split-payment amounts,
     * where each part must meet the minimum and the parts must add up to the amount due.
     */
    public static final Integer CODE_SDK_PURCHASE_MODE_NOT_FOUND = 144;
    public static final Integer CODE_TOP_UP_USER_NOT_LOGGED_IN = 147;
    public static final Integer CODE_TOP_UP_INFO_NOT_FOUND = 149;
    public static final Integer CODE_AMOUNT_ABOVE_MAX = 150;
    public static final Integer CODE_AMOUNT_BELOW_MIN = 151;
    public static final Integer CODE_LOGGED_IN_USER_REQUIRED_FOR_STORE_VALUE_PAY = 152;
    public static final Integer CODE_INSUFFICIENT_FUNDS_IN_STORED_VALUE = 153;
    public static final Integer CODE_STORED_VALUE_ALTERED = 154;
    public static final Integer CODE_AMOUNT_ABOVE_INTEGER_MAX = 155;
    public static final Integer CODE_STORED_VALUE_ENTITLEMENT_REQUIRED = 156;
    public static final Integer CODE_SPLIT_PAYMENT_AMOUNT_LESS_THAN_MIN_SPLIT_PAYMENT_AMOUNT = 157;
    public static final Integer CODE_SUM_OF_SPLIT_PAYMENT_AMOUNTS_NOT_EQUAL_TO_THE_PAYMENT_DUE = 158;
    public static final Integer CODE_UNSUPPORTED_PAYMENT_METHOD = 159;

    /**
     * Codes 160 and 161 cover building the Belrimex payload, which needs an IIN from
     * sdkConfiguration and a logged-in user. Both have matching descriptions.
     */
    public static final Integer CODE_IIN_NOT_FOUND = 160;
    public static final Integer CODE_BELRIMEX_USER_NOT_LOGGED_IN = 161;

    public static final Integer CODE_NO_TOP_UP_INFO_FOUND = 163;

    /**
     * The MISSING_OR_EMPTY codes 164 to 167 are separate numbers from the REQUIRED codes for
     * similar fields, such as 112 and 167 for the email address or 123 and 165 for the cardholder
     * name.
     */
    public static final Integer CODE_TOKEN_MISSING_OR_EMPTY = 164;
    public static final Integer CODE_CARDHOLDER_NAME_MISSING_OR_EMPTY = 165;
    public static final Integer CODE_POSTCODE_MISSING_OR_EMPTY = 166;
    public static final Integer CODE_EMAIL_ADDRESS_MISSING_OR_EMPTY = 167;

    public static final Integer CODE_SPLIT_PAYMENT_NOT_SUPPORTED = 168;

    public static final Integer CODE_NO_APPLE_PAY_AVAILABLE = 169;
    public static final Integer CODE_NO_GOOGLE_PAY_AVAILABLE = 170;

    public static final Integer CODE_NO_TRANSFER_AGENCY_IDS = 171;

    public static final Integer CODE_CANNOT_GET_MASKED_PAN_FROM_SECURITY_CODE = 172;

    public static final Integer CODE_ADDRESS_VERIFICATION_FAILED = 173;

    public static final Integer CODE_NEW_CARD_PAYMENT_NOT_SUPPORTED = 174;

    /**
     * Codes 175 to 182 cover billing address and card fields that are required, including a state
     * that must be present and valid for some country codes.
     */
    public static final Integer CODE_FIRST_NAME_REQUIRED = 175;
    public static final Integer CODE_LAST_NAME_REQUIRED = 176;
    public static final Integer CODE_CARD_NUMBER_REQUIRED = 177;
    public static final Integer CODE_ADDRESS_LINE_1_REQUIRED = 178;
    public static final Integer CODE_CITY_REQUIRED = 179;
    public static final Integer CODE_COUNTRY_CODE_REQUIRED = 180;
    public static final Integer CODE_STATE_REQUIRED_FOR_COUNTRY_CODE = 181;
    public static final Integer CODE_INVALID_STATE_FOR_COUNTRY_CODE = 182;

    /**
     * Codes 186 to 194 mark fields that cannot be edited. They pair by field with the REQUIRED
     * codes above, but the numbers do not line up in the same order.
     */
    public static final Integer CODE_ADDRESS_LINE_1_NOT_EDITABLE = 186;
    public static final Integer CODE_CARDHOLDER_NAME_NOT_EDITABLE = 187;
    public static final Integer CODE_CITY_NOT_EDITABLE = 188;
    public static final Integer CODE_CARD_EXPIRY_DATE_NOT_EDITABLE = 189;
    public static final Integer CODE_FIRST_NAME_NOT_EDITABLE = 190;
    public static final Integer CODE_LAST_NAME_NOT_EDITABLE = 191;
    public static final Integer CODE_POSTAL_CODE_NOT_EDITABLE = 192;
    public static final Integer CODE_COUNTRY_CODE_NOT_EDITABLE = 193;
    public static final Integer CODE_STATE_NOT_EDITABLE = 194;

    /**
     * Codes 195 to 198 cover autoload and merchant-initiated payments. Autoload payment requires
     * enable MIT, and enable MIT cannot be requested for a card that will not be saved.
     */
    public static final Integer CODE_ENABLE_MIT_REQUESTED_FOR_CARD_THAT_WILL_NOT_BE_SAVED = 195;
    public static final Integer CODE_BRAND_DOES_NOT_SUPPORT_AUTOLOAD = 196;
    public static final Integer CODE_ENABLE_MIT_REQUIRED_FOR_AUTOLOAD_PAYMENT = 197;

    public static final Integer CODE_AUTOLOAD_DATA_INCORRECT = 198;

    /**
     * Each DESCRIPTION_ constant goes with the CODE_ constant of the same suffix. Callers pass it
     * through the two-argument constructor.
     */
    public static final String DESCRIPTION_FAILED_GETTING_PAN =
        "Failed getting the card number for the selected finalised order.";
    public static final String DESCRIPTION_FAILED_GETTING_SECURITY_CODE =
        "Failed getting the security code for the selected finalised order.";
    public static final String DESCRIPTION_PAN_NOT_FOUND =
        "Card number not found for the selected finalised order." +
        " Ensure you have called the setUp method of the secure text view";
    public static final String DESCRIPTION_SECURITY_CODE_NOT_FOUND =
        "Security code not found for the selected finalised order." +
        " Ensure you have called the setUp method of the secure text view.";
    public static final String DESCRIPTION_NO_SUPPORTED_PRODUCTS =
        "No products for the given selection key are supported by this version of the SDK";
    public static final String DESCRIPTION_ORIGIN_AND_DESTINATION_DO_NOT_MATCH =
        "The origin and destination pair provided is not valid";
    public static final String DESCRIPTION_COULD_NOT_CHECK_DESTINATION_AGAINST_ORIGIN =
        "There was an issue checking that the destination matches the origin";
    public static final String DESCRIPTION_EMAIL_ADDRESS_REQUIRED_FOR_GUESTS =
        "An email address must be included when the user is on a guest account so that they can receive a " +
        "purchase receipt";

    public static final String DESCRIPTION_PURCHASE_ALREADY_SUCCEEDED =
        "The purchase for this order has already succeeded";
    public static final String DESCRIPTION_PURCHASE_ALREADY_IN_PROGRESS = "The purchase for this order is already in"
        + " progress";
    public static final String DESCRIPTION_CONCURRENT_PURCHASE_ERROR =
        "Multiple concurrent purchases for the same order have conflicted";
    public static final String DESCRIPTION_EFFECTIVE_PURCHASE_DATE_ENTITLEMENT_NEEDED =
        "The api entitlement effective-purchase-date is required to perform a purchase with a specified date";

    public static final String DESCRIPTION_SAVED_CARD_TOKEN_REQUIRED = "Saved card token is required.";

    public static final String DESCRIPTION_IIN_NOT_FOUND =
        "No IIN could be found in sdkConfiguration which is required to generate Belrimex payloads.";
    public static final String DESCRIPTION_BELRIMEX_USER_NOT_LOGGED_IN =
        "User is not logged in which they must be to generate a Belrimex payload.";


    public static final String DESCRIPTION_COULD_NOT_GET_TOKEN = "Could not get token";
    public static final String DESCRIPTION_EMAIL_ADDRESS_REQUIRED = "Email address required to complete purchase.";

    public static final String DESCRIPTION_NO_FINALISED_ORDER_FOUND = "No finalised order found with given ID";

    /**
     * Passed as the domain for every PurchaseError, so code handling errors can tell these codes
     * apart from codes in other domains that use the same numbers.
     */
    public static final String DOMAIN_PURCHASE = "purchase";

    /**
     * Uses a fixed description that points to the SDK's error-handling page instead of explaining
     * the code, and sets no cause.
     */
    public PurchaseError(Integer code) {
        this(code, "See the 'Handling Errors from the SDK' page"
            + " (https://wiki.example/wiki/x/JrNsAw) for information about this error.", null);
    }

    /**
     * Sets no cause. This is the constructor to use with the DESCRIPTION_ constants above.
     */
    public PurchaseError(Integer code, String description) {
        this(code, description, null);
    }

    /**
     * Every other constructor ends here. The cause may be null, and the two shorter constructors
     * always pass null.
     */
    public PurchaseError(Integer code, String description, Error cause) {
        super(DOMAIN_PURCHASE, code, description, cause);
    }
}

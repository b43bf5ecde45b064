/*
 * Local checks use codes 100 to 103, and server-reported codes run from 4011 to 4039. The
 * constructor fixes the domain, and three constants are aliases that reuse earlier values.
 */
package app.errors;

import app.core.BaseError;

/**
 * Errors of entitlements and product restrictions, under the "account.productRestrictions"
 * domain. A code the server reports keeps the server's number; the local checks have their own.
 */
public class ErrorCatalog extends BaseError {

    public static final Integer ERROR_NULL = 100;
    public static final Integer ERROR_NOT_ELIGIBLE_FOR_SELF_SERVICE = 101;
    public static final Integer PROOF_ID_EMPTY = 102;
    public static final Integer INVALID_ARGUMENT = 103;
    public static final Integer NON_EXISTING_PRODUCT_RESTRICTION = 4013;
    public static final Integer PROOF_ID_REQUIRED = 4016;
    public static final Integer ACTIVE_ENTITLEMENT_EXISTS = 4019;
    public static final Integer CHANNEL_NOT_PERMITTED = 4023;
    public static final Integer RIDER_LIMIT_NOT_ALLOWED = 4024;
    public static final Integer PROOF_ID_INVALID = 4031;
    public static final Integer PROOF_ID_EXPIRED = 4032;
    public static final Integer PROOF_ID_ALREADY_USED = 4034;
    public static final Integer SEE_SDK_ERROR_PAGE_4037 = 4037;
    public static final Integer SEE_SDK_ERROR_PAGE_4039 = 4039;
    /**
     * These two server codes, 4011 and 4012, sit after 4039 in the list, so numeric order does not
     * follow declaration order.
     */
    public static final Integer NO_ENTITLEMENT = 4011;
    public static final Integer ENTITLEMENT_NOT_UPDATABLE = 4012;
    /**
     * The alias holds the same Integer object as PROOF_ID_INVALID, 4031, so either name matches. A
     * separately boxed 4031 lies outside Integer's cache of -128 to 127, so codes should be
     * compared with equals rather than ==.
     */
    public static final Integer PROOF_INVALID = PROOF_ID_INVALID;
    public static final Integer PROOF_EXPIRED = PROOF_ID_EXPIRED;
    public static final Integer PROOF_ALREADY_USED = PROOF_ID_ALREADY_USED;

    /**
     * Any code can be passed, including numbers not declared here.
     */
    public ErrorCatalog(Integer code, String message, BaseError cause) {
        super("account.productRestrictions", code, message, cause);
    }
}

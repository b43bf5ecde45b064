/*
 * Holds the numeric error codes as shared Integer constants, plus named aliases that point at five
 * of them so callers can test entitlement-update failures by meaning rather than by number.
 */
package app.codes;

/**
 * Declared abstract so it cannot be instantiated itself; its members are read statically.
 */
public abstract class ErrorCodes {
    /**
     * These are boxed Integer objects above the range Integer.valueOf must cache, so compare them
     * with equals rather than ==, because a separately boxed 4001 need not be the same object.
     */
    public static final Integer ERROR_4001 = 4001;
    public static final Integer ERROR_4002 = 4002;
    public static final Integer ERROR_4003 = 4003;
    public static final Integer ERROR_4004 = 4004;
    public static final Integer ERROR_4010 = 4010;
    public static final Integer ERROR_4011 = 4011;
    public static final Integer ERROR_4012 = 4012;
    public static final Integer ERROR_4013 = 4013;
    public static final Integer ERROR_4014 = 4014;
    public static final Integer ERROR_4016 = 4016;
    public static final Integer ERROR_4017 = 4017;
    public static final Integer ERROR_4018 = 4018;
    public static final Integer ERROR_4019 = 4019;
    public static final Integer ERROR_4020 = 4020;
    public static final Integer ERROR_4021 = 4021;
    public static final Integer ERROR_4022 = 4022;
    public static final Integer ERROR_4023 = 4023;
    public static final Integer ERROR_4024 = 4024;
    public static final Integer ERROR_4025 = 4025;
    public static final Integer ERROR_4026 = 4026;
    public static final Integer ERROR_4027 = 4027;
    public static final Integer ERROR_4028 = 4028;
    public static final Integer ERROR_4029 = 4029;
    public static final Integer ERROR_4030 = 4030;
    public static final Integer ERROR_4031 = 4031;
    public static final Integer ERROR_4032 = 4032;
    public static final Integer ERROR_4033 = 4033;
    public static final Integer ERROR_4034 = 4034;
    public static final Integer ERROR_4035 = 4035;
    public static final Integer ERROR_4037 = 4037;
    public static final Integer ERROR_4038 = 4038;
    public static final Integer ERROR_4039 = 4039;
    // The update errors of an entitlement (RestrictedProductServiceError).
    public static final Integer NO_ENTITLEMENT = ERROR_4011;
    public static final Integer ENTITLEMENT_NOT_UPDATABLE = ERROR_4012;
    public static final Integer PROOF_INVALID = ERROR_4031;
    public static final Integer PROOF_EXPIRED = ERROR_4032;
    public static final Integer PROOF_ALREADY_USED = ERROR_4034;
}

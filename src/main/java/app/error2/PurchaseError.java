/*
 * Defines the purchase-domain error type and its numeric codes. Every constructor ends in the
 * three-argument one, which hands "purchase" to BaseError together with the code, message and
 * optional cause. The shorter constructors fill in a default message and a null cause. Two
 * factories build errors for codes 200 and 900, which sit outside the numbered 100–199 constants.
 * The named constants further down are aliases of selected numbered ones.
 */
package app.error2;

import app.core.BaseError;

public class PurchaseError
        extends BaseError {

    /**
     * Uses a fixed message that refers readers to the SDK's error-handling page and sets no cause,
     * so only the code tells these errors apart.
     */
    public PurchaseError(Integer errorCode) {
        this(
                errorCode,
                "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.",
                null
        );
    }

    /**
     * For errors raised without an underlying BaseError; the cause is always null.
     */
    public PurchaseError(
            Integer errorCode,
            String message) {
        this(
                errorCode,
                message,
                null
        );
    }

    /**
     * The only constructor that calls BaseError; "purchase" is fixed here, so every PurchaseError
     * reports that same first argument whichever constructor or factory created it.
     */
    public PurchaseError(
            Integer errorCode,
            String message,
            BaseError cause) {
        super(
                "purchase",
                errorCode,
                message,
                cause
        );
    }

    /**
     * Code 200 is a literal with no constant in this class, so a search over the constants will
     * not find errors made here; the cause is stored as passed.
     */
    public static PurchaseError networkError(BaseError cause) {
        return new PurchaseError(
                200,
                "Underlying network error.",
                cause
        );
    }

    /**
     * Code 900, like 200, exists only as a literal here; the message refers to the purchase-errors
     * page and the given cause is nested.
     */
    public static PurchaseError purchaseError(BaseError cause) {
        return new PurchaseError(
                900,
                "See the 'Purchase Errors' page (https://wiki.example/wiki/x/NQDmAw) for information about this error.",
                cause
        );
    }

    /**
     * Numbered codes run from 100 to 199 with gaps: 124, 128, 129, 142, 143, 145, 148, 162,
     * 165–167 and 183–185 have no constant. Values above 127 fall outside the guaranteed Integer
     * cache, so compare codes with equals rather than ==, unless both sides are the same constant.
     */
    public static final Integer ERROR_CODE_100 = 100;
    public static final Integer ERROR_CODE_101 = 101;
    public static final Integer ERROR_CODE_102 = 102;
    public static final Integer ERROR_CODE_103 = 103;
    public static final Integer ERROR_CODE_104 = 104;
    public static final Integer ERROR_CODE_105 = 105;
    public static final Integer ERROR_CODE_106 = 106;
    public static final Integer ERROR_CODE_107 = 107;
    public static final Integer ERROR_CODE_108 = 108;
    public static final Integer ERROR_CODE_109 = 109;
    public static final Integer ERROR_CODE_110 = 110;
    public static final Integer ERROR_CODE_111 = 111;
    public static final Integer ERROR_CODE_112 = 112;
    public static final Integer ERROR_CODE_113 = 113;
    public static final Integer ERROR_CODE_114 = 114;
    public static final Integer ERROR_CODE_115 = 115;
    public static final Integer ERROR_CODE_116 = 116;
    public static final Integer ERROR_CODE_117 = 117;
    public static final Integer ERROR_CODE_118 = 118;
    public static final Integer ERROR_CODE_119 = 119;
    public static final Integer ERROR_CODE_120 = 120;
    public static final Integer ERROR_CODE_121 = 121;
    public static final Integer ERROR_CODE_122 = 122;
    public static final Integer ERROR_CODE_123 = 123;
    public static final Integer ERROR_CODE_125 = 125;
    public static final Integer ERROR_CODE_126 = 126;
    public static final Integer ERROR_CODE_127 = 127;
    public static final Integer ERROR_CODE_130 = 130;
    public static final Integer ERROR_CODE_131 = 131;
    public static final Integer ERROR_CODE_132 = 132;
    public static final Integer ERROR_CODE_133 = 133;
    public static final Integer ERROR_CODE_134 = 134;
    public static final Integer ERROR_CODE_135 = 135;
    public static final Integer ERROR_CODE_136 = 136;
    public static final Integer ERROR_CODE_137 = 137;
    public static final Integer ERROR_CODE_138 = 138;
    public static final Integer ERROR_CODE_139 = 139;
    public static final Integer ERROR_CODE_140 = 140;
    public static final Integer ERROR_CODE_141 = 141;
    public static final Integer ERROR_CODE_144 = 144;
    public static final Integer ERROR_CODE_146 = 146;
    public static final Integer ERROR_CODE_147 = 147;
    public static final Integer ERROR_CODE_149 = 149;
    public static final Integer ERROR_CODE_150 = 150;
    public static final Integer ERROR_CODE_151 = 151;
    public static final Integer ERROR_CODE_152 = 152;
    public static final Integer ERROR_CODE_153 = 153;
    public static final Integer ERROR_CODE_154 = 154;
    public static final Integer ERROR_CODE_155 = 155;
    public static final Integer ERROR_CODE_156 = 156;
    public static final Integer ERROR_CODE_157 = 157;
    public static final Integer ERROR_CODE_158 = 158;
    public static final Integer ERROR_CODE_159 = 159;
    public static final Integer ERROR_CODE_160 = 160;
    public static final Integer ERROR_CODE_161 = 161;
    public static final Integer ERROR_CODE_163 = 163;
    public static final Integer ERROR_CODE_164 = 164;
    public static final Integer ERROR_CODE_168 = 168;
    public static final Integer ERROR_CODE_169 = 169;
    public static final Integer ERROR_CODE_170 = 170;
    public static final Integer ERROR_CODE_171 = 171;
    public static final Integer ERROR_CODE_172 = 172;
    public static final Integer ERROR_CODE_173 = 173;
    public static final Integer ERROR_CODE_174 = 174;
    public static final Integer ERROR_CODE_175 = 175;
    public static final Integer ERROR_CODE_176 = 176;
    public static final Integer ERROR_CODE_177 = 177;
    public static final Integer ERROR_CODE_178 = 178;
    public static final Integer ERROR_CODE_179 = 179;
    public static final Integer ERROR_CODE_180 = 180;
    public static final Integer ERROR_CODE_181 = 181;
    public static final Integer ERROR_CODE_182 = 182;
    public static final Integer ERROR_CODE_186 = 186;
    public static final Integer ERROR_CODE_187 = 187;
    public static final Integer ERROR_CODE_188 = 188;
    public static final Integer ERROR_CODE_189 = 189;
    public static final Integer ERROR_CODE_190 = 190;
    public static final Integer ERROR_CODE_191 = 191;
    public static final Integer ERROR_CODE_192 = 192;
    public static final Integer ERROR_CODE_193 = 193;
    public static final Integer ERROR_CODE_194 = 194;
    public static final Integer ERROR_CODE_195 = 195;
    public static final Integer ERROR_CODE_196 = 196;
    public static final Integer ERROR_CODE_197 = 197;
    public static final Integer ERROR_CODE_198 = 198;
    public static final Integer ERROR_CODE_199 = 199;

    /**
     * The same codes under the names the purchase services use.
     */
    public static final Integer EMAIL_REQUIRED = ERROR_CODE_112;
    /**
     * Each alias is initialised from the numbered constant above it during class initialisation,
     * so both names refer to the same Integer object and == between them holds.
     */
    public static final Integer ORDER_ALREADY_SUCCEEDED = ERROR_CODE_134;
    public static final Integer ORDER_IN_PROGRESS = ERROR_CODE_135;
    public static final Integer CONCURRENT_PURCHASE_CONFLICT = ERROR_CODE_136;
    public static final Integer ACCOUNT_NOT_VERIFIED = ERROR_CODE_152;
    public static final Integer SVA_INSUFFICIENT_FUNDS = ERROR_CODE_153;
    public static final Integer SVA_ALTERED = ERROR_CODE_154;
    public static final Integer STORED_VALUE_UNAVAILABLE = ERROR_CODE_156;

    /**
     * The codes ErrorCodeMapper gives the server's card decline codes; any other decline code is
     * UNKNOWN_ERROR (failed making payment).
     */
    public static final Integer CARD_EXPIRED = ERROR_CODE_110;
    /**
     * No code appears under two alias names across the three alias groups, so each aliased code
     * maps back to exactly one name.
     */
    public static final Integer UNKNOWN_ERROR = ERROR_CODE_111;
    public static final Integer INVALID_CARD_NUMBER = ERROR_CODE_113;
    public static final Integer CVV_FAILED = ERROR_CODE_114;
    public static final Integer PAYMENT_DECLINED = ERROR_CODE_119;
    /**
     * AVS_FAILED is 173, far from the other card codes 110–119, so a range test over 110–119 would
     * not pick out every card decline.
     */
    public static final Integer AVS_FAILED = ERROR_CODE_173;

    /**
     * The codes the stored-value top-up jobs give: no SDK purchase mode, no logged-in user, no
     * top-up info cached under the request id, no Google Pay, no cash (InComm) option, and no
     * room left for a top-up.
     */
    public static final Integer NOT_SUPPORTED = ERROR_CODE_144;
    /**
     * These are aliases, not new codes: an error created with NOT_SUPPORTED carries 144 and equals
     * ERROR_CODE_144.
     */
    public static final Integer NOT_LOGGED_IN = ERROR_CODE_147;
    public static final Integer TOP_UP_INFO_NOT_FOUND = ERROR_CODE_149;
    public static final Integer GOOGLE_PAY_UNAVAILABLE = ERROR_CODE_170;
    public static final Integer NO_PAYMENT_OPTIONS_AVAILABLE = ERROR_CODE_107;
    public static final Integer AMOUNT_ABOVE_MAX = ERROR_CODE_150;
}

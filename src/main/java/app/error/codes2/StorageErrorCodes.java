/*
 * Declares the numeric error codes of the storage domain and builds errors that carry the domain
 * string "storage" through BaseError. The numbered constants form a sparse set between 100 and
 * 214. Five named aliases at the end point at some of them. The three constructors differ only in
 * which of message and cause they hand to BaseError.
 */
package app.error.codes2;

import app.core.BaseError;

public class StorageErrorCodes extends BaseError {
    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;
    public static final Integer CODE_104 = 104;
    public static final Integer CODE_105 = 105;
    public static final Integer CODE_106 = 106;
    /**
     * Each constant is its own literal, so declaring 111 before 107 does not change any value.
     */
    public static final Integer CODE_111 = 111;
    public static final Integer CODE_107 = 107;
    public static final Integer CODE_108 = 108;
    public static final Integer CODE_109 = 109;
    public static final Integer CODE_110 = 110;
    public static final Integer CODE_112 = 112;
    public static final Integer CODE_113 = 113;
    public static final Integer CODE_114 = 114;
    public static final Integer CODE_115 = 115;
    public static final Integer CODE_116 = 116;
    public static final Integer CODE_127 = 127;
    public static final Integer CODE_128 = 128;
    public static final Integer CODE_129 = 129;
    public static final Integer CODE_136 = 136;
    public static final Integer CODE_137 = 137;
    public static final Integer CODE_138 = 138;
    public static final Integer CODE_139 = 139;
    public static final Integer CODE_140 = 140;
    public static final Integer CODE_141 = 141;
    public static final Integer CODE_142 = 142;
    public static final Integer CODE_143 = 143;
    public static final Integer CODE_145 = 145;
    public static final Integer CODE_147 = 147;
    public static final Integer CODE_164 = 164;
    public static final Integer CODE_165 = 165;
    public static final Integer CODE_166 = 166;
    public static final Integer CODE_176 = 176;
    public static final Integer CODE_177 = 177;
    public static final Integer CODE_179 = 179;
    public static final Integer CODE_180 = 180;
    public static final Integer CODE_181 = 181;
    public static final Integer CODE_183 = 183;
    public static final Integer CODE_184 = 184;
    public static final Integer CODE_186 = 186;
    public static final Integer CODE_188 = 188;
    public static final Integer CODE_189 = 189;
    public static final Integer CODE_190 = 190;
    public static final Integer CODE_191 = 191;
    public static final Integer CODE_201 = 201;
    public static final Integer CODE_202 = 202;
    public static final Integer CODE_203 = 203;
    public static final Integer CODE_204 = 204;
    public static final Integer CODE_205 = 205;
    public static final Integer CODE_206 = 206;
    public static final Integer CODE_207 = 207;
    public static final Integer CODE_208 = 208;
    public static final Integer CODE_209 = 209;
    public static final Integer CODE_210 = 210;
    public static final Integer CODE_211 = 211;
    public static final Integer CODE_212 = 212;
    public static final Integer CODE_214 = 214;
    /**
     * The aliases must stay below the constants they refer to, because a forward reference by
     * simple name in a static initializer does not compile. An alias holds the same Integer
     * reference as its target. Other boxed codes above 127 are not guaranteed to be identical
     * objects, so compare codes with equals rather than ==.
     */
    public static final Integer RENAME_FAILED = CODE_112;
    public static final Integer CODE_APP_ID_READ_FAILED = CODE_104;
    public static final Integer APP_ID_SAVE_FAILED = CODE_105;
    public static final Integer CODE_APP_PASSWORD_READ_FAILED = CODE_109;
    public static final Integer APP_PASSWORD_SAVE_FAILED = CODE_110;

    /**
     * Supplies a message and no cause.
     */
    public StorageErrorCodes(Integer code, String message) {
        super("storage", code, message);
    }

    /**
     * Passes null as the message, so only the code and the wrapped cause reach BaseError.
     */
    public StorageErrorCodes(Integer code, BaseError cause) {
        super("storage", code, null, cause);
    }

    /**
     * Supplies both a message and a cause, for example a message together with a lower-level
     * error.
     */
    public StorageErrorCodes(Integer code, String message, BaseError cause) {
        super("storage", code, message, cause);
    }
}

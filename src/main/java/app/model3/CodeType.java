/*
 * Three code kinds; parse turns an exact, case-sensitive constant name into one, and any null or
 * unmatched name into UNKNOWN.
 */
package app.model3;

public enum CodeType {
    VISUAL, BARCODE, UNKNOWN;

    public static CodeType parse(String mode) {
        try {
            return Enum.valueOf(CodeType.class, mode);
        }
        catch (Exception e) {
            return UNKNOWN;
        }
    }
}

/*
 * Holds numeric state codes as static Integer constants in an abstract holder; the numbering has
 * gaps, so only the listed values are defined here.
 */
package app.codes;

public abstract class StateCodes {
    public static final Integer STATE_1 = 1;
    public static final Integer STATE_7 = 7;
    public static final Integer STATE_10 = 10;
    public static final Integer STATE_11 = 11;
    public static final Integer STATE_12 = 12;
    public static final Integer STATE_13 = 13;
    public static final Integer STATE_14 = 14;
    public static final Integer STATE_15 = 15;
    public static final Integer STATE_16 = 16;
    public static final Integer STATE_18 = 18;
    public static final Integer STATE_23 = 23;
}

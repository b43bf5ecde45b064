/*
 * Holds five reassignable static int ids, ascending from 2131034166 to 2131034174 but not
 * contiguous.
 */
package app.core2;

public abstract class BoolIds {
    public static int boola = 2131034166;
    public static int boolb = 2131034170;
    public static int boolc = 2131034172;
    public static int boold = 2131034173;
    public static int boole = 2131034174;
}

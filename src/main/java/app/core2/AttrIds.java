/*
 * Holds five reassignable static int ids, consecutive from 2130771980 through 2130771984 in
 * declaration order.
 */
package app.core2;

public abstract class AttrIds {
    public static int attra = 2130771980;
    public static int attrb = 2130771981;
    public static int attrc = 2130771982;
    public static int attrd = 2130771983;
    public static int attre = 2130771984;
}

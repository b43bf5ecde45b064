/*
 * Holds resource ids as reassignable public static ints in three bands: backIcon 2131165278 up to
 * termsIcon 2131165309, ascending with gaps; the two action_ fields at 2131099730 and 2131099731;
 * and menu_close_icon at 2131165952. The fields are not final, so each read returns the current
 * value rather than a compile-time constant.
 */
package app.core2;

public abstract class DimenIds {
    public static int backIcon = 2131165278;
    public static int closeButtonIcon = 2131165279;
    public static int divider = 2131165280;
    public static int dimend = 2131165281;
    public static int dimene = 2131165282;
    public static int dimenf = 2131165283;
    public static int dimeng = 2131165284;
    public static int dimenh = 2131165285;
    /**
     * The step from dimenh 2131165285 to dimeni skips 2131165286 through 2131165288, and
     * 2131165286 is DrawableIds.ic_close.
     */
    public static int dimeni = 2131165289;
    public static int dimenj = 2131165290;
    public static int dimenk = 2131165291;
    public static int dimenl = 2131165292;
    public static int dimenm = 2131165293;
    public static int dimenn = 2131165294;
    public static int dimeno = 2131165295;
    public static int dimenp = 2131165299;
    public static int dimenq = 2131165300;
    public static int dimenr = 2131165301;
    public static int dimens = 2131165303;
    public static int diment = 2131165308;
    public static int termsIcon = 2131165309;
    /** The two action_ fields are dimens, unlike the drawables above. */
    public static int action_drawable_padding = 2131099730;
    /**
     * One below ColorIds.dividerPadding, which is 2131099732.
     */
    public static int action_padding_vertical = 2131099731;
    /** The ticket info screen (res/values/public_info.xml). */
    public static int menu_close_icon = 2131165952;
}

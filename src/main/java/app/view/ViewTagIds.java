/*
 * Integer keys passed to View.setTag and View.getTag for the two tags.
 */
package app.view;

public abstract class ViewTagIds {
    public static int booleanTagId = 2131230909;
    public static int disposableTagId = 2131230946;
}

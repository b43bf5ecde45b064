/*
 * Holds one drawable resource id as a public, non-final static int.
 */
package app.resources;

public abstract class DrawableIds {

    public static int drawableId = 2131165312;
}

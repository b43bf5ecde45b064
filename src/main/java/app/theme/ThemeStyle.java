package app.theme;

/**
 * The ticket screen's style. ThemeHolder.getStyle always returns null, so none is built.
 */
public class ThemeStyle {
}

package app.theme;

/**
 * The ticket screen's layout. ThemeHolder.getLayout always returns null, so none is built.
 */
public class LayoutSpec {
}

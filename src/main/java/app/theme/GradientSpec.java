package app.theme;

/**
 * The ticket screen's background gradient. ThemeHolder.getGradient always returns null, so none is built.
 */
public class GradientSpec {
}

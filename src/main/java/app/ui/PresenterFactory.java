package app.ui;

/**
 * A factory registered in the ServiceLocator under its own class, which a screen looks up by that
 * class (PresenterCreator.getPresenterFactory) to build what it shows.
 */
public interface PresenterFactory {
}

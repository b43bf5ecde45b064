package app.theme;

/**
 * The counters object a ThemeHolder keeps for its whole lifetime. It has no state yet.
 */
public class SessionState {
}

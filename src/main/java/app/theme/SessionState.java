package app.theme;

/**
 * The counters object a ThemeHolder keeps for its whole lifetime: how many ticket loads of the
 * activation dialog completed.
 */
public class SessionState {
    private int completed;

    public void markComplete() {
        completed++;
    }
}

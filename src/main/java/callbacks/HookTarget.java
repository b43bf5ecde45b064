package callbacks;

/**
 * Implemented by app.hooks.HookListener, which declares no members; nothing is called on it.
 */
public interface HookTarget {
}

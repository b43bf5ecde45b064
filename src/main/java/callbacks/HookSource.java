package callbacks;

/**
 * Implemented by app.hooks.HookAdapter, which declares no members; nothing is called on it.
 */
public interface HookSource {
}

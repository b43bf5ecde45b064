package app.context;

import coroutine.AppCoroutineContext;

/**
 * Single source of an AppCoroutineContext for callers that need one.
 */
public interface ContextProvider {

    AppCoroutineContext getContext();

}

package app.context;

import kotlin.coroutines.CoroutineContext;

/**
 * Single source of a CoroutineContext for callers that need one.
 */
public interface ContextProvider {

    CoroutineContext getContext();

}

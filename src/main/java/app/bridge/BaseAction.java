/*
 * Holds the callback that subclasses invoke with an ActionResult when their work ends.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

public abstract class BaseAction {

    private final Function1 callback;

    public BaseAction(Function1 callback) {
        this.callback = callback;
    }

    public final Function1 getCallback() {
        return callback;
    }
}

package quasario;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {
    /**
     * Iteration walks a snapshot, so concurrent adds do not disturb setContext. Duplicate
     * listeners are kept once.
     */
    private final Set listeners = new CopyOnWriteArraySet();
    private volatile Context context;

    public void addListener(ContextListener listener) {
        // The listener is added before the context is read, so a setContext running meanwhile
        // either sees it in the set or has already set the context read here.
        this.listeners.add(listener);
        // The volatile field is read once so the check and the callback see the same context.
        Context currentContext = this.context;
        if (currentContext != null) {
            listener.onContextAvailable(currentContext);
        }
    }

    public void clearContext() {
        // Listeners are not told when the context is cleared.
        this.context = null;
    }

    public void setContext(Context context) {
        this.context = context;
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ContextListener) iterator.next()).onContextAvailable(context);
        }
    }
}

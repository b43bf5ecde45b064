/*
 * Decides whether a session may be activated again by comparing its limit with its priority.
 */
package app.ticket.activation;

import app.ticket.SessionConfig;

public class ActivationLimitChecker {
    boolean hasActivationsRemaining(SessionConfig sessionConfig) {
        Integer priority = sessionConfig.getPriority();
        int limit = sessionConfig.getLimit();

        // A null priority always allows activation. Limit 2 with priority 3 allows it, while limit
        // 3 with priority 3 does not.
        if (priority == null || limit < priority) {
            return true;
        }

        return false;
    }
}

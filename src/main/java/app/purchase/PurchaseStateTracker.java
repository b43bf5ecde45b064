/*
 * Keeps one status per order in a ConcurrentHashMap so that only one purchase per order runs at a
 * time and a succeeded order cannot be bought again. tryStart claims an order atomically.
 * markIncomplete makes an in-progress order retryable, and markSucceeded closes it. No entry is
 * ever removed.
 */
package app.purchase;

import app.error2.PurchaseError;
import app.result.Result;
import java.util.concurrent.ConcurrentHashMap;

public class PurchaseStateTracker {

    private final ConcurrentHashMap<String, PurchaseStatus> statuses = new ConcurrentHashMap<>();

    private enum PurchaseStatus {
        IN_PROGRESS,
        SUCCEEDED,
        INCOMPLETE
    }

    // Convenience helper for building error Results without an API error payload.
    private Result errorResult(Integer code, String reason) {
        return new Result<>(null, new PurchaseError(code, reason, null), 0L);
    }

    public void markIncomplete(String orderId) {
        // This is a conditional replace: only IN_PROGRESS moves to INCOMPLETE. SUCCEEDED orders
        // and unknown orders are left untouched.
        statuses.replace(orderId, PurchaseStatus.IN_PROGRESS, PurchaseStatus.INCOMPLETE);
    }

    public Result tryStart(String orderId) {

        // putIfAbsent returns the earlier status, or null when this call inserted IN_PROGRESS and
        // so owns the order.
        PurchaseStatus oldValue =
                statuses.putIfAbsent(orderId, PurchaseStatus.IN_PROGRESS);

        if (oldValue == PurchaseStatus.SUCCEEDED) {
            return errorResult(PurchaseError.ORDER_ALREADY_SUCCEEDED, "The purchase for this order has already succeeded");
        } else if (oldValue == PurchaseStatus.IN_PROGRESS) {
            return errorResult(PurchaseError.ORDER_IN_PROGRESS, "The purchase for this order is already in progress");
        } else if (oldValue == PurchaseStatus.INCOMPLETE) {
            // Retrying from INCOMPLETE is a compare-and-set. If another thread changed the status
            // in between, the replace fails and a conflict is reported.
            if (!statuses.replace(orderId, PurchaseStatus.INCOMPLETE, PurchaseStatus.IN_PROGRESS)) {
                return errorResult(PurchaseError.CONCURRENT_PURCHASE_CONFLICT, "Multiple concurrent purchases for the same order have conflicted");
            }
        }

        // The caller now holds IN_PROGRESS. Until markSucceeded or markIncomplete runs, every
        // other tryStart for this order gets ORDER_IN_PROGRESS.
        return new Result<>(null, null, 0L);
    }

    public void markSucceeded(String orderId) {
        // This put is unconditional: it overwrites any status and also creates an entry for an
        // unknown order.
        statuses.put(orderId, PurchaseStatus.SUCCEEDED);
    }
}

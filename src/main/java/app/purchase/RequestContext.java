/*
 * Groups an order listener, the purchase state tracker, a feature set and a sync scheduler into
 * one object; all four are final and set once by the constructor.
 */
package app.purchase;

import app.config3.MpgFeatures;
import app.orders.OrderListener;
import app.sync.SyncScheduler;

public class RequestContext {
  private final OrderListener resolver;
  private final PurchaseStateTracker sessionStore;
  private final MpgFeatures clientConfig;
  private final SyncScheduler logger;

  public RequestContext(OrderListener resolver, PurchaseStateTracker sessionStore, MpgFeatures clientConfig, SyncScheduler logger) {
    this.resolver = resolver;
    this.sessionStore = sessionStore;
    this.clientConfig = clientConfig;
    this.logger = logger;
  }
}

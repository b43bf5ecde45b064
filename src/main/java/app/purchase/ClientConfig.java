/*
 * Pairs a feature set with a sync scheduler; both are final and are set once by the constructor.
 */
package app.purchase;

import app.config3.MpgFeatures;
import app.sync.SyncScheduler;

public class ClientConfig {
  private final MpgFeatures clientConfig;
  private final SyncScheduler sdkConfig;

  public ClientConfig(MpgFeatures clientConfig, SyncScheduler sdkConfig) {
    this.clientConfig = clientConfig;
    this.sdkConfig = sdkConfig;
  }
}

/*
 * Registers wallet configuration objects in the service locator: a named feature list, a named
 * ticket storage version, and feature and key-builder objects built from SdkConfig.
 */
package app.config3;

import java.util.Arrays;
import java.util.List;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.config.SdkConfig;

public class WalletConfigContributor implements ComponentModule
{

    private final SdkConfig config;

    public WalletConfigContributor(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void configure(ServiceLocator locator) {
        locator.registerNamed(Arrays.asList("USAGEPERIODSV1", "USAGEPERIODSV2"), List.class, "supportedFeatureList");
        locator.registerNamed(2, Integer.class, "supportedTicketStorageVersion");
        locator.register(new MpgFeatures(config.getMpgFeatures()));
        locator.register(new FeatureFlags(config.getFeatures(), config.isAccountBasedTicketing(), config.isOfflineAllowed()));
        locator.register(new TicketStorageKeyBuilder(config.getNamespace(), config.getDeviceId()));
    }
}

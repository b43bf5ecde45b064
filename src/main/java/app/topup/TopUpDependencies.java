/*
 * Bundles the feature flags, login, token, wallet and cache collaborators, an environment name and
 * two further helpers into one holder whose fields are final and are set only by the constructor.
 */
package app.topup;

import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import token.auth.CachedTokenProvider;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import app.belrimex.ClientHolder;
import app.cache.TopUpInfoCache;

public class TopUpDependencies {

    private final FeatureFlags authState;
    private final MpgFeatures connectivityChecker;
    private final LoginStateProvider accountProvider;
    private final CachedTokenProvider deviceInfoProvider;
    private final WalletLoader analytics;
    private final TopUpInfoCache topUpInfoCache;
    /**
     * environmentName is stored as a plain string, with no check on its value.
     */
    private final String environmentName;

    private final AmountValidationErrors topUpDataMapper;
    private final ClientHolder errorReporter;

    /**
     * Every argument is kept by reference as given. Nothing is called, copied or checked for null
     * here.
     */
    public TopUpDependencies(
            FeatureFlags authState,
            MpgFeatures connectivityChecker,
            LoginStateProvider accountProvider,
            CachedTokenProvider deviceInfoProvider,
            WalletLoader analytics,
            TopUpInfoCache topUpInfoCache,
            String environmentName,
            AmountValidationErrors topUpDataMapper,
            ClientHolder errorReporter
    ) {
        this.authState = authState;
        this.connectivityChecker = connectivityChecker;
        this.accountProvider = accountProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.analytics = analytics;
        this.topUpInfoCache = topUpInfoCache;
        this.environmentName = environmentName;
        this.topUpDataMapper = topUpDataMapper;
        this.errorReporter = errorReporter;
    }
}

/*
 * Converts a TopUpInfo into AutoloadSettings. Payment preferences are built by
 * PaymentOptionsFactory and autoload options by IncrementsMapper. The balance, minimum, maximum,
 * top-up request id and health status are passed through as they are.
 */
package app.topup;

import app.payment.model.AutoloadOptions;
import app.payment.model.AutoloadSettings;
import app.payment.model.PaymentPreferences;
import app.model.TopUpInfo;

public final class TopUpInfoMapper {

    private final PaymentOptionsFactory paymentOptionsFactory;
    private final IncrementsMapper autoloadOptionsFactory;

    public TopUpInfoMapper(
            PaymentOptionsFactory topUpPaymentOptionsFactory,
            IncrementsMapper autoloadOptionsFactory) {

        this.paymentOptionsFactory = topUpPaymentOptionsFactory;
        this.autoloadOptionsFactory = autoloadOptionsFactory;
    }


    /**
     * The balance must be non-null, because its currency code is read before any mapping takes
     * place.
     */
    public AutoloadSettings map(TopUpInfo topUpInfoInternal) {
        // The balance's currency is used as the top-up method id for the Google Pay option
        // lookup.
        final PaymentPreferences paymentPreferences = paymentOptionsFactory.create(
                topUpInfoInternal.getPaymentSummary(),
                topUpInfoInternal.getBalance().getCurrencyCode());
        // IncrementsMapper returns null for a null config, so the AutoloadSettings then holds null
        // autoload options instead of failing.
        final AutoloadOptions autoloadOptions =
                autoloadOptionsFactory.toModel(topUpInfoInternal.getAutoloadConfig());
        return new AutoloadSettings(
                paymentPreferences,
                topUpInfoInternal.getBalance(),
                topUpInfoInternal.getMinimum(),
                topUpInfoInternal.getMaximum(),
                topUpInfoInternal.getTopUpRequestId(),
                topUpInfoInternal.getHealthStatus(),
                autoloadOptions);
    }
}

/*
 * Wires the top-up info components into the service locator. A PaymentOptionsFactory and an
 * IncrementsMapper feed one TopUpInfoMapper, which both TopUpInfoHolder and GetTopUpInfoJob share.
 * GooglePayTopUpRequestFactory gets the cache and the Google Pay factory. Only the holder, the job
 * and the request factory are bound.
 */
package app.topup;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.googlepay.GooglePayPaymentOptionFactory;
import app.cache.TopUpInfoCache;

public final class ServiceRegistrar implements ComponentModule{

  @Override
  public void register(ServiceLocator serviceLocator) {

    // GooglePayPaymentOptionFactory, TopUpInfoCache and GetTopUpInfoInternalJob must already be in
    // the locator, because they are fetched here rather than created.
    final GooglePayPaymentOptionFactory googlePayOptionFactory =
            serviceLocator.get(GooglePayPaymentOptionFactory.class);

    final PaymentOptionsFactory paymentOptionsFactory =
            new PaymentOptionsFactory(googlePayOptionFactory);

    final TopUpInfoMapper factory =
            new TopUpInfoMapper(paymentOptionsFactory, new IncrementsMapper());

    final TopUpInfoCache cache = serviceLocator.get(TopUpInfoCache.class);
    final TopUpInfoHolder topUpInfoHolder = new TopUpInfoHolder(cache, factory);

    final GetTopUpInfoInternalJob infoInternalJob = serviceLocator
            .get(GetTopUpInfoInternalJob.class);

    final GetTopUpInfoJob infoJob = new GetTopUpInfoJob(infoInternalJob, factory);

    // The cache and the Google Pay factory are fetched a second time for the request factory.
    // Whether these are the same instances depends on the locator.
    final TopUpInfoCache cache2 = serviceLocator.get(TopUpInfoCache.class);
    final GooglePayPaymentOptionFactory googlePayOptionFactory2 =
            serviceLocator.get(GooglePayPaymentOptionFactory.class);
    final GooglePayTopUpRequestFactory googlePayRequestFactory =
            new GooglePayTopUpRequestFactory(cache2, googlePayOptionFactory2);

    serviceLocator.bind(topUpInfoHolder);
    serviceLocator.bind(infoJob);
    serviceLocator.bind(googlePayRequestFactory);
  }
}

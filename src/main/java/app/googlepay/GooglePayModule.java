/*
 * Wires the Google Pay objects into a ServiceLocator. register builds the chain
 * GooglePayJsonBuilder, GooglePayPaymentOptionFactory, PaymentOptionsFactory,
 * FinalisedOrderFactory, then adds five of the new objects back. It fetches FinaliseOrderJob and
 * OrderLookup from the locator, so both must already be registered. One FinalisedOrderFactory
 * instance is shared by OrderFinaliser and GetFinalisedOrderByIdHandler and is not itself added.
 */
package app.googlepay;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.belrimex.OrderLookup;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayModule implements ComponentModule {
    private final String brandName;
    private final String merchantId;

    /**
     * merchantId may be null, in which case GooglePayPaymentOptionFactory returns no Google Pay
     * option. brandName must be non-null.
     */
    public GooglePayModule(String merchantId, String brandName) {
        Intrinsics.checkNotNullParameter(brandName, "brandName");
        this.merchantId = merchantId;
        this.brandName = brandName;
    }

    @Override
    public void register(ServiceLocator serviceLocator) {
        Intrinsics.checkNotNullParameter(serviceLocator, "serviceLocator");
        GooglePayJsonBuilder googlePayJsonBuilder = new GooglePayJsonBuilder();
        GooglePayPaymentOptionFactory googlePayPaymentOptionFactory = new GooglePayPaymentOptionFactory(
                this.merchantId, this.brandName, googlePayJsonBuilder);
        PaymentOptionsFactory paymentOptionsFactory = new PaymentOptionsFactory(googlePayPaymentOptionFactory);
        FinalisedOrderFactory finalisedOrderFactory = new FinalisedOrderFactory(paymentOptionsFactory);
        // The null check turns a missing FinaliseOrderJob registration into an immediate failure
        // here rather than a later one.
        Object obj = serviceLocator.get(FinaliseOrderJob.class);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");

        FinaliseOrderJob finaliseOrderJob = (FinaliseOrderJob) obj;
        OrderFinaliser orderFinaliser = new OrderFinaliser(finaliseOrderJob, finalisedOrderFactory);
        Object obj2 = serviceLocator.get(OrderLookup.class);
        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
        GetFinalisedOrderByIdHandler getFinalisedOrderByIdHandler = new GetFinalisedOrderByIdHandler((OrderLookup) obj2, finalisedOrderFactory);
        serviceLocator.add(googlePayJsonBuilder);
        serviceLocator.add(googlePayPaymentOptionFactory);
        serviceLocator.add(paymentOptionsFactory);
        serviceLocator.add(orderFinaliser);
        serviceLocator.add(getFinalisedOrderByIdHandler);
    }
}

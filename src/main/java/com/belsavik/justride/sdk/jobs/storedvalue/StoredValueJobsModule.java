/*
 * Wires the stored-value top-up and autoload jobs into the service locator. populateDependencies
 * reads shared services from other modules through dependencies.get, builds this package's jobs
 * and use cases, and then registers a subset of them with addService. Several helper objects are
 * created once and handed to more than one consumer, so those consumers share the same instance.
 * The brand id from the SdkConfiguration given at construction goes into each job that takes it.
 * Anything built here must exist before the constructors that take it, which fixes part of the
 * order below.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.helpers.ExceptionToErrorConverter;
import com.belsavik.justride.sdk.helpers.SafeConversionUtils;
import com.belsavik.justride.sdk.internal.models.config.SdkConfiguration;
import com.belsavik.justride.sdk.jobs.abt.UpdateBarcodeTokenUseCase;
import com.belsavik.justride.sdk.jobs.account.get.GetLoginStatusUseCase;
import com.belsavik.justride.sdk.jobs.brand_data.get.GetBrandDataFromNetworkJob;
import com.belsavik.justride.sdk.jobs.brand_data.get.GetBrandDataFromStorageJob;
import com.belsavik.justride.sdk.jobs.config.ApiEntitlements;
import com.belsavik.justride.sdk.jobs.config.PurchaseModes;
import com.belsavik.justride.sdk.jobs.network.CommonHeadersProvider;
import com.belsavik.justride.sdk.jobs.network.PlainHttpJob;
import com.belsavik.justride.sdk.jobs.network.aeg.AutoloadsHttpJobs;
import com.belsavik.justride.sdk.jobs.network.eta.ETAHttpJobs;
import com.belsavik.justride.sdk.jobs.network.forc.FOrcHttpJob;
import com.belsavik.justride.sdk.jobs.purchase.finalise.PaymentOptionsInternalFactory;
import com.belsavik.justride.sdk.jobs.purchase.get.GetExternalFOrcHeadersJob;
import com.belsavik.justride.sdk.jobs.purchase.payment.OrderProgressStore;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentDataFactory;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentTransactionsTransformer;
import com.belsavik.justride.sdk.jobs.purchase.payment.VerifyPaymentDataJob;
import com.belsavik.justride.sdk.jobs.token.GetTokenJob;
import com.belsavik.justride.sdk.jobs.wallet.get.GetWalletIdUseCase;
import com.belsavik.justride.sdk.platform.crypto.PlatformUUIDGenerator;
import com.belsavik.justride.sdk.platform.geolocation.PlatformGeolocationService;
import com.belsavik.justride.sdk.platform.jobs.PlatformJobExecutor;
import com.belsavik.justride.sdk.platform.storage.PlatformEncryptedMemoryStorage;
import com.belsavik.justride.sdk.platform.time.CurrentTimeProvider;
import com.belsavik.justride.sdk.service_locator.Module;
import com.belsavik.justride.sdk.service_locator.ServiceLocator;
import com.belsavik.justride.sdk.state.PendingAutoloadCache;
import com.belsavik.justride.sdk.state.TopUpInfoCache;

import javax.annotation.Nonnull;

public class StoredValueJobsModule implements Module {

	/**
	 * Source of the brand id that populateDependencies passes to four of the objects it builds.
	 */
	@Nonnull
	private final SdkConfiguration sdkConfiguration;

	public StoredValueJobsModule(@Nonnull final SdkConfiguration sdkConfiguration) {
		this.sdkConfiguration = sdkConfiguration;
	}


	/**
	 * Each dependencies.get call expects its class to be available in the locator when this runs.
	 * So the modules that provide login status, HTTP jobs, caches, converters and platform
	 * services have to populate it earlier.
	 */
	@Override
	public void populateDependencies(final ServiceLocator dependencies) {

		final GetStoredValueInfoUseCase getStoredValueInfoUseCase = new GetStoredValueInfoUseCase(
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(ETAHttpJobs.class),
			dependencies.get(JsonConverter.class),
			dependencies.get(ApiEntitlements.class)
		);

		// One PrepareForTopUpJob instance is shared by the 3DS top-up, regular top-up and InComm
		// barcode use cases; it is not registered itself.
		final PrepareForTopUpJob prepareForTopUpJob = new PrepareForTopUpJob(
			dependencies.get(PurchaseModes.class),
			dependencies.get(GetWalletIdUseCase.class),
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(VerifyPaymentDataJob.class),
			dependencies.get(TopUpInfoCache.class),
			dependencies.get(ApiEntitlements.class)
		);

		final PerformTopUpJob performTopUpJob = new PerformTopUpJob(
			dependencies.get(PlatformGeolocationService.class),
			dependencies.get(JsonConverter.class),
			dependencies.get(FOrcHttpJob.class),
			sdkConfiguration.getBrandId()
		);

		// The same validator instance goes to both top-up use cases, the external top-up request
		// use case and the autoload update use case.
		final ValidateTopUpAmountJob validateTopUpAmountJob = new ValidateTopUpAmountJob();

		final PaymentTransactionsTransformer paymentTransactionsTransformer =
			new PaymentTransactionsTransformer();

		// Used only by Mark3DSTopUpAsCompletedUseCase, which creates the pending autoload after a
		// 3DS payment.
		final CreateAutoloadJob createAutoloadJob = new CreateAutoloadJob(
			dependencies.get(AutoloadsHttpJobs.class)
		);

		// Built before Complete3DSTopUpUseCase because it is that constructor's last argument. The
		// same instance is also registered below, so direct callers and the 3DS flow share one
		// object.
		final Mark3DSTopUpAsCompletedUseCase mark3DSTopUpAsCompletedUseCase =
			new Mark3DSTopUpAsCompletedUseCase(
				dependencies.get(OrderProgressStore.class),
				dependencies.get(TopUpInfoCache.class),
				createAutoloadJob,
				dependencies.get(PendingAutoloadCache.class)
			);

		final Complete3DSTopUpUseCase complete3DSTopUpUseCase = new Complete3DSTopUpUseCase(
			prepareForTopUpJob,
			performTopUpJob,
			dependencies.get(PlatformUUIDGenerator.class),
			dependencies.get(OrderProgressStore.class),
			dependencies.get(PlatformEncryptedMemoryStorage.class),
			dependencies.get(PaymentDataFactory.class),
			dependencies.get(ExceptionToErrorConverter.class),
			paymentTransactionsTransformer,
			validateTopUpAmountJob,
			dependencies.get(PendingAutoloadCache.class),
			mark3DSTopUpAsCompletedUseCase
		);

		// The regular flow gets the same prepare and perform jobs as the 3DS flow. It also gets
		// the barcode token updater and the job executor, and it takes no pending-autoload cache.
		final CompleteTopUpUseCase completeTopUpUseCase = new CompleteTopUpUseCase(
			prepareForTopUpJob,
			performTopUpJob,
			dependencies.get(OrderProgressStore.class),
			dependencies.get(PlatformEncryptedMemoryStorage.class),
			dependencies.get(PlatformUUIDGenerator.class),
			dependencies.get(UpdateBarcodeTokenUseCase.class),
			dependencies.get(PlatformJobExecutor.class),
			validateTopUpAmountJob,
			dependencies.get(PaymentDataFactory.class),
			dependencies.get(ExceptionToErrorConverter.class)
		);

		// A single repository is shared by GetTopUpInfoInternalJob and UpdateAutoloadUseCase; it
		// is not registered here.
		final AutoloadConfigRepository autoloadConfigRepository = new AutoloadConfigRepository(
			dependencies.get(GetBrandDataFromStorageJob.class),
			dependencies.get(GetBrandDataFromNetworkJob.Factory.class),
			dependencies.get(JsonConverter.class),
			dependencies.get(CurrentTimeProvider.class)
		);

		final GetTopUpInfoInternalJob getTopUpInfoInternalJob = new GetTopUpInfoInternalJob(
			dependencies.get(PurchaseModes.class),
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(JsonConverter.class),
			dependencies.get(PlatformUUIDGenerator.class),
			dependencies.get(TopUpInfoCache.class),
			dependencies.get(FOrcHttpJob.class),
			dependencies.get(ApiEntitlements.class),
			dependencies.get(PaymentOptionsInternalFactory.class),
			dependencies.get(PlatformGeolocationService.class),
			autoloadConfigRepository,
			sdkConfiguration.getBrandId()
		);

		// Registered on its own and also wrapped by GetInCommBarcodePayloadUseCase, which is why
		// it has to be built first.
		final GetInCommBarcodePayloadJob getInCommBarcodePayloadJob = new GetInCommBarcodePayloadJob(
			dependencies.get(PlainHttpJob.Factory.class),
			dependencies.get(JsonConverter.class),
			dependencies.get(CommonHeadersProvider.class)
		);

		final GetInCommBarcodePayloadUseCase getInCommBarcodePayloadUseCase =
			new GetInCommBarcodePayloadUseCase(
				getInCommBarcodePayloadJob,
				prepareForTopUpJob,
				dependencies.get(OrderProgressStore.class),
				dependencies.get(PlatformUUIDGenerator.class),
				sdkConfiguration.getBrandId()
			);

		final GetExternalTopUpRequestUseCase getExternalTopUpRequestUseCase = new GetExternalTopUpRequestUseCase(
			dependencies.get(ApiEntitlements.class),
			dependencies.get(PurchaseModes.class),
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(GetTokenJob.class),
			dependencies.get(GetWalletIdUseCase.class),
			dependencies.get(TopUpInfoCache.class),
			sdkConfiguration.getBrandId(),
			validateTopUpAmountJob,
			dependencies.get(GetExternalFOrcHeadersJob.class)
		);

		final GetTopUpInfoInternalByIdJob getTopUpInfoInternalByIdJob = new GetTopUpInfoInternalByIdJob(
			dependencies.get(TopUpInfoCache.class)
		);

		// Autoloads
		final AutoloadFactory autoloadFactory =
			new AutoloadFactory(dependencies.get(SafeConversionUtils.class));

		// GetAutoloadUseCase and UpdateAutoloadUseCase share the one AutoloadFactory built just
		// above.
		final GetAutoloadUseCase getAutoloadUseCase = new GetAutoloadUseCase(
			dependencies.get(PurchaseModes.class),
			dependencies.get(ApiEntitlements.class),
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(AutoloadsHttpJobs.class),
			autoloadFactory
		);

		// Used only by UpdateAutoloadUseCase, and not registered.
		final ValidateAutoloadExistsJob validateAutoloadExistsJob =
			new ValidateAutoloadExistsJob(
				dependencies.get(AutoloadsHttpJobs.class)
			);

		final UpdateAutoloadUseCase updateAutoloadUseCase = new UpdateAutoloadUseCase(
			dependencies.get(PurchaseModes.class),
			dependencies.get(ApiEntitlements.class),
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(AutoloadsHttpJobs.class),
			autoloadFactory,
			autoloadConfigRepository,
			validateTopUpAmountJob,
			validateAutoloadExistsJob
		);

		// Takes no factory or repository, since deleting returns no autoload.
		final DeleteAutoloadUseCase deleteAutoloadUseCase = new DeleteAutoloadUseCase(
			dependencies.get(PurchaseModes.class),
			dependencies.get(ApiEntitlements.class),
			dependencies.get(GetLoginStatusUseCase.class),
			dependencies.get(AutoloadsHttpJobs.class)
		);


		// Thirteen objects are registered. Helpers such as prepareForTopUpJob, createAutoloadJob,
		// autoloadFactory, autoloadConfigRepository, validateAutoloadExistsJob,
		// validateTopUpAmountJob and paymentTransactionsTransformer are reachable only through the
		// services that hold them. A new public use case needs an addService call here as well as
		// its construction above.
		dependencies.addService(getStoredValueInfoUseCase);
		dependencies.addService(completeTopUpUseCase);
		dependencies.addService(getTopUpInfoInternalJob);
		dependencies.addService(performTopUpJob);
		dependencies.addService(getExternalTopUpRequestUseCase);
		dependencies.addService(getInCommBarcodePayloadJob);
		dependencies.addService(getInCommBarcodePayloadUseCase);
		dependencies.addService(getTopUpInfoInternalByIdJob);
		dependencies.addService(complete3DSTopUpUseCase);
		dependencies.addService(mark3DSTopUpAsCompletedUseCase);
		dependencies.addService(getAutoloadUseCase);
		dependencies.addService(updateAutoloadUseCase);
		dependencies.addService(deleteAutoloadUseCase);
	}
}

/*
 * Connects JavaScript calls from a Capacitor web layer to SDK actions and Android services, and
 * settles each PluginCall with the result the action reports. load() builds the shared SDK
 * instance, the event and ticket helpers, the Google Pay result launcher, the event notifier and
 * the configuration service. Most plugin methods then give that SDK instance, a JSONObject of the
 * call's data without its null entries, and a callback from getPluginCallback to one action
 * object, and start it. Actions report ActionResult values, which onResult turns into a resolve or
 * into a reject with a message, code or error data. Google Pay sheet results go from the launcher
 * registered in load, through googlePaySheetCallback, to the PaymentLoadCall that opened the
 * sheet.
 */
package com.belsavik.plugins.sdkwrapper

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.account.action.AccountLoginAction
import app.account.action.AccountLogoutAction
import app.account.action.CancelEntitlementAction
import app.account.action.CreateAccountAction
import app.account.action.CreateEntitlementAction
import app.account.action.ExternalTokenLoginAction
import app.account.action.GetAccountEntitlementsAction
import app.account.action.GetLoginStatusAction
import app.account.action.GetProductRestrictionsAction
import app.account.action.ResetPasswordAction
import app.account.action.RewardsMagicLinkAction
import app.account.action.UpdateEntitlementAction
import app.bridge.ActionResult
import app.bridge.EventBridge
import app.bridge.FetchAccountAction
import app.bridge.FetchMainMessageAction
import app.bridge.HttpRequestAction
import app.bridge.TicketOpener
import app.core2.SdkInstance
import app.core.BaseError
import app.payment.BrightnessCall
import app.payment.BrightnessLevel
import app.payment.GooglePayReadinessCall
import app.payment.NfcReaderCall
import app.payment.NfcState
import app.payment.PaymentLoadCall
import app.payment.usecase.AddProductUseCase
import app.payment.usecase.CreateAbtOrderBySelectionUseCase
import app.payment.usecase.CreateAbtOrderUseCase
import app.payment.usecase.CreateFlatFareOrderUseCase
import app.payment.usecase.CreateJourneyOrderUseCase
import app.payment.usecase.CreateOrderUseCase
import app.payment.usecase.DualPaymentPurchaseUseCase
import app.payment.usecase.FinaliseOrderUseCase
import app.payment.usecase.GetBelrimexBarcodeUseCase
import app.payment.usecase.GetSavedCardsUseCase
import app.payment.usecase.NewCard3DSPurchaseUseCase
import app.payment.usecase.NewCardPurchaseUseCase
import app.payment.usecase.PaymentDataPurchaseUseCase
import app.payment.usecase.RemoveProductUseCase
import app.payment.usecase.RemoveSavedCardUseCase
import app.payment.usecase.SavedCard3DSPurchaseUseCase
import app.payment.usecase.SavedCardPurchaseUseCase
import app.payment.usecase.StoredValuePurchaseUseCase
import app.payment.usecase.UpdateSavedCardUseCase
import app.tokens.AccountBarcodeFetcher
import app.tokens.AccountTokensFetcher
import app.tokens.BarcodeEnroller
import app.tokens.BarcodeTokenFetcher
import app.tokens.BarcodeTokenSyncer
import app.tokens.PayloadFetcher
import app.tokens.SmartCardAssociator
import app.tokens.TokenLabelUpdater
import app.topup2.CompleteSavedCard3DSAction
import app.topup2.CompleteTopUpAction
import topup.CompleteTopUpNewCardAction
import topup.CompleteTopUpSavedCardAction
import app.topup2.Complete3DSTopUpAction
import topup.DeleteAutoloadAction
import topup.GetAutoloadAction
import topup.GetAutoloadLimitsAction
import app.topup2.GooglePayTopUpAction
import app.topup2.InCommBarcodeAction
import app.topup2.StoredValueInfoAction
import app.topup2.TopUpInfoAction
import app.topup2.UpdateAutoloadAction
import app.topup2.UpdateAutoloadCard3DSAction
import app.topup2.UpdateAutoloadCardAction
import app.usecase.OpenExternalUrlUseCase
import app.usecase.ReportErrorUseCase
import config.ConfigurationService
import com.getcapacitor.JSObject
import com.getcapacitor.PermissionState
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.google.android.gms.wallet.contract.TaskResultContracts
import java.io.IOException
import json.ErrorJsonKt
import org.json.JSONException
import org.json.JSONObject
import welreren.ConfigurationUpdateTask
import welreren.ConfirmTicketRefundUseCase
import welreren.TicketReceiptUseCase
import welreren.TicketRefundPreviewUseCase
import storage.DeleteDataAction
import storage.GetDataAction
import storage.SaveDataAction
import app.stations.DestinationStationsAction
import app.stations.OriginStationsAction
import wallet.GetAvailableTicketsAction
import wallet.GetHistoricalTicketsAction
import wallet.GetWalletContentsAction
import wallet.GetWalletStatusAction
import wallet.SyncWalletAction

/**
 * The name is the one the JavaScript side uses for this plugin. The alias "nfc" is the key
 * isNfcPermissionGranted passes to getPermissionState, so the two strings must stay identical.
 */
@CapacitorPlugin(
    name = "CapacitorPluginSDKWrapper",
    permissions = [
        Permission(
            strings = [Manifest.permission.NFC],
            alias = "nfc"
        )
    ]
)
/**
 * Capacitor plugin that exposes SDK features to JavaScript. Each method builds one action for its
 * call and passes the call's parameters where the action takes them. It also passes a callback that
 * settles the call once the action reports a result.
 */
class CapacitorPluginSDKWrapperPlugin : Plugin() {

    /**
     * Fixed rejection texts. ERROR_API is the prefix for an API exception's message in onApiError.
     * ERROR_CREATING_JSON is sent when a result cannot become a JSObject. ERROR_READING_JSON is
     * sent for ReadingJsonErrorResult.
     */
    companion object {
        private const val ERROR_API = "Exception: "
        private const val ERROR_CREATING_JSON = "Error creating JSON"
        private const val ERROR_READING_JSON = "Error reading JSON"
    }

    /**
     * Created in load with a reference to this plugin. It is public, so code outside the class can
     * reach it. It stays null if load threw before reaching its assignment.
     */
    var eventEmitter: SdkEventNotifier? = null

    /**
     * Assigned last in load. configureTicketActions rejects its call while this is still null.
     */
    private var configurationService: ConfigurationService? = null

    /**
     * The SDK instance used to interact with the backend services
     */
    private var belsavikSDKInstance: SdkInstance? = null

    /**
     * Use case class to handle the OnEvent callback from the SDK
     */
    private var onEventUseCase: EventBridge? = null

    /**
     * Open Universal UI use case
     */
    private var openUniversalTicketUseCase: TicketOpener? = null

    /**
     * Callback that receives the Google Pay sheet activity result
     */
    private var googlePaySheetCallback: GooglePaySheetCallback? = null
    /**
     * Registered once in load through the Capacitor bridge. requestGooglePaySheet hands it to
     * PaymentLoadCall to open the sheet. The sheet's result comes back to the lambda in load, not
     * to the method that opened it.
     */
    private var googlePaySheetLauncher: ActivityResultLauncher<Task<PaymentData>>? = null

    /**
     * Receives Google Pay sheet results. PaymentLoadCall implements it, because
     * requestGooglePaySheet assigns the PaymentLoadCall itself to googlePaySheetCallback.
     */
    interface GooglePaySheetCallback {
        fun onGooglePaySheetResult(result: ApiTaskResult<PaymentData>)
    }

    /**
     * Runs when Capacitor loads the plugin, before its methods are invoked. Order matters here. If
     * initSdk throws IOException, the event helpers, launcher, eventEmitter and
     * configurationService are never assigned, and the exception is rethrown wrapped in a
     * RuntimeException.
     */
    override fun load() {
        try {
            // The SDK is built for the host activity. Every SDK-backed method below reads this
            // field and skips its work when it is null.
            this.belsavikSDKInstance = BelsavikSdkHolder.initSdk(this.activity)

            // The event bridge and ticket opener are created only when an SDK instance came back.
            // Otherwise onEvent and openUniversalTicketUI find them null.
            this.belsavikSDKInstance?.let {
                onEventUseCase = EventBridge(it)
                openUniversalTicketUseCase = TicketOpener(it)
            }

            // The lambda reads googlePaySheetCallback when a result arrives, not when the launcher
            // is registered. The result therefore goes to whichever PaymentLoadCall
            // requestGooglePaySheet stored last. If none is stored, the result is dropped.
            googlePaySheetLauncher =
                bridge.registerForActivityResult(TaskResultContracts.GetPaymentDataResult()) {
                    googlePaySheetCallback?.onGooglePaySheetResult(it)
                }

            // Initialize the event notifier with plugin reference
            eventEmitter = SdkEventNotifier(this)

            // Initialize configuration service
            configurationService = ConfigurationService(context, this)
        } catch (e: IOException) {
            // The IOException is kept as the cause of the RuntimeException, so its message and
            // stack survive the rethrow.
            throw RuntimeException(e)
        }
    }

    /**
     * Removes every subscription made through onEvent before Capacitor's own teardown in
     * super.handleOnDestroy. Nothing happens if load produced no event bridge.
     */
    override fun handleOnDestroy() {
        onEventUseCase?.apply {
            unsubscribeAll()
        }

        super.handleOnDestroy()
    }

    /**
     * Forwards an event to the frontend listeners
     */
    fun notify(eventName: String, data: JSObject) {
        // Emits through Capacitor's notifyListeners, which reaches the JavaScript listeners added
        // for eventName. It is public, so objects that hold this plugin, such as the
        // SdkEventNotifier built in load, can call it.
        notifyListeners(eventName, data)
    }

    /**
     * Create a new account
     */
    @PluginMethod
    fun accountCreate(call: PluginCall) {
        // This is the pattern shared by the SDK-backed methods. The action gets the SDK instance,
        // the call's data without null entries, and a callback that settles this call through
        // onResult. When belsavikSDKInstance is null, the block is skipped and this method neither
        // resolves nor rejects the call.
        belsavikSDKInstance?.let {
            CreateAccountAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Login with external token
     */
    @PluginMethod
    fun loginWithExternalToken(call: PluginCall) {
        belsavikSDKInstance?.let {
            ExternalTokenLoginAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Regular account login
     */
    @PluginMethod
    fun accountLogin(call: PluginCall) {
        belsavikSDKInstance?.let {
            AccountLoginAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Regular account logout
     */
    @PluginMethod
    fun accountLogout(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Logout reads nothing from the call. Only the SDK instance and the settling callback
            // are passed.
            AccountLogoutAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Check account status
     */
    @PluginMethod
    fun getLoginStatus(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetLoginStatusAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Obtain instance information
     */
    @PluginMethod
    fun getLocalEnvironmentInfo(call: PluginCall) {
        belsavikSDKInstance?.let {
            FetchAccountAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Fetch the account tokens info
     */
    @PluginMethod
    fun getAccountTokensInfo(call: PluginCall) {
        belsavikSDKInstance?.let {
            // The token helpers here start with run() instead of execute(). They report through
            // the same callback.
            AccountTokensFetcher(
                it,
                getPluginCallback(call)
            ).run()
        }
    }

    /**
     * Fetch the account barcode generator
     */
    @PluginMethod
    fun getAccountBarcodeGenerator(call: PluginCall) {
        belsavikSDKInstance?.let {
            AccountBarcodeFetcher(
                it,
                getPluginCallback(call)
            ).run()
        }
    }


    /**
     * Retrieve the main message
     */
    @PluginMethod
    fun getMainMessage(call: PluginCall) {
        belsavikSDKInstance?.let {
            FetchMainMessageAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Generate the account barcode data
     */
    @PluginMethod
    fun generateAccountBarcode(call: PluginCall) {
        // Unlike its neighbours, this fetcher gets no SDK instance, so it runs even when load
        // produced none.
        PayloadFetcher(getPluginCallback(call)).run()
    }

    /**
     * Execute a broker request
     */
    @PluginMethod
    fun executeBrokerRequest(call: PluginCall) {
        belsavikSDKInstance?.let {
            HttpRequestAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Create an entitlement
     */
    @PluginMethod
    fun createEntitlement(call: PluginCall) {
        belsavikSDKInstance?.let {
            CreateEntitlementAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Update an entitlement
     */
    @PluginMethod
    fun updateEntitlement(call: PluginCall) {
        belsavikSDKInstance?.let {
            UpdateEntitlementAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Cancel an entitlement
     */
    @PluginMethod
    fun cancelEntitlement(call: PluginCall) {
        belsavikSDKInstance?.let {
            CancelEntitlementAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Fetch the entitlements of the account
     */
    @PluginMethod
    fun getAccountEntitlements(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetAccountEntitlementsAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Returns the available product restrictions
     */
    @PluginMethod
    fun getAvailableProductRestrictions(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetProductRestrictionsAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Get the rewards magic link
     */
    @PluginMethod
    fun getRewardsMagicLink(call: PluginCall) {
        belsavikSDKInstance?.let {
            RewardsMagicLinkAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }


    /**
     * Sync wallet
     */
    @PluginMethod
    fun syncWallet(call: PluginCall) {
        belsavikSDKInstance?.let {
            SyncWalletAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Get the barcode token
     */
    @PluginMethod
    fun getBarcodeToken(call: PluginCall) {
        belsavikSDKInstance?.let {
            BarcodeTokenFetcher(
                it,
                getPluginCallback(call)
            ).run()
        }
    }

    /**
     * Enrol a barcode token
     */
    @PluginMethod
    fun enrolBarcodeToken(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Enrolment takes the call's data, while the fetch and sync helpers around it read
            // nothing from the call.
            BarcodeEnroller(
                it,
                call.parameters,
                getPluginCallback(call)
            ).run()
        }
    }

    /**
     * Sync the barcode token
     */
    @PluginMethod
    fun syncBarcodeToken(call: PluginCall) {
        belsavikSDKInstance?.let {
            BarcodeTokenSyncer(
                it,
                getPluginCallback(call)
            ).run()
        }
    }

    /**
     * Save data
     */
    @PluginMethod
    fun saveData(call: PluginCall) {
        belsavikSDKInstance?.let {
            SaveDataAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Get data
     */
    @PluginMethod
    fun getData(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetDataAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Delete data
     */
    @PluginMethod
    fun deleteData(call: PluginCall) {
        belsavikSDKInstance?.let {
            DeleteDataAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Track non-fatal errors
     */

    @PluginMethod
    fun logAppError(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Error reports use the same SDK-backed path, so nothing is reported while
            // belsavikSDKInstance is null.
            ReportErrorUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Use to associate a smart card with an existing account.
     */
    @PluginMethod
    fun associateSmartCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            SmartCardAssociator(
                it,
                call.parameters,
                getPluginCallback(call)
            ).run()
        }
    }

    /**
     * Use to request a password reset for an account.
     */
    @PluginMethod
    fun resetAccountPassword(call: PluginCall) {
        belsavikSDKInstance?.let {
            ResetPasswordAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Update the label of a token
     */
    @PluginMethod
    fun updateTokenLabel(call: PluginCall) {
        belsavikSDKInstance?.let {
            TokenLabelUpdater(
                it,
                call.parameters,
                getPluginCallback(call)
            ).run()
        }

    }

    /**
     * List of active and de-active tickets
     */
    @PluginMethod
    fun getWalletContents(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetWalletContentsAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Wallet status
     */
    @PluginMethod
    fun getWalletStatus(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetWalletStatusAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * List of historical tickets
     */
    @PluginMethod
    fun getHistoricalTickets(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetHistoricalTicketsAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * List of available tickets
     */
    @PluginMethod
    fun getAvailableTickets(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetAvailableTicketsAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Used to get a list of origin stations.
     */
    @PluginMethod
    fun getOriginStations(call: PluginCall) {
        belsavikSDKInstance?.let {
            OriginStationsAction(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Used to get a list of destination stations.
     */
    @PluginMethod
    fun getDestinationStations(call: PluginCall) {
        belsavikSDKInstance?.let {
            DestinationStationsAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Complete Purchase With Google Pay
     */
    @PluginMethod
    fun completePurchaseWithGooglePay(call: PluginCall) {
        belsavikSDKInstance?.let {
            PaymentDataPurchaseUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Complete Purchase With New Card
     */
    @PluginMethod
    fun completePurchaseWithNewCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            NewCardPurchaseUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Complete Purchase With Saved Card
     */
    @PluginMethod
    fun completePurchaseWithSavedCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            SavedCardPurchaseUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Complete Purchase With Stored Value
     */
    @PluginMethod
    fun completePurchaseWithStoredValue(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Stored-value purchase is given no call parameters, so anything the JavaScript side
            // sends is not passed on.
            StoredValuePurchaseUseCase(
                it,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Complete Purchase With Split Payment
     */
    @PluginMethod
    fun completePurchaseWithSplitPayment(call: PluginCall) {
        belsavikSDKInstance?.let {
            DualPaymentPurchaseUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Update Payment Card
     */
    @PluginMethod
    fun updateSavedCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            UpdateSavedCardUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Get Saved Cards
     */
    @PluginMethod
    fun getSavedCards(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetSavedCardsUseCase(
		it, getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Remove Payment Card
     */
    @PluginMethod
    fun removeSavedCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            RemoveSavedCardUseCase(
		it,
		call.parameters,
                getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Complete 3DS Purchase With New Card
     */
    @PluginMethod
    fun complete3DSPurchaseWithNewCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            NewCard3DSPurchaseUseCase(
		it,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Complete 3DS Purchase With Saved Card
     */
    @PluginMethod
    fun complete3DSPurchaseWithSavedCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            SavedCard3DSPurchaseUseCase(
		it,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Get Pay Zone Barcode
     */
    @PluginMethod
    fun getBelrimexBarcode(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetBelrimexBarcodeUseCase(
		it, getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Create ABT Order
     */
    @PluginMethod
    fun createABTOrder(call: PluginCall) {
        belsavikSDKInstance?.let {
            CreateAbtOrderUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Create ABT Order Using Selection Keys
     */
    @PluginMethod
    fun createABTOrderWithSelectionKeys(call: PluginCall) {
        belsavikSDKInstance?.let {
            CreateAbtOrderBySelectionUseCase(
                it,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Create Order Using Selection Keys
     */
    @PluginMethod
    fun createOrderWithSelectionKeys(call: PluginCall) {
        belsavikSDKInstance?.let {
            CreateOrderUseCase(
		it,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Create Order Using Origin And Destination Stations
     */
    @PluginMethod
    fun createOrderWithStations(call: PluginCall) {
        belsavikSDKInstance?.let {
            CreateJourneyOrderUseCase(
		it,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Create Flat Fare Order
     */
    @PluginMethod
    fun createFlatFareOrder(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Flat-fare orders are created without call parameters, unlike the other
            // order-creating methods here.
            CreateFlatFareOrderUseCase(
		it,
                getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Add Product To Order
     */
    @PluginMethod
    fun addProductToOrder(call: PluginCall) {
        belsavikSDKInstance?.let {
            AddProductUseCase(
		it,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Remove Product From Order
     */
    @PluginMethod
    fun removeProductFromOrder(call: PluginCall) {
        belsavikSDKInstance?.let {
            RemoveProductUseCase(
		it,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Finalise Order
     */
    @PluginMethod
    fun finaliseOrder(call: PluginCall) {
        belsavikSDKInstance?.let {
            FinaliseOrderUseCase(
		it, getPluginCallback(call)
	    ).execute()
        }
    }

    /**
     * Confirm Ticket Refund
     */
    @PluginMethod
    fun confirmTicketRefund(call: PluginCall) {
        // The mutable field is read once into a local, so the null check and the use see the same
        // value. The refund confirmation is given no call parameters.
        val sdkInstance = belsavikSDKInstance
        if (sdkInstance != null) {
            ConfirmTicketRefundUseCase(
                sdkInstance,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Get Request Ticket Refund Preview
     */
    @PluginMethod
    fun requestTicketRefundPreview(call: PluginCall) {
        val sdkInstance = belsavikSDKInstance
        if (sdkInstance != null) {
            TicketRefundPreviewUseCase(
                sdkInstance,
                call.parameters,
                getPluginCallback(call)
            ).execute()
        }
    }

    /**
     * Request Ticket Receipt
     */
    @PluginMethod
    fun requestTicketReceipt(call: PluginCall) {
        val sdkInstance = belsavikSDKInstance
        if (sdkInstance != null) {
            // The receipt use case also receives the activity, which the other ticket use cases do
            // not.
            TicketReceiptUseCase(this.activity, sdkInstance, call.parameters, getPluginCallback(call)).execute()
        }
    }

    /**
     * Open External URL
     */
    @PluginMethod
    fun openExternalUrl(call: PluginCall) {
        // Needs only the context and the call's data, so it works without an SDK instance.
        OpenExternalUrlUseCase(
		this.context,
		call.parameters,
		getPluginCallback(call)
	    ).execute()
    }

    /**
     * Open Universal UI to display a ticket by identifying through query parameters provided.
     */
    @PluginMethod
    @Throws(JSONException::class)
    fun openUniversalTicketUI(call: PluginCall) {
        // Reads call.data directly, so null values sent from JavaScript are kept, unlike the
        // parameters property used elsewhere. The resolve below runs even when
        // openUniversalTicketUseCase is null and nothing was opened.
        openUniversalTicketUseCase?.let {
            val parameters = call.data
            val returnContext = this.context
            // Anything openTicket throws leaves this method before the resolve below is reached.
            it.openTicket(parameters, returnContext)
        }
        // Resolve the call immediately after opening the ticket UI
        call.resolve()
    }

    /**
     * Closes the Universal Ticket UI by bringing the plugin's activity back to the foreground.
     */
    @PluginMethod
    fun closeUniversalTicketUI(call: PluginCall? = null) {
        // this.activity is read once, so the null check and the intent use the same instance.
        val activity = this.activity
        if (activity != null) {
            // An explicit intent for the plugin's own activity class. With
            // FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the activities
            // above it are finished and it comes back to the top.
            val intent = Intent()
            intent.setComponent(activity.componentName)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            // The call parameter is optional, so Kotlin code can close the UI without a
            // PluginCall. With a null call, nothing is resolved or rejected.
            call?.resolve()
        } else {
            call?.reject("No activity to close")
        }
    }


    /**
     * Disable Pass Suppression
     */
    @PluginMethod
    fun disablePassSuppression(call: PluginCall) {
        // The permission state is read at call time and passed as a Boolean. No permission request
        // is made, and NfcReaderCall decides what to report when the state is false.
        NfcReaderCall(
            this.activity,
            isNfcPermissionGranted(),
            NfcState.DISABLE,
            getPluginCallback(call)
        ).run()
    }

    /**
     * Check Google Pay Is Available
     */
    @PluginMethod
    fun isGooglePayAvailable(call: PluginCall) {
        belsavikSDKInstance?.let {
            // The flag from isTestEnvironment is passed along, so an SDK configured for uat or
            // integration is checked as a test environment.
            GooglePayReadinessCall(
                this.context,
                call.parameters,
                isTestEnvironment(it),
                getPluginCallback(call)
            ).checkReadiness()
        }
    }

    /**
     * Request Apple Pay Sheet
     * This function is not used on Android
     */
    @PluginMethod
    fun requestApplePaySheet(call: PluginCall) {
        // Each Apple Pay entry point in this class rejects at once with a fixed message and no
        // error code. None of them touches the SDK.
        call.reject("requestApplePaySheet should not be called on Android device.")
    }



    /**
     * Payment Request For Top-Up
     * This function is not used on Android
     */
    @PluginMethod
    fun getApplePayPaymentRequestForTopUp(call: PluginCall) {
        call.reject("getApplePayPaymentRequestForTopUp should not be called on Android device.")
    }



    /**
     * Is Apple Pay Available
     * This function is not used on Android
     */
    @PluginMethod
    fun isApplePayAvailable(call: PluginCall) {
        call.reject("isApplePayAvailable should not be called on Android device.")
    }



    /**
     * Complete Purchase With Apple Pay
     * This function is not used on Android
     */
    @PluginMethod
    fun completePurchaseWithApplePay(call: PluginCall) {
        call.reject("completePurchaseWithApplePay should not be called on Android device.")
    }

    /**
     * Maximise Screen Brightness
     */
    @PluginMethod
    fun maximiseScreenBrightness(call: PluginCall) {
        // Applies BrightnessLevel.MAXIMUM to the host activity. resetScreenBrightness makes the
        // same call with RESET.
        BrightnessCall(
            this.activity,
            BrightnessLevel.MAXIMUM,
            getPluginCallback(call)
        ).run()
    }

    /**
     * Reset Screen Brightness
     */
    @PluginMethod
    fun resetScreenBrightness(call: PluginCall) {
        BrightnessCall(
            this.activity,
            BrightnessLevel.RESET,
            getPluginCallback(call)
        ).run()
    }

    /**
     * Enable Pass Suppression
     */
    @PluginMethod
    fun enablePassSuppression(call: PluginCall) {
        // The same as disablePassSuppression, with NfcState.ENABLE. A missing grant reaches
        // NfcReaderCall as false.
        NfcReaderCall(
            this.activity,
            isNfcPermissionGranted(),
            NfcState.ENABLE,
            getPluginCallback(call)
        ).run()
    }

    /**
     * RETURN_CALLBACK tells Capacitor the method may answer more than once. Together with
     * setKeepAlive(true), every event the bridge reports can resolve the same call again.
     */
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun onEvent(call: PluginCall) {
        // Keep-alive stops the saved call from being released after its first resolve. The
        // repeated event callbacks depend on this.
        call.setKeepAlive(true)
        onEventUseCase?.apply {
            // Each onEvent call adds its own subscription, and only unsubscribeAll in
            // handleOnDestroy removes them. If onEventUseCase is null, the call stays open with no
            // subscriber.
            subscribe(getPluginCallback(call))
        }
    }

    /**
     * Request Payment Sheet
     * Note: This is Android only function
     */
    @PluginMethod
    fun requestGooglePaySheet(call: PluginCall) {
	// Both mutable fields are copied into locals, so they can be smart-cast to non-null. If either
	// is null, the method returns without settling the call.
	val sdkInstance = belsavikSDKInstance
	val localGooglePaySheetLauncher = googlePaySheetLauncher
        if (sdkInstance != null && localGooglePaySheetLauncher != null) {
	    // The PaymentLoadCall gets the launcher, the context, the call's data, the
	    // test-environment flag and the settling callback.
	    PaymentLoadCall(
                localGooglePaySheetLauncher,
                this.context,
                call.parameters,
                isTestEnvironment(sdkInstance),
                getPluginCallback(call)
            ).apply {
                // Stored before the sheet is launched, so the launcher lambda in load finds this
                // instance when the result arrives. A later request replaces it, and the earlier
                // instance then receives no result.
                googlePaySheetCallback = this
                launchPaymentSheet()
            }
	}
    }

    /**
     * Create Autoload
     * This function is not used on Android
     */
    @PluginMethod
    fun createAutoload(call: PluginCall) {
        // Rejects with the error code UNSUPPORTED_PLATFORM as well as a message. The Apple Pay
        // stubs pass only a message.
        call.reject("The 'createAutoload' method is not supported on native platforms.", "UNSUPPORTED_PLATFORM")
    }

    /**
     * Delete Autoload
     */
    @PluginMethod
    fun deleteAutoload(call: PluginCall) {
        belsavikSDKInstance?.let {
            // The autoload and top-up actions start with start(), and some take named arguments.
            // The inputs are the same as elsewhere: the SDK instance, the call's data where the
            // action takes it, and the settling callback.
            DeleteAutoloadAction(
                sdkInstance = it,
                parameters = call.parameters,
                pluginCallback = getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Get Autoload
     */
    @PluginMethod
    fun getAutoload(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Reading the autoload state needs no call parameters.
            GetAutoloadAction(
                sdkInstance = it,
                pluginCallback = getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Get Autoload Limits
     */
    @PluginMethod
    fun getAutoloadLimits(call: PluginCall) {
        belsavikSDKInstance?.let {
            GetAutoloadLimitsAction(
                sdkInstance = it,
                pluginCallback = getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Get Google Pay Payment Option For Top-Up
     */
    @PluginMethod
    fun getGooglePayPaymentOptionForTopUp(call: PluginCall) {
        belsavikSDKInstance?.let {
            // Gets the call's data and the SDK instance but, unlike isGooglePayAvailable, no
            // test-environment flag.
            GooglePayTopUpAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Get Stored Value Info
     */
    @PluginMethod
    fun getStoredValueInfo(call: PluginCall) {
        belsavikSDKInstance?.let {
            StoredValueInfoAction(
                it,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Get Top Up Info
     */
    @PluginMethod
    fun getTopUpInfo(call: PluginCall) {
        belsavikSDKInstance?.let {
            TopUpInfoAction(
                it, getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Update Autoload Payment Card 3DS
     */
    @PluginMethod
    fun updateAutoloadPaymentCard3DS(call: PluginCall) {
        belsavikSDKInstance?.let {
            UpdateAutoloadCard3DSAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Complete Top Up With 3DS New Card
     */
    @PluginMethod
    fun complete3DSTopUpWithNewCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            Complete3DSTopUpAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Update Autoload Payment Card
     */
    @PluginMethod
    fun updateAutoloadPaymentCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            UpdateAutoloadCardAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Complete Top Up With Google Pay
     */
    @PluginMethod
    fun completeTopUpWithGooglePay(call: PluginCall) {
        belsavikSDKInstance?.let {
            CompleteTopUpAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Complete Top Up With New Card
     */
    @PluginMethod
    fun completeTopUpWithNewCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            CompleteTopUpNewCardAction(
                sdkInstance = it,
                parameters = call.parameters,
                pluginCallback = getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Update Autoload
     */
    @PluginMethod
    fun updateAutoload(call: PluginCall) {
        belsavikSDKInstance?.let {
            UpdateAutoloadAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Get InComm Barcode
     */
    @PluginMethod
    fun getInCommBarcode(call: PluginCall) {
        belsavikSDKInstance?.let {
            InCommBarcodeAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Complete Top Up With Saved Card
     */
    @PluginMethod
    fun completeTopUpWithSavedCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            CompleteTopUpSavedCardAction(
                sdkInstance = it,
                parameters = call.parameters,
                pluginCallback = getPluginCallback(call)
            ).start()
        }
    }

    /**
     * Complete 3DS Top Up With Saved Card
     */
    @PluginMethod
    fun complete3DSTopUpWithSavedCard(call: PluginCall) {
        belsavikSDKInstance?.let {
            CompleteSavedCard3DSAction(
                it,
                call.parameters,
                getPluginCallback(call)
            ).start()
        }
    }

    /**
     * This method should not be called on Android device.
     */
    @PluginMethod
    fun completeTopUpWithApplePay(call: PluginCall) {
        // Rejects like the other Apple Pay stubs. No SDK work is done.
        call.reject("completeTopUpWithApplePay should not be called on Android device.")
    }



    /**
     * Check NFC permission is granted
     */
    private fun isNfcPermissionGranted(): Boolean {
        // Queries the state Capacitor keeps for the "nfc" alias declared in the annotation. Any
        // state other than GRANTED counts as false. Nothing is requested here.
        return getPermissionState("nfc") == PermissionState.GRANTED
    }

    /**
     * The call's data as a plain JSONObject without its null values, whose getString throws
     * JSONException for a missing or null key, so the actions report their read error; Capacitor's
     * JSObject answers null instead.
     */
    private val PluginCall.parameters: JSONObject
        get() = JSONObject(data, data.keys().asSequence().filterNot { data.isNull(it) }.toList().toTypedArray())

    /**
     * Used for ApiErrorResult. An exception with message "timeout" is rejected as "Exception:
     * timeout". A null message is printed as "null".
     */
    private fun onApiError(call: PluginCall, exception: Exception) {
        call.reject("$ERROR_API${exception.message}")
    }

    /**
     * The stack trace is printed only when an exception is given. The rejection text is always
     * ERROR_CREATING_JSON and carries no detail from the exception.
     */
    private fun onCreatingJsonError(call: PluginCall, jsonException: JSONException?) {
        jsonException?.printStackTrace()
        call.reject(ERROR_CREATING_JSON)
    }

    /**
     * Used for StdExceptionResult. The exception's own message is the rejection text, with no
     * prefix and no code.
     */
    private fun onException(call: PluginCall, exception: Exception) {
        call.reject(exception.message)
    }

    /**
     * This is the only place an ActionResult becomes a resolve or reject. VoidSuccessResult
     * resolves with no data and SuccessResult resolves with its response. The error kinds go to
     * the helpers below, except ReadingJsonErrorResult, which rejects directly with
     * ERROR_READING_JSON.
     */
    private fun onResult(call: PluginCall, result: ActionResult) {
        when (result) {
            is ActionResult.VoidSuccessResult -> call.resolve()
            is ActionResult.SuccessResult -> onSuccess(call, result.response)
            is ActionResult.StdExceptionResult -> onException(call, result.exception)
            is ActionResult.SdkErrorResult -> onSdkError(call, result.error)
            is ActionResult.ApiErrorResult -> onApiError(call, result.exception)
            is ActionResult.JsonCreationErrorResult -> onCreatingJsonError(call, result.error)
            is ActionResult.ReadingJsonErrorResult -> call.reject(ERROR_READING_JSON)
        }
    }

    /**
     * Wraps the call in a closure, and every action in this class reports through one. The closure
     * may run more than once, which the kept-alive call from onEvent needs.
     */
    private fun getPluginCallback(call: PluginCall): (ActionResult) -> Unit {
        return { result ->
            onResult(call, result)
        }
    }

    /**
     * The reject carries the SDK error's message, its code as a string and the error's JSON form
     * as data. With a null error, the message is empty and the code is the string "null", because
     * toString on a null receiver gives "null". A code of 42 becomes "42".
     */
    private fun onSdkError(call: PluginCall, error: BaseError?) {
        call.reject(
            error?.message ?:"",
            error?.code.toString(),
            JSObject.fromJSONObject(error?.let { ErrorJsonKt.toJson(it) })

        )
    }

    /**
     * If JSObject.fromJSONObject throws JSONException while converting the response, the call is
     * rejected with ERROR_CREATING_JSON instead of being resolved.
     */
    private fun onSuccess(call: PluginCall, data: JSONObject) {
        try {
            call.resolve(JSObject.fromJSONObject(data))
        } catch (e: JSONException) {
            onCreatingJsonError(call, e)
        }
    }

    /**
     * Compares the configured environment name without regard to case, so "UAT" and "uat" both
     * match "uat".
     */
    private fun isEnvironment(sdk: SdkInstance, value: String): Boolean {
        return (sdk.configuration.environment.equals(value, true))
    }

    /**
     * Only uat and integration count as test environments. Any other name, for example
     * "production", gives false to the Google Pay calls.
     */
    private fun isTestEnvironment(sdk: SdkInstance): Boolean {
        return isEnvironment(sdk, "uat") || isEnvironment(sdk, "integration")
    }

    /**
     * Get the stored deployment tier
     */
    @PluginMethod
    fun getDeploymentTier(call: PluginCall) {
        // The tier is kept in the app's private SharedPreferences file "SdkWrapperPrefs" under
        // "deploymentTier", which setDeploymentTier also writes. It does not go through the SDK.
        val prefs = context.getSharedPreferences(
            "SdkWrapperPrefs",
            Context.MODE_PRIVATE
        )
        val savedTier = prefs.getString("deploymentTier", null)

        // With no saved tier, the call resolves with an empty object and never rejects. After
        // setDeploymentTier with "qa" the result is {"deploymentTier":"qa"}; before that it is {}.
        val result = savedTier?.let {
            JSObject().apply { put("deploymentTier", it) }
        } ?: JSObject()

        call.resolve(result)
    }

    /**
     * Store the deployment tier
     */
    @PluginMethod
    fun setDeploymentTier(call: PluginCall) {
        // call.getString gives null when the key is absent, and the isNullOrEmpty check below
        // handles that case.
        val tier = call.getString("deploymentTier")

        // Both a missing value and an empty string are refused, so "" is never stored and
        // getDeploymentTier never returns it.
        if (tier.isNullOrEmpty()) {
            call.reject("deploymentTier value required")
            return
        }

        val prefs = context.getSharedPreferences(
            "SdkWrapperPrefs",
            Context.MODE_PRIVATE
        )

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getDeploymentTier right after this sees the new value.
        prefs.edit()
            .putString("deploymentTier", tier)
            .apply()

        call.resolve()
    }

    /**
     * Configure ticket actions (Android only)
     * Allows configuring JSON for ticket actions
     */
    @PluginMethod
    @Throws(JSONException::class)
    fun configureTicketActions(call: PluginCall) {
        // has() only checks that the key exists. A value that is not an array makes getJSONArray
        // throw JSONException in the try below, which rejects the call.
        if (!call.data.has("ticketActions")) {
            call.reject("Missing 'ticketActions' array in the request")
            return
        }

        // A local copy of the mutable field, so the null check and the use agree. It is null only
        // if load did not reach its last assignment.
        val configService = configurationService
        if (configService != null) {
                try {
                    // getJSONArray throws JSONException when the value is not an array, and the
                    // catch turns that into a rejection. The array is then rendered to text for
                    // the parse below, so [{"id":1}] becomes a one-element JsonArray.
                    val ticketActionsJsonArray = call.data.getJSONArray("ticketActions").toString()

                    // Convert org.json JSONArray to kotlinx.serialization JsonArray
                    val kotlinxJsonArray = kotlinx.serialization.json.Json.parseToJsonElement(
                        ticketActionsJsonArray
                    ) as kotlinx.serialization.json.JsonArray

                    // Started inside the try, so an exception the task throws synchronously is
                    // also reported as "Failed to parse ticket actions". Results the task reports
                    // later go through the usual callback.
                    ConfigurationUpdateTask(
                        configService,
                        kotlinxJsonArray,
                        getPluginCallback(call)
                    ).execute()
                } catch (e: Exception) {
                    // Catches every Exception, so a JSONException, a kotlinx parse error or a
                    // ClassCastException from the cast all reject with this prefix and the
                    // exception's message.
                    call.reject("Failed to parse ticket actions: ${e.message}")
                }
        } else {
            // Reached only when load did not reach its configurationService assignment. The ticket
            // actions are not applied.
            call.reject("Configuration service not initialized")
        }
    }
}

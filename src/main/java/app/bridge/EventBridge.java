/*
 * Forwards selected SDK event-bus events to one callback as JSON. subscribe stores the callback,
 * drops any earlier subscriptions and registers six handlers. Each handler turns its event payload
 * into JSON and calls sendEvent, which wraps it as an object with "type" and "data" and passes it
 * on as an ActionResult.SuccessResult. All handlers share the callback field, so a new subscribe
 * sends every later event to the new callback.
 */
package app.bridge;

import app.core.BaseError;

import app.core2.SdkInstance;

import app.json4.LoggedInStateJsonKt;
import app.json4.UserAccountJsonKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.tokenjson.BarcodeTokenJson;

import json.ErrorJsonKt;

import ticketjson.SummaryJsonKt;

import app.auth.AuthState;
import auth.Credentials;

import wallet.WalletSummary;

import events.BarcodeTokenUpdatedEvent;
import events.BlockedEvent;
import events.DispatchTask;
import events.LoginEvent;
import events.LogoutEvent;
import events.SessionExpiredEvent;
import events.Subscription;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventBridge {

    private final SdkInstance sdkInstance;
    /**
     * Holds the live handler registrations so they can be disposed of together. Each subscribe and
     * each unsubscribeAll empties it.
     */
    private final ArrayList<Subscription> subscriptions;
    /**
     * Stays null until the first subscribe. Handlers read it when an event is delivered rather
     * than capturing it.
     */
    private Function1 callback;

    public EventBridge(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        subscriptions = new ArrayList<>();
    }

    /**
     * A null token is sent as null data, which leaves "data" out of the wrapped object.
     */
    private static void onBarcodeTokenUpdated(EventBridge it, BarcodeTokenUpdatedEvent e) throws JSONException {
        final var barcodeToken = e.getToken();
        it.sendEvent(
            "barcodeTokenUpdated",
            barcodeToken != null ? BarcodeTokenJson.toJson(barcodeToken) : null
        );
    }

    private static void onBlocked(EventBridge it, BlockedEvent e) throws JSONException {
        BaseError error = e.getError();
        // Unlike the login and session handlers, this one does not turn a missing error into null
        // data; the check throws instead.
        Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
        it.sendEvent("blocked", ErrorJsonKt.toJson(error));
    }

    private static void onLogin(EventBridge it, LoginEvent e) throws JSONException {
        // A null event and a null auth state are handled alike: both produce null data, so the
        // wrapped object carries only the type.
        final AuthState authState = (e != null ? e.getAuthState() : null);
        final JSONObject loggedInState = (authState != null)
                ? LoggedInStateJsonKt.loggedInStateToJson(authState)
                : null;
        it.sendEvent("login", loggedInState);
    }

    private static void onLogout(EventBridge it, LogoutEvent e) throws JSONException {
        final AuthState authState = (e != null ? e.getAuthState() : null);
        final JSONObject loggedInState = (authState != null)
                ? LoggedInStateJsonKt.loggedInStateToJson(authState)
                : null;
        it.sendEvent("logout", loggedInState);
    }

    private static void onSessionExpired(EventBridge it, SessionExpiredEvent e) throws JSONException {
        final Credentials credentials = e.getCredentials();
        // Credentials are serialized as a user account, and null credentials give null data.
        final JSONObject userAccount = (credentials != null)
                ? UserAccountJsonKt.userAccountToJson(credentials)
                : null;
        it.sendEvent("sessionExpired", userAccount);
    }

    /**
     * The event class is DispatchTask, but its wallet status is sent under the type "walletSync".
     */
    private static void onWalletSync(EventBridge it, DispatchTask e) throws JSONException {
        WalletSummary walletStatus = e.getWalletStatus();
        Intrinsics.checkNotNullExpressionValue(walletStatus, "getWalletStatus(...)");
        final var summary = SummaryJsonKt.summaryToJson(walletStatus);
        it.sendEvent("walletSync", summary);
    }

    /**
     * org.json's put removes the key when given null, so null data yields only the type. For
     * example, a login event without an auth state gives {"type":"login"}.
     */
    private JSONObject wrapEvent(String type, JSONObject data) throws JSONException {
        final var jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("data", data);
        return jsonObject;
    }

    /**
     * Each subscribe helper registers one typed handler on the SDK event bus and returns the
     * registration, so subscribe can keep it for later disposal.
     */
    private Subscription subscribeBarcodeToken() {
        Subscription subscribe = sdkInstance.getEventBus().subscribe(BarcodeTokenUpdatedEvent.class, e -> onBarcodeTokenUpdated(this, (BarcodeTokenUpdatedEvent) e));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        return subscribe;
    }

    /**
     * Events that arrive before subscribe sets a callback are dropped, not queued.
     */
    private void sendEvent(String type, JSONObject data) throws JSONException {
        final var wrapped = wrapEvent(type, data);
        if (callback != null) {
            callback.invoke(new ActionResult.SuccessResult(wrapped));
        }
    }

    private Subscription subscribeBlocked() {
        Subscription subscribe = sdkInstance.getEventBus().subscribe(BlockedEvent.class, e -> onBlocked(this, (BlockedEvent) e));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        return subscribe;
    }

    private Subscription subscribeLogin() {
        Subscription subscribe = sdkInstance.getEventBus().subscribe(LoginEvent.class, e -> onLogin(this, (LoginEvent) e));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        return subscribe;
    }

    private Subscription subscribeLogout() {
        Subscription subscribe = sdkInstance.getEventBus().subscribe(LogoutEvent.class, e -> onLogout(this, (LogoutEvent) e));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        return subscribe;
    }

    private Subscription subscribeSessionExpired() {
        Subscription subscribe = sdkInstance.getEventBus().subscribe(SessionExpiredEvent.class, e -> onSessionExpired(this, (SessionExpiredEvent) e));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        return subscribe;
    }

    private Subscription subscribeWalletSync() {
        Subscription subscribe = sdkInstance.getEventBus().subscribe(DispatchTask.class, e -> onWalletSync(this, (DispatchTask) e));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        return subscribe;
    }

    /**
     * Leaves the callback in place. Events already subscribed stop arriving, and a later
     * subscribe replaces the callback.
     */
    public final void unsubscribeAll() {
        SubscriptionUtilsKt.disposeAll(subscriptions);
    }

    public final void subscribe(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        // Disposing first keeps repeated subscribe calls from stacking handlers. Without it, each
        // event would reach the callback once per earlier subscribe.
        SubscriptionUtilsKt.disposeAll(subscriptions);
        // Six registrations are added, and the list holds exactly these until the next subscribe
        // or unsubscribeAll.
        subscriptions.add(subscribeLogin());
        subscriptions.add(subscribeLogout());
        subscriptions.add(subscribeBlocked());
        subscriptions.add(subscribeSessionExpired());
        subscriptions.add(subscribeWalletSync());
        subscriptions.add(subscribeBarcodeToken());
    }
}

package config;

import android.content.Context;
import android.util.Log;

import app.bridge.ActionResult;
import app.bridge.RefundPreviewEvent;
import app.ticket2.Action;
import app.ticket2.ActionType;
import app.ticket2.RefundTicketAction;
import app.ticket2.TicketValidState;
import app.ticket2.UrlTicketAction;
import app.usecase.OpenExternalUrlUseCase;

import com.belsavik.plugins.sdkwrapper.BelsavikSdkHolder;
import com.belsavik.plugins.sdkwrapper.CapacitorPluginSDKWrapperPlugin;
import com.belsavik.plugins.sdkwrapper.SdkEventNotifier;
import com.getcapacitor.JSObject;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import ticketactions.ActionItem;
import ticketactions.ActionProvider;

import ticketjson.TicketJsonKt;

import wallet.WalletCard;

import welreren.TicketRefundPreviewUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the ticket actions set by configureTicketActions and offers them to the ticket screen as
 * the SDK's ActionProvider. Built by the plugin in load().
 */
public final class ConfigurationService {

    private static final String TAG = "ConfigurationService";

    private final Context context;
    private final CapacitorPluginSDKWrapperPlugin plugin;
    private final SdkEventNotifier eventNotifier;
    private volatile List<Action> actions = Collections.emptyList();

    public ConfigurationService(Context context, CapacitorPluginSDKWrapperPlugin plugin) {
        this.context = context;
        this.plugin = plugin;
        this.eventNotifier = new SdkEventNotifier(plugin);
    }

    /**
     * Replaces the configured actions and installs this service's provider on the SDK. Throws
     * IllegalStateException while the SDK is not initialised.
     */
    public void update(List<Action> actions) {
        this.actions = new ArrayList<>(actions);
        ActionProvider provider = this::getActions;
        BelsavikSdkHolder.getInstance().setTicketActionsProvider(provider);
    }

    /**
     * The configured actions available for the ticket, in configuration order. Actions of an
     * unknown kind are left out.
     */
    private List<ActionItem> getActions(WalletCard ticket) {
        List<ActionItem> items = new ArrayList<>();
        for (Action action : actions) {
            ActionItem.Handler handler = handlerFor(action);
            if (handler != null && isAvailable(action, ticket)) {
                items.add(new ActionItem(iconOf(action), labelOf(action), handler));
            }
        }
        return items;
    }

    private ActionItem.Handler handlerFor(Action action) {
        if (action instanceof RefundTicketAction) {
            return this::previewRefund;
        }
        if (action instanceof UrlTicketAction) {
            String url = ((UrlTicketAction) action).getUrl();
            return (ctx, ticket) -> new OpenExternalUrlUseCase(ctx,
                    new JSONObject(Collections.singletonMap("url", url)), this::logFailure).execute();
        }
        if (ActionType.RESEND_RECEIPT.getWireName().equals(action.getId())) {
            return this::resendReceipt;
        }
        return null;
    }

    /**
     * A refund action is offered only for tickets whose state is one of its validStates.
     */
    private static boolean isAvailable(Action action, WalletCard ticket) {
        if (!(action instanceof RefundTicketAction)) {
            return true;
        }
        for (Object state : ((RefundTicketAction) action).getValidStates()) {
            if (((TicketValidState) state).name().equals(ticket.getState())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The drawable named by imageName, or 0 when the app has none.
     */
    private int iconOf(Action action) {
        return context.getResources().getIdentifier(action.getImageName(), "drawable", context.getPackageName());
    }

    /**
     * The app's string named by titleTranslationKey, else titleTranslationDefault.
     */
    private String labelOf(Action action) {
        int id = context.getResources().getIdentifier(action.getTitleTranslationKey(), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : action.getTitleTranslationDefault();
    }

    private static JSONObject ticketIdJson(WalletCard ticket) {
        return new JSONObject(Collections.singletonMap("ticketId", ticket.getTicketId()));
    }

    /**
     * Sends the ticket's receipt; the success toast goes to the listeners as a "toast" event, as
     * SdkEventNotifier.notifyToast sends it.
     */
    private void resendReceipt(Context ctx, WalletCard ticket) {
        BelsavikSdkHolder.getInstance().executeRequest(ctx, ticketIdJson(ticket), result -> {
            if (result instanceof ActionResult.SuccessResult) {
                try {
                    plugin.notify("toast", JSObject.fromJSONObject(((ActionResult.SuccessResult) result).getResponse()));
                } catch (JSONException e) {
                    Log.w(TAG, "Receipt toast not sent: " + e.getMessage());
                }
                return Unit.INSTANCE;
            }
            return logFailure(result);
        });
    }

    /**
     * Loads the refund preview (kept for confirmTicketRefund) and sends it with the ticket summary
     * as a "refundPreview" event.
     */
    private void previewRefund(Context ctx, WalletCard ticket) {
        new TicketRefundPreviewUseCase(BelsavikSdkHolder.requireSdk(), ticketIdJson(ticket), result -> {
            JSONObject preview = result instanceof ActionResult.SuccessResult
                    ? ((ActionResult.SuccessResult) result).getResponse() : null;
            if (preview == null) {
                return logFailure(result);
            }
            try {
                eventNotifier.notifyRefundPreview(new RefundPreviewEvent(preview, TicketJsonKt.ticketToJson(ticket)));
            } catch (JSONException e) {
                Log.w(TAG, "Refund preview not sent: " + e.getMessage());
            }
            return Unit.INSTANCE;
        }).execute();
    }

    private Unit logFailure(Object result) {
        Log.w(TAG, "Ticket action failed: " + result);
        return Unit.INSTANCE;
    }
}

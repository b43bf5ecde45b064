/*
 * Opens the ticket screen activity for one ticket. It reads "ticketId" from the given JSON and
 * starts the activity with the SDK instance, the context and a fixed screen configuration.
 */
package app.bridge;

import android.content.Context;

import com.belsavik.justride.sdk.ui.features.universalticket.UniversalTicketActivity;

import app.core2.SdkInstance;

import app.ticket3.TicketScreenConfiguration;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketOpener {
    private final SdkInstance sdkInstance;

    public TicketOpener(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }

    public final void openTicket(JSONObject data, Context context) throws JSONException {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        // getString throws JSONException when "ticketId" is missing, so no activity starts and the
        // exception reaches the caller.
        final var ticketId = data.getString("ticketId");
        UniversalTicketActivity.Companion.start(
            sdkInstance,
            context,
            ticketId,
            new TicketScreenConfiguration(null, 0.0f, null, null, null, 31, null)
        );
    }
}

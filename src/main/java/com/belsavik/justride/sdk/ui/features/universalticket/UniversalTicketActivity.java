package com.belsavik.justride.sdk.ui.features.universalticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.core2.SdkInstance;
import app.ticket3.TicketScreenConfiguration;

/**
 * The universal ticket screen, opened for one ticket of an SDK instance with the screen's styling.
 * The SDK is found again by its identifier (SdkInstance.Companion.getInstance).
 */
public class UniversalTicketActivity extends AppCompatActivity {

    public static final String SDK_IDENTIFIER = "SDK_IDENTIFIER";
    public static final String TICKET_ID = "TICKET_ID";
    public static final String CONFIGURATION = "CONFIGURATION";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the screen for the ticket; from a context that is no activity, in a new task.
         */
        public void start(SdkInstance sdk, Context context, String ticketId, TicketScreenConfiguration configuration) {
            Intent intent = new Intent(context, UniversalTicketActivity.class)
                    .putExtra(SDK_IDENTIFIER, sdk.getIdentifier())
                    .putExtra(TICKET_ID, ticketId)
                    .putExtra(CONFIGURATION, configuration);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}

package com.belsavik.justride.sdk.ui.features.universalticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core2.SdkInstance;
import app.ticket3.TicketScreenConfiguration;

/**
 * The universal ticket screen, opened for one ticket of an SDK instance with the screen's styling.
 * The SDK is found again by its identifier (SdkInstance.Companion.getInstance); the screen itself is
 * a UniversalTicketScreenFragment in the activity's content view. The app closes it with
 * closeUniversalTicketUI, which brings its own activity back.
 */
public class UniversalTicketActivity extends AppCompatActivity {

    public static final String SDK_IDENTIFIER = "SDK_IDENTIFIER";
    public static final String TICKET_ID = "TICKET_ID";
    public static final String CONFIGURATION = "CONFIGURATION";

    public static final Companion Companion = new Companion();

    /**
     * Adds the screen for the intent's ticket, once: a recreated activity keeps its restored
     * fragment. Without a living SDK instance there is nothing to show, and the activity finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String identifier = intent.getStringExtra(SDK_IDENTIFIER);
        SdkInstance sdk = identifier != null ? SdkInstance.Companion.getInstance(identifier) : null;
        String ticketId = intent.getStringExtra(TICKET_ID);
        TicketScreenConfiguration configuration = intent.getParcelableExtra(CONFIGURATION);
        if (sdk == null || ticketId == null || configuration == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, UniversalTicketScreenFragment.companion.newInstance(sdk, ticketId, configuration, true))
                .commit();
    }

    /**
     * Called by the screen after the ticket was activated; the screen stays open and reloads the
     * ticket, and the ticket id is left as this activity's result for a caller that started it for
     * one.
     */
    public void onTicketUpdated(String ticketId) {
        setResult(RESULT_OK, new Intent().putExtra(TICKET_ID, ticketId));
    }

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

/*
 * Shows one ticket's details in a toolbar screen. newIntent puts the SDK instance and ticket id
 * into the intent extras, using the same bundle the fragment reads as its arguments.
 * createContentFragment builds the fragment from the arguments bundle it is given and registers
 * this activity as its listener, so titles the fragment reports reach the action bar through
 * onTitleChanged.
 */
package com.belsavik.justride.sdk.ui.features.ticket_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core2.SdkInstance;
import listener.TicketInfoListener;
import app.ui.toolbar.ToolbarActivity;
import res.R;

@Deprecated
public class TicketInfoActivity extends ToolbarActivity implements TicketInfoListener {

    /**
     * The extras are exactly the fragment's argument bundle, so the keys written by
     * TicketInfoFragment.createArguments are what the fragment later reads.
     */
    public static Intent newIntent(
            final SdkInstance sdkInstance,
            final Context context,
            final String ticketId
    ) {
        final Bundle bundle = TicketInfoFragment.createArguments(sdkInstance, ticketId);

        final Intent intent = new Intent(context, TicketInfoActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public static void start(
            final SdkInstance sdkInstance,
            final Context context,
            final String ticketId
    ) {
        final Intent intent = newIntent(sdkInstance, context, ticketId);
        context.startActivity(intent);
    }

    @Override
    protected String getToolbarBackgroundColorHex() {
        return getSdkInstance().getUiConfiguration().getToolbarColors().getBackgroundColor();
    }

    @Override
    protected String getToolbarTitleColorHex() {
        return getSdkInstance().getUiConfiguration().getToolbarColors().getTitleColor();
    }

    @Override
    protected Fragment createContentFragment(final Bundle args) {
        final TicketInfoFragment fragment = TicketInfoFragment.newInstance(args);
        // Without this registration notifyListener in the fragment finds no listener and the
        // action bar title is never set.
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public void onTitleChanged(final String title) {
        setActionBarTitle(title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this back animation replaces the default transition for the screen
        // being closed.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBarTitle();
    }
}

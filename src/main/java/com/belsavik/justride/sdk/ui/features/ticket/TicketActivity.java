/*
 * Deprecated toolbar screen that hosts a TicketFragment as its content, colours its toolbar from
 * the SDK's UI configuration and shows the home button. The fragment reports titles back through
 * the TicketInfoListener callback.
 */
package com.belsavik.justride.sdk.ui.features.ticket;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.toolbar.ToolbarActivity;
import listener.TicketInfoListener;

@Deprecated
public class TicketActivity extends ToolbarActivity implements TicketInfoListener {

    @Override
    protected String getToolbarBackgroundColorHex() {
        // The hex string is read from the SDK instance's toolbar colours on each call; the title
        // colour below comes from the same object.
        return this.getSdkInstance().getUiConfiguration().getToolbarColors().getBackgroundColor();
    }

    @Override
    protected String getToolbarTitleColorHex() {
        return this.getSdkInstance().getUiConfiguration().getToolbarColors().getTitleColor();
    }

    @Override
    protected Fragment createContentFragment(Bundle savedInstanceState) {
        TicketFragment ticketFragment = TicketFragment.newInstance(savedInstanceState);
        // This activity is the fragment's TicketInfoListener, so messages the fragment sends end
        // up as the action bar title via onTitleChanged.
        ticketFragment.setValidationListener(this);
        return ticketFragment;
    }

    @Override
    public void onTitleChanged(String message) {
        // Each title the fragment reports replaces the current action bar title.
        this.setActionBarTitle(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showHomeButton();
    }
}

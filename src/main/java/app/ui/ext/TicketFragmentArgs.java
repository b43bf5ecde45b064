/*
 * Singleton that writes a ticket id and a visual-validation animation flag into a fragment
 * arguments Bundle and reads them back. It also uses the ticket id as the key for fetching a
 * TicketViewModel from a ViewModelStoreOwner. The put and get methods share the same key strings,
 * and both readers throw IllegalArgumentsException for a null bundle.
 */
package app.ui.ext;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel;

import kotlin.jvm.internal.Intrinsics;

import exceptions.IllegalArgumentsException;

public final class TicketFragmentArgs {
    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    public static final TicketFragmentArgs instance = new TicketFragmentArgs();

    private TicketFragmentArgs() {
    }

    public final Bundle createArguments(String ticketId, boolean isVisualValidationEnabled) {
        Intrinsics.checkNotNullParameter(ticketId, "ticketId");

        Bundle bundle = new Bundle();
        TicketFragmentArgs ticketFragmentArgs = instance;
        ticketFragmentArgs.putTicketId(bundle, ticketId);
        ticketFragmentArgs.putVisualValidationAnimationEnabled(bundle, isVisualValidationEnabled);
        return bundle;
    }

    /**
     * A null bundle or a missing TICKET_ID_KEY throws IllegalArgumentsException, so a fragment cannot load
     * without a ticket id.
     */
    public final String getTicketId(Bundle bundle) {
        if (bundle == null)
            throw new IllegalArgumentsException("Cannot load fragment with null bundle.");
        String candidate = bundle.getString("TICKET_ID_KEY");
        if (candidate == null) {
            throw new IllegalArgumentsException("Cannot load fragment without ticket id.");
        } else {
            return candidate;
        }
    }

    public final TicketViewModel getViewModel(Bundle bundle, ViewModelStoreOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        String ticketId = getTicketId(bundle);
        // Keying by ticket id gives each ticket its own view model within one owner, and returns
        // the same one on repeated calls with that id.
        return (TicketViewModel) (new ViewModelProvider(owner)).get(ticketId, TicketViewModel.class);
    }

    public final boolean getVisualValidationAnimationEnabled(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentsException("Cannot load fragment with null bundle.");
        }
        // A bundle without the flag reads as false.
        return bundle.getBoolean("VISUAL_VALIDATION_ANIMATION_ENABLED");
    }

    public final void putTicketId(Bundle bundle, String ticketId) {
        Intrinsics.checkNotNullParameter(bundle, "<this>");
        Intrinsics.checkNotNullParameter(ticketId, "ticketId");

        // This key must match the one getTicketId reads.
        bundle.putString("TICKET_ID_KEY", ticketId);
    }

    public final void putVisualValidationAnimationEnabled(Bundle bundle, boolean value) {
        Intrinsics.checkNotNullParameter(bundle, "<this>");
        bundle.putBoolean("VISUAL_VALIDATION_ANIMATION_ENABLED", value);
    }
}

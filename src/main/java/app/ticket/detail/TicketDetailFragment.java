/*
 * Shows a ticket's status summary: a heading, the expiry date and time, the remaining time with
 * its badge, and an accessibility description. onCreateView inflates the binding, and
 * onViewCreated observes the view model's events with the view's lifecycle owner. Each event
 * builds a new TicketStatusPresenter from the event's status, expiry, theme background and the
 * fragment's resources; bindTexts and updateStatusIcon then fill the views from it. The binding is
 * valid only between onCreateView and onDestroyView, and the presenter exists only after the first
 * event.
 */
package app.ticket.detail;

import app.core2.StyleIds;
import app.ticket.TicketStatus;
import app.ticket.WidgetBundle;
import app.ticket.ui.TicketSummaryBinding2;
import app.ui.ext.TicketFragmentArgs;
import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class TicketDetailFragment extends Fragment {
    /**
     * The single Companion instance is created through the marker constructor, which delegates to
     * the private one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Companion.newInstance as a static method (Kotlin callers see Companion as the nested class).
     */
    public static final TicketDetailFragment newInstance(String ticketId) {
        return Companion.newInstance(ticketId);
    }
    /**
     * Null before onCreateView and after onDestroyView. getBinding throws when this is null.
     */
    private TicketSummaryBinding2 binding;
    /**
     * Replaced on every event and null until the first one. Any read before then throws through
     * throwUninitializedPropertyAccessException.
     */
    private TicketStatusPresenter presenter;

    public TicketDetailFragment() {
    }

    /**
     * Runs for each event. It returns Unit because the observer holds it as a Function1. The
     * remaining time shown is computed when the event is handled.
     */
    private static final Unit onStateLoaded(TicketDetailFragment fragment, WidgetBundle event) {
        TicketStatus ticketState = event.getTicketState();
        Intrinsics.checkNotNullExpressionValue(ticketState, "getTicketState(...)");
        // The expiry of the event's source is used as the expected finalisation date. A null value
        // fails the check below.
        Date expectedFinalisationDate = event.getSource().getExpiry();
        Intrinsics.checkNotNullExpressionValue(expectedFinalisationDate, "getExpectedFinalisationDate(...)");
        // The theme's getBackgroundCount value is passed on as the background id from which the
        // presenter builds the badge drawable.
        int backgroundResId = event.getTheme().getBackgroundCount();
        Resources resources = fragment.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        TicketStatusPresenter presenter = new TicketStatusPresenter(ticketState, expectedFinalisationDate, backgroundResId, resources);
        // The field is set before bindTexts and updateStatusIcon because both read it.
        fragment.presenter = presenter;
        fragment.bindTexts();
        fragment.updateStatusIcon();
        return Unit.INSTANCE;
    }

    /**
     * The binding is set in onCreateView and cleared in onDestroyView. Calling this outside that window fails
     * the not-null check.
     */
    private final TicketSummaryBinding2 getBinding() {
        TicketSummaryBinding2 ticketSummaryBinding2 = this.binding;
        Intrinsics.checkNotNull(ticketSummaryBinding2);
        return ticketSummaryBinding2;
    }

    /**
     * The view model is resolved from the fragment arguments and the host activity on each call.
     * requireActivity throws if the fragment is not attached.
     */
    private final TicketViewModel getTicketViewModel() {
        TicketFragmentArgs fragmentArgs = TicketFragmentArgs.instance;
        Bundle arguments = this.getArguments();
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        return fragmentArgs.getViewModel(arguments, activity);
    }

    private final void bindTexts() {
        View detailsLayout = this.getBinding().detailsLayout;
        TicketStatusPresenter statusPresenter = this.presenter;
        if (statusPresenter == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it is never reached. The three later checks work the same way.
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            statusPresenter = null;
        }

        // The detail layout's content description is the full status sentence, which for a valid
        // ticket includes the remaining time.
        detailsLayout.setContentDescription(statusPresenter.describeStatus());
        TextView footerText = this.getBinding().footerText;
        TicketStatusPresenter headingPresenter = this.presenter;
        if (headingPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            headingPresenter = null;
        }

        // The footer shows the heading text for the current status.
        footerText.setText(headingPresenter.getHeadingText());
        TextView firstLabel = this.getBinding().firstLabel;
        TicketStatusPresenter datePresenter = this.presenter;
        if (datePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            datePresenter = null;
        }

        firstLabel.setText(datePresenter.formatExpiryDateTime());
        TextView secondLabel = this.getBinding().secondLabel;
        TicketStatusPresenter remainingPresenter = this.presenter;
        if (remainingPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            remainingPresenter = null;
        }

        secondLabel.setText(remainingPresenter.remainingTimeNow());
    }

    private final void updateStatusIcon() {
        TicketStatusPresenter current = this.presenter;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            current = null;
        }

        // Terminal states hide the badge with GONE (8). Other states style it, give it the
        // presenter's rounded background and show it with VISIBLE (0).
        if (current.isHidden()) {
            this.getBinding().secondLabel.setVisibility(8);
        } else {
            TextViewCompat.setTextAppearance(this.getBinding().secondLabel, StyleIds.remaining_time_badge);
            // Reads the field directly. It holds the same presenter that was checked above.
            this.getBinding().secondLabel.setBackground(
                    presenter.getBackgroundDrawable()
            );
            this.getBinding().secondLabel.setVisibility(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy. After this, any getBinding
        // call fails until the next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner ends the observation when the view is destroyed,
        // and a recreated view registers a new observer.
        LiveData events = this.getTicketViewModel().getEvents();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        // Each event is cast to WidgetBundle, so an event of any other type throws a
        // ClassCastException here.
        Function1 function = event -> onStateLoaded(this, (WidgetBundle) event);
        events.observe(owner, new FunctionObserver(function));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        this.binding = TicketSummaryBinding2.inflate(inflater, container, false);
        LinearLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static final class Companion {
        /**
         * ticketId must not be null. The arguments are built with the second flag set to true and
         * attached through setArguments.
         */
        public final TicketDetailFragment newInstance(String ticketId) {
            Intrinsics.checkNotNullParameter(ticketId, "ticketId");
            TicketDetailFragment fragment = new TicketDetailFragment();
            Bundle args = TicketFragmentArgs.instance.createArguments(ticketId, true);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        /**
         * This constructor takes only the Kotlin marker and delegates to the private constructor.
         * The static field above uses it.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

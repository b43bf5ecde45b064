/*
 * Shows a ticket's detail panel. onCreateView inflates the footer binding; onViewCreated
 * subscribes to the view model's events, wires the two footer buttons and posts a layout check.
 * Each WidgetBundle the events emit rebuilds the scrolling content as a column of child fragments,
 * one per ticket field, and recolours the buttons from its theme. The buttons hand navigation to
 * the parent UniversalTicketScreenFragment. After the first layout pass, the buttons are stacked
 * if they cannot share one row.
 */
package app.ui.ticket;

import app.ticket.ClockTheme;
import app.ticket.WidgetBundle;
import app.ticket.detail.ExpiryDateFragment;
import app.ticket.detail.PurchaseDateFragment;
import app.ticket.detail.TicketDetailFragment;
import app.ticket.detail.TicketIdFragment;
import app.ticket.ui.TicketFooterBinding;
import app.ticket.ui3.TicketDetailsCard;
import app.ui.ext.ButtonExtensionsKt;
import app.ui.ext.TicketFragmentArgs;
import app.core2.ColorIds;
import app.core2.DimenIds;
import app.core2.DrawableIds;
import app.model3.RideDetails;

import com.belsavik.justride.sdk.ui.features.universalticket.components.FrostedScrollView;
import com.belsavik.justride.sdk.ui.features.universalticket.UniversalTicketScreenFragment;
import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import payment.details.PaymentDetailsFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

public final class TicketFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding() is only usable between the two.
     */
    private TicketFooterBinding binding;

    /**
     * Width fills the parent and height wraps the child fragment's view, so each field takes its
     * natural height in the vertical section; the view is returned as FrameLayout, which
     * FragmentContainerView extends.
     */
    private final FrameLayout createContainer(Context ctx, int id) {
        FragmentContainerView container = new FragmentContainerView(ctx);
        container.setId(id);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * Each container is added to section under the same fixed id that its fragment is passed with
     * to fm.replace.
     */
    private final LinearLayout buildTicketLayout(RideDetails ticket) {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        LinearLayout section = new LinearLayout(context);
        section.setId(View.generateViewId());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        section.setDividerDrawable(ContextCompat.getDrawable(context, DimenIds.divider));
        section.setDividerPadding(getResources().getDimensionPixelSize(ColorIds.dividerPadding));
        // The expiry and start dates may be null and only decide whether their rows appear; the
        // values checked below must be non-null, and a null one fails fast through Intrinsics.
        Date expirationDate = ticket.getWindow().getExpiryDate();
        Date earliestStartDate = ticket.getWindow().getStartDate();
        List paymentDetails = ticket.getStopsList();
        Intrinsics.checkNotNullExpressionValue(paymentDetails, "getPaymentDetails(...)");
        Date purchasedDate = ticket.getEndTime();
        Intrinsics.checkNotNullExpressionValue(purchasedDate, "getPurchasedDate(...)");
        String ticketId = ticket.getRideId();
        Intrinsics.checkNotNullExpressionValue(ticketId, "getTicketId(...)");
        String ticketState = ticket.getStatus();
        Intrinsics.checkNotNullExpressionValue(ticketState, "getState(...)");
        // commit only schedules this transaction. The containers, added to section first, are
        // found by id when it later runs only if section is in this fragment's view by then.
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fm, "beginTransaction(...)");
        // The addView order sets the on-screen order: detail, expiry, start, details card,
        // payment, ticket id.
        section.addView(createContainer(context, DrawableIds.ticketDetailContainer));
        fm.replace(DrawableIds.ticketDetailContainer, TicketDetailFragment.Companion.newInstance(ticketId));
        if (expirationDate != null) {
            section.addView(createContainer(context, DrawableIds.expirationDateContainer));
            fm.replace(DrawableIds.expirationDateContainer, PurchaseDateFragment.Companion.newInstance(expirationDate));
        }
        // The start-date row needs both a start date and a status exactly equal to "ACTIVE"; a
        // status of "EXPIRED", for example, leaves the row out even when a start date exists.
        if (earliestStartDate != null && Intrinsics.areEqual(ticketState, "ACTIVE")) {
            section.addView(createContainer(context, DrawableIds.earliestStartDateContainer));
            fm.replace(DrawableIds.earliestStartDateContainer, ExpiryDateFragment.Companion.newInstance(earliestStartDate));
        }
        section.addView(createContainer(context, DrawableIds.ticketDetailsCardContainer));
        // The details card is given the whole ticket rather than single fields.
        fm.replace(DrawableIds.ticketDetailsCardContainer, TicketDetailsCard.Companion.newInstance(ticket));
        section.addView(createContainer(context, DrawableIds.paymentDetailsContainer));
        fm.replace(DrawableIds.paymentDetailsContainer, PaymentDetailsFragment.Companion.newInstance(paymentDetails, purchasedDate));
        section.addView(createContainer(context, DrawableIds.ticketIdContainer));
        fm.replace(DrawableIds.ticketIdContainer, TicketIdFragment.Companion.newInstance(ticketId));
        fm.commit();
        return section;
    }

    /**
     * Fails fast with a Kotlin null check outside the view's lifetime instead of returning null.
     */
    private final TicketFooterBinding getBinding() {
        TicketFooterBinding ticketFooterBinding = this.binding;
        Intrinsics.checkNotNull(ticketFooterBinding);
        return ticketFooterBinding;
    }

    /**
     * Resolved through TicketFragmentArgs.instance from the fragment arguments and host activity
     * on every call; requireActivity throws when the fragment is not attached.
     */
    private final TicketViewModel getViewModel() {
        TicketFragmentArgs ticketFragmentArgs = TicketFragmentArgs.instance;
        Bundle arguments = getArguments();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        return ticketFragmentArgs.getViewModel(arguments, activity);
    }

    /**
     * Widths stay zero until the views have been laid out, which is why this check runs from a
     * posted runnable. Example: back 200 px plus terms 180 px against a 360 px container gives 380
     * > 360, so the buttons stack.
     */
    private final boolean buttonsOverflow() {
        return getBinding().backButton.getWidth() + getBinding().termsButton.getWidth() > getBinding().relativeContainer.getWidth();
    }

    /**
     * Runs for each WidgetBundle the events deliver. A new section is built and handed to the
     * scroll view on every emission, then the theme is applied; both the ticket details and the
     * display configuration must be non-null.
     */
    private static final Unit onViewCreated$lambda$0(TicketFragment ticketFragment, WidgetBundle widgetBundle) {
        FrostedScrollView frostedScrollView = ticketFragment.getBinding().scrollView;
        RideDetails ticketDetails = widgetBundle.getTicketDetails();
        Intrinsics.checkNotNullExpressionValue(ticketDetails, "getTicketDetails(...)");
        frostedScrollView.setContent(ticketFragment.buildTicketLayout(ticketDetails));
        ClockTheme ticketDisplayConfiguration = widgetBundle.getTicketDisplayConfiguration();
        Intrinsics.checkNotNullExpressionValue(ticketDisplayConfiguration, "getTicketDisplayConfiguration(...)");
        ticketFragment.applyTheme(ticketDisplayConfiguration);
        return Unit.INSTANCE;
    }

    /**
     * Does nothing unless the parent fragment is a UniversalTicketScreenFragment.
     */
    private static final void onViewCreated$lambda$1(TicketFragment ticketFragment, View view) {
        Fragment fragment = ticketFragment.getParentFragment();
        UniversalTicketScreenFragment hostFragment = fragment instanceof UniversalTicketScreenFragment ? (UniversalTicketScreenFragment) fragment : null;
        if (hostFragment != null) {
            hostFragment.showTicketFace();
        }
    }

    /**
     * Uses the same parent lookup as the back button but opens the ticket panel; with any other
     * parent the click does nothing.
     */
    private static final void onViewCreated$lambda$2(TicketFragment ticketFragment, View view) {
        Fragment fragment = ticketFragment.getParentFragment();
        UniversalTicketScreenFragment hostFragment = fragment instanceof UniversalTicketScreenFragment ? (UniversalTicketScreenFragment) fragment : null;
        if (hostFragment != null) {
            hostFragment.showTicketPanel();
        }
    }

    private static final void onViewCreated$lambda$3(TicketFragment ticketFragment) {
        // The posted runnable can run after onDestroyView has cleared the binding; returning here
        // keeps getBinding's null check from failing.
        if (ticketFragment.binding == null) {
            return;
        }
        ticketFragment.layoutButtons();
    }

    /**
     * Both buttons take their text colour from displayConfig.getBorderWidth(), and the start icons
     * set in onViewCreated are applied again after the colour change.
     */
    private final void applyTheme(ClockTheme displayConfig) {
        getBinding().backButton.setTextColor(displayConfig.getBorderWidth());
        getBinding().termsButton.setTextColor(displayConfig.getBorderWidth());
        Button button = getBinding().backButton;
        Intrinsics.checkNotNullExpressionValue(button, "backButton");
        ButtonExtensionsKt.setTintedStartDrawable(button, DimenIds.backIcon);
        Button button2 = getBinding().termsButton;
        Intrinsics.checkNotNullExpressionValue(button2, "termsButton");
        ButtonExtensionsKt.setTintedStartDrawable(button2, DimenIds.termsIcon);
    }

    /**
     * Chooses between two arrangements inside relativeContainer. Only the posted check in
     * onViewCreated calls this, so a later theme or content change does not re-run it.
     */
    private final void layoutButtons() {
        if (buttonsOverflow()) {
            // Stacked layout: terms goes at the top start, and back goes below it, pinned to the
            // bottom start; each wraps its content.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.BELOW, getBinding().termsButton.getId());
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            getBinding().backButton.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_START);
            getBinding().termsButton.setLayoutParams(lp2);
            return;
        }
        // Single-row layout: both buttons are vertically centred, with back at the start edge and
        // terms at the end edge.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        getBinding().backButton.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp4.addRule(RelativeLayout.CENTER_VERTICAL);
        getBinding().termsButton.setLayoutParams(lp4);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself can live on, for example on the back stack.
        super.onDestroyView();
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The view model is resolved again on each view creation; events must emit WidgetBundle
        // values, because the observer lambda casts each one.
        LiveData events = getViewModel().getEvents();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Observed with the view lifecycle owner. The wrapper lets LiveData match this observer by its
        // lambda.
        FunctionObserver functionObserver = new FunctionObserver(instance -> onViewCreated$lambda$0(this, (WidgetBundle) instance));
        events.observe(lifecycleOwner, functionObserver);
        Button button = getBinding().backButton;
        Intrinsics.checkNotNullExpressionValue(button, "backButton");
        // Icons are set here as well as in applyTheme, so the buttons show them before any event
        // has arrived.
        ButtonExtensionsKt.setTintedStartDrawable(button, DimenIds.backIcon);
        Button button2 = getBinding().termsButton;
        Intrinsics.checkNotNullExpressionValue(button2, "termsButton");
        ButtonExtensionsKt.setTintedStartDrawable(button2, DimenIds.termsIcon);
        getBinding().backButton.setOnClickListener(it -> onViewCreated$lambda$1(this, it));
        getBinding().termsButton.setOnClickListener(it -> onViewCreated$lambda$2(this, it));
        // Posted so that the check runs after the first layout pass, when the button and container
        // widths are known.
        view.post(() -> onViewCreated$lambda$3(this));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself; the binding must be set here, before onViewCreated reads it.
        this.binding = TicketFooterBinding.inflate(inflater, container, false);
        LinearLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The Companion field at the top of the class is created through this constructor; the
         * marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * ticketId must be non-null. It goes into the arguments via createArguments(ticketId,
         * true), and getViewModel later passes that bundle on together with the activity.
         */
        public final TicketFragment newInstance(String ticketId) {
            Intrinsics.checkNotNullParameter(ticketId, "ticketId");
            TicketFragment fragment = new TicketFragment();
            fragment.setArguments(TicketFragmentArgs.instance.createArguments(ticketId, true));
            return fragment;
        }
    }
}

/*
 * Shows a bottom-anchored dialog listing a ticket's actions as buttons plus a final close entry.
 * onCreate demands an SDK identifier in the arguments, onCreateView inflates the binding, and
 * onViewCreated subscribes to the view model's events: each WidgetBundle goes through
 * loadTicketActions to showActions, which rebuilds the buttons inside one lazily created
 * LinearLayout hosted by the scroll view. A click runs its handler and dismisses the dialog only
 * after a delayed post has set ready, so early taps are dropped.
 */
package app.ui.actions;

import app.core2.DimenIds;
import app.core2.DrawableIds;
import app.core2.IdIds;
import app.core2.IntegerIds;
import app.core2.SdkInstance;
import app.core2.StringIds;
import app.core2.StyleIds;
import exceptions.IllegalArgumentsException;
import app.ui.ext.ButtonExtensionsKt;
import app.ui.ext.TicketFragmentArgs;
import app.ui.ext.TicketMapperKt;
import app.ui.presentation.FragmentDisplayKt;
import app.ticket.ClockTheme;
import app.ticket.WidgetBundle;
import ticketactions.ActionItem;
import ticketactions.ActionProvider;
import app.ticket.ui.TicketScrollBinding;
import wallet.WalletCard;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.belsavik.justride.sdk.ui.base.views.MaxHeightFrameLayout;
import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ActionsFragment extends DialogFragment {

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window.
     */
    private TicketScrollBinding binding;
    /**
     * Set in onCreate and used each time actions load to look up the SdkInstance.
     */
    private String sdkIdentifier;

    /**
     * Starts false and is set by the delayed post in onViewCreated; onActionClicked ignores taps
     * until then.
     */
    private boolean ready;

    /**
     * Built on first access, which needs an attached context, then kept for the fragment's
     * lifetime so each rebuild reuses it.
     */
    private final Lazy layout = LazyKt.lazy(() -> createLayout(this));

    private TicketScrollBinding getBinding() {
        TicketScrollBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private LinearLayout getLayout() { return (LinearLayout) layout.getValue(); }

    /**
     * Resolved again on each call from the arguments and the hosting activity.
     */
    private TicketViewModel getTicketViewModel() { return TicketFragmentArgs.instance
            .getViewModel(getArguments(), requireActivity()); }

    private int getScreenHeight() { return FragmentDisplayKt.fragmentDisplayMetrics(this).heightPixels; }

    private static LinearLayout createLayout(ActionsFragment fragment) {
        LinearLayout layout = new LinearLayout(fragment.requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setId(IdIds.actions_layout);
        return layout;
    }

    /**
     * Runs for every event: resolves the SDK by the stored identifier, maps the bundle's ticket
     * details, and takes the current provider and display configuration; Unit is returned because
     * the observer's function must return a value.
     */
    private static Unit loadTicketActions(ActionsFragment fragment, WidgetBundle bundle) {
        SdkInstance sdk = SdkInstance.Companion.getInstance(fragment.sdkIdentifier);
        WalletCard ticketData = TicketMapperKt.mapToTicketData(bundle.getTicketDetails());
        ActionProvider provider = sdk.actions().getCurrent();
        ClockTheme configuration = bundle.getTicketDisplayConfiguration();
        fragment.showActions(ticketData, provider, configuration);

        return Unit.INSTANCE;
    }

    private static void markReady(ActionsFragment fragment) {
        fragment.ready = true;
    }

    private void showActions(
            final WalletCard ticketData,
            final ActionProvider actionProvider,
            ClockTheme configuration) {
        // Clears the previous buttons so repeated events replace the list instead of appending to
        // it.
        getLayout().removeAllViews();
        List<ActionItem> actionlist = actionProvider == null? null : actionProvider.getActions(ticketData);
        // A null provider or null list becomes empty; the copy is mutable so adding the close
        // entry leaves the provider's list untouched. Two actions give three buttons, with close
        // last.
        List<ActionItem> actions = actionlist == null ? new ArrayList() : CollectionsKt.toMutableList(actionlist);
        // Always offer an extra action that only closes the dialog
        actions.add(new ActionItem(
                DrawableIds.ic_close,
                getString(StringIds.close),
                ActionsFragment::noOpAction
        ));
        for (ActionItem action : actions) {
            Button button = new Button(getContext());
            button.setTextAppearance(StyleIds.action_button_text);
            button.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The dimension is read per button and truncated to whole pixels, applied to top and
            // bottom only.
            int vPadding =(int) getResources().getDimension(DimenIds.action_padding_vertical);
            button.setPadding(0, vPadding, 0, vPadding);
            button.setTextAlignment(Button.TEXT_ALIGNMENT_TEXT_START);
            button.setCompoundDrawablePadding((int) getResources().getDimension(DimenIds.action_drawable_padding));
            button.setAllCaps(false);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setSingleLine(false);
            // Colors come from the configuration of the latest event, so each rebuild can change
            // them.
            button.setTextColor(configuration.getTextColor());
            button.setBackgroundColor(Color.TRANSPARENT);
            ButtonExtensionsKt.setTintedStartDrawable(button, action.getIcon());
            button.setText(action.getLabel());
            button.setLineSpacing(0, 1.4f);
            // Each listener captures its own action and the ticket data of the event that built
            // it.
            button.setOnClickListener(v ->
                    onActionClicked(this, action, ticketData, v)
            );
            getLayout().addView(button);
        }
    }

    /**
     * The close entry does nothing itself; the dismiss in onActionClicked closes the dialog.
     */
    private static void noOpAction(Context context, WalletCard ticketItem) {
    }

    private static void onActionClicked(ActionsFragment fragment,
            ActionItem action, WalletCard ticketData, View view) {
        // Before ready the tap is dropped and the dialog stays open; afterwards the handler gets
        // the button's context, then the dialog is dismissed.
        if (fragment.ready) {
            action.getHandler().perform(view.getContext(), ticketData);
            fragment.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding makes getBinding fail rather than reach a destroyed view.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside the dialog cancels it.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, content height, bottom gravity and a 0.6 dim behind, applied each
                // time the fragment starts.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6f);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                window.setWindowAnimations(StyleIds.dialog_animation);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuild the actions whenever the ticket data changes
        getTicketViewModel().getEvents().observe(this.getViewLifecycleOwner(),
                 new FunctionObserver(value ->
                 loadTicketActions(this, (WidgetBundle) value))
        );

        // Limit the dialog to 87% of the screen height
        getBinding().getRoot().setMaxHeight$Android_release((int) (getScreenHeight() * 0.87));

        // Places the shared layout in the scroll view; the 87% cap on the root keeps long lists
        // scrolling instead of overflowing.
        getBinding().scrollView.setContent(getLayout());
        // Clicks are ignored until this delay has passed
        view.postDelayed(()->markReady(this), getResources().getInteger(IntegerIds.actions_ready_delay));
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame; theme 0 leaves the default.
        setStyle(STYLE_NO_FRAME, 0);
        Bundle bundle = getArguments();
        // Both checks throw before any view exists, so later steps can rely on sdkIdentifier being
        // set.
        if (bundle == null) {
            throw new IllegalArgumentsException("Cannot load actions fragment with null arguments.");
        }
        String sdkIdentifier = bundle.getString("SDK_IDENTIFIER");
        if (sdkIdentifier == null) {
            throw new IllegalArgumentsException("Cannot load actions fragment without SDK identifier.");
        } else {
            this.sdkIdentifier = sdkIdentifier;
        }
    }

    @Override
    public View onCreateView(
             LayoutInflater inflater,
             ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to container here; the returned root is what the dialog shows.
        binding = TicketScrollBinding.inflate(inflater, container, false);
        MaxHeightFrameLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds arguments through TicketFragmentArgs with the ticket id and true, then adds the
         * SDK_IDENTIFIER key that onCreate requires.
         */
        public final ActionsFragment newInstance(String ticketId, SdkInstance sdk) {
            Intrinsics.checkNotNullParameter(ticketId, "ticketId");
            Intrinsics.checkNotNullParameter(sdk, "sdk");
            ActionsFragment instance = new ActionsFragment();
            Bundle arguments =  TicketFragmentArgs.instance.createArguments(ticketId, true);
            arguments.putString("SDK_IDENTIFIER", sdk.getIdentifier());
            instance.setArguments(arguments);
            return instance;
        }

        public Companion( DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Single Companion instance that the static newInstance forwards to.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Companion.newInstance as a static method (Kotlin callers see Companion as the nested class).
     */
    public static final ActionsFragment newInstance(String ticketId, SdkInstance sdk) {
        return Companion.newInstance(ticketId, sdk);
    }
}

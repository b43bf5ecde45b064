/*
 * Displays one electronic ticket and hands user actions to a presenter that owns the ticket data
 * and display mode. onActivityCreated looks up every child view, applies the session's colours and
 * text styles, and wires the toggle and buttons. The presenter then pushes each new ticket state
 * through showTicket, which refreshes colours, texts, date, note and activation code and picks one
 * of four layouts from the ticket status. Tapping the toggle animates the barcode container's
 * height between the barcode and visual validator heights while cross-fading the two views. The
 * new mode is stored in the presenter only when the animation ends. Activation may first go
 * through a disclaimer dialog whose result comes back through onActivityResult with request code
 * 0.
 */
package com.belsavik.justride.sdk.ui.features.ticket;

import app.tickets.DateFormatter;
import errors.SdkRuntimeException;
import app.ui.font.TextStyle;
import res.R;
import app.session.DisclaimerDialog;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;
import app.ticket.ui2.ActivationDisclaimerDialog;
import app.ui2.DpConverter;
import app.util.StringUtils;

import style.SessionState;
import style.TicketLayout;

import ticketview.DisplayMode;
import ticketview.TicketBackgroundDrawable;
import listener.TicketInfoListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.justride.sdk.ui.features.ticket_info.TicketInfoActivity;

import presenter.PresenterFragment;

/**
 * A UI which displays an active electronic ticket.
 */
@Deprecated
public class TicketFragment extends PresenterFragment {

    /**
     * Tapped to switch display mode. It is disabled while a height animation runs, so taps are
     * ignored until the animation ends or is cancelled.
     */
    private ViewGroup modeToggle;
    private ImageView barcodeImage;
    /**
     * Visual validator view. It receives the validation date text, the cell drawables and the
     * animation flag set on this fragment.
     */
    private VisualValidationView validationView;
    private ViewGroup visualContainer;

    private WebView htmlView;
    private Button actionButton;
    private Button primaryButton;
    private Button secondaryButton;

    private ViewGroup inactiveContainer;

    /**
     * Each state card holds its own icon and label under the same child ids, so they are looked up
     * inside the card rather than in the whole layout.
     */
    private View firstCard;
    private ImageView firstIcon;
    private TextView firstLabel;

    private View secondCard;
    private ImageView secondIcon;
    private TextView secondLabel;

    private View loadingView;

    private ViewGroup activationContainer;
    private TextView activationText;

    private ViewGroup headerContainer;

    private TextView messageText;
    private TextView dateText;
    private TextView modeText;
    private ImageView barcodeIcon;
    private ImageView validatorIcon;
    private View headerView;
    private FrameLayout contentFrame;
    private ViewGroup detailsContainer;

    private ViewGroup topPanel;
    private TextView titleText;
    private TextView subtitleText;

    private ViewGroup placeholderPanel;

    private ViewGroup noteContainer;
    private TextView noteText;
    private TextView infoText;

    /**
     * Stays null until setValidationListener is called; showTicket skips it while null.
     */
    private TicketInfoListener validationListener;

    /** Do not call this directly, instead call TicketFragment.newInstance. */
    public TicketFragment() {
        // The superclass gets the presenter implementation class. Every presenter call in this
        // class casts the inherited presenter field to TicketPresenter.
        super(TicketPresenter.TicketPresenterImpl.class);
    }

    /**
     * onActivityCreated reads the visual validation animation flag from these arguments, so a
     * fragment created any other way must still be given arguments. A missing flag reads as false.
     */
    static TicketFragment newInstance(Bundle arguments) {
        final TicketFragment fragment = new TicketFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.justride_sdk_m_fragment_ticket, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here, after onCreateView has inflated the layout. Every later method
        // assumes these fields are already set.
        headerView = findView(R.id.justride_sdk_m_header_view);
        firstCard = findView(R.id.justride_sdk_m_first_state_info_container);
        firstIcon = (ImageView) firstCard.findViewById(R.id.justride_sdk_m_state_icon);
        firstLabel = (TextView) firstCard.findViewById(R.id.justride_sdk_m_state_ticket_label);

        secondCard = findView(R.id.justride_sdk_m_second_state_info_container);
        secondIcon = (ImageView) secondCard.findViewById(R.id.justride_sdk_m_state_icon);
        secondLabel = (TextView) secondCard.findViewById(R.id.justride_sdk_m_state_ticket_label);

        loadingView = findView(R.id.justride_sdk_m_ticket_loading_container);
        topPanel = (ViewGroup) findView(R.id.justride_sdk_m_top_panel_content_container);
        titleText = (TextView) findView(R.id.justride_sdk_m_state_info);
        subtitleText = (TextView) findView(R.id.justride_sdk_m_state_subtitle);
        placeholderPanel = (ViewGroup) findView(R.id.justride_sdk_m_barcode_content_container);
        visualContainer = (ViewGroup) findView(R.id.justride_sdk_m_barcode_or_visual_validator_container);
        barcodeImage = (ImageView) findView(R.id.justride_sdk_m_barcode_image);
        validationView = (VisualValidationView) findView(R.id.justride_sdk_m_visual_validator_animation);
        modeText = (TextView) findView(R.id.justride_sdk_m_barcode_toggle_text);
        modeToggle = (ViewGroup) findView(R.id.justride_sdk_m_barcode_toggle_container);
        barcodeIcon = (ImageView) findView(R.id.justride_sdk_m_barcode_toggle_icon);
        validatorIcon = (ImageView) findView(R.id.justride_sdk_m_visual_validator_toggle_icon);
        actionButton = (Button) findView(R.id.justride_sdk_m_activate_button);
        messageText = (TextView) findView(R.id.justride_sdk_m_activation_message_text);
        dateText = (TextView) findView(R.id.justride_sdk_m_validation_date_time_text);
        htmlView = (WebView) findView(R.id.justride_sdk_m_user_action_web_view);
        detailsContainer = (ViewGroup) findView(R.id.justride_sdk_m_metadata_container);
        primaryButton = (Button) findView(R.id.justride_sdk_m_ticket_info_button);
        secondaryButton = (Button) findView(R.id.justride_sdk_m_ticket_action_button);
        inactiveContainer = (ViewGroup) findView(R.id.justride_sdk_m_inactive_ticket_buttons_container);
        infoText = (TextView) findView(R.id.justride_sdk_m_ticket_info_text);
        activationText = (TextView) findView(R.id.justride_sdk_m_activation_code);
        activationContainer = (ViewGroup) findView(R.id.justride_sdk_m_activation_code_container);
        headerContainer = (ViewGroup) findView(R.id.justride_sdk_m_validation_date_time_container);
        noteContainer = (ViewGroup) findView(R.id.justride_sdk_m_ticket_note_container);
        noteText = (TextView) findView(R.id.justride_sdk_m_ticket_note_text);
        contentFrame = (FrameLayout) findView(R.id.justride_sdk_m_content_view_container);

        // Styling needs both the bound views and the presenter's session state, so it runs after
        // all lookups and before the click listeners are attached.
        bindTicketStyle();

        modeToggle.setOnClickListener(this::onToggleClicked);
        actionButton.setOnClickListener(this::onActivateClicked);
        primaryButton.setOnClickListener(this::onInfoClicked);
        secondaryButton.setOnClickListener(this::onActionsClicked);

        setValidationAnimationEnabled(getArguments().getBoolean("KEY_VISUAL_VALIDATION_ANIMATION_ENABLED"));
    }

    private void onToggleClicked(View view) {
        toggleMode();
    }

    private void onActivateClicked(View view) {
        activateTicket();
    }

    private void onInfoClicked(View view) {
        openTicketInfo();
    }

    private void onActionsClicked(View view) {
        showActionSheet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one showDisclaimerDialog sets on its dialog. resultCode and data
        // are not read, so any result delivered with code 0 activates the ticket.
        switch (requestCode) {
            case 0:
                ((TicketPresenter) presenter).activateTicket();
                break;
            default:
        }
    }

    /**
     * Anti-aliasing and dithering are switched off so the drawable draws the barcode bitmap's
     * pixels without smoothing or dither patterns.
     */
    void setBarcodeBitmap(final Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(false);
        drawable.setDither(false);
        barcodeImage.setImageDrawable(drawable);
    }

    void setValidationListener(TicketInfoListener listener) {
        this.validationListener = listener;
    }

    void setToggleEnabled(boolean enabled) {
        modeToggle.setEnabled(enabled);
    }

    void setValidationDate(final String date) {
        validationView.setDateTimeText(date);
    }

    void setCellDrawables(Drawable[] drawables) {
        validationView.setCellDrawables(drawables);
    }

    void setValidationAnimationEnabled(final boolean enabled) {
        validationView.setVisualValidationAnimationEnabled(enabled);
    }

    /**
     * Title, message and button text all come from the presenter. The dialog is shown on the
     * parent fragment manager under a fixed tag.
     */
    void showDisclaimerDialog() {
        final String title = ((TicketPresenter) presenter).getDisclaimerTitle();
        final String message = ((TicketPresenter) presenter).getDisclaimerMessage();
        final String addLabel = ((TicketPresenter) presenter).getDisclaimerButtonText();
        final DisclaimerDialog disclaimerDialog = DisclaimerDialog.newInstance(getJustrideSDK(), title, message, addLabel);
        // onActivityResult activates the ticket when it receives request code 0, the same value given here, so
        // the dialog's result continues activation.
        disclaimerDialog.setTargetFragment(this, 0);
        disclaimerDialog.show(getParentFragmentManager(), "ticket_activation_disclaimer_dialog_fragment");
    }

    void showErrorToast() {
        Toast.makeText(getContext(), R.string.justride_sdk_m_ticket_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the first state card is left visible. The second card, the loading view and the
     * inactive ticket buttons are hidden.
     */
    void showInactiveState() {
        inactiveContainer.setVisibility(View.GONE);
        firstCard.setVisibility(View.VISIBLE);
        secondCard.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Opened by the secondary button. It passes the presenter's ticket id to an
     * ActivationDisclaimerDialog shown under its own tag.
     */
    void showActionSheet() {
        final ActivationDisclaimerDialog fragment = ActivationDisclaimerDialog.newInstance(
                getJustrideSDK(), ((TicketPresenter) presenter).getTicketId());
        fragment.show(getParentFragmentManager(), "ticket_action_fragment");
    }

    void startValidationAnimation() {
        validationView.startValidationAnimation();
    }


    void stopValidationAnimation() {
        validationView.stopValidationAnimation();
    }

    /**
     * baseUrl is used to resolve relative references in the markup. Encoding and history URL are
     * passed as null.
     */
    void loadHtml(String baseUrl, String html) {
        htmlView.loadDataWithBaseURL(baseUrl, html, "text/html", null, null);
    }

    /**
     * Shows the icon of the given mode, but sets the label to the other mode's name. In BARCODE
     * the barcode icon shows and the text reads the visual validation label.
     * HeightAnimationListener calls this with the target mode at animation start, so the labels
     * switch before the height change finishes.
     */
    void updateModeLabels(DisplayMode mode) {
        if (mode == DisplayMode.BARCODE) {
            barcodeIcon.setVisibility(View.VISIBLE);
            validatorIcon.setVisibility(View.INVISIBLE);
            modeText.setText(R.string.justride_sdk_m_visual_validation_label);
        } else {
            barcodeIcon.setVisibility(View.INVISIBLE);
            validatorIcon.setVisibility(View.VISIBLE);
            modeText.setText(R.string.justride_sdk_m_barcode_label);
        }
    }

    /**
     * A custom view from the presenter replaces the HTML view. With no custom view, the frame is
     * hidden and the HTML view is sized from the session layout. The parent check adds the custom
     * view only once, because showTicket runs on every update and a view cannot be added while it
     * already belongs to that frame. An SdkRuntimeException leaves both views as they were and
     * shows a generic error toast.
     */
    private void showTicketContent() {
        try {
            final View content = ((TicketPresenter) presenter).getCustomContentView();
            if (content == null) {
                contentFrame.setVisibility(View.GONE);
                updateHtmlHeight();
            } else {
                htmlView.setVisibility(View.GONE);
                if (content.getParent() != contentFrame) {
                    contentFrame.addView(content);
                }
            }
        } catch (SdkRuntimeException e) {
            final Toast toast = Toast.makeText(getActivity(), R.string.justride_sdk_m_generic_error, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    void activateTicket() {
        // When a disclaimer is required, activation waits for the dialog result handled in onActivityResult.
        if (((TicketPresenter) presenter).isActivationDisclaimerRequired()) {
            showDisclaimerDialog();
        } else {
            ((TicketPresenter) presenter).activateTicket();
        }
    }

    /**
     * The presenter's mode still holds the current mode here. It changes only when the animation
     * ends and applyMode runs, so this picks the opposite mode as the target.
     */
    void toggleMode() {
        final DisplayMode mode = ((TicketPresenter) presenter).getDisplayMode();
        if (mode == DisplayMode.BARCODE) {
            animateToMode(DisplayMode.VISUAL_VALIDATOR);
        } else {
            animateToMode(DisplayMode.BARCODE);
        }
    }

    /**
     * overridePendingTransition is called right after the activity is started so the slide-in
     * animation applies to that transition.
     */
    void openTicketInfo() {
        TicketInfoActivity.start(getJustrideSDK(), getContext(), ((TicketPresenter) presenter).getTicketId());
        getActivity().overridePendingTransition(R.anim.justride_sdk_m_anim_slide_in_from_right, R.anim.justride_sdk_m_view_model_fragment_hold);
    }

    /**
     * Only the second state card is left visible; the first card, loading view and inactive ticket
     * buttons are hidden.
     */
    void showLoadingState() {
        inactiveContainer.setVisibility(View.GONE);
        firstCard.setVisibility(View.GONE);
        secondCard.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Entry point for each new ticket state. The state cards are hidden and the loading view shown
     * before content, colours, texts, date, note and activation code are refreshed. Only then is
     * the layout chosen from the status.
     */
    void showTicket(ClockModel new_state) {
        firstCard.setVisibility(View.GONE);
        secondCard.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        showTicketContent();

        // The listener stays null until setValidationListener is called. When set, it receives the
        // ticket's product name, its title, on every update.
        if (validationListener != null) {
            validationListener.onTitleChanged(new_state.getFormat());
        }

        applyStatusColors(new_state);
        showStatusTexts(new_state);
        showTicketDate(new_state);
        showNote(new_state);

        // The checks run in this order. A status for which canBeActivated is true gets the
        // activation button layout even if isActive also holds. A status matching none of the
        // three checks gets the pending layout.
        final TicketStatus status = new_state.getStatus();
        showActivationSection(status);

        if (status.canBeActivated()) {
            showActiveLayout();
        } else if (status.isActive()) {
            showActivatingLayout(new_state);
        } else if (status.isInactive()) {
            showInactiveLayout();
        } else {
            showPendingLayout();
        }
    }

    /**
     * Only the code text is rewritten; the container's visibility, set by showActivationSection,
     * is left unchanged.
     */
    void refreshActivationCode() {
        showActivationCode();
    }

    /**
     * The mode must be stored before refreshMode, because refreshMode reads it back from the
     * presenter to decide which view to show. The presenter is notified only after the views match
     * the new mode.
     */
    void applyMode(DisplayMode mode) {
        ((TicketPresenter) presenter).setDisplayMode(mode);
        refreshMode();
        ((TicketPresenter) presenter).onDisplayModeApplied();
    }

    /**
     * Snaps the container to the current mode's height without animating, then shows the matching
     * view. Used when the activating layout appears.
     */
    private void updateHeightForMode() {
        setVisualContainerHeight(((TicketPresenter) presenter).getDisplayMode().getHeight(getResources()));
        refreshMode();
    }

    /**
     * The animator was built with ofInt, so each animated value is an Integer height in pixels.
     */
    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        setAnimationProgress((int) valueAnimator.getAnimatedValue());
    }

    /**
     * The hidden view is set INVISIBLE rather than GONE, so it keeps its place in the container.
     * Both alphas go back to 1 after a cross-fade may have left them partly transparent. The
     * presenter then redraws the barcode and the visual validation for the shown mode.
     */
    private void refreshMode() {
        if (((TicketPresenter) presenter).getDisplayMode() == DisplayMode.BARCODE) {
            barcodeImage.setVisibility(View.VISIBLE);
            validationView.setVisibility(View.INVISIBLE);
        } else {
            barcodeImage.setVisibility(View.INVISIBLE);
            validationView.setVisibility(View.VISIBLE);
        }
        barcodeImage.setAlpha(1.0f);
        validationView.setAlpha(1.0f);
        updateModeLabels(((TicketPresenter) presenter).getDisplayMode());
        ((TicketPresenter) presenter).refreshBarcode();
        ((TicketPresenter) presenter).refreshVisualValidation();
    }

    /**
     * Both views are made visible so they can be cross-faded. progress is 0 at the visual
     * validator height and 1 at the barcode height. With heights of 200 and 300 px, a frame at 250
     * px gives progress 0.5, so each view is drawn at half opacity.
     */
    private void setAnimationProgress(int height) {
        setVisualContainerHeight(height);

        barcodeImage.setVisibility(View.VISIBLE);
        validationView.setVisibility(View.VISIBLE);

        final int visualValidatorHeight = DisplayMode.VISUAL_VALIDATOR.getHeight(getResources());
        final float progress = (float) (height - visualValidatorHeight) /
                (DisplayMode.BARCODE.getHeight(getResources()) - visualValidatorHeight);

        // Cross-fade between the two views as the container height moves between the mode heights
        validationView.setAlpha(1.0f - progress);
        barcodeImage.setAlpha(progress);
    }

    /**
     * The height is written into the existing layout params and set back, so the container is laid
     * out again at the new height.
     */
    private void setVisualContainerHeight(int height) {
        final ViewGroup.LayoutParams layoutParams = visualContainer.getLayoutParams();
        layoutParams.height = height;
        visualContainer.setLayoutParams(layoutParams);
    }

    /**
     * The validation time is formatted in the ticket's own zone, not the device's.
     */
    private void showTicketDate(ClockModel new_state) {
        final String date = DateFormatter.format(new_state.getValidationTime(), new_state.getZone());
        dateText.setText(date);
    }


    /**
     * BEFORE_VP, LIVE and ACTIVE get a white top panel with black title and subtitle. Every other
     * status gets the inverse.
     */
    private void applyStatusColors(ClockModel new_state) {
        TicketStatus status = new_state.getStatus();
        switch (status) {
            case BEFORE_VP:
            case LIVE:
            case ACTIVE:
                topPanel.setBackgroundColor(Color.WHITE);
                final int black = Color.BLACK;
                titleText.setTextColor(black);
                subtitleText.setTextColor(black);
                break;
            default:
                topPanel.setBackgroundColor(Color.BLACK);
                final int white = Color.WHITE;
                titleText.setTextColor(white);
                subtitleText.setTextColor(white);
                break;
        }
    }

    /**
     * Both texts start empty, so a status not listed here clears the title and subtitle. BEFORE_VP
     * shows its start from the validity's valid-from time. USED, EXPIRED, CANCELLED and REFUNDED
     * each format the ticket's end time into their own string.
     */
    private void showStatusTexts(ClockModel new_state) {
        String title = "";
        String subtitle = "";
        switch (new_state.getStatus()) {
            case BEFORE_VP:
                final Long start = new_state.getValidity().getValidFrom();
                title = getString(R.string.justride_sdk_m_valid_ticket_state_label);
                subtitle = formatLabel(R.string.justride_sdk_m_starts_format, start);
                break;
            case LIVE:
                title = getString(R.string.justride_sdk_m_live_ticket_state_label);
                subtitle = getString(R.string.justride_sdk_m_show_ticket_instructions_label);
                break;
            case USED:
                final Long usedTicksDate = new_state.getEndTime();
                title = getString(R.string.justride_sdk_m_used_ticket_state_label);
                subtitle = formatLabel(R.string.justride_sdk_m_used_format, usedTicksDate);
                break;
            case EXPIRED:
                final Long expiredDate = new_state.getEndTime();
                title = getString(R.string.justride_sdk_m_expired_ticket_state_label);
                subtitle = formatLabel(R.string.justride_sdk_m_expired_format, expiredDate);
                break;
            case CANCELLED:
                final Long cancelledDate = new_state.getEndTime();
                title = getString(R.string.justride_sdk_m_cancelled_ticket_state_label);
                subtitle = formatLabel(R.string.justride_sdk_m_cancelled_format, cancelledDate);
                break;
            case REFUNDED:
                final Long refundedDate = new_state.getEndTime();
                title = getString(R.string.justride_sdk_m_refunded_ticket_state_label);
                subtitle = formatLabel(R.string.justride_sdk_m_refunded_format, refundedDate);
                break;
            default:
                // Intentional, do nothing here
        }
        titleText.setText(title);
        subtitleText.setText(subtitle);
    }

    /**
     * A null date gives an empty string instead of formatting the resource without its argument. A
     * non-null date is formatted by the presenter and placed into the string resource as its
     * single argument.
     */
    private String formatLabel(int resId, Long date) {
        String result = "";
        if (date != null) {
            result = getString(resId, ((TicketPresenter) presenter).formatDate(date));
        }
        return result;
    }

    /**
     * When StringUtils.isEmpty reports the description empty, the note container is hidden and its
     * old text is left in place.
     */
    private void showNote(ClockModel new_state) {
        if (StringUtils.isEmpty(new_state.getDescription())) {
            noteContainer.setVisibility(View.GONE);
        } else {
            noteText.setText(new_state.getDescription());
            noteContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The activation code shows only when the presenter enables it and the status is exactly LIVE.
     * The code text is refreshed before the container becomes visible.
     */
    private void showActivationSection(TicketStatus status) {
        if (!((TicketPresenter) presenter).isActivationCodeEnabled() || status != TicketStatus.LIVE) {
            activationContainer.setVisibility(View.GONE);
        } else {
            showActivationCode();
            activationContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showActivationCode() {
        activationText.setText(((TicketPresenter) presenter).getActivationCode());
    }

    /**
     * Colour, text style and enabled state are applied again here because showInactiveLayout
     * overwrites them with a disabled grey look.
     */
    private void showActiveLayout() {
        topPanel.setVisibility(View.VISIBLE);
        placeholderPanel.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setEnabled(true);
        setActionButtonColor(((TicketPresenter) presenter).getSessionState().getActivateButtonColor());
        setTextStyle(actionButton, ((TicketPresenter) presenter).getSessionState().getActivateButtonTextStyle());
        messageText.setVisibility(View.GONE);
        inactiveContainer.setVisibility(View.GONE);
    }

    /**
     * The top panel and action button are hidden and the barcode panel shown. updateHeightForMode
     * then sets the container to the current mode's height.
     */
    private void showActivatingLayout(ClockModel new_state) {
        topPanel.setVisibility(View.GONE);
        placeholderPanel.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        inactiveContainer.setVisibility(View.GONE);

        if (((TicketPresenter) presenter).isActivationTimeEnabled()) {
            messageText.setVisibility(View.VISIBLE);
            showActivationDate(new_state);
        } else {
            messageText.setVisibility(View.GONE);
        }

        updateHeightForMode();
    }

    /**
     * With no validation time the message is set empty. Otherwise the presenter formats the time
     * into the active-with-time string.
     */
    private void showActivationDate(ClockModel new_state) {
        Long activation_ticks = new_state.getValidationTime();

        String msg = "";
        if (activation_ticks != null) {
            Object[] args = { ((TicketPresenter) presenter).formatActivationTime(activation_ticks) };
            msg = getString(R.string.justride_sdk_m_action_button_active_with_time_format, args);
        }

        messageText.setText(msg);
    }

    /**
     * The action button stays visible but disabled, with fixed grey text and background. The
     * inactive ticket buttons container is shown instead of the top panel.
     */
    private void showInactiveLayout() {
        placeholderPanel.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setEnabled(false);
        actionButton.setTextColor(Color.parseColor("#767676"));
        setActionButtonColor("#D3D3D3");
        messageText.setVisibility(View.GONE);
        topPanel.setVisibility(View.GONE);
        inactiveContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only the top panel stays visible; the barcode panel, action button, message and inactive
     * buttons are hidden.
     */
    private void showPendingLayout() {
        topPanel.setVisibility(View.VISIBLE);
        placeholderPanel.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        inactiveContainer.setVisibility(View.GONE);
        inactiveContainer.setVisibility(View.GONE);
    }

    /** Animate between barcode view and visual validator view. */
    private void animateToMode(final DisplayMode mode) {
        // The animation starts from the container's measured height, not from a mode height. The
        // overshoot interpolator carries it past the target before settling. Its duration comes
        // from an integer resource.
        final ValueAnimator animator = ValueAnimator.ofInt(
            visualContainer.getHeight(), mode.getHeight(getResources()));
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.justride_sdk_m_height_animation_duration));
        animator.addListener(new HeightAnimationListener(mode));
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
    }

    /**
     * The corner radius always comes from the session state, so every call shares the same
     * rounding and differs only in colour.
     */
    private void setActionButtonColor(final String hexColor) {
        final int cornerRadius = ((TicketPresenter) presenter).getSessionState().getButtonCornerRadius();
        setViewColor(actionButton, hexColor, cornerRadius);
    }

    /**
     * Carries the target mode from animation start to end. On start it disables the toggle and
     * switches the labels. On end it re-enables the toggle and commits the mode through applyMode.
     * ValueAnimator calls onAnimationEnd after onAnimationCancel, so a cancelled animation still
     * commits its mode.
     */
    private class HeightAnimationListener extends AnimatorListenerAdapter {
        private final DisplayMode mode;

        /* package accessor */ HeightAnimationListener(DisplayMode mode) {
            this.mode = mode;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            setToggleEnabled(false);
            updateModeLabels(mode);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setToggleEnabled(true);
            applyMode(mode);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            setToggleEnabled(true);
        }
    }

    /**
     * These four helpers hand styling to the presenter's style applier with the given view and
     * values.
     */
    private void  setViewBackground(View view, String hexColor) {
        ((TicketPresenter) presenter).getStyleApplier().applyBackgroundColor(view, hexColor);
    }

    private void setViewColor(View view, String hexColor, int cornerRadius) {
        ((TicketPresenter) presenter).getStyleApplier().applyCornerBackground(view, hexColor, cornerRadius);
    }

    private void setIconImage(ImageView imageView, int resId, String hexColor) {
        ((TicketPresenter) presenter).getStyleApplier().applyImageResource(imageView, getResources(), resId, hexColor);
    }

    private void setTextStyle(TextView textView, TextStyle style) {
        ((TicketPresenter) presenter).getStyleApplier().applyTextStyle(textView, style);
    }

    /**
     * The session layout gives the height in dp. The presenter's converter turns it into pixels,
     * and the int cast drops any fraction before the height is set on the HTML view.
     */
    private void updateHtmlHeight() {
        final TicketLayout layout = ((TicketPresenter) presenter).getSessionState().getHtmlLayout();
        int dp = layout.getHeight();
        int pixelHeight = (int) ((TicketPresenter) presenter).getDpConverter().toPx(dp);
        ViewGroup.LayoutParams layoutParams = htmlView.getLayoutParams();
        layoutParams.height = pixelHeight;

        htmlView.setLayoutParams(layoutParams);
    }

    /**
     * The session's barcode settings are passed to the presenter first. The header, icons, buttons
     * and panels then take session colours and corner radii. The activation message panel uses a
     * fixed red, and the date, HTML and details panels use fixed white.
     */
    private void bindTicketStyle() {
        SessionState sessionState = ((TicketPresenter) presenter).getSessionState();
        ((TicketPresenter) presenter).setBarcodeSettings(sessionState.getBarcodeSettings());
        setViewBackground(headerView, sessionState.getHeaderBackgroundColor());
        setIconImage(firstIcon, R.drawable.justride_sdk_m_first_state_icon, sessionState.getStateTextStyle().getColor());
        setIconImage(secondIcon, R.drawable.justride_sdk_m_second_state_icon, sessionState.getStateTextStyle().getColor());
        setActionButtonColor(sessionState.getActivateButtonColor());
        setViewColor(messageText, "#DE2A42", sessionState.getPanelCornerRadius());
        setViewColor(headerContainer, "#FFFFFF", sessionState.getPanelCornerRadius());
        setViewColor(htmlView, "#FFFFFF", sessionState.getPanelCornerRadius());
        setViewColor(primaryButton, sessionState.getButtonColor(), sessionState.getButtonCornerRadius());
        setViewColor(secondaryButton, sessionState.getButtonColor(), sessionState.getButtonCornerRadius());
        setViewColor(detailsContainer, "#FFFFFF", sessionState.getPanelCornerRadius());
        setViewBackground(activationContainer, sessionState.getActivationCodeBackgroundColor());

        applyBarcodeBackground();

        hideSecondaryButton();
        setTextStyle(actionButton, sessionState.getActivateButtonTextStyle());
        setTextStyle(messageText, sessionState.getActivationMessageTextStyle());
        setTextStyle(secondLabel, sessionState.getStateTextStyle());
        setTextStyle(firstLabel, sessionState.getStateTextStyle());
        setTextStyle(modeText, sessionState.getToggleTextStyle());
        setTextStyle(primaryButton, sessionState.getButtonTextStyle());
        setTextStyle(secondaryButton, sessionState.getButtonTextStyle());
        setTextStyle(dateText, sessionState.getDateTimeTextStyle());
        setTextStyle(titleText, sessionState.getStateTitleTextStyle());
        setTextStyle(subtitleText, sessionState.getStateSubtitleTextStyle());
        setTextStyle(infoText, sessionState.getInfoTextStyle());
        setTextStyle(activationText, sessionState.getActivationCodeTextStyle());
        setTextStyle(noteText, sessionState.getNoteTextStyle());
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the session's toggle colour string
     * cannot be parsed. The toggle background is a TicketBackgroundDrawable built from that colour
     * and the presenter's dp converter.
     */
    private void applyBarcodeBackground() {
        SessionState sessionState = ((TicketPresenter) presenter).getSessionState();
        DpConverter converter = ((TicketPresenter) presenter).getDpConverter();
        int color = Color.parseColor(sessionState.getToggleBackgroundColor());

        validatorIcon.setImageResource(R.drawable.justride_sdk_m_icon_version_2_mode);
        barcodeIcon.setImageResource(R.drawable.justride_sdk_m_icon_version_2_mode_barcode);

        TicketBackgroundDrawable drawable = new TicketBackgroundDrawable(color, converter);
        modeToggle.setBackground(drawable);
    }

    /**
     * The secondary button is shown and enabled only when the presenter reports ticket actions;
     * otherwise it is removed from layout and disabled.
     */
    private void hideSecondaryButton() {
        if (((TicketPresenter) presenter).hasTicketActions()) {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setEnabled(true);
        } else {
            secondaryButton.setVisibility(View.GONE);
            secondaryButton.setEnabled(false);
        }
    }
}

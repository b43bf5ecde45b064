/*
 * Shows a ticket screen with a styled header, a message, and two tabs: a list of detail rows and
 * an alternate content view. The shared state lives in TicketInfoPresenter: the model, the view
 * styler, the list adapter and which tab is active. onActivityCreated looks up the views, then
 * sets up the list, the header and the tab buttons, and each step reads views found just before.
 * Tab clicks go through setActiveTab, which stores the choice in the presenter and redraws only
 * when it changes. setMessage, notifyListener and showErrorToast update the screen and the host
 * from outside the lifecycle methods.
 */
package com.belsavik.justride.sdk.ui.features.ticket_info;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.core2.ColorIds;
import app.core2.DimenIds;
import app.core2.DrawableIds;
import app.core2.IntegerIds;
import app.core2.LayoutIds;
import app.core2.SdkInstance;
import app.core2.StringIds;
import app.ui.ColorDividerDecoration;
import listener.TicketInfoListener;
import model.TicketInfoModel;
import app.ui.presentation.HtmlKt;
import presenter.BaseFragment;
import presenter.PresenterFragment;
import app.ui2.ViewStyler;
import app.ui.toolbar.ToolbarActivity;

@Deprecated
public class TicketInfoFragment extends PresenterFragment {

    /**
     * These view references are null until onActivityCreated finds them, so methods that touch
     * them must not run before that.
     */
    private TextView messageText;
    private Button primaryButton;
    private Button secondaryButton;
    private RecyclerView detailsList;
    private View headerView;
    private View alternateView;
    private TicketInfoListener listener;

    /**
     * The factory class passed here decides which presenter the base class creates, and every cast
     * to TicketInfoPresenter below depends on it.
     */
    public TicketInfoFragment() {
        super(TicketInfoPresenter.TicketInfoPresenterFactory.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon acts like back, so the activity's own back handling and its animation
        // apply.
        if (item.getItemId() == DrawableIds.menu_close) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The model's menu icon colour is read into screenTitle and used to tint the close icon,
        // which exists only once onCreateOptionsMenu has inflated the menu.
        final String screenTitle = ((TicketInfoPresenter) presenter).getModel().getMenuIconColor();
        ((TicketInfoPresenter) presenter).getViewStyler().applyMenuIconResource(menu.findItem(DrawableIds.menu_close), getResources(),
                DimenIds.menu_close_icon, screenTitle);
    }

    /**
     * Only the header background and the message text style are set here; the message text arrives
     * later through setMessage.
     */
    private void bindHeader() {

        final TicketInfoModel uiModel = ((TicketInfoPresenter) presenter).getModel();
        final ViewStyler binder = ((TicketInfoPresenter) presenter).getViewStyler();

        binder.applyBackgroundColor(headerView, uiModel.getHeaderBackgroundColor());

        binder.applyTextStyle(messageText, uiModel.getMessageTextStyle());
    }

    private void setupList() {
        // The divider colour is fixed here and not taken from the model. Thickness and inset come
        // from dimension resources, and the one inset is used on both sides.
        final int dividerColor = Color.parseColor("#C7C7C7");
        final int dividerThickness = getResources().getDimensionPixelSize(ColorIds.divider_height);
        final int marginLeft = getResources().getDimensionPixelSize(ColorIds.divider_inset);
        final int marginRight = marginLeft;

        final ColorDividerDecoration itemDecoration = new ColorDividerDecoration(
                dividerColor, dividerThickness, marginLeft, marginRight);
        detailsList.addItemDecoration(itemDecoration);
        detailsList.setAdapter(((TicketInfoPresenter) presenter).getAdapter());
        // Tells RecyclerView that adapter changes do not alter the list view's own size, so it can
        // skip re-measuring it.
        detailsList.setHasFixedSize(true);
        detailsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Picks the active and inactive view and button from the presenter's tab flag. The active
     * button gets a white rounded background. With the details tab active, the colour arguments
     * passed are 0 then the tab-selected colour; on the other tab they are swapped. The inactive
     * button becomes transparent, and the inactive view is set to GONE so it takes no space.
     */
    void updateButtons() {
        final boolean isDetailsTabActive = ((TicketInfoPresenter) presenter).isTicketInfoTabActive();
        final View activeView = isDetailsTabActive ? detailsList : alternateView;
        final View gone = isDetailsTabActive ? alternateView : detailsList;
        final Button activeButton = isDetailsTabActive ? primaryButton : secondaryButton;
        final Button gonebtn = isDetailsTabActive ? secondaryButton : primaryButton;
        final ViewStyler binder = ((TicketInfoPresenter) presenter).getViewStyler();
        final TicketInfoModel model = ((TicketInfoPresenter) presenter).getModel();
        final int color = ContextCompat.getColor(getContext(), android.R.color.white);
        final boolean selected = isDetailsTabActive;
        final int leftBg = selected ? 0 :
                model.getTabSelectedColor().intValue();
        final int rightBg = selected ? model.getTabSelectedColor().intValue() :
                0;
        binder.applyRoundedBackground(activeButton, color, leftBg, rightBg, 0, 0);
        gonebtn.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        binder.applyTextStyle(activeButton, model.getSelectedTabTextStyle());
        binder.applyTextStyle(gonebtn, model.getUnselectedTabTextStyle());
        activeView.setVisibility(View.VISIBLE);
        gone.setVisibility(View.GONE);
    }

    void setListener(final TicketInfoListener listener) {
        this.listener = listener;
    }

    /**
     * The message is parsed as HTML, so any markup in it is rendered rather than shown as text.
     */
    void setMessage(final String message) {

        final Spanned htmlMessage = HtmlKt.toSpannedHtml(message);

        messageText.setText(htmlMessage);
    }

    /**
     * The ticket id is passed on as the title; nothing happens if no listener was set.
     */
    void notifyListener(final String ticketId) {

        if (listener != null) {
            listener.onTitleChanged(ticketId);
        }
    }

    void showErrorToast() {
        // The text comes from a string resource id, so it follows the device locale.
        final Toast toast = Toast.makeText(getContext(), StringIds.ticket_info_error, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * true selects the details tab and false the alternate one. The flag is kept in the presenter,
     * and updateButtons reads it from there.
     */
    void setActiveTab(final boolean tabIsActive) {
        if (((TicketInfoPresenter) presenter).isTicketInfoTabActive() == tabIsActive) {
            // Already on the requested tab.
            return;
        }

        ((TicketInfoPresenter) presenter).setTicketInfoTabActive(tabIsActive);
        updateButtons();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = this.getActivity();
        // The title is cleared only when the host is a ToolbarActivity; other hosts are left as
        // they are.
        if (activity instanceof ToolbarActivity) {
            final ToolbarActivity toolbarActivity = (ToolbarActivity) activity;
            toolbarActivity.setActionBarTitle("");
        }

        headerView = findView(DrawableIds.header_view);
        primaryButton = (Button) findView(DrawableIds.ticket_info_tab);
        secondaryButton = (Button) findView(DrawableIds.alternate_tab);
        detailsList = (RecyclerView) findView(DrawableIds.ticket_info_list);
        alternateView = findView(DrawableIds.alternate_content);
        messageText = (TextView) findView(DrawableIds.message_text);

        // These three calls use the views found just above, so they must come after the lookups.
        setupList();
        bindHeader();
        updateButtons();

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setActiveTab(true);
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setActiveTab(false);
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's menu callbacks, and so the close icon, would not run.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(LayoutIds.menu_ticket_info, menu);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        return inflater.inflate(IntegerIds.fragment_ticket_info, container, false);
    }

    static TicketInfoFragment newInstance(final Bundle bundle) {

        final TicketInfoFragment fragment = new TicketInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the ticket id and the starting tab flag to the base arguments. The key strings are
     * local literals, so any code reading them must use the same text.
     */
    static Bundle createArguments(final SdkInstance sdkInstance, final String ticketId) {

        final Bundle bundle = BaseFragment.createArguments(sdkInstance);

        final String KEY_TICKET_ID = "KEY_TICKET_ID";
        bundle.putString(KEY_TICKET_ID, ticketId);

        // The ticket info tab is shown first.
        final String KEY_TICKET_INFO_TAB_ACTIVE = "KEY_TICKET_INFO_TAB_ACTIVE";
        bundle.putBoolean(KEY_TICKET_INFO_TAB_ACTIVE, true);

        return bundle;
    }
}

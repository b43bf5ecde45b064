/*
 * Shows a ticket's details as a list of rows, each with a label, a value and a detail.
 * rebuildItems turns a ClockModel into TicketInfoItem rows, picking the date rows by ticket
 * status, then tells the RecyclerView to redraw. onCreateViewHolder inflates one row layout and
 * bindItem copies the text and styles of the item at a position into it. The items list is the
 * only state shared by rebuilding and binding, and it is empty until rebuildItems first runs. The
 * constructor is private, so instances come from TicketInfoAdapterBuilder.
 */
package com.belsavik.justride.sdk.ui.features.ticket_info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import app.core2.StringIds;
import model.TicketInfoModel;
import app.ui2.ViewStyler;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;
import app.util.ValueFormatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketInfoAdapter extends RecyclerView.Adapter {
    /**
     * Medium-style formats for the default locale, made once per adapter. A date row shows the
     * date part of a timestamp as its value and the time part as its detail.
     */
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;

    private final TicketInfoModel viewModel;
    private final ViewStyler binder;
    private final ValueFormatter formatter;

    /**
     * Rows in display order; rebuildItems replaces them all and binding reads them by position.
     */
    private final List<TicketInfoItem> items;

    private TicketInfoItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * All three views are always set, even to an empty string, so a recycled holder keeps no text
     * or style from an earlier row.
     */
    public void bindItem(final TicketInfoViewHolder holder, final int index) {

        final TicketInfoItem item = getItem(index);

        binder.applyTextStyle(TicketInfoViewHolder.getLabelView(holder), item.getLabelStyle());
        binder.applyTextStyle(TicketInfoViewHolder.getValueView(holder), item.getValueStyle());
        binder.applyTextStyle(TicketInfoViewHolder.getDetailView(holder), item.getDetailStyle());

        TicketInfoViewHolder.getLabelView(holder).setText(item.getLabel());
        TicketInfoViewHolder.getValueView(holder).setText(item.getValue());
        TicketInfoViewHolder.getDetailView(holder).setText(item.getDetail());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only TicketInfoViewHolder instances.
        bindItem((TicketInfoViewHolder) holder, position);
    }

    @Override
    public TicketInfoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent lets
        // the row layout's size parameters apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                IntegerIds.item_ticket_info, parent, false);
        return new TicketInfoViewHolder(view);
    }

    /**
     * Rows come in a fixed order: price, ticket id, name, then rows chosen by status, then the
     * destination row. Statuses are checked in turn. Active gives discount and fare rows. USED,
     * EXPIRED and REFUNDED each give one end-time row. Any other status gives valid-from and
     * valid-to rows. So an expired ticket yields five rows and an active one six.
     */
    void rebuildItems(final Context context, final ClockModel model) {

        // Clearing first makes repeated calls replace the rows instead of appending to them.
        items.clear();

        items.add(createPriceItem(context, model));

        items.add(createTicketIdItem(context, model));
        items.add(createNameItem(context, model));

        if (model.getStatus().isActive()) {
            items.add(createDiscountItem(context, model));
            items.add(createFareItem(context, model));
        } else if (model.getStatus().equals(TicketStatus.USED)) {
            items.add(createUsedItem(context, model));
        } else if (model.getStatus().equals(TicketStatus.EXPIRED)) {
            items.add(createExpiryItem(context, model));
        } else if (model.getStatus().equals(TicketStatus.REFUNDED)) {
            items.add(createRefundItem(context, model));
        } else {
            items.add(createValidFromItem(context, model));
            items.add(createValidToItem(context, model));
        }

        items.add(createDestinationItem(context, model));

        // The row count and contents can both change, and no per-row changes are tracked, so the
        // whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * A null timestamp gives an empty string. Otherwise the Long goes to
     * DateFormat.format(Object), which reads a Number as epoch milliseconds.
     */
    private String formatDate(final DateFormat formatter, final Long date) {
        return (date != null) ? formatter.format(date) : "";
    }

    private String formatTime(final DateFormat formatter, final Long date) {
        return (date != null) ? formatter.format(date) : "";
    }

    /**
     * Spreads one timestamp over two columns, the date as value and the time as detail; a null
     * timestamp leaves both empty under the label.
     */
    private TicketInfoItem createDateItem(final String label, final Long date) {
        final String value = formatDate(dateFormat, date);
        final String details = formatTime(timeFormat, date);
        return createItem(label, value, details);
    }

    /**
     * Same as createItem except that the value uses the highlighted style; only the price row is
     * built this way.
     */
    private TicketInfoItem createRowItem(
            final String label,
            final String value,
            final String details
    ) {
        return new TicketInfoItem.Builder()
                .setLabel(label)
                .setLabelStyle(viewModel.getLabelTextStyle())
                .setValue(value)
                .setValueStyle(viewModel.getHighlightedValueTextStyle())
                .setDetail(details)
                .setDetailStyle(viewModel.getDetailTextStyle())
                .build();
    }

    private TicketInfoItem createItem(
            final String label,
            final String value,
            final String details
    ) {
        return new TicketInfoItem.Builder()
                .setLabel(label)
                .setLabelStyle(viewModel.getLabelTextStyle())
                .setValue(value)
                .setValueStyle(viewModel.getValueTextStyle())
                .setDetail(details)
                .setDetailStyle(viewModel.getDetailTextStyle())
                .build();
    }

    /**
     * The value is the ValueFormatter's output for the model's owner field, and the detail is left
     * empty.
     */
    private TicketInfoItem createPriceItem(final Context context, final ClockModel model) {
        return createRowItem(context.getString(StringIds.ticket_info_price),
                formatter.format(model.getOwner()), "");
    }

    private TicketInfoItem createTicketIdItem(
            final Context context,
            final ClockModel model
    ) {
        final String fallbackLabel = context.getString(
                StringIds.ticket_info_ticket_id);
        return createItem(fallbackLabel, model.getKey(),
                "");
    }

    private TicketInfoItem createNameItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_name);
        // The ticket's product name is held in its format field ("productName" in the stored
        // ticket).
        return createItem(label, model.getFormat(),
                "");
    }

    /**
     * Active tickets show the session's creation time and update time under the discount and fare
     * labels.
     */
    private TicketInfoItem createDiscountItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_discount);
        return createDateItem(label, model.getSession().getCreatedAt());
    }

    private TicketInfoItem createFareItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_fare);
        return createDateItem(label, model.getSession().getUpdatedAt());
    }

    /**
     * The used, expired and refunded rows all read the same end time; only their labels differ.
     */
    private TicketInfoItem createUsedItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_used);
        return createDateItem(label, model.getEndTime());
    }

    private TicketInfoItem createExpiryItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_expired);
        return createDateItem(label, model.getEndTime());
    }

    private TicketInfoItem createRefundItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_refunded);
        return createDateItem(label, model.getEndTime());
    }

    private TicketInfoItem createValidToItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_valid_to);
        return createDateItem(label, model.getValidity().getValidTo());
    }

    /**
     * Both validity rows read from the model's validity period, and rebuildItems adds valid-from
     * before valid-to.
     */
    private TicketInfoItem createValidFromItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_valid_from);
        return createDateItem(label, model.getValidity().getValidFrom());
    }

    /**
     * This row formats the model's start time as a date and a time under the destination label.
     */
    private TicketInfoItem createDestinationItem(final Context context, final ClockModel model) {
        final String label = context.getString(StringIds.ticket_info_destination);
        return createDateItem(label, model.getStartTime());
    }

    /**
     * The builder takes its arguments in a different order from this constructor and reorders them
     * when it calls it.
     */
    private TicketInfoAdapter(
            final ValueFormatter formatter,
            final TicketInfoModel model,
            final ViewStyler binder
    ) {
        super();

        this.viewModel = model;
        this.binder = binder;
        this.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        this.formatter = formatter;
        this.items = new ArrayList<>();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does no further lookups.
     */
    static class TicketInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private TextView valueView;
        private TextView detailView;

        TicketInfoViewHolder(final View view) {
            super(view);

            labelView = view.findViewById(DrawableIds.item_label);
            valueView = view.findViewById(DrawableIds.item_value);
            detailView = view.findViewById(DrawableIds.item_detail);
        }

        static TextView getLabelView(final TicketInfoViewHolder holder) {
            return holder.labelView;
        }

        static TextView getDetailView(final TicketInfoViewHolder holder) {
            return holder.detailView;
        }

        static TextView getValueView(final TicketInfoViewHolder holder) {
            return holder.valueView;
        }
    }

    /**
     * Holds the three collaborators and passes them to the private constructor. Each build call
     * makes a new adapter with its own empty item list.
     */
    public static class TicketInfoAdapterBuilder {

        private final TicketInfoModel viewModel;
        private final ViewStyler binder;
        private final ValueFormatter formatter;

        public TicketInfoAdapterBuilder(
                final TicketInfoModel model,
                final ViewStyler binder,
                final ValueFormatter formatter
        ) {
            super();

            this.viewModel = model;
            this.binder = binder;
            this.formatter = formatter;
        }

        public TicketInfoAdapter build() {
            return new TicketInfoAdapter(formatter, viewModel, binder);
        }
    }
}

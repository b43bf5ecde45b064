/*
 * RecyclerView adapter that shows each WalletCard's product display name in an inflated row. Each
 * ViewHolder registers itself as its row's click listener and passes the row's current adapter
 * position to the one OnItemClickListener all holders share.
 */
package app.ticket.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;

import wallet.WalletCard;

import java.util.List;
import java.util.Objects;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {
    private final OnItemClickListener listener;
    private final List<WalletCard> items;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener listener;
        private final View itemView;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not captured at bind, so it follows later moves.
            // NO_POSITION, which occurs while the row is being removed or re-laid out, is ignored
            // so no stale index reaches the listener.
            final int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(position);
        }
    }

    TicketListAdapter(List<WalletCard> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View item = LayoutInflater.from(parent.getContext()).inflate(IntegerIds.ticketItem, parent, false);
        return new ViewHolder(item, listener);
    }

    /**
     * The name view is looked up on every bind. A null card in the list throws
     * NullPointerException here.
     */
    public void bindItem(ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(DrawableIds.ticketName);
        name.setText(Objects.requireNonNull(items.get(position)).getProductDisplayName());
    }

    @Override
    public int getItemCount() {
        // The count follows the stored list itself, so rows appear only for cards present in it.
        return items.size();
    }
}

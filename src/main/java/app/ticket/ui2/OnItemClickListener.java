/*
 * Callback given the adapter position of a tapped list row.
 */
package app.ticket.ui2;

public interface OnItemClickListener {
    void onItemClick(int position);
}

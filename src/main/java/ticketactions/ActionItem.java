package ticketactions;

import android.content.Context;

import wallet.WalletCard;

/**
 * One entry of a ticket's action list: an icon, a label and what a click on it does. Built by the
 * ActionProvider; ActionsFragment shows each as a button.
 */
public final class ActionItem {

    /**
     * Run when the entry is clicked, with the clicked view's context and the ticket.
     */
    public interface Handler {
        void perform(Context context, WalletCard ticketData);
    }

    private final int icon;
    private final String label;
    private final Handler handler;

    /**
     * icon is a drawable resource id.
     */
    public ActionItem(int icon, String label, Handler handler) {
        this.icon = icon;
        this.label = label;
        this.handler = handler;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public Handler getHandler() {
        return handler;
    }
}

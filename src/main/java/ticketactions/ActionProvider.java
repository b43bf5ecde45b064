package ticketactions;

import java.util.List;

import wallet.WalletCard;

/**
 * Supplied by the app (BelsavikSdkHolder.setTicketActionsProvider): the actions to offer for a
 * ticket in the ticket screen.
 */
public interface ActionProvider {

    /**
     * The actions available for the ticket; null or an empty list offers none.
     */
    List<ActionItem> getActions(WalletCard ticketData);
}

package listener;

/**
 * Told by a ticket screen's fragment when the text its host shows as the title changes (the
 * ticket id, or the ticket's product name); the hosting ToolbarActivity puts it in its action bar.
 */
public interface TicketInfoListener {
    void onTitleChanged(String title);
}

package listener;

/**
 * Told by a ticket screen's fragment when the text its host shows as the title changes (the
 * ticket id, or a message of the ticket such as its time zone); the hosting ToolbarActivity puts
 * it in its action bar.
 */
public interface TicketInfoListener {
    void onTitleChanged(String title);
}

package style;

/**
 * The size of a block of the old ticket screen, e.g. its HTML area.
 */
public class TicketLayout {
    private final int height;

    public TicketLayout(int height) {
        this.height = height;
    }

    /**
     * The height in dp.
     */
    public int getHeight() {
        return height;
    }
}

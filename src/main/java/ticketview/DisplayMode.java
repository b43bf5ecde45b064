package ticketview;

import android.content.res.Resources;

/**
 * What the old ticket screen shows in its validation area: the barcode or the visual validator.
 * Each mode has its own height for the area.
 */
public enum DisplayMode {
    BARCODE(300),
    VISUAL_VALIDATOR(200);

    private final int heightDp;

    DisplayMode(int heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * The height of the validation area in this mode, in pixels.
     */
    public int getHeight(Resources resources) {
        return (int) (heightDp * resources.getDisplayMetrics().density);
    }
}

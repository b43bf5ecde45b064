package app.palette;

/**
 * The visual validation palette of one ticket, loaded with the ticket's display bundle (WidgetBundle
 * getFormatter()); null when the ticket state needs no device.
 */
public class PaletteResult {
}

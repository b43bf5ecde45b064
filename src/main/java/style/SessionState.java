/*
 * Holds the look of the old ticket screen as twenty final values, set once in the constructor and
 * read back through one getter each. Nothing is computed, copied or checked, so a null, an empty
 * string or a negative radius is returned exactly as given. Five fields are strings, eleven are
 * TextStyle, two are int radii, and the HTML area and the barcode settings have their own types.
 */
package style;

import app.ui.font.TextStyle;

/**
 * The colours, corner radii (dp) and text styles of the old ticket screen. Colours are hex strings;
 * the barcode settings are handed to the presenter as they are.
 */
public class SessionState {
    private final String activateButtonColor;
    private final TextStyle activateButtonTextStyle;
    /**
     * Used for the buttons; the panels have their own radius in panelCornerRadius, and neither is
     * range-checked.
     */
    private final int buttonCornerRadius;
    /**
     * Its TicketLayout carries only a height, the one size given for the HTML block.
     */
    private final TicketLayout htmlLayout;
    /**
     * Typed as Object, so any value, null included, is kept, and callers of getBarcodeSettings get
     * no type to work with.
     */
    private final Object barcodeSettings;
    private final String headerBackgroundColor;
    private final TextStyle stateTextStyle;
    private final int panelCornerRadius;
    private final String buttonColor;
    private final String activationCodeBackgroundColor;
    private final TextStyle activationMessageTextStyle;
    private final TextStyle toggleTextStyle;
    private final String toggleBackgroundColor;
    private final TextStyle buttonTextStyle;
    private final TextStyle dateTimeTextStyle;
    private final TextStyle stateTitleTextStyle;
    private final TextStyle stateSubtitleTextStyle;
    private final TextStyle infoTextStyle;
    private final TextStyle activationCodeTextStyle;
    private final TextStyle noteTextStyle;

    /**
     * Argument order matters: eleven parameters are TextStyle and five are String, several of them
     * side by side, as with buttonColor and activationCodeBackgroundColor in ninth and tenth
     * place, so a caller that swaps two of them still compiles but styles the wrong part of the
     * screen.
     */
    public SessionState(String activateButtonColor,
            TextStyle activateButtonTextStyle,
            int buttonCornerRadius,
            TicketLayout htmlLayout,
            Object barcodeSettings,
            String headerBackgroundColor,
            TextStyle stateTextStyle,
            int panelCornerRadius,
            String buttonColor,
            String activationCodeBackgroundColor,
            TextStyle activationMessageTextStyle,
            TextStyle toggleTextStyle,
            String toggleBackgroundColor,
            TextStyle buttonTextStyle,
            TextStyle dateTimeTextStyle,
            TextStyle stateTitleTextStyle,
            TextStyle stateSubtitleTextStyle,
            TextStyle infoTextStyle,
            TextStyle activationCodeTextStyle,
            TextStyle noteTextStyle) {
        // Each assignment stores the parameter of the same name as it is, so a TextStyle passed in
        // is the very object the matching getter later returns.
        this.activateButtonColor = activateButtonColor;
        this.activateButtonTextStyle = activateButtonTextStyle;
        this.buttonCornerRadius = buttonCornerRadius;
        this.htmlLayout = htmlLayout;
        this.barcodeSettings = barcodeSettings;
        this.headerBackgroundColor = headerBackgroundColor;
        this.stateTextStyle = stateTextStyle;
        this.panelCornerRadius = panelCornerRadius;
        this.buttonColor = buttonColor;
        this.activationCodeBackgroundColor = activationCodeBackgroundColor;
        this.activationMessageTextStyle = activationMessageTextStyle;
        this.toggleTextStyle = toggleTextStyle;
        this.toggleBackgroundColor = toggleBackgroundColor;
        this.buttonTextStyle = buttonTextStyle;
        this.dateTimeTextStyle = dateTimeTextStyle;
        this.stateTitleTextStyle = stateTitleTextStyle;
        this.stateSubtitleTextStyle = stateSubtitleTextStyle;
        this.infoTextStyle = infoTextStyle;
        this.activationCodeTextStyle = activationCodeTextStyle;
        this.noteTextStyle = noteTextStyle;
    }

    public String getActivateButtonColor() {
        return activateButtonColor;
    }

    public TextStyle getActivateButtonTextStyle() {
        return activateButtonTextStyle;
    }

    public int getButtonCornerRadius() {
        return buttonCornerRadius;
    }

    public TicketLayout getHtmlLayout() {
        return htmlLayout;
    }

    /**
     * Returns the stored object itself; the caller must know its real type to use it.
     */
    public Object getBarcodeSettings() {
        return barcodeSettings;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public TextStyle getStateTextStyle() {
        return stateTextStyle;
    }

    /**
     * Kept apart from buttonCornerRadius, so panels and buttons can round differently.
     */
    public int getPanelCornerRadius() {
        return panelCornerRadius;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getActivationCodeBackgroundColor() {
        return activationCodeBackgroundColor;
    }

    public TextStyle getActivationMessageTextStyle() {
        return activationMessageTextStyle;
    }

    public TextStyle getToggleTextStyle() {
        return toggleTextStyle;
    }

    public String getToggleBackgroundColor() {
        return toggleBackgroundColor;
    }

    public TextStyle getButtonTextStyle() {
        return buttonTextStyle;
    }

    public TextStyle getDateTimeTextStyle() {
        return dateTimeTextStyle;
    }

    public TextStyle getStateTitleTextStyle() {
        return stateTitleTextStyle;
    }

    public TextStyle getStateSubtitleTextStyle() {
        return stateSubtitleTextStyle;
    }

    public TextStyle getInfoTextStyle() {
        return infoTextStyle;
    }

    public TextStyle getActivationCodeTextStyle() {
        return activationCodeTextStyle;
    }

    public TextStyle getNoteTextStyle() {
        return noteTextStyle;
    }
}

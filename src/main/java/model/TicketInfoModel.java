/*
 * Carries the ten values the ticket info screen is styled with, set once in the constructor and
 * returned unchanged by their getters. Two are colour strings, one is a boxed colour int and seven
 * are TextStyle objects. None is checked, so any may be null, and the styles are shared
 * references, not copies.
 */
package model;

import app.ui.font.TextStyle;

/**
 * The colours and text styles of the ticket info screen. Colours are hex strings, except the
 * selected tab colour, which is a colour int.
 */
public class TicketInfoModel {
    private final String menuIconColor;
    private final String headerBackgroundColor;
    /**
     * Boxed, so it may be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private final Integer tabSelectedColor;
    private final TextStyle messageTextStyle;
    private final TextStyle selectedTabTextStyle;
    private final TextStyle unselectedTabTextStyle;
    private final TextStyle labelTextStyle;
    private final TextStyle valueTextStyle;
    private final TextStyle highlightedValueTextStyle;
    private final TextStyle detailTextStyle;

    /**
     * Takes its arguments in field order. The seven TextStyle parameters share one type, so
     * passing them in the wrong order compiles and only shows as wrongly styled text.
     */
    public TicketInfoModel(String menuIconColor, String headerBackgroundColor, Integer tabSelectedColor,
            TextStyle messageTextStyle, TextStyle selectedTabTextStyle, TextStyle unselectedTabTextStyle,
            TextStyle labelTextStyle, TextStyle valueTextStyle, TextStyle highlightedValueTextStyle,
            TextStyle detailTextStyle) {
        this.menuIconColor = menuIconColor;
        this.headerBackgroundColor = headerBackgroundColor;
        this.tabSelectedColor = tabSelectedColor;
        this.messageTextStyle = messageTextStyle;
        this.selectedTabTextStyle = selectedTabTextStyle;
        this.unselectedTabTextStyle = unselectedTabTextStyle;
        this.labelTextStyle = labelTextStyle;
        this.valueTextStyle = valueTextStyle;
        this.highlightedValueTextStyle = highlightedValueTextStyle;
        this.detailTextStyle = detailTextStyle;
    }

    public String getMenuIconColor() {
        return menuIconColor;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    /**
     * Returns the Integer object itself. Comparing two results with == compares the boxes and can
     * be false for equal colours, so use equals.
     */
    public Integer getTabSelectedColor() {
        return tabSelectedColor;
    }

    public TextStyle getMessageTextStyle() {
        return messageTextStyle;
    }

    public TextStyle getSelectedTabTextStyle() {
        return selectedTabTextStyle;
    }

    public TextStyle getUnselectedTabTextStyle() {
        return unselectedTabTextStyle;
    }

    public TextStyle getLabelTextStyle() {
        return labelTextStyle;
    }

    public TextStyle getValueTextStyle() {
        return valueTextStyle;
    }

    public TextStyle getHighlightedValueTextStyle() {
        return highlightedValueTextStyle;
    }

    public TextStyle getDetailTextStyle() {
        return detailTextStyle;
    }
}

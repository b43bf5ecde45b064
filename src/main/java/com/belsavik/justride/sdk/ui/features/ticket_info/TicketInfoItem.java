/*
 * Copies the Builder's six values into final fields when build() runs, so an item never changes
 * after it is made. Each getter returns exactly what the Builder held at that moment, and a setter
 * never called leaves its value null.
 */
package com.belsavik.justride.sdk.ui.features.ticket_info;

import app.ui.font.TextStyle;

/**
 * One detail row: a label, a value and a detail text, each with its text style. Made only through
 * the Builder.
 */
class TicketInfoItem {
    private final String label;
    private final String value;
    private final String detail;
    private final TextStyle labelStyle;
    private final TextStyle valueStyle;
    private final TextStyle detailStyle;

    /**
     * Reads the builder once. Setting the builder again later changes the items built after that,
     * not this one.
     */
    private TicketInfoItem(Builder builder) {
        this.label = builder.label;
        this.value = builder.value;
        this.detail = builder.detail;
        this.labelStyle = builder.labelStyle;
        this.valueStyle = builder.valueStyle;
        this.detailStyle = builder.detailStyle;
    }

    String getLabel() {
        return label;
    }

    String getValue() {
        return value;
    }

    String getDetail() {
        return detail;
    }

    TextStyle getLabelStyle() {
        return labelStyle;
    }

    TextStyle getValueStyle() {
        return valueStyle;
    }

    TextStyle getDetailStyle() {
        return detailStyle;
    }

    /**
     * Each setter returns this builder so calls can chain. One builder can build several items,
     * each taking the values it holds at the time.
     */
    static class Builder {
        private String label;
        private String value;
        private String detail;
        private TextStyle labelStyle;
        private TextStyle valueStyle;
        private TextStyle detailStyle;

        Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        Builder setValue(String value) {
            this.value = value;
            return this;
        }

        Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        Builder setLabelStyle(TextStyle labelStyle) {
            this.labelStyle = labelStyle;
            return this;
        }

        Builder setValueStyle(TextStyle valueStyle) {
            this.valueStyle = valueStyle;
            return this;
        }

        Builder setDetailStyle(TextStyle detailStyle) {
            this.detailStyle = detailStyle;
            return this;
        }

        /**
         * Checks no field, so a missing label, value, detail or style is only found when a getter
         * returns null.
         */
        TicketInfoItem build() {
            return new TicketInfoItem(this);
        }
    }
}

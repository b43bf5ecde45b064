/*
 * Holds a clock's display settings in final fields and is made only through its Builder, whose
 * build throws ThemeException when no font name was set and fills every other unset value from the
 * class's static defaults. Lookups by name in the colour-name and int-value maps fall back to
 * fixed values when a name is missing. The defaults are public, non-final statics read at build
 * time, so reassigning one affects only themes built afterwards. equals and hashCode cover all
 * sixteen instance fields.
 */
package app.ticket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ClockTheme {
    /**
     * Keeps the map the builder was given, not a copy, or an empty map when none was set.
     */
    private final Map intValues;
    private final String dateFormat;
    private final String timeFormat;
    private final String dateOnlyFormat;
    private final int textColor;
    private final int padding;
    private final long delay;
    /**
     * Either the builder's private copy or a fresh empty HashMap, never null.
     */
    private final Map colorNames;
    private final String fontName;
    private final int backgroundCount;
    private final float scale;
    private final int faceColor;
    private final int borderWidth;
    private final int alpha;
    private final Settings2 preset;
    private final boolean showSeconds;
    /**
     * Read by Builder.build each time it runs, so reassigning a default changes only themes built
     * after the change.
     */
    public static boolean  defaultShowSeconds = true;
    public static long defaultDelay = 60L;
    public static int defaultPadding = -4321521;
    public static int defaultTextColor = -1776412;
    public static String defaultDateTimeFormat = "HH:mm:ss dd/MM/yyyy";
    public static String defaultTimeFormat = "HH:mm:ss";
    public static String defaultDateFormat = "dd/MM/yyyy";
    public static int defaultFaceColor = -526345;
    public static int defaultBorderWidth = -16678993;
    public static int defaultAlpha = -15000805;
    public static int defaultBackgroundCount = -14242039;
    /**
     * Not initialised, so it is 0.0f unless assigned; a theme built without withScale gets that
     * value.
     */
    public static float defaultScale;

    /**
     * These four have no builder setter: getCornerRadius always returns defaultCornerRadius (100
     * unless reassigned), and the other three are the fallbacks for the map lookups.
     */
    static int defaultCornerRadius = 100;
    static String defaultColorKey = "default";
    static int fallbackInt = 300;
    static String fallbackColorName = "Secondary";

    public int getBackgroundCount() {
        return this.backgroundCount;
    }

    public float getScale() {
        return this.scale;
    }

    public String getDefaultColorName() {
        // The colour stored under the "default" key wins, otherwise fallbackColorName; with an
        // empty map the result is "Secondary".
        String colorName = (String)this.colorNames.get(defaultColorKey);
        return colorName != null ? colorName : fallbackColorName;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getFaceColor() {
        return this.faceColor;
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getPadding() {
        return this.padding;
    }

    public long getDelay() {
        return this.delay;
    }

    public String getColorOrDefault(String name) {
        // Falls back in two steps: the named colour, then getDefaultColorName. With colorNames
        // {default=Blue}, asking for "accent" gives "Blue"; with an empty map it gives
        // "Secondary".
        String color = (String)this.colorNames.get(name);
        return color != null ? color : this.getDefaultColorName();
    }

    public Settings2 getPreset() {
        return this.preset;
    }

    public boolean isShowSeconds() {
        return this.showSeconds;
    }

    public int getCornerRadius() {
        return defaultCornerRadius;
    }

    public Integer getIntOrDefault(String name) {
        // A missing name gives fallbackInt, 300 unless reassigned. The map may be the caller's
        // own, so a non-Integer value makes this cast throw ClassCastException.
        Integer value = (Integer)this.intValues.get(name);
        return value != null ? value : fallbackInt;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    public String getDateOnlyFormat() {
        return this.dateOnlyFormat;
    }

    private ClockTheme(Map intValues, String dateFormat, String timeFormat, String dateOnlyFormat, int textColor, int padding, long delay, Map colorNames, String fontName, int backgroundCount, float scale, int faceColor, int borderWidth, int alpha, Settings2 preset, boolean showSeconds) {
        this.intValues = intValues;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.dateOnlyFormat = dateOnlyFormat;
        this.textColor = textColor;
        this.padding = padding;
        this.delay = delay;
        this.colorNames = colorNames;
        this.fontName = fontName;
        this.backgroundCount = backgroundCount;
        this.scale = scale;
        this.faceColor = faceColor;
        this.borderWidth = borderWidth;
        this.alpha = alpha;
        this.preset = preset;
        this.showSeconds = showSeconds;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        ClockTheme that = (ClockTheme)o;
        // scale uses Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, unlike ==. The
        // three format strings may be null and use Objects.equals; the maps and fontName can't be
        // null after build and are compared directly, and build replaces a null preset with a
        // default.
        return this.textColor == that.textColor && this.padding == that.padding && this.delay == that.delay && this.backgroundCount == that.backgroundCount && Float.compare(that.scale, this.scale) == 0 && this.faceColor == that.faceColor && this.borderWidth == that.borderWidth && this.alpha == that.alpha && this.showSeconds == that.showSeconds && this.intValues.equals(that.intValues) && Objects.equals(this.dateFormat, that.dateFormat) && Objects.equals(this.timeFormat, that.timeFormat) && Objects.equals(this.dateOnlyFormat, that.dateOnlyFormat) && this.colorNames.equals(that.colorNames) && this.fontName.equals(that.fontName) && this.preset.equals(that.preset);
    }

    public int hashCode() {
        // Hashes the same sixteen fields equals compares, boxing the primitives; Float's hash
        // agrees with Float.compare, so equal themes hash alike.
        return Objects.hash(new Object[]{this.intValues, this.dateFormat, this.timeFormat, this.dateOnlyFormat, this.textColor, this.padding, this.delay, this.colorNames, this.fontName, this.backgroundCount, this.scale, this.faceColor, this.borderWidth, this.alpha, this.showSeconds, this.preset});
    }

    /**
     * Checked exception from build, thrown only when no font name was set.
     */
    public static class ThemeException extends Exception {
        public ThemeException(String message) {
            super(message);
        }
    }

    /**
     * Every field starts null, meaning "use the default"; passing null to a setter restores that,
     * and each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private Map intValues;
        private String dateFormat;
        private String timeFormat;
        private String dateOnlyFormat;
        private Integer textColor;
        private Integer padding;
        private Long delay;
        private Map colorNames;
        private String fontName;
        private Integer backgroundCount;
        private Float scale;
        private Integer faceColor;
        private Integer borderWidth;
        private Integer alpha;
        private Settings2 preset;
        private Boolean showSeconds;

        public Builder() {
        }

        /**
         * Resolves nulls at build time, not when a setter is called. With only
         * withFontName("Mono") set, the theme gets delay 60, showSeconds true, an empty int map, a
         * new empty colour map and a freshly built default preset.
         */
        public ClockTheme build() throws ThemeException {
            // fontName is the one value build can't supply, so without it no theme is made.
            if (this.fontName == null) {
                throw new ThemeException("Layout preset required");
            } else {
                return new ClockTheme(this.intValues == null ? Collections.emptyMap() : this.intValues, this.dateFormat, this.timeFormat, this.dateOnlyFormat, this.textColor != null ? this.textColor : ClockTheme.defaultTextColor, this.padding != null ? this.padding : ClockTheme.defaultPadding, this.delay != null ? this.delay : ClockTheme.defaultDelay, this.colorNames == null ? new HashMap() : this.colorNames, this.fontName, this.backgroundCount != null ? this.backgroundCount : ClockTheme.defaultBackgroundCount, this.scale != null ? this.scale : ClockTheme.defaultScale, this.faceColor != null ? this.faceColor : ClockTheme.defaultFaceColor, this.borderWidth != null ? this.borderWidth : ClockTheme.defaultBorderWidth, this.alpha != null ? this.alpha : ClockTheme.defaultAlpha, this.preset == null ? (new Settings2.SettingsBuilder()).build() : this.preset, this.showSeconds != null ? this.showSeconds : ClockTheme.defaultShowSeconds);
            }
        }

        public Builder withBackgroundCount(Integer backgroundCount) {
            this.backgroundCount = backgroundCount;
            return this;
        }

        public Builder withScale(Float scale) {
            this.scale = scale;
            return this;
        }

        public Builder withAlpha(Integer alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder withFaceColor(Integer faceColor) {
            this.faceColor = faceColor;
            return this;
        }

        public Builder withShowSeconds(Boolean showSeconds) {
            this.showSeconds = showSeconds;
            return this;
        }

        public Builder withFontName(String fontName) {
            this.fontName = fontName;
            return this;
        }

        public Builder withBorderWidth(Integer borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder withTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder withPadding(Integer padding) {
            this.padding = padding;
            return this;
        }

        public Builder withDelay(Long delay) {
            this.delay = delay;
            return this;
        }

        public Builder withColorNames(Map colorNames) {
            if (colorNames != null) {
                // Copies the map, so later changes by the caller reach neither the builder nor any
                // theme; null clears an earlier value, and build then supplies an empty map.
                this.colorNames = new HashMap(colorNames);
            } else {
                this.colorNames = null;
            }

            return this;
        }

        public Builder withPreset(Settings2 preset) {
            this.preset = preset;
            return this;
        }

        public Builder withIntValues(Map intValues) {
            // Unlike withColorNames, keeps the caller's map itself, so changes made to it after
            // build still show in getIntOrDefault and in equals and hashCode.
            this.intValues = intValues;
            return this;
        }

        public Builder withDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public Builder withTimeFormat(String timeFormat) {
            this.timeFormat = timeFormat;
            return this;
        }

        public Builder withDateOnlyFormat(String dateOnlyFormat) {
            this.dateOnlyFormat = dateOnlyFormat;
            return this;
        }
    }
}

package app.config;

import org.json.JSONObject;

/**
 * The colours of the toolbar of the SDK's own screens, as "#RRGGBB" strings (Color.parseColor
 * form). Read from the optional "toolbarColors" object of the configuration file; a missing object
 * or field keeps the default (white title on black).
 */
public class ToolbarColors {
    private final String backgroundColor;
    private final String titleColor;

    ToolbarColors(JSONObject json) {
        backgroundColor = json != null ? json.optString("backgroundColor", "#000000") : "#000000";
        titleColor = json != null ? json.optString("titleColor", "#FFFFFF") : "#FFFFFF";
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
}

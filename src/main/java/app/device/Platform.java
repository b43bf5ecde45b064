/*
 * Lists the two platforms, each with a display label returned by getLabel.
 */
package app.device;

public enum Platform {
    ANDROID("Android"),
    IOS("iOS");

    private final String label;

    Platform(String str) {
        this.label = str;
    }

    public String getLabel() {
        return this.label;
    }
}

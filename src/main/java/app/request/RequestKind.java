package app.request;

/**
 * The documents a CachedApiRepository downloads, with the path of each below the base URL.
 */
public enum RequestKind {
    AUTOLOAD("/autoload.json");

    private final String path;

    RequestKind(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Assembles an API URL from fields set by the chained setters, which return this and may be called
 * in any order before build.
 */
package network;

public class RequestUrlBuilder {

    private String hostname;
    private String version;
    private String path;
    private String brandId;
    private String query;
    // https unless secure(false) is set, as in the broker's UrlBuilder.
    private boolean secure = true;

    public String build() {
        if (hostname == null) {
            throw new RuntimeException("hostname cannot be null");
        }

        if (brandId == null) {
            throw new RuntimeException("brandId cannot be null");
        }

        if (path == null) {
            throw new RuntimeException("path cannot be null");
        }

        if (version == null) {
            // The default is written into the field, so a later build on the same builder also
            // uses v1 unless version() is set again.
            version = "v1";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(secure ? "https://" : "http://");
        stringBuilder.append(hostname);
        stringBuilder.append("/edge/eta/");
        stringBuilder.append(version);
        stringBuilder.append("/rider/");
        stringBuilder.append(brandId);

        // Adds a slash only when the path lacks one, so /x and x both give .../rider/b/x.
        if (!path.startsWith("/")) {
            stringBuilder.append("/");
        }
        stringBuilder.append(path);

        if (query != null && !query.isEmpty()) {
            // Adds "?" only when missing; a null or empty query adds nothing.
            if (!query.startsWith("?")) {
                stringBuilder.append("?");
            }
            stringBuilder.append(query);
        }

        return stringBuilder.toString();
    }

    public RequestUrlBuilder version(String version) {
        this.version = version;
        return this;
    }

    public RequestUrlBuilder brandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public RequestUrlBuilder hostname(String hostname) {
        this.hostname = hostname;
        return this;
    }

    public RequestUrlBuilder path(String path) {
        this.path = path;
        return this;
    }

    public RequestUrlBuilder query(String query) {
        this.query = query;
        return this;
    }

    public RequestUrlBuilder secure(boolean secure) {
        this.secure = secure;
        return this;
    }
}

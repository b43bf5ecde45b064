/*
 * Builds broker endpoint URLs from a host, a brand id and a path, using https unless it is turned
 * off; buildUrl throws a RuntimeException when any of the three is unset.
 */
package app.broker;

public class UrlBuilder {

    private String brandId;
    private boolean secure;
    private String hostname;
    private String path;

    public UrlBuilder() {

        // Secure is the default, so only setSecure(false) yields an http URL.
        this.secure = true;
    }

    public String buildUrl() {

        String protocol = "http";

        if (this.secure) {

            protocol = "https";
        }

        if (this.hostname == null) {

            throw new RuntimeException("hostname cannot be null");
        }

        if (this.brandId == null) {

            throw new RuntimeException("brandId cannot be null");
        }

        if (this.path == null) {

            throw new RuntimeException("path cannot be null");
        }

        StringBuilder url = new StringBuilder();

        url.append(protocol);
        url.append("://");
        url.append(this.hostname);
        url.append("/edge/broker/enc/rest/V3.5/");
        url.append(this.brandId);

        if (!this.path.startsWith("/")) {

            url.append("/");
        }

        url.append(this.path);

        return url.toString();
    }

    public UrlBuilder setBrandId(String brandId) {

        this.brandId = brandId;

        return this;
    }

    public UrlBuilder setSecure(boolean secure) {

        this.secure = secure;

        return this;
    }

    public UrlBuilder setHostname(String hostname) {

        this.hostname = hostname;

        return this;
    }

    public UrlBuilder setPath(String path) {

        this.path = path;

        return this;
    }
}

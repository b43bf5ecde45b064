package app.autoload;

public class AutoloadUrlBuilder {
  private String brandId;
  private String hostname;
  private String path;
  // https unless setSecure(false) is called, as in the broker's UrlBuilder.
  private boolean secure = true;

  /**
   * A null hostname, brandId or path throws RuntimeException, checked in that order; empty strings
   * pass through unchecked.
   */
  public String buildUrl() {
    if (hostname == null) {
      throw new RuntimeException("hostname cannot be null");
    }
    if (brandId == null) {
      throw new RuntimeException("brandId cannot be null");
    }
    if (path == null) {
      throw new RuntimeException("path cannot be null");
    }
    StringBuilder sb = new StringBuilder();
    sb.append(secure ? "https://" : "http://");
    sb.append(hostname);
    sb.append("/edge/v4/");
    sb.append(brandId);
    if (!path.startsWith("/")) {
      sb.append("/");
    }
    sb.append(path);
    return sb.toString();
  }

  public AutoloadUrlBuilder setBrandId(String brandId) {
    this.brandId = brandId;
    return this;
  }

  public AutoloadUrlBuilder setHostname(String hostname) {
    this.hostname = hostname;
    return this;
  }

  public AutoloadUrlBuilder setPath(String path) {
    this.path = path;
    return this;
  }

  public AutoloadUrlBuilder setSecure(boolean secure) {
    this.secure = secure;
    return this;
  }
}

package web.assets;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Routes requests on a virtual domain to path handlers.
 *
 * <p>A developer can configure a set of rules that take a request URL and map it to the
 * handler registered for a path prefix.
 */
public final class AssetLoader {

  /** A path handling rule. */
  static class AssetPathRule {
    final String authority;
    final String pathPrefix;
    final boolean allowHttp;

    final PathHandler handler;

    AssetPathRule(String authority, String pathPrefix, boolean allowHttp, PathHandler handler) {
      // A prefix must start and end with '/', so "/" is the shortest valid one. An empty prefix is
      // rejected rather than matching every path.
      if (pathPrefix.isEmpty() || pathPrefix.charAt(0) != '/') {
        throw new IllegalArgumentException("Path should start with a slash '/'.");
      }

      if (!pathPrefix.endsWith("/")) {
        throw new IllegalArgumentException("Path should end with a slash '/'");
      }

      this.authority = authority;
      this.pathPrefix = pathPrefix;
      this.allowHttp = allowHttp;
      this.handler = handler;
    }

    /**
     * Removes the first match of the rule's path prefix from a URL path and returns the rest.
     *
     * <p>This method should only be called on a rule that returns a handler for a call to
     * matchHandler(uri) with the same uri.
     *
     * @param percentEncodedPath encoded path of the request.
     * @return the path relative to the rule's prefix.
     */
    public String toRelativePath(String percentEncodedPath) {
      // For example, prefix "/assets/" and path "/assets/img/a.png" give "img/a.png", with no
      // leading slash.
      String path = percentEncodedPath.replaceFirst(Pattern.quote(pathPrefix), "");
      return path;
    }

    /**
     * Checks whether this rule can interpret the request. The scheme, domain, and path must match.
     * If the scheme is http, then allowHttp must be true. If all tests pass, the path handler to
     * use is returned. If not, it returns null.
     *
     * @param uri the request URI.
     * @return the handler to use, null if not found.
     */
    public PathHandler matchHandler(Uri uri) {
      // Only http and https pass, and http also needs allowHttp. The authority must equal the
      // configured one exactly, including case.
      if (uri.getScheme().equals("http") && !allowHttp) {
        return null;
      }
      if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
        return null;
      }
      if (!uri.getAuthority().equals(authority)) {
        return null;
      }

      // Because the prefix ends in '/', the path "/assets" does not match a rule for "/assets/".
      if (!uri.getPath().startsWith(pathPrefix)) {
        return null;
      }

      return handler;
    }
  }

  /** Handler class that maps an incoming url and returns the correct response. */
  public interface PathHandler {
    WebResourceResponse handle(String path);
  }

  /** Builder class for AssetLoader. */
  public static final class Builder {
    /**
     * These are raw path and handler pairs. Paths are only checked when build() creates the rules,
     * so a bad path throws from build(), not from addPathHandler.
     */
    private final List rules = new ArrayList<>();
    private String authority = "appassets.androidplatform.net";
    private boolean allowHttp;

    /** Attach a handler to a given path. */
    public Builder addPathHandler(String path,
                                  PathHandler handler) {
      rules.add(F.d_2.a(path, handler));
      return this;
    }

    /** Configure the authority used to identify the virtual domain. */
    public Builder setAuthority(String authority) {
      this.authority = authority;
      return this;
    }

    /** Configure whether cleartext (http) traffic is allowed to and from the authority. */
    public Builder setAllowHttp(boolean allowHttp) {
      this.allowHttp = allowHttp;
      return this;
    }

    /** Build the configured class. */
    public AssetLoader build() {
      // Rules keep the order of the addPathHandler calls. The authority and allowHttp in effect at
      // this call apply to every rule.
      List<AssetPathRule> rules = new ArrayList<>();
      for (F.d_2 pair : (List<F.d_2>) this.rules) {
        String path = (String) pair.a;
        PathHandler handler = (PathHandler) pair.b;

        rules.add(new AssetPathRule(authority, path,  allowHttp, handler));
      }

      return new AssetLoader(rules);
    }
  }

  private final List rules;

  // This class uses the builder to construct itself.
  AssetLoader(List rules) {
    this.rules = rules;
  }

  /**
   * Rules are tried in order. A matched handler that returns null lets a later rule answer, and
   * null comes back when nothing responds.
   */
  public WebResourceResponse shouldInterceptRequest(Uri url) {
    for (AssetPathRule rule : (List<AssetPathRule>) rules) {
      PathHandler handler = rule.matchHandler(url);
      if (handler == null) {
        continue;
      }

      WebResourceResponse response = handler.handle(rule.toRelativePath(url.getPath()));
      if (response == null) {
        // Matched rule gave no response, try the next rule
        continue;
      }

      // Matched with response.
      return response;
    }

    // No match
    return null;
  }
}

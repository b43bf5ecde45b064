/*
 * Adapts a boundary-interface WebView provider factory to the WebViewProviderFactory interface.
 * The list of supported features is forwarded as is. The objects returned for a new WebView and
 * for the statics are each wrapped by BoundaryProxies.createProxy as the matching boundary
 * interface before being returned.
 */
package app.webview.bridge;

import android.webkit.WebView;

import app.boundary.BoundaryProxies;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public class WebViewProviderFactoryAdapter implements WebViewProviderFactory {
    /**
     * Package-private, so other classes in this package can also call the wrapped factory
     * directly.
     */
    final WebViewProviderFactoryBoundaryInterface delegate;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getSupportedFeatures() {
        return this.delegate.getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The delegate's result is passed to createProxy together with the interface class, and
        // the cast expects an object implementing that interface in return.
        return (WebViewProviderBoundaryInterface) BoundaryProxies.createProxy(WebViewProviderBoundaryInterface.class, this.delegate.createWebView(webView));
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryProxies.createProxy(StaticsBoundaryInterface.class, this.delegate.getStatics());
    }
}

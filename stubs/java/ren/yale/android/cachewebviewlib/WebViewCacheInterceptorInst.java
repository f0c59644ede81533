package ren.yale.android.cachewebviewlib;

import android.webkit.WebView;

/**
 * Stand-in for the WebView cache library's interceptor (the outside library that caches the H5
 * game's pages and files). It caches nothing: it records the page and the user agent it is told of.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();
    private String url;
    private String userAgent;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public void loadUrl(String url, String userAgent) {
        this.url = url;
        this.userAgent = userAgent;
    }

    /**
     * Unlike the real library, which also has the WebView load the URL, this stub only stores the
     * URL and user agent.
     */
    public void loadUrl(WebView webView, String url) {
        loadUrl(url, webView.getSettings().getUserAgentString());
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }
}

/*
 * Holds a Context plus weak references to a WebView and a WebCallback, so this object does not
 * keep the view or the callback alive. destroy() sets destroyed, then clears and drops both
 * references and the context. After destroy(), getWebView and getCallback return null.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebInterfaceBase {
    public static final String TAG = "BaseWebInterface";

    public boolean destroyed = false;

    public Context context;
    public WeakReference<WebView> webViewRef;
    public WeakReference<WebCallback> callbackRef;

    public WebInterfaceBase(Context context, WebView webView, WebCallback callback) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
        callbackRef = new WeakReference<>(callback);
    }

    public void destroy() {
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
        context = null;
    }

    public WebView getWebView() {
        // Returns null after destroy(), and also once the WebView has been garbage collected.
        return webViewRef != null ? webViewRef.get() : null;
    }

    public WebCallback getCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }
}

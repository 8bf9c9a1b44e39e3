package miui.contentcatcher;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

/**
 * Entry of the content catcher into views: it takes part only for web views.
 */
public class InterceptorProxy {
    /**
     * True when the view is a WebView, whose content the catcher follows; the looper is the
     * view's thread.
     */
    public static boolean checkAndInitWebView(View view, Looper looper) {
        return view instanceof WebView;
    }
}

package miui.util.font;

import static org.junit.Assert.assertEquals;

import miui.webview.IMiuiWebViewManager;
import miui.webview.MiuiWebViewManager;
import miui.webview.MiuiWebViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SymlinkUtilsTest {
    /**
     * The links into /data/system fail on this host; a font whose links failed is not taken as
     * linked, so the next call links it again and restarts WebView again. Only the settings or
     * theme manager may ask for a restart without a new link.
     */
    @Test
    public void aFontWhoseLinksFailedIsLinkedAgainOnTheNextCall() {
        // A fresh process: no font linked yet and no WebView service looked up.
        ReflectionHelpers.setStaticField(SymlinkUtils.class, "sLinkedFontFile", null);
        ReflectionHelpers.setStaticField(MiuiWebViewManager.class, "sInstance", null);
        MiuiWebViewService webView = new MiuiWebViewService();
        ShadowServiceManager.addBinderService(MiuiWebViewManager.SERVICE_NAME, IMiuiWebViewManager.class, webView);

        SymlinkUtils.onAttachApplication();
        SymlinkUtils.onAttachApplication();
        SymlinkUtils.syncFontForWebView();

        assertEquals(2, webView.getRestarts());
    }
}

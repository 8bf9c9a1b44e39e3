/*
 * Stand-in for the system server's WebView service, registered as MiuiWebViewManager.SERVICE_NAME:
 * restarting the WebView processes, of which this host has none, only counts the restarts.
 */
package miui.webview;

public class MiuiWebViewService extends IMiuiWebViewManager.Stub {
    private int mRestarts;

    @Override
    public void restartWebViewProcesses() {
        mRestarts++;
    }

    public int getRestarts() {
        return mRestarts;
    }
}

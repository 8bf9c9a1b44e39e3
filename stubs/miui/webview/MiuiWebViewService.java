/*
 * Stand-in for the device's WebView system service ("miuiwebview"), which runs in system_server
 * and restarts the WebView renderer processes, for one when a new WebView package is installed.
 * Here it counts the restarts asked for. Tests register it under the service name.
 */
package miui.webview;

public class MiuiWebViewService extends IMiuiWebViewManager.Stub {
    private int mRestarts;

    public synchronized int getRestarts() {
        return mRestarts;
    }

    @Override
    public synchronized void restartWebViewProcesses() {
        mRestarts++;
    }
}

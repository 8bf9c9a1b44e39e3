/*
 * Overlay: the member that the device framework adds to android.app.WindowConfiguration.
 */
package android.app;

public class WindowConfiguration {
    public IMiuiWindowConfiguration extraWindowConfig;
}

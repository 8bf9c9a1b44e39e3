/*
 * Overlay (compile only): the members that the device framework adds to android.content.Intent.
 */
package android.content;

public class Intent {
    public int getMiuiFlags() {
        return 0;
    }
}

/*
 * Overlay: the member that the device framework adds to android.content.Intent, the maker's flags
 * that the system sets on an intent.
 */
package android.content;

public class Intent {
    private int mMiuiFlags;

    public int getMiuiFlags() {
        return mMiuiFlags;
    }
}

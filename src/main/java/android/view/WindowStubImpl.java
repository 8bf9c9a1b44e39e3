/*
 * Replaces a window's extraFlags bits under a mask and notifies its callback, and tests whether
 * flags already hold the masked bits.
 */
package android.view;

public class WindowStubImpl implements WindowStub {
    public void setExtraFlags(int flags, int mask, Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.extraFlags = (attrs.extraFlags & (~mask)) | (flags & mask);
        if (window.getCallback() != null) {
            window.getCallback().onWindowAttributesChanged(attrs);
        }
    }

    /**
     * True when no masked bit differs: flags 0b1001 against attributes 0b0001 under mask 0b0011
     * gives 0b1000 | 0b0001 = 0b1001.
     */
    public boolean changeFlagsIfNeeded(int flags, int attributes, int mask) {
        return flags == ((flags & (~mask)) | (attributes & mask));
    }
}

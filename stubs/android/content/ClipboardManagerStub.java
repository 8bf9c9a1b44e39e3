/*
 * Stand-in for the device framework's hook class (host code) of stock ClipboardManager.
 */
package android.content;

public abstract class ClipboardManagerStub {
    public abstract boolean isMatchReadRule(IClipboard service);
}

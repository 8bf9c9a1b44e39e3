/*
 * Overlay: the device framework's Looper keeps a monitor of the message it runs, which the
 * device's Looper sets up when it is made.
 */
package android.os;

import android.os.perfdebug.MessageMonitor;

public final class Looper {
    private MessageMonitor mMessageMonitor;

    public MessageMonitor getMessageMonitor() {
        return mMessageMonitor;
    }
}

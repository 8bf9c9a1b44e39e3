/*
 * Overlay (compile only): the device framework's Looper keeps a monitor of the message it runs.
 */
package android.os;

import android.os.perfdebug.MessageMonitor;

public final class Looper {
    public MessageMonitor getMessageMonitor() {
        throw new UnsupportedOperationException();
    }
}

/*
 * A process-wide HandlerThread, lazily created and started under the class lock. Its looper runs
 * both the long-press handler and the temporary-image delete handler, so their work is serialized
 * on one thread.
 */
package miui.freedrag;

import android.os.HandlerThread;

public class MiuiFreeDragThread extends HandlerThread {
    private static MiuiFreeDragThread sInstance;

    private MiuiFreeDragThread() {
        super("MiuiFreeDragThread");
    }

    public static MiuiFreeDragThread getInstance() {
        synchronized (MiuiFreeDragThread.class) {
            if (sInstance == null) {
                sInstance = new MiuiFreeDragThread();
                sInstance.start();
            }
            return sInstance;
        }
    }
}

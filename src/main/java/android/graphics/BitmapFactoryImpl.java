/*
 * Keeps a one-entry static cache of a bitmap copy, keyed by resource id and by the native thread
 * id that saved it. saveTmpBitmap stores a copy. getBitmapFast hands out another copy only to the
 * same thread asking for the same resource with null options.
 */
package android.graphics;

import android.system.Os;

public class BitmapFactoryImpl implements BitmapFactoryStub {
    /**
     * Only bitmaps whose allocation is at least 1 MiB (1048576 bytes) and under 2 MiB (2097152
     * bytes) are cached.
     */
    private static final int CACHE_SIZE_MAX = 2097152;
    private static final int CACHE_SIZE_MIN = 1048576;
    private static final Object sLock = new Object();
    private static Bitmap sBm = null;
    private static int sId = 0;
    private static int sTid = 0;

    public Bitmap getBitmapFast(int resourceId, BitmapFactory.Options opts) {
        int tid = Os.gettid();
        synchronized (sLock) {
            if (opts == null && sTid == tid) {
                // A resource id of 0 never matches, since sId starts at 0 before anything is
                // saved. A missing or recycled cached bitmap yields null.
                if (sId != 0 && resourceId == sId) {
                    return (sBm == null || sBm.isRecycled()) ? null : Bitmap.createBitmap(sBm);
                }
            }
            return null;
        }
    }

    public void saveTmpBitmap(Bitmap targetBitmap, BitmapFactory.Options opts, int resourceId) {
        if (opts == null && targetBitmap.getAllocationByteCount() >= CACHE_SIZE_MIN && targetBitmap.getAllocationByteCount() < CACHE_SIZE_MAX) {
            // The copy is made outside the lock, and each new save replaces the earlier entry.
            Bitmap bm = Bitmap.createBitmap(targetBitmap);
            int tid = Os.gettid();
            synchronized (sLock) {
                sBm = bm;
                sTid = tid;
                sId = resourceId;
            }
        }
    }
}

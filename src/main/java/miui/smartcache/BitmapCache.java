/*
 * Keeps one mutable copy of a bitmap, keyed by the MD5 of the bytes it was last compressed into,
 * and hands out fresh copies when identical bytes are later decoded. doInstanceReplace installs
 * proxies backed by one shared handler into BitmapFactory and Bitmap, so a doCache call through
 * either proxy stores the entry and a getCachedBitmap call reads it. Both paths hold lock while
 * touching cachedMD5, cachedBitmap and count.
 */
package miui.smartcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemProperties;
import android.util.Slog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 功能：缓存Bitmap的一些中间数据和结果，提升Bitmap的解码性能
 */
public class BitmapCache extends UxPerformance.BoostLogic{

    /**
     * Read once at class initialization; with the defaults 8 and 15, matching lookups numbered 1–7
     * hit, 8–14 miss, and 15–22 hit, giving eight hits in every fifteen.
     */
    private static final int TOP = Integer.parseInt(SystemProperties.get("persist.sys.smartcache.top", "8"));
    private static final int BOTTOM = Integer.parseInt(SystemProperties.get("persist.sys.smartcache.bottom", "15"));

    private final  String TAG = "BitmapCache";
    /**
     * Instance field, so it takes UxPerformance.ENABLE_LOG as set when this object is constructed.
     */
    private final  boolean ENABLE_LOG = UxPerformance.ENABLE_LOG;

    private static final String BITMAP_PARENT_CLASS = "android.graphics.Bitmap";
    private static final String BITMAP_HELPER_CLASS = "android.graphics.Bitmap$CacheHelper";

    private static final String BITMAP_FACTORY_PARENT_CLASS = "android.graphics.BitmapFactory";
    private static final String BITMAP_FACTORY_HELPER_CLASS = "android.graphics.BitmapFactory$CacheHelper";

    private static final String FIELD_HELPER = "cacheHelper";

    private static final String METHOD_NAME_DO_CACHE = "doCache";
    private static final String METHOD_NAME_GET_CACHED_BITMAP = "getCachedBitmap";

    private byte[] cachedMD5 = null;
    /**
     * Held softly so the copy can be reclaimed under memory pressure; a cleared reference makes
     * every lookup miss until the next store.
     */
    private SoftReference<Bitmap> cachedBitmap = new SoftReference<>(null);
    private int count = 0;
    private final Object lock = new Object();

    private final BitmapInvocationHandler handler = new BitmapInvocationHandler();

    public BitmapCache() {
    }

    private class BitmapInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals(METHOD_NAME_DO_CACHE)) {
                Integer quality = (Integer) args[0];
                OutputStream stream = (OutputStream) args[1];
                Bitmap bitmap = (Bitmap) args[2];
                doCache(quality, stream, bitmap);
                return null;
            } else if (method.getName().equals(METHOD_NAME_GET_CACHED_BITMAP)) {
                byte[] bytes = (byte[]) args[0];
                Integer offset = (Integer) args[1];
                Integer length = (Integer) args[2];
                BitmapFactory.Options options = (BitmapFactory.Options) args[3];
                return getCachedBitmap(bytes, offset, length, options);
            }
            // Any other method, such as toString or hashCode on the proxy, is invoked reflectively
            // on the handler itself.
            return method.invoke(this, args);
        }
    }


    private void doCache(int quality, OutputStream stream, Bitmap bitmap) {
        // Only a lossless-quality compress into a ByteArrayOutputStream is cached, because the
        // written bytes are needed to build the key.
        if (quality != 100 || stream == null || bitmap == null) {
            return;
        } else if (!(stream instanceof ByteArrayOutputStream)) {
            return;
        }
        // Snapshot of everything written to the stream so far, taken before the lock is acquired.
        byte[] bytes = ((ByteArrayOutputStream) stream).toByteArray();
        synchronized (lock) {
            cachedMD5 = MD5Util.genMD5FromBytes(bytes);
            // Stores a mutable copy so later changes to the caller's bitmap cannot alter the
            // entry; if copy returns null, lookups simply miss.
            Bitmap cachedBmp = bitmap.copy(bitmap.getConfig(), true);
            cachedBitmap = new SoftReference<>(cachedBmp);
            if (ENABLE_LOG) {
                Slog.d(TAG, "do cache success");
            }
        }

    }

    private Bitmap getCachedBitmap(byte[] bytes, int offset, int length, BitmapFactory.Options options) {
        // Only decodes of a whole array from offset zero can match, since the key covers the full
        // buffer.
        if (bytes == null || offset != 0 || length != bytes.length || options == null) {
            return null;
        } else if (options.inSampleSize != 1 || !options.inMutable || options.inPreferredConfig != Bitmap.Config.ARGB_8888 || options.inJustDecodeBounds) {
            return null;
        }

        synchronized (lock) {
            if (cachedMD5 == null || cachedBitmap.get() == null) {
                return null;
            }

            byte[] md5 = MD5Util.genMD5FromBytes(bytes);
            if (!Arrays.equals(md5, cachedMD5)) {
                return null;
            }

            count++;
            if (count%BOTTOM >= TOP) {
                return null;
            }

            if (ENABLE_LOG) {
                Slog.d(TAG, "get cache success count=" + count);
            }
            Bitmap cached = cachedBitmap.get();
            // Re-reads the reference because the collector may clear it at any time, and returns a
            // new mutable copy so callers never share or alter the cached bitmap.
            return cached == null ? null : cached.copy(cached.getConfig(), true);
        }
    }

    /**
     * Installs into BitmapFactory first and then Bitmap; each replaceInstance catches its own
     * failure, so one can succeed while the other does not.
     */
    @Override
    public void doInstanceReplace() {
        if (UxPerformance.ENABLE_BITMAP) {
            replaceInstance(BITMAP_FACTORY_PARENT_CLASS, BITMAP_FACTORY_HELPER_CLASS, FIELD_HELPER, handler);
            replaceInstance(BITMAP_PARENT_CLASS, BITMAP_HELPER_CLASS, FIELD_HELPER, handler);
        }
    }
}

/*
 * Exercises the smart cache. Cold launches that don't name the target app must leave the ENABLE
 * and ENABLE_BITMAP switches off. The handlers behind BitmapCache, JsonCache and XmlCache are
 * driven through a java.lang.reflect.Proxy over the local CacheHelper interface, the same shape
 * the framework's field holds. The proxy forwards every call to the handler's invoke, including
 * toString and hashCode.
 */
package miui.smartcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class UxPerformanceTest {
    /** The helper that the framework's Bitmap and BitmapFactory hand their cache calls to. */
    interface CacheHelper {
        /**
         * Receives the quality, the stream the bitmap was compressed into, and the bitmap itself.
         */
        void doCache(int quality, OutputStream stream, Bitmap bitmap);

        /**
         * Looks up the bytes in [offset, offset + length) with the caller's decode options.
         */
        Bitmap getCachedBitmap(byte[] bytes, int offset, int length, BitmapFactory.Options options);
    }

    /** What the framework's field holds once a cache is installed: a proxy over its handler. */
    private static CacheHelper helper(InvocationHandler handler) {
        return (CacheHelper) Proxy.newProxyInstance(CacheHelper.class.getClassLoader(),
                new Class<?>[] {CacheHelper.class}, handler);
    }

    private static InvocationHandler handlerOf(Object cache, String handlerClass) throws Exception {
        // Each nested handler class takes its cache as its only constructor argument, so the
        // constructor is found by the cache's runtime class.
        return ReflectionHelpers.callConstructor(Class.forName(handlerClass).asSubclass(InvocationHandler.class),
                ClassParameter.from(cache.getClass(), cache));
    }

    @Test
    public void onlyTheTargetAppSwitchesTheCacheOn() {
        SystemProperties.set("persist.sys.smartcache.enable", "true");

        // Neither a null package nor an ordinary one is the target, so both switches stay off even
        // with the property set; the null call must also not throw.
        UxPerformance.getInstance().onAppColdLaunch(null);
        UxPerformance.getInstance().onAppColdLaunch("com.example.app");
        assertFalse(UxPerformance.ENABLE);
        assertFalse(UxPerformance.ENABLE_BITMAP);
    }

    @Test
    public void installedHelpersAnswerTheObjectMethodsThemselves() throws Exception {
        for (InvocationHandler handler : List.of(
                ReflectionHelpers.<InvocationHandler>getField(new BitmapCache(), "handler"),
                handlerOf(new JsonCache(), "miui.smartcache.JsonCache$JsonInvocationHandler"),
                handlerOf(new XmlCache(), "miui.smartcache.XmlCache$XMLInvocationHandler"))) {
            // The proxy routes toString and hashCode to invoke, so equality here means the handler
            // answers these Object methods with its own values instead of dispatching them as
            // cache calls.
            assertEquals(handler.toString(), helper(handler).toString());
            assertEquals(handler.hashCode(), helper(handler).hashCode());
        }
    }

    @Test
    public void eachBitmapCacheHitIsABitmapOfItsOwn() {
        CacheHelper helper = helper(ReflectionHelpers.getField(new BitmapCache(), "handler"));
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is written before doCache and read after it, so the cached entry and the lookups
        // below share the same bytes.
        helper.doCache(100, png, bitmap);
        byte[] bytes = png.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inMutable = true;

        // The first decoder of these bytes is done with its bitmap.
        helper.getCachedBitmap(bytes, 0, bytes.length, options).recycle();
        // If a hit handed out the cached instance itself, the recycle above would leave this
        // result recycled too.
        assertFalse(helper.getCachedBitmap(bytes, 0, bytes.length, options).isRecycled());
    }
}

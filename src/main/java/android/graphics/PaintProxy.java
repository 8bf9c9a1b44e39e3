package android.graphics;

import com.xiaomi.reflect.RefClass;
import com.xiaomi.reflect.RefMethod;
import com.xiaomi.reflect.RefObject;
import com.xiaomi.reflect.annotation.MethodArguments;

/**
 * Reflection handles on the Paint members that the font hooks write: the native paint, its Java
 * typeface and the native typeface setter.
 */
public class PaintProxy {
    static {
        RefClass.attach(PaintProxy.class, "android.graphics.Paint");
    }

    public static RefObject<Long> mNativePaint;
    public static RefObject<Typeface> mTypeface;
    @MethodArguments(cls = { long.class, long.class })
    public static RefMethod<Void> nSetTypeface;
}

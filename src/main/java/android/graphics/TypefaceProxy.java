package android.graphics;

import com.xiaomi.reflect.RefClass;
import com.xiaomi.reflect.RefObject;

/**
 * Reflection handles on the Typeface members that the font hooks write: the family names that
 * the device framework adds and the style.
 */
public class TypefaceProxy {
    static {
        RefClass.attach(TypefaceProxy.class, "android.graphics.Typeface");
    }

    public static RefObject<String[]> familyName;
    public static RefObject<Integer> mStyle;
}

/*
 * Stand-in for the device framework's theme-aware TypedArray (host code); the theme engine is not
 * rebuilt, so it answers as the stock one.
 */
package android.content.res;

public class MiuiTypedArray extends TypedArray {
    public MiuiTypedArray(Resources resources) {
        super(resources);
    }
}

/*
 * Declares an empty final class with no fields or methods.
 */
package miui.smartcache;

public final class BitmapCache$BitmapInvocationHandler_IA {
}

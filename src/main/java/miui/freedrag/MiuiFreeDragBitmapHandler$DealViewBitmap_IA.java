/*
 * Declares an empty final class holding no fields or methods.
 */
package miui.freedrag;

public final class MiuiFreeDragBitmapHandler$DealViewBitmap_IA {
}

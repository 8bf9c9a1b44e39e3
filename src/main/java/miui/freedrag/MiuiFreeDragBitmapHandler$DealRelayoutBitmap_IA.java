/*
 * Declares an empty final class that has no fields or methods.
 */
package miui.freedrag;

public final class MiuiFreeDragBitmapHandler$DealRelayoutBitmap_IA {
}

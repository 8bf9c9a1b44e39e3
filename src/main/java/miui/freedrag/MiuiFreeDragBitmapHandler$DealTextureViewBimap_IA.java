/*
 * Declares an empty final class, with no fields or methods.
 */
package miui.freedrag;

public final class MiuiFreeDragBitmapHandler$DealTextureViewBimap_IA {
}

package miui.freedrag;

/**
 * Has no fields or methods and adds no behavior here.
 */
public final class MiuiFreeDragBitmapHandler_IA {
}

/*
 * Declares an empty final class with no members.
 */
package android.hovermode;

public final class HoverModeInfo_IA {
}

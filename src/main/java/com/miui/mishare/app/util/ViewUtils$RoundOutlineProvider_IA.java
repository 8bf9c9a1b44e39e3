/*
 * Empty final class with no members or behaviour of its own.
 */
package com.miui.mishare.app.util;

public final class ViewUtils$RoundOutlineProvider_IA {
}

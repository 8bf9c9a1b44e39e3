/*
 * Declares an empty final class with no fields or methods.
 */
package com.miui.mishare.app.view;

public final class NoticeView$AnimationCallback_IA {
}

/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package android.view.animation;

public final class AnimationUtilsImpl$AnimationState_IA {
}

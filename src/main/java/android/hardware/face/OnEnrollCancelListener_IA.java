/*
 * Declares an empty final class; it adds no fields or methods.
 */
package android.hardware.face;

public final class OnEnrollCancelListener_IA {
}

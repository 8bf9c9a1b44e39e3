/*
 * Declares an empty final class with no fields or methods.
 */
package miui.hardware.shoulderkey;

public final class ShoulderKeyManager$TouchMotionEventListenerInternal_IA {
}

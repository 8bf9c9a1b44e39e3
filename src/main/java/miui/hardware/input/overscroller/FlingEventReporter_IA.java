/*
 * Declares an empty final class with no fields or methods.
 */
package miui.hardware.input.overscroller;

public final class FlingEventReporter_IA {
}

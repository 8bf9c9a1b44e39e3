/*
 * Declares an empty final class that has no fields or methods.
 */
package miui.mqsas.sdk.event;

public final class BootEvent_IA {
}

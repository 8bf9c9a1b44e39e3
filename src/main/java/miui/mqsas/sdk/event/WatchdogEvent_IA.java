/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package miui.mqsas.sdk.event;

public final class WatchdogEvent_IA {
}

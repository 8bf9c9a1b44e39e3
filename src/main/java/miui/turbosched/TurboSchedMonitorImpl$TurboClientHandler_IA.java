/*
 * Declares an empty final class with no fields or methods.
 */
package miui.turbosched;

public final class TurboSchedMonitorImpl$TurboClientHandler_IA {
}

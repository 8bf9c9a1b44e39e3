/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package miui.security;

public final class WakePathComponent_IA {
}

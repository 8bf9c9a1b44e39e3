/*
 * Declares an empty final class with no fields or methods.
 */
package miui.stability.sdk;

public final class ProcessInfo_IA {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package miui.process;

public final class LifecycleConfig_IA {
}

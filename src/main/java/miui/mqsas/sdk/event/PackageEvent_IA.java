/*
 * Declares an empty final class with no fields or methods.
 */
package miui.mqsas.sdk.event;

public final class PackageEvent_IA {}

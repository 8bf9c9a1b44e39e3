/*
 * Declares an empty final class with no declared members or behaviour.
 */
package miui.mqsas.sdk.event;

public final class FeatureEvent_IA {
}

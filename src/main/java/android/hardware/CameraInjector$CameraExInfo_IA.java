/*
 * Declares an empty final class with no fields, methods or behavior of its own.
 */
package android.hardware;

public final class CameraInjector$CameraExInfo_IA {
}

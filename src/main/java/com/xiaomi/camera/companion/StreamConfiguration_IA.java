/*
 * Declares an empty final class with no fields or methods.
 */
package com.xiaomi.camera.companion;

public final class StreamConfiguration_IA {
}

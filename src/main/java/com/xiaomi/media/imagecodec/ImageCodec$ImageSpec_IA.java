/*
 * Declares an empty final class with no fields or methods.
 */
package com.xiaomi.media.imagecodec;

public final class ImageCodec$ImageSpec_IA {
}

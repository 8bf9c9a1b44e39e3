/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.xiaomi.camera.imagecodec.impl;

public final class IspInterfaceReprocessorPicImageListenerIa {
}

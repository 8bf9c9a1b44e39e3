package com.xiaomi.camera.imagecodec.impl;

/**
 * An empty final class with no fields or methods.
 */
public final class IspInterfaceReprocessorYuvImageListenerIa {
}

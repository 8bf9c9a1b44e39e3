/*
 * An empty final class in this package, with no members.
 */
package com.xiaomi.camera.imagecodec.impl;

public final class IspInterfaceReprocessorTuningImageListenerIa {
}

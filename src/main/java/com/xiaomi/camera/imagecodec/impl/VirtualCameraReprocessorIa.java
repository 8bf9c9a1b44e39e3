package com.xiaomi.camera.imagecodec.impl;

/**
 * Final and empty; it has no members.
 */
public final class VirtualCameraReprocessorIa {
}

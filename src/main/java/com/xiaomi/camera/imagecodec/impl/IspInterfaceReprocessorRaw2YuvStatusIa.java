/*
 * Declares an empty final class. It holds no state and defines no behavior.
 */
package com.xiaomi.camera.imagecodec.impl;

public final class IspInterfaceReprocessorRaw2YuvStatusIa {
}

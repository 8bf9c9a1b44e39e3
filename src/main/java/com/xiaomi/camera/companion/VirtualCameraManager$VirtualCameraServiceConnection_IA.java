/*
 * Holds only an empty final class, with no members at all.
 */
package com.xiaomi.camera.companion;

public final class VirtualCameraManager$VirtualCameraServiceConnection_IA {
}

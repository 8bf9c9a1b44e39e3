package android.hardware.face;

/**
 * Message ids of the face service beyond the stock face errors; BaseMiuiFaceManager.getMessageInfo
 * gives their text.
 */
public interface MiuiFaceConstants {
    int MSG_OPEN_CAMERA_FAILED = 1000;
    int MSG_OPEN_CAMERA_SUCCEEDED = 1001;
    int MSG_CANCEL_SUCCEEDED = 2000;
    int MSG_BINDER_FAILED = 2100;
}

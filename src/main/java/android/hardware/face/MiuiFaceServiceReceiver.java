/*
 * Receives face-service callbacks over Binder and decodes each transaction's parcel by code. It
 * reposts each decoded event as a Message on the Handler given to the two-argument constructor, so
 * the events are handled on that Handler's thread. The pre-init code alone updates local state,
 * mHasInit, instead of posting. Unrecognized codes go to the IFaceServiceReceiver.Stub handling.
 */
package android.hardware.face;

import android.content.Context;
import android.os.Handler;
import android.os.MiuiBinderTransaction.IMiuiFaceManager;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public abstract class MiuiFaceServiceReceiver extends IFaceServiceReceiver.Stub {
    public static final String TAG = "MiuiFaceManager";
    private Context mContext;
    private Handler mHandler;
    /**
     * False until a pre-init transaction arrives; it is read through getIsInited.
     */
    private boolean mHasInit;

    public MiuiFaceServiceReceiver() {
    }


    public MiuiFaceServiceReceiver(Context context, Handler handler){
        mContext = context;
        mHandler = handler;
    }

    public boolean getIsInited() {
        return mHasInit;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Log.d(TAG, "mServiceReceiver callback: " + code);
        switch (code) {
            case IMiuiFaceManager.RECEIVER_ON_ENROLL_RESULT: {
                // Parcel.enforceInterface throws SecurityException unless the sender wrote the
                // "receiver.FaceService" interface token first.
                data.enforceInterface("receiver.FaceService");
                long deviceId = data.readLong();
                int faceId = data.readInt();
                // This value is read and discarded. Reads must follow the sender's field order, so
                // skipping it keeps "remaining" aligned.
                data.readInt();
                int remaining = data.readInt();
                // arg1 carries the remaining count, and obj is a Face with a null name.
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_ENROLL_RESULT, remaining, 0, new Face(null, faceId, deviceId)).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_ON_ACQUIRED: {
                data.enforceInterface("receiver.FaceService");
                long deviceId = data.readLong();
                int acquireInfo = data.readInt();
                int vendorCode = data.readInt();
                // The device id travels boxed in obj, while acquireInfo and vendorCode go in arg1
                // and arg2.
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_ON_ACQUIRED, acquireInfo, vendorCode, Long.valueOf(deviceId)).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_SUCCEEDED: {
                data.enforceInterface("receiver.FaceService");
                data.readLong();
                Face face = null;
                // A nonzero int flag precedes the parcelled Face; zero means no Face follows and
                // obj stays null.
                if (data.readInt() != 0) {
                    face = Face.CREATOR.createFromParcel(data);
                }
                int userId = data.readInt();
                // The user id travels in arg1.
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_SUCCEEDED, userId, 0, face).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_FAILED: {
                data.enforceInterface("receiver.FaceService");
                // The device id is read only to advance the parcel; the message carries no data.
                data.readLong();
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_FAILED).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_ERROR: {
                data.enforceInterface("receiver.FaceService");
                long deviceId = data.readLong();
                int error = data.readInt();
                int vendorCode = data.readInt();
                // The error goes in arg1, the vendor code in arg2 and the boxed device id in obj.
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_ERROR, error, vendorCode, Long.valueOf(deviceId)).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_REMOVED: {
                data.enforceInterface("receiver.FaceService");
                long deviceId = data.readLong();
                int faceId = data.readInt();
                data.readInt();
                int remaining = data.readInt();
                // Laid out like the enroll result: one skipped int, then the remaining count in
                // arg1.
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_REMOVED, remaining, 0, new Face(null, faceId, deviceId)).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_LOCKOUT_RESET: {
                data.enforceInterface("receiver.FaceService");
                int value = data.readInt();
                // The obtainMessage(what, obj) overload boxes the value into obj, not arg1, so
                // handlers must read it from obj.
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_LOCKOUT_RESET, value).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_EXT_CMD: {
                data.enforceInterface("receiver.FaceService");
                int value = data.readInt();
                mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_EXT_CMD, value).sendToTarget();
                reply.writeNoException();
                return true;
            }
            case IMiuiFaceManager.RECEIVER_ON_PRE_INIT: {
                data.enforceInterface("receiver.FaceService");
                // Only the value 1 counts as initialized. No Handler message is sent for this
                // code.
                mHasInit = data.readInt() == 1;
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

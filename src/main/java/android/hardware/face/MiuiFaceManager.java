/*
 * Most public operations check mFaceManager first, and when it is set they delegate and return;
 * the code after that check is the maker-service path. On that path a request stores its callback
 * in a field, writes its arguments through transact, and its outcome comes later: the service
 * calls the Receiver, the Receiver posts a message to the main-looper ClientHandler, and the
 * handler invokes the stored callback and clears it when the operation ends. Only one callback per
 * kind of operation is held, so a new request replaces the previous one. A failure to send is
 * reported to the caller's callback at once.
 */
package android.hardware.face;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.biometrics.BiometricConstants;
import android.hardware.biometrics.CryptoObject;
import android.os.Binder;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MiuiBinderTransaction.IMiuiFaceManager;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.util.Log;
import android.view.Surface;

import java.util.Collections;
import java.util.List;

/**
 * The face unlock manager. With a TEE face unlock every call goes to the stock FaceManager.
 * Otherwise it speaks to the maker's face service ("miui.face.FaceService") with the codes of
 * MiuiBinderTransaction.IMiuiFaceManager: each request carries this manager's token and its
 * receiver, and the service's answers come back through the receiver as messages to the
 * ClientHandler, which hands them to the callback of the running operation. Without the service,
 * operations fail with MSG_BINDER_FAILED.
 */
public class MiuiFaceManager extends BaseMiuiFaceManager {
    /**
     * Null when the stock manager is in use, because the lookup is skipped then, and also when the
     * service isn't registered at construction. It is never looked up again, and transact returns
     * null while it is null.
     */
    private final IBinder mMiuiService;
    /**
     * The same token goes with a request and with its cancel, so the service can match them to
     * this manager.
     */
    private final IBinder mToken = new Binder();
    private final ClientHandler mHandler;
    private final MiuiFaceServiceReceiver mReceiver;
    /**
     * These callbacks are written on the caller's thread and read on the handler's main-looper
     * thread. Each stays set until its operation ends, or until the next request of the same kind
     * replaces it.
     */
    private FaceManager.AuthenticationCallback mAuthenticationCallback;
    /**
     * Kept only so that a later success message can put it into the AuthenticationResult.
     */
    private CryptoObject mCryptoObject;
    private FaceManager.EnrollmentCallback mEnrollmentCallback;
    private FaceManager.RemovalCallback mRemovalCallback;
    private FaceManager.LockoutResetCallback mLockoutResetCallback;

    public MiuiFaceManager(Context context, IFaceService service) {
        super(context, service);
        // The maker service is looked up only when there is no stock manager to delegate to.
        mMiuiService = mFaceManager == null ? ServiceManager.getService(IMiuiFaceManager.SERVICE_NAME) : null;
        // The handler must be assigned before the Receiver is built, because the Receiver's
        // constructor passes mHandler to its superclass, and it would pass null if the order were
        // swapped. Running on the main looper puts every callback on the main thread.
        mHandler = new ClientHandler(context.getMainLooper());
        mReceiver = new Receiver(context);
    }

    /**
     * Takes the face service's answers. Those in the maker's codes become messages in
     * MiuiFaceServiceReceiver; those in the stock receiver's calls become the same messages here.
     */
    private class Receiver extends MiuiFaceServiceReceiver {
        private Receiver(Context context) {
            super(context, mHandler);
        }

        @Override
        public void onEnrollResult(Face face, int remaining) {
            // The remaining step count goes in arg1 and the face in obj; the handler treats a
            // count of 0 as the end of the enrollment.
            mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_ENROLL_RESULT, remaining, 0, face).sendToTarget();
        }

        @Override
        public void onAcquired(int acquireInfo, int vendorCode) {
            // acquireInfo goes in arg1 and vendorCode in arg2; the handler reads only arg1.
            mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_ON_ACQUIRED, acquireInfo, vendorCode).sendToTarget();
        }

        @Override
        public void onAuthenticationSucceeded(Face face, int userId, boolean isStrongBiometric) {
            // The strong-biometric flag is dropped here, and the handler always builds the result
            // with false.
            mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_SUCCEEDED, userId, 0, face).sendToTarget();
        }

        /**
         * This callback and the feature, challenge and frame callbacks below post nothing, so on
         * this path those events never reach any app callback.
         */
        @Override
        public void onFaceDetected(int sensorId, int userId, boolean isStrongBiometric) {
        }

        @Override
        public void onAuthenticationFailed() {
            mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_FAILED).sendToTarget();
        }

        @Override
        public void onError(int error, int vendorCode) {
            // The vendor code rides along in arg2, but sendError reports only the error code in
            // arg1.
            mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_ERROR, error, vendorCode).sendToTarget();
        }

        @Override
        public void onRemoved(Face face, int remaining) {
            mHandler.obtainMessage(IMiuiFaceManager.RECEIVER_ON_REMOVED, remaining, 0, face).sendToTarget();
        }

        @Override
        public void onFeatureSet(boolean success, int feature) {
        }

        @Override
        public void onFeatureGet(boolean success, int[] features, boolean[] featureState) {
        }

        @Override
        public void onChallengeGenerated(int sensorId, int userId, long challenge) {
        }

        @Override
        public void onAuthenticationFrame(FaceAuthenticationFrame frame) {
        }

        @Override
        public void onEnrollmentFrame(FaceEnrollFrame frame) {
        }
    }

    /** Hands the service's answers to the callback of the running operation. */
    private class ClientHandler extends Handler {
        private ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Enrollment progress counts down. For example, remaining values 3, 2, 1, 0 give
                // four progress calls, and the 0 clears the callback so that later messages no
                // longer reach it.
                case IMiuiFaceManager.RECEIVER_ON_ENROLL_RESULT:
                    if (mEnrollmentCallback != null) {
                        mEnrollmentCallback.onEnrollmentProgress(msg.arg1);
                        if (msg.arg1 == 0) {
                            mEnrollmentCallback = null;
                        }
                    }
                    break;
                case IMiuiFaceManager.RECEIVER_ON_ON_ACQUIRED:
                    // An acquisition goes to the enrollment when one is running, and to the
                    // authentication only when no enrollment callback is set.
                    if (mEnrollmentCallback != null) {
                        mEnrollmentCallback.onEnrollmentHelp(msg.arg1, getMessageInfo(msg.arg1));
                    } else if (mAuthenticationCallback != null) {
                        mAuthenticationCallback.onAuthenticationAcquired(msg.arg1);
                        // A good acquisition yields only onAuthenticationAcquired; any other code
                        // also produces help text from getMessageInfo.
                        if (msg.arg1 != BiometricConstants.BIOMETRIC_ACQUIRED_GOOD) {
                            mAuthenticationCallback.onAuthenticationHelp(msg.arg1, getMessageInfo(msg.arg1));
                        }
                    }
                    break;
                case IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_SUCCEEDED:
                    if (mAuthenticationCallback != null) {
                        // The result combines the crypto object saved by authenticate with the
                        // face from obj and the user id from arg1. Clearing the callback
                        // afterwards allows only one success per authenticate call.
                        mAuthenticationCallback.onAuthenticationSucceeded(
                                new FaceManager.AuthenticationResult(mCryptoObject, (Face) msg.obj, msg.arg1, false));
                        mAuthenticationCallback = null;
                    }
                    break;
                case IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_FAILED:
                    // A failed attempt leaves the callback set, so later answers of the same
                    // authentication still reach it.
                    if (mAuthenticationCallback != null) {
                        mAuthenticationCallback.onAuthenticationFailed();
                    }
                    break;
                case IMiuiFaceManager.RECEIVER_ON_ERROR:
                    sendError(msg.arg1);
                    break;
                case IMiuiFaceManager.RECEIVER_ON_REMOVED:
                    if (mRemovalCallback != null) {
                        mRemovalCallback.onRemovalSucceeded((Face) msg.obj, msg.arg1);
                        if (msg.arg1 == 0) {
                            mRemovalCallback = null;
                        }
                    }
                    break;
                case IMiuiFaceManager.RECEIVER_ON_LOCKOUT_RESET:
                    if (mLockoutResetCallback != null) {
                        // The cast expects obj to hold a boxed Integer; any other type would throw
                        // on the main thread.
                        mLockoutResetCallback.onLockoutReset((Integer) msg.obj);
                    }
                    break;
                case IMiuiFaceManager.RECEIVER_ON_EXT_CMD:
                    // The command's result is only logged. extCmd returns the reply value to its
                    // caller directly.
                    Log.d(TAG, "ext cmd result: " + msg.obj);
                    break;
                default:
                    Log.w(TAG, "Unknown message " + msg.what);
                    break;
            }
        }
    }

    /** Ends the running enrollment or authentication with the error. */
    private void sendError(int error) {
        // Only one operation is ended per error: an enrollment takes precedence over an
        // authentication, and a pending removal is never touched here.
        if (mEnrollmentCallback != null) {
            mEnrollmentCallback.onEnrollmentError(error, getMessageInfo(error));
            mEnrollmentCallback = null;
        } else if (mAuthenticationCallback != null) {
            mAuthenticationCallback.onAuthenticationError(error, getMessageInfo(error));
            mAuthenticationCallback = null;
        }
    }

    private class OnAuthenticationCancelListener implements CancellationSignal.OnCancelListener {
        @Override
        public void onCancel() {
            // Sends the same token that authenticate sent, plus the package name, so the service
            // can find the request to stop.
            transact(IMiuiFaceManager.CODE_CANCEL_AUTHENTICATE, data -> {
                data.writeStrongBinder(mToken);
                data.writeString(mContext.getOpPackageName());
            });
        }
    }

    private class OnEnrollCancelListener implements CancellationSignal.OnCancelListener {
        @Override
        public void onCancel() {
            // A cancelled enrollment is identified by the token alone.
            transact(IMiuiFaceManager.CODE_CANCEL_ENROLL, data -> data.writeStrongBinder(mToken));
        }
    }

    /**
     * Writes a request's own arguments after transact has written the interface token.
     */
    private interface Args {
        void write(Parcel data);
    }

    /** Sends a request to the face service; the reply, or null without the service or on failure. */
    private Parcel transact(int code, Args args) {
        if (mMiuiService == null) {
            return null;
        }
        // The data parcel is recycled on every path in finally. The reply is recycled here only on
        // failure; on success it belongs to the caller, who must read it and recycle it.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMiuiFaceManager.SERVICE_DESCRIPTOR);
            args.write(data);
            mMiuiService.transact(code, data, reply, 0);
            // readException rethrows an exception that the service wrote into the reply as a
            // runtime exception, which is caught below, so a call that the service rejects also
            // yields null.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            Log.e(TAG, "face service call " + code + " failed", e);
            reply.recycle();
            return null;
        } finally {
            data.recycle();
        }
    }

    /** Sends a request whose reply holds nothing; false when it could not be sent. */
    private boolean call(int code, Args args) {
        // True means only that the request was delivered without an exception. The operation's
        // outcome comes later through the receiver.
        Parcel reply = transact(code, args);
        if (reply == null) {
            return false;
        }
        reply.recycle();
        return true;
    }

    static void $r8$lambda$sRvKqbkSoXDTxW90dar51TDFJbw(MiuiFaceManager manager, FaceManager.AuthenticationCallback callback) {
        // Reports MSG_BINDER_FAILED to the given callback as an authentication error, with the
        // text that getMessageInfo supplies.
        callback.onAuthenticationError(MSG_BINDER_FAILED, manager.getMessageInfo(MSG_BINDER_FAILED));
    }

    @Override
    public void addLockoutResetCallback(FaceManager.LockoutResetCallback callback) {
        if (mFaceManager != null) {
            mFaceManager.addLockoutResetCallback(callback);
            return;
        }
        // Only one lockout callback is kept, so a second add replaces the first. The receiver is
        // registered so that the service can send lockout resets back through it; a failed
        // registration is ignored.
        mLockoutResetCallback = callback;
        call(IMiuiFaceManager.CODE_ADD_LOCKOUT_RESET_CALLBACK, data -> data.writeStrongBinder(mReceiver));
    }

    @Override
    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, FaceManager.AuthenticationCallback callback, Handler handler) {
        // The user defaults to the calling process's user.
        authenticate(crypto, cancel, flags, callback, handler, UserHandle.myUserId());
    }

    @Override
    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, FaceManager.AuthenticationCallback callback, Handler handler, int userId) {
        if (mFaceManager != null) {
            // The stock manager's authenticate takes no flags, so they are dropped on this path.
            mFaceManager.authenticate(crypto, cancel, callback, handler, userId);
            return;
        }
        if (cancel != null) {
            // A signal that is already cancelled ends the call with no callback invoked and
            // nothing sent.
            if (cancel.isCanceled()) {
                return;
            }
            cancel.setOnCancelListener(new OnAuthenticationCancelListener());
        }
        // Both fields are set before the request goes out, so an answer that reaches the handler
        // finds the callback in place.
        mCryptoObject = crypto;
        mAuthenticationCallback = callback;
        boolean sent = call(IMiuiFaceManager.CODE_AUTHENTICATE, data -> {
            data.writeStrongBinder(mToken);
            // Without a crypto object the op id sent is 0.
            data.writeLong(crypto == null ? 0 : crypto.getOpId());
            data.writeInt(userId);
            data.writeStrongBinder(mReceiver);
            data.writeInt(flags);
            data.writeString(mContext.getOpPackageName());
        });
        // On a send failure the stored callback is cleared and the failure is posted to the
        // caller's handler, or to the main-looper handler when none was given. The failure
        // therefore arrives after authenticate returns, never within it.
        if (!sent) {
            mAuthenticationCallback = null;
            (handler != null ? handler : mHandler).post(new AuthenticationCallbackRunnable(this, callback));
        }
    }

    @Override
    public void detectFace(CancellationSignal cancel, FaceManager.FaceDetectionCallback callback, int userId) {
        if (mFaceManager != null) {
            mFaceManager.detectFace(cancel, callback, new FaceAuthenticateOptions.Builder().setUserId(userId).build());
            return;
        }
        // Without the stock manager, detection fails at once on the caller's thread with
        // BIOMETRIC_ERROR_HW_NOT_PRESENT.
        callback.onDetectionError(BiometricConstants.BIOMETRIC_ERROR_HW_NOT_PRESENT);
    }

    @Override
    public void enroll(int userId, byte[] token, CancellationSignal cancel, FaceManager.EnrollmentCallback callback, int[] disabledFeatures) {
        if (mFaceManager != null) {
            mFaceManager.enroll(userId, token, cancel, callback, disabledFeatures);
            return;
        }
        // The maker path takes no disabled features; it enrolls with flags 0 and no preview
        // surface or areas.
        enroll(token, cancel, 0, callback, null, null, null, userId);
    }

    @Override
    public void enroll(byte[] token, CancellationSignal cancel, int flags, FaceManager.EnrollmentCallback callback, Surface surface, RectF detectArea, RectF enrollArea, int userId) {
        if (mFaceManager != null) {
            // On the stock path the flags, surface and areas are dropped, and no features are
            // disabled.
            mFaceManager.enroll(userId, token, cancel, callback, new int[0]);
            return;
        }
        if (cancel != null) {
            if (cancel.isCanceled()) {
                return;
            }
            cancel.setOnCancelListener(new OnEnrollCancelListener());
        }
        mEnrollmentCallback = callback;
        boolean sent = call(IMiuiFaceManager.CODE_ENROLL, data -> {
            data.writeStrongBinder(mToken);
            data.writeByteArray(token);
            data.writeInt(userId);
            data.writeStrongBinder(mReceiver);
            data.writeInt(flags);
            data.writeString(mContext.getOpPackageName());
            // writeTypedObject writes a null marker for a null value, so a null surface or null
            // areas can be sent.
            data.writeTypedObject(surface, 0);
            data.writeTypedObject(detectArea, 0);
            data.writeTypedObject(enrollArea, 0);
        });
        if (!sent) {
            // Unlike authenticate, a send failure is reported here at once on the caller's thread.
            // The enrollment callback, set just above, receives MSG_BINDER_FAILED and is cleared.
            sendError(MSG_BINDER_FAILED);
        }
    }

    @Override
    public void generateChallenge(int sensorId, FaceManager.GenerateChallengeCallback callback) {
        if (mFaceManager != null) {
            mFaceManager.generateChallenge(sensorId, callback);
            return;
        }
        // The reply of the pre-enroll request holds the challenge as a long. If the request fails,
        // the callback is never called.
        Parcel reply = transact(IMiuiFaceManager.CODE_PRE_ENROLL, data -> data.writeStrongBinder(mToken));
        if (reply != null) {
            long challenge = reply.readLong();
            reply.recycle();
            // The result is reported for the calling process's user and for the sensor id that was
            // passed in.
            callback.onGenerateChallengeResult(sensorId, UserHandle.myUserId(), challenge);
        }
    }

    @Override
    public List<Face> getEnrolledFaces() {
        if (mFaceManager != null) {
            return mFaceManager.getEnrolledFaces();
        }
        // The list is always for the calling process's user. A failed request returns an empty
        // list, which looks the same as having no faces enrolled.
        Parcel reply = transact(IMiuiFaceManager.CODE_GET_ENROLLED_FACE_LIST, data -> {
            data.writeInt(UserHandle.myUserId());
            data.writeString(mContext.getOpPackageName());
        });
        if (reply == null) {
            return Collections.emptyList();
        }
        List<Face> faces = reply.createTypedArrayList(Face.CREATOR);
        reply.recycle();
        return faces;
    }

    /** The maker's service has no lockout of its own. */
    @Override
    public int getLockoutModeForUser(int sensorId, int userId) {
        return mFaceManager != null ? mFaceManager.getLockoutModeForUser(sensorId, userId) : BiometricConstants.BIOMETRIC_LOCKOUT_NONE;
    }

    @Override
    public List<FaceSensorProperties> getSensorProperties() {
        return mFaceManager != null ? mFaceManager.getSensorProperties() : Collections.emptyList();
    }

    @Override
    public List<FaceSensorPropertiesInternal> getSensorPropertiesInternal() {
        return mFaceManager != null ? mFaceManager.getSensorPropertiesInternal() : Collections.emptyList();
    }

    @Override
    public void getFeature(int userId, int feature, FaceManager.GetFeatureCallback callback) {
        if (mFaceManager != null) {
            mFaceManager.getFeature(userId, feature, callback);
            return;
        }
        // Reports that the read failed and that the feature is off.
        callback.onCompleted(false, new int[] {feature}, new boolean[] {false});
    }

    @Override
    public boolean hasEnrolledTemplates() {
        return hasEnrolledTemplates(UserHandle.myUserId());
    }

    @Override
    public boolean hasEnrolledTemplates(int userId) {
        if (mFaceManager != null) {
            return mFaceManager.hasEnrolledTemplates(userId);
        }
        Parcel reply = transact(IMiuiFaceManager.CODE_HAS_ENROLLED_FACES, data -> {
            data.writeInt(userId);
            data.writeString(mContext.getOpPackageName());
        });
        if (reply == null) {
            return false;
        }
        // Any positive count counts as enrolled; a failed request reads as not enrolled.
        boolean enrolled = reply.readInt() > 0;
        reply.recycle();
        return enrolled;
    }

    @Override
    public boolean isFaceFeatureEnabled() {
        // Both the feature flag and a detected service or hardware are required.
        return isFaceFeatureSupport() && isHardwareDetected();
    }

    @Override
    public boolean isFaceUnlockInited() {
        // The stock path always counts as ready; on the maker path the answer comes from the
        // receiver's flag.
        return mFaceManager != null || mReceiver.getIsInited();
    }

    @Override
    public boolean isHardwareDetected() {
        // On the maker path this means only that the service was found when the manager was built.
        return mFaceManager != null ? mFaceManager.isHardwareDetected() : mMiuiService != null;
    }

    /** Lets the service prepare authentication; it answers through the receiver when ready. */
    @Override
    public void preInitAuthen() {
        if (mFaceManager != null) {
            return;
        }
        // The reply carries nothing, and a failure to send is ignored.
        call(IMiuiFaceManager.CODE_PRE_INIT_AUTHEN, data -> {
            data.writeStrongBinder(mToken);
            data.writeStrongBinder(mReceiver);
            data.writeString(mContext.getOpPackageName());
        });
    }

    @Override
    public void remove(Face face, int userId, FaceManager.RemovalCallback callback) {
        if (mFaceManager != null) {
            mFaceManager.remove(face, userId, callback);
            return;
        }
        // The callback is set before sending so that removal messages find it, and it is cleared
        // again if the send fails.
        mRemovalCallback = callback;
        boolean sent = call(IMiuiFaceManager.CODE_REMOVE, data -> {
            data.writeStrongBinder(mToken);
            // face must not be null; its biometric id is read while the request is being written.
            data.writeInt(face.getBiometricId());
            data.writeInt(userId);
            data.writeStrongBinder(mReceiver);
        });
        if (!sent) {
            mRemovalCallback = null;
            // The error goes straight to the given callback on the caller's thread, with the face
            // that was passed in.
            callback.onRemovalError(face, MSG_BINDER_FAILED, getMessageInfo(MSG_BINDER_FAILED));
        }
    }

    @Override
    public void revokeChallenge(int sensorId, int userId, long challenge) {
        if (mFaceManager != null) {
            mFaceManager.revokeChallenge(sensorId, userId, challenge);
            return;
        }
        // Only the token is sent; the sensor id, user id and challenge are not used on this path.
        call(IMiuiFaceManager.CODE_POST_ENROLL, data -> data.writeStrongBinder(mToken));
    }

    @Override
    public void setFeature(int userId, int feature, boolean enabled, byte[] token, FaceManager.SetFeatureCallback callback) {
        if (mFaceManager != null) {
            mFaceManager.setFeature(userId, feature, enabled, token, callback);
            return;
        }
        // Reports failure for the feature without sending anything.
        callback.onCompleted(false, feature);
    }

    /** A vendor command of the maker's face service; -1 when there is none to send it to. */
    @Override
    public int extCmd(int cmd, int param) {
        // There is no stock-manager branch here. When the stock manager is in use mMiuiService is
        // null, so the call returns -1.
        Parcel reply = transact(IMiuiFaceManager.CODE_EXT_CMD, data -> {
            data.writeStrongBinder(mToken);
            data.writeInt(cmd);
            data.writeInt(param);
        });
        if (reply == null) {
            return -1;
        }
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}

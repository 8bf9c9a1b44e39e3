/*
 * Stand-in for the maker's face unlock service "miui.face.FaceService" (a system service with its
 * face HAL on the device). It keeps the enrolled faces per user: an enrollment adds one in a single
 * step, an authentication succeeds for a user with a face and fails otherwise, and a removal drops
 * one; it answers through the client's receiver with the receiver's codes, as MiuiFaceManager and
 * MiuiFaceServiceReceiver lay out the parcels.
 */
package android.hardware.face;

import android.graphics.RectF;
import android.os.Binder;
import android.os.IBinder;
import android.os.MiuiBinderTransaction.IMiuiFaceManager;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiuiFaceService extends Binder {
    private static final long DEVICE_ID = 1;

    private final Map<Integer, List<Face>> mFaces = new HashMap<>();
    private int mNextFaceId = 1;

    private interface Answer {
        void write(Parcel data);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IMiuiFaceManager.CODE_PRE_INIT_AUTHEN: {
                data.enforceInterface(IMiuiFaceManager.SERVICE_DESCRIPTOR);
                data.readStrongBinder();
                answer(data.readStrongBinder(), IMiuiFaceManager.RECEIVER_ON_PRE_INIT, answer -> answer.writeInt(1));
                break;
            }
            case IMiuiFaceManager.CODE_AUTHENTICATE: {
                data.enforceInterface(IMiuiFaceManager.SERVICE_DESCRIPTOR);
                data.readStrongBinder();
                data.readLong();
                int userId = data.readInt();
                IBinder receiver = data.readStrongBinder();
                List<Face> faces = faces(userId);
                // No image is compared: a user with any enrolled face always succeeds as their
                // first face, unlike the real service, which must match the camera's frames.
                if (faces.isEmpty()) {
                    answer(receiver, IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_FAILED, answer -> answer.writeLong(DEVICE_ID));
                } else {
                    answer(receiver, IMiuiFaceManager.RECEIVER_ON_AUTHENTICATION_SUCCEEDED, answer -> {
                        answer.writeLong(DEVICE_ID);
                        answer.writeInt(1);
                        faces.get(0).writeToParcel(answer, 0);
                        answer.writeInt(userId);
                    });
                }
                break;
            }
            case IMiuiFaceManager.CODE_ENROLL: {
                data.enforceInterface(IMiuiFaceManager.SERVICE_DESCRIPTOR);
                data.readStrongBinder();
                data.createByteArray();
                int userId = data.readInt();
                IBinder receiver = data.readStrongBinder();
                data.readInt();
                data.readString();
                data.readTypedObject(Surface.CREATOR);
                data.readTypedObject(RectF.CREATOR);
                data.readTypedObject(RectF.CREATOR);
                // Enrollment finishes in this one call with zero steps remaining, and the surface,
                // rectangles and token are read only to move past them; the real service collects
                // frames over several callbacks.
                int faceId = mNextFaceId++;
                faces(userId).add(new Face("Face " + faceId, faceId, DEVICE_ID));
                answer(receiver, IMiuiFaceManager.RECEIVER_ON_ENROLL_RESULT, answer -> {
                    answer.writeLong(DEVICE_ID);
                    answer.writeInt(faceId);
                    answer.writeInt(userId);
                    answer.writeInt(0);
                });
                break;
            }
            case IMiuiFaceManager.CODE_REMOVE: {
                data.enforceInterface(IMiuiFaceManager.SERVICE_DESCRIPTOR);
                data.readStrongBinder();
                int faceId = data.readInt();
                int userId = data.readInt();
                IBinder receiver = data.readStrongBinder();
                List<Face> faces = faces(userId);
                faces.removeIf(face -> face.getBiometricId() == faceId);
                answer(receiver, IMiuiFaceManager.RECEIVER_ON_REMOVED, answer -> {
                    answer.writeLong(DEVICE_ID);
                    answer.writeInt(faceId);
                    answer.writeInt(userId);
                    answer.writeInt(faces.size());
                });
                break;
            }
            case IMiuiFaceManager.CODE_GET_ENROLLED_FACE_LIST: {
                data.enforceInterface(IMiuiFaceManager.SERVICE_DESCRIPTOR);
                List<Face> faces = faces(data.readInt());
                reply.writeNoException();
                reply.writeTypedList(faces);
                return true;
            }
            case IMiuiFaceManager.CODE_HAS_ENROLLED_FACES: {
                data.enforceInterface(IMiuiFaceManager.SERVICE_DESCRIPTOR);
                List<Face> faces = faces(data.readInt());
                reply.writeNoException();
                reply.writeInt(faces.size());
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    private List<Face> faces(int userId) {
        return mFaces.computeIfAbsent(userId, user -> new ArrayList<>());
    }

    private static void answer(IBinder receiver, int code, Answer args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMiuiFaceManager.RECEIVER_DESCRIPTOR);
            args.write(data);
            receiver.transact(code, data, reply, 0);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}

/*
 * Defines a Binder call contract with three operations that start or drop a snapshot back. Stub is
 * the receiving side: onTransact checks the token, unpacks the arguments and calls the abstract
 * methods. Proxy is the calling side: it packs each call into a Parcel and sends it through the
 * remote IBinder. asInterface chooses between the two. Both sides must agree on the descriptor
 * token, the transaction codes and the order of Parcel fields.
 */
package miui.snapshot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISnapshotService extends IInterface {
   /**
    * Stub and Proxy use this same string as a literal, so changing it here alone leaves them out
    * of step.
    */
   String DESCRIPTOR = "miui.snapshot.ISnapshotService";

   void dropSnapshotBack() throws RemoteException;

   void startSnapshotBack() throws RemoteException;

   /**
    * The argument crosses the process boundary as a 64-bit long, and the boolean result comes back
    * in the reply after the exception header.
    */
   boolean startSnapshotBackonSpecialScene(long value) throws RemoteException;

   /**
    * A no-op implementation: every call does nothing and returns false, and asBinder is null, so
    * it is not backed by any binder.
    */
   public static class Default implements ISnapshotService {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public void dropSnapshotBack() throws RemoteException {
      }

      @Override
      public void startSnapshotBack() throws RemoteException {
      }

      @Override
      public boolean startSnapshotBackonSpecialScene(long value) throws RemoteException {
         return false;
      }
   }

   public abstract static class Stub extends Binder implements ISnapshotService {
      /**
       * The Stub and Proxy look up these codes through the same constants, so a renumbering stays
       * consistent between the two sides.
       */
      static final int TRANSACTION_dropSnapshotBack = 3;
      static final int TRANSACTION_startSnapshotBack = 1;
      static final int TRANSACTION_startSnapshotBackonSpecialScene = 2;

      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface find it when the
         // caller is in the same process.
         this.attachInterface(this, "miui.snapshot.ISnapshotService");
      }

      public static ISnapshotService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("miui.snapshot.ISnapshotService");
            // A binder in the same process comes back as the object itself, so no Parcels are
            // used; a remote binder is wrapped in a Proxy that does the marshalling.
            return localInterface != null && localInterface instanceof ISnapshotService ? (ISnapshotService)localInterface : new ISnapshotService.Stub.Proxy(binder);
         }
      }

      /**
       * Maps a code to its method name and returns null for any other code; for example, 2 gives
       * "startSnapshotBackonSpecialScene".
       */
      public static String getDefaultTransactionName(int transactionCode) {
         if (transactionCode != TRANSACTION_startSnapshotBack) {
            if (transactionCode != TRANSACTION_startSnapshotBackonSpecialScene) {
               return transactionCode != TRANSACTION_dropSnapshotBack ? null : "dropSnapshotBack";
            } else {
               return "startSnapshotBackonSpecialScene";
            }
         } else {
            return "startSnapshotBack";
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public int getMaxTransactionId() {
         return 2;
      }

      public String getTransactionName(int transactionCode) {
         return getDefaultTransactionName(transactionCode);
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            // This checks the token that the Proxy writes first, and only for user call codes, so
            // system codes such as INTERFACE_TRANSACTION need no token.
            data.enforceInterface("miui.snapshot.ISnapshotService");
         }

         if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("miui.snapshot.ISnapshotService");
            return true;
         } else {
            switch(code) {
               case TRANSACTION_startSnapshotBack:
                  // No reply is written here, because the Proxy sends this call one-way with a
                  // null reply Parcel.
                  this.startSnapshotBack();
                  break;
               case TRANSACTION_startSnapshotBackonSpecialScene:
                  long value = data.readLong();
                  // This rejects any bytes left after the single long.
                  data.enforceNoDataAvail();
                  boolean result = this.startSnapshotBackonSpecialScene(value);
                  // The exception header goes before the result, because the Proxy calls
                  // readException and then readBoolean in that order.
                  reply.writeNoException();
                  reply.writeBoolean(result);
                  break;
               case TRANSACTION_dropSnapshotBack:
                  this.dropSnapshotBack();
                  reply.writeNoException();
                  break;
               default:
                  // Unknown codes fall through to Binder's default handling.
                  return super.onTransact(code, data, reply, flags);
            }

            return true;
         }
      }

      private static class Proxy implements ISnapshotService {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void dropSnapshotBack() throws RemoteException {
            Parcel data = Parcel.obtain(this.asBinder());
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("miui.snapshot.ISnapshotService");
               // With flags set to 0 the call is synchronous and blocks until the service writes
               // the reply.
               this.mRemote.transact(TRANSACTION_dropSnapshotBack, data, reply, 0);
               // If the service wrote an exception into the reply, it is rethrown here.
               reply.readException();
            } finally {
               // Recycling in finally returns both Parcels to the pool even when transact or
               // readException throws.
               reply.recycle();
               data.recycle();
            }
         }

         public String getInterfaceDescriptor() {
            return "miui.snapshot.ISnapshotService";
         }

         @Override
         public void startSnapshotBack() throws RemoteException {
            Parcel data = Parcel.obtain(this.asBinder());

            try {
               data.writeInterfaceToken("miui.snapshot.ISnapshotService");
               // FLAG_ONEWAY returns without waiting, so the caller never sees a failure inside
               // the service's startSnapshotBack.
               this.mRemote.transact(TRANSACTION_startSnapshotBack, data, null, IBinder.FLAG_ONEWAY);
            } finally {
               data.recycle();
            }
         }

         @Override
         public boolean startSnapshotBackonSpecialScene(long value) throws RemoteException {
            Parcel data = Parcel.obtain(this.asBinder());
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("miui.snapshot.ISnapshotService");
               // Fields are written in the same order onTransact reads them: the token, then the
               // long.
               data.writeLong(value);
               this.mRemote.transact(TRANSACTION_startSnapshotBackonSpecialScene, data, reply, 0);
               reply.readException();
               boolean result = reply.readBoolean();
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}

/*
 * Defines a one-method binder interface that carries a pair of scenario values, the previous one
 * and the current one, between processes. A caller holding an IBinder goes through
 * Stub.asInterface, which returns the local object when it is in the same process and otherwise
 * wraps the binder in Proxy. Proxy writes the descriptor token and both longs into a parcel and
 * sends it one-way. The receiving Stub.onTransact checks the token, reads the longs back in the
 * same order and calls onCurrentScenarioChanged. Default does nothing and its asBinder returns
 * null.
 */
package miui.smartpower;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScenarioCallback extends IInterface {
   String DESCRIPTOR = "miui.smartpower.IScenarioCallback";

   void onCurrentScenarioChanged(long lastScenario, long currentScenario) throws RemoteException;

   public static class Default implements IScenarioCallback {
      @Override
      public void onCurrentScenarioChanged(long lastScenario, long currentScenario) throws RemoteException {
      }

      @Override
      public IBinder asBinder() {
         return null;
      }
   }

   public abstract static class Stub extends Binder implements IScenarioCallback {
      static final int TRANSACTION_onCurrentScenarioChanged = 1;

      public Stub() {
         this.attachInterface(this, "miui.smartpower.IScenarioCallback");
      }

      /**
       * A null binder gives null. The instanceof test means that a local interface of another type
       * registered under this descriptor is not cast, and a Proxy is built instead.
       */
      public static IScenarioCallback asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("miui.smartpower.IScenarioCallback");
            return iin != null && iin instanceof IScenarioCallback
               ? (IScenarioCallback)iin
               : new IScenarioCallback.Stub.Proxy(obj);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public String getTransactionName(int transactionCode) {
         return getDefaultTransactionName(transactionCode);
      }

      public static String getDefaultTransactionName(int transactionCode) {
         switch (transactionCode) {
            case TRANSACTION_onCurrentScenarioChanged:
               return "onCurrentScenarioChanged";
            default:
               return null;
         }
      }

      @Override
      public int getMaxTransactionId() {
         return 0;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only codes in the user call range carry the interface token, so other codes skip the
         // check. A token that does not match makes enforceInterface throw before any argument is
         // read.
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("miui.smartpower.IScenarioCallback");
         }

         switch (code) {
            // Answers this code with the descriptor string, so a remote caller can learn which
            // interface the binder implements.
            case 1598968902:
               reply.writeString("miui.smartpower.IScenarioCallback");
               return true;
            default:
               switch (code) {
                  case TRANSACTION_onCurrentScenarioChanged:
                     // The longs must be read in the order Proxy wrote them, last scenario first
                     // and then current.
                     long _arg0 = data.readLong();
                     long _arg1 = data.readLong();
                     // Rejects a parcel that still holds unread bytes after both longs.
                     data.enforceNoDataAvail();
                     this.onCurrentScenarioChanged(_arg0, _arg1);
                     return true;
                  default:
                     return super.onTransact(code, data, reply, flags);
               }
         }
      }

      private static class Proxy implements IScenarioCallback {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "miui.smartpower.IScenarioCallback";
         }

         @Override
         public void onCurrentScenarioChanged(long lastScenario, long currentScenario) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());

            try {
               _data.writeInterfaceToken("miui.smartpower.IScenarioCallback");
               _data.writeLong(lastScenario);
               _data.writeLong(currentScenario);
               // FLAG_ONEWAY with a null reply parcel means the call returns without waiting for
               // the receiver, so an exception thrown on the receiving side does not reach this
               // caller.
               this.mRemote.transact(TRANSACTION_onCurrentScenarioChanged, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               // Recycled in finally so the pooled parcel is returned even when transact throws.
               _data.recycle();
            }
         }
      }
   }
}

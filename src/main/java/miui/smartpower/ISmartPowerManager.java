/*
 * Defines the binder interface through which a client reports multi-task actions and transition
 * animations to a remote power service, and through which it registers a scenario callback. A
 * client gets an ISmartPowerManager from Stub.asInterface, which hands back the local object
 * in-process and a Proxy otherwise. Each Proxy method flattens its arguments into a parcel under
 * one of the transaction codes 1 to 5. Stub.onTransact reads them back in the same order and
 * dispatches to the abstract methods. Four calls are one-way and return at once; only
 * registThermalScenarioCallback waits for a reply, so an exception on the service side reaches the
 * caller. Default does nothing.
 */
package miui.smartpower;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.window.TransitionInfo;

import miui.smartpower.MultiTaskActionManager.ActionInfo;

public interface ISmartPowerManager extends IInterface {
   String DESCRIPTOR = "miui.smartpower.ISmartPowerManager";

   void onMultiTaskActionEnd(ActionInfo actionInfo) throws RemoteException;

   void onMultiTaskActionStart(ActionInfo actionInfo) throws RemoteException;

   void onTransitionAnimateEnd(int type) throws RemoteException;

   void onTransitionAnimateStart(int type, TransitionInfo transitionInfo) throws RemoteException;

   void registThermalScenarioCallback(IScenarioCallback callback) throws RemoteException;

   public static class Default implements ISmartPowerManager {
      @Override
      public void onMultiTaskActionEnd(ActionInfo actionInfo) throws RemoteException {
      }

      @Override
      public void onMultiTaskActionStart(ActionInfo actionInfo) throws RemoteException {
      }

      @Override
      public void onTransitionAnimateEnd(int type) throws RemoteException {
      }

      @Override
      public void onTransitionAnimateStart(int type, TransitionInfo transitionInfo) throws RemoteException {
      }

      @Override
      public void registThermalScenarioCallback(IScenarioCallback callback) throws RemoteException {
      }

      @Override
      public IBinder asBinder() {
         return null;
      }
   }

   public abstract static class Stub extends Binder implements ISmartPowerManager {
      /**
       * These codes are the wire contract between Proxy and Stub. Changing one on only one side
       * routes calls to the wrong handler or to super.onTransact.
       */
      static final int TRANSACTION_onMultiTaskActionEnd = 3;
      static final int TRANSACTION_onMultiTaskActionStart = 2;
      static final int TRANSACTION_onTransitionAnimateEnd = 5;
      static final int TRANSACTION_onTransitionAnimateStart = 4;
      static final int TRANSACTION_registThermalScenarioCallback = 1;

      public Stub() {
         this.attachInterface(this, "miui.smartpower.ISmartPowerManager");
      }

      public static ISmartPowerManager asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("miui.smartpower.ISmartPowerManager");
            // A null binder gives null. An in-process object is used directly when it implements
            // this interface; anything else is wrapped in a Proxy that sends every call through
            // transact.
            return iin != null && iin instanceof ISmartPowerManager ? (ISmartPowerManager)iin : new ISmartPowerManager.Stub.Proxy(obj);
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

      /**
       * Maps a code to its method name, so 4 gives onTransitionAnimateStart. Any code outside 1 to
       * 5 gives null.
       */
      public static String getDefaultTransactionName(int transactionCode) {
         switch (transactionCode) {
            case TRANSACTION_registThermalScenarioCallback:
               return "registThermalScenarioCallback";
            case TRANSACTION_onMultiTaskActionStart:
               return "onMultiTaskActionStart";
            case TRANSACTION_onMultiTaskActionEnd:
               return "onMultiTaskActionEnd";
            case TRANSACTION_onTransitionAnimateStart:
               return "onTransitionAnimateStart";
            case TRANSACTION_onTransitionAnimateEnd:
               return "onTransitionAnimateEnd";
            default:
               return null;
         }
      }

      @Override
      public int getMaxTransactionId() {
         return 4;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only user call codes carry the interface token; a token that does not match throws
         // before any argument is read.
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("miui.smartpower.ISmartPowerManager");
         }

         switch (code) {
            // Replies with the descriptor string so a remote caller can check which interface this
            // binder serves.
            case 1598968902:
               reply.writeString("miui.smartpower.ISmartPowerManager");
               return true;
            default:
               switch (code) {
                  case TRANSACTION_registThermalScenarioCallback:
                     // The callback arrives as a strong binder and is wrapped by
                     // IScenarioCallback.Stub.asInterface. A null binder becomes a null callback,
                     // and a binder from another process becomes a Proxy that calls back one-way.
                     IScenarioCallback _arg0 = IScenarioCallback.Stub.asInterface(data.readStrongBinder());
                     data.enforceNoDataAvail();
                     this.registThermalScenarioCallback(_arg0);
                     // Only this call writes a reply header, because
                     // Proxy.registThermalScenarioCallback reads it with readException, which
                     // rethrows any exception recorded there.
                     reply.writeNoException();
                     return true;
                  case TRANSACTION_onMultiTaskActionStart:
                     // readTypedObject first reads the null marker that writeTypedObject wrote, so
                     // a null ActionInfo sent by the caller arrives here as null.
                     ActionInfo startInfo = data.readTypedObject(ActionInfo.CREATOR);
                     data.enforceNoDataAvail();
                     this.onMultiTaskActionStart(startInfo);
                     // No reply is written, because the Proxy sends this code one-way with no
                     // reply parcel.
                     return true;
                  case TRANSACTION_onMultiTaskActionEnd:
                     ActionInfo endInfo = data.readTypedObject(ActionInfo.CREATOR);
                     data.enforceNoDataAvail();
                     this.onMultiTaskActionEnd(endInfo);
                     return true;
                  case TRANSACTION_onTransitionAnimateStart:
                     // The int is read first and the TransitionInfo second, matching the write
                     // order in Proxy.onTransitionAnimateStart.
                     int startType = data.readInt();
                     TransitionInfo _arg1 = data.readTypedObject(TransitionInfo.CREATOR);
                     data.enforceNoDataAvail();
                     this.onTransitionAnimateStart(startType, _arg1);
                     return true;
                  case TRANSACTION_onTransitionAnimateEnd:
                     int endType = data.readInt();
                     data.enforceNoDataAvail();
                     this.onTransitionAnimateEnd(endType);
                     return true;
                  default:
                     return super.onTransact(code, data, reply, flags);
               }
         }
      }

      private static class Proxy implements ISmartPowerManager {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "miui.smartpower.ISmartPowerManager";
         }

         @Override
         public void registThermalScenarioCallback(IScenarioCallback callback) throws RemoteException {
            // Two parcels are needed because this call is synchronous: transact blocks until the
            // service has filled the reply.
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("miui.smartpower.ISmartPowerManager");
               _data.writeStrongInterface(callback);
               this.mRemote.transact(TRANSACTION_registThermalScenarioCallback, _data, _reply, 0);
               _reply.readException();
            } finally {
               // Both parcels go back to the pool in finally, even when transact or readException
               // throws.
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onMultiTaskActionStart(ActionInfo actionInfo) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());

            try {
               _data.writeInterfaceToken("miui.smartpower.ISmartPowerManager");
               // The parcel holds a presence marker followed by the type, uid and tid array from
               // ActionInfo.writeToParcel; flags 0 asks for no special write behaviour.
               _data.writeTypedObject(actionInfo, 0);
               // One-way, so this returns without waiting for the service and without any reply to
               // check.
               this.mRemote.transact(TRANSACTION_onMultiTaskActionStart, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onMultiTaskActionEnd(ActionInfo actionInfo) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());

            try {
               _data.writeInterfaceToken("miui.smartpower.ISmartPowerManager");
               _data.writeTypedObject(actionInfo, 0);
               this.mRemote.transact(TRANSACTION_onMultiTaskActionEnd, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onTransitionAnimateStart(int type, TransitionInfo transitionInfo) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());

            try {
               _data.writeInterfaceToken("miui.smartpower.ISmartPowerManager");
               _data.writeInt(type);
               // The TransitionInfo is written after the int, and Stub reads them in that same
               // order.
               _data.writeTypedObject(transitionInfo, 0);
               this.mRemote.transact(TRANSACTION_onTransitionAnimateStart, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onTransitionAnimateEnd(int type) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());

            try {
               _data.writeInterfaceToken("miui.smartpower.ISmartPowerManager");
               _data.writeInt(type);
               this.mRemote.transact(TRANSACTION_onTransitionAnimateEnd, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }
      }
   }
}

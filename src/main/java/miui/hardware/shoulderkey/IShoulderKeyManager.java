/*
 * Defines a Binder interface for a shoulder key service. Its calls load and unload a lift key map,
 * query a switch status by keycode, turn motion event injection on or off, inject touch events,
 * and register or unregister one touch event listener. A caller wraps an IBinder with
 * Stub.asInterface, which returns the local object in the same process and a Proxy otherwise. The
 * Proxy writes the interface token and the arguments into a Parcel and sends them under a
 * transaction code. Stub.onTransact on the receiving side checks the token, reads the arguments
 * back in the same order, runs the implementing method and writes a reply. Default supplies
 * do-nothing implementations.
 */
package miui.hardware.shoulderkey;

import android.os.IInterface;
import android.os.Parcel;

public interface IShoulderKeyManager extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements miui.hardware.shoulderkey.IShoulderKeyManager
  {
    /** Construct the stub at attach it to the interface. */
      public Stub()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface with the same descriptor
      // returns it; that is how asInterface skips the Proxy for callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an miui.hardware.shoulderkey.IShoulderKeyManager interface,
     * generating a proxy if needed.
     */
      public static miui.hardware.shoulderkey.IShoulderKeyManager asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null interface rather than a Proxy wrapped around nothing.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // When the binder lives in this process and implements the interface, it is returned as is,
      // so calls run directly with no parceling.
      if (((iin!=null)&&(iin instanceof miui.hardware.shoulderkey.IShoulderKeyManager))) {
        return ((miui.hardware.shoulderkey.IShoulderKeyManager)iin);
      }
      // Otherwise the binder is remote, and every call goes through Proxy and transact.
      return new miui.hardware.shoulderkey.IShoulderKeyManager.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * The transaction codes are offsets 0 to 6 from FIRST_CALL_TRANSACTION. Proxy and onTransact
     * must agree on them, so reordering or renumbering them breaks callers on the other side.
     */
    static final int TRANSACTION_loadLiftKeyMap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unloadLiftKeyMap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getShoulderKeySwitchStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setInjectMotionEventStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_injectTouchMotionEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_registerTouchMotionEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_unregisterTouchMotionEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    public String getTransactionName(int transactionCode)
    {
      return getDefaultTransactionName(transactionCode);
    }
    public int getMaxTransactionId()
    {
      // Returns the highest offset in use, 6, which belongs to unregisterTouchMotionEventListener.
      return 6;
    }
    /**
     * Maps a code to its method name; any code other than the seven listed gives null.
     */
    public static String getDefaultTransactionName(int transactionCode)
    {
      switch (transactionCode)
      {
        case TRANSACTION_loadLiftKeyMap:
          return "loadLiftKeyMap";
        case TRANSACTION_unloadLiftKeyMap:
          return "unloadLiftKeyMap";
        case TRANSACTION_getShoulderKeySwitchStatus:
          return "getShoulderKeySwitchStatus";
        case TRANSACTION_setInjectMotionEventStatus:
          return "setInjectMotionEventStatus";
        case TRANSACTION_injectTouchMotionEvent:
          return "injectTouchMotionEvent";
        case TRANSACTION_registerTouchMotionEventListener:
          return "registerTouchMotionEventListener";
        case TRANSACTION_unregisterTouchMotionEventListener:
          return "unregisterTouchMotionEventListener";
        default:
          return null;
      }
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      // Only method calls carry an interface token; system codes such as INTERFACE_TRANSACTION do
      // not, so checking them would fail. enforceInterface throws if the caller wrote a different
      // descriptor.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers a descriptor query with DESCRIPTOR alone, without reaching the method switch.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_loadLiftKeyMap:
        {
          java.util.Map _arg0;
          // The map is read with this class's class loader, so any custom Parcelable values inside
          // it must be loadable from that loader.
          _arg0 = data.readHashMap(this.getClass().getClassLoader());
          // Rejects the call if bytes remain after the expected arguments, for example when a
          // caller wrote an extra field.
          data.enforceNoDataAvail();
          this.loadLiftKeyMap(_arg0);
          // Marks success in the reply; Proxy's readException reads this header before it reads
          // any result.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unloadLiftKeyMap:
        {
          this.unloadLiftKeyMap();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getShoulderKeySwitchStatus:
        {
          int _arg0;
          _arg0 = data.readInt();
          data.enforceNoDataAvail();
          boolean _result = this.getShoulderKeySwitchStatus(_arg0);
          reply.writeNoException();
          // The result follows the no-exception header, which is the order in which Proxy reads
          // them.
          reply.writeBoolean(_result);
          break;
        }
        case TRANSACTION_setInjectMotionEventStatus:
        {
          boolean _arg0;
          _arg0 = data.readBoolean();
          data.enforceNoDataAvail();
          this.setInjectMotionEventStatus(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_injectTouchMotionEvent:
        {
          android.view.MotionEvent _arg0;
          // readTypedObject returns null when the sender passed a null event, so the
          // implementation may receive null.
          _arg0 = data.readTypedObject(android.view.MotionEvent.CREATOR);
          data.enforceNoDataAvail();
          this.injectTouchMotionEvent(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerTouchMotionEventListener:
        {
          miui.hardware.shoulderkey.ITouchMotionEventListener _arg0;
          // The listener arrives as a binder. asInterface turns it into a Proxy for calls back to
          // the client, or into null if the client sent none.
          _arg0 = miui.hardware.shoulderkey.ITouchMotionEventListener.Stub.asInterface(data.readStrongBinder());
          data.enforceNoDataAvail();
          this.registerTouchMotionEventListener(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unregisterTouchMotionEventListener:
        {
          this.unregisterTouchMotionEventListener();
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes not listed here go to Binder, which handles the remaining system codes.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the Binder framework that the code was handled.
      return true;
    }
    /**
     * The sending side used for remote binders. It holds the remote binder and turns each method
     * into one blocking transaction.
     */
    private static class Proxy implements miui.hardware.shoulderkey.IShoulderKeyManager
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void loadLiftKeyMap(java.util.Map map) throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          // The interface token must be the first item written, because onTransact's
          // enforceInterface reads it before any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeMap(map);
          // Flag 0 makes the call blocking: it returns only once the service has filled _reply.
          mRemote.transact(Stub.TRANSACTION_loadLiftKeyMap, _data, _reply, 0);
          // Rethrows an exception that the service reported in the reply, so a failure on the far
          // side surfaces here as that exception.
          _reply.readException();
        } finally {
          // Both parcels go back to the pool even when transact or readException throws; the null
          // checks cover a failure inside obtain.
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
      }
      @Override public void unloadLiftKeyMap() throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_unloadLiftKeyMap, _data, _reply, 0);
          _reply.readException();
        } finally {
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
      }
      @Override public boolean getShoulderKeySwitchStatus(int keycode) throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        boolean _result;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(keycode);
          mRemote.transact(Stub.TRANSACTION_getShoulderKeySwitchStatus, _data, _reply, 0);
          _reply.readException();
          // This is read only after readException succeeds; if readException throws, the method
          // exits without returning a value.
          _result = _reply.readBoolean();
        } finally {
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
        return _result;
      }
      @Override public void setInjectMotionEventStatus(boolean enable) throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeBoolean(enable);
          mRemote.transact(Stub.TRANSACTION_setInjectMotionEventStatus, _data, _reply, 0);
          _reply.readException();
        } finally {
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
      }
      @Override public void injectTouchMotionEvent(android.view.MotionEvent ev) throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedObject writes a presence marker before the event, so a null event is sent
          // and received as null.
          _data.writeTypedObject(ev, 0);
          mRemote.transact(Stub.TRANSACTION_injectTouchMotionEvent, _data, _reply, 0);
          _reply.readException();
        } finally {
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
      }
      @Override public void registerTouchMotionEventListener(miui.hardware.shoulderkey.ITouchMotionEventListener listener) throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sends the listener's binder, through which the service calls back; a null listener
          // sends a null binder.
          _data.writeStrongInterface(listener);
          mRemote.transact(Stub.TRANSACTION_registerTouchMotionEventListener, _data, _reply, 0);
          _reply.readException();
        } finally {
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
      }
      @Override public void unregisterTouchMotionEventListener() throws android.os.RemoteException
      {
        Parcel _data = null;
        Parcel _reply = null;
        try {
          _data = Parcel.obtain(asBinder());
          _reply = Parcel.obtain();
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_unregisterTouchMotionEventListener, _data, _reply, 0);
          _reply.readException();
        } finally {
          if (_reply != null) {
            _reply.recycle();
          }
          if (_data != null) {
            _data.recycle();
          }
        }
      }
    }
  }
  public static final java.lang.String DESCRIPTOR = "miui.hardware.shoulderkey.IShoulderKeyManager";
  public void loadLiftKeyMap(java.util.Map map) throws android.os.RemoteException;
  public void unloadLiftKeyMap() throws android.os.RemoteException;
  public boolean getShoulderKeySwitchStatus(int keycode) throws android.os.RemoteException;
  public void setInjectMotionEventStatus(boolean enable) throws android.os.RemoteException;
  public void injectTouchMotionEvent(android.view.MotionEvent ev) throws android.os.RemoteException;
  public void registerTouchMotionEventListener(miui.hardware.shoulderkey.ITouchMotionEventListener listener) throws android.os.RemoteException;
  public void unregisterTouchMotionEventListener() throws android.os.RemoteException;
  /**
   * A do-nothing implementation: getShoulderKeySwitchStatus returns false and asBinder returns
   * null, so it has no binder to transact with.
   */
  public static class Default implements miui.hardware.shoulderkey.IShoulderKeyManager
  {
    @Override public void loadLiftKeyMap(java.util.Map map) throws android.os.RemoteException
    {
    }
    @Override public void unloadLiftKeyMap() throws android.os.RemoteException
    {
    }
    @Override public boolean getShoulderKeySwitchStatus(int keycode) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void setInjectMotionEventStatus(boolean enable) throws android.os.RemoteException
    {
    }
    @Override public void injectTouchMotionEvent(android.view.MotionEvent ev) throws android.os.RemoteException
    {
    }
    @Override public void registerTouchMotionEventListener(miui.hardware.shoulderkey.ITouchMotionEventListener listener) throws android.os.RemoteException
    {
    }
    @Override public void unregisterTouchMotionEventListener() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
}

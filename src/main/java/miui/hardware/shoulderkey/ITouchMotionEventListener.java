/*
 * Defines a Binder callback that receives touch motion events one at a time. The service side
 * holds a Proxy obtained through Stub.asInterface and calls onTouchMotionEvent, which parcels the
 * event and sends it one-way. The client's Stub reads the event in onTransact and calls its own
 * implementation. Because the call is one-way, the sender does not wait, and it gets no reply or
 * exception back.
 */
package miui.hardware.shoulderkey;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

public interface ITouchMotionEventListener extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements ITouchMotionEventListener
  {
    /** Construct the stub at attach it to the interface. */
      public Stub()
    {
      // Registers under DESCRIPTOR, so asInterface in the same process finds this object and calls
      // it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an miui.hardware.shoulderkey.ITouchMotionEventListener interface,
     * generating a proxy if needed.
     */
      public static ITouchMotionEventListener asInterface(IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ITouchMotionEventListener))) {
        return ((ITouchMotionEventListener)iin);
      }
      // A remote listener is reached through Proxy.
      return new ITouchMotionEventListener.Stub.Proxy(obj);
    }
    @Override public IBinder asBinder()
    {
      return this;
    }
    static final int TRANSACTION_onTouchMotionEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public String getTransactionName(int transactionCode)
    {
      return getDefaultTransactionName(transactionCode);
    }
    public int getMaxTransactionId()
    {
      // The only code in use is offset 0.
      return 0;
    }
    public static String getDefaultTransactionName(int transactionCode)
    {
      switch (transactionCode)
      {
        case TRANSACTION_onTouchMotionEvent:
          return "onTouchMotionEvent";
        default:
          return null;
      }
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      String descriptor = DESCRIPTOR;
      // Only method calls carry an interface token, so system codes skip the descriptor check.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onTouchMotionEvent:
        {
          MotionEvent _arg0;
          // The event is null when the sender passed a null event.
          _arg0 = data.readTypedObject(android.view.MotionEvent.CREATOR);
          data.enforceNoDataAvail();
          this.onTouchMotionEvent(_arg0);
          // No reply is written, because the one-way caller supplies no reply parcel and does not
          // wait for one.
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements ITouchMotionEventListener
    {
      private IBinder mRemote;
      Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      @Override public IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onTouchMotionEvent(MotionEvent ev) throws RemoteException
      {
        Parcel _data = null;
        try {
          _data = Parcel.obtain(asBinder());
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(ev, 0);
          // FLAG_ONEWAY with a null reply parcel queues the call and returns at once, so the
          // listener's processing, and any exception it throws, stay on the listener's side.
          mRemote.transact(Stub.TRANSACTION_onTouchMotionEvent, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
          if (_data != null) {
            _data.recycle();
          }
        }
      }
    }
  }
  public static final java.lang.String DESCRIPTOR = "miui.hardware.shoulderkey.ITouchMotionEventListener";
  public void onTouchMotionEvent(MotionEvent ev) throws RemoteException;
  /**
   * A do-nothing listener whose asBinder returns null.
   */
  public static class Default implements ITouchMotionEventListener
  {
    @Override public void onTouchMotionEvent(MotionEvent ev) throws RemoteException
    {
    }
    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}

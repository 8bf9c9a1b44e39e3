/*
 * Defines a Binder interface for delivering one string indication, named onTcpKaInd, from a sender
 * to a receiver across processes. The receiver subclasses Stub and implements onTcpKaInd;
 * Stub.onTransact unpacks each incoming parcel and calls it. The sender gets an interface from
 * asInterface, which returns the receiver object itself when it lives in the same process, or else
 * a Proxy that writes the string into a parcel and transacts it. Default is a do-nothing
 * implementation with no binder.
 */
package android.telephony.tcpka;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Modem tcp keep alive indication callback.
 */
public interface IModemTcpKeepAliveIndCallback extends IInterface
{
  /** Default implementation for IModemTcpKeepAliveIndCallback. */
  public static class Default implements IModemTcpKeepAliveIndCallback
  {
    @Override public void onTcpKaInd(String tcpKaRespJson) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // Default is not backed by any Binder object, so it has no binder to hand out.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IModemTcpKeepAliveIndCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface find this object, so asInterface can
      // return it directly in the same process instead of wrapping it in a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an android.telephony.tcpka.IModemTcpKeepAliveIndCallback interface,
     * generating a proxy if needed.
     */
    public static IModemTcpKeepAliveIndCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null local interface means the binder belongs to this process, so calls skip
      // parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IModemTcpKeepAliveIndCallback))) {
        return ((IModemTcpKeepAliveIndCallback)iin);
      }
      // A remote binder gets a new Proxy on every call; nothing is cached.
      return new IModemTcpKeepAliveIndCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only application call codes carry the interface token, so system codes such as
      // INTERFACE_TRANSACTION are answered without checking it.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onTcpKaInd:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          // Rejects a parcel that still holds bytes after the single string argument.
          data.enforceNoDataAvail();
          this.onTcpKaInd(_arg0);
          // Marks success so that the Proxy's readException on the other side returns normally.
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define are left to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements IModemTcpKeepAliveIndCallback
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
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onTcpKaInd(String tcpKaRespJson) throws RemoteException
        {
          android.os.Parcel data = android.os.Parcel.obtain(asBinder());
          android.os.Parcel reply = android.os.Parcel.obtain();
          try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(tcpKaRespJson);
            // Flags 0 makes this a blocking, two-way call that waits for the receiver to return.
            mRemote.transact(Stub.TRANSACTION_onTcpKaInd, data, reply, 0);
            // Rethrows on this side any exception the receiver wrote into the reply.
            reply.readException();
          }
          finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
          }
        }
    }
    /**
     * The only method, at offset 0 from FIRST_CALL_TRANSACTION.
     */
    static final int TRANSACTION_onTcpKaInd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /** @hide */
    public static java.lang.String getDefaultTransactionName(int transactionCode)
    {
      switch (transactionCode)
      {
        case TRANSACTION_onTcpKaInd:
        {
          return "onTcpKaInd";
        }
        default:
        {
          return null;
        }
      }
    }
    public java.lang.String getTransactionName(int transactionCode)
    {
      return this.getDefaultTransactionName(transactionCode);
    }
    public int getMaxTransactionId()
    {
      // Matches offset 0 of the sole transaction code.
      return 0;
    }
  }
  public void onTcpKaInd(String tcpKaRespJson) throws RemoteException;
  public static final java.lang.String DESCRIPTOR = "android.telephony.tcpka.IModemTcpKeepAliveIndCallback";
}

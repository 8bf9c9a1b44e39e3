/*
 * Binder interface for one call, restartWebViewProcesses, with no arguments and no result. Stub
 * receives transactions and dispatches them to the implementation, Proxy sends them from a client
 * holding a remote IBinder, and Default is a no-op. A call goes from Proxy, which writes the
 * interface token, to Stub.onTransact, which checks it and runs the method. Any exception returns
 * through the reply parcel.
 */
package miui.webview;

public interface IMiuiWebViewManager extends android.os.IInterface
{
  public static final java.lang.String DESCRIPTOR = "miui.webview.IMiuiWebViewManager";
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements miui.webview.IMiuiWebViewManager
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Attaching the stub makes queryLocalInterface return it, so asInterface gives same-process
      // callers the object itself and no proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an miui.webview.IMiuiWebViewManager interface,
     * generating a proxy if needed.
     */
    public static miui.webview.IMiuiWebViewManager asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A local match is returned directly. Otherwise calls are wrapped in a Proxy that crosses
      // the process boundary.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof miui.webview.IMiuiWebViewManager))) {
        return ((miui.webview.IMiuiWebViewManager)iin);
      }
      return new miui.webview.IMiuiWebViewManager.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public java.lang.String getTransactionName(int transactionCode)
    {
      return getDefaultTransactionName(transactionCode);
    }

    /**
     * Codes other than the one defined transaction map to null.
     */
    public static java.lang.String getDefaultTransactionName(int transactionCode) {
        switch (transactionCode) {
            case TRANSACTION_restartWebViewProcesses:
                return "restartWebViewProcesses";
            default:
                return null;
        }
    }

    public int getMaxTransactionId() {
        return 0;
    }

    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry an interface token, and it must match the one Proxy writes
      // before transact.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
          && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // Answers the standard descriptor query without running any method.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code)
      {
        case TRANSACTION_restartWebViewProcesses:
        {
          this.restartWebViewProcesses();
          // Marks success in the reply, and the Proxy's readException depends on this marker.
          reply.writeNoException();
          return true;
        }
      }
      // Codes not handled here, such as other system transactions, go to Binder's default
      // handling.
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements miui.webview.IMiuiWebViewManager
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

      @Override public void restartWebViewProcesses() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make this a blocking call that waits for the reply before readException runs.
          mRemote.transact(Stub.TRANSACTION_restartWebViewProcesses, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Both parcels are recycled in finally, so they go back to the pool even when transact
          // or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * The only transaction code is the first user call code, and both sides must agree on it.
     */
    static final int TRANSACTION_restartWebViewProcesses = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void restartWebViewProcesses() throws android.os.RemoteException;

  /**
   * A default implementation that does nothing.
   */
  public static class Default implements miui.webview.IMiuiWebViewManager {
    @Override public void restartWebViewProcesses() throws android.os.RemoteException {
    }
    @Override
    public android.os.IBinder asBinder() {
        return null;
    }
  }
}

/*
 * Defines a Binder IPC contract for parental-control operations on packages and intents, in the
 * AIDL pattern. A caller gets an IHyperPackageManager from Stub.asInterface. In the same process
 * that is the Stub object itself; otherwise it is a Proxy that writes each call's arguments into a
 * Parcel and sends it as a numbered transaction. On the receiving side, Stub.onTransact checks the
 * interface token, reads the arguments in the same order, calls the abstract method, and then
 * writes an exception marker followed by any result. For every transaction, the write order in
 * Proxy and the read order in onTransact must stay identical.
 */
package android.content.pm;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTOR is both the token each request starts with and the key under which a same-process
 * implementation is found. Every method declares RemoteException because a Proxy call can fail in
 * transport.
 */
public interface IHyperPackageManager extends IInterface
{
    /** Definition of DESCRIPTOR  */
    public static final java.lang.String DESCRIPTOR = "android.content.pm.IHyperPackageManager";
    
    /** API definition  */
    public void updateParentalControlApps(
        List<String> allowedApps,
        boolean extraLastApp) throws RemoteException;
    public void clearParentalControlApps()  throws RemoteException;
    public java.util.List<String> getParentControlAppList() throws RemoteException;
    public long getLastPackageUsageTimeForApp(String pkg) throws RemoteException;  
    /**
     * Besides returning an intent, this call can change the passed intent: the Proxy copies the
     * intent that the Stub sends back into the caller's object.
     */
    public android.content.Intent getCheckParentalIntent(String pkg, android.content.Intent intent,
  		int userId, boolean hasActivityStarted, int flags, android.os.Bundle options) throws RemoteException;
    public int activityResume(android.content.Intent intent) throws RemoteException;
    public void addParentalControlPassForUser(String pkg, int userId) throws RemoteException;
    public void finishParentalControl(String pkg, int userId) throws RemoteException;
    
    /** Default implementation of IHyperPackageManager that does nothing.  */
    public static class Default implements android.content.pm.IHyperPackageManager
    {
        /**
         * Every Default method does nothing and returns null or 0, and asBinder also returns null.
         */
        @Override public void updateParentalControlApps(
			List<String> allowedApps,
			boolean extraLastApp) throws RemoteException {  }
        @Override public void clearParentalControlApps() throws RemoteException {}
        @Override public java.util.List<String> getParentControlAppList() throws RemoteException {return null;}	
        @Override public void addParentalControlPassForUser(String pkg, int userId) throws RemoteException {}
        @Override public long getLastPackageUsageTimeForApp(String pkg) throws RemoteException {return 0;}
        @Override public android.content.Intent getCheckParentalIntent(String pkg, android.content.Intent intent,
			int userId, boolean hasActivityStarted, int flags, android.os.Bundle options) throws RemoteException {return null;}
        @Override public int activityResume(android.content.Intent intent) throws RemoteException {return 0;}

		@Override
		public android.os.IBinder asBinder() {
			return null;
		}

        @Override
		public void finishParentalControl(String pkg, int userId)
				throws android.os.RemoteException {
			
		}
    }
	
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IHyperPackageManager
    {
    	/**  Construct the stub and attach it to the interface.  */
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it, which
            // is how asInterface skips the proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Cast an IBinder object into an {@link IHyperPackageManager} interface,
         * generating a proxy if needed.
         */
        public static IHyperPackageManager asInterface(android.os.IBinder obj)
        {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null))
            {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object that implements the interface is returned as it is, and its calls run
            // directly without parceling. Any other binder is wrapped in a new Proxy on each call.
            if (((iin != null) && (iin instanceof IHyperPackageManager)))
            {
                return (IHyperPackageManager) iin;
            }
            return new Proxy(obj);
        }

        
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        
        /**
         * Maps a transaction code to its method name through the static table below. Codes outside
         * the eight defined ones give null.
         */
        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }
        
        public static String getDefaultTransactionName(int code) {
            switch (code) {
			    case TRANSACTION_updateParentalControlApps: return "updateParentalControlApps";
			    case TRANSACTION_clearParentalControlApps: return "clearParentalControlApps";
			    case TRANSACTION_getParentControlAppList: return "getParentControlAppList";
			    case TRANSACTION_getCheckParentalIntent: return "getCheckParentalIntent";
			    case TRANSACTION_addParentalControlPassForUser: return "addParentalControlPassForUser";
			    case TRANSACTION_getLastPackageUsageTimeForApp: return "getLastPackageUsageTimeForApp";
			    case TRANSACTION_activityResume: return "activityResume";
			    case TRANSACTION_finishParentalControl: return "finishParentalControl";
			    default:
			        return null;
            }
        }
        
        /** Highest transaction offset counted from FIRST_CALL_TRANSACTION. */
        public int getMaxTransactionId()
        {
            // The value 7 is TRANSACTION_finishParentalControl, which is FIRST_CALL_TRANSACTION +
            // 7. A new transaction needs this value raised and its name added to the table above.
            return 7;
        }

        /**
         * The codes are offsets 0 to 7 from FIRST_CALL_TRANSACTION. Proxy and onTransact both use
         * these constants, so the two sides must agree on every value.
         */
        static final int TRANSACTION_updateParentalControlApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_clearParentalControlApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getParentControlAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getLastPackageUsageTimeForApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getCheckParentalIntent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_activityResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_addParentalControlPassForUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_finishParentalControl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        
		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			// Only ordinary call codes carry the interface token, so it is checked and consumed
			// before any argument is read. enforceInterface throws if the token is not DESCRIPTOR.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
	            data.enforceInterface(DESCRIPTOR);
	        }
	        // INTERFACE_TRANSACTION asks which interface this binder implements. It is answered
	        // with the descriptor and never dispatched to a method.
	        if (code == INTERFACE_TRANSACTION) {
	            reply.writeString(DESCRIPTOR);
	            return true;
	        }
			switch (code) {
			    case TRANSACTION_updateParentalControlApps:
				{
				    // createStringArrayList mirrors the Proxy's writeStringList, so a null list
				    // sent by the caller arrives as null.
				    java.util.List<String> allowedApps = data.createStringArrayList();
				    boolean extraLastApp = data.readBoolean();
				    // enforceNoDataAvail throws if bytes remain after the last expected field,
				    // which rejects a request carrying more than this call's arguments.
				    data.enforceNoDataAvail();
				    updateParentalControlApps(allowedApps, extraLastApp);
				    reply.writeNoException();
				    break;
				}
			    case TRANSACTION_clearParentalControlApps: 
				{
				    clearParentalControlApps();
				    reply.writeNoException();
				    break;
				}
			    case TRANSACTION_getParentControlAppList:
				{
				    java.util.List<String> res = getParentControlAppList();
			        // The no-exception marker must come before the result, because the Proxy calls
			        // readException before it reads the list.
			        reply.writeNoException();
			        reply.writeStringList(res);
				    break;
				}
			    case TRANSACTION_getCheckParentalIntent:
			    {
				    String pkg = data.readString();
				    // readTypedObject first reads the presence flag written by the Proxy, so a
				    // null intent or bundle arrives as null.
				    android.content.Intent intent = data.readTypedObject(android.content.Intent.CREATOR);
					int userId = data.readInt();
					boolean hasActivityStarted = data.readBoolean();
					int startFlags = data.readInt();
					android.os.Bundle options = data.readTypedObject(android.os.Bundle.CREATOR);
				    data.enforceNoDataAvail();
					android.content.Intent res = getCheckParentalIntent(pkg, intent, userId, hasActivityStarted, startFlags, options);
				    reply.writeNoException();
				    // The returned intent is written first and the possibly modified input intent
				    // second, the order in which the Proxy reads them. Each is preceded by a
				    // presence flag, so null is allowed for either.
				    reply.writeTypedObject(res, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					reply.writeTypedObject(intent, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					break;
				}
			    case TRANSACTION_addParentalControlPassForUser:
				{
				    String pkg = data.readString();
				    int userId = data.readInt();
				    data.enforceNoDataAvail();
				    addParentalControlPassForUser(pkg, userId);
				    reply.writeNoException();
				    break;
				}
			    case TRANSACTION_getLastPackageUsageTimeForApp:
				{
				    String pkg = data.readString();
				    data.enforceNoDataAvail();
				    long res = getLastPackageUsageTimeForApp(pkg);
				    reply.writeNoException();
				    reply.writeLong(res);
				    break;
				}
			    case TRANSACTION_activityResume:
				{
					android.content.Intent intent = data.readTypedObject(android.content.Intent.CREATOR);
					data.enforceNoDataAvail();
					int res = activityResume(intent);
				    reply.writeNoException();
				    reply.writeInt(res);
					break;
				}
				
                case TRANSACTION_finishParentalControl:
				{
				    String pkg = data.readString();
				    int userId = data.readInt();
				    data.enforceNoDataAvail();
				    finishParentalControl(pkg, userId);
				    reply.writeNoException();
				    break;
				}
				
			    default:
				{
					// Codes not listed here go to Binder's own handling, and its return value is
					// passed back unchanged.
					return super.onTransact(code, data, reply, flags);
				}
            }
            // Returning true tells Binder the call was handled and the reply is complete.
            return true;
		}
		
		/**
		 * Client side used when asInterface finds no local implementation. It holds the remote
		 * binder and turns each method into one transact call with flags 0, so the call waits for
		 * the reply.
		 */
		private static class Proxy implements android.content.pm.IHyperPackageManager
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
            	return IHyperPackageManager.DESCRIPTOR;
		    }
			
			@Override public void updateParentalControlApps(
				List<String> allowedApps,
				boolean extraLastApp)  
			throws android.os.RemoteException{
            	// Both parcels are recycled in the finally block, whether transact succeeds, the
            	// service reports an exception, or transport fails.
            	android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
            	android.os.Parcel _reply = android.os.Parcel.obtain();
            try {
				// The token goes first because onTransact calls enforceInterface before reading
				// any argument.
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
    	        _data.writeStringList(allowedApps);
				_data.writeBoolean(extraLastApp);
				mRemote.transact(Stub.TRANSACTION_updateParentalControlApps, _data, _reply, 0);
				// readException rethrows any exception that the service side wrote in place of the
				// no-exception marker.
				_reply.readException();
        	} finally {
            	_reply.recycle();
            	_data.recycle();
        	}
			 }
			 
			@Override public void clearParentalControlApps() throws android.os.RemoteException{
            	android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
            	android.os.Parcel _reply = android.os.Parcel.obtain();
            try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				mRemote.transact(Stub.TRANSACTION_clearParentalControlApps, _data, _reply, 0);
				_reply.readException();
        	} finally {
            	_reply.recycle();
            	_data.recycle();
        	}
			}

			@Override public java.util.List<String> getParentControlAppList() throws android.os.RemoteException{
					android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
				android.os.Parcel _reply = android.os.Parcel.obtain();
			try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				mRemote.transact(Stub.TRANSACTION_getParentControlAppList, _data, _reply, 0);
				_reply.readException();
				// Reads the list written after writeNoException; a null list from the service
				// comes back as null.
				java.util.List<String> _result = _reply.createStringArrayList();
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			}

			@Override public long getLastPackageUsageTimeForApp(String pkg) throws android.os.RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
				android.os.Parcel _reply = android.os.Parcel.obtain();
			try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				_data.writeString(pkg);
				mRemote.transact(Stub.TRANSACTION_getLastPackageUsageTimeForApp, _data, _reply, 0);
				_reply.readException();
				// The long is read only after readException succeeds, matching the Stub's order of
				// marker then value.
				long _result = _reply.readLong();
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			}

			@Override public android.content.Intent getCheckParentalIntent(String pkg, android.content.Intent intent,
				int userId, boolean hasActivityStarted, int flags, android.os.Bundle options) throws android.os.RemoteException
			{
            	android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
            	android.os.Parcel _reply = android.os.Parcel.obtain();
            	// Declared outside the try block so the value is still available after the finally
            	// block recycles the reply.
            	android.content.Intent _result;
            try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				_data.writeString(pkg);
			    // A presence flag precedes the intent and the bundle, matching readTypedObject in
			    // onTransact, so either can be null.
			    _data.writeTypedObject(intent, 0);
				_data.writeInt(userId);
				_data.writeBoolean(hasActivityStarted);
				_data.writeInt(flags);
				_data.writeTypedObject(options, 0);
				mRemote.transact(Stub.TRANSACTION_getCheckParentalIntent, _data, _reply, 0);
				_reply.readException();
				// Reads the first of the two typed objects the Stub writes: the returned intent,
				// or null if the service returned null.
				_result = _reply.readTypedObject(android.content.Intent.CREATOR);
				// The next int is the presence flag of the input intent as the service left it. A
				// non-zero flag means the intent was written, and it is copied into the caller's
				// object. For example, an extra added by the service is visible to the caller
				// after return. A null input intent is sent back with flag 0, so it is never
				// dereferenced here.
				if ((0!=_reply.readInt())) {
                	intent.readFromParcel(_reply);
                }
			} finally {
            	_reply.recycle();
            	_data.recycle();
        	}
        	return _result;
			}

			@Override public int activityResume(android.content.Intent intent) throws android.os.RemoteException{
					android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
				android.os.Parcel _reply = android.os.Parcel.obtain();
			try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				// The intent is written with a presence flag, so a null intent reaches
				// activityResume as null.
				_data.writeTypedObject(intent, 0);
				mRemote.transact(Stub.TRANSACTION_activityResume, _data, _reply, 0);
				_reply.readException();
				// The result int follows the exception marker, in the same order the Stub writes
				// them.
				int _result = _reply.readInt();				
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			}

			@Override public void addParentalControlPassForUser(String pkg, int userId) throws android.os.RemoteException{
            	android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
            	android.os.Parcel _reply = android.os.Parcel.obtain();
            try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				_data.writeString(pkg);
				_data.writeInt(userId);
				mRemote.transact(Stub.TRANSACTION_addParentalControlPassForUser, _data, _reply, 0);
				// A void call still waits for the reply, so readException can surface a failure
				// from the service side.
				_reply.readException();
        	} finally {
            	_reply.recycle();
            	_data.recycle();
        	}
			}

			@Override public void finishParentalControl(String pkg, int userId)
					throws android.os.RemoteException {
            	android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
            	android.os.Parcel _reply = android.os.Parcel.obtain();
            try {
				_data.writeInterfaceToken(IHyperPackageManager.DESCRIPTOR);
				_data.writeString(pkg);
				_data.writeInt(userId);
				mRemote.transact(Stub.TRANSACTION_finishParentalControl, _data, _reply, 0);
				// As with the other void calls, only the exception marker is read back.
				_reply.readException();
        	} finally {
            	_reply.recycle();
            	_data.recycle();
        	}
				
			}
      	}
	}
}

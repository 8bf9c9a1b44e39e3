/*
 * Defines a Binder interface for asking a remote service for configuration feature values by name,
 * either device-wide or for one SIM slot, and for pushing a Bundle about a feature to that
 * service. A caller gets an instance from Stub.asInterface. In the same process this is the
 * service object itself. Otherwise it is a Proxy that writes the interface token and arguments
 * into a Parcel, calls transact with a numeric code and reads the reply. On the service side
 * Stub.onTransact checks the token, reads the arguments in the order the Proxy wrote them, calls
 * the matching abstract method and writes the result back. Codes, argument order and the map
 * encoding (a count, or -1 for null, then key/value pairs) must match exactly on both sides, since
 * the Parcel stream carries no type information.
 */
package miui.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Each getter takes a feature name and, for scalar and string types, a fallback value that is sent
 * along to the service; what the service does with that fallback is up to the implementation. The
 * per-slot variants add a slot index ahead of the feature name.
 */
public interface IHyperOSCustFeatureResolve extends IInterface {
   /**
    * Token that Proxy writes at the start of every request and Stub checks with enforceInterface.
    * The nested classes repeat the same literal rather than this constant, so changing it means
    * changing every copy.
    */
   public static final String DESCRIPTOR = "miui.os.IHyperOSCustFeatureResolve";

   /**
    * The call still blocks until the service answers, because Proxy transacts with flags 0. The
    * Bundle may be null; it travels with a presence marker.
    */
   void notifyCustFeatureResolve(String feature, Bundle data) throws RemoteException;

   boolean getCustResolveBooleanFeature(String feature, boolean defaultValue) throws RemoteException;

   int getCustResolveIntFeature(String feature, int defaultValue) throws RemoteException;

   float getCustResolveFloatFeature(String feature, float defaultValue) throws RemoteException;

   String getCustResolveStringFeature(String feature, String defaultValue) throws RemoteException;

   List<String> getCustResolveStringArrayFeature(String feature) throws RemoteException;

   int[] getCustResolveIntArrayFeature(String feature) throws RemoteException;

   Map<String, String> getCustResolveMapFeature(String feature) throws RemoteException;

   /**
    * slotId is passed through as given; which slot numbers are valid is left to the
    * implementation.
    */
   boolean getSimCustResolveBooleanFeature(int slotId, String feature, boolean defaultValue) throws RemoteException;

   int getSimCustResolveIntFeature(int slotId, String feature, int defaultValue) throws RemoteException;

   float getSimCustResolveFloatFeature(int slotId, String feature, float defaultValue) throws RemoteException;

   String getSimCustResolveStringFeature(int slotId, String feature, String defaultValue) throws RemoteException;

   List<String> getSimCustResolveStringArrayFeature(int slotId, String feature) throws RemoteException;

   int[] getSimCustResolveIntArrayFeature(int slotId, String feature) throws RemoteException;

   Map<String, String> getSimCustResolveMapFeature(int slotId, String feature) throws RemoteException;

   /**
    * Inert implementation with no transport behind it: every method ignores its arguments and
    * returns false, 0, 0.0F or null. The scalar getters do not return defaultValue either; for
    * example, getCustResolveIntFeature("x", 5) yields 0.
    */
   public static class Default implements IHyperOSCustFeatureResolve {
      @Override
      public void notifyCustFeatureResolve(String feature, Bundle data) throws RemoteException {
      }

      @Override
      public boolean getCustResolveBooleanFeature(String feature, boolean defaultValue) throws RemoteException {
         return false;
      }

      @Override
      public int getCustResolveIntFeature(String feature, int defaultValue) throws RemoteException {
         return 0;
      }

      @Override
      public float getCustResolveFloatFeature(String feature, float defaultValue) throws RemoteException {
         return 0.0F;
      }

      @Override
      public String getCustResolveStringFeature(String feature, String defaultValue) throws RemoteException {
         return null;
      }

      @Override
      public List<String> getCustResolveStringArrayFeature(String feature) throws RemoteException {
         return null;
      }

      @Override
      public int[] getCustResolveIntArrayFeature(String feature) throws RemoteException {
         return null;
      }

      @Override
      public Map<String, String> getCustResolveMapFeature(String feature) throws RemoteException {
         return null;
      }

      @Override
      public boolean getSimCustResolveBooleanFeature(int slotId, String feature, boolean defaultValue) throws RemoteException {
         return false;
      }

      @Override
      public int getSimCustResolveIntFeature(int slotId, String feature, int defaultValue) throws RemoteException {
         return 0;
      }

      @Override
      public float getSimCustResolveFloatFeature(int slotId, String feature, float defaultValue) throws RemoteException {
         return 0.0F;
      }

      @Override
      public String getSimCustResolveStringFeature(int slotId, String feature, String defaultValue) throws RemoteException {
         return null;
      }

      @Override
      public List<String> getSimCustResolveStringArrayFeature(int slotId, String feature) throws RemoteException {
         return null;
      }

      @Override
      public int[] getSimCustResolveIntArrayFeature(int slotId, String feature) throws RemoteException {
         return null;
      }

      @Override
      public Map<String, String> getSimCustResolveMapFeature(int slotId, String feature) throws RemoteException {
         return null;
      }

      /**
       * Null means no Binder backs this object, so it cannot be sent across processes;
       * Stub.asInterface given this null returns null.
       */
      @Override
      public IBinder asBinder() {
         return null;
      }
   }

   /**
    * Base class a service extends. The Stub object is itself the Binder handed to clients, and
    * incoming requests reach onTransact on a Binder thread, which then calls the subclass's
    * method.
    */
   public abstract static class Stub extends Binder implements IHyperOSCustFeatureResolve {
      /**
       * One code per method, numbered 1 to 15 in the interface's declaration order, starting at
       * FIRST_CALL_TRANSACTION. Proxy sends and onTransact switches on these same values, so a
       * change on one side only would route calls to the wrong method or fall through to
       * Binder.onTransact.
       */
      static final int TRANSACTION_getCustResolveBooleanFeature = 2;
      static final int TRANSACTION_getCustResolveFloatFeature = 4;
      static final int TRANSACTION_getCustResolveIntArrayFeature = 7;
      static final int TRANSACTION_getCustResolveIntFeature = 3;
      static final int TRANSACTION_getCustResolveMapFeature = 8;
      static final int TRANSACTION_getCustResolveStringArrayFeature = 6;
      static final int TRANSACTION_getCustResolveStringFeature = 5;
      static final int TRANSACTION_getSimCustResolveBooleanFeature = 9;
      static final int TRANSACTION_getSimCustResolveFloatFeature = 11;
      static final int TRANSACTION_getSimCustResolveIntArrayFeature = 14;
      static final int TRANSACTION_getSimCustResolveIntFeature = 10;
      static final int TRANSACTION_getSimCustResolveMapFeature = 15;
      static final int TRANSACTION_getSimCustResolveStringArrayFeature = 13;
      static final int TRANSACTION_getSimCustResolveStringFeature = 12;
      static final int TRANSACTION_notifyCustFeatureResolve = 1;

      /**
       * attachInterface registers this object under the descriptor, so queryLocalInterface on this
       * Binder returns the object itself; asInterface relies on that to skip parceling for callers
       * in the same process.
       */
      public Stub() {
         this.attachInterface(this, "miui.os.IHyperOSCustFeatureResolve");
      }

      /**
       * Null in gives null out. For a Binder in this process, queryLocalInterface finds the
       * registered object and it is used directly. For a remote Binder, queryLocalInterface
       * returns null and a new Proxy wraps it, so each call builds a fresh Proxy rather than
       * reusing one.
       */
      public static IHyperOSCustFeatureResolve asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("miui.os.IHyperOSCustFeatureResolve");
            // The instanceof test means an object registered under the same descriptor that does
            // not implement this interface is also wrapped in a Proxy rather than cast.
            return iin != null && iin instanceof IHyperOSCustFeatureResolve ? (IHyperOSCustFeatureResolve)iin : new IHyperOSCustFeatureResolve.Stub.Proxy(obj);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      /**
       * Gives the method name for a code, for tracing; codes outside 1 to 15 give null.
       */
      public String getTransactionName(int transactionCode) {
         return getDefaultTransactionName(transactionCode);
      }

      public static String getDefaultTransactionName(int transactionCode) {
         switch (transactionCode) {
            case TRANSACTION_notifyCustFeatureResolve:
               return "notifyCustFeatureResolve";
            case TRANSACTION_getCustResolveBooleanFeature:
               return "getCustResolveBooleanFeature";
            case TRANSACTION_getCustResolveIntFeature:
               return "getCustResolveIntFeature";
            case TRANSACTION_getCustResolveFloatFeature:
               return "getCustResolveFloatFeature";
            case TRANSACTION_getCustResolveStringFeature:
               return "getCustResolveStringFeature";
            case TRANSACTION_getCustResolveStringArrayFeature:
               return "getCustResolveStringArrayFeature";
            case TRANSACTION_getCustResolveIntArrayFeature:
               return "getCustResolveIntArrayFeature";
            case TRANSACTION_getCustResolveMapFeature:
               return "getCustResolveMapFeature";
            case TRANSACTION_getSimCustResolveBooleanFeature:
               return "getSimCustResolveBooleanFeature";
            case TRANSACTION_getSimCustResolveIntFeature:
               return "getSimCustResolveIntFeature";
            case TRANSACTION_getSimCustResolveFloatFeature:
               return "getSimCustResolveFloatFeature";
            case TRANSACTION_getSimCustResolveStringFeature:
               return "getSimCustResolveStringFeature";
            case TRANSACTION_getSimCustResolveStringArrayFeature:
               return "getSimCustResolveStringArrayFeature";
            case TRANSACTION_getSimCustResolveIntArrayFeature:
               return "getSimCustResolveIntArrayFeature";
            case TRANSACTION_getSimCustResolveMapFeature:
               return "getSimCustResolveMapFeature";
            default:
               return null;
         }
      }

      public int getMaxTransactionId() {
         return 14;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only ordinary call codes must carry the interface token. enforceInterface reads it from
         // the front of data, which also moves the read position past it, and throws
         // SecurityException on a mismatch.
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("miui.os.IHyperOSCustFeatureResolve");
         }

         // INTERFACE_TRANSACTION lies outside the call range, so it is answered with the
         // descriptor without a token check; a remote side uses it to learn which interface this
         // Binder serves.
         if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("miui.os.IHyperOSCustFeatureResolve");
            return true;
         } else {
            // These two are shared by the boolean cases; the other cases declare block-local
            // variables with their own names.
            boolean _result;
            boolean _arg2;
            switch (code) {
               case TRANSACTION_notifyCustFeatureResolve: {
                  String _arg0 = data.readString();
                  // readTypedObject reads the presence marker that writeTypedObject wrote in
                  // Proxy, and gives null when the sender passed a null Bundle.
                  Bundle _arg1 = data.readTypedObject(Bundle.CREATOR);
                  // Throws if bytes remain after the expected arguments, so a request with extra
                  // or mismatched fields is rejected before the implementation runs.
                  data.enforceNoDataAvail();
                  this.notifyCustFeatureResolve(_arg0, _arg1);
                  // writeNoException must precede any result: Proxy calls readException first, and
                  // it consumes this header before the result is read.
                  reply.writeNoException();
                  return true;
               }
               case TRANSACTION_getCustResolveBooleanFeature: {
                  String _arg0 = data.readString();
                  // readBoolean matches the writeBoolean in Proxy; each argument read here must
                  // use the same type and position as its write on the sending side.
                  boolean _arg1 = data.readBoolean();
                  data.enforceNoDataAvail();
                  _result = this.getCustResolveBooleanFeature(_arg0, _arg1);
                  reply.writeNoException();
                  reply.writeBoolean(_result);
                  return true;
               }
               case TRANSACTION_getCustResolveIntFeature: {
                  String _arg0 = data.readString();
                  int _arg1 = data.readInt();
                  data.enforceNoDataAvail();
                  int _result_1 = this.getCustResolveIntFeature(_arg0, _arg1);
                  reply.writeNoException();
                  reply.writeInt(_result_1);
                  return true;
               }
               case TRANSACTION_getCustResolveFloatFeature: {
                  String _arg0 = data.readString();
                  float _arg1 = data.readFloat();
                  data.enforceNoDataAvail();
                  float _result_2 = this.getCustResolveFloatFeature(_arg0, _arg1);
                  reply.writeNoException();
                  reply.writeFloat(_result_2);
                  return true;
               }
               case TRANSACTION_getCustResolveStringFeature: {
                  String _arg0 = data.readString();
                  String _arg1 = data.readString();
                  data.enforceNoDataAvail();
                  String _result_3 = this.getCustResolveStringFeature(_arg0, _arg1);
                  reply.writeNoException();
                  reply.writeString(_result_3);
                  return true;
               }
               case TRANSACTION_getCustResolveStringArrayFeature: {
                  String _arg0 = data.readString();
                  data.enforceNoDataAvail();
                  List<String> _result_4 = this.getCustResolveStringArrayFeature(_arg0);
                  reply.writeNoException();
                  // writeStringList with a null list writes a length of -1, which
                  // createStringArrayList in Proxy turns back into null; an empty list stays
                  // empty.
                  reply.writeStringList(_result_4);
                  return true;
               }
               case TRANSACTION_getCustResolveIntArrayFeature: {
                  String _arg0 = data.readString();
                  data.enforceNoDataAvail();
                  int[] _result_5 = this.getCustResolveIntArrayFeature(_arg0);
                  reply.writeNoException();
                  // A null array is likewise written as length -1 and read back as null by
                  // createIntArray.
                  reply.writeIntArray(_result_5);
                  return true;
               }
               // Maps are hand-encoded: an int count, or -1 for null, then each entry as its key
               // string followed by its value string. For a map {a=1, b=2} the reply holds 2, a,
               // 1, b, 2, in the map's iteration order.
               case TRANSACTION_getCustResolveMapFeature: {
                  String _arg0 = data.readString();
                  data.enforceNoDataAvail();
                  Map<String, String> _result_6 = this.getCustResolveMapFeature(_arg0);
                  reply.writeNoException();
                  if (_result_6 == null) {
                     reply.writeInt(-1);
                  } else {
                     reply.writeInt(_result_6.size());
                     // Null keys or values are written as null strings, and Proxy's readString
                     // gives them back as null.
                     _result_6.forEach((key, value) -> {
                        reply.writeString(key);
                        reply.writeString(value);
                     });
                  }

                  return true;
               }
               // Per-slot cases read the slot int first, then the feature name, then any fallback
               // value, matching the write order in Proxy.
               case TRANSACTION_getSimCustResolveBooleanFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  _arg2 = data.readBoolean();
                  data.enforceNoDataAvail();
                  _result = this.getSimCustResolveBooleanFeature(_arg0, _arg1, _arg2);
                  reply.writeNoException();
                  reply.writeBoolean(_result);
                  return true;
               }
               case TRANSACTION_getSimCustResolveIntFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  int _arg2_1 = data.readInt();
                  data.enforceNoDataAvail();
                  int _result_1 = this.getSimCustResolveIntFeature(_arg0, _arg1, _arg2_1);
                  reply.writeNoException();
                  reply.writeInt(_result_1);
                  return true;
               }
               case TRANSACTION_getSimCustResolveFloatFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  float _arg2_2 = data.readFloat();
                  data.enforceNoDataAvail();
                  float _result_2 = this.getSimCustResolveFloatFeature(_arg0, _arg1, _arg2_2);
                  reply.writeNoException();
                  reply.writeFloat(_result_2);
                  return true;
               }
               case TRANSACTION_getSimCustResolveStringFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  String _arg2_3 = data.readString();
                  data.enforceNoDataAvail();
                  String _result_3 = this.getSimCustResolveStringFeature(_arg0, _arg1, _arg2_3);
                  reply.writeNoException();
                  reply.writeString(_result_3);
                  return true;
               }
               case TRANSACTION_getSimCustResolveStringArrayFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  data.enforceNoDataAvail();
                  List<String> _result_4 = this.getSimCustResolveStringArrayFeature(_arg0, _arg1);
                  reply.writeNoException();
                  reply.writeStringList(_result_4);
                  return true;
               }
               case TRANSACTION_getSimCustResolveIntArrayFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  data.enforceNoDataAvail();
                  int[] _result_5 = this.getSimCustResolveIntArrayFeature(_arg0, _arg1);
                  reply.writeNoException();
                  reply.writeIntArray(_result_5);
                  return true;
               }
               case TRANSACTION_getSimCustResolveMapFeature: {
                  int _arg0 = data.readInt();
                  String _arg1 = data.readString();
                  data.enforceNoDataAvail();
                  Map<String, String> _result_6 = this.getSimCustResolveMapFeature(_arg0, _arg1);
                  reply.writeNoException();
                  // Same count-then-pairs encoding as the device-wide map case; the two must stay
                  // identical because Proxy decodes both the same way.
                  if (_result_6 == null) {
                     reply.writeInt(-1);
                  } else {
                     reply.writeInt(_result_6.size());
                     _result_6.forEach((key, value) -> {
                        reply.writeString(key);
                        reply.writeString(value);
                     });
                  }

                  return true;
               }
               // Codes not listed here go to Binder.onTransact, which handles the platform's
               // reserved codes and otherwise returns false, so the caller sees the request as
               // unknown.
               default:
                  return super.onTransact(code, data, reply, flags);
            }
         }
      }

      /**
       * Client side: each method turns one call into a single synchronous transact on mRemote and
       * decodes the reply in the order onTransact wrote it.
       */
      static class Proxy implements IHyperOSCustFeatureResolve {
         /**
          * Binder of the service, set once in the constructor; every method sends on it, and
          * asBinder returns it.
          */
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "miui.os.IHyperOSCustFeatureResolve";
         }

         @Override
         public void notifyCustFeatureResolve(String feature, Bundle data) throws RemoteException {
            // The request parcel is obtained for the target Binder and the reply parcel is plain.
            // Both come from a shared pool, so finally recycles both, even when transact or
            // readException throws.
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            try {
               // The write order here is the read order in onTransact: token, then feature, then
               // the Bundle with its presence marker.
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               _data.writeTypedObject(data, 0);
               // Flags 0 makes this a two-way call that waits for the reply; a failed or dead
               // service surfaces as a RemoteException thrown from transact.
               this.mRemote.transact(TRANSACTION_notifyCustFeatureResolve, _data, _reply, 0);
               // Rethrows an exception the service wrote in place of the success header; this
               // method returns no value, so the header is the whole reply.
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public boolean getCustResolveBooleanFeature(String feature, boolean defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               _data.writeBoolean(defaultValue);
               this.mRemote.transact(TRANSACTION_getCustResolveBooleanFeature, _data, _reply, 0);
               _reply.readException();
               // The result is copied into a local before finally recycles _reply, because a
               // recycled parcel must not be read.
               result = _reply.readBoolean();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getCustResolveIntFeature(String feature, int defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               // The fallback travels with the request so the service can decide what to return;
               // the reply carries only the resulting int.
               _data.writeInt(defaultValue);
               this.mRemote.transact(TRANSACTION_getCustResolveIntFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public float getCustResolveFloatFeature(String feature, float defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            float result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               // Floats are written and read as raw 32-bit values, so NaN and infinities cross
               // unchanged.
               _data.writeFloat(defaultValue);
               this.mRemote.transact(TRANSACTION_getCustResolveFloatFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readFloat();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public String getCustResolveStringFeature(String feature, String defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               // A null fallback is allowed; writeString encodes null, and the service side reads
               // it back as null.
               _data.writeString(defaultValue);
               this.mRemote.transact(TRANSACTION_getCustResolveStringFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public List<String> getCustResolveStringArrayFeature(String feature) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            List<String> _result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               this.mRemote.transact(TRANSACTION_getCustResolveStringArrayFeature, _data, _reply, 0);
               _reply.readException();
               // Gives null when the service returned a null list (length -1) and an empty list
               // when it returned an empty one.
               _result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         @Override
         public int[] getCustResolveIntArrayFeature(String feature) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            int[] _result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               this.mRemote.transact(TRANSACTION_getCustResolveIntArrayFeature, _data, _reply, 0);
               _reply.readException();
               // Same null handling as the list case: length -1 yields null.
               _result = _reply.createIntArray();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         @Override
         public Map<String, String> getCustResolveMapFeature(String feature) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeString(feature);
               this.mRemote.transact(TRANSACTION_getCustResolveMapFeature, _data, _reply, 0);
               _reply.readException();
               // The count decides the result: -1 gives null, 0 gives an empty HashMap, and n
               // gives a HashMap filled from n key/value pairs.
               int _result_size = _reply.readInt();
               Map<String, String> _result = _result_size < 0 ? null : new HashMap<>();
               // With a negative count, IntStream.range(0, n) is empty, so put is never called on
               // the null map. In each step the key is read before the value because Java
               // evaluates arguments left to right, matching the writer's order.
               IntStream.range(0, _result_size).forEach(index -> {
                  _result.put(_reply.readString(), _reply.readString());
               });
               // Returning inside try still runs finally after the map is filled; the map holds
               // the Java strings already read, so recycling the parcel does not affect it.
               return _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         @Override
         public boolean getSimCustResolveBooleanFeature(int slotId, String feature, boolean defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               // slotId is written before the feature name, which is the order onTransact reads
               // for per-slot codes.
               _data.writeInt(slotId);
               _data.writeString(feature);
               _data.writeBoolean(defaultValue);
               this.mRemote.transact(TRANSACTION_getSimCustResolveBooleanFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readBoolean();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getSimCustResolveIntFeature(int slotId, String feature, int defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeInt(slotId);
               _data.writeString(feature);
               // The int fallback follows the slot and name; swapping any two writes would make
               // onTransact read an int where a string is expected.
               _data.writeInt(defaultValue);
               this.mRemote.transact(TRANSACTION_getSimCustResolveIntFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public float getSimCustResolveFloatFeature(int slotId, String feature, float defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            float result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeInt(slotId);
               _data.writeString(feature);
               _data.writeFloat(defaultValue);
               this.mRemote.transact(TRANSACTION_getSimCustResolveFloatFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readFloat();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public String getSimCustResolveStringFeature(int slotId, String feature, String defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeInt(slotId);
               _data.writeString(feature);
               // Both strings may be null; each is encoded so that onTransact reads it back in the
               // same position.
               _data.writeString(defaultValue);
               this.mRemote.transact(TRANSACTION_getSimCustResolveStringFeature, _data, _reply, 0);
               _reply.readException();
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public List<String> getSimCustResolveStringArrayFeature(int slotId, String feature) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            List<String> _result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeInt(slotId);
               _data.writeString(feature);
               this.mRemote.transact(TRANSACTION_getSimCustResolveStringArrayFeature, _data, _reply, 0);
               _reply.readException();
               // Null comes back when the service returned a null list for this slot.
               _result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         @Override
         public int[] getSimCustResolveIntArrayFeature(int slotId, String feature) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            int[] _result;
            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeInt(slotId);
               _data.writeString(feature);
               this.mRemote.transact(TRANSACTION_getSimCustResolveIntArrayFeature, _data, _reply, 0);
               _reply.readException();
               // Null comes back when the service returned a null array for this slot.
               _result = _reply.createIntArray();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         @Override
         public Map<String, String> getSimCustResolveMapFeature(int slotId, String feature) throws RemoteException {
            Parcel _data = Parcel.obtain(this.asBinder());
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("miui.os.IHyperOSCustFeatureResolve");
               _data.writeInt(slotId);
               _data.writeString(feature);
               this.mRemote.transact(TRANSACTION_getSimCustResolveMapFeature, _data, _reply, 0);
               _reply.readException();
               // Decoded exactly as in getCustResolveMapFeature: -1 gives null, otherwise count
               // pairs of key then value.
               int _result_size = _reply.readInt();
               Map<String, String> _result = _result_size < 0 ? null : new HashMap<>();
               // A negative count gives an empty range, so the null map is never written to.
               IntStream.range(0, _result_size).forEach(index -> {
                  _result.put(_reply.readString(), _reply.readString());
               });
               return _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }
}

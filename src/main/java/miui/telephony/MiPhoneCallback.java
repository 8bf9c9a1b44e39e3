/*
 * Lets a caller receive event-changed and service-restart notifications on an executor of its
 * choosing. The binder stub built in the constructor is what gets passed to the service; it keeps
 * the callback only weakly, so once the callback object is collected, incoming calls are dropped.
 * Each incoming call is posted to the executor with the binder calling identity cleared.
 */
package miui.telephony;

import android.os.Binder;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class MiPhoneCallback {
    private static final String LOG_TAG = "MiPhoneCallback";

    public final IMiPhoneCallbackStub mCallback;

    /**
     * Rejecting a null executor here keeps the stub's dispatch from failing later.
     */
    public MiPhoneCallback(Executor executor) {
        if (executor == null) {
            throw new IllegalArgumentException("MiPhoneCallback Executor must be non-null");
        } else {
            mCallback = new IMiPhoneCallbackStub(this, executor);
        }
    }

    /**
     * Default only logs; subclasses override to handle the event.
     */
    public void onEventChanged() {
        log("onEventChanged");
    }

    public void onServiceRestart() {
        log("onServiceRestart");
    }

    private void log(String log) {
        android.util.Log.d(LOG_TAG, log);
    }

    protected static class IMiPhoneCallbackStub extends IMiPhoneCallback.Stub {
        /**
         * Weak so a stub still held by the service does not keep the callback alive.
         */
        private WeakReference<MiPhoneCallback> mMiPhoneCallbackWeakRef;
        private Executor mExecutor;

        IMiPhoneCallbackStub(MiPhoneCallback callback, Executor executor) {
            mMiPhoneCallbackWeakRef = new WeakReference<>(callback);
            mExecutor = executor;
        }

        @Override
        public void onEventChanged() {
            MiPhoneCallback miPhoneCallback =  mMiPhoneCallbackWeakRef.get();
            if (miPhoneCallback == null) {
                return;
            }
            // The executor runs under this process's identity rather than the remote caller's.
            Binder.withCleanCallingIdentity(
                    () -> mExecutor.execute(miPhoneCallback::onEventChanged));
        }

        @Override
        public void onServiceRestart() {
            MiPhoneCallback miPhoneCallback =  mMiPhoneCallbackWeakRef.get();
            if (miPhoneCallback == null) {
                return;
            }
            Binder.withCleanCallingIdentity(
                    () -> mExecutor.execute(miPhoneCallback::onServiceRestart));

        }
    }
}

/*
 * Sends event strings to an analytics tracking service through a bound ITrackBinder. Callers take
 * the process-wide instance from getInstance and call init first, which stores the Context and
 * builds the explicit service Intent; bindTrackService or the first track or trackList call then
 * binds with the shared connection. The static accessors expose connection, mContext,
 * isServiceBind and mITrackBinder to that connection object. Binder state is read and written
 * under the class lock, and the tracking calls wait on that same lock after binding.
 */
package com.android.internal.os;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Slog;

import com.miui.analytics.ITrackBinder;

import java.util.List;

public class CompatEngineOneTrackManager {
    private static final String APP_ID = "<ONETRACK_APP_ID>";
    private static final int FLAG_NON_ANONYMOUS = 2;
    private static final int FLAG_NOT_LIMITED_BY_USER_EXPERIENCE_PLAN = 1;
    private static final String SENDER_PKN = "com.xiaomi.compatengine";
    private static final String SERVICE_CLASS_NAME = "com.miui.analytics.onetrack.TrackService";
    private static final String SERVICE_PKN = "com.miui.analytics";
    private static final String TAG = "CpeOneTrack";
    /**
     * Milliseconds a tracking call waits for the binder after asking for a bind.
     */
    private static final long TIME_OUT = 1000;
    /**
     * volatile so the unlocked check in getInstance sees a fully built instance.
     */
    private static volatile CompatEngineOneTrackManager mCompatEngineOneTrackManager;
    private ServiceConnection connection = new CompatEngineOneTrackManager$1(this);
    private Intent intent;
    private boolean isServiceBind;
    private Context mContext;
    private ITrackBinder mITrackBinder;

    // accessors used by the service connection class
    static ServiceConnection _$$Nest$fgetconnection(CompatEngineOneTrackManager manager) {
        return manager.connection;
    }

    static Context _$$Nest$fgetmContext(CompatEngineOneTrackManager manager) {
        return manager.mContext;
    }

    static void _$$Nest$fputisServiceBind(CompatEngineOneTrackManager manager, boolean isServiceBind) {
        manager.isServiceBind = isServiceBind;
    }

    static void _$$Nest$fputmITrackBinder(CompatEngineOneTrackManager manager, ITrackBinder mITrackBinder) {
        manager.mITrackBinder = mITrackBinder;
    }

    private CompatEngineOneTrackManager() {
    }

    /**
     * The unlocked null test skips the lock once the instance exists; the locked re-test stops two
     * threads from each creating one.
     */
    public static CompatEngineOneTrackManager getInstance() {
        if (mCompatEngineOneTrackManager == null) {
            synchronized (CompatEngineOneTrackManager.class) {
                if (mCompatEngineOneTrackManager == null) {
                    mCompatEngineOneTrackManager = new CompatEngineOneTrackManager();
                }
            }
        }
        return mCompatEngineOneTrackManager;
    }

    /**
     * Does nothing before init or once a binder is held; a bindService failure is logged, not
     * thrown.
     */
    public void bindTrackService() {
        synchronized (CompatEngineOneTrackManager.class) {
            if (mContext != null) {
                if (mITrackBinder != null) {
                    return;
                }
                try {
                    mContext.bindService(this.intent, this.connection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    Slog.e(TAG, "bindTrackService failed: ", e);
                }
            }
        }
    }

    /**
     * Must run before binding or tracking, as both need mContext and the intent; a second call
     * replaces both.
     */
    public void init(Context context) {
        synchronized (CompatEngineOneTrackManager.class) {
            mContext = context;
            this.intent = new Intent();
            this.intent.setClassName(SERVICE_PKN, SERVICE_CLASS_NAME);
        }
    }

    public boolean isBind() {
        boolean bound;
        synchronized (CompatEngineOneTrackManager.class) {
            bound = mITrackBinder != null;
        }
        return bound;
    }

    public void track(String str) {
        // A null or empty event, or a call made before init, is refused before the lock is taken.
        if (mContext == null || TextUtils.isEmpty(str)) {
            Slog.e(TAG, "invalid argument");
            return;
        }
        synchronized (CompatEngineOneTrackManager.class) {
            try {
                if (mITrackBinder == null) {
                    boolean bindService = mContext.bindService(this.intent, this.connection, Context.BIND_AUTO_CREATE);
                    // wait releases the class lock, so mITrackBinder can be set meanwhile; after
                    // at most TIME_OUT ms a still-null binder only logs and the event is dropped.
                    CompatEngineOneTrackManager.class.wait(TIME_OUT);
                    if (bindService && mITrackBinder != null) {
                        mITrackBinder.trackEvent("<ONETRACK_APP_ID>", "com.xiaomi.compatengine", str, 3);
                    } else {
                        Slog.e(TAG, "track bind failed");
                    }
                } else {
                    mITrackBinder.trackEvent("<ONETRACK_APP_ID>", "com.xiaomi.compatengine", str, 3);
                }
            } catch (Exception e) {
                // Interruption of the wait and remote-call failures end here; the event is logged
                // as failed and dropped.
                Slog.e(TAG, "track failed: ", e);
            }
        }
    }

    public void trackList(List<String> list) {
        // Unlike track, an empty list passes this check; only null or a missing context is
        // refused.
        if (mContext == null || list == null) {
            Slog.e(TAG, "invalid argument");
            return;
        }
        synchronized (CompatEngineOneTrackManager.class) {
            try {
                if (mITrackBinder == null) {
                    boolean bindService = mContext.bindService(this.intent, this.connection, Context.BIND_AUTO_CREATE);
                    CompatEngineOneTrackManager.class.wait(TIME_OUT);
                    if (bindService && mITrackBinder != null) {
                        mITrackBinder.trackEvents("<ONETRACK_APP_ID>", "com.xiaomi.compatengine", list, 3);
                    } else {
                        Slog.e(TAG, "tracks bind failed");
                    }
                } else {
                    mITrackBinder.trackEvents("<ONETRACK_APP_ID>", "com.xiaomi.compatengine", list, 3);
                }
            } catch (Exception e) {
                Slog.e(TAG, "tracks failed: ", e);
            }
        }
    }
}

package com.android.internal.os;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Slog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The compat engine (CPE) config. The apps it serves are comma-separated package lists in
 * Settings.System: cpe_apps, set on the device, and cpe_cloud_apps, pushed by the cloud. Each use
 * of a served app is reported to OneTrack, labelled "cpe_cloud" or "cpe_local" by the list it
 * came from. cpe_apps is cleared when the compat engine's assistant app is removed.
 */
public class ZygoteConfigImpl implements ZygoteConfigStub {
    private static final String TAG = "CPE";
    private static final String CPE_APPS = "cpe_apps";
    private static final String CPE_CLOUD_APPS = "cpe_cloud_apps";
    private Context mContext;
    private CompatEngineOneTrackManager cpeOneTrackManager;
    private Handler mHandler;
    private List<String> mCloudApps = Collections.emptyList();

    static Context _$$Nest$fgetmContext(ZygoteConfigImpl impl) {
        return impl.mContext;
    }

    static CompatEngineOneTrackManager _$$Nest$fgetcpeOneTrackManager(ZygoteConfigImpl impl) {
        return impl.cpeOneTrackManager;
    }

    static void _$$Nest$mupdateCloudData(ZygoteConfigImpl impl) {
        impl.updateCloudData();
    }

    static void _$$Nest$msingleTack(ZygoteConfigImpl impl, String packageName, String versionCode, String versionName, String eventName) {
        impl.singleTack(packageName, versionCode, versionName, eventName);
    }

    /**
     * Must run before trackApp. Binding the track service and the reports run on a worker thread.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper());
        cpeOneTrackManager = CompatEngineOneTrackManager.getInstance();
        cpeOneTrackManager.init(context);
        mHandler.post(new ZygoteConfigImpl$4(this));
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(CPE_CLOUD_APPS), false, new ZygoteConfigImpl$1(this, mHandler));
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new ZygoteConfigImpl$3(this), filter);
        updateCloudData();
    }

    /**
     * Reports a use of the app when one of the lists serves it. A package that is not installed is
     * not reported.
     */
    @Override
    public void trackApp(String packageName) {
        PackageInfo pInfo = getPackageInfo(packageName);
        if (pInfo == null) {
            return;
        }
        if (mCloudApps.contains(packageName)) {
            mHandler.post(new ZygoteConfigImpl$6(this, packageName, pInfo));
        } else if (split(Settings.System.getString(mContext.getContentResolver(), CPE_APPS)).contains(packageName)) {
            mHandler.post(new ZygoteConfigImpl$7(this, packageName, pInfo));
        }
    }

    /**
     * Reads the cloud list again and reports each installed app of it.
     */
    private void updateCloudData() {
        mCloudApps = split(Settings.System.getString(mContext.getContentResolver(), CPE_CLOUD_APPS));
        for (String packageName : mCloudApps) {
            PackageInfo pInfo = getPackageInfo(packageName);
            if (pInfo != null) {
                mHandler.post(new ZygoteConfigImpl$5(this, packageName, pInfo));
            }
        }
    }

    private PackageInfo getPackageInfo(String packageName) {
        try {
            return mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static List<String> split(String apps) {
        return TextUtils.isEmpty(apps) ? Collections.emptyList() : Arrays.asList(apps.split(","));
    }

    /**
     * One OneTrack event, a JSON object of the event name and the app's package and version.
     */
    private void singleTack(String packageName, String versionCode, String versionName, String eventName) {
        try {
            JSONObject event = new JSONObject();
            event.put("EVENT_NAME", eventName);
            event.put("package_name", packageName);
            event.put("version_code", versionCode);
            event.put("version_name", versionName);
            cpeOneTrackManager.track(event.toString());
        } catch (JSONException e) {
            Slog.e(TAG, "singleTack failed: ", e);
        }
    }
}

package android.app;

import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Slog;

import com.android.internal.os.BackgroundThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miui.mqsas.sdk.MQSEventManagerDelegate;

/**
 * App-process hooks of ActivityThread: when the application binds, it starts the hang watchdog of
 * the main looper and registers it with MQS, and for the listed top apps it preloads their dex
 * files with the loading parameters recorded at an earlier start, then records the current ones.
 */
public class ActivityThreadImpl implements ActivityThreadStub {
    private static final String TAG = "ActivityThreadImpl";

    /** Packages whose animations stop while none of their windows has a surface. */
    private static final List<String> DISABLE_BG_ANIMATE_PACKAGES = Arrays.asList(
            SystemProperties.get("persist.sys.disable_bganimate.packages", "").split(","));

    private AppScoutStateMachine mAppScoutStateMachine;
    private final List<Integer> mScoutThreadIds = new ArrayList<>();
    private volatile boolean mRegisterMqsResult;

    /** Whether the current package is one whose background animations are disabled. */
    public static boolean isDisablePackage() {
        String packageName = ActivityThread.currentPackageName();
        return !TextUtils.isEmpty(packageName) && DISABLE_BG_ANIMATE_PACKAGES.contains(packageName);
    }

    @Override
    public void handleBindApplication(String processName, ApplicationInfo appInfo) {
        mAppScoutStateMachine = AppScoutStateMachine.CreateAppScoutStateMachine();
        registerApplicationScoutThread(Process.myPid());
        AppDexPreLoadControllerStub controller = AppDexPreLoadControllerStub.get();
        if (controller == null || !controller.isDexPreloadEnabled() || !controller.isTopApp(processName)) {
            return;
        }
        BackgroundThread.getHandler().post(new ActivityThreadImpl$$ExternalSyntheticLambda1(this, processName, appInfo));
        BackgroundThread.getHandler().post(new ActivityThreadImpl$$ExternalSyntheticLambda2(this, processName, appInfo));
    }

    /** Preloads the app's dex files as its class loader was built at the last start. */
    private void preloadDexFile(String processName, ApplicationInfo appInfo) {
        AppDexLoadingParam param = AppDexPreLoadControllerStub.get().getDexLoadingParam(processName);
        if (param == null) {
            return;
        }
        if (isDexPreloadDebuggable()) {
            Slog.i(TAG, "[DexPreload] preload dex files of " + processName + " : " + param.getZip());
        }
        ApplicationLoadersExtend.get().preloadDexFile(appInfo.sourceDir, param.getSharedLibraryInfos(), param.getZip(),
                param.getTargetSdkVersion(), param.isBundledApp(), param.getLibrarySearchPath(), param.getLibraryPermittedPath());
    }

    /** Records the parameters this start builds the app's class loader with. */
    private void uploadDexLoadingParams(String processName, ApplicationInfo appInfo) {
        List<String> zipPaths = new ArrayList<>();
        List<String> libPaths = new ArrayList<>();
        LoadedApk.makePaths(ActivityThread.currentActivityThread(), true, appInfo, zipPaths, libPaths);
        AppDexPreLoadControllerStub.get().uploadDexLoadingParams(appInfo.sharedLibraryInfos,
                TextUtils.join(File.pathSeparator, zipPaths), appInfo.targetSdkVersion,
                appInfo.isSystemApp() && !appInfo.isUpdatedSystemApp(), TextUtils.join(File.pathSeparator, libPaths),
                appInfo.dataDir, processName);
    }

    static void $r8$lambda$lAfGgNjCs_5qc6Gn_8_Ez_KL5as(ActivityThreadImpl impl, String processName, ApplicationInfo appInfo) {
        impl.preloadDexFile(processName, appInfo);
    }

    static void $r8$lambda$D5fcxr2_mWbfB2zJQZw66TJ_mOI(ActivityThreadImpl impl, String processName, ApplicationInfo appInfo) {
        impl.uploadDexLoadingParams(processName, appInfo);
    }

    @Override
    public boolean isDexPreloadDebuggable() {
        return SystemProperties.getBoolean("persist.sys.dex_preload_debuggable", false);
    }

    @Override
    public boolean getRegisterMqsResult() {
        return mRegisterMqsResult;
    }

    /** Registers the watched threads of the process (its main thread) with MQS. */
    @Override
    public void registerApplicationScoutThread(int pid) {
        synchronized (mScoutThreadIds) {
            if (!mScoutThreadIds.contains(pid)) {
                mScoutThreadIds.add(pid);
            }
            int[] tids = mScoutThreadIds.stream().mapToInt(new ActivityThreadImpl$$ExternalSyntheticLambda0()).toArray();
            mRegisterMqsResult = MQSEventManagerDelegate.getInstance().registerApplicationScoutThread(pid, tids);
        }
    }

    /** A late input event while the main looper hangs turns the hang into an input hang. */
    @Override
    public void checkScoutStateOnInputEvent(int inputLatency) {
        AppScoutStateMachine machine = mAppScoutStateMachine;
        if (machine != null && machine.mScoutState == AppScoutStateMachine.AppScoutState.APP_SCOUT_HANG) {
            machine.sendMessage(AppScoutStateMachine.MSG_TRANSACT_TO_HANG_INPUT, inputLatency);
        }
    }
}

/*
 * Watches how many file descriptors the process uses and escalates through three stages as the
 * count grows: turning on native fd tracking, then capturing a heap profile and an fd-track dump
 * and reporting a leak event, then triggering a native abort. The static initializer computes the
 * thresholds once for each process type, from system properties and the fd limit read through JNI.
 * init records the context, where null means system_server, and may start a background thread.
 * That thread samples the fd number at intervals and passes it to switchFdTrackState, which
 * callers can also invoke directly. mCurrState selects both the threshold to compare against and
 * the next action, and it only moves forward.
 */
package miui.stability;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemProperties;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import java.io.FileDescriptor;
import java.util.Optional;

import miui.mqsas.scout.ScoutUtils;
import miui.mqsas.sdk.LogUtils;
import miui.mqsas.sdk.MQSEventManagerDelegate;
import miui.util.StabilityUtils;

public enum FdMonitor {
   INSTANCE;

   private static final long DEFAULT_SYS_FD_RLIMIT = 32768L;
   /**
    * Rows follow the same process-type order as FDTRACK_THRESHOLD_PROP; columns are the enable,
    * report and abort stages.
    */
   private static final int[][] FDTRACK_DEFAULT_THRESHOLD_RATE = new int[][]{{50, 70, 90}, {110, 130, 150}, {110, 130, 150}};
   /**
    * Each entry is the floor for one stage column and applies to every process type.
    */
   private static final long[] FDTRACK_MIN_THRESHOLD = new long[]{1000L, 1500L, 40000L};
   public static final int FDTRACK_STATE_ENABLED = 1;
   public static final int FDTRACK_STATE_NONE = 0;
   public static final int FDTRACK_STATE_REPORTED = 2;
   /**
    * Indexed as [process type ordinal][stage], where the stage index is the same value held in
    * mCurrState.
    */
   private static final long[][] FDTRACK_THESHOLD;
   private static final String[][] FDTRACK_THRESHOLD_PROP;
   private static final int PROC_TYPE_NUM;
   private static final String PROP_FDTRACK_INTERVAL = "persist.debug.fdtrack_interval";
   private static final String PROP_SPAWN_FDTRACK_THREAD = "persist.sys.resleak.spawn_fdtrack_thread";
   private static final String TAG;
   private static final int THRESHOLD_TYPE_NUM;
   private static String sProcName;
   private static ResMonitorStub.ProcType sProcType;
   /**
    * An empty value marks the system process; init sets it from the context it is given.
    */
   private Optional<Context> mAppContext = Optional.empty();
   /**
    * Holds 0 to 2 while escalating and reaches 3 once the abort has been triggered.
    */
   private int mCurrState = FDTRACK_STATE_NONE;

   static {
      FDTRACK_THRESHOLD_PROP = new String[][]{{"persist.sys.resleak.fd.sys_enable_threshold", "persist.sys.resleak.fd.sys_report_threshold", "persist.sys.resleak.fd.sys_abort_threshold"}, {"persist.sys.resleak.fd.app_enable_threshold", "persist.sys.resleak.fd.app_report_threshold", "persist.sys.resleak.fd.app_abort_threshold"}, {"persist.sys.resleak.fd.svc_enable_threshold", "persist.sys.resleak.fd.svc_report_threshold", "persist.sys.resleak.fd.svc_abort_threshold"}};
      PROC_TYPE_NUM = FDTRACK_THRESHOLD_PROP.length;
      THRESHOLD_TYPE_NUM = FDTRACK_THRESHOLD_PROP[0].length;
      FDTRACK_THESHOLD = new long[PROC_TYPE_NUM][THRESHOLD_TYPE_NUM];
      long fdRlimit = DEFAULT_SYS_FD_RLIMIT;

      try {
         // If loading the library or querying the limit fails, or the limit is not positive, the
         // limit stays at 32768.
         System.loadLibrary("fdmonitor_jni");
         fdRlimit = nativeGetFdRlimit();
         if (fdRlimit <= 0L) {
            fdRlimit = 32768L;
         }
      } catch (SecurityException | UnsatisfiedLinkError e) {
         e.printStackTrace();
      }

      // Thresholds are rates per 1024 of the fd limit, capped at the limit and floored at a minimum.
      for(int procType = 0; procType < PROC_TYPE_NUM; ++procType) {
         for(int thresholdType = 0; thresholdType < THRESHOLD_TYPE_NUM; ++thresholdType) {
            long threshold = (long)SystemProperties.getInt(FDTRACK_THRESHOLD_PROP[procType][thresholdType], FDTRACK_DEFAULT_THRESHOLD_RATE[procType][thresholdType]) * fdRlimit / 1024L;
            // With a limit of 32768, the app enable rate of 110 gives 110*32768/1024 = 3520. The
            // app abort rate of 150 gives 4800, which the 40000 floor then raises above the limit,
            // because the floor is applied after the cap.
            FDTRACK_THESHOLD[procType][thresholdType] = Math.max(Math.min(threshold, fdRlimit), FDTRACK_MIN_THRESHOLD[thresholdType]);
         }
      }

      // Recorded here for early logging; init records it again.
      sProcName = Process.myProcessName();
      sProcType = ResMonitorStub.ProcType.UNKNOWN;
      TAG = FdMonitor.class.getSimpleName();
   }

   private void captureLogsAndReportLeak(long maxFd) {
      Log.i(TAG, "Handle fd leak in proc: " + sProcName + ", max fd: " + maxFd);
      // The dumps run on a new thread, so the thread that called switchFdTrackState returns at
      // once.
      new Thread(() -> collectLeakDiagnostics(maxFd)).start();
   }

   private static boolean dumpFdTrack(String dumpDir, String fileName) {
      if (!ScoutUtils.ensureDumpDir(dumpDir)) {
         return false;
      } else {
         ScoutUtils.removeHistoricalDumps(dumpDir, ".txt", 3);
         String dumpPath = dumpDir + "/" + fileName;
         // This returns true only if the directory exists, the native dump succeeds and the
         // permissions are set; older .txt dumps are pruned before writing.
         return !nativeDumpFdTrack(dumpPath) ? false : StabilityUtils.setFilePermission(dumpPath, 438, -1, -1);
      }
   }

   // The number of a freshly opened descriptor is used as an estimate of the highest fd in use.
   private static int getMaxFd() {
      FileDescriptor descriptor = null;
      try {
         descriptor = Os.open("/dev/null", OsConstants.O_RDONLY | OsConstants.O_CLOEXEC, 0);
         // The number the kernel gives the new descriptor becomes the result, and the descriptor
         // is closed in finally.
         return descriptor.getInt$();
      } catch (ErrnoException e) {
         Log.e(TAG, "Failed to get maximum fd: " + e);
         return -1;
      } finally {
         if (descriptor != null) {
            try {
               Os.close(descriptor);
            } catch (ErrnoException e) {
               // A close failure becomes an unchecked exception that propagates to the caller;
               // inside runLeakCheckLoop it ends that thread.
               throw new RuntimeException(e);
            }
         }
      }
   }

   public static long getThreshold(int procType, int thresholdType) {
      // Indexes out of range give Long.MAX_VALUE, which no fd count exceeds; this is what happens
      // once mCurrState reaches 3.
      return procType >= 0 && procType < PROC_TYPE_NUM && thresholdType >= 0 && thresholdType < THRESHOLD_TYPE_NUM ? FDTRACK_THESHOLD[procType][thresholdType] : Long.MAX_VALUE;
   }

   private boolean isSystem() {
      return this.mAppContext.isEmpty();
   }

   private void collectLeakDiagnostics(long maxFd) {
      String packageName;
      // The system process reports as system_server with version 0; an app reports its package
      // name and its version read from ApplicationInfo.
      if (this.isSystem()) {
         packageName = "system_server";
      } else {
         packageName = this.mAppContext.get().getPackageName();
      }

      long versionCode;
      if (this.isSystem()) {
         versionCode = 0L;
      } else {
         versionCode = StabilityUtils.getVersionCodeByReflect(this.mAppContext.get().getApplicationInfo());
      }

      String fileName = LogUtils.getHprofFileName(Process.myPid(), "fdleak_");
      String hprofPath;
      // When a dump fails its path is left empty, and the leak is still reported with whatever was
      // captured.
      if (StabilityUtils.dumpCroppedHprof("/data/miuilog/stability/hprof", fileName)) {
         hprofPath = "/data/miuilog/stability/hprof" + "/" + fileName;
      } else {
         hprofPath = "";
      }

      fileName = LogUtils.getFdtrackDumpFileName(Process.myPid());
      String fdtrackPath;
      if (dumpFdTrack("/data/miuilog/stability/fdtrack", fileName)) {
         fdtrackPath = "/data/miuilog/stability/fdtrack" + "/" + fileName;
      } else {
         fdtrackPath = "";
      }

      reportFdLeak(packageName, versionCode, maxFd, fdtrackPath, hprofPath);
   }

   private static native boolean nativeDumpFdTrack(String path);

   private static native boolean nativeEnableFdTrack();

   private static native long nativeGetFdRlimit();

   private static native void nativeTriggerAbort();

   private static void reportFdLeak(String packageName, long versionCode, long maxFd, String fdtrackDumpFile, String hprofFile) {
      String message = "fd preleak. max fd: " + maxFd + ". pkg: " + packageName + ", version: " + versionCode + ", proc: " + sProcName;
      Bundle extras = new Bundle();
      extras.putString("FdtrackDumpFile", fdtrackDumpFile);
      extras.putString("HprofFile", hprofFile);
      MQSEventManagerDelegate.getInstance().reportResourcePreleakEvent(432, Process.myPid(), sProcName, packageName, versionCode, message, extras);
   }

   private void runLeakCheckLoop(long interval) {
      // The threshold that triggers a GC is read once, from the state when the loop starts.
      long threshold = getThreshold(sProcType.ordinal(), this.mCurrState);

      while(true) {
         int maxFd = getMaxFd();
         int fdCount = maxFd;
         if ((long)maxFd > threshold) {
            // Collecting garbage and running finalizers lets unreachable objects close their
            // descriptors, so a count above the threshold is measured again before it can escalate
            // the state.
            System.gc();
            System.runFinalization();
            fdCount = getMaxFd();
         }

         this.switchFdTrackState((long)fdCount);

         try {
            // An interrupt is swallowed, so the loop never ends by itself.
            Thread.sleep(interval);
         } catch (InterruptedException e) {
         }
      }
   }

   private void spawnFdLeakCheckThread() {
      // The default interval is 120000 ms, which is two minutes between samples.
      long interval = SystemProperties.getLong("persist.debug.fdtrack_interval", 120000L);
      (new Thread(() -> this.runLeakCheckLoop(interval), "miui-fdtrack-runner")).start();
   }

   public void enableFdTrack() {
      boolean success = nativeEnableFdTrack();
      Log.d(TAG, "Enable fdtrack for proc: " + sProcName + ", suc: " + success);
   }

   public void init(Context context) {
      // A null context leaves mAppContext empty, so isSystem returns true and the type becomes
      // SYSTEM_SERVER.
      this.mAppContext = Optional.ofNullable(context);
      sProcName = Process.myProcessName();
      ResMonitorStub.ProcType type;
      if (this.isSystem()) {
         type = ResMonitorStub.ProcType.SYSTEM_SERVER;
      } else {
         type = ResMonitorStub.ProcType.APP;
      }

      sProcType = type;
      // The sampling thread is off unless this property is true; otherwise fd counts arrive only
      // through outside calls to switchFdTrackState.
      if (SystemProperties.getBoolean("persist.sys.resleak.spawn_fdtrack_thread", false)) {
         this.spawnFdLeakCheckThread();
      }

   }

   public void switchFdTrackState(long fdNum) {
      // A state above 2 means the abort has already been triggered, so this call only logs a
      // warning.
      if (this.mCurrState > FDTRACK_STATE_REPORTED) {
         Log.w(TAG, "Fd leak abort should be triggered for proc: " + sProcName);
      } else {
         long threshold = getThreshold(sProcType.ordinal(), this.mCurrState);
         Log.d(TAG, "Switch fdtrack state for proc: " + sProcName + ", type: " + sProcType + ". Current state: " + this.mCurrState + ", fd num: " + fdNum + ", threshold: " + threshold);
         // For an app with a limit of 32768 in state 0, an fd number of 3600 exceeds 3520:
         // tracking is enabled and the state becomes 1, so the next call compares against 4160.
         // Each call advances at most one stage.
         if (fdNum > threshold) {
            switch(this.mCurrState) {
               case FDTRACK_STATE_NONE:
                  this.enableFdTrack();
                  break;
               case FDTRACK_STATE_ENABLED:
                  this.captureLogsAndReportLeak(fdNum);
                  break;
               case FDTRACK_STATE_REPORTED:
                  nativeTriggerAbort();
                  break;
               default:
                  break;
            }

            // The state advances only after a threshold is crossed; the stage action has already
            // run by this point, even if it failed.
            ++this.mCurrState;
         }
      }
   }
}

package com.miui.leakcanary;

import android.app.Activity;
import android.app.Application;

import com.miui.leakcanary.internal.ActivityLifecycleCallbacks;

/**
 * Entry point: watches destroyed activities of the application and dumps the heap when they stay
 * retained (see {@link HeapDumpTrigger}).
 */
public final class AppWatcher {

  private static volatile boolean installed = false;

  private AppWatcher() {
  }

  public static boolean isInstalled() {
    return installed;
  }

  /** Installs once per process; later calls do nothing. */
  public static synchronized void init(Application application) {
    if (installed) {
      return;
    }
    installed = true;
    new ActivityWatcher(application).install();
    HeapDumpTrigger heapDumpTrigger = new HeapDumpTrigger(application);
    application.registerActivityLifecycleCallbacks(
        new VisibilityTracker(new ApplicationVisibilityListener(heapDumpTrigger)));
  }

  /** The application is visible while at least one of its activities is started. */
  private static final class VisibilityTracker extends ActivityLifecycleCallbacks {
    private final OnVisibilityChangedListener listener;
    private int startedActivityCount = 0;

    VisibilityTracker(OnVisibilityChangedListener listener) {
      this.listener = listener;
    }

    @Override public void onActivityStarted(Activity activity) {
      if (++startedActivityCount == 1) {
        listener.onVisibilityChanged(true);
      }
    }

    @Override public void onActivityStopped(Activity activity) {
      if (startedActivityCount > 0 && --startedActivityCount == 0) {
        listener.onVisibilityChanged(false);
      }
    }
  }
}

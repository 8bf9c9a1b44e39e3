package com.miui.leakcanary.internal;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared by the watchers. */
public final class HandlerExt {
  private static Handler sMainHandler;

  private HandlerExt() {
  }

  public static synchronized Handler getMainHandler() {
    if (sMainHandler == null) {
      sMainHandler = new Handler(Looper.getMainLooper());
    }
    return sMainHandler;
  }

  /** Runs at once on the main thread, else posts to it. */
  public static void runInMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      getMainHandler().post(runnable);
    }
  }
}

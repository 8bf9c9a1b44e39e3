/*
 * Watches every Activity of an application once installed. Each Activity destroy callback hands
 * that Activity to the shared ObjectWatcher, so it is reported if it is still reachable after the
 * retained delay.
 */
package com.miui.leakcanary;

import android.app.Activity;
import android.app.Application;

import com.miui.leakcanary.internal.ActivityLifecycleCallbacks;

/**
 * Responsible for running watches on Activity instances.
 */
public class ActivityWatcher implements InstallableWatcher {

  private final Application application;
  /**
   * Held in a field so that uninstall unregisters the same instance that install registered.
   */
  private final ActivityLifecycleCallbacks lifecycleCallbacks =
      new ActivityLifecycleCallbacks() {
        @Override public void onActivityDestroyed(Activity activity) {
          // The description records why the Activity was expected to be released; ObjectWatcher
          // logs it when the Activity is found retained.
          ObjectWatcher.getInstance().expectWeaklyReachable(activity, activity.getClass().getSimpleName()
                  + " received Activity#onDestroy() callback");
        }
      };

  public ActivityWatcher(Application application) {
    this.application = application;
  }

  @Override public void install() {
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  @Override
  public void uninstall() {
    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
  }
}

package com.miui.leakcanary;

/** A watcher that starts and stops watching objects of one kind. */
public interface InstallableWatcher {
  void install();

  void uninstall();
}

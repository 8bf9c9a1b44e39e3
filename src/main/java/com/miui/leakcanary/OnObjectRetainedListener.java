package com.miui.leakcanary;

/** Told by {@link ObjectWatcher} each time a watched object is found still retained. */
public interface OnObjectRetainedListener {
  void onObjectRetained();
}

package com.miui.leakcanary;

/** Told when the application goes from no started activity to one, or back. */
public interface OnVisibilityChangedListener {
  void onVisibilityChanged(boolean visible);
}

/*
 * Weak reference that carries the watch key, a description and uptime stamps. ObjectWatcher keys
 * its map by the key, learns from the queue which referents were collected, and marks survivors as
 * retained by storing a retained uptime.
 */
package com.miui.leakcanary;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A {@link WeakReference} tagged with a key, a description and watch/retain timestamps. */
public class KeyedWeakReference extends WeakReference<Object> {
  public final String description;
  public final String key;
  public final long watchUptimeMillis;
  /**
   * -1 means not retained; volatile makes the value written by one thread visible to readers on
   * another.
   */
  private volatile long retainedUptimeMillis = -1;
  private static volatile long sHeapDumpUptimeMillis = 0;
  public KeyedWeakReference(Object referent, String key, String description,
      long watchUptimeMillis, ReferenceQueue<? super Object> referenceQueue) {
    super(referent, referenceQueue);
    this.key = key;
    this.description = description;
    this.watchUptimeMillis = watchUptimeMillis;
  }

  public static void setHeapDumpUptimeMillis(long heapDumpUptimeMillis) {
    sHeapDumpUptimeMillis = heapDumpUptimeMillis;
  }

  @Override
  public void clear() {
    super.clear();
    // Resetting to -1 means a cleared reference never counts as retained again.
    retainedUptimeMillis = -1;
  }

  public boolean isRetained() {
    return retainedUptimeMillis != -1;
  }

  public void setRetainedUptimeMillis(long retainedUptimeMillis) {
    this.retainedUptimeMillis = retainedUptimeMillis;
  }

  public long getRetainedUptimeMillis() {
    return retainedUptimeMillis;
  }
}

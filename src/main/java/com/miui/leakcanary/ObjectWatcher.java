/*
 * Keeps a process-wide registry of objects expected to be collected and reports those that outlive
 * a delay. expectWeaklyReachable stores a KeyedWeakReference tied to a shared ReferenceQueue and
 * posts moveToRetained on the main handler after RETAINED_DELAY_MILLIS. By then any collected
 * referent has been enqueued and is purged; a survivor is stamped as retained and every listener
 * is told. The retained-object queries first drain the queue, and map and listener changes happen
 * under the instance lock.
 */
package com.miui.leakcanary;

import android.os.SystemClock;
import android.util.Log;

import com.miui.leakcanary.internal.HandlerExt;

import java.lang.ref.ReferenceQueue;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The {@link ObjectWatcher#expectWeaklyReachable(Object, String)} method watches objects that are
 * expected to become weakly reachable and notifies listeners when one is still retained.
 */
public final class ObjectWatcher {

  private static final String TAG = "ObjectWatcher";

  private static final ObjectWatcher INSTANCE = new ObjectWatcher();

  public static final long RETAINED_DELAY_MILLIS = 5000;

  private final Set<OnObjectRetainedListener> onObjectRetainedListeners = new LinkedHashSet<>();

  /**
   * Insertion-ordered map from a random UUID key to its reference; entries leave it when their
   * reference is enqueued or when they are cleared in bulk.
   */
  private final Map<String, KeyedWeakReference> watchedObjects = new LinkedHashMap<>();

  /**
   * The collector enqueues each reference here once its referent becomes weakly reachable;
   * removeWeaklyReachableObjects drains it.
   */
  private final ReferenceQueue<Object> queue = new ReferenceQueue<>();

  public static ObjectWatcher getInstance() {
    return INSTANCE;
  }

  private ObjectWatcher() {

  }

  synchronized public void addOnObjectRetainedListener(OnObjectRetainedListener listener) {
    onObjectRetainedListeners.add(listener);
  }

  synchronized public void removeOnObjectRetainedListener(OnObjectRetainedListener listener) {
    onObjectRetainedListeners.remove(listener);
  }

  /**
   * Wraps an object with a {@link KeyedWeakReference}, which you can then check for leaks via
   * {@link #getRetainedObjectCount()} or {@link #hasRetainedObjects()}.
   *
   * @param referenceName description of why the object is expected to be released.
   */
  synchronized public void expectWeaklyReachable(
      Object watchedObject, String referenceName) {

    if (!AppWatcher.isInstalled()) {
      Log.e(TAG, "AppWatcher not installed");
      return;
    }

    if (watchedObject == null) {
      Log.e(TAG, "watchedObject is null.");
      return;
    }

    // Draining before each insert stops the map from growing with references that are already
    // collected.
    removeWeaklyReachableObjects();
    String key = UUID.randomUUID().toString();
    KeyedWeakReference reference =
        new KeyedWeakReference(watchedObject, key, referenceName,
            SystemClock.uptimeMillis(), queue);
    Log.d(TAG, "Watching " + watchedObject.getClass().getSimpleName() + " with key " + key);
    watchedObjects.put(key, reference);

    // The posted task captures only the key, not the object, so the pending check does not keep
    // the referent alive.
    HandlerExt.getMainHandler().postDelayed(() -> moveToRetained(key), RETAINED_DELAY_MILLIS);
  }

  /**
   * Same as expectWeaklyReachable; it takes the lock through that call.
   */
  public void watch(Object watchedObject, String referenceName) {
    expectWeaklyReachable(watchedObject, referenceName);
  }

  synchronized public int getRetainedObjectCount() {
    removeWeaklyReachableObjects();

    int count = 0;
    for (Map.Entry<String, KeyedWeakReference> entry : watchedObjects.entrySet()) {
      if (entry.getValue().isRetained()) {
        count++;
      }
    }

    return count;
  }

  synchronized public boolean hasRetainedObjects() {
    removeWeaklyReachableObjects();
    for (Map.Entry<String, KeyedWeakReference> entry : watchedObjects.entrySet()) {
      if (entry.getValue().isRetained()) {
        return true;
      }
    }
    return false;
  }

  synchronized public void clearWatchedObjects() {
    // Clearing each reference first makes isRetained false and detaches the referent before the
    // entries are dropped.
    for (Map.Entry<String, KeyedWeakReference> entry : watchedObjects.entrySet()) {
      entry.getValue().clear();
    }
    watchedObjects.clear();
  }

  synchronized public void clearObjectsWatchedBefore(long watchUptimeMillis) {
    // Matches are collected first because removing from the map while iterating its entry set
    // would throw ConcurrentModificationException. Example: with a cutoff of 10,000, references
    // watched at 9,000 and 10,000 are removed, and one watched at 10,001 stays.
    Map<String, KeyedWeakReference> shouldRemoveReferences = new LinkedHashMap<>();
    for (Map.Entry<String, KeyedWeakReference> entry : watchedObjects.entrySet()) {
      if (entry.getValue().watchUptimeMillis <= watchUptimeMillis) {
        shouldRemoveReferences.put(entry.getKey(), entry.getValue());
      }
    }
    for (Map.Entry<String, KeyedWeakReference> entry : shouldRemoveReferences.entrySet()) {
      entry.getValue().clear();
    }
    watchedObjects.keySet().removeAll(shouldRemoveReferences.keySet());
  }

  private void removeWeaklyReachableObjects() {
    // Drop the entries whose references have already been enqueued as weakly reachable.
    KeyedWeakReference ref;
    do {
      // poll never blocks and returns null once the queue is empty, which ends the loop.
      ref = (KeyedWeakReference) queue.poll();
      if (ref != null) {
        watchedObjects.remove(ref.key);
      }
    } while (ref != null);
  }

  private void moveToRetained(String key) {
    synchronized (this) {
      removeWeaklyReachableObjects();
      // A null result means the referent was collected or the entry was cleared during the delay,
      // so nothing is reported.
      KeyedWeakReference retainedRef = watchedObjects.get(key);
      if (retainedRef != null) {
        Log.d(TAG, "onObjectRetained " + retainedRef.description);
        retainedRef.setRetainedUptimeMillis(SystemClock.uptimeMillis());
        // Listeners run while the lock is held; a listener that calls back into this watcher, as
        // HeapDumpTrigger does with getRetainedObjectCount, re-enters the same monitor on the same
        // thread.
        onObjectRetainedListeners.forEach(listener -> {
          listener.onObjectRetained();
        });
      }
    }
  }
}

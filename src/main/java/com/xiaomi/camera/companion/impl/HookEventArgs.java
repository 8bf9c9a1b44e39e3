/*
 * Passes an event's result between threads and pools instances in a lock-guarded linked list
 * capped at ten; complete moves a waiting instance to finished and wakes its monitor's waiters.
 */
package com.xiaomi.camera.companion.impl;

public final class HookEventArgs {

    public static final int WAIT_NONE     = 0;
    public static final int WAIT_WAITING  = 1;
    public static final int WAIT_FINISHED = 2;

    public int arg1 = 0;
    public int arg2 = 0;
    public Object obj = null;
    public int what = 0;
    /**
     * clear() leaves this field alone, so it must be back at WAIT_NONE before recycle() pools the
     * instance.
     */
    public int mWaitState = WAIT_NONE;

    private HookEventArgs mNext;
    private boolean mInPool;

    private HookEventArgs() {
    }

    private void clear() {
        what = 0;
        arg1 = 0;
        arg2 = 0;
        obj = null;
    }

    private static final int MAX_POOL_SIZE = 10;

    private static final Object sPoolLock = new Object();
    private static HookEventArgs sPool = null;
    private static int sPoolSize = 0;

    public static HookEventArgs obtain() {
        synchronized (sPoolLock) {
            if (sPoolSize <= 0) {
                return new HookEventArgs();
            }
            HookEventArgs m = sPool;
            sPool = sPool.mNext;
            m.mNext = null;
            m.mInPool = false;
            sPoolSize--;
            return m;
        }
    }

    /**
     * Throws unless the instance is waiting, so a second complete() fails.
     */
    public void complete() {
        synchronized (this) {
            if (mWaitState != WAIT_WAITING) {
                throw new IllegalStateException("Not waiting");
            }
            mWaitState = WAIT_FINISHED;
            notifyAll();
        }
    }

    /**
     * Returns silently while a wait is in progress or finished; with ten already pooled, extras
     * are cleared and dropped.
     */
    public void recycle() {
        if (mInPool) {
            throw new IllegalStateException("Already recycled.");
        }
        if (mWaitState != WAIT_NONE) {
            return;
        }
        synchronized (sPoolLock) {
            clear();
            if (sPoolSize < MAX_POOL_SIZE) {
                mNext = sPool;
                mInPool = true;
                sPool = this;
                sPoolSize++;
            }
        }
    }

}

/*
 * Quiet-mode manager for the resolver's multi-profile pager, backed by UserManager. Queries go
 * straight to UserManager. Requests run on AsyncTask.THREAD_POOL_EXECUTOR and set a waiting flag,
 * which stays true until markWorkProfileEnabledBroadcastReceived clears it.
 */
package com.android.internal.app;

import android.os.AsyncTask;
import android.os.UserHandle;
import android.os.UserManager;

class MiuiResolverActivityQuietModeManager implements AbstractMultiProfilePagerAdapter.QuietModeManager {
    /**
     * Set by any request, whether it turns quiet mode on or off, and cleared only by the broadcast
     * callback.
     */
    private boolean mIsWaitingToEnableWorkProfile;
    final MiuiResolverActivity activity;
    final UserManager userManager;

    MiuiResolverActivityQuietModeManager(MiuiResolverActivity miuiResolverActivity, UserManager userManager) {
        this.activity = miuiResolverActivity;
        this.userManager = userManager;
        this.mIsWaitingToEnableWorkProfile = false;
    }

    public boolean isQuietModeEnabled(UserHandle userHandle) {
        return this.userManager.isQuietModeEnabled(userHandle);
    }

    @Override
    public boolean isWaitingToEnableWorkProfile() {
        return this.mIsWaitingToEnableWorkProfile;
    }

    @Override
    public void markWorkProfileEnabledBroadcastReceived() {
        this.mIsWaitingToEnableWorkProfile = false;
    }

    public void requestQuietModeEnabled(boolean enabled, UserHandle userHandle) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            this.userManager.requestQuietModeEnabled(enabled, userHandle);
        });
        // Set right after the request is submitted, without waiting for it to run, so the flag can
        // be true while UserManager still reports the old state.
        this.mIsWaitingToEnableWorkProfile = true;
    }
}

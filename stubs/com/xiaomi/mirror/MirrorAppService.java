/*
 * Stand-in for the mirror app's service (the app that mirrors this device onto another; the service
 * side of IMirrorAppService). It keeps the input types and cursor positions and the task moves that
 * apps tell it; its other calls answer as IMirrorAppService.Default does.
 */
package com.xiaomi.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class MirrorAppService extends IMirrorAppService.Stub {
    public static final String NAME = "MirrorAppService";

    /** Each input type with its cursor point on screen, as {inputType, x, y}. */
    public final List<int[]> inputs = new ArrayList<>();
    /** Each task moved to the back, with whether it moved though not its root. */
    public final List<IBinder> movedTasks = new ArrayList<>();
    public final List<Boolean> movedNonRoot = new ArrayList<>();

    @Override
    public synchronized void notifyInputTypeAndPos(int inputType, int posX, int posY) {
        inputs.add(new int[] {inputType, posX, posY});
    }

    @Override
    public synchronized void notifyMoveTaskToBack(IBinder token, boolean nonRoot) {
        movedTasks.add(token);
        movedNonRoot.add(nonRoot);
    }

    @Override
    public boolean isWorking() {
        return false;
    }

    @Override
    public void notifyStartActivity(Intent intent, boolean isFromGenericLaunch) {
    }

    @Override
    public void notifyStartActivityFromRecents(int taskId, Bundle options, boolean isGenericLaunch) {
    }

    @Override
    public String getMasterName() {
        return null;
    }

    @Override
    public int getRemoteDeviceType() {
        return 0;
    }

    @Override
    public boolean isDeviceInCasting() {
        return false;
    }

    @Override
    public boolean isAppSupportedCasting(String pkg) {
        return false;
    }

    @Override
    public int getSupportedDragFeatureVersion() {
        return 0;
    }

    @Override
    public int getTotalNumberOfAppCasting() {
        return 0;
    }

    @Override
    public boolean isDeviceInDesktop() {
        return false;
    }

    @Override
    public void deliverRemoteAppInfo(RemoteAppInfo pkg) {
    }

    @Override
    public void notifyRemotePhoneAppExitStarting() {
    }

    @Override
    public void notifyRemotePhoneAppExitDone() {
    }

    @Override
    public void notifyOpenRemotePhoneAppDone() {
    }

    @Override
    public void notifyLaunchAppCasting(RemoteAppInfo pkg) {
    }

    @Override
    public void notifyStopCastingAndStartRemotePhoneApp(int action) {
    }
}

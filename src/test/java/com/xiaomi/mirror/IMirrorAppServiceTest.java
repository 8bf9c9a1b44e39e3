/*
 * Sends calls to the mirror feature's AIDL interfaces (the mirror app service, the shell delegate,
 * the app icon, the drag listener and the cursor listener) through proxies from asInterface over
 * RemoteBinder.of. For void calls, each stub writes one line built from its arguments into the
 * shared log mHeard, and the test compares the whole log in call order. Calls that return a value
 * are asserted directly. The mirror app stub also keeps casting state, so its answers change after
 * a RemoteAppInfo reaches it.
 */
package com.xiaomi.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMirrorAppServiceTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty log.
     */
    private final List<String> mHeard = new ArrayList<>();
    /**
     * The stub compares the token it receives with this object by reference, so "back true" means
     * the same binder object arrived.
     */
    private final IBinder mTask = new Binder();

    /** The mirror app's side of the contract; it answers from what it was told. */
    private final IMirrorAppService.Stub mMirrorApp = new IMirrorAppService.Stub() {
        // Null means nothing is being cast. It is set only by notifyLaunchAppCasting and is never
        // cleared here, and it decides both isDeviceInCasting and the 0-or-1 count.
        private RemoteAppInfo mCasting;

        @Override public boolean isWorking() { return true; }
        @Override public void notifyStartActivity(Intent intent, boolean generic) { mHeard.add("start " + intent.getAction() + " " + generic); }
        @Override public void notifyStartActivityFromRecents(int taskId, Bundle options, boolean generic) { mHeard.add("recents " + taskId + " " + options.getInt("k") + " " + generic); }
        @Override public void notifyInputTypeAndPos(int inputType, int x, int y) { mHeard.add("input " + inputType + " " + x + "," + y); }
        @Override public String getMasterName() { return "pad"; }
        // The reference check turns the token's arrival into the true or false in the logged line.
        @Override public void notifyMoveTaskToBack(IBinder token, boolean nonRoot) { mHeard.add("back " + (token == mTask) + " " + nonRoot); }
        @Override public int getRemoteDeviceType() { return 2; }
        @Override public boolean isDeviceInCasting() { return mCasting != null; }
        @Override public boolean isAppSupportedCasting(String pkg) { return "com.example".equals(pkg); }
        @Override public int getSupportedDragFeatureVersion() { return 3; }
        @Override public int getTotalNumberOfAppCasting() { return mCasting == null ? 0 : 1; }
        @Override public boolean isDeviceInDesktop() { return false; }
        @Override public void deliverRemoteAppInfo(RemoteAppInfo info) { mHeard.add("deliver " + info.taskId + " " + info.packageName); }
        @Override public void notifyRemotePhoneAppExitStarting() { mHeard.add("exit starting"); }
        @Override public void notifyRemotePhoneAppExitDone() { mHeard.add("exit done"); }
        @Override public void notifyOpenRemotePhoneAppDone() { mHeard.add("open done"); }
        @Override public void notifyLaunchAppCasting(RemoteAppInfo info) { mCasting = info; }
        @Override public void notifyStopCastingAndStartRemotePhoneApp(int action) { mHeard.add("stop casting " + action); }
    };

    /** Every call of the mirror app's service keeps its arguments and answers across a parcel. */
    @Test
    public void mirrorAppServiceCallsCrossAParcel() throws Exception {
        IMirrorAppService app = IMirrorAppService.Stub.asInterface(RemoteBinder.of(mMirrorApp));
        Bundle options = new Bundle();
        options.putInt("k", 7);

        assertTrue(app.isWorking());
        assertEquals("pad", app.getMasterName());
        assertEquals(2, app.getRemoteDeviceType());
        assertFalse(app.isDeviceInCasting());
        // This call stores the info instead of logging it, so it shows only through the next two
        // queries flipping to true and 1.
        app.notifyLaunchAppCasting(new RemoteAppInfo(12, "com.example"));
        assertTrue(app.isDeviceInCasting());
        assertEquals(1, app.getTotalNumberOfAppCasting());
        assertTrue(app.isAppSupportedCasting("com.example"));
        assertFalse(app.isAppSupportedCasting("com.other"));
        assertEquals(3, app.getSupportedDragFeatureVersion());
        assertFalse(app.isDeviceInDesktop());
        app.notifyStartActivity(new Intent("a.b"), true);
        // The bundle's int under "k" (7) is read back on the stub side, so the log line shows the
        // bundle's contents arrived, not just the bundle.
        app.notifyStartActivityFromRecents(4, options, false);
        app.notifyInputTypeAndPos(1, 2, 3);
        app.notifyMoveTaskToBack(mTask, true);
        app.deliverRemoteAppInfo(new RemoteAppInfo(5, "com.x"));
        app.notifyRemotePhoneAppExitStarting();
        app.notifyRemotePhoneAppExitDone();
        app.notifyOpenRemotePhoneAppDone();
        app.notifyStopCastingAndStartRemotePhoneApp(6);

        // The list holds the void notifications in the order they were sent; queries and
        // notifyLaunchAppCasting leave no line.
        assertEquals(List.of("start a.b true", "recents 4 7 false", "input 1 2,3", "back true true",
                "deliver 5 com.x", "exit starting", "exit done", "open done", "stop casting 6"), mHeard);
    }

    /** The shell's delegate, the icon and the drag and cursor callbacks cross a parcel intact. */
    @Test
    public void shellIconAndListenerCallsCrossAParcel() throws Exception {
        IShellMirrorDelegate shell = IShellMirrorDelegate.Stub.asInterface(RemoteBinder.of(new IShellMirrorDelegate.Stub() {
            @Override public void notifyCloseRemotePhoneApp(int taskId) { mHeard.add("close " + taskId); }
            @Override public void notifyOpenRemotePhoneApp(int taskId) { mHeard.add("open " + taskId); }
            // Only workingMode and supportedDragFeatureVersion are logged, so these two fields are
            // what the check covers.
            @Override public void notifyRemoteDeviceWorkingInfoChanged(RemoteDeviceWorkingInfo info) {
                mHeard.add("working " + info.workingMode + " " + info.supportedDragFeatureVersion);
            }
        }));
        IAppIcon icon = IAppIcon.Stub.asInterface(RemoteBinder.of(new IAppIcon.Stub() {
            // The 6x6 size lets the drag log show, through the shadow's width, that the bitmap
            // crossed two calls intact.
            @Override public Bitmap getIcon() { return Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888); }
        }));
        IDragListener drag = IDragListener.Stub.asInterface(RemoteBinder.of(new IDragListener.Stub() {
            @Override public void onDragStart(ClipData data, int x, int y, int extra, Bitmap shadow) {
                // The first clip item's text is logged, not the label, so
                // ClipData.newPlainText("t", "x") logs "x".
                mHeard.add("drag " + data.getItemAt(0).getText() + " " + x + "," + y + " " + extra + " " + shadow.getWidth());
            }
            @Override public void onDragFinish(String name, boolean result) { mHeard.add("dropped " + name + " " + result); }
        }));
        ICursorPositionChangedListener cursor = ICursorPositionChangedListener.Stub.asInterface(RemoteBinder.of(
                new ICursorPositionChangedListener.Stub() {
                    @Override public void onCursorPositionChanged(int value, float x, float y) { mHeard.add("cursor " + value + " " + x + "," + y); }
                }));

        shell.notifyOpenRemotePhoneApp(1);
        shell.notifyCloseRemotePhoneApp(2);
        shell.notifyRemoteDeviceWorkingInfoChanged(new RemoteDeviceWorkingInfo(RemoteDeviceWorkingInfo.PAD_DESKTOP_MODE, 3));
        // A default-built info is expected to log "working -1 -1", so both fields default to -1
        // and keep that value through the parcel; PAD_DESKTOP_MODE shows as 1 in the line before.
        shell.notifyRemoteDeviceWorkingInfoChanged(new RemoteDeviceWorkingInfo());
        // The bitmap comes back from the icon proxy and is then sent again as the drag shadow,
        // giving the trailing 6.
        drag.onDragStart(ClipData.newPlainText("t", "x"), 4, 5, 6, icon.getIcon());
        drag.onDragFinish("a.txt", false);
        // String concatenation of floats gives "8.0" and "9.0", which the expected log matches.
        cursor.onCursorPositionChanged(7, 8f, 9f);

        assertEquals(List.of("open 1", "close 2", "working 1 3", "working -1 -1", "drag x 4,5 6 6",
                "dropped a.txt false", "cursor 7 8.0,9.0"), mHeard);
    }
}

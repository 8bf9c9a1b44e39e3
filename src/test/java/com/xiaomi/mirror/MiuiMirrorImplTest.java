/*
 * Exercises the MiuiMirrorStub hook, MirrorManager and the TextViewStub hook against a
 * MirrorService and a MirrorAppService registered with ShadowServiceManager under their NAME
 * constants, then reads the fields and lists those objects fill. setUp attaches a 40 by 30 view to
 * an activity and gives it a touch listener that asks the hook to delegate a drag, appending each
 * boolean answer to mStarted. That list shows whether a dispatched pointer event started a mirror
 * drag. The drag tests register a delegate on the service first, since the hook reports itself
 * enabled only while one is registered.
 */
package com.xiaomi.mirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteBinder;
import android.os.SystemClock;
import android.text.InputType;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewVisitor;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TextViewStub;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiMirrorImplTest {
    /**
     * Reached by the code under test only through the binder registered in setUp; the tests read
     * its fields directly.
     */
    private final MirrorService mService = new MirrorService();
    /**
     * Collects what the mirror app is told: inputs holds cursor reports, while movedTasks and
     * movedNonRoot hold task moves.
     */
    private final MirrorAppService mApp = new MirrorAppService();
    private final MiuiMirrorStub mHook = MiuiMirrorStub.getInstance();
    private final IMirrorDelegate mMirrorApp = new IMirrorDelegate.Stub() {};
    private View mView;
    private Object mAttachInfo;
    /**
     * One entry for each run of the touch listener, holding what delegateMirrorDrag returned.
     */
    private final List<Boolean> mStarted = new ArrayList<>();

    @Before
    public void setUp() {
        // The static sInstance is cleared before the services are registered, so
        // MirrorManager.get() in this test does not reuse an instance made in an earlier test.
        ReflectionHelpers.setStaticField(MirrorManager.class, "sInstance", null);
        ShadowServiceManager.addBinderService(MirrorService.NAME, IMirrorService.class,
                IMirrorService.Stub.asInterface(RemoteBinder.of(mService)));
        ShadowServiceManager.addBinderService(MirrorAppService.NAME, IMirrorAppService.class,
                IMirrorAppService.Stub.asInterface(RemoteBinder.of(mApp)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new View(activity);
        activity.setContentView(mView, new FrameLayout.LayoutParams(40, 30));
        // Layout and attach complete only once the main looper is idled, so mAttachInfo is read
        // after this, when the view is attached.
        shadowOf(Looper.getMainLooper()).idle();
        // The hook keeps the drag token and the last shadow point in this attach info, and
        // ViewVisitor reads them back from it.
        mAttachInfo = ReflectionHelpers.getField(mView, "mAttachInfo");
        // The app starts a drag from its touch handler; stock View.startDragAndDrop asks the hook.
        mView.setOnTouchListener((v, event) -> {
            // Point(20, 15) is the shadow touch point that the first test later reads back as the
            // last mirror shadow X and Y.
            mStarted.add(mHook.delegateMirrorDrag(mAttachInfo, v.getViewRootImpl(), 5, 5,
                    new View.DragShadowBuilder(v), new Point(20, 15), ClipData.newPlainText("t", "hello"), "local"));
            return true;
        });
    }

    /**
     * While the mirror app delegates, a drag that the mirror's mouse starts goes to the service
     * with its data and shadow, the window keeps its token for shadow updates, and the drop
     * target's answers reach the service; a drag the app cancels ends at the service too.
     */
    @Test
    public void dragOfTheMirrorsPointerGoesToTheService() throws Exception {
        // isEnabled follows the service's delegate: false before registerDelegate and true right
        // after it, with no other call in between.
        assertTrue(mHook.isModelSupport());
        assertFalse(mHook.isEnabled());
        mService.registerDelegate(mMirrorApp, "com.example.Entry");
        assertTrue(mHook.isEnabled());

        // A mouse-source down event reaches the touch listener, which starts the drag; the token
        // the service handed out is the one now kept in the attach info.
        assertTrue(mHook.dispatchPointerEvent(mView, mouseDown(InputDevice.SOURCE_MOUSE)));
        assertEquals(mService.dragToken, ViewVisitor.getDragToken(mAttachInfo));
        assertEquals(20, ViewVisitor.getLastMirrorShadowX(mAttachInfo));
        assertEquals(15, ViewVisitor.getLastMirrorShadowY(mAttachInfo));
        // Overriding only the metrics gives an 8 by 6 shadow, which the service can tell apart
        // from the view's 40 by 30.
        View.DragShadowBuilder redrawn = new View.DragShadowBuilder(mView) {
            @Override
            public void onProvideShadowMetrics(Point size, Point touch) {
                size.set(8, 6);
            }
        };
        mHook.updateShadow(redrawn, mAttachInfo);
        // The result reported with 2 lands in the service's dragAcceptable and the one with 3 in
        // dropResult, as the asserts below show.
        mHook.reportDragResult(2, null, true);
        mHook.reportDragResult(3, null, false);

        // A single true means the listener ran once, for the mouse event, and the hook accepted
        // the drag.
        assertEquals(List.of(true), mStarted);
        assertEquals("hello", mService.dragData.getItemAt(0).getText().toString());
        assertEquals(8, mService.shadow.getWidth());
        assertEquals(6, mService.shadow.getHeight());
        assertTrue(mService.dragAcceptable);
        assertFalse(mService.dropResult);

        // This second drag sends the default shadow of the 40 by 30 view, so the service's shadow
        // becomes 40 wide.
        mHook.dispatchPointerEvent(mView, mouseDown(InputDevice.SOURCE_MOUSE));
        assertNotNull(mService.dragToken);
        mHook.cancelDragAndDrop(mAttachInfo);
        // The attach info no longer holds a token after the cancel, so this 8 by 6 update does not
        // reach the service and the width stays 40.
        mHook.updateShadow(redrawn, mAttachInfo);
        assertNull(mService.dragToken);
        assertNull(ViewVisitor.getDragToken(mAttachInfo));
        assertEquals(40, mService.shadow.getWidth());
    }

    /**
     * Only a mouse event dispatched while the mirror delegates starts a mirror drag, and the drop
     * target's answers reach the service only then.
     */
    @Test
    public void otherDragsStayWithTheWindowManager() throws Exception {
        // Before any delegate registers, the mouse drag is refused and the drag result is dropped,
        // so dragAcceptable stays null rather than false.
        mHook.dispatchPointerEvent(mView, mouseDown(InputDevice.SOURCE_MOUSE));
        mHook.reportDragResult(2, null, true);
        mService.registerDelegate(mMirrorApp, "com.example.Entry");
        // Even while delegating, a touchscreen-source event does not start a mirror drag.
        mHook.dispatchPointerEvent(mView, mouseDown(InputDevice.SOURCE_TOUCHSCREEN));
        mHook.isHandled(true, mView, mouseDown(InputDevice.SOURCE_MOUSE));
        mService.unregisterDelegate(mMirrorApp);
        // After unregisterDelegate the hook is disabled again, so this mouse event is refused too.
        mHook.isHandled(false, mView, mouseDown(InputDevice.SOURCE_MOUSE));

        // The four pointer calls leave three false answers and no token at the service.
        assertEquals(List.of(false, false, false), mStarted);
        assertNull(mService.dragToken);
        assertNull(mService.dragAcceptable);
        assertFalse(mHook.isEnabled());
    }

    /** A local drag's shadow goes to the device sharing the mouse only in mouse-share mode. */
    @Test
    public void shadowGoesToTheMouseShareDeviceOnlyInThatMode() throws Exception {
        // Outside mouse-share mode the shadow does not reach the service.
        mHook.notifyShadow(new View.DragShadowBuilder(mView), new Point());
        assertNull(mService.shadow);

        // The mode is set on the service, and MirrorManager learns it from there, as the last
        // assert shows.
        mService.notifyMouseShareModeState(true);
        mHook.notifyShadow(new View.DragShadowBuilder(mView), new Point());
        assertNotNull(mService.shadow);
        assertTrue(MirrorManager.get().isInMouseShareMode());
    }

    /** Apps hear the remote cursor and drags on their handler until they unregister. */
    @Test
    public void listenersHearTheRemoteDeviceOnTheirHandler() throws Exception {
        List<String> heard = new ArrayList<>();
        MirrorManager.CursorPositionListener cursor = (value, x, y) -> heard.add("cursor " + value + " " + x + "," + y);
        MirrorManager.DragListener drag = new MirrorManager.DragListener() {
            @Override
            public void onDragStart(ClipData clipData, Bitmap shadow, int x, int y, int extra) {
                heard.add("start " + clipData.getItemAt(0).getText() + " " + x + "," + y + " " + extra);
            }

            @Override
            public void onDragFinish(String name, boolean result) {
                heard.add("finish " + name + " " + result);
            }
        };
        // Callbacks are posted to this handler on the main looper, so nothing is heard until that
        // looper is idled.
        Handler handler = new Handler(Looper.getMainLooper());
        MirrorManager.get().registerCursorPositionListener(cursor, handler);
        MirrorManager.get().registerDragListener(drag, handler);

        mService.moveCursor(1, 2f, 3f);
        // One remoteDrag call yields both onDragStart with x 4, y 5 and extra 6, and onDragFinish
        // with the name and result.
        mService.remoteDrag(ClipData.newPlainText("t", "file"), 4, 5, 6, null, "a.txt", true);
        // Still empty, because the deliveries wait in the main looper's queue.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Once both listeners are unregistered, the events sent next reach neither of them, even
        // after the looper is idled.
        MirrorManager.get().unregisterCursorPositionListener(cursor);
        MirrorManager.get().unregisterDragListener(drag);
        mService.moveCursor(1, 7f, 7f);
        mService.remoteDrag(ClipData.newPlainText("t", "file"), 4, 5, 6, null, "b.txt", true);
        shadowOf(Looper.getMainLooper()).idle();

        // The coordinates show as 2.0 and 3.0 because the lambda concatenates float arguments.
        assertEquals(List.of("cursor 1 2.0,3.0", "start file 4,5 6", "finish a.txt true"), heard);
    }

    /** Registered listeners hear the remote device again once the service died and runs anew. */
    @Test
    public void listenersHearTheServiceAgainAfterItRestarts() throws Exception {
        List<String> heard = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        MirrorManager.get().registerCursorPositionListener((value, x, y) -> heard.add("cursor " + value), handler);
        MirrorManager.get().registerDragListener(new MirrorManager.DragListener() {
            @Override
            public void onDragStart(ClipData clipData, Bitmap shadow, int x, int y, int extra) {
            }

            @Override
            public void onDragFinish(String name, boolean result) {
                heard.add("finish " + name);
            }
        }, handler);
        // Registering a new service under the same name replaces the binder that a fresh lookup
        // returns.
        MirrorService restarted = new MirrorService();
        ShadowServiceManager.addBinderService(MirrorService.NAME, IMirrorService.class,
                IMirrorService.Stub.asInterface(RemoteBinder.of(restarted)));
        // the system tells the manager that the service's process died
        ReflectionHelpers.<IBinder.DeathRecipient>getField(MirrorManager.get(), "mDeathRecipient").binderDied();

        assertTrue(MirrorManager.get().isModelSupport());
        restarted.moveCursor(1, 2f, 3f);
        restarted.remoteDrag(ClipData.newPlainText("t", "file"), 4, 5, 6, null, "a.txt", true);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the finish callback logs for drags, since onDragStart is empty here.
        assertEquals(List.of("cursor 1", "finish a.txt"), heard);
    }

    /**
     * A text field of a mirrored window tells the mirror app its input type and its cursor's
     * point on screen, once for each new cursor position.
     */
    @Test
    public void cursorPositionReachesTheMirrorApp() {
        FrameLayout root = new FrameLayout(mView.getContext());
        // The padding puts the text view at least 7, 11 from the screen origin, which the first
        // assert checks.
        root.setPadding(7, 11, 0, 0);
        TextView text = new TextView(mView.getContext());
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(text);
        ((Activity) mView.getContext()).setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        int[] origin = new int[2];
        text.getLocationOnScreen(origin);
        TextViewStub hook = MiuiStubRegistry.get(TextViewStub.class);

        // The cursor point is relative to the text view, and the hook adds the view's screen
        // origin: with an origin of (7, 11), the call with 3 and 4 reports (10, 15).
        hook.sendCursorInfo(3, 4, text);
        // A repeat of the same position sends nothing, so three calls make two reports.
        hook.sendCursorInfo(3, 4, text);
        hook.sendCursorInfo(5, 4, text);

        assertTrue(origin[0] >= 7 && origin[1] >= 11);
        assertEquals(2, mApp.inputs.size());
        assertArrayEquals(new int[] {InputType.TYPE_CLASS_NUMBER, origin[0] + 3, origin[1] + 4}, mApp.inputs.get(0));
        assertArrayEquals(new int[] {InputType.TYPE_CLASS_NUMBER, origin[0] + 5, origin[1] + 4}, mApp.inputs.get(1));
    }

    /** A task that the host moves to the back reaches the mirror app with its token. */
    @Test
    public void taskMoveReachesTheMirrorApp() {
        IBinder task = new Binder();

        // The boolean passed here ends up in movedNonRoot, and the token in movedTasks.
        mHook.notifyMoveTaskToBack(task, true);

        assertEquals(List.of(task), mApp.movedTasks);
        assertEquals(List.of(true), mApp.movedNonRoot);
    }

    /**
     * Builds an ACTION_DOWN at (10, 10) with no meta state; the source is set afterwards because
     * it is what separates a mouse event from a touchscreen one in these tests.
     */
    private static MotionEvent mouseDown(int source) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0);
        event.setSource(source);
        return event;
    }
}

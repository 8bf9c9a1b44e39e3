/*
 * Tests the free-drag hooks that MiuiStubRegistry provides, and the helpers behind them. The main
 * path starts with initMiuiFreeDrag on an activity of a served package. A down is then dispatched
 * on a decor view that carries a view stub, and the long press runs on MiuiFreeDragThread's
 * looper. It saves a PNG of the view under the finger through MediaStore and starts a drag, whose
 * events dim and restore the view and fade the shadow; the image is deleted five seconds later.
 * Other tests cover per-app filter rules, hit testing, bitmap capture, shadow sizing,
 * storage-permission handling on drops into a chat app, hiding the keyboard and drag-failure
 * logging.
 */
package miui.freedrag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.miui.FrameworkExtResources;
import android.os.Looper;
import android.os.RemoteBinder;
import android.os.StandInServices;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.util.EventLog;
import android.view.DragEvent;
import android.view.IViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.base.MiuiStubRegistry;
import com.tencent.mm.pluginsdk.ui.tools.ScrollControlRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiDragDropStubImplTest {
    /** An activity of a shop app, one of the packages that free drag serves. */
    public static class ShopActivity extends Activity {
        @Override
        public String getPackageName() {
            // Only the reported package changes, and both the hook and the filter rules below key
            // on this string.
            return "com.taobao.taobao";
        }
    }

    /** Another page of the shop app. */
    public static class ShopDetailActivity extends ShopActivity {
    }

    /** An activity of a chat app whose drops need storage access. */
    public static class ChatActivity extends Activity {
        @Override
        public String getPackageName() {
            // The drop tests rely on this name: the same drop inside a plain Activity requests
            // nothing.
            return "com.tencent.mm";
        }
    }

    /**
     * Taken from the registry rather than constructed, so the tests exercise the implementation
     * the registry provides.
     */
    private final MiuiDragDropStub hook = MiuiStubRegistry.get(MiuiDragDropStub.class);

    @Before
    public void setUp() {
        // A fold device; MiuiFreeDragConstants reads it once.
        SystemProperties.set("persist.sys.muiltdisplay_type", "2");
        // Resets the static switch before each test, so free drag stays off until that test's own
        // initMiuiFreeDrag call.
        ReflectionHelpers.setStaticField(MiuiFreeDragHelper.class, "sEnableMiuiFreeDrag", false);
        // Done before each test so the android.miui resources the code reads, such as the drag
        // image size, are present.
        FrameworkExtResources.install();
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One solid colour, so any pixel of a captured or trimmed image can be checked against it.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static DragEvent drag(int action, float x, float y, ClipData clip) {
        // The description follows the clip and is null when there is no clip; every other field is
        // zero, null or false.
        return DragEvent.obtain(action, x, y, 0, 0, 0, null, clip == null ? null : clip.getDescription(),
                clip, null, null, false);
    }

    /** What the device's View constructor does: it makes the view's own hook. */
    private static void hostViewStub(View view) {
        IViewStub.MutableIViewStub stub = (IViewStub.MutableIViewStub) MiuiStubRegistry.getProviders()
                .get(IViewStub.MutableIViewStub.class.getName()).provideNewInstance();
        // Binds the stub to the view and the current looper before it goes into the private field
        // the hooks read.
        stub.initialize(view, Looper.myLooper());
        ReflectionHelpers.setField(view, "mIViewStub", stub);
    }

    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, so the long-press delay is
        // measured from now.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private static List<EventLog.Event> dragFailEvents() throws Exception {
        List<EventLog.Event> events = new ArrayList<>();
        // Reads only entries with the drag-fail tag, so other event-log traffic doesn't affect the
        // counts.
        EventLog.readEvents(new int[] {MiuiDragDropStubImpl.EVENT_ID_DRAG_FAIL}, events);
        return events;
    }

    @Test
    public void longPressDragsAnImageOfTheViewOutAndDeletesItFiveSecondsAfterTheDrag() {
        // The service is registered before the activity is built and before initMiuiFreeDrag looks
        // it up.
        StandInServices.add(MiuiFreeDragService.NAME, new MiuiFreeDragService());
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        ImageView image = new ImageView(activity);
        Bitmap bitmap = solid(40, 20, Color.RED);
        image.setImageBitmap(bitmap);
        activity.setContentView(image, new ViewGroup.LayoutParams(40, 20));
        // Runs the pending layout so getLocationInWindow returns the image's laid-out position.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        hostViewStub(decor);
        int[] at = new int[2];
        // Offsetting the touch by 5 pixels from this corner puts it inside the 40 by 20 image, in
        // window coordinates.
        image.getLocationInWindow(at);

        hook.initMiuiFreeDrag(activity);
        // The down finds the decor's activity (through the window) and schedules the long press,
        // which drags an image of the view under the finger out.
        hook.dispatchTouchEventToFreeDrag(decor, down(at[0] + 5, at[1] + 5));
        ShadowLooper dragThread = shadowOf(MiuiFreeDragThread.getInstance().getLooper());
        // Advancing the drag thread by exactly the long-press delay fires the long press; idling
        // the main looper afterwards runs the work it posted there.
        dragThread.idleFor(Duration.ofMillis(MiuiFreeDragConstants.LONG_PRESS_MILLIS));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The drag's first insert is a PNG row under Pictures/dragImgs.
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/dragImgs", row.get(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", row.get(MediaStore.Images.Media.MIME_TYPE));
        ClipData dragged = ShadowWindowManagerGlobal.getLastDragClipData();
        // The clip's first item carries the URI of the saved image, which is the URI deleted at
        // the end.
        assertEquals("image/png", dragged.getDescription().getMimeType(0));

        image.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 5, 5, null));
        // The view the drag came from is dimmed to half alpha when the drag starts.
        assertEquals(0.5f, image.getAlpha(), 0f);
        // Later events reach the listener through the hook; the first move of the window's drag
        // fades the shadow.
        Object shadow = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(image, "mListenerInfo"), "mOnDragListener"), "mFreeDragShadowBuilder");
        hook.miuiFreeDragEventConsumerAccept(drag(DragEvent.ACTION_DRAG_LOCATION, 100, 100, null));
        // 153 out of 255, that is 60 percent, after the first location event.
        assertEquals(153, (int) ReflectionHelpers.getField(shadow, "mAlpha"));
        // The listener does not take a drop on the source view, so dispatch returns false.
        assertFalse(image.dispatchDragEvent(drag(DragEvent.ACTION_DROP, 100, 100, null)));
        image.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 100, 100, null));
        assertEquals(1f, image.getAlpha(), 0f);
        // Drag end clears the static consumer, so later window events no longer reach this
        // listener.
        assertNull(MiuiFreeDragViewDragListener.mMiuiFreeDragEventConsumer);
        image.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 5, 5, null));
        // A new start after the end leaves the view at full alpha, so the listener acted for one
        // drag only.
        assertEquals(1f, image.getAlpha(), 0f);

        // At 4999 ms nothing is deleted; one more millisecond reaches five seconds, and exactly
        // the dragged URI is deleted.
        dragThread.idleFor(Duration.ofMillis(4999));
        assertTrue(resolver.getDeletedUris().isEmpty());
        dragThread.idleFor(Duration.ofMillis(1));
        assertEquals(List.of(dragged.getItemAt(0).getUri()), resolver.getDeletedUris());
    }

    @Test
    public void aTouchThatGoesOnInAnotherWindowStartsNoDrag() {
        StandInServices.add(MiuiFreeDragService.NAME, new MiuiFreeDragService());
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        ImageView image = new ImageView(activity);
        image.setImageBitmap(solid(40, 20, Color.RED));
        activity.setContentView(image, new ViewGroup.LayoutParams(40, 20));
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        hostViewStub(decor);
        int[] at = new int[2];
        image.getLocationInWindow(at);

        hook.initMiuiFreeDrag(activity);
        hook.dispatchTouchEventToFreeDrag(decor, down(at[0] + 5, at[1] + 5));
        // Before the long press, the touch moves on in another window of the app.
        long now = SystemClock.uptimeMillis();
        // A move delivered to a different view of the app, before the delay runs out, stops the
        // pending long press, so nothing gets inserted.
        hook.dispatchTouchEventToFreeDrag(new View(activity),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 50, 0));
        shadowOf(MiuiFreeDragThread.getInstance().getLooper())
                .idleFor(Duration.ofMillis(MiuiFreeDragConstants.LONG_PRESS_MILLIS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void freeDragStaysOffOutsideTheListedApps() {
        Context app = RuntimeEnvironment.getApplication();
        // The test application is not one of the served packages, so the switch reset in setUp
        // stays off.
        hook.initMiuiFreeDrag(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Were free drag on, the down would read the decor's View.mIViewStub, which the host makes
        // and this test does not, and throw.
        hook.dispatchTouchEventToFreeDrag(activity.getWindow().getDecorView(), down(5, 5));
    }

    @Test
    public void viewsThatARuleOfTheirAppMatchAreNotDragged() {
        MiuiFreeDragService service = new MiuiFreeDragService();
        // An empty field matches anything: this rule blocks every ImageView in the shop app,
        // whatever the activity.
        service.addRule(new FilterRule("com.taobao.taobao", "", ImageView.class.getName()));
        // Blocks every view shown in this activity, whatever its class.
        service.addRule(new FilterRule("com.taobao.taobao", ShopDetailActivity.class.getName(), ""));
        // Names a class that does not exist; the rules around it must still apply.
        service.addRule(new FilterRule("com.taobao.taobao", "", "com.example.Missing"));
        // Belongs to another package, so a TextView in the shop activity stays draggable.
        service.addRule(new FilterRule("com.sina.weibo", "", TextView.class.getName()));
        StandInServices.add(MiuiFreeDragService.NAME, RemoteBinder.of(service));
        // The service is registered first, so init can fetch the rules from it across the binder.
        MiuiFreeDragFilter.init();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();

        assertFalse(MiuiFreeDragFilter.allowDrag(new ImageView(shop)));
        assertTrue(MiuiFreeDragFilter.allowDrag(new TextView(shop)));
        assertFalse(MiuiFreeDragFilter.allowDrag(new TextView(detail)));
        // A null view is never allowed.
        assertFalse(MiuiFreeDragFilter.allowDrag(null));
    }

    @Test
    public void onlyVisibleViewsOverTwoPixelsAreHitAndNotOnTheirRightOrBottomEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(40, 20));
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);

        // The hit box is half-open: the left and top edges hit, while left + 40 and top + 20, one
        // past the last pixel, miss.
        assertTrue(MiuiFreeDragViewUtils.isTouchOnDragView(view, at[0], at[1]));
        assertTrue(MiuiFreeDragViewUtils.isTouchOnDragView(view, at[0] + 39, at[1] + 19));
        assertFalse(MiuiFreeDragViewUtils.isTouchOnDragView(view, at[0] + 40, at[1] + 19));
        assertFalse(MiuiFreeDragViewUtils.isTouchOnDragView(view, at[0] + 39, at[1] + 20));
        view.setVisibility(View.INVISIBLE);
        assertFalse(MiuiFreeDragViewUtils.isTouchOnDragView(view, at[0], at[1]));
        view.setVisibility(View.VISIBLE);
        // Narrowing the view to 2 pixels wide makes it too small to be hit even though it is
        // visible again.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + 2, view.getBottom());
        assertFalse(MiuiFreeDragViewUtils.isTouchOnDragView(view, at[0], at[1]));
    }

    @Test
    public void aDragTheSystemRefusesDeletesItsImageAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView image = new ImageView(context);

        // A view that is no longer attached to a window can start no drag.
        MiuiFreeDragViewImpl.freeDragImage(image, context, solid(40, 20, Color.RED));
        assertEquals(1, shadowOf(context.getContentResolver()).getInsertStatements().size());
        assertEquals(1, shadowOf(context.getContentResolver()).getDeletedUris().size());
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(image, "mListenerInfo"), "mOnDragListener"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewsWithoutABitmapAreDrawnAndTrimmedOfEmptyRowsAndBlankOnesGiveNone() {
        Context context = RuntimeEnvironment.getApplication();
        View band = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Only rows 5 to 15 of the 20-pixel-high view get paint, so trimming the empty
                // rows leaves a height of 10 with blue at the top-left.
                canvas.clipRect(0, 5, 10, 15);
                canvas.drawColor(Color.BLUE);
            }
        };
        band.setWillNotDraw(false);
        band.layout(0, 0, 10, 20);
        ImageView colored = new ImageView(context);
        colored.setImageDrawable(new ColorDrawable(Color.GREEN));
        // An ImageView holding a drawable rather than a bitmap is drawn as well, so its centre
        // pixel at (4,4) is green.
        colored.layout(0, 0, 8, 8);
        View blank = new View(context);
        blank.layout(0, 0, 10, 20);
        MiuiFreeDragBitmapHandler handler = MiuiFreeDragBitmapHandler.getInstance();

        Bitmap trimmed = handler.getBitmap(band);
        assertEquals(10, trimmed.getHeight());
        assertEquals(Color.BLUE, trimmed.getPixel(0, 0));
        assertEquals(Color.GREEN, handler.getBitmap(colored).getPixel(4, 4));
        // A view that draws nothing gives null rather than an empty bitmap.
        assertNull(handler.getBitmap(blank));
    }

    @Test
    public void shadowIsCroppedToFiveToOneAndItsShorterSideScaledToTheDragImageSize() {
        Context context = RuntimeEnvironment.getApplication();
        int size = context.getResources().getDimensionPixelSize(android.miui.R.dimen.miui_drag_image_size);
        Point shadow = new Point();
        Point touch = new Point();

        // A 1000 by 100 image is 10:1; it is cropped to 5:1 and its short side scaled to size,
        // giving 5*size by size, with the touch point at the centre.
        new MiuiFreeDragViewImpl.FreeDragShadowBuilder(context, solid(1000, 100, Color.RED))
                .onProvideShadowMetrics(shadow, touch);
        assertEquals(new Point(5 * size, size), shadow);
        assertEquals(new Point(5 * size / 2, size / 2), touch);
        // A 10 by 30 image is 1:3, within 5:1, so it is only scaled: its short side of 10 becomes
        // size and its height becomes 3*size.
        new MiuiFreeDragViewImpl.FreeDragShadowBuilder(context, solid(10, 30, Color.RED))
                .onProvideShadowMetrics(shadow, touch);
        assertEquals(new Point(size, 3 * size), shadow);
    }

    @Test
    public void aSecondStartOfTheSameDragKeepsTheAlphaTheEndRestores() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        // The listener is set directly with its own shadow builder, so no long press is needed.
        view.setOnDragListener(new MiuiFreeDragViewDragListener(context, null,
                new MiuiFreeDragViewImpl.FreeDragShadowBuilder(context, solid(10, 10, Color.RED))));

        view.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 5, 5, null));
        // The window hands the drag's start to the hook as well.
        hook.miuiFreeDragEventConsumerAccept(drag(DragEvent.ACTION_DRAG_STARTED, 5, 5, null));
        assertEquals(0.5f, view.getAlpha(), 0f);
        view.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 5, 5, null));
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void dropIntoAListedChatAppAsksForStorageAccessAndEmptiesDropsOnItsList() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ClipData clip = ClipData.newPlainText("label", "text");
        DragEvent drop = drag(DragEvent.ACTION_DROP, 1, 1, clip);

        // Over a TextView in the chat app, the drop asks for READ_EXTERNAL_STORAGE with request
        // code Integer.MAX_VALUE and keeps the clip's text.
        hook.requestDragAndDropPermissionsIfNeeded(drop, chat, new TextView(chat));
        assertEquals("text", clip.getItemAt(0).getText());
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Integer.MAX_VALUE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Over the list view class, the clip's item is removed, so getItemAt(0) returns null.
        hook.requestDragAndDropPermissionsIfNeeded(drop, chat, new ScrollControlRecyclerView(chat));
        assertNull(clip.getItemAt(0));
    }

    @Test
    public void dropsAreLeftAloneOutsideTheChatAppsOrWithStorageAccess() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ClipData clip = ClipData.newPlainText("label", "text");

        // Three drops are left untouched: one in another package, a non-drop action in the chat
        // app, and a drop after storage access has been granted.
        hook.requestDragAndDropPermissionsIfNeeded(drag(DragEvent.ACTION_DROP, 1, 1, clip), other,
                new ScrollControlRecyclerView(other));
        hook.requestDragAndDropPermissionsIfNeeded(drag(DragEvent.ACTION_DRAG_LOCATION, 1, 1, clip), chat,
                new ScrollControlRecyclerView(chat));
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        hook.requestDragAndDropPermissionsIfNeeded(drag(DragEvent.ACTION_DROP, 1, 1, clip), chat,
                new ScrollControlRecyclerView(chat));
        // The clip keeps its text and no permission request is recorded in either activity.
        assertEquals("text", clip.getItemAt(0).getText());
        assertNull(shadowOf(chat).getLastRequestedPermission());
        assertNull(shadowOf(other).getLastRequestedPermission());
    }

    @Test
    public void dragStartHidesTheKeyboardAndOnlyDropsNoViewTookAreReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        hostViewStub(edit);
        activity.setContentView(edit);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(edit, 0);

        hook.onDragStart(edit);
        // onDragStart hides the soft keyboard that was shown for the edit text.
        assertFalse(shadowOf(imm).isSoftInputVisible());

        hook.miuiViewDropLog(edit);
        hook.miuiViewRootImplDropLog(DragEvent.ACTION_DROP, activity, edit);
        // A drop preceded by miuiViewDropLog is logged under MiuiDragDropImpl with this message,
        // not as a failure.
        assertEquals("Entering the native process", ShadowLog.getLogsForTag("MiuiDragDropImpl").get(0).msg);
        hook.miuiViewRootImplDropLog(DragEvent.ACTION_DROP, activity, null);
        hook.miuiViewDropLog(edit);
        hook.miuiViewRootImplDropLog(DragEvent.ACTION_DRAG_ENDED, activity, edit);
        // Each earlier call had a preceding miuiViewDropLog, a null view or a non-drop action, so
        // none of them is reported.
        assertTrue(dragFailEvents().isEmpty());
        // This drop has a target view and no miuiViewDropLog before it, so it is the one failure
        // reported.
        hook.miuiViewRootImplDropLog(DragEvent.ACTION_DROP, activity, edit);
        List<EventLog.Event> events = dragFailEvents();
        assertEquals(1, events.size());
        // The event data is JSON holding the package name and the activity's class name.
        assertEquals("{\"pkgName\":\"" + activity.getPackageName() + "\",\"activityName\":\""
                + Activity.class.getName() + "\"}", events.get(0).getData());
    }
}

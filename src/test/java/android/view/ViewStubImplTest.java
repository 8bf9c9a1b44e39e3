package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityStub;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.miui.base.MiuiStubRegistry;

import java.util.Set;

import miui.hardware.input.InputFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

// miui classes instrumented, so that a test can start the device's class state afresh
@Config(instrumentedPackages = "miui.")
@RunWith(RobolectricTestRunner.class)
public class ViewStubImplTest {
    /**
     * A view finds its activity through wrapped contexts; its drag view is offered to the window's
     * drag-and-drop; a requested drag position replaces the touch point; WeChat's content
     * listener is intercepted.
     */
    @Test
    public void activityDragAndReceiveContent() {
        IViewStub stub = IViewStub.getInstance();
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(new ContextWrapper(new ContextWrapper(activity)));
        activity.setContentView(view);
        assertSame(activity, stub.getAttachedActivity(view));
        assertNull(stub.getAttachedActivity(new View(RuntimeEnvironment.getApplication())));

        stub.setDragView(view.getViewRootImpl(), view);
        assertTrue(ViewRootImplStub.getInstance().isSupportDragAndDrop(view.getViewRootImpl()));

        Point point = new Point(1, 2);
        stub.modifyDragStartPosition(point, new Point(5, 6), 0);
        assertEquals(new Point(1, 2), point);
        stub.modifyDragStartPosition(point, new Point(5, 6), ViewStubImpl.DRAG_FLAG_REQUEST_POSITION);
        assertEquals(new Point(5, 6), point);

        assertTrue(stub.interceptReceiveContentListener("com.tencent.mm"));
        assertFalse(stub.interceptReceiveContentListener("com.android.chrome"));
        assertFalse(stub.checkAndInitWebView(view, Looper.getMainLooper()));
    }

    /** On a native-handwriting device a text view's handwriting area grows by 10 dp and 40 dp. */
    @Test
    public void textViewHandwritingBoundsOnNativeDevice() throws Exception {
        ShadowBuild.setDevice("muyu");
        RobolectricInternals.performStaticInitialization(InputFeature.class);
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        IViewStub.getInstance().initDefaultAutoHandwritingBounds(textView);
        assertEquals(10f, textView.getHandwritingBoundsOffsetLeft(), 0f);
        assertEquals(40f, textView.getHandwritingBoundsOffsetTop(), 0f);
        assertEquals(10f, textView.getHandwritingBoundsOffsetRight(), 0f);
        assertEquals(40f, textView.getHandwritingBoundsOffsetBottom(), 0f);
    }

    /**
     * A web view's own hook finds its activity and tells the activity's hook that the view shows
     * web content.
     */
    @Test
    public void perViewHookReadsAttachedActivity() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // the host gives the activity its hook, and the view its own, as the device's constructors do
        ActivityStub activityStub = (ActivityStub) MiuiStubRegistry.getProviders()
                .get(ActivityStub.class.getName()).provideNewInstance();
        ReflectionHelpers.setField(activity, "mActivityStub", activityStub);
        WebView webView = new WebView(activity);
        IViewStub.MutableIViewStub mutable = (IViewStub.MutableIViewStub) MiuiStubRegistry.getProviders()
                .get(IViewStub.MutableIViewStub.class.getName()).provideNewInstance();
        ReflectionHelpers.setField(webView, "mIViewStub", mutable);
        mutable.initialize(webView, Looper.getMainLooper());

        assertSame(activity, mutable.getAttachedActivityInstance());
        mutable.notifyConfirmedWebView(true);
        assertEquals(Set.of(webView), ReflectionHelpers.getField(activityStub, "mWebViews"));
    }
}

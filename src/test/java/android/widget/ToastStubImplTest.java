package android.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.miui.FrameworkExtResources;
import android.view.View;

import com.miui.base.MiuiStubRegistry;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToastStubImplTest {
    @Before
    public void setUp() {
        FrameworkExtResources.install();
    }

    /** On the toast view's layout the blur reads its blend modes, colours and radius. */
    @Test
    public void layoutReadsBlurResources() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        MiuiStubRegistry.get(ToastStub.class).addBlur(view, new WeakReference<>(context), false);

        view.layout(0, 0, 200, 80);

        assertArrayEquals(new int[] {3, 0x99ffffff}, ToastStubImpl.blendModes[0]);
        assertArrayEquals(new int[] {3, 0x1a000000}, ToastStubImpl.blendModes[1]);
        assertEquals(30, ToastStubImpl.miui_toast_blurradius);
    }
}

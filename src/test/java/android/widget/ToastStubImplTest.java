package android.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.miui.FrameworkExtResources;
import android.provider.Settings;
import android.view.View;

import com.miui.base.MiuiStubRegistry;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import miui.os.StaticFinals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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

    /** The background blur that the device framework keeps on a view. */
    private static String blur(View view) {
        return ReflectionHelpers.getField(view, "mBackgroundBlurRadius") + " "
                + Arrays.toString((float[]) ReflectionHelpers.getField(view, "mBackgroundBlurCornerRadii")) + " "
                + Arrays.deepToString(ReflectionHelpers.getField(view, "mBackgroundBlendModes"));
    }

    /**
     * Where the device supports background blur and the user turned it on, a toast that is not
     * yet shown gets the blur with its radius, rounded corners and blend modes; a toast with a
     * custom view, or with the setting off, does not.
     */
    @Test
    public void blurIsSetOnToastsOfTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        ToastStub stub = MiuiStubRegistry.get(ToastStub.class);
        View toast = ToastPresenter.getTextToastView(context, "saved");
        View custom = new View(context);
        View toastWhileOff = ToastPresenter.getTextToastView(context, "saved");
        Object supported = StaticFinals.set(ToastStubImpl.class, "BACKGROUND_BLUR_SUPPORTED", Boolean.TRUE);
        try {
            stub.addBlur(toastWhileOff, new WeakReference<>(context), false);
            toastWhileOff.layout(0, 0, 200, 80);
            Settings.Secure.putInt(context.getContentResolver(), "background_blur_enable", 1);
            stub.addBlur(toast, new WeakReference<>(context), false);
            stub.addBlur(custom, new WeakReference<>(context), true);
            toast.layout(0, 0, 200, 80);
            custom.layout(0, 0, 200, 80);
        } finally {
            StaticFinals.set(ToastStubImpl.class, "BACKGROUND_BLUR_SUPPORTED", supported);
        }

        assertEquals("30 [50.0, 50.0, 50.0, 50.0] [[3, -1711276033], [3, 436207616]]", blur(toast));
        assertEquals("0 null null", blur(custom));
        assertEquals("0 null null", blur(toastWhileOff));
    }
}

package android.graphics;

import static org.junit.Assert.assertEquals;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutEngineStubImplTest {
    /**
     * Without the device's overlapping-script fonts a translucent paint draws as it is; the end
     * call undoes a layer that the begin call saved with the paint's alpha.
     */
    @Test
    public void translucentTextLayerIsSavedOnlyForOverlappingFonts() {
        LayoutEngineStub stub = MiuiStubRegistry.get(LayoutEngineStub.class);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        Paint paint = new Paint();
        paint.setAlpha(128);

        assertEquals(255, stub.drawTextBegin(canvas, paint, true));
        assertEquals(128, paint.getAlpha());
        assertEquals(1, canvas.getSaveCount());

        canvas.saveLayerAlpha(null, 128);
        paint.setAlpha(255);
        stub.drawTextEnd(canvas, paint, 128);
        assertEquals(128, paint.getAlpha());
        assertEquals(1, canvas.getSaveCount());
    }
}

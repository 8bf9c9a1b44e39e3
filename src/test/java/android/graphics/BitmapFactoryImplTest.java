/*
 * Tests the one-slot cache that keeps a copy of a decoded resource bitmap for getBitmapFast.
 * saveTmpBitmap offers a bitmap together with its decode options and resource id. getBitmapFast
 * returns a copy only for the saved id with null options. Size decides whether an offer is taken:
 * only bitmaps between 1 and 2 MiB fill the slot.
 */
package android.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapFactoryImplTest {
    private final BitmapFactoryStub mStub = MiuiStubRegistry.get(BitmapFactoryStub.class);

    /** A decoded resource bitmap of 1-2 MiB comes back as a copy for the same id. */
    @Test
    public void savedResourceBitmapComesBackForItsId() {
        // 600 x 600 ARGB_8888 is 600 * 600 * 4 = 1,440,000 bytes, inside the range of 1,048,576 to
        // 2,097,152 bytes.
        Bitmap decoded = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        decoded.eraseColor(Color.RED);
        mStub.saveTmpBitmap(decoded, null, 7);

        Bitmap fast = mStub.getBitmapFast(7, null);

        assertEquals(600, fast.getWidth());
        // The pixel check shows the bitmap's content comes back, not only its size.
        assertEquals(Color.RED, fast.getPixel(10, 10));
    }

    /** Other ids, decode options and bitmaps outside 1-2 MiB neither hit nor replace the slot. */
    @Test
    public void onlyPlainDecodesOfTheRightSizeUseTheSlot() {
        mStub.saveTmpBitmap(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888), null, 7);
        // Non-null decode options keep id 8 out of the slot even though its size fits.
        mStub.saveTmpBitmap(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888), new BitmapFactory.Options(), 8);
        // 100 x 100 x 4 = 40,000 bytes, below 1 MiB.
        mStub.saveTmpBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), null, 9);
        // 800 x 800 x 4 = 2,560,000 bytes, above 2 MiB.
        mStub.saveTmpBitmap(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888), null, 10);

        assertNull(mStub.getBitmapFast(8, null));
        assertNull(mStub.getBitmapFast(9, null));
        assertNull(mStub.getBitmapFast(10, null));
        assertNull(mStub.getBitmapFast(7, new BitmapFactory.Options()));
        // Id 7 still hits after the three later saves, which shows none of them replaced the slot.
        assertEquals(600, mStub.getBitmapFast(7, null).getHeight());
    }
}

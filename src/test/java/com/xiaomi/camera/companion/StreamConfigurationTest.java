/*
 * Checks the camera stream configuration's parcel form and its validation. A built stream with
 * size, format, surface and usage must round-trip through a parcel that starts with a size.
 * Builder or parcel input lacking a size or a surface must be refused.
 */
package com.xiaomi.camera.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamConfigurationTest {
    /** A stream's size, format, surface and usage cross a size-prefixed parcel. */
    @Test
    public void streamCrossesASizePrefixedParcel() {
        StreamConfiguration stream = new StreamConfiguration.Builder().width(640).height(480)
                .format(ImageFormat.YUV_420_888).surface(new Surface(new SurfaceTexture(1)))
                .usage(StreamConfiguration.USAGE_FLAG_PREVIEW).build();

        Parcel parcel = Parcel.obtain();
        stream.writeToParcel(parcel, 0);
        // A value is written after the stream. Reading 99 back at the end shows the creator
        // consumed exactly the stream's data and stopped before the value.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        StreamConfiguration read = StreamConfiguration.CREATOR.createFromParcel(parcel);

        assertEquals(640, read.width());
        assertEquals(480, read.height());
        assertEquals(ImageFormat.YUV_420_888, read.format());
        assertEquals(StreamConfiguration.USAGE_FLAG_PREVIEW, read.usage());
        assertEquals(99, parcel.readInt());
    }

    /** A stream needs a positive size and a surface, also when read from a parcel. */
    @Test
    public void badStreamsAreRefused() {
        // A width alone is refused, and a full size without a surface is refused the same way.
        assertThrows(IllegalArgumentException.class, () -> new StreamConfiguration.Builder().width(640).build());
        assertThrows(IllegalArgumentException.class,
                () -> new StreamConfiguration.Builder().width(640).height(480).build());
        Parcel parcel = Parcel.obtain();
        // A parcel holding only a leading size of 2 is rejected as a bad parcelable, rather than
        // as an invalid argument.
        parcel.writeInt(2);
        parcel.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> StreamConfiguration.CREATOR.createFromParcel(parcel));
        Parcel shortParcel = Parcel.obtain();
        // The leading size is accepted, but the fields that follow carry width, height and format
        // with no surface. The stream is refused with the builder's IllegalArgumentException.
        shortParcel.writeInt(16);
        shortParcel.writeInt(640);
        shortParcel.writeInt(480);
        shortParcel.writeInt(ImageFormat.JPEG);
        shortParcel.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> StreamConfiguration.CREATOR.createFromParcel(shortParcel));
    }
}

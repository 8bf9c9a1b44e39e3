/*
 * Covers MiuiWindowConfiguration's Parcel round trip, its merge through updateFrom and copy
 * through setTo, and how getMiuiWindowMode renames window mode 6 depending on whether the
 * configuration is in split screen.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiWindowConfigurationTest {
    /** A window configuration's extras cross a Parcel in the order they were written. */
    @Test
    public void extrasCrossAParcel() {
        MiuiWindowConfiguration config = new MiuiWindowConfiguration();
        config.setSplitScreenState(MiuiWindowConfiguration.MIUI_SPLITMODE_YES);
        config.setFoScaled(true);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The position must go back to 0, or the read starts past the written data.
        parcel.setDataPosition(0);

        MiuiWindowConfiguration read = new MiuiWindowConfiguration();
        read.readFromParcel(parcel);

        // Trace: the split state YES prints as true, letterBoxed was never set and stays false,
        // and foScaled prints true.
        assertEquals(" mInSplitScreen=true letterBoxed=false foScaled=true isSpecificEmbedded=false", read.toMiuiString());
        parcel.recycle();
    }

    /** updateFrom keeps a known split mode against an undefined one, setTo copies it; mode 6 is renamed outside split. */
    @Test
    public void updateSetToAndWindowModeName() {
        MiuiWindowConfiguration target = new MiuiWindowConfiguration();
        target.setSplitScreenState(MiuiWindowConfiguration.MIUI_SPLITMODE_YES);
        MiuiWindowConfiguration source = new MiuiWindowConfiguration();
        source.setLetterBoxed(true);

        // The source never set a split state, so the target keeps YES, while the source's
        // letterBoxed true is taken over.
        target.updateFrom(source);
        assertTrue(target.isInSplitScreen());
        assertTrue(target.isLetterBoxed());
        // In split screen, mode 6 keeps the name it was given.
        assertEquals("freeform", target.getMiuiWindowMode(6, "freeform"));
        // setTo copies the source's undefined split state as well, so the target leaves split
        // screen.
        target.setTo(source);
        assertFalse(target.isInSplitScreen());
        // Outside split screen, mode 6 gets its own name, while mode 1 keeps the given name.
        assertEquals("miui-magic-windows", target.getMiuiWindowMode(6, "freeform"));
        assertEquals("fullscreen", target.getMiuiWindowMode(1, "fullscreen"));
    }
}

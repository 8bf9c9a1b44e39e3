/*
 * Checks that the stacked file-type icon maps each of two shared URIs to a drawable in its top and
 * bottom image views, and shows the bottom view.
 */
package com.miui.mishare.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.miui.FrameworkExtResources;
import android.miui.R;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiShareFileTypeIconTest {
    @Before
    public void setUp() {
        // Resources are installed before each test builds the view and inflates its layout.
        FrameworkExtResources.install();
    }

    /** Two shared files show two stacked icons of the inflated layout, one per file type. */
    @Test
    public void twoFilesShowTheirTypeIcons() {
        MiShareFileTypeIcon icon = new MiShareFileTypeIcon(RuntimeEnvironment.getApplication());

        // The upper-case ".PDF" name still maps to the pdf icon, while ".txt" falls back to the
        // default file icon. The first URI fills the top view and the second fills the bottom one.
        icon.setFileTypes(Arrays.asList(Uri.parse("file:///sdcard/Download/Report.PDF"),
                Uri.parse("file:///sdcard/Download/notes.txt")));

        ImageView top = icon.findViewById(R.id.iv_top);
        ImageView bottom = icon.findViewById(R.id.iv_bottom);
        assertEquals(R.drawable.ic_pdf, shadowOf(top.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_file_default, shadowOf(bottom.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }
}

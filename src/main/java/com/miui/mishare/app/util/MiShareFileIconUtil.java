package com.miui.mishare.app.util;

import android.content.Context;
import android.miui.R;

/**
 * Picks the icon shown for a shared file's type.
 */
public class MiShareFileIconUtil {

    /**
     * Returns the PDF icon for the extension "pdf" and the default file icon for any other.
     */
    public static int getFileIconResId(String fileExtension, Context context) {
        return "pdf".equals(fileExtension) ? R.drawable.ic_pdf : R.drawable.ic_file_default;
    }
}

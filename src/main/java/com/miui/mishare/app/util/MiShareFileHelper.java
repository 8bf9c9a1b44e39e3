package com.miui.mishare.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.util.Locale;
import java.util.Set;

/**
 * Facts about a shared file, found from its Uri.
 */
public class MiShareFileHelper {
    /** The image types that print as they are. */
    private static final Set<String> PRINTABLE_IMAGE_EXTENSIONS = Set.of("jpg", "jpeg", "png", "bmp", "webp");

    public static boolean isImageCanPrint(Context context, Uri uri) {
        return PRINTABLE_IMAGE_EXTENSIONS.contains(getFileExtensionFromUri(context, uri));
    }

    public static boolean isFilePdf(Context context, Uri uri) {
        return "pdf".equals(getFileExtensionFromUri(context, uri));
    }

    /** An office document, which prints once converted to PDF. */
    public static boolean isOfficeFile(Context context, Uri uri) {
        return WPSConvertPDFSdkHelper.isOfficeFile(getFileExtensionFromUri(context, uri));
    }

    /**
     * Returns the extension of the file's name in lowercase and without the dot, e.g. "pdf". The
     * name is a content Uri's display name, or else the Uri's last path segment; a name without an
     * extension falls back to the one of the Uri's MIME type, and to "" when there is none.
     */
    public static String getFileExtensionFromUri(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            return name.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                context.getContentResolver().getType(uri));
        return extension == null ? "" : extension;
    }
}

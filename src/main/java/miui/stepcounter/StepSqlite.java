package miui.stepcounter;

import android.net.Uri;

/**
 * The addresses of the step provider: its rows, and the query for callers already checked.
 */
public class StepSqlite {
    public static final Uri CONTENT_URI = Uri.parse("content://com.miui.providers.steps/item");
    public static final Uri CONTENT_HAS_PERMISSION = Uri.parse("content://com.miui.providers.steps/has_permission");

    private StepSqlite() {
    }
}

/*
 * Tests a content provider only through a ContentResolver, against its cold_start table URI. The
 * first test checks three things: inserting the same package twice leaves one row holding the
 * second insert's values, columns left out fall back to their defaults, and an unknown path is
 * refused. The second test checks that an observer of the table URI hears once from each insert,
 * update and delete. Each test first deletes every row, so its counts depend only on its own
 * inserts.
 */
package miui.baselineprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaselineDexoptProviderTest {
    /**
     * The only table path the tests use; the last assertion of the first test shows that another
     * path under the same authority makes query throw.
     */
    private static final Uri COLD_START = Uri.parse("content://com.miui.providers.baseline/cold_start");

    @Test
    public void aPackageKeepsOneRowWithItsLatestValues() {
        Robolectric.setupContentProvider(BaselineDexoptProvider.class, "com.miui.providers.baseline");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A null selection matches every row, which keeps the row count of 1 below free of
        // leftovers.
        resolver.delete(COLD_START, null, null);
        ContentValues first = new ContentValues();
        first.put("package_name", "com.example.app");
        first.put("version_code", 1);
        first.put("cold_start_time", 900);
        resolver.insert(COLD_START, first);
        ContentValues second = new ContentValues();
        second.put("package_name", "com.example.app");
        second.put("version_code", 2);
        // Same package_name with version_code 2 and no cold_start_time: the provider replaces the
        // row instead of adding a second one.
        resolver.insert(COLD_START, second);

        try (Cursor cursor = resolver.query(COLD_START, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("version_code")));
            // The replaced row takes the defaults again.
            assertEquals(-1, cursor.getInt(cursor.getColumnIndexOrThrow("cold_start_time")));
        }
        ContentValues state = new ContentValues();
        state.put("state", 1);
        // Both calls return the number of rows the package_name selection matched, which is 1 here
        // because the package has a single row.
        assertEquals(1, resolver.update(COLD_START, state, "package_name = ?", new String[] {"com.example.app"}));
        assertEquals(1, resolver.delete(COLD_START, "package_name = ?", new String[] {"com.example.app"}));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse("content://com.miui.providers.baseline/other"), null, null, null, null));
    }

    @Test
    public void coldStartObserversHearOfEachChange() {
        Robolectric.setupContentProvider(BaselineDexoptProvider.class, "com.miui.providers.baseline");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.delete(COLD_START, null, null);
        List<Uri> changes = new ArrayList<>();
        // With notifyForDescendants false, only changes reported for exactly COLD_START are
        // recorded.
        resolver.registerContentObserver(COLD_START, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        ContentValues row = new ContentValues();
        row.put("package_name", "com.example.app");
        resolver.insert(COLD_START, row);
        ContentValues state = new ContentValues();
        state.put("state", 1);
        resolver.update(COLD_START, state, null, null);
        resolver.delete(COLD_START, null, null);

        // Insert, update and delete with no selection each report one change carrying the table
        // URI itself, not a row URI.
        assertEquals(List.of(COLD_START, COLD_START, COLD_START), changes);
    }
}

/*
 * Exercises StepProvider at authority "com.miui.providers.steps" through the app's ContentResolver
 * while a StepCounterService is registered. The tests cover inserts, id and position lookups,
 * updates, deletes, the item-count call and the caller checks. setUp makes the launcher the caller
 * and empties the table, so each test starts from zero rows and counts only rows it added itself.
 */
package miui.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.StandInServices;
import android.os.UserHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;


@RunWith(RobolectricTestRunner.class)
public class StepProviderTest {
    /**
     * A uid mapped to the launcher package in setUp, so calls made as it pass the provider's white
     * list.
     */
    private static final int LAUNCHER_UID = 10077;
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    private StepCounterService mService;

    @Before
    public void setUp() {
        mService = new StepCounterService(RuntimeEnvironment.getApplication());
        // tearDown restores the service table after each test.
        StandInServices.add(StepCounterService.NAME, mService);
        Robolectric.setupContentProvider(StepProvider.class, "com.miui.providers.steps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setNameForUid(LAUNCHER_UID, "com.miui.home");
        ShadowBinder.setCallingUid(LAUNCHER_UID);
        // The provider keeps one database for the process, which the sandbox may have filled.
        mResolver.delete(StepSqlite.CONTENT_URI, null, null);
    }

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    @Test
    public void launcherReadsTheStepsTheSensorCounted() {
        // The service writes a 30-step row; together with the direct insert the table has two
        // rows, the counted one last.
        mService.count(1000, 2000, 2, 30);
        mResolver.insert(StepSqlite.CONTENT_URI, StepCounterService.row(0, 1000, 2, 12));

        try (Cursor cursor = mResolver.query(StepSqlite.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToLast();
            assertEquals(30, cursor.getInt(cursor.getColumnIndexOrThrow("_steps")));
        }
        // The custom call reports the same row count in its result bundle.
        assertEquals(2, mResolver.call(StepSqlite.CONTENT_URI, "METHOD_GET_ITEM_COUNT", null, null).getInt("KEY_ITEM_COUNT"));
    }

    @Test
    public void rowsAreReachedByIdAndPosition() {
        mResolver.insert(StepSqlite.CONTENT_URI, StepCounterService.row(0, 1000, 2, 12));
        Uri second = mResolver.insert(StepSqlite.CONTENT_URI, StepCounterService.row(1000, 2000, 4, 20));

        // Updating through the id URI returned by insert touches exactly that row, setting its
        // steps to 25.
        assertEquals(1, mResolver.update(second, StepCounterService.row(1000, 2000, 4, 25), null, null));
        // Positions count from zero, so pos/1 is the second row, the one just updated.
        try (Cursor cursor = mResolver.query(Uri.parse("content://com.miui.providers.steps/pos/1"), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(25, cursor.getInt(cursor.getColumnIndexOrThrow("_steps")));
        }
        // Walking modes 2 and 3 take the mode 4 rows along.
        String[] between = {"0", "2000"};
        try (Cursor cursor = mResolver.query(StepSqlite.CONTENT_URI, null,
                "_begin_time >= ? AND _end_time <= ? AND (_mode = 2 OR _mode = 3)", between, null)) {
            assertEquals(2, cursor.getCount());
        }
        // Deleting by id removes one row, and the unfiltered delete then finds the one left.
        assertEquals(1, mResolver.delete(second, null, null));
        assertEquals(1, mResolver.delete(StepSqlite.CONTENT_URI, null, null));
        // An unknown path is rejected rather than given a type.
        assertThrows(IllegalArgumentException.class, () -> mResolver.getType(Uri.parse("content://com.miui.providers.steps/other")));
    }

    @Test
    public void callersNeedSystemUidOrTheWhiteListOrThePermission() {
        // The system uid passes without the white list or the permission.
        ShadowBinder.setCallingUid(1000);
        mResolver.query(StepSqlite.CONTENT_URI, null, null, null, null).close();
        ShadowBinder.setCallingUid(10078);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setNameForUid(10078, "com.example.app");
        // An app that is neither white-listed nor holding the permission is refused.
        assertThrows(SecurityException.class, () -> mResolver.query(StepSqlite.CONTENT_URI, null, null, null, null));
        // Other users' calls come here checked already, from this provider in their user; an app's don't.
        assertThrows(SecurityException.class, () -> mResolver.query(StepSqlite.CONTENT_HAS_PERMISSION, null, null, null, null));
        // The same app id in user 10 is let through on the permission-checked URI.
        ShadowBinder.setCallingUid(UserHandle.getUid(10, Process.myUid()));
        mResolver.query(StepSqlite.CONTENT_HAS_PERMISSION, null, null, null, null).close();
    }
}

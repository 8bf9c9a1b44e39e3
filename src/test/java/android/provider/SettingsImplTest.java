/*
 * Checks the settings-provider hook. onSettingMutate records refresh-rate changes. dumpLocked
 * prints them under a "History of refresh rate" header, one line per change giving user, name,
 * value, default value and package. The history is bounded. loadMiuiDefaultScreenModeType writes
 * the maker's default screen mode type into a new system table through a compiled insert.
 */
package android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.miui.FrameworkExtResources;
import android.miui.R;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsImplTest {
    @Before
    public void setUp() {
        FrameworkExtResources.install();
    }

    /** The settings provider's dump shows who changed the refresh rate; other settings are not kept. */
    @Test
    public void dumpShowsRefreshRateChanges() {
        SettingsStub stub = SettingsStub.get();

        stub.onSettingMutate(0, 1, Settings.System.PEAK_REFRESH_RATE, "120", "com.example");
        // The brightness change goes through the same hook but must not reach the dump.
        stub.onSettingMutate(0, 1, Settings.System.SCREEN_BRIGHTNESS, "10", "com.example");

        String dump = dump(stub);
        assertTrue(dump.startsWith("History of refresh rate\n"));
        // endsWith rather than equality tolerates entries already held by the shared stub.
        assertTrue(dump.endsWith(" userId:0, name:peak_refresh_rate, value:120, defaultValue:, packageName:com.example\n"));
    }

    /** The history keeps the last 30 changes, oldest first. */
    @Test
    public void historyKeepsTheLastThirty() {
        SettingsStub stub = SettingsStub.get();

        for (int i = 0; i < 31; i++) {
            // 31 changes, values 0 to 30, exceed the limit by one.
            stub.onSettingMutate(0, 1, "user_refresh_rate", Integer.toString(i), "p");
        }

        String[] lines = dump(stub).split("\n");
        // The header plus 30 entries: value 0, the oldest, has been dropped.
        assertEquals(31, lines.length);
        // The trailing comma keeps "value:1" from matching value:10 through value:19.
        assertTrue(lines[1].contains("value:1,"));
        assertTrue(lines[30].contains("value:30,"));
    }

    /** A new settings database gets the screen mode type from the maker's resources. */
    @Test
    public void loadsTheDefaultScreenModeType() {
        Context context = RuntimeEnvironment.getApplication();
        // create(null) gives an in-memory database; the table needs only the two columns bound by
        // the insert.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE system (name TEXT, value TEXT)");

        SettingsStub.get().loadMiuiDefaultScreenModeType(db.compileStatement("INSERT INTO system (name, value) VALUES (?, ?)"), context);

        try (Cursor cursor = db.rawQuery("SELECT value FROM system WHERE name = ?", new String[] {"screen_mode_type"})) {
            cursor.moveToFirst();
            assertEquals(Integer.toString(context.getResources().getInteger(R.integer.def_screen_mode_type)), cursor.getString(0));
        }
    }

    private static String dump(SettingsStub stub) {
        StringWriter out = new StringWriter();
        // Dumps user 0's history through an auto-flushing PrintWriter into the StringWriter whose
        // text is returned.
        stub.dumpLocked(0, new PrintWriter(out, true));
        return out.toString();
    }
}

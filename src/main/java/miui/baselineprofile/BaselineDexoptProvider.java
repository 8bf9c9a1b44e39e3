/*
 * Serves a single SQLite table of per-package rows through a content provider. Each row is keyed
 * by package name and holds version, dm type, compile state, cold start time and a state column.
 * Every access goes through one process-wide DBHelper. query and getType accept only the
 * "cold_start" path and reject other URIs, while insert, delete and update write the one table
 * whatever URI they get. Every successful write calls notifyChange on the cold-start URI, which is
 * also the URI set on query cursors. onCreate must run first, since it fills the helper and
 * resolver fields the other methods use.
 */
package miui.baselineprofile;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Slog;

public class BaselineDexoptProvider extends ContentProvider {
    private static final String AUTHORITY = "com.miui.providers.baseline";
    private static final Uri COLD_START_URI = Uri.parse("content://com.miui.providers.baseline/cold_start");
    private static final String COLD_START_TIME = "cold_start_time";
    private static final String COMPILE_STATE = "compile_state";
    /**
     * Because package_name is the primary key, there is at most one row per package. Unset columns
     * take their defaults: -1 for dm_type, cold_start_time and state, 0 for version_code, and null
     * for compile_state.
     */
    private static final String DB_CREATE = "CREATE TABLE BaselineTable (package_name TEXT PRIMARY KEY, version_code INTEGER DEFAULT 0, version_name TEXT, dm_type INTEGER DEFAULT -1, compile_state INTEGER, cold_start_time INTEGER DEFAULT -1,state INTEGER DEFAULT -1);";
    private static final String DB_NAME = "Baseline.db";
    private static final String DB_TABLE = "BaselineTable";
    private static final int DB_VERSION = 1;
    private static final String DM_TYPE = "dm_type";
    private static final int MATCH_COLD_START = 1;
    private static final String PACAKGE_NAME = "package_name";
    private static final String STATE = "state";
    private static final String TAG = "BaselineProfileProvider";
    private static final String VERSION_CODE = "version_code";
    private static final String VERSION_NAME = "version_name";
    /**
     * -1 is UriMatcher.NO_MATCH, so any unregistered URI yields -1 and reaches the default
     * branches that throw.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);
    /**
     * These three fields stay null until onCreate, so a call that arrives before it would throw
     * NullPointerException.
     */
    private Context mContext = null;
    private DBHelper mDbHelper = null;
    private ContentResolver mResolver = null;

    /**
     * Opens or creates Baseline.db at version 1 and builds the table on first use.
     */
    public static class DBHelper extends SQLiteOpenHelper {
        private static DBHelper sSingleton = null;

        public DBHelper(Context context, String name, CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * The singleton is created lazily under the class lock, so concurrent first calls share
         * one helper. Only the context from the very first call is kept, and later contexts are
         * ignored.
         */
        public static DBHelper getInstance(Context context) {
            DBHelper dBHelper;
            synchronized (DBHelper.class) {
                if (sSingleton == null) {
                    sSingleton = new DBHelper(context, BaselineDexoptProvider.DB_NAME, null, 1);
                }
                dBHelper = sSingleton;
            }
            return dBHelper;
        }

        /**
         * SQLiteOpenHelper calls this only when the database file is first created.
         */
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(BaselineDexoptProvider.DB_CREATE);
        }

        /**
         * Any version change drops the table and recreates it, so every stored row is lost.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS BaselineTable");
            onCreate(db);
        }
    }

    static {
        // Code 1 is the value that the switch statements in query and getType match on.
        sUriMatcher.addURI("com.miui.providers.baseline", "cold_start", 1);
    }

    public boolean onCreate() {
        this.mContext = getContext();
        this.mDbHelper = DBHelper.getInstance(this.mContext);
        this.mResolver = this.mContext.getContentResolver();
        // Observers already registered on the cold-start URI are told once when the provider
        // starts, before any write happens.
        this.mResolver.notifyChange(COLD_START_URI, null);
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The database opens lazily, so the first query may be what creates the file and runs
        // DBHelper.onCreate.
        SQLiteDatabase readDB = this.mDbHelper.getReadableDatabase();
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case 1:
                sqlBuilder.setTables("BaselineTable");
                // The selection and sort order pass through unchanged, with no groupBy, having or
                // limit.
                Cursor cursor = sqlBuilder.query(readDB, projection, selection, selectionArgs, null, null, sortOrder, null);
                // The cursor is only notified by notifyChange calls on this URI. The write methods
                // below make one after each change.
                cursor.setNotificationUri(this.mResolver, uri);
                return cursor;
            default:
                throw new IllegalArgumentException("Error Uri: " + uri);
        }
    }

    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case 1:
                // The returned value is the plain string "cold_start", not a MIME type.
                return "cold_start";
            default:
                throw new IllegalArgumentException("Error Uri: " + uri);
        }
    }

    public Uri insert(Uri uri, ContentValues values) {
        try {
            // replace returns -1 on failure. On a package_name clash it deletes the old row and
            // inserts a new one, so omitted columns fall back to their defaults. For example, a
            // row with cold_start_time 300, replaced by values holding only package_name and
            // compile_state, ends with cold_start_time -1.
            if (this.mDbHelper.getWritableDatabase().replace("BaselineTable", null, values) < 0) {
                // The exception is thrown only to reach the catch below, which logs it; no
                // notification is sent in that case.
                throw new SQLiteException("Unable to insert " + values + " for " + uri);
            }
            this.mResolver.notifyChange(COLD_START_URI, null);
        } catch (SQLiteException e) {
            Slog.e(TAG, "SQLiteException e : " + e.getMessage());
        }
        // The caller's URI comes back unchanged, not a row URI, whether the write succeeded or
        // failed.
        return uri;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            // A null selection makes SQLiteDatabase.delete remove every row.
            count = this.mDbHelper.getWritableDatabase().delete("BaselineTable", selection, selectionArgs);
            // Observers are notified only when at least one row actually changed.
            if (count > 0) {
                this.mResolver.notifyChange(COLD_START_URI, null);
            }
        } catch (SQLiteException e) {
            // After a failure the count stays 0, so the caller sees the same result as "nothing
            // matched".
            Slog.e(TAG, "SQLiteException e : " + e.getMessage());
        }
        return count;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            // The same selection rules as delete apply, so a null selection updates every row.
            count = this.mDbHelper.getWritableDatabase().update("BaselineTable", values, selection, selectionArgs);
            if (count > 0) {
                this.mResolver.notifyChange(COLD_START_URI, null);
            }
        } catch (SQLiteException e) {
            Slog.e(TAG, "SQLiteException e : " + e.getMessage());
        }
        return count;
    }
}

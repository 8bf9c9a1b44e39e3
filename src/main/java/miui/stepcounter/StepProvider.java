/*
 * Serves step-count records (begin time, end time, mode, steps) from one SQLite table through a
 * content provider. In user 0 the provider opens the database through a process-wide DBHelper
 * singleton and starts a background thread that merges rows from another app's Steps.db into the
 * table. It then answers call, query, insert, update and delete directly. In any other user each
 * of these is forwarded to the user-0 instance by prefixing the URI authority with "0@". Before
 * reading, query checks the caller's permission and may ask the step-counter binder service to
 * refresh its data. restoreStepsLocked rewrites the whole table under a static lock, and the merge
 * path uses it.
 */
package miui.stepcounter;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Slog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class StepProvider extends ContentProvider {
    private static final String DB_CREATE = "CREATE TABLE StepsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, _begin_time INTEGER NOT NULL, _end_time INTEGER NOT NULL, _mode INTEGER NOT NULL, _steps INTEGER NOT NULL);";
    private static final String DB_NAME = "Steps.db";
    private static final String DB_SEQUENCE_TABLE = "sqlite_sequence";
    private static final String DB_TABLE = "StepsTable";
    private static final int DB_VERSION = 7;
    /**
     * Minimum gap in milliseconds between non-forced service refreshes, compared with
     * System.currentTimeMillis() in canInsertSqlite.
     */
    private static final int QUERY_DELAY = 60000;
    private static final String TAG = "StepProvider";
    /**
     * Prepended to a URI authority so the resolver addresses the same provider in user 0,
     * following the userId@authority form.
     */
    private static final String USER_AUTHORITY_PREFIX = "0@";
    /**
     * Static, so restores serialize across all callers in the process, including static callers
     * that have no provider instance.
     */
    private static final Object mRestoreLock = new Object();
    private static boolean sDEBUG = false;
    public static final HashMap<String, String> sStepsProjectionMap;
    private static final UriMatcher sUriMatcher;
    private Context mContext;
    /**
     * Set only in user 0 by onCreate and null elsewhere, so every path that uses it must first
     * pass the user-0 check.
     */
    private DBHelper mDbHelper = null;
    private Injector mInjector;
    /**
     * Read and written from binder threads by canInsertSqlite; starts at 0, so the first
     * non-forced query always triggers a refresh.
     */
    private volatile long mLastQueryTimeInMills;
    private ContentResolver mResolver = null;
    /**
     * Packages that skip the ACTIVITY_RECOGNITION check; it stays empty outside user 0.
     */
    private Set<String> mWhiteAppList = new HashSet();

    /**
     * Opens Steps.db at DB_VERSION; any version change drops StepsTable and recreates it, so
     * stored rows are not carried over.
     */
    public static class DBHelper extends SQLiteOpenHelper {
        private static DBHelper sSingleton = null;

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Creates the helper lazily under the class lock, so the provider and restoreStepsLocked
         * share one instance; the context from the first call is the one kept.
         */
        public static DBHelper getInstance(Context context) {
            DBHelper helper;
            synchronized (DBHelper.class) {
                if (sSingleton == null) {
                    sSingleton = new DBHelper(context, StepProvider.DB_NAME, null, StepProvider.DB_VERSION);
                }
                helper = sSingleton;
            }
            return helper;
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(StepProvider.DB_CREATE);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS StepsTable");
            onCreate(database);
        }
    }

    /**
     * Talks to the step-counter binder service with raw Parcel transactions: code 1 asks whether a
     * sensor exists and code 2 requests the latest data, each preceded by the SERVICE_NAME
     * interface token.
     */
    static class Injector {
        private static final int GET_LATEST_DATA = 2;
        private static final int HAVE_STEP_SENSOR = 1;
        public static final String SERVICE_NAME = "miui_step_counter_service";
        /**
         * Looked up once at construction; it is null when no service is registered under that
         * name, and haveStepSensor checks for that.
         */
        private IBinder mService = ServiceManager.getService("miui_step_counter_service");

        public Injector() {
        }

        /**
         * Sends code 2 with a flag asking the service to act immediately; the reply is not read,
         * and a RemoteException is only printed.
         */
        private void getLatestData(boolean immediately) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken(SERVICE_NAME);
            data.writeBoolean(immediately);
            try {
                this.mService.transact(GET_LATEST_DATA, data, reply, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                data.recycle();
                reply.recycle();
                throw th;
            }
            data.recycle();
            reply.recycle();
        }

        /**
         * Returns true only when the service exists, the transaction succeeds and the first int in
         * the reply is nonzero; a RemoteException gives false.
         */
        private boolean haveStepSensor() {
            if (this.mService != null) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                data.writeInterfaceToken(SERVICE_NAME);
                boolean hasSensor = false;
                try {
                    this.mService.transact(HAVE_STEP_SENSOR, data, reply, 0);
                    if (reply.readInt() != 0) {
                        hasSensor = true;
                    }
                    return hasSensor;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            } else {
                return false;
            }
        }
    }

    static {
        // Match codes used throughout: 1 is the whole table, 2 is one row by _id, 3 is the row at
        // position N, 4 is the table after a forced refresh, and 5 is the has_permission path that
        // query treats specially.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("com.miui.providers.steps", "item", 1);
        sUriMatcher.addURI("com.miui.providers.steps", "item/#", 2);
        sUriMatcher.addURI("com.miui.providers.steps", "pos/#", 3);
        sUriMatcher.addURI("com.miui.providers.steps", "item_latest", 4);
        sUriMatcher.addURI("com.miui.providers.steps", "has_permission", 5);
        // Identity map; with setProjectionMap, the query builder accepts only these column names
        // in projections.
        sStepsProjectionMap = new HashMap<>();
        sStepsProjectionMap.put("_id", "_id");
        sStepsProjectionMap.put("_begin_time", "_begin_time");
        sStepsProjectionMap.put("_end_time", "_end_time");
        sStepsProjectionMap.put("_mode", "_mode");
        sStepsProjectionMap.put("_steps", "_steps");
    }

    public StepProvider() {
        this.mLastQueryTimeInMills = 0;
    }

    private Uri addOwnerUserIdForUri(Uri uri) {
        if (uri == null || !TextUtils.isEmpty(uri.getUserInfo())) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        StringBuilder sb = new StringBuilder();
        sb.append(USER_AUTHORITY_PREFIX);
        sb.append(uri.getEncodedAuthority());
        builder.encodedAuthority(sb.toString());
        return builder.build();
    }

    /**
     * Rate limiter that returns true and stamps the time only when more than QUERY_DELAY ms have
     * passed. Example: with the last stamp at 100000, a call at 150000 gives 50000 and returns
     * false, while a call at 170001 returns true and stores 170001.
     */
    private boolean canInsertSqlite() {
        boolean canInsert = System.currentTimeMillis() - this.mLastQueryTimeInMills > QUERY_DELAY;
        if (canInsert) {
            this.mLastQueryTimeInMills = System.currentTimeMillis();
        }
        return canInsert;
    }

    /**
     * Callers under the system uid and whitelisted packages pass at once; any other package must
     * hold ACTIVITY_RECOGNITION according to PackageManager.
     */
    private boolean checkCallingPermission(Context context, String packageName) {
        if (isSystemProcessCalling() || this.mWhiteAppList.contains(packageName)) {
            return true;
        }
        return this.mContext.getPackageManager().checkPermission("android.permission.ACTIVITY_RECOGNITION", packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the row count under KEY_ITEM_COUNT, or 0 if the count cursor has no row.
     */
    private Bundle getItemCount() {
        Slog.i(TAG, "StepProvider.getItemCount");
        Cursor cursor = this.mDbHelper.getReadableDatabase().rawQuery("select count(*) from " + DB_TABLE, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ITEM_COUNT", count);
        cursor.close();
        return bundle;
    }

    private boolean isSystemProcessCalling() {
        // Compares app ids, so the system uid running in any user counts as the system process.
        if (UserHandle.getAppId(Binder.getCallingUid()) == android.os.Process.SYSTEM_UID) {
            return true;
        }
        return false;
    }

    /**
     * Reads every row of the other app's database, keeps only the local rows whose interval does
     * not overlap the imported span, and rewrites the table with both sets. The source files are
     * deleted only if that rewrite succeeds. If the file is missing, or opening or querying it
     * fails, the method returns with the table unchanged.
     */
    private void mergeDataBaseFromPowerKeeper() {
        String dbPath = "/data/data/com.miui.powerkeeper/databases/Steps.db";
        String journalPath = "/data/data/com.miui.powerkeeper/databases/Steps.db-journal";
        Slog.i(TAG, "mergeDataBaseFromPowerKeeper");
        if (!new File(dbPath).exists()) {
            return;
        }
        ArrayList mergedValues = new ArrayList();
        SQLiteDatabase powerKeeperDatabase = null;
        Cursor cursor;
        try {
            powerKeeperDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            cursor = powerKeeperDatabase.rawQuery("SELECT * FROM StepsTable ORDER BY _id ASC", null);
        } catch (Exception e) {
            Slog.d(TAG, "open database failed\n" + e);
            if (powerKeeperDatabase != null) {
                powerKeeperDatabase.close();
            }
            return;
        }
        // Span covering all imported rows. With no imported rows the minimum stays at
        // Long.MAX_VALUE and the maximum at 0, so the overlap test below never matches and every
        // local row is kept.
        long minBeginTime = Long.MAX_VALUE;
        long maxEndTime = 0;
        while (cursor.moveToNext()) {
            ContentValues contentValues = new ContentValues();
            // Columns are read by index (1 begin, 2 end, 3 mode, 4 steps) in DB_CREATE order; _id
            // at index 0 is skipped, so the rewrite assigns fresh ids.
            long beginTime = cursor.getLong(1);
            long endTime = cursor.getLong(2);
            minBeginTime = Math.min(minBeginTime, beginTime);
            maxEndTime = Math.max(maxEndTime, endTime);
            contentValues.put("_begin_time", Long.valueOf(beginTime));
            contentValues.put("_end_time", Long.valueOf(endTime));
            contentValues.put("_mode", Integer.valueOf(cursor.getInt(3)));
            contentValues.put("_steps", Integer.valueOf(cursor.getInt(4)));
            // Imported rows are added first, so after the rewrite they get lower ids than the
            // local rows that are kept.
            mergedValues.add(contentValues);
        }
        cursor.close();
        powerKeeperDatabase.close();
        SQLiteDatabase readableDatabase = DBHelper.getInstance(this.mContext).getReadableDatabase();
        // acquireReference pairs with the close() below, so that close releases only the extra
        // reference.
        readableDatabase.acquireReference();
        Cursor localCursor = readableDatabase.rawQuery("SELECT * FROM StepsTable ORDER BY _id ASC", null);
        if (localCursor != null) {
            Slog.i(TAG, "mergeDataBaseFromPowerKeeper: need merge");
            while (localCursor.moveToNext()) {
                ContentValues localValues = new ContentValues();
                // Overlap example: with an imported span of 1000..5000, a local row 4000..6000 has
                // end 6000>1000 and begin 4000<5000, so it is dropped; a row 5000..7000 fails
                // begin<5000 and is kept.
                long beginTime = localCursor.getLong(1);
                long endTime = localCursor.getLong(2);
                // Local rows overlapping the imported time range are dropped in favour of the imported ones
                if (endTime > minBeginTime && beginTime < maxEndTime) {
                    continue;
                }
                localValues.put("_begin_time", Long.valueOf(beginTime));
                localValues.put("_end_time", Long.valueOf(endTime));
                localValues.put("_mode", Integer.valueOf(localCursor.getInt(3)));
                localValues.put("_steps", Integer.valueOf(localCursor.getInt(4)));
                mergedValues.add(localValues);
            }
            localCursor.close();
        }
        readableDatabase.close();
        if (restoreStepsLocked(mergedValues, this.mContext)) {
            new File(dbPath).delete();
            new File(journalPath).delete();
        }
    }

    /**
     * Replaces the table in one transaction: it deletes all rows, resets the AUTOINCREMENT counter
     * through sqlite_sequence so ids restart at 1, then inserts each entry using that entry's own
     * column list. It returns false after any exception and true otherwise.
     */
    public static boolean restoreStepsLocked(ArrayList<ContentValues> list, Context context) {
        synchronized (mRestoreLock) {
            SQLiteDatabase writableDatabase = DBHelper.getInstance(context).getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                writableDatabase.execSQL("DELETE FROM StepsTable");
                writableDatabase.execSQL("DELETE FROM sqlite_sequence");
                Iterator<ContentValues> it = list.iterator();
                while (it.hasNext()) {
                    ContentValues values = it.next();
                    StringBuilder sb = new StringBuilder();
                    sb.append("INSERT INTO StepsTable (");
                    int index = 0;
                    // Null or empty entries give size 0 and are skipped without an insert.
                    int size = values != null && !values.isEmpty() ? values.size() : 0;
                    if (size > 0) {
                        Object[] bindArgs = new Object[size];
                        Set<String> keySet = values.keySet();
                        int column = 0;
                        // Column names and bind arguments are built in the same keySet order, so
                        // the nth ? binds the nth column; four keys give INSERT INTO StepsTable
                        // (a,b,c,d) VALUES (?,?,?,?).
                        for (String key : keySet) {
                            sb.append(column > 0 ? "," : "");
                            sb.append(key);
                            bindArgs[column] = values.get(key);
                            column++;
                        }
                        sb.append(')');
                        sb.append(" VALUES (");
                        while (index < size) {
                            sb.append(index > 0 ? ",?" : "?");
                            index++;
                        }
                        sb.append(')');
                        writableDatabase.execSQL(sb.toString(), bindArgs);
                    }
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                Slog.e(TAG, "restore failed ", e);
                return false;
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; after an exception
                // it rolls back, leaving the old rows in place.
                writableDatabase.endTransaction();
            }
            return true;
        }
    }

    public static void updateDebug(boolean debug) {
        sDEBUG = debug;
    }

    /**
     * Outside user 0 the call is forwarded to user 0 through StepSqlite.CONTENT_URI; in user 0
     * only METHOD_GET_ITEM_COUNT is accepted, and any other method name throws.
     */
    public Bundle call(String method, String arg, Bundle extras) {
        if (UserHandle.myUserId() != 0) {
            if (sDEBUG) {
                Slog.d(TAG, "call, userId = " + UserHandle.myUserId());
            }
            return getContext().getContentResolver().call(addOwnerUserIdForUri(StepSqlite.CONTENT_URI), method, arg, extras);
        } else if (method.equals("METHOD_GET_ITEM_COUNT")) {
            return getItemCount();
        } else {
            throw new IllegalArgumentException("Error method call: " + method);
        }
    }

    /**
     * Match 1 applies the selection to the whole table; match 2 combines the _id from the path
     * with it. A SQLiteException is logged and the method returns 0, with no change notification.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        if (UserHandle.myUserId() != 0) {
            if (sDEBUG) {
                Slog.d(TAG, "delete, userId = " + UserHandle.myUserId());
            }
            return getContext().getContentResolver().delete(addOwnerUserIdForUri(uri), selection, selectionArgs);
        }
        try {
            SQLiteDatabase writableDatabase = this.mDbHelper.getWritableDatabase();
            int match = sUriMatcher.match(uri);
            if (match != 1) {
                if (match == 2) {
                    String id = uri.getPathSegments().get(1);
                    StringBuilder sb = new StringBuilder();
                    sb.append("_id=");
                    sb.append(id);
                    // Parentheses keep an OR inside the selection from escaping the _id limit.
                    // Example: item/7 with "_steps=0" becomes "_id=7 and (_steps=0)".
                    sb.append(TextUtils.isEmpty(selection) ? "" : " and (" + selection + ')');
                    count = writableDatabase.delete(DB_TABLE, sb.toString(), selectionArgs);
                } else {
                    throw new IllegalArgumentException("Error Uri: " + uri);
                }
            } else {
                count = writableDatabase.delete(DB_TABLE, selection, selectionArgs);
            }
            this.mResolver.notifyChange(uri, null);
            return count;
        } catch (SQLiteException e) {
            Slog.e(TAG, "SQLiteException e : " + e.getMessage());
            return count;
        }
    }

    /**
     * Table-style URIs (1, 4, 5) report a directory type and row-style URIs (2, 3) an item type;
     * anything else throws.
     */
    public String getType(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match == 1 || match == 4 || match == 5) {
            return "vnd.android.cursor.dir/vnd.com.miui.steps";
        }
        if (match == 2 || match == 3) {
            return "vnd.android.cursor.item/vnd.com.miui.steps";
        }
        throw new IllegalArgumentException("Error Uri: " + uri);
    }

    /**
     * Only the item URI is accepted. The new row id is appended to the URI, which is notified and
     * returned; any SQLite failure, including a negative row id, logs and returns null.
     */
    public Uri insert(Uri uri, ContentValues values) {
        if (UserHandle.myUserId() != 0) {
            if (sDEBUG) {
                Slog.d(TAG, "insert, userId = " + UserHandle.myUserId());
            }
            return getContext().getContentResolver().insert(addOwnerUserIdForUri(uri), values);
        } else if (sUriMatcher.match(uri) == 1) {
            Uri insertedUri = null;
            try {
                long rowId = this.mDbHelper.getWritableDatabase().insert(DB_TABLE, "_id", values);
                if (rowId < 0) {
                    throw new SQLiteException("Unable to insert " + values + " for " + uri);
                }
                insertedUri = ContentUris.withAppendedId(uri, rowId);
                this.mResolver.notifyChange(insertedUri, null);
            } catch (SQLiteException e) {
                Slog.e(TAG, "SQLiteException e : " + e.getMessage());
            }
            return insertedUri;
        } else {
            throw new IllegalArgumentException("Error Uri: " + uri);
        }
    }

    /**
     * Only user 0 builds the helper, resolver, injector and whitelist, which is why every other
     * user forwards. The merge runs on its own thread, so onCreate does not wait for file work and
     * early requests may run while it is still in progress.
     */
    public boolean onCreate() {
        this.mContext = getContext();
        if (UserHandle.myUserId() == 0) {
            this.mDbHelper = DBHelper.getInstance(this.mContext);
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    StepProvider.this.mergeDataBaseFromPowerKeeper();
                }
            }).start();
            this.mResolver = this.mContext.getContentResolver();
            this.mInjector = new Injector();
            this.mWhiteAppList.add("com.android.thememanager");
            this.mWhiteAppList.add("com.miui.home");
            this.mWhiteAppList.add("com.mi.android.globallauncher");
            this.mWhiteAppList.add("com.miui.personalassistant");
            this.mWhiteAppList.add("com.mi.globalminusscreen");
        }
        Slog.i(TAG, "StepProvider Create");
        return true;
    }

    /**
     * Steps in order: widen one known selection, check permission, forward outside user 0, refresh
     * from the service, then build the query for the matched URI.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only this exact selection string is widened to also accept _mode 4; any other text
        // passes through unchanged.
        if (selection != null && selection.equals("_begin_time >= ? AND _end_time <= ? AND (_mode = 2 OR _mode = 3)")) {
            selection = "_begin_time >= ? AND _end_time <= ? AND (_mode = 2 OR _mode = 3 OR _mode = 4)";
        }
        // The has_permission URI called from this provider's own app id skips the package check;
        // this covers a forwarding instance in another user, which has already run the check below
        // before forwarding.
        if (sUriMatcher.match(uri) == 5
                && UserHandle.getAppId(Binder.getCallingUid()) == UserHandle.getAppId(android.os.Process.myUid())) {
            Slog.i(TAG, "other users access data, already check permission!");
        } else {
            int callingUid = Binder.getCallingUid();
            String callingAppPackname = this.mContext.getPackageManager().getNameForUid(callingUid);
            Slog.i(TAG, "uid:" + callingUid + ", packageName:" + callingAppPackname);
            if (!checkCallingPermission(this.mContext, callingAppPackname)) {
                throw new SecurityException("Permission Denial: opening provider miui.stepcounter.StepProvider requires android.permission.ACTIVITY_RECOGNITION");
            }
        }
        if (UserHandle.myUserId() != 0) {
            if (sDEBUG) {
                Slog.d(TAG, "query, userId = " + UserHandle.myUserId());
            }
            return getContext().getContentResolver().query(addOwnerUserIdForUri(StepSqlite.CONTENT_HAS_PERMISSION), projection, selection, selectionArgs, sortOrder);
        }
        // item_latest forces an immediate refresh on every query; other URIs request a
        // non-immediate refresh at most once per QUERY_DELAY, and only when a sensor is reported.
        if (this.mInjector.haveStepSensor()) {
            if (sUriMatcher.match(uri) == 4) {
                this.mInjector.getLatestData(true);
            } else if (canInsertSqlite()) {
                this.mInjector.getLatestData(false);
            }
        }
        SQLiteDatabase readableDatabase = this.mDbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int match = sUriMatcher.match(uri);
        String limit = null;
        if (match == 1 || match == 4 || match == 5) {
            queryBuilder.setTables(DB_TABLE);
            queryBuilder.setProjectionMap(sStepsProjectionMap);
        } else if (match == 2) {
            String id = uri.getPathSegments().get(1);
            queryBuilder.setTables(DB_TABLE);
            queryBuilder.setProjectionMap(sStepsProjectionMap);
            queryBuilder.appendWhere("_id=" + id);
        } else if (match == 3) {
            // SQLite reads "N, 1" as offset N, count 1, so pos/0 gives the first row in sort order
            // and pos/3 the fourth.
            limit = uri.getPathSegments().get(1) + ", 1";
            queryBuilder.setTables(DB_TABLE);
            queryBuilder.setProjectionMap(sStepsProjectionMap);
        } else {
            throw new IllegalArgumentException("Error Uri: " + uri);
        }
        // The default _id ordering gives pos/# offsets a defined order.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "_id asc";
        }
        Cursor cursor = queryBuilder.query(readableDatabase, projection, selection, selectionArgs, null, null, sortOrder, limit);
        // Registers the cursor for change notifications on this uri, which insert, update and
        // delete trigger through notifyChange.
        cursor.setNotificationUri(this.mResolver, uri);
        Slog.i(TAG, "StepProvider Query");
        return cursor;
    }

    /**
     * Works like delete: match 1 updates rows matching the selection, match 2 adds the path _id
     * limit, and a SQLiteException logs and returns 0.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        if (UserHandle.myUserId() != 0) {
            if (sDEBUG) {
                Slog.d(TAG, "update, userId = " + UserHandle.myUserId());
            }
            return getContext().getContentResolver().update(addOwnerUserIdForUri(uri), values, selection, selectionArgs);
        }
        try {
            SQLiteDatabase writableDatabase = this.mDbHelper.getWritableDatabase();
            int match = sUriMatcher.match(uri);
            if (match != 1) {
                if (match == 2) {
                    String id = uri.getPathSegments().get(1);
                    StringBuilder sb = new StringBuilder();
                    sb.append("_id=");
                    sb.append(id);
                    sb.append(TextUtils.isEmpty(selection) ? "" : " and (" + selection + ')');
                    count = writableDatabase.update(DB_TABLE, values, sb.toString(), selectionArgs);
                    Slog.i(TAG, "update Steps.ITEM_ID:" + id);
                } else {
                    throw new IllegalArgumentException("Error Uri: " + uri);
                }
            } else {
                count = writableDatabase.update(DB_TABLE, values, selection, selectionArgs);
                Slog.i(TAG, "update Steps.ITEM");
            }
            // Observers are notified only after a successful update, using the uri exactly as
            // passed in.
            this.mResolver.notifyChange(uri, null);
            return count;
        } catch (SQLiteException e) {
            Slog.e(TAG, "SQLiteException e : " + e.getMessage());
            return count;
        }
    }
}

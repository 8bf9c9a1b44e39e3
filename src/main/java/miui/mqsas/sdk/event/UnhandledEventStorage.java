package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.util.Slog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Events that could not be handed to the quality service yet, kept one file each in a directory
 * until they are: saveEvent writes an event as a parcel (with its class), getUnhandledEvents reads
 * them all back, oldest first, and deletes their files.
 */
public class UnhandledEventStorage {
    private static final String TAG = "UnhandledEventStorage";
    private static final String SUFFIX = ".event";

    private final File mDir;
    /** Numbers the files, so that events with one time stamp get files of their own. */
    private int mCount;

    public UnhandledEventStorage(File dir) {
        mDir = dir;
        File[] files = dir.listFiles(new UnhandledEventStorageInitFileFilter());
        mCount = files == null ? 0 : files.length;
    }

    public boolean saveEvent(ExceptionEvent event) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(event, 0);
            File file = new File(mDir, event.getTimeStamp() + "_" + mCount++ + SUFFIX);
            Files.write(file.toPath(), parcel.marshall());
            return true;
        } catch (IOException e) {
            Slog.w(TAG, "Cannot save " + event, e);
            return false;
        } finally {
            parcel.recycle();
        }
    }

    public ArrayList<ExceptionEvent> getUnhandledEvents() {
        ArrayList<ExceptionEvent> events = new ArrayList<>();
        mDir.listFiles(new UnhandledEventStorageListFileFilter(events));
        events.sort(new UnhandledEventStorageComparator());
        return events;
    }

    static boolean _lambda$new$0(File file) {
        return file.getName().endsWith(SUFFIX);
    }

    /** Reads an event file into the list and deletes it; a file that can't be read is kept. */
    static boolean _lambda$getUnhandledEvents$1(ArrayList list, File file) {
        if (!file.getName().endsWith(SUFFIX)) {
            return false;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            list.add(parcel.readParcelable(ExceptionEvent.class.getClassLoader(), ExceptionEvent.class));
            file.delete();
        } catch (IOException | RuntimeException e) {
            Slog.w(TAG, "Cannot read " + file, e);
        } finally {
            parcel.recycle();
        }
        return false;
    }

    /** Oldest first. */
    static int _lambda$getUnhandledEvents$2(ExceptionEvent event1, ExceptionEvent event2) {
        return Long.compare(event1.getTimeStamp(), event2.getTimeStamp());
    }
}

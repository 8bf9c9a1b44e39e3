/*
 * Reads PSI event reports from a socket descriptor on a background thread and passes each parsed
 * event to a listener. The constructor keeps the descriptor only if it is valid. startMonitor then
 * starts one thread that reads until end of stream or an I/O error, and starts the read loop again
 * after a read timeout. Each single read is parsed as one whole report of at most MAX_BUFFER_SIZE
 * bytes.
 */
package android.os.spc;

import android.os.ParcelFileDescriptor;
import android.util.Slog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class PSIEventSocketReader {
    /**
     * Size in bytes of the read buffer, and so the largest report one read can deliver.
     */
    public static final int MAX_BUFFER_SIZE = 128;

    public interface PSIEventListener {
        void onReceive(PSIEvent event);
    }

    private PSIEventListener mListener;
    /**
     * Stays null when the supplied descriptor is null or invalid, and then startMonitor returns
     * without starting a thread.
     */
    private ParcelFileDescriptor mPSISockFd = null;

    public PSIEventSocketReader(ParcelFileDescriptor psiSocketFd, PSIEventListener listener) {
        this.mListener = listener;

        // if PSISocketFd is invalid, disable it
        if (psiSocketFd != null) {
            FileDescriptor fd = psiSocketFd.getFileDescriptor();
            if (fd != null && fd.valid()) {
                mPSISockFd = psiSocketFd;
            }
        }
    }

    /**
     * Returns true only when a read timed out, telling the caller to call again. It returns false
     * on end of stream or any other I/O error, which ends the thread.
     */
    private boolean readDataFromSocket(InputStream reader) {
        byte[] inputData = new byte[MAX_BUFFER_SIZE];
        int count = 0;

        try {
            do {
                count = reader.read(inputData);
                // end of stream
                if (count == -1) {
                    return false;
                }

                if (mListener != null) {
                    // Decodes bytes with the platform default charset. Only the count bytes just
                    // read are used, so leftover bytes from an earlier, longer read are ignored.
                    String reportData = new String(inputData, 0, count);
                    // parse data to PSIEvent
                    PSIEvent event = PSIEvent.parse(reportData);
                    // Unparseable reports are skipped here without logging; parse itself logs only
                    // number errors.
                    if (event != null) {
                        mListener.onReceive(event);
                    }
                }
            } while (true);
        } catch (InterruptedIOException e) {
            // read timed out, keep reading
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void startMonitor() {
        if (mPSISockFd == null) {
            Slog.e("SystemPressureControl", "PSIEventSocketReader: PSISocketFD has not prepared");
            return;
        }

        FileDescriptor fd = mPSISockFd.getFileDescriptor();
        if (fd == null || !fd.valid()) {
           Slog.e("SystemPressureControl", "PSIEventSocketReader: PSISocketFD is invalid");
           return;
        }

        Thread socketReadThread = new Thread() {
            @Override
            public void run() {
                FileInputStream is = new FileInputStream(fd);
                // The same stream is reused on each call, so reading resumes on the same
                // descriptor after a timeout.
                while(readDataFromSocket(is)) {
                    // Nothing to do
                }
            }
        };

        socketReadThread.start();
    }
}

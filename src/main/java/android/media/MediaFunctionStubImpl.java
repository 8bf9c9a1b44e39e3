package android.media;

import android.content.Context;

/**
 * Media reports: the daily record of how the camera records audio is built and sent off the
 * caller's thread, since it queries the audio HAL.
 */
public class MediaFunctionStubImpl implements MediaFunctionStub {

    @Override
    public void reportCameraRecordDailyUse(Context context, int vendor, int wndNs, int recType) {
        new Thread(new recordEventReport(context, vendor, wndNs, recType), "recordEventReport").start();
    }

    /** Sends one camera record report through MQSUtils. */
    private static final class recordEventReport implements Runnable {
        private final Context mContext;
        private final int mVendor;
        private final int mWndNs;
        private final int mRecType;

        private recordEventReport(Context context, int vendor, int wndNs, int recType) {
            mContext = context;
            mVendor = vendor;
            mWndNs = wndNs;
            mRecType = recType;
        }

        @Override
        public void run() {
            new MQSUtils(mContext).reportCameraRecordDailyUse(mVendor, mWndNs, mRecType);
        }
    }
}

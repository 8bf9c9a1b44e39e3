/*
 * Smooths successive RSSI readings with a one-dimensional Kalman filter. The estimate and error
 * covariance live in static fields, so every instance, singleton or not, shares one filter, and
 * each getPredictRssi call advances it. init must supply a Context before getPredictRssi or
 * isWifiRssiSmoothEnabled runs, since both read settings through it. The two noise values are read
 * from settings again on each call.
 */
package android.net.wifi;

import android.content.Context;
import android.net.wifi.nl80211.IWifiRssiFilteringStub;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

public class MiuiWifiRssiFiltering implements IWifiRssiFilteringStub {
    private static final String CLOUD_ENABLE_WIFI_RSSI_SMOOTH = "cloud_enable_wifi_rssi_smooth";
    private static final double DEFAULT_ERROR_P = 1.0d;
    private static final double DEFAULT_MEASUREMENT_NOISE_R = 2.93d;
    private static final int DEFAULT_PREDICTED_RSSI = -50;
    private static final double DEFAULT_PROCESS_NOISE_Q = 3.0d;
    private static final String WIFI_RSSI_Q_ENABLE = "vendor.wifi.qcov.enabled";
    private static final String WIFI_RSSI_R_ENABLE = "vendor.wifi.rcov.enabled";
    private static double mErrorPredict;
    private static double mGain;
    private static double mProcessNoiseCov;
    private static double mMeasureNoiseCov;
    private static double mPostRssi = 0.0d;
    /**
     * The filter starts at -50 dBm with error covariance 1; nothing in this class resets these, so
     * the filter keeps its history across calls and instances.
     */
    private static double mPreRssi = DEFAULT_PREDICTED_RSSI;
    private static double mErrorPostCov = DEFAULT_ERROR_P;
    private final String TAG = "MiuiWifiRssiFiltering";
    private Context mContext;

    public int getPredictRssi(int rssi) {
        int QValue = Settings.System.getIntForUser(this.mContext.getContentResolver(), WIFI_RSSI_Q_ENABLE, 0, UserHandle.USER_CURRENT);
        int RValue = Settings.System.getIntForUser(this.mContext.getContentResolver(), WIFI_RSSI_R_ENABLE, 0, UserHandle.USER_CURRENT);
        // Settings values from 1 to 10 are used as given. 0 (the default when unset), negatives
        // and anything above 10 fall back to Q = 3.0 and R = 2.93.
        if (QValue <= 0 || QValue > 10) {
            mProcessNoiseCov = DEFAULT_PROCESS_NOISE_Q;
        } else {
            mProcessNoiseCov = QValue;
        }
        if (RValue <= 0 || RValue > 10) {
            mMeasureNoiseCov = DEFAULT_MEASUREMENT_NOISE_R;
        } else {
            mMeasureNoiseCov = RValue;
        }
        // One Kalman filter step: predict from the previous estimate, then correct with the measured RSSI
        mPostRssi = mPreRssi;
        // From the starting state with default noise: predicted error is 1 + 3 = 4 and gain is 4 /
        // 6.93 ≈ 0.577. A reading of -70 then gives -50 + 0.577 × (-20) ≈ -61.54, and the new
        // error is 4 × 0.423 ≈ 1.69.
        mErrorPredict = mErrorPostCov + mProcessNoiseCov;
        mGain = mErrorPredict / (mErrorPredict + mMeasureNoiseCov);
        mPostRssi += mGain * (rssi - mPostRssi);
        mErrorPostCov = mErrorPredict * (1.0d - mGain);
        mPreRssi = mPostRssi;
        Log.d("MiuiWifiRssiFiltering", "Get mErrorPostCov: " + mErrorPostCov + " mProcessNoiseCov: " + mProcessNoiseCov + " mMeasureNoiseCov: " + mMeasureNoiseCov);
        // Java's % keeps the sign of the dividend, so negative estimates round to the nearest
        // integer, with halves going down. For -61.54 the term is -5.4 + 5 = -0.4, the test fails,
        // and the result is (int)(-62.54) = -62. For -61.44 the term is 0.6, and the result is
        // -61. Positive estimates are simply truncated.
        if (((mPostRssi * 10.0d) % 100.0d) % 10.0d + 5.0d > 0.0d) {
            return (int) mPostRssi;
        }
        return (int) (mPostRssi - 1.0d);
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public boolean isWifiRssiSmoothEnabled() {
        String enableRssiSmooth = Settings.System.getStringForUser(this.mContext.getContentResolver(), CLOUD_ENABLE_WIFI_RSSI_SMOOTH, UserHandle.USER_CURRENT);
        // Only the exact string "on" enables smoothing; an unset (null) setting or any other value
        // disables it.
        return enableRssiSmooth != null && "on".equals(enableRssiSmooth);
    }
}

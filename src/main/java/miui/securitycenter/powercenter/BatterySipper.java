package miui.securitycenter.powercenter;

import android.content.Context;

/**
 * One row of the battery usage list: what one uid, or one kind of drain without a uid (-1), used.
 * The name is the uid's package when the uid has exactly one; otherwise it stays empty for the
 * caller to fill.
 */
public class BatterySipper {
    public final int drainType;
    public final int uid;
    public final double value;
    public String name;
    public long usageTime;
    public long cpuTime;
    public long cpuFgTime;
    public long gpsTime;
    public long wifiRunningTime;
    public long wakeLockTime;
    public long mobileRxBytes;
    public long mobileTxBytes;
    public long wifiRxBytes;
    public long wifiTxBytes;
    public long timeInForegroundMs;
    public long timeInBackgroundMs;
    public long timeCpuBackgroundMs;
    public long timeScreenMs;

    public BatterySipper(Context context, int drainType, int uid, double value) {
        this.drainType = drainType;
        this.uid = uid;
        this.value = value;
        String[] packages = uid < 0 ? null : context.getPackageManager().getPackagesForUid(uid);
        if (packages != null && packages.length == 1) {
            this.name = packages[0];
        }
    }
}

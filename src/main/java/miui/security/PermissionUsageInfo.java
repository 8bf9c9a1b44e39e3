/*
 * Records permission op usage for one package and uid, keeping per-op counts split into allowed
 * and ignored tallies. A timestamp is set on the first recorded usage and later lets callers check
 * whether that usage fell in the current wall-clock minute. Equality and hashing use only uid and
 * package name, so records can be found by identity whatever their counts. The Parcel constructor
 * and writeToParcel use the same field order: uid, name, timestamp, then the two arrays.
 */
package miui.security;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import java.util.Objects;

public class PermissionUsageInfo implements Parcelable {
    private final String pkgName;
    /**
     * Zero means nothing has been recorded yet; addUsage sets it once and never moves it.
     */
    private long timeStamp;
    private final int uid;
    private static final long ONE_MINUTE;
    private final SparseIntArray mOpAllowCount;
    private final SparseIntArray mOpIgnoreCount;
    public static final Parcelable.Creator<PermissionUsageInfo> CREATOR;

    private PermissionUsageInfo(Parcel parcel) {
        this.uid = parcel.readInt();
        this.pkgName = parcel.readString();
        this.timeStamp = parcel.readLong();
        this.mOpAllowCount = parcel.readSparseIntArray();
        this.mOpIgnoreCount = parcel.readSparseIntArray();
    }

    public PermissionUsageInfo(String pkgName, int uid) {
        this.pkgName = pkgName;
        this.uid = uid;
        this.mOpAllowCount = new SparseIntArray();
        this.mOpIgnoreCount = new SparseIntArray();
    }

    /**
     * Timestamp and counts are left out on purpose, so two records with the same uid and package
     * are equal; hashCode uses the same two fields to keep the contract.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        PermissionUsageInfo permissionUsageInfo = (PermissionUsageInfo)object;
        return this.uid == permissionUsageInfo.uid && Objects.equals(this.pkgName, permissionUsageInfo.pkgName);
    }

    public SparseIntArray getOpAllowCount() {
        return this.mOpAllowCount;
    }

    public SparseIntArray getOpIgnoreCount() {
        return this.mOpIgnoreCount;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public int getUid() {
        return this.uid;
    }

    public int hashCode() {
        return Objects.hash(this.uid, this.pkgName);
    }

    public boolean isCurMin() {
        // Both times are divided down to whole minutes, so 120000 and 179999 both give minute 2
        // and match, but 180000 gives 3 and does not; an unset timestamp of zero always gives
        // false.
        return this.timeStamp != 0L && this.timeStamp / 60000L == System.currentTimeMillis() / 60000L;
    }

    public String toString() {
        return this.pkgName + "_" + this.uid + " @ " + this.timeStamp;
    }

    static {
        ONE_MINUTE = 60000L;
        CREATOR = new Parcelable.Creator<PermissionUsageInfo>(){

            public PermissionUsageInfo createFromParcel(Parcel parcel) {
                return new PermissionUsageInfo(parcel);
            }

            public PermissionUsageInfo[] newArray(int size) {
                // A negative size is clamped to zero, which returns an empty array instead of
                // throwing NegativeArraySizeException.
                return new PermissionUsageInfo[Math.max(size, 0)];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.uid);
        parcel.writeString(this.pkgName);
        parcel.writeLong(this.timeStamp);
        parcel.writeSparseIntArray(this.mOpAllowCount);
        parcel.writeSparseIntArray(this.mOpIgnoreCount);
    }

    /**
     * Adds count to the op's running tally, for example two calls with op 5, mode 0 and count 3
     * leave an allowed count of 6 for op 5.
     */
    public void addUsage(int op, int mode, int count) {
        if (this.timeStamp == 0L) {
            this.timeStamp = System.currentTimeMillis();
        }
        // mode 0 is counted as allowed, any other mode as ignored
        SparseIntArray counts = mode == 0 ? this.mOpAllowCount : this.mOpIgnoreCount;
        // The default of 0 lets the first usage of an op start from zero.
        counts.put(op, counts.get(op, 0) + count);
    }
}

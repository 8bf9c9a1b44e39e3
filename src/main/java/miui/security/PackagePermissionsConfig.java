/*
 * Holds three maps that travel together across a Parcel: permission name to a boolean, integer op
 * to integer mode, and permission name to long flags. The Parcel constructor reads them in the
 * same order that writeToParcel writes them: permissions, then app ops, then flags. The getters
 * hand out the live maps, so callers fill the config by changing them in place.
 */
package miui.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PackagePermissionsConfig implements Parcelable {
    private final Map<Integer, Integer> mAppOpsMap;
    private final Map<String, Boolean> mPermissionsMap;
    private final Map<String, Long> mPermissionFlags;
    public static final Creator<PackagePermissionsConfig> CREATOR = new Creator<PackagePermissionsConfig>(){
        @Override
        public PackagePermissionsConfig createFromParcel(Parcel parcel) {
            return new PackagePermissionsConfig(parcel);
        }

        @Override
        public PackagePermissionsConfig[] newArray(int size) {
            return new PackagePermissionsConfig[size];
        }
    };

    public PackagePermissionsConfig() {
        this.mPermissionsMap = new HashMap<String, Boolean>();
        this.mAppOpsMap = new HashMap<Integer, Integer>();
        this.mPermissionFlags = new HashMap<String, Long>();
    }

    protected PackagePermissionsConfig(Parcel parcel) {
        this.mPermissionsMap = new HashMap<String, Boolean>();
        this.mAppOpsMap = new HashMap<Integer, Integer>();
        this.mPermissionFlags = new HashMap<String, Long>();
        // The reads must follow the write order exactly; if two were swapped, entries would fail
        // the typed key and value checks or land in the wrong map.
        parcel.readMap(this.mPermissionsMap, this.getClass().getClassLoader(), String.class, Boolean.class);
        parcel.readMap(this.mAppOpsMap, this.getClass().getClassLoader(), Integer.class, Integer.class);
        parcel.readMap(this.mPermissionFlags, this.getClass().getClassLoader(), String.class, Long.class);
    }

    /**
     * Returns the field itself rather than a copy, so changes made through it are what
     * writeToParcel later sends.
     */
    public Map<Integer, Integer> getAppOpsMap() {
        return this.mAppOpsMap;
    }

    public Map<String, Long> getPermissionFlags() {
        return this.mPermissionFlags;
    }

    public Map<String, Boolean> getPermissionsMap() {
        return this.mPermissionsMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the contract with the Parcel constructor; changing one side without the
        // other breaks decoding.
        parcel.writeMap(this.mPermissionsMap);
        parcel.writeMap(this.mAppOpsMap);
        parcel.writeMap(this.mPermissionFlags);
    }
}

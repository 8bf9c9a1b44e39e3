package miui.app;

import android.bluetooth.BluetoothAdapter;

/**
 * The state of the quick toggles. ToggleManagerHandler refreshes it on its looper: the Bluetooth
 * toggle from the adapter, the sync toggle from the master sync switch.
 */
public class ToggleManager {
    private boolean mBluetoothEnabled;
    private boolean mSyncEnabled;

    public boolean isBluetoothEnabled() {
        return mBluetoothEnabled;
    }

    public boolean isSyncEnabled() {
        return mSyncEnabled;
    }

    /** Reads the adapter again; without one, Bluetooth is off. */
    void verifyBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothEnabled = adapter != null && adapter.isEnabled();
    }

    void updateSyncToggle(boolean enabled) {
        mSyncEnabled = enabled;
    }
}

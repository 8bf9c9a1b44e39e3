/*
 * Runs ToggleManager work on the thread of the given looper, choosing it by message code: 1
 * rechecks Bluetooth state and 2 updates the sync toggle from arg1.
 */
package miui.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ToggleManagerHandler extends Handler {
    final ToggleManager toggleManager;

    ToggleManagerHandler(ToggleManager manager, Looper looper) {
        super(looper);
        this.toggleManager = manager;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.toggleManager.verifyBluetoothState();
                return;
            case 2:
                // arg1 == 1 means sync is on
                this.toggleManager.updateSyncToggle(msg.arg1 == 1);
                return;
            default:
                // Any other code is ignored.
                return;
        }
    }
}

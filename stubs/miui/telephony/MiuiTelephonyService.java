/*
 * Stand-in for the vendor phone service (the phone app's service on the device) that
 * TelephonyManagerEx reaches under TelephonyManagerEx.SERVICE_NAME: it keeps the 5G states of each
 * SIM slot as its modem last reported them, 0 for a slot without a report.
 */
package miui.telephony;

import android.util.SparseArray;

public class MiuiTelephonyService extends IMiuiTelephony.Stub {
    private final SparseArray<int[]> mSlotStatus = new SparseArray<>();

    /** The modem's report for a slot: its EN-DC upper-layer status and its DCNR restriction. */
    public void onModemStatus(int slotId, int upperlayerStatus, int restrictDcnrStatus) {
        mSlotStatus.put(slotId, new int[] {upperlayerStatus, restrictDcnrStatus});
    }

    @Override
    public int getUpperlayerStatus(int slotId) {
        return mSlotStatus.get(slotId, new int[2])[0];
    }

    @Override
    public int getRestrictDcnrStatus(int slotId) {
        return mSlotStatus.get(slotId, new int[2])[1];
    }
}

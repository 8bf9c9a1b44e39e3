/*
 * Overlay (compile only): the device's battery stats service also hands out the stats of every
 * uid as one marshalled parcel.
 */
package com.android.internal.app;

import android.os.RemoteException;

public interface IBatteryStats {
    byte[] getUidStats() throws RemoteException;
}

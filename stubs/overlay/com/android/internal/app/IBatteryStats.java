/*
 * Overlay: the device's battery stats service also hands out the stats of every uid as one
 * marshalled parcel (the service that implements the interface answers).
 */
package com.android.internal.app;

import android.os.RemoteException;

public interface IBatteryStats {
    byte[] getUidStats() throws RemoteException;
}

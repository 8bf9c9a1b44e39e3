package com.miui.mishare;

import android.os.Bundle;

/**
 * A device as the share service reports it; the extras carry its flags, such as
 * "nickname_has_more" when the service shortened the device's name.
 */
public class RemoteDevice {
    private final Bundle mExtras;

    public RemoteDevice(Bundle extras) {
        mExtras = extras;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}

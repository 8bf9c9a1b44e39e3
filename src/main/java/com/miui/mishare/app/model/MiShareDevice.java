package com.miui.mishare.app.model;

import com.miui.mishare.RemoteDevice;
import com.miui.mishare.app.view.MiShareDeviceView;

/**
 * One device found for sharing, with its transfer state, as a device tile shows it. deviceType is
 * the brand code (MiShareDeviceView.TYPE_*), deviceClass the kind of device that the share service
 * reports (MiShareDeviceView.DEVICE_TYPE_PHONE, DEVICE_TYPE_PC or DEVICE_TYPE_PAD); deviceStatus is
 * a MiShareDeviceView.DEVICE_STATUS_* value.
 */
public class MiShareDevice {
    public String deviceId;
    public String deviceName;
    public String deviceModelName;
    public String failMsg;
    public int vendorId;
    public int deviceType;
    public int deviceClass = MiShareDeviceView.DEVICE_TYPE_PHONE;
    public int deviceStatus = MiShareDeviceView.DEVICE_STATUS_IDLE;
    public int progressPercent;
    public boolean showProgress;
    public boolean isGlobalDevice;
    public RemoteDevice remoteDevice;

    public boolean isPC() {
        return deviceClass == MiShareDeviceView.DEVICE_TYPE_PC;
    }

    public boolean isAndroidPad() {
        return deviceClass == MiShareDeviceView.DEVICE_TYPE_PAD && !isAppleDevice();
    }

    public boolean isIPhone() {
        return deviceType == MiShareDeviceView.TYPE_IPHONE;
    }

    public boolean isIPad() {
        return deviceType == MiShareDeviceView.TYPE_IPAD;
    }

    /** The Apple brand codes run from TYPE_IPHONE to TYPE_MAC_STUDIO. */
    public boolean isAppleDevice() {
        return deviceType >= MiShareDeviceView.TYPE_IPHONE && deviceType <= MiShareDeviceView.TYPE_MAC_STUDIO;
    }
}

/*
 * Checks that a device tile renders a shared device's name, model line, type icon, status icon and
 * progress ring as the device record changes. setUp installs the framework resources, builds the
 * tile and looks up its children once. Each test then pushes one device record through
 * setDeviceStatus for a full bind, or through updateDeviceStatus for status changes, and reads the
 * children back. Drawables are identified through the Robolectric shadow by the resource id they
 * were created from.
 */
package com.miui.mishare.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.miui.FrameworkExtResources;
import android.miui.R;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.mishare.RemoteDevice;
import com.miui.mishare.app.model.MiShareDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiShareDeviceViewTest {
    /**
     * The tile under test. The fields below are its children, found by id in setUp and reused by
     * every assertion.
     */
    private MiShareDeviceView mTile;
    private TextView mName;
    private TextView mModel;
    private ImageView mType;
    private ImageView mStatus;
    private CircleProgress mProgress;

    @Before
    public void setUp() {
        // Installed before the tile is constructed. The lookups right after show that the tile's
        // children already exist once the constructor returns.
        FrameworkExtResources.install();
        mTile = new MiShareDeviceView(RuntimeEnvironment.getApplication());
        mName = mTile.findViewById(R.id.tv_device_name);
        mModel = mTile.findViewById(R.id.tv_device_model_name);
        mType = mTile.findViewById(R.id.iv_device_type);
        mStatus = mTile.findViewById(R.id.iv_device_status);
        mProgress = mTile.findViewById(R.id.progress);
    }

    /** A phone's tile follows a transfer: its model, then the sending ring, then the sent mark. */
    @Test
    public void tileFollowsATransfer() {
        MiShareDevice phone = device(MiShareDeviceView.DEVICE_TYPE_PHONE, MiShareDeviceView.TYPE_XIAOMI);
        // Set before the first bind, because the sending step below expects the ring to be
        // visible.
        phone.showProgress = true;
        // A full bind takes the name and model line straight from the device fields and picks the
        // icon from the phone class and type.
        mTile.setDeviceStatus(phone);
        assertEquals("Anna's phone", mName.getText().toString());
        assertEquals("Mi 11", mModel.getText().toString());
        assertEquals(R.drawable.ic_android_phone, shadowOf(mType.getDrawable()).getCreatedFromResId());

        // The same record is changed in place and passed to updateDeviceStatus. The sending status
        // replaces the model line with "Sending…" and shows the ring at the record's 40 percent.
        phone.deviceStatus = MiShareDeviceView.DEVICE_STATUS_SENDING;
        phone.progressPercent = 40;
        mTile.updateDeviceStatus(phone);
        assertEquals("Sending…", mModel.getText().toString());
        assertEquals(View.VISIBLE, mProgress.getVisibility());
        assertEquals(40, mProgress.getProgressPercent());

        phone.deviceStatus = MiShareDeviceView.DEVICE_STATUS_SUCCESS;
        mTile.updateDeviceStatus(phone);
        // Drains the main looper so that work posted by the success update has run before the
        // model line and icons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sent", mModel.getText().toString());
        assertEquals(View.GONE, mProgress.getVisibility());
        // On success the type icon gives way to the status icon, which shows the completed
        // drawable.
        assertEquals(View.GONE, mType.getVisibility());
        assertEquals(View.VISIBLE, mStatus.getVisibility());
        assertEquals(R.drawable.ic_transfer_complete, shadowOf(mStatus.getDrawable()).getCreatedFromResId());

        // On failure the model line shows failMsg instead of a fixed string, and the type icon
        // comes back.
        phone.deviceStatus = MiShareDeviceView.DEVICE_STATUS_FAILED;
        phone.failMsg = "Declined";
        mTile.updateDeviceStatus(phone);
        assertEquals("Declined", mModel.getText().toString());
        assertEquals(View.VISIBLE, mType.getVisibility());
    }

    /** Icon and names by kind of device: Apple devices, PCs by vendor, Global devices, long names. */
    @Test
    public void iconAndNamesFollowTheKindOfDevice() {
        // The Apple types choose their own icons. The mac record has the phone class yet still
        // gets the mac icon, and its model line stays "Mi 11".
        MiShareDevice ipad = device(MiShareDeviceView.DEVICE_TYPE_PAD, MiShareDeviceView.TYPE_IPAD);
        mTile.setDeviceStatus(ipad);
        assertEquals(R.drawable.ic_device_ipad, shadowOf(mType.getDrawable()).getCreatedFromResId());
        MiShareDevice mac = device(MiShareDeviceView.DEVICE_TYPE_PHONE, MiShareDeviceView.TYPE_MACBOOK);
        mTile.setDeviceStatus(mac);
        assertEquals(R.drawable.ic_device_mac, shadowOf(mType.getDrawable()).getCreatedFromResId());
        assertEquals("Mi 11", mModel.getText().toString());

        // For the PC class the model line reads "PC" instead of the model name. Setting the
        // REDMI_LAPTOP vendor id switches it to the pc_redmi_device_model_name string.
        MiShareDevice pc = device(MiShareDeviceView.DEVICE_TYPE_PC, MiShareDeviceView.TYPE_LENOVO);
        mTile.setDeviceStatus(pc);
        assertEquals(R.drawable.ic_android_pc, shadowOf(mType.getDrawable()).getCreatedFromResId());
        assertEquals("PC", mModel.getText().toString());
        pc.vendorId = MiShareDeviceView.REDMI_LAPTOP;
        mTile.setDeviceStatus(pc);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pc_redmi_device_model_name),
                mModel.getText().toString());

        // A global device shows "My " before its model name in the name line and hides the model
        // line altogether.
        MiShareDevice global = device(MiShareDeviceView.DEVICE_TYPE_PHONE, MiShareDeviceView.TYPE_GLOBAL);
        global.isGlobalDevice = true;
        mTile.setDeviceStatus(global);
        assertEquals("My Mi 11", mName.getText().toString());
        assertEquals(View.GONE, mModel.getVisibility());

        MiShareDevice shortened = device(MiShareDeviceView.DEVICE_TYPE_PHONE, MiShareDeviceView.TYPE_OPPO);
        // The nickname_has_more flag in the remote device's extras makes the tile append "…" to
        // the name, giving "Anna's phone…".
        Bundle extras = new Bundle();
        extras.putBoolean("nickname_has_more", true);
        shortened.remoteDevice = new RemoteDevice(extras);
        mTile.setDeviceStatus(shortened);
        assertEquals("Anna's phone…", mName.getText().toString());
    }

    /**
     * Every case shares the fixed id, name and model set here; only class and type vary. Status,
     * progress, vendor and the global flag stay at their defaults unless a test sets them.
     */
    private static MiShareDevice device(int deviceClass, int deviceType) {
        MiShareDevice device = new MiShareDevice();
        device.deviceId = "id";
        device.deviceName = "Anna's phone";
        device.deviceModelName = "Mi 11";
        device.deviceClass = deviceClass;
        device.deviceType = deviceType;
        return device;
    }
}

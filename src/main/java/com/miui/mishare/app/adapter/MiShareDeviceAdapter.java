/*
 * Backs a list view of MiShareDevice entries: addOrUpdateDevice, removeDevice and clear change the
 * list, and getView binds the entry at a position into a MiShareDeviceView tile. addOrUpdateDevice
 * and clear always call notifyDataSetChanged, even on an empty list; removeDevice calls it only
 * when it removed something.
 */
package com.miui.mishare.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miui.mishare.app.model.MiShareDevice;
import com.miui.mishare.app.view.MiShareDeviceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The found devices, one tile each, in the order they were first found. A device found again
 * replaces its earlier entry by deviceId.
 */
public class MiShareDeviceAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MiShareDevice> mDevices = new ArrayList<>();

    public MiShareDeviceAdapter(Context context) {
        mContext = context;
    }

    public void addOrUpdateDevice(MiShareDevice device) {
        // An existing device keeps its position; for non-null ids this keeps each deviceId in the
        // list at most once.
        int index = indexOf(device.deviceId);
        if (index >= 0) {
            mDevices.set(index, device);
        } else {
            mDevices.add(device);
        }
        notifyDataSetChanged();
    }

    public void removeDevice(String deviceId) {
        int index = indexOf(deviceId);
        if (index >= 0) {
            // Later tiles shift up: removing index 1 of [a, b, c] leaves [a, c].
            mDevices.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDevices.clear();
        notifyDataSetChanged();
    }

    private int indexOf(String deviceId) {
        for (int i = 0; i < mDevices.size(); i++) {
            // Linear search by equals on the stored entry's deviceId; the first match wins.
            if (mDevices.get(i).deviceId.equals(deviceId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public MiShareDevice getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when an earlier device is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already a MiShareDeviceView; null or any other
        // view yields a new tile.
        MiShareDeviceView view = convertView instanceof MiShareDeviceView
                ? (MiShareDeviceView) convertView : new MiShareDeviceView(mContext);
        view.setDeviceStatus(getItem(position));
        return view;
    }
}

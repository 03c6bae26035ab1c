package com.fenritor.cam.bean;

import android.bluetooth.BluetoothDevice;

import com.lanviren.utils.Chooseable;

/**
 * A Bluetooth device found by a scan, listed by name for choosing.
 */
public class BleChosaleBean implements Chooseable {
    private BluetoothDevice bleDev;
    private String name;

    public BluetoothDevice getBleDev() {
        return bleDev;
    }

    public void setBleDev(BluetoothDevice bleDev) {
        this.bleDev = bleDev;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to the Bluetooth name when no name was set, as for bonded devices.
     */
    @Override
    public String getName() {
        // An explicitly set name wins, even an empty one. With neither a name nor a device, this
        // returns null.
        if (name == null && bleDev != null) {
            // The Bluetooth name can be null, and reading it needs the Bluetooth connect
            // permission on newer Android.
            return bleDev.getName();
        }
        return name;
    }

    @Override
    public int getIconResid() {
        // Zero goes with hasIcon false, so the row hides its icon.
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }
}

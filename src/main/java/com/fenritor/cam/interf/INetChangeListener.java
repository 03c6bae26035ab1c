package com.fenritor.cam.interf;

/**
 * Told when the phone's network connectivity changes.
 */
public interface INetChangeListener {
    /**
     * isConnected reports whether the phone is connected after the change.
     */
    void onNetChanged(boolean isConnected);
}

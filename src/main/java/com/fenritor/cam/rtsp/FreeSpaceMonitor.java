package com.fenritor.cam.rtsp;

import android.os.Environment;
import android.os.StatFs;

/**
 * Tells whether the shared storage has room enough to start a recording.
 */
public class FreeSpaceMonitor {
    /**
     * Free bytes a recording needs before it may start (100 MiB).
     */
    private static final long THRESHOLD = 100L * 1024 * 1024;

    public boolean checkFreeSpace() {
        // Measures the volume holding shared external storage, not the app's private storage.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Exactly 100 MiB free still passes.
        return statFs.getAvailableBytes() >= THRESHOLD;
    }

    public long getThreshold() {
        return THRESHOLD;
    }
}

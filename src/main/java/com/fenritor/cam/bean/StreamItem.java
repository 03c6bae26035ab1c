package com.fenritor.cam.bean;

import com.lanviren.utils.Chooseable;

/**
 * A stream or resolution choice: label, optional icon and the value sent to the device. Two
 * items are equal when they carry the same value.
 */
public class StreamItem implements Chooseable {
    private String name;
    private boolean hasIcon;
    private int iconResid;
    private String desc;
    private int resolution;

    /**
     * Leaves name and desc null and resolution 0.
     */
    public StreamItem() {
    }

    public StreamItem(String name, boolean hasIcon, int iconResid, String desc, int resolution) {
        this.name = name;
        this.hasIcon = hasIcon;
        this.iconResid = iconResid;
        this.desc = desc;
        this.resolution = resolution;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconResid() {
        return iconResid;
    }

    @Override
    public boolean hasIcon() {
        return hasIcon;
    }

    public int getResolution() {
        return resolution;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only resolution is compared, so items with different names or icons but the same value
        // are equal, and list lookups find either one.
        return resolution == ((StreamItem) o).resolution;
    }

    @Override
    public int hashCode() {
        // The value itself serves as the hash, which stays consistent with equals.
        return resolution;
    }
}

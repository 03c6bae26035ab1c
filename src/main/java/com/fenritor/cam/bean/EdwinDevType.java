package com.fenritor.cam.bean;

/**
 * Device type value as kept on the device record.
 */
public class EdwinDevType {
    private int type;

    /**
     * Holds the raw value, and no range is checked.
     */
    public EdwinDevType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

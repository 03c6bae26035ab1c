package com.lanviren.bean;

import com.lanviren.utils.Chooseable;

/**
 * A choose-list entry that keeps its own checked flag.
 */
public abstract class CheckItem implements Chooseable {
    /**
     * Starts unchecked; toggle flips it either way.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggle() {
        checked = !checked;
    }
}

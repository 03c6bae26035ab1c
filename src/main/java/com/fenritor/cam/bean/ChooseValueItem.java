package com.fenritor.cam.bean;

import com.lanviren.utils.Chooseable;

/**
 * Choosable entry that pairs a value with the text shown (and used) for it.
 */
public class ChooseValueItem implements Chooseable {
    private int value;
    private String name;

    /**
     * equals is not overridden, so only this very instance shows as chosen in a ChooseAdapter.
     */
    public ChooseValueItem(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconResid() {
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }
}

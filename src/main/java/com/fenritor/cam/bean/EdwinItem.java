package com.fenritor.cam.bean;

import com.lanviren.utils.Chooseable;

/**
 * Choosable label with an int value. Two items are equal when their values are equal, so a
 * freshly built item marks the list entry with the same value as chosen.
 */
public class EdwinItem implements Chooseable {
    private String name;
    private int val;

    public EdwinItem(String name, int val) {
        this.name = name;
        this.val = val;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    @Override
    public int getIconResid() {
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals an
        // EdwinItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The name is ignored, so items with the same val but different names are equal.
        return val == ((EdwinItem) o).val;
    }

    @Override
    public int hashCode() {
        // Returns val so that equal items hash alike, as HashMap and HashSet require.
        return val;
    }
}

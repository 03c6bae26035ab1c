/*
 * Pairs an int type with a display label for a Chooseable list, filling the label from string
 * resources once, in the constructor.
 */
package com.fenritor.cam.bean;

import com.fenritor.cam.R;
import com.lanviren.utils.Chooseable;
import com.belrovo.framework.base.BaseApp;

public class DevUpgradType implements Chooseable {

    private String name = "";
    private int type;

    public DevUpgradType(int type) {
        this.type = type;

        // Needs BaseApp.context() to be ready at construction. A type other than 0, 1 or 2 leaves
        // name as the empty string.
        switch (type) {
            case 0:
                name = BaseApp.context().getString(R.string.str_disable);
                break;
            case 1:
                name = BaseApp.context().getString(R.string.str_online);
                break;
            case 2:
                name = BaseApp.context().getString(R.string.str_tfcard);
                break;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only type; name keeps the label chosen in the constructor unless setName is also
     * called.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DevUpgradType{" +
                "type=" + type +
                ", name='" + name + '\'' +
                '}';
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

package com.lanviren.utils;

/**
 * An entry that a choose list can show: a label and an optional icon.
 */
public interface Chooseable {
    String getName();

    int getIconResid();

    /**
     * Tells whether getIconResid holds an icon to show.
     */
    boolean hasIcon();
}

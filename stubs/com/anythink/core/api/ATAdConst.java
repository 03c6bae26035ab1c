package com.anythink.core.api;

/**
 * Stand-in for the TopOn/AnyThink ad SDK's constants (not served by any registry; ads are not
 * rebuilt): the bid currency.
 */
public class ATAdConst {

    public enum CURRENCY {
        RMB
    }
}

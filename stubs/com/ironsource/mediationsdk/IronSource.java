package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource ad SDK (not served by any registry; ads are not rebuilt): only the
 * ad unit names that adunit/AdUnitMapper maps.
 */
public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, BANNER, OFFERWALL, NATIVE_AD
    }
}

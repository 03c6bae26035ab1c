package com.ironsource.environment.globaldata;

/**
 * Stand-in for the ironSource SDK's global ad unit type (ads are not rebuilt): the names that
 * adunit/AdUnitMapper maps to and e_2 keys its store by.
 */
public class a_2 {

    public enum a_3 {
        REWARDED_VIDEO, INTERSTITIAL, BANNER, OFFERWALL, NATIVE_AD
    }
}

package com.anythink.core.api;

/**
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ads are not rebuilt): what
 * an adapter tells the SDK about a load.
 */
public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... ads);

    void onAdLoadError(String errorCode, String errorMsg);
}

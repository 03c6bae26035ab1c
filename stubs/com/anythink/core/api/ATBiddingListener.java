package com.anythink.core.api;

/**
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ads are not rebuilt):
 * receives an adapter's client-side bid result.
 */
public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);
}

package com.anythink.core.api;

/**
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ads are not rebuilt): the
 * common type of the ads an adapter hands back.
 */
public abstract class BaseAd {
}

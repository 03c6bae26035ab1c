package com.priteno.advlib.core;

/**
 * Stand-in for the priteno/AiClk ad SDK (not served by any registry; ads are not rebuilt): sends
 * an ad request.
 */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}

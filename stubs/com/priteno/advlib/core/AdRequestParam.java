package com.priteno.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the priteno/AiClk ad SDK's request (not served by any registry; ads are not
 * rebuilt): the slot asked for and the listener that hears the outcome.
 */
public class AdRequestParam {

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ado);

        void onAdFailed(String msg);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle params);

        void onSkippedVideo(Bundle params);

        void onReward(Bundle params);

        void onAdClick(Bundle params);

        void onVideoComplete(Bundle params);

        void onAdClose(Bundle params);

        void onVideoError(Bundle params);
    }

    private final String adslotID;
    private final ADLoadListener adLoadListener;

    private AdRequestParam(Builder builder) {
        adslotID = builder.adslotID;
        adLoadListener = builder.adLoadListener;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public static class Builder {
        private String adslotID;
        private ADLoadListener adLoadListener;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        /** The kind of ad asked for; with no ad service it does not change the outcome. */
        public Builder adType(int adType) {
            return this;
        }

        public Builder extraBundle(Bundle extraBundle) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener adLoadListener) {
            this.adLoadListener = adLoadListener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}

/*
 * Connects a reward video ad source to the mediation SDK's custom reward video contract, using the
 * same bid-then-load flow as the native adapter. startBiddingRequest copies the extras and waits
 * for QMInitManager init; startLoad then requests the ad, caches it under a generated key and
 * reports a price. loadCustomNetworkAd either takes that cached object by payload or loads
 * directly. The loaded object is kept in mAdModel, which isAdReady checks and show plays,
 * forwarding playback events to mImpressionListener.
 */
package com.priteno.advlib.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.priteno.advlib.api.AiClkAdManager;
import com.priteno.advlib.core.AdRequestParam;
import com.priteno.advlib.core.IMultiAdObject;
import com.priteno.advlib.core.IMultiAdRequest;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class QMRewardVideoAdapter extends CustomRewardVideoAdapter {
    /**
     * Placement id from the most recent server extras, read by startLoad and
     * getNetworkPlacementId.
     */
    String slotId = "";
    /**
     * The ad to show. While it is non-null isAdReady returns true, and destory clears it.
     */
    private IMultiAdObject mAdModel;
    @Override
    public void destory() {
        mAdModel=null;
    }

    @Override
    public String getNetworkName() {
        return QMInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Ready as soon as any model is held, whether from a direct load or from the bid cache;
        // show does not clear it.
        return mAdModel!=null;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        slotId = (String) serverExtra.get("slot_id");
        // A missing or empty slot_id fails the load at once and requests nothing.
        if (TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "slot_id is empty!");
            }
            return;
        }

        // Without a payload the ad is requested directly after init, with no bidding listener.
        if (!serverExtra.containsKey("payload")) {
            final Bundle bundle = new Bundle();
            try {
                Set<String> keySets = serverExtra.keySet();
                for (String key : keySets) {
                    // A non-Serializable value throws here; the catch swallows it and the keys
                    // after it are skipped.
                    bundle.putSerializable(key, (Serializable) serverExtra.get(key));
                }
            } catch (Throwable e) {
            }
            QMInitManager.getInstance().initSDK(context, null, new QMInitManager.InitCallback() {
                @Override
                public void onFinish() {
                    startLoad(bundle, null);
                }
            });
            return;
        }

        String mBidPayLoad = (String) serverExtra.get("payload");
        if (!TextUtils.isEmpty(mBidPayLoad)) {  // C2S 模式，bidding请求已经缓存
            // Looks up the object that startLoad cached under this key during bidding. An empty
            // payload skips both branches, and no listener is called.
            Object mBidCache = QMInitManager.getInstance().popBidAdObject(mBidPayLoad);
            if (mBidCache instanceof IMultiAdObject) {
                // A model already held is kept and the cached object is ignored; the load is
                // reported as loaded either way.
                if (mAdModel == null) {
                    mAdModel = (IMultiAdObject) mBidCache;
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "Inmobi: Bidding Cache is empty.");
                }
            }

        }

    }



    @Override
    public void show(final Activity activity) {

        // Without an activity or a loaded model, show does nothing and no listener is called.
        if (activity != null && mAdModel!=null) {
            // Plays the ad and maps the SDK callbacks one-to-one to impression-listener events,
            // each guarded for a null listener. Skips are not forwarded, and a video error is
            // reported as a play failure with a fixed message.
            mAdModel.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onAdShow(Bundle params) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onSkippedVideo(Bundle params) {

                }

                @Override
                public void onReward(Bundle params) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                    }
                }

                @Override
                public void onAdClick(Bundle params) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onVideoComplete(Bundle params) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onAdClose(Bundle params) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onVideoError(Bundle params) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback VideoError");
                    }
                }
            });
        }

    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
        // Returns true on every path. A missing slot_id fails both the load listener and the bid
        // at once.
        slotId = (String) serverExtra.get("slot_id");

        if (TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "slot_id is empty!");
            }
            if (biddingListener!=null) {
                biddingListener.onC2SBidResult(ATBiddingResult.fail("slot_id is empty!"));
            }
            return true;
        }

        // All extras are copied, with the same silent handling of non-Serializable values as the
        // direct load path.
        final Bundle bundle = new Bundle();
        try {
            Set<String> keySets = serverExtra.keySet();
            for (String key : keySets) {
                bundle.putSerializable(key, (Serializable) serverExtra.get(key));
            }
        } catch (Throwable e) {
        }
        QMInitManager.getInstance().initSDK(context, null, new QMInitManager.InitCallback() {
            @Override
            public void onFinish() {
                startLoad(bundle, biddingListener);
            }
        });



        return true;
    }

    /**
     * Sends a request of type 4 for slotId. If no request object is created, nothing is sent and
     * no listener hears back.
     */
    private void startLoad(Bundle extraBundle , final ATBiddingListener biddingListener){

        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(slotId).adType(4).extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject ado) {

                        // Held so that isAdReady and show can use it.
                        mAdModel = ado;
                        if(mLoadListener!=null){

                            mLoadListener.onAdCacheLoaded();
                        }
                        if (biddingListener != null) {
                            // The key is the title plus the current milliseconds; for example, "A"
                            // at 1234 gives "A1234". It is sent as the bid token, and
                            // loadCustomNetworkAd looks up the cache by its payload.
                            String objKey = ado.getTitle() + System.currentTimeMillis();
                            QMInitManager.getInstance().putBidAdObject(objKey, ado);

                            // The price is the eCPM divided by 100, in RMB, so 250 bids 2.5 and
                            // zero bids 0.0.
                            biddingListener.onC2SBidResult(
                                    ATBiddingResult.success(ado.getECPM() == 0 ? 0.0 : ado.getECPM()/100.0, objKey,
                                            null, ATAdConst.CURRENCY.RMB));
                        }

                    }

                    @Override
                    public void onAdFailed(String s) {
                        // Failures reach both listeners with the SDK's message.
                        if(mLoadListener!=null){
                            mLoadListener.onAdLoadError("",s);
                        }
                        if(biddingListener!=null){
                            biddingListener.onC2SBidResult(ATBiddingResult.fail(s));
                        }
                    }
                }).build();

        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        if (request != null) {
            request.invokeADV(requestParam);
        }
    }

}

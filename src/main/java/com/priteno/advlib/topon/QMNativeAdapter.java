/*
 * Connects a native ad source to the mediation SDK's custom native adapter contract through two
 * paths. For bidding, startBiddingRequest copies the server extras into a Bundle and waits for
 * QMInitManager to finish SDK init; startLoad then requests the ad, stores it in QMInitManager's
 * bid cache and reports a price. A later loadCustomNetworkAd that carries a payload takes that
 * cached object instead. Without a payload it runs the same init-then-load path with no bidding
 * listener. Each loaded object is wrapped in a QMNativeExpressAd and passed to mLoadListener.
 */
package com.priteno.advlib.topon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.priteno.advlib.api.AiClkAdManager;
import com.priteno.advlib.core.AdRequestParam;
import com.priteno.advlib.core.IMultiAdObject;
import com.priteno.advlib.core.IMultiAdRequest;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class QMNativeAdapter extends CustomNativeAdapter {

    /**
     * Placement id from the most recent server extras. getNetworkPlacementId reports it and
     * startLoad reads it, so it must be set before startLoad runs.
     */
    String slotId = "";
    /**
     * Latest ad object. startLoad sets it on every load, the bid-cache path sets it only while it
     * is still null, and destory clears it.
     */
    private IMultiAdObject mAdModel;
    /**
     * True when the server extras carry draw_feed equal to "1". It is passed to each
     * QMNativeExpressAd to choose the binding mode. It is only overwritten when the key is
     * present, so otherwise a reused adapter keeps its earlier value.
     */
    private boolean isDrawFeed = false;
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
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // A missing key and an empty string both fail the check below; a non-String value would
        // throw on the cast.
        slotId = (String) serverExtra.get("slot_id");

        if (TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "slot_id is empty!");
            }
            return;
        }


        if(serverExtra.containsKey("draw_feed")){
             isDrawFeed = "1".equals((String)serverExtra.get("draw_feed"));
        }
        // Without a payload there is no earlier bid to reuse, so the extras are copied into a
        // Bundle and the ad is loaded once init finishes, with no bidding listener to notify.
        if (!serverExtra.containsKey("payload")) {
            final Bundle bundle = new Bundle();
            try {
                Set<String> keySets = serverExtra.keySet();
                for (String key : keySets) {
                    // Every value must be Serializable. The first one that is not throws, the
                    // catch below swallows it, and the keys after it are left out of the bundle.
                    bundle.putSerializable(key, (Serializable) serverExtra.get(key));
                }
            } catch (Throwable e) {
            }
            QMInitManager.getInstance().initSDK(context, null, new QMInitManager.InitCallback() {
                @Override
                public void onFinish() {
                    startLoad(context, bundle, null);
                }
            });
            return;

        }

        // The payload is used as the key into the bid cache that startLoad fills with
        // putBidAdObject. If payload is present but empty, neither branch below runs and no
        // listener is called.
        String mBidPayLoad = (String) serverExtra.get("payload");
        if (!TextUtils.isEmpty(mBidPayLoad)) {  // C2S 模式，bidding请求已经缓存
            Object mBidCache = QMInitManager.getInstance().popBidAdObject(mBidPayLoad);
            if (mBidCache instanceof IMultiAdObject) {
                // An existing model is kept, but the wrapper below is still built from the cached
                // object.
                if (mAdModel == null) {
                    mAdModel = (IMultiAdObject) mBidCache;
                }
                if (mLoadListener != null) {
                    QMNativeExpressAd inMobiNativeExpressAd = new QMNativeExpressAd(context, (IMultiAdObject) mBidCache,isDrawFeed, mLoadListener);
                    mLoadListener.onAdCacheLoaded(inMobiNativeExpressAd);
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "Inmobi: Bidding Cache is empty.");
                }
            }

        }

    }

    /**
     * Returns true on every path, including the empty slot failure; the bid result arrives later
     * through biddingListener. A missing slot_id is reported to both listeners.
     */
    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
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

        if(serverExtra.containsKey("draw_feed")){
             isDrawFeed = "1".equals((String)serverExtra.get("draw_feed"));
        }

        // The extras are copied without checking for a payload; conversion failures are swallowed
        // just as in loadCustomNetworkAd.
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
                startLoad(context, bundle, biddingListener);
            }
        });

        return true;
    }

    /**
     * Builds a request of type 3 for slotId with the copied extras and sends it through a fresh
     * IMultiAdRequest. If the manager returns no request, nothing is sent and neither listener
     * ever hears back.
     */
    private void startLoad(final Context context, Bundle extraBundle , final ATBiddingListener biddingListener){

        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(slotId).adType(3).extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject ado) {

                        // Stored before anything is reported, so destory and later calls see the
                        // newest ad.
                        mAdModel = ado;
                        if(mLoadListener!=null){
                            QMNativeExpressAd nativeExpressAd = new QMNativeExpressAd(context, ado, isDrawFeed, mLoadListener);
                            mLoadListener.onAdCacheLoaded(nativeExpressAd);
                        }
                        if (biddingListener != null) {
                            // The cache key is the ad title followed by the current time in
                            // milliseconds; for example, title "A" at 1234 gives "A1234". The same
                            // key goes into the bid result, and loadCustomNetworkAd looks up the
                            // cache by its payload.
                            String objKey = ado.getTitle() + System.currentTimeMillis();
                            QMInitManager.getInstance().putBidAdObject(objKey, ado);

                            // The eCPM is divided by 100 and reported in RMB, so 250 bids 2.5 and
                            // zero bids 0.0.
                            biddingListener.onC2SBidResult(
                                    ATBiddingResult.success(ado.getECPM() == 0 ? 0.0 : ado.getECPM()/100.0, objKey,
                                            null, ATAdConst.CURRENCY.RMB));
                        }

                    }

                    @Override
                    public void onAdFailed(String s) {
                        // A failure reaches both listeners with the SDK's message.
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

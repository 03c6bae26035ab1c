/*
 * Wraps one loaded IMultiAdObject as a native ad for the mediation SDK. The getters read title,
 * description, images and interaction type from the object and fall back to empty values when it
 * is null. The draw-feed flag chooses between two modes. In draw-feed mode, getAdMediaView returns
 * an internal FrameLayout and prepare binds the ad into it. Otherwise the media is the object's
 * video view for certain material types, and prepare binds events to the caller's view. In both
 * modes prepare routes the object's exposure, click and close callbacks to the notify methods.
 */
package com.priteno.advlib.topon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.priteno.advlib.core.IMultiAdObject;

import java.util.List;

public class QMNativeExpressAd extends CustomNativeAd {

    private Context mContext;
    private IMultiAdObject mAdModel;
    private ATCustomLoadListener mLoadListener;
    private FrameLayout mFrameLayout;
    private boolean isDrawFeed;
    public QMNativeExpressAd(Context context, IMultiAdObject adModel,boolean isDrawFeed ,ATCustomLoadListener loadListener) {
        // Only the application context is kept, for creating video views; the frame layout below
        // is built from the context passed in.
        mContext = context.getApplicationContext();
        mAdModel = adModel;
        mLoadListener = loadListener;
        this.isDrawFeed = isDrawFeed;
        // Created once per wrapper. getAdMediaView returns this same instance and prepare binds
        // into it, so both must refer to this field.
        mFrameLayout = new FrameLayout(context);
    }


    @Override
    public View getAdMediaView(Object... object) {
        // Draw-feed mode always gets the frame layout. Otherwise only material types 4 and 9 yield
        // a video view; other types return null, and so does any exception.
        try {
            if(mAdModel!=null){
                if(isDrawFeed){
                    return mFrameLayout;
                }
                else if (mAdModel.getMaterialType() == 4 || mAdModel.getMaterialType()== 9) {
                    return mAdModel.getVideoView(mContext);
                }
            }
        }
        catch (Exception ex){

        }
        return null;
    }

    @Override
    public String getDescriptionText() {
        if( mAdModel!= null)
        {
            return  mAdModel.getDesc();
        }
        return "";
    }

    @Override
    public String getIconImageUrl() {
        if( mAdModel!= null)
        {
            return  mAdModel.getAppLogoUrl();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        // Returns the first image URL, or an empty string when the model or its list is null or
        // empty.
        if( mAdModel!= null && null != mAdModel.getImageUrls() && mAdModel.getImageUrls().size()>0)
        {
            return mAdModel.getImageUrls().get(0);
        }
        return "";
    }

    @Override
    public String getAdFrom() {
        return "海量";
    }

    @Override
    public int getNativeAdInteractionType() {
        if( mAdModel!= null)
        {
            return  mAdModel.getInteractionType();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if( mAdModel!= null)
        {
            return  mAdModel.getTitle();
        }
        return "";
    }

    @Override
    public boolean isNativeExpress() {
        // Draw-feed ads are reported as express ads, which matches getAdMediaView returning the
        // bound frame layout.
        return isDrawFeed;
    }

    @Override
    public void prepare(View view, List<View> clickViewList, ATNativePrepareInfo nativePrepareInfo) {
        // A missing model is reported as a load error through the listener given at construction.
        if (mAdModel == null) {
            mLoadListener.onAdLoadError("", "adModel is null");
            return;
        }

        mAdModel.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int what, Bundle params) {
                // 2 为关闭事件
                if(what==2){
                    notifyAdDislikeClick();
                }
            }
        });

        IMultiAdObject.ADEventListener listener = new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                // 通过 view 的消息队列回调曝光
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyAdImpression();
                    }
                });
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdFailed(String s) {

            }
        };
        // Draw-feed mode binds into the frame layout that getAdMediaView returned. Otherwise
        // events are bound to the caller's view only if it is a ViewGroup; any other view leaves
        // the ad unbound.
        if(isDrawFeed) {
            mAdModel.bindView(mFrameLayout,listener);
        }
        else {
            if(view instanceof ViewGroup){
                mAdModel.bindEvent((ViewGroup)view,clickViewList,listener);
            }
        }

    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // The click views come from the prepare info, so nativePrepareInfo must not be null here.
        prepare(view,nativePrepareInfo.getClickViewList(),nativePrepareInfo);
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
        // No click list or prepare info is passed on, so in non-draw-feed mode bindEvent receives
        // a null click list.
        prepare(view,null,null);
    }
}

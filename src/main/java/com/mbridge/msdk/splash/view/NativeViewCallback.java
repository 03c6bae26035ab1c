/*
 * Relays a native-view load result to its splash campaign view: a ready view becomes the splash's
 * dynamic native view before the stored campaign and position are shown, while a failure is
 * reported with the message and request id.
 */
package com.mbridge.msdk.splash.view;

import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ErrorInfo;
import com.mbridge.msdk.splash.listener.NativeViewListener;

final class NativeViewCallback implements NativeViewListener {
    final SplashCampaignView splashCampaignView;
    final CampaignEx campaign;
    final int position;

    NativeViewCallback(SplashCampaignView splashView, CampaignEx campaignEx, int pos) {
        this.splashCampaignView = splashView;
        this.campaign = campaignEx;
        this.position = pos;
    }

    @Override
    public final void onViewReady(View view) {
        // With no splashView the ready view is dropped, and nothing is shown or reported.
        if (this.splashCampaignView.splashView != null) {
            this.splashCampaignView.splashView.setDynamicView(true);
            this.splashCampaignView.splashView.setSplashNativeView(view);
            this.splashCampaignView.showCampaign(this.campaign, this.position);
        }
    }

    @Override
    public final void onLoadFailed(String message) {
        // The message is passed through unchanged.
        ErrorInfo error = new ErrorInfo(9, message);
        splashCampaignView.onFailedLoadCampaign(error, splashCampaignView.requestId, position, campaign);
    }
}

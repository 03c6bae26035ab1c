/*
 * Shows the first-use help screen: it fills text views from formatted string resources, links four
 * of them to the help web page, the FAQ screen or the add-device flow, and shows a feed ad inside
 * adlayout. initViewsAndEvents sets up the window, texts and click listeners, then calls init() to
 * create the ad manager. onResume asks the manager for an ad. onAdLoaded puts each ad view into
 * both adlayout and mAdViewList, and onPause and onDestroy walk that list to detach and destroy
 * the views. mAdViewList is the shared record of ad views the screen currently owns.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.lanviren.utils.LogUtils;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.List;

public class AppHelpFirstAty extends BaseMyAty implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ly_all)
    View lyAll;

    @BindView(R.id.helpfirst_tv_todevadd)
    TextView tvToDevAdd;
    @BindView(R.id.helpfirst_tv_faq)
    TextView tvToFaq;
    @BindView(R.id.helpfirst_tv_towebfaq)
    TextView tvTowebfaq;
    @BindView(R.id.helpfirst_tv_aboveall)
    TextView tvAboveAll;

    @BindView(R.id.helpfirst_tv_review)
    TextView tvReview;

    @BindView(R.id.helpfirst_tv_towebbasic)
    TextView tvTowebbasic;
    @BindView(R.id.helpfirst_tv_towebdemo)
    TextView tvTowebdemo;

    @BindView(R.id.helpfirst_tv_devaddpre)
    TextView tvToAboutDevAddPre;
    @BindView(R.id.helpfirst_tv_abouddevadd)
    TextView tvToAboutDevAdd;
    @BindView(R.id.helpfirst_tv_devaddnxt)
    TextView tvToAboutDevAddNxt;

    private static final String TAG = "UNAD_SDK";
    /**
     * Null until init() runs at the end of initViewsAndEvents; onResume, onPause and onDestroy
     * check for null before using it.
     */
    private UNADFeedAd mADManager;
    /**
     * Gets each ad view handed to onAdLoaded and is emptied in onPause once every view is detached
     * and destroyed, so between pauses it holds only the views loaded since the last one.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<UNADFeedAdView>();
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @Override
    public void onNewBack() {
        super.onNewBack();
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        String strTitle = getString(R.string.help_first_use);
        mtitle.setText(strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_help_first;
    }

    @Override
    protected void initViewsAndEvents() {
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS keeps the status bar visible and lays
        // the content out inside the normal window bounds, not behind the system bars.
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(winParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//页面强制为竖屏

        Resources resources = getResources();//获取资源，用到快速字符获取
        String fm;//字符串模板
        // getString with a format argument puts the app name into the resource's template.
        fm = getString(R.string.helpfirst_tv_review,
                getString(R.string.app_name));
        tvReview.setText(fm);
        // The three strings fill the template's format arguments in order, and the result is
        // parsed as HTML so any markup in the resource shows as styled text rather than literal
        // tags.
        fm = String.format(
                resources.getString(R.string.helpfirst_tv_towebfaq),
                getString(R.string.title_about),
                getString(R.string.help_title),
                getString(R.string.help_faq));
        tvToFaq.setText(Html.fromHtml(fm));
        fm = getString(R.string.helpfirst_tv_towebbasic,
                getString(R.string.app_name));
        tvTowebbasic.setText(fm);

        tvAboveAll.setText(getString(R.string.helpfirst_aboveall,
                getString(R.string.app_name)));

        fm = getString(R.string.helpfirst_tv_devaddpre);
        tvToAboutDevAddPre.setText(fm);

        fm = String.format(
                resources.getString(R.string.helpfirst_tv_devaddnxt1),
                getString(R.string.addappqr_title));
        // Logs the formatted string before HTML parsing, so any raw markup appears in the log.
        LogUtils.log("nxtS1 ---> " + fm);
        tvToAboutDevAddNxt.setText(Html.fromHtml(fm));

        fm = String.format(
                resources.getString(R.string.helpfirst_tv_abouddevadd),
                getString(R.string.addapcnn_title));
        tvToAboutDevAdd.setText(Html.fromHtml(fm));

        fm = getString(R.string.helpfirst_tv_todevadd,
                getString(R.string.add_dev));
        tvToDevAdd.setText(fm);

        // onClickView handles exactly these four ids; the other text views only display text.
        tvTowebbasic.setOnClickListener(this);
        tvToDevAdd.setOnClickListener(this);
        tvTowebdemo.setOnClickListener(this);
        tvTowebfaq.setOnClickListener(this);
        // Runs last, after the views are bound, because the ad listener writes into adlayout;
        // creating the manager loads nothing, as the first request is sent from onResume.
        init();
    }

    /**
     * Builds the ad manager and its listener callbacks; only loadAd() in startAd sends a request.
     */
    private void init() {
            LogUtils.log("UNAD_SDK init UNAD");
            mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
                @Override
                public void onAdLoaded(final UNADFeedAdView adView) {
                    // Skips the ad if the layout field is null, so nothing is added or tracked.
                    if (adlayout != null){//信息流广告展示
                        mAdViewList.add(adView);
                        adlayout.addView(adView);//将adView添加到自己的布局上
                        adView.render();
                        DisplayMetrics displays = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displays);
                        int w = displays.widthPixels;
                        int h = displays.heightPixels;
                        // rH is the display height left after reserving dp2px(130). The ad layout
                        // is hidden when that remainder is below dp2px(110). For example, if those
                        // calls returned 390 and 330, a 700-px-high display gives rH 310, which is
                        // below 330, so the layout is hidden.
                        int rH = h - dp2px(130);
                        LogUtils.log("W*H="+w+"*"+h+",rH="+rH);
                        if (rH < dp2px(110)) {
                            adlayout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onAdFailed(AdError errorMsg) {
                    // A failed load is only logged; no retry is scheduled here.
                    Log.e(TAG, "onAdViewFailed.....msg:" + errorMsg.getMessage());
                }

                @Override
                public void onAdClicked(UNADFeedAdView adView) {

                }

                @Override
                public void onAdOpen(UNADFeedAdView adView) {

                }

                @Override
                public void onAdClose(UNADFeedAdView adView) {
                    //广告关闭
                    adlayout.removeView(adView);
                }
            });

    }

    /**
     * Called from every onResume, so each return to this screen sends a new ad request.
     */
    public void startAd(){
            LogUtils.log("UNAD_SDK start UNAD");
            mADManager.loadAd();
    }

    @Override
    protected void onClickView(View view) {
        // Each known id opens another screen: 0 and 1 pick the web page type; other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.helpfirst_tv_towebbasic:
                toHelpWebAty(0);
                break;
            case R.id.helpfirst_tv_towebdemo:
                toHelpWebAty(1);
                break;
            case R.id.helpfirst_tv_todevadd:
                toDevAddAty();
                break;
            case R.id.helpfirst_tv_towebfaq:
                toHelpFaqAty();
                break;
            default:
                break;
        }
    }

    private void toHelpFaqAty() {
        getContextDelegate().gotoActivity(AppHelpFaqAty.class);
    }

    private void toDevAddAty() {
        getContextDelegate().gotoActivity(AddDevModeChooseAty.class);
    }

    /**
     * Type 0 picks the first address and any other value picks the second. Both the type and the
     * address go to AppHelpWebAty as the extras "type" and "url", which it reads in
     * initPrepareData.
     */
    private void toHelpWebAty(int type) {
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        if (0 == type) {
            bd.putString("url", "http://google.com/");
        } else {
            bd.putString("url", "http://www.camhelp.example/");
        }
        getContextDelegate().gotoActivity(AppHelpWebAty.class, bd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume to the ad manager before startAd requests a fresh ad.
        if (mADManager != null)
            mADManager.onResume();
        //广告类
        startAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each view is removed from adlayout before it is destroyed, and the list is then cleared
        // so later pauses and onDestroy never touch a view that is already destroyed.
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                //先从父容器移除：
                adlayout.removeView(adView);
                //销毁
                adView.destroy();
            }

            mAdViewList.clear();
            LogUtils.log("HomeABT--->mAdViewList=" + (mAdViewList == null ? "null" : mAdViewList.size()));
        }
        if (mADManager != null)
            mADManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys only views still in the list, meaning those loaded since the last onPause, then
        // releases the ad manager before the base class tears down.
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                //销毁
                adView.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }
        super.onDestroy();
    }
}

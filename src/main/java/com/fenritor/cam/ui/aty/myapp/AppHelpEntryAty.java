/*
 * Shows a three-entry help menu, sends each tap to a follow-up screen, and hosts a feed ad below
 * the list. initViewsAndEvents sets a non-fullscreen portrait window, fills the list through
 * initView and builds the ad manager through init. onResume then asks that manager to load.
 * onAdLoaded adds each delivered view to adlayout and records it in mAdViewList, and onPause
 * detaches and destroys every recorded view. Ads are therefore rebuilt on every resume, and
 * loading relies on init having run before the first onResume.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.utils.LogUtils;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 帮助入口页面
 * </pre>
 */
public class AppHelpEntryAty extends BaseMyAty implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.ly_all)
    View lyAll;

    @BindView(R.id.help_lv)
    ListView mHelpLst;

    /**
     * Menu labels in display order. Each label's index is the position that onItemClick switches
     * on, so reordering them changes which screen a row opens.
     */
    private String[] helpItems;

    private ArrayAdapter<String> helpAdapter;


    private static final String TAG = "UNAD_SDK";

    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    private UNADFeedAd mADManager;

    /**
     * Ad views delivered since the last pause. onPause walks this list to remove and destroy them,
     * so any ad view added to adlayout must also be added here.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }






    void initView() {
        // The fixed size of three matches the cases in onItemClick: 0 opens first use, 1 opens
        // FAQ, and 2 opens web help.
        helpItems = new String[3];
        helpItems[0] = getString(R.string.help_first_use);
        helpItems[1] = getString(R.string.help_faq);
        helpItems[2] = getString(R.string.help_app_demo);

        helpAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, helpItems);
        mHelpLst.setAdapter(helpAdapter);
        mHelpLst.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_help_entry;
    }


    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        mtitle.setText(R.string.help_title);
    }


    @Override
    protected void onClickView(View view) {

    }

    @Override
    protected void initViewsAndEvents() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Clearing FLAG_FULLSCREEN through the attributes, then FLAG_LAYOUT_NO_LIMITS, returns the
        // window to normal bounds with the status bar shown, before the orientation is locked to
        // portrait.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(winParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initView();

        /*－－－－－－－－－－－AD广告initViewsAndEvents content START－－－－－－－－－－－－－－－－－*/
            init();
        /*－－－－－－－－－－－AD广告initViewsAndEvents content END－－－－－－－－－－－－－－－－－*/

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked label replaces the toolbar title before navigating, so on return the title
        // shows the last chosen entry instead of the help title.
        String tmpItem = helpAdapter.getItem(position);
        mtitle.setText(tmpItem);

        // k is 1 on every path, so case 2 and any other position fall through to toHelpWebAty(1).
        // For example, tapping the third row sends type 1 and the second address.
        int k = 1;
        switch (position) {
            case 0: // 首次使用
                toHelpFirst();
                break;
            case 1: // FAQ
                toHelpFaqAty();
                break;
            case 2:
                k = 1;
            default:
                toHelpWebAty(k);
                break;
        }
    }

    private void toHelpFaqAty() {
        getContextDelegate().gotoActivity(AppHelpFaqAty.class);
    }

    /**
     * Stores the type under "type" and picks the value for "url" from it: 0 selects the first
     * address and any other value the second. Both keys travel to AppHelpWebAty in one Bundle.
     */
    private void toHelpWebAty(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (type == 0) {
            bundle.putString("url", "http://google.com/");
        } else {
            bundle.putString("url", "http://www.help-portal.example/");
        }
        getContextDelegate().gotoActivity(AppHelpWebAty.class, bundle);
    }

    private void toHelpFirst() {
        LogUtils.log("otoActivity(AppHelpFirstAty.class)");
        getContextDelegate().gotoActivity(AppHelpFirstAty.class);
    }


    /*－－－－－－－－－－－AD广告 START－－－－－－－－－－－－－－－－－*/

    private void init() {
        LogUtils.log("UNAD_SDK init UNAD");

        //create a UNADFeedAd object with blockId(广告位id),listener
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView p0) {
                // A null adlayout, as after unbind clears it, drops the delivered ad without
                // adding or tracking it.
                if (adlayout != null) {
                    mAdViewList.add(p0);
                    adlayout.addView(p0);
                    p0.render();

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    // Height left after reserving dp2px(130) for the rest of the page. For
                    // example, if dp2px(130) returns 390 and dp2px(110) returns 330, a 700-pixel
                    // display leaves 310, which is below 330, so the ad container is hidden.
                    // Nothing in this class makes it visible again.
                    int restHeight = screenHeight - dp2px(130);
                    LogUtils.log("W*H="+screenWidth+"*"+screenHeight+",rH="+restHeight);
                    if (restHeight < dp2px(110)) {  // 屏幕不够高
                        adlayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onAdFailed(AdError p0) {
                Log.e(TAG, "onAdViewFailed.....msg:" + p0.getMessage());
            }

            @Override
            public void onAdClicked(UNADFeedAdView p0) {
            }

            @Override
            public void onAdOpen(UNADFeedAdView p0) {
            }

            @Override
            public void onAdClose(UNADFeedAdView p0) {
                // Removes the view from the layout only. It stays in mAdViewList and is destroyed
                // at the next onPause.
                adlayout.removeView(p0);
            }
        });
    }

    // Load ad
    public void startAd() {
        LogUtils.log("UNAD_SDK start UNAD");
        // mADManager is used without a null check, so this must not run before init() has created
        // it.
        mADManager.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mADManager != null)
            mADManager.onResume();
        // A new load is requested on every resume, replacing the views that onPause destroyed.
        startAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each view is detached before it is destroyed, so the layout never holds a destroyed
        // view. Clearing the list afterwards stops the next pause from destroying the same views
        // twice.
        if (mAdViewList != null) {
            for (UNADFeedAdView item : mAdViewList) {
                adlayout.removeView(item);
                item.destroy();
            }
            mAdViewList.clear();
            LogUtils.log("HomeABT--->mAdViewList="+(mAdViewList!=null?mAdViewList.size():"null"));
        }
        if (mADManager != null)
            mADManager.onPause();
    }
    /*－－－－－－－－－－－AD广告 END－－－－－－－－－－－－－－－－－*/

    @Override
    public void onNewBack() {
        LogUtils.log("------->");
        super.onNewBack();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.log("------->");

        return super.onKeyUp(keyCode, event);
    }

}

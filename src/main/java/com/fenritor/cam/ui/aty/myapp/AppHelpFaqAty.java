/*
 * Lists ten common questions. Tapping one shows its answer in a panel that a close icon hides
 * again, while the screen hosts the same feed ad as the help entry screen. initViewsAndEvents sets
 * a non-fullscreen portrait window, fills the list in initView and builds the ad manager in init.
 * A row tap goes to showFaqAnsw, which maps the position to an answer string, and the close icon
 * goes through onClickView to closeFaqAnsw. onResume requests an ad, onAdLoaded adds and tracks
 * each delivered view, and onPause removes and destroys them all.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
 *     desc   : FAQ帮助页面
 * </pre>
 */
public class AppHelpFaqAty extends BaseMyAty implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.ly_all)
    View lyAll;

    @BindView(R.id.help_lv)
    ListView mFaqLst;

    /**
     * Answer panel. showFaqAnsw makes it visible and fills tvFaqTtl and tvFaqCnt; closeFaqAnsw
     * hides it.
     */
    @BindView(R.id.helpfaq_ll_content)
    View llFaqCnt;

    @BindView(R.id.helpfaq_iv_close)
    ImageView ivFaqClose;

    @BindView(R.id.helpfaq_tv_tt)
    TextView tvFaqTtl;

    @BindView(R.id.helpfaq_tv_content)
    TextView tvFaqCnt;


    /**
     * Question labels. Each index must match the case in showFaqAnsw that holds that question's
     * answer.
     */
    private String[] helpItems;

    private ArrayAdapter<String> helpAdapter;


    private static final String TAG = "UNAD_SDK";

    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    private UNADFeedAd mADManager;

    /**
     * Ad views delivered since the last pause. Any view added to adlayout must be tracked here so
     * that onPause can destroy it.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }




    void initView() {
        helpItems = new String[10];
        // Questions 0 and 3 are format strings that take the app name as their argument.
        helpItems[0] = getString(R.string.helpfaq_appinstall, getString(R.string.app_name));
        helpItems[1] = getString(R.string.helpfaq_apppermission);
        helpItems[2] = getString(R.string.helpfaq_devadd);
        helpItems[3] = getString(R.string.helpfaq_appcrash, getString(R.string.app_name));
        helpItems[4] = getString(R.string.helpfaq_devlost);
        helpItems[5] = getString(R.string.helpfaq_devcnn);
        helpItems[6] = getString(R.string.helpfaq_devrst);
        helpItems[7] = getString(R.string.helpfaq_devimg);
        helpItems[8] = getString(R.string.helpfaq_cnntype);
        helpItems[9] = getString(R.string.helpfaq_vidbad);

        helpAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, helpItems);
        mFaqLst.setAdapter(helpAdapter);
        mFaqLst.setOnItemClickListener(this);
        // Registers the activity as the close icon's listener; onClickView then matches on the
        // icon's id.
        ivFaqClose.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_help_faq;
    }


    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        mtitle.setText("FAQ");
    }


    @Override
    protected void initViewsAndEvents() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the window keeps normal bounds with
        // the status bar shown, then locks the screen to portrait.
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
    protected void onClickView(View view) {
        // Only the close icon is handled. Clicks from any other view id do nothing.
        switch (view.getId()) {
            case R.id.helpfaq_iv_close:
                closeFaqAnsw();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showFaqAnsw(position);
    }



    private void showFaqAnsw(int pos) {
        llFaqCnt.setVisibility(View.VISIBLE);
        // The panel title repeats the tapped question, so the answer reads on its own.
        String tmpItem = helpAdapter.getItem(pos);
        tvFaqTtl.setText(tmpItem);

        // Set on each open so a long answer scrolls inside the text view instead of being cut off.
        tvFaqCnt.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This position-to-answer mapping parallels helpItems, so a new question needs an entry in
        // both. For example, row 2 formats its answer with the app name and the addapcnn_title
        // text. A position above 9 reaches default and leaves the previous answer's text in place.
        switch (pos) {
            case 0:
                tvFaqCnt.setText(getString(R.string.helpfaq_appinstall_answ, getString(R.string.app_name)));
                break;
            case 1:
                tvFaqCnt.setText(getString(R.string.helpfaq_apppermission_answ));
                break;
            case 2:
                tvFaqCnt.setText(getString(R.string.helpfaq_devadd_answ, getString(R.string.app_name), getString(R.string.addapcnn_title)));
                break;
            case 3:
                tvFaqCnt.setText(getString(R.string.helpfaq_appcrash_answ));
                break;
            case 4:
                tvFaqCnt.setText(getString(R.string.helpfaq_devlost_answ));
                break;
            case 5:
                tvFaqCnt.setText(getString(R.string.helpfaq_devcnn_answ));
                break;
            case 6:
                tvFaqCnt.setText(getString(R.string.helpfaq_devrst_answ));
                break;
            case 7:
                tvFaqCnt.setText(getString(R.string.helpfaq_devimg_answ));
                break;
            case 8:
                tvFaqCnt.setText(getString(R.string.helpfaq_cnntype_answ));
                break;
            case 9:
                tvFaqCnt.setText(getString(R.string.helpfaq_vidbad_answ));
                break;
            default:
                break;
        }

    }

    private void closeFaqAnsw() {
        // GONE rather than INVISIBLE, so the closed panel takes no space. Its old text stays set
        // until the next question is shown.
        llFaqCnt.setVisibility(View.GONE);
    }

    /**
     * Uses the same bundle layout as the entry screen: the type goes under "type", and type 0
     * picks the first address while any other value picks the second.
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
                // A null adlayout, as after unbind clears it, drops the ad without adding or
                // tracking it.
                if (adlayout != null) {
                    mAdViewList.add(p0);
                    adlayout.addView(p0);
                    p0.render();

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    // If dp2px(130) returns 390 and dp2px(110) returns 330, a 700-pixel display
                    // leaves 310, which is below 330, so the ad container is hidden for the rest
                    // of this activity's life.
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
                // Removes the view from the layout only. It stays tracked until the next onPause
                // destroys it.
                adlayout.removeView(p0);
            }
        });
    }

    // Load ad
    public void startAd() {
        LogUtils.log("UNAD_SDK start UNAD");
        // mADManager is used without a null check, so this relies on init() having created it.
        mADManager.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mADManager != null)
            mADManager.onResume();
        // A fresh load is requested on every resume to replace the views destroyed in onPause.
        startAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each view is detached before it is destroyed, and the list is cleared afterwards so the
        // next pause does not destroy the same views again.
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

}

/*
 * Drives the home "about" page: it shows the app version and the P2P ID from MyApp.p2pParam, fills
 * three clickable tables whose row ids onTableClick routes to activities, dialogs, an external
 * link or app exit, and manages a native feed ad inside adlayout. initViewsAndEvents must run
 * first, since it builds the tables and creates the ad manager in init(). If MyApp.p2pParam is
 * null it returns before either step and leaves mADManager null, which is why the lifecycle
 * methods check it. An ad is loaded each time the page becomes visible after the first time, torn
 * down in onInvisible and released in onDestroy, with mAdViewList holding the live ad views
 * between those calls.
 */
package com.fenritor.cam.ui.frag;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ad.GoogleMobileAdsConsentManager;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.ui.aty.device.AddDevByQrAppScanAty;
import com.fenritor.cam.ui.aty.LocalFileMgrAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpEntryAty;
import com.fenritor.cam.ui.aty.myapp.AppSetAty;
import com.fenritor.cam.ui.dlg.SingleInputDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.AppManager;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.belrovo.framework.utils.AppDevice;
import com.belrovo.framework.widget.XRelativeLayout;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HomeAboutFrag extends BaseMyFrag implements UITableView.TableClickListener, View.OnClickListener {

    /**
     * Log tag shared by the ad and consent log lines.
     */
    private static final String TAG = "UNAD_SDK";

    /**
     * Row ids handed to ViewItem in initTbView; onTableClick switches on these values to pick the
     * action for a tapped row.
     */
    private static final int ID_UPGRADE = 2001;
    private static final int ID_RTSP = 3001;
    private static final int ID_HELP = 4111;

    private static final int ID_EXIT = 1003;
    private static final int ID_GLOBALSET = 1002;
    private static final int ID_FOLDER = 1005;
    private static final int ID_MODE = 1004;
    private static final int ID_CLEAN = 1006;


    private static final int MSG_APP_MODE = 10001;
    private static final int MSG_SEARCH_SET = 10002;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_applogo)
    ImageView ivAppLogo;
    @BindView(R.id.tv_appidval)
    TextView tvAppID;
    @BindView(R.id.layout_about_top)
    XRelativeLayout layoutAboutTop;
    @BindView(R.id.about_tb_comm)
    UITableView tbComm;
    @BindView(R.id.about_tb_exit)
    UITableView tbExit;
    @BindView(R.id.about_tb_apphelp)
    UITableView tbHelp;
    private CustomTableItem itemAppUpdate;
    private CustomTableItem itemGlobalSet;
    private CustomTableItem itemExit;
    private CustomTableItem itemRtsp;
    private CustomTableItem itemHelp;

    private CustomTableItem itemAppFolder;

    private P2pParamBean p2pParam;

    private CustomTableItem itemLocalCfgClear;

    private int crntSearchSet = 0;
    @BindView(R.id.about_sld)
    View sldView;

    private UNADFeedAd mADManager;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    /**
     * Counts onVisible calls; only calls made after the first, when the value is already above 0,
     * trigger an ad load.
     */
    private int visible = 0;        //默认0次

    /**
     * Ad views delivered by onAdLoaded and placed in adlayout; each stays here until onInvisible
     * or onDestroy destroys it.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();


    /**
     * Builds a device from the current P2P ID, sets its status to 10 and sit to -1 and packs it
     * and its online flag into a bundle; getDevId must return at least three characters, or
     * substring throws StringIndexOutOfBoundsException.
     */
    private void toSelfAty() {
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        IlnkDevice ilnkDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), null, null);
        if (ilnkDevice != null) {
            ilnkDevice.setStatus(10);
            ilnkDevice.setSit(-1);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_dev_info", ilnkDevice);
            bundle.putBoolean("key_dev_online", ilnkDevice.isOnline());
            String pre3 = ilnkDevice.getDevId().substring(0, 3);
            LogUtils.log("idPre = " + pre3 + ",need update it");

        }
    }

    /**
     * Creates the row items and loads them into the help, common and exit tables; the update row
     * shows the running version name as its value, and each ViewItem carries the id that
     * onTableClick dispatches on.
     */
    private void initTbView() {
        itemRtsp = new CustomTableItem(getActivity(), 0);
        itemRtsp.setName(getString(R.string.rtsp_url));
        itemRtsp.setIconVisibility(View.GONE);

        itemExit = new CustomTableItem(getActivity(), 0);
        itemExit.setName(getString(R.string.str_exit));
        itemExit.setIconVisibility(View.GONE);

        itemHelp = new CustomTableItem(getActivity(), 0);
        itemHelp.setName(getString(R.string.help_title));
        itemHelp.setIconVisibility(View.GONE);

        itemAppFolder = new CustomTableItem(getActivity(), 0);
        itemAppFolder.setName(getString(R.string.str_data));
        itemAppFolder.setIconVisibility(View.GONE);

        itemAppUpdate = new CustomTableItem(getActivity(), 0);
        itemAppUpdate.setName(getString(R.string.str_update));
        itemAppUpdate.setValue(AppDevice.getVersionName());
        itemAppUpdate.setIconVisibility(View.GONE);


        itemGlobalSet = new CustomTableItem(getActivity(), 0);
        itemGlobalSet.setName(getString(R.string.str_settings));
        itemGlobalSet.setIconVisibility(View.GONE);

        // Rows are added between clear and commit, and the fragment itself is the click listener
        // for all three tables.
        tbHelp.clear();
        tbHelp.addViewItem(new ViewItem(itemHelp, ID_HELP));
        tbHelp.commit();
        tbHelp.setTableClickListener(this);

        tbComm.clear();
        tbComm.addViewItem(new ViewItem(itemAppUpdate, ID_UPGRADE));
        tbComm.addViewItem(new ViewItem(itemAppFolder, ID_FOLDER));
        tbComm.addViewItem(new ViewItem(itemGlobalSet, ID_GLOBALSET));
        tbComm.commit();
        tbComm.setTableClickListener(this);

        tbExit.clear();
        tbExit.addViewItem(new ViewItem(itemExit, ID_EXIT));
        tbExit.commit();
        tbExit.setTableClickListener(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Without P2P parameters nothing is filled in and no ad manager is created, so startAd
        // must not be reached while mADManager is null; onVisible's null check guards that path.
        p2pParam = MyApp.p2pParam;
        if (p2pParam == null) {
            LogUtils.log("p2pParam==null");
            return;
        }
        tvVersion.setText(AppDevice.getVersionName());
        // Tapping the logo goes through onClick to toSetMySelf.
        ivAppLogo.setOnClickListener(this);

        tvAppID.setText(p2pParam.getP2pID());
        initTbView();

        init();
    }

    private void init() {
        LogUtils.log(TAG + " init UNAD");
        // Creates the feed-ad manager and its listener; no ad is requested here, loading starts
        // only from startAd.
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView mAdView) {
                // adlayout is null once the view bindings have been cleared, so an ad that arrives
                // late is dropped.
                if (adlayout != null) {
                    mAdViewList.add(mAdView);
                    adlayout.addView(mAdView);
                    mAdView.render();

                    int BtnH;

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int Width = dm.widthPixels;
                    int Height = dm.heightPixels;
                    // Height left below sldView after a 130 dp allowance; the ad is hidden if
                    // under 110 dp. Example: screen height 2000 px and sldView bottom 1400 px,
                    // with dp2px(130) giving 390 and dp2px(110) giving 330, yields BtnH 210, so
                    // the layout is hidden. This path only hides it; onVisible can make it visible
                    // again.
                    BtnH = Height - sldView.getBottom() - dp2px(130);

                    LogUtils.log("W*H=" + Width + "*" + Height + ",vAdd.getBottom()=" + sldView.getBottom() + ",rH=" + BtnH);

                    if (BtnH < dp2px(110)) {
                        adlayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {

            }

            @Override
            public void onAdFailed(AdError adError) {
                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {

            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {
                // Removes the closed ad from the screen; the view stays in mAdViewList until
                // onInvisible or onDestroy destroys it.
                adlayout.removeView(adView);
            }
        });
    }


    /**
     * Requests a new ad; the caller must make sure mADManager exists, as this method does not
     * check it.
     */
    public void startAd() {
        LogUtils.log(TAG + " start UNAD");
        mADManager.loadAd();

    }

    @Override
    public void onDestroy() {
        // Destroys every ad view still held, then releases the manager, before the base class
        // teardown runs.
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                adView.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the ad manager only once init has created it.
        if (mADManager != null) {
            mADManager.onPause();
        }
        LogUtils.log("----->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mADManager != null) {
            mADManager.onResume();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onInvisible() {
        // Removes and destroys each held ad and empties the list, so the next onVisible starts
        // with an empty layout and loads a fresh ad.
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                adlayout.removeView(adView);
                adView.destroy();
            }
            mAdViewList.clear();

            LogUtils.log("HomeABT--->" + "mAdViewList=" + (mAdViewList != null ? mAdViewList.size() : "null"));
        }

    }

    @Override
    protected synchronized void onVisible() {
        super.onVisible();
        LogUtils.log("HomeABT--->" + "visible=" + visible + ",mADManager=" + (mADManager != null ? "ok" : "null"));
        // The first visible call loads no ad; each later one does, provided init has run.
        if (visible > 0 && mADManager != null) {
            startAd();
        }
        visible++;

        // Same space check as in onAdLoaded, but here the layout is also shown again when enough
        // room remains, e.g. BtnH 400 against a need of 330.
        if (adlayout != null) {
            int BtnH;

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int Width = dm.widthPixels;
            int Height = dm.heightPixels;
            BtnH = Height - sldView.getBottom() - dp2px(130);

            LogUtils.log("W*H=" + Width + "*" + Height + ",vAdd.getBottom()=" + sldView.getBottom() + ",rH=" + BtnH + ",need="+ dp2px(110));

            if (BtnH < dp2px(110)) {
                adlayout.setVisibility(View.GONE);
            } else {
                adlayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void diagUpgrade() {
        // Opens the fixed upgrade page with ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app on the device can handle the URI.
        Uri uri = Uri.parse("https://qr.example/app?gtype=1&key=YOUR_KEY");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    /**
     * Shows the consent manager's privacy options form; an error on dismissal is only logged.
     */
    private void umpPop() {
        LogUtils.log(TAG + ",onConsentFormDismissed:--->");
            GoogleMobileAdsConsentManager.getInstance(getContext())
                    .showPrivacyOptionsForm(
                            getActivity(),
                            new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                    if (formError != null) {
                                        LogUtils.log(TAG + ",onConsentFormDismissed:" + formError.getMessage());
                                    }
                                }
                            });
    }
    @Override
    public void onTableClick(ViewItem ui_item) {
        int id = ui_item.getViewId();
        switch (id) {
            case ID_UPGRADE:
                diagUpgrade();
                break;
            case ID_HELP:
                toHelpAty();
                break;
            case ID_GLOBALSET:
                toSetAty();
                break;
            case ID_FOLDER:
                // Opens the file manager at MyApp.libWkFolder with node type 1 and target item
                // "/".
                toFileMgrAty(1, MyApp.libWkFolder, "/");
                break;
            case ID_RTSP:
                rtspSet();
                break;
            case ID_EXIT:
                diagExit();
                break;
            default:
                break;
        }
    }

    private void toHelpAty() {
        Bundle bundle = new Bundle();
        getContextDelegate().gotoActivity(AppHelpEntryAty.class, bundle);
    }


    private void toSetAty() {
        Bundle bundle = new Bundle();
        getContextDelegate().gotoActivity(AppSetAty.class, bundle);
    }

    private void rtspSet() {
        SingleInputDialog diag = new SingleInputDialog();
        diag.setTitle(getString(R.string.rtsp_url))
                .setPreStr(getString(R.string.str_url))
                .setMsg(getString(R.string.str_rtsp_input))
                .setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("继续----");
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK listener checks the clicked view id; only btn_ok acts on the
                        // input.
                        switch (v.getId()) {
                            case R.id.btn_ok:
                                LogUtils.log("rtspUrl-->" + diag.GetInputStr());
                                // A non-empty entry is stored under the "rtsp_url" preference key,
                                // replacing any earlier value; an empty one leaves the stored
                                // value alone and shows a toast.
                                if (!diag.GetInputStr().isEmpty()) {
                                    SharedPreferencesUtil.saveStringData(getActivity(), "rtsp_url", diag.GetInputStr());
                                } else {
                                    getContextDelegate().showToast(R.string.tips_empty_input);
                                }
                                break;
                            case R.id.btn_cancel:
                                LogUtils.log("继续----");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Kept in a field so the button listeners built in diagPolicy can dismiss the dialog that is
     * created after them.
     */
    Dialog dialog;

    /**
     * Shows the agreement text from the assets file in a dialog; OK only closes it, while cancel
     * closes it and exits the app the same way diagExit does.
     */
    private void diagPolicy() {
        String str = initAssets("yszc.txt");


        int height, width;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_xieyi_yinsi, null);


        TextView title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv = (TextView) v.findViewById(R.id.tv_content);
        Button okBtn = v.findViewById(R.id.btn_ok);
        Button cancleBtn = v.findViewById(R.id.btn_cancel);
        title.setText(getString(R.string.app_usr_agreement));

        tv.setText(str);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApp.stopIlnkService(getActivity());
                // After MyApp.stopIlnkService has been called on the UI thread, AppExit runs on a
                // separate thread following a 200 ms sleep; an interrupt only cuts the wait short.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AppManager.getInstance().AppExit();
                    }

                }.start();

            }
        });

        dialog = new AlertDialog.Builder(getActivity()).setView(v).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sizes the dialog to 4/5 of screen width and 3/5 of screen height, e.g. 1080 by 2340 px
        // gives 864 by 1404; multiplying before dividing keeps integer truncation to under one
        // pixel.
        params.width = width * 4 / 5;
        params.height = height * 3 / 5;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//去掉白色边角


    }

    /**
     * Passes the node type, source folder and target item to the local file manager as bundle
     * extras.
     */
    private void toFileMgrAty(int type, String fromDir, String toItem) {
        Bundle bundle = new Bundle();
        bundle.putString("key_dir_to", toItem);
        bundle.putString("key_dir_from", fromDir);
        bundle.putInt("key_node_type", type);
        getContextDelegate().gotoActivity(LocalFileMgrAty.class, bundle);
    }


    /**
     * Asks for confirmation; OK calls MyApp.stopIlnkService and exits the app after a 200 ms pause
     * on a separate thread, while no cancel listener is set.
     */
    private void diagExit() {
        LogUtils.log("dialog--->");
        new TwoButtonDialog()
                .setMessage(getStringForFrag(R.string.str_exit))
                .setOkStr(getStringForFrag(R.string.str_ok)).setCancelStr(getStringForFrag(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.stopIlnkService(getActivity());
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                AppManager.getInstance().AppExit();
                            }

                        }.start();
                    }
                })
                .show(getSupportFragmentManager(), "__EXIT_DLG__");
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_applogo:
                toSetMySelf();
                break;
            default:
                break;
        }

    }
    /**
     * Opens the QR scan activity with scan type 4.
     */
    private void toSetMySelf() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_qrscan_type", 4);
        getContextDelegate().gotoActivity(AddDevByQrAppScanAty.class, bundle);
    }
    /**
     * Reads the whole stream as UTF-8 text line by line and ends every line, the last included,
     * with "\n": "a\r\nb" becomes "a\nb\n" and an empty stream gives "". An IOException mid-read
     * is logged and the text read so far is returned; UTF-8 is always supported by Java, so the
     * encoding catch does not fire.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public String initAssets(String fileName) {//根据文件名读取assets文件夹下文件，并返回数据
        try {
            InputStream is = getActivity().getAssets().open(fileName);
            return getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the same agreement text in a fixed 800 by 1200 px dialog with no button listeners set.
     */
    private void UserAgreementDialogShow() {
        String str = initAssets("yszc.txt");

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_xieyi_yinsi, null);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv = (TextView) v.findViewById(R.id.tv_content);
        title.setText(getString(R.string.app_usr_agreement));

        tv.setText(str);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(v).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = 800;
        params.height = 1200;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onNodeNew(int nodeId, Object entry) {
    }

    @Override
    protected void onNodeUpdate(int pnodeId, Object node) {

    }

    @Override
    protected void onBizNotify(int evt, Object entry) {
        // Only event 91001 is handled, and its entry must then be an AppInfBean or the cast throws
        // ClassCastException; the bean is logged beside the running version name. Other events are
        // ignored.
        switch (evt) {

            case 91001:
                AppInfBean appInfBean = (AppInfBean) entry;
                LogUtils.log(AppDevice.getVersionName() + "," + appInfBean.toString());
                break;


            default:
                break;
        }

    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this page; it must contain every id bound in
        // HomeAboutFrag_ViewBinding.
        return R.layout.frag_home_about;
    }
}

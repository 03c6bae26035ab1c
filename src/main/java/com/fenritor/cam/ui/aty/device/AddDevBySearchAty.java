/*
 * Lists cameras found on the local network by a native search and lets the user open the add
 * screen for one of them, with a feed ad panel shown alongside. Each resume or refresh starts a
 * background thread that calls IlnkApiMgr.DevSearch, drops devices the friends manager already
 * knows, and posts each remaining result to the UI thread, where onNewDevSearched validates it and
 * appends it to devList behind the adapter. In parallel, a 200 ms RxJava timer raises progressVal
 * by one per tick; when the search returns, notifyOver jumps it to 98 so the bar finishes within
 * two more ticks. Reaching 100 stops the timer and the thread and shows either the list or the
 * empty view.
 */
package com.fenritor.cam.ui.aty.device;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.DevAddAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.database.TbIlnkDev;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class AddDevBySearchAty extends BaseMyAty implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lv_dev)
    ListView lvDev;
    @BindView(R.id.devsearch_rl_lst)
    View rlDevLstView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ly_bg_enable)
    View lyBgEnable;
    @BindView(R.id.pb_search)
    CircularProgressBar pbSearch;
    @BindView(R.id.ly_empty)
    View emptyView;
    @BindView(R.id.ly_all)
    View viewAll;
    @BindView(R.id.addsearch_confirm)
    Button btnAddConfirm;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    /**
     * Every ad view that finished loading, in arrival order.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<UNADFeedAdView>();

    /**
     * Progress percent, bumped by timer ticks on the main thread and set by notifyOver from the
     * search thread; 100 or more ends the search screen state.
     */
    private int progressVal = 0;

    /**
     * Rows shown by sAdapter; only appended on the UI thread by onNewDevSearched, which rejects
     * ids already present.
     */
    private List<IlnkDevice> devList;
    private DevAddAdapter sAdapter;

    private Thread searchThread;
    /**
     * The latest search thread; stopSearchNew interrupts only this one.
     */
    private Thread searchThreadNew;

    /**
     * Holds the running timer subscriptions; clearing it disposes them, which stops the progress
     * ticks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private List<IlnkDevice> mDbDevList;
    private boolean searchStop = true;
    private UNADFeedAd mADManager;

    private static final String TAG = "UNAD_SDK";

    /**
     * devList is created here so it already exists when the adapter is built around it.
     */
    public AddDevBySearchAty() {
        super();
        devList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_add_search;
    }

    /**
     * A new search starts on every resume, so coming back from the add screen searches again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startSearchNew();
    }

    @Override
    public View getVaryTargetView() {
        return viewAll;
    }

    @Override
    protected void initToolBar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(null);
        toolbar.setLeft(0);
        getActivity().setSupportActionBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clears only the fullscreen bit and keeps the other window flags.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mDbDevList = TbIlnkDev.shareInstance(this).getDevices();

        LayoutInflater.from(this);
        // The adapter wraps the same list object, so appending to devList and calling
        // notifyDataSetChanged is enough to show new rows.
        sAdapter = new DevAddAdapter(this, devList);
        lvDev.setAdapter(sAdapter);
        sAdapter.setOnMenuClickListener(new DevAddAdapter.OnMenuClickListener() {
            @Override
            public void onAddClick(IlnkDevice dev) {

                toAddOnline(dev, true);
            }
        });

        // Ticks are generated on the io scheduler but delivered on the main thread because onNext
        // touches the progress bar.
        disposables.add(getTimerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getTimerObserver()));

        btnAddConfirm.setOnClickListener(this);
        lvDev.setOnItemClickListener(this);
        lyBgEnable.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);


        init();
        startAd();
    }


    /**
     * Must run before startAd, since it creates mADManager; the listener adds each loaded ad to
     * adlayout and removes it when the ad is closed.
     */
    private void init() {

        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView feedAdView) {

                // Skips the ad when the layout field has already been cleared by unbinding.
                if(adlayout != null) {
                    mAdViewList.add(feedAdView);
                    adlayout.addView(feedAdView);
                    feedAdView.render();
                }
            }

            @Override
            public void onAdClicked(UNADFeedAdView feedAdView) {

            }

            @Override
            public void onAdClose(UNADFeedAdView feedAdView) {
                adlayout.removeView(feedAdView);
            }

            @Override
            public void onAdOpen(UNADFeedAdView feedAdView) {

            }

            @Override
            public void onAdFailed(AdError error) {
                Log.e(TAG, "onAdViewFailed....." + "msg:"+error.getMessage());
            }

        });


    }

    /**
     * Requests an ad load; results arrive only through the listener set up in init.
     */
    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }


    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_refresh:
                // Puts the bar, overlay and buttons back to their starting state, then starts a
                // fresh search and a fresh timer just as on first open.
                showEmpty(false);

                progressBar.setProgress(0);

                progressVal = 0;
                emptyView.setVisibility(View.GONE);
                btnAddConfirm.setEnabled(true);

                progressBar.setVisibility(View.VISIBLE);
                lyBgEnable.setVisibility(View.VISIBLE);

                startSearchNew();

                disposables.add(getTimerObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getTimerObserver()));
                break;
            case R.id.addsearch_confirm:
                // With no device chosen, only the online flag travels to the add screen.
                toAddOnline(null, true);
                break;
            case R.id.ly_bg_enable:
                break;
        }
    }

    /**
     * Disposing the timer stops ticks from touching views after destroy; the search thread is also
     * interrupted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        stopSearchNew();
    }

    /**
     * Toggles the row's check, then opens the add screen with that device; the false flag is not
     * stored because dev is non-null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

        LogUtils.log("---------onItemClick " + position);

        sAdapter.toggleCheck(position);
        toAddOnline(devList.get(position), false);
    }

    /**
     * The bundle carries either the device under key_dev_info or, when dev is null, the isOnline
     * flag under key_dev_online, never both.
     */
    private void toAddOnline(IlnkDevice dev, boolean isOnline) {
        Bundle bundle = new Bundle();
        if (dev != null) {
            bundle.putParcelable("key_dev_info", dev);
        } else {
            bundle.putBoolean("key_dev_online", isOnline);
        }
        getContextDelegate().gotoActivity(AddOnlineDevAty.class, bundle);
    }


    private Observable<? extends Long> getTimerObservable() {

        // Emits 0, 1, 2 and so on, the first at once and then every 200 ms, and never completes;
        // 100 ticks reach progress 100 after about 19.8 s if the search never finishes sooner.
        return Observable.interval(0, 200, TimeUnit.MILLISECONDS);
    }

    private DisposableObserver<Long> getTimerObserver() {
        return new DisposableObserver<Long>() {

            @Override
            public void onNext(Long aLong) {
                progressVal += 1;
                updateProgress();
            }

            @Override
            public void onError(Throwable e) {
                XLog.e(TAG, " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                XLog.d(TAG, " onComplete");
            }
        };
    }


    /**
     * Runs on the search thread. Example: progress at 40 when the search returns becomes 98, the
     * next tick makes 99, the one after makes 100, so the screen settles about 400 ms later.
     */
    private void notifyOver() {
        progressVal = 98;// search done: let the progress bar run out quickly
    }

    /**
     * A Java Thread cannot be started twice, so each call builds a new one and the field always
     * points at the newest.
     */
    private void startSearchNew() {
        if (searchThreadNew == null) {
            searchThreadNew = new Thread(new NewSearchThread());
        } else {
            searchThreadNew = null;
            searchThreadNew = new Thread(new NewSearchThread());
        }
        searchThreadNew.start();
    }

    private void stopSearchNew() {
        if (searchThreadNew != null)
            searchThreadNew.interrupt();
    }

    private class NewSearchThread implements Runnable {

        @Override
        public void run() {
            XLog.d(TAG, "startSearch1");
            // filled in by the native search
            final P2pNodeBase[] searchResult = new P2pNodeBase[16];

            // DevSearch fills the array and returns how many entries it filled; zero or less skips
            // straight to notifyOver, and the array length caps the results read.
            int searchSum = IlnkApiMgr.DevSearch(searchResult.length, 3, searchResult);
            if (searchSum > 0) {
                for (int i = 0; i < searchSum; ++i) {
                    XLog.d(TAG, searchResult[i].toString());
                    String did = searchResult[i].getsID();
                    did = did.trim();
                    final String p2pID = IlnkUtils.formatP2pID(did);
                    // IDs that formatP2pID rejects come back null and are skipped.
                    if (p2pID == null) {
                        continue;
                    }


                    String namex = searchResult[i].getsName().trim();
                    final String name = namex;
                    String ipx = searchResult[i].getsIP().trim();
                    final String ip = ipx;
                    int typex = searchResult[i].getiType();
                    final int type = typex;

                    final int index = i;
                    LogUtils.log("onSearchResult :" + i + "," + p2pID + "," + ip);
                    // Devices already stored as a device or friend are not offered again.
                    if (isDevExist(searchResult[i].getsID().trim())) {
                        continue;
                    }
                    // The list may only change on the UI thread, so each result is posted; index
                    // is the raw search position, later used for a fallback name.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onNewDevSearched(index, p2pID, name, ip, type);
                        }
                    });
                }
            }

            // Runs whether or not anything was found, so the bar always speeds to its end once
            // DevSearch returns.
            notifyOver();
        }
    }

    /**
     * Called on every tick and locked on the activity; values below 100 update the bar, and 100 or
     * more tears the search down.
     */
    private void updateProgress() {
        synchronized (this) {

            if (progressVal < 100) {
                progressBar.setProgress(progressVal);
            }

            if (progressVal >= 100) {

                // Clearing the disposables stops the timer, so this branch runs once per search.
                disposables.clear();
                stopSearchNew();
                lyBgEnable.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (!devList.isEmpty()) {
                    showEmpty(false);
                } else {
                    showEmpty(true);
                }
            }
        }
    }

    /**
     * Asks the friends manager for a device and then a friend with this id; either match counts as
     * existing.
     */
    private boolean isDevExist(String p2pID) {

        if (MyApp.gFriendsMgr.gDeviceGet(0, p2pID, -1) != null) {
            LogUtils.log("is existed dev");
            return true;
        }

        if (MyApp.gFriendsMgr.gFriendGet(0, p2pID, -1) != null) {
            LogUtils.log("is existed frd");
            return true;
        }

        return false;
    }

    /**
     * Linear scan with isSameId, so a device reported twice, in one search or across refreshes,
     * gets a single row.
     */
    private boolean chkIfExisted(String did) {

        for (int i = 0; i < devList.size(); i++) {
            if (IlnkUtils.isSameId(did, devList.get(i).getDevId())) {
                return true;
            }
        }
        return false;
    }


    private void onNewDevSearched(int index, String did, String name, String ip, int type) {

        // Checks run in order: empty id, duplicate, name fallback, id characters, then the device
        // is built.
        if (StringUtils.isEmpty(did)) {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            return;
        }

        if (chkIfExisted(did)) {
            LogUtils.log("did is existed=" + did);
            return;
        }

        String nameTmp = name;
        // These placeholder names from the search are replaced by the default device name.
        if (name.equalsIgnoreCase("noMac") || name.equalsIgnoreCase("oldNode")) {
            nameTmp = IlnkConstant.DEFAULT_DEV_NAME;
        }


        if (StringUtils.isEmpty(nameTmp)) {
            // Example: an unnamed result at index 2 is listed as "Ipc2".
            nameTmp = "Ipc" + index;
        }

        String regex = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regex);
        // Dashes are removed before the test, so "AB-12-CD" checks as "AB12CD" and passes, while
        // spaces or other punctuation fail.
        if (!pattern.matcher(did.replace("-", "")).matches()) {
            //wrong id
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            return;
        }

        // A default password is used only when IlnkConstant.crntSSID is itself a legal P2P id that
        // matches this device.
        String pwd = null;
        if (IlnkConstant.crntSSID != null
                && !IlnkConstant.crntSSID.isEmpty()
                && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {

            boolean isSame = IlnkUtils.isSameId(IlnkConstant.crntSSID, did);
            if (isSame) {
                pwd = IlnkConstant.DEFAULT_DEV_PWD;
            }
        }

        String p2pID = IlnkUtils.formatP2pID(did);

        if (p2pID != null) {

            // The value stored under this id is read from preferences, with pwd as the fallback
            // when nothing is stored.
            String user = SharedPreferencesUtil.getStringData(getActivity(), p2pID, pwd);
            LogUtils.log("myToGetDevice--->" + p2pID);

            IlnkDevice dev = IlnkUtils.buildDevice(p2pID, nameTmp, user);
            // IDs starting with "LNZ" are never listed.
            if (dev != null && !p2pID.startsWith("LNZ")) {

                // The row keeps the display name in the MAC field and empty user and password,
                // whatever buildDevice had set.
                dev.setMacAddr(nameTmp);
                dev.setType(type);
                dev.setShareable(true);
                dev.setUser("");
                dev.setPwd("");
                dev.setIpAddr(ip);

                devList.add(dev);
                sAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the swap to the UI thread so it can be called from any thread; exactly one of the list
     * and the empty view ends up visible.
     */
    private void showEmpty(final boolean bEmpty) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (bEmpty) {
                    rlDevLstView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    rlDevLstView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

            }
        });
    }

}

/*
 * Shows the videos and photos recorded on the SD cards of several online devices in one grouped,
 * sortable expandable list. From the list the user can play, batch-select, delete or download
 * them. refreshData sends a list query to each online device, and the callbacks from
 * getP2PCallBack merge each reply into ovDataList under the IlnkLstHandle lock, then post
 * MSG_DATA_REFRESH to a main-looper handler. The handler rebuilds dataList from the raw lists,
 * sorts it by sortBy and regroups it into mGrpList, which the adapter shows. Deletes and downloads
 * go out as device commands; their acknowledgements come back through the same handler, which
 * trims the lists or updates the bottom status bar.
 */
package com.fenritor.cam.ui.aty.data;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.AlarmVidPicAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves as the listener for list scrolling, group expand, collapse and click, and
 * for the adapter's video-click, check and menu callbacks, so every list event ends up in the
 * fields below.
 */
public class MultiDevsEvntAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener,
        AlarmVidPicAdapter.OnVideoClickListener, AlarmVidPicAdapter.OnCheckListener, AlarmVidPicAdapter.OnMenuClickListener {

    /**
     * Log tag used by the feed-ad callbacks and the sort dialog.
     */
    private static final String TAG = "UNAD_SDK";

    /**
     * Lock shared by the reply callbacks and the rebuild code, guarding ovDataList, opDataList and
     * dataList while entries are added, cleared or removed; being static, it is shared by every
     * instance of this activity.
     */
    private static final Object IlnkLstHandle = new Object();

    @BindView(R.id.tt_iv_multi)
    ImageView ivMulti;
    @BindView(R.id.layout_batch_data)
    View llBatchOpr;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Bottom status bar that updateBottomStatus shows or hides and that MSG_STATUSBAR_CLOSE hides
     * again.
     */
    @BindView(R.id.fragevnt_ll_status)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.data_fl_del)
    View flDel;
    @BindView(R.id.data_fl_dwn)
    View flDown;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.tv_tnmb)
    TextView tvTtlNmb;
    @BindView(R.id.fragevnt_exlist_videos)
    ExpandableListView listItems;
    /**
     * Container that receives each feed-ad view loaded by mADManager.
     */
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Check box of the floating group header; vhdCheck uses it to select or clear the whole group
     * at mGrpIdx, and multiOprShow shows it only in batch mode.
     */
    @BindView(R.id.fragevnt_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.fragevnt_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.fragevnt_iv_vexpand)
    ImageView ivVexpand;
    /**
     * Floating header over the list that onScroll fills from the group whose children are scrolled
     * to the top, and hides when a real group header is at the top.
     */
    @BindView(R.id.fragevnt_ll_vhd)
    View llVhd;
    @BindView(R.id.fragevnt_tv_vtcount)
    TextView tvVTcount;
    /**
     * Whole content layout, handed to the base class through getVaryTargetView.
     */
    @BindView(R.id.fragevnt_ll_content)
    View lyAll;

    /**
     * Feed-ad loader built in init; startAd needs it, so init has to run first.
     */
    private UNADFeedAd mADManager;

    /**
     * Gives the base class lyAll, the full content layout, as its target view.
     */
    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    /**
     * Clears the title and the navigation icon, because going back is handled by ivBack through
     * onClickView.
     */
    @Override
    protected void initToolBar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(null);
        getActivity().setSupportActionBar(toolbar);
    }

    /**
     * Message codes posted to mHandler; they only need to differ from one another, and the handler
     * switch reacts to the data refresh, delete result, download event and status-bar close codes.
     */
    private static final int MSG_DATA_REFRESH = 44447;
    private static final int MSG_FILEDEL_RESULT = 44446;
    private static final int MSG_P2P_CUSTNOTIFY = 44445;
    private static final int MSG_LIST_CHANGED = 1007;

    private static final int MSG_FILEDWN_RESULT = 1011;

    private static final int MSG_STATUSBAR_CLOSE = 121212;

    /**
     * Main-looper handler created by initHandle; callbacks and the status-bar timer post to it so
     * that view work happens on the UI thread.
     */
    private Handler mHandler;

    /**
     * Group header view that the adapter builds for the group at the top of the list; onScroll
     * reads its check, expand, date and count views to copy them into llVhd.
     */
    private View mCrntGrpView;

    /**
     * Fetched in initViewsAndEvents and released in onPause; onClickView checks it for null before
     * vibrating.
     */
    private Vibrator mVibrator = null;

    /**
     * Every ad view loaded by mADManager, kept after it is added to adlayout.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    /**
     * Set by onScroll when the last list item is visible; onScrollStateChanged calls getNextPage
     * only when this is true at rest.
     */
    boolean isLoad = false;
    /**
     * Raw entries from the device list replies, videos stored as type 0 and photos as type 1;
     * getVidList clears it before each round of queries.
     */
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    /**
     * Second raw list, cleared by getPicList and merged after ovDataList in localRefreshData.
     */
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    /**
     * Groups built from dataList by getGrpListExt. The adapter holds this same list, so clearing
     * and refilling it and then calling notifyDataSetChanged is enough to redraw.
     */
    private List<PlayBackFileGroup> mGrpList = new ArrayList<>();
    /**
     * Merged list without duplicates, sorted by updateVideoListUI; it is the source for grouping,
     * the total count and getCrntIdx.
     */
    private List<PlayBackFileBean> dataList = new ArrayList<>();
    /**
     * Item opened by toFullscreenPlay; set by a tap on a child or by a single selection in
     * playItems.
     */
    protected PlayBackFileBean crntPlayItem = null;
    private AlarmVidPicAdapter mAdapter = null;
    /**
     * Group that is kept expanded while the others collapse; -1 means none chosen yet, and it
     * becomes 0 when the list is shown.
     */
    private int mCrntGrpIdx = -1;
    /**
     * Index in dataList of the first member of the last group expanded outside batch mode;
     * reScroll2crntPos scrolls relative to it.
     */
    private int mCrntVideoIdx = -1;
    /**
     * Choices offered by sortSwitch; each value is what ends up in sortBy.
     */
    private List<EdwinItem> sortChoiceList = new ArrayList<>();
    /**
     * Choices offered by groupSwitch; getGroupBy turns each value into a findGrpExt mode.
     */
    private List<EdwinItem> groupChoiceList = new ArrayList<>();
    /**
     * Sort mode read by updateVideoListUI: 0 newest first, 1 oldest first, 2 largest first, 3
     * smallest first.
     */
    private int sortBy = 0;
    /**
     * Grouping mode passed to findGrpExt: 0 by date, 1 by device id, 2 by the on-peer flag, 3 by
     * file type; it starts at 1, so the first display is grouped per device.
     */
    private int groupBy = 1;
    /**
     * Cleared whenever a list rebuild finishes.
     */
    private boolean isGetting = false;
    /**
     * Reset to 0 on a child tap and when leaving batch mode; the back handlers finish the activity
     * only when it is above 1.
     */
    private int keyBackCnt = 0;
    /**
     * Group shown in the floating header, set by onScroll and used by vhdCheck.
     */
    private int mGrpIdx = -1;
    private boolean mGrpExpand = false;
    private boolean isAutoload = false;
    private boolean isPrompts = false;
    /**
     * Counts remote deletes that were requested; ddOverNmb counts delete acknowledgements and
     * finished downloads. Both appear only in log output.
     */
    private int ddNeedNmb = 0;
    private int ddOverNmb = 0;
    /**
     * Remembers whether a card was last seen present, so a status of 0 can be reported as "plugged
     * out" instead of "not present".
     */
    private boolean isSdExist = false;
    /**
     * Batch (edit) mode flag, toggled by the multi button and cleared by back.
     */
    private boolean bMulti = false;

    /**
     * One-shot timer that hides the status bar three seconds after a download finishes; onPause
     * cancels and nulls it, and initStatusBarTimer creates a new one when needed.
     */
    private Timer statusBarTimer = new Timer();

    /**
     * The adapter is built on mGrpList itself, so later rebuilds of that list need only
     * notifyDataSetChanged; it starts outside edit mode.
     */
    private void initExpListView() {
        mAdapter = new AlarmVidPicAdapter(getActivity(), 1, mGrpList);
        mAdapter.setVideoListener(this);
        mAdapter.setOnCheckListener(this);
        mAdapter.setOnMenuClickListener(this);
        mAdapter.setEditMode(false);
        listItems.setAdapter(mAdapter);
        listItems.setOnGroupClickListener(this);
        listItems.setOnGroupCollapseListener(this);
        listItems.setOnGroupExpandListener(this);
        listItems.setOnScrollListener(this);
    }

    /**
     * The values 0 to 3 are what sortSwitch stores in sortBy and what updateVideoListUI switches
     * on.
     */
    private void initSortChoice() {
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    /**
     * The values 0 to 2 are dialog choices only; getGroupBy turns them into grouping modes.
     */
    private void initGroupChoice() {
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.alarm_rec_type), 2));
    }

    /**
     * The steps run in order: choice lists, handler, click wiring, then the adapter; the first
     * data load is posted on mHandler, so it starts only after this method and the rest of the
     * current UI-thread work are done.
     */
    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initSortChoice();
        initGroupChoice();
        initHandle();
        initView();
        initExpListView();
        // the replies reach the screen once it is resumed: it asks for the lists from then on
        mHandler.post(this::refreshData);
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        init();// 初始化广告
        startAd();// 开始加载广告
    }

    /**
     * Builds the ad loader. onAdLoaded keeps each view in mAdViewList and adds and renders it in
     * adlayout while that layout exists; onAdClose takes the closed view out of the layout, and
     * load failures are only logged.
     */
    private void init() {
        //两个参数：Activity，申请Ad单元ID
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {

            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                if (adlayout != null) {
                    mAdViewList.add(adView);//缓存
                    adlayout.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onAdFailed(AdError error) {
                Log.e(TAG, "onAdViewFailed.....msg:" + error.getMessage());
            }

            @Override
            public void onAdClicked(UNADFeedAdView ad) {

            }

            @Override
            public void onAdClose(UNADFeedAdView ad) {
                adlayout.removeView(ad);
            }

            @Override
            public void onAdOpen(UNADFeedAdView ad) {

            }
        });
    }

    /**
     * Needs mADManager from init; calling it first would dereference null.
     */
    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }

    /**
     * Every handled click gives one 100 ms buzz: the pattern is no delay, 100 ms on, 0 ms off, and
     * a repeat index of -1 plays it once.
     */
    @Override
    protected void onClickView(View v) {
        if (mVibrator != null) mVibrator.vibrate(new long[]{0, 100,0}, -1);
        switch (v.getId()) {
            case R.id.iv_back:
                onNewBack();
                break;
            case R.id.tt_iv_multi:
                // Batch mode is refused while the adapter holds no data, so the batch bar never
                // opens over an empty list.
                if (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().size() == 0) {
                    getContextDelegate().showToast(getString(R.string.tips_empty_event));
                    return;
                }
                bMulti = !bMulti;
                mAdapter.setEditMode(bMulti);
                if (bMulti) {
                    multiOprShow(true);
                } else {
                    multiOprShow(false);
                }
                break;
            case R.id.batchdev_chk_all:
                chkAllDatas();
                break;
            case R.id.data_fl_del:
                deleItems();
                break;
            case R.id.data_fl_dwn:
                downItems();
                break;

            case R.id.fragevnt_iv_vcheck:
                vhdCheck();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the floating header's check and selects or clears every member of the group at
     * mGrpIdx. mGrpIdx must already be set by onScroll, because a value of -1 would be passed to
     * getGroup. multiOprShow then redraws the list and keeps the batch bar shown.
     */
    private void vhdCheck() {
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            mAdapter.getGroup(mGrpIdx).deselectAll();
            mAdapter.notifyDataSetChanged();
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        } else {
            ivVchk.setSelected(true);
            mAdapter.getGroup(mGrpIdx).selectAll();
            mAdapter.notifyDataSetChanged();
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        }
        multiOprShow(true);

    }

    /**
     * The activity is the click listener for each of these views; onClickView tells them apart by
     * id.
     */
    private void initView() {
        chkAll.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llVhd.setOnClickListener(this);
        ivVchk.setOnClickListener(this);
        ivVexpand.setOnClickListener(this);
        ivMulti.setOnClickListener(this);
        flDel.setOnClickListener(this);
        flDown.setOnClickListener(this);
    }

    private void initHandle() {
        mHandler = new MyMultiDevsEventHandler();
    }

    /**
     * Bound to the main looper, so every message is handled on the UI thread whatever thread sent
     * it.
     */
    private class MyMultiDevsEventHandler extends Handler {
        public MyMultiDevsEventHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still be queued after the activity is destroyed, for example from the
            // status-bar timer or a late device reply; they are dropped here so no view is touched
            // afterwards.
            if (isDestroyed()) {
                return;
            }
            // Empty for messages sent with sendEmptyMessage; the delete-result and download cases
            // read the "data" parcelable from it.
            Bundle data = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STATUSBAR_CLOSE:
                    llBottom.setVisibility(View.GONE);
                    break;
                case MSG_DATA_REFRESH:
                    localRefreshData();
                    break;
                // Removes from the local lists every entry whose name contains the file name the
                // device acknowledged as deleted.
                case MSG_FILEDEL_RESULT:
                    FileTransferBean delTrans = data.getParcelable("data");
                    updateLocalListViewByDel(delTrans.getFilename());
                    LogUtils.log("ddNeedNmb--->" + ddNeedNmb);
                    break;
                // Passes the transfer bean and its event type to onP2PFileTrans, with no device,
                // so status text is built in one place.
                case MSG_FILEDWN_RESULT:
                    onP2PFileTrans(null, data.getParcelable("data"), data.getInt("eType"));
                    break;
            }
        }
    }

    /**
     * Drops deleted entries from all three lists by substring match on the record name, then
     * re-sorts and regroups through updateVideoListUI. Holding the lock keeps a reply callback
     * from changing a list during removal.
     */
    private void updateLocalListViewByDel(final String fnOK) {
        synchronized (IlnkLstHandle) {
            // removeIf exists only from API 24; it removes every matching entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataList.removeIf(bean ->
                {
                    return bean.getRec_name().contains(fnOK);
                });
                ovDataList.removeIf(bean ->
                {
                    return bean.getRec_name().contains(fnOK);
                });
                opDataList.removeIf(bean ->
                {
                    return bean.getRec_name().contains(fnOK);
                });

            } else {
                // On older versions each loop keeps the index of the last match in its list, and
                // only that one entry is removed.
                int idx = 0, dtIdx = -1, ovIdx = -1, opIdx = -1;
                for (PlayBackFileBean bean : dataList) {
                    if (bean.getRec_name().contains(fnOK)) {
                        dtIdx = idx;
                    }
                    idx++;
                }
                if (dtIdx >= 0)
                    dataList.remove(dtIdx);

                idx = 0;
                for (PlayBackFileBean bean : ovDataList) {
                    if (bean.getRec_name().contains(fnOK)) {
                        ovIdx = idx;
                    }
                    idx++;
                }
                if (ovIdx >= 0)
                    ovDataList.remove(ovIdx);

                idx = 0;
                for (PlayBackFileBean bean : opDataList) {
                    if (bean.getRec_name().contains(fnOK)) {
                        opIdx = idx;
                    }
                    idx++;
                }
                if (opIdx >= 0)
                    opDataList.remove(opIdx);
            }
            // Re-sorts dataList and rebuilds mGrpList, so the removed files vanish from the
            // screen.
            updateVideoListUI();
        }
    }

    /**
     * Ends a load: hides the loading views and, if dataList is empty, clears the groups. Otherwise
     * it regroups, expands the group holding crntPlayItem, scrolls toward it and collapses every
     * other group before redrawing.
     */
    private void updateLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        LogUtils.log("mDataList.size=" + dataList.size() + ",mGrpList.size="
                + mGrpList.size() + ",crntGrpIdx=" + mCrntGrpIdx);
        if (dataList.isEmpty()) {
            mGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            mCrntGrpIdx = getCrntGrpIdx();
            LogUtils.log("get record=" + dataList.size() + ",groupNmb=" + mGrpList.size());
            int itemNmb = mAdapter.getGroupCount();
            if (itemNmb > 0) {
                // No current item was found (-1), so the first group is expanded.
                if (mCrntGrpIdx < 0) {
                    mCrntGrpIdx = 0;
                }
                listItems.expandGroup(mCrntGrpIdx);
                reScroll2crntPos();
                for (int i = 0; i < itemNmb; i++) {
                    if (i != mCrntGrpIdx)
                        listItems.collapseGroup(i);
                }
            }
            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + dataList.size() + ",mGrpList.size="
                        + mGrpList.size() + ",crntGrpIdx=" + mCrntGrpIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + dataList.size() + ",mGrpList.size="
                        + mGrpList.size() + ",crntGrpIdx=" + mCrntGrpIdx + ",crntVideo=null");
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the adapter's edit mode and shows or hides the batch bar and header check together,
     * swapping the multi button icon to match.
     */
    private void multiOprShow(final boolean op) {
        LogUtils.log("rlBottom--->set------");
        mAdapter.setEditMode(op);
        mAdapter.notifyDataSetChanged();
        List<PlayBackFileBean> selectedDatas = mAdapter.getSelectedDatas();
        if (op) {
            llBatchOpr.setVisibility(View.VISIBLE);
            ivVchk.setVisibility(View.VISIBLE);
            ivMulti.setImageResource(R.mipmap.ic_top_bat_no);
        } else {
            llBatchOpr.setVisibility(View.GONE);
            ivVchk.setVisibility(View.GONE);
            ivMulti.setImageResource(R.mipmap.ic_top_bat_yes);
        }
    }

    /**
     * Opens a dialog with the three grouping choices; the choice is applied at once through
     * updateVideoListUI and is kept for this screen only.
     */
    private void groupSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        LogUtils.log("choose delete" + data.getVal());
                        // The dialog value is turned into a findGrpExt mode before use.
                        groupBy = getGroupBy(data.getVal());
                        updateVideoListUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    /**
     * Maps a dialog choice to a grouping mode: 0 (date) gives 0, 1 (camera) gives 1, and 2 (type)
     * gives 3, which groups by getType; any other value falls back to 0.
     */
    private int getGroupBy(int groupBy) {
        int groupByInt = 0;
        switch (groupBy) {
            case 1://camera
                groupByInt = 1;
                break;
            case 2://type
                groupByInt = 3;
                break;
        }
        return groupByInt;
    }

    /**
     * When exactly one device is listed and it is offline, the empty view says the device is
     * disconnected instead of showing the empty-event text.
     */
    private void showEmpty(boolean empty) {
        if (empty) {
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.home_bg_default);
            tvEmpty.setText(getString(R.string.tips_empty_event));
            if (mDevLst.size() == 1) {
                if (!mDevLst.get(0).isOnline())
                    tvEmpty.setText(getString(R.string.pppp_status_disconnect));
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a dialog with the four sort choices and re-sorts at once.
     */
    private void sortSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        Log.i(TAG, "choose delete" + data.getVal());
                        sortBy = data.getVal();
                        // The choice is also stored in preferences under "key_data_sort".
                        SharedPreferencesUtil.saveIntData(getActivity(), "key_data_sort", sortBy);
                        updateVideoListUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    /**
     * Checks the selection before playing. Nothing selected, or videos mixed with photos, shows a
     * toast; more than four videos are refused; exactly one item goes to the single player after
     * the microphone check; anything else goes to playMulti. For example, three photos give type 1
     * and are played together.
     */
    private void playItems() {
        List<PlayBackFileBean> selectedDatas = mAdapter.getSelectedDatas();
        if (selectedDatas == null || selectedDatas.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        int type = chkSelectedType(selectedDatas);
        if (type == 2) {
            getContextDelegate().showToast(getString(R.string.tips_multipaly_onlyonetype));
            return;
        }
        if (type == 0 && selectedDatas.size() > 4) {
            getContextDelegate().showToast(getString(R.string.max_playfiles));
            return;
        }
        if (selectedDatas.size() == 1) {
            crntPlayItem = selectedDatas.get(0);
            permissionAudMicChk();
            return;
        }
        playMulti(type, selectedDatas);
    }

    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the activity is started. A grant opens the player; a refusal shows a dialog that
     * offers the settings page or playback without the microphone.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted ->
            {
                LogUtils.log("result=" + String.valueOf(isGranted));
                if (isGranted.equals(true)) {
                    toFullscreenPlay();
                } else {
                    permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_ignore));
                }
            });

    /**
     * Cleared by the dialog's "next" button.
     */
    private boolean bOnPermissionReq = false;

    /**
     * Asks for RECORD_AUDIO at run time from API 23. Below that, permissions are granted at
     * install, so playback starts directly. Every path returns 0.
     */
    public int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= 23) {

            //检查是否有录音权限
            int permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有录音权限，动态申请
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                //录音权限
                toFullscreenPlay();
            }
        } else {
            toFullscreenPlay();
        }
        return 0;
    }

    /**
     * Three-button dialog: cancel does nothing, "enable" opens this app's settings page, and
     * "next" opens the player without the permission.
     */
    private void permissionAudMicDiag(String info) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());

        normalDialog.setTitle(getString(R.string.str_tips));
        normalDialog.setMessage(info);
        normalDialog.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        normalDialog.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();
            }
        });
        normalDialog.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        // 显示
        normalDialog.create().show();
    }

    /**
     * Opens the system app-details settings page for this package, where the user can grant the
     * permission by hand.
     */
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    // -1: nothing selected, 0: videos only, 1: photos only, 2: videos and photos mixed
    private int chkSelectedType(List<PlayBackFileBean> selectedDatas) {
        // Any type other than 1 counts as a video. Trace [photo, video]: the photo turns -1 into
        // 1, then the video sees a positive value and gives 2. Trace [video, photo]: 0, then the
        // photo sees 0 and gives 2. Trace [video, video]: 0 and 0.
        int nmb = -1;
        for (PlayBackFileBean bean : selectedDatas) {
            if (bean.getType() == 1) {
                if (nmb < 0) {
                    nmb = 1;
                }
                if (nmb == 0) {
                    nmb = 2;
                }
            } else {
                nmb = nmb > 0 ? 2 : 0;
            }
        }
        return nmb;
    }

    /**
     * Opens the multi-player for the selection. The activity's own P2P id is wrapped as a device
     * of type -1, and nothing happens if buildDevice returns null.
     */
    private void playMulti(int ttype, List<PlayBackFileBean> selectedDatas) {
        // Any type other than 1 (photos only) is sent as multiplay type 1; photos only are sent as
        // type 2.
        boolean multipHeck = ttype != 1;
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        IlnkDevice myToGetDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
        if (myToGetDevice != null) {
            myToGetDevice.setType(-1);
            Bundle bundle = new Bundle();
            // The cast requires getSelectedDatas to return an ArrayList; any other List type would
            // throw ClassCastException.
            bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) selectedDatas);
            if (multipHeck) {
                bundle.putInt("key_multiplay_type", 1);
            } else {
                bundle.putInt("key_multiplay_type", 2);
            }
            bundle.putParcelable("key_dev_info", myToGetDevice);
            LogUtils.log("play mulitvideos ---> " + selectedDatas.size());
            getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
        }
    }

    /**
     * Builds the SD folder of a file from its time field, read as epoch seconds. The time is
     * rounded down to the start of its UTC day: 1700000000 minus 1700000000 % 86400 (80000) gives
     * 1699920000. Type 0 maps to sd/record, 1 to sd/snapshot, 2 to sd/splcap, and any other type
     * to null.
     */
    @Override
    protected String getFilePath(int fType, String fName) {
        long res = StringUtils.toLong(fName);
        long dt = res - res % (60 * 60 * 24);
        String tStr = DateTimeUtil.getDateStr3(dt * 1000);
        LogUtils.log(dt + ",get[" + fName + "]");
        if (fType == 0) {
            return "sd/record/" + tStr;
        } else if (fType == 1) {
            return "sd/snapshot/" + tStr;
        } else if (fType == 2) {
            return "sd/splcap/" + tStr;
        } else {
            return null;
        }
    }

    /**
     * Shows the download confirmation for the files held on a device (isOnPeer). Names are split
     * on "_": part 1 is a time in seconds and part 2 a size, so every such name needs at least
     * three parts. If some selected files are not on a device, a note is added, and if none are, a
     * toast replaces the dialog.
     */
    private void diagDownload(ArrayList<PlayBackFileBean> selectedDatas, final boolean deviceAll) {

        String showInf = "";
        ArrayList<PlayBackFileBean> ftList = new ArrayList<>();
        int countR = 0;
        boolean flag = false;
        for (PlayBackFileBean fb : selectedDatas) {
            boolean onPeer = fb.isOnPeer();
            if (onPeer) {
                String fname = fb.getFiletrans().getSrcName();
                String[] fnParts = fname.split("_");
                // Part 1 of the name is read as seconds and multiplied by 1000 for the millisecond
                // date helpers.
                String dtStr = fnParts[1].trim();
                String time = DateUtil.getTimeStr(StringUtils.toLong(dtStr) * 1000);
                String date = DateUtil.getDateStr3(StringUtils.toLong(dtStr) * 1000);
                int fSize = StringUtils.toInt(fnParts[2].trim());
                ftList.add(fb);
                // Only the first three files are listed; the fourth adds "......" once and the
                // rest are only counted. Five files give three date lines, the marker, and a
                // summary of 5.
                if (++countR > 3) {
                    if (!flag) {
                        showInf += "......\n";
                        flag = true;
                    }
                    continue;
                }
                showInf += date + ", " + time + "\n";
            }
        }
        showInf += getString(R.string.str_summry) + ":" + ftList.size();
        String title;
        if (deviceAll) {
            title = getString(R.string.datas_export, "");
        } else {
            title = getString(R.string.data_export, "");
        }
        if (ftList.size() != selectedDatas.size()) {
            showInf += "\n" + getString(R.string.tips_somefilesfilted);
            if (ftList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }

        new TwoButtonDialog()
                .setTitle(title)
                .setDetail(showInf)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    // Hands the files to the transfer manager one batch per run of consecutive
                    // entries from the same device. After the first entry sets currP2pId, entries
                    // from devices A, A, B, A produce A(2), B(1) and A(1), so a device whose files
                    // are not adjacent gets several batches.
                    @Override
                    public void onClick(View v) {
                        String currP2pId = "";
                        int currSit = -1;
                        ArrayList<FileTransWithDstBean> currFtList = new ArrayList<>();
                        int diffP2pNmb = 0;
                        for (PlayBackFileBean fb : ftList) {
                            String p2pId = fb.getP2pID();
                            int sit = fb.getSit();
                            if (!IlnkUtils.isSameId(currP2pId, p2pId)) {
                                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + currP2pId + ",sit=" + currSit + ",ftList.size()=" + currFtList.size());
                                // A run is handed over only once the id is non-empty and the
                                // channel is non-negative; the loop flushes the previous run
                                // before starting the next.
                                if (currFtList.size() > 0 && !currP2pId.isEmpty() && currSit >= 0) {
                                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + currP2pId + ",sit=" + currSit + ",ftList.size()=" + currFtList.size());
                                    MyApp.gFileTransMgr.addFileTrans(currP2pId, currSit, 2, currFtList);
                                }
                                diffP2pNmb++;
                                currFtList.clear();
                                currP2pId = p2pId;
                                currSit = sit;
                            }
                            // The source path is the folder from getFilePath, using name part 1 as
                            // the time, plus the full record name. Type 0 goes to the record
                            // folder as "video", and every other type goes to snapshot as "photo".
                            String[] fnparts = fb.getRec_name().trim().split("_");
                            if (fb.getType() == 0) {
                                currFtList.add(new FileTransWithDstBean(0, getFilePath(0, fnparts[1]) + "/" + fb.getRec_name(), "video"));
                            } else {
                                currFtList.add(new FileTransWithDstBean(0, getFilePath(1, fnparts[1]) + "/" + fb.getRec_name(), "photo"));
                            }
                        }
                        // Flushes the last run, which has no following device change to trigger
                        // it.
                        if (currFtList.size() > 0 && !currP2pId.isEmpty() && currSit >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + currP2pId + ",sit=" + currSit + ",ftList.size()=" + currFtList.size());
                            MyApp.gFileTransMgr.addFileTrans(currP2pId, currSit, 2, currFtList);
                        }
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Shows the delete confirmation. Every selected file is listed with the same three-line cap
     * and split into remote (isOnPeer) and local counts, but only the remote list is acted on when
     * the user confirms. The same name-format rule as in diagDownload applies to every selected
     * file here.
     */
    private void diagDelete(final ArrayList<PlayBackFileBean> selectedDatas, final boolean deviceAll) {
        String showInf = "";
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<>();
        final ArrayList<PlayBackFileBean> finalLocList = new ArrayList<>();
        int countR = 0;
        boolean flag = false;
        for (PlayBackFileBean fb : selectedDatas) {
            boolean onPeer = fb.isOnPeer();
            String fname = fb.getRec_name();
            String[] fnParts = fname.split("_");
            String dtStr = fnParts[1].trim();
            String time = DateUtil.getTimeStr(StringUtils.toLong(dtStr) * 1000);
            String date = DateUtil.getDateStr3(StringUtils.toLong(dtStr) * 1000);
            int fSize = StringUtils.toInt(fnParts[2].trim());
            if (onPeer) {
                finalRmtList.add(fb);
            } else {
                finalLocList.add(fb);
            }
            if (++countR > 3) {
                if (!flag) {
                    showInf += "......\n";
                    flag = true;
                }
                continue;
            }
            showInf += date + ", " + time + "\n";
        }
        if (finalRmtList.size() > 0) {
            showInf += getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        }
        if (finalLocList.size() > 0) {
            showInf += "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLocList.size();
        }
        String title;
        if (deviceAll) {
            title = getString(R.string.datas_del, "");
        } else {
            title = getString(R.string.datas_del, "");
        }
        TwoButtonDialog delDig = new TwoButtonDialog()
                .setTitle(title)
                .setDetail(showInf)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the deletes and adds their count to ddNeedNmb; the entries leave
                        // dataList only when each acknowledgement arrives.
                        delRmtVidPics(finalRmtList);
                        ddNeedNmb += finalRmtList.size();
                    }
                });
        delDig.show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Removes from ovDataList the first entry whose name is contained in the given item's name.
     * When none matches, bean stays null and remove(null) changes nothing.
     */
    private void delNodeFromOD(PlayBackFileBean fb) {
        synchronized (IlnkLstHandle) {
            int idx = 0;
            PlayBackFileBean bean = null;
            for (PlayBackFileBean eV : ovDataList) {
                LogUtils.log(idx + "--" + "ftb=" + fb.getRec_name() + ",eV=" + eV.getRec_name());
                if (fb.getRec_name().contains(eV.getRec_name())) {
                    LogUtils.log("ok---->" + idx + "--" + fb.getRec_name());
                    bean = eV;
                    break;
                }
                idx++;
            }
            ovDataList.remove(bean);
        }
    }

    /**
     * For each remote file, sends a delete command to its own device and channel, then drops the
     * file from ovDataList at once. dataList keeps it until the acknowledgement runs
     * updateLocalListViewByDel.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> finalRmtList) {
        ArrayList<FileTransWithDstBean> ftbList = new ArrayList<>();
        for (PlayBackFileBean fb : finalRmtList) {
            String p2pId = fb.getP2pID();
            int sit = fb.getSit();
            String[] fnparts = fb.getRec_name().trim().split("_");
            boolean fType = true;
            FileTransWithDstBean ftb = null;
            if (fb.getType() == 0) {
                fType = true;
                ftb = new FileTransWithDstBean(0, fb.getRec_name(), "video");
            } else if (fb.getType() == 1) {
                fType = false;
                ftb = new FileTransWithDstBean(0, fb.getRec_name(), "photo");
            }
            cmdPlayFileDel(p2pId, sit, fType, new FileTransferBean(0, ftb.getSrcName()));
            delNodeFromOD(fb);
        }
    }

    /**
     * Sends command class 2 with code 12 for a video and code 13 for a photo, carrying the file
     * name in a FileTransferBean.
     */
    private void cmdPlayFileDel(String p2pId, int sit, boolean fType, FileTransferBean ft) {
        if (fType)
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, ft);
        else
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, ft);
    }

    /**
     * Opens the download confirmation for the current selection. As in playMulti, the cast needs
     * an ArrayList from the adapter.
     */
    private void downItems() {
        List<PlayBackFileBean> selectedDatas = mAdapter.getSelectedDatas();
        if (selectedDatas == null || selectedDatas.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        diagDownload((ArrayList<PlayBackFileBean>) selectedDatas, false);
    }

    /**
     * Opens the delete confirmation for the current selection, with the same ArrayList
     * requirement.
     */
    private void deleItems() {
        List<PlayBackFileBean> selectedDatas = mAdapter.getSelectedDatas();
        if (selectedDatas == null || selectedDatas.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        diagDelete((ArrayList<PlayBackFileBean>) selectedDatas, false);
    }

    /**
     * Adds a new entry unless dstList already has one with the same name, compared trimmed and
     * without case, and the same on-peer flag. It returns 1 when added and 0 when skipped, so the
     * same name from a device and from local storage can both appear. Each call scans the whole
     * list.
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> dstList, String id, int sit, boolean onLinePrev, int tzPrev, int type,
                                  String srcName, int fSize) {
        int kick = 1;
        for (PlayBackFileBean bean : dstList) {
            String oldport = bean.getRec_name().trim();
            if (srcName.equalsIgnoreCase(oldport) && onLinePrev == bean.isOnPeer()) {
                kick = 0;
            }
            bean.getType();
        }

        if (kick == 1) {
            int fileType = getTypeOfRec(srcName);
            PlayBackFileBean kb = new PlayBackFileBean();
            kb.setP2pID(id);
            kb.setSit(sit);
            kb.setOnPeer(onLinePrev);
            kb.setTzID(tzPrev);
            kb.setRec_name(srcName);
            kb.setRec_size(fSize);
            kb.setType(type);
            dstList.add(kb);
        }

        LogUtils.log("dstList=" + dstList.size());
        return kick;
    }

    /**
     * Reads the number in part 3 of a name split on "_" and needs at least five parts;
     * "p_100_200_3_x" gives 3. A null, empty or short name, or an empty part, gives 0.
     */
    private int getTypeOfRec(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return 0;
        }
        String[] fnParts = fileName.split("_");
        if (fnParts == null || fnParts.length < 5) {
            return 0;
        }
        String type = fnParts[3].trim();
        if (type == null || type.length() <= 0) {
            return 0;
        }
        return StringUtils.toInt(type);
    }

    /**
     * Formats a byte count with 1,000,000 bytes per MB, putting whole thousands of bytes after the
     * point without zero padding. 3,000,000 gives "3.0MB", 1,200,000 gives "1.200MB" and 2,005,000
     * gives "2.5MB".
     */
    private String getStrOfData(int offset) {
        int down = offset / 1000_000;
        int pos = offset - down * 1000_000;
        int down_1 = pos / 1000;
        return down + "." + down_1 + "MB";
    }

    /**
     * Posts to the UI thread, so it may be called from any thread. Type 0 colours the text blue,
     * type 1 red, and any other type clears it; a non-null text shows the bar and stamps both show
     * times, while null hides the bar.
     */
    private void updateBottomStatus(final int infType, final String infStr) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (infType) {
                    case 0:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    case 1:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }
                if (infStr != null) {
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;
                    LogUtils.log("" + infStr);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(infStr);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts a new load and returns at once; replies arrive later through the callbacks.
     */
    private void refreshData() {
        // Java evaluates the left operand first, so getVidList clears ovDataList before any query
        // of this round is sent. The sum is twice the number of online devices.
        int result = getVidList() + getPicList();
        // No device is online, so nothing will reply: the empty view is shown and the batch button
        // hidden. Otherwise loading is shown until the first reply is merged.
        if (result == 0) {
            ivMulti.setVisibility(View.GONE);
            showEmpty(true);
        } else {
            ivMulti.setVisibility(View.VISIBLE);
            getContextDelegate().showLoading();
        }
    }

    /**
     * Clears opDataList, then sends a photo list query to each online device using the pageIndex
     * and pageSize fields. Those start at 0 and 64 and are overwritten by each reply. It returns
     * the number of queries sent.
     */
    private int getPicList() {
        int getNmb = 0;
        SdRecfileSearchBean searchBean = new SdRecfileSearchBean(0, 128);
        synchronized (IlnkLstHandle) {
            opDataList.clear();
        }
        for (IlnkDevice device : mDevLst) {
            if (device.isOnline()) {
                getNmb++;
                cmdRemotePhotoListGet(device, new SdRecfileSearchBean(pageIndex, pageSize));
            }
        }
        return getNmb;
    }

    /**
     * Clears ovDataList, which collects both video and photo replies, then sends each online
     * device a video query for page 0 with 128 entries. It returns the number of queries sent.
     */
    private int getVidList() {
        int getNmb = 0;
        SdRecfileSearchBean searchBean = new SdRecfileSearchBean(0, 128);
        synchronized (IlnkLstHandle) {
            ovDataList.clear();
        }
        for (IlnkDevice device : mDevLst) {
            if (device.isOnline()) {
                getNmb++;
                cmdRemoteVideoListGet(device, searchBean);
            }
        }
        return getNmb;
    }

    /**
     * Command class 2, code 9, with the search bean; the return value is only logged.
     */
    private void cmdRemoteVideoListGet(IlnkDevice device, SdRecfileSearchBean searchBean) {
        LogUtils.log("" + searchBean.toString());
        int ret = IlnkApiMgr.SynCmdSend(device.getDevId(), device.getSit(), 2, 9, searchBean);
        LogUtils.log("ret=" + ret);
    }

    /**
     * Command class 2, code 8, with the search bean; the return value is only logged.
     */
    private void cmdRemotePhotoListGet(IlnkDevice device, SdRecfileSearchBean searchBean) {
        int ret = IlnkApiMgr.SynCmdSend(device.getDevId(), device.getSit(), 2, 8, searchBean);
        LogUtils.log("ret=" + ret);
    }

    /**
     * Finds the group that holds crntPlayItem by case-insensitive name. With no current item it
     * returns 0, the untouched counter; when the item is in none of the groups, crntIdx stays -1,
     * which is below tSize, so -1 is returned.
     */
    private int getCrntGrpIdx() {
        if (mGrpList == null || mGrpList.size() == 0) {
            return -1;
        }
        int idx = 0, crntIdx = -1;
        int tSize = mGrpList.size();
        if (!(tSize > 0)) {
            return -1;
        }
        if (crntPlayItem != null) {
            for (PlayBackFileGroup group : mGrpList) {
                List<PlayBackFileBean> memberList = group.getMemberList();
                boolean fRet = false;
                for (PlayBackFileBean ftb : memberList) {
                    LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + ftb.getRec_name());
                    if (crntPlayItem.getRec_name().equalsIgnoreCase(ftb.getRec_name())) {
                        fRet = true;
                        crntIdx = idx;
                        break;
                    }
                }
                if (fRet) {
                    break;
                }
                idx++;
            }
            if (crntIdx < tSize) {
                return crntIdx;
            } else {
                return -1;
            }
        } else {
            return idx;
        }
    }

    /**
     * Scrolls so the child at mCrntVideoIdx comes into view. It reads the visible range and then
     * posts up to two jobs, which run after the layout change from expandGroup, each setting the
     * selected child in mCrntGrpIdx.
     */
    private void reScroll2crntPos() {
        final int firstVisibleItem = listItems.getFirstVisiblePosition();

        final long lPos = listItems.getExpandableListPosition(firstVisibleItem);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(lPos);
        final int childPosition = ExpandableListView.getPackedPositionChild(lPos);
        mCrntGrpView = mAdapter.getGroupView(groupPosition, true, null, null);
        final int lastVisibleItem = listItems.getLastVisiblePosition();
        int visibleItemCount = lastVisibleItem - firstVisibleItem;
        final int totalItemCount = 0;
        int smoothScrollToPosition = mCrntVideoIdx - (visibleItemCount - mCrntGrpIdx - 1);
        LogUtils.log("1--smoothScrollToPosition=" + smoothScrollToPosition
                + ",group=" + groupPosition + ",child=" + childPosition + "--"
                + "firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listItems.getLastVisiblePosition()
                + ",crntVideoIdx=" + mCrntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
        // Runs when the target lies at or past the last visible row. With first 0, last 10, group
        // 0 and video index 12: 12 >= 9, and the post selects child 12 - (10 - 0 - 0 - 1) = 3.
        if (lastVisibleItem > firstVisibleItem && mCrntVideoIdx >= (lastVisibleItem - mCrntGrpIdx - 1)) {
            listItems.post(new Runnable() {
                @Override
                public void run() {
                    int smoothScrollToPosition = mCrntVideoIdx - (lastVisibleItem - firstVisibleItem - mCrntGrpIdx - 1);
                    // Negative targets are clamped to -1.
                    if (smoothScrollToPosition < 0) smoothScrollToPosition = -1;

                    listItems.setSelectedChild(mCrntGrpIdx, smoothScrollToPosition, true);

                    final int firstVisibleItem = listItems.getFirstVisiblePosition();
                    final int lastVisibleItem = listItems.getLastVisiblePosition();
                    final long lPos = listItems.getExpandableListPosition(firstVisibleItem);
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(lPos);
                    final int childPosition = ExpandableListView.getPackedPositionChild(lPos);
                    final int totalItemCount = 0;
                    LogUtils.log("2--smoothScrollToPosition=" + smoothScrollToPosition
                            + ",group=" + groupPosition + ",child=" + childPosition + "--"
                            + "firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem
                            + ",crntVideoIdx=" + mCrntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
                }
            });
        }
        // Runs when the target lies at or above the first visible row. With video 0, group 0,
        // first 0 and last 10, the target becomes 0 - 10 = -10 and is clamped to -1.
        if (mCrntVideoIdx <= (mCrntGrpIdx + firstVisibleItem)) {
            listItems.post(new Runnable() {
                @Override
                public void run() {
                    int smoothScrollToPosition = -1;
                    if (lastVisibleItem > firstVisibleItem) {
                        smoothScrollToPosition = mCrntVideoIdx - (lastVisibleItem - firstVisibleItem - mCrntGrpIdx);
                    }
                    if (smoothScrollToPosition < 0) smoothScrollToPosition = -1;

                    listItems.setSelectedChild(mCrntGrpIdx, smoothScrollToPosition, true);

                    final int firstVisibleItem = listItems.getFirstVisiblePosition();
                    final int lastVisibleItem = listItems.getLastVisiblePosition();
                    final long lPos = listItems.getExpandableListPosition(firstVisibleItem);
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(lPos);
                    final int childPosition = ExpandableListView.getPackedPositionChild(lPos);
                    final int totalItemCount = 0;
                    LogUtils.log("3--smoothScrollToPosition=" + smoothScrollToPosition
                            + ",group=" + groupPosition + ",child=" + childPosition + "--"
                            + "firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem
                            + ",crntVideoIdx=" + mCrntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
                }
            });
        }
    }

    /**
     * Handles MSG_DATA_REFRESH on the UI thread, once for each reply. It rebuilds dataList from
     * ovDataList and then opDataList without duplicates, switches the empty view, then sorts and
     * regroups. With several devices, the list is rebuilt again as each reply arrives.
     */
    private void localRefreshData() {
        LogUtils.log("----------------->");
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        // Holding the lock means a reply that arrives meanwhile waits, instead of changing a raw
        // list while it is being copied.
        synchronized (IlnkLstHandle) {
            dataList.clear();
            for (PlayBackFileBean bean : ovDataList) {
                String[] srcnames = bean.getRec_name().trim().split("_");
                listKickRepeatAdd(dataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getTzID(), bean.getType(), bean.getRec_name(), bean.getRec_size());
            }
        }
        synchronized (IlnkLstHandle) {
            for (PlayBackFileBean bean : opDataList) {
                String[] srcnames = bean.getRec_name().trim().split("_");
                listKickRepeatAdd(dataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getTzID(), bean.getType(), bean.getRec_name(), bean.getRec_size());
            }
        }

        int nmb = dataList.size();
        LogUtils.log("dataList=" + nmb);
        if (nmb == 0) {
            showEmpty(true);
        } else {
            showEmpty(false);
        }
        updateVideoListUI();
        isGetting = false;
    }

    /**
     * Adds the item to the first existing group that matches under the given mode and returns
     * true, or returns false when none matches or the mode is unknown. Modes 0 and 1 compare the
     * date and device id strings without case; modes 2 and 3 compare the on-peer flag and the
     * type.
     */
    private boolean findGrpExt(PlayBackFileBean fb, int groupBy) {
        boolean grouped = false;
        String groupStr;
        switch (groupBy) {
            case 0:
                groupStr = fb.getDate();
                for (PlayBackFileGroup group : mGrpList) {
                    if (group.getDate().equalsIgnoreCase(groupStr)) {
                        group.getMemberList().add(fb);
                        grouped = true;
                        break;
                    }
                }
                break;
            case 1:
                groupStr = fb.getP2pID();
                for (PlayBackFileGroup group : mGrpList) {
                    if (group.getP2pId().equalsIgnoreCase(groupStr)) {
                        group.getMemberList().add(fb);
                        grouped = true;
                        break;
                    }
                }
                break;
            case 2:
                boolean flgLocal = fb.isOnPeer();
                for (PlayBackFileGroup group : mGrpList) {
                    if (flgLocal == group.isOnPeer()) {
                        group.getMemberList().add(fb);
                        grouped = true;
                        break;
                    }
                }
                break;
            case 3:
                int fType = fb.getType();
                for (PlayBackFileGroup group : mGrpList) {
                    if (fType == group.getIdxType()) {
                        group.getMemberList().add(fb);
                        grouped = true;
                        break;
                    }
                }
                break;
        }
        return grouped;
    }

    /**
     * Rebuilds mGrpList from dataList, creating groups in order of first appearance, so members
     * keep the sort order. Grouped by device, A1, B1, A2 gives [A: A1, A2] and [B: B1].
     */
    private void getGrpListExt(int groupBy) {
        String groupStr = "";
        mGrpList.clear();
        for (PlayBackFileBean fb : dataList) {
            if (!findGrpExt(fb, groupBy)) {
                groupStr = fb.getDate();
                String p2pID = fb.getP2pID();
                boolean flgLocal = fb.isOnPeer();
                ArrayList<PlayBackFileBean> list = new ArrayList<>();
                // The new group takes every key from this item (date, device, flag, type), so the
                // next findGrpExt call matches it under the mode in use.
                PlayBackFileGroup fg = new PlayBackFileGroup(list, groupBy, flgLocal, groupStr, p2pID, fb.getType());
                mGrpList.add(fg);
                // Second call places the item into the group just added.
                findGrpExt(fb, groupBy);
            }
        }
    }

    /**
     * Sorts dataList, regroups it, expands the current group and updates the total. Called on the
     * UI thread (from the handler or a dialog), runOnUiThread runs its block at once, so the
     * expand happens before notifyDataSetChanged.
     */
    private void updateVideoListUI() {
        // Modes 0 and 1 sort by creation time, newest or oldest first; 2 and 3 sort by the
        // transfer offset, largest or smallest first. Any other value sorts as mode 2.
        switch (sortBy) {
            case 1:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean record1, PlayBackFileBean record2) {
                        return (int) (record1.getVideoCreateTime() - record2.getVideoCreateTime());
                    }
                });
                break;
            case 0:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean record1, PlayBackFileBean record2) {
                        return (int) (record2.getVideoCreateTime() - record1.getVideoCreateTime());
                    }
                });
                break;
            case 2:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean record1, PlayBackFileBean record2) {
                        return record2.getFiletrans().getOffset() - record1.getFiletrans().getOffset();
                    }
                });
                break;
            case 3:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean record1, PlayBackFileBean record2) {
                        return record1.getFiletrans().getOffset() - record2.getFiletrans().getOffset();
                    }
                });
                break;
            default:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean record1, PlayBackFileBean record2) {
                        return record2.getFiletrans().getOffset() - record1.getFiletrans().getOffset();
                    }
                });
                break;
        }

        getGrpListExt(groupBy);

        // Keeps only one group open: it expands mCrntGrpIdx (or 0 when unset), scrolls to the
        // current item, and collapses the rest.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int itemNmb = mAdapter.getGroupCount();
                if (itemNmb > 0) {
                    if (mCrntGrpIdx < 0) {
                        mCrntGrpIdx = 0;
                    }
                    listItems.expandGroup(mCrntGrpIdx);
                    reScroll2crntPos();
                    for (int i = 0; i < itemNmb; i++) {
                        if (i != mCrntGrpIdx)
                            listItems.collapseGroup(i);
                    }
                }
            }
        });
        mAdapter.notifyDataSetChanged();

        // Shows the summary label followed by the number of entries in dataList.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTtlNmb.setText(getString(R.string.str_summry) + dataList.size());
            }
        });

        isGetting = false;
        LogUtils.log("vAdapter.getDatas().size()=" + mAdapter.getDatas().size());
    }

    /**
     * The check box has already toggled when this click runs, so isChecked is the new state; it
     * selects or clears every group.
     */
    private void chkAllDatas() {
        LogUtils.log("chkAll.isChecked()=" + chkAll.isChecked());

        if (chkAll.isChecked()) {
            if (mGrpList != null) {
                for (int i = 0; i < mGrpList.size(); i++) {
                    mAdapter.getGroup(i).selectAll();
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            if (mGrpList != null) {
                for (int i = 0; i < mGrpList.size(); i++) {
                    mAdapter.getGroup(i).deselectAll();
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Paging counters: getPicList sends pageIndex and pageSize, and each list reply overwrites all
     * four counters with its own values, so they hold whatever the last reply reported, from any
     * device.
     */
    private int pageIndex = 0;
    private int pageSize = 64;

    private int pageCount = 0;
    private int curntCount = 0;
    private int totalCount = 0;

    /**
     * Sum of the offsets reported by download-start events, shown as the running total in progress
     * text.
     */
    private int preTotalDown = 0;
    private int diffDown = 0;
    /**
     * Times of the latest status display; they are set together by updateBottomStatus and the
     * progress handling.
     */
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    private void diagNextPage() {
    }

    private void getNextPage() {
    }

    /**
     * Asks for the next page only when scrolling has stopped with the last item visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLoad) {
            getNextPage();
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last row: first 10, visible 5 and total 15 give
        // true.
        isLoad = visibleItemCount + firstVisibleItem == totalItemCount;

        // Converts the first visible flat row into a packed group and child position.
        long groupPos = ((ExpandableListView) view).getExpandableListPosition(firstVisibleItem);  //获取组的位置信息
        int groupPosition = ExpandableListView.getPackedPositionGroup(groupPos);//获得组的位置
        if (groupPosition < 0) {
            return;
        }
        // Without groups there is no header to build, so nothing is mirrored.
        if (mAdapter.getGroupCount() == 0)
            return;
        // The adapter builds a fresh header view for this group, so its views show the group's
        // current state.
        mCrntGrpView = mAdapter.getGroupView(groupPosition, true, null, null);
        int childPosition = ExpandableListView.getPackedPositionChild(groupPos);//获得组的项子项
        int mlastVisibleItem = listItems.getLastVisiblePosition();
        // A child row is at the top, so the group's own header has scrolled away and its contents
        // are copied into the floating header; when a group header is at the top, the overlay is
        // hidden instead.
        if (childPosition != -1) {
            mGrpIdx = groupPosition;
            mGrpExpand = true;
            ImageView ivChk = (ImageView) mCrntGrpView.findViewById(R.id.iv_check);
            // The check image is reset each time because state 2 swaps in a separate partial
            // image.
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            // State 0 clears the check, 1 sets it, and 2 shows the partial image.
            int state = mGrpList.get(mGrpIdx).selectedState();
            switch (state) {
                case 0:
                    ivVchk.setSelected(false);
                    break;
                case 1:
                    ivVchk.setSelected(true);
                    break;
                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
            }
            // Copies the expand state, date and count text from the built header into the overlay.
            ImageView ivEpd = (ImageView) mCrntGrpView.findViewById(R.id.iv_expand);
            ivVexpand.setSelected(ivEpd.isSelected());
            TextView tvDat = (TextView) mCrntGrpView.findViewById(R.id.tv_date);
            tvVdate.setText(tvDat.getText());

            TextView tvCnt = (TextView) mCrntGrpView.findViewById(R.id.tv_tcount);
            tvVTcount.setText(tvCnt.getText());
            llVhd.setVisibility(View.VISIBLE);
        } else {
            LogUtils.log("llVhd.setVisibility(View.GONE)");
            llVhd.setVisibility(View.GONE);
        }
    }

    /**
     * Outside batch mode, opening a group makes it current. It records the index in dataList of
     * its first member and collapses every other group, so only one is open at a time. In batch
     * mode, several groups can stay open.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (!mAdapter.isEditMode()) {
            if (mCrntGrpIdx != groupPosition) {
                // The group is current only if its first member is found in dataList; otherwise
                // the previous indexes are kept.
                int idx = getCrntIdx(mGrpList.get(groupPosition).getMemberList().get(0));
                if (idx >= 0) {
                    mCrntVideoIdx = idx;
                    mCrntGrpIdx = groupPosition;
                }
            }
            for (int i = 0; i < mGrpList.size(); i++) {
                if (i != groupPosition)
                    listItems.collapseGroup(i);
            }
        }
    }

    /**
     * Returns the position in dataList of the entry with the same name (without case) and the same
     * on-peer flag, or -1 when fb is null or no entry matches.
     */
    private int getCrntIdx(PlayBackFileBean fb) {
        int idx = 0;
        for (PlayBackFileBean ftb : dataList) {
            if (fb != null && fb.getRec_name().equalsIgnoreCase(ftb.getRec_name()) && fb.isOnPeer() == ftb.isOnPeer()) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    /**
     * Returning false lets the list expand or collapse the group as usual, which then calls
     * onGroupExpand.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return false;
    }

    /**
     * The item is read from the adapter by position, not from the fb parameter. Outside batch mode
     * it is played after the microphone check; in batch mode its selection flips and the batch bar
     * is redrawn.
     */
    @Override
    public void OnVideoClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean fb,
                             int childPosition) {
        PlayBackFileBean ftb = mAdapter.getChild(groupPosition, childPosition);
        keyBackCnt = 0;
        crntPlayItem = ftb;
        this.mCrntGrpIdx = groupPosition;

        LogUtils.log("mCrntGrpIdx=" + mCrntGrpIdx);
        if (!bMulti) {
            permissionAudMicChk();
        } else {
            ftb.setSelected(!ftb.isSelected());
            multiOprShow(true);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, and deInitStatusBarTimer nulls it, so a new one is
     * made when needed; the task fires once after 3000 ms.
     */
    private void initStatusBarTimer() {
        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
        }
        StatusBarTimerTask task = new StatusBarTimerTask();
        statusBarTimer.schedule(task, 3000);
    }

    /**
     * Cancel drops every pending task; nulling the field makes the next initStatusBarTimer build a
     * fresh timer.
     */
    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }

    /**
     * Runs on the timer's own thread, so it only posts MSG_STATUSBAR_CLOSE and leaves the view
     * change to the main-looper handler.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(MSG_STATUSBAR_CLOSE);
        }
    }

    /**
     * Opens the single player for crntPlayItem, with the activity's own P2P id wrapped as a device
     * of type -1. Nothing opens when buildDevice returns null, and a missing item is only logged.
     */
    private void toFullscreenPlay() {
        if (crntPlayItem != null) {
            LogUtils.log(crntPlayItem.toString());
            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            IlnkDevice myToGetDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
            if (myToGetDevice != null) {
                myToGetDevice.setType(-1);
                Bundle bundle = new Bundle();
                // The flag is true for a video (type 0) and false for any other type.
                if (crntPlayItem.getType() == 0) {
                    bundle.putBoolean("key_playback_videoorphoto", true);
                } else {
                    bundle.putBoolean("key_playback_videoorphoto", false);
                }

                bundle.putParcelable("key_dev_info", myToGetDevice);
                bundle.putParcelable("key_playback_item", crntPlayItem);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null\n");
        }
    }

    /**
     * Records the group of the changed check and redraws the batch bar in the current mode.
     */
    @Override
    public void OnCheckChange(boolean isChecked, int childPosition, int groupPosition) {
        this.mCrntGrpIdx = groupPosition;
        multiOprShow(bMulti);

        LogUtils.log("mCrntGrpIdx=" + mCrntGrpIdx);
    }

    @Override
    public void onChkSelect(PlayBackFileBean fb) {
    }

    /**
     * Stops any running vibration and drops the reference, and cancels the status-bar timer, so no
     * close message is posted while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
        deInitStatusBarTimer();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * In batch mode, the first back only leaves batch mode. Otherwise the activity is finished and
     * the press is still passed to the back dispatcher.
     */
    @Override
    public void onNewBack() {
        if (bMulti) {
            keyBackCnt = 0;
            bMulti = false;
            multiOprShow(bMulti);
            return;
        }
        if (!isFinishing()) {
            finish();
        }
        if (keyBackCnt > 1 && !isFinishing()) {
            finish();
        }
        LogUtils.log("return----------------------->");
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Same rules as onNewBack for the hardware back key, acting only on the first press (repeat
     * count 0). In batch mode it returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (bMulti) {
                keyBackCnt = 0;
                bMulti = false;
                multiOprShow(bMulti);
                return false;
            }
            if (!isFinishing()) {
                finish();
            }
            if (keyBackCnt > 1 && !isFinishing()) {
                finish();
            }
            LogUtils.log("return----------------------->");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the SD status carried by the base class's current notification. Value 4 only marks the
     * card present, and unlisted values are ignored. The remaining values show a toast and the
     * status bar, prefixed with the device id.
     */
    private void p2pNotifySdStatus(IlnkDevice device) {
        final IntegerBean sdStatus = (IntegerBean) mPppNotify.getnObj();
        LogUtils.log("sdStatus=" + ((sdStatus != null) ? sdStatus.getValue() : "null"));
        if (sdStatus != null) {
            String sdPresent = "";
            switch (sdStatus.getValue()) {
                case 0:
                    // The old flag decides the message, so a card that was present reads as
                    // plugged out, and a card never seen reads as not present.
                    boolean hadExt = isSdExist;
                    isSdExist = false;
                    if (hadExt) {
                        sdPresent = getString(R.string.other_tfplugout);
                    } else {
                        sdPresent = getString(R.string.sd_status_unexist);
                    }
                    break;
                case 4:
                    isSdExist = true;
                    return;
                case 7:
                    sdPresent = getString(R.string.sd_status_recording);
                    break;
                case 1:
                    sdPresent = getString(R.string.sd_status_unformat);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    sdPresent = getString(R.string.sd_status_bad_format);
                    break;
                default:
                    return;
            }
            String dids = device.getDevId();
            String finalSdPresent = sdPresent;
            getContextDelegate().showToast(dids + " " + finalSdPresent);
            updateBottomStatus(0, dids + " " + finalSdPresent);
        }
    }

    /**
     * Only for a device in mDevLst: it marks both objects as recording (status 7) and shows a
     * recording text with trailing dots.
     */
    private void p2pNotifySdRecording(IlnkDevice device) {
        if (device != null) {
            for (IlnkDevice serverDev : mDevLst) {
                if (IlnkUtils.isSameId(device.getDevId(), serverDev.getDevId())) {
                    device.setSdStatus(7);
                    serverDev.setSdStatus(7);
                    // Math.random() * 3 + 1 lies in [1, 4), so idx is 1, 2 or 3, and the dots are
                    // "..", "..." or "...."; the single dot at index 0 is never chosen.
                    int idx = (int) (Math.random() * 3 + 1);
                    String[] inf = {
                            ".",
                            "..",
                            "...",
                            "....",
                    };
                    String finalInf = inf[idx];
                    updateBottomStatus(0, device.getDevId() + " " + getString(R.string.sd_status_recording) + finalInf);
                    return;
                }
            }
        }
    }

    /**
     * For a device in mDevLst, it shows the saved message for a video or photo and then reloads
     * every online device's lists through refreshData.
     */
    private void p2pNotifyDataUpdate(IlnkDevice device, boolean isVideo) {
        if (device != null) {
            for (IlnkDevice serverDev : mDevLst) {
                if (IlnkUtils.isSameId(device.getDevId(), serverDev.getDevId())) {
                    int resID;
                    if (isVideo) {
                        resID = R.string.ft_tips_vid_saved;
                    } else {
                        resID = R.string.ft_tips_pic_saved;
                    }

                    updateBottomStatus(0, device.getDevId() + " " + getString(resID));

                    refreshData();
                    return;
                }
            }
        }
    }

    @Override
    protected void onP2PStatusChanged(IlnkDevice device) {
    }

    @Override
    protected void onP2PUserAuthencaed(IlnkDevice device) {
    }

    @Override
    protected void onDevPush(IlnkDevice device) {
    }

    // 0: SD status, 3: SD recording, 4: picture saved, 5: video saved
    @Override
    protected void onP2PNotify(IlnkDevice device) {
        // Other notification types are ignored.
        switch (mPppNotify.getnType()) {
            case 0:
                p2pNotifySdStatus(device);
                break;
            case 3:
                p2pNotifySdRecording(device);
                break;
            case 4:
                p2pNotifyDataUpdate(device, false);
                break;
            case 5:
                p2pNotifyDataUpdate(device, true);
                break;
        }
    }

    /**
     * Turns a transfer event into status-bar text. Type 1 adds the offset to preTotalDown, type 2
     * shows the total and the current offset in MB, type 6 marks a download finished and hides the
     * bar three seconds later, and type 9 only reads the queue counts and returns without updating
     * the bar.
     */
    @Override
    protected void onP2PFileTrans(IlnkDevice device, Object obj, int eType) {
        String inf;
        switch (eType) {
            case 1: {
                FileTransferBean fTrans = (FileTransferBean) obj;
                // Accumulates across downloads; nothing here resets it.
                preTotalDown += fTrans.getOffset();
                inf = getString(R.string.down_start) + fTrans.getFilename();
                break;
            }
            case 2: {
                FileTransferBean fTrans = (FileTransferBean) obj;
                nowShow = SystemClock.elapsedRealtime();
                if (presShow == 0) {
                    presShow = nowShow;
                }
                // With preTotalDown 3,000,000 and an offset of 1,200,000, the text shows "3.0MB"
                // and "1.200MB".
                inf = getString(R.string.str_summry) + getStrOfData(preTotalDown) + "------" + getString(R.string.tips_downloading) + getStrOfData(fTrans.getOffset());
                break;
            }
            case 3: {
                FileTransferBean fTrans = (FileTransferBean) obj;
                inf = "upload start:" + fTrans.getFilename() + "/" + fTrans.getOffset();
                break;
            }
            case 4: {
                FileTransferBean fTrans = (FileTransferBean) obj;
                inf = "uploading:" + fTrans.getFilename() + "/" + fTrans.getOffset();
                break;
            }
            case 5: {
                ArrayList<FileTransWithDstBean> mFstDownWaitList = (ArrayList<FileTransWithDstBean>) obj;
                inf = getString(R.string.file_download_wait) + mFstDownWaitList.size() + ":\n";
                for (FileTransWithDstBean trsbns : mFstDownWaitList) {
                    inf += trsbns.getSrcName() + "\n";
                }
                break;
            }
            // Type 6 carries no object; the FileCtrl acknowledgement posts it with null data.
            case 6:
                inf = getString(R.string.tips_chk_down);
                ddOverNmb++;
                initStatusBarTimer();
                break;
            case 7: {
                ArrayList<FileTransWithDstBean> mFstUplnFsh = (ArrayList<FileTransWithDstBean>) obj;
                inf = "upload unfilisned " + mFstUplnFsh.size() + ":\n";
                for (FileTransWithDstBean trsbns : mFstUplnFsh) {
                    inf += trsbns.getSrcName() + "\n";
                }
                break;
            }
            case 8:
                inf = "upload over";
                break;
            case 9: {
                FileTransProgBean fTransInfo = (FileTransProgBean) obj;
                int fDownWaitNmb = fTransInfo.getfDownWaitList().size();        // 下载等待数
                int fDownTransNmb = fTransInfo.getfTransDownList().size();      // 下载传输数
                int fDownReq = fTransInfo.getfDownReq();                        // 下载请求数
                int fDownOK = fTransInfo.getfDownOK();                            // 下载成功数
                int fDownRsp = fTransInfo.getfDownRsp();                        // 应答总数
                int fDownTotal = fTransInfo.getfDownTotal();                    // 请求总数

                int fUpWaitNmb = fTransInfo.getfUpWaitList().size();            // 上传等待数
                int fUpTransNmb = fTransInfo.getfTransUpList().size();            // 上传传输数
                int fUpReq = fTransInfo.getfUpReq();                            // 上传请求数
                int fUpOK = fTransInfo.getfUpOK();                                // 上传成功数
                int fUpRsp = fTransInfo.getfUpRsp();                            // 上传应答数
                int fUpPreNmb = fTransInfo.getfUpTotal();                        // 预约上传数
                return;
            }
            default:
                inf = "EventTypeFileTransEx = " + eType;
                break;
        }
        LogUtils.log(inf);
        LogUtils.log(inf + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, inf);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_event;
    }

    /**
     * Each callback calls super first, then hands its result to mHandler, so list and view changes
     * happen on the UI thread.
     */
    @Override
    protected BaseMultiDevP2PAty.MyIpcLibCallBack getP2PCallBack() {
        return new BaseMultiDevP2PAty.MyIpcLibCallBack() {
            @Override
            public void CB_SdRecFileListEx(String p2pId, int channel, List<FileTransferBean> ftList, int pageCount, int pageIndex, int curntCount, int totalCount) {
                super.CB_SdRecFileListEx(p2pId, channel, ftList, pageCount, pageIndex, curntCount, totalCount);
                LogUtils.log("did=" + p2pId
                        + ", gwChannel=" + channel
                        + ",  nPageCount=" + pageCount
                        + ",nPageIndex=" + pageIndex
                        + ",nCount=" + curntCount
                        + ",nTotalCount=" + totalCount);

                // The device's time zone comes from the friends manager when it knows the device,
                // and 0 otherwise.
                IlnkDevice gDev = null;
                if (MyApp.gFriendsMgr != null) {
                    gDev = MyApp.gFriendsMgr.gDeviceGet(0, p2pId, -1);
                }
                int tzId2Use = gDev != null ? gDev.getTimeZone() : 0;
                // Appends under the lock so localRefreshData never copies a half-updated list.
                synchronized (IlnkLstHandle) {
                    for (FileTransferBean ftBean : ftList) {
                        int fType = getTypeOfRec(ftBean.getFilename());
                        // Only names whose part 3 is 3 are kept, stored as on-peer with type 0;
                        // duplicates are skipped by listKickRepeatAdd.
                        if (fType == 3) {
                            listKickRepeatAdd(ovDataList, p2pId, channel, true, tzId2Use, 0, ftBean.getFilename(), ftBean.getOffset());
                        }
                    }
                    // Overwrites the shared paging counters with this reply's values.
                    MultiDevsEvntAty.this.pageCount = pageCount;
                    MultiDevsEvntAty.this.pageIndex = pageIndex;
                    MultiDevsEvntAty.this.curntCount = curntCount;
                    MultiDevsEvntAty.this.totalCount = totalCount;
                }

                // One rebuild is requested for each reply.
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            @Override
            public void CB_SdPicFileListEx(String p2pId, int channel, List<FileTransferBean> ftList, int pageCount, int pageIndex, int curntCount, int totalCount) {
                super.CB_SdPicFileListEx(p2pId, channel, ftList, pageCount, pageIndex, curntCount, totalCount);
                LogUtils.log("did=" + p2pId
                        + ", gwChannel=" + channel
                        + ",  nPageCount=" + pageCount
                        + ",nPageIndex=" + pageIndex
                        + ",nCount=" + curntCount
                        + ",nTotalCount=" + totalCount);
                IlnkDevice gDev = null;
                if (MyApp.gFriendsMgr != null) {
                    gDev = MyApp.gFriendsMgr.gDeviceGet(0, p2pId, -1);
                }
                int tzId2Use = gDev != null ? gDev.getTimeZone() : 0;
                synchronized (IlnkLstHandle) {
                    for (FileTransferBean ftBean : ftList) {
                        int fType = getTypeOfRec(ftBean.getFilename());
                        if (fType == 3) {
                            listKickRepeatAdd(ovDataList, p2pId, channel, true, tzId2Use, 1, ftBean.getFilename(), ftBean.getOffset());
                        }
                    }
                    MultiDevsEvntAty.this.pageCount = pageCount;
                    MultiDevsEvntAty.this.pageIndex = pageIndex;
                    MultiDevsEvntAty.this.curntCount = curntCount;
                    MultiDevsEvntAty.this.totalCount = totalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            @Override
            public void CB_DevSdIdxFileDelAck(String p2pId, int channel, int fType, int cmdRet, FileTransferBean fTrans) {
                super.CB_DevSdIdxFileDelAck(p2pId, channel, fType, cmdRet, fTrans);
                LogUtils.log("did=" + p2pId
                        + ",del[" + fType + "],cmdRet=" + cmdRet + "," + fTrans.getFilename());
                // Only these two acknowledgement codes count as a finished delete and post the
                // file to the handler; other codes are only logged.
                switch (fType) {
                    case 8459:
                    case 8460:
                        ddOverNmb++;
                        Message message = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putParcelable("data", fTrans);
                        b.putInt("cmdRet", cmdRet);
                        message.setData(b);
                        message.what = MSG_FILEDEL_RESULT;
                        message.sendToTarget();
                        break;
                }
            }

            @Override
            public void CB_FileUpDownMsg(String p2pId, int sit, int eType, FileTransferBean fTrans) {
                super.CB_FileUpDownMsg(p2pId, sit, eType, fTrans);
                LogUtils.log("eType=" + eType + ", fTrans=" + fTrans.toString());
                // Starts the base class's transfer monitor, then forwards the event and its type
                // to the handler.
                startFileTransMonitorThread();
                Message message = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                b.putInt("eType", eType);
                message.setData(b);
                message.what = MSG_FILEDWN_RESULT;
                message.sendToTarget();
            }

            @Override
            public void CB_FileCtrlAck(String p2pid, int p2pIdx, int cmdType, int cmdRet, FileCtrlBean fileCtrlBean) {
                super.CB_FileCtrlAck(p2pid, p2pIdx, cmdType, cmdRet, fileCtrlBean);
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                // This acknowledgement code posts event type 6 with no data, which onP2PFileTrans
                // shows as a finished download.
                switch (cmdType) {
                    case 16659:
                        Message message = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putParcelable("data", null);
                        b.putInt("eType", 6);
                        message.setData(b);
                        message.what = MSG_FILEDWN_RESULT;
                        message.sendToTarget();
                        break;
                }
            }

            @Override
            public void CB_CmdAck(String p2pId, int channel, int cmdType, int cmdRet) {
                super.CB_CmdAck(p2pId, channel, cmdType, cmdRet);
                LogUtils.log("did=" + p2pId
                        + ", gwChannel=" + channel
                        + ",CmdType=" + cmdType
                        + ",cmdRet=" + cmdRet);
                // These two command acknowledgements trigger a local rebuild from the lists
                // already held.
                switch (cmdType) {
                    case 8453:
                    case 8457:
                        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
                        break;
                }
            }
        };
    }
}

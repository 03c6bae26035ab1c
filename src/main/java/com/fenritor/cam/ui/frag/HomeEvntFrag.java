/*
 * A fragment that lists event recordings and snapshots from online peer devices in an expandable
 * list, grouped by date, device or file type, with sort choices, multi-select play, download and
 * delete, a feed ad and a bottom status bar for transfer progress. After the first visible event,
 * refreshData sends asynchronous list requests to each online device. The SDK callbacks add
 * matching entries to ovDataList under the IlnkLstHandle lock and post to mHandler, whose
 * main-looper handler merges the lists into dataList, sorts it and rebuilds mGrpList, which the
 * adapter shows. Deletes go out as synchronous commands and come back as acks that prune the
 * lists. Downloads are queued with the global transfer manager, and each transfer event restarts a
 * monitor thread that polls every device once a second and reports the end of a transfer.
 */
package com.fenritor.cam.ui.frag;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.AlarmVidPicAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.AppDevice;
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
 * The fragment is its own listener for scrolling, group expand, collapse and click, the adapter's
 * video, check and menu events, and the batch-bar clicks. Most of these handlers only set the
 * shared indices mCrntGrpIdx and mGrpIdx, or the bMulti flag, and then refresh the adapter.
 */
public class HomeEvntFrag extends BaseMyFrag implements
        AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, AlarmVidPicAdapter.OnVideoClickListener, AlarmVidPicAdapter.OnCheckListener, AlarmVidPicAdapter.OnMenuClickListener,
        View.OnClickListener {
    /**
     * Shared log tag for the ad callbacks and the sort dialog log line.
     */
    private static final String TAG = "UNAD_SDK";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.tt_iv_multi)
    ImageView ivTopBatch;
    @BindView(R.id.data_fl_del)
    View flDel;
    @BindView(R.id.data_fl_dwn)
    View flDown;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;
    @BindView(R.id.layout_batch_data)
    View llBatchOpr;
    /**
     * Check icon in the floating header. onScroll sets it to the selection state of the group at
     * the top of the list, and vhdCheck toggles that whole group.
     */
    @BindView(R.id.fragevnt_iv_vcheck)
    ImageView ivVchk;
    /**
     * Floating header row. onScroll fills it from the group that owns the first visible child row
     * and hides it while a group header itself is the first row.
     */
    @BindView(R.id.fragevnt_ll_vhd)
    View llVhd;
    @BindView(R.id.fragevnt_iv_vexpand)
    ImageView ivVexpand;
    @BindView(R.id.fragevnt_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.fragevnt_tv_vtcount)
    TextView tvVTcount;
    @BindView(R.id.fragevnt_exlist_videos)
    ExpandableListView listItems;

    /**
     * Container returned by getVaryTargetView.
     */
    @BindView(R.id.fragevnt_ll_content)
    View lyAll;
    /**
     * Bottom status bar. updateBottomStatus shows it with transfer text, and MSG_STATUSBAR_CLOSE
     * hides it again.
     */
    @BindView(R.id.fragevnt_ll_status)
    LinearLayout llBottom;

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_event;
    }

    @Override
    protected void initToolBar() {
        // The title and navigation icon are cleared before the toolbar becomes the action bar. The
        // cast needs the host activity to be an AppCompatActivity, or it throws
        // ClassCastException.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(null);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    private void initExpListView() {
        // mGrpList is handed to the adapter here. Later code only clears and refills this same
        // list and calls notifyDataSetChanged; it never passes the adapter a new list.
        aLrmAdpt = new AlarmVidPicAdapter(getActivity(), 1, mGrpList);
        aLrmAdpt.setVideoListener(this);
        aLrmAdpt.setOnCheckListener(this);
        aLrmAdpt.setOnMenuClickListener(this);
        aLrmAdpt.setEditMode(false);
        listItems.setAdapter(aLrmAdpt);
        listItems.setOnGroupClickListener(this);
        listItems.setOnGroupCollapseListener(this);
        listItems.setOnGroupExpandListener(this);
        listItems.setOnScrollListener(this);
        // The key listener on the list implements the back-key handling in backlistener: it leaves
        // multi mode, or asks for a second press.
        listItems.setOnKeyListener(backlistener);
    }

    private void initSortChoice() {
        // The values 0 to 3 are the sortBy cases in updateVideoListUI: 0 newest creation time
        // first, 1 oldest first, 2 largest transfer offset first, 3 smallest first.
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    private void initGroupChoice() {
        // The choice values 0, 1 and 2 are not grouping types themselves. getGroupBy maps them to
        // 0 (date), 1 (device id) and 3 (file type), so grouping type 2 (on-peer flag) cannot be
        // picked here.
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.alarm_rec_type), 2));
    }

    @Override
    protected void initViewsAndEvents() {
        // The order matters. The choice lists must exist before any dialog opens, the handler
        // before any callback posts to it, and the click listeners before the adapter is bound.
        // init must create mADManager before startAd calls loadAd on it, or startAd throws a
        // NullPointerException.
        initSortChoice();
        initGroupChoice();
        initHandle();
        initView();
        initExpListView();
        // The vibrator is fetched only when null. onPause sets it to null, so clicks stop
        // vibrating until this method runs again.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        init();
        startAd();
    }

    private void init() {
        // Each loaded ad view is added to adlayout and kept in mAdViewList so onDestroy can
        // destroy it. The null check skips ads that arrive when the layout is not bound. A closed
        // ad is removed from the layout but stays in the list, so it is still destroyed in
        // onDestroy.
        mADManager = new UNADFeedAd(getActivity(), "AD_UNIT_ID_PLACEHOLDER", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                if (HomeEvntFrag.this.adlayout != null) {
                    mAdViewList.add(adView);
                    HomeEvntFrag.this.adlayout.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {
                Toast.makeText(getActivity(), "关闭", Toast.LENGTH_LONG).show();
                HomeEvntFrag.this.adlayout.removeView(adView);

            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {
            }
        });
    }


    /**
     * Needs init to have run first, since it calls mADManager without a null check.
     */
    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }

    @Override
    public void onDestroy() {
        // Every ad view is destroyed, and then the manager is released, before the base class
        // tears down the fragment.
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

    //vhd check
    private void vhdCheck() {
        // Acts on group mGrpIdx, the group whose child row onScroll last saw at the top of the
        // list, not on mCrntGrpIdx. After the toggle it always enters edit mode, so tapping the
        // header check also turns on the batch bar.
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            aLrmAdpt.getGroup(mGrpIdx).deselectAll();
            aLrmAdpt.notifyDataSetChanged();
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        } else {
            ivVchk.setSelected(true);
            aLrmAdpt.getGroup(mGrpIdx).selectAll();
            aLrmAdpt.notifyDataSetChanged();
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        }
        multiOprShow(true);
    }

    private void initView() {
        // Every batch and header control is sent to the onClick switch, which tells them apart by
        // view id.
        chkAll.setOnClickListener(this);
        llVhd.setOnClickListener(this);
        ivVchk.setOnClickListener(this);
        ivVexpand.setOnClickListener(this);
        ivTopBatch.setOnClickListener(this);
        flDel.setOnClickListener(this);
        flDown.setOnClickListener(this);
    }

    private void initHandle() {
        // The handler is bound to the main looper, so messages posted from SDK callback threads
        // and from the Timer run their list and view updates on the UI thread.
        mHandler = new MyHomeEventHandler();
    }

    /**
     * Called from the delete-ack message. Matching is by substring of the rec name, so a short
     * delFilename can match several entries. All three lists are pruned, and the UI is rebuilt,
     * under one hold of IlnkLstHandle, so callback threads cannot add entries in between.
     */
    private void updateLocalListViewByDel(String delFilename) {
        synchronized (IlnkLstHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 removeIf removes every matching entry in each list.
                dataList.removeIf(bean -> bean.getRec_name().contains(delFilename));
                ovDataList.removeIf(bean -> bean.getRec_name().contains(delFilename));
                opDataList.removeIf(bean -> bean.getRec_name().contains(delFilename));
            } else {
                // Before API 24 each list is scanned with an index counter, and only the last
                // matching index found is removed.
                int idxDataDel = -1;
                int idxVidDel = -1;
                int idxPicDel = -1;
                int crntIdx = 0;
                for (PlayBackFileBean bean : dataList) {
                    if (bean.getRec_name().contains(delFilename)) {
                        idxDataDel = crntIdx;
                    }
                    crntIdx++;
                }
                if (idxDataDel >= 0) {
                    dataList.remove(idxDataDel);
                }
                crntIdx = 0;
                for (PlayBackFileBean bean : ovDataList) {
                    if (bean.getRec_name().contains(delFilename)) {
                        idxVidDel = crntIdx;
                    }
                    crntIdx++;
                }
                if (idxVidDel >= 0) {
                    ovDataList.remove(idxVidDel);
                }
                crntIdx = 0;
                for (PlayBackFileBean bean : opDataList) {
                    if (bean.getRec_name().contains(delFilename)) {
                        idxPicDel = crntIdx;
                    }
                    crntIdx++;
                }
                if (idxPicDel >= 0) {
                    opDataList.remove(idxPicDel);
                }
            }
            // Re-sorts and regroups while the lock is still held, so the adapter sees the pruned
            // data at once.
            updateVideoListUI();
        }
    }

    private void multiOprShow(boolean bShow) {
        LogUtils.log("rlBottom--->set------");
        // Edit mode in the adapter and the visibility of the batch bar and the header check are
        // switched together. The list returned by getSelectedDatas is not kept here.
        aLrmAdpt.setEditMode(bShow);
        aLrmAdpt.notifyDataSetChanged();
        aLrmAdpt.getSelectedDatas();
        if (bShow) {
            llBatchOpr.setVisibility(View.VISIBLE);
            ivVchk.setVisibility(View.VISIBLE);
        } else {
            llBatchOpr.setVisibility(View.GONE);
            ivVchk.setVisibility(View.GONE);
        }
    }

    private void groupSwitch() {
        // The dialog's current item is built from the stored grouping type, and the chosen value
        // goes through getGroupBy before it is stored. Unlike the sort order, the grouping is not
        // saved to preferences, so it resets to 0 with each new fragment.
        new ChooseDataDialog().setTitle(getString(R.string.str_group)).setCurData(new EdwinItem(String.valueOf(groupBy), groupBy)).setDatas(groupChoiceList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
            @Override
            public void onDataChoose(EdwinItem data) {
                LogUtils.log("choose delete" + data.getVal());
                groupBy = getGroupBy(data.getVal());
                updateVideoListUI();
            }
        }).show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void showEmpty(boolean empty) {
        if (empty) {
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.home_bg_default);
            tvEmpty.setText(getString(R.string.tips_empty_event));
            // With exactly one known device that is offline, the empty text says it is
            // disconnected instead of saying there are no events. The gFriendsMgr check keeps the
            // device list from being read before that manager exists.
            if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList.size() == 1 && !IlnkP2pNodesMgr.devArrayList.get(0).isOnline()) {
                tvEmpty.setText(getString(R.string.pppp_status_disconnect));
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }

    }

    private void sortSwitch() {
        new ChooseDataDialog().setTitle(getString(R.string.str_sort)).setCurData(new EdwinItem(String.valueOf(sortBy), sortBy)).setDatas(sortChoiceList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
            @Override
            public void onDataChoose(EdwinItem data) {
                Log.i(TAG, "choose delete" + data.getVal());
                // Unlike the grouping, the sort choice is saved under key_data_sort, and the list
                // is re-sorted at once.
                sortBy = data.getVal();
                SharedPreferencesUtil.saveIntData(getActivity(), "key_data_sort", sortBy);
                updateVideoListUI();
            }
        }).show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void playItems() {
        List<PlayBackFileBean> dstList = aLrmAdpt.getSelectedDatas();

        // Playing needs at least one selected item; an empty or null selection only shows a toast.
        if (dstList == null || dstList.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        // 1 means all photos, 0 means only videos, and 2 means photos and videos mixed. Videos are
        // limited to four at once.
        int mType = chkSelectedType(dstList);
        // A mixed selection is refused, and more than four videos are refused. Any number of
        // photos is allowed.
        if (mType == 2) {
            getContextDelegate().showToast(getString(R.string.tips_multipaly_onlyonetype));
            return;
        }
        if (mType == 0 && dstList.size() > 4) {
            getContextDelegate().showToast(getString(R.string.max_playfiles));
            return;
        }
        // Only the first single play ever, counted in the shared SystemValue.chkAudTimes, goes
        // through the microphone permission check. After that the player opens directly, even if
        // the permission was denied.
        if (dstList.size() == 1) {
            crntPlayItem = dstList.get(0);
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                //check permission once
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
            return;
        }
        // Two or more items of one type open the multi-view player.
        playMulti(mType, dstList);
    }
    /**
     * registerForActivityResult is called in a field initializer because AndroidX needs the
     * launcher registered before the fragment is created. A grant opens the player at once, and a
     * denial shows the dialog that offers settings or playing anyway.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
        LogUtils.log("result=" + String.valueOf(result));
        if (result.equals(true)) {
            toFullscreenPlay();
        } else {
            permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_ignore));
        }
    });
    /**
     * Set when the permission request starts and cleared when the user chooses to play anyway.
     */
    private boolean bOnPermissionReq = false;

    /**
     * Before API 23 this opens the player at once. From API 23 it either opens the player when
     * permission is granted or asks for it. It always returns 0.
     */
    public int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission gives PERMISSION_GRANTED or PERMISSION_DENIED. Only a denied
            // state starts the launcher, whose result callback then decides whether to play.
            int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                toFullscreenPlay();
            }
        } else {
            toFullscreenPlay();
        }
        return 0;
    }

    private void permissionAudMicDiag(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(content);

        // Cancel only closes the dialog. Enable opens the app's settings page. Next plays without
        // the permission.
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();
            }
        });

        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        builder.create().show();
    }

    private void toSetPermission() {
        // Builds the system app-details settings intent with a package URI for this app, so the
        // user can grant the microphone permission by hand.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Starts at -1 for an empty list. A non-photo sets 0 unless a photo came before it, which
     * gives 2. Photos and videos in either order give 2.
     */
    private int chkSelectedType(List<PlayBackFileBean> dstList) {
        int stat = -1;/*none get*/
        for (PlayBackFileBean bean : dstList) {
            // Type 1 is a photo; every other type counts as a video here.
            if (bean.getType() == 1) {
                if (stat < 0) {
                    stat = 1;
                }
                if (stat == 0) {
                    stat = 2;/*multotype*/
                }
            } else {
                // Traces: [video, photo] gives 0 and then 2; [photo, video] gives 1 and then 2;
                // [video, video] stays 0; [photo, photo] stays 1.
                stat = (stat == 1 || stat == 2) ? 2 : 0;
            }
        }
        return stat;
    }

    private void playMulti(int mType, List<PlayBackFileBean> dstList) {
        int dstType;
        // The multi-play type is inverted from mType: all photos (mType 1) put 2 under
        // key_multiplay_type, and videos (mType 0) put 1.
        if (mType == 1) {
            dstType = 0;
        } else {
            dstType = 1;
        }
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        // The player gets a device built from this app's own p2p id with type -1. If buildDevice
        // returns null, nothing opens and no message is shown.
        IlnkDevice mDev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
        if (mDev != null) {
            mDev.setType(-1);
            Bundle bundle = new Bundle();
            // The cast needs the adapter's selection to be an ArrayList; another List type would
            // throw ClassCastException.
            bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) dstList);
            if (dstType != 0) {
                bundle.putInt("key_multiplay_type", 1);
            } else {
                bundle.putInt("key_multiplay_type", 2);
            }
            bundle.putParcelable("key_dev_info", mDev);
            LogUtils.log("play mulitvideos ---> " + dstList.size());

            getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
        }
    }

    @Override
    protected String getFilePath(int typeFile, String datefile) {
        // datefile is a time in seconds, and it is cut back to the start of its UTC day so all
        // files of one day share a folder. Example: 1530757173 % 86400 = 8373, so 1530757173 -
        // 8373 = 1530748800. That value times 1000 is formatted by getDateStr3. Type 0 maps to
        // /record, 1 to /snapshot, 2 to /splcap, and any other type gives null.
        long ltimed = StringUtils.toLong(datefile);
        long ltimep = ltimed % 86400;
        ltimep = ltimed - ltimep;
        String dateFile = DateTimeUtil.getDateStr3(ltimep * 1000);
        LogUtils.log(ltimep + ",get[" + datefile + "]");
        if (typeFile == 0) {
            return "/record/" + dateFile;
        } else if (typeFile == 1) {
            return "/snapshot/" + dateFile;
        } else if (typeFile == 2) {
            return "/splcap/" + dateFile;
        }
        return null;
    }

    /**
     * Only on-peer items can be downloaded; local ones are left out and reported as filtered. Each
     * source name must have at least three underscore-separated parts, or sArray[2] throws. The
     * detail text lists date and time for the first three items and then one "......" line.
     * Example: five on-peer items give three lines, "......" and a summary of 5.
     */
    private void diagDownload(ArrayList<PlayBackFileBean> deList, boolean bSingle) {
        ArrayList<PlayBackFileBean> fileTransList = new ArrayList();
        String detail = "";
        String stimeYMD = "";
        String time = "";
        String filename = "";
        int meO = 0;
        int more = 0;
        for (PlayBackFileBean bean : deList) {
            boolean onpeer = bean.isOnPeer();
            if (onpeer) {
                String fileName = bean.getFiletrans().getSrcName();
                String[] sArray = fileName.split("_");
                filename = sArray[1].trim();
                time = DateUtil.getTimeStr(StringUtils.toLong(filename) * 1000);
                stimeYMD = DateUtil.getDateStr3(StringUtils.toLong(filename) * 1000);
                String sTimeoffect = sArray[2].trim();
                int timelong = StringUtils.toInt(sTimeoffect);
                fileTransList.add(bean);
                if (++meO > 3) {
                    if (more == 0) {
                        more = 1;
                        detail += "......\n";
                    }
                } else {
                    detail += stimeYMD + ", " + time + "\n";
                }
            }
        }
        detail += getString(R.string.str_summry) + ":" + fileTransList.size();
        String msg;


        // bSingle picks the single or plural title string. Both callers shown pass false.
        if (bSingle) {
            msg = getString(R.string.datas_export, "");
        } else {
            msg = getString(R.string.data_export, "");
        }
        // If every item was filtered out, a toast is shown and no dialog opens. A partial filter
        // only adds a note to the detail text.
        if (fileTransList.size() != deList.size()) {
            detail += "\n" + getString(R.string.tips_somefilesfilted);
            if (fileTransList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(msg).setDetail(detail).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //split different devdId
                ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
                String p2pId = "";
                String pPreId = "";
                int sit = -1;
                int preSit = -1;
                int diffP2pId = 0;
                for (PlayBackFileBean bean :
                        fileTransList) {
                    p2pId = bean.getP2pID();
                    sit = bean.getSit();
                    if (!IlnkUtils.isSameId(pPreId, p2pId)) {
                        LogUtils.log("diffP2pNmb=" + diffP2pId + ",p2pId=" + pPreId + ",sit=" + preSit + ",ftList.size()=" + ftList.size());
                        if (ftList.size() > 0 && !pPreId.isEmpty() && preSit >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pId + ",p2pId=" + pPreId + ",sit=" + preSit + ",ftList.size()=" + ftList.size());
                            MyApp.gFileTransMgr.addFileTrans(pPreId, preSit, 2, ftList);
                        }
                        diffP2pId++;
                        pPreId = p2pId;
                        preSit = sit;
                        ftList.clear();
                    }
                    // The remote path is the day folder from getFilePath, taken from name field 1,
                    // plus the full rec name. Type 0 goes under /record and every other type under
                    // /snapshot.
                    String[] sArray = bean.getRec_name().trim().split("_");
                    if (bean.getType() == 0) {
                        FileTransWithDstBean fileBean = new FileTransWithDstBean(0, getFilePath(0, sArray[1]) + "/" + bean.getRec_name(), "video");
                        ftList.add(fileBean);
                    } else {
                        FileTransWithDstBean fileBean = new FileTransWithDstBean(0, getFilePath(1, sArray[1]) + "/" + bean.getRec_name(), "photo");
                        ftList.add(fileBean);
                    }
                }
                // Sends the last run, which the loop never reaches because it only sends when the
                // id changes.
                if (ftList.size() > 0 && !pPreId.isEmpty() && preSit >= 0) {
                    LogUtils.log("diffP2pNmb=" + diffP2pId + ",p2pId=" + pPreId + ",sit=" + preSit + ",ftList.size()=" + ftList.size());
                    MyApp.gFileTransMgr.addFileTrans(pPreId, preSit, 2, ftList);
                }
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Every item's rec name must have at least three underscore-separated parts, or sArray[2]
     * throws, because all items are parsed before they are split into remote and local. The detail
     * text uses the same three-lines-then-"......" rule as diagDownload and adds a remote count
     * and a local count.
     */
    private void diagDelete(ArrayList<PlayBackFileBean> deList, boolean bSingle) {
        ArrayList<PlayBackFileBean> devRmtList = new ArrayList();
        ArrayList<PlayBackFileBean> localList = new ArrayList();
        String detail = "";
        String stimeYMD = "";
        String time = "";
        String filename = "";
        int meO = 0;
        int more = 0;
        for (PlayBackFileBean bean : deList) {
            boolean onpeer = bean.isOnPeer();
            filename = bean.getRec_name();
            String[] sArray = filename.split("_");
            filename = sArray[1].trim();
            time = DateUtil.getTimeStr(StringUtils.toLong(filename) * 1000);
            stimeYMD = DateUtil.getDateStr3(StringUtils.toLong(filename) * 1000);
            String sTimeoffect = sArray[2].trim();
            int timelong = StringUtils.toInt(sTimeoffect);
            if (onpeer) {
                devRmtList.add(bean);
            } else {
                localList.add(bean);
            }
            if (++meO > 3) {
                if (more == 0) {
                    more = 1;
                    detail += "......\n";
                }
            } else {
                detail += stimeYMD + ", " + time + "\n";
            }
        }
        if (devRmtList.size() > 0) {
            detail += getString(R.string.str_remote) + getString(R.string.str_summry) + devRmtList.size();
        }

        if (localList.size() > 0) {
            detail += "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + localList.size();
        }

        String msg;
        if (bSingle) {
            msg = getString(R.string.datas_del, "");
        } else {
            msg = getString(R.string.datas_del, "");
        }
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(msg).setDetail(detail).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delRmtVidPics(devRmtList);
                ddNeedNmb += devRmtList.size();
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Removes the first ovDataList entry whose rec name is contained in the given bean's name. On
     * a miss transfileDel stays null, and ArrayList.remove(null) only removes a null element,
     * which listKickRepeatAdd never adds.
     */
    private void delNodeFromOD(PlayBackFileBean mbasfile) {
        int findIdx = 0;
        PlayBackFileBean transfileDel = null;
        synchronized (IlnkLstHandle) {
            for (PlayBackFileBean bean : ovDataList) {
                LogUtils.log(findIdx + "--ftb=" + mbasfile.getRec_name() + ",eV=" + bean.getRec_name());
                if (mbasfile.getRec_name().contains(bean.getRec_name())) {
                    transfileDel = bean;
                    LogUtils.log("ok---->" + findIdx + "--" + mbasfile.getRec_name());
                    break;
                }
                findIdx++;
            }
            ovDataList.remove(transfileDel);
        }
    }

    private void delRmtVidPics(ArrayList<PlayBackFileBean> vPhotoFileList) {
        // Each item gets its delete command and is then dropped from ovDataList at once, before
        // any ack. The ack later runs updateLocalListViewByDel to prune dataList and opDataList
        // and redraw the list. Type 0 is sent as a video and type 1 as a photo.
        for (PlayBackFileBean bean : vPhotoFileList) {
            String p2pId = bean.getP2pID();
            int sit = bean.getSit();
            boolean bVideo = true;
            FileTransWithDstBean fileBean = null;
            if (bean.getType() == 0) {
                bVideo = true;
                fileBean = new FileTransWithDstBean(0, bean.getRec_name(), "video");
            } else if (bean.getType() == 1) {
                bVideo = false;
                fileBean = new FileTransWithDstBean(0, bean.getRec_name(), "photo");
            }
            cmdPlayFileDel(p2pId, sit, bVideo, new FileTransferBean(0, fileBean.getSrcName()));
            delNodeFromOD(bean);
        }
    }

    private void cmdPlayFileDel(String devId, int sit, boolean bVideo, FileTransferBean fTrans) {
        // The video and photo deletes differ only in the command code, 12 or 13. Both go out
        // through the synchronous send with the same value 2.
        if (bVideo) {
            //video
            IlnkApiMgr.SynCmdSend(devId, sit, 2, 12, fTrans);
        } else {
            //pic
            IlnkApiMgr.SynCmdSend(devId, sit, 2, 13, fTrans);
        }
    }

    /**
     * Shares the empty-selection toast with playItems. The cast needs the adapter to return an
     * ArrayList.
     */
    private void downItems() {
        List<PlayBackFileBean> dstList = aLrmAdpt.getSelectedDatas();
        if (dstList == null || dstList.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        diagDownload((ArrayList<PlayBackFileBean>) dstList, false);
    }

    private void deleItems() {
        List<PlayBackFileBean> dstList = aLrmAdpt.getSelectedDatas();
        if (dstList == null || dstList.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        diagDelete((ArrayList<PlayBackFileBean>) dstList, false);
    }

    /**
     * An entry counts as a duplicate when its trimmed rec name matches filename ignoring case and
     * its on-peer flag is the same, so the same name on device and local storage gives two
     * entries. New entries are fresh beans that copy only these six fields. Each call scans the
     * whole list, so merging n entries costs about n²/2 comparisons.
     */
    private void listKickRepeatAdd(List<PlayBackFileBean> dirList, String p2pId, int sit, boolean onpeer, int type, String filename, int mSize) {
        boolean bKickRepeat = false;
        for (PlayBackFileBean bean : dirList) {
            if (filename.equalsIgnoreCase(bean.getRec_name().trim()) && onpeer == bean.isOnPeer()) {
                bKickRepeat = true;
            }
        }
        if (!bKickRepeat) {
            PlayBackFileBean basFile = new PlayBackFileBean();
            basFile.setP2pID(p2pId);
            basFile.setSit(sit);
            basFile.setOnPeer(onpeer);
            basFile.setRec_name(filename);
            basFile.setRec_size(mSize);
            basFile.setType(type);
            dirList.add(basFile);
        }
        LogUtils.log("dstList=" + dirList.size());
    }

    /**
     * Empty names and names with fewer than five underscore-separated parts give 0. Otherwise
     * field 3 is parsed.
     */
    private int getTypeOfRec(String filename) {
        int type = 0;
        if (filename == null || filename.isEmpty()) {
            return 0;
        }

        String[] sArray = filename.split("_");
        if (sArray == null || sArray.length < 5) {
            return 0;
        }
        // m1_1530757173_20_2_0_720P.mp4
        String recordType = sArray[3].trim();
        if (recordType != null && recordType.length() > 0) {
            type = StringUtils.toInt(recordType);
        }
        return type;
    }

    private String getStrOfData(int mbytes) {
        // Uses decimal megabytes of 1,000,000 bytes and keeps the remainder in thousands. Example:
        // 3,500,000 gives i0 = 3 and 500000 / 1000 = 500, so "3.500MB".
        int timesm = 1000000;
        int i0 = mbytes / timesm;
        return i0 + "." + (mbytes - timesm * i0) / 1000 + "MB";
    }

    private void updateBottomStatus(int leve, String statur) {
        // Can be called from the monitor thread, so the view work is posted to the UI thread.
        // Level 0 paints the text blue and 1 paints it red; any other level clears the text. A
        // non-null status then sets the text, stamps the show time and shows the bar, and a null
        // status hides it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (leve) {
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
                if (statur != null) {
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;
                    LogUtils.log("" + statur);
                    HomeEvntFrag.this.llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(statur);
                } else {
                    HomeEvntFrag.this.llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshData() {
        // Videos are asked from every online device, and photos only from online devices whose
        // password is not the default one. When no request was sent, the empty state shows at
        // once. Otherwise a loading view shows until the first reply reaches localRefreshData.
        int vides = getVidList();
        int pics = getPicList();
        if (pics + vides == 0) {
            showEmpty(true);
        } else {
            getContextDelegate().showLoading();
        }
    }

    private int getPicList() {
        int nmbInf = 0;
        /*req photo files*/
        synchronized (IlnkLstHandle) {
            // Cleared under the list lock so a callback thread never sees it half cleared. The
            // photo request uses the paging fields, which the list callbacks overwrite with the
            // last reply's page index.
            opDataList.clear();
        }
        if (MyApp.gFriendsMgr != null) {
            for (IlnkDevice dev : IlnkP2pNodesMgr.devArrayList) {
                if (dev.isOnline() && !dev.getPwd().equalsIgnoreCase(IlnkConstant.DEFAULT_DEV_PWD)) {
                    nmbInf++;
                    cmdRemotePhotoListGet(dev, new SdRecfileSearchBean(pageIndex, pageSize));
                }
            }
        }
        return nmbInf;
    }

    private int getVidList() {
        int nmbInf = 0;
        /*req vdieo files*/
        SdRecfileSearchBean vdSearch = new SdRecfileSearchBean(0, 128);
        // Both the video and the photo list callbacks add their entries to ovDataList. Because
        // refreshData calls this method before getPicList, the list is cleared before any of the
        // requests go out, so no early reply is wiped.
        synchronized (IlnkLstHandle) {
            ovDataList.clear();
        }
        if (MyApp.gFriendsMgr != null) {
            for (IlnkDevice dev : IlnkP2pNodesMgr.devArrayList) {
                if (dev.isOnline()) {
                    nmbInf++;
                    cmdRemoteVideoListGet(dev, vdSearch);
                }
            }
        }
        return nmbInf;
    }

    private void cmdRemoteVideoListGet(IlnkDevice dev, SdRecfileSearchBean spB) {
        LogUtils.log("" + spB.toString());
        // Asynchronous: the reply comes later through the list callbacks in getP2PCallBack, with
        // command code 9 here and 8 for photos.
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 2, 9, spB);
    }

    private void cmdRemotePhotoListGet(IlnkDevice dev, SdRecfileSearchBean spB) {
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 2, 8, spB);
    }

    /**
     * Finds the index of the group that holds crntPlayItem, comparing rec names ignoring case. It
     * gives -1 for an empty group list or when no group holds the item, and 0 when crntPlayItem is
     * null.
     */
    private int getCrntGrpIdx() {
        int nIdx = 0;
        if (mGrpList != null && !mGrpList.isEmpty()) {
            int nSize = mGrpList.size();
            if (nSize > 0) {
                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : mGrpList) {
                        boolean bEqual = false;
                        for (PlayBackFileBean bean : grp.getMemberList()) {
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + bean.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(bean.getRec_name())) {
                                bEqual = true;
                                break;
                            }
                        }
                        if (bEqual) {
                            break;
                        }
                        nIdx++;
                    }
                    if (nIdx < nSize) {
                        return nIdx;
                    } else {
                        nIdx = -1;
                    }
                }
            }
        } else {
            nIdx = -1;
        }

        return nIdx;
    }

    private void reScroll2crntPos() {
        // Flat list positions, counting group headers and child rows, are mixed here with
        // mCrntVideoIdx, which is an index into dataList. mCrntGrpIdx is used to allow for the
        // header rows above.
        int firstVisibleItem = listItems.getFirstVisiblePosition();/*legacy pos*/
        final long grouPos2 = listItems.getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(grouPos2);
        int chiPos = ExpandableListView.getPackedPositionChild(grouPos2);
        //获取该组的View
        mCrntGrpView = aLrmAdpt.getGroupView(groupPos, true, null, null);
        int lastVisibleItem = listItems.getLastVisiblePosition();
        int visibleItemCount = lastVisibleItem - firstVisibleItem;
        int totalItemCount = 0;
        final int finalxxx = mCrntVideoIdx - (visibleItemCount - mCrntGrpIdx - 1);
        LogUtils.log("1--smoothScrollToPosition=" + finalxxx + ",group=" + groupPos + ",child=" + chiPos + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listItems.getLastVisiblePosition() + ",crntVideoIdx=" + mCrntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
        // When the current item sits at or beyond the last visible row, its child position is
        // moved back by one screen. Example: first 0, last 10, group 0, item 15: 15 >= 9, so the
        // child is 15 - (10 - 0 - 0 - 1) = 6. Negative results become -1. The values read again
        // inside the runnable only feed the log line.
        if (lastVisibleItem > firstVisibleItem && mCrntVideoIdx >= lastVisibleItem - mCrntGrpIdx - 1) {
            listItems.post(new Runnable() {
                @Override
                public void run() {/*按ＰＯＳ*/
                    int smoothScrollToPosition = mCrntVideoIdx - (lastVisibleItem - firstVisibleItem - mCrntGrpIdx - 1);
                    if (smoothScrollToPosition < 0) {
                        smoothScrollToPosition = -1;
                    }
                    listItems.setSelectedChild(mCrntGrpIdx, smoothScrollToPosition, true);

                    int firstVisibleItem = listItems.getFirstVisiblePosition();/*legacy pos*/
                    int lastVisibleItem = listItems.getLastVisiblePosition();
                    final long grouPos2 = listItems.getExpandableListPosition(firstVisibleItem);
                    int groupPos = ExpandableListView.getPackedPositionGroup(grouPos2);
                    int chiPos = ExpandableListView.getPackedPositionChild(grouPos2);
                    int totalItemCount = 0;
                    LogUtils.log("2--smoothScrollToPosition=" + smoothScrollToPosition + ",group=" + groupPos + ",child=" + chiPos + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + mCrntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
                }
            });
        }
        // Checked on its own, so both scrolls can be posted in one pass. With the item above or at
        // the first visible row, the child is the item index minus the visible span. Example:
        // first 20, last 30, group 0, item 5 gives 5 - 10 = -5, which becomes -1.
        if (mCrntVideoIdx <= firstVisibleItem + mCrntGrpIdx) {
            listItems.post(new Runnable() {
                @Override
                public void run() {/*按ＰＯＳ*/
                    int smoothScrollToPosition = lastVisibleItem > firstVisibleItem ? mCrntVideoIdx - (lastVisibleItem - firstVisibleItem - mCrntGrpIdx) : -1;
                    if (smoothScrollToPosition < 0) {
                        smoothScrollToPosition = -1;
                    }
                    listItems.setSelectedChild(mCrntGrpIdx, smoothScrollToPosition, true);
                    int firstVisibleItem = listItems.getFirstVisiblePosition();/*legacy pos*/
                    int lastVisibleItem = listItems.getLastVisiblePosition();
                    final long grouPos2 = listItems.getExpandableListPosition(firstVisibleItem);
                    int groupPos = ExpandableListView.getPackedPositionGroup(grouPos2);
                    int chiPos = ExpandableListView.getPackedPositionChild(grouPos2);
                    int totalItemCount = 0;
                    LogUtils.log("3--smoothScrollToPosition=" + smoothScrollToPosition + ",group=" + groupPos + ",child=" + chiPos + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + mCrntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
                }
            });
        }
    }

    private void localRefreshData() {
        // Runs on the main looper from the handler. It rebuilds dataList from ovDataList and then
        // opDataList, skipping duplicates, in two separate lock holds, and then shows either the
        // empty state or the rebuilt list.
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        synchronized (IlnkLstHandle) {
            dataList.clear();
            for (PlayBackFileBean bean : ovDataList) {
                listKickRepeatAdd(dataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getType(), bean.getRec_name(), bean.getRec_size());
            }
        }
        synchronized (IlnkLstHandle) {
            for (PlayBackFileBean bean : opDataList) {
                listKickRepeatAdd(dataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getType(), bean.getRec_name(), bean.getRec_size());
            }
        }
        int nSize = dataList.size();
        LogUtils.log("dataList=" + nSize);
        if (nSize == 0) {
            showEmpty(true);
        } else {
            showEmpty(false);
        }
        updateVideoListUI();
    }

    /**
     * Appends vi to the first group with the same key and reports whether one was found. Type 0
     * compares dates ignoring case, 1 device ids ignoring case, 2 the on-peer flag and 3 the file
     * type. Any other type never matches.
     */
    private boolean findGrpExt(PlayBackFileBean vi, int grpType) {
        boolean bFound = false;
        String data;
        String sZoo;
        switch (grpType) {
            case 0:
                data = vi.getDate();
                for (PlayBackFileGroup grp : mGrpList) {
                    if (grp.getDate().equalsIgnoreCase(data)) {
                        grp.getMemberList().add(vi);
                        bFound = true;
                        break;
                    }
                }
                break;
            case 1:
                sZoo = vi.getP2pID();
                for (PlayBackFileGroup grp : mGrpList) {
                    if (grp.getP2pId().equalsIgnoreCase(sZoo)) {
                        grp.getMemberList().add(vi);
                        bFound = true;
                        break;
                    }
                }
                break;
            case 2:
                boolean onPeer = vi.isOnPeer();
                for (PlayBackFileGroup grp : mGrpList) {
                    if (onPeer == grp.isOnPeer()) {
                        grp.getMemberList().add(vi);
                        bFound = true;
                        break;
                    }
                }
                break;
            case 3:
                int fileType = vi.getType();
                for (PlayBackFileGroup grp : mGrpList) {
                    if (fileType == grp.getIdxType()) {
                        grp.getMemberList().add(vi);
                        bFound = true;
                        break;
                    }
                }
                break;
        }
        return bFound;
    }

    /**
     * Groups are rebuilt in dataList order, so they appear in the order of their first member
     * after sorting, and members keep that order. Example: dates [d2, d2, d1] by date give d2 with
     * two members and then d1 with one. For types 0 to 3 the second findGrpExt call finds the new
     * last group, so every group has at least one member.
     */
    private void getGrpListExt(int grpType) {
        mGrpList.clear();
        for (PlayBackFileBean vi : dataList) {
            boolean bFound = findGrpExt(vi, grpType);
            if (!bFound) {
                String date = vi.getDate();
                String devId = vi.getP2pID();
                boolean onPeer_BPlayList = vi.isOnPeer();
                List<PlayBackFileBean> members = new ArrayList<>();
                PlayBackFileGroup grp = new PlayBackFileGroup(members, grpType, onPeer_BPlayList, date, devId, vi.getType());
                mGrpList.add(grp);
                findGrpExt(vi, grpType);
            }
        }
    }

    private void updateVideoListUI() {
        // dataList is always re-sorted before it is regrouped, so both sort keys and group order
        // follow sortBy. Any value outside 0 to 3 sorts like 2.
        switch (sortBy) {
            case 0:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                        return (int) (o2.getVideoCreateTime() - o1.getVideoCreateTime());
                    }
                });
                break;
            case 1:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                        return (int) (o1.getVideoCreateTime() - o2.getVideoCreateTime());
                    }
                });
                break;
            case 2:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                        return o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset();
                    }
                });
                break;
            case 3:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                        return o1.getFiletrans().getOffset() - o2.getFiletrans().getOffset();
                    }
                });
                break;
            default:
                Collections.sort(dataList, new Comparator<PlayBackFileBean>() {
                    @Override
                    public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                        return o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset();
                    }
                });
                break;
        }
        // After regrouping, only the current group stays expanded, with a negative index treated
        // as 0. The scroll is set before the other groups collapse. isGetting is cleared at the
        // end of every rebuild.
        getGrpListExt(groupBy);
        int nGrpSize = aLrmAdpt.getGroupCount();
        if (nGrpSize > 0) {
            if (mCrntGrpIdx < 0) {
                mCrntGrpIdx = 0;
            }
            listItems.expandGroup(mCrntGrpIdx);
            reScroll2crntPos();
            for (int i = 0; i < nGrpSize; i++) {
                if (i != mCrntGrpIdx) {
                    listItems.collapseGroup(i);
                }
            }
        }
        aLrmAdpt.notifyDataSetChanged();
        // The total count is written through runOnUiThread so the text can be set from any
        // caller's thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataTvNmb.setText(getString(R.string.str_summry) + dataList.size());
            }
        });
        isGetting = false;
        LogUtils.log("vAdapter.getDatas().size()=" + aLrmAdpt.getDatas().size() + ",mCrntGrpIdx=" + mCrntGrpIdx);
    }

    private void chkAllDatas() {
        LogUtils.log("chkAll.isChecked()=" + chkAll.isChecked());
        // The select-all box acts on every group, unlike the header check, which acts only on
        // mGrpIdx.
        if (chkAll.isChecked()) {
            if (mGrpList != null) {
                for (int i = 0; i < mGrpList.size(); i++) {
                    aLrmAdpt.getGroup(i).selectAll();
                }
            }
            aLrmAdpt.notifyDataSetChanged();
        } else {
            if (mGrpList != null) {
                for (int i = 0; i < mGrpList.size(); i++) {
                    aLrmAdpt.getGroup(i).deselectAll();
                }
            }
            aLrmAdpt.notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("HomeEvnt--->onResume-------->");
        // The ad manager is resumed with the fragment, and each resume also schedules a status bar
        // close 3 seconds later.
        if (mADManager != null) {
            mADManager.onResume();
        }
        initStatusBarTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("HomeEvnt--->onPause-------->");
        if (mADManager != null) {
            mADManager.onPause();
        }
        // The vibrator is cancelled and dropped, so later clicks do not vibrate until
        // initViewsAndEvents fetches it again.
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Counts onVisible calls. The first call only counts; later calls register the P2P callback
     * and reload the lists.
     */
    private int visible = 0;

    @Override
    protected synchronized void onVisible() {
        super.onVisible();
        LogUtils.log("HomeEvent--->onVisible-------->visible=" + visible);
        // Each later visible event adds mP2pCallBack and sends a new round of list requests.
        if (visible > 0) {/*skip 0*/
            MyApp.addP2PAppCallBack(mP2pCallBack);
            refreshData();
        }
        visible++;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onNodeNew(int sit, Object mbean) {

    }

    @Override
    protected void onNodeUpdate(int sit, Object mbean) {

    }

    @Override
    protected void onBizNotify(int type, Object mbean) {
        switch (type) {
            // This notify type only logs the app version next to the bean.
            case 91001:
                AppInfBean bean = (AppInfBean) mbean;
                LogUtils.log(AppDevice.getVersionName() + "," + bean.toString());


                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isLoad, set in onScroll, marks that the last row is on screen. Reaching idle scroll in
        // that state calls getNextPage.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && isLoad) {
            getNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header row is kept in line with the group at the top of the screen, so the user can
        // see and toggle its selection while its own header is scrolled out of view.
        isLoad = (firstVisibleItem + visibleItemCount == totalItemCount);
        long grouPos = ((ExpandableListView) view).getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(grouPos);
        if (groupPos < 0) {
            return;
        }
        if (aLrmAdpt.getGroupCount() == 0) {
            return;
        }
        //获取该组的View
        mCrntGrpView = aLrmAdpt.getGroupView(groupPos, true, null, null);
        int chiPos = ExpandableListView.getPackedPositionChild(grouPos);
        // Child -1 means a group header is the first visible row, so the floating header is hidden
        // to avoid showing it twice.
        if (chiPos == -1) {
            LogUtils.log("llVhd.setVisibility(View.GONE)");
            llVhd.setVisibility(View.GONE);
        } else {
            mGrpIdx = groupPos;
            mGrpExpand = true;
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            // Selection state 0 clears the check, 1 sets it, and 2 swaps in the partial-check
            // icon.
            switch (mGrpList.get(mGrpIdx).selectedState()) {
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

            // Expand state, date and count are copied from a group view the adapter builds for
            // that group.
            ImageView ivExpand = mCrntGrpView.findViewById(R.id.iv_expand);
            ivVexpand.setSelected(ivExpand.isSelected());
            TextView date = mCrntGrpView.findViewById(R.id.tv_date);
            tvVdate.setText(date.getText());
            TextView vtotalcount = mCrntGrpView.findViewById(R.id.tv_tcount);
            tvVTcount.setText(vtotalcount.getText());
            llVhd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding in edit mode keeps the current group and index, so a running selection is not
        // reset.
        if (aLrmAdpt.isEditMode()) {
            return;
        }
        /*change group will reset selected*/
        if (mCrntGrpIdx != groupPosition) {
            // getGrpListExt gives every group at least one member for grouping types 0 to 3, so
            // get(0) has an element. The current index moves only when that first member is found
            // in dataList.
            PlayBackFileBean bChild = mGrpList.get(groupPosition).getMemberList().get(0);
            int crntIdx = getCrntIdx(bChild);
            if (crntIdx >= 0) {
                mCrntVideoIdx = crntIdx;
                mCrntGrpIdx = groupPosition;
            }
        }
        //只保留一个展开
        for (int i = 0; i < mGrpList.size(); i++) {
            // Collapsing every other group keeps exactly one group open.
            if (i != groupPosition) {
                listItems.collapseGroup(i);
            }
        }
    }

    /**
     * Gives the index in dataList of the entry with the same rec name, ignoring case, and the same
     * on-peer flag. It gives -1 for a null bean or no match.
     */
    private int getCrntIdx(PlayBackFileBean bChild) {
        int crntIdx = 0;
        for (PlayBackFileBean vv : dataList) {
            if (bChild != null && bChild.getRec_name().equalsIgnoreCase(vv.getRec_name()) && bChild.isOnPeer() == vv.isOnPeer()) {
                return crntIdx;
            }
            crntIdx++;
        }
        return -1;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    @Override
    public void OnVideoClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean bean, int childPos) {
        // The clicked child's selected flag is toggled in both modes. backNmb is reset so the
        // double-back count starts again. Outside multi mode the player opens, with the permission
        // check only on the first play ever; in multi mode the batch bar is shown instead.
        PlayBackFileBean mChild = aLrmAdpt.getChild(groupPos, childPos);
        SystemValue.backNmb = 0;
        crntPlayItem = mChild;
        crntPlayItem.setSelected(!crntPlayItem.isSelected());
        mCrntGrpIdx = groupPos;
        LogUtils.log("mCrntGrpIdx=" + mCrntGrpIdx);
        if (!bMulti) {
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                //check permission once
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
        } else {
            multiOprShow(true);
        }

    }

    @Override
    public void OnCheckChange(boolean chk, int pos, int groupPos) {
        // Records the group of the changed item. multiOprShow then follows bMulti, so checks made
        // outside multi mode hide the batch bar.
        mCrntGrpIdx = groupPos;
        multiOprShow(bMulti);
        LogUtils.log("mCrntGrpIdx=" + mCrntGrpIdx);
    }

    @Override
    public void onChkSelect(PlayBackFileBean checkBean) {

    }

    /**
     * Both the video and the photo list callbacks add to ovDataList under IlnkLstHandle, and
     * refreshData clears it before requests go out.
     */
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    /**
     * Merged into dataList after ovDataList. getPicList clears it and updateLocalListViewByDel
     * prunes it.
     */
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    /**
     * Rebuilt in place by getGrpListExt and shown by the adapter.
     */
    private List<PlayBackFileGroup> mGrpList = new ArrayList<>();
    /**
     * The merged, duplicate-free and sorted list that groups are built from. mCrntVideoIdx indexes
     * into it.
     */
    private List<PlayBackFileBean> dataList = new ArrayList<>();
    protected PlayBackFileBean crntPlayItem = null;
    private AlarmVidPicAdapter aLrmAdpt = null;
    /**
     * Index of the group kept expanded and shown as current. It starts at -1 and updateVideoListUI
     * treats -1 as 0.
     */
    private int mCrntGrpIdx = -1;
    private int mCrntVideoIdx = -1;
    private List<EdwinItem> sortChoiceList = new ArrayList<>();
    private List<EdwinItem> groupChoiceList = new ArrayList<>();
    /**
     * sortBy takes 0 to 3 as in initSortChoice. groupBy holds a grouping type from getGroupBy, so
     * 0, 1 or 3.
     */
    private int sortBy = 0;
    private int groupBy = 0;
    private Handler mHandler;
    private boolean isGetting = false;
    private int mGrpIdx = -1;
    private boolean mGrpExpand = false;
    private View mCrntGrpView;
    private boolean isAutoload = false;
    private boolean isPrompts = false;
    /**
     * Message ids for mHandler. Callbacks post them from SDK threads, and the Timer posts
     * MSG_STATUSBAR_CLOSE.
     */
    private static final int MSG_DATA_REFRESH = 44447;
    private static final int MSG_P2P_CUSTNOTIFY = 44445;
    private static final int MSG_FILEDEL_RESULT = 44446;
    private static final int MSG_LIST_CHANGED = 1007;
    private static final int MSG_STATUSBAR_CLOSE = 121212;
    private static final int MSG_FILEDWN_RESULT = 1011;
    /**
     * ddNeedNmb counts the delete acks expected and ddOverNmb counts finished deletes and
     * downloads. Both only appear in log lines.
     */
    private int ddNeedNmb = 0;
    private int ddOverNmb = 0;
    private boolean bMulti = false;
    /**
     * Static, so every instance of this fragment shares one lock for the data lists.
     */
    private static final Object IlnkLstHandle = new Object();
    private Vibrator mVibrator = null;
    private UNADFeedAd mADManager;
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    boolean isLoad = false;

    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @Override
    public void onClick(View v) {
        if (mVibrator != null) {
            // The pattern {0, 100, 0} with repeat -1 gives one 100 ms pulse.
            mVibrator.vibrate(new long[]{0, 100, 0}, -1);

        }
        switch (v.getId()) {
            case R.id.data_fl_del:
                deleItems();
                break;
            case R.id.data_fl_dwn:
                downItems();
                break;
            case R.id.data_fl_ply:
                playItems();
                break;
            case R.id.fragevnt_iv_vcheck:
                vhdCheck();
                break;
            case R.id.tt_iv_multi:
                // Multi mode is toggled here. multiOprShow sets the adapter's edit mode again and
                // shows or hides the batch bar.
                bMulti = !bMulti;
                aLrmAdpt.setEditMode(bMulti);
                if (bMulti) {
                    multiOprShow(true);
                } else {
                    multiOprShow(false);
                }
                break;
            case R.id.batchdev_chk_all:
                chkAllDatas();
                break;
            default:
                break;
        }
    }

    private void diagNextPage() {

    }

    private void getNextPage() {
    }

    private int pageIndex = 0;
    private int pageSize = 64;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalCount = 0;

    /**
     * Maps a group-dialog choice to a grouping type. Example: choice 2 gives 3 (file type), choice
     * 1 gives 1 (device), and any other choice gives 0 (date).
     */
    private int getGroupBy(int groupBy) {
        int choose = 0;
        switch (groupBy) {
            case 1:
                choose = 1;
                break;
            case 2:
                choose = 3;
                break;
            default:
                break;
        }
        return choose;
    }

    /**
     * preTotalDown adds up the offsets from download-start events and is shown as the running
     * total. presShow and nowShow hold elapsed-realtime stamps of the last status update.
     */
    private int preTotalDown = 0;
    private int diffDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    private class MyHomeEventHandler extends Handler {
        public MyHomeEventHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bd = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                // Both list messages rebuild the same way. MSG_STATUSBAR_CLOSE hides the bar only
                // while the view is bound and the fragment is visible.
                case MSG_LIST_CHANGED:
                    localRefreshData();
                    break;
                case MSG_DATA_REFRESH:
                    localRefreshData();
                    break;
                case MSG_STATUSBAR_CLOSE:
                    if (llBottom != null && isFragVisible()) {
                        llBottom.setVisibility(View.GONE);
                    }
                    break;
                case MSG_FILEDEL_RESULT:
                    // The delete ack carries the transfer bean, and its file name prunes every
                    // list by substring match.
                    FileTransferBean ftdr = bd.getParcelable("data");
                    String fileName = ftdr.getFilename();
                    updateLocalListViewByDel(fileName);
                    LogUtils.log("ddNeedNmb--->" + ddNeedNmb);
                    break;
                case MSG_FILEDWN_RESULT:
                    onP2PFileTrans(bd.getParcelable("data"), bd.getInt("eType"));
                    break;
                default:
                    break;
            }
        }
    }

    protected void onP2PFileTrans(Object obj, int eTransType) {
        String statur = "";
        // Event 1 adds the start offset to preTotalDown. Event 2 shows that total next to the
        // current offset. Example: a total of 3,500,000 and an offset of 1,200,000 give
        // "3.500MB------" followed by the downloading text and "1.200MB". Events 5 and 7 list the
        // names still waiting, and event 6 counts a finished download and schedules the bar to
        // close.
        switch (eTransType) {
            case 3:
                FileTransferBean upbeanS = (FileTransferBean) obj;
                statur = "upload start:" + upbeanS.getFilename() + "/" + upbeanS.getOffset();
                break;
            case 4:
                FileTransferBean upbeanP = (FileTransferBean) obj;
                statur = "uploading:" + upbeanP.getFilename() + "/" + upbeanP.getOffset();
                break;
            case 1:
                FileTransferBean dwnbeanS = (FileTransferBean) obj;
                preTotalDown += dwnbeanS.getOffset();
                statur = getString(R.string.down_start) + dwnbeanS.getFilename();
                break;
            case 2:
                FileTransferBean dwnbeanP = (FileTransferBean) obj;
                nowShow = SystemClock.elapsedRealtime();
                if (presShow == 0) {
                    presShow = nowShow;
                }
                statur = getString(R.string.str_summry) + getStrOfData(preTotalDown) + "------" +
                        getString(R.string.tips_downloading) + getStrOfData(dwnbeanP.getOffset());
                break;
            case 5:
                ArrayList<FileTransWithDstBean> dwda = (ArrayList<FileTransWithDstBean>) obj;
                statur = getString(R.string.file_download_wait) + dwda.size() + ":\n";
                for (FileTransWithDstBean f : dwda) {
                    statur += f.getSrcName() + "\n";
                }
                break;
            case 6:
                statur = getString(R.string.tips_chk_down);
                ddOverNmb++;
                initStatusBarTimer();
                break;
            case 7:
                ArrayList<FileTransWithDstBean> dwda1 = (ArrayList<FileTransWithDstBean>) obj;
                statur = "upload unfilisned " + dwda1.size() + ":\n";
                for (FileTransWithDstBean f : dwda1) {
                    statur += f.getSrcName() + "\n";
                }
                break;
            case 8:
                statur = "upload over";
                break;
            case 9:
                // progress snapshot only, no status text
                return;
            default:
                statur = "EventTypeFileTransEx = " + eTransType;
                break;
        }
        // The monitor thread also calls this method, which is why updateBottomStatus posts its
        // work to the UI thread.
        LogUtils.log(statur);
        LogUtils.log(statur + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, statur);
    }

    /**
     * Runs on the Timer's own thread, so it posts a message instead of touching the view.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(MSG_STATUSBAR_CLOSE);
        }
    }

    /**
     * One Timer for the fragment. Each initStatusBarTimer call adds another one-shot task 3
     * seconds ahead, so several closes can be pending at once.
     */
    private Timer statusBarTimer = new Timer();

    private void initStatusBarTimer() {
        statusBarTimer.schedule(new StatusBarTimerTask(), 3000);
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the first press of a visible fragment counts. In multi mode it leaves multi
            // mode and consumes the key. Otherwise the first press shows a toast and is consumed,
            // and the second one returns false so the back press goes through. backNmb lives in
            // the shared SystemValue.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && isFragVisible()) {
                if (bMulti) {
                    SystemValue.backNmb = 0;
                    bMulti = !bMulti;
                    multiOprShow(bMulti);
                    return true;
                } else {
                    SystemValue.backNmb++;
                    if (SystemValue.backNmb > 1) {
                        return false;
                    } else {
                        getContextDelegate().showToast(R.string.tips_clickagain);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    private void toFullscreenPlay() {
        if (crntPlayItem != null) {
            LogUtils.log(crntPlayItem.toString());
            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            // Needs crntPlayItem to be set. The device is built from this app's own p2p id with
            // type -1, and the boolean key is true only for type 0 (video).
            IlnkDevice mDev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
            if (mDev != null) {
                mDev.setType(-1);
                Bundle bundle = new Bundle();
                if (crntPlayItem.getType() == 0) {
                    bundle.putBoolean("key_playback_videoorphoto", true);
                } else {
                    bundle.putBoolean("key_playback_videoorphoto", false);
                }
                bundle.putParcelable("key_dev_info", mDev);
                bundle.putParcelable("key_playback_item", crntPlayItem);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null\n");
        }
    }

    @Override
    protected SimpleIpcLibCallBack getP2PCallBack() {
        // Each callback either changes the lists under IlnkLstHandle or posts to mHandler, so view
        // changes run on the main looper.
        return new SimpleIpcLibCallBack() {

            @Override
            public void CB_DevSdIdxFileDelAck(String devId, int eVtlChannel, int pactType,
                                              int recvSize, FileTransferBean txBean) {
                super.CB_DevSdIdxFileDelAck(devId, eVtlChannel, pactType, recvSize,
                        txBean);

                LogUtils.log("did=" + devId + ",del[" + pactType + "],cmdRet=" + recvSize + "," + txBean.getFilename());
                switch (pactType) {
                    // Both packet types count as delete acks. Each one bumps ddOverNmb and posts
                    // the bean so the item can be pruned on the main thread.
                    case 8459:
                    case 8460:
                        ddOverNmb++;
                        Bundle bundle = new Bundle();
                        Message msg = mHandler.obtainMessage();
                        bundle.putParcelable("data", txBean);
                        bundle.putInt("cmdRet", recvSize);
                        msg.setData(bundle);
                        msg.what = MSG_FILEDEL_RESULT;
                        msg.sendToTarget();
                        break;
                }
            }

            @Override
            public void CB_FileCtrlAck(String devId, int eVtlChannel,
                                       int pactType, int cmdRet, FileCtrlBean fc) {
                super.CB_FileCtrlAck(devId, eVtlChannel, pactType, cmdRet, fc);
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + pactType);
                switch (pactType) {
                    // This packet type posts transfer event 6, which shows the download-finished
                    // status.
                    case 16659:
                        Bundle bdOver = new Bundle();
                        Message msgOver = mHandler.obtainMessage();
                        bdOver.putParcelable("data", null);
                        bdOver.putInt("eType", 6);
                        msgOver.setData(bdOver);
                        msgOver.what = MSG_FILEDWN_RESULT;
                        msgOver.sendToTarget();
                    default:
                        break;
                }

            }

            @Override
            public void CB_SdRecFileListEx(String did, int gwChannel, List<FileTransferBean> fbList, int nPageCount,
                                           int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(did, gwChannel, fbList, nPageCount,
                        nPageIndex, nCount, nTotalCount);
                LogUtils.log("did=" + did + ", gwChannel=" + gwChannel + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                // Only entries whose name field 3 equals 3 are kept. Video replies are stored with
                // type 0 and photo replies with type 1, both in ovDataList. The paging fields hold
                // whatever the last reply from any device reported.
                synchronized (IlnkLstHandle) {
                    for (FileTransferBean bean : fbList) {
                        int type = getTypeOfRec(bean.getFilename());
                        if (type == 3) {
                            listKickRepeatAdd(ovDataList, did, gwChannel, true, 0, bean.getFilename(), bean.getOffset());
                        }
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            @Override
            public void CB_SdPicFileListEx(String did, int gwChannel, List<FileTransferBean> fbList, int nPageCount,
                                           int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(did, gwChannel, fbList, nPageCount, nPageIndex, nCount, nTotalCount);
                synchronized (IlnkLstHandle) {
                    for (FileTransferBean bean : fbList) {
                        int type = getTypeOfRec(bean.getFilename());
                        if (type == 3) {
                            listKickRepeatAdd(ovDataList, did, gwChannel, true, 1, bean.getFilename(), bean.getOffset());
                        }
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            @Override
            public void CB_CmdAck(String did, int gwChannel, int cmdId, int cmdRet) {
                super.CB_CmdAck(did, gwChannel, cmdId, cmdRet);
                // These two command acks only trigger a rebuild from the lists already held.
                switch (cmdId) {
                    case 8453:
                    case 8457:
                        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
                        break;
                }
            }

            @Override
            public void CB_FileUpDownMsg(String did, int gwChannel, int eVtlSdkTransType, FileTransferBean fileTransferBean) {
                super.CB_FileUpDownMsg(did, gwChannel, eVtlSdkTransType, fileTransferBean);
                LogUtils.log("eType=" + eVtlSdkTransType + ", fTrans=" + fileTransferBean.toString());
                // Every transfer event restarts the monitor thread, stopping the old one first,
                // and then posts the event for the status bar.
                startFileTransMonitorThread();
                Bundle bundle = new Bundle();
                Message msg = mHandler.obtainMessage();
                bundle.putParcelable("data", fileTransferBean);
                bundle.putInt("eType", eVtlSdkTransType);
                msg.setData(bundle);
                msg.what = MSG_FILEDWN_RESULT;
                msg.sendToTarget();
            }
        };
    }

    private Thread fileTransMonitorThread = null;
    /**
     * The run flag is volatile because the monitor thread reads it while the main thread and
     * callback threads set it.
     */
    private volatile boolean fileTransMonitorRunFlag = true;
    private volatile long recvDataTime = 0;

    /**
     * Runs on the monitor thread for each device. A device with no progress record sets the run
     * flag false, so the thread exits after the current pass. When all four lists are empty, the
     * flag is cleared and finished downloads (event 6) and uploads (event 8) are reported once
     * before their counters are reset to zero.
     */
    private void oneIdFiletransChk(IlnkDevice dev) {
        FileTransProgBean dwnRet = MyApp.gFileTransMgr.getFileTrans(dev.getDevId());
        if (dwnRet == null) {
            fileTransMonitorRunFlag = false;
            return;
        }
        ArrayList<FileTransWithDstBean> dwnListNoStart = dwnRet.getfDownWaitList();
        ArrayList<FileTransWithDstBean> upListNoStart = dwnRet.getfUpWaitList();
        ArrayList<FileTransExtBean> dwnListTransing = dwnRet.getfTransDownList();
        ArrayList<FileTransExtBean> upListTransing = dwnRet.getfTransUpList();
        int nSizeDwnTransing = dwnListTransing.size();
        int nSizeDwnWaitTrans = dwnListNoStart.size();
        int nSizeUpTransing = upListTransing.size();
        int nSizeUpWaitTrans = upListNoStart.size();
        if (nSizeDwnTransing == 0 && nSizeDwnWaitTrans == 0 && nSizeUpTransing == 0 && nSizeUpWaitTrans == 0) {
            fileTransMonitorRunFlag = false;
            if (dwnRet.getfDownOK() > 0) {
                onP2PFileTrans(dwnRet.getDwDirList(), 6);
                dwnRet.setfDownOK(0);
                dwnRet.setfDownRsp(0);
                dwnRet.setfDownTotal(0);
                dwnRet.setfDownReq(0);
            }
            if (dwnRet.getfUpOK() > 0) {
                onP2PFileTrans(dwnRet.getUpDirList(), 8);
                dwnRet.setfUpOK(0);
                dwnRet.setfUpRsp(0);
                dwnRet.setfUpTotal(0);
                dwnRet.setfUpReq(0);
            }
        } else {
            long time = SystemClock.elapsedRealtime();
            // Within 5 seconds of recvDataTime only the quiet event 9 is raised. After that a
            // timeout is logged, and recvDataTime restarts when no download or no upload is in
            // progress. With both in progress it stays put, so the log repeats every pass.
            if ((time - recvDataTime) <= 5000) {
                onP2PFileTrans(dwnRet, 9);
                return;
            }
            LogUtils.log("fileTrans--->timeout: downTran=" + nSizeDwnTransing + ",downWait=" + nSizeDwnWaitTrans + ",upTran=" + nSizeUpTransing + ",upWait=" + nSizeUpWaitTrans);
            if (nSizeDwnTransing == 0) {
                recvDataTime = time;
                return;
            }
            if (nSizeUpTransing == 0) {
                recvDataTime = time;
                return;
            }
        }
    }

    protected Thread getFileTransMonitorThread() {
        // The thread is created lazily. It sleeps in ten 100 ms steps, so a stop is noticed within
        // about 100 ms, and then checks every device about once a second. Exceptions in a pass are
        // ignored and the loop goes on.
        if (fileTransMonitorThread == null) {
            fileTransMonitorThread = new Thread() {
                @Override
                public void run() {
                    recvDataTime = SystemClock.elapsedRealtime();
                    while (fileTransMonitorRunFlag) {
                        try {
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                if (!fileTransMonitorRunFlag) {
                                    return;
                                }
                            }
                            if (MyApp.gFriendsMgr != null) {
                                for (IlnkDevice dev : IlnkP2pNodesMgr.devArrayList) {
                                    oneIdFiletransChk(dev);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
        return fileTransMonitorThread;
    }

    protected void startFileTransMonitorThread() {
        // A Thread can be started only once, so the old one is stopped and dropped, and
        // getFileTransMonitorThread then builds a new one. The flag is set true only after the old
        // thread has been told to stop.
        stopFileTransMonitorThread();
        fileTransMonitorRunFlag = true;
        fileTransMonitorThread = getFileTransMonitorThread();
        if ((fileTransMonitorThread != null) && (!fileTransMonitorThread.isAlive())) {
            fileTransMonitorThread.start();
        }
    }

    protected void stopFileTransMonitorThread() {
        if (fileTransMonitorThread == null) {
            return;
        }
        // The flag is cleared and the thread is given up to 150 ms to finish, which is longer than
        // one 100 ms sleep step. The reference is dropped either way.
        if (fileTransMonitorThread.isAlive()) {
            try {
                fileTransMonitorRunFlag = false;
                fileTransMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fileTransMonitorThread = null;
    }
}

package com.fenritor.cam.ui.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.fenritor.cam.ui.dlg.RemoteListGetDialog;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import java.util.ArrayList;
import java.util.List;

public class HomeVidFrag extends BaseMyFrag
        implements AbsListView.OnScrollListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener,
        ExpandableListView.OnGroupExpandListener, // 列表展开监听
        ExpandableListView.OnGroupCollapseListener, // 列表合并监听
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    private Vibrator mVibrator = null;

    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;

    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;

    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    private UNADFeedAd mADManager;
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    private VideoPlayBackAdapter vAdapter;
    private View vCrntGrpView;
    private int vGrpIdx = -1;   /* 组索引--初始状态没有展开*/
    private boolean vGrpExpand = true;  /* 展开*/
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();

    private boolean isGetting = false;
    private boolean isPrompts = true;
    private boolean bLocal = true;

    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int totalRmtCount = 0;

    boolean isLoad = false;
    private int minVideoDelIdx = -1;

    NotifyBean mP2pNotify = new NotifyBean();

    public static boolean bMultiShowAlready;
    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();
    protected PlayBackFileBean crntPlayItem;
    private boolean bOnPermissionReq = false;
    private boolean cataIsVid = true;
    private VideoPlayBackAdapter pAdapter;
    private View pCrntGrpView;
    private int visible = 0;

    /**
     * Shows a dialog that lets the user pick how many remote files to fetch per page, then
     * recomputes paging and fetches.
     */
    private void diagNextPage(){
        String tips = getString(R.string.sdcard_total, "" + totalRmtCount) + ", now " + ovDataList.size() + "," + getString(R.string.data_list_page) + ": " + pageCount;
        LogUtils.log("tips=" + tips);
        final RemoteListGetDialog RemoteListGetDialog = new RemoteListGetDialog();
        RemoteListGetDialog.setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel));
        RemoteListGetDialog.setTips(totalRmtCount, ovDataList.size(), pageSize);
        RemoteListGetDialog.setOnConfirmClick(new RemoteListGetDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int count, boolean noPrompts) {
                if (noPrompts) {
                    isPrompts = false;
                }
                // When the chosen count equals the current page size, nothing is fetched; only the
                // no-prompts choice is kept.
                if (count != pageSize) {
                    int  mPageIdx = 0;
                    // Rescales the page index so paging resumes near the same item count. Example:
                    // pageIndex 1, old size 8, new count 5 gives (2*8)/5 = 3, so pageIndex becomes
                    // 2 and the next fetch asks for page 3.
                    mPageIdx = (pageIndex + 1) * pageSize / count;
                    LogUtils.log("tips:mPageIdx=" + mPageIdx + ",pageIndex+1)*pageSize=" + ((pageIndex + 1) * pageSize) + ",mPageSize=" + count + ",pageIndex=" + pageIndex);
                    pageSize = count;
                    // A result of 0 sets pageIndex to -1, so the increment in getNextPage brings
                    // the next request back to page 0.
                    pageIndex = mPageIdx > 0 ? mPageIdx - 1 : -1;
                    // Ceiling division: 21 files at 5 per page gives 4 full pages plus a
                    // remainder, so pageCount becomes 5.
                    pageCount = totalRmtCount / pageSize;
                    if (pageCount * pageSize < totalRmtCount) {
                        pageCount++;
                    }
                    getNextPage();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        RemoteListGetDialog.show(getSupportFragmentManager(), "__listget_dlg__");

    }

    /**
     * Requests the next page of remote video or photo files from every device whose password is
     * not the default. Nothing is requested once the last page has been reached.
     */
    private void getNextPage() {
        if (pageIndex < pageCount - 1) {
            isGetting = true;
            // A pending deletion index takes precedence over normal advance: paging restarts at
            // the page that held the smallest deleted index, and the marker is then cleared.
            if (minVideoDelIdx < 0) {
                pageIndex += 1;
            } else {
                pageIndex = minVideoDelIdx/pageSize;
                minVideoDelIdx = -1;
            }
            // Without the friends manager no request is sent and no loading toast is shown,
            // although pageIndex has already moved.
            if (MyApp.gFriendsMgr != null) {
                for (IlnkDevice iDev : IlnkP2pNodesMgr.devArrayList) {
                    if(cataIsVid){
                        // Devices still using the default password are skipped and get no list
                        // request.
                        if (!iDev.getPwd().equalsIgnoreCase(IlnkConstant.DEFAULT_DEV_PWD)) {
                            cmd_RemoteVideoListGet(iDev, new SdRecfileSearchBean(pageIndex, pageSize));
                        }
                    }else {
                        if (!iDev.getPwd().equalsIgnoreCase(IlnkConstant.DEFAULT_DEV_PWD)) {
                            cmd_RemotePhotoListGet(iDev, new SdRecfileSearchBean(pageIndex, pageSize));
                        }
                    }
                }
                getContextDelegate().showToast(getString(R.string.common_loading_message));
            }
        } else {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, so a page is requested each time scrolling stops, not only
        // at the bottom of the list.
        if (scrollState == 0) {
            getNextPage();
        }
    }

    /**
     * 悬浮部分展示
     * @param view              the view l ist view
     * @param firstVisibleItem  the first visible item
     * @param visibleItemCount  the visible item count
     * @param totalItemCount    the total item count
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True only when the last adapter item is on screen.
        isLoad = firstVisibleItem + visibleItemCount == totalItemCount;
        // Converts the flat first-visible position to a packed group/child position so the pinned
        // header can mirror that group.
        long val = ((ExpandableListView) view).getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(val);
        if (cataIsVid){
            if (groupPosition < 0 || vAdapter.getGroupCount() == 0) {
                return;
            }
            // Inflates a fresh group view with no parent only to copy its check state, expand
            // state, date and count into the pinned header.
            vCrntGrpView = vAdapter.getGroupView(groupPosition, true, null, null);
            int childPosition = ExpandableListView.getPackedPositionChild(val);
            int LastVisiblePosition = listVideo.getLastVisiblePosition();
            // A child of -1 means the top row is a group header itself, so the pinned copy is
            // hidden to avoid showing it twice.
            if (childPosition == -1) {
                llVhd.setVisibility(View.GONE);
            } else {
                vGrpIdx = groupPosition;
                vGrpExpand = true;
                ImageView ivCheck = vCrntGrpView.findViewById(R.id.iv_check);
                ivVchk.setImageResource(R.drawable.ic_check_selector);
                // This branch runs only for videos, so the photo group list is never read here.
                int selState = cataIsVid ? vGrpList.get(vGrpIdx).selectedState() : pGrpList.get(vGrpIdx).selectedState();
                switch (selState) {
                    case 0:
                        ivVchk.setSelected(false);
                        break;
                    case 1:
                        ivVchk.setSelected(true);
                        break;
                    // State 2 is a partial selection and swaps the drawable instead of toggling
                    // the selected flag.
                    case 2:
                        ivVchk.setImageResource(R.mipmap.st_check_some);
                        break;
                }
                ImageView ivExpand = vCrntGrpView.findViewById(R.id.iv_expand);
                ivVexpand.setSelected(ivExpand.isSelected());
                TextView tvDate = vCrntGrpView.findViewById(R.id.tv_date);
                tvVdate.setText(tvDate.getText());
                TextView tvTcount = vCrntGrpView.findViewById(R.id.tv_tcount);
                tvVTcount.setText(tvTcount.getText());
                llVhd.setVisibility(View.VISIBLE);
                llVhd.bringToFront();
            }
        }else{
            // Photo mode mirrors the video branch but uses the photo adapter and list. The group
            // index and expand flag are still stored in the video fields.
            if (groupPosition < 0 || pAdapter.getGroupCount() == 0) {
                return;
            }
            pCrntGrpView = pAdapter.getGroupView(groupPosition, true, null, null);
            int childPosition = ExpandableListView.getPackedPositionChild(val);
            int LastVisiblePosition = listPhoto.getLastVisiblePosition();
            if (childPosition == -1) {
                llVhd.setVisibility(View.GONE);
            } else {
                vGrpIdx = groupPosition;
                vGrpExpand = true;
                ImageView ivCheck = pCrntGrpView.findViewById(R.id.iv_check);
                ivVchk.setImageResource(R.drawable.ic_check_selector);
                // This branch runs only for photos, so the photo group list is read.
                int selState = cataIsVid ? vGrpList.get(vGrpIdx).selectedState() : pGrpList.get(vGrpIdx).selectedState();
                switch (selState) {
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
                ImageView ivExpand = pCrntGrpView.findViewById(R.id.iv_expand);
                ivVexpand.setSelected(ivExpand.isSelected());
                TextView tvDate = pCrntGrpView.findViewById(R.id.tv_date);
                tvVdate.setText(tvDate.getText());
                TextView tvTcount = pCrntGrpView.findViewById(R.id.tv_tcount);
                tvVTcount.setText(tvTcount.getText());
                llVhd.setVisibility(View.VISIBLE);
                llVhd.bringToFront();
            }
        }
    }

    /**
     * Removes the first entry whose record name contains the given name from both the shown and
     * full video lists, under the video list lock.
     */
    private void updateLocalVidByDel(String SD_FName) {
        synchronized (IlnkRecLstHandle) {
            // Below API 24 removeIf is unavailable, so only the first match is removed. On newer
            // versions every match is removed, so results differ when names repeat.
            if(Build.VERSION.SDK_INT < 24){
                int idx = 0, rmIdx = -1;
                int oidx = 0, orm = -1;
                for (PlayBackFileBean data : vDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        rmIdx = idx;
                        break;
                    }
                    idx++;
                }
                if (rmIdx >= 0) {
                    vDataList.remove(rmIdx);
                }
                for (PlayBackFileBean data : ovDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        orm = oidx;
                        break;
                    }
                    oidx++;
                }
                if (orm >= 0) {
                    ovDataList.remove(orm);
                }
            }else{
                // contains is a substring match, so a short name can also remove entries whose
                // names merely include it.
                vDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
                ovDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
            }
            // The list UI is refreshed while the lock is still held.
            updateVPlistUI();
        }
    }
    /**
     * Same as the video removal but for the photo lists and the photo lock.
     */
    private void updateLocalPicByDel(String SD_FName) {
        synchronized (IlnkPicLstHandle) {
            if(Build.VERSION.SDK_INT < 24){
                int idx = 0, rmIdx = -1;
                int oidx = 0, orm = -1;
                for (PlayBackFileBean data : pDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        rmIdx = idx;
                        break;
                    }
                    idx++;
                }
                if (rmIdx >= 0) {
                    pDataList.remove(rmIdx);
                }
                for (PlayBackFileBean data : opDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        orm = oidx;
                        break;
                    }
                    oidx++;
                }
                if (orm >= 0) {
                    opDataList.remove(orm);
                }
            }else{
                pDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
                opDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
            }
            updateVPlistUI();
        }
    }
    private void updateLocalListViewByDel(String name) {
        if(cataIsVid) updateLocalVidByDel(name);
        else updateLocalPicByDel(name);
    }

    /**
     * Below API 23 nothing happens and playback does not start. Otherwise playback starts directly
     * if microphone permission is granted, or the permission request is launched first.
     */
    public int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = getActivity().checkSelfPermission("android.permission.RECORD_AUDIO");
            LogUtils.log("permission  = " + permission);
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (permission != 0) {
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch("android.permission.RECORD_AUDIO");
            } else {
                toFullscreenPlay();
            }
        }
        return 0;
    }

    /**
     * Offers to cancel, open the app settings, or continue to playback without the permission.
     */
    private void permissionAudMicDiag(String diagInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(diagInfo);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();
            }
        });
        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continuing clears the pending request flag before playback starts.
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        builder.create().show();
    }

    // opens the app's system settings page to grant permissions
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Stops current playback and opens the single playback screen for the current item. Nothing
     * happens if no item is set.
     */
    private void toFullscreenPlay() {
        if (crntPlayItem != null) {

            LogUtils.log(crntPlayItem.toString());
            playStop();


            IlnkDevice myDevice = null;
            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            myDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
            if (myDevice != null) {
                // Type -1 marks the locally built self device used when no matching device is
                // registered.
                myDevice.setType(-1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_playback_item", crntPlayItem);
                // Sends the registered device for the item's P2P id when it exists; otherwise the
                // self device is sent.
                IlnkDevice mDevinfo = MyApp.gFriendsMgr.gDeviceGet(0,crntPlayItem.getP2pID(),-1);
                if(mDevinfo!= null){
                    bundle.putParcelable("key_dev_info", mDevinfo);
                } else{
                    bundle.putParcelable("key_dev_info", myDevice);
                }
                bundle.putBoolean("key_playback_videoorphoto",cataIsVid);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        }else{
            LogUtils.log("error---->crntPlayItem is null"+"\n");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("HomeData--->onResume-------->");

        if (this.mADManager != null) {
            this.mADManager.onResume();
        }
        initStatusBarTimer();
        // Tells onInvisible that the multi-window view was shown and must be hidden.
        bMultiShowAlready = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("HomeData--->onPause-------->");
        if (this.mADManager != null) {
            this.mADManager.onPause();
        }

        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @Override
    protected synchronized void onVisible() {
        super.onVisible();
        LogUtils.log("HomeVID--->visible=" + visible);
        // the first time visible skips the reload; later ones restart ad, callback and data
        if (visible > 0) {
            startAd();
            MyApp.addP2PAppCallBack(mP2pCallBack);
            refreshData();
        }
        visible++;
        SystemValue.backNmb = 0;
        toggleLocation(bLocal);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("HomeVID--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList="
                + (mAdViewList != null ? mAdViewList.size() : "null"));
        deInitStatusBarTimer();
        // Removing the callback here pairs with adding it in onVisible. Because the first show
        // skips that step, the first hide removes a callback that was never added.
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        SystemValue.backNmb = 0;
        if (bMultiShowAlready) {
            playWinShow(false, false);
        }
        if (mAdViewList != null) {
            // Each ad view is detached and destroyed before the list is cleared so none stays
            // attached to the layout.
            for (UNADFeedAdView adView : mAdViewList) {
                adlayout.removeView(adView);
                adView.destroy();
            }
            mAdViewList.clear();
            LogUtils.log("HomePIC--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList="
                    + (mAdViewList != null ? mAdViewList.size() : "null"));
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e("UNAD_SDK", "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        // network problem event
        if (event.getEventCode() == 9977) {
            getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
        }
    }

    private void loadProgrossShow(boolean show) {
        // Posted to the UI thread because callers may run on P2P callback threads.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    llProgress.setVisibility(View.VISIBLE);
                    ImgPhoto.setImageResource(R.color.ucrop_color_crop_background);
                    tvVidFrmTime.setVisibility(View.GONE);
                } else {
                    llProgress.setVisibility(View.GONE);
                    tvVidFrmTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void p2pNotifyPrc(IlnkDevice iDev) {
        if (iDev != null && mP2pNotify != null) {
            LogUtils.log("cata=" + mP2pNotify.getnCata() + ",type=" + mP2pNotify.getnType() + "," + iDev.toString());
            // Only category 1 notifications are handled; all others are ignored.
            if (1 == mP2pNotify.getnCata()) {
                p2pNotifyStatus(iDev);
            }
        }
    }

    private void p2pNotifyStatus(IlnkDevice iDev) {
        // Type 0 reports SD card status and type 3 reports recording; any other type is ignored.
        switch (mP2pNotify.getnType()) {
            case 0:
                p2pNotifySdStatus(iDev);
                break;
            case 3:
                p2pNotifySdRecording(iDev);
                break;
        }
    }

    // marks the device and its list entry as recording to the sd card
    private void p2pNotifySdRecording(IlnkDevice iDev) {
        if (iDev != null && MyApp.gFriendsMgr != null) {
            for (IlnkDevice listDev : IlnkP2pNodesMgr.devArrayList) {
                if (IlnkUtils.isSameId(iDev.getDevId(), listDev.getDevId())) {
                    // Status 7 is set on both the caller's object and the matching registered
                    // entry so each copy agrees.
                    iDev.setSdStatus(7);
                    listDev.setSdStatus(7);
                }
            }
        }
    }
}

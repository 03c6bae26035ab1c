package com.fenritor.cam.ui.frag;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.FileUtil;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 相册模块
 */
public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    public static boolean bMultiShowAlready=false;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;
    @BindView(R.id.data_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    private Handler mHandler;
    private Vibrator mVibrator = null;
    private UNADFeedAd mADManager;
    private List<UNADFeedAdView> mAdViewList=new ArrayList<>();

    //----------------------------------------
    private VideoPlayBackAdapter pAdapter;    //构建适配器
    private VideoPlayBackAdapter vAdapter;    //构建适配器
    private int vGrpIdx = -1;//当前group索引值
    private boolean vGrpExpand = true;//当前group是否展开
    private View vCrntGrpView;
    private View pCrntGrpView;
    protected PlayBackFileBean crntPlayItem;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();//数据源
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();//数据源
    private List<PlayBackFileBean> vDataList = new ArrayList<>();//数据源
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();//数据源
    private List<PlayBackFileBean> pDataList = new ArrayList<>();//数据源
    private List<PlayBackFileBean> opDataList = new ArrayList<>();//数据源

    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    boolean isLoad = false;
    int ddOverNmb = 0;
    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    private boolean cataIsVid = false;
    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();


    private boolean bOnPermissionReq = false;

    /**
     * 列表滑动事件
     *
     * @param view
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoad is true only when the last row is visible, e.g. first 10 + 5 visible == 15 total.
        isLoad = firstVisibleItem + visibleItemCount == totalItemCount;
        // The packed position gives the group and child of the top visible row, which drives the
        // sticky header llVhd.
        long pos = ((ExpandableListView) view).getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        if (cataIsVid) {
            // A negative group or an empty adapter has nothing to mirror, and vGrpList.get would
            // fail below.
            if (groupPos < 0 || (vAdapter.getGroupCount() == 0)){
                return;
            }
            // This builds a throwaway group view from the adapter, only to copy its check, expand,
            // date and count state into the sticky header.
            vCrntGrpView = vAdapter.getGroupView(groupPos, true, null, null);
            int childPos = ExpandableListView.getPackedPositionChild(pos);
            int childLastPos = listVideo.getLastVisiblePosition();
            // A child index of -1 means the top row is a group header itself, so the sticky header
            // is hidden rather than shown twice.
            if (childPos == -1) {
                llVhd.setVisibility(View.GONE);
                return;
            }
            vGrpIdx = groupPos;
            vGrpExpand = true;
            ImageView chckView = vCrntGrpView.findViewById(R.id.iv_check);//更新选择状态
            // The selector drawable is reset first, because state 2 swaps in a different image
            // that would otherwise stick for later groups.
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            int selSt;
            if (cataIsVid) {//视频列表
                selSt = vGrpList.get(vGrpIdx).selectedState();
            } else {//图片列表
                selSt = pGrpList.get(vGrpIdx).selectedState();
            }
            // The states are 0 none selected, 1 all selected, and 2 some selected, which shows the
            // partial-check image.
            switch (selSt) {
                case 0:
                    ivVchk.setSelected(false);
                    break;
                case 1:
                    ivVchk.setSelected(true);
                    break;
                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
                default:
                    break;
            }
            ImageView expView = vCrntGrpView.findViewById(R.id.iv_expand);//更新展开收缩状态
            ivVexpand.setSelected(expView.isSelected());
            TextView tvDate = vCrntGrpView.findViewById(R.id.tv_date);//更新
            tvVdate.setText(tvDate.getText());
            TextView tvTcount = vCrntGrpView.findViewById(R.id.tv_tcount);//更新
            tvVTcount.setText(tvTcount.getText());
            // bringToFront keeps the header above the list rows, since both share a parent.
            llVhd.setVisibility(View.VISIBLE);
            llVhd.bringToFront();
        }else {
            // This is the photo branch, which mirrors the video branch using pAdapter,
            // pCrntGrpView and pGrpList.
            if (groupPos < 0 || (pAdapter.getGroupCount() == 0)){
                return;
            }
            pCrntGrpView = pAdapter.getGroupView(groupPos, true, null, null);
            int childPos = ExpandableListView.getPackedPositionChild(pos);
            int childLastPos = listPhoto.getLastVisiblePosition();
            if (childPos == -1) {
                llVhd.setVisibility(View.GONE);
                return;
            }
            // The photo branch also stores its group index in vGrpIdx, so vGrpIdx always tracks
            // the list on screen.
            vGrpIdx = groupPos;
            vGrpExpand = true;
            ImageView chckView = pCrntGrpView.findViewById(R.id.iv_check);//更新选择状态
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            int selSt;
            if (cataIsVid) {//视频列表
                selSt = vGrpList.get(vGrpIdx).selectedState();
            } else {//图片列表
                selSt = pGrpList.get(vGrpIdx).selectedState();
            }
            switch (selSt) {
                case 0:
                    ivVchk.setSelected(false);
                    break;
                case 1:
                    ivVchk.setSelected(true);
                    break;
                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
                default:
                    break;
            }
            ImageView expView = pCrntGrpView.findViewById(R.id.iv_expand);//更新展开收缩状态
            ivVexpand.setSelected(expView.isSelected());
            TextView tvDate = pCrntGrpView.findViewById(R.id.tv_date);//更新
            tvVdate.setText(tvDate.getText());
            TextView tvTcount = pCrntGrpView.findViewById(R.id.tv_tcount);//更新
            tvVTcount.setText(tvTcount.getText());
            llVhd.setVisibility(View.VISIBLE);
            llVhd.bringToFront();
        }


    }

    /**
     * Removes every entry whose name contains fileName from both the shown and the backup video
     * lists, under the same lock as list reloads.
     */
    private void updateLocalVidByDel(String fileName) {
        synchronized (IlnkRecLstHandle) {
            // Before API 24 there is no removeIf, so a manual scan removes only the first match in
            // each list; on API 24 and later every match is removed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int index = -1;
                int index2 = -1;
                int i = 0;
                Iterator ite = vDataList.iterator();
                while (ite.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite.next();
                    // The match is a substring test, so a short fileName can remove entries with
                    // longer names.
                    if (palFb.getRec_name().contains(fileName)) {
                        index = i;
                        break;
                    }
                    i++;
                }

                if (index >= 0) {
                    vDataList.remove(index);
                }
                int j = 0;
                Iterator ite2 = ovDataList.iterator();
                while (ite2.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite2.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index2 = j;
                        break;
                    }
                    j++;
                }

                if (index2 >= 0) {
                    ovDataList.remove(index2);
                }
            } else {
                vDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
                ovDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
            }
            // The UI refresh runs inside the lock, so the lists cannot change while it reads them.
            updateVPlistUI();
        }
    }

    /**
     * This is the photo counterpart of updateLocalVidByDel, guarded by IlnkPicLstHandle instead.
     */
    private void updateLocalPicByDel(String fileName) {
        synchronized (IlnkPicLstHandle) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int index = -1;
                int index2 = -1;
                int i = 0;
                Iterator ite = pDataList.iterator();
                while (ite.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index = i;
                        break;
                    }
                    i++;
                }

                if (index >= 0) {
                    pDataList.remove(index);
                }
                int j = 0;
                Iterator ite2 = opDataList.iterator();
                while (ite2.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite2.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index2 = j;
                        break;
                    }
                    j++;
                }

                if (index2 >= 0) {
                    opDataList.remove(index2);
                }
            } else {
                pDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
                opDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
            }
            updateVPlistUI();
        }
    }

    /**
     * cataIsVid picks which list pair is edited, so it must still match the tab the deletion came
     * from.
     */
    private void updateLocalListViewByDel(String fileName) {
        if(cataIsVid){
            updateLocalVidByDel(fileName);
        }else {
            updateLocalPicByDel(fileName);
        }
    }

    /**
     * Below API 23 this neither requests permission nor plays. When RECORD_AUDIO is missing,
     * playback waits for the launcher result. The return value is always 0.
     */
    public int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int readCtPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + readCtPermission);
            if (readCtPermission != PackageManager.PERMISSION_GRANTED) {
                // bOnPermissionReq marks a request in progress, and the dialog's next button
                // clears it.
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }else{
                toFullscreenPlay();
            }
        }
        return 0;
    }


    private void permissionAudMicDiag(String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.str_tips));
        alert.setMessage(content);
        //取消，设置取消按钮，关闭对话框，执行取消的事件
        alert.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Opens system settings so the user can grant the permission by hand, and playback does
        // not start here.
        alert.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();
            }
        });
        // Next plays without the microphone permission.
        alert.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        //创建对话框
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void toSetPermission() {
        //跳转到系统的权限管理页面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Playback needs crntPlayItem to be set first. Any running playback is stopped before the new
     * screen opens.
     */
    private void toFullscreenPlay() {
        //申请权限后再打开
        if (crntPlayItem != null) {
            LogUtils.log(crntPlayItem.toString());
            playStop();
            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            // A device for this phone is built as a fallback, for when the item's P2P ID matches
            // no known friend device.
            IlnkDevice dev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(),getString(R.string.str_myself),null);//关联设备
            if (dev != null) {
                // Type -1 marks the fallback device. It is only passed on when gDeviceGet finds
                // nothing.
                dev.setType(-1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_playback_item", crntPlayItem);
                IlnkDevice dev2;
                dev2 = MyApp.gFriendsMgr.gDeviceGet(0, crntPlayItem.getP2pID(),-1);
                if(dev2!=null){
                    bundle.putParcelable("key_dev_info", dev2);//关联设备
                }else {
                    bundle.putParcelable("key_dev_info", dev);//关联设备
                }
                // Tells the playback screen whether to treat the item as a video or a photo.
                bundle.putBoolean("key_playback_videoorphoto",cataIsVid);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null\n");
        }
    }


    @Override
    public void onResume() {//界面可视状态，刷新列表
        super.onResume();
        LogUtils.log("HomeData--->onResume-------->");
        if( mADManager != null ){
            mADManager.onResume();
        }
        initStatusBarTimer();
        // After the first resume, onInvisible also hides the play window.
        bMultiShowAlready=true;
    }

    @Override
    public void onPause() {//界面不可视状态，取消UI通知,事件
        super.onPause();
        LogUtils.log("HomeData--->onPause-------->");
        if( mADManager != null ){
            mADManager.onPause();
        }
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    private int visible=0;
    private boolean bLocal = true;
    @Override
    protected synchronized void onVisible() {
        super.onVisible();
        LogUtils.log("HomePIC--->visible="+visible);
        if(visible>0) {
            MyApp.addP2PAppCallBack(mP2pCallBack);
            refreshData();
            startAd();
        }
        visible++;
        SystemValue.backNmb=0;
        // Always reapplies the local or remote source choice, including on the first call.
        toggleLocation(bLocal);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("HomePIC--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList=" + (mAdViewList!=null?mAdViewList.size():"null"));
        deInitStatusBarTimer();
        // Unregistering here pairs with the registration in onVisible, so P2P callbacks stop while
        // hidden.
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        SystemValue.backNmb=0;
        if(bMultiShowAlready) {
            playWinShow(false,false);
        }
        // Each ad view is removed from the layout before it is destroyed, and the list is cleared
        // so onVisible starts empty.
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                adlayout.removeView(adView);
                adView.destroy();
            }
            mAdViewList.clear();
            LogUtils.log("HomePIC--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList=" + (mAdViewList!=null?mAdViewList.size():"null"));
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e("UNAD_SDK", "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        switch ((int) event.getEventCode()) {
            // 9977 shows a network problem toast.
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
            default:
                break;
        }
    }

    private void loadProgrossShow(boolean play) {
        // The body runs on the UI thread, so it can be called from worker threads.
        getActivity().runOnUiThread(new Runnable() {//更新界面图像
            @Override
            public void run() {
                if (play) {
                    llProgress.setVisibility(View.VISIBLE);
                    // While loading, the preview is blanked to the crop background colour and the
                    // frame time is hidden.
                    ImgPhoto.setImageResource(R.color.ucrop_color_crop_background);
                    tvVidFrmTime.setVisibility(View.GONE);
                } else {
                    llProgress.setVisibility(View.GONE);
                    tvVidFrmTime.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void p2pNotifyPrc() {
        int type = mP2pNotify.getnType();
        switch (type) {
            // Only type 0, SD card status, is handled. Other types are ignored.
            case 0://SD卡状态
                p2pNotifySdStatus();
                break;

            default:
                break;
        }
    }

    private void p2pNotifySdStatus() {
        // For type 0, nObj must be an IntegerBean, or the cast throws.
        IntegerBean statusBean = (IntegerBean) mP2pNotify.getnObj();
        int sdStatus = statusBean.getValue();
        LogUtils.log("sdStatus=" + sdStatus);
        int id = -1;
        switch (sdStatus) {
            case 0:
                id = R.string.sd_status_unexist;
                // The list is refreshed only when the state changes: going from present to absent,
                // or from absent to present in case 4.
                if (isSdExist) {//Tf 拔出
                    id = R.string.other_tfplugout;
                    refreshData();
                }
                isSdExist = false;
                break;
            case 1:
                id = R.string.sd_status_unformat;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                id = R.string.sd_status_bad_format;
                break;
            // Status 4 means the card is usable, so no toast is shown.
            case 4:
                id = -1;
                if (!isSdExist) {
                    refreshData();
                }
                isSdExist = true;
                break;
            case 7:
                id = R.string.sd_status_recording;
                break;
        }
        if (id != -1) {
            getContextDelegate().showToast(getString(id));
            updateBottomStatus(0, getString(id));
        }
    }

    /**
     * Deletes the local files for the current tab. A folder name is removed recursively. Each
     * deleted file sends message 1005 with offset 0 and cmdRet 0, which counts toward ddOverNmb.
     */
    private void delLocalVidPics(ArrayList<PlayBackFileBean> fbList) {
        File fileObj;
        String fileName;
        int i = 0;
        for (PlayBackFileBean pFb : fbList) {
            LogUtils.log(i++ + "--" + pFb.getRec_name());
            try {
                String fName;
                if(cataIsVid){
                    // Dashes are removed from the P2P ID to form the per-device folder name.
                    fName = MyApp.getInstance().DevVideoFolderGet(pFb.getP2pID().replace("-", ""));//获取当前设备下视频路径目录
                }else {
                    fName = MyApp.getInstance().DevPhotoFolderGet(pFb.getP2pID().replace("-", ""));//获取当前设备下图片路径目录
                }
                fileName =fName + "/" + pFb.getRec_name();
                LogUtils.log("delete: " + fName + "/" + pFb.getRec_name());
                fileObj = new File(fileName);//打开文件
                if (fileObj.isDirectory()) {//文件夹判断
                    FileUtil.deleteDirectory(fileName);
                } else {
                    if (FileUtil.deleteFile(fileName)) {//先删除本地的
                        ddOverNmb++;
                        FileTransferBean ftb = new FileTransferBean();
                        ftb.setFilename(pFb.getRec_name());
                        ftb.setOffset(0);
                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putParcelable("data", ftb);
                        b.putInt("cmdRet", 0);
                        msg.setData(b);
                        msg.what = 1005;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entries are batched by consecutive P2P ID. Each batch is sent when the ID changes and once
     * more after the loop. For example, IDs A, A, B, A give three batches: A of two, B of one and
     * A of one. An empty first ID or a negative sit skips its batch.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> fbList) {
        ArrayList<FileTransWithDstBean> delFtList = new ArrayList<FileTransWithDstBean>();
        String oldId = "";
        int i = 0;
        int diffIdNmb = 0;
        int diffSit = -1;
        for (PlayBackFileBean pFb : fbList) {
            String p2pId = pFb.getP2pID();
            int sit = pFb.getSit();
            if (!IlnkUtils.isSameId(oldId, p2pId)) {
                LogUtils.log("diffP2pNmb=" + diffIdNmb + ",p2pId=" + oldId + ",sit=" + diffSit + ",ftList.size()=" + delFtList.size());
                // The first iteration always changes the ID from the empty oldId. At that point
                // the guard sends nothing, since delFtList is empty.
                if (delFtList.size() > 0 && !oldId.isEmpty() && diffSit >= 0) {
                    int j = 0;
                    for (FileTransWithDstBean ftd : delFtList) {
                        LogUtils.log(j++ + "--" + ftd.getSrcName());
                        FileTransferBean ftb = new FileTransferBean(0, ftd.getSrcName());
                        cmd_PlayFileDel(oldId, diffSit, cataIsVid, ftb);
                    }
                }
                diffIdNmb++;
                delFtList.clear();
                oldId = p2pId;
                diffSit = sit;
            }
            String fNmb = pFb.getRec_name().trim();
            String[] fNmbs = fNmb.split("_");
            FileTransWithDstBean ftb = new FileTransWithDstBean(0, pFb.getRec_name(), "video");
            delFtList.add(ftb);
        }
        // This flushes the last batch, which no later ID change would send.
        if (delFtList.size() > 0 && !oldId.isEmpty() && diffSit >= 0) {
            LogUtils.log("diffP2pNmb=" + diffIdNmb + ",p2pId=" + oldId + ",sit=" + diffSit + ",ftList.size()=" + delFtList.size());
            if (delFtList.size() > 0 && !oldId.isEmpty() && diffSit >= 0) {
                int j = 0;
                for (FileTransWithDstBean ftd : delFtList) {
                    LogUtils.log(j++ + "--" + ftd.getSrcName());
                    FileTransferBean ftb = new FileTransferBean(0, ftd.getSrcName());
                    cmd_PlayFileDel(oldId, diffSit, cataIsVid, ftb);
                }
            }
        }
    }

    /**
     * Sends one synchronous delete per file. The fixed 2 goes along with the command code 12 or
     * 13.
     */
    private void cmd_PlayFileDel(String p2pId, int sit, boolean videoOrphoto, FileTransferBean ftb) {
        LogUtils.log("cmd_PlayFileDel-->did=" + p2pId + ",sit=" + sit);
        // 12: delete a recording by name, 13: delete a snapshot by name
        if (videoOrphoto) {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, ftb);
        } else {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, ftb);
        }
    }

    private Thread getFileListTh;

    /**
     * getFileListTh is never assigned, so each call returns a new, unstarted thread that runs
     * getFileList and logs how long it took.
     */
    protected Thread getGetFileListTh() {
        if (getFileListTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    long startT = SystemClock.elapsedRealtime();
                    getFileList();
                    long endT = SystemClock.elapsedRealtime();
                    LogUtils.log("need time " + (endT - startT) + "ms  " + startT);
                }
            };
        }
        return getFileListTh;
    }

    /**
     * Both video lists and their counts are cleared under the record lock before any remote query.
     * Message 32 then tells the handler the list was reset.
     */
    private void getPeerVideoList(SdRecfileSearchBean recfileSearchBean) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);
        // The device list is queried only when gFriendsMgr exists. Each device is asked for its
        // recordings with the same search filter.
        if (MyApp.gFriendsMgr != null) {
            for (IlnkDevice device : IlnkP2pNodesMgr.devArrayList) {
                cmd_RemoteVideoListGet(device,recfileSearchBean);
            }
        }
    }


}

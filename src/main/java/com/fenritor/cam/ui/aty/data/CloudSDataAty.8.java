package com.fenritor.cam.ui.aty.data;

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
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lists photos, videos or lapsed recordings for a device, either held locally or on
 * the device's SD card, and lets the user play or delete them. vDataList and ovDataList are shared
 * with worker threads, so every change to them holds IlnkRecLstHandle.
 */
public class CloudSDataAty extends BaseP2PAty implements
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener {

	/**
	 * Single lock guarding vDataList, ovDataList and the two count fields. Worker threads fill the
	 * lists while deletions remove items, so both sides must take this lock.
	 */
	private static final Object IlnkRecLstHandle = new Object();
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    private Handler mHandler;
    private Vibrator mVibrator = null;
    private FileAdapter mFileAdapter;
    private List<PlayBackFileBean> vDataList = new ArrayList<>(); // 视频数据
    private List<PlayBackFileBean> ovDataList = new ArrayList<>(); // 视频数据
    private int pageSize = 8;// 一页8个视频
    private int pageIndex = 0;
    private int totalRmtCount = 0;//视频总数
    private int totalLclCount = 0;//视频总数
    protected PlayBackFileBean crntPlayItem;//当前播放的媒体文件项
    int ddOverNmb = 0;
    private int cataIs = 0;// 0:photo, 1:video 2:lapsed
    boolean bLocal = true;
    private List<FileBean> mFileList = new ArrayList<FileBean>();
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();
    private boolean bOnPermissionReq = false;
    private Thread getFileListTh;
    private volatile boolean getFileThRunFlag = true;

    /*
    刷新视频列表数据
     */
    private void updateLocalVidByDel(String recName) {
        synchronized (IlnkRecLstHandle) {
            // Below API 24, Collection.removeIf is unavailable, so the first matching entry is
            // found by index and removed. This branch removes at most one match per list, while
            // removeIf removes every entry whose name contains recName.
            if(Build.VERSION.SDK_INT < 24) {
                int idx = 0;
                int fid = -1;
                for (PlayBackFileBean bb : vDataList) {
                    // The match is a substring test, so a short recName such as a shared date
                    // prefix can match several recordings.
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                // Removal is by int index, which calls List.remove(int), not remove(Object).
                if(fid >= 0) vDataList.remove(fid);

                idx = 0;
                fid = -1;
                for (PlayBackFileBean bb : ovDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) ovDataList.remove(fid);
            } else {
                // 待删除的文件
                vDataList.removeIf(nn -> nn.getRec_name().contains(recName));
                ovDataList.removeIf(nn -> nn.getRec_name().contains(recName));
            }
            // The UI refresh runs while the lock is still held, so the lists cannot change between
            // the removal and the redraw.
            updateVPlistUI();
        }
    }

    /*
    刷新图片数据
     */
    private void updateLocalPicByDel(String recName) {
        synchronized (IlnkRecLstHandle) {
            if(Build.VERSION.SDK_INT < 24) {
                int idx = 0;
                int fid = -1;
                for (PlayBackFileBean bb : vDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) vDataList.remove(fid);

                idx = 0;
                fid = -1;
                for (PlayBackFileBean bb : ovDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) ovDataList.remove(fid);
            } else {
                // 待删除的文件
                vDataList.removeIf(nn -> nn.getRec_name().contains(recName));
                ovDataList.removeIf(nn -> nn.getRec_name().contains(recName));
            }
            updateVPlistUI();
        }
    }

    /*
    刷新本地数据列表
     */
    private void updateLocalListViewByDel(String recName) {
        synchronized (IlnkRecLstHandle) {
            if(Build.VERSION.SDK_INT < 24) {
                int idx = 0;
                int fid = -1;
                for (PlayBackFileBean bb : vDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) vDataList.remove(fid);

                idx = 0;
                fid = -1;
                for (PlayBackFileBean bb : ovDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) ovDataList.remove(fid);
            } else {
                // 待删除的文件
                vDataList.removeIf(nn -> nn.getRec_name().contains(recName));
                ovDataList.removeIf(nn -> nn.getRec_name().contains(recName));
            }
            updateVPlistUI();
        }
    }

    /*
     ##########################################################################################
      处理Android6.0 及以上的权限问题
     ##########################################################################################
     */
    private void permissionAudMicDiag(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(msg);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到系统设置权限页面
                toSetPermission();
            }
        });
        // The "next" button continues to playback without the microphone permission and clears the
        // pending-request flag first.
        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        builder.create().show();
    }

    /**
     * Before Android 6.0, permissions are granted at install time, so playback can start at once.
     * On newer versions, playback starts only after RECORD_AUDIO is granted. Otherwise the
     * permission launcher handles the request. The return value is always 0.
     */
    public int permissionAudMicChk() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        //当前已经申请了权限，返回的是PackageManager.PERMISSION_GRANTED
        int permissionGPS = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        LogUtils.log("permission  = "+permissionGPS);
        if(permissionGPS != PackageManager.PERMISSION_GRANTED){
            permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }else {
            toFullscreenPlay();
        }
        return 0;
    }

    //跳转到系统设置权限页面
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI opens this app's own details page in system settings, where the user
        // can grant the permission by hand.
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Does nothing except log when no item has been chosen. Playback is stopped before the new
     * screen opens so that only one stream runs.
     */
    private void toFullscreenPlay() {
        if(crntPlayItem != null) {
            LogUtils.log(crntPlayItem.toString());

            playStop();// 停止播放

            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            IlnkDevice mlDev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself),
                    null);//此设备代表手机自己
            if (mlDev != null) {
                // A type of -1 marks this device entry as the phone itself, not a remote camera.
                mlDev.setType(-1);//将此设备类型标记为手机自己
                Bundle mlBl = new Bundle();
                mlBl.putParcelable("key_playback_item", crntPlayItem);
                // If the item's device is found in the friends manager, it is passed to the
                // player. Otherwise the phone's own device entry stands in, which covers local
                // files.
                IlnkDevice gDev = MyApp.gFriendsMgr.gDeviceGet(0, crntPlayItem.getP2pID(), crntPlayItem.getSit());
                if(gDev != null) {
                    LogUtils.log(gDev.getDevId()+",sit="+gDev.getSit());
                    mlBl.putParcelable("key_dev_info", gDev);
                } else {
					mlBl.putParcelable("key_dev_info", mlDev);
				}
                // cataIs above 0 (video or lapsed) is passed as true, and photos are passed as
                // false.
                mlBl.putBoolean("key_playback_videoorphoto", (cataIs > 0));
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, mlBl);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null"+ "\n");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts monitoring and clears the cached file list, so stale entries from
        // before the pause are never shown.
        startCldOnlineMonTh();
        cmdCsGet();
        mFileList.clear();
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The vibrator is released here and recreated on demand, and the monitor thread, the
        // file-list thread and playback are all stopped so nothing runs while the screen is
        // hidden.
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
        stopCldOnlineMonTh();
        stopGetFilesThread();
        playStop();
        deInitStatusBarTimer();
        System.gc();
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> xEvent) {
        super.onXEventRecv(xEvent);
        XLog.e(TAG, "receive event code : " + xEvent.getEventCode() + " , desc: " + Constants.getEventDesc(xEvent.getEventCode()));
        switch (xEvent.getEventCode()) {
            // Event code 9977 is reported to the user as a network problem.
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
        }
    }


    private void loadProgrossShow(boolean isShow) {
        // Views can only be touched on the UI thread, and callers may be on worker threads.
        // Showing the progress state also blanks the preview image and hides the frame time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShow) {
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

    private void p2pNotifySdStatus(IlnkDevice ilnkDevice) {
        IntegerBean integerBean = (IntegerBean)mPppNotify.getnObj();
        LogUtils.log("sdStatus="+((integerBean != null) ? integerBean.getValue() : "null"));
        if (integerBean != null) {
            int intId = 0;
            int status = integerBean.getValue();
            // This first switch only maps the status to a message. Codes 2, 3, 5 and 6 all count
            // as a bad format. Code 4 and any other value set no message.
            switch (status) {
                case 2:
                case 3:
                case 5:
                case 6:
                    intId = R.string.sd_status_bad_format;
                    break;
                case 0:
                    intId = R.string.sd_status_unexist;
                    break;
                case 1:
                    intId = R.string.sd_status_unformat;
                    break;
                case 7:
                    intId = R.string.sd_status_recording;
                    break;
            }
            // Only the codes given a message above are shown. This keeps getString from being
            // called with intId still 0.
            switch (status) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                    getContextDelegate().showToast(ilnkDevice.getDevId()+" "+getString(intId));
                    updateBottomStatus(0, ilnkDevice.getDevId()+" "+getString(intId));
                    break;
            }
        }
    }

    private void delLocalVidPics(ArrayList<PlayBackFileBean> arrviddels) {
        String fPath = null;
        int fIdx = 0;
        for (PlayBackFileBean fItm : arrviddels) {
            LogUtils.log(""+fIdx+"--"+fItm.getRec_name());
            fIdx++;
            try {
                // The folder depends on the current category, and the device ID is used without
                // dashes. If cataIs is outside 0 to 2, fPath keeps its previous value, which is
                // null on the first item.
                switch (cataIs) {
                    case 0:
                        fPath = MyApp.getInstance().DevPhotoFolderGet(fItm.getP2pID().replace("-", ""));
                        break;
                    case 1:
                        fPath = MyApp.getInstance().DevVideoFolderGet(fItm.getP2pID().replace("-", ""));
                        break;
                    case 2:
                        fPath = MyApp.getInstance().DevLapsedFolderGet(fItm.getP2pID().replace("-", ""));
                        break;
                }
                String fPathAll = fPath + "/" + fItm.getRec_name();
                LogUtils.log("delete: " + fPath + "/" + fItm.getRec_name());
                File ff = new File(fPathAll);
                // Directories are removed recursively without reporting progress. Only a
                // successful single-file delete is counted in ddOverNmb and reported.
                if (ff.isDirectory()) {
                    FileUtil.deleteDirectory(fPathAll);
                } else {
                    boolean agd = FileUtil.deleteFile(fPathAll);
                    if(agd) {
                        ddOverNmb++;
                        FileTransferBean ftBean = new FileTransferBean();
                        ftBean.setFilename(fItm.getRec_name());
                        ftBean.setOffset(0);
                        Message msg_m = mHandler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putParcelable("data", ftBean);
                        data.putInt("cmdRet", 0);
                        msg_m.setData(data);
                        // Message 1005 with cmdRet 0 tells the handler that one file was deleted,
                        // so the UI can drop it.
                        msg_m.what = 1005;
                        msg_m.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Batches the items by device. Delete commands for one device are sent when the device ID
     * changes, and the last batch is sent after the loop. Grouping only works if items of the same
     * device are next to each other in arrviddels.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> arrviddels) {
        ArrayList<FileTransWithDstBean> ftList = new ArrayList<FileTransWithDstBean>();//删除列表
        String oldDevId = "";
        String devId = "";
        int oldSit = -1;
        int sit = -1;
        int diffP2pNmb = 0;
        for (PlayBackFileBean fItm : arrviddels) {
            devId = fItm.getP2pID();
            sit = fItm.getSit();
            // 设备变化时, 先删除上一个设备的文件
            if(!IlnkUtils.isSameId(oldDevId, devId)) {
                LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+oldDevId+",sit="+oldSit +",ftList.size()="+ftList.size());
                // On the first item, oldDevId is empty and oldSit is -1, so nothing is sent. Those
                // two guards also skip a device whose ID is empty or whose site is negative.
                if(ftList.size() > 0 && !oldDevId.isEmpty() && oldSit >= 0) {
                    int kk = 0;
                    for (FileTransWithDstBean bb : ftList) {
                        LogUtils.log("" + (kk++) + "--" + bb.getSrcName());
                        cmdPlayFileDel(oldDevId, oldSit, true, new FileTransferBean(0, bb.getSrcName()));
                    }
                }
                diffP2pNmb++;
                ftList.clear();
                oldDevId = devId;
                oldSit = sit;
            }
            String[] ftInfo = fItm.getRec_name().trim().split("_");
            ftList.add(new FileTransWithDstBean(0, fItm.getRec_name(), "video"));
        }
        // Flushes the last device's batch, which the in-loop check never reaches.
        if(ftList.size() > 0 && !oldDevId.isEmpty() && oldSit >= 0) {
            LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+oldDevId+",sit="+oldSit +",ftList.size()="+ftList.size());
            if(ftList.size() > 0 && !oldDevId.isEmpty() && oldSit >= 0) {
                int kk = 0;
                for (FileTransWithDstBean bb : ftList) {
                    LogUtils.log("" + (kk++) + "--" + bb.getSrcName());
                    cmdPlayFileDel(oldDevId, oldSit, true, new FileTransferBean(0, bb.getSrcName()));
                }
            }
        }
    }

    /**
     * The command sub-code depends on the category: 13 deletes a photo and 12 deletes a video.
     * Lapsed items (cataIs 2) and any other value send nothing. bCloudOrLocal is not read.
     */
    private void cmdPlayFileDel(String p2pId, int sit, boolean bCloudOrLocal, FileTransferBean ftBean) {
        switch (cataIs) {
            case 0:
                IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, ftBean);
                break;
            case 1:
                IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, ftBean);
                break;
        }
    }


    // 获取存储的文件列表信息
    protected Thread getGetFileListTh() {
        // Reuses an existing thread object only if one is still held. startGetFilesThread clears
        // it first, so each start gets a new thread, because a finished Thread cannot be started
        // again.
        return getFileListTh == null ? new Thread() {
            @Override
            public void run() {
                long mlStart = SystemClock.elapsedRealtime();
                getFileList();
                LogUtils.log("need time " + (SystemClock.elapsedRealtime() - mlStart) + "ms  " + mlStart);
            }
        } : getFileListTh;
    }

    /**
     * 获取文件列表
     */
    private void getFileList() {
        // 拿到设备端的文件名称信息
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAA="+"cataIsVid="+cataIs+",bLocal="+bLocal+"");
        // The request carries the current page. Each page holds pageSize items, which is 8, so
        // page 2 asks for items 16 to 23.
        SdRecfileSearchBean sfBean = new SdRecfileSearchBean(pageIndex, pageSize);
        switch (cataIs) {
            case 0: // photo
                getPeerPhotoList(sfBean);
                break;
            case 1: // video
                getPeerVideoList(sfBean);
                break;
            case 2: // lapsed
                getPeerLapsedList();
                break;
        }
    }

    /**
     * Clears both lists and the counts under the lock before asking the device for lapsed
     * recordings. Message 32 tells the UI to reflect the now-empty lists. The results come back
     * later as a custom-command reply.
     */
    private void getPeerLapsedList() {
        synchronized (IlnkRecLstHandle) {
            {
                vDataList.clear();
                ovDataList.clear();
                totalLclCount = 0;
                totalRmtCount = 0;
            }
        }
        mHandler.sendEmptyMessage(32);
        byte[] custCmdData = CmdPack.PackCustCmd(20581, null);
        // Returns without sending anything if the command could not be packed.
        if (custCmdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);//自定义指令

    }

    // 发送命令到设备,获取远程的sd卡中的图片信息
    private void cmdRemotePhotoListGet(IlnkDevice mlDev, SdRecfileSearchBean searBean) {

        IlnkApiMgr.AsynCmdSend(mlDev.getDevId(), mlDev.getSit(), 2, 8, searBean);

    }

    // 发送命令到设备,获取远程的sd卡中的视频信息
    private void cmdRemoteVideoListGet(IlnkDevice mlDev, SdRecfileSearchBean searBean) {
        LogUtils.log(mlDev.getDevId()+",sit="+mlDev.getSit()+":"+searBean.toString());
        IlnkApiMgr.AsynCmdSend(mlDev.getDevId(), mlDev.getSit(), 2, 9, searBean);
    }

    protected void startGetFilesThread() {
        // Any previous worker is stopped before a new one is created, so at most one file-list
        // fetch runs at a time.
        stopGetFilesThread();
        getFileThRunFlag = true;
        this.getFileListTh = getGetFileListTh();
        if (getFileListTh != null && !getFileListTh.isAlive()) getFileListTh.start();
    }

    protected void stopGetFilesThread() {
        if (getFileListTh == null) return;
        if (getFileListTh.isAlive()) {
            try {
                // Clears the run flag and then waits up to 150 ms for the thread to end. If it
                // takes longer, the reference is still dropped and the thread finishes on its own.
                getFileThRunFlag = false;
                getFileListTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        getFileListTh = null;
    }

    private void updateBottomStatus(int status, String tips) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any status other than 0 or 1 clears the text. When tips is given, the text color
                // is reset to blue anyway, so red (status 1) only stays if tips is null.
                switch (status) {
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
                if (tips != null) {
                    // Records when the tip was shown, so the status-bar timer can hide it later.
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;
                    LogUtils.log("" + tips);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(tips);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }
}

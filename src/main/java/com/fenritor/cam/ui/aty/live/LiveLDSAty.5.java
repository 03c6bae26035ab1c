package com.fenritor.cam.ui.aty.live;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.p2pStatusEx;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.device.BindSubDevAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.bean.MergeCtrlBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import java.io.File;
import java.util.ArrayList;

public class LiveLDSAty extends BaseP2PAty implements View.OnTouchListener, CtrlLayout.AnimationListener {
    private boolean bSlowTrans = false;

    protected boolean isPpppConnected = true;
    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;
    private boolean debugme = true;
    private boolean bPhotoTakeS = false, bPhotoTakeP = false, bPhotoTakeY = false, mRmtRec = false;
    private SysOprBean mSysOprBean;
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lds_rl_subplay)
    View rlSubPlay;
    @BindView(R.id.lds_iv_pic)
    ImageView ivPicFile;
    @BindView(R.id.lds_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lds_iv_rec)
    ImageView ivAppRec;
    @BindView(R.id.lds_tv_rec)
    TextView tvRec;
    private MediaPlayer mPlayer;
    protected IlnkDevice sDevice;

    private int mainDevType = 85;
    private boolean bCrntDev = true, bOnMessage = false, bVideoTake = false, bMjpg = false;

    private boolean bFirstShowM = true, bFirstShowS = true;

    @BindView(R.id.lds_ll_inf)
    RelativeLayout llInf;

    int bSns = -1;

    @Override
    protected void onP2PFileTrans(Object obj, int type){
        String para = "";
        switch (type){
            case 1:
                FileTransferBean fileMsg1 = (FileTransferBean)obj;
                String startStr = getString(R.string.down_start);
                String fName1 = fileMsg1.getFilename();
                int offset1 = fileMsg1.getOffset();
                return;
            case 2:
                FileTransferBean fileMsg = (FileTransferBean)obj;
                String fName = getTime(fileMsg.getFilename());
                para = getStrOfData(1,fileMsg.getOffset());
                break;
            case 3:
                FileTransferBean fileMsg3 = (FileTransferBean)obj;
                String fName3 = fileMsg3.getFilename();
                int offset3 = fileMsg3.getOffset();
                return;
            case 4:
                FileTransferBean fileMsg4 = (FileTransferBean)obj;
                String fName4 = fileMsg4.getFilename();
                int offset4 = fileMsg4.getOffset();
                return;
            case 5:
                ArrayList<FileTransWithDstBean> listDownW = (ArrayList<FileTransWithDstBean>)obj;
                para = getString(R.string.file_download_wait) + listDownW.size() + ":" + "\n";
                for (FileTransWithDstBean info: listDownW) {
                    para = para + info.getSrcName() + "\n";
                }
                return;
            case 6:
                FileTransferBean fileMsg6 = (FileTransferBean)obj;
                // The file name read here is overwritten by the finish text on the next line;
                // neither value is shown, as this case returns.
                if (obj != null) {
                    para = fileMsg6.getFilename();
                }
                para = getString(R.string.file_download_finish);
                return;
            case 7:
                ArrayList<FileTransWithDstBean> listUpWaitl = (ArrayList<FileTransWithDstBean>)obj;
                para = "upload unfilisned " + listUpWaitl.size() + ":" + "\n";
                for (FileTransWithDstBean info: listUpWaitl) {
                    para = para + info.getSrcName() + "\n";
                }
                return;
            case 9:
                FileTransProgBean progMsg = (FileTransProgBean)obj;
                String para1 = progMsg.getfDownWaitList().size() + "/" + progMsg.getfTransDownList().size()
                        + " " + progMsg.getfDownReq() + "/" + progMsg.getfDownOK() + "/" + progMsg.getfDownRsp() +
                        "/" + progMsg.getfDownTotal();
                String para2 = progMsg.getfUpWaitList().size() + "/" + progMsg.getfTransUpList().size()
                        + " " + progMsg.getfUpReq() + "/" + progMsg.getfUpOK() + "/" + progMsg.getfUpRsp() +
                        "/" + progMsg.getfUpTotal();
                return;
        }
    }

    private void toSubCheck() {
        LogUtils.log("sDevice=" + (sDevice != null ? sDevice.getDevId(): "null"));
        Bundle bundle = new Bundle();
        // The main device must be non-null here, since isOnline is called on it unguarded; the sub
        // device may be null.
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());
        bundle.putParcelable("key_sub_dev_info", sDevice);
        getContextDelegate().gotoActivity(BindSubDevAty.class, bundle);
    }

    private void toRecordAty(boolean videoOrPhoto) {
        Bundle bundle = new Bundle();
        ArrayList<IlnkDevice> lstDevs = new ArrayList<>();
        lstDevs.add(mDevice);
        if(sDevice != null) {
            lstDevs.add(sDevice);
        }
        bundle.putParcelableArrayList("key_dev_list", lstDevs);
        bundle.putBoolean("key_playback_videoorphoto", videoOrPhoto);
        bundle.putInt("key_playback_side", 0);
        // The second put under "key_playback_side" replaces the int 0 put just above, so the
        // receiver sees only the boolean true.
        bundle.putBoolean("key_playback_side", true);
        bundle.putInt("key_dev_type_group", 1);
        getContextDelegate().gotoActivity(MultiDevsDataAty.class,bundle);
    }

    private void cmdDevIndicatorGet() {
        LogUtils.log("devType=" + mainDevType + ",bSns=" + bSns + ",mDevice=" + (mDevice != null ? mDevice.getDevId(): "null"));
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20590, null);
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20590, null);
            }
        }
    }

    private void ctrlFlash(boolean bOn) {
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 16, null);
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 16, null);
            }
        }
    }

    private void takePhoto() {
        LogUtils.log("capture on 0");
        capLocal();
    }

    private void capPeer() {
        LogUtils.log("capture on peer----");
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 8, null);
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 8, null);
            }
        }
    }

    private void capLocal() {
        // Without external storage no capture flag is set and only a toast is shown.
        if (IlnkUtils.existSdcard()) {
            if (debugme) {
                LogUtils.log("picture capture locally-----");
            }
            // Portrait arms both the main and sub capture flags; other orientations arm only the
            // merged one. The flags are consumed where frames are drawn.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                bPhotoTakeS = true;
                bPhotoTakeP = true;
            } else {
                bPhotoTakeY = true;
            }
            playCameraSound(R.raw.beep_cap);
            ivPicFile.setVisibility(View.VISIBLE);
        } else {
            getContextDelegate().showToast(R.string.sd_not_exist_photo);
        }
    }

    private void takeVideo() {
        // The toggle flips bVideoTake first and passes the new value, so the first call starts
        // recording and the next one stops it.
        cmdRecLocal(bVideoTake = !bVideoTake);
        if(bVideoTake){
            llInf.setVisibility(View.VISIBLE);
        }else {
            llInf.setVisibility(View.GONE);
        }
    }

    private void cmdRecLocal(boolean bStartOrStop) {
        LogUtils.log("recording bStartOrStop=" + bStartOrStop);
        // Portrait records each stream to its own file per device; other orientations ask the
        // device for a merged recording instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏录制本地或别人的,多屏录制每一个自己本地
            String videoFile = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
                    + MyApp.libWkFolder + "/"
                    + mDevice.getDevId().replace("-", "") + "/"
                    + "video";

            // File names come from the current time in milliseconds; the main and sub names are
            // taken by separate calls, so they can differ by a few milliseconds.
            String fileName = String.valueOf(System.currentTimeMillis()) + ".mp4";
            File file1 = new File(videoFile);
            // The folder is created on every call, including stop, because the record bean is
            // always built with a path before the on/off state is set.
            if (!file1.exists()) {
                file1.mkdirs();
            }
            LogUtils.log("recordoing ---" + videoFile + "/" + fileName);
            LocalRecBean rlocalRec1 = new LocalRecBean(1, videoFile + "/" + fileName);
            LocalRecBean rlocalRec2 = null;
            if (sDevice != null) {
                String videoFile1 = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
                        + MyApp.libWkFolder + "/"
                        + sDevice.getDevId().replace("-", "") + "/"
                        + "video";

                String fileName1 = String.valueOf(System.currentTimeMillis()) + ".mp4";
                File file2 = new File(videoFile1);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                LogUtils.log("recordoing ---" + videoFile1 + "/" + fileName1);
                rlocalRec2 = new LocalRecBean(1, videoFile1 + "/" + fileName1);
            }

            // A record bean starts with state 1 (on); stopping only switches it to 0, keeping the
            // same path style.
            if (!bStartOrStop) {
                rlocalRec1.setOnOff(0);
                if(rlocalRec2 != null) {
                    rlocalRec2.setOnOff(0);
                }
                ctrlSpeak(false);
            } else {
                ctrlSpeak(true);
            }

            // Only the MJPEG path sends a record command to the sub device; otherwise just the
            // main device gets command 11.
            if (bMjpg) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 17, rlocalRec1);
                if (sDevice != null && rlocalRec2 != null) {
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 17, rlocalRec2);
                }
            } else {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 11, rlocalRec1);
            }
        } else {
            LogUtils.log("take merge recording=" + bStartOrStop);
            if (!bStartOrStop) {
                ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                cmdMergeRecord(false);
            } else {
                cmdMergeRecord(true);
                ivAppRec.setImageResource(R.mipmap.lps_rec_on);
            }
        }
    }

    private void cmdMergeMjpgTiny(int flag) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(7);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(flag, 0); //flag为0或1
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
        // Flag 0 also stops hardware encoding after the merge request is sent.
        if (flag == 0) {
            stopHwEnc();
        }
    }

    private void cmdMergeRecord(boolean bStartOrStop) {
        // 8 stops the merged recording and 7 starts it; the file icon appears only after a stop.
        int flag = 8;
        if (bStartOrStop) {
            flag = 7;
            if (mSysOprBean != null) {
                int heigh = mSysOprBean.getVidScaleCY();
                int width = mSysOprBean.getVidScaleCX();
            }
        }
        LogUtils.log("----------------------->onOff=" + flag);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, flag, null);
        if (flag == 8) {
            ivVidFile.setVisibility(View.VISIBLE);
        }
    }

    private void cmdMergePos(int pos) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(2);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(pos, pos);
        if (bCrntDev) {
            IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
        } else {
            if (sDevice != null) {
                IlnkApiMgr.MergeCtrl(sDevice.getDevId(), sDevice.getSit(), mergeCtrl);
            }
        }
        LogUtils.log("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
    }

    /**
     * Rotates the merged picture in steps of 90 degrees.
     */
    private void cmdMergeRtt(int sRtt) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(6);
        mergeCtrl.setMergeSrc(mDevice.getDevId(), mDevice.getSit(), 0);
        // sRtt counts quarter turns: 1 becomes 90, 3 becomes 270, and the same angle goes into
        // both offset fields.
        sRtt = sRtt * 90;
        mergeCtrl.setOffset(sRtt, sRtt);
        LogUtils.log("mergeCtrl.setOffset " + sRtt);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
    }

    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void playCameraSound(int resId) {
        // Any earlier player is stopped and released first so repeated captures never leave more
        // than one player alive.
        stopCameraSoundPlayer();
        mPlayer = MediaPlayer.create(this, resId);
        // MediaPlayer.create returns null when the resource cannot be prepared; the sound is then
        // skipped silently.
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }

    private String getStrOfData(int type, int size) {
        // Units are decimal, not binary: 2,345,678 bytes gives mb 2 and kb 345, shown as
        // "2.345MB". kb is not zero-padded, so 2,045,000 shows as "2.45MB".
        int mb = size / 1000000;
        int kb = (size - 1000000 * mb) / 1000;
        String str = type == 0 ? mb + "." + kb + "MB"
                : getString(R.string.tips_downloading) + mb + "." + kb + "MB";
        // A size of zero is reported as a finished download rather than "0.0MB", whichever type is
        // asked for.
        return size == 0 ? getString(R.string.file_download_finish) : str;
    }

    private String getTime(String fileName) {
        try {
            // the part after "_" holds seconds, shifted by 8 hours
            return "[" + DateUtil.getTimeStr((StringUtils.toLong(fileName.split("_")[1].trim()) - 28800L) * 1000L) + "]";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onP2PStatusChanged() {
        // The device is re-read from the friends manager before its status is checked, so every
        // decision below uses the latest state rather than the copy this screen started with.
        mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), mDevice.getSit());
        int status = mDevice.getStatus();
        // Status 10 is the only value treated as online; video is requested only in that case.
        isOnline = mDevice.getStatus() == 10;
        if (!isOnline) {
            getContextDelegate().hideLoadDialog();
            getContextDelegate().hideMsgView();
        }
        p2pStatusEx statusExp = new p2pStatusEx(getApplicationContext(), status);
        boolean bNormal = statusExp.isbNormal();
        String statusStr = statusExp.getsDesc();
        statusNormalTime = SystemClock.elapsedRealtime();
        LogUtils.log("mDevStatus: " + isOnline + ",statusStr=" + statusStr);
        // Status 10 and the listed codes return at once; only 0, 7, 12 and unlisted codes reach
        // the session restart below, and unlisted codes skip it while the screen is finishing.
        switch (status) {
            case 10:
                cmdVideoCtrl(true, 1);
                bDisplayFinishedP = true;
                return;
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 11:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                bDisplayFinishedP = true;
                bDisplayFinishedS = true;
                bFirstShowM = true;
                bFirstShowS = true;
                return;
            case 0:
            case 7:
            case 12:
                bDisplayFinishedP = true;
                bDisplayFinishedS = true;
                bFirstShowM = true;
                bFirstShowS = true;
                break;
            default:
                bDisplayFinishedP = true;
                bDisplayFinishedS = true;
                bFirstShowM = true;
                bFirstShowS = true;
                if (isFinishing()) {
                    return;
                }
                break;
        }
        // A new session is started only while isPpppConnected holds, which is true unless changed
        // elsewhere.
        if (isPpppConnected) {
            MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String id, int status) {
        LogUtils.log(id + "--->status=" + status + ",did=" + id);
        // One status event may match the main device, its sub device, or both; each match is
        // handled on its own, and the sub device gets its live view shown before its video is
        // requested.
        if (status == 10) {
            if (IlnkUtils.isSameId(id, mDevice.getDevId())) {
                cmdVideoCtrl(true, 1);
            }
            if (IlnkUtils.isSameId(id, mDevice.getSubDevId())) {
                mjpgviewLiveS.setVisibility(View.VISIBLE);
                rlSubPlay.setVisibility(View.GONE);
                cmdVideoCtrl(false, 1);
            }
        }
    }

    @Override
    protected void onP2PUserAuthencaed() {
        LogUtils.log("mDevice bSlowTrans=" + bSlowTrans + ",status=" + mDevice.getStatus() + ",mode=" + mDevice.getMode());
        // The flag is cleared before the commands are sent, so slow-transfer settings are pushed
        // once per set of the flag, not on every authentication.
        if (bSlowTrans) {
            bSlowTrans = false;
            cmdDevSlowTrans();
        }
    }

    private void cmdDevSlowTrans() {
        // Both image-parameter calls are sent for each of the two targets selected by the first
        // argument, false first and then true.
        cmdImgParamSet(false, 1, 0);
        cmdImgParamSet(false, 7, 32);
        cmdImgParamSet(true, 1, 0);
        cmdImgParamSet(true, 7, 32);
    }

    @Override
    protected void onP2PNotify() {
        if (mPppNotify != null) {
            int cata = mPppNotify.getnCata();
            int type = mPppNotify.getnType();
            LogUtils.log("mPppNotify cata=" + mPppNotify.getnCata() + ",type=" + mPppNotify.getnType());
            switch (cata) {
                case 0:
                    switch (type) {
                        case 0:
                            getContextDelegate().hideLoadDialog();
                            getContextDelegate().showToast(R.string.tips_rebooting);
                            break;
                        case 1:
                            onCalledPrc();
                            break;
                        case 2:
                            getContextDelegate().showToast(R.string.str_motiondetect);
                            break;
                    }
                    break;
                case 1:
                    switch (type) {
                        case 5:
                            // Notification 1/5 ends a remote recording: the banner is hidden only
                            // if it was showing, and message video is switched off if it was on.
                            if (llInf.getVisibility() == View.VISIBLE) {
                                llInf.setVisibility(View.GONE);
                                ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                                mRmtRec = false;
                            }
                            if (bOnMessage) {
                                videoMssgTurnOn(false);
                            }
                            break;
                        case 3:
                            // Notification 1/3 shows the banner on first arrival and then updates
                            // the elapsed time on each repeat.
                            if (llInf.getVisibility() != View.VISIBLE) {
                                ivAppRec.setImageResource(R.mipmap.lps_rec_on);
                                mRmtRec = true;
                                llInf.setVisibility(View.VISIBLE);
                                llInf.bringToFront();
                            }
                            IntegerBean iRecTime = (IntegerBean) mPppNotify.getnObj();
                            if (iRecTime != null) {
                                tvRec.setTextColor(getResources().getColor(R.color.text_blue));
                                tvRec.setText("Rec " + iRecTime.getValue());
                            }
                            break;
                        case 4:
                            playCameraSound(R.raw.beep_cap);
                            ivPicFile.setVisibility(View.VISIBLE);
                            getContextDelegate().showToast(R.string.photo_peer_success);
                            break;
                    }
                    break;
            }
        }
    }
}

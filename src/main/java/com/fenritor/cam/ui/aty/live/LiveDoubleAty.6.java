package com.fenritor.cam.ui.aty.live;

import android.content.res.Configuration;
import android.media.MediaPlayer;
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
import com.fenritor.cam.ui.widget.CtrlLayout;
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

public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    private boolean bSlowTrans = false; //是否慢速

    protected boolean isPpppConnected = true; //在线状态

    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;
    private boolean debugme = true;

    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false; //是否拍照
    private boolean bPhotoTakeY = false;

    protected IlnkDevice sDevice;
    private SysOprBean mSysOprBean; //系统操作

    private boolean mRmtRec = false;

    private int devType = 65; //设备类型

    private boolean bVideoTake = false; //是否录像

    private boolean bMjpg = false;

    @BindView(R.id.liveadv_iv_rec)
    ImageView ivAdvRec;

    @BindView(R.id.lived_tv_rec)
    TextView tvRec;

    @BindView(R.id.lived_ll_inf)
    RelativeLayout llInf;

    @BindView(R.id.lived_iv_pic)
    ImageView ivPicFile;
    @BindView(R.id.lived_iv_vid)
    ImageView ivVidFile;

    private MediaPlayer mPlayer;

    private boolean bFirstShowP = true;
    private boolean bFirstShowS = true;

    private void capLocal() {
        if (IlnkUtils.existSdcard()) {
            if (debugme) LogUtils.log("picture capture locally-----");
            // In portrait both players take a picture, so both flags are set. Landscape uses the
            // single Y flag.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                bPhotoTakeS = bPhotoTakeP = true;
            else bPhotoTakeY = true;
            playCameraSound(R.raw.beep_cap);
            ivPicFile.setVisibility(View.VISIBLE);
        } else getContextDelegate().showToast(R.string.sd_not_exist_photo);
    }




    /**
     * Toggles recording, and the info panel follows the new state.
     */
    private void takeVideo() {
        bVideoTake = !bVideoTake;
        cmdRecLocal(bVideoTake);
        if (bVideoTake) llInf.setVisibility(View.VISIBLE);
        else llInf.setVisibility(View.GONE);
    }

    /**
     * Sends 0 while either remote or local recording is active, otherwise 1. Device types 65 and
     * 62 send to the main device, and all others send to sDevice. Nothing is sent when the target
     * is null or offline.
     */
    private void cmdRecPeer() {
        LogUtils.log("recording peer-----");
        IntegerBean bean = new IntegerBean();
        if (mRmtRec || bVideoTake) bean.setValue(0);
        else if (!bVideoTake && !mRmtRec) bean.setValue(1);

        LogUtils.log("peerRecording-->" + mRmtRec + ",value=" + bean.getValue());
        if (this.devType == 65 || this.devType == 62) {
            if (mDevice != null && mDevice.isOnline())
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2
                        , 3, bean);
        } else {
            if (sDevice != null && sDevice.isOnline())
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 2
                        , 3, bean);
        }
    }

    /**
     * In portrait, each player records to its own timestamped mp4 under a per-device video folder.
     * The device id is used with "-" removed, and the folder is created on demand. In landscape,
     * recording goes through the merged stream instead.
     */
    private void cmdRecLocal(boolean bStartOrStop) {
        LogUtils.log("recording bStartOrStop=" + bStartOrStop);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            /**
             * 主播放器录像
             */
            String path = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + MyApp.libWkFolder
                    + "/" + mDevice.getDevId().replace("-", "") + "/video";
            String sRecr = System.currentTimeMillis() + ".mp4";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            LogUtils.log("recordoing ---" + path + "/" + sRecr);
            LocalRecBean mRecBeanP = new LocalRecBean(1, path + "/" + sRecr);

            /**
             * 从播放器录像
             */
            LocalRecBean mRecBeanS = null;
            if (sDevice != null) {
                String pathS = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
                        + MyApp.libWkFolder + "/" + sDevice.getDevId().replace("-", "") + "/video";
                String sRecrS = System.currentTimeMillis() + ".mp4";
                File fileS = new File(pathS);
                if (!fileS.exists()) {
                    fileS.mkdirs();
                }

                LogUtils.log("recordoing ---" + pathS + "/" + sRecrS);
                mRecBeanS = new LocalRecBean(1, pathS + "/" + sRecrS);
            }

            // Both beans are built with onOff 1, so a stop only needs to switch them to 0.
            if (!bStartOrStop) {
                mRecBeanP.setOnOff(0);
                if (mRecBeanS != null) mRecBeanS.setOnOff(0);
                ctrlSpeak(false);
            } else {
                ctrlSpeak(true);
            }

            // In MJPG mode both players are recorded. In H264 mode only the main device gets the
            // command, so mRecBeanS is unused there.
            if(bMjpg){
                //主播放器
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1
                        , 17, mRecBeanP);
                //从播放器
                if (sDevice != null && mRecBeanS != null)
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit()
                            , 1, 17
                            , mRecBeanS);
            }else {//H264
                //主播放器
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1
                        , 11, mRecBeanP);
            }



        } else {
            LogUtils.log("take merge recording=" + bStartOrStop);
            if (!bStartOrStop) {
                ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                cmdMergeRecord(false);
            } else {
                cmdMergeRecord(true);
                ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
            }
        }
    }

    /**
     * onOff 0 also stops hardware encoding, and this happens only after the merge command has been
     * sent.
     */
    private void cmdMergeMjpgTiny(int onOff) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(7);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(onOff, 0);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);

        if (onOff == 0) stopHwEnc();
    }


    /**
     * Opcode 7 starts the merged recording and 8 stops it. The stop case also reveals the video
     * file icon, because a file now exists.
     */
    private void cmdMergeRecord(boolean bStartOrStop) {
        int onOff;
        if (bStartOrStop) {
            onOff = 7;
            if (this.mSysOprBean != null) {
                this.mSysOprBean.getVidScaleCY();
                this.mSysOprBean.getVidScaleCX();
            }
        } else {
            onOff = 8;
        }
        LogUtils.log("----------------------->onOff=" + onOff);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, onOff
                , null);
        if (onOff == 8)
            ivVidFile.setVisibility(View.VISIBLE);
    }

    private void cmdMergePos(int pos) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(2);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(pos, pos);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
        LogUtils.log("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
    }

    /**
     * The step is scaled by 90 before sending, so time 1 gives an offset of 90 and time 2 gives
     * 180.
     */
    private void cmdMergeRtt(int time) {
        MergeCtrlBean mergeCtrlBean = new MergeCtrlBean(6);
        mergeCtrlBean.setMergeSrc(mDevice.getDevId(), mDevice.getSit(), 0);
        time = 90 * time;
        mergeCtrlBean.setOffset(time, time);
        LogUtils.log("mergeCtrl.setOffset " + time);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrlBean);
    }




    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Releases any previous player first, so repeated beeps do not leak MediaPlayer instances.
     * create can return null, so the start call is guarded.
     */
    private void playCameraSound(int voucher) {
        stopCameraSoundPlayer();
        mPlayer = MediaPlayer.create(this, voucher);//重新设置要播放的音频
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }



    /**
     * Formats a byte count as MB with the thousands part after the dot. For example, 2345678 gives
     * itg 2 and dot 345, so "2.345MB". With dir 0 there is no downloading prefix. A value of 0
     * always gives the finish text instead.
     */
    private String getStrOfData(int dir, int val) {
        int itg = val / 1000000;
        int dot = (val - (itg * 1000000)) / 1000;
        String str = dir == 0 ? itg + "." + dot + "MB"
                : getString(R.string.tips_downloading) + itg + "." + dot + "MB";
        if (val == 0) str = getString(R.string.file_download_finish);
        return str;
    }

    /**
     * Reads the second "_"-separated field of the file name as a time in seconds. It subtracts
     * 28800 s (8 h) and converts to milliseconds before formatting. A name with no "_" or a bad
     * number ends in the catch, and the result is "".
     */
    private String getTime(String filename) {
        String str = "";
        try {
            String[] strings = filename.split("_");
            long val = StringUtils.toLong(strings[1].trim());
            str = "[" + DateUtil.getTimeStr((val - 28800) * 1000) + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    @Override
    protected void onP2PFileTrans(Object obj, int dir) {
        String msg = "";
        switch (dir) {
            case 1://DOWNLOAD_START:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                msg = getString(R.string.down_start);
                String filename = ftb.getFilename();
                int offset = ftb.getOffset();
                msg += filename + "(" + offset + ")";
                break;
            }
            case 2: //DOWNLOAD_PROG:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                String filename = getTime(ftb.getFilename());
                int offset = ftb.getOffset();
                msg = filename + getStrOfData(1, offset);
                break;
            }
            case 3: //UPLOAD_START:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                String filename = ftb.getFilename();
                int offset = ftb.getOffset();
                msg = "upload start " + filename + "(" + offset + ")";
                break;
            }
            case 4: //UPLOAD_PROG:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                String filename = ftb.getFilename();
                int offset = ftb.getOffset();
                msg = "upload prog " + filename + "(" + offset + ")";
                break;
            }
            case 5: //UPLOAD_UNFINISH:
                ArrayList<FileTransWithDstBean> wll = (ArrayList<FileTransWithDstBean>) obj;
                msg = getString(R.string.file_download_wait) + wll.size() + ":\n";
                for (FileTransWithDstBean lb : wll) msg += lb.getSrcName() + "\n";
                break;
            case 6: //DOWNLOAD_OK:
            {
                if (obj != null) {
                    FileTransferBean ftb = (FileTransferBean) obj;
                    String filename = ftb.getFilename();
                }
                msg = getString(R.string.file_download_finish);
                break;
            }
            case 7: //UPLOAD_OVER:
                ArrayList<FileTransWithDstBean> wlu = (ArrayList<FileTransWithDstBean>) obj;
                msg = "upload unfilisned " + wlu.size() + ":\n";

                for (FileTransWithDstBean ub : wlu) {
                    msg += ub.getSrcName() + "\n";
                }
                break;
            case 9://TRANS_PROG_IND:
            {
                FileTransProgBean ftpb = (FileTransProgBean) obj;
                int dwaitSize = ftpb.getfDownWaitList().size();
                int dtransSize = ftpb.getfTransDownList().size();
                int dw = ftpb.getfDownReq();
                int dok = ftpb.getfDownOK();
                int dres = ftpb.getfDownRsp();
                int dtotal = ftpb.getfDownTotal();

                int uwaitSize = ftpb.getfUpWaitList().size();
                int utranSize = ftpb.getfTransUpList().size();
                int uw = ftpb.getfUpReq();
                int uok = ftpb.getfUpOK();
                int ures = ftpb.getfUpRsp();
                int utotal = ftpb.getfUpTotal();
                break;
            }
        }
    }

    @Override
    protected void onP2PStatusChanged() {
        mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), mDevice.getSit());
        isOnline = (mDevice.getStatus() == 10);
        final int status = mDevice.getStatus();
        if (!isOnline) {
            getContextDelegate().hideLoadDialog();
            getContextDelegate().hideMsgView();
        }
        p2pStatusEx statex = new p2pStatusEx(getApplicationContext(), status);
        statex.isbNormal();
        final String desc = statex.getsDesc();
        statusNormalTime = SystemClock.elapsedRealtime();
        LogUtils.log("mDevStatus: " + isOnline + ",statusStr=" + desc);
        // The statuses listed first reset the display flags and return without restarting the
        // session. Statuses 0, 7 and 12, and any unlisted status while the activity is not
        // finishing, fall through. These restart the session, but only when isPpppConnected is
        // set.
        switch (status) {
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
                bDisplayFinishedP = bDisplayFinishedS = true;
                bFirstShowP = true;
                bFirstShowS = true;
                return;
            case 0:
            case 7:
            case 12:
                bDisplayFinishedP = bDisplayFinishedS = true;
                bFirstShowP = true;
                bFirstShowS = true;
                break;
            // Online needs no reset. Video is restarted from onP2PStatusChangeEx instead.
            case 10:// 在线
                return;
            default:
                bDisplayFinishedP = bDisplayFinishedS = true;
                bFirstShowP = true;
                bFirstShowS = true;
                if (!isFinishing()) {
                    break;
                } else {
                    return;
                }
        }
        if (isPpppConnected) {
            MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String szDevId, int status) {
        if (status == 10) {
            if (IlnkUtils.isSameId(szDevId, mDevice.getDevId()))
                cmdVideoCtrl(true, 1);
            if (IlnkUtils.isSameId(szDevId, mDevice.getSubDevId()))
                cmdVideoCtrl(false, 1);
        }
    }

    @Override
    protected void onP2PUserAuthencaed() {
        LogUtils.log("mDevice bSlowTrans=" + bSlowTrans + ",status=" + mDevice.getStatus() + ",mode=" + mDevice.getMode());
        // The flag is cleared before sending, so the low-quality settings are applied only once
        // per request.
        if (bSlowTrans) {
            bSlowTrans = false;
            cmdDevSlowTrans();
        }
    }

    /**
     * Applies the same quality and frame-rate settings to both the main (false) and secondary
     * (true) streams.
     */
    private void cmdDevSlowTrans() { // 网络差时，设置画质最低配置
        cmdImgParamSet(false, 1, 0);// 视频质量
        cmdImgParamSet(false, 7, 32);// 视频帧速
        cmdImgParamSet(true, 1, 0);// 视频质量
        cmdImgParamSet(true, 7, 32);// 视频帧速
    }

    @Override
    protected void onP2PNotify() {
        /**
         * 接受消息，控件UI显示
         */
        if (mPppNotify != null) {
            int cata = mPppNotify.getnCata();
            int type = mPppNotify.getnType();
            switch (cata) {
                case 0:
                    if (type == 0) {
                        getContextDelegate().hideLoadDialog();
                        getContextDelegate().showToast(R.string.tips_rebooting);
                    }
                    if (type == 2) {
                        getContextDelegate().showToast(R.string.str_motiondetect);
                    }
                    break;
                case 1:
                    // A remote recording report shows the panel and sets mRmtRec only on the first
                    // report while the panel is hidden. Later reports only update the counter
                    // text.
                    if (type == 3) {
                        IntegerBean mRemoteBean = (IntegerBean) mPppNotify.getnObj();
                        if (llInf.getVisibility() != View.VISIBLE) {
                            ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
                            mRmtRec = true;
                            llInf.setVisibility(View.VISIBLE);
                            llInf.bringToFront();
                        }
                        if (mRemoteBean != null) {
                            tvRec.setTextColor(getResources().getColor(R.color.text_blue));
                            tvRec.setText("Rec " + mRemoteBean.getValue());
                        }
                    }
                    // Ends the remote recording display, but only if the panel is currently shown.
                    if (type == 5) {
                        if (llInf.getVisibility() == View.VISIBLE) {
                            llInf.setVisibility(View.GONE);
                            ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                            mRmtRec = false;
                        }
                    }
                    // The peer reported a finished picture, so the same capture beep is played and
                    // the picture icon is shown.
                    if (type == 4) {
                        playCameraSound(R.raw.beep_cap);
                        ivPicFile.setVisibility(View.VISIBLE);
                        getContextDelegate().showToast(R.string.photo_peer_success);
                    }
                    break;
            }
        }
    }






}

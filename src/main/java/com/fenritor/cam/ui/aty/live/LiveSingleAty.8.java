package com.fenritor.cam.ui.aty.live;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.VidLapsedBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.db.TbBgPhoto;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.tableview.UITableView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener, UITableView.TableClickListener {
    private static final Object IlnkSplLstHandle = new Object();

    private Handler myHandler;

    @BindView(R.id.tv_local_osd)
    TextView tvLocalOsd;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    private SysOprBean mSysOprBean;

    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    private int orgStream = -1;
    private int lpsStream = -1;
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;
    private FileTransferBean mergeRecInf = null;
    private IntegerBean mIndicator = null;
    private ScheduleExtBean mSchExt = null;
    private IntegerBean mSnsDir = null;

    private Bitmap mBitmap = null;

    private AV_VideoParamBean mImgParamGet;

    private AvDataRcvInfEvent mAvDataRcfInf;

    /**
     * The OSD colour changes only on the first video after the progress view was showing.
     * getColor(int) on Context needs API 23, hence the version check.
     */
    private void onVideoGetUI() {
        if (llProgress.getVisibility() == View.VISIBLE) {
            loadProgrossShow(false);
            if (Build.VERSION.SDK_INT >= 23) {
                tvLocalOsd.setTextColor(getColor(R.color.text_blue));
            }
        }
    }

    /**
     * Compression and file writing run on a background thread. The result always overwrites the
     * same bgphoto.jpg in the per-device photo folder.
     */
    private void saveBG() {
        LogUtils.log("savePic------------------------>");
        new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    String picPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
                    File picDir = new File(picPath);
                    if (!picDir.exists()) {
                        picDir.mkdirs();
                    }
                    LogUtils.log("savePic------------------------>crntItem=" + mDevice.toString());
                    String fileName = "bgphoto.jpg";
                    File file = new File(picDir, fileName);
                    LogUtils.log("savePic------------------------>");
                    fos = new FileOutputStream(file);
                    Bitmap bmp = PlayBackMultiAty.compressScale(mBitmap);
                    LogUtils.log("savePic------------------------>");
                    // The database record, the event, the media scan and the device's background
                    // path are updated only after a successful JPEG write; a failed compress
                    // leaves them unchanged.
                    if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        fos.flush();
                        PhotoVideo bgPhoto = new PhotoVideo();
                        bgPhoto.setDevId(mDevice.getDevId());
                        bgPhoto.setId(StringUtils.newUuid());
                        bgPhoto.setType(0);
                        bgPhoto.setName(fileName);
                        bgPhoto.setPath(file.getAbsolutePath());
                        // Trigger time is stored in whole seconds since the epoch.
                        bgPhoto.setTriggerTime(System.currentTimeMillis() / 1000);
                        TbBgPhoto.getInstance().saveBg(bgPhoto);

                        postEdwinEvent(180, mDevice);
                        ImageUtil.scanFile(file.getAbsolutePath(), getActivity());
                        LogUtils.log("======>" + file.getAbsolutePath());
                        mDevice.setBgPath(file.getAbsolutePath());
                    } else {
                        LogUtils.log("======>" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The stream is closed in finally so it is released on both success and
                        // exception.
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * A lapsed-video setting is accepted only with a positive start time, a positive type, and an
     * end that is either after the start or 0. For example start=100 with end=0 passes, while
     * start=100 with end=100 fails.
     */
    private boolean chkLapsedLegal(VidLapsedBean vidLapsedBean) {
        return vidLapsedBean.getTimeStart() > 0 && (vidLapsedBean.getTimeEnd() > vidLapsedBean.getTimeStart() || vidLapsedBean.getTimeEnd() == 0) && vidLapsedBean.getType() > 0;
    }

    /**
     * The visibility change is posted to the UI thread so this can be called from callback or
     * worker threads; it is skipped once the activity is finishing.
     */
    private void loadProgrossShow(final boolean shw) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shw) {
                        llProgress.setVisibility(View.VISIBLE);
                        llProgress.bringToFront();
                    } else {
                        llProgress.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_ImgParam(String devId, int sid, int cmdRet, AV_VideoParamBean imgParam) {
                super.CB_ImgParam(devId, sid, cmdRet, imgParam);
                LogUtils.log("get ImgParam" + imgParam.toString());
                // The parameters are kept only for the current device and a zero command result;
                // replies for other devices or failed commands are ignored.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId) && cmdRet == 0) {
                    mImgParamGet = imgParam;
                    if (mImgParamGet != null) {
                        updateUI_ImgParam();
                    }
                }
            }

            @Override
            public void CB_SysOprPolicy(String devId, int sit, int cmdRet, SysOprBean mSysOprbean) {
                super.CB_SysOprPolicy(devId, sit, cmdRet, mSysOprbean);
                // This callback has no device check, so a reply from any device replaces the
                // stored policy.
                mSysOprBean = mSysOprbean;
                myHandler.sendEmptyMessage(10004);
                LogUtils.log("mSysOprBean.vidScale=" + mSysOprBean.getVidScale());
            }

            @Override
            public void CB_EvntLapsedBuild(String devId, int sit, int errCode, FileTransferBean mFileTrans) {
                super.CB_EvntLapsedBuild(devId, sit, errCode, mFileTrans);
                LogUtils.log(errCode + "," + mFileTrans.toString());
                // Only error code 0x02 triggers the UI message; every other result is only logged.
                if (errCode == 0x02) {
                    myHandler.sendEmptyMessage(51003);
                }
            }

            @Override
            public void CB_LiveMjpg(String devId, int sit, int errCode, byte[] data, int len, int pts, int av_ch_no) {
                super.CB_LiveMjpg(devId, sit, errCode, data, len, pts, av_ch_no);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // 2: MJPEG frame
                    onVidData(devId, sit, errCode, 2, data, len, 0, 0, pts);
                }
            }

            @Override
            public void CB_LiveH264(String devId, int sit, int errCode, byte[] data, int len, int pts, int keyFrame, int av_ch_no) {
                super.CB_LiveH264(devId, sit, errCode, data, len, pts, keyFrame, av_ch_no);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // The hardware decoder is started before the first frame is queued; calling it
                    // on every frame relies on it doing nothing once started.
                    startHwDec(devId, sit, errCode, 0);
                    // The frame is copied into a buffer of exactly len bytes before handing it to
                    // the decoder, so the decoder never holds the callback's array, which may be
                    // larger than len.
                    byte[] tmpbuffer = new byte[len];
                    System.arraycopy(data, 0, tmpbuffer, 0, len);
                    putH26xData2AvcDec(tmpbuffer, keyFrame, len, pts);
                }
            }

            @Override
            public void CB_LiveYuv(String devId, int sit, int errCode, byte[] data, int len, int pts, int av_ch_no, int w, int h) {
                super.CB_LiveYuv(devId, sit, errCode, data, len, pts, av_ch_no, w, h);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // 1: raw YUV frame
                    onVidData(devId, sit, errCode, 1, data, len, w, h, pts);
                }
            }

            @Override
            public void CB_LocalLocalRec(String devId, int sit, int errCode, FileTransferBean mFileTrans) {
                super.CB_LocalLocalRec(devId, sit, errCode, mFileTrans);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    mergeRecInf = mFileTrans;
                    myHandler.sendEmptyMessage(1001);
                }
            }

            @Override
            public void CB_LocalPeerRec(String devId, int sit, int errCode, FileTransferBean mFileTrans) {
                super.CB_LocalPeerRec(devId, sit, errCode, mFileTrans);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    mergeRecInf = mFileTrans;
                    myHandler.sendEmptyMessage(1008);
                }
            }

            @Override
            public void CB_EvntAvDataRcvInf(String devId, int sit, AvDataRcvInfEvent avDataInf) {
                super.CB_EvntAvDataRcvInf(devId, sit, avDataInf);
                // Stored without a device check, so the latest event from any device wins.
                mAvDataRcfInf = avDataInf;
                myHandler.sendEmptyMessage(10006);
            }

            @Override
            public void CB_LocalPlayMjpg(String devId, int sit, int fileHandle, byte[] data, int len, int pts, int av_ch_no) {
                super.CB_LocalPlayMjpg(devId, sit, fileHandle, data, len, pts, av_ch_no);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    LogUtils.log("LocalMjpg: did=" + devId + ", sit=" + sit + ", aviHandle=" + fileHandle + ",dateLen=" + len + ", time=" + pts);
                    onLocalPlayMjpgGet(devId, sit, fileHandle, data, len, pts, av_ch_no);
                }
            }

            @Override
            public void CB_PlaybackEndAck(String devID, int playbackObj, int errCode, FileTransferBean mFileTrans) {
                super.CB_PlaybackEndAck(devID, playbackObj, errCode, mFileTrans);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + devID + ",localPlyInf=[" + 1 + "],cmdRet=" + errCode + ",ft=" + mFileTrans.toString());
                Message msg = myHandler.obtainMessage();
                Bundle playbackBundle = new Bundle();
                playbackBundle.putParcelable("data", mFileTrans);
                // cmdRet is fixed at 1 to mark a playback end acknowledgement; the real error code
                // is only logged.
                playbackBundle.putInt("cmdRet", 1);
                playbackBundle.putInt("sit", playbackObj);
                playbackBundle.putString("did", devID);
                msg.setData(playbackBundle);
                msg.what = 51005;
                msg.sendToTarget();
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int errCode, FileTransferBean ft) {
                super.CB_PlaybackStartAck(did, sit, errCode, ft);
                // The start error code is carried to the handler inside the transfer bean's offset
                // field, while cmdRet is fixed at 2 to mark a start acknowledgement.
                ft.setOffset(errCode);
                int code = 2;
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[" + code + "],cmdRet=" + errCode + ",ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle playbackBundle = new Bundle();
                playbackBundle.putParcelable("data", ft);
                playbackBundle.putInt("cmdRet", code);
                playbackBundle.putInt("sit", sit);
                playbackBundle.putString("did", did);
                msg.setData(playbackBundle);
                msg.what = 51005;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String devID, int playbackObj, int localPlyInf, FileTransferBean mFileTrans) {
                super.CB_EvntLocalPlayBack(devID, playbackObj, localPlyInf, mFileTrans);
                LogUtils.log("VideoData: did=" + devID + ",sit=[" + playbackObj + ",localPlyInf=[" + localPlyInf + "],ft=" + mFileTrans.toString());
                Message msg = myHandler.obtainMessage();
                Bundle playbackBundle = new Bundle();
                playbackBundle.putParcelable("data", mFileTrans);
                playbackBundle.putInt("cmdRet", localPlyInf);
                playbackBundle.putInt("sit", playbackObj);
                playbackBundle.putString("did", devID);
                msg.setData(playbackBundle);
                msg.what = 51004;
                msg.sendToTarget();

            }

            @Override
            public void CB_DevPassThrough(String did, int sit, int retPass, PassThroughBean passthroughData) {
                super.CB_DevPassThrough(did, sit, retPass, passthroughData);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did) && retPass >= 0) {
                    byte[] passData = passthroughData.getData();
                    // A null payload or one shorter than the 12-byte header is rejected before
                    // parsing, so the header parser and every array copy below always have at
                    // least the header to read.
                    if (passData == null || passData.length < 12) {
                        LogUtils.log("passData too short");
                        return;
                    }
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(passData);
                    if (cmdHdr == null) {
                        LogUtils.log("cmdHdr=null");
                        return;
                    }
                    int cmdType = cmdHdr.getCmdType();
                    // payload follows the 12-byte custom command header
                    int len = passData.length - 12;

                    // Every case below copies or parses from byte 12 onward; a packet of exactly
                    // 12 bytes yields a zero-length payload rather than an error.
                    byte[] payLoad = new byte[len];
                    System.arraycopy(passData, 12, payLoad, 0, passData.length - 12);
                    switch (cmdType) {
                        case 20836:
                            getContextDelegate().hideLoadDialog();
                            VidLapsedBean vidLapsed = new VidLapsedBean();
                            int lps_size = CmdPars.GetVidLapsed(payLoad, len, vidLapsed);
                            if (lps_size >= 0) {
                                myHandler.sendEmptyMessage(10005);
                            }
                            break;
                        case 20837:
                            List<FileTransferBean> list = getAck_SdRecFileList(did, sit, payLoad);
                            LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len=" + len + ",reclist=" + (list != null ? list.size() : "null"));
                            if (list != null) {
                                // The list is only logged, but under the shared lock so iteration
                                // does not interleave with other users of that lock.
                                synchronized (IlnkSplLstHandle) {
                                    for (FileTransferBean file : list) {
                                        LogUtils.log("" + file.toString());
                                    }
                                }
                            }
                            break;
                        case 20838:
                            LogUtils.log("ACK_VID_LAPSED_OPR--->to fresh setting and reclist");
                            cmdPeerLapsedRecListGet();
                            cmdLapsedSettingGet();
                            break;
                        case 20839: {
                            FileTransferBean mFileTrans = new FileTransferBean();
                            int build_get_len = IpcByte2ObjectParser.ParseFiletrans(payLoad, len, mFileTrans);
                            if (build_get_len >= 0) {
                                LogUtils.log("sssssss----------->" + mFileTrans.toString());
                                Message filetransMsg = myHandler.obtainMessage();
                                Bundle filetransBundle = new Bundle();
                                filetransBundle.putParcelable("data", mFileTrans);
                                filetransBundle.putInt("cmdRet", retPass);
                                filetransMsg.setData(filetransBundle);
                                filetransMsg.what = 20839;
                                filetransMsg.sendToTarget();
                            }
                            break;
                        }
                        case 20587:
                        case 20843:
                        case 20844:
                            LogUtils.log(cmdType == 20844 ? "ACK_SYSSCH_GET---->" : "CMD_SYSSCH_SET---->");
                            // len is recomputed with the same value it already holds, so the
                            // schedule buffer matches the shared payload length.
                            len = passData.length - 12;
                            byte[] value = new byte[len];
                            // The schedule bean is created lazily on first receipt and then
                            // reused, so later schedule replies overwrite the same object's
                            // validation bytes.
                            if (mSchExt == null) mSchExt = new ScheduleExtBean();
                            System.arraycopy(passData, 12, value, 0, passData.length - 12);
                            IlnkUtils.printHexString("value", value, len);
                            mSchExt.setValidation(value);
                            myHandler.sendEmptyMessage(14001);
                            break;
                        case 20846:
                            byte[] payValue_ = new byte[len];
                            System.arraycopy(passData, 12, payValue_, 0, passData.length - 12);
                            IntegerBean intInf_ = new IntegerBean();
                            // The indicator field is replaced only when the integer parse reports
                            // a non-negative length; a failed parse leaves the previous value and
                            // sends no UI message.
                            if (CmdPars.GetInteger(payValue_, len, intInf_) >= 0) {
                                mIndicator = intInf_;
                                myHandler.sendEmptyMessage(13001);
                            }
                            break;
                        case 20967:
                            byte[] payValue = new byte[len];
                            System.arraycopy(passData, 12, payValue, 0, passData.length - 12);
                            IntegerBean intInf = new IntegerBean();
                            // Same rule as the indicator case: mSnsDir keeps its old value unless
                            // the parse succeeds.
                            if (CmdPars.GetInteger(payValue, len, intInf) >= 0) {
                                mSnsDir = intInf;
                                myHandler.sendEmptyMessage(16001);
                            }
                            break;
                        case 20809: //解析云台
                            //数据部分, ptz协议
                            byte[] ptzPayload = new byte[payLoad.length];
                            System.arraycopy(payLoad, 0, ptzPayload, 0, payLoad.length);
                            PtzCtrlBean ptzInf = new PtzCtrlBean();
                            int ptz_len = CmdPars.GetPtz(ptzPayload, payLoad.length, ptzInf);
                            // Unlike the other parsers, a zero result is also treated as failure
                            // here; only a positive parsed length posts the PTZ message.
                            if (ptz_len > 0) {
                                Message ptzMessage = myHandler.obtainMessage();
                                Bundle msg = new Bundle();
                                msg.putParcelable("data", ptzInf);
                                msg.putInt("cmdRet", retPass);
                                ptzMessage.setData(msg);
                                ptzMessage.what = 20809;
                                ptzMessage.sendToTarget();
                            }
                            break;
                    }
                }
            }
        };
    }

    /**
     * Local MJPEG frames are routed by file handle: one for the original stream and one for the
     * lapsed stream. Each stream shows only its first frame, then the flag blocks further copies
     * until it is reset elsewhere.
     */
    private void onLocalPlayMjpgGet(String devID, int playbackObj, int fileHandle, byte[] data, int len, int time, int av_ch_no) {
        LogUtils.log("streamOL=[" + orgStream + "," + lpsStream + "]-->" + fileHandle);
        if (orgStream == fileHandle) {
            if (!bOrgStreamDisplay) {
                bOrgStreamDisplay = true;
                // The frame buffer only grows; a smaller frame reuses the larger array, so readers
                // must use the frame length, not the array length.
                if (orgMjgData == null || orgMjgData.length < len) {
                    orgMjgData = new byte[len];
                }
                System.arraycopy(data, 0, orgMjgData, 0, len);
                myHandler.sendEmptyMessage(51001);
            }
        } else if (lpsStream == fileHandle) {
            if (!bLpsStreamDisplay) {
                bLpsStreamDisplay = true;
                // Same grow-only rule for the lapsed-stream buffer.
                if (lpsMjgData == null || lpsMjgData.length < len) {
                    lpsMjgData = new byte[len];
                }
                System.arraycopy(data, 0, lpsMjgData, 0, len);
                myHandler.sendEmptyMessage(51002);
            }
        }
    }
}

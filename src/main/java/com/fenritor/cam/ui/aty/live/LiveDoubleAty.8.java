package com.fenritor.cam.ui.aty.live;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import com.lanviren.utils.AvcEncoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    private static final Object IlnkSplLstHandle = new Object();
    private AvcEncoder avcEnc;
    private AvDataRcvInfEvent mAvDataRcfInf;
    private AV_VideoParamBean mImgParamGet;
    private SysOprBean mSysOprBean;
    private Handler myHandler;
    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    private int orgStream = -1;
    private int lpsStream = -1;
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;
    private boolean debugme = true;
    private FileTransferBean mergeRecInf = null;
    private IntegerBean mIndicator = null;
    private ScheduleExtBean mSchExt = null;
    private int devType = 65;
    private boolean bVideoTake = false;
    private int wPres = 0;
    private int hPres = 0;
    int biterate = 1024 * 1536;
    private int encStartNmb = 0;
    int bSns = -1;

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_DevStatus(String did, int sit, int cmdRet, DevStatusBean mDevStatusBean) {
                super.CB_DevStatus(did, sit, cmdRet, mDevStatusBean);
                // Status is handled only for devices known to the friends manager, and the base
                // class gets it first.
                if (MyApp.gFriendsMgr.gDeviceGet(0, did, -1) != null) {
                    devStatusPrc(did, mDevStatusBean);
                }
            }


            @Override
            public void CB_CmdAck(String did, int sit, int cmdType, int cmdRet) {
                LogUtils.log(did + ",CmdType=" + cmdType + ",cmdRet=" + cmdRet);
            }


            @Override
            public void CB_EvntLapsedBuild(String did, int sit, int cmdRet, FileTransferBean fileTransferBean) {
                super.CB_EvntLapsedBuild(did, sit, cmdRet, fileTransferBean);
                LogUtils.log(cmdRet + "," + fileTransferBean.toString());
                // Only cmdRet 2 is forwarded to the UI. Other results are logged only.
                if (cmdRet == 2) {
                    myHandler.sendEmptyMessage(51003);
                }
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int cmdRet, FileTransferBean ft) {
                super.CB_PlaybackStartAck(did, sit, cmdRet, ft);
                // cmdRet is stored in the transfer bean's offset field. The bundle then carries a
                // fixed cmdRet of 2 for a start ack and 1 for an end ack, both under message
                // 51005, so the handler tells them apart by that value.
                ft.setOffset(cmdRet);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[" + 2 + "],cmdRet=" + cmdRet + ",ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", 2);
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = 51005;
                msg.sendToTarget();
            }

            @Override
            public void CB_PlaybackEndAck(String did, int sit, int cmdRet, FileTransferBean ft) {
                super.CB_PlaybackEndAck(did, sit, cmdRet, ft);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[" + 1 + "],cmdRet=" + cmdRet + ",ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", 1);
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = 51005;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String did, int sit, int cmdRet, FileTransferBean ft) {
                super.CB_EvntLocalPlayBack(did, sit, cmdRet, ft);
                LogUtils.log("VideoData: did=" + did + ",sit=[" + sit + ",localPlyInf=[" + cmdRet + "],ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", cmdRet);
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = 51004;
                msg.sendToTarget();
            }


            @Override
            public void CB_EvntAvDataRcvInf(String did, int sessionID, AvDataRcvInfEvent mAvDataRcfInfEvent) {
                super.CB_EvntAvDataRcvInf(did, sessionID, mAvDataRcfInfEvent);
                // The event is stored in a field and only a signal is posted. A newer event can
                // overwrite it before message 10006 is handled, so the handler sees the latest
                // value.
                mAvDataRcfInf = mAvDataRcfInfEvent;
                myHandler.sendEmptyMessage(10006);
            }

            @Override
            public void CB_ImgParam(String did, int sit, int cmdRet, AV_VideoParamBean mImgParamGet1) {
                super.CB_ImgParam(did, sit, cmdRet, mImgParamGet1);
                LogUtils.log("get ImgParam" + mImgParamGet1.toString());
                if (mDevice != null) {
                    if (IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                        if (cmdRet == 0) {
                            mImgParamGet = mImgParamGet1;
                            if (mImgParamGet != null) {
                                updateUI_ImgParam();
                            }
                        }
                    }
                }
            }


            @Override
            public void CB_SysOprPolicy(String did, int sit, int cmdRet, SysOprBean mSysOprBean1) {
                super.CB_SysOprPolicy(did, sit, cmdRet, mSysOprBean1);
                // The bean is dereferenced just below for logging, so a null bean from the library
                // throws here.
                mSysOprBean = mSysOprBean1;
                myHandler.sendEmptyMessage(10004);
                LogUtils.log("mSysOprBean.vidScale=" + mSysOprBean.getVidScale());
            }


            @Override
            public void CB_LiveMjpg(String did, int sit, int cmdRet, byte[] vidMjpgDataP, int vidMjpgLenP, int dateLen, int time) {
                super.CB_LiveMjpg(did, sit, cmdRet, vidMjpgDataP, vidMjpgLenP, dateLen, time);
                // MJPEG frames are accepted from both the main and the sub device id. The YUV and
                // H.264 paths below accept only the main id.
                if (mDevice != null && (IlnkUtils.isSameId(mDevice.getDevId(), did) || IlnkUtils.isSameId(mDevice.getSubDevId(), did))) {
                    // video type 2: MJPEG
                    onVidData(did, sit, cmdRet, 2, vidMjpgDataP, vidMjpgLenP, 0, 0, dateLen);
                }
            }

            @Override
            public void CB_LiveH264(String did, int sit, int cmdRet, byte[] vidH264DataP, int vidH264LenP, int dateLen, int sitType, int time) {
                super.CB_LiveH264(did, sit, cmdRet, vidH264DataP, vidH264LenP, dateLen, sitType, time);
                LogUtils.log( "----->frameType=" + sitType + ",frameLen=" + vidH264LenP);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    // startHwDec is called on every frame, so any repeated call has to be harmless
                    // once the decoder is running.
                    startHwDec(did, sit, cmdRet, 0);
                    // The frame is copied to exactly vidH264LenP bytes before it is queued, so the
                    // decoder never holds the callback's buffer and never sees bytes past the
                    // frame length.
                    byte[] xdata = new byte[vidH264LenP];
                    System.arraycopy(vidH264DataP, 0, xdata, 0, vidH264LenP);
                    putH26xData2AvcDec(xdata, sitType, vidH264LenP, dateLen);
                }
            }


            @Override
            public void CB_LiveYuv(String did, int sit, int cmdRet, byte[] vidYuvData, int vidYuvLen, int dateLen, int nFrameSeq, int nVideoWidth, int nVideoHeigth) {
                super.CB_LiveYuv(did, sit, cmdRet, vidYuvData, vidYuvLen, dateLen, nFrameSeq, nVideoWidth, nVideoHeigth);
                if (debugme) {
                    LogUtils.log("get liveYuv[" + did + "," + sit + "," + cmdRet + "]-->yuvSize=" + vidYuvLen + ",w*h=" + nVideoWidth + "*" + nVideoHeigth);
                }
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    // video type 1: YUV
                    onVidData(did, sit, cmdRet, 1, vidYuvData, vidYuvLen, nVideoWidth, nVideoHeigth, dateLen);
                }

            }


            @Override
            public void CB_MergeYuv(String did, int sit, int cmdRet, byte[] data, int len, int dateLen, int type, int w, int h) {
                super.CB_MergeYuv(did, sit, cmdRet, data, len, dateLen, type, w, h);
                // video type 9: merged YUV
                onVidData(did, sit, cmdRet, 9, data, len, w, h, dateLen);
                // Bitrate follows the direction of the width change: it rises to 1024*768 (786432)
                // when the frame grows and drops to 1024*128 (131072) when it shrinks. The wPres
                // != 0 guard keeps the very first frame on the starting 1024*1536 (1572864).
                if (w == wPres) {

                } else if (w > wPres) {
                    if (wPres != 0) {
                        biterate = 1024 * 768;
                    }

                } else {
                    if (wPres != 0) {
                        biterate = 1024 * 128;
                    }
                }
                // size changed: restart the encoder with the new size
                if (w != wPres) {
                    wPres = w;
                    hPres = h;
                    stopHwEnc();
                }
                // The encoder is started only while encStartNmb is 0 and the activity is not
                // finishing, so frames that arrive during teardown do not start a new encoder.
                if (encStartNmb == 0 && !isFinishing()) {
                    startHwEnc(w, h);
                }

                // Frames reach the encoder only when one exists and bVideoTake is set. A null NV12
                // conversion drops the frame and leaves the encoder unchanged.
                if (avcEnc != null && bVideoTake) {
                    byte[] bnv12 = getNv12Data(data, w, h);
                    if (bnv12 != null) {
                        putYuvData2AvcEnc(bnv12, len, dateLen, type);
                    }
                }
            }


            @Override
            public void CB_LocalLocalRec(String did, int sit, int cmdRet, FileTransferBean fileTransBean) {
                super.CB_LocalLocalRec(did, sit, cmdRet, fileTransBean);
                LogUtils.log("recInfo did=" + did + ",sessionSit=" + sit + ",fileTransBean=" + fileTransBean.getFilename() + ":" + fileTransBean.getOffset());
                if (IlnkUtils.isSameId(MyApp.p2pParam.getP2pID(), did)) {
                    mergeRecInf = fileTransBean;
                    myHandler.sendEmptyMessage(1001);
                }

            }

            @Override
            public void CB_LocalPeerRec(String did, int sit, int cmdRet, FileTransferBean fileTransBean) {
                super.CB_LocalPeerRec(did, sit, cmdRet, fileTransBean);
                //和CB_LocalLocalRec类似。。
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    mergeRecInf = fileTransBean;
                    myHandler.sendEmptyMessage(1008);
                }

            }


            @Override
            public void CB_LocalPlayMjpg(String did, int sit, int cmdRet, byte[] data, int len, int dateLen, int time) {
                super.CB_LocalPlayMjpg(did, sit, cmdRet, data, len, dateLen, time);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    LogUtils.log("LocalMjpg: did=" + did + ", sit=" + sit + ", aviHandle=" + cmdRet + ",dateLen=" + len + ", time=" + dateLen);
                    onLocalPlayMjpgGet(did, sit, cmdRet, data, len, dateLen, time);
                }

            }

            @Override
            public void CB_DevPassThrough(String did, int sit, int cmdRet, PassThroughBean mDevPassThrough) {
                super.CB_DevPassThrough(did, sit, cmdRet, mDevPassThrough);
                // Pass-through data is dropped unless a device is open and the id matches its main
                // or sub id.
                if (mDevice != null) {
                    if (!IlnkUtils.isSameId(mDevice.getDevId(), did) && !IlnkUtils.isSameId(mDevice.getSubDevId(), did)) {
                        return;
                    }
                } else {
                    return;
                }
                if (cmdRet >= 0) {
                    byte[] byteData = mDevPassThrough.getData();
                    // The custom command header is 12 bytes. Shorter or null data is dropped
                    // before parsing, so the payload copies below never get a negative length.
                    if (byteData == null || byteData.length < 12) {
                        LogUtils.log("passThrough data too short");
                        return;
                    }
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(byteData);
                    if (cmdHdr == null) {
                        LogUtils.log("cmdHdr=null");
                        return;
                    }
                    int cmdType = cmdHdr.getCmdType();
                    LogUtils.log("LiveDouble passThrough,cmdType=" + cmdType);
                    // payload follows the 12-byte command header
                    byte[] valueData = new byte[byteData.length - 12];
                    System.arraycopy(byteData, 12, valueData, 0, byteData.length - 12);
                    switch (cmdType) {
                        case 20589:
                            LogUtils.log("CMD_SYSMODE_SET");
                            break;
                        case 20809:
                            LogUtils.log( "ACK_PTZ_SET---->");
                            PtzCtrlBean ptzInf = new PtzCtrlBean();
                            byte[] data = new byte[byteData.length - 12];
                            System.arraycopy(byteData, 12, data, 0, byteData.length - 12);
                            if (CmdPars.GetPtz(data, byteData.length - 12, ptzInf) > 0) {
                                Message msg = myHandler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putParcelable("data", ptzInf);
                                b.putInt("cmdRet", cmdRet);
                                msg.setData(b);
                                msg.what = 20809;
                                msg.sendToTarget();
                            }
                            break;
                        case 20847:
                            LogUtils.log("ACK_INDICATOR_SET");
                            byte[] data1 = new byte[byteData.length - 12];
                            System.arraycopy(byteData, 12, data1, 0, byteData.length - 12);
                            IntegerBean bean = new IntegerBean();
                            if (CmdPars.GetInteger(data1, byteData.length - 12, bean) >= 0) {
                                // For device types 65 and 62 the indicator value goes to bSns.
                                // Other types keep the whole bean in mIndicator. The set ack and
                                // the get ack are treated the same, and both post 13001.
                                if (devType == 65 || devType == 62) {
                                    bSns = bean.getValue();
                                    LogUtils.log("ACK_INDICATOR_GET  bSns=" + bSns);
                                } else {
                                    mIndicator = bean;
                                }
                                myHandler.sendEmptyMessage(13001);
                            }
                            break;
                        case 20846:
                            LogUtils.log("ACK_INDICATOR_GET");
                            byte[] data2 = new byte[byteData.length - 12];
                            System.arraycopy(byteData, 12, data2, 0, byteData.length - 12);
                            IntegerBean bean1 = new IntegerBean();
                            if (CmdPars.GetInteger(data2, byteData.length - 12, bean1) >= 0) {
                                if (devType == 65 || devType == 62) {
                                    bSns = bean1.getValue();
                                    LogUtils.log("ACK_INDICATOR_GET  bSns=" + bSns);
                                } else {
                                    mIndicator = bean1;
                                }
                                myHandler.sendEmptyMessage(13001);
                            }
                            break;

                        case 20844://获取录像计划和抓拍计划
                            LogUtils.log("ACK_SYSSCH_GET----"
                                    + ">");
                            byte[] data3 = new byte[byteData.length - 12];
                            // The schedule bean is created lazily and reused. Each ack overwrites
                            // its contents through setValidation before 14001 is posted.
                            if (mSchExt == null) {
                                mSchExt = new ScheduleExtBean();
                            }
                            System.arraycopy(byteData, 12, data3, 0, byteData.length - 12);
                            IlnkUtils.printHexString("value", data3, data3.length);
                            mSchExt.setValidation(data3);
                            myHandler.sendEmptyMessage(14001);
                            break;
                        // 20587 shares the 20843 handling, so both store the payload as the
                        // current schedule.
                        case 20587:
                        case 20843: //设置录像计划和抓拍计划
                            LogUtils.log("CMD_SYSSCH_SET---->");
                            byte[] data4 = new byte[byteData.length - 12];
                            if (mSchExt == null) {
                                mSchExt = new ScheduleExtBean();
                            }
                            System.arraycopy(byteData, 12, data4, 0, byteData.length - 12);
                            IlnkUtils.printHexString("value", data4, data4.length);
                            mSchExt.setValidation(data4);
                            myHandler.sendEmptyMessage(14001);
                            break;
                        case 20837:
                            List<FileTransferBean> reclist = getAck_SdRecFileList(did, sit, valueData);
                            LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len=" + valueData.length + ",reclist=" + (reclist == null ? "null" : reclist.size()));
                            if (reclist != null) {
                                // The list is only logged here, but it is walked under the
                                // class-wide lock used for record lists.
                                synchronized (IlnkSplLstHandle) {
                                    for (FileTransferBean bean3 : reclist) {
                                        LogUtils.log("" + bean3.toString());
                                    }
                                }
                            }
                            break;
                        case 20838:
                            LogUtils.log("ACK_VID_LAPSED_OPR");
                            break;
                        case 20839:
                            LogUtils.log("ACK_VID_LAPSEDREC_DEL");
                            FileTransferBean fileInf = new FileTransferBean();
                            // A message is posted only on a non-negative parse result. A failed
                            // parse is dropped silently.
                            if (IpcByte2ObjectParser.ParseFiletrans(valueData, valueData.length, fileInf) >= 0) {
                                LogUtils.log("sssssss" + "----------->" + fileInf.toString());
                                Message msg = myHandler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putParcelable("data", fileInf);
                                b.putInt("cmdRet", cmdRet);
                                msg.setData(b);
                                msg.what = 20839;
                                msg.sendToTarget();
                            }
                            break;
                    }
                }
            }
        };
    }



    // Shows a single frame per stream. The first frame whose stream handle matches orgStream or
    // lpsStream is copied and signalled, and later frames are ignored until the display flag is
    // cleared. Frames from any other handle are dropped.
    private void onLocalPlayMjpgGet( String did, int st, int stream, byte[] mjpgData, int jpegLen, int dateLen, int type) {
        LogUtils.log( "streamOL=[" + orgStream + "," + lpsStream + "]-->" + stream);
        // With both handles at their initial -1, only a stream value of -1 would match, and it
        // matches the org branch first.
        if (orgStream == stream) {//org
            if (!bOrgStreamDisplay) {
                bOrgStreamDisplay = true;
                // The buffer is reused and grows only when a larger frame arrives. It can
                // therefore be longer than jpegLen, and readers must use the frame length instead
                // of the array length.
                if (orgMjgData == null || orgMjgData.length < jpegLen) {
                    orgMjgData = new byte[jpegLen];
                }
                System.arraycopy(mjpgData, 0, orgMjgData, 0, jpegLen);
                myHandler.sendEmptyMessage(51001);
            }
        } else if (lpsStream == stream) {
            if (!bLpsStreamDisplay) {
                bLpsStreamDisplay = true;

                if (lpsMjgData == null || lpsMjgData.length < jpegLen) {
                    lpsMjgData = new byte[jpegLen];
                }
                System.arraycopy(mjpgData, 0, lpsMjgData, 0, jpegLen);
                myHandler.sendEmptyMessage(51002);
            }
        }

    }


}

/*
 * Gives an implementation of both IpcUiCallback and IpcLibJniCallBack in which nearly every body
 * is empty, so a single instance satisfies both types. CB_DevBroadcast is the one method with a
 * body: it writes a log line and drops the discovered node. No state is kept and no method returns
 * a value, so calls may arrive in any order, and repeated or null arguments have no effect here. A
 * subclass overrides just the callbacks it needs and inherits the empty bodies for the rest.
 */
package com.lanviren.callback;

import com.lanviren.bean.AV_AudioParamBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvEvent;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.DevUserBean;
import com.lanviren.bean.DevUsersBean;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.FirmwareUpgradBean;
import com.lanviren.bean.FriendConnBean;
import com.lanviren.bean.FriendMsgBean;
import com.lanviren.bean.FriendMsgExBean;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.bean.P2pSessionInfBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SdInfoBean;
import com.lanviren.bean.SdStoragePolicyBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.bean.VidCodeBean;
import com.lanviren.bean.WifiScanBean;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.utils.LogUtils;

import java.util.List;

/**
 * The class is concrete, not abstract, so a method added to either interface must get a body here
 * too or this class stops compiling.
 */
public class SimpleIpcLibCallBack implements IpcUiCallback, IpcLibJniCallBack {
    /**
     * Recording, playback and time-lapse status callbacks pass a FileTransferBean that is not
     * stored, so an override that needs it after returning must keep its own reference.
     */
    @Override
    public void CB_LocalPeerRec(String uid, int nMaxFrmCnt, int nLastFrmID, FileTransferBean recInfo) {

    }

    @Override
    public void CB_LocalLocalRec(String uid, int nMaxFrmCnt, int nLastFrmID, FileTransferBean recInfo) {

    }

    @Override
    public void CB_EvntLocalPlayBack(String uid, int s32Ack, int nProcess, FileTransferBean recInfo) {

    }

    @Override
    public void CB_PlaybackStartAck(String uid, int s32Ack, int nProcess, FileTransferBean recInfo) {

    }

    @Override
    public void CB_PlaybackEndAck(String uid, int s32Ack, int nProcess, FileTransferBean recInfo) {

    }

    /**
     * The local and peer playback frame callbacks pass the byte count as a separate argument
     * beside the array; the body reads neither, so the caller's buffer is untouched when this
     * returns.
     */
    @Override
    public void CB_LocalPlayH264(String devkey, int mCallback, int type, byte[] data, int length, int naluType, int naluProfile, int naluLevel) {

    }

    @Override
    public void CB_LocalPlayMjpg(String devkey, int mCallback, int type, byte[] data, int length, int width, int height) {

    }

    @Override
    public void CB_LocalPlayYuv(String devkey, int mCallback, int offset, byte[] data, int length, int width, int height, int pts, int seq) {

    }

    @Override
    public void CB_PeerPlayH264(String devkey, int mCallback, int type, byte[] data, int length, int naluType, int naluProfile, int naluLevel) {

    }

    @Override
    public void CB_PeerPlayMjpg(String devkey, int mCallback, int type, byte[] data, int length, int width, int height) {

    }

    @Override
    public void CB_PeerPlayYuv(String devkey, int mCallback, int offset, byte[] data, int length, int width, int height, int pts, int seq) {

    }

    @Override
    public void CB_EvntLapsedBuild(String ipth, int istyp, int ipro, FileTransferBean fileInfo) {

    }

    /**
     * CB_PicCap receives its picture bytes in the parameter named ipro, as the interface declares;
     * the body ignores them.
     */
    @Override
    public void CB_PicCap(String ipth, int istyp, byte[] ipro, int irst) {

    }

    /**
     * The session status, session info, P2P parameter and pass-through data callbacks all return
     * at once, so this class tracks no connection state.
     */
    @Override
    public void CB_SessionStatus(String s32username, int s32userType, int s32SvrStat) {

    }

    @Override
    public void CB_SessionInf(String sessionId, int s32ChnID, P2pSessionInfBean type) {

    }

    @Override
    public void CB_PeerCustData(String u32UsrID, int s32UsrType, byte[] data, int lenth, int s32DataType) {

    }

    /**
     * This is the only callback here with a body: each LAN discovery report logs a fixed line and
     * ignores mCallback and stDevLan, so the node details are lost unless a subclass overrides it.
     */
    @Override
    public void CB_DevBroadcast(int mCallback, P2pNodeBase stDevLan) {
        // The trailing newline is part of the text handed to LogUtils.log.
        LogUtils.log("get DevBroadcast\n");
    }

    @Override
    public void CB_DevDftCfg(String pDevKey, int u32UsrID, int s32ChnID, byte[] cfgData) {

    }

    @Override
    public void CB_DevWifiScanList(String wifiAp, int mCallback, List<WifiScanBean> ilst, int count) {

    }

    @Override
    public void CB_DevUpgradeCfg(String ipth, int istyp, int irst, FirmwareUpgradBean data) {

    }

    @Override
    public void CB_DevStatus(String pDevKey, int u32UsrID, int s32ChnID, DevStatusBean devstatu) {

    }

    @Override
    public void CB_WifiSettingGet(String devKey, int s32ChnID, int s32channelNum, WifiSettingBean WiFiSettGet) {

    }

    @Override
    public void CB_AnonymousAccess(DevUserBean pDevKey) {

    }

    @Override
    public void CB_UserGet(String devKey, int mCallback, int usrResult, DevUsersBean usrResult1) {

    }

    @Override
    public void CB_Datetime(String pDevKey, int u32UsrID, int s32UsrType, DatetimeBean dwTimeLngType) {

    }

    @Override
    public void CB_WifiScanResult(String devKey, int mCallback, String strSSID, String strPSW, int nRate, int nSNRVal, int nSecOpts, int nPhyPad, int nPhyMode, int nPhyBW) {

    }

    @Override
    public void CB_SysOprPolicy(String pDevKey, int u32UsrID, int s32usrType, SysOprBean sysOpr) {

    }

    @Override
    public void CB_FileUpDownMsg(String pDevKey, int u32UsrID, int s32ChnID, FileTransferBean fileState) {

    }

    /**
     * The interface documents a ctrlCode of zero as permission to forward the file command; with
     * this empty body nothing is forwarded, whatever the code.
     */
    @Override
    public void CB_FileCtrlAck(String pDevKey, int u32UsrID, int cmd, int ctrlCode, FileCtrlBean fileCtr) {

    }

    @Override
    public void CB_DevSdIdxFileDelAck(String pDevKey, int u32UsrID, int ctrlCode, int CmdResult, FileTransferBean pFile) {

    }

    /**
     * The three SD progress callbacks carry only a key and two ints; no percentage is computed or
     * kept here.
     */
    @Override
    public void CB_SDFmtProgress(String pDevKey, int s32UsrID, int s32UsrType) {

    }

    @Override
    public void CB_SDRecProgress(String pDevKey, int s32UsrID, int s32UsrType) {

    }

    @Override
    public void CB_SDRtlProgress(String pDevKey, int s32UsrID, int s32UsrType) {

    }

    @Override
    public void CB_SDInfo(String pDevKey, int s32ChnID, int s32usrType, SdInfoBean pSdDiskInf) {

    }

    @Override
    public void CB_SdStoragePolicy(String pDevKey, int u32UsrID, int s32usrType, SdStoragePolicyBean sd) {

    }

    /**
     * listCampty is a long while listCasSize is an int, matching the interface; an override must
     * keep both types, or it becomes an overload and this empty version still runs.
     */
    @Override
    public void CB_SdExplore(String pDevKey, int u32UsrID, String ilst, int listCoun, int listIdx, long listCampty, int listCasSize) {

    }

    @Override
    public void CB_SdExploreEx(String devkey, int mCallback, int listFilNum, FileBean[] lsit) {

    }

    /**
     * CB_SdPicFileList gets its file count as a String and an error id in second place, as the
     * interface declares; the body uses neither.
     */
    @Override
    public void CB_SdPicFileList(String pDevKey, int s32ErrID, String fileCount, int fileInex, int vectPicUserCou, int vectPicNeedSiz, int pPicList, int listCasTol, int listEnd) {

    }

    @Override
    public void CB_SdRecFileList(String pDevKey, int u32UsrID, String fileName, int fileCount, int fileIndex, int fileSize, int fileType, int listCasTol, int listEnd) {

    }

    /**
     * The Ex list callbacks hand over whole lists of FileTransferBean; the list is neither copied
     * nor kept.
     */
    @Override
    public void CB_SdRecFileListEx(String devKey, int mCallback, List<FileTransferBean> fileList, int listCasCampty, int listCasSize, int listCasTol, int s32ErrID) {

    }

    @Override
    public void CB_SdPicFileListEx(String devKey, int mCallback, List<FileTransferBean> fileList, int listCasCampty, int listCasSize, int listCasTol, int s32ErrID) {

    }

    @Override
    public void CB_ImgParam(String pDevKey, int u32UsrID, int s32ChnID, AV_VideoParamBean w) {

    }

    @Override
    public void CB_EvntVidCode(String pDevKey, int u32UsrID, int s32ChnID, VidCodeBean vidCode) {

    }

    /**
     * The live H.264 and MJPEG callbacks pass frame bytes in the parameter w, and the NALU values
     * are ignored, so no decoder is fed from here.
     */
    @Override
    public void CB_LiveH264(String devkey, int mCallback, int type, byte[] w, int H, int naluType, int naluProfile, int naluLevel) {

    }

    @Override
    public void CB_LiveMjpg(String devkey, int mCallback, int type, byte[] w, int h, int naluType, int naluProfile) {

    }

    @Override
    public void CB_LiveYuv(String devkey, int mCallback, int offset, byte[] data, int length, int pts, int seq, int retCode, int frameFlag) {

    }

    @Override
    public void CB_MergeYuv(String devkey, int mCallback, int offset, byte[] data, int length, int width, int height, int pts, int seq) {

    }

    @Override
    public void CB_EvntAvDataRcv(String devkey, int mCallback, AvDataRcvEvent avDataRcvEvent) {

    }

    @Override
    public void CB_EvntAvDataRcvInf(String devkey, int mCallback, AvDataRcvInfEvent avDataRcvInfEvent) {

    }

    @Override
    public void CB_EvntAvDataDec(String devkey, int mCallback, int pro) {

    }

    @Override
    public void CB_DevAudioGet(String devkey, int mCallback, int audioParam, AV_AudioParamBean audioParam2) {

    }

    @Override
    public void CB_Snapshot(String pDevKey, int u32UsrID, byte[] p_PicData, int s32DataLen) {

    }

    /**
     * This takes 30 parameters: the key, ProType and CmdID, then Args0 through Args21, then five
     * trailing fields ending in u32UsrID. An override must repeat the same order and types
     * exactly.
     */
    @Override
    public void CB_SdRecSchedule(String pDevKey, int ProType, int CmdID, int Args0, int Args1, int Args2, int Args3, int Args4, int Args5, int Args6, int Args7, int Args8, int Args9, int Args10, int Args11, int Args12, int Args13, int Args14, int Args15, int Args16, int Args17, int Args18, int Args19, int Args20, int Args21, int s32PicResult, int s32Times, int Chn, int s32DataLen, int u32UsrID) {

    }

    @Override
    public void CB_DevPassThrough(String pDevKey, int u32UsrID, int s32datId, PassThroughBean s32PicResult) {

    }

    /**
     * The friend connect and message callbacks drop their beans, so an incoming request, including
     * the repeat count that CB_FriendMsgEx carries, triggers nothing here.
     */
    @Override
    public void CB_FriendConnect(String pDevKey, int u32UsrID, FriendConnBean Ack) {

    }

    @Override
    public void CB_FriendMsg(String pDevKey, int u32UsrID, FriendMsgBean s32Ack) {

    }

    @Override
    public void CB_FriendMsgEx(String uid, int s32ChnID, FriendMsgExBean friendMsgBean) {

    }

    @Override
    public void onPushTypeChanged(String uid, int type) {

    }

    /**
     * These parameter names differ from IpcUiCallback. Java matches overrides by parameter types
     * only, so the values still arrive in the interface order: device key, user id, command id,
     * ack. Read them by position, not by these names.
     */
    @Override
    public void CB_CmdAck(String s32PicResult, int s32ChnID, int s32Times, int Ack) {

    }

    /**
     * As with CB_CmdAck, the renamed parameters still receive the interface's device key and
     * transfer state, in that order.
     */
    @Override
    public void CB_FileTrans(String s32PicResult, int s32DataTyp) {

    }

    @Override
    public void CB_P2pParam(String pDevKey, int u32UsrID, int s32usrType, P2pParamBean p2pParam) {

    }

    @Override
    public void CallBack_AlarmNotifyDoorBell(String obj, String englishPushInfo, String timestamp, String EventImage) {

    }

    /**
     * The third argument is named s32ChnID here but is declared s32CmdID in IpcLibJniCallBack, so
     * it carries the command id.
     */
    @Override
    public void iLnk_CmdRecv(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLegth) {

    }

    @Override
    public void iLnk_Event(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLength) {

    }

    @Override
    public void iLnk_DataRecv(String pDevKey, int u32UsrID, byte[] data, int dataLength) {

    }

    @Override
    public void iLnk_YuvVideo(String pDevKey, int u32UsrID, byte[] data, int dataLength, int width, int height, int pts, int seq) {

    }

    @Override
    public void iLnk_DataBlock(String pDevKey, int u32Usrid, int s32Datatyp, int s32Usrtyp, byte[] data, int dataLen, int s32StartID, int s32EndID, int s32Percent, int s32Stat) {

    }

    @Override
    public void iLnk_H26xVideo(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLength, int width, int height) {

    }

    /**
     * The network loss and change notices take no arguments and do nothing here, so this class
     * starts no reconnect or refresh.
     */
    @Override
    public void noNetwork() {

    }

    /**
     * iLnk_LiveVideo and iLnk_LiveVideo0 are separate methods with different parameter lists, so
     * overriding one leaves the other empty.
     */
    @Override
    public void iLnk_LiveVideo(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLength, int frameFlag, int width, int height, int pts, int seq) {

    }

    @Override
    public void iLnk_LiveVideo0(String pDevKey, int u32UsrID, byte[] data, int dataLength, int frameFlag, int proType, int u32Width, int u32Height, int u32PTS) {

    }

    @Override
    public void iLnk_PlayVideo(String pDevKey, int u32UsrID, byte[] data, int dataLength, int width, int height, int pts, int seq) {

    }

    @Override
    public void networkChange() {

    }
}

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

import java.util.List;

/**
 * Callbacks to the UI layer for playback, recording, P2P, device control, SD card, file and friend
 * events. Each device is identified by a string key or uid. Integer result and ack codes are
 * passed through unchanged.
 */
public interface IpcUiCallback {
    /**
     * 本地对端通话录音
     */
    void CB_LocalPeerRec(String uid, final int nMaxFrmCnt, final int nLastFrmID, final FileTransferBean recInfo);

    /**
     * 本地录像打包状态
     */
    void CB_LocalLocalRec(String uid, final int nMaxFrmCnt, final int nLastFrmID, final FileTransferBean recInfo);

    /**
     * 本地录像播放状态
     */
    void CB_EvntLocalPlayBack(String uid, final int s32Ack, final int nProcess, final FileTransferBean recInfo);

    /**
     * 一次性视频文件回看开始回应
     */
    void CB_PlaybackStartAck(String uid, final int s32Ack, final int nProcess, final FileTransferBean recInfo);

    /**
     * 一次性视频文件回看结束回应
     */
    void CB_PlaybackEndAck(String uid, final int s32Ack, final int nProcess, final FileTransferBean recInfo);

    /**
     * 本地播放 H264 数据
     */
    void CB_LocalPlayH264(String devkey, int mCallback, int type, byte[] data, int length, int naluType, int naluProfile, int naluLevel);

    /**
     * 本地播放 Mjpg 数据
     */
    void CB_LocalPlayMjpg(String devkey, int mCallback, int type, byte[] data, int length, int width, int height);

    /**
     * 本地播放 YUV 数据
     */
    void CB_LocalPlayYuv(String devkey, int mCallback, int offset, byte[] data, int length, int width, int height, int pts, int seq);

    /**
     * 对端播放 H264 数据
     */
    void CB_PeerPlayH264(String devkey, int mCallback, int type, byte[] data, int length, int naluType, int naluProfile, int naluLevel);

    /**
     * 对端播放 Mjpg 数据
     */
    void CB_PeerPlayMjpg(String devkey, int mCallback, int type, byte[] data, int length, int width, int height);

    /**
     * 对端播放 YUV 数据
     */
    void CB_PeerPlayYuv(String devkey, int mCallback, int offset, byte[] data, int length, int width, int height, int pts, int seq);

    // ------------------------------------------
    // : 延时摄影
    // ------------------------------------------

    /**
     * 延时摄影状态
     *
     * @param istyp 文件类型,1:目录文件 2:文件
     * @param ipro  进度：当前总帧数
     */
    void CB_EvntLapsedBuild(String ipth, int istyp, int ipro, FileTransferBean fileInfo);

    /**
     * 抓图数据
     */
    void CB_PicCap(String ipth, int istyp, byte[] ipro, int irst);
    // ------------------------------------------
    // : P2P 模块
    // ------------------------------------------

    /**
     * 服务器状态
     *
     * @param s32username 用户名  : 设备uid
     * @param s32userType 用户类型
     * @param s32SvrStat  服务器状态
     */
    void CB_SessionStatus(String s32username, int s32userType, int s32SvrStat);

    /**
     * P2P 服务参数变更
     *
     * @param sessionId 会话标识ID
     * @param s32ChnID  IPCM : 设备ID
     * @param type      IPCM : 设备子ID
     */
    void CB_SessionInf(String sessionId, int s32ChnID, P2pSessionInfBean type);

    /**
     * P2P 参数
     */
    void CB_P2pParam(String pDevKey, int u32UsrID, int s32usrType, P2pParamBean p2pParam);

    /**
     * 透传数据
     *
     * @param u32UsrID    IPCM : 设备ID
     * @param s32UsrType  IPCM : 设备子ID
     * @param s32DataType 数据类型
     * @param data        数据内容
     * @param lenth       数据长度
     */
    void CB_PeerCustData(String u32UsrID, int s32UsrType, byte[] data, int lenth, int s32DataType);

    // ------------------------------------------
    // : 发现服务
    // ------------------------------------------

    /**
     * 局域网内有设备 ，Get / Start discover 后， 设备上报自己(接收数据)
     */
    void CB_DevBroadcast(int mCallback, P2pNodeBase stDevLan);

    // ------------------------------------------
    // : 设备控制
    // ------------------------------------------

    /**
     * 命令回应
     */
    void CB_CmdAck(String pDevKey, int u32UsrID, int cmdId, int ack);

    /**
     * 设备默认配置数据
     */
    void CB_DevDftCfg(String pDevKey, int u32UsrID, int s32ChnID, byte[] cfgData);

    /**
     * 设备 Wi-Fi 扫描接收信息 , 调用 Wi-Fi 扫描接口Wi-Fi 扫描
     *
     * @param wifiAp wifiAphost
     * @param ilst   扫描到的结果，下面详细看
     * @param count  个数
     */
    void CB_DevWifiScanList(final String wifiAp, int mCallback, List<WifiScanBean> ilst, int count);

    /**
     * 接收升级结果，设备升级(设置)参数文件列表中任意一个成功时， 都会回调本回调
     *
     * @param data   升级信息（）
     */
    void CB_DevUpgradeCfg(String ipth, int istyp, int irst, final FirmwareUpgradBean data);

    /**
     * 返回值为DEV_STATUS （设备状态）
     *
     * @param devstatu 设备状态详细看 DEV_STATUS（设备状态）
     */
    void CB_DevStatus(String pDevKey, int u32UsrID, int s32ChnID, DevStatusBean devstatu);

    /**
     * 设备当前接收的Wi-Fi 链接信息 ， 调用讲述 Wi-Fi 链接（WiFiSettingGet ） 接口方法时， 设备会将Wi-Fi 链接信息作为附带包发回
     *
     * @param devKey        设备 uid
     * @param WiFiSettGet   设备用户登录的 Wi-Fi 密码相关信息
     * @param s32ChnID      channel
     * @param s32channelNum UsrType
     */
    void CB_WifiSettingGet(final String devKey, int s32ChnID, int s32channelNum, final WifiSettingBean WiFiSettGet);

    /**
     * 直连匿名访问的 IPC 返回的设备用户信息。 此信息里有设备的Mode， 而Mode 的值可以通过proDefine.h 头文件里的 Access Mode 宏定义查到， 里面有各种访问 IPC 的方法名称
     */
    void CB_AnonymousAccess(final DevUserBean pDevKey);

    /**
     * 直连时获取到的唯一摄像头用户账号密码 , 在调用登录用户密码达后才会返回用户账号密码用户账号密码
     * --更改后：返回最新的设备用户信息结构体
     */
    void CB_UserGet(String devKey, int mCallback, int usrResult, final DevUsersBean usrResult1);

    /**
     * 获取设备的时间
     *
     * @param dwTimeLngType 时间区域信息
     */
    void CB_Datetime(String pDevKey, int u32UsrID, final int s32UsrType, DatetimeBean dwTimeLngType);

    /**
     * 获取 Wi-Fi 扫描的结果
     *
     * @param strSSID SSID 号
     * @param strPSW  密码
     */
    void CB_WifiScanResult(String devKey, int mCallback, String strSSID, String strPSW, int nRate, int nSNRVal,
                           int nSecOpts, int nPhyPad, int nPhyMode, int nPhyBW);

    /**
     * 系统操作策略
     */
    void CB_SysOprPolicy(String pDevKey, int u32UsrID, int s32usrType, SysOprBean sysOpr);

    // ------------------------------------------
    // : 一次性文件交易
    // ------------------------------------------

    /**
     * 返回文件传输进度和状态信息
     *
     * @param pDevKey    文件句柄, 由下载视频（图片）函数提供
     * @param s32ChnID   文件类型
     * @param fileState  文件传输的进度、文件信息, 详细看 FILE_TRANS_INF（文件交易信息）
     */
    void CB_FileUpDownMsg(String pDevKey, int u32UsrID, int s32ChnID, final FileTransferBean fileState);

    /**
     * 文件传输状态
     */
    void CB_FileTrans(String pDevKey, int state);

    /**
     * 返回控制文件结果
     *
     * @param pDevKey  用户密钥
     * @param cmd      控制命令 ， 详细看一次性文件交易头文件宏定义 FILE_CTRL_CMD_*
     * @param fileCtr  控制文件的文件信息，具体内容看 FILE_CTRL_INF（设备升级信息）
     * @param ctrlCode 控制文件的控制码 ， 转发到此回调，
     *                 为 0 时，表示可以对该文件进行该命令操作， 可以转发命令到设备端
     */
    void CB_FileCtrlAck(String pDevKey, int u32UsrID, int cmd, int ctrlCode, final FileCtrlBean fileCtr);

    /**
     * 设备删除对应 ID 的文件回应接口
     *
     * @param pDevKey  用户密钥
     * @param ctrlCode 控制文件的控制码 ， 转发到此回调
     * @param pFile    被删除的文件信息，具体内容看 FILE_TRANS_INF（文件交易信息）
     */
    void CB_DevSdIdxFileDelAck(String pDevKey, int u32UsrID, int ctrlCode, int CmdResult, final FileTransferBean pFile);

    // ------------------------------------------
    // : SD 卡管理
    // ------------------------------------------

    /**
     * 格式化 SD 进度百分比
     */
    void CB_SDFmtProgress(String pDevKey, int s32UsrID, int s32UsrType);

    /**
     * 录像文件删除进度百分比
     */
    void CB_SDRecProgress(String pDevKey, int s32UsrID, int s32UsrType);

    /**
     * 恢复SD进度百分比
     */
    void CB_SDRtlProgress(String pDevKey, int s32UsrID, int s32UsrType);

    /**
     * 接收 SD 容量信息
     *
     * @param s32ChnID   SD 卡的序号
     * @param s32usrType 设备类型
     * @param pSdDiskInf SD 卡的详细信息   SD_DISK_INF  -- (SD 卡容量信息)
     */
    void CB_SDInfo(String pDevKey, int s32ChnID, int s32usrType, final SdInfoBean pSdDiskInf);

    /**
     * 获取当前存储策略的相关设置  VCA_SDPOLICY
     *
     * @param u32UsrID   用户id号
     * @param s32usrType 设备类型
     * @param sd         返回的存储策略
     */
    void CB_SdStoragePolicy(String pDevKey, int u32UsrID, int s32usrType, SdStoragePolicyBean sd);
    // ------------------------------------------
    // : 文件存储
    // ------------------------------------------

    /**
     * 设备文件列表浏览返回结果
     *
     * @param ilst        文件类型， 1 为目录， 其他值为文件
     * @param listCoun    文件总数
     * @param listIdx     当前文件在总文件中的索引ID
     * @param listCampty  剩余容量， 多个SD 卡以;  隔开
     * @param listCasSize 总容量， 多个SD 卡以;  隔开
     */
    void CB_SdExplore(String pDevKey, int u32UsrID, String ilst, int listCoun, int listIdx,
                      long listCampty, int listCasSize);

    /**
     * 去除设备文件错误码 和 文件名 ， 目录表，文件路径信息    --具体参考 FILE_LIST_ITEM（文件列表项）
     * @param listFilNum 文件个数
     */
    void CB_SdExploreEx(String devkey, int mCallback, int listFilNum, FileBean[] lsit);

    /**
     * 图片列表返回信息
     *
     * @param pDevKey        用户需求图片路径
     * @param fileCount      文件总数
     * @param fileInex       当前文件在总文件的下标索引
     * @param vectPicUserCou 剩余容量， 多个SD 卡以;  隔开
     * @param vectPicNeedSiz 总容量， 多个SD 卡以;  隔开
     * @param pPicList       查询到的图片列表
     */
    void CB_SdPicFileList(String pDevKey, int s32ErrID, String fileCount, int fileInex,
                          int vectPicUserCou, int vectPicNeedSiz, int pPicList, int listCasTol, int listEnd);

    /**
     * 录像文件列表返回信息
     */
    void CB_SdRecFileList(String pDevKey, int u32UsrID, String fileName, int fileCount, int fileIndex,
                          int fileSize, int fileType, int listCasTol, int listEnd);

    /**
     * 录像文件列表返回  ， 返回当前最新文件列表项目
     */
    void CB_SdRecFileListEx(String devKey, int mCallback, List<FileTransferBean> fileList, int listCasCampty, int listCasSize, int listCasTol, int s32ErrID);

    /**
     * 图片文件列表返回  ， 返回当前最新文件列表项目
     */
    void CB_SdPicFileListEx(String devKey, int mCallback, List<FileTransferBean> fileList, int listCasCampty, int listCasSize, int listCasTol, int s32ErrID);

    // ------------------------------------------
    // : 视频设置
    // ------------------------------------------

    /**
     *
     * 视频参数设置并返回被设置的视频参数数据详情
     *
     * @param u32UsrID   设备ID
     * @param w 仅当  Ack 为 0 时， 此struVideoParam 才是设置成功的数据。 为非零的，发回的struVideoParam 就是视频参数的默认参
     */
    void CB_ImgParam(String pDevKey, int u32UsrID, int s32ChnID, final AV_VideoParamBean w);

    /**
     * 视频编码事件
     */
    void CB_EvntVidCode(String pDevKey, int u32UsrID, int s32ChnID, VidCodeBean vidCode);

    /**
     * 获取视频信息
     *
     * @param type 视频帧类型
     * @param H    视频宽度
     */
    void CB_LiveH264(String devkey, int mCallback, int type, byte[] w, int H, int naluType, int naluProfile, int naluLevel);

    /**
     * Like CB_LiveH264, but without the naluLevel argument, so the two signatures cannot be merged
     * into one without updating every implementer.
     */
    void CB_LiveMjpg(String devkey, int mCallback, int type, byte[] w, int h, int naluType, int naluProfile);

    /**
     * 获取 H26x 的实时帧
     * --CB _ MergeYuv  H26x 解码为 YUV 数据
     *
     * @param data
     * @param offset
     * @param length
     * @param pts
     * @param seq
     */
    void CB_LiveYuv(String devkey, int mCallback, int offset, byte[] data, int length, int pts, int seq, int retCode, int frameFlag);

    /**
     * 合并后的 YUV 数据
     */
    void CB_MergeYuv(String devkey, int mCallback, int offset, byte[] data, int length, int width, int height, int pts, int seq);

    /**
     * Carries a receive event object rather than raw bytes. Implementations should treat it as
     * read-only because the shown code does not make a copy.
     */
    void CB_EvntAvDataRcv(String devkey, int mCallback, AvDataRcvEvent avDataRcvEvent);

    /**
     * Companion to CB_EvntAvDataRcv that carries the receive-information object for the same
     * device key.
     */
    void CB_EvntAvDataRcvInf(String devkey, int mCallback, AvDataRcvInfEvent avDataRcvInfEvent);

    /**
     * Reports decoding with a single integer, pro, whose meaning is not defined in this interface.
     */
    void CB_EvntAvDataDec(String devkey, int mCallback, int pro);

    /**
     * Receives the audio parameters both as an int and as a bean. Which of the two is
     * authoritative is not stated here.
     */
    void CB_DevAudioGet(String devkey, int mCallback, int audioParam, AV_AudioParamBean audioParam2);

    // ------------------------------------------
    // : 上传图片设置
    // ------------------------------------------

    /**
     * 远程抓拍返回图片数据，可以直接调用android 图片显示的方式显示图片
     *
     * @param pDevKey   用户密钥
     * @param p_PicData 视频数据
     * @param s32DataLen 视频数据长度
     */
    void CB_Snapshot(String pDevKey, int u32UsrID, byte[] p_PicData, int s32DataLen);

    /**
     * SD 卡录像计划
     */
    void CB_SdRecSchedule(String pDevKey, int ProType, int CmdID, int Args0, int Args1, int Args2,
                          int Args3, int Args4, int Args5, int Args6, int Args7,
                          int Args8, int Args9, int Args10, int Args11, int Args12,
                          int Args13, int Args14, int Args15, int Args16, int Args17,
                          int Args18, int Args19, int Args20, int Args21,
                          int s32PicResult, int s32Times, int Chn, int s32DataLen, int u32UsrID);

    /**
     * 显示透传接收结果
     *
     * @param pDevKey    用户密钥
     */
    void CB_DevPassThrough(String pDevKey, int u32UsrID, int s32datId, final PassThroughBean s32PicResult);

    /**
     * 接受好友请求
     *
     * @param pDevKey    用户密钥
     *                   0  对方接受好友请求
     *                   1　拒绝
     *                   2　忙
     *                   3  好友在线
     *                   4  好友已经下线
     *                   6    请求应该停止所有好友工作? , 若是移动端去发Jpush 推送, 需要解直连
     */
    void CB_FriendConnect(String pDevKey, int u32UsrID, final FriendConnBean Ack);

    /**
     * 返回好友信息
     *
     * @param pDevKey    用户密钥
     * @param s32Ack 用户自定义信息，这里的信息是自定义的字段，在Push 点对点信息时， 发送是什么信息这里回调的也是什么信息
     */
    void CB_FriendMsg(String pDevKey, int u32UsrID, final FriendMsgBean s32Ack);

    /**
     * 当设备上 FLAG_SWIFT_PAIR 位为 1 时， 手机上的APP
     *
     * @param s32ChnID   设备呼叫手机端，需要手机端再重复多少次,  当填0 时， 手机端响铃不止
     */
    void CB_FriendMsgEx(String uid, int s32ChnID, FriendMsgExBean friendMsgBean);

    // ------------------------------------------
    // : 网络变化
    // ------------------------------------------


    void noNetwork()   ;

    /**
     * Reports a change of push type for one uid. The int type is passed through without any range
     * check.
     */
    void onPushTypeChanged(String uid, int type);

    /**
     * Takes no arguments, so implementations must query the current connectivity state themselves.
     */
    void networkChange()   ;

}

package com.lanviren.callback;

/**
 * Callbacks invoked with frames, commands, events and data blocks from a device session. Every
 * array arrives with its own length argument, so implementations should read only that many bytes
 * and should not rely on the array's size.
 */
public interface IpcLibJniCallBack {

    /**
     * 实时视频数据
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param s32ChnID   通道号
     * @param data       视频数据
     * @param dataLength 长度
     * @param frameFlag  帧标志
     * @param width      宽度
     * @param height     高度
     * @param pts        时间戳
     * @param seq        序列号
     */
    void iLnk_LiveVideo(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLength, int frameFlag, int width, int height, int pts, int seq);

    /**
     * 回放视频数据
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param data       视频数据
     * @param dataLength 长度
     * @param width      宽度
     * @param height     高度
     * @param pts        时间戳
     * @param seq        序列号
     */
    void iLnk_PlayVideo(String pDevKey, int u32UsrID, byte[] data, int dataLength, int width, int height, int pts, int seq);

    /**
     * 命令数据
     *
     * @param pDevKey   设备密钥
     * @param u32UsrID  用户ID
     * @param s32CmdID  命令ID
     * @param data      命令数据
     * @param dataLegth 长度
     */
    void iLnk_CmdRecv(String pDevKey, int u32UsrID, int s32CmdID, byte[] data, int dataLegth);

    /**
     * 事件
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param s32ChnID   通道号
     * @param data       数据
     * @param dataLength 数据长度
     */
    void iLnk_Event(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLength);

    /**
     * 数据转发
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param data       数据
     * @param dataLength 数据长度
     */
    void iLnk_DataRecv(String pDevKey, int u32UsrID, byte[] data, int dataLength);


    /**
     * YUV 视频
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param data       视频数据
     * @param dataLength 数据长度
     * @param width      宽度
     * @param height     高度
     * @param pts        时间戳
     * @param seq        序列
     */
    void iLnk_YuvVideo(String pDevKey, int u32UsrID, byte[] data, int dataLength, int width, int height, int pts,
                       int seq);

    /**
     * 数据块
     *
     * @param pDevKey    设备密钥
     * @param u32Usrid   用户ID
     * @param s32Datatyp 数据类型
     * @param s32Usrtyp  用户type
     * @param data       数据
     * @param dataLen    数据长度
     * @param s32StartID 开始ID
     * @param s32EndID   结束ID
     * @param s32Percent 百分比
     * @param s32Stat    状态
     */
    void iLnk_DataBlock(String pDevKey, int u32Usrid, int s32Datatyp, int s32Usrtyp, byte[] data, int dataLen, int s32StartID, int s32EndID, int s32Percent, int s32Stat);


    /**
     * H26x 视频
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param s32ChnID   通道号
     * @param data       视频数据
     * @param dataLength 数据长度
     * @param width      宽度
     * @param height     高度
     */
    void iLnk_H26xVideo(String pDevKey, int u32UsrID, int s32ChnID, byte[] data, int dataLength, int width, int height);


    //手机解析门铃报警内容
    void CallBack_AlarmNotifyDoorBell(String obj, String englishPushInfo, String timestamp, String EventImage);


    /*******************
     * 	LIVE_STREAM
     *
     * @param pDevKey    设备密钥
     * @param u32UsrID   用户ID
     * @param data       视频数据
     * @param dataLength 数据
     * @param frameFlag  0=IFrame, 1=PFrame, 2=BFrame
     * @param proType    参数类型
     * @param u32Width   宽度
     * @param u32Height  高度
     * @param u32Pts     时间戳
     */
    void iLnk_LiveVideo0(String pDevKey, int u32UsrID, byte[] data, int dataLength,
                         int frameFlag, int proType, int u32Width, int u32Height, int u32Pts);

}

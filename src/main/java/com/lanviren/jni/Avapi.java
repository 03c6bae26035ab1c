package com.lanviren.jni;

import android.content.Context;

import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.P2pParamBean;

/**
 * Jni与Native 接口，主要是VDP功能的
 */
public class Avapi {

    /**
     * LOG_TAG is not used in this class.
     */
    private static final String LOG_TAG = "Avapi";
    /**
     * Natice 初始化VDP libvdp.x
     *
     * @param ip
     *            IP地址
     * @param help_ip
     *            帮助 IP地址
     * @param tcp_port
     *            TCP 端口号
     * @param udp_port
     *            UDP 端口号
     * @param phone_port
     *            Phone 监听端口号所需数量
     * @param vel
     *            语音等级
     * @return
     */
    public static native int Init(String ip, String help_ip, int tcp_port,
                                  int udp_port, int phone_port, int vel);

    /**
     * 动态设置P2P参数 Call this function first to set the answer mode of IOTYPE_USER_IPCAM_SET_PASSWORD_REQ
     *
     * @Mode
     * char enablePWD; // enable only for changing password of UI
     * char needPWD;   //need PWD for first playing even if first is playing
     * char onLinePush; // predefined , must be 0
     * char extResv;   //1 for PIR control，1 : PIR is open, PIR event will report , old data will be clean before open
     * 0 : PIR is closed
     * @return
     */
    public static native int InitEx(P2pParamBean param, String help_ip);

    /**
     * native 反初始化
     */
    public static native void DeInit();

    /**
     * 获取本地设备序列号
     *
     * @param uuid
     *            设备序列号
     * @param info
     *            中转服务器信息
     * @param session
     *            会话ID
     * @return 0：成功，负数：错误
     */
    public static native int DevIdGet(String uuid, byte[] info, byte[] session);

    /**
     * 连接设备
     *
     * @param host
     *            服务器地址 null 代表使用默认 ilnk 服务
     * @param port
     *            本地端口
     * @param uid
     *            设备ID
     * @param username
     *            用户名
     * @param password
     *            密码
     * @return 设备连接ID >= 0 :连接成功 <0 连接失败
     */
    public static native int DevConnectEx(String host, String port, String uid,
                                          String username, String password);

    /**
     * Same as DevConnectEx with an extra option value passed to native code.
     */
    public static native int DevConnectEx1(String host, String port, String uid,
                                           String username, String password, int option);


    /**
     * 查询设备
     *
     * @param session
     *            会话ID
     * @param host
     *            服务器地址 null 代表使用默认的
     * @return 0：成功，负数：错误
     */
    public native static int DevQuery(String session, String host);

    /**
     * 搜索设备
     *
     * @param max_count
     *            最大数量
     * @param timeout
     *            搜索时长
     * @param nodes
     *            搜索到的节点
     */
    public native static int DevSearch(int max_count,int timeout, P2pNodeBase[] nodes);

    /**
     * 唤醒设备
     *
     * @param dev_id
     *            设备ID 在设备内部存储
     * @param dev_info
     *            在APP注册时生成，用来唤醒设备, (包含手机id, appkey,phone) 制定标准
     * @return 0：成功，负数：错误
     */
    public static native int DevWakeup(String dev_id, String dev_info);

    /**
     * 断开链接
     *
     * @param channel
     *            会话表通道号
     * @return 0：成功，负数：错误
     */
    public static native int DevDisconnect(String channel);

    /**
     * 发送命令
     *
     * @param channel
     *            会话表通道号
     * @param cmd
     *            命令类型 服务器定义
     * @param length
     *            命令长度
     * @param pcmd
     *            参数
     * @return 0：成功，负数：错误
     */
    public static native int CmdSend(String channel, int cmd, int length,
                                     Object pcmd);

    /**
     * 发送数据 数据发送绑定类型，会话 通道
     *
     * @param channel
     *            会话表通道号
     * @param chn
     *            数据通道
     * @param type
     *            语音0 视频1
     * @param data
     *            数据
     * @return 0：成功，负数：错误
     */
    public static native int DataSend(String channel, int type, int chn,
                                      byte[] data);

    /*------------------------------------------------------------------------
     *
     * 				         Local Video for Decode Coder
     *
     *------------------------------------------------------------------------
     */
    /**
     * H264 数据写
     *
     * @param type
     *            : 0 : 语音，1 视频
     * @param windex
     *            ：窗口索引表
     * @param cmd
     *            ：命令
     * @param data
     *            ： 数据
     * @return
     */
    public native static int H264DataWrite(int windex, int type, int cmd,
                                           byte[] data);

    /**
     * YUV 数据写
     *
     * @param windex
     *            ：窗口索引表
     * @param width
     *            ：宽度
     * @param height
     *            ：高度
     * @param len
     *            ：长度值
     * @return
     */
    public native static int YuvDataWrite(byte[] data, int windex, int width,
                                          int height, int len);

    /**
     * 发送消息
     *
     * @param buffer
     *            ：数据区
     * @param type
     *            ：消息区
     * @param windex
     *            ：窗口索引
     * @return
     */
    public native static int VideoDataWrite(String buffer, int type,
                                            int windex, byte[] data, int extra0, int extra1, int extra2, int extra3, int extra4);

    /**
     * YUV420 to RGB565
     * @return
     */
    public native static int YUV4202RGB565(byte[] yuv420, byte[] rgb565,
                                           int pixels, int alpha);


    /**
     * 设置全局回调
     * @param example
     * @return
     */
    public native static int SetCallback(Context example);

    /**
     * Rotates a YUV420p frame of iw by ih pixels into dstBufferYuv, by the angle given in disgree.
     */
    public native static int Yuv420pRotate(byte[] srcBufferYuv, byte[] dstBufferYuv, int iw, int ih, int disgree);

    /**
     * Scales a YUV420p frame from the source size to the destination size; dstBufferYuv must be
     * large enough for the destination frame.
     */
    public native static int Yuv420pScale(byte[] pSrc, byte[] pDst, int nSrcWidth, int nSrcHeight, int nDstWidth, int nDstHeight);

    static {
        try {
            System.loadLibrary("vdp");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load vdp library!" + e);
        }
    }

}

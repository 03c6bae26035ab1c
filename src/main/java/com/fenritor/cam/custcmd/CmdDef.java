/*
 * Constants for a custom command protocol: header marker bytes, a header length, a destination
 * field, and numeric codes for commands and their replies. Each reply code here is its command
 * code plus 0x100. For example, CMD_ALARM_MOTION_GET 0x5061 pairs with ACK_ALARM_MOTION_GET
 * 0x5161, and ACK_VID_QR_SWITCH, written in decimal as 20971, is 0x51eb, which is
 * CMD_VID_QR_SWITCH 0x50eb plus 0x100. A new pair should keep that offset.
 */
package com.fenritor.cam.custcmd;

public class CmdDef {
    //基本头
    public static final byte[] CustCmdStart={(byte)0x0a,(byte)0x01};
    /**
     * The two bytes of CustCmdStart in reverse order.
     */
    public static final byte[] CustCmdStartRev={(byte)0x01,(byte)0x0a};
    public static final int CustCmdHdrLen=12;//基本头长
    public static final byte[] CustCmdDest={(byte)0xff,(byte)0xff};

    public static final int CMD_ALARM_MOTION_GET=0x5061;
    public static final int CMD_ALARM_MOTION_SET=0x5062;

    public static final int CMD_VID_LAPSED_SET=0x5063;
    public static final int CMD_VID_LAPSED_GET=0x5064;
    public static final int CMD_VID_LAPSEDRECS_GET=0x5065;
    public static final int CMD_VID_LAPSEDREC_DEL=0x5067;
    public static final int CMD_VID_LAPSED_OPR=0x5066;
    //定时设置
    public class LapsedOpr{
        /**
         *动作
         * 0 avi_get
         * 1 cancel
         */
        public static final int LAPSED_OPR_AVIGET=0;
        public static final int LAPSED_OPR_CANCEL=1;
    }

    public static final int CMD_SYSSCH_SET=0x506b;
    public static final int CMD_SYSSCH_GET=0x506c;
    public static final int CMD_INDICATOR_SET=0x506f;
    public static final int CMD_INDICATOR_GET=0x506e;
    public static final int CMD_CUSTNOTIFY=0x5070;
    //Audio
    public static final int CMD_AUDIO_VQE_GET=0x5080;
    public static final int CMD_AUDIO_VQE_SET=0x5081;
    //日志
    public static final int CMD_LOG_GET=0x5004;
    public static final int CMD_LOG_SET=0x5005;
    public static final int CMD_LOG_CLEAN=0x500d;
    //ptz
    public static final int CMD_PTZ_SET=0x5049;
    public static final int CMD_PTZ_GET=0x5050;
    public static final int ACK_PTZ_SET=0x5149;
    //录像段
    public static final int CMD_RECSEG_GET=0x50e1;
    public static final int CMD_RECSEG_SET=0x50e2;
    //图像自适应
    public static final int CMD_VID_SCENE_GET=0x50e3;
    public static final int CMD_VID_SCENE_SET=0x50e4;
    //工作模式
    public static final int CMD_SYSMODE_GET=0x50e5;
    /**
     * The get and set codes here are not adjacent: 0x50e5 and 0x506d. Their replies, 0x51e5 and
     * 0x516d, still follow the same offset.
     */
    public static final int CMD_SYSMODE_SET=0x506d;

    /**
     * Here GET is one above SET, so code cannot assume that a pair puts GET first.
     */
    public static final int CMD_SNSDIR_GET=0x50e7;
    public static final int CMD_SNSDIR_SET=0x50e6;

    //户外机开关门动作通知
    public static final int CMD_CSTDOOR_GET=0x50e9;
    public static final int CMD_CSTDOOR_SET=0x50e8;

    //扫码开门
    public static final int CMD_VID_QR_SWITCH=0x50eb;

    //呼叫屏户外机监控
    public static final int CMD_VIDTLK_SET=0x50fb;

    //呼叫屏留言板
    public static final int CMD_VIDMSG_SET=0x50fc;

    //呼叫屏控制CDS器
    public static final int CMD_CDS_SET=0x50f8;
    public static final int CMD_CLD_GET=0x50f9;
    public static final int CMD_CLD_SET=0x50fa;

    public static final int ACK_CDS_SET=0x51f8;
    public static final int ACK_CLD_GET=0x51f9;
    public static final int ACK_CLD_SET=0x51fa;


    /**
     * Lies outside the 0x50xx range used by most commands, yet its reply, 0x1111, still adds
     * 0x100.
     */
    public static final int CMD_LEARN_RMTCTRL=0x1011;
    public static final int ACK_LEARN_RMTCTRL=0x1111;

    //无线对码
    public static final int CMD_PUSHPARAM_SET=0x1200;
    /**
     * This class defines no ACK constants for the four push-parameter codes, nor for the log,
     * audio, notify and PTZ get commands.
     */
    public static final int CMD_PUSHPARAM_GET=0x1201;
    public static final int CMD_PUSHPARAM_DEL=0x1203;
    public static final int CMD_PUSHPARAM_CLEAN=0x1204;
    //------回复----------------

    public static final int ACK_ALARM_MOTION_GET=(0x5161);
    public static final int ACK_ALARM_MOTION_SET=(0x5162);

    public static final int ACK_VID_LAPSED_SET=(0x5163);
    public static final int ACK_VID_LAPSED_GET=(0x5164);
    public static final int ACK_VID_LAPSEDRECS_GET=(0x5165);
    public static final int ACK_VID_LAPSEDREC_DEL=(0x5167);
    public static final int ACK_VID_LAPSED_OPR=(0x5166);

    public static final int ACK_VID_SCENE_GET=(0x51e3);
    public static final int ACK_VID_SCENE_SET=(0x51e4);

    public static final int ACK_SYSSCH_SET=(0x516b);
    public static final int ACK_SYSSCH_GET=(0x516c);
    public static final int ACK_SYSMODE_GET=(0x51e5);
    public static final int ACK_SYSMODE_SET=(0x516d);
    public static final int ACK_INDICATOR_SET=(0x516f);
    public static final int ACK_INDICATOR_GET=(0x516e);

    public static final int ACK_SNSDIR_GET=(0x51e7);
    public static final int ACK_SNSDIR_SET=(0x51e6);

    public static final int ACK_CSTDOOR_GET=(0x51e9);
    public static final int ACK_CSTDOOR_SET=(0x51e8);
//扫码门禁
    public static final int ACK_VID_QR_SWITCH = (20971);
    //呼叫屏监控
    public static final int ACK_VIDTLK_SET=0x51fb;
    //呼叫屏留言板
    public static final int ACK_VIDMSG_SET=0x51fc;

    public static final int ACK_RECSEG_GET=(0x51e1);
    public static final int ACK_RECSEG_SET=(0x51e2);

}

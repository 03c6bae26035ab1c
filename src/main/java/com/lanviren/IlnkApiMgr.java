/*
 * Wraps a native peer-to-peer library in static calls that turn app-level requests into numeric
 * commands sent over a device session. A caller picks a command family from CmdType and a control
 * value from the matching nested constant class. SynCmdSend runs that family's switch on the
 * calling thread, and AsynCmdSend queues a SendCMDThread that runs the same switches on a shared
 * pool. Each family method picks a command id, reshapes or drops the payload, and passes both to
 * Avapi.CmdSend. Server strings live in the shared svrMap, keyed by device-id prefix with a
 * null-key default that P2pInit fills; connect, query and wakeup all read it. The Runnable helpers
 * run disconnect, pause and reconnect steps off the caller's thread.
 */
package com.lanviren;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.BizParamBean;
import com.lanviren.bean.BizUsrBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.bean.MergeCtrlBean;
import com.lanviren.bean.P2PDevice;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.PlaybackCtrlBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.jni.Avapi;
import com.lanviren.jni.BizApi;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.lanviren.utils.ThreadPoolMgr;

import java.util.HashMap;
import java.util.List;

public class IlnkApiMgr {
    private static final String TAG = "IlnkApiMgr";
    /**
     * Gates only the verbose log lines inside IlnkAvCmdSend. It starts false, so those lines are
     * skipped unless the flag is changed.
     */
    private static boolean mDebug = false;

    /**
     * Maps a device-id prefix to the server string used to reach devices with that prefix. The
     * null key, which HashMap allows, holds the default that SvrGet falls back to. P2pInit and
     * SvrAdd(null, ...) write that default.
     */
    public static HashMap<String, String> svrMap = new HashMap<>();
    /**
     * Local peer settings. The session-close helpers read its P2P id for entries whose getbCorD()
     * is 1, and DoBizInit may replace that id, so it must be assigned before those run or they
     * throw NullPointerException.
     */
    public static P2pParamBean p2pParam;

    /**
     * Returned by SynCmdSend when IlnkConstant.isIlnkLibP2pOK is false, so nothing is passed to
     * the native layer.
     */
    public static final int ERROR_ILNKAPI_SERVICE_NOT_READY = -1;
    public static final int ERROR_ILNKAPI_LIB_NOT_OK = -2;

    /***************************************************************************
     * command dispatch (maps control types to native iLnk command ids)
     **************************************************************************/
    private static int IlnkLocalCmd(String did, int sit, int cmdType, Object values) {
        // Maps a LocalCtrl value to a local command id and returns Avapi.CmdSend's result. It
        // returns -1 when no id is chosen. 0xFFFF means no command: it stays set for unknown
        // controls and for payload-carrying controls called with null values, so those fail
        // without any native call.
        int rt = -1;
        int iLnkCmd = 0xFFFF;

        LogUtils.log("start----------->IlnkLocalCmd:" + cmdType);

        switch (cmdType) {
            // Needs a payload. With null values the sentinel stays and the method returns -1.
            case LocalCtrl.SESSION_INF_GET: /* 0 */
                if (values == null) {
                    break;
                }
                iLnkCmd = 0xF000;
                break;
            case LocalCtrl.REC_START:
                // Record start/stop and the listen start/stop controls carry no payload. values is
                // cleared, so any object the caller passed is not sent.
                iLnkCmd = 0xF004;
                values = null;
                break;
            case LocalCtrl.REC_STOP:
                iLnkCmd = 0xF005;
                values = null;
                break;
            case LocalCtrl.LOCAL_P2PLISTEN_START: /* 12 */
                iLnkCmd = 0xF007;
                values = null;
                break;
            case LocalCtrl.LOCAL_P2PLISTEN_STOP:
                iLnkCmd = 0xF008;
                values = null;
                break;
            // From here each control forwards the caller's object unchanged. The else branches
            // only reassign null and leave the sentinel, so a null payload ends in -1.
            case LocalCtrl.REC_MERGECTRL: /* 9 */
                if (values != null) {
                    iLnkCmd = 0xF006;
                } else {
                    values = null;
                }
                break;
            case LocalCtrl.VID_DEC_IFHD: /* 10 */
                if (values != null) {
                    iLnkCmd = 0xF012;
                } else {
                    values = null;
                }
                break;
            case LocalCtrl.VID_LAPSED: /* 11 */
                if (values != null) {
                    iLnkCmd = 0xF021;
                } else {
                    values = null;
                }
                break;
            case LocalCtrl.PUSH_STRING: //push string
                if (values != null) {
                    iLnkCmd = 0xF010;
                } else {
                    values = null;
                }
                break;
            case LocalCtrl.PUSH_PARAM_SET: /* 4 */
                if (values != null) {
                    iLnkCmd = 0xF011;
                } else {
                    values = null;
                }
                break;
            default:
                break;
        }

        // Only a chosen id reaches the native layer, and its return code becomes this method's
        // result. The log text names IlnkSysCmdSend even though this is the local path.
        if (0xFFFF != iLnkCmd) {
            rt = Avapi.CmdSend(did, sit, iLnkCmd, values);
            Log.i(TAG, "end----------->IlnkSysCmdSend:iLnkCmd=" + iLnkCmd);
        } else {
            Log.i(TAG, "end----------->IlnkSysCmdSend:iLnkCmd=" + iLnkCmd);
            rt = -1;
        }

        return rt;
    }

    /**
     * Maps a SysCtrl value to a system command id and sends it. Query, shutdown, reboot, sleep,
     * reset, create, status and broadcast controls always go out with no payload. The set, check,
     * change, alias and upgrade-set controls need a non-null payload, or the method returns -1.
     * Unknown controls also return -1.
     */
    private static int IlnkSysCmdSend(String did, int sit, int cmdType, Object values) {
        int rt = 0;
        int iLnkCmd = 0xFFFF;

        LogUtils.log("start----------->IlnkSysCmdSend:" + cmdType);
        switch (cmdType) {
            case SysCtrl.BROADCAST_SELF:
                iLnkCmd = 0x0EFF;
                values = null;
                break;
            case SysCtrl.PEER_OPR_SET:
                if (values != null) {
                    iLnkCmd = 0x1031;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_OPR_GET:
                iLnkCmd = 0x1032;
                values = null;
                break;
            case SysCtrl.PEER_P2P_SET:
                if (values != null) {
                    iLnkCmd = 0x1030;
                } else {
                    values = null;
                }
                break;
            // Returns 0 before the send block, so neither the native call nor the closing log line
            // happens for this control.
            case SysCtrl.PEER_P2P_GET:
                // nothing is sent for this request
                return 0;
            case SysCtrl.PEER_USR_CHK:
                if (values != null) {
                    iLnkCmd = 0x1020;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_USR_SET:
                if (values != null) {
                    iLnkCmd = 0x1021;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_USR_GET:
                iLnkCmd = 0x1022;
                values = null;
                break;
            case SysCtrl.PEER_USR_CHG:
                if (values != null) {
                    iLnkCmd = 0x1023;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_TIME_SET:
                if (values != null) {
                    iLnkCmd = 0x1040;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_TIME_GET:
                iLnkCmd = 0x1041;
                values = null;
                break;
            case SysCtrl.PEER_SYSTEM_SHUTDOWN:
                iLnkCmd = 0x1010;
                values = null;
                break;
            case SysCtrl.PEER_SYSTEM_REBOOT:
                iLnkCmd = 0x1011;
                values = null;
                break;
            case SysCtrl.PEER_SYSTEM_SLEEP:
                iLnkCmd = 0x1010;
                values = null;
                break;
            case SysCtrl.PEER_SYSCFG_RECOVERY:
                iLnkCmd = 0x1002;
                values = null;
                break;
            case SysCtrl.PEER_SYSITEMCFG_RECOVERY:
                if (values != null) {
                    iLnkCmd = 0x1003;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_SYSITEM_ALIAS:
                if (values != null) {
                    iLnkCmd = 0x1013;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_SYSTEM_UPGRADE_SET:
                if (values != null) {
                    iLnkCmd = 0x1007;
                } else {
                    values = null;
                }
                break;
            case SysCtrl.PEER_SYSTEM_UPGRADE_GET:
                iLnkCmd = 0x1009;
                values = null;
                break;
            case SysCtrl.PEER_SYSCFG_CREATE:
                iLnkCmd = 0x1006;
                values = null;
                break;
            case SysCtrl.PEER_SYSTEM_STATUS:
                iLnkCmd = 0x1008;
                values = null;
                break;
            default:
                break;
        }
        if (0xFFFF != iLnkCmd) {
            rt = Avapi.CmdSend(did, sit, iLnkCmd, values);
            LogUtils.log("end----------->IlnkSysCmdSend:iLnkCmd=" + iLnkCmd);
        } else {
            LogUtils.log("end----------->IlnkSysCmdSend:iLnkCmd=" + iLnkCmd);
            rt = -1;
        }
        return rt;
    }

    /**
     * Maps an AvCtrl value to an audio/video command id. For the two video controls, the
     * IntegerBean argument is rewrapped as a FileTransferBean whose offset is the integer and
     * whose filename is empty. Audio on/off controls read the integer to choose the id and then
     * drop the payload. A wrong bean type throws ClassCastException.
     */
    private static int IlnkAvCmdSend(String did, int sit, int cmdType, Object values) {
        int rt = 0;
        int iLnkCmd = 0xFFFF;
        IntegerBean intBean;

        if (mDebug)
            LogUtils.log("start----------->IlnkAvCmdSend:" + cmdType);
        switch (cmdType) {
            // A positive value picks the first id and zero or negative picks the second. Value 1
            // sends 0x3010 with offset 1, and value 0 sends 0x3011 with offset 0. The original
            // integer still travels as the offset.
            case AvCtrl.PEER_VIDEO_CTRL:
                if (values != null) {
                    intBean = (IntegerBean) values;
                    FileTransferBean ref = new FileTransferBean();
                    ref.setOffset(intBean.getValue());
                    ref.setFilename("");
                    values = ref;
                    if (mDebug)
                        LogUtils.log("refFinalPos: " + ref.toString());
                    if (intBean.getValue() > 0) {
                        iLnkCmd = 0x3010;
                    } else {
                        iLnkCmd = 0x3011;
                    }
                } else {
                    values = null;
                }
                break;
            case AvCtrl.LOCAL_VIDEO_CTRL:
                if (values != null) {
                    intBean = (IntegerBean) values;
                    FileTransferBean ref = new FileTransferBean();
                    ref.setOffset(intBean.getValue());
                    ref.setFilename("");
                    values = ref;
                    if (mDebug)
                        LogUtils.log("refFinalPos: " + ref.toString());

                    // Only exactly 1 selects 0x301D. Any other value, such as 0 or 2, selects
                    // 0x301E, and the value is still carried as the offset.
                    if (intBean.getValue() == 1) {
                        iLnkCmd = 0x301D;
                    } else {
                        iLnkCmd = 0x301E;
                    }
                } else {
                    values = null;
                }
                break;
            // Value 1 picks the first id and any other value the second. The payload is cleared in
            // every case. A null argument leaves the sentinel, so the call returns -1.
            case AvCtrl.PEER_AUDIO_CTRL:
                if (values != null) {
                    if (((IntegerBean) values).getValue() == 1) {
                        iLnkCmd = 0x3000;
                    } else {
                        iLnkCmd = 0x3001;
                    }
                }
                values = null;
                break;
            case AvCtrl.LOCAL_AUDIO_CTRL:
                if (values != null) {
                    if (((IntegerBean) values).getValue() == 1) {
                        iLnkCmd = 0x3002;
                    } else {
                        iLnkCmd = 0x3003;
                    }
                }
                values = null;
                break;
            // A status query with no payload. The matching set below forwards the IntegerBean as
            // is and logs its value, which it can only do after the null check.
            case AvCtrl.LOCAL_AUDIO_STATUS_GET:
                iLnkCmd = 0x3027;
                values = null;
                break;
            case AvCtrl.LOCAL_AUDIO_STATUS_SET:
                if (values != null) {
                    LogUtils.log("Audio=" + ((IntegerBean) values).getValue());
                    iLnkCmd = 0x3026;
                } else {
                    values = null;
                }
                break;
            case AvCtrl.PEER_VIDEO_PARAM_SET:
                if (values != null) {
                    iLnkCmd = 0x3018;
                } else {
                    values = null;
                }
                break;
            case AvCtrl.PEER_VIDEO_PARAM_GET:
                iLnkCmd = 0x3019;
                values = null;
                break;
            case AvCtrl.PEER_AUDIO_PARAM_SET:
                if (values != null) {
                    iLnkCmd = 0x3004;
                } else {
                    values = null;
                }
                break;
            case AvCtrl.PEER_AUDIO_PARAM_GET:
                iLnkCmd = 0x3005;
                values = null;
                break;
            case AvCtrl.PEER_SNAPSHOT_GET:
                iLnkCmd = 0x301A;
                values = null;
                break;
            // An onOff of 0 sends the stop id with no payload. Any other value sends the start id
            // with a FileTransferBean at offset 0 carrying the bean's filename. A null argument
            // returns -1.
            case AvCtrl.LOCAL_RECORD_ONOFF:
                if (values != null) {
                    LocalRecBean bean = (LocalRecBean) values;
                    if (bean.getOnOff() == 0) {
                        values = null;
                        iLnkCmd = 0x3029;
                    } else {
                        FileTransferBean stBean = new FileTransferBean(0, bean.getFileName());
                        values = stBean;
                        iLnkCmd = 0x3028;
                    }
                } else {
                    values = null;
                }
                break;
            // Same on/off split as LOCAL_RECORD_ONOFF but with its own id pair. The braces give
            // this case its own scope, so the local name bean does not clash with the previous
            // case.
            case AvCtrl.LOCAL_MJRECORD_ONOFF: /* 17 */
            {
                if (values != null) {
                    LocalRecBean bean = (LocalRecBean) values;
                    if (bean.getOnOff() == 0) {
                        values = null;
                        iLnkCmd = 0x3041;
                    } else {
                        FileTransferBean stBean = new FileTransferBean(0, bean.getFileName());
                        values = stBean;
                        iLnkCmd = 0x3040;
                    }

                }
            }
            break;
            case AvCtrl.PEER_AUDIO_FILE_PLAY:
                if (values != null) {
                    iLnkCmd = 0x3006;
                } else {
                    values = null;
                }
                break;
            case AvCtrl.PEER_AUDIO_FILE_STOP:
                if (values != null) {
                    iLnkCmd = 0x3007;
                } else {
                    values = null;
                }
                break;
            case AvCtrl.PEER_AUDIO_FILE_LIST:
                iLnkCmd = 0x3008;
                values = null;
                break;
            // Both send no payload, so any on/off argument the caller supplies is discarded before
            // the send.
            case AvCtrl.PEER_IRCUT_ONOFF:
                iLnkCmd = 0x300A;
                values = null;
                break;
            case AvCtrl.PEER_LIGHTFILL_ONOFF:
                iLnkCmd = 0x300B;
                values = null;
                break;
            default:
                break;
        }

        // The native result is returned as is. The sentinel path returns -1 without touching the
        // session.
        if (0xFFFF != iLnkCmd) {
            if (mDebug)
                LogUtils.log("begin----------->IlnkAvCmdSend:iLnkCmd=" + iLnkCmd);
            rt = Avapi.CmdSend(did, sit, iLnkCmd, values);
            if (mDebug)
                LogUtils.log("end----------->IlnkAvCmdSend:iLnkCmd=" + iLnkCmd);
        } else {
            if (mDebug)
                LogUtils.log("end----------->IlnkAvCmdSend:iLnkCmd=" + iLnkCmd);
            rt = -1;
        }
        return rt;
    }

    /**
     * Maps a RecCtrl value to a storage, record-file or playback command. Here -1 is the
     * no-command marker instead of 0xFFFF. There is no default case, so unknown controls keep -1
     * and return -1. Playback controls turn the PlaybackCtrlBean into a FileTransferBean of offset
     * and filename before sending.
     */
    private static int IlnkRecCmdSend(String did, int sit, int cmdType, Object values) {
        int rt = 0;
        int iLnkCmd = -1;

        switch (cmdType) {
//            获取sd卡信息
            case RecCtrl.PEER_SD_INFO_GET:
                iLnkCmd = 0x2004;
                values = null;
                break;
//            sd卡格式化
            case RecCtrl.PEER_SD_FORMAT:
                iLnkCmd = 0x2000;
                values = null;
                break;
//            打开/关闭触发录像
            case RecCtrl.PEER_SD_RECORD_ONOFF:
                if (values != null) {
                    iLnkCmd = 0x2003;
                } else {
                    values = null;
                }
                break;
//            获取sd卡数据
            case RecCtrl.PEER_SD_RETRIVEL:
                iLnkCmd = 0x2008;
                values = null;
                break;
//            修改录像策略
            case RecCtrl.PEER_SD_RECPOLICY_SET:
                if (values != null) {
                    iLnkCmd = 0x2001;
                } else {
                    values = null;
                }
                break;
//            获取录像策略
            case RecCtrl.PEER_SD_RECPOLICY_GET:
                iLnkCmd = 0x2002;
                values = null;
                break;
//            设置录像计划
            case RecCtrl.PEER_RECORDSCH_SET:
                if (values != null) {
                    iLnkCmd = 0x2007;
                } else {
                    values = null;
                }
                break;
//            获取录像计划
            case RecCtrl.PEER_RECORDSCH_GET:
                iLnkCmd = 0x2006;
                values = null;
                break;
            case RecCtrl.PEER_PICFILE_GET:
                if (values != null) {
                    iLnkCmd = 0x2009;
                } else {
                    values = null;
                }
                break;
            case RecCtrl.PEER_RECFILE_GET:
                if (values != null) {
                    iLnkCmd = 0x2005;
                } else {
                    values = null;
                }
                break;
            case RecCtrl.PEER_PIC_DEL:
                if (values != null) {
                    iLnkCmd = 0x200C;
                } else {
                    values = null;
                }
                break;
            case RecCtrl.PEER_REC_DEL:
                if (values != null) {
                    iLnkCmd = 0x200B;
                } else {
                    values = null;
                }
                break;
            case RecCtrl.PEER_PIC_CAPTURE:
                if (values != null) {
                    iLnkCmd = 0x200A;
                } else {
                    values = null;
                }
                break;
            // The inner switch picks the id from getCtrlType(), and the payload is always rebuilt
            // from offset and filename, even for pause or resume. For example, ctrlType 4 (PAUSE)
            // sends 0x3016 with the bean's offset and filename. START1, START2 and any unlisted
            // type leave -1, so nothing is sent.
            case RecCtrl.PEER_PLAYBACK_CTRL:
                if (values != null) {
                    PlaybackCtrlBean pbCtrl = (PlaybackCtrlBean) values;
                    FileTransferBean refFinalPos = null;

                    switch (pbCtrl.getCtrlType()) {
                        case PlaybackCtrl.START:
                            LogUtils.log("playback: start=" + pbCtrl.getFilename());
                            iLnkCmd = 0x3012;
                            break;
                        case PlaybackCtrl.STOP:
                            LogUtils.log("playback: stop=" + pbCtrl.getFilename());
                            iLnkCmd = 0x3013;
                            break;
                        case PlaybackCtrl.REWIND:
                            iLnkCmd = 0x3014;
                            break;
                        case PlaybackCtrl.SPEED:
                            iLnkCmd = 0x3015;
                            break;
                        case PlaybackCtrl.PAUSE:
                            iLnkCmd = 0x3016;
                            break;
                        case PlaybackCtrl.RESUME:
                            iLnkCmd = 0x3017;
                            break;
                        case PlaybackCtrl.STEP:
                            iLnkCmd = 0x301C;
                            break;
                    }
                    refFinalPos = new FileTransferBean(pbCtrl.getOffset(), pbCtrl.getFilename());
                    values = refFinalPos;
                } else {
                    values = null;
                }
                break;
            // The local counterpart accepts START1, STEP and START2 but has no SPEED case. A SPEED
            // request (3) therefore keeps -1 and returns -1.
            case RecCtrl.LOCAL_PLAYBACK_CTRL:
                if (values != null) {
                    PlaybackCtrlBean pbCtrl = (PlaybackCtrlBean) values;
                    FileTransferBean refFinalPos = new FileTransferBean();

                    refFinalPos.setFilename(pbCtrl.getFilename());
                    refFinalPos.setOffset(pbCtrl.getOffset());

                    switch (pbCtrl.getCtrlType()) {
                        case PlaybackCtrl.START:
                            LogUtils.log("playback start: " + refFinalPos.getFilename());
                            iLnkCmd = 0x3030;

                            break;
                        case PlaybackCtrl.STOP:
                            LogUtils.log("playback: stop" + refFinalPos.getFilename());

                            iLnkCmd = 0x3031;
                            break;
                        case PlaybackCtrl.REWIND:
                            iLnkCmd = 0x3032;
                            break;
                        case PlaybackCtrl.PAUSE:
                            iLnkCmd = 0x3033;
                            break;
                        case PlaybackCtrl.RESUME:
                            iLnkCmd = 0x3034;
                            break;
                        case PlaybackCtrl.START1:
                            LogUtils.log("playback start: " + refFinalPos.getFilename());
                            iLnkCmd = 0x3035;
                            break;
                        case PlaybackCtrl.STEP:
                            iLnkCmd = 0x3036;
                            break;
                        case PlaybackCtrl.START2:
                            LogUtils.log("playback start: " + refFinalPos.getFilename());

                            iLnkCmd = 0x3037;
                            break;
                    }
                    values = refFinalPos;

                    // Leaves the outer switch right after the payload swap. The break further down
                    // is reached only from the null-payload branch.
                    break;

                } else {
                    values = null;
                }
                break;
        }
        if (-1 != iLnkCmd) {
            rt = Avapi.CmdSend(did, sit, iLnkCmd, values);
        } else {
            rt = -1;
        }

        return rt;
    }

    /**
     * Maps a NetCtrl value to a network command. The two config setters need a non-null payload,
     * while the config getters and the scan always send none. Unknown controls and null setter
     * payloads return -1.
     */
    private static int IlnkNetCmdSend(String did, int sit, int cmdType, Object values) {
        int iLnkCmd = 0xFFFF;
        int rt = 0;

        switch (cmdType) {
            case NetCtrl.PEER_WIFICFG_SET:
                if (values != null) {
                    iLnkCmd = 0x6001;
                } else {
                    values = null;
                }
                break;
            case NetCtrl.PEER_WIFICFG_GET:
                iLnkCmd = 0x6002;
                values = null;
                break;
            case NetCtrl.PEER_WIFI_SCAN:
                iLnkCmd = 0x6003;
                values = null;
                break;
            case NetCtrl.PEER_WIREDCFG_SET:
                if (values != null) {
                    iLnkCmd = 0x6004;
                } else {
                    values = null;
                }
                break;
            case NetCtrl.PEER_WIREDCFG_GET:
                iLnkCmd = 0x6005;
                values = null;
                break;
            default:
                break;
        }

        if (0xFFFF != iLnkCmd) {
            rt = Avapi.CmdSend(did, sit, iLnkCmd, values);
        } else {
            rt = -1;
        }

        return rt;
    }

    /**
     * cmdType is not read here, so every FileCtrl value goes out the same way. A null payload
     * returns -1 without a native call.
     */
    private static int IlnkFileCmdSend(String did, int sit, int cmdType, Object values) {
        int rt = 0;
        int iLnkCmd = 0xFFFF;

        // every file operation goes out as the same command; the payload carries the details
        if (values != null) {
            iLnkCmd = 0x4000;
        } else {
            values = null;
        }
        if (0xFFFF != iLnkCmd) {
            rt = Avapi.CmdSend(did, sit, iLnkCmd, values);
        } else {
            rt = -1;
        }

        return rt;
    }

    /**
     * Handles only three business controls locally, each casting values to a specific bean:
     * BizParamBean for BIZ_INIT and BizUsrBean for the register and login calls. The long list of
     * other ids returns 0 and does nothing. An unrecognised id returns -1. It is reached only
     * through SendCMDThread, which ignores the return value.
     */
    private static int BizCmdSend(int cmdType, Object values) {
        switch (cmdType) {
            case BizCtrl.BIZ_INIT:
                DoBizInit(values);        break;
            case BizCtrl.USR_REG_EXT:
                DoBizReg(values);        break;
            case BizCtrl.USR_LGIN_EXT:
                DoBizLgn(values);        break;
            // accepted without local handling
            case BizCtrl.APP_LGN:
            case BizCtrl.VER_URL_GET:
            case BizCtrl.SVC_LIST_GET:
            case BizCtrl.SVC_DETAIL_GET:
            case BizCtrl.BILLING_DETAIL_GET:
            case BizCtrl.SVR_STR_GET:
            case BizCtrl.USR_REG:
            case BizCtrl.USR_ACTIVE_CONFIRM:
            case BizCtrl.USR_RECOVERY_REQUEST:
            case BizCtrl.USR_RECOVERY_CONFIRM:
            case BizCtrl.USR_LGIN:
            case BizCtrl.ALIVE:
            case BizCtrl.USR_OLGIN:
            case BizCtrl.USR_LGOUT:
            case BizCtrl.USR_PWD_CHG:
            case BizCtrl.USR_INF_SET:
            case BizCtrl.USR_INF_GET:
            case BizCtrl.FELLOW_LIST_SEARCH:
            case BizCtrl.FELLOW_GET:
            case BizCtrl.FELLOW_ADD:
            case BizCtrl.FELLOW_DEL:
            case BizCtrl.FELLOW_SET:
            case BizCtrl.FELLOW_ACCEPT:
            case BizCtrl.USR_ACTIVE_REQUEST:
            case BizCtrl.USR_DEVGRP_LIST_GET:
            case BizCtrl.USR_DEVGRP_GET:
            case BizCtrl.USR_DEVGRP_ADD:
            case BizCtrl.USR_DEVGRP_SET:
            case BizCtrl.USR_DEVGRP_DEL:
            case BizCtrl.USR_DEV_LIST_GET:
            case BizCtrl.USR_DEV_GET:
            case BizCtrl.USR_DEV_ADD:
            case BizCtrl.USR_DEV_SET:
            case BizCtrl.USR_DEV_DEL:
            case BizCtrl.MSG_VIEW_GET:
            case BizCtrl.MSG_IN_LIST_GET:
            case BizCtrl.MSG_OUT_LIST_GET:
            case BizCtrl.MSG_SET:
            case BizCtrl.MSG_GET:
            case BizCtrl.MSG_TAG:
            case BizCtrl.MSG_PUSH:
            case BizCtrl.MSG_PUSH_EXT:
            case BizCtrl.BIZ_DEINIT:
                break;
            default:
                return -1;
        }

        return 0;
    }

    /**
     * 对外呈现命令接口
     **/
    public static void AsynCmdSend(String did, int sit, int cmdType, int ctrlType, Object cmdParam) {
        // Returns at once and runs the command later on a pool thread. The library-ready flag is
        // not checked here or in SendCMDThread, and the command's result is not reported back.
        CmdSendInThreadPool(did, sit, cmdType, ctrlType, cmdParam);
    }

    /**
     * Disconnects the whole device id. sit is accepted but not passed to the native layer. Returns
     * 0 if the library is ready and -1 otherwise.
     */
    public static int SessionClose(String did, int sit) {
        if (IlnkConstant.isIlnkLibP2pOK) {
            Avapi.DevDisconnect(did);
            return 0;
        }
        return -1;
    }

    /**
     * Runs the family method on the caller's thread, so it blocks for as long as the native send
     * takes. It returns that method's code, ERROR_ILNKAPI_SERVICE_NOT_READY if the library is not
     * ready, or 0 for any other cmdType. BIZ_CMD is among those, so business commands must go
     * through AsynCmdSend.
     */
    public static int SynCmdSend(String did, int sit, int cmdType, int ctrlType, Object cmdParam) {
        int rt = 0;
        if (IlnkConstant.isIlnkLibP2pOK) {

            if (IlnkConstant.isIlnkLibP2pOK) {
                switch (cmdType) {
                    case CmdType.SYS_CMD:
                        rt = IlnkSysCmdSend(did, sit, ctrlType, cmdParam);
                        break;
                    case CmdType.AV_CMD:
                        rt = IlnkAvCmdSend(did, sit, ctrlType, cmdParam);
                        break;
                    case CmdType.REC_CMD:
                        rt = IlnkRecCmdSend(did, sit, ctrlType, cmdParam);
                        break;
                    case CmdType.NET_CMD:
                        rt = IlnkNetCmdSend(did, sit, ctrlType, cmdParam);
                        break;
                    case CmdType.FILE_CMD:
                        rt = IlnkFileCmdSend(did, sit, ctrlType, cmdParam);
                        break;
                    case CmdType.CUSTOM_CMD: {
                        // Custom and friend commands skip the control mapping. The caller's object
                        // is sent as is under a fixed id, and ctrlType is ignored.
                        rt = Avapi.CmdSend(did, sit, 0x50FF, cmdParam);
                    }
                        break;
                    case CmdType.LOCAL_CMD:
                        rt = IlnkLocalCmd(did, sit, ctrlType, cmdParam);
                        break;
                    case CmdType.FRIEND_CMD:
                        rt = Avapi.CmdSend(did, sit, 0x7000, cmdParam);
                        break;
                    default:
                        break;
                }
            } else {
                LogUtils.log("!IlnkService.isIlnkLibIsOk()");
                rt = ERROR_ILNKAPI_LIB_NOT_OK;
            }

        } else {
            LogUtils.log("!IlnkService.isReady()");
            rt = ERROR_ILNKAPI_SERVICE_NOT_READY;
        }
        return rt;
    }

    /**
     * 自定义命令接口
     **/
    public static void CustCmdSend(String did, int sit, byte[] buf) {
        // Wraps raw bytes and their length in a PassThroughBean and queues them as a custom
        // command. The call does nothing when the library is not ready. A null buf throws
        // NullPointerException at buf.length.
        if (IlnkConstant.isIlnkLibP2pOK) {
            PassThroughBean cmdBean = new PassThroughBean();
            cmdBean.setLen(buf.length);
            cmdBean.setData(buf);

            AsynCmdSend(did, sit, CmdType.CUSTOM_CMD, 0, cmdBean);
        }
    }

    /**
     * Picks a server before connecting. It first tries the device id's prefix entry, then the
     * null-key default, and finally overrides both for the factory id range below. The returned
     * code comes from DevConnectEx1 with the device's MAC, user and password, or is -1 when the
     * library is not ready.
     */
    public static int DevConnect(P2PDevice device, int sit) {
        if (IlnkConstant.isIlnkLibP2pOK) {
            String idPre;
            idPre = IlnkUtils.IdPreGet(device.getDevId());
            String remoteSvrStr = SvrGet(idPre);
            if (remoteSvrStr == null) {
                remoteSvrStr = SvrGet(null);
            }
            int tmpP2pId = StringUtils.getIntFromStr(device.getDevId(), 0);
            // The override applies only to ids that begin with "LNA" and whose parsed number is
            // strictly between 4000 and 7200. Values 4001 through 7199 qualify, while 4000 and
            // 7200 keep the svrMap server.
            if (device.getDevId().startsWith("LNA") && tmpP2pId > 4000 && tmpP2pId < 7200) {
                remoteSvrStr = IlnkConstant.FTY_SVRSTR;
            }

            LogUtils.log("devSeq=" + tmpP2pId + ",idpre =  connect:" + remoteSvrStr + ",dev=" + device.toString());

            return Avapi.DevConnectEx1(device.getDevId(), device.getMacAddr(), device.getUser(), device.getPwd(),
                    remoteSvrStr, sit);
        }

        return -1;
    }

    /**
     * Disconnects through the native layer only when the library is ready. The code shown always
     * returns -1, so callers cannot use the result to learn whether the disconnect happened.
     */
    public static int DevDisconnect(String p2pID) {
        LogUtils.log("onRefresh----");
        if (IlnkConstant.isIlnkLibP2pOK) {
            Avapi.DevDisconnect(p2pID);
        }
        return -1;
    }

    /**
     * Passes the search type, interval and result array straight to the native search. Returns -1
     * without searching when the library is not ready.
     */
    public static int DevSearch(int type, int intval, P2pNodeBase[] bases) {
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.DevSearch(type, intval, bases);
        }
        return -1;
    }

    /**
     * Resolves the server the same way as DevConnect, including the factory-range override, before
     * checking readiness. SvrGet already falls back to the null-key default. Returns the native
     * query code or -1.
     */
    public static int DevQuery(String did) {
        String idpre = IlnkUtils.IdPreGet(did);
        String remoteSvrStr = SvrGet(idpre);
        int tmpP2pId = StringUtils.getIntFromStr(did, 0);
        if (did.startsWith("LNA") && tmpP2pId > 4000 && tmpP2pId < 7200) {
            remoteSvrStr = IlnkConstant.FTY_SVRSTR;
        }
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.DevQuery(did, remoteSvrStr);
        }
        return -1;
    }

    /**
     * Same server resolution as DevQuery, then asks the native layer to wake the device through
     * that server.
     */
    public static int DevWakeup(String did) {
        String idpre = IlnkUtils.IdPreGet(did);
        String remoteSvrStr = SvrGet(idpre);
        int tmpP2pId = StringUtils.getIntFromStr(did, 0);
        if (did.startsWith("LNA") && tmpP2pId > 4000 && tmpP2pId < 7200) {
            remoteSvrStr = IlnkConstant.FTY_SVRSTR;
        }
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.DevWakeup(did, remoteSvrStr);
        }
        return -1;
    }

    /**
     * A null prefix always resets the default entry to DEFAULT_P2P_SVRSTR and ignores value.
     * Otherwise the entry is added or replaced, so a repeated prefix keeps only the last value.
     */
    public static void SvrAdd(String pre, String value) {
        if (pre == null) {
            svrMap.put(null, IlnkConstant.DEFAULT_P2P_SVRSTR);
        } else {
            svrMap.put(pre, value);
        }
    }

    /**
     * Looks up the exact prefix and falls back to the null-key default. With {"ABC" -> s1, null ->
     * d}, "ABC" gives s1, "XYZ" gives d, and null gives d. If no default has been stored, an
     * unknown prefix returns null.
     */
    public static String SvrGet(String pre) {
        String rt;
        rt = svrMap.get(pre);
        if (rt == null) {
            rt = svrMap.get(null);
        }
        return rt;
    }

    /**
     * Stores the default server before the native init, so later connects have a fallback. A
     * supplied server string is kept only if it is longer than 16 characters. A 16-character
     * string, an empty one or null all fall back to DEFAULT_P2P_SVRSTR, while a 17-character
     * string is stored. Returns InitEx's result.
     */
    public static int P2pInit(P2pParamBean pParam, String useOdmBase) {
        // init params
        String svrStr = pParam.getSvrStr();

        // 这里单独记下来
        if (svrStr != null && !svrStr.isEmpty()) {
            if (16 < svrStr.length()) {
                svrMap.put(null, svrStr);

            } else {
                svrMap.put(null, IlnkConstant.DEFAULT_P2P_SVRSTR);
            }
        } else {
            svrMap.put(null, IlnkConstant.DEFAULT_P2P_SVRSTR);
        }
        LogUtils.log("Init:" + pParam.toString() + ",workRoot=" + useOdmBase
                + "\n" + svrMap.get(null));

        return Avapi.InitEx(pParam, useOdmBase);
    }

    /**
     * Shuts the native layer down only when the ready flag is set. The flag itself is not changed
     * by the code shown.
     */
    public static void P2pDeInit() {
        LogUtils.log("IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
        if (IlnkConstant.isIlnkLibP2pOK) {
            LogUtils.log("IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
            Avapi.DeInit();
            LogUtils.log("IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
        }
    }


    /**
     * Registers the callback target with the native layer without checking the ready flag, so it
     * can run before or after init.
     */
    public static int CallbackReg(Context context) {
        return Avapi.SetCallback(context);
    }

    /**
     * The length sent to the native layer always comes from buf.length, so the whole array is
     * written. Returns -1 when the library is not ready.
     */
    public static int VideoDataWrite(String did, int sit,
                                     int mediaType, byte[] buf, int w, int h, int pts, int seq) {

        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.VideoDataWrite(did, sit,
                    mediaType, buf, buf.length, w, h, pts, seq);
        }

        return -1;
    }

    /**
     * Unlike most wrappers here, it returns 0 rather than -1 when the library is not ready, so a 0
     * result does not prove a conversion happened.
     */
    public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int w, int h) {
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.YUV4202RGB565(yuv, rgb, w, h);
        }
        return 0;
    }

    /**
     * The native call fills idBuf and gidBuf for the given id. It returns 0 without touching them
     * when the library is not ready.
     */
    public static int DevIdGet(String did, byte[] idBuf, byte[] gidBuf) {
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.DevIdGet(did, idBuf, gidBuf);
        }
        return 0;
    }

    public static int Yuv420pRotate(byte[] srcYuv, byte[] dstYuv, int width,
                                    int height, int rotateDegree) {
        // Rejects destination buffers smaller than twice the pixel count. For 640x480 that means
        // at least 614400 bytes, which is more than the 460800 bytes a 4:2:0 frame of that size
        // occupies.
        if (dstYuv.length < 2 * width * height)
            return -1;
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.Yuv420pRotate(srcYuv, dstYuv, width, height,
                    rotateDegree);
        }
        return 0;
    }

    /**
     * Queues a local merge-control command. IlnkLocalCmd returns -1 without sending if bean is
     * null.
     */
    public static void MergeCtrl(String did, int sit, MergeCtrlBean bean) {
        AsynCmdSend(did, sit, CmdType.LOCAL_CMD, LocalCtrl.REC_MERGECTRL, bean);
    }

    public static int Yuv420pScale(byte[] srcYuv, byte[] dstYuv, int srcWidth,
                                   int srcHeight, int dstWidth, int dstHeight) {
        // The size check uses the destination dimensions. A 320x240 target needs at least 153600
        // bytes, and a smaller buffer returns -1 before any readiness check.
        if (dstYuv.length < 2 * dstWidth * dstHeight)
            return -1;
        if (IlnkConstant.isIlnkLibP2pOK) {
            return Avapi.Yuv420pScale(srcYuv, dstYuv, srcWidth, srcHeight,
                    dstWidth, dstHeight);
        }

        return 0;
    }

    /************************************** module **************************************/
    public static class sessionReStartThread<T extends IlnkFriend> implements Runnable
    {
        /**
         * Used by sessionReStartThread, which holds the friend entry to restart and whether its
         * session should first be closed. run is a no-op for a null device, when the library is
         * not ready, or when needClose is false.
         */
        private T mDevice;
        private boolean needClose;
        
        public sessionReStartThread(T device, boolean isNeed) {
            this.mDevice = device;
            this.needClose = isNeed;
        }

        @Override
        public void run() {
            if (mDevice != null) {
                LogUtils.log("###############sessionReStartThread : ");
            } else {
                return;
            }
            if (false == IlnkConstant.isIlnkLibP2pOK) {
                return;
            }
            if (needClose) {
                int sit = mDevice.getSit();
                String p2pID;
                // An entry whose getbCorD() is 1 is reached through the local P2P id formatted
                // from p2pParam. Any other entry uses its own device id.
                if (mDevice.getbCorD() == 1) {
                    p2pID = IlnkUtils.formatP2pID(p2pParam.getP2pID());
                } else {
                    p2pID = mDevice.getDevId();
                }
                if (null != p2pID) {
                    LogUtils.log("###############Stop---- :" + p2pID + ".sit=" + sit);

                    SessionClose(p2pID, sit);

                    // Waits 200 ms between closing and reconnecting. The reconnect always uses sit
                    // 3, not the sit the session was closed with.
                    mySleep(200);
                    LogUtils.log("###############Start---- : " + mDevice.toString());

                    DevConnect(mDevice, 3);
                } else {
                    LogUtils.log("fatal error --->null==p2pID,sit=" + sit);
                }
            }
        }
    }

    /**
     * Closes one session off the caller's thread. A null id is logged as "null" and still passed
     * to SessionClose, which passes it on to the native disconnect.
     */
    public static class sessionCloseThread implements Runnable
    {
        private String mDevId;
        private int sit;

        public sessionCloseThread(String did, int sit) {
            this.mDevId = did;
            this.sit = sit;
        }

        @Override
        public void run() {
            LogUtils.log("sessionCloseThread : " + ((null == mDevId) ? "null" : mDevId)+",sit="+sit);

            if (IlnkConstant.isIlnkLibP2pOK) {
                SessionClose(mDevId, sit);
            }
        }
    }

    /**
     * Closes a list of sessions one after another with a 10 ms gap. p2pParam is read once before
     * the loop, so it must be set even when no entry needs it. Entries whose chosen id is null are
     * skipped, and a null list returns at once.
     */
    public static class sessionsCloseThread<T extends IlnkFriend> implements Runnable
    {
        private List<T> devList;
        public sessionsCloseThread(List<T> lst) {
            this.devList = lst;
        }

        @Override
        public void run() {
            if (null == devList) {
                return;
            }

            if (!IlnkConstant.isIlnkLibP2pOK) {
                return;
            }
            String p2pID = IlnkUtils.formatP2pID(p2pParam.getP2pID());
            for (T dev : devList) {
                String dstId;
                if (dev.getbCorD() == 1) {
                    dstId = p2pID;
                } else {
                    dstId = dev.getDevId();
                }
                if (null != dstId) {
                    LogUtils.log("close " + dstId + ",sit=" + dev.getSit());

                    SessionClose(dstId, dev.getSit());
                    mySleep(10);
                }
            }
        }
    }

    /**
     * Connects each device in list order with sit 3 and waits 200 ms after every connect,
     * including the last. A null list is logged and ignored.
     */
    public static class ConnectDevicesThread<T extends P2PDevice> implements Runnable
    {
        private List<T> devList;
        public ConnectDevicesThread(List<T> lst) {
            this.devList = lst;
        }

        @Override
        public void run() {
            if (null == devList) {
                LogUtils.log("devList==null");
                return;
            }
            if (!IlnkConstant.isIlnkLibP2pOK) {
                return;
            }
            for (T dev : devList) {
                LogUtils.log("dev onconnectiong---" + dev.getDevId());
                LogUtils.log("ConnectDevicesThread ----DevConnect");
                DevConnect(dev, 3);
                mySleep(200);
            }
        }
    }

    /**
     * Refreshes one device: it disconnects, waits 300 ms and reconnects with sit 3. With needClose
     * false, run only logs and returns.
     */
    public static class RefreshDeviceThread<T extends P2PDevice> implements Runnable
    {
        private T mDevice;
        private boolean needClose;

        public RefreshDeviceThread(T device, boolean isNeed) {
            this.mDevice = device;
            this.needClose = isNeed;
        }

        @Override
        public void run() {
            if (mDevice != null) {
                LogUtils.log("###############DevRefreshThread : " + mDevice.getDevId());
            } else {
                return;
            }
            if (false == IlnkConstant.isIlnkLibP2pOK) {
                LogUtils.log("IlnkConstant.isIlnkLibP2pOK="
                        + IlnkConstant.isIlnkLibP2pOK);
                return;
            }
            if (needClose) {
                DevDisconnect(mDevice.getDevId());

				/* wait device logout */
                mySleep(300);
                LogUtils.log("###############Start---- : " + mDevice.getDevId());
                LogUtils.log("RefreshDeviceThread ----DevConnect");
                DevConnect(mDevice, 3);
            }
        }
    }

    /**
     * Despite its name this is not a Runnable. start() runs on the caller's thread and blocks for
     * at least 50 ms per device plus native time, so 10 devices take at least 500 ms. A null or
     * empty list is logged and ignored.
     */
    public static class RefreshDevicesMainThread<T extends P2PDevice>
    {
        private List<T> devList;

        public RefreshDevicesMainThread(List<T> lst) {
            this.devList = lst;
        }

        public void start() {
            if (null == devList || devList.isEmpty()) {
                Log.e("TAG", "" + devList);
                return;
            }
            if (false == IlnkConstant.isIlnkLibP2pOK) {
                return;
            }
            int i = 0;
            for (T dev : devList) {
                Log.e("TAG", (i++) + ": " + dev.getDevId());
                DevDisconnect(dev.getDevId());

				/* wait device logout */
                mySleep(50);

                LogUtils.log("RefreshDevicesMainThread ----DevConnect");
                DevConnect(dev, 3);
            }
        }
    }

    /**
     * Disconnects one device off the caller's thread. An empty or null id is only logged, and no
     * disconnect is attempted.
     */
    public static class StopDeviceThread implements Runnable {

        private String mDevId;

        public StopDeviceThread(String did) {
            this.mDevId = did;
        }

        @Override
        public void run() {
            if (StringUtils.isEmpty(mDevId)) {
                LogUtils.log("1--###############DevStopThread : " + mDevId);
            } else {
                LogUtils.log("2--###############DevStopThread : " + mDevId);
                if (IlnkConstant.isIlnkLibP2pOK) {
                    DevDisconnect(mDevId);
                }
            }
        }
    }

    public static class ConnectDeviceThread<T extends P2PDevice> implements
            Runnable {
        /**
         * Stored as P2PDevice, so any subtype passed to the constructor works with DevConnect. run
         * connects with sit 3 and then waits 200 ms.
         */
        private P2PDevice mDevice;

        public ConnectDeviceThread(T device) {
            this.mDevice = device;
        }

        @Override
        public void run() {
            if (mDevice == null) {
                return;
            }
            if (!IlnkConstant.isIlnkLibP2pOK) {
                return;
            }

            LogUtils.log("ConnectDeviceThread ----DevConnect");
            DevConnect(mDevice, 3);
            mySleep(200);
        }
    }

    /**
     * An interrupt ends the pause early and the caller carries on with its next step. The
     * exception is printed, not rethrown.
     */
    public static void mySleep(long milliSEC) {
        try {
            Thread.sleep(milliSEC);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one queued command's arguments for a pool thread. run uses the same family switch as
     * SynCmdSend but does not check the ready flag, also handles BIZ_CMD, and drops every return
     * code.
     */
    public static class SendCMDThread implements Runnable {
        private String did;
        private int sit;
        private int cmdType;
        private int ctrlType;
        private Object cmdParam;

        public SendCMDThread(String did, int sit, int cmdType, int ctrlType,
                             Object values) {
            // Runs on the submitting thread at queue time, so this log line appears before the
            // command actually starts.
            Log.i(TAG, "sendCmd start: ----[" + cmdType + "]");
            this.did = did;
            this.sit = sit;
            this.cmdType = cmdType;
            this.ctrlType = ctrlType;
            this.cmdParam = values;
        }

        @Override
        public void run() {
            Log.i(TAG, "start----------->AsynCmdSend:" + cmdType);
            switch (cmdType) {
                case CmdType.SYS_CMD:
                    IlnkSysCmdSend(did, sit, ctrlType, cmdParam);
                    break;
                case CmdType.AV_CMD:
                    IlnkAvCmdSend(did, sit, ctrlType, cmdParam);
                    break;
                case CmdType.REC_CMD:
                    IlnkRecCmdSend(did, sit, ctrlType, cmdParam);
                    break;
                case CmdType.NET_CMD:
                    IlnkNetCmdSend(did, sit, ctrlType, cmdParam);
                    break;
                case CmdType.FILE_CMD:
                    IlnkFileCmdSend(did, sit, ctrlType, cmdParam);
                    break;
                case CmdType.BIZ_CMD:
                    BizCmdSend(ctrlType, cmdParam);
                    break;
                case CmdType.CUSTOM_CMD:
                    Avapi.CmdSend(did, sit, 0x50FF,
                            cmdParam);
                    break;
                case CmdType.FRIEND_CMD:
                    Avapi.CmdSend(did, sit,
                            0x7000, cmdParam);
                    break;
                case CmdType.LOCAL_CMD:
                    IlnkLocalCmd(did, sit, ctrlType, cmdParam);
                    break;
                default:
                    break;
            }
            Log.i(TAG, "end----------->AsynCmdSend:" + cmdType);
        }
    }

    private static void CmdSendInThreadPool(String did, int sit, int cmdType,
                                            int ctrlType, Object values) {
        // Submits to the shared pool from ThreadPoolMgr. Whether queued commands run in order
        // depends on how that pool is set up.
        ThreadPoolMgr.getCustomThreadPool2().submit(
                new SendCMDThread(did, sit, cmdType, ctrlType, values));
    }

    /**
     * Runs in a fixed order. BizInit must return 0 or more before the business callbacks are
     * registered. Then, only if the library is ready, p2pParam takes the app id when isSameId
     * reports a difference. Finally a type-9999 broadcast carries the AppInfBean. A negative init
     * result stops everything after it.
     */
    private static void DoBizInit(Object value) {
        BizParamBean initBean = (BizParamBean) value;
        AppInfBean appInf = initBean.getAppInf();
        Context context = initBean.getContext();
        LogUtils.log(appInf.toString());
        if (BizInit(initBean.getBizSvrStr(), appInf) < 0) {
            return;
        }
        BizApi.BizCbSet(initBean.getContext());

        if (IlnkConstant.isIlnkLibP2pOK) {
            LogUtils.log(p2pParam.toString() + "-->\n" + appInf.toString());
            // only update when the app id differs from the current p2p id
            if (!IlnkUtils.isSameId(appInf.getAppID(), p2pParam.getP2pID())) {
                p2pParam.setP2pID(appInf.getAppID());
                appP2pParamSet(p2pParam);
            }

            // Sent only on the ready path and after any id update, so receivers see the app info
            // from the completed init.
            sendBraodcast(context, -1, 9999, appInf);
        }
    }

    /**
     * Public pass-through used by DoBizInit. It returns the native init code, where negative means
     * failure to the caller.
     */
    public static int BizInit(String svrStr, AppInfBean appInf) {
        return BizApi.BizInit(svrStr, appInf);
    }

    /**
     * Sends account, password, mobile number and mail from the BizUsrBean to the native extended
     * register call. Its result is not checked.
     */
    private static void DoBizReg(Object value) {
        BizUsrBean bean = (BizUsrBean) value;
        BizApi.BizUsrRegEx(bean.getuAcc(), bean.getuPwd(), bean.getUmtel(),
                bean.getuMail());
    }

    /**
     * Sends account and password to the native extended login. Its result is not returned, so the
     * outcome must come through the registered business callbacks.
     */
    private static void DoBizLgn(Object value) {
        BizUsrBean bean = (BizUsrBean) value;
        BizApi.BizUsrLgnEx(bean.getuAcc(), bean.getuPwd());
    }

    public static void BizDeinit() {
        BizApi.BizDeInit();
    }

    private static void appP2pParamSet(P2pParamBean pKey) {
    }

    private static void sendBraodcast(Context context, int sit, int type,
                                      Object msg) {
        // Every notification uses the same action with the type as an int extra. Only type 9999
        // attaches data, an AppInfBean under ILNK_SVCNOTIFY_DATA, and any other type goes out with
        // just the type.
        Intent intent = new Intent();
        intent.setAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
        intent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_TYPE, type);

        switch (type) {

            case 9999:
                AppInfBean appInf = (AppInfBean) msg;
                intent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, appInf);
                break;
            default:
                break;
        }
        // A null receiver permission means any receiver registered for this action gets the
        // intent.
        context.sendBroadcast(intent, null);
    }


    /***************************************************************************
     * selfDefine
     **************************************************************************/
    public class SysCtrl {
        /**
         * Control values for IlnkSysCmdSend's switch. Each name must stay unique in value, or two
         * switch cases would collide at compile time.
         */
        public final static int
                PEER_OPR_SET = 0,
                PEER_OPR_GET = 1,
                PEER_P2P_SET = 2,
                PEER_P2P_GET = 3,
                PEER_USR_CHK = 4,
                PEER_USR_SET = 5,
                PEER_USR_GET = 6,
                PEER_USR_CHG = 7,
                PEER_TIME_SET = 8,
                PEER_TIME_GET = 9,
                PEER_SYSTEM_SHUTDOWN = 10,
                PEER_SYSTEM_REBOOT = 11,
                PEER_SYSTEM_SLEEP = 12,
                PEER_SYSCFG_RECOVERY = 13,
                PEER_SYSITEMCFG_RECOVERY = 14,
                PEER_SYSITEM_ALIAS = 15,
                PEER_SYSTEM_UPGRADE_SET = 16,
                PEER_SYSTEM_STATUS = 17,
                PEER_SYSTEM_UPGRADE_GET = 18,
                PEER_SYSCFG_CREATE = 19,
                BROADCAST_SELF = 99;
    }

    public class AvCtrl {
        /**
         * Control values for IlnkAvCmdSend. They are not declared in numeric order, for example
         * STATUS_SET is 9 and STATUS_GET is 10, so read the numbers, not the line order.
         */
        public final static int
                PEER_VIDEO_CTRL = 0,
                LOCAL_VIDEO_CTRL = 1,
                PEER_AUDIO_CTRL = 2,
                LOCAL_AUDIO_CTRL = 3,
                LOCAL_AUDIO_STATUS_GET = 10,
                LOCAL_AUDIO_STATUS_SET = 9,
                PEER_VIDEO_PARAM_SET = 4,
                PEER_VIDEO_PARAM_GET = 5,
                PEER_AUDIO_PARAM_SET = 6,
                PEER_AUDIO_PARAM_GET = 7,
                PEER_SNAPSHOT_GET = 8,
                LOCAL_PICTURE_CAPTURE = 12,
                LOCAL_RECORD_ONOFF = 11,
                LOCAL_MJRECORD_ONOFF = 17,
                PEER_AUDIO_FILE_PLAY = 13,
                PEER_AUDIO_FILE_STOP = 14,
                PEER_AUDIO_FILE_LIST = 15,
                PEER_IRCUT_ONOFF = 16,
                PEER_LIGHTFILL_ONOFF = 18;
    }

    public class RecCtrl {
        /**
         * Control values for IlnkRecCmdSend. PEER_PLAYBACK_CTRL and LOCAL_PLAYBACK_CTRL take a
         * PlaybackCtrlBean, while most setters take a caller-built bean that is forwarded as is.
         */
        public final static int
                PEER_SD_INFO_GET = 0,
                PEER_SD_FORMAT = 1,
                PEER_SD_RETRIVEL = 2,
                PEER_SD_RECORD_ONOFF = 3,
                PEER_SD_RECPOLICY_SET = 4,
                PEER_SD_RECPOLICY_GET = 5,
                PEER_RECORDSCH_SET = 6,
                PEER_RECORDSCH_GET = 7,
                PEER_PICFILE_GET = 8,
                PEER_RECFILE_GET = 9,
                PEER_PIC_CAPTURE = 10,
                PEER_PLAYBACK_CTRL = 11,
                PEER_REC_DEL = 12,
                PEER_PIC_DEL = 13,
                LOCAL_PLAYBACK_CTRL = 14;
    }

    public class LocalCtrl {
        /**
         * Control values for IlnkLocalCmd. A value with no case in that switch returns -1 without
         * any native call.
         */
        public final static int
                SESSION_INF_GET = 0,
                SESSION_CHECK = 1,
                SESSION_GET = 2,
                SESSION_CTRL = 3,
                PUSH_PARAM_SET = 4,
                PUSH_STRING = 5,
                SESSION_CLOSE = 6,
                REC_START = 7,
                REC_STOP = 8,
                REC_MERGECTRL = 9,
                VID_DEC_IFHD = 10,
                VID_LAPSED = 11,
                LOCAL_P2PLISTEN_START = 12,
                LOCAL_P2PLISTEN_STOP = 13;

    }

    public class CmdType {
        /**
         * Selects the family switch in SynCmdSend and SendCMDThread. BIZ_CMD is acted on only by
         * the asynchronous path.
         */
        public final static int
                SYS_CMD = 0,
                AV_CMD = 1,
                REC_CMD = 2,
                NET_CMD = 3,
                FILE_CMD = 4,
                CUSTOM_CMD = 5,
                LOCAL_CMD = 6,
                FRIEND_CMD = 7,
                BIZ_CMD = 8;
    }

    public class FileCtrl {
        /**
         * Operation codes for file work. IlnkFileCmdSend sends every file request under one id, so
         * these values matter only inside the payload the caller builds.
         */
        public final static int
            /* file op */
                FILE_DOWNLOAD = 0,
                FILE_UPLOAD = 1,
                FILE_CREATE = 2,
                FILE_RENAME = 3,
                FILE_DELETE = 4,
                FILE_MOVE = 5,
                FILE_LIST = 6,

            /* trans op */
                FILE_DOWNLOAD_PAUSE = 7,
                FILE_DOWNLOAD_RESUME = 8,
                FILE_DOWNLOAD_CANCEL = 9,

                FILE_UPLOAD_PAUSE = 10,
                FILE_UPLOAD_RESUME = 11,
                FILE_UPLOAD_CANCEL = 12;

    }

    public class NetCtrl {
        /**
         * Control values for IlnkNetCmdSend. 0 and 3 are the setters that need a payload.
         */
        public final static int
                PEER_WIFICFG_SET = 0,
                PEER_WIFICFG_GET = 1,
                PEER_WIFI_SCAN = 2,
                PEER_WIREDCFG_SET = 3,
                PEER_WIREDCFG_GET = 4;

    }

    public class LocalAvCtrlValue {
        /**
         * Local audio and video action codes. Note that video on is 3 and off is 2, the reverse of
         * their declaration order.
         */
        public final static int LIVEAUDIO_SEND_ON = 0;
        // 关闭本地语音
        public final static int LIVEAUDIO_SEND_OFF = 1;
        // 打开本地视频
        public final static int LIVEVIDIO_SEND_ON = 3;
        // 关闭本地视频
        public final static int LIVEVIDIO_SEND_OFF = 2;
        // 设置本地音频状态
        public final static int AUDIO_STATUS_SET = 4;
        // 获取本地音频状态
        public final static int AUDIO_STATUS_GET = 5;
        // 手机本地录像
        public final static int REC_START = 6;
        public final static int REC_STOP = 7;
    }

    public class PeerAvCtrlValue {
        /**
         * Peer-side action codes in start/stop pairs, even for start and odd for stop.
         */
        public final static int LIVEAUDIO_START = 0;
        public final static int LIVEAUDIO_STOP = 1;
        public final static int AUDIOFILE_START = 2;
        public final static int AUDIOFILE_STOP = 3;
        public final static int LIVEVIDEO_START = 4;
        public final static int LIVEVIDEO_STOP = 5;
        public final static int DOORBELL_CALL_OPEN = 6;
        public final static int DOORBELL_CALL_CLOSE = 7;
        public final static int DOORBELL_CALL_ACCEPT = 8;
        public final static int DOORBELL_CALL_REJECT = 9;
    }

    public class OnOff {
        /**
         * SWITCH_ON is 1, the value the audio on/off cases in IlnkAvCmdSend test for. Any other
         * value, including SWITCH_OFF, takes the other id.
         */
        public final static int SWITCH_ON = 1;
        public final static int SWITCH_OFF = 0;
    }

    public class FriendCtrl {
        public final static int EXMSG = 0;
    }

    public class BizCtrl {
        /**
         * Business request ids and their acknowledgements, mostly as consecutive pairs such as
         * USR_INF_GET 0xB018 and USR_INF_GET_ACK 0xB019. BizCmdSend acts only on BIZ_INIT,
         * USR_REG_EXT and USR_LGIN_EXT, while the other listed requests are accepted without local
         * work.
         */
        public final static int

                USR_INF_GET = 0xB018,
                USR_INF_GET_ACK = 0xB019,
                USR_INF_SET = 0xB016,
                USR_INF_SET_ACK = 0xB017,
                USR_PWD_CHG = 0xB014,
                USR_PWD_CHG_ACK = 0xB015,
                USR_LGOUT = 0xB012,
                USR_LGOUT_ACK = 0xB013,

                USR_DEVGRP_ADD = 0xC004,
                USR_DEVGRP_ADD_ACK = 0xC005,
                USR_DEVGRP_SET = 0xC006,
                USR_DEVGRP_SET_ACK = 0xC007,
                USR_DEVGRP_GET = 0xC002,
                USR_DEVGRP_GET_ACK = 0xC003,
                USR_DEVGRP_LIST_GET = 0xC000,
                USR_DEVGRP_LIST_GET_ACK = 0xC001,
                USR_DEVGRP_DEL = 0xC008,
                USR_DEVGRP_DEL_ACK = 0xC009,

                USR_DEV_ADD = 0xC00E,
                USR_DEV_ADD_ACK = 0xC00F,
                USR_DEV_SET = 0xC010,
                USR_DEV_SET_ACK = 0xC011,
                USR_DEV_GET = 0xC00C,
                USR_DEV_GET_ACK = 0xC00D,
                USR_DEV_LIST_GET = 0xC00A,
                USR_DEV_LIST_GET_ACK = 0xC00B,
                USR_DEV_DEL = 0xC012,
                USR_DEV_DEL_ACK = 0xC013,

                USR_RECOVERY_REQUEST = 0xB006,
                USR_RECOVERY_REQUEST_ACK = 0xB007,
                USR_RECOVERY_CONFIRM = 0xB008,
                USR_RECOVERY_CONFIRM_ACK = 0xB009,

                ALIVE = 0xB00E,
                ALIVE_ACK = 0xB00F,
                FELLOW_LIST_SEARCH = 0xB01A,
                FELLOW_LIST_SEARCH_ACK = 0xB01B,
                FELLOW_ADD = 0xB01E,
                FELLOW_ADD_ACK = 0xB01F,
                FELLOW_DEL = 0xB020,
                FELLOW_DEL_ACK = 0xB021,
                FELLOW_SET = 0xB022,
                FELLOW_SET_ACK = 0xB023,
                FELLOW_GET = 0xB01C,
                FELLOW_GET_ACK = 0xB01D,
                FELLOW_ACCEPT = 0xB024,
                FELLOW_ACCEPT_ACK = 0xB025,

                USR_LGIN = 0xB00A,
                USR_LGIN_ACK = 0xB00B,
                USR_LGIN_EXT = 0xB00C,
                USR_LGIN_EXT_ACK = 0xB00D,
                USR_REG = 0xB000,
                USR_REG_ACK = 0xB001,
                USR_REG_EXT = 0xB002,
                USR_REG_EXT_ACK = 0xB003,

                USR_ACTIVE_REQUEST = 0xB026,
                USR_ACTIVE_REQUEST_ACK = 0xB027,
                USR_ACTIVE_CONFIRM = 0xB004,
                USR_ACTIVE_CONFIRM_ACK = 0xB005,

                USR_OLGIN = 0xB010,
                USR_OLGIN_ACK = 0xB011,

                APP_LGN = 0xA000,
                APP_LGN_ACK = 0xA001,
                VER_URL_GET = 0xA002,
                VER_URL_GET_ACK = 0xA003,
                SVC_LIST_GET = 0xA004,
                SVC_LIST_GET_ACK = 0xA005,
                SVC_DETAIL_GET = 0xA006,
                SVC_DETAIL_GET_ACK = 0xA007,

                BILLING_DETAIL_GET = 0xA008,
                BILLING_DETAIL_GET_ACK = 0xA009,

                MSG_VIEW_GET = 0xD000,
                MSG_VIEW_GET_ACK = 0xD001,
                MSG_IN_LIST_GET = 0xD002,
                MSG_IN_LIST_GET_ACK = 0xD003,
                MSG_OUT_LIST_GET = 0xD004,
                MSG_OUT_LIST_GET_ACK = 0xD005,
                MSG_SET = 0xD006,
                MSG_SET_ACK = 0xD007,
                MSG_GET = 0xD008,
                MSG_GET_ACK = 0xD009,
                MSG_TAG = 0xD00A,
                MSG_TAG_ACK = 0xD00B,
                MSG_PUSH = 0xD00D,
                MSG_PUSH_ACK = 0xD00D,
                MSG_PUSH_EXT = 0xD00E,
                MSG_PUSH_EXT_ACK = 0xD00F,

                SVR_STR_GET = 0xA00A,
                SVR_STR_GET_ACK = 0xA00B,

                BIZ_INIT = 0x0000,
                BIZ_DEINIT = 0xFFFF;
    }

    public class PlaybackCtrl {
        /**
         * ctrlType values in PlaybackCtrlBean. The remote playback switch handles START through
         * RESUME plus STEP, and the local one handles all of them except SPEED. An unhandled value
         * sends nothing and returns -1.
         */
        public final static int
                START = 0,
                STOP = 1,
                REWIND = 2,
                SPEED = 3,
                PAUSE = 4,
                RESUME = 5,
                START1 = 6,
                STEP = 7,
                START2 = 8;
    }
}

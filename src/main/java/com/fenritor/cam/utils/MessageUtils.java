/*
 * Turns an integer status code into a localized description string and a normal/abnormal flag. The
 * constructor does all the work once by calling getDesc, which fills msgDesc from the app's string
 * resources and returns the flag kept in bNormal. getMsgDesc and getNormal only read these stored
 * results, and nothing changes them after construction.
 */
package com.fenritor.cam.utils;

import android.content.Context;

import com.fenritor.cam.R;
import com.lanviren.utils.LogUtils;

/**
 * 消息 工具
 */
public class MessageUtils {

    /**
     * Set only in the constructor, from getDesc's return value.
     */
    private boolean bNormal = false;
    private Context context;
    private int input;
    /**
     * Filled as a side effect of getDesc, not assigned directly by the constructor.
     */
    private String msgDesc;

    public MessageUtils(Context ctx, int intput) {
        context = ctx;
        input = intput;
        // Must come after context is assigned, because getDesc resolves the resource through it; a
        // null ctx makes getString throw NullPointerException here.
        bNormal = getDesc();
    }

    /**
     * 描述消息
     */
    public String getMsgDesc() {
        return msgDesc;
    }

    /**
     * 是否正常消息
     */
    public boolean getNormal() {
        return bNormal;
    }


    /***
     * 取描述
     * @return 成功失败标记
     */
    private boolean getDesc() {
        // Starts true so that the cases that never reset it (2, 10, 18, 21, 22 and 23) count as
        // normal; every other listed case and the default set it to false.
        boolean isSuccess = true;
        int msgId;
        // input is a P2P connection status code
        switch (input) {
            // Codes -1 and 17 fall through to share one description.
            case -1:
            case 17:
                isSuccess = false;
                msgId = R.string.pppp_status_initialing;
                break;

            case 3:
                isSuccess = false;
                msgId = R.string.pppp_status_invalid_id;
                break;
            case 8:
                isSuccess = false;
                msgId = R.string.pppp_status_id_outofdate;
                break;
            case 1:
                isSuccess = false;
                msgId = R.string.pppp_status_connecting;
                break;
            case 7:
                isSuccess = false;
                msgId = R.string.pppp_status_connect_timeout;
                break;
            case 0:
                isSuccess = false;
                msgId = R.string.pppp_status_disconnect;
                break;
            case 11:
                isSuccess = false;
                msgId = R.string.pppp_status_err_user_pwd;
                break;
            case 4:
                isSuccess = false;
                msgId = R.string.pppp_status_device_offline;
                break;
            case 13:
                isSuccess = false;
                msgId = R.string.pppp_status_init_failed;
                break;
            case 2:
                msgId = R.string.pppp_status_online;
                break;
            case 12:
                isSuccess = false;
                msgId = R.string.pppp_status_unknown_error;
                break;
            case 16:
                isSuccess = false;
                msgId = R.string.pppp_status_user_not_login;
                break;
            case 10: {
                msgId = R.string.pppp_status_user_authenticated;
            }
            break;
            case 18:
                msgId = R.string.pppp_status_svrchange;
                break;
            case 19:
                isSuccess = false;
                msgId = R.string.pppp_status_netproblem;
                break;
            case 20:
                isSuccess = false;
                msgId = R.string.pppp_status_resource_insuficent;
                break;
            case 21:
                msgId = R.string.pppp_status_sleep;
                break;
            case 22:
                msgId = R.string.pppp_status_tcplive;
                break;
            case 23:
                msgId = R.string.pppp_status_p2plive;
                break;
            case 5:
                isSuccess = false;
                msgId = R.string.pppp_status_local_session_overlimit;
                break;
            case 6:
                isSuccess = false;
                msgId = R.string.pppp_status_remote_session_overlimit;
                break;
            // Any unlisted code, for example 99, is logged and gets the generic unknown string,
            // and the method returns false.
            default:
                isSuccess = false;
                LogUtils.log("未知类型--->" + input);
                msgId = R.string.pppp_status_unknown;
        }
        // Every branch assigns msgId, so this read always has a value; the lookup is the only step
        // that needs context.
        msgDesc = context.getString(msgId);
        LogUtils.log("--------------------------------->" + msgDesc);
        return isSuccess;
    }

    public static boolean getP2pStatusDesc(Context context, int msgType, String msgContent) {
        return true;
    }
}

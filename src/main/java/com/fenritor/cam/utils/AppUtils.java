package com.fenritor.cam.utils;

import android.content.Context;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pCfgBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.belrovo.framework.base.BaseApp;

import java.util.Locale;

/**
 * Device type, status and address helpers shared by the screens.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * True in a Chinese locale (country CN or language zh).
     */
    public static boolean chkLanLoc(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "CN".equals(locale.getCountry()) || IlnkUtils.isZh(context);
    }

    /**
     * The device type is bits 8-15 of the firmware version, e.g. 0x00050312 gives 3.
     */
    public static int getDevTypeFromDevVer(int ver) {
        return (ver >> 8) & 0xFF;
    }

    /**
     * The chip type is bits 16-23 of the firmware version.
     */
    public static int getChpTypeFromDevVer(int ver) {
        // E.g. 0x00050312 gives 5.
        return (ver >> 16) & 0xFF;
    }

    public static int getDevTypeByDev(IlnkDevice dev) {
        return getDevTypeFromDevVer(dev.getvMain());
    }

    public static String getDevStrTypeByDev(Context context, IlnkDevice dev) {
        return context.getString(R.string.str_type) + ": " + getDevTypeByDev(dev);
    }

    /**
     * String id describing the device's connection status.
     */
    public static int getStatusStrID(IlnkDevice dev) {
        // Codes 9, 14, 15, 17, 18, 20 and any unlisted value fall to the disconnected text.
        switch (dev.getStatus()) {
            case 1:
                return R.string.pppp_status_connecting;
            case 2:
                return R.string.pppp_status_online;
            case 3:
                return R.string.pppp_status_invalid_id;
            case 4:
                return R.string.pppp_status_device_offline;
            case 5:
                return R.string.pppp_status_local_session_overlimit;
            case 6:
                return R.string.pppp_status_remote_session_overlimit;
            case 7:
                return R.string.pppp_status_connect_timeout;
            case 8:
                return R.string.pppp_status_id_outofdate;
            case 10:
                return R.string.pppp_status_user_authenticated;
            case 11:
                return R.string.pppp_status_err_user_pwd;
            case 12:
                return R.string.pppp_status_unknown_error;
            case 13:
                return R.string.pppp_status_init_failed;
            case 16:
                return R.string.pppp_status_user_not_login;
            case 19:
                return R.string.pppp_status_netproblem;
            case 21:
                return R.string.pppp_status_sleep;
            case 22:
                return R.string.pppp_status_tcplive;
            case 23:
                return R.string.pppp_status_p2plive;
            case 24:
                return R.string.pppp_status_net_unreacable;
            case 25:
                return R.string.tips_default_pwd_netaccess;
            default:
                return R.string.pppp_status_disconnect;
        }
    }

    /**
     * Asks the P2P library for a new device id for this phone; null when none is given.
     */
    public static P2pCfgBean getDevId() {
        byte[] idBuf = new byte[64];
        byte[] secBuf = new byte[64];
        String uuid = AndroidMark.getDevUuid(BaseApp.context());
        // A negative result means no id was given.
        if (IlnkApiMgr.DevIdGet(uuid, idBuf, secBuf) < 0) {
            return null;
        }
        String p2pID = new String(idBuf).trim();
        if (!IlnkUtils.isP2pIDLegal(p2pID)) {
            return null;
        }
        return new P2pCfgBean(p2pID, new String(secBuf).trim(), IlnkConstant.DEFAULT_P2P_SVRSTR);
    }

    /**
     * Local path of a file of a device: photos (jpg) under its photo folder, the rest under its
     * video folder.
     */
    public static String getIlnkFileFullPathName(Context context, String p2pID, String fileName) {
        String root = IlnkUtils.getIlnkRoot(context);
        // Case is ignored and only the ending is checked, so any name ending in jpg counts as a
        // photo.
        String folder = fileName.toLowerCase(Locale.US).endsWith("jpg") ? "/photo/" : "/video/";
        // A null root gives a path starting with "/". Dashes are dropped from the id, e.g.
        // ABC-123456 becomes ABC123456.
        return (root == null ? "" : root) + "/" + MyApp.libWkFolder + "/" + p2pID.replace("-", "") + folder + fileName;
    }

    /**
     * Dotted IPv4 text to the int the device stores (first octet in the low byte).
     */
    public static int ipToInt(String ip) {
        String[] parts = ip.split("\\.");
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result |= (Integer.parseInt(parts[i]) & 0xFF) << (8 * i);
        }
        return result;
    }

    /**
     * Inverse of ipToInt, low byte first: 0x0A01A8C0 gives 192.168.1.10. The masks undo the sign
     * extension of >>.
     */
    public static String inetNtoa(int addr) {
        return (addr & 0xFF) + "." + ((addr >> 8) & 0xFF) + "." + ((addr >> 16) & 0xFF) + "." + ((addr >> 24) & 0xFF);
    }

    /**
     * The byte of value starting at bit shift.
     */
    public static byte int2BytesA(int value, int shift) {
        // shift is a bit count (0, 8, 16 or 24), e.g. 0x12345678 with shift 8 gives 0x56.
        return (byte) ((value >> shift) & 0xFF);
    }

    /**
     * Wi-Fi signal in dBm to a percentage step: 100, 80, 60, 40, 20 or 10.
     */
    public static int wlanIntGet(int dbm) {
        // Each step spans 10 dBm, e.g. -70 gives 60. Anything below -95 gives 10.
        if (dbm >= -55) {
            return 100;
        } else if (dbm >= -65) {
            return 80;
        } else if (dbm >= -75) {
            return 60;
        } else if (dbm >= -85) {
            return 40;
        } else if (dbm >= -95) {
            return 20;
        }
        return 10;
    }
}

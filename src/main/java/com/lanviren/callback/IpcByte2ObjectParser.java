/*
 * Turns little-endian binary replies and event payloads from a device into bean objects, with one
 * static method per message shape and no state shared between calls. Most reply parsers follow one
 * pattern. A reply of exactly 4 bytes is a bare status code and is returned as is. A longer reply
 * carries a 4-byte header, and its fields sit at fixed offsets after it: each field is copied into
 * a small scratch array and read through a ByteBuffer set to LITTLE_ENDIAN, while text comes from
 * fixed-width zero-padded slots. The event parsers near the end read from offset 0 and mostly
 * require data.length to equal bLen. Two of them pass a sliced payload on to ParseFiletrans or
 * ParseDevNode.
 */
package com.lanviren.callback;

import android.util.Log;

import com.lanviren.bean.AV_AudioParamBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvEvent;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.DevNotification;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.DevUserBean;
import com.lanviren.bean.DevUsersBean;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.FirmwareUpgradBean;
import com.lanviren.bean.FriendConnBean;
import com.lanviren.bean.FriendGps;
import com.lanviren.bean.FriendMsgBean;
import com.lanviren.bean.FriendMsgExBean;
import com.lanviren.bean.FriendPeerInf;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.bean.P2pSessionInfBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SdInfoBean;
import com.lanviren.bean.SdRecScheduleBean;
import com.lanviren.bean.SdStoragePolicyBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.bean.VidCodeBean;
import com.lanviren.bean.WifiScanBean;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds only static methods and no fields. The caller owns every bean or array passed in, and each
 * parser writes its results into that object and returns an int. What the int means differs per
 * method: a status code, a record count, an event type, or -1 when the input is too short.
 */
public class IpcByte2ObjectParser {

    /**
     * Reads the first four bytes as a little-endian int, so bytes 01 00 00 00 give 1.
     * ByteBuffer.wrap covers the whole array and getInt reads at position 0, so bLen only decides
     * whether the read happens and any bytes past the fourth are ignored. Replies shorter than 4
     * bytes yield 0, which looks the same as a reply carrying status 0.
     */
    public static int ParseCmdAck(byte[] ack, int bLen) {
        if (bLen >= 4) {
            ByteBuffer buffer = ByteBuffer.wrap(ack).order(ByteOrder.LITTLE_ENDIAN);
            return buffer.getInt();
        } else {
            return 0;
        }
    }

    /**
     * Fills the account and password of a login user. The return value is the device status when
     * the reply is only 4 bytes, 0 after a full parse, and -1 when the reply is too short to hold
     * both slots.
     */
    public static int ParseUser(byte[] data, int bLen, DevUserBean user) {
        int iRet = 0;
        // Sized for the larger 128-byte password slot and zero-filled on allocation. When only 32
        // account bytes are copied in, the remaining 96 stay zero, so decoding all 128 bytes adds
        // nothing but padding.
        byte[] buf = new byte[128];

        // A 4-byte reply carries no fields, only the device's status int, which is returned
        // without touching the bean.
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }
        // 164 bytes are 4 header bytes plus a 32-byte account slot at offset 4 plus a 128-byte
        // password slot at offset 36.
        if (bLen >= (128 + 36)) {
            System.arraycopy(data, 4, buf, 0, 32);
            // String.trim strips every leading and trailing char at or below U+0020, and that
            // includes the NUL padding, so an account of "admin" followed by 27 zero bytes becomes
            // "admin".
            user.setAccount(new String(buf).trim());
            // The password copy overwrites all 128 bytes of buf, so no account bytes remain in the
            // decoded password.
            System.arraycopy(data, 36, buf, 0, 128);
            user.setPassword(new String(buf).trim());
            LogUtils.log("get login user: " + user.getAccount());
            iRet = 0;
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Fills the device status bean from one reply laid out as ints, single-byte flags and fixed
     * text slots that end exactly at byte 128. That end point is why 128 is the minimum length. A
     * shorter reply that is not the 4-byte status form returns 0 and leaves the bean unchanged.
     */
    public static int ParseDevStatus(byte[] data, int bLen, DevStatusBean devStatusBean) {
        // buf holds 4-byte fields and buf2 holds the 2-byte fields at offsets 8 and 10; both are
        // reused for every later field of their size.
        byte[] buf = new byte[4], buf2 = new byte[2];
        int iRet;
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }
        if (bLen >= 128) {
            iRet = 0;

            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setSwVer(buffer.getInt());

            // The battery level is a 16-bit little-endian value at offset 8, so bytes 0x64 0x00
            // give 100. getShort is signed, so values above 32767 come out negative.
            System.arraycopy(data, 8, buf2, 0, 2);
            LogUtils.log("1 bShot=" + buf2[0] + "," + buf2[1]);
            buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setBatLevel(buffer.getShort());

            // Only the first of the two bytes at offset 10 is stored as the signal value, as a
            // signed byte; the second byte is only logged.
            System.arraycopy(data, 10, buf2, 0, 2);
            LogUtils.log("2 bShot=" + buf2[0] + "," + buf2[1]);
            devStatusBean.setStaSinal(buf2[0]);

            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setTimeZone(buffer.getInt());

            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setRecNmb(buffer.getInt());

            System.arraycopy(data, 20, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setSysUptime(buffer.getInt());

            System.arraycopy(data, 24, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setPowerSupply(buffer.getInt());

            // The device name occupies the 64-byte slot from offset 28 to 91. This 64-byte array
            // is reused below for the MAC field.
            byte[] _buf = new byte[64];
            System.arraycopy(data, 28, _buf, 0, 64);
            devStatusBean.setDevName(new String(_buf).trim());

            // Offsets 92 to 95 hold four one-byte flags, passed on as signed Java bytes, so a raw
            // 0xFF would arrive as -1.
            System.arraycopy(data, 92, buf, 0, 4);
            devStatusBean.setSdStatus(buf[0]);
            devStatusBean.setP2pStatus(buf[1]);
            devStatusBean.setConnType(buf[2]);
            devStatusBean.setRecEnableOnStart(buf[3]);

            System.arraycopy(data, 96, buf, 0, 4);
            devStatusBean.setPicEnableOnStart(buf[0]);
            devStatusBean.setIrCut(buf[1]);
            devStatusBean.setOsdEnable(buf[2]);
            devStatusBean.setAlarmEnable(buf[3]);

            // The mode and DHCP flags are the single bytes at offsets 100 and 101, read straight
            // from data without a copy.
            devStatusBean.setMode(data[100]);
            devStatusBean.setDhcp(data[101]);

            // The six bytes at offset 102 are decoded as characters with the platform default
            // charset, not formatted as hex. Only those six bytes are decoded, so the stale tail
            // of _buf left by the device name does not leak in.
            System.arraycopy(data, 102, _buf, 0, 6);
            devStatusBean.setMac(new String(_buf, 0, 6).trim());

            // Address and netmask are passed as 4 raw bytes each, from offsets 108 and 112, to
            // IlnkUtils.inet_btoa for conversion to text.
            System.arraycopy(data, 108, buf, 0, 4);
            devStatusBean.setIpAddr(IlnkUtils.inet_btoa(buf));

            System.arraycopy(data, 112, buf, 0, 4);
            devStatusBean.setNetmask(IlnkUtils.inet_btoa(buf));

            System.arraycopy(data, 116, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setPicNmb(buffer.getInt());

            System.arraycopy(data, 120, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setTotalSize(buffer.getInt());

            // The used size at offset 124 is the last field and ends at byte 128, matching the
            // length check above.
            System.arraycopy(data, 124, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devStatusBean.setUsedSize(buffer.getInt());

            LogUtils.log(devStatusBean.toString());
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Reads a 32-byte block of one-byte settings at offsets 4 through 35, which is why 36 is the
     * minimum length. Replies shorter than that, other than the 4-byte status form, return 0 and
     * fill nothing.
     */
    public static int ParseSysOprs(byte[] data, int bLen, SysOprBean oprBean) {
        int iRet;
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }
        if (bLen >= (36)) {
            int tmp = 0;
            iRet = 0;

            // These fields are passed as signed bytes, so a raw value from 128 to 255 reaches the
            // bean as a negative number.
            oprBean.setWakeupFixMin(data[4]);
            oprBean.setWakeupFixSec(data[5]);

            oprBean.setTimedSleepEnable(data[6]);
            oprBean.setTimedWakeUpEnable(data[7]);

            oprBean.setSleepRegularity(data[8]);
            oprBean.setSleepHour(data[9]);
            oprBean.setSleepMinute(data[10]);
            oprBean.setSleepSecond(data[11]);

            oprBean.setWakeupRegularity(data[12]);
            oprBean.setWakeupHour(data[13]);
            oprBean.setWakeupMinute(data[14]);
            oprBean.setWakeupSecond(data[15]);

            oprBean.setRcdPicEnable(data[16]);
            oprBean.setRcdPicSize(data[17]);
            oprBean.setRcdPicEvent(data[18]);
            oprBean.setRcdPicInterval(data[19]);

            oprBean.setRcdAvEnable(data[20]);
            oprBean.setRcdAvSize(data[21]);
            oprBean.setRcdAvEvent(data[22]);
            oprBean.setRcdAvTime(data[23]);

            oprBean.setPushEnable(data[24]);
            oprBean.setPirLevel(data[25]);
            oprBean.setLanguage(data[26]);
            oprBean.setVidScale(data[27]);

            // Converts the signed byte to its unsigned value. Raw 0xC8 reads as -56, and adding 1
            // << 8 (256) gives 200. The same conversion is applied to offsets 28, 29 and 31
            // through 35, but not to 30.
            tmp = data[28];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setSleepEnable(tmp);

            tmp = data[29];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setWakeupEnable(tmp);

            // Offset 30 is the one byte in the tail of the block passed without the unsigned
            // conversion.
            oprBean.setApSleepEnable(data[30]);

            tmp = data[31];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setWaitConnTime(tmp);

            tmp = data[32];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setMcuFun(tmp);

            tmp = data[33];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setPushInterval(tmp);

            tmp = data[34];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setVidScaleCX(tmp);

            tmp = data[35];
            if (tmp < 0) {
                tmp += (1 << 8);
            }
            oprBean.setVidScaleCY(tmp);

            LogUtils.log("" + oprBean.toString());
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Unlike most parsers here it has no 4-byte status branch. It reads the upgrade type as an int
     * at offset 4 and the URL from a 256-byte slot at offset 8, returning 0 on success and -1
     * below 8 bytes.
     */
    public static int ParseUpgradeCfg(byte[] data, int bLen, FirmwareUpgradBean cmdFirmware) {
        byte[] buf = new byte[4];
        int iRet;
        if (bLen >= 8) {
            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            cmdFirmware.setiType(buffer.getInt());
            byte[] _buf = new byte[256];
            System.arraycopy(data, 8, _buf, 0, 256);
            // The URL slot is decoded through IlnkUtils.bytes2Str rather than new String plus
            // trim.
            cmdFirmware.setcUrl(IlnkUtils.bytes2Str(_buf));
            iRet = 0;
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads P2P settings laid out as four ints at offsets 4, 8, 12 and 16, then a 24-byte ID at
     * 20, a 64-byte name at 44 and a 512-byte server string at 108. That string ends at byte 620,
     * which equals the checked 612 + 4 + 4. There is no status-code branch, so a 4-byte reply
     * returns -1.
     */
    public static int ParseP2pParam(byte[] data, int bLen, P2pParamBean cmdP2pParam) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen >= (612 + 4 + 4)) {
            iRet = 0;
            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            cmdP2pParam.setSessionNmb(buffer.getInt());
            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            cmdP2pParam.setChannelNmb(buffer.getInt());
            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            cmdP2pParam.setChannelBuf(buffer.getInt());


            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            cmdP2pParam.setExpireTime(buffer.getInt());
            // A new array is allocated for each text slot because the slots differ in size: 24, 64
            // and 512 bytes.
            byte[] _buf = new byte[24];
            System.arraycopy(data, 20, _buf, 0, 24);
            cmdP2pParam.setP2pID(IlnkUtils.bytes2Str(_buf));

            _buf = new byte[64];
            System.arraycopy(data, 44, _buf, 0, 64);
            cmdP2pParam.setDevName(IlnkUtils.bytes2Str(_buf));
            _buf = new byte[512];
            System.arraycopy(data, 108, _buf, 0, 512);
            cmdP2pParam.setSvrStr(IlnkUtils.bytes2Str(_buf));

            LogUtils.log("" + cmdP2pParam.toString());
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Four ints follow the header: status at 4, total size at 8, used size at 12 and bad size at
     * 16. The last one ends at byte 20, matching the 16 + 4 check.
     */
    public static int ParseCmdSDInf(byte[] data, int bLen, SdInfoBean sdInfoBean) {
        int iRet;
        byte[] buf = new byte[4];

        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= (16 + 4)) {
            iRet = 0;
            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdInfoBean.setStatus(buffer.getInt());
            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdInfoBean.setTotalSize(buffer.getInt());

            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdInfoBean.setUsedSize(buffer.getInt());

            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdInfoBean.setBadSize(buffer.getInt());
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads four ints at offsets 36, 40, 44 and 48, in the order max hour, full threshold,
     * recycle, clean data. Both the offsets and the order differ from the storage-policy block
     * that ParseRecSch reads at offsets 4 to 19.
     */
    public static int ParseSdStoragePolicy(byte[] data, int bLen, SdStoragePolicyBean sdStoragePolicyBean) {
        int iRet;
        byte[] buf = new byte[4];

        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= (16 + 4)) {
            iRet = 0;
            System.arraycopy(data, 36, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpMaxHour(buffer.getInt());

            System.arraycopy(data, 40, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpFullThreshold(buffer.getInt());

            System.arraycopy(data, 44, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpRecycle(buffer.getInt());

            System.arraycopy(data, 48, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpCleanData(buffer.getInt());
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Fills three beans from one reply. A storage policy of four ints sits at offsets 4 to 19. A
     * weekly schedule of 21 ints follows at 24 to 107, three per day from Sunday to Saturday. SD
     * card info sits at 108 to 119. A 4-byte reply returns the status, any longer reply returns 0,
     * and the else branch below is reached only for replies shorter than 4 bytes.
     */
    public static int ParseRecSch(byte[] data, int bLen, SdRecScheduleBean sdRecScheduleBean,
                                  SdStoragePolicyBean sdStoragePolicyBean, SdInfoBean sdInfoBean) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= 4) {
            iRet = 0;
            /* 跳过cmd */
            /*
             * ilnk_sd_storage_policy_t mSdStoragePolicy
             */
            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            // The policy fields here come in the order recycle, max hour, full threshold, clean
            // data, each 4 bytes from offset 4.
            sdStoragePolicyBean.setSpRecycle(buffer.getInt());

            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpMaxHour(buffer.getInt());

            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpFullThreshold(buffer.getInt());

            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdStoragePolicyBean.setSpCleanData(buffer.getInt());
            /*
             * ilnk_sd_record_schedule_t mSdRecordSchedule
             */

            System.arraycopy(data, 4 + 4 + 16, buf, 0, 4);//[24]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            // Day d (Sunday being 0) keeps its three ints at 24 + 12 * d, 28 + 12 * d and 32 + 12
            // * d. Wednesday, with d = 3, starts at 24 + 36 = 60, as the marker beside it says.
            sdRecScheduleBean.setRecord_schedule_sun_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 4, buf, 0, 4);//[28]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_sun_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 8, buf, 0, 4);//[32]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_sun_2(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 16 + 12, buf, 0, 4);//[36]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_mon_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_mon_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 20, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_mon_2(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 16 + 24, buf, 0, 4);//[48]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_tue_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 28, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_tue_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 32, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_tue_2(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 16 + 36, buf, 0, 4);//[60]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_wed_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 40, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_wed_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 44, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_wed_2(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 16 + 48, buf, 0, 4);//[72]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_thu_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 52, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_thu_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 56, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_thu_2(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 16 + 60, buf, 0, 4);//[84]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_fri_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 64, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_fri_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 68, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_fri_2(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 16 + 72, buf, 0, 4);//[96]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_sat_0(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 76, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_sat_1(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 80, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdRecScheduleBean.setRecord_schedule_sat_2(buffer.getInt());
            /**
             * ilnk_sd_storage_info_t mSdInfo
             */
            System.arraycopy(data, 4 + 4 + 16 + 84, buf, 0, 4);//[108]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            // The SD info block starts at 4 + 4 + 16 + 84 = 108, right after the 84 schedule
            // bytes.
            sdInfoBean.setStatus(buffer.getInt());
            System.arraycopy(data, 4 + 4 + 16 + 88, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            sdInfoBean.setTotalSize(buffer.getInt());

            // The int at offset 116 holds free space, not used space, so the used size is derived
            // as total minus free. A total of 1000 with 250 free stores 750. This works only
            // because setTotalSize runs just above, and the bad size is then forced to 0.
            System.arraycopy(data, 4 + 4 + 16 + 92, buf, 0, 4);//[116]
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int freeSize = buffer.getInt();
            sdInfoBean.setUsedSize((sdInfoBean.getTotalSize() - freeSize));
            sdInfoBean.setBadSize(0);
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Reads the device clock settings. Four ints at offsets 4, 8, 12 and 16 hold current time,
     * time zone, NTP enable and daylight flag, and a 64-byte NTP server name follows at 20. The
     * name ends at byte 84, which is 68 + 16.
     */
    public static int ParseCmdTimeGet(byte[] data, int bLen, DatetimeBean gCmdCurTm) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= (68 + 16)) {
            iRet = 0;
            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            gCmdCurTm.setNow(buffer.getInt());

            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            gCmdCurTm.setTz(buffer.getInt());

            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            gCmdCurTm.setNtp_enable(buffer.getInt());

            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            gCmdCurTm.setDaylight(buffer.getInt());

            byte[] _buf = new byte[64];
            System.arraycopy(data, 20, _buf, 0, 64);
            gCmdCurTm.setNtp_ser(new String(_buf).trim());

        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads a list of 76-byte file records starting at offset 4. Each record has type, size and
     * time as ints at +0, +4 and +8, then a 64-byte name at +12. The method returns the number of
     * records stored, and the caller's array must have room for all of them.
     */
    public static int ParseFileList(byte data[], int bLen, FileBean fileBeans[]) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= 80) {
            int index = 0;
            int pos = 4;
            // The do-while stores a record at least once and stops when the next start position
            // reaches data.length. With a 156-byte array, records start at 4 and 80, pos becomes
            // 156, and 2 is returned.
            do {
                FileBean fileBean = new FileBean();
                System.arraycopy(data, pos, buf, 0, 4);
                ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                fileBean.setType(buffer.getInt());

                System.arraycopy(data, pos + 4, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                fileBean.setSize(buffer.getInt());

                System.arraycopy(data, pos + 8, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                // The device time arrives in seconds. Multiplying by 1000L widens to long before
                // the multiply, so 1,700,000,000 s becomes 1,700,000,000,000 ms without the int
                // overflow that int * 1000 would cause.
                long time = buffer.getInt() * 1000L;
                fileBean.setTime(time);

                byte[] _buf = new byte[64];
                System.arraycopy(data, pos + 12, _buf, 0, 64);
                String a = new String(_buf);
                LogUtils.log(time + ":" + fileBean.toString());
                fileBean.setFilename(a.trim());
                fileBeans[index++] = fileBean;

                // 76 bytes per record: three 4-byte ints plus the 64-byte name.
                pos += (76);
            } while (pos < data.length);
            iRet = index;
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads Wi-Fi scan entries of 92 bytes each, starting at offset 4: SSID in 64 bytes, MAC in an
     * 8-byte slot at +64, then ints for security, two dBm values, mode and channel at +72 to +88.
     * 96 bytes is the header plus one entry. It returns the entry count, or 0 for a short reply.
     */
    public static int ParseWifiList(byte data[], int bLen, WifiScanBean wifiScanBeans[]) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= 96) {
            int index = 0;
            int pos = 4;
            do {
                WifiScanBean wifiScanBean = new WifiScanBean();
                byte[] _buf = new byte[64];
                System.arraycopy(data, pos, _buf, 0, 64);
                wifiScanBean.setSsid(new String(_buf).trim());
                _buf = new byte[8];
                System.arraycopy(data, pos + 64, _buf, 0, 8);
                // The 8 MAC bytes are decoded as characters without trim, so any padding bytes
                // stay in the string.
                wifiScanBean.setMac(new String(_buf));
                System.arraycopy(data, pos + 72, buf, 0, 4);
                ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setSecurity(buffer.getInt());
                System.arraycopy(data, pos + 76, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setDbm0(buffer.getInt());
                System.arraycopy(data, pos + 80, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setDbm1(buffer.getInt());
                System.arraycopy(data, pos + 84, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setMode(buffer.getInt());
                System.arraycopy(data, pos + 88, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setChannel(buffer.getInt());
                wifiScanBeans[index++] = wifiScanBean;
                LogUtils.log("" + wifiScanBean.toString());
                pos += (92);
            } while (pos < data.length);
            iRet = index;
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Same 92-byte entry layout and loop as ParseWifiList, without the per-entry log, and with a
     * minimum length of 120 bytes.
     */
    public static int ParseWifiScan(byte data[], int bLen, WifiScanBean aWifiScans[]) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= 120) {
            int index = 0;
            int pos = 4;
            // As in ParseWifiList, the loop runs until the next entry start reaches data.length,
            // so aWifiScans must be sized for every entry in the array.
            do {
                WifiScanBean wifiScanBean = new WifiScanBean();
                byte[] _buf = new byte[64];
                System.arraycopy(data, pos, _buf, 0, 64);
                wifiScanBean.setSsid(new String(_buf).trim());
                _buf = new byte[8];
                System.arraycopy(data, pos + 64, _buf, 0, 8);
                wifiScanBean.setMac(new String(_buf));
                System.arraycopy(data, pos + 72, buf, 0, 4);
                ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setSecurity(buffer.getInt());
                System.arraycopy(data, pos + 76, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setDbm0(buffer.getInt());
                System.arraycopy(data, pos + 80, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setDbm1(buffer.getInt());
                System.arraycopy(data, pos + 84, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setMode(buffer.getInt());
                System.arraycopy(data, pos + 88, buf, 0, 4);
                buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                wifiScanBean.setChannel(buffer.getInt());
                aWifiScans[index++] = wifiScanBean;
                pos += (92);
            } while (pos < data.length);
            iRet = index;
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Reads twelve consecutive little-endian ints, one per 4 bytes from offset 4 through offset
     * 48, into the video parameter bean. A 4-byte reply returns the status instead, and a shorter
     * reply returns -1.
     */
    public static int ParseImgParam(byte data[], int bLen, AV_VideoParamBean imgBean) {
        int iRet;
        byte[] buf = new byte[4];

        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= 36) {
            iRet = 0;

            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setResolution(buffer.getInt());
            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setBrightness(buffer.getInt());
            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setContrast(buffer.getInt());
            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setSaturation(buffer.getInt());
            System.arraycopy(data, 20, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setSharpness(buffer.getInt());
            System.arraycopy(data, 24, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setFrameRate(buffer.getInt());
            System.arraycopy(data, 28, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setBitRate(buffer.getInt());
            System.arraycopy(data, 32, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setRotate(buffer.getInt());
            System.arraycopy(data, 36, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setIrcut(buffer.getInt());
            System.arraycopy(data, 40, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setOsd(buffer.getInt());
            System.arraycopy(data, 44, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setMoveDetect(buffer.getInt());
            System.arraycopy(data, 48, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            imgBean.setMode(buffer.getInt());

            // Logs through android.util.Log with the tag "cmdParser", unlike the other parsers,
            // which log through LogUtils.
            Log.d("cmdParser", imgBean.toString());
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Layout: SSID in 32 bytes at 4, PSK in 128 bytes at 36, then five 16-byte text slots from 164
     * for IP, mask, gateway and two DNS servers. Six ints follow from 244 to 267: enable, status,
     * mode, channel, auth type and DHCP. That end point is the reason for the 264 + 4 check. A
     * short reply returns 0 with nothing filled.
     */
    public static int ParseWifiParam(byte data[], int bLen, WifiSettingBean wifiParam) {
        int iRet;
        byte[] buf = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        if (bLen >= 264 + 4) {
            iRet = 0;

            // 4 + 32 + 128 + 16 * 5 = 244, the first byte after the five address slots. Each
            // following int adds 4.
            System.arraycopy(data, 4 + 32 + 128 + 16 * 5, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            wifiParam.setEnable(buffer.getInt());

            System.arraycopy(data, 4 + 32 + 128 + 16 * 5 + 4, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            wifiParam.setWifiStatus(buffer.getInt());

            System.arraycopy(data, 4 + 32 + 128 + 16 * 5 + 4 * 2, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            wifiParam.setMode(buffer.getInt());

            System.arraycopy(data, 4 + 32 + 128 + 16 * 5 + 4 * 3, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            wifiParam.setChannel(buffer.getInt());

            System.arraycopy(data, 4 + 32 + 128 + 16 * 5 + 4 * 4, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            wifiParam.setAuthtype(buffer.getInt());

            System.arraycopy(data, 4 + 32 + 128 + 16 * 5 + 4 * 5, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            wifiParam.setDhcp(buffer.getInt());


            // One 128-byte buffer is reused for every text slot. The SSID copy fills only the
            // first 32 bytes of the fresh buffer, so the rest is still zero when all 128 bytes are
            // decoded.
            byte[] _buf = new byte[128];
            System.arraycopy(data, 4, _buf, 0, 32);
            String a = new String(_buf);
            wifiParam.setSsid(a.trim());
            System.arraycopy(data, 36, _buf, 0, 128);
            wifiParam.setPsk(new String(_buf).trim());
            System.arraycopy(data, 4 + 32 + 128, _buf, 0, 16);
            // From here on only 16 bytes are decoded, because bytes 16 to 127 of _buf still hold
            // the PSK copied just before.
            a = new String(_buf, 0, 16);
            LogUtils.log("ip address is " + a.trim());
            wifiParam.setIp(a.trim());
            System.arraycopy(data, 4 + 32 + 128 + 16, _buf, 0, 16);
            wifiParam.setMask(new String(_buf, 0, 16).trim());
            System.arraycopy(data, 4 + 32 + 128 + 16 * 2, _buf, 0, 16);
            wifiParam.setGw(new String(_buf, 0, 16).trim());
            System.arraycopy(data, 4 + 32 + 128 + 16 * 3, _buf, 0, 16);
            wifiParam.setDns1(new String(_buf, 0, 16).trim());
            System.arraycopy(data, 4 + 32 + 128 + 16 * 4, _buf, 0, 16);
            wifiParam.setDns2(new String(_buf, 0, 16).trim());
            LogUtils.log("cmdParser,param:" + wifiParam.toString());
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Reads three name and password pairs, each a 32-byte name followed by a 128-byte password:
     * admin at 4 and 36, operator at 164 and 196, visitor at 324 and 356. The last slot ends at
     * byte 484.
     */
    public static int ParseUserSetting(byte data[], int bLen, DevUsersBean user_setting) {
        int iRet;
        byte[] buf = new byte[128];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }
        if (bLen >= 12) {
            iRet = 0;
            System.arraycopy(data, 4, buf, 0, 32);
            // buf is still zero past byte 32 here, so decoding all 128 bytes yields only the admin
            // name.
            user_setting.setAdminName(new String(buf).trim());
            System.arraycopy(data, 36, buf, 0, 128);
            user_setting.setAdminPwd(new String(buf).trim());

            System.arraycopy(data, 4 + 32 + 128, buf, 0, 32);
            // Names are decoded from 32 bytes only, because the rest of buf still holds the
            // previous password.
            user_setting.setOperatorName(new String(buf, 0, 32).trim());
            System.arraycopy(data, 4 + 32 + 128 + 32, buf, 0, 128);
            user_setting.setOperatorPwd(new String(buf).trim());

            System.arraycopy(data, 4 + 32 + 128 + 32 + 128, buf, 0, 32);
            user_setting.setVisitorName(new String(buf, 0, 32).trim());
            System.arraycopy(data, 4 + 32 + 128 + 32 + 128 + 32, buf, 0, 128);
            user_setting.setVisitorPwd(new String(buf).trim());
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Same fields as ParseWifiParam but in a different order. Six ints come first at offsets 4 to
     * 27: enable, status, mode, channel, auth type and DHCP. Then come SSID in 32 bytes at 28, PSK
     * in 128 bytes at 60, and five 16-byte address slots from 188 to 267.
     */
    public static int ParseWifiSetting(byte data[], int bLen, WifiSettingBean wifiSettingBean) {
        int iRet;
        byte[] buf = new byte[128];
        byte[] buf2 = new byte[4];
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }
        if (bLen >= 12) {
            iRet = 0;
            System.arraycopy(data, 4, buf2, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            wifiSettingBean.setEnable(buffer.getInt());

            System.arraycopy(data, 4 + 4, buf2, 0, 4);
            buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            wifiSettingBean.setWifiStatus(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 4, buf2, 0, 4);
            buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            wifiSettingBean.setMode(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 4 + 4, buf2, 0, 4);
            buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            wifiSettingBean.setChannel(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 4 + 4 + 4, buf2, 0, 4);
            buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            wifiSettingBean.setAuthtype(buffer.getInt());

            System.arraycopy(data, 4 + 4 + 4 + 4 + 4 + 4, buf2, 0, 4);
            buffer = ByteBuffer.wrap(buf2).order(ByteOrder.LITTLE_ENDIAN);
            wifiSettingBean.setDhcp(buffer.getInt());

            // buf is still all zero here, so decoding its full 128 bytes after a 32-byte copy
            // yields only the SSID.
            System.arraycopy(data, 28, buf, 0, 32);
            wifiSettingBean.setSsid(new String(buf).trim());
            System.arraycopy(data, 60, buf, 0, 128);
            wifiSettingBean.setPsk(new String(buf).trim());

            // The address slots are decoded from 16 bytes only, because the rest of buf holds PSK
            // bytes.
            System.arraycopy(data, 60 + 128, buf, 0, 16);
            String a = new String(buf, 0, 16);
            LogUtils.log("ip address is " + a.trim());
            wifiSettingBean.setIp(a.trim());
            System.arraycopy(data, 60 + 128 + 16, buf, 0, 16);
            wifiSettingBean.setMask(new String(buf, 0, 16).trim());
            System.arraycopy(data, 60 + 128 + 16 * 2, buf, 0, 16);
            wifiSettingBean.setGw(new String(buf, 0, 16).trim());
            System.arraycopy(data, 60 + 128 + 16 * 3, buf, 0, 16);
            wifiSettingBean.setDns1(new String(buf, 0, 16).trim());
            System.arraycopy(data, 60 + 128 + 16 * 4, buf, 0, 16);
            wifiSettingBean.setDns2(new String(buf, 0, 16).trim());
            LogUtils.log("cmdParser,setting:" + wifiSettingBean.toString());
        } else {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Copies everything after the 4-byte header, bLen - 4 bytes, into the caller's pic array. The
     * caller must give bLen of at least 4 and a pic array at least bLen - 4 long, or
     * System.arraycopy throws IndexOutOfBoundsException.
     */
    public static int ParseCmdPicCap(byte data[], int bLen, byte[] pic) {
        int iRet;
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        System.arraycopy(data, 4, pic, 0, bLen - 4);
        iRet = 0;

        return iRet;
    }

    /**
     * Reads session details: three 16-byte socket address slots at offsets 4, 20 and 36, each
     * passed to IlnkUtils.parseCSktAddr; a connect time int at 52; a 24-byte field at 56; and two
     * mode bytes at 80. It returns bLen on success rather than 0, and -1 below 84 bytes.
     */
    public static int ParseSessionInf(byte[] data, int bLen, P2pSessionInfBean sta) {
        int iRet = -1;
        if (bLen >= 80 + 4) {
            byte[] _addr = new byte[16];
            System.arraycopy(data, 4, _addr, 0, 16);
            String a = IlnkUtils.parseCSktAddr(_addr);
            // A null result from parseCSktAddr leaves the bean's previous address in place instead
            // of clearing it.
            if (a != null)
                sta.setsPeerIP(a);
            System.arraycopy(data, 20, _addr, 0, 16);
            a = IlnkUtils.parseCSktAddr(_addr);
            if (a != null)
                sta.setsMyWanIP(a);
            System.arraycopy(data, 36, _addr, 0, 16);
            a = IlnkUtils.parseCSktAddr(_addr);
            if (a != null)
                sta.setsMyWanIP(a);

            byte[] _buf = new byte[4];
            System.arraycopy(data, 52, _buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(_buf).order(ByteOrder.LITTLE_ENDIAN);
            sta.setlConnTime(buffer.getInt());

            byte[] _uuid = new byte[24];
            System.arraycopy(data, 56, _uuid, 0, 24);
            a = new String(_uuid);

            // Byte 80 is stored as the type and byte 81 as the mode, in that order.
            byte[] mode = new byte[2];
            System.arraycopy(data, 80, mode, 0, 2);
            sta.setiMode(mode[1]);
            sta.setiType(mode[0]);
            iRet = bLen;
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads seven audio ints at offsets 4 through 28: profile, source, mute, codec, bit width,
     * input gain and output gain. The last ends at byte 32, which is 4 + 7 * 4.
     */
    public static int ParseDevAudio(byte[] data, int bLen, AV_AudioParamBean devaudio) {
        int iRet;
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }

        byte[] buf = new byte[4];
        if (bLen >= 4 + 7 * 4) {
            iRet = 0;

            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setProfile(buffer.getInt());

            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setSource(buffer.getInt());

            System.arraycopy(data, 12, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setMute(buffer.getInt());

            System.arraycopy(data, 16, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setCodec(buffer.getInt());

            System.arraycopy(data, 20, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setBitWidth(buffer.getInt());

            System.arraycopy(data, 24, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setInputGain(buffer.getInt());

            System.arraycopy(data, 28, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            devaudio.setOutputGain(buffer.getInt());
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads a length at offset 4 and then that many payload bytes from offset 8. A 4-byte reply
     * returns the status, and any reply of at least 8 bytes is first logged as text before the
     * checks below.
     */
    public static int ParsePassthrough(byte[] data, int bLen, PassThroughBean passThroughBean) {
        LogUtils.log("p1- CB_DevPassThrough---->cmdLen=" + bLen);
        if (bLen >= 8) {
            // With bLen of exactly 8 this allocates an empty array and logs an empty payload.
            byte[] bufff = new byte[bLen - 8];
            System.arraycopy(data, 8, bufff, 0, bLen - 8);
            LogUtils.log("p2- CB_DevPassThrough---->cmdLen=" + bLen + "   " + IlnkUtils.bytes2Str(bufff));
        }
        int iRet;
        if (bLen == 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            iRet = buffer.getInt();
            return iRet;
        }
        byte[] buf = new byte[4];
        if (bLen >= 2 * 4) {
            iRet = 0;

            System.arraycopy(data, 4, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            passThroughBean.setLen(buffer.getInt());
            // The declared length must fit both the stated size and the real array. With bLen 20,
            // a length of 12 is accepted and 13 returns -1. A negative length is rejected before
            // it can reach new byte[].
            if (passThroughBean.getLen() < 0 || passThroughBean.getLen() > (bLen - 8)
                    || passThroughBean.getLen() > data.length - 8) {
                return -1;
            }
            byte[] _buf = new byte[passThroughBean.getLen()];
            System.arraycopy(data, 8, _buf, 0, passThroughBean.getLen());
            passThroughBean.setData(_buf);
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Unlike the reply parsers, this reads from offset 0 with no header: the offset int at 0 and a
     * 128-byte file name at 4. The length check asks only for 8 bytes, while the name slot runs to
     * byte 132.
     */
    public static int ParseFiletrans(byte[] data, int bLen, FileTransferBean fileTransferBean) {
        byte[] buf = new byte[4];
        int iRet;
        if (bLen >= (4 + 4)) {
            iRet = 0;
            System.arraycopy(data, 0, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            fileTransferBean.setOffset(buffer.getInt());
            byte[] _buf = new byte[128];
            System.arraycopy(data, 4, _buf, 0, 128);
            fileTransferBean.setFilename(IlnkUtils.bytes2Str(_buf));
        } else {
            iRet = -1;
        }
        return iRet;
    }

    /**
     * Reads the operation type at offset 4, the offset at 8 and a 256-byte source name at 12. It
     * returns without touching the bean when data is null or shorter than 128 bytes, and it dumps
     * the first 32 bytes as hex for debugging.
     */
    private static void _ParseFileTrans(byte[] data, FileCtrlBean mDeviceFileCtrl) {
        byte buf[] = new byte[4];
        if (data == null || data.length < 32 + 96) {
            LogUtils.log("no content----->\n");
            return;
        }

        IlnkUtils.printHexString("filetrans:", data, 32);

        System.arraycopy(data, 4, buf, 0, 4);
        ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        mDeviceFileCtrl.setOprType(buffer.getInt());

        System.arraycopy(data, 8, buf, 0, 4);
        buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        mDeviceFileCtrl.setOffSet(buffer.getInt());

        byte[] _buf = new byte[256];
        System.arraycopy(data, 12, _buf, 0, 256);
        mDeviceFileCtrl.setSrcName(IlnkUtils.bytes2Str(_buf));
        LogUtils.log("mDeviceFileCtrl=" + mDeviceFileCtrl.toString());
    }

    /**
     * Reads with no header and no length check: operation type at 0, then 256-byte source and
     * destination names at 4 and 260. The data must therefore be at least 516 bytes, or
     * System.arraycopy throws.
     */
    private static void _ParseFileDeal(byte[] data, FileCtrlBean mDeviceFileDeal) {
        byte buf[] = new byte[4];
        System.arraycopy(data, 0, buf, 0, 4);
        ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        mDeviceFileDeal.setOprType(buffer.getInt());

        byte[] _buf = new byte[256];
        System.arraycopy(data, 4, _buf, 0, 256);
        mDeviceFileDeal.setSrcName(IlnkUtils.bytes2Str(_buf));

        _buf = new byte[256];
        System.arraycopy(data, 4 + 256, _buf, 0, 256);
        mDeviceFileDeal.setDstName(IlnkUtils.bytes2Str(_buf));
    }

    /**
     * Chooses a layout by command code. 0x4102 and 0x4104 use _ParseFileDeal; every other listed
     * code uses _ParseFileTrans. An unlisted code leaves the bean unchanged, and nothing is
     * returned, so the caller cannot see which path ran.
     */
    public static void ParseFileCtrl(byte[] data, int aFileCmd, int bLen, FileCtrlBean fileCtrlBean) {
        switch (aFileCmd) {
            case 0x4101:
            case 0x4103:
                _ParseFileTrans(data, fileCtrlBean);
                break;
            case 0x4102:
            case 0x4104:
                _ParseFileDeal(data, fileCtrlBean);
                break;
            case 0x4110:
            case 0x4111:
            case 0x4112:
            case 0x4113:
                _ParseFileTrans(data, fileCtrlBean);
                break;
            case 0x4120:
            case 0x4121:
            case 0x4122:
            case 0x4123:
                _ParseFileTrans(data, fileCtrlBean);
                break;
            default:
                break;
        }
    }

    /***
     * 解析连接请求
     */
    public static int ParseFriendConn(byte[] data, int bLen, FriendConnBean fcon) {
        // Reads the P2P mode at 0 and a flag at 4, then a 24-byte peer ID at 8 and a 64-byte
        // address string at 32. peerID is reused: the ID copy fills only 24 of its 64 zeroed
        // bytes, and the address copy overwrites all 64. The method returns -1 below 92 bytes and
        // 0 otherwise.
        byte buf[] = new byte[4];
        byte peerID[] = new byte[64];

        if (bLen < 92) {
            return -1;
        } else {
            System.arraycopy(data, 0, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            fcon.setP2pMode(buffer.getInt());

            System.arraycopy(data, 4, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            fcon.setbCorD(buffer.getInt());

            System.arraycopy(data, 8, peerID, 0, 24);
            fcon.setP2pID(IlnkUtils.bytes2Str(peerID));

            System.arraycopy(data, 32, peerID, 0, 64);
            fcon.setIpAddr(IlnkUtils.bytes2Str(peerID));
        }
        return 0;
    }

    /**
     * 解析好友的控制消息
     */
    public static int ParseFriendMsg(byte data[], int bLen, FriendMsgBean fmsg) {
        // Reads a type int at offset 4. A type of 0 means a command int follows at 8. Any other
        // type is taken as the byte length of a text message starting at 8, up to 256 bytes. On
        // success it marks the bean as received with bRorT set to 1 and returns 0.
        byte[] temp4 = new byte[4];
        byte[] temp256 = new byte[256];

        if (bLen < 8) {
            // Short input logs the bean as it was on entry and returns -1 without marking it
            // received.
            LogUtils.log("get friendMsg:" + bLen + "," + fmsg.toString());
            return -1;
        } else {
            /* 拷贝type */
            System.arraycopy(data, 4, temp4, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            int type = buffer.getInt();
            fmsg.setType(type);

            LogUtils.log("get friendMsg:" + bLen + "," + fmsg.toString());
            if (type == 0) {
                /* 拷贝内容 */
                System.arraycopy(data, 8, temp4, 0, 4);
                buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                fmsg.setCmd(buffer.getInt());
            } else {
                // The length is checked against the 256-byte temp buffer, the stated bLen and the
                // real array. With bLen 18, a type of 10 is accepted and 11 returns -1.
                if (type < 0 || type > temp256.length || type > bLen - 8 || type > data.length - 8) {
                    return -1;
                }
                /* 拷贝内容 */
                System.arraycopy(data, 8, temp256, 0, type);
                // temp256 is freshly zeroed and only type bytes are copied in, so everything after
                // the message stays zero when bytes2Str decodes it.
                fmsg.setMsg(IlnkUtils.bytes2Str(temp256));
            }
        }
        fmsg.setbRorT(1);
        LogUtils.log("get friendMsg:" + bLen + "," + fmsg.toString());
        return 0;
    }

    /**
     * 解析好友服务事件信息
     *
     * @param data  ：所接收到的好友数据
     * @param bLen  ：好友数据的大小
     * @param fmsgx ：好友信息数据类
     * @return 如果执行成功，则返回好友信息消息数据的类型； 如果执行失败，则返回 -1
     */
    public static int ParseFriendMsgEx(byte[] data, int bLen, FriendMsgExBean fmsgx) {
        // Reads a type int at offset 4 and a code int at 8. The type then picks the content built
        // from offset 12: 0 is 256 bytes of text, 9 is eight peer-info ints, 5 is one int, and 10
        // is two doubles. Any other type only sets the type and the received flag.
        byte[] temp4 = new byte[4];
        byte[] temp256 = new byte[256];

        if (bLen < 8) {
            LogUtils.log("get friendMsgEx:" + bLen);
            return -1;
        } else {
            /* 拷贝type */
            System.arraycopy(data, 4, temp4, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            int type = buffer.getInt();

            System.arraycopy(data, 8, temp4, 0, 4);
            buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            int code = buffer.getInt();

            LogUtils.log("get friendMsgEx:type=" + type + ",len=" + bLen);
            fmsgx.setType(type);
            // The received flag is set before the switch, so it holds even for unknown types.
            fmsgx.setbRorT(1);
            switch (type) {
                case 0: /* text */
                    /* 拷贝内容 */
                    System.arraycopy(data, 12, temp256, 0, 256);
                    String s = IlnkUtils.bytes2Str(temp256);
                    LogUtils.log("FriendMsgEx: " + s);
                    fmsgx.setContent(s);
                    break;
                case 9: { /* peer info */
                    FriendPeerInf info = new FriendPeerInf();
                    // The peer info is eight consecutive ints from offset 12 to 43, in the order
                    // the setters run.
                    System.arraycopy(data, 12, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setIsIPC(buffer.getInt());
                    System.arraycopy(data, 16, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setIsGpsEn(buffer.getInt());
                    System.arraycopy(data, 20, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setIsRmtCtrlVidEn(buffer.getInt());
                    System.arraycopy(data, 24, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setIsRmtCtrlCamEn(buffer.getInt());
                    System.arraycopy(data, 28, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setIsCamFront(buffer.getInt());
                    System.arraycopy(data, 32, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setIsPortrait(buffer.getInt());
                    System.arraycopy(data, 36, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setOsPlatform(buffer.getInt());
                    System.arraycopy(data, 40, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    info.setOsVersion(buffer.getInt());
                    LogUtils.log("FriendMsgEx: " + info.toString());
                    fmsgx.setContent(info);
                }
                break;
                case 5: { /* integer value */
                    IntegerBean intBean = new IntegerBean();
                    System.arraycopy(data, 12, temp4, 0, 4);
                    buffer = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
                    intBean.setValue(buffer.getInt());
                    LogUtils.log("FriendMsgEx: " + intBean.toString());
                    fmsgx.setContent(intBean);
                }
                break;
                case 10: { /* gps */
                    FriendGps gps = new FriendGps();
                    byte[] temp8 = new byte[8];
                    // Each coordinate is an 8-byte little-endian IEEE 754 double, X at offset 12
                    // and Y at 20, so this case needs 28 bytes.
                    System.arraycopy(data, 12, temp8, 0, 8);
                    buffer = ByteBuffer.wrap(temp8).order(ByteOrder.LITTLE_ENDIAN);
                    gps.setX(buffer.getDouble());
                    System.arraycopy(data, 20, temp8, 0, 8);
                    buffer = ByteBuffer.wrap(temp8).order(ByteOrder.LITTLE_ENDIAN);
                    gps.setY(buffer.getDouble());
                    LogUtils.log("FriendMsgEx: " + gps.toString());
                    fmsgx.setContent(gps);
                }
                break;
                default:
                    break;
            }
            // The type read from the data is returned whether or not the switch recognised it.
            return type;
        }
    }

    /**
     * 解析视频编码参数
     *
     * @param data：提供数据
     * @param bLen：         提供数据大小
     * @param videoCode：解析数据保存类
     * @return 如果解析成功，则返回0 ，否则返回 -1
     */
    public static int ParseVidCode(byte data[], int bLen, VidCodeBean videoCode) {
        // Requires data.length to equal bLen exactly and at least 16 bytes. It reads four ints
        // with no header: width, height, bit rate and frame rate.
        if (bLen < (4 + 4 + 4 * 2) || data.length != bLen) {
            LogUtils.log("error:get vidCode:lenError=" + bLen + ",bLen=" + data.length + "," + videoCode.toString());
            return -1;
        } else {
            // iCur is a read cursor that moves forward 4 bytes after each int, from 0 to 4, 8, 12
            // and finally 16.
            int iCur = 0;
            /* 根据协议 拷贝4个数据 */
            byte[] temp4 = new byte[4];
            System.arraycopy(data, iCur, temp4, 0, 4);
            iCur += 4;
            ByteBuffer buff = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            videoCode.setW(buff.getInt());

            System.arraycopy(data, iCur, temp4, 0, 4);
            iCur += 4;
            buff = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            videoCode.setH(buff.getInt());

            System.arraycopy(data, iCur, temp4, 0, 4);
            iCur += 4;
            buff = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            videoCode.setBps(buff.getInt());

            System.arraycopy(data, iCur, temp4, 0, 4);
            iCur += 4;
            buff = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            videoCode.setFps(buff.getInt());
        }
        return 0;
    }


    /**
     * Reads an event type int at offset 0, then passes the rest of the message to ParseFiletrans,
     * which reads an offset and a file name from it. The event type is returned, not
     * ParseFiletrans's result, so a payload too short for ParseFiletrans still yields the type.
     */
    public static int ParseLocalPlyEvent(byte data[], int bLen, FileTransferBean fileTransferBean) {
        byte[] data2;
        byte[] temp4 = new byte[4];
        LogUtils.log("get localPlyInf--->");
        if (bLen <= 4 || data.length != bLen) {
            LogUtils.log("error:get LocalPlyEvent:lenError=" + bLen);
            return -1;
        } else {
            int iCur = 0;
            int type = 0;
            System.arraycopy(data, iCur, temp4, 0, 4);
            iCur += 4;
            ByteBuffer buff = ByteBuffer.wrap(temp4).order(ByteOrder.LITTLE_ENDIAN);
            type = buff.getInt();
            LogUtils.log("get localPlyInf--->" + type);
            // iCur is reused as the payload length. A 136-byte event leaves 132 bytes, enough for
            // ParseFiletrans's 4-byte offset and 128-byte name.
            iCur = bLen - 4;
            data2 = new byte[iCur];
            System.arraycopy(data, 4, data2, 0, iCur);
            LogUtils.log("get localPlyInf--->" + type + ",len=" + iCur);
            ParseFiletrans(data2, iCur, fileTransferBean);
            LogUtils.log("get localPlyInf--->" + type + ",len=" + iCur + ",file=" + fileTransferBean.toString());
            return type;
        }
    }

    /**
     * Requires an exact length match and at least 72 bytes. It reads a 16-byte IP at 0, a 24-byte
     * ID at 16 and a 32-byte name at 40, ending at byte 72, and returns 0.
     */
    public static int ParseDevNode(byte[] data, int bLen, P2pNodeBase node) {
        // The 32-byte buffer is shared by all three slots and decoded whole each time. After the
        // 16-byte IP copy its tail is still zero. The 24-byte ID copy leaves bytes 24 to 31 zero,
        // and the name copy overwrites all 32.
        byte[] buf = new byte[32];

        LogUtils.log("get DevBroadcast--->");
        if (bLen < 72 || data.length != bLen) {
            LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen);
            return -1;
        } else {
            LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen);
            System.arraycopy(data, 0, buf, 0, 16);
            node.setsIP(IlnkUtils.bytes2Str(buf));

            LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen);
            System.arraycopy(data, 16, buf, 0, 24);
            node.setsID(IlnkUtils.bytes2Str(buf));

            LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen);
            System.arraycopy(data, 40, buf, 0, 32);
            node.setsName(IlnkUtils.bytes2Str(buf));

            LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen);
            LogUtils.log("get DevBroadcast--->0,len=72,p2pNode=" + node.toString());
            return 0;
        }
    }

    /**
     * The header holds category at 0, type at 4 and content length at 8, and the content follows
     * from 12. The method returns the type on success and -1 for a bad length. For the action
     * category the content is parsed as a P2P node and attached to the result.
     */
    public static int ParseDevBroadcast(byte data[], int bLen, DevNotification result/* [out]*/) {
        byte[] buf = new byte[32];

        LogUtils.log("get DevBroadcast--->");
        if (bLen < 72 || data.length != bLen) {
            LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen);
            return -1;
        } else {
            System.arraycopy(data, 0, buf, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int cata = buffer.getInt();
            result.setCata(cata);

            System.arraycopy(data, 4, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int type = buffer.getInt();
            result.setType(type);


            System.arraycopy(data, 8, buf, 0, 4);
            buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int len = buffer.getInt();
            result.setCntLen(len);

            /*获取内容*/
            int iCur = result.getCntLen();
            // The content must fit after the 12 header bytes. With bLen 84, a content length of 72
            // passes and 73 returns -1. A negative value is rejected before new byte[] would
            // throw.
            if (iCur < 0 || iCur > bLen - 12) {
                LogUtils.log("error:get DevBroadcastEvent:lenError=" + bLen + ",cntLen=" + iCur);
                return -1;
            }
            // data2 is allocated to exactly the content length, so ParseDevNode's equal-length
            // test always passes for it. Only its 72-byte minimum can fail, and in that case an
            // unfilled node is still attached.
            byte[] data2 = new byte[iCur];
            LogUtils.log("get DevBroadcast--->" + "_len=" + iCur
                    + ",pos=" + 12 + ",total=" + bLen
                    + ",cata=" + result.getCata() + ",bufLen=" + data.length);
            System.arraycopy(data, 12, data2, 0, iCur);
            LogUtils.log("get DevBroadcast--->_len=" + iCur);
            if (result.getCata() == DevNotification.NOTIFY_CATEGORY_ACTION) {
                P2pNodeBase p2pNode = new P2pNodeBase();
                ParseDevNode(data2, iCur, p2pNode);
                result.setContent(p2pNode);
                LogUtils.log("get DevBroadcast--->0,len=" + 12 + ",cata=" + result.getCata() + ",type="+result.getType() + ",p2pNode=" + p2pNode.toString());
            }
            return result.getType();
        }
    }

    /**
     * Reads a param int at offset 0 and a value int at 4 and returns the param. The input must
     * match its stated length and be longer than 8 bytes, so exactly 8 bytes returns -1 even
     * though the two ints fit.
     */
    public static int ParseAvDataRcvEvent(byte[] buf, int bLen, AvDataRcvEvent avDataRcvEvent/* [out]*/) {
        byte[] data = new byte[4];

        if (bLen <= 4 * 2 || buf.length != bLen) {
            LogUtils.log("error:get AvDataRcvEvent:lenError=" + bLen);
            return -1;
        } else {
            /* 根据协议, 取出
             * (int)【param】+ (int) value
             * */
            System.arraycopy(buf, 0, data, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int param = buffer.getInt();
            avDataRcvEvent.setParam(param);
            System.arraycopy(buf, 4, data, 0, 4);
            buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            avDataRcvEvent.setValue(buffer.getInt());
            return param;
        }
    }


    /**
     * Reads five ints from offset 0 to 19: stream, delay, fps, bps and lost count. It returns the
     * stream number, or -1 when the length does not match or is 8 bytes or fewer.
     */
    public static int ParseAvDataRcvInfEvent(byte[] buf, int bLen, AvDataRcvInfEvent avDataRcvInfEvent/* [out]*/) {
        byte[] data = new byte[4];

        if (bLen <= 4 * 2 || buf.length != bLen) {
            LogUtils.log("error:get AvDataRcvEvent:lenError=" + bLen);
            return -1;
        } else {
            System.arraycopy(buf, 0, data, 0, 4);
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int stream = buffer.getInt();
            avDataRcvInfEvent.setStream(stream);

            System.arraycopy(buf, 4, data, 0, 4);
            buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            avDataRcvInfEvent.setDelay(buffer.getInt());

            // The length test allows anything over 8 bytes, but the reads here run to byte 20, so
            // the event needs at least 20 bytes to fill all five fields.
            System.arraycopy(buf, 8, data, 0, 4);
            buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            avDataRcvInfEvent.setFps(buffer.getInt());

            System.arraycopy(buf, 12, data, 0, 4);
            buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            avDataRcvInfEvent.setBps(buffer.getInt());

            System.arraycopy(buf, 16, data, 0, 4);
            buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            avDataRcvInfEvent.setLost(buffer.getInt());
            return stream;
        }
    }
}

/*
 * Decodes binary replies and notifications from a device into bean objects. Each parser reads
 * fields at fixed byte offsets, mostly as 4-byte little-endian ints, into a bean the caller
 * supplies, and returns a status code. ParseCustCmdHdr reads a 12-byte command header.
 * ParseDevDirectCmd runs that header parse first, then hands the bytes after the header to
 * GetLogList. GetNotify reads its own 12-byte notify header, then picks a payload decoder from the
 * category and type, reusing GetPtz for one case. The only shared state is the static mDebug flag,
 * so the parsers can be called in any order.
 */
package com.fenritor.cam.custcmd;

import android.util.Log;

import com.fenritor.cam.bean.AlarmMotionDetect;
import com.fenritor.cam.bean.AudioAecBean;
import com.fenritor.cam.bean.AudioAgcBean;
import com.fenritor.cam.bean.AudioAhp;
import com.fenritor.cam.bean.AudioAiVqe;
import com.fenritor.cam.bean.AudioAnrBean;
import com.fenritor.cam.bean.AudioAoVqe;
import com.fenritor.cam.bean.CloudStorageBean;
import com.fenritor.cam.bean.LearnRmtCtrlBean;
import com.fenritor.cam.bean.LogBean;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.VidLapsedBean;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A static-only utility. Every parser writes into the bean passed in rather than building its own,
 * except ParseCustCmdHdr and ParseDevDirectCmd, which return new objects or null.
 */
public class CmdPars {
    private final static String TAG = "CmdParse";
    /**
     * Gates the extra LogUtils output in GetVqe, GetNotify, GetAlarmMd, GetCloudStorage,
     * GetVidLapsed, GetLearnRmtCtrl and ParseDevDirectCmd. It is false here, so those logs stay
     * off.
     */
    private static boolean mDebug = false;

    /**
     * Returns the leading status int when only 4 bytes arrived. Otherwise it fills mDevTatus from
     * the 128-byte status block and returns 0. The fields are walked in order with a running
     * offset, so inserting or resizing any field shifts every read after it.
     */
    public static int ParseDevStatus(byte[] bStatus,int statusSize, DevStatusBean mDevTatus) {
        byte[] bRet = new byte[4];
        byte[] bBuffer = bStatus;

        // the first 4 bytes hold the status result
        int offset = 4;
        // A 4-byte reply carries only the result code. Its value is returned directly and the bean
        // is left untouched.
        if (statusSize == 4) {
            return ByteBuffer.wrap(bBuffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        // The reads end exactly at byte 128: six ints at 4..27, name 28..91, flag bytes 92..99,
        // mode and dhcp 100..101, MAC 102..107, IP 108, netmask 112, picture count 116, total 120,
        // used 124..127. A size from 5 to 127 skips this block, leaves the bean unchanged and
        // still returns 0.
        if (statusSize >= 128) {
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setSwVer(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setBatLevel(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setTimeZone(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setRecNmb(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());

            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setSysUptime(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setPowerSupply(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            // The 64-byte name field is decoded with the platform default charset. trim() drops
            // the NUL padding, since it removes every char up to U+0020, including U+0000.
            bRet = new byte[64];
            System.arraycopy(bBuffer, offset, bRet, 0, 64);
            mDevTatus.setDevName(new String(bRet).trim());
            offset += 64;
            // Restores a 4-byte scratch array after the 64-byte name buffer, so the remaining
            // 4-byte fields are copied into an array of their own size.
            bRet = new byte[4];

            // Offset 92 holds four one-byte flags, stored individually. The next four (picture,
            // alarm, OSD, IR cut) follow at 96.
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            {
                mDevTatus.setSdStatus(bRet[0]);
                mDevTatus.setP2pStatus(bRet[1]);
                mDevTatus.setConnType(bRet[2]);
                mDevTatus.setRecEnableOnStart(bRet[3]);
            }
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            {
                mDevTatus.setPicEnableOnStart(bRet[0]);
                mDevTatus.setAlarmEnable(bRet[1]);
                mDevTatus.setOsdEnable(bRet[2]);
                mDevTatus.setIrCut(bRet[3]);
            }

             /* WIFI */
            offset += 4;
            // Mode and DHCP are single bytes at 100 and 101, read straight from the buffer without
            // the scratch array.
            mDevTatus.setMode(bBuffer[offset]);
            offset++;
            mDevTatus.setDhcp(bBuffer[offset]);

             /* lan */
            offset++;
            // The 6 MAC bytes at 102 are turned into a String as raw bytes, not formatted as hex.
            byte[] tmp = new byte[6];
            System.arraycopy(bBuffer, offset, tmp, 0, 6);
            mDevTatus.setMac(new String(tmp).trim());
            offset += 6;
            bRet = new byte[4];

            // IP address at 108 and netmask at 112 are passed as 4 raw bytes to
            // IlnkUtils.inet_btoa for conversion to text.
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setIpAddr(IlnkUtils.inet_btoa(bRet));
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setNetmask(IlnkUtils.inet_btoa(bRet));

            /* file */
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setPicNmb(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            // Total and used sizes are divided by 0x100000 (1,048,576). A raw value of 0x40000000
            // becomes 1024. Integer division discards any remainder, so 0x000FFFFF becomes 0.
            mDevTatus.setTotalSize(IlnkUtils.ToUint4(bRet) / 0x100000L);
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mDevTatus.setUsedSize(IlnkUtils.ToUint4(bRet) / 0x100000L);

        }

        return 0;
    }
    /**
     * Reads one little-endian int from the first 4 bytes into mInteger and returns 4, or returns
     * -1 if fewer than 4 bytes are present. The length test uses bContent.length; mContentLen is
     * not consulted.
     */
    public static int GetInteger(byte[] bContent, int mContentLen, IntegerBean mInteger) {
        LogUtils.log("bContent.length =" + bContent.length);
        int offset = 0;
        byte[] bAlarmEnable = new byte[4];
        if (bContent.length >= 4) {
            System.arraycopy(bContent, offset, bAlarmEnable, 0, 4);
            mInteger.setValue(ByteBuffer.wrap(bAlarmEnable).order(ByteOrder.LITTLE_ENDIAN).getInt());
            // The big-endian reading of the same bytes is only logged, for comparison. The stored
            // value is the little-endian one; for bytes 01 00 00 00 that is 1, while the logged
            // big-endian value is 16777216.
            int bigVal=ByteBuffer.wrap(bAlarmEnable).order(ByteOrder.BIG_ENDIAN).getInt();
            LogUtils.log(mInteger.getValue()+",big="+bigVal);
            return 4;
        }else
        {
            LogUtils.log("bContent.length short-->4");
            return -1;
        }
    }

    /**
     * Decodes a 12-byte PTZ record and returns 12, or -1 if shorter. GetNotify treats any positive
     * return as success.
     */
    public static int GetPtz(byte[] bContent, int mContentLen, PtzCtrlBean mPtzCtrl) {
        LogUtils.log("bContent.length =" + bContent.length);
        int offset = 0;
        byte[] bAlarmEnable = new byte[4];
        if (bContent.length >= 12) {
            System.arraycopy(bContent, offset, bAlarmEnable, 0, 4);
            // Byte order differs per field: type and param are read big-endian, value
            // little-endian. Changing one of these alters the decoded value, e.g. bytes 00 00 00
            // 05 give 5 big-endian but 83886080 little-endian.
            mPtzCtrl.setType(ByteBuffer.wrap(bAlarmEnable).order(ByteOrder.BIG_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bContent, offset, bAlarmEnable, 0, 4);
            mPtzCtrl.setParam(ByteBuffer.wrap(bAlarmEnable).order(ByteOrder.BIG_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bContent, offset, bAlarmEnable, 0, 4);
            mPtzCtrl.setValue(ByteBuffer.wrap(bAlarmEnable).order(ByteOrder.LITTLE_ENDIAN).getInt());
            LogUtils.log(""+mPtzCtrl.toString());
            return 12;
        } else {
            LogUtils.log("bContent.length short-->4");
            return -1;
        }
    }
    /**
     * Returns a populated header, or null when the input is null, shorter than 2 bytes, has a
     * different start code, or is shorter than 12 bytes. The layout is start code 0..1, cmdType
     * 2..3, cmdLen 4..5, dest 6..7, cmdRet 8..11.
     */
    public static CustCmdHdr ParseCustCmdHdr(byte[] bContent) {
        CustCmdHdr mCustCmdHdr = null;
        byte[] bRet = new byte[2];
        if (bContent != null && bContent.length >= 2) {
            LogUtils.log("bContent=" + bContent.length);
            int offset = 0;
            System.arraycopy(bContent, offset, bRet, 0, 2);
            IlnkUtils.printHexString("PassThrough -1\n",bRet,2);
            IlnkUtils.printHexString("PassThrough -2\n",CmdDef.CustCmdStart,2);
            // The first two bytes must equal CmdDef.CustCmdStartRev, and the whole 12-byte header
            // must be present, before any field is read.
            if (Arrays.equals(bRet,CmdDef.CustCmdStartRev)&&bContent.length>=12) {
                LogUtils.log("PassThrough -->now get CmdHdr");
                mCustCmdHdr = new CustCmdHdr();
                // A clone is stored because bRet is reused as the scratch buffer for the next
                // three 2-byte fields and would otherwise change under the header.
                mCustCmdHdr.setStartCode(bRet.clone());
                offset += 2;
                System.arraycopy(bContent, offset, bRet, 0, 2);
                // cmdType goes through the big-endian helper, while cmdLen uses
                // IlnkUtils.byteArrToShort, so the two 16-bit fields are not decoded the same way.
                mCustCmdHdr.setCmdType(IlnkUtils.byteArr2ShortBig(bRet,0));
                offset += 2;
                System.arraycopy(bContent, offset, bRet, 0, 2);
                mCustCmdHdr.setCmdLen(IlnkUtils.byteArrToShort(bRet,0));
                offset += 2;
                System.arraycopy(bContent, offset, bRet, 0, 2);
                // dest receives bRet itself. The reassignment of bRet to a new 4-byte array right
                // after means the cmdRet copy lands in a different array and cannot alter dest.
                mCustCmdHdr.setDest(bRet);
                offset += 2;
                bRet=new byte[4];
                System.arraycopy(bContent, offset, bRet, 0, 4);
                // cmdRet is the one 4-byte header field and is read little-endian from offset 8.
                mCustCmdHdr.setCmdRet(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
                 LogUtils.log("PassThrough"+mCustCmdHdr.toString());
            } else {
                LogUtils.log("PassThrough,headStartCode error,length:bRet=2,CustCmdStart=" + CmdDef.CustCmdStart.length);
            }

        } else {
            LogUtils.log("bContent is null");
        }
        return mCustCmdHdr;
    }
    /**
     * Splits bContent into 128-byte log records, appends one LogBean per record to mLogList, and
     * returns how many were added. It returns -1 without touching the list when mContentLen is
     * below 128.
     */
    public static int GetLogList(byte[] bContent, int mContentLen, List<LogBean> mLogList) {
        //进行解析
        int logNum=0;
        Log.i("PassThrough","ContentLen="+mContentLen);
        if(mContentLen>=128) {
            int offset = 0;
            // The do-while advances 128 bytes per record until offset reaches bContent.length, so
            // 384 bytes yield 3 records. The buffer length is expected to be a whole multiple of
            // 128; a trailing partial record makes the 120-byte copy run past the end and throw.
            do {
                LogBean mLog = new LogBean();
                // A fresh zero-filled scratch array is made each pass. The length read relies on
                // this, because only 2 bytes are copied into it and the upper two must be zero.
                byte[] bRet = new byte[4];
                byte[] bBuffer = bContent;

                mLog.setMainType(bContent[offset]);
                mLog.setSubType(bBuffer[offset+1]);

                System.arraycopy(bBuffer, offset+2, bRet, 0, 2);
                // The 2-byte length is read as a 4-byte little-endian int whose top bytes are
                // zero, giving an unsigned 16-bit value. Bytes 10 00 become 16, and FF FF becomes
                // 65535, not -1.
                mLog.setLength(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());

                System.arraycopy(bBuffer, offset+4, bRet, 0, 4);
                mLog.setTimeStamp(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());


                // Bytes 8..127 of each record are free text. The default-charset String is trimmed
                // to remove NUL padding.
                byte[] tmp = new byte[120];
                System.arraycopy(bBuffer, offset+8, tmp, 0, 120);
                offset += 128;
                mLog.setContent(new String(tmp).trim());

                Log.i(TAG,logNum+": "+mLog.toString());
                logNum++;
                mLogList.add(mLog);

            }while (offset<bContent.length);
        }else{
            return -1;
        }
        return logNum;
    }

    /**
     * Fills aiVqe (input path) and aoVqe (output path) from one 258-byte block. It always returns
     * 0; a shorter block leaves both beans unchanged, and the caller cannot tell this apart from
     * success by the return value.
     */
    public static int GetVqe( byte[] bContent, int mContentLen, AudioAiVqe aiVqe, AudioAoVqe aoVqe) {
        int offset = 0;
        Log.i("PassThrough-->Vqe","ContentLen="+mContentLen);
        // 258 is exactly where the last read ends. The ai part spans 0..191, including skipped
        // sub-blocks, and the ao part spans 192..257.
        if(mContentLen>=258) {
            byte[] bRet = new byte[4];
            byte[] bBuffer = bContent;

            // The ai header is ten little-endian ints at offsets 0..39: seven on/off switches,
            // then sample rate, frame size and work state.
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbHpfOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbAecOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbAnrOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbRnrOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbAgcOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbEqOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setbHdrOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setS32WorkSampleRate(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setS32FrameSample(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiVqe.setEnWorkstate(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            LogUtils.log("aiVqe---->enable pos="+offset);

            // High-pass settings sit at 40..47 as two ints.
            AudioAhp aiHpf =new AudioAhp();
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiHpf.setiHpf_bUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiHpf.setiHpf_enHpfFreq(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            aiVqe.setStHpfCfg(aiHpf);
            LogUtils.log("aiVqe---->hpf pos="+offset);

            // The echo-cancel block runs from 48 to 100, with the mode int at 48 and three signed
            // bytes at 52..54.
            AudioAecBean aiAec =new AudioAecBean();
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiAec.setbUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            // The single signed bytes are read directly from the buffer. The skip after them keeps
            // the following 2-byte fields on an even offset, 56.
            aiAec.setS8CngMode(bBuffer[offset]);
            offset+=1;
            aiAec.setS8NearAllPassEnergy(bBuffer[offset]);
            offset+=1;
            aiAec.setS8NearCleanSupEnergy(bBuffer[offset]);
            offset+=1;
            offset+=1;//Pad
            // The scratch array shrinks to 2 bytes so each copy fills it exactly before it goes to
            // byteArrToShort.
            bRet =new byte[2];
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16DTHnlSortQTh(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;

            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16EchoBandLow(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16EchoBandHigh(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16EchoBandLow2(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16EchoBandHigh2(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            // The 12-byte and 14-byte ERL regions, at 66 and 78, are stored as raw byte arrays,
            // not split into shorts.
            bRet=new byte[12];
            System.arraycopy(bBuffer, offset, bRet, 0, 12);
            aiAec.setS16ERLBand(bRet);
            offset+=12;
            bRet=new byte[14];
            System.arraycopy(bBuffer, offset, bRet, 0, 14);
            aiAec.setS16ERL(bRet);
            offset+=14;

            bRet =new byte[2];
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16VioceProtectFreqL(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAec.setS16VioceProtectFreqL1(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            // Four padding bytes close the echo-cancel block at 100. Dropping this skip would
            // shift every later field by 4 bytes.
            offset+=4;//Pad
            aiVqe.setStAecCfg(aiAec);
            LogUtils.log("aiVqe---->aec pos="+offset);

            // Noise-reduction block at 100..115: mode int, two shorts, one switch byte and 7
            // padding bytes.
            AudioAnrBean aiAnr=new AudioAnrBean();
            bRet =new byte[4];
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiAnr.setbUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            bRet =new byte[2];
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAnr.setS16NrIntensity(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAnr.setS16NoiseDbThr(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            aiAnr.setS8SpProSwitch(bBuffer[offset]);
            offset+=1;
            offset+=7;//Pad
            aiVqe.setStAnrCfg(aiAnr);
            LogUtils.log("aiVqe---->anr pos="+offset);

            // Bytes 116..131 belong to a 16-byte sub-block that is skipped, not decoded.
            offset+=16;
            LogUtils.log("aiVqe---->rnr pos="+offset);

            // Gain-control block at 132..151: mode int, seven signed bytes, a pad byte, one short
            // at 144 and 6 trailing padding bytes.
            AudioAgcBean aiAgc =new AudioAgcBean();
            bRet =new byte[4];
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aiAgc.setbUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            aiAgc.setS8TargetLevel(bBuffer[offset]);
            offset+=1;
            aiAgc.setS8NoiseFloor(bBuffer[offset]);
            offset+=1;
            aiAgc.setS8MaxGain(bBuffer[offset]);
            offset+=1;
            aiAgc.setS8AdjustSpeed(bBuffer[offset]);
            offset+=1;
            aiAgc.setS8ImproveSNR(bBuffer[offset]);
            offset+=1;
            aiAgc.setS8UseHighPassFilt(bBuffer[offset]);
            offset+=1;
            aiAgc.setS8OutputMode(bBuffer[offset]);
            offset+=1;
            offset+=1;//pad
            bRet =new byte[2];
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aiAgc.setS16NoiseSupSwitch(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            offset+=6;//Pad

            aiVqe.setStAgcCfg(aiAgc);
            LogUtils.log("aiVqe---->agc pos="+offset);
            // After gain control, 16 bytes at 152 and then 3×8 bytes at 168 are skipped, so the ao
            // part begins at 192.
            offset+=16;
            LogUtils.log("aiVqe---->eq pos="+offset);
            offset+=8*3;
            LogUtils.log("aiVqe----> hdr pos="+offset);
            // Back to a 4-byte scratch array, since the previous one is 2 bytes long and a 4-byte
            // copy into it would throw.
            bRet =new byte[4];
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            // The ao header is seven little-endian ints at 192..219. It has fewer switches than
            // the ai side.
            aoVqe.setbHpfOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoVqe.setbAnrOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoVqe.setbAgcOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoVqe.setbEqOpen(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoVqe.setS32WorkSampleRate(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoVqe.setS32FrameSample(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoVqe.setEnWorkstate(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;

            // Output high-pass settings sit at 220..227.
            AudioAhp aoHpf =new AudioAhp();
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoHpf.setiHpf_bUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoHpf.setiHpf_enHpfFreq(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            aoVqe.setStHpfCfg(aoHpf);

            // Output noise reduction is at 228..243, with the same layout as on the ai side. No
            // gap follows it, unlike the ai block.
            AudioAnrBean aoAnr=new AudioAnrBean();
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoAnr.setbUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            bRet =new byte[2];
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aoAnr.setS16NrIntensity(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aoAnr.setS16NoiseDbThr(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            aoAnr.setS8SpProSwitch(bBuffer[offset]);
            offset+=1;
            offset+=7;//Pad
            aoVqe.setStAnrCfg(aoAnr);


            // Output gain control runs from 244 to 258. It has no trailing padding, which is why
            // the block ends at 258.
            AudioAgcBean aoAgc =new AudioAgcBean();
            bRet =new byte[4];
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            aoAgc.setbUsrMode(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());

            offset+=4;
            aoAgc.setS8TargetLevel(bBuffer[offset]);
            offset+=1;
            aoAgc.setS8NoiseFloor(bBuffer[offset]);
            offset+=1;
            aoAgc.setS8MaxGain(bBuffer[offset]);
            offset+=1;
            aoAgc.setS8AdjustSpeed(bBuffer[offset]);
            offset+=1;
            aoAgc.setS8ImproveSNR(bBuffer[offset]);
            offset+=1;
            aoAgc.setS8UseHighPassFilt(bBuffer[offset]);
            offset+=1;
            aoAgc.setS8OutputMode(bBuffer[offset]);
            offset+=1;
            offset+=1;//pad
            bRet =new byte[2];
            System.arraycopy(bBuffer, offset, bRet, 0, 2);
            aoAgc.setS16NoiseSupSwitch(IlnkUtils.byteArrToShort(bRet,0));
            offset+=2;
            aoVqe.setStAgcCfg(aoAgc);

        }

        if(mDebug){
            LogUtils.log("aiVqe="+aiVqe.toString()+"\naoVqe="+aoVqe.toString());
        }

        return 0;
    }
    /*
     * bContent 是带长度字段,去掉CustomCmdHdr的完整数据，例如NotifyAlarm(LogBean)：NotifyBeanHdr+LogBean
     * 解析结果放入mNotify，返回0
     */
    public static int  GetNotify(byte[] bContent,int mContentLen,NotifyBean mNotify)
    {
        // Decodes the 12-byte notify header (category, type, payload length) into mNotify.
        // Depending on category and type, it then attaches a payload object via setnObj. It always
        // returns 0, so callers detect a decoded payload by checking nObj.
        int offset=0;
        byte [] tmp=new byte[120];
        if(mDebug){LogUtils.log("PassThrough,ContentLen="+mContentLen);}
        // Blocks shorter than 128 bytes are ignored entirely; not even the header is read.
        if(mContentLen>=128) {
            byte[] bRet = new byte[4];
            byte[] bBuffer = bContent;

            // Category, type and length are little-endian ints at 0, 4 and 8. The payload starts
            // at offset 12.
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mNotify.setnCata(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mNotify.setnType(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mNotify.setnLength(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            if (mDebug) {
                LogUtils.log("notify cata: " + mNotify.getnCata());
            }
            switch (mNotify.getnCata()) {
                // Category 3 decodes a payload only for type 3, as a single int. Other types in
                // this category leave nObj unset.
                case 3:
                    IntegerBean mIoValmTrig=new IntegerBean();
                    if(mNotify.getnType()== 3 ){
                        //Io Alarm Trigger
                        System.arraycopy(bBuffer, offset, bRet, 0, 4);
                        mIoValmTrig.setValue(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
                        mNotify.setnObj(mIoValmTrig);
                    }
                    break;
                // Category 1 carries one int payload for types 0..3 and 9..12. Every other type is
                // skipped.
                case 1:
                    if(mDebug) {
                        LogUtils.log("notify: type=" + mNotify.getnType());
                    }
                    IntegerBean mIVal=new IntegerBean();
                    switch (mNotify.getnType()){
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            System.arraycopy(bBuffer, offset, bRet, 0, 4);
                            mIVal.setValue(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
                            mNotify.setnObj(mIVal);
                            break;
                        default:
                            break;
                    }
                    break;
                // Category 0 has two payload forms: type 7 is one int, and type 8 is a PTZ record
                // of nLength bytes.
                case 0:
                    IntegerBean mCVal=new IntegerBean();
                    switch (mNotify.getnType()){
                        case 7:
                        {
                            System.arraycopy(bBuffer, offset, bRet, 0, 4);
                            mCVal.setValue(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
                            mNotify.setnObj(mCVal);
                        }
                        break;
                        case 8:
                            //PTZ CTRL
                            PtzCtrlBean mPtzCtrl=new PtzCtrlBean();
                            // The PTZ copy only happens when nLength is non-negative and fits in
                            // the bytes after the header. Otherwise the case exits with nObj
                            // unset.
                            if (mNotify.getnLength() < 0 || mNotify.getnLength() > bBuffer.length - offset) {
                                break;
                            }
                            byte[] bPtzCtrl=new byte[mNotify.getnLength()];
                            System.arraycopy(bBuffer,offset,bPtzCtrl,0,bPtzCtrl.length);
                           // GetPtz returns 12 on success and -1 when nLength is under 12, so a
                           // short PTZ payload leaves nObj unset.
                           if( GetPtz(bPtzCtrl,mNotify.getnLength(),mPtzCtrl)>0)
                           {
                               mNotify.setnObj(mPtzCtrl);
                           }
                            break;
                        default:
                            break;

                    }
                    break;
                // Category 2 is text: at most 120 bytes, and no more than remain after the header.
                // For example, nLength 130 is rejected because it exceeds tmp's 120.
                case 2:
                    if (mNotify.getnLength() < 0 || mNotify.getnLength() > tmp.length
                            || mNotify.getnLength() > bBuffer.length - offset) {
                        break;
                    }
                    System.arraycopy(bBuffer, offset, tmp, 0, mNotify.getnLength());
                    // tmp starts zero-filled, so bytes past nLength are NULs, which trim() removes
                    // along with surrounding whitespace.
                    mNotify.setnObj(new String(tmp).trim());
                    break;
                default:
                    break;
            }
        }

        return 0;
    }

    /**
     * Reads enable, sensitivity and action bitmap as little-endian ints at 0, 4 and 8. Returns 0,
     * or -1 with the bean untouched when fewer than 12 bytes are reported.
     */
    public static int  GetAlarmMd(byte[] bContent,int mContentLen,AlarmMotionDetect mAlarmMd)
    {
        int offset=0;
        byte[] bRet = new byte[4];
        if(mDebug){LogUtils.log("PassThrough,ContentLen="+mContentLen);}
        if(mContentLen>=12) {
            byte[] bBuffer = bContent;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mAlarmMd.setbEnable(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mAlarmMd.setSensitivity(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mAlarmMd.setActionBmp(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            return 0;
        }else{
            return -1;
        }
    }

    /**
     * Reads five 4-byte fields at 0, 4, 8, 12 and 16, needing 20 bytes, and returns 0, or -1
     * otherwise. The second field goes to setTicket as a byte array instead of being decoded as an
     * int.
     */
    public static int  GetCloudStorage(byte[] bContent,int mContentLen,CloudStorageBean mCloudStorage)
    {
        int offset=0;
        byte[] bRet = new byte[4];

        if(mDebug){LogUtils.log("PassThrough,ContentLen="+mContentLen);}
        if(mContentLen>=20) {
            byte[] bBuffer = bContent;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mCloudStorage.setType(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mCloudStorage.setTicket(bRet);
            offset += 4;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mCloudStorage.setTimeEnd(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mCloudStorage.setSrvAddr(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mCloudStorage.setSrvPort(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;

            return 0;
        }else{
            return -1;
        }
    }
    /**
     * Reads six little-endian ints (offsets 0..23) followed by a 64-byte text field, 88 bytes in
     * all. It returns 0 whether or not the length check passed.
     */
    public static int GetVidLapsed(byte[] bContent,int mContentLen,VidLapsedBean mVidLapsed)
    {
        int offset=0;
        if(mDebug){LogUtils.log("PassThrough,ContentLen="+mContentLen);}
        if(mContentLen>=88) {
            byte[] bRet = new byte[4];
            byte[] bBuffer = bContent;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mVidLapsed.setType(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mVidLapsed.setTimeStart(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mVidLapsed.setTimeEnd(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mVidLapsed.setInterval(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mVidLapsed.setOsdBitsmap(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mVidLapsed.setModBitsmap(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset += 4;
            // The OSD text at 24..87 is decoded as GBK, not with the default charset, then trimmed
            // to remove NUL padding.
            bRet = new byte[64];
            System.arraycopy(bBuffer, offset, bRet, 0, 64);
            offset += 64;
            String tmp = "";
            // If the runtime rejects the GBK charset name, tmp stays "" and the bean receives an
            // empty string.
            try {
                tmp = new String(bRet, "gbk");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mVidLapsed.setOsdCustmom(tmp.trim());
            LogUtils.log(""+mVidLapsed.toString());

        }
        return 0;
    }

    /**
     * Reads a type code, and for recognised codes a param int right after it.
     */
    public static int GetLearnRmtCtrl(byte[] bContent,int mContentLen,LearnRmtCtrlBean mLearnRmtCtrl)
    {
        int offset=0;
        if(mDebug){LogUtils.log("PassThrough,ContentLen="+mContentLen);}
        if(mContentLen>=8)
        {
            byte[] bRet =new  byte[4];
            byte[] bBuffer = bContent;

            System.arraycopy(bBuffer, offset, bRet, 0, 4);
            mLearnRmtCtrl.setType(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
            offset+=4;
            // Only codes 1001..1006 and 1111 carry a param. Any other type returns -1, although
            // the type has already been stored in the bean.
            switch (mLearnRmtCtrl.getType())
            {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1111:
                    System.arraycopy(bBuffer, offset, bRet, 0, 4);
                    mLearnRmtCtrl.setParam(ByteBuffer.wrap(bRet).order(ByteOrder.LITTLE_ENDIAN).getInt());
                    break;
                default:
                    if(mDebug) {
                        LogUtils.log("PassThrough,不存在的命令");
                    }
                    return -1;
            }
            offset+=4;
        }

        // Also returns 0 when fewer than 8 bytes are reported, in which case nothing is set.
        return 0;
    }
    /* 设备直连模式下解析设备上报的日志消息 */
    public static Object ParseDevDirectCmd(byte[] bContent,int mContentLen)
    {
        // Returns a List of LogBean for command type 20484, and null for a missing or invalid
        // header, any other type, or a payload too short for one log record.
        CmdPars.CustCmdHdr mCustCmdHdr=CmdPars.ParseCustCmdHdr(bContent);
        if(mCustCmdHdr!=null)
        {
            if(mDebug)LogUtils.log("PassThrough,"+mCustCmdHdr.toString()+"\nCmdType="+mCustCmdHdr.getCmdType()+",20484");
            switch (mCustCmdHdr.getCmdType())
            {
                // Only this command type is decoded here. Any other type falls through to the null
                // return.
                case 20484:
                    List<LogBean> mLogList=new ArrayList<LogBean>();
                    // mContentLen counts the 12-byte header. It must be at least 12 and at most
                    // bContent.length; otherwise the array size or the copy throws.
                    byte[] bLogList=new byte[mContentLen-12];
                    System.arraycopy(bContent,12,bLogList,0,bLogList.length);
                    int logNum=CmdPars.GetLogList(bLogList,bLogList.length,mLogList);
                    // GetLogList returns -1 for a payload under 128 bytes. Breaking out here makes
                    // the method return null rather than an empty list.
                    if(logNum>=0){
                        return mLogList;
                    }
                    break;
            }
        }
        return null;
    }
    /**
     * Holds the fields of the 12-byte command header that ParseCustCmdHdr decodes.
     */
    public static class CustCmdHdr
    {
        public int getCmdRet() {
            return cmdRet;
        }

        public void setCmdRet(int cmdRet) {
            this.cmdRet = cmdRet;
        }

        /**
         * startCode and dest keep their raw 2 bytes. cmdType and cmdLen hold the decoded 16-bit
         * values widened to int.
         */
        byte[] startCode;//u16
        byte[] dest;//u16
        int cmdType;//u16
        int cmdLen;//u16
        int cmdRet;//非netorder

        public byte[] getStartCode() {
            return startCode;
        }

        public void setStartCode(byte[] startCode) {
            this.startCode = startCode;
        }

        public byte[] getDest() {
            return dest;
        }

        public void setDest(byte[] dest) {
            this.dest = dest;
        }

        public int getCmdType() {
            return cmdType;
        }

        public void setCmdType(int cmdType) {
            this.cmdType = cmdType;
        }

        public int getCmdLen() {
            return cmdLen;
        }

        public void setCmdLen(int cmdLen) {
            this.cmdLen = cmdLen;
        }

        /**
         * Prints the byte-array fields element by element via Arrays.toString, so the start code
         * and dest show as signed byte values.
         */
        @Override
        public String toString() {
            return "CustCmdHdr{" +
                    "startCode=" + Arrays.toString(startCode) +
                    ", dest=" + Arrays.toString(dest) +
                    ", cmdType=" + cmdType +
                    ", cmdLen=" + cmdLen +
                    ", cmdRet=" + cmdRet +
                    '}';
        }
    }


}

/*
 * Static helpers for a peer-to-peer device client. They cover little- and big-endian byte/integer
 * conversion, hex logging, P2P ID validation and normalisation, building device and configuration
 * beans, storage paths and sizes, IPv4 classification, time and size formatting, and a few Android
 * window, codec, locale and location checks. formatP2pID runs isP2pIDLegal before splitting an ID,
 * and isSameId and both buildDevice overloads depend on its result. getSDTotalSize and
 * getSDAvailableSize measure the directory chosen by getIlnkFile. The only shared state is the
 * list of IP patterns compiled once when the class loads.
 */
package com.lanviren.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pCfgBean;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.fairy.p2plib.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IlnkUtils {

    /**
     * Needs at least six characters plus an ASCII upper-case letter, a lower-case letter and a
     * digit; other characters are ignored. For example "Abc123" sets bits 1, 2 and 4, so the mask
     * is 7 and the result is true. "abc123" stops at 6 and fails.
     */
    public static boolean chkPwdValid(String pwd){
        // bit 1: upper case, bit 2: lower case, bit 4: digit
        int bValid = 0;
        if (pwd!=null && pwd.length()>=6)
        {
            for (int i=0;i<pwd.length();i++)
            {
                // The ranges 65..90, 48..57 and 97..122 are 'A'..'Z', '0'..'9' and 'a'..'z'.
                if (pwd.charAt(i)>64 && pwd.charAt(i)<91 ) {
                    bValid |= 1;
                }else if (pwd.charAt(i)>47 && pwd.charAt(i)<58){
                    bValid |= 4;
                }else if (pwd.charAt(i)>96 && pwd.charAt(i)<123){
                    bValid |= 2;
                }
            }
            LogUtils.log("bValid=="+bValid);
            if (bValid == 7){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Logs each byte on its own line with its index, as two upper-case hex digits. The & 0xFF
     * stops negative bytes from being sign-extended into "ffffff..".
     */
    public static void printHexString(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            Log.d("xqPar",i+"   "+hex.toUpperCase() + " ");
        }
    }
    public static void printBytearray(byte[] b) {
        for (int i=0;i<b.length;i++)
            Log.d("xqParse", i+":"+b[i]);
    }
    /**
     * Little-endian, so it gives the same bytes as intToBytes. For 0x01020304 the result is {04,
     * 03, 02, 01}.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }
    /**
     * Reads the first four bytes as a little-endian int, the inverse of int2byte. The array must
     * hold at least four bytes.
     */
    public static int byte2int(byte[] res) {
// 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000
        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示安位或
                | ((res[2] << 24) >>> 8) | (res[3] << 24);
        return targets;
    }

    public static int bytesToInt(byte[] src, int offset) {
        // ByteBuffer.wrap throws IndexOutOfBoundsException unless offset + 4 fits inside src.
        return ByteBuffer.wrap(src, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static byte[] intToBytes(int n) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(n).array();
    }

    static public void printHexString(String str, byte[] b) {
        System.out.print(str);
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            Log.d("xqdebug:",hex.toUpperCase() + " ");
        }
        System.out.println("");
    }

    /**
     * Clamps len to the array length, so a too-large len logs the whole array instead of throwing.
     */
    static public void printHexString(String tag,byte[] b,int len) {
        System.out.print(tag);
        int myLen;
        if (len > b.length) myLen = b.length;
        else myLen = len;
        for (int i = 0; i < myLen; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            Log.d(tag,hex.toUpperCase() + " "+i);
        }
        Log.d(tag,"--------------b.length="+b.length+",len="+len+",myLen="+myLen);
        System.out.println("");
    }

    /**
     * Decodes with the platform default charset; startPos + len must lie within byteArray.
     */
    public static String byteArrayToStr(byte[] byteArray,int startPos,int len) {
        byte[] byteTmp=new byte[len];
        System.arraycopy(byteArray,startPos,byteTmp,0,len);
        return new String(byteTmp);
    }

    /**
     * Treats the bytes as a zero-terminated C string: decoding stops at the first 0 byte, or
     * covers the whole array if there is none.
     */
    public static String bytes2Str(byte[] srcBytes){
        String ret;
        int i = 0;
        for (;i<srcBytes.length;i++){
            if (srcBytes[i] == 0){
                break;
            }
        }
        if (i==0) ret="";
        else ret=new String(srcBytes,0,i);
        return ret;
    }
    /**
     * Little-endian: byteArray[startPos] is the low byte. The cast to short drops the sign bits
     * that the shift spreads upward.
     */
    public static short byteArrToShort(byte[] byteArray,int startPos) {
        return (short) ((byteArray[startPos + 1] << 8 ) | (byteArray[startPos] & 0xFF));
    }

    /**
     * Big-endian counterpart of byteArrToShort: byteArray[startPos] is the high byte.
     */
    public static short byteArr2ShortBig(byte[] byteArray,int startPos){
        return (short)((byteArray[startPos] << 8) | (byteArray[startPos+1] & 0xFF));
    }

    /**
     * Formats the first four bytes as a dotted IPv4 address, masking each one so that 0xC0 prints
     * as 192, not -64.
     */
    public static String inet_btoa (byte[] bins)
    {
        return (bins[0]&0xFF) + "." + (bins[1]&0xFF) + "." + (bins[2]&0xFF) + "." + (bins[3]&0xFF);
    }
    /**
     * Combines bytes 2 and 3 into the high half and bytes 0 and 1 into the low half, so {01, 02,
     * 03, 04} gives 0x03040102. Using long keeps values of 2^31 and above positive.
     */
    public static long ToUint4(byte[] cp)
    {
        return ((long)(cp[2] &0xFF) << 24) + ((long)(cp[3] &0xFF) << 16) +
                ((long)(cp[0] &0xFF) << 8) + (long)(cp[1] &0xFF);
    }
    /**
     * Returns the text between the first match of tag and the next ';'. For input "a=1;b=2;" and
     * tag "b=" it gives "2". It returns null if the tag or the following ';' is missing.
     */
    public static String GetStrFromString(String input, String tag) {
        int startPos = 0;
        int endP;
        Log.d("xq_test", "1----start=" + startPos + ",endP=" + startPos);
        startPos = input.indexOf(tag);
        if (startPos < 0) return null;
        endP = input.indexOf(";", startPos);
        if (endP < 0) return null;
        Log.d("xq_test", "2---start=" + startPos + ",endP=" + endP);
        return input.substring(startPos + tag.length(), endP);
    }
    private static final String hexString = "0123456789abcdef";
    /**
     * Hex-encodes the default-charset bytes of str as two lower-case digits per byte, so "A"
     * becomes "41".
     */
    public static String encode(String str) {
        byte[] bytes = str.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
        }

        return sb.toString();
    }

    /**
     * Inverse of encode. The input must have even length and contain only the lower-case digits
     * found in hexString, because each pair is looked up there. The bytes are then decoded with
     * the default charset.
     */
    public static String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString
                    .indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }

    /**
     * Big-endian, unlike int2byte: 0x01020304 gives {01, 02, 03, 04}.
     */
    public static byte[] intToByteArray1(int a) {
        return new byte[] {
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF) };
    }
    public static String getDevVersion(int versionCode){
        int d1,d2,d3,d4;
        String versionStr ;
        d1 = (versionCode>>24)&0xFF;
        d2 = (versionCode>>16)&0xFF;
        d3 = (versionCode>>8)&0xFF;
        d4=versionCode & 0xFF;
        versionStr =""+d1+"."+d2+"."+d3+"."+d4;
        return versionStr;
    }
    /**
     * Despite its name, it sets nothing. It formats timestamp in timeZone as "dd/MM/yyyy
     * HH:mm:ss". Calendar months start at 0, hence the +1. An unknown zone ID makes
     * TimeZone.getTimeZone fall back to GMT.
     */
    public static String setDeviceTime(long timestamp, String timeZone){
        Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        rightNow.setTimeInMillis(timestamp);
        int tmYear = rightNow.get(Calendar.YEAR);
        int tmMonth =  rightNow.get(Calendar.MONTH)+1;
        int tmDay =  rightNow.get(Calendar.DAY_OF_MONTH);
        int tmHour =  rightNow.get(Calendar.HOUR_OF_DAY);
        int tmMin =  rightNow.get(Calendar.MINUTE);
        int tmSec =  rightNow.get(Calendar.SECOND);
        String date_Str = "";
        String mon_Str = (tmMonth < 10) ? "0" + tmMonth : String.valueOf(tmMonth);
        String day_Str = (tmDay < 10) ? "0" + tmDay : String.valueOf(tmDay);
        String hour_Str = (tmHour < 10) ? "0" + tmHour : String.valueOf(tmHour);
        String min_Str = (tmMin < 10) ? "0" + tmMin : String.valueOf(tmMin);
        String sec_Str = (tmSec < 10) ? "0" + tmSec : String.valueOf(tmSec);

        date_Str = day_Str + "/" + mon_Str + "/" + tmYear + " "+hour_Str+":"+min_Str+":"+sec_Str;
        return date_Str;
    }
    /**
     * Reads a dotted IPv4 address from bytes 4..7 of an event that is at least 16 bytes long;
     * shorter events give null.
     */
    public static String parseCSktAddr(byte[] event) {
        if (event.length<16){
            return null;
        }
        int peerApt;
        byte[] arrRepAddr = new byte[4];
        byte[] targets = new byte[4];
        System.arraycopy(event, 2, targets, 0, 2);
        peerApt = ByteBuffer.wrap(targets).order(ByteOrder.LITTLE_ENDIAN).getInt();
        System.arraycopy(event, 4, arrRepAddr, 0, 4);
        byte j = arrRepAddr[0];
        int fv = (int) j;
        // Adding 0x100 turns a negative Java byte into its unsigned value, so -64 becomes 192. The
        // same step repeats for each octet.
        if (fv<0) fv+=0x100;
        j=arrRepAddr[1];
        int sv = (int) j;
        if (sv<0) sv+=0x100;
        j=arrRepAddr[2];
        int tv = (int) j;
        if (tv<0) tv+=0x100;
        j=arrRepAddr[3];
        int ov = (int) j;
        if (ov<0) ov+=0x100;
        String destIP =  fv+"."+
                sv+"."+tv+"."+ov;
        Log.d("xqUtils", destIP);
        return destIP;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getStrDate() {
        Date date = new Date();
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm");
        return sdFormat.format(date);
    }

    /**
     * Produces a canonical ID: leading letters upper-cased, the digit group zero-padded to six,
     * and the trailing letters upper-cased. Quotes and hyphens are dropped. For example
     * "abc-12345-abcde" becomes "ABC012345ABCDE". It returns null for null, empty or illegal
     * input.
     */
    public static String formatP2pID(String p2pId){
        String pCode;
        String pNumber;
        String pFlag;
        String suffixCode;
        String formatP2pID;
        //规则：
        //去除’-‘
        //字符数字提取,保留字符存储
        //拼接解析得以”字符+6位数字+随机码“形式
        if (p2pId == null) return null;
        if (p2pId.isEmpty()) return null;
        String str = p2pId.replace("\"","");
        // Rejecting the ID here ensures the loop below sees letters, then digits, then letters.
        if (!isP2pIDLegal(str)) return null;
        StringBuilder sbCode = new StringBuilder();
        StringBuilder sbNumber = new StringBuilder();
        StringBuilder sbFlag = new StringBuilder();
        int placeFlag = 0;
        for (int i =0;i<str.length();i++){
            String dst = str.substring(i,i+1);
            // Skips any character that is not an ASCII letter or digit, such as hyphens.
            if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(dst)) continue;
            if (Character.isDigit(dst.charAt(0))) {
                if (placeFlag == 0 ) {placeFlag = 1;}
            }else {
                // placeFlag tracks the section: 0 means the leading letters, 1 means the digits,
                // and 2 means the trailing letters. Digits that come after the trailing letters
                // start are not added to the number.
                if (placeFlag == 0 ) {sbCode.append(dst.toUpperCase());}else {sbFlag.append(dst.toUpperCase());placeFlag = 2;}
                continue;
            }
            if (placeFlag != 2) sbNumber.append(dst);
        }
        if (sbCode.length() < 3 || sbNumber.length()==0 || sbFlag.length()<5 ){
            return null;
        }
        pCode = sbCode.toString();
        pNumber = sbNumber.toString();
        pFlag = sbFlag.toString();
        // Integer.valueOf removes any leading zeros and %06d puts them back to six places, so
        // "123" and "000123" both become "000123".
        suffixCode = String.format("%s%06d%s",pCode,Integer.valueOf(pNumber),pFlag);
        formatP2pID = suffixCode;
        return formatP2pID;
    }

    /**
     * Total size of the volume holding getIlnkFile's directory, found by multiplying block size by
     * block count and formatting with Formatter.formatFileSize.
     */
    public static String getSDTotalSize(Context itx) {
        File path = getIlnkFile(itx);
        String result = "";
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        result = Formatter.formatFileSize(itx, blockSize * totalBlocks);
        return result;
    }

    /**
     * Same as getSDTotalSize, but counts only the blocks available to the app.
     */
    public static String getSDAvailableSize(Context itx) {
        File path = getIlnkFile(itx);
        String result = "";
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        result = Formatter.formatFileSize(itx, blockSize * availableBlocks);
        return result;
    }

    /**
     * Returns a new reversed array, which turns a little-endian byte order into big-endian and
     * back; srcByte is left unchanged.
     */
    public static byte[] byteReverse(byte[] srcByte){
        byte[] dstByte = new byte[srcByte.length];
        for (int i=0;i<srcByte.length;i++){
            dstByte[i] = srcByte[srcByte.length-1-i];
        }
        return dstByte;
    }

    /**
     * Read as a 4x5 colour matrix (rows R, G, B, A; columns R, G, B, A, offset), it doubles each
     * colour channel and adds 2, leaving alpha unchanged.
     */
    public final static float[] BT_SELECTED = {
            2, 0, 0, 0, 2,
            0, 2, 0, 0, 2,
            0, 0, 2, 0, 2,
            0, 0, 0, 1, 0 };

    /**
     * The identity colour matrix, which leaves colours unchanged.
     */
    public final static float[] BT_NOT_SELECTED = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0 };

    /**
     * px to dip
     */
    public static int px2dip(Context mContext, float pxValue) {
        // Adding 0.5 before truncating rounds to the nearest dip. At density 2.0, 45 px gives 22.5
        // + 0.5 = 23.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Compares the two IDs only after formatP2pID, ignoring case, so "abc-012345-abcde" and
     * "ABC012345ABCDE" match. An ID that fails validation never matches.
     */
    public static boolean isSameId(String id1,String id2) {
        if (id1 ==null || id2 == null) return false;
        if (StringUtils.isEmpty(id1) || StringUtils.isEmpty(id2)) return false;
        String did1 = formatP2pID(id1);
        String did2 = formatP2pID(id2);
        if (did1==null||did2==null) return false;
        if (StringUtils.isEmpty(did1.trim()) || StringUtils.isEmpty(did2.trim())) return false;
        return did1.equalsIgnoreCase(did2);
    }

    /**
     * Counts the leading ASCII letters; if there is at least one, it returns the first two
     * characters, otherwise null.
     */
    public static String IdPreGet(String id){
        if (id==null) return null;
        int len = 0;
        for (int i = 0; i < id.length(); i++) {
            char ch = id.charAt(i);
            if ((ch >= 'a') && (ch <= 'z')) {
            } else if ((ch >= 'A') && (ch <= 'Z')) {
            } else {
                break;
            }
            len++;
        }
        if (len>0) {
            LogUtils.log("idpre = "+id.substring(0, 2));
            return id.substring(0, 2);
        }
        return null;
    }

    /**
     * Keeps only the single characters that RegUtils.isNumberText accepts; blank input throws a
     * RuntimeException instead.
     */
    public static String getNumberText(String str) {
        if (StringUtils.isBlank(str)) {//避免空指针异常
            throw new RuntimeException("参数str不能为空");
        }
        StringBuffer sf = new StringBuffer();
        // Splitting on "" breaks the string into one-character pieces.
        String[] chars = str.split("");
        for (String c : chars) {
            if (StringUtils.isBlank(c)) {
                continue;
            }
            if (RegUtils.isNumberText(c)) {//筛选数字
                sf.append(c);
            }
        }
        return sf.toString();
    }

    /**
     * Mutable integer point used as the input and output of the rotation helpers.
     */
    public static class xyPoint{
        int x;
        int y;

        public xyPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    /**
     * Uses decimal units of 1000 and at most two decimals, so 1,500,000 gives "1.5MB". The
     * thresholds are strict, so exactly 1000 stays "1000B".
     */
    public static String getStrOfSize(long sizeB) {
        float size = sizeB;
        DecimalFormat df = new DecimalFormat("#.##");
        String unit;
        if (size > 1000*1000*1000.0f) {
            size /= 1000*1000*1000.0f;
            unit = "GB";
        } else if (size > 1000*1000.0f) {
            size /= 1000*1000.0f;
            unit = "MB";
        } else if (size > 1000.0f) {
            size /= 1000.0f;
            unit = "KB";
        } else {
            unit = "B";
        }
        return df.format(size) + unit;
    }
    /**
     * Builds placeholder parameters: an ID of the form "XXX-" plus six and then five random
     * characters from StringUtils.getRndStr, a random "ilnkApp" name, the default server string
     * and channel/session limits, and an expiry time of 0.
     */
    public static P2pParamBean P2pParamDefaultCreate(){
        String p2pID = "XXX"+"-"+StringUtils.getRndStr(true,6)+"-"+StringUtils.getRndStr(false,5);
        String devName="ilnkApp"+StringUtils.getRndStr(true,3);
        String svrStr = IlnkConstant.DEFAULT_P2P_SVRSTR;
        P2pParamBean defaultBean = new P2pParamBean();
        defaultBean.setP2pID(p2pID);
        defaultBean.setSvrStr(svrStr);
        defaultBean.setDevName(devName);
        defaultBean.setChannelBuf(IlnkConstant.DEFAULT_CHANNEL_BUF);
        defaultBean.setChannelNmb(IlnkConstant.DEFAULT_CHANNEL_NMB);
        defaultBean.setSessionNmb(IlnkConstant.DEFAULT_SESSION_MAX);
        defaultBean.setExpireTime(0);
        return defaultBean;
    }

    /**
     * Fills a config bean, using the same random placeholders as P2pParamDefaultCreate for any
     * null argument.
     */
    public static P2pCfgBean fadeP2pCfgCreate(String p2pId,String devName,String svrStr){
        P2pCfgBean varBean = new P2pCfgBean();
        if (p2pId != null){
            String preCode = null;
            // p2pId must have at least three characters. String.replace swaps every occurrence of
            // that three-character prefix for "XXX", not just the first one.
            preCode=(String) p2pId.subSequence(0, 3);
            p2pId = p2pId.replace(preCode,"XXX");
            varBean.setP2pID(p2pId);
        }else {
            String p2pID = "XXX"+"-"+StringUtils.getRndStr(true,6)+"-"+StringUtils.getRndStr(false,5);
            varBean.setP2pID(p2pID);
        }
        if (devName!=null){
            varBean.setDevName(devName);
        }else {
            String devName0 = "ilnkApp"+StringUtils.getRndStr(true,3);
            varBean.setDevName(devName0);
        }
        if (svrStr!=null){
            varBean.setSvrStr(svrStr);
        }else {
            svrStr = IlnkConstant.DEFAULT_P2P_SVRSTR;
            varBean.setSvrStr(svrStr);
        }
        return varBean;
    }

    /**
     * Keeps only the last path segment and appends a space. Longer names are cut to TXT_SIZE - 7
     * characters, then "...", then the last four characters. With TXT_SIZE 12,
     * "holiday_video_2.mp4" becomes "holid...mp4" with the dot kept, that is "holid" + "..." +
     * ".mp4". TXT_SIZE must be at least 7.
     */
    public static String getShortName(String filePath,int TXT_SIZE) {
        String[] pathItem;
        pathItem=filePath.split("/");
        if (pathItem.length>0){
            filePath = pathItem[pathItem.length-1];
        }
        String ret;
        int strLen = filePath.length();
        if (strLen<=TXT_SIZE) {
            ret = filePath + " ";
            return ret;
        }else{
            int startPos = strLen-4;
            String extName = filePath.substring(startPos);
            ret = filePath.substring(0,TXT_SIZE-7)+"..."+extName+" ";
            return ret;
        }
    }

    /**
     * Returns the extension including its dot, such as ".mp4". Names with no dot, or whose only
     * dot is the first character, such as ".nomedia", give null.
     */
    public static String getExt(String file) {
        String ext;
        int extPos = file.lastIndexOf(".");
        if (extPos > 0) {
            ext = file.substring(extPos);
        } else {
            ext = null;
            return ext;
        }
        return ext;
    }

    @SuppressLint("StringFormatInvalid")
    public static String getFormatTime(Context itx, int second) {
        int h = second / 3600;
        int temp = second - h * 3600;
        int d = temp / 60;
        int s = temp - d * 60;
        return "" + (h>0?h+itx.getResources().getString(R.string.unit_h):"") + (d>0?d+itx.getResources().getString(R.string.unit_m):"") + (s>0?s+itx.getResources().getString(R.string.unit_s):"");
    }

    /**
     * Turns a point into percentages of a 2*ZoomX by 2*ZoomY area and swaps the axes, with x
     * measured from the right edge. With zoom 240x320 and point (120,160): pctX = 100 - 25 = 75
     * and pctY = 25, giving (25,75). Integer division truncates, and a zero zoom throws
     * ArithmeticException.
     */
    public static xyPoint xyRotateA90(int ZoomX,int ZoomY, xyPoint src){
        xyPoint ret = new xyPoint(0,0);
        int sX=src.getX();
        int sY=src.getY();
        int pctX,pctY;
        // Divides by 2*ZoomX and 2*ZoomY to get percentages.
        pctX=100-sX*100/(2*ZoomX);
        pctY=sY*100/(2*ZoomY);
        ret.setX(pctY);
        ret.setY(pctX);
        LogUtils.log("rrr--->zX="+ZoomX+",zY="+ZoomY+",sX="+sX+",sY="+sY+",pctXX="+pctY+",pctYY="+pctX);
        return ret;
    }

    /**
     * Same mapping as xyRotateA90, but it divides by a fixed 480 by 640 frame; the point (120,160)
     * again gives (25,75).
     */
    public static xyPoint xyRotateD90(int ZoomX,int ZoomY, xyPoint src) {
        xyPoint ret = new xyPoint(0,0);
        int sX = src.getX();
        int sY=src.getY();
        int pctX,pctY;
        int clW=480;
        int clH=640;
        pctX=100-sX*100/clW;
        pctY=sY*100/clH;
        ret.setX(pctY);
        ret.setY(pctX);
        LogUtils.log("rrr--->zX=" + ZoomX + ",zY=" + ZoomY + ",sX=" + sX + ",sY=" + sY + ",pctXX=" + pctY + ",pctYY=" + pctX);
        return ret;
    }

    /**
     * Scans every encoder and decoder from the end of the list and stops at the first one that
     * lists the "video/avc" (H.264) MIME type.
     */
    public static boolean IsSupportAvcCodec() {
        boolean ret= false;
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++){
                if (types[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    ret = true;
                    break;
                }
            }
            if (ret){
                break;
            }
        }
        return ret;
    }
    /**
     * When flag is true, it clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the status bar
     * shows; when false, it sets both to hide the status bar and let the layout extend under it.
     */
    public static void systemUiOnOff(Activity activity, boolean flag){
        Window win = activity.getWindow();
        if (flag == true){
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
            win.setAttributes(winParams);
            win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            LogUtils.log("显示状态栏---->");
        }else{
            WindowManager.LayoutParams att = win.getAttributes();
            att.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
            att.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            win.setAttributes(att);
            LogUtils.log("隐藏状态栏---->");
        }
    }
    /**
     * 判断SD卡是否可用
     */
    public static boolean existSdcard() {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Below API 30 this is the shared external storage root; from API 30 it is the app-specific
     * external files directory, which can be null when that storage is unavailable.
     */
    public static String getIlnkRoot(Context context) {
        String root=null;
        int version = Build.VERSION.SDK_INT;
        LogUtils.log("version="+version);
        if (version<30) {
            root = Environment.getExternalStorageDirectory()+"";
        }else {
            File fileRoot = context.getExternalFilesDir("");
            if (fileRoot != null) {
                root = fileRoot.getAbsolutePath();
            }else {
                root = null;
            }
        }
        return root;
    }

    /**
     * Chooses the same location as getIlnkRoot but returns a File; the two storage-size helpers
     * pass its path to StatFs.
     */
    public static File getIlnkFile(Context context){
        File root;
        int version = Build.VERSION.SDK_INT;
        LogUtils.log("version="+version);
        if (version<30) {
            root = Environment.getExternalStorageDirectory();
        }else {
            root = context.getExternalFilesDir("");
        }
        LogUtils.log("root="+root.getAbsolutePath());
        return root;
    }
    /**
     * Filled once by the static block below and only read afterwards, by isIpPrivate.
     */
    static List<Pattern> ipFilterRegexList = new ArrayList<Pattern>();
    static
    {
        Set<String> set = new HashSet<String>();
        // 局域网ip地址及本机地址
        //10.xxx.xxx.xxx
        //172.16-19.xxx.xxx
        //172.20-29.xxx.xxx
        //172.30-31.xxx.xxx
        //192.168.xxx.xxx
        String regex0 = "^10\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        String regex1 = "^172\\.(1[6789]|2\\d|3[01])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        String regex2 = "^192\\.168\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        // These three entries are compiled as regexes without anchors, so their '.' matches any
        // character and find() matches them anywhere in the input.
        String regex3 = "127.0.0.1";
        String regex4 = "0.0.0.0";
        String regex5 = "localhost";
        set.add(regex0);
        set.add(regex1);
        set.add(regex2);
        set.add(regex3);
        set.add(regex4);
        set.add(regex5);
        // HashSet iteration order is unspecified, but isIpPrivate only needs any one pattern to
        // match, so the order does not affect its result.
        for (String str : set) {
            ipFilterRegexList.add(Pattern.compile(str));
        }
    }
    /**
     * True if any pattern finds a match: 10/8, 172.16/12 or 192.168/16 addresses, or input
     * containing the loopback, all-zero or "localhost" entries.
     */
    public static boolean isIpPrivate(final String ip) {
        boolean isPrivate = false;
        Matcher matcher;
        for (Pattern pattern : ipFilterRegexList) {
            matcher = pattern.matcher(ip);
            if (matcher.find()) {
                isPrivate = true;
                break;
            }
        }
        LogUtils.log(ip+" is "+isPrivate);
        return isPrivate;
    }

    public static boolean isIpLegal(String ip){
        boolean isLegal = false;
        if (ip==null) return false;
        if (ip.isEmpty()) return false;
        if (ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$")){
            isLegal = true;
        }
        LogUtils.log(ip+" is "+isLegal);
        return isLegal;
    }

    /**
     * After removing '-' and '"', it requires 3..5 letters, then 1..6 digits, then exactly 5
     * letters. "ABC-012345-ABCDE" passes, while "AB-123-ABCDE" fails the prefix check. The length
     * check of at least 9 applies before the hyphens are removed.
     */
    public static boolean isP2pIDLegal(String p2pId){
        boolean isValid = false;

        String preStr="";
        String numberStr="";
        String postStr="";

        if (p2pId == null) return false;
        if (p2pId.isEmpty()) return false;
        if (p2pId.length()<9) return false;
        String pureId = p2pId.replace("-","");
        pureId = pureId.replace("\"","");
        boolean postHave = false;
        boolean preHave = false;
        boolean numHave = false;
        int postCount=0;
        int preCount=0;
        int numberCount=0;
//        [A-Z]{3,5}(?=[0-9])?
//        [0-9]{1,6}(?=[A-Z])?
//        [A-Z]{5}(?=[0-9])?
        int pos=0;
        // pos is shared across the three loops, so each section starts where the previous one
        // stopped.
        for (;pos<pureId.length();pos++){
            if (!Character.isLetter(pureId.charAt(pos))) break;
            if (pos==0) preHave=true;
            preStr+=pureId.charAt(pos);
            preCount++;
        }
        if (preHave==false || preCount>5 || preCount<3) {
            LogUtils.log("not char on precode or precodes > 5<--"+preCount+"-->"+pureId);
            return false;
        }
        for (;pos<pureId.length();pos++){
            if (!Character.isDigit(pureId.charAt(pos))) break;
            if (pos==preCount) numHave=true;
            numberStr+=pureId.charAt(pos);
            numberCount++;
        }
        if (numHave==false || numberCount>6 || numberCount<1) {
            LogUtils.log("no digitals  or digitals > 6<--"+numberCount+"-->"+pureId);
            return false;
        }
        // The run of letters ends at the first character that is not a letter; nothing after it is
        // examined.
        for (;pos<pureId.length();pos++){
            if (!Character.isLetter(pureId.charAt(pos))) break;
            if (pos==(numberCount+preCount)) postHave=true;
            postStr+=pureId.charAt(pos);
            postCount++;
        }
        if (postHave==false || postCount!=5) {
            LogUtils.log("no digitals  or digitals > 6<--"+postCount+"-->"+pureId);
            return false;
        }
        isValid=true;
        return isValid;
    }

    /**
     * Reads the language code of the resources' configured locale, so "zh" matches for both
     * Simplified and Traditional Chinese.
     */
    public static boolean isZh(Context context) {
        Locale locale =context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * Uses formatP2pID only to validate the ID. The device keeps the raw p2pId together with the
     * default user, password and name.
     */
    public static IlnkDevice buildDevice(String p2pId){
        String suffixCode;
        suffixCode = formatP2pID(p2pId);
        if (suffixCode != null){
            IlnkDevice device = new IlnkDevice();
            device.setPwd(IlnkConstant.DEFAULT_DEV_PWD);
            device.setUser(IlnkConstant.DEFAULT_DEV_USR);
            device.setDevId(p2pId);
            device.setDevName(IlnkConstant.DEFAULT_DEV_NAME);
            return device;
        }else {
            return null;
        }
    }

    /**
     * Unlike the one-argument overload, this stores the normalised ID and uses the given name and
     * password, falling back to the defaults when either is null.
     */
    public static IlnkDevice buildDevice(String p2pId,String devName,String devPwd){
        String suffixCode;
        suffixCode = formatP2pID(p2pId);
        LogUtils.log("p2pId="+p2pId+",did="+suffixCode);
        if (suffixCode != null){
            IlnkDevice device = new IlnkDevice();
            if (devPwd!=null) {
                device.setPwd(devPwd);
            }else{
                device.setPwd(IlnkConstant.DEFAULT_DEV_PWD);
            }
            device.setUser(IlnkConstant.DEFAULT_DEV_USR);//default user
            device.setDevId(suffixCode);
            if (devName!=null){
                device.setDevName(devName);
            }else {
                device.setDevName(IlnkConstant.DEFAULT_DEV_NAME);
            }
            return device;
        }else {
            return null;
        }
    }

    /**
     * Reads the secure location-mode setting. If the setting is missing, it logs and reports
     * location as off; any other mode counts as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean isSameNetSeg(String ip0, String ip1){
        return false;
    }
}

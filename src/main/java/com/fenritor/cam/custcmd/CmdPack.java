/*
 * Turns typed parameter objects into byte packets for custom device commands. PackCustCmd picks a
 * body builder from the command code, then puts the 12-byte header from PackCustCmdHdr in front.
 * The header's length field counts the body plus 4. Most body builders write each int through
 * IlnkUtils.intToByteArray1 followed by byteReverse, but the header and the PTZ body skip the
 * reversal. 16-bit audio fields are written low byte first by hand. All methods are static and
 * share no state, and every array is newly allocated, so any byte not written stays zero.
 */
package com.fenritor.cam.custcmd;

import com.fenritor.cam.bean.AlarmMotionDetect;
import com.fenritor.cam.bean.AudioAecBean;
import com.fenritor.cam.bean.AudioAgcBean;
import com.fenritor.cam.bean.AudioAhp;
import com.fenritor.cam.bean.AudioAnrBean;
import com.fenritor.cam.bean.AudioVqeSetBean;
import com.fenritor.cam.bean.CloudStorageBean;
import com.fenritor.cam.bean.DevDoorCtrlBean;
import com.fenritor.cam.bean.LearnRmtCtrlBean;
import com.fenritor.cam.bean.LogSearchCondition;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.VidLapsedBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public class CmdPack {
	private static final String TAG="CmdPack";

	/**
	 * Builds the 12-byte custom command header: start marker (byte-swapped),
	 * command code, body length + 4 and destination.
	 * 
	 * @param cmd
	 * @param len
	 */
	public static byte[] PackCustCmdHdr(int cmd,int len){
		
		// Only bytes 0 to 7 are written, so bytes 8 to 11 stay zero. The command and length fields
		// each take the last two of the four bytes returned by intToByteArray1.
		byte[] bHdr = new byte[12];
		// The start marker goes in with its two bytes swapped: its second byte lands at offset 0
		// and its first at offset 1.
		System.arraycopy(CmdDef.CustCmdStart, 1, bHdr, 0, 1);
		System.arraycopy(CmdDef.CustCmdStart, 0, bHdr, 1, 1);
		System.arraycopy(IlnkUtils.intToByteArray1(cmd), 2, bHdr, 2, 2);
		// The length field holds the body length plus 4. A 12-byte body gives 16, and a
		// header-only command gives 4.
		System.arraycopy(IlnkUtils.intToByteArray1(len+4), 2, bHdr, 4, 2);
		System.arraycopy(CmdDef.CustCmdDest, 0, bHdr, 6, 2);
		return bHdr;
		
	}
	
	/**
	 * Three ints (type, param, value) go at offsets 0, 4 and 8 in intToByteArray1 order, without
	 * the byteReverse step the other bodies here use.
	 */
	public static byte[] PackCustPtzSet(PtzCtrlBean bean){
		byte[] bPtzCtrl = new byte[12];
		System.arraycopy(IlnkUtils.intToByteArray1(bean.getType()), 0, bPtzCtrl, 0, 4);
		System.arraycopy(IlnkUtils.intToByteArray1(bean.getParam()), 0, bPtzCtrl, 4, 4);
		System.arraycopy(IlnkUtils.intToByteArray1(bean.getValue()), 0, bPtzCtrl, 8, 4);
		return bPtzCtrl;
	}
	
	public static byte[] PackCustVeqSet(AudioVqeSetBean bean){
		// This default body is four zero bytes. If the attribute type matches no case, these zeros
		// are still copied to offset 12.
		byte[] bVqeSet = new byte[4];
		// The buffer is 64 bytes: a 12-byte prefix of direction, attribute type and enable flag,
		// then the attribute block from offset 12. The AEC block is the largest at 52 bytes and
		// fills 12 + 52 = 64 exactly.
		byte[] reVqeSet = new byte[64];
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getInOrOut())), 0, reVqeSet, 0, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getVqeAttrType())), 0, reVqeSet, 4, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getbEnable())), 0, reVqeSet, 8, 4);
		// A disabled setting sends only the prefix. The rest of the 64 bytes stays zero, and
		// getContentObj is never read.
		if (bean.getbEnable() == 0) {
			return reVqeSet;
		}
		// getContentObj must hold the bean class matching the attribute type (0 AEC, 1 ANR, 2 AGC,
		// 3 AHP), or the cast throws ClassCastException.
		switch (bean.getVqeAttrType()) {
		case 0:
			bVqeSet = getAecBytes((AudioAecBean)bean.getContentObj());
			break;
		case 1:
			bVqeSet= getAnrBytes((AudioAnrBean) bean.getContentObj());
			break;
		case 2:
			bVqeSet = getAgcBytes((AudioAgcBean) bean.getContentObj());
			break;
		case 3:
			bVqeSet = getAhpBytes((AudioAhp) bean.getContentObj());
			break;

		default:
			break;
		}
		
		System.arraycopy(bVqeSet, 0, reVqeSet, 12, bVqeSet.length);
		return reVqeSet;
	}
	
	/**
	 * Packs a single reversed int as a 4-byte body, the same layout as PackInteger.
	 */
	private static byte[] PackLapsedOprSet(IntegerBean bean) {
		byte[] bVidLapse = new byte[4];
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getValue())), 0, bVidLapse, 0, 4);
		return bVidLapse;
	}

	private static byte[] PackLapsedSetting(VidLapsedBean bean) {
	// type, timeStart, timeEnd, interval, osdBitsmap, modBitsmap, then the custom OSD text (gbk) at offset 24
		byte[] bVidLapse = new byte[152];
		// The six reversed ints fill offsets 0 to 23, which leaves 152 - 24 = 128 bytes for the
		// encoded OSD text.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getType())), 0, bVidLapse, 0, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getTimeStart())), 0, bVidLapse, 4, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getTimeEnd())), 0, bVidLapse, 8, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getInterval())), 0, bVidLapse, 12, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getOsdBitsmap())), 0, bVidLapse, 16, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getModBitsmap())), 0, bVidLapse, 20, 4);
		byte[] osdCustmom = null;
		// The text is trimmed before GBK encoding. A null text or an encoding failure falls back
		// to two zero bytes, so the text area stays all zeros.
		if (bean.getOsdCustmom()!=null) {
			try {
				osdCustmom = bean.getOsdCustmom().trim().getBytes("gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				osdCustmom = new byte[2];
			}
		}else {
			osdCustmom = new byte[2];
		}
		System.arraycopy(osdCustmom, 0, bVidLapse, 24, osdCustmom.length);
		int tmplen = osdCustmom.length;
		return bVidLapse;
	}

	private static byte[] PackSplRecDel(FileTransferBean bean) {
		// offset, then the file name at offset 4
		byte[] bSplRecDel = new byte[152];
		// The offset takes bytes 0 to 3, which leaves 148 bytes from offset 4 for the file name.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getOffset())), 0, bSplRecDel, 0, 4);
		String filename=bean.getFilename();
		byte[] file = null;
		if (filename!=null) {
			// getBytes() without a charset uses the platform default charset, unlike the GBK text
			// in PackLapsedSetting.
			file = filename.trim().getBytes();
			System.arraycopy(file, 0, bSplRecDel, 4, file.length);
			int tmplen = file.length;
		}else {
			// A null file name yields null, and PackCustCmd then sends the header alone with
			// length field 4.
			return null;
		}
		return bSplRecDel;
	}

	private static byte[] PackSchExt(ScheduleExtBean bean) {
		//[24][7]        [168]
		byte[] bSchExt = new byte[168];
		// The validation array must be exactly 168 bytes. Any other length returns null, which
		// again leaves a header-only packet.
		if (bean.getValidation().length != 168) {
			return null;
		}
		System.arraycopy(bean.getValidation(), 0, bSchExt, 0, 168);
		return bSchExt;
	}

	private static byte[] getAhpBytes(AudioAhp ahp) {
//		iHpf_bUsrMode
//		iHpf_enHpfFreq
		byte[] ahpbytes=new byte[8];
		// The body is two reversed ints, 8 bytes in all.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(ahp.getiHpf_bUsrMode())), 0, ahpbytes, 0, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(ahp.getiHpf_enHpfFreq())), 0, ahpbytes, 4, 4);
		return ahpbytes;
	}

	private static byte[] getAgcBytes(AudioAgcBean bean) {
//		bUsrMode
//		u8TargetLevel
//		u8NoiseFloor
//		u8MaxGain
//		u8AdjustSpeed
//		u8ImproveSNR
//		u8UseHighPassFilt
//		u8OutputMode
//
//		u16NoiseSupSwitch
		byte[] agcbytes=new byte[20];
		// The mode is a reversed int at 0, followed by seven single bytes at 4 to 10. Byte 11 is
		// left as padding, then a 16-bit value sits at 12 low byte first. Bytes 14 to 19 stay
		// zero.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getbUsrMode())), 0, agcbytes, 0, 4);
		agcbytes[4]=(byte) (bean.getS8TargetLevel()&0xFF);
		agcbytes[5] = (byte) (bean.getS8NoiseFloor()&0xFF);
		agcbytes[6] = (byte) (bean.getS8MaxGain()&0xFF);
		agcbytes[7] = (byte) (bean.getS8AdjustSpeed()&0xFF);
		agcbytes[8] = (byte) (bean.getS8ImproveSNR()&0xFF);
		agcbytes[9] = (byte) (bean.getS8UseHighPassFilt()&0xFF);
		agcbytes[10] = (byte) (bean.getS8OutputMode()&0xFF);
		// For example, 0x0102 puts 0x02 at offset 12 and 0x01 at 13.
		agcbytes[12] = (byte) (bean.getS16NoiseSupSwitch()&0xFF);
		agcbytes[13] = (byte) ((bean.getS16NoiseSupSwitch()>>8)&0xFF);
		return agcbytes;
	}

	private static byte[] getAecBytes(AudioAecBean bean) {
//		bUsrMode
//		S8CngMode
//		S8NearAllPassEnergy
//		S8NearCleanSupEnergy
//		pad
//		S16DTHnlSortQTh
//		S16EchoBandLow
//		S16EchoBandHigh
//		S16EchoBandLow2
//		S16EchoBandHigh2
//		S16ERLBand[6]
//		S16ERL[7]
//		S16VioceProtectFreqL[2]
		
		byte[] aecbytes=new byte[52];
		// The mode is a reversed int at 0, followed by three single bytes at 4 to 6. Byte 7 is
		// padding, and five 16-bit fields follow at 8 to 17, low byte first. Then come the two
		// arrays and two 16-bit values at 44 to 47. Bytes 48 to 51 stay zero.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getbUsrMode())), 0, aecbytes, 0, 4);
		aecbytes[4]=(byte) (bean.getS8CngMode()&0xFF);
		aecbytes[5]=(byte) (bean.getS8NearAllPassEnergy()&0xFF);
		aecbytes[6]=(byte) (bean.getS8NearCleanSupEnergy()&0xFF);
		aecbytes[8] = (byte) (bean.getS16DTHnlSortQTh()&0xFF);
		aecbytes[9] = (byte) ((bean.getS16DTHnlSortQTh()>>8)&0xFF);
		aecbytes[10] = (byte) (bean.getS16EchoBandLow()&0xFF);
		aecbytes[11] = (byte) ((bean.getS16EchoBandLow()>>8)&0xFF);
		aecbytes[12] = (byte) (bean.getS16EchoBandHigh()&0xFF);
		aecbytes[13] = (byte) ((bean.getS16EchoBandHigh()>>8)&0xFF);
		aecbytes[14] = (byte) (bean.getS16EchoBandLow2()&0xFF);
		aecbytes[15] = (byte) ((bean.getS16EchoBandLow2()>>8)&0xFF);
		aecbytes[16] = (byte) (bean.getS16EchoBandHigh2()&0xFF);
		aecbytes[17] = (byte) ((bean.getS16EchoBandHigh2()>>8)&0xFF);
		// The two arrays are copied as they are, 12 and 14 elements, into offsets 18 to 29 and 30
		// to 43. Each getter must return at least that many elements.
		System.arraycopy(bean.getS16ERLBand(), 0, aecbytes, 18, 12);
		System.arraycopy(bean.getS16ERL(), 0, aecbytes, 30, 14);
		aecbytes[44] = (byte) (bean.getS16VioceProtectFreqL()&0xFF);
		aecbytes[45] = (byte) ((bean.getS16VioceProtectFreqL()>>8)&0xFF);
		aecbytes[46] = (byte) (bean.getS16VioceProtectFreqL1()&0xFF);
		aecbytes[47] = (byte) ((bean.getS16VioceProtectFreqL1()>>8)&0xFF);
		return aecbytes;
	}

	private static byte[] getAnrBytes(AudioAnrBean bean) {
//		bUsrMode
//		S16NrIntensity
//		S16NoiseDbThr
//		S8SpProSwitch
		byte[] anrbytes=new byte[16];
		// The mode is a reversed int at 0, then two 16-bit values low byte first at 4 to 7, and
		// one byte at 8. Bytes 9 to 15 stay zero.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getbUsrMode())), 0, anrbytes, 0, 4);
		anrbytes[4] = (byte) (bean.getS16NrIntensity()&0xFF);
		anrbytes[5] = (byte) ((bean.getS16NrIntensity()>>8)&0xFF);
		anrbytes[6] = (byte) (bean.getS16NoiseDbThr()&0xFF);
		anrbytes[7] = (byte) ((bean.getS16NoiseDbThr()>>8)&0xFF);
		anrbytes[8] = (byte) (bean.getS8SpProSwitch()&0xFF);
		return anrbytes;
	}

	
    /**
	 * searchType = 0: search by log type, followed by mainType and subType.
	 * otherwise:      search by time, followed by startTime and endTime in seconds.
	 * 
	 * @param bean
	 * @return
	 */
	public static byte[] PackCustLogGet(LogSearchCondition bean) {
		byte[] custLogGet=new byte[12];
		// Both search types pack three reversed ints into 12 bytes; only the meaning of the last
		// two changes.
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getSearchType())), 0, custLogGet, 0, 4);
		if (bean.getSearchType() == 0) {
			//type
			System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getMainType())), 0, custLogGet, 4, 4);
			System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getSubType())), 0, custLogGet, 8, 4);
		}else {//time
			// Both times are narrowed to int before packing.
			System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1((int)bean.getStartTime())), 0, custLogGet, 4, 4);
			System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1((int)bean.getEndTime())), 0, custLogGet, 8, 4);
		}
		return custLogGet;
	}
	
	/** Packs a custom command: header followed by the command's body.
	 * 
	 * @param cmd command code
	 * @param obj parameters of the command
	 */
	public static byte[] PackCustCmd(int cmd,Object obj){
		
		// obody stays null for header-only commands and whenever a body builder returns null.
		byte[] obody=null;
		switch (cmd) {
		case 0x5049:
			obody=PackCustPtzSet((PtzCtrlBean)obj);
			break;
		case 0x5062:
			obody=PackAlarmMotionDetect((AlarmMotionDetect)obj);
			break;
		case 0x5063:
			obody=PackLapsedSetting((VidLapsedBean)obj);
			break;
		case 0x5066:
			obody=PackLapsedOprSet((IntegerBean)obj);
			break;
		case 0x5067:
			obody=PackSplRecDel((FileTransferBean)obj);
			break;
		case 0x506B:
			obody=PackSchExt((ScheduleExtBean)obj);
			break;
		case 0x506D:
		case 0x506F:
			obody=PackInteger((IntegerBean)obj);
			break;
		case 0x5081:
			obody = PackCustVeqSet((AudioVqeSetBean)obj);
			break;
		case 0x50E2:
		case 0x50E4:
		case 0x50E6:
		case 0x50F8:
		case 0x50FB:
		case 0x50FC:
			obody = PackInteger((IntegerBean)obj);
			break;
		case 0x1011:
			obody = PackLearnRmtCtrl((LearnRmtCtrlBean)obj);
			break;
		case 0x50E8:
			obody = PackDoorCtrl((DevDoorCtrlBean)obj);
			break;
		case 0x50FA:
			obody = PackCsCtrl((CloudStorageBean)obj);
			break;
		case 0x5004:
			obody = PackCustLogGet((LogSearchCondition)obj);
			break;
		// header only, no body
		case 0x1111:
		case 0x1204:
		case 0x5005:
		case 0x500D:
		case 0x5050:
		case 0x5061:
		case 0x5064:
		case 0x5065:
		case 0x506C:
		case 0x506E:
		case 0x5070:
		case 0x5080:
		case 0x50E1:
		case 0x50E7:
		case 0x50F9:
			break;
		// nothing is packed for these
		case 0x50EB:
		case 0x51EB:
		case 0x516B:
		case 0x516C:
		case 0x5161:
		case 0x5162:
		case 0x5163:
		case 0x5164:
		case 0x5165:
		case 0x5166:
		case 0x5167:
			// These return before any header is built, so the caller gets no packet at all.
			return null;
		default:
			// Any code not listed is logged and yields null.
			LogUtils.log("\u4e0d\u5b58\u5728\u7684\u547d\u4ee4");
			return null;
		}
		int objlen = 0;
		if (obody != null) {
			objlen = obody.length;
		}
		// The header's length field gets objlen + 4, while the packet itself is 12 + objlen bytes.
		// For the 20-byte cloud storage body, that means a field of 24 and a packet of 32 bytes.
		byte[] head = PackCustCmdHdr(cmd, objlen);//head
		byte[] revcmd = new byte[head.length+objlen];
	    System.arraycopy(head, 0, revcmd, 0, head.length);
	    int toadd=head.length;
	    if (obody != null) {
	    	System.arraycopy(obody, 0, revcmd, toadd,objlen);
	    	toadd+=objlen;
		}
	    // toadd ends equal to the packet length, so the log shows the full size.
	    LogUtils.log("pack cmd "+cmd+",len="+toadd);
		return revcmd;
	}

	private static byte[] PackInteger(IntegerBean bean) {

		// This is shared by every single-int command: one reversed int in 4 bytes.
		byte[] integerbytes = new byte[4];
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getValue())), 0, integerbytes, 0, 4);
		return integerbytes;
	}

	/*
	 * CMD_CUST_ALARM_DETECT = 0x5062
	 * 
	 * bEnable, u32Sensitivity, u32ActionBmp
	 * 
	 * ALARM_PROC_TYPE_ALARMOUT   = 0x01, 
	 * ALARM_PROC_TYPE_ALARMREC   = 0x02,
	 * ALARM_PROC_TYPE_BUZZER	 = 0x04,
	 * ALARM_PROC_TYPE_EMAIL      = 0x08,
	 * ALARM_PROC_TYPE_TRIGSNAP   = 0x10,
	 */
	private static byte[] PackAlarmMotionDetect(AlarmMotionDetect bean) {
		// The body is 96 bytes, but only the first 12 (enable, sensitivity, action bitmap) are
		// set; the rest stay zero.
		byte[] motionDetect = new byte[96];
		//bEnable
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getbEnable())), 0, motionDetect, 0, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getSensitivity())), 0, motionDetect, 4, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getActionBmp())), 0, motionDetect, 8, 4);
		return motionDetect;
	}
	
	private static byte[] PackDoorCtrl(DevDoorCtrlBean bean) {
		// This uses the same 96-byte shape: three reversed ints at 0, 4 and 8, with zeros after.
		byte[] custdatabytes = new byte[96];
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getSeq())), 0, custdatabytes, 0, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getPrm())), 0, custdatabytes, 4, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getVal())), 0, custdatabytes, 8, 4);
		return custdatabytes;
	}
	
	private static byte[] PackLearnRmtCtrl(LearnRmtCtrlBean bean) {
		// The bean's type picks the body, and both known branches produce 8 bytes.
		int cmd = bean.getType();
		byte[] custLmpCtrl;
		switch (cmd) {
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		case 1111:
			custLmpCtrl = new byte[8];
			// getParam must hold an Integer here, or the cast throws ClassCastException.
			Integer tmpd = (Integer) bean.getParam();
			System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getType())), 0, custLmpCtrl, 0, 4);
			LogUtils.log("param--val="+tmpd);
			System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(tmpd)), 0, custLmpCtrl, 4, 4);
			break;
		case 1011:
			// Type 1011 sends 8 zero bytes; neither the type nor the param is written.
			custLmpCtrl = new byte[8];
			break;
		default:
			// An unknown type is logged and returns null, so PackCustCmd sends the header alone.
			LogUtils.log("\u4e0d\u5b58\u5728\u7684\u547d\u4ee4");
			return null;
		}
		return custLmpCtrl;
	}
	
	/** Layout: type, ticket (4 bytes), end time, server address, server port.
	 * 
	 * @param bean
	 * @return
	 */
	private static byte[] PackCsCtrl(CloudStorageBean bean)
	{
		// The body is 20 bytes: reversed ints for type, end time, server address and port around
		// the ticket at offset 4.
		byte[] custCsCtrl = new byte[20];
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getType())), 0, custCsCtrl, 0, 4);
		// The ticket bytes are copied as they are, not reversed, and getTicket must supply at
		// least 4 bytes.
		System.arraycopy(bean.getTicket(), 0, custCsCtrl, 4, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getTimeEnd())), 0, custCsCtrl, 8, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getSrvAddr())), 0, custCsCtrl, 12, 4);
		System.arraycopy(IlnkUtils.byteReverse(IlnkUtils.intToByteArray1(bean.getSrvPort())), 0, custCsCtrl, 16, 4);
		return custCsCtrl;
	}
	
	
}

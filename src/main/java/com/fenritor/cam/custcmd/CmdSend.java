/*
 * Packs a custom command by its code and hands the bytes to IlnkApiMgr.CustCmdSend for the given
 * UID and channel.
 */
package com.fenritor.cam.custcmd;

import com.fenritor.cam.bean.PtzCtrlBean;
import com.lanviren.IlnkApiMgr;

public class CmdSend {


	/**
	 * Most codes go through PackCustCmd with the same code. A code outside this switch, or a
	 * packer that returns null, leaves buff null, and nothing is sent. The method returns -1 on
	 * every path, so the result carries no success status.
	 */
	public static int Excute(String UID, int nChannel, int nCmd,Object param) {
		byte[] buff = null;
		switch (nCmd) {
		case 0x1011:
			buff = CmdPack.PackCustCmd(0x1011, param);
			break;
		case 0x1200:
			buff = CmdPack.PackCustCmd(0x1200, param);
			break;
		case 0x5049:
			// PTZ body is sent without the custom command header
			buff = CmdPack.PackCustPtzSet((PtzCtrlBean)param);
			break;
		case 0x506B:
			buff = CmdPack.PackCustCmd(0x506B, param);
			break;
		case 0x50E4:
			buff = CmdPack.PackCustCmd(0x50E4, param);
			break;
		case 0x50F8:
			buff = CmdPack.PackCustCmd(0x50F8, param);
			break;
		case 0x1203:
			buff = CmdPack.PackCustCmd(0x1203, param);
			break;
		case 0x1204:
			buff = CmdPack.PackCustCmd(0x1204, param);
			break;
		case 0x506D:
			buff = CmdPack.PackCustCmd(0x506D, param);
			break;
		case 0x506E:
			buff = CmdPack.PackCustCmd(0x506E, param);
			break;
		case 0x506F:
			buff = CmdPack.PackCustCmd(0x506F, param);
			break;
		case 0x50E6:
			buff = CmdPack.PackCustCmd(0x50E6, param);
			break;
		case 0x50E7:
			buff = CmdPack.PackCustCmd(0x50E7, param);
			break;
		case 0x50E8:
			buff = CmdPack.PackCustCmd(0x50E8, param);
			break;
		case 0x50FA:
			buff = CmdPack.PackCustCmd(0x50FA, param);
			break;
		case 0x50FB:
			buff = CmdPack.PackCustCmd(0x50FB, param);
			break;
		case 0x50FC:
			buff = CmdPack.PackCustCmd(0x50FC, param);
			break;
			
		default:
			break;
		}
		
		if (buff != null) {
			IlnkApiMgr.CustCmdSend(UID, nChannel, buff);
		}
		
		return -1;
	}


}

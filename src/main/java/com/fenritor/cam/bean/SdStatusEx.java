/*
 * Turns a numeric SD card status into a flag telling whether the card is in a usable state and,
 * for most codes, a localized description read from string resources. Both are worked out once in
 * the constructor. The getters serve those values, and the setters overwrite them without
 * re-running the mapping.
 */
package com.fenritor.cam.bean;

import android.content.Context;

import com.fenritor.cam.R;
import com.lanviren.utils.LogUtils;

public class SdStatusEx {
	Context context;
	boolean  bNormal;
	int  iStatus;
	String sDesc;
	public SdStatusEx(Context context, int iStatus) {
		this.context = context;
		this.iStatus = iStatus;
		LogUtils.log("sdStatus="+iStatus);
		int resID;
		// Code 4 and any unlisted value (such as 10 or 13) return before the lookup, so sDesc
		// stays null. Unlisted values also leave bNormal at its default of false, while code 4
		// sets it true.
		switch (iStatus)
		{
		case 0:
			bNormal=false;
			resID=R.string.sd_status_unexist;
			break;
		case 1:
			bNormal=false;
			resID=R.string.sd_status_unformat;
			break;
		case 2:
		case 3:
		case 5:
		case 6:
			bNormal=false;
			resID=R.string.sd_status_bad_format;
			break;
		case 4:
			// normal state, no description
			bNormal=true;
			return;
		case 7://正常录制中
			bNormal=true;
			resID=R.string.sd_status_recording;
			break;
		case 8:
			bNormal=true;
			resID=R.string.sd_status_record_stop;
			break;
		case 9:
			bNormal=false;
			resID=R.string.sd_status_record_write_failed;
			break;
		case 12:
			bNormal=false;
			resID=R.string.sd_status_full;
			break;
		case 14:
		case 15:
		case 16:
			bNormal=false;
			resID=R.string.sd_status_busy;
			break;
		default:
			return;
		}
		sDesc=context.getString(resID);
	}
	public boolean isbNormal() {
		return bNormal;
	}
	public void setbNormal(boolean bNormal) {
		this.bNormal = bNormal;
	}
	public int getiStatus() {
		return iStatus;
	}
	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}
	public String getsDesc() {
		return sDesc;
	}
	public void setsDesc(String sDesc) {
		this.sDesc = sDesc;
	}
	

}

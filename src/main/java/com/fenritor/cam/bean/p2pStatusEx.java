/*
 * Turns a numeric peer-to-peer connection status into a normal flag and a localized description,
 * both worked out once in the constructor from string resources. The getters serve the results,
 * and the setters change fields without recomputing. bReconnect is only ever set through its
 * setter and is false until then.
 */
package com.fenritor.cam.bean;

import android.content.Context;

import com.fenritor.cam.R;

public class p2pStatusEx {
	Context context;
	boolean  bNormal;
	boolean  bReconnect;
	int  iStatus;
	String sDesc;
	public p2pStatusEx(Context context, int iStatus) {
		this.context = context;
		this.iStatus = iStatus;
		// Starting with the online text means every path reaches getString with a valid id. This
		// includes code 2 and the default branch, which pick none.
		int resID=R.string.pppp_status_online;
		switch (iStatus)
		{
		case -1:
		case 17:
			bNormal=false;
			resID=R.string.pppp_status_initialing;
			break;
		case 0:
			bNormal=false;
			resID=R.string.pppp_status_disconnect;
			break;
		case 1:
		{
			bNormal=false;
			resID=R.string.pppp_status_connecting;
		}
			break;
	
		case 2:
			bNormal=true;
			break;
		case 3:
			bNormal=false;
			resID=R.string.pppp_status_invalid_id;
			break;
		case 4:
			bNormal=false;
			resID=R.string.pppp_status_device_offline;
			break;
		case 5:
			bNormal=false;
			resID=R.string.pppp_status_local_session_overlimit;
			break;
		case 6:
			bNormal=false;
			resID=R.string.pppp_status_remote_session_overlimit;
			break;
		case 7:
			bNormal=false;
			resID=R.string.pppp_status_connect_timeout;
			break;
		case 8:
			bNormal=false;
			resID=R.string.pppp_status_id_outofdate;
			break;
		case 10:
			bNormal=true;
			resID=R.string.pppp_status_user_authenticated;
			break;
		case 11:
			bNormal=false;
			resID=R.string.pppp_status_err_user_pwd;
			break;
		case 12:
			bNormal=false;
			resID=R.string.pppp_status_unknown_error;
			break;
		case 13:
			bNormal=false;
			resID=R.string.pppp_status_init_failed;
			break;
		case 16:
			bNormal=false;
			resID=R.string.pppp_status_user_not_login;
			break;
		// Codes 18, 21, 22 and 23, like 10, count as normal while still showing their own text
		// rather than the online one.
		case 18:
			bNormal=true;
			resID=R.string.pppp_status_svrchange;
			break;
		case 19:
			bNormal=false;
			resID=R.string.pppp_status_netproblem;
			break;
		case 20:
			bNormal=false;
			resID=R.string.pppp_status_resource_insuficent;
			break;
			case 21:
				bNormal=true;
				resID=R.string.pppp_status_sleep;
				break;
			case 22:
				bNormal=true;
				resID=R.string.pppp_status_tcplive;
				break;
				case 23:
					bNormal=true;
					resID=R.string.pppp_status_p2plive;
					break;
			// Any code not listed, such as 9, 14 or 24, is marked not normal yet shows the online
			// text from the initial resID.
			default:
				bNormal=false;
				break;
		
			}
		
		sDesc=context.getString(resID);
	}
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public boolean isbReconnect() {
		return bReconnect;
	}
	public void setbReconnect(boolean bReconnect) {
		this.bReconnect = bReconnect;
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

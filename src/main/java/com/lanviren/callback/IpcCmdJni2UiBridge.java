package com.lanviren.callback;

import android.util.Log;

import com.lanviren.bean.AV_AudioParamBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.DevUsersBean;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.FirmwareUpgradBean;
import com.lanviren.bean.FriendConnBean;
import com.lanviren.bean.FriendMsgBean;
import com.lanviren.bean.FriendMsgExBean;
import com.lanviren.bean.P2pParamBean;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that turn a raw command payload into a bean or a list and hand it to a
 * SimpleIpcLibCallBack. Every method accepts a null callback. The get-style methods still parse
 * and then drop the result. A few methods skip parsing entirely when the callback is null.
 */
public class IpcCmdJni2UiBridge {
	private static final String TAG="IpcCmdJni2UiBridge";

	/**
	 * Only static members exist, so instances are never needed.
	 */
	private IpcCmdJni2UiBridge() {}
	
	/**
	 * P2P state information
	 * @param mChannelStatus	callback
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		device status info data
	 * @param cmdLen			data length
	 */
	public static void GetDevStatus(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		int cmdRet=0;
		DevStatusBean devStatusBean=new DevStatusBean();
		cmdRet = IpcByte2ObjectParser.ParseDevStatus(cmdContent,cmdLen,devStatusBean);  
		// The callback fires whatever ParseDevStatus returned, so listeners must check cmdRet
		// before trusting the bean. The other single-bean getters below follow the same pattern.
		if (mChannelStatus!=null) {
			mChannelStatus.CB_DevStatus(did,sit,cmdRet,devStatusBean);
		}
	}
	
	/**
	 * Get P2P configuration parameter
	 * @param mChannelStatus  callback
	 * @param did 			 device ID
	 * @param sit			 session index
	 * @param cmdContent	 p2p param data
	 * @param cmdLen		 data length
	 */
	public static void GetP2pCfg(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		int cmdRet=0;
		P2pParamBean bean=new P2pParamBean();
		cmdRet = IpcByte2ObjectParser.ParseP2pParam(cmdContent, cmdLen, bean);
		if (mChannelStatus!=null) {
			mChannelStatus.CB_P2pParam(did,sit,cmdRet,bean);
		}
	}
	
	/**
	 * Operation policy of the device system
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		system policy data
	 * @param cmdLen			data length
	 */
	public static void GetDevOprPolicy(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		int cmdRet=0;
		SysOprBean bean=new SysOprBean();
		cmdRet = IpcByte2ObjectParser.ParseSysOprs(cmdContent, cmdLen, bean);
		if (mChannelStatus!=null) {
			mChannelStatus.CB_SysOprPolicy(did,sit,cmdRet,bean);
		}
	}
	
	/**
	 * Upgrade information
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		upgrade information data
	 * @param cmdLen			data length
	 */
	public static void GetUpgradGetAck(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			FirmwareUpgradBean firWareupgradeBean=new FirmwareUpgradBean();
			cmdRet = IpcByte2ObjectParser.ParseUpgradeCfg(cmdContent, cmdLen, firWareupgradeBean);
			// cmdContent must be non-null, because this log line reads its length.
			LogUtils.log("get Upgrade["+cmdRet+"]--->did="+did+",cmdLen="+cmdLen+",byte[].size="+cmdContent.length);
		    if (mChannelStatus!= null) {
				mChannelStatus.CB_DevUpgradeCfg(did, sit, cmdRet, firWareupgradeBean);
			}
	}
	/**
	 * Default configuration
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 * @param cmdLen
	 */
	public static void GetDftAllCfg(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			FirmwareUpgradBean firWareupgradeBean=new FirmwareUpgradBean();

			// The first 4 bytes hold the result code and the configuration starts at offset 4.
			// This requires 4 <= cmdLen <= cmdContent.length, or the copy throws. For example,
			// cmdLen 20 yields a 16-byte configuration.
			cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, 4);
			if (mChannelStatus!= null) {
				byte[] bCfg=new byte[cmdLen-4];
				System.arraycopy(cmdContent, 4, bCfg, 0, cmdLen-4);
				mChannelStatus.CB_DevDftCfg(did, sit, cmdRet,bCfg);
			}
	}
	
	/**
	 * Session status
	 * @param mChannelStatus
	 * @param did		device ID
	 * @param sit		session index
	 * @param cmdContent	session status
	 * @param cmdLen			data length
	 */
	public static int GetSessionStatus(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		int cmdRet=0;
		// Any length other than 4 returns 0 with no callback, so a caller cannot tell a malformed
		// payload from a status of 0.
		if (cmdLen!=4) {
			return 0;
		}
		// The status is a little-endian int, so bytes 01 00 00 00 give 1.
		cmdRet = java.nio.ByteBuffer.wrap(cmdContent).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
		if (mChannelStatus!=null) {
			
			mChannelStatus.CB_SessionStatus(did,sit,cmdRet);
		}
		return cmdRet;
	}

	/**
	 * Get image file list
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 */
	public static void GetSdPicFileList(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,byte[] cmdContent) {
		// The payload is comma-separated key=value text, decoded with the platform default
		// charset. If any of the five header keys is missing, the method returns silently with no
		// callback. A non-numeric header value makes parseInt throw.
		String sFileList =new String(cmdContent);
		String sRecordNum = IlnkUtils.GetStrFromString(sFileList, "record_num0=");
		if (sRecordNum==null) {
			return;
		}
		int rCount = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageIndex=");
		if (sRecordNum==null) {
			return;
		}
		int rPageIndex = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageSize=");
		if (sRecordNum==null) {
			return;
		}
		int nPageSize = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "RecordCount=");
		if (sRecordNum==null) {
			return;
		}
		int nRecordCount = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageCount=");
		if (sRecordNum==null) {
			return;
		}
		int nPageCount = Integer.parseInt(sRecordNum);
		Log.i(TAG,
				"rCount=" + rCount + ",rPageIndex=" + rPageIndex
						+ ",nPageSize=" + nPageSize + ",nRecordCount="
						+ nRecordCount + ",nPageCount=" + nPageCount);

		if (mChannelStatus != null) {
			// An empty listing is not reported through the list callback. It goes out as CB_CmdAck
			// with command 8457 and result 0.
			if (rCount==0) {
				mChannelStatus.CB_CmdAck(did, sit, 8457, 0);
				return;
			}
			for (int nIndex = 0; nIndex < rCount; nIndex++) {
				String sFileName = IlnkUtils.GetStrFromString(sFileList,"record_name0[" + nIndex + "]=");
				sRecordNum = IlnkUtils.GetStrFromString(sFileList, "record_size0[" + nIndex + "]=");
				// Every index below record_num0 needs a numeric record_size0 entry. A missing or
				// non-numeric entry makes parseInt throw and stops the loop partway.
				int nSize = Integer.parseInt(sRecordNum);
				int isEnd = 0;
				// Each file gets its own callback, and only the last one carries isEnd 1, which
				// tells the listener the page is complete.
				if (nIndex == rCount - 1) {
					isEnd = 1;
				}
				Log.i(TAG, sFileName + "," + nSize + "," + isEnd);

				mChannelStatus.CB_SdPicFileList(did, sit, sFileName,
						nSize, nPageCount, rPageIndex, rCount,
						nRecordCount, isEnd);
				

			}


		}
	}
	/**
	 * Get image file list as FileTransferBean list
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 */
	public static void GetSdPicFileListEx(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,byte[] cmdContent) {
		String sFileList =new String(cmdContent);
		String sRecordNum = IlnkUtils.GetStrFromString(sFileList, "record_num0=");
		if (sRecordNum==null) {
			return;
		}
		int rCount = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageIndex=");
		if (sRecordNum==null) {
			return;
		}
		int rPageIndex = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageSize=");
		if (sRecordNum==null) {
			return;
		}
		int nPageSize = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "RecordCount=");
		if (sRecordNum==null) {
			return;
		}
		int nRecordCount = Integer.parseInt(sRecordNum);
		sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageCount=");
		if (sRecordNum==null) {
			return;
		}
		int nPageCount = Integer.parseInt(sRecordNum);
		Log.i(TAG,
				"rCount=" + rCount + ",rPageIndex=" + rPageIndex
						+ ",nPageSize=" + nPageSize + ",nRecordCount="
						+ nRecordCount + ",nPageCount=" + nPageCount);

		if (mChannelStatus != null) {
			if (rCount==0) {
				mChannelStatus.CB_CmdAck(did, sit, 8457, 0);
				return;
			}
			List<FileTransferBean> fileTransList= getRecFileList(sFileList, rCount);
			// If getRecFileList filters out every entry, no callback fires at all, not even the
			// empty-list ack.
			if (fileTransList.size()>0) {
				mChannelStatus.CB_SdPicFileListEx(did, sit, fileTransList, nPageCount, rPageIndex, rCount, nRecordCount);
			}
			
		}
	}

	/**
	 * Get image
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 * @param cmdLen
	 */
	public static void GetSdPic(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			// The first 4 bytes are a result code, which is only logged here. The image starts at
			// offset 4.
			cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, 4);
			Log.i(TAG, "getPicData: cmdLen=" + cmdLen + ",bContLen=" + cmdContent.length+",cmdRet="+cmdRet);
			if (mChannelStatus!= null) {
				// This uses cmdContent.length rather than cmdLen, and it needs at least 4 bytes. A
				// 1004-byte buffer passes 1000 image bytes.
				byte[] bContPic=new byte[cmdContent.length-4];
				System.arraycopy(cmdContent, 4, bContPic, 0, cmdContent.length-4);
				mChannelStatus.CB_Snapshot(did, sit, bContPic,cmdContent.length-4);
			}
	}
	
	/**
	 * Get video storage configuration
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 * @param cmdLen
	 */
	public static void GetSdRecSchedule(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			SdInfoBean sdInfoBean=new SdInfoBean();
			SdRecScheduleBean sdRecScheduleBean=new SdRecScheduleBean();
			SdStoragePolicyBean sdStoragePolicyBean=new SdStoragePolicyBean();
			cmdRet = IpcByte2ObjectParser.ParseRecSch(cmdContent, cmdLen, sdRecScheduleBean, sdStoragePolicyBean, sdInfoBean);
			
			// A nonzero parse result sends no callback at all, unlike the other getters, which
			// forward cmdRet.
			if (mChannelStatus!=null && cmdRet==0) {
				mChannelStatus.CB_SdRecSchedule(did, sit, 
						sdStoragePolicyBean.getSpRecycle(), 
								  sdStoragePolicyBean.getSpMaxHour(), 
								  sdStoragePolicyBean.getSpFullThreshold(), 
								  sdStoragePolicyBean.getSpCleanData(), 
								  sdRecScheduleBean.getRecord_schedule_sun_0(), 
						          sdRecScheduleBean.getRecord_schedule_sun_1(), 
						          sdRecScheduleBean.getRecord_schedule_sun_2(), 
						          sdRecScheduleBean.getRecord_schedule_mon_0(), 
						          sdRecScheduleBean.getRecord_schedule_mon_1(), 
						          sdRecScheduleBean.getRecord_schedule_mon_2(), 
						          sdRecScheduleBean.getRecord_schedule_tue_0(), 
						          sdRecScheduleBean.getRecord_schedule_tue_1(), 
						          sdRecScheduleBean.getRecord_schedule_tue_2(), 
						          sdRecScheduleBean.getRecord_schedule_wed_0(), 
						          sdRecScheduleBean.getRecord_schedule_wed_1(), 
						          sdRecScheduleBean.getRecord_schedule_wed_2(), 
						          sdRecScheduleBean.getRecord_schedule_thu_0(), 
						          sdRecScheduleBean.getRecord_schedule_thu_1(), 
						          sdRecScheduleBean.getRecord_schedule_thu_2(), 
						          sdRecScheduleBean.getRecord_schedule_fri_0(), 
						          sdRecScheduleBean.getRecord_schedule_fri_1(), 
						          sdRecScheduleBean.getRecord_schedule_fri_2(), 
						          sdRecScheduleBean.getRecord_schedule_sat_0(), 
						          sdRecScheduleBean.getRecord_schedule_sat_1(), 
						          sdRecScheduleBean.getRecord_schedule_sat_2(), 
						          sdInfoBean.getStatus(),
								  sdInfoBean.getTotalSize(),
								  sdInfoBean.getTotalSize()-sdInfoBean.getUsedSize());
			}
	}	

	/**
	 * SD card capacity information
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		SD card capacity data
	 * @param cmdLen			data Length
	 */
	public static void GetSdInf(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			SdInfoBean bean=new SdInfoBean();
			cmdRet = IpcByte2ObjectParser.ParseCmdSDInf(cmdContent, cmdLen, bean);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_SDInfo(did, sit, cmdRet, bean);
			}
	}

	/**
	 * Get SD card or disk storage policy
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		SD Card cycle recording configure data
	 * @param cmdLen			data length
	 */
	public static void GetSdRecPolicy(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			SdStoragePolicyBean bean=new SdStoragePolicyBean(0,0,0,0);
			cmdRet = IpcByte2ObjectParser.ParseSdStoragePolicy(cmdContent,cmdLen,bean);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_SdStoragePolicy(did, sit, cmdRet, bean);
			}
	}

	/**
	 * Get the list of SD card files by path
	 * @param mChannelStatus
	 * @param did		device ID
	 * @param sit		session index
	 * @param cmdContent	file data
	 * @param cmdLen		data length
	 */
	public static void GetSdExploredResult(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			// The leading 4 bytes are read as the number of file entries. This happens before the
			// null check below, so the parser receives cmdContent unchecked.
			cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, 4);
			Log.i(TAG, "GetSdExploredResult cmdRet="+cmdRet);
			// A count larger than the whole payload cannot be real, so it is forced to -1. This
			// keeps the FileBean array allocation bounded by the payload size.
			if (cmdContent==null || cmdRet>cmdContent.length) {
				Log.i(TAG, "GetSdExploredResult invalid file count="+cmdRet);
				cmdRet=-1;
			}
			FileBean[] fileBeans=null;
			// The array is allocated only for a positive count. Otherwise CB_SdExploreEx receives
			// a null array together with the 0 or negative count.
			if (cmdRet>0) {
				fileBeans=new FileBean[cmdRet];
				// From here on, cmdRet is the number of entries ParseFileList filled, not the
				// header count.
				cmdRet = IpcByte2ObjectParser.ParseFileList(cmdContent, cmdLen, fileBeans);
			}
			if(mChannelStatus!=null) {
				mChannelStatus.CB_SdExploreEx(did, sit,cmdRet,fileBeans);
			}
			// The list is parsed a second time into a fresh array so that per-file CB_SdExplore
			// callbacks can run after the array callback. Both callback styles see the same
			// entries.
			if (cmdRet>0) {
				FileBean[] fileBeans2=new FileBean[cmdRet];
				cmdRet = IpcByte2ObjectParser.ParseFileList(cmdContent, cmdLen, fileBeans2);		
				if (mChannelStatus!=null) {
					// When no entries parse, one terminator callback with an empty name and isEnd
					// 1 still goes out, so listeners waiting for the end are released.
					if (cmdRet==0) {
						Log.i("DevUpgradAty","GetSdExploredResult:"+cmdRet);
						mChannelStatus.CB_SdExplore(did, sit, "", 0, 0, 0, 1);
						
					}else {
						// This loop assumes ParseFileList filled indices 0 to cmdRet-1 of
						// fileBeans2.
						for (int i = 0; i < cmdRet; i++) {
							LogUtils.log(""+fileBeans2[i].toString());
							String filename=fileBeans2[i].getFilename();
							int size=fileBeans2[i].getSize();
							int type=fileBeans2[i].getType();
							long time=fileBeans2[i].getTime();
							int isEnd=0;
							if (i==cmdRet-1) {
								isEnd=1;
							}
							mChannelStatus.CB_SdExplore(did, sit, filename, type, 
									size, time,isEnd);
						}
					}
				}
			}
	}
	
	/** Parses a trimmed integer, 0 if it is not a number. */
	private static int getI2S(String str){
		// The argument must be non-null because trim() is called unguarded. The only caller checks
		// for null first.
		int nAns=0;
		try {
			nAns=Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
		}
		return nAns;
	}
	/**
	 * Builds beans only for entries that have a size and whose name splits on "_" into more than 4
	 * parts. For example, 2015_01_27_11_11_11_111 splits into 7 parts and is kept. Entries that
	 * fail these checks are skipped, so the list can be shorter than rCount. A non-numeric size
	 * becomes 0 rather than throwing.
	 */
	static List<FileTransferBean> getRecFileList(String sFileList,int rCount) {
		// record_num0=6,record_name0[0]=2015_01_27_11_11_11_111,record_size0[0]=80000,
		// record_name0[1]=2015_01_27_11_11_11_222,record_size0[1]=800002,
		// record_name0[2]=2015_01_27_11_11_11_333,record_size0[2]=800003,
		// record_name0[3]=2015_01_27_11_11_11_444,record_size0[3]=800004,
		// record_name0[4]=2015_01_27_11_11_11_555,record_size0[4]=800005,
		// record_name0[5]=2015_01_27_11_11_11_666,record_size0[5]=800006,
		// PageIndex=1,PageSize=6,RecordCount=6,PageCount=1	
		List<FileTransferBean> fitList=new ArrayList<FileTransferBean>();
		int isEnd = 0;
		for (int nIndex = 0; nIndex < rCount; nIndex++) {
			String sFileName = IlnkUtils.GetStrFromString(sFileList,"record_name0[" + nIndex + "]=");
			String sSize = IlnkUtils.GetStrFromString(sFileList,"record_size0[" + nIndex + "]=");
			LogUtils.log("sSize="+sSize);
			int nSize = 0;
			if (sSize!=null) {
				nSize=getI2S(sSize);
				if (sFileName!=null && !sFileName.isEmpty()) {
					String []names=sFileName.split("_");
					if (names.length>4) {
						FileTransferBean fileTransferBean=new FileTransferBean();
						fileTransferBean.setFilename(sFileName);
						// The file size is carried in the offset field, and receivers of these
						// lists read it from there.
						fileTransferBean.setOffset(nSize);
						fitList.add(fileTransferBean);
					}
				}
			}
			if (nIndex == rCount - 1) {
				isEnd = 1;
			}
			Log.i(TAG, sFileName + "," + nSize + "," + isEnd);	
			// The loop bound already ends iteration after the last index, so this break exits at
			// the same point.
			if (isEnd==1) {
				break;
			}	
		}
		return fitList;
	}
	
	/**
	 * Get SD card video file list
	 * @param mChannelStatus
	 * @param did			device ID
	 * @param sit			session index
	 * @param cmdContent		data of files
	 */
	public static void GetSdRecFileList(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,byte[] cmdContent) {
			String sFileList =new String(cmdContent);
			String sRecordNum = IlnkUtils.GetStrFromString(sFileList, "record_num0=");
			if (sRecordNum==null) {
				return;
			}
			int rCount = Integer.parseInt(sRecordNum);
		    sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageIndex=");
			if (sRecordNum==null) {
				return;
			}
			int rPageIndex = Integer.parseInt(sRecordNum);
			sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageSize=");
			if (sRecordNum==null) {
				return;
			}
			int nPageSize = Integer.parseInt(sRecordNum);
			sRecordNum = IlnkUtils.GetStrFromString(sFileList, "RecordCount=");
			if (sRecordNum==null) {
				return;
			}
			int nRecordCount = Integer.parseInt(sRecordNum);
			sRecordNum = IlnkUtils.GetStrFromString(sFileList, "PageCount=");
			if (sRecordNum==null) {
				return;
			}
			int nPageCount = Integer.parseInt(sRecordNum);
			Log.i(TAG,
					"rCount=" + rCount + ",rPageIndex=" + rPageIndex
							+ ",nPageSize=" + nPageSize + ",nRecordCount="
							+ nRecordCount + ",nPageCount=" + nPageCount);

			if (mChannelStatus != null) {
				if (rCount==0) {
					// An empty recording list is acknowledged with command 8453, whereas the
					// picture lists use 8457.
					mChannelStatus.CB_CmdAck(did, sit, 8453, 0);
					return;
				}
				List<FileTransferBean> recFileList = getRecFileList(sFileList, rCount);
				if (recFileList.size()>0) {
					mChannelStatus.CB_SdRecFileListEx(did, sit,recFileList,nPageCount, rPageIndex, rCount,nRecordCount);
				}
			}
	}

	/**
	 * Get the information of WiFi
	 * @param mChannelStatus
	 * @param did			device ID
	 * @param sit			session index
	 * @param cmdContent		WiFi setting data
	 * @param cmdLen			data length
	 */
	public static void GetDevWifiSetting(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			WifiSettingBean wifiSettingBean=new WifiSettingBean();
			cmdRet = IpcByte2ObjectParser.ParseWifiSetting(cmdContent, cmdLen, wifiSettingBean);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_WifiSettingGet(did, sit, cmdRet, wifiSettingBean);
			}
	}

	/**
	 * Result of searching the wireless routers
	 * router info include router ssid,mac address,security mode
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		wifi router data
	 * @param cmdLen			data length
	 */
	public static void GetDevWifiScanResult(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			// The array has a fixed capacity of 128 slots. ParseWifiList reports how many it
			// filled, and only those slots are read.
			WifiScanBean[] wifiScanBeans=new WifiScanBean[128];
			int len=IpcByte2ObjectParser.ParseWifiList(cmdContent, cmdLen, wifiScanBeans);
			if (mChannelStatus!=null) {
				// An empty scan still sends one placeholder entry with empty ssid and mac and
				// isEnd 1, so the listener sees the scan finish.
				if (len==0) {
					mChannelStatus.CB_WifiScanResult(did, sit, "", "", 0, 0, 100, 0,0, 1);
					return;
				}
				for (int i = 0; i < len; i++) {
					String ssid=wifiScanBeans[i].getSsid();
					String mac=wifiScanBeans[i].getMac();
					int security=wifiScanBeans[i].getSecurity();
					int channel=wifiScanBeans[i].getChannel();
					int dbm0=wifiScanBeans[i].getDbm0();
					int dbm1=wifiScanBeans[i].getDbm1();
					int mode=wifiScanBeans[i].getMode();
					int isEnd=0;
					if (i==len-1) {
						isEnd=1;
					}				
					Log.i(TAG,"wifiScan-----");
					// The argument order differs from the getter order: dbm0 and dbm1 come before
					// mode, and channel comes just before isEnd.
					mChannelStatus.CB_WifiScanResult(did, sit, ssid, 
						mac,security,dbm0,dbm1, mode,channel, isEnd);
				}
			}
	}

	/**
	 * Get device video configuration
	 * @param mChannelStatus
	 * @param did			device ID
	 * @param sit			session index
	 * @param cmdContent		video setting data 
	 * @param cmdLen			data length
	 */
	public static void GetDevImgParam(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			AV_VideoParamBean avParamBean=new AV_VideoParamBean();
			cmdRet = IpcByte2ObjectParser.ParseImgParam(cmdContent, cmdLen, avParamBean);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_ImgParam(did, sit, cmdRet, avParamBean);
			}
	}

	/**
	 * Get users information
	 * @param mChannelStatus
	 * @param did		device ID
	 * @param sit		session index
	 * @param cmdContent	use setting data
	 * @param cmdLen		data length
	 */
	public static void GetDevUser(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			DevUsersBean devUsersBean=new DevUsersBean();
			cmdRet = IpcByte2ObjectParser.ParseUserSetting(cmdContent, cmdLen, devUsersBean);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_UserGet(did, sit, cmdRet, devUsersBean);
			}
	}
	
	/**
	 * Get device time
	 * @param mChannelStatus
	 * @param did		device ID
	 * @param sit		session index
	 * @param cmdContent		Get datetime data
	 * @param cmdLen			data length
	 */
	public static void GetDevDatetime(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			DatetimeBean datetimeBean=new DatetimeBean();
			cmdRet = IpcByte2ObjectParser.ParseCmdTimeGet(cmdContent, cmdLen, datetimeBean);			
			if (mChannelStatus!=null) {
				mChannelStatus.CB_Datetime(did, sit, cmdRet, datetimeBean);
			}
	}
	
	/**
	 * Get device snapshot
	 * @param mChannelStatus
	 * @param did			device ID
	 * @param sit			session index
	 * @param cmdContent		image data
	 * @param cmdLen			data length
	 */
	public static void GetDevSnapshot(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			if (mChannelStatus!=null) {
				// The buffer is forwarded unchanged with cmdLen. No 4-byte result header is
				// stripped here, unlike GetSdPic.
				mChannelStatus.CB_Snapshot(did, sit, cmdContent,cmdLen);
			}
	}

	/**
	 * File operation results
	 * @param mChannelStatus
	 * @param did 		device ID
	 * @param sit 		session index
	 * @param cmdType 	command ID
	 * @param cmdContent 	file operation result data
	 * @param cmdLen 	data length
	 */
	public static void GetFileCtrlAck(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,int cmdType, byte[] cmdContent, int cmdLen) {
			if (mChannelStatus!=null) {
				// Parsing happens only when a callback exists. The same buffer yields both the
				// result code and the file details, and cmdType selects how ParseFileCtrl reads
				// it.
				int cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, cmdLen);
				FileCtrlBean fileCtrlBean=new FileCtrlBean(0, "", "");
				IpcByte2ObjectParser.ParseFileCtrl(cmdContent, cmdType, cmdLen,fileCtrlBean);
				Log.d(TAG,"命令="+cmdType+",cmdRet="+cmdRet);
				if (mChannelStatus!=null) {
					mChannelStatus.CB_FileCtrlAck(did, sit,cmdType,cmdRet,fileCtrlBean);
				}
			}
	}

	
	/**
	 * Generic command acknowledgement
	 * @param mChannelStatus
	 * @param did 		device ID
	 * @param sit 		session index
	 * @param cmdType 	command ID
	 * @param cmdContent 	command result data
	 * @param cmdLen 	data length
	 */
	public static void GetCmdAck(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,int cmdType, byte[] cmdContent, int cmdLen) {
			if (mChannelStatus!=null) {
				// The whole payload goes to ParseCmdAck, and only the decoded result code reaches
				// the listener.
				int cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, cmdLen);
				Log.d(TAG,"命令"+cmdType+",cmdRet="+cmdRet);
				if (mChannelStatus!=null) {
					mChannelStatus.CB_CmdAck(did, sit, cmdType, cmdRet);
				}
			}
	}
	
	/**
	 * Get audio config
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param cmdContent		Audio setting data
	 * @param cmdLen			data length
	 */
	public static void GetDevAudio(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			AV_AudioParamBean av_AudioParamBean=new AV_AudioParamBean();
			cmdRet = IpcByte2ObjectParser.ParseDevAudio(cmdContent, cmdLen, av_AudioParamBean);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_DevAudioGet(did, sit, cmdRet, av_AudioParamBean);
			}
	}
	
	/**
	 * Pass-through data
	 * @param mChannelStatus
	 * @param did 	device ID
	 * @param sit 	session index
	 * @param cmdContent 	transparent data
	 * @param cmdLen 	data length
	 */
	public static void GetPassThrough(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			PassThroughBean passThroughBean=new PassThroughBean();
			cmdRet = IpcByte2ObjectParser.ParsePassthrough(cmdContent, cmdLen, passThroughBean);		
			if (mChannelStatus!=null) {
				mChannelStatus.CB_DevPassThrough(did, sit, cmdRet, passThroughBean);
			}
	}

	/**
	 * Execute video playing event:Terminal-terminal
	 * @param mChannelStatus
	 * @param did 		device ID
	 * @param sit 		session index
	 * @param cmdContent 	video data
	 * @param cmdLen 	data length
	 */
	public static void GetLocalLocalRec(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			FileTransferBean filetrans=new FileTransferBean();
			// The parse result is passed through even when filetrans was not filled, so the
			// listener must check cmdRet.
			cmdRet = IpcByte2ObjectParser.ParseFiletrans(cmdContent, cmdLen, filetrans);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_LocalLocalRec(did, sit, cmdRet, filetrans);
			}
	}

	/**
	 * Execute video playback event:Terminal-cloud-terminal
	 * @param mChannelStatus
	 * @param did 		device ID
	 * @param sit 		session index
	 * @param cmdContent 	video data
	 * @param cmdLen 	data length
	 */
	public static void GetLocalPeerRec(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			int cmdRet=0;
			FileTransferBean filetrans=new FileTransferBean();
			cmdRet = IpcByte2ObjectParser.ParseFiletrans(cmdContent, cmdLen, filetrans);
			if (mChannelStatus!=null) {
				mChannelStatus.CB_LocalPeerRec(did, sit, cmdRet, filetrans);
			}
	}

	/**
	 * Delete video from storage device
	 * @param mChannelStatus
	 * @param did 		device ID
	 * @param sit 		session index
	 * @param cmdType command ID
	 * @param cmdContent command result
	 * @param cmdLen data length
	 */
	public static void GetSdIdxFileDelAck(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,int cmdType, byte[] cmdContent, int cmdLen) {
		FileTransferBean fileTransferBean=new FileTransferBean();
		LogUtils.log("cmdAck----cmdtype="+cmdType+",cmdLen="+cmdLen+",cmdContent.Size="+cmdContent.length);
		// The payload must be at least 4 bytes, and cmdLen must match the array length exactly.
		// Otherwise it is logged and dropped with no callback.
		if (cmdLen<4 || cmdContent.length!=cmdLen) {
			LogUtils.log("error cmdAck----cmdtype="+cmdType+",cmdLen="+cmdLen+",cmdContent.Size="+cmdContent.length);
			return;
		}
		// The first 4 bytes are the delete result, and the rest is file-transfer data. For
		// example, cmdLen 68 leaves a 64-byte payload for ParseFiletrans.
		byte[] ack=new byte[4];
		System.arraycopy(cmdContent, 0, ack, 0, 4);
		int delAck=IpcByte2ObjectParser.ParseCmdAck(ack, 4);
		int dataLen=cmdLen-4;
		byte[] pConent=new byte[dataLen];
		System.arraycopy(cmdContent, 4, pConent, 0, dataLen);
		// The ParseFiletrans result is ignored, so fileTransferBean may stay at its defaults when
		// the callback fires.
		IpcByte2ObjectParser.ParseFiletrans(pConent, dataLen,fileTransferBean);
		if (mChannelStatus!=null) {
			LogUtils.log("delAck="+delAck+","+fileTransferBean.getFilename());
			mChannelStatus.CB_DevSdIdxFileDelAck(did, sit, cmdType, delAck, fileTransferBean);
		}
	}

	/**
	 * Execute terminal-terminal playback stop command
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent command result
	 * @param cmdLen data length
	 */
	public static void GetPlaybackEnd(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		FileTransferBean fileTransferBean=new FileTransferBean();
		// The same framing as the delete ack applies: at least 4 bytes, cmdLen equal to the array
		// length, and the result code first.
		if (cmdLen<4 || cmdContent.length!=cmdLen) {
			LogUtils.log("error cmdAck----,cmdLen="+cmdLen+",cmdContent.Size="+cmdContent.length);
			return;
		}
		byte[] ack=new byte[4];
		System.arraycopy(cmdContent, 0, ack, 0, 4);		
		int cmdRet=IpcByte2ObjectParser.ParseCmdAck(ack, 4);
		int dataLen=cmdLen-4;
		byte[] pConent=new byte[dataLen];
		System.arraycopy(cmdContent, 4, pConent, 0, dataLen);
		IpcByte2ObjectParser.ParseFiletrans(pConent, dataLen,fileTransferBean);
		if (mChannelStatus!=null) {
			mChannelStatus.CB_PlaybackEndAck(did, sit, cmdRet, fileTransferBean);
		}
	}

	/**
	 * Friend connection information received by the device
	 * @param mChannelStatus  callback
	 * @param did			 device ID
	 * @param sit			session index
	 * @param cmdContent		device connection data
	 * @param cmdLen			data length
	 */
	public static void FriendConnect(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
			FriendConnBean bean=new FriendConnBean();
			int cmdRet=IpcByte2ObjectParser.ParseFriendConn(cmdContent, cmdLen, bean);
			// Only a negative parse result suppresses the callback, so 0 counts as success. The
			// listener receives the bean but not cmdRet.
			if (cmdRet>=0 && mChannelStatus!=null) {
				mChannelStatus.CB_FriendConnect(did, sit, bean);
			}
	}
	
	
	/**
	 * Friend message
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 * @param cmdLen
	 */
	public static void FriendMsg(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		FriendMsgBean friendMsgBean=new FriendMsgBean();
		LogUtils.log("get friendMsg:"+did+",sit="+sit+",len="+cmdLen);
		int cmdRet=IpcByte2ObjectParser.ParseFriendMsg(cmdContent, cmdLen, friendMsgBean);
		// A negative result is only logged. Listeners never hear about messages that fail to
		// parse.
		if (cmdRet<0) {
			LogUtils.log("ret="+cmdRet+",get friendMsg:"+did+",sit="+sit);
		}else {
			if (mChannelStatus!=null) {
				mChannelStatus.CB_FriendMsg(did, sit, friendMsgBean);
			}
		}
	}
	
	/**
	 * Extended friend message
	 * @param mChannelStatus
	 * @param did
	 * @param sit
	 * @param cmdContent
	 * @param cmdLen
	 */
	public static void FriendMsgEx(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit, byte[] cmdContent, int cmdLen) {
		FriendMsgExBean friendMsgExBean=new FriendMsgExBean();
		LogUtils.log("get friendMsgEx:"+did+",sit="+sit+",len="+cmdLen);
		int cmdRet=IpcByte2ObjectParser.ParseFriendMsgEx(cmdContent, cmdLen, friendMsgExBean);
		if (cmdRet<0) {
			LogUtils.log("ret="+cmdRet+",get friendMsg:"+did+",sit="+sit);
		}else {
			if (mChannelStatus!=null) {
				mChannelStatus.CB_FriendMsgEx(did, sit, friendMsgExBean);
			}
		}
	}
	
	/**
	 * Video code event
	 * @param mChannelStatus
	 * @param did 		device ID
	 * @param sit 		session index
	 * @param cmdType
	 * @param cmdContent 	video code data
	 * @param cmdLen 	data length
	 */
	public static void VidCode(SimpleIpcLibCallBack mChannelStatus,
			String did, int sit,int cmdType, byte[] cmdContent, int cmdLen) {
		VidCodeBean vidCodeBean=new VidCodeBean();
		int cmdRet=IpcByte2ObjectParser.ParseVidCode(cmdContent, cmdLen, vidCodeBean);
		// A negative result is only logged. Otherwise cmdType is forwarded so the listener can
		// tell which event produced this bean.
		if (cmdRet<0) {
			LogUtils.log("ret="+cmdRet+",get VidCode:"+did+",sit="+sit);
		}else {
			if (mChannelStatus!=null) {
				mChannelStatus.CB_EvntVidCode(did, sit, cmdType, vidCodeBean);
			}
		}
	}

	/**
	 * Local playback event
	 * @param mChannelStatus
	 * @param did				device ID
	 * @param sit				session index
	 * @param isStartEnd		playing status
	 * @param fileTransferBean	 playback file
	 */
	public static void LocalPlayBackEvent(SimpleIpcLibCallBack mChannelStatus, String did, int sit, int isStartEnd,
			FileTransferBean fileTransferBean) {
		// Nothing is parsed here. The already-built bean and the start/end flag are forwarded as
		// received.
		LogUtils.log("get localPlyInf--->"+isStartEnd);
		if (mChannelStatus!=null) {
			mChannelStatus.CB_EvntLocalPlayBack(did, sit, isStartEnd,fileTransferBean);
		}
	}
}

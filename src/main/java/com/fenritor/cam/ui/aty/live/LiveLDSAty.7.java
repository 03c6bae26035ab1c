package com.fenritor.cam.ui.aty.live;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import com.lanviren.utils.AvcEncoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.List;

/**
 * 
 * [双实时监控活动页面]
 * 
 */
public class LiveLDSAty extends BaseP2PAty  implements
CtrlLayout.AnimationListener, View.OnTouchListener 
{

	/**
	 * Shared lock object, static so every instance of this page locks on the same object.
	 */
	private final static Object IlnkSplLstHandle = new Object();
	
	private boolean debugme = true;
	
	/** 本地录像文件封装*/
	private FileTransferBean mergeRecInf = null;
	
	/** 指示灯参数*/
	private IntegerBean mIndicator = null;
	
	/** 时间段结构体*/
	private ScheduleExtBean mSchExt = null;
	/** 主设备type*/
	private int mainDevType = 0x55;
	/** 从设备type*/
	private int subsDevType = 0x16;
	/** 视频文字叠加*/
	private IntegerBean mVideoMssg = null;
	/** 音视频对讲参数*/
	private IntegerBean mVideoTalk = null;
	/** 当前选择的设备主或从*/
	private boolean bCrntDev = true;
	/** 视频背回放标识*/
	private boolean bVideoTake = false;
	
	private int wPres = 0;
	private int hPres = 0;
	int biterate = 512*1024*3;
	
	
	private AvcEncoder avcEnc;
	private int encStartNmb = 0;
	
    /** 视频状态数据结构*/
    private AvDataRcvInfEvent mAvDataRcfInf;
    /**	系统操作参数*/
    private SysOprBean mSysOprBean;
	
	/**	画面刷新消息处理*/
	private Handler myHandler;
	/**
	 * Last indicator or sensor value reported by the device; -1 until the first reply.
	 */
	int bSns = -1;
	
	@Override
	protected MyIpcLibCallBack getP2PCallBack()
	{
		return new MyIpcLibCallBack()
		{
			@Override
			public void CB_DevStatus(String did, int sessionSit, int cmdRet,
					DevStatusBean devstatusInf) 
			{
				super.CB_DevStatus(did, sessionSit, cmdRet, devstatusInf);
				// Status is handled only for devices known to the friends manager; unknown ids are
				// dropped after the base class handles them.
				if(MyApp.gFriendsMgr.gDeviceGet(0,did, -1) != null)
				{
					devStatusPrc(did, devstatusInf);
				}
			}

			@Override
			public void CB_CmdAck(String did, int sessionSit,
					int CmdType, int cmdRet) 
			{
				LogUtils.log(did + ",CmdType=" + CmdType+"," + "cmdRet=" + cmdRet);
			}
			
			@Override
			public void CB_EvntLapsedBuild(String did, int sessionSit,
					int cmdRet, FileTransferBean fileTransBean) 
			{
				super.CB_EvntLapsedBuild(did, sessionSit, cmdRet, fileTransBean);
				LogUtils.log(cmdRet+","+fileTransBean.toString());
				// Only cmdRet 2 triggers the 51003 refresh; other results are only logged.
				if(2 == cmdRet)
				{
					myHandler.sendEmptyMessage(51003);
				}
			}
			
			@Override
			public void CB_PlaybackStartAck(String did, int sessionSit,
					int localPlyInf, FileTransferBean ft) 
			{
				super.CB_PlaybackStartAck(did, sessionSit, localPlyInf, ft);
				// The playback info value is stored as the bean's offset before it is posted.
				ft.setOffset(localPlyInf);
				LogUtils.log("MSG_PLAYBACK_STATUS did="+did+",localPlyInf=[2]," +
						"cmdRet=" + localPlyInf + ",ft=" + ft.toString());

				Message msg = myHandler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putParcelable("data", ft);
				// Start and end acknowledgements share message 51005 and are told apart by cmdRet
				// 2 for start and 1 for end.
				bd.putInt("cmdRet", 2);
				bd.putInt("sit", sessionSit);
				bd.putString("did", did);
				msg.setData(bd);
				msg.what = 51005;
				msg.sendToTarget();
			}
			
			@Override
			public void CB_PlaybackEndAck(String did, int sessionSit,
					int localPlyInf, FileTransferBean ft) 
			{
				super.CB_PlaybackEndAck(did, sessionSit, localPlyInf, ft);
				
				LogUtils.log("MSG_PLAYBACK_STATUS did="+did+",localPlyInf=[1]," +
						"cmdRet=" + localPlyInf + ",ft=" + ft.toString());

				Message msg = myHandler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putParcelable("data", ft);
				bd.putInt("cmdRet", 1);
				bd.putInt("sit", sessionSit);
				bd.putString("did", did);
				msg.setData(bd);
				msg.what = 51005;
				msg.sendToTarget();
			}
			
			@Override
			public void CB_EvntLocalPlayBack(String did, int sessionSit,
					int localPlyInf, FileTransferBean ft) 
			{
				super.CB_EvntLocalPlayBack(did, sessionSit, localPlyInf, ft);
                LogUtils.log("VideoData: did="+did+",sit=["+sessionSit+",localPlyInf=["+ localPlyInf +
                		"],ft=" + ft.toString() );

				Message msg = myHandler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putParcelable("data", ft);
				// Local playback events post 51004 with the raw playback info as cmdRet.
				bd.putInt("cmdRet", localPlyInf);
				bd.putInt("sit", sessionSit);
				bd.putString("did", did);
				msg.setData(bd);
				msg.what = 51004;
				msg.sendToTarget();
			}
			
			@Override
			public void CB_EvntAvDataRcvInf(String did, int sessionSit,
					AvDataRcvInfEvent avDataRcvInf)
			{
				super.CB_EvntAvDataRcvInf(did, sessionSit, avDataRcvInf);
				// The latest stream info replaces the previous one; the handler reads the field
				// when it processes 10006, so a newer callback may overwrite it first.
				mAvDataRcfInf = avDataRcvInf;
				myHandler.sendEmptyMessage(10006);
			}
			
			@Override
			public void CB_SysOprPolicy(String did, int sessionSit, int cmdRet,
					SysOprBean sysOprInf) 
			{
				super.CB_SysOprPolicy(did, sessionSit, cmdRet, sysOprInf);
				// The handler reads mSysOprBean when it runs 10004, so it sees the most recent
				// policy, not necessarily this one.
				mSysOprBean = sysOprInf;
				myHandler.sendEmptyMessage(10004);
				LogUtils.log("mSysOprBean.vidScale=" + mSysOprBean.getVidScale());
			}
			
			@Override
			public void CB_LiveMjpg(String did, int sessionSit, int cmdRet,
					byte[] vidMjpgData, int vidMjpgLen, int nVidWidth,
					int nVidHeight) 
			{
				super.CB_LiveMjpg(did, sessionSit, cmdRet, vidMjpgData, vidMjpgLen, nVidWidth,
						nVidHeight);
				
				// Frames are shown only after mDevice is set; MJPEG accepts either the main or the
				// sub-device id, while YUV and H264 accept only the main id.
				if(mDevice != null)
				{
					if(	IlnkUtils.isSameId(mDevice.getDevId(), did) || IlnkUtils.isSameId(mDevice.getSubDevId(), did))
					{
						onVidData(did, sessionSit, cmdRet, 2, vidMjpgData, vidMjpgLen,
								0, 0, nVidWidth);
					}
				}
			}
			
			@Override
			public void CB_LiveH264(String did, int sessionSit, int cmdRet,
					byte[] vidH264Data, int vidH264Len, int nVidWidth,
					int biQuality, int spsLen) {
				super.CB_LiveH264(did, sessionSit, cmdRet, vidH264Data, vidH264Len, nVidWidth,
						biQuality, spsLen);
				LogUtils.log("----->frameType="+biQuality+",frameLen="+vidH264Len);
				if(mDevice != null)
				{
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						/**	启动h264解码器*/
						startHwDec(did, sessionSit, cmdRet, 0);
						// The incoming buffer is copied to exactly vidH264Len bytes before
						// queuing, so the decoder gets its own array of the frame's length rather
						// than the callback's buffer.
						byte[] vidH264DataM = new byte[vidH264Len];
						System.arraycopy(vidH264Data, 0, vidH264DataM, 0, vidH264Len);
						putH26xData2AvcDec(vidH264DataM, biQuality, vidH264Len, nVidWidth);
					}
				}
			}
			
			@Override
			public void CB_LiveYuv(String did, int sessionSit, int cmdRet,
					byte[] vidYuv, int vidYuvLen, int nVidWidth, int nVidHeight,
					int nVidWidthS, int nVidHeightS) 
			{
				super.CB_LiveYuv(did, sessionSit, cmdRet, vidYuv, vidYuvLen, nVidWidth, nVidHeight,
						nVidWidthS, nVidHeightS);
				if(debugme)
				{
					LogUtils.log("get liveYuv[" +did+","+sessionSit+","+ cmdRet + "]-->yuvSize=" + vidYuvLen
						+",w*h="+nVidWidthS+"*"+nVidHeightS);
				}
				if(mDevice != null)
				{
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						onVidData(did, sessionSit, cmdRet, 1, vidYuv, vidYuvLen,
								nVidWidthS, nVidHeightS, nVidWidth);
					}
				}
			}
			
			@Override
			public void CB_MergeYuv(String did, int sessionSit, int cmdRet,
					byte[] vidMergeYuv, int vidMergeYuvLen, int nVidWidth, int nVidHeight,
					int widthPixel, int highPixel) 
			{
				super.CB_MergeYuv(did, sessionSit, cmdRet, vidMergeYuv, vidMergeYuvLen, nVidWidth, nVidHeight,
						widthPixel, highPixel);
				// Merged YUV is passed on without the mDevice id check that the other live streams
				// use.
				onVidData(did, sessionSit, cmdRet, 9, vidMergeYuv, vidMergeYuvLen,
						widthPixel, highPixel, nVidWidth);
				
				
				
				// A width change between merged frames means the encoder was set up for the old
				// size, so it is stopped and restarted below. The first frame (wPres 0) keeps the
				// initial rate of 512*1024*3 = 1572864; later growth sets 786432 and shrink sets
				// 131072.
				if (widthPixel != wPres) 
				{
					if(widthPixel > wPres)
					{
						if(wPres != 0)
						{
							biterate=786432;
						}
					}
					else
					{
						if(wPres != 0)
						{
							biterate=131072;
						}
					}
					wPres = widthPixel;
					hPres = highPixel;
					stopHwEnc();
				}
				
				// The encoder is started only when encStartNmb is 0 and the activity is not
				// finishing, so frames arriving during teardown do not reopen it.
				if (encStartNmb == 0)
				{
					if(!isFinishing())
					{
						startHwEnc(widthPixel, highPixel);
					}
				}
				
				// Frames reach the encoder only while bVideoTake is set and an encoder exists; a
				// null NV12 conversion drops the frame.
				if(null != avcEnc && bVideoTake)
				{
					byte[] vidMergeYuvD = getNv12Data(vidMergeYuv, widthPixel, highPixel);
					if(vidMergeYuvD != null)
					{
						putYuvData2AvcEnc(vidMergeYuvD, vidMergeYuvLen, nVidWidth, nVidHeight);
					}
				}
			}
			
			@Override
			public void CB_LocalLocalRec(String did, int sessionSit,
					int cmdRet, FileTransferBean fileTransBean) 
			{
				super.CB_LocalLocalRec(did, sessionSit, cmdRet, fileTransBean);
				LogUtils.log("recInfo did="+did+",sessionSit="+sessionSit+",fileTransBean="+
						fileTransBean.getFilename() + ":" + fileTransBean.getOffset());
				// Local recording status is accepted only for the app's own P2P id, not the viewed
				// device.
				if(IlnkUtils.isSameId(MyApp.p2pParam.getP2pID(), did))
				{
					mergeRecInf = fileTransBean;
					myHandler.sendEmptyMessage(1001);
				}
			}
			
			@Override
			public void CB_LocalPeerRec(String did, int sessionSit, int cmdRet,
					FileTransferBean fileTransBean) 
			{
				super.CB_LocalPeerRec(did, sessionSit, cmdRet, fileTransBean);
				if(mDevice != null)
				{
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						mergeRecInf = fileTransBean;
						myHandler.sendEmptyMessage(1008);				
					}
				}
			}
			
			@Override
			public void CB_LocalPlayMjpg(String did, int sessionSit,
					int cmdRet, byte[] vidMjpegData, int vidMjpgLen,
					int nVidWidth, int nVidHeight) 
			{
				super.CB_LocalPlayMjpg(did, sessionSit, cmdRet, vidMjpegData, vidMjpgLen, nVidWidth,
						nVidHeight);
				if(mDevice != null)
				{
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						LogUtils.log("LocalMjpg: did="+did+", sit="+sessionSit+", aviHandle="+cmdRet+
								",dateLen="+vidMjpgLen+", time="+nVidWidth
								);
						onLocalPlayMjpgGet(did, sessionSit, cmdRet, vidMjpegData, vidMjpgLen,
								nVidWidth, nVidHeight);
					}
				}

			}
			
			@Override
			public void CB_DevPassThrough(String did, int sessionSit, int cmdRet,
					PassThroughBean ptBean) {
				super.CB_DevPassThrough(did, sessionSit, cmdRet, ptBean);
				if(mDevice != null)
				{
					if(IlnkUtils.isSameId(mDevice.getDevId(), did) || IlnkUtils.isSameId(mDevice.getSubDevId(), did))
					{
						// Negative cmdRet means the pass-through failed, so the payload is not
						// parsed.
						if(cmdRet >= 0)
						{
							byte[] cmdData = ptBean.getData();
							// Header is parsed before the length check, so a null header on a
							// short or malformed frame returns first; frames under 12 bytes with a
							// valid header are then rejected so the payload copies below never get
							// a negative length.
							CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(cmdData);
							if(cmdHdr == null)
							{
								LogUtils.log("cmdHdr=null");
								return;
							}
							if(cmdData.length < 12)
							{
								LogUtils.log("cmdData too short,len="+cmdData.length);
								return;
							}
							int cmdType = cmdHdr.getCmdType();
							LogUtils.log("LiveDouble passThrough,cmdType="+cmdType);
							// payload after the 12-byte frame header
							byte[] ackData = new byte[cmdData.length-12];
							System.arraycopy(cmdData, 12, ackData, 0, cmdData.length-12);
							switch (cmdType)
							{
								case 20589:
									LogUtils.log("CMD_SYSMODE_SET");
									break;
								case 20592:
									LogUtils.log("CMD_CUSTNOTIFY");
									break;
								case 20846:
									LogUtils.log("ACK_INDICATOR_GET");
									System.arraycopy(cmdData, 12, ackData, 
											0, cmdData.length-12);
									IntegerBean indicator = new IntegerBean();
									if(CmdPars.GetInteger(ackData, cmdData.length-12,
											indicator) >= 0)
									{
										// When the sub device is selected, types 0x41 and 0x3E
										// report the indicator value into bSns; other sub types
										// keep the whole bean in mIndicator. The main device
										// always goes to bSns.
										if(!bCrntDev)
										{
											if(subsDevType == 0x41 || subsDevType == 0x3E)
											{
												bSns = indicator.getValue();
												LogUtils.log("ACK_INDICATOR_GET  bSns="+bSns);
											}
											else
											{
												mIndicator = indicator;
											}
										}
										else
										{
											bSns = indicator.getValue();
											LogUtils.log("ACK_INDICATOR_GET  bSns="+bSns);
										}
										myHandler.sendEmptyMessage(13001);
									}
									break;
								case 20847:
									LogUtils.log("ACK_INDICATOR_SET");
									System.arraycopy(cmdData, 12, ackData, 
											0, cmdData.length-12);
									IntegerBean indicator2 = new IntegerBean();
									if(CmdPars.GetInteger(ackData, cmdData.length-12,
											indicator2) >= 0)
									{
										// The set acknowledgement decides by mainDevType
										// regardless of which device is selected.
										if(mainDevType == 0x41 || mainDevType == 0x3E)
										{
											bSns = indicator2.getValue();
											LogUtils.log("ACK_INDICATOR_GET  bSns="+bSns);
										}
										else
										{
											mIndicator = indicator2;
										}
										myHandler.sendEmptyMessage(13001);
									}
									break;
								
								case 20988:
								{
									LogUtils.log("ACK_VIDMSG_SET");
									byte[] vidMssg = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, vidMssg, 
											0, cmdData.length-12);
									IntegerBean value = new IntegerBean();
									if(CmdPars.GetInteger(vidMssg, cmdData.length-12,
											value) >= 0)
									{
										mVideoMssg = value;
										myHandler.sendEmptyMessage(15002);
									}
								}
									break;
									
								case 20987:
								{
									LogUtils.log("ACK_VIDTLK_SET");
									byte[] vidTalk = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, vidTalk, 
											0, cmdData.length-12);
									IntegerBean talkValue = new IntegerBean();
									if(CmdPars.GetInteger(vidTalk, cmdData.length-12,
											talkValue) >= 0)
									{
										mVideoTalk = talkValue;
										myHandler.sendEmptyMessage(15001);
									}
								}
										break;
								case 20731:
								{
									LogUtils.log("CMD_VIDTLK_SET");
									byte[] bTalk = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, bTalk, 
											0, cmdData.length-12);
									IntegerBean talkValue = new IntegerBean();
									if(CmdPars.GetInteger(bTalk, cmdData.length-12,
											talkValue) >= 0)
									{
										mVideoTalk = talkValue;
										myHandler.sendEmptyMessage(15011);
									}
								}
									break;
									
								case 20809:
								  {
									  LogUtils.log("ACK_PTZ_SET---->");
									  byte[] ptzPars = new byte[cmdData.length-12];
									  PtzCtrlBean ptzPar = new PtzCtrlBean();
									  System.arraycopy(cmdData, 12, ptzPars, 
											  0, cmdData.length-12);
									  // Unlike the integer replies, the PTZ parse must return
									  // greater than 0, not just non-negative, for the result to
									  // be posted.
									  if(CmdPars.GetPtz(ptzPars, 
											  cmdData.length-12,ptzPar) > 0)
									  {
										  Message msg = myHandler.obtainMessage();
										  Bundle bd = new Bundle();
										  bd.putParcelable("data", ptzPar);
										  bd.putInt("cmdRet", cmdRet);
										  msg.setData(bd);
										  msg.what = 20809;
										  msg.sendToTarget();
					                  	}
								  } 
								  break;
								  
								case 20966:
								{
									LogUtils.log("ACK_SNSDIR_SET");
									byte[] bSnsDir = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, bSnsDir, 
											0, cmdData.length-12);
									// This local IntegerBean shadows the bSns field, so the parsed
									// value is not stored; only the refresh message is sent.
									IntegerBean bSns = new IntegerBean();
									if(CmdPars.GetInteger(bSnsDir, cmdData.length-12,
											bSns) >= 0)
									{
										myHandler.sendEmptyMessage(13001);
									}
								}
									break;
								case 20587:
								// Schedule set and schedule get acknowledgements are handled the
								// same way: the raw payload replaces the schedule validation and
								// the view is refreshed with 14001.
								case 20843:
								{
									LogUtils.log("CMD_SYSSCH_SET---->");
									byte[] pars = new byte[cmdData.length-12];
									// The schedule bean is created lazily on first use and then
									// reused for later replies.
									if(mSchExt == null)
									{
										mSchExt = new ScheduleExtBean();
									}
									System.arraycopy(cmdData, 12, pars, 
											0, cmdData.length-12);
									IlnkUtils.printHexString("value", pars, pars.length);
									mSchExt.setValidation(pars);
									myHandler.sendEmptyMessage(14001);
								}
									break;
									
								case 20844:
								{
									LogUtils.log("ACK_SYSSCH_GET---->");
									byte[] pars = new byte[cmdData.length-12];
									if(mSchExt == null)
									{
										mSchExt = new ScheduleExtBean();
									}
									System.arraycopy(cmdData, 12, pars, 
											0, cmdData.length-12);
									IlnkUtils.printHexString("value", pars, pars.length);
									mSchExt.setValidation(pars);
									myHandler.sendEmptyMessage(14001);
								}
									break;
								case 20837:
								{
									List<FileTransferBean> reclist = getAck_SdRecFileList(
												did, sessionSit, ackData);
									LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len="
											+ackData.length+",reclist="+
											(null != reclist ? (Object) reclist.size() : "null"));
										if(null != reclist)
										{
										   // The list is walked under the shared lock object so it
										   // is not iterated while other code holding the same
										   // lock changes it.
										   synchronized (IlnkSplLstHandle)
										   {
											   for(FileTransferBean mFile : reclist)
											   {
													LogUtils.log(""
															+mFile.toString()
															);
												}
										   }
										}
								}
									break;
								case 20838:
									LogUtils.log("ACK_VID_LAPSED_OPR");
									break;
								case 20839:
								{
									LogUtils.log("ACK_VID_LAPSEDREC_DEL");
									FileTransferBean constrolFile = new FileTransferBean();
									if(IpcByte2ObjectParser.ParseFiletrans(ackData, ackData.length, 
											constrolFile) >= 0)
									{
										LogUtils.log("sssssss----------->"+constrolFile.toString());
										Message msg = myHandler.obtainMessage();
					                    Bundle bd = new Bundle();
								    	bd.putParcelable("data", constrolFile);
								    	bd.putInt("cmdRet", cmdRet);
								    	msg.setData(bd);
								    	msg.what = 20839;
								        msg.sendToTarget();
									}
								}
									break;
								default:
									break;
							}
						}
					}
				}
			}
			
		};
	}

}

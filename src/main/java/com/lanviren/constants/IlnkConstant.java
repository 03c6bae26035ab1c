/*
 * Gathers the values the rest of the program reads by name. These are default settings and encoded
 * server strings, key names for parameter and device records, and integer codes with one nested
 * class per code family, read as IlnkConstant.Group.NAME. Near the end sit a few mutable static
 * fields that any code can read or reassign, so they act as process-wide state rather than
 * constants. Fields declared static final with constant initializers are compile-time constants,
 * inlined into every class that reads them, so changing one means rebuilding those readers; the
 * non-final fields are read at run time.
 */
package com.lanviren.constants;

public class IlnkConstant {

	/**
	 * These defaults are ordinary static fields, not final, so any code can overwrite them before
	 * they are used, and later reads anywhere in the process see the new value.
	 */
	public static String DEFAULT_WORK_FOLDER ="iLnk";
	public static String DEFAULT_DEV_NAME = "Camera";
	public static String DEFAULT_ALIAS = "iLnk";
	public static String DEFAULT_DEV_USR = "admin";
	public static String DEFAULT_DEV_PWD = "admin";
	public static String DEFAULT_LISTEN_ID = "XXX-123456-YYYYY";
	public static String DEFAULT_UPGRADE_URL = "203.0.113.10";
	// encoded P2P server strings
	public static String DEFAULT_P2P_SVRSTR = 
			"EKTDROREHXHURHRKRMCXEEKPRNKKUZPNLXNYNOHYAONRNUNWRJSQGZNXGUNTIHKIJYEHPAKBHTKEKGKDLKJVKHKFERGSGIEIHUGLEDGOGQGNEEGFGRGP-$$";
	/**
	 * Declared final, so unlike DEFAULT_P2P_SVRSTR above it cannot be reassigned at run time, and
	 * its text is inlined into the classes that read it.
	 */
	public static final String P2P_SERVER =
			"EKPNHXIDAUAOEHLOTBSQEJSWPAARTAPKLXPGENLKLUPLHUATSVEESTPFHWIHPDIEHYAOLVEISQLNEGLPPALQHXERELIALKEHEOHZHUEKIFEEEPEJ-$$";

	/**
	 * Integer defaults whose names match the P2P_CHANNEL_NMB, P2P_CHANNEL_BUF and P2P_SESSION_MAX
	 * key names further down; being non-final, they can be changed before use.
	 */
	public static int DEFAULT_CHANNEL_NMB = 8;

	public static int DEFAULT_CHANNEL_BUF = 256;

	public static int DEFAULT_SESSION_MAX = 16;
	
	public static final String DEFAULT_BIZ = "PCLXNRGEKBHCHUGLEDGOGQGNEEGFGRGPIHEJEIEKLMHWEREHEG";

	/**
	 * Key strings, not values: each one names an entry in a parameter record, so two keys with
	 * equal text address the same entry.
	 */
	public static String P2P_PARAM = "p2pParam";
	/**
	 * Has the same text as STR_DEV_NAME, so both names refer to one entry when they are used in
	 * the same record.
	 */
	public static String P2P_ALIAS_STR = "devName";
	public static String P2P_LISTEN_ID = "p2pID";
	public static String P2P_SEVER_STR = "svrString";
	public static String P2P_WORKDIR_STR = "wkFolder";
	public static String P2P_CHANNEL_NMB = "chlNmb";
	public static String P2P_CHANNEL_BUF = "chlBuf";
	public static String P2P_SESSION_MAX = "ssnMax";

	public static String STR_DEV_ACC = "devAcc";
	public static String STR_DEV_ID = "devID";
	public static String STR_DEV_IP = "devIP";
	public static String STR_DEV_NAME = "devName";
	public static String STR_DEV_PWD = "devPwd";
	public static String STR_DEV_STATUS = "devStatus";
	/**
	 * Holds the same text as STR_SIT, so reading or writing through either name touches a single
	 * entry.
	 */
	public static String STR_DID = "session_sit";
	public static String STR_MSG_TYPE = "msgType";
	public static String STR_SESSION_STATUS = "sessionStatus";
	public static String STR_SIT = "session_sit";

	/**
	 * Fixed file-transfer limits; unlike the defaults above they are final, so they cannot be
	 * tuned at run time.
	 */
	public static final int FILE_MAX_DOWNLOAD = 8;
	public static final int FILE_MAX_UPLOAD = 4;
	public static final int FILE_MAX_RETRANS = 3;
	public static final int FILE_MAX_TIMEOUT = 3;

	/**
	 * Plain strings: an action-style name plus two key names, "type" and "value", for the entries
	 * a notification carries.
	 */
	public static String ILNK_ACTION_SVCNOTIFY = "com.lanviren.service";
	public static String ILNK_SVCNOTIFY_TYPE= "type";
	public static String ILNK_SVCNOTIFY_DATA= "value";

	public static String ILNK_DOWN_FOLDER = "down";
	public static String ILNK_PICTURE_FOLDER = "photo";  
	public static String ILNK_VIDEO_FOLDER = "video";  
	public static String ILNK_LAPSED_FOLDER = "splcap";

	public static String ILNK_SVRSTR = "PFLXLNPKSULKLVPEHUHXHWLPEEPGEHIHARENLQAOSTLOIFSQHZIAPAPDLUIEERLNEOHYLKEPEIHUHXEGEJEEEKEH-$$";
	public static String QL_SVRSTR = "ATLXLQSVLKLNPFICHUPEENEEHXIAIHEKLPAOEHHZHWSQARIBEJPASTLOPDEREOLKHYLNHXHUELEGEEEIEHEM-$$";
	public static String PIX_SVRSTR = "PFLXLSTBLKHYLPLRHUEHIEEGEEARLQPLIHIAEKAOSTLVEOSQPDHZLNPAICIFEREJLKEMENHUHXIBEPEEEHEIEL-$$";
	public static String PYF_SVRSTR = "SWPNPDPFLVAOLNSXPHSQPIEOPAIDENLXHXEHIFLKPGLRHUARSTLQEEEPSUIHPDLSPEAOICLOSQEMLPPALNIBIAERHZLKHXEJHYHUEIEHELEEEKEG-$$";
	public static String LNK_SVRSTR = "SVLXLNENPGLKHXLOLVHUPFLQEEEHPKLUIHIALPAOARHYIESQSTEKIBPAPDEIHZERLNEJIFLKHXEOEMHUEHELHWEEEPEG-$$";
	public static String FTY_SVRSTR = "EJLXSTIDAQLKPDSSEMHULRPCEEIEPEIHLNEKAWAOIBSYSQLOHYPIPALSICERHXENLMLKEHHWEMHUELEGEEEOEI-$$";

	public static String helpWeb = "https://help.example/app/guide.html";

	/**
	 * With the constructor private, outside code cannot create an instance. Each nested class
	 * below is an inner (non-static) class and would need an enclosing instance to be built, so in
	 * practice their constants are only read statically.
	 */
	private IlnkConstant() {}

	/**
	 * Like every nested class in this file, PreKey holds only compile-time static final constants,
	 * which Java permits in inner classes, so no member needs an instance.
	 */
	public class PreKey{
		public static final String KEY_APP_ID = "key_app_id";
	}
	
	/**
	 * Codes jump from 4 to 9, so they cannot serve as contiguous array indexes or loop bounds.
	 */
	public class QrScanType{
		public static final int SCANTYPE_COMMON = 0;
		public static final int SCANTYPE_WIFI   = 1;
		public static final int SCANTYPE_TIME   = 2;
		public static final int SCANTYPE_DID    = 3;
		public static final int SCANTYPE_AID    = 4;
		public static final int SCANTYPE_MDID   = 9;
	}

	/**
	 * Values 2 and 5 are unassigned. MJPEG is 3 here but 2 in VidType, so codes from the two
	 * classes are not interchangeable.
	 */
	public class StreamType{
		public static final  int ENUM_FRAME_TYPE_I		=0;
		public static final  int ENUM_FRAME_TYPE_P		=1;
		public static final  int ENUM_FRAME_TYPE_MJPEG	=3;
		public static final  int ENUM_FRAME_TYPE_YUV	=4;
		public static final  int ENUM_FRAME_TYPE_AUDIO	=6;
	}
	public class FriendCmdRT{
		public static final int TX = 0;
		public static final int RX = 1;
	}
	/**
	 * Commands run without gaps from 0 to 13, so a new command can take 14 without clashing with
	 * an existing one.
	 */
	public class FriendCmd{
		public static final int MSG = 		 0;
		public static final int CALLINGUP =  1;
		public static final int CALLINGACCEPT = 2;
		public static final int CALLINGREJECT = 3;
		public static final int ASKSWAPCAM =  4;
		public static final int ASKSWAPSTREAM = 5;
		public static final int ASKSWAPFLASH = 6;
		public static final int ASKKEYINF	 = 7;
		public static final int ASKGPS		 = 8;
		public static final int ACKKEYINF	 = 9;
		public static final int ACKGPS		 = 10;
		public static final int STOPTALK	 = 11;
		public static final int CALLINGSTOP	 = 12;	
		public static final int PAUSETALK	 = 13;			
	}
	
	public class AutoSearch{
		public static final int FORBIDEN	= 0;
		public static final int USERADD 	= 1;
		public static final int AUTOADDALL 	= 2;
	}
	
	public class AppMode{
		public static final int APP_NORMAL  = 0; // usr normal app mode
		public static final int APP_LEARNP  = 1; // life save mode include existed dev
		public static final int APP_LEARNC  = 2; // life save mode :no dev
		public static final int APPMONITOR  = 3; // monitor mode as relieve mode
	}


	public class P2pSessionMode{
		public static final int MODE_P2P = 		 0;
		public static final int MODE_RELAY =  	 1;
		public static final int MODE_LAN = 		 2;
	}

	public class P2pNodeType{
		public static final int CLIENT = 		0;
		public static final int DEVICE =  		1;
	}
	/**
	 * Codes 1 to 4 match the file entries of EventType number for number; for example,
	 * EVENTFILE_DONW_INF and EVENT_FILEDONW_INF are both 1. Codes 5 to 10 mean other things here
	 * than there, where 5 is ETYPE_LOCAL_PEER_REC.
	 */
	public class EventTypeFileTransEx{
	public static final int EVENTFILE_DONW_INF = 		 1;
	public static final int EVENTFILE_DONW_PROGRESS = 	 2;
	public static final int EVENTFILE_UP_INF = 			 3;
	public static final int EVENTFILE_UP_PROGRESS = 	 4;
	public static final int EVENTFILE_DONW_UNFINISH = 	 5;
	public static final int EVENTFILE_DONW_OVER = 	 	 6;	
	public static final int EVENTFILE_UP_UNFINISH = 	 7;	
	public static final int EVENTFILE_UP_OVER = 	 	 8;	
	public static final int EVENTFILE_UPDOWN_OVERVIEW =  9;
	public static final int EVENTFILE_UPDOWN_TIMEOUT =   10;
		
	}
	/**
	 * Declared out of numeric order. The values cover 0 to 17 except 12, and each number appears
	 * once, so a switch over all of them has no duplicate labels.
	 */
	public class EventType{		
	public static final int EVENT_SESSION = 		 	0;
	public static final int EVENT_FILEDONW_INF = 		 1;
	public static final int EVENT_FILEDONW_PROGRESS = 	 2;
	public static final int EVENT_FILEUP_INF = 			 3;
	public static final int EVENT_FILEUP_PROGRESS = 	 4;
	public static final int EVENT_FRIEND = 				 7;
		
	public static final int ETYPE_LOCAL_PEER_REC =  5;//record remote peer voice
	public static final int ETYPE_LOCAL_LOCAL_REC =  6;//record local voice
	public static final int ETYPE_FRIEND_DISCONN = 10;// distribute device client lose efficacy		
	public static final int ETYPE_LOCAL_PLAYBACK = 11;
	public static final int ETYPE_VID_DECODE = 	9;	
	public static final int ETYPE_VID_ENCODE = 	8;	

	public static final int ETYPE_VID_RECV = 	14;	
	public static final int ETYPE_DEV_BROADCAST = 13;

	public static final int ETYPE_SYS_ERROR =  15;
	public static final int ETYPE_VID_RECVINF =  16;
	public static final int ETYPE_VID_LAPSED =  17;
		
	}

	/**
	 * Upload codes mirror the download codes shifted by 5, in the same order. For example,
	 * DOWNLOAD_FAILED is 4 and UPLOAD_FAILED is 4 + 5 = 9.
	 */
	public class FileTransErr{
		public static final int DOWNLOAD_ADD		 =1;
		public static final int DOWNLOAD_ON		 	 =2;
		public static final int DOWNLOAD_OVER		 =3;
		public static final int DOWNLOAD_FAILED		 =4;
		public static final int DOWNLOAD_CANCEL		 =5;
		public static final int UPLOAD_ADD	 		 =6;
		public static final int UPLOAD_ON	 		 =7;
		public static final int UPLOAD_OVER	 		 =8;
		public static final int UPLOAD_FAILED		 =9;
		public static final int UPLOAD_CANCEL		 =10;
		
	}
	/**
	 * Download pause, resume and cancel take 7 to 9, and the matching upload actions take 10 to 12
	 * in the same order.
	 */
	public class FileOprType{
		public static final int FILE_DOWNLOAD		=0;
		public static final int FILE_UPLOAD			=1;
		public static final int FILE_CREATE			=2;
		public static final int FILE_RENAME			=3;
		public static final int FILE_DELETE			=4;
		public static final int FILE_MOVE			=5;
		public static final int FILE_LIST			=6;
		public static final int FILE_DOWNLOAD_PAUSE	=7;
		public static final int FILE_DOWNLOAD_RESUME=8;
		public static final int FILE_DOWNLOAD_CANCEL=9;
		
		public static final int FILE_UPLOAD_PAUSE	 = 10;
		public static final int FILE_UPLOAD_RESUME	 =11;
		public static final int FILE_UPLOAD_CANCEL	 =12;
	}
	/**
	 * Zero is not a member, so a zero-initialised int field matches neither FILE nor DIR.
	 */
	public class FileType{
		public static final int FILE			=1;
		public static final int DIR				=2;
	}
	
	public class FileTransEvent{
		public static final int TRANS_INF			= 0;
		public static final int TRANS_PROGRESS		= 1;
		public static final int TRANS_CANCEL		= 2;
		
	}

	/**
	 * TRANS_UPDOWN equals TRANS_UP | TRANS_DOWN (1 | 2 = 3). If the value is tested as bits, (dir
	 * & TRANS_UP) != 0 holds for both TRANS_UP and TRANS_UPDOWN.
	 */
	public class FileTransDirct{
		public static final int  TRANS_UP	=1;
		public static final int  TRANS_DOWN	=2;
		public static final int  TRANS_UPDOWN	=3;
		
	}
	/**
	 * Live, peer-play and local-play blocks are numbered 0 to 11, with H.265 at 3 and audio at 6
	 * between them; CBDATABLOCK_TYPE_CUST stands apart at 255.
	 */
	public class	CbDataType{
	public static final int CBDATABLOCK_TYPE_H264_LIVE	=		0;
	public static final int CBDATABLOCK_TYPE_YUV420P_LIVE	=	1;
	public static final int CBDATABLOCK_TYPE_MJPG_LIVE	=		2;
	public static final int CBDATABLOCK_TYPE_H265	=		    3;
	public static final int CBDATABLOCK_TYPE_H264_PEERPLAY	=	4;
	public static final int CBDATABLOCK_TYPE_H264_LOCALPLAY	=	5;

	public static final int CBDATABLOCK_TYPE_AUDIO	=			6;

	public static final int CBDATABLOCK_TYPE_YUV420P_PEERPLAY	=	7;
	public static final int CBDATABLOCK_TYPE_YUV420P_LOCALPLAY	=	8;
	public static final int CBDATABLOCK_TYPE_YUV420P_MERGE	=	9;
	public static final int CBDATABLOCK_TYPE_MJPG_PEERPLAY	=	10;
	public static final int CBDATABLOCK_TYPE_MJPG_LOCALPLAY	=	11;
	
	public static final int CBDATABLOCK_TYPE_CUST   = 255;

}

	/**
	 * Numbering differs from CbDataType: YUV420P is 0 here but 1 there, and H.264 is 1 here but 0
	 * there. A value from one set must be mapped, not copied, into the other.
	 */
	public class VidType{
	public static final int VIDEO_TYPE_YUV420P	=		0;
	public static final int VIDEO_TYPE_H264	=		    1;
	public static final int VIDEO_TYPE_MJPEG	=			2;
	public static final int VIDEO_TYPE_H265 	=			3;
	}

	/**
	 * IMG_HV equals IMG_H | IMG_V (1 | 2 = 3), so the combined flip can be built or tested bitwise
	 * from the two single flips.
	 */
	public class ImgRotate{
		public static final int IMG_NORMAL	=		0;
		public static final int IMG_H	=		    1;
		public static final int IMG_V	=			2;
		public static final int IMG_HV =			3;
	}

	
	
	public class ACtrlParam{
		public static final int AUDIO_PARAM_TYPE_PROFILE	=	0; //AUDIO_USAGE_CLASS_ALL->(bit width[16],sample rate[16])
		public static final int AUDIO_PARAM_TYPE_SOURCE		=	1;//AUDIO_SRC_TYPE_LINEIN
		public static final int AUDIO_PARAM_TYPE_MUTE		=	2;//AUDIO_MUTE_DISABLE 
		public static final int AUDIO_PARAM_TYPE_CODEC		=	3;//AUDIO_CODEC_UNKNOW
		public static final int AUDIO_PARAM_TYPE_BITWIDTH	=	4;//AUDIO_BITWIDTH_16
		public static final int AUDIO_PARAM_TYPE_INPUTGAIN	=	5;//default 0[-17~14]
		public static final int AUDIO_PARAM_TYPE_OUTPUTGAIN	=	6;//default 50[0~82]
	}
	/**
	 * Five steps numbered 0 to 4 in declaration order, so comparisons such as greater-than follow
	 * the listed order.
	 */
	public class VResolution{
		public static final int  VIDEO_RESOLUTION_QVGA	=	0;
		public static final int  VIDEO_RESOLUTION_VGA	=	1;
		public static final int  VIDEO_RESOLUTION_HD	=	2;
		public static final int  VIDEO_RESOLUTION_FD	=	3;
		public static final int  VIDEO_RESOLUTION_UD	=	4;
	}

	/**
	 * Regular parameters run from 0 to 12, and the scene presets start again at 90, which leaves
	 * 13 to 89 unassigned.
	 */
	public class VCtrlParam{
		public static final int  VIDEO_PARAM_TYPE_DEFAULT			= 0;
		public static final int  VIDEO_PARAM_TYPE_RESOLUTION	 	= 1;
		public static final int  VIDEO_PARAM_TYPE_BRIGHTNESS 		= 2;
		public static final int  VIDEO_PARAM_TYPE_CONTRAST			=3;
		public static final int  VIDEO_PARAM_TYPE_SATURATION		=4;
		public static final int  VIDEO_PARAM_TYPE_SHARPNESS			=5;
		public static final int  VIDEO_PARAM_TYPE_FRAMERATE			=6;
		public static final int  VIDEO_PARAM_TYPE_BITRATE			=7;
		public static final int  VIDEO_PARAM_TYPE_ROTATE			=8;//during live
		public static final int  VIDEO_PARAM_TYPE_IRCUT				=9;
		public static final int  VIDEO_PARAM_TYPE_OSD				=10; //default time osd
		public static final int  VIDEO_PARAM_TYPE_MOVEDETECTION		=11;
		public static final int  VIDEO_PARAM_TYPE_MODE				=12;
		public static final int  VIDEO_PARAM_TYPE_SCENE_NORMAL		=90;//during live
		public static final int  VIDEO_PARAM_TYPE_SCENE_HUMAN		=91;//during live
		public static final int  VIDEO_PARAM_TYPE_SCENE_COOL		=92;//during live
		public static final int  VIDEO_PARAM_TYPE_SCENE_BLACKLIGHT		=93;//during live
	}
	public class AvCtrlType{
		public static final int LIVE_VIDEO_CTRL = 0;
		public static final int LIVE_AUDIO_CTRL = 1;
		public static final int PLAYBACK_CTRL = 2;
		public static final int IMAGE_CTRL = 3;
	}
	
	

	/**
	 * Security kinds numbered 0 to 4 without gaps, with None at 0, so a zero-initialised field
	 * reads as None.
	 */
	public class WifiType{
		public static final int None = 0;
		public static final int  WepOpen = 1;
		public static final int  WepShared = 2;
		public static final int  WPA = 3;
		public static final int  WPA2 = 4;
	}
	/**
	 * Value 1 is not assigned between Infra and AP.
	 */
	public class WifiMode{
		public static final int Infra = 0;
		public static final int AP = 2;
	}

	/**
	 * IDX_TYPE_PATH sits at 255, apart from the index types 0 to 3.
	 */
	public class SdIdxType{
		public static final int IDX_TYPE_REC = 0;
		public static final int IDX_TYPE_PIC = 1;
		public static final int IDX_TYPE_SPL = 2;		
		public static final int IDX_TYPE_DEV = 3;		
		public static final int IDX_TYPE_PATH   = 255;		
	}

	public class SDCardStatus{
		public static final int UNEXIST = 		  0;
		public static final int UNFORMAT = 		  1;
		public static final int BADFORMAt = 	  2;
		public static final int DIRTY= 			  3;
		public static final int OK= 	 		  4;    // 4:SD allow read/write operation 
		public static final int INITIALIZE_FAILED= 5;
		public static final int NOT_INITIALIZED= 6;
		public static final int RECORDING =		  7;
		public static final int RECSTOP =		  8;
		public static final int RECFAILED = 	  9;
		    
		public static final int RW_FAILED =		  10;
		public static final int TIME_PROBLEM =	  11;
		public static final int SPACE_INSUFFIENT= 12; // disk full
		public static final int OPR_NORESULT   =  13;
		public static final int OPR_COLLISION =   14; // DST occupied
		public static final int FORMATTING =	  15;
		public static final int RETRIALLING = 	  16;		
	}

	/**
	 * UNKNOWN is -1, outside the real states 0 to 25, so it cannot collide with them. A fresh int
	 * field defaults to 0, which reads as DISCONNECTED rather than UNKNOWN.
	 */
	public class P2PStatus{
		public static final int UNKNOWN 		=-1;
		public static final int DISCONNECTED 	=0;
		public static final int CONNECTING 		=1;
		public static final int CONNECTED 		=2;
		public static final int INVALID_ID 		=3;
		public static final int DEVICE_OFFLINE =4;
		public static final int LOCAL_SESSION_OVERLIMIT =5;
		public static final int REMOTE_SESSION_OVERLIMIT =6;
		public static final int CONNECT_TIMEOUT =7;
		public static final int ID_OUTOFDATE =8;
		public static final int USER_AUTHENTICATING =9;
		public static final int USER_AUTHENTICATED =10;
		public static final int USER_INVALID =11;
		public static final int UNKNOWN_ERROR =12;
		public static final int NOT_INITIALIZED =13;
		public static final int PPPP_STATUS_DISCONNECTING =14;
		public static final int PPPP_STATUS_USER_INAUTHENTICATED =15;
		public static final int NOT_LOGIN=16;
		public static final int SESSION_INITIALIZING=17;
		public static final int SERVER_CHNAGED=18;
		public static final int NET_ERROR=19;
		public static final int INSUFICIENT_RESOURCE=20;
		public static final int DEVICE_SLEEP=21;
		public static final int DEVICE_LIVE=22;
		public static final int DEVICE_P2P=23;
		public static final int DEVICE_NO_DIRECTCONN=24;
		public static final int DEVICE_NO_PWDSECURE=25;
	}

	public class PPPPMsgType{
		public static final int INVALID_MSG	=-1;
		public static final int PPPP_STATUS	=0;
		public static final int PPPP_MODE	=1;
		public static final int STREAM		=2;
		public static final int DEV_STATUS	=3;
	}
	/**
	 * Non-final static field shared by all code in the process; it starts false and changes only
	 * when some other code assigns it.
	 */
	public static boolean isIlnkLibP2pOK = false;
	/**
	 * crntNet below holds one of these three codes and starts at NET_STATUS_NONE.
	 */
	public static final int NET_STATUS_NONE = 0;
	public static final int NET_STATUS_WIFI = 1;
	public static final int NET_STATUS_CELL = 2;
	/**
	 * Two-state switch codes, with 0 for off and 1 for on.
	 */
	public static final int SWITCH_OFF = 0;
	public static final int SWITCH_ON  = 1;
	/**
	 * Plain mutable flags that start false. The SSID fields below start null until something
	 * assigns them, so readers must allow for null.
	 */
	public static boolean isOnDevAddByCfgWifi = false;
	public static boolean isOnDevAddByApConn  = false;
	public static String       crntSSID;  // current wifi ssid
	public static int       crntNet       = NET_STATUS_NONE;  // current network status
	public static String	presSSID;  // press wps btn ssid
	
	/**
	 * Mixes negative error codes (-1 to -30, then -98 and -99) with the non-negative online-mode
	 * values 0 to 2, so the sign tells an error from a mode.
	 */
	public class P2pError{
		public static final int ERROR_PPPP_SERVER_CHANGED	= -99;
		public static final int ERROR_PPPP_UNSUCCESSFUL	= -98;
		public static final int ERROR_PPPP_NOT_INITIALIZED	= -1;
		public static final int ERROR_PPPP_ALREADY_INITIALIZED = -2; 
		public static final int ERROR_PPPP_TIME_OUT = -3;
		public static final int ERROR_PPPP_INVALID_ID = -4;
		public static final int ERROR_PPPP_INVALID_PARAMETER = -5;
		public static final int ERROR_PPPP_DEVICE_NOT_ONLINE = -6;
		public static final int ERROR_PPPP_FAIL_TO_RESOLVE_NAME = -7;
		public static final int ERROR_PPPP_INVALID_PREFIX = -8;
		public static final int ERROR_PPPP_ID_OUT_OF_DATE = -9;
		public static final int ERROR_PPPP_NO_RELAY_SERVER_AVAILABLE = -10;
		public static final int ERROR_PPPP_INVALID_SESSION_HANDLE = -11;
		public static final int ERROR_PPPP_SESSION_CLOSED_REMOTE = -12;
		public static final int ERROR_PPPP_SESSION_CLOSED_TIMEOUT = -13;
		public static final int ERROR_PPPP_SESSION_CLOSED_CALLED = -14;
		public static final int ERROR_PPPP_REMOTE_SITE_BUFFER_FULL = -15;
		public static final int ERROR_PPPP_USER_LISTEN_BREAK = -16;
		public static final int ERROR_PPPP_MAX_SESSION = -17;
		public static final int ERROR_PPPP_UDP_PORT_BIND_FAILED = -18;
		public static final int ERROR_PPPP_USER_CONNECT_BREAK = -19;
		public static final int ERROR_PPPP_NO_CONF_FILE = -20;
		public static final int ERROR_PPPP_NO_DB_CONNECTION = -21;
		public static final int ERROR_PPPP_INSUFFICIENT_RESOURC = -22;
		public static final int ERROR_PPPP_INVALID_CONFSTRING= -23;
		public static final int ERROR_PPPP_NO_NETCARD= -24;
		public static final int ERROR_PPPP_CONFFILE_CREATE_FAILED= -25;
		public static final int ERROR_PPPP_UNAUTHORIZ= -26;
		public static final int ERROR_PPPP_NOT_LOGIN= -27;
		public static final int ERROR_PPPP_DB_OPERATION_FAILED= -28;
		public static final int ERROR_PPPP_SENDPKT_FAILED= -29;
		public static final int ERROR_PPPP_BUFFER_ERROR= -30;

		// device online modes
		public static final int P2P_ONLINE						= 0;
		public static final int SLEEP_ONLINE						= 1;
		public static final int LIVE_ONLINE						= 2;
		/**
		 * Placed at -9001, far from the other errors, so it is distinct from
		 * ERROR_PPPP_MAX_SESSION at -17.
		 */
		public static final int ERROR_PPPP_DEVICE_MAX_SESSION = -9001;
	}

	/**
	 * Values 2 to 6 are unassigned between BELL and the TNODE types.
	 */
	public class DeviceType{
		public static final int CAMERA			=		0;
		public static final int BELL			=		1;
		public static final int TNODE_P			=		7;
		public static final int TNODE_C			=		8;
		public static final int TNODE_D			=		9;
		
	}
	/**
	 * Starts at 1, so 0 names no recording type.
	 */
	public class DevRecType{
		public static final int HAND_REC	=		    1;
		public static final int AUTO_REC	=		    2;
		public static final int ALARM_REC	=			3;
		
	}
	/**
	 * DISABLE is 0, so an unset int field reads as no upgrade source.
	 */
	public class UpgradType{
		public static final int DISABLE   =		0;
		public static final int URL	      =		    1;
		public static final int TF	      =			2;
		
	}
	/**
	 * Sunday is 0 and Saturday is 6, one less than java.util.Calendar's DAY_OF_WEEK;
	 * Calendar.MONDAY is 2, and 2 - 1 = 1 = MO.
	 */
	public class WeekValue{
		public static final int  SU   =		0;
		public static final int  MO   =		    1;
		public static final int  TU   =			2;
		public static final int  WE   =			3;
		public static final int  TH   =			4;
		public static final int  FR   =			5;
		public static final int  SA   =			6;
		
	}

	public class MsgSendRange{
		public static final int  UNICAST   =	0;
		public static final int  BRAODCAST =	1;
	}
	public class PhotoVideoType{
		public static final int  PICTURE   =	0;
		public static final int  VIDEO 	   =	1;
	}
	/**
	 * Every code except ERROR_IPC_OK is ERROR_IPC_BASE minus an offset, so changing the base moves
	 * them all together while OK stays 0.
	 */
	public class LibError{
	public static final int ERROR_IPC_BASE							            = -1000;

	public static final int ERROR_IPC_OK							            = 0;
	/**
	 * With the base at -1000 this is -1001. The file group starts at -1020 and the record group at
	 * -1030, and offsets 16 to 19 and 24 to 29 are unused.
	 */
	public static final int ERROR_IPC_LIB_NOT_INITIALIZED						= ERROR_IPC_BASE-1;
	public static final int ERROR_IPC_LIB_ALREADY_INITIALIZED					= ERROR_IPC_BASE-2;
	public static final int ERROR_IPC_LIB_NOT_STARTED							= ERROR_IPC_BASE-3;
	public static final int ERROR_IPC_LIB_ALREADY_STARTED						= ERROR_IPC_BASE-4;
	public static final int ERROR_IPC_INVALID_PARAMETER							= ERROR_IPC_BASE-5;
	public static final int ERROR_IPC_INSUFICIENT_RESOURCE						= ERROR_IPC_BASE-6;
	public static final int ERROR_IPC_LOCAL_MAX_SESSION							= ERROR_IPC_BASE-7;
	public static final int ERROR_IPC_PEER_MAX_SESSION							= ERROR_IPC_BASE-8;
	public static final int ERROR_IPC_ILLEGAL_CMD								= ERROR_IPC_BASE-9;
	public static final int ERROR_IPC_CMD_EXCUTE_FAILED							= ERROR_IPC_BASE-10;
	public static final int ERROR_IPC_CMD_PARSE									= ERROR_IPC_BASE-11;
	public static final int ERROR_IPC_USER_ACC_NONEXIST							= ERROR_IPC_BASE-12;
	public static final int ERROR_IPC_USER_PWD_INCORRECT						= ERROR_IPC_BASE-13;
	public static final int ERROR_IPC_UNAUTH									= ERROR_IPC_BASE-14;
	public static final int ERROR_IPC_USER_NO_PRIVILEGE							= ERROR_IPC_BASE-15;
	
	public static final int ERROR_IPC_FILE_NOEXIST								= ERROR_IPC_BASE-20;
	public static final int ERROR_IPC_FILE_OPEN_FAILED							= ERROR_IPC_BASE-21;
	public static final int ERROR_IPC_FILE_MAX_NMB								= ERROR_IPC_BASE-22;
	public static final int ERROR_IPC_FILE_MAX_DATASIZE							= ERROR_IPC_BASE-23;
	
	public static final int ERROR_IPC_REC_FAILED					= ERROR_IPC_BASE-30;
	public static final int ERROR_IPC_REC_PLAYBACK_END				= ERROR_IPC_BASE-31;
	public static final int ERROR_IPC_REC_PLAYBACK_UNSUPPORT		= ERROR_IPC_BASE-32;
	public static final int ERROR_IPC_REC_PLAYBACK_MAXFRM			= ERROR_IPC_BASE-33;
	public static final int ERROR_IPC_REC_PLAYBACK_SRC			= ERROR_IPC_BASE-34;
	public static final int ERROR_IPC_REC_PLAYBACK_TMPBUF			= ERROR_IPC_BASE-35;
	public static final int ERROR_IPC_REC_BUSY				= ERROR_IPC_BASE-36;

	/**
	 * -1999 and -1998 respectively, well below every other code in this class.
	 */
	public static final int ERROR_IPC_UNKOWN					= ERROR_IPC_BASE-999;
	public static final int ERROR_IPC_DEINITIALIZED						= ERROR_IPC_BASE-998;

	}

	/**
	 * Grouped by range: 0 and 1 for service and library status, 1001 to 1007 for device nodes,
	 * 2001 to 2004 for app nodes and friends, and 9999 on its own.
	 */
	public class SvcNotifyType{
		public static final int ILNK_SVC_STATUS = 0;
		public static final int LIB_STATUS		= 1;
		public static final int NODE_DEV_ADD    = 1001;
		public static final int NODE_DEV_DEL    = 1002;
		public static final int NODE_DEV_UPDATE = 1003;
		public static final int NODE_DEV_CANDIDATE = 1004;
		public static final int NODE_DEV_PUSH      = 1005;
		public static final int NODE_DEVS_ADD      = 1006;
		public static final int NODE_DEV_UPDATE_STATUS      = 1007;
		
		public static final int NODE_APP_ADD    = 2001;
		public static final int NODE_APP_DEL    = 2002;
		public static final int NODE_APP_UPDATE = 2003;
		public static final int FRIEND_CANDIDATE=2004;
		
		public static final int BIZ_RESULT		= 9999;
	}

	public class DevWSRegularity{
		public static final int ONCE			= 0;
		public static final int PEY_DAY			= 1;
		public static final int PEY_HOUR		= 2;
	}

	public class DevWuSlp{
		public static final int NONE			= 0;
		public static final int COUNTDOWN		= 1;
		public static final int SCHEDULE		= 2;
	}

	public class Language{
		public static final int CN  = 0;
		public static final int EN  = 1;
	}
	/**
	 * Codes lie at 252 to 255 and are declared out of numeric order.
	 */
	public class StreamCtrl{
		public static final int BOTH_NORMAL  			 	= 255;
		public static final int BOTH_STEP   				= 253;
		public static final int DETAIL_STEP 				= 254;
		public static final int FULL_STEP   				= 252;
	}
	public class	PtzCtrlType{
		public static final int PTZ_CTRL_PTZ   			 	=0;
		public static final int PTZ_CTRL_SCALE   			= 1;
		public static final int PTZ_CTRL_POS 				= 2;
		public static final int PTZ_CTRL_FOCUS   			= 3;
	}
	/**
	 * Uses the same values in the same order as DevSysMode below, so the two map one to one by
	 * number.
	 */
	public class Scene{
		public static final int SCENE_QRCFG   			 	=0;
		public static final int SCENE_NORMAl   				= 1;
		public static final int SCENE_LOWPWR 				= 2;
	}
	public class DevSysMode{
		public static final int SYSMODE_QRCFG   			= 0;
		public static final int SYSMODE_NORMAl   			= 1;
		public static final int SYSMODE_LOWPWR 				= 2;
	}
}

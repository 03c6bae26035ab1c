/*
 * Collects the integer codes of a device command protocol as compile-time constants and contains
 * no logic. The outer class marks each command with one of two families, 254 for CGI commands and
 * 255 for binary ones, and lists result codes 0 to 6 plus 1000. The nested DevCfgId, CgiCmd and
 * BinCmd classes hold configuration item ids and the command numbers of each family. One number
 * can name different commands in different nested classes, because CgiCmd and BinCmd both use
 * 0x6001 to 0x6005, so a code is only unambiguous together with its family. The compiler copies
 * these values into every class that reads them, so a changed value takes effect only after those
 * readers are recompiled.
 */
package com.lanviren.constants;

/**
 * 命令信息定义，一般分为两大系列 CGI与BIN命令
 */
public class IlnkCmdDef {

    ////////////////////////////////////////////////////////////////////////////
    // 命令类型定义
    ////////////////////////////////////////////////////////////////////////////

	/** IE网页指令 */
	public static final int CGICMD = 254;

	/** IE网页二进制指令 */
	public static final int BINCMD = 255;

    ////////////////////////////////////////////////////////////////////////////
    // 错误定义
    ////////////////////////////////////////////////////////////////////////////

	/** OK the command executed successfully 正常收到 */
	public static final int CMD_ACK_OK = 0;
	/** Unauthed the user is unauthed */
	public static final int CMD_ACK_UNAUTH = 1;
	/** No privilege the user do not have the privilege to do 权限不够的 */
	public static final int CMD_ACK_NO_PRIVILEGE = 2;
	/** Invalid param */
	public static final int CMD_ACK_INVALID_PARAM = 3;
	/** The command been executed, but failed, root cause unknown */
	public static final int CMD_ACK_CMDEXCUTE_FAILED = 4;
	/** Unable to retrive a result from executing, or, the result is none */
	public static final int CMD_ACK_NONE_RESULT = 5;
	/** Other not defined unknown error among which device, peer or the SDK is not clear */
	public static final int CMD_ACK_UNKNOWN = 6;

	/** Internally defined error, it just for illigal command */
	public static final int CMD_ACK_ILLIGAL = 1000;

	/**
	 * The private constructor stops code outside this class from creating an instance, and every
	 * field here is a static constant read through the class name, such as
	 * IlnkCmdDef.CgiCmd.CB_IELOGIN. The nested classes are not static, so an instance of one of
	 * them would need an instance of this class, which the constructor rules out from outside.
	 * Their constants stay reachable without any object.
	 */
	private IlnkCmdDef() {}
	
	////////////////////////////////////////////////////////////////////////////
    // CFG CONFIG ID
    ////////////////////////////////////////////////////////////////////////////
    public class DevCfgId {
    	/**
    	 * Configuration item ids run from 0 through 25 in declaration order, each used once with
    	 * no gaps, so the largest id plus one, 26, is the item count. A new id appended after
    	 * CFGID_WLANPMK keeps that shape by taking 26. Because every id is a constant expression,
    	 * the ids can serve directly as case labels in a switch.
    	 */
    	public static final int CFGID_VERSION          = 0;
    	public static final int CFGID_LANGUAGE         = 1;
    	public static final int CFGID_PRODUCTE         = 2;
    	public static final int CFGID_UPGRADE          = 3;
    	public static final int CFGID_P2P              = 4;
    	public static final int CFGID_TZ               = 5;
    	public static final int CFGID_USER             = 6;
    	public static final int CFGID_OPR              = 7;
    	public static final int CFGID_SERIAL           = 8;
    	public static final int CFGID_WIRED            = 9;
    	public static final int CFGID_WLAN             = 10;
    	public static final int CFGID_OSD              = 11;
    	public static final int CFGID_IMG              = 12;
    	public static final int CFGID_CMOS             = 13;
    	public static final int CFGID_PTZ              = 14;
    	public static final int CFGID_AUDIO            = 15;
    	public static final int CFGID_VIDEO            = 16;
    	public static final int CFGID_RECPOLICY        = 17;
    	public static final int CFGID_RESCH            = 18;
    	public static final int CFGID_MDALARM          = 19;
    	public static final int CFGID_ADCALARM         = 20;
    	public static final int CFGID_INPUTALARM       = 21;
    	public static final int CFGID_SMTP             = 22;
    	public static final int CFGID_FTP              = 23;
    	public static final int CFGID_PUSH             = 24;
    	/**
    	 * This is the last id in the run. As a static final int set from a literal, it is a
    	 * constant expression, which keeps it legal as a static member of this non-static nested
    	 * class on every language level; a static field without a constant initializer would not
    	 * have that guarantee here.
    	 */
    	public static final int CFGID_WLANPMK	       = 25;
    }
	
    ////////////////////////////////////////////////////////////////////////////
    // CGICMD
    ////////////////////////////////////////////////////////////////////////////
    public class CgiCmd{
    	
	    /**
	     * CgiCmd numbers fall in three ranges: 0x6001 to 0x60A1, 0x99F0 to 0x99FF, and 0xFF01 to
	     * 0xFF16. Within the first range, every value from 0x6001 through 0x6037 is used exactly
	     * once across the class, so the next free number in that run is 0x6038. The later values
	     * 0x6040, 0x6053, 0x6054, 0x60A0 and 0x60A1 sit above it.
	     */
	    public static final int CB_IEGET_PARAM              =         0x6002;
	    /**
	     * 0x6001 is also BinCmd's CMD_NET_WIFISETTING_SET. Likewise, 0x6002 to 0x6005 on the next
	     * lines equal BinCmd's CMD_NET_WIFISETTING_GET, CMD_NET_WIFI_SCAN,
	     * CMD_NET_WIREDSETTING_SET and CMD_NET_WIREDSETTING_GET. A single switch taking codes from
	     * both families would therefore fail to compile with duplicate case labels. This line also
	     * shows that declaration order does not follow numeric order, since 0x6001 is declared
	     * after 0x6002.
	     */
	    public static final int CB_IEGET_STATUS             =         0x6001;
	    public static final int CB_IEGET_CAM_PARAMS         =         0x6003;
	    public static final int CB_IEGET_LOG                =         0x6004;
	    public static final int CB_IEGET_MISC               =         0x6005;
	    public static final int CB_IEGET_RECORD             =         0x6006;
	    public static final int CB_IEGET_RECORD_FILE        =         0x6007;
	    /**
	     * CB_IEGET_FACTORY (0x6009) is declared before CB_IEGET_WIFI_SCAN (0x6008); the values are
	     * distinct and only listed out of numeric order.
	     */
	    public static final int CB_IEGET_FACTORY            =         0x6009;
	    public static final int CB_IEGET_WIFI_SCAN          =         0x6008;
	    /**
	     * CB_IEGET_MAILTEST (0x601C) and CB_IESET_MAILTEST (0x601D, declared further down) are
	     * adjacent numbers. CB_IEGET_FTPTEST (0x6018) and CB_IESET_FTPTEST (0x6022) are not, so a
	     * GET code and its SET code cannot be derived from each other by arithmetic.
	     */
	    public static final int CB_IEGET_MAILTEST           =         0x601C;

	    /**
	     * The IESET block is not in numeric order; its values jump between 0x600A and 0x602D. A
	     * duplicate value added here would still compile. It would only surface as a duplicate
	     * case label if both constants were used in one switch, so check a new number against the
	     * whole class.
	     */
	    public static final int CB_IESET_ALARM              =         0x600C;
	    /**
	     * CB_IESET_FACTORY (0x6025) is far from CB_IEGET_FACTORY (0x6009), another GET and SET
	     * pair whose numbers are unrelated.
	     */
	    public static final int CB_IESET_FACTORY            =         0x6025;
	    public static final int CB_IESET_IR                 =         0x600A;
	    /**
	     * CB_IESET_DEFAULT (0x601A) and CB_SET_SINGLE_SETTING_DEFAULT (0xFF01, at the end of the
	     * class) have names ending alike but hold unrelated numbers in different ranges.
	     */
	    public static final int CB_IESET_DEFAULT            =         0x601A;
	    public static final int CB_IESET_DATE               =         0x6013;
	    public static final int CB_IESET_DNS                =         0x6023;
	    public static final int CB_IESET_FTPTEST            =         0x6022;
	    public static final int CB_IESET_LOG                =         0x600D;
	    public static final int CB_IESET_MAIL               =         0x6010;
	    public static final int CB_IESET_MEDIA              =         0x6014;
	    public static final int CB_IESET_MOTO               =         0x601B;
	    public static final int CB_IESET_NETWORK            =         0x6021;
	    public static final int CB_IESET_OSD                =         0x6024;
	    public static final int CB_IESET_PPPOE              =         0x6026;
	    public static final int CB_IESET_RTSP               =         0x602D;
	    public static final int CB_IESET_SNAPSHOT           =         0x6015;
	    public static final int CB_IESET_UPNP               =         0x600B;
	    public static final int CB_IESET_USER               =         0x600E;
	    public static final int CB_IESET_WIFI               =         0x6011;

	    /**
	     * In the 0x99xx group, the SYSOPR pair takes the two highest values, with SET (0x99FF) one
	     * above GET (0x99FE). With CB_SET_P2PPARAM at 0x99F0, the values 0x99F1 to 0x99FD are
	     * unused in this class.
	     */
	    public static final int CB_GET_SYSOPR          	    =         0x99FE;
	    public static final int CB_SET_SYSOPR          	    =         0x99FF;
	    /**
	     * CB_SET_P2PPARAM has no GET code in CgiCmd. BinCmd's CMD_SYSTEM_P2PPARAM_SET and
	     * CMD_SYSTEM_P2PPARAM_GET use 0x1030 and 0x1033, which are unrelated to 0x99F0.
	     */
	    public static final int CB_SET_P2PPARAM             =         0x99F0;	    
	   
	    /**
	     * The 0xFF10 to 0xFF16 run uses every value once but not in declaration order. CB_SET_FILE
	     * (0xFF12) is declared after CB_GET_FILELIST (0xFF13). For GPIO, the SET code (0xFF14) is
	     * one below the GET code (0xFF15), the opposite of the SYSOPR pair.
	     */
	    public static final int CB_GET_FILE                 =       	  0xFF10;
	    public static final int CB_PUT_FILE                 =       	  0xFF11;
	    public static final int CB_GET_FILELIST             =       	  0xFF13;
	    public static final int CB_SET_FILE                 =       	  0xFF12;
	    public static final int CB_GET_GPIO                 =       	  0xFF15;
	    public static final int CB_SET_GPIO                 =       	  0xFF14;
	    /**
	     * CB_GET_ADC (0xFF16) has no SET code in this class. It closes the 0xFF10 run, so the next
	     * free value after it is 0xFF17.
	     */
	    public static final int CB_GET_ADC                  =       	  0xFF16;
	    /**
	     * The IIC pair returns to the 0x60xx range, with SET (0x6031) one below GET (0x6032), the
	     * same ordering as the GPIO pair.
	     */
	    public static final int CB_GET_IIC                  =         0x6032;
	    public static final int CB_SET_IIC                  =         0x6031; 
	    public static final int CB_IEDEL_FILE               =         0x601E;
	    public static final int CB_DECODER_CONTROL          =         0x6019;
	    public static final int CB_CAM_CONTROL              =         0x6012;
	    public static final int CB_UPGRADE_SYS              =         0x6030;
	    public static final int CB_UPGRADE_APP              =         0x602F;
	    /**
	     * CB_IEGET_LIVESTREAM holds 0x6037, the top of the gap-free 0x6001 to 0x6037 run, while
	     * CB_IEGET_VIDEOSTREAM holds 0x602E. Names with a shared prefix do not share a number
	     * range.
	     */
	    public static final int CB_IEGET_LIVESTREAM         =       	  0x6037;
	    public static final int CB_IEGET_VIDEOSTREAM        =       	  0x602E;
	    public static final int CB_IESET_ALIAS              =         0x600F;
	    public static final int CB_IEREBOOT                 =         0x6027;
	    public static final int CB_IESET_DDNS               =         0x6016;
	    public static final int CB_IESET_MISC               =         0x6017;
	    public static final int CB_IEGET_FTPTEST            =         0x6018;
	    public static final int CB_IELOGIN                  =         0x601F;
	    public static final int CB_IESET_DEVICE             =         0x6020;
	    public static final int CB_IEFORMATSD               =         0x6028;
	    public static final int CB_IEGET_ALARMLOG           =         0x6033;
	    public static final int CB_IESET_RECORDSCH          =         0x6029;
	    public static final int CB_IESET_WIFISCAN           =         0x602A;
	    public static final int CB_IERESTORE                =         0x602B;
	    public static final int CB_IESET_FTP                =         0x602C;
	    public static final int CB_IESET_MAILTEST           =         0x601D;
		/**
		 * The SYSWIFI pair has SET (0x6036) one above GET (0x6035), the reverse of the GPIO and
		 * IIC pairs. Whether a SET code sits above or below its GET code therefore carries no
		 * meaning across pairs.
		 */
		public static final int CB_IESET_SYSWIFI 		    =         0x6036;
		public static final int CB_IEGET_SYSWIFI 		    =         0x6035;
		/**
		 * CB_IESET_ALARMLOGCLR (0x6034) is next to CB_IEGET_ALARMLOG (0x6033), which is declared
		 * earlier in the class.
		 */
		public static final int CB_IESET_ALARMLOGCLR  	    =         0x6034;
		/**
		 * The BILL pair is split apart, with GET at 0x6053 and SET at 0x60A1. Both lie above the
		 * 0x6001 to 0x6037 run.
		 */
		public static final int CB_IEGET_BILL 	   		    =         0x6053;
		public static final int CB_IESET_BILL 		        =         0x60A1;
		public static final int CB_APP_VERSION 	 		    =         0x6054;
		/**
		 * CB_CHECK_USER (0x60A0) is one below CB_IESET_BILL (0x60A1), and these two are the
		 * highest values in the 0x60xx range.
		 */
		public static final int CB_CHECK_USER        	    =         0x60A0;
		/**
		 * CB_NOTIFICATION (0x6040) stands alone between the end of the 0x6001 to 0x6037 run and
		 * 0x6053. BinCmd uses separate numbers for its notification codes: CMD_NOTIFICATION 0x1051
		 * and ACK_NOTIFICATION 0x1151.
		 */
		public static final int CB_NOTIFICATION             =         0x6040;

		/** 全部设置 */
		public static final int CB_SET_SINGLE_SETTING_DEFAULT =       0xFF01;

    }
	
    ////////////////////////////////////////////////////////////////////////////
    // BinCmd
    ////////////////////////////////////////////////////////////////////////////
    public class BinCmd {


	/* 
	 * SD命令应答 
	 */
	/** sd卡格式化 */
	public static final int ACK_SD_FORMAT					= 0x2100;
	/** 回收策略设置 */
	public static final int ACK_SD_RECPOLICY_SET			= 0x2101;
	/** 回收策略获取 */
	public static final int ACK_SD_RECPOLICY_GET			= 0x2102;
	/** 是否正在录像 */
	public static final int ACK_SD_RECORDING_NOW			= 0x2103;
	/** SD信息查询 */
	public static final int ACK_SD_INFO_GET					= 0x2104;
	/** SD卡录像文件夹获取 */
	public static final int ACK_SD_RECORDFILE_GET			= 0x2105;
	/** 录像计划获取 */
	public static final int ACK_SD_RECORDSCH_GET			= 0x2106;
	/** 录像计划设置 */
	public static final int ACK_SD_RECORDSCH_SET			= 0x2107;
	/** 录像回放 */
	public static final int ACK_SD_RETRIVEL					= 0x2108;
	/** SD卡抓拍文件夹获取 */
	public static final int ACK_SD_PICFILE_GET				= 0x2109;
	/** 本地抓拍 */
	public static final int ACK_SD_PIC_CAPTURE				= 0x210A;
	/** 录像删除 */
	public static final int ACK_SD_REC_DEL					= 0x210B;
	/** 图片删除 */
	public static final int ACK_SD_PIC_DEL					= 0x210C;
	/** 删除全部录像文件*/
	public static final int ACK_SD_SPL_DEL                  = 0x210D;

	/* 
	 * 局域网系统功能命令应答 
	 */
	/** USER 检查  */
	public static final int ACK_SYSTEM_USER_CHK						= 0x1120;
	/** USER 修改  */
	public static final int ACK_SYSTEM_USER_CHG						= 0x1123;
	/** USER 获取  */
	public static final int ACK_SYSTEM_USER_GET						= 0x1122;
	/** USER 设置  */
	public static final int ACK_SYSTEM_USER_SET						= 0x1121;
	/** p2p 参数获取  */
	public static final int ACK_SYSTEM_P2PPARAM_GET					= 0x1133;
	/** p2p 参数设置  */
	public static final int ACK_SYSTEM_P2PPARAM_SET					= 0x1130;
	/** 操作策略获取  */
	public static final int ACK_SYSTEM_OPRPOLICY_GET				= 0x1132;
	/** 操作策略设置  */
	public static final int ACK_SYSTEM_OPRPOLICY_SET				= 0x1131;
	/** 时间获取  */
	public static final int ACK_SYSTEM_DATETIME_GET					= 0x1141;
	/** 时间设置  */
	public static final int ACK_SYSTEM_DATETIME_SET					= 0x1140;
	/** 升级获取  */
	public static final int ACK_SYSTEM_UPGRAD_GET					= 0x1109;
	/** 升级设置  */
	public static final int ACK_SYSTEM_UPGRAD_SET					= 0x1107;
	/** 系统状态查询  */
	public static final int ACK_SYSTEM_STATUS_GET					= 0x1108;
	/** 默认配置导出  */
	public static final int ACK_SYSTEM_DFTCFG_EXPORT				= 0x1101;
	/** 默认配置导入  */
	public static final int ACK_SYSTEM_DFTCFG_IMPORT				= 0x1100;
	/** 默认配置还原  */
	public static final int ACK_SYSTEM_DFTCFG_RECOVERY				= 0x1102;
	/** 机器配置导入 */
	public static final int ACK_SYSTEM_CRNCFG_IMPORT	 			= 0x1105;
	/** 机器配置导出 */
	public static final int ACK_SYSTEM_CRNCFG_EXPORT   	 		  	= 0x1104;
	/** 机器配置生成 */
	public static final int ACK_SYSTEM_DFTCFG_CREATE   	 		  	= 0x1106;
	/** 分项恢复 */
	public static final int ACK_SYSTEM_ITEMDFTCFG_RECOVERY	 		= 0x1103;
	/**  系统重启  */
	public static final int ACK_SYSTEM_REBOOT   	 				= 0x1111;
	/**  系统关机  */
	public static final int ACK_SYSTEM_SHUTDOWN   	 				= 0x1110;
	/**  系统别名设置  */
	public static final int ACK_SYSTEM_ALIAS_SET   	 				= 0x1113;
	/**  系统基本信息  */
	public static final int ACK_SYSTEM_INF_GET   	 				= 0x1112;
	/**  系统通知获取  */
	public static final int ACK_NOTIFICATION							= 0x1151;
	
	/* 
	 * 对端网络参数命令应答
	 */
	/** 有线配置  */
	public static final int ACK_NET_WIREDSETTING_SET	            = 0x6104;
	/** 有线配置  */
	public static final int ACK_NET_WIREDSETTING_GET	            = 0x6105;
	/** WIFI接入配置  */
	public static final int ACK_NET_WIFISETTING_SET	                = 0x6101;
	/** WIFI接入配置  */
	public static final int ACK_NET_WIFISETTING_GET		            = 0x6102;
	/** WIFI 搜索 */
	public static final int ACK_NET_WIFI_SCAN					    = 0x6103;

	/* 
	 * 对端网络参数命令
	 */
	/** 有线配置  */
	public static final int CMD_NET_WIREDSETTING_SET	            = 0x6004;
	/** 有线配置  */
	public static final int CMD_NET_WIREDSETTING_GET	            = 0x6005;
	/** WIFI接入配置  */
	public static final int CMD_NET_WIFISETTING_SET	                = 0x6001;
	/** WIFI接入配置  */
	public static final int CMD_NET_WIFISETTING_GET		            = 0x6002;
	/** WIFI 搜索 */
	public static final int CMD_NET_WIFI_SCAN					    = 0x6003;

	/* 
	 * 对端系统功能配置命令应答  
	 */
	/** 对端音频参数设置 */
	public static final int ACK_PEER_AUDIOPARAM_SET 				= 0x3104;
	/** 对端音频参数获取 */
	public static final int ACK_PEER_AUDIOPARAM_GET 				= 0x3105;
	/** 对端音频开始播放 */
	public static final int ACK_PEER_AUDIOFILE_STARTPLAY 	   	 	= 0x3106;
	/** 对端音频停止播放 */
	public static final int ACK_PEER_AUDIOFILE_STOPPLAY 	    	= 0x3107;
	/** 对端音频文件列表获取 */
	public static final int ACK_PEER_AUDIOFILELIST_GET 		    	= 0x3108;
	/** 对端视频控制 */ 
	public static final int ACK_PEER_VIDEOPARAM_SET     			= 0x3118;
	/** 对端视频控制 */ 
	public static final int ACK_PEER_VIDEOPARAM_GET     			= 0x3119;
	/** IR切换应答  */
	public static final int ACK_PEER_IRCUT_ONOFF 					= 0x310A;

	/**
	 * Reply code for CMD_SNAPSHOT_GET, which is 0x301A: 0x301A + 0x100 = 0x311A. Every BinCmd
	 * reply that has a request of the same name keeps this offset, for example CMD_SD_FORMAT
	 * 0x2000 to ACK_SD_FORMAT 0x2100 and CMD_SYSTEM_USER_CHK 0x1020 to ACK_SYSTEM_USER_CHK 0x1120.
	 * A new request and reply pair should keep the offset to match. The ACK_FILE codes (0x4101 to
	 * 0x4123) have no requests of the same name in this class.
	 */
	public static final int ACK_SNAPSHOT_GET     			        = 0x311A;	
	/* 
	 * 对端YUV操作命令应答  
	 */
	/** 对端开始实况请求  */
	public static final int ACK_PEER_LIVEVIDEO_START 	    		= 0x3110;
	/** 对端停止实况请求  */
	public static final int ACK_PEER_LIVEVIDEO_STOP 	    		= 0x3111;
	/** 对端开始回放请求  */
	public static final int ACK_PEER_PLAYBACK_START	      			= 0x3112;
	/** 对端停止回放请求  */
	public static final int ACK_PEER_PLAYBACK_STOP 	      			= 0x3113;
	/** 对端开始定位请求  */
	public static final int ACK_PEER_PLAYBACK_SEEK     	 			= 0x3114;
	/** 对端开始加减速请求  */
	public static final int ACK_PEER_PLAYBACK_SPEED    	   			= 0x3115;
	/** 对端播放暂停请求  */
	public static final int ACK_PEER_PLAYBACK_PAUSE      			= 0x3116;
	/** 对端播放续播请求  */
	public static final int ACK_PEER_PLAYBACK_RESUME     			= 0x3117;
	/** 本地开始实况音频请求  */
	public static final int ACK_LOCAL_LIVEAUDIO_START 				= 0x3102;
	/** 本地停止实况音频请求  */
	public static final int ACK_LOCAL_LIVEAUDIO_STOP   				= 0x3103;
	/** 对端补光灯控制  */
	public static final int ACK_PEER_LIGHTFILL_ONOFF 				= 0x310B;
	/* 
	 * 对端音频控制命令应答  
	 */
	/** 对端开始实况音频请求  */
	public static final int ACK_PEER_LIVEAUDIO_START 	  			= 0x3100;
	/** 对端停止实况音频请求  */
	public static final int ACK_PEER_LIVEAUDIO_STOP 	    		= 0x3101;
	/** 对端回放结束  */
	public static final int ACK_PEER_PLAYBACK_END		    		= 0x311B;
	/** 本地视频发送开启应答 */
	public static final int ACK_LOCAL_LIVEVIDIO_SEND_ON				= 0x311D;
	/** 本地视频发送关闭应答  */
	public static final int ACK_LOCAL_LIVEVIDIO_SEND_OFF			= 0x311E;
	/** 本地视频发送开启 */
	public static final int CMD_LOCAL_LIVEVIDIO_SEND_ON				= 0x301D;
	/** 本地视频发送关闭  */
	public static final int CMD_LOCAL_LIVEVIDIO_SEND_OFF			= 0x301E;
	/** 本地音频状态设置  */
	public static final int CMD_LOCAL_AUDIO_STATUS_SET              = 0x3026;
	/** 对端单步播放应答  */
	public static final int ACK_PEER_PLAYBACK_STEP     		        = 0x311C;
	/** 本地路径  */
	public static final int CMD_LOCALPATH             		        = 0x4010;
	/** 文件控制  */
	public static final int CMD_FILE_CTRL             		        = 0x4000;
	/** 文件传输列表获取  */
	public static final int CMD_FILETRANSFER_FILELIST_GET           = 0x4005;
	/** 文件创建应答  */
	public static final int ACK_FILE_CREATE                         = 0x4101;
	/** 文件重命名应答  */
	public static final int ACK_FILE_RENAME                         = 0x4102;
	/** 文件删除应答  */
	public static final int ACK_FILE_DELETE                         = 0x4103;
	/** 文件移动应答  */
	public static final int ACK_FILE_MOVE                           = 0x4104;
	/** 文件列表应答  */
	public static final int ACK_FILE_LIST                           = 0x4105;
	/** 文件下载应答  */
	public static final int ACK_FILE_DOWNLOAD                       = 0x4110;
	/** 文件下载暂停应答  */
	public static final int ACK_FILE_DOWNLOAD_PAUSE                 = 0x4111;
	/** 文件下载续传应答  */
	public static final int ACK_FILE_DOWNLOAD_RESUME                = 0x4112;
	/** 文件下载取消应答  */
	public static final int ACK_FILE_DOWNLOAD_CANCEL                = 0x4113;
	/** 文件上传应答  */
	public static final int ACK_FILE_UPLOAD                         = 0x4120;
	/** 文件上传暂停应答  */
	public static final int ACK_FILE_UPLOAD_PAUSE                   = 0x4121;
	/** 文件上传续传应答  */
	public static final int ACK_FILE_UPLOAD_RESUME                  = 0x4122;
	/** 文件上传取消应答  */
	public static final int ACK_FILE_UPLOAD_CANCEL                  = 0x4123;
	/** 透传字符串应答  */
	public static final int ACK_PASSTHROUGH_STRING_PUT              = 0x51ff;
	/** 好友消息  */
	public static final int CMD_FRIEND_MSG                          = 0x7000;
	/** 门铃呼叫  */
	public static final int CMD_DOORBELL_CALL_OPEN				    = 0x3020;
	/** 门铃挂断  */
	public static final int CMD_DOORBELL_CALL_CLOSE			      = 0x3021;
	/** 门铃接听  */
	public static final int CMD_DOORBELL_CALL_ACCEPT			      = 0x3022;
	/** 门铃拒绝  */
	public static final int CMD_DOORBELL_CALL_REJECT			      = 0x3023;
	/** 设备广播  */
	public static final int CMD_DEV_BROADCAST             		    = 0x0EFF;
	
	/**
	 * 对端系统功能配置命令  
	 */
	/** IR切换  */
	public static final int CMD_PEER_IRCUT_ONOFF 					= 0x300A;
	
	/**
	 * 本地会话命令  
	 */
	/** 会话控制  */
	public static final int CMD_LOCAL_SESSION_CTRL 		 			= 0xF003;
	/** 会话信息  */
	public static final int CMD_LOCAL_SESSION_INF 		 			= 0xF000;
	/** 会话检查  */
	public static final int CMD_LOCAL_SESSION_CHECK 		 		= 0xF001;
	/** 会话获取  */
	public static final int CMD_LOCAL_SESSION_GET 		 			= 0xF002;
	/** 本地录像停止  */
	public static final int CMD_LOCAL_REC_STOP        	  			= 0xF005;
	/** 本地录像开始  */
	public static final int CMD_LOCAL_REC_START           			= 0xF004;
	/** 本地录像合并控制  */
	public static final int CMD_LOCAL_REC_MERGECTRL       			= 0xF006;
	/** 会话关闭  */
	public static final int CMD_SESSION_CLOSE             			= 0xF00F;
	/** 本地接收视频解码  */
	public static final int CMD_LOCAL_RCVVID_DEC          			= 0xF012;
	/** 本地推送配置 */
	public static final int CMD_LOCAL_PUSH_CFG 						= 0xF011;
	/** 本地推送字符串   */
	public static final int CMD_LOCAL_PUSH_STRING					= 0xF010;
	/** 本地P2P停止   */
	public static final int CMD_LOCAL_P2P_STOP						= 0xF008;
	/** 本地P2P启动   */
	public static final int CMD_LOCAL_P2P_START	            		= 0xF007;
	/** 本地延时  */
	public static final int CMD_LOCAL_LAPSED 	        			= 0xF021;
	/** 会话检查  */
	public static final int CMD_SESSION_CHECK             			= 0x55FE;
	/** 通知  */
	public static final int CMD_NOTIFICATION        				= 0x1051;
	
	/* 
	 * 局域网系统功能命令 
	 */
	/** USER 检查  */
	public static final int CMD_SYSTEM_USER_CHK						= 0x1020;
	/** USER 修改  */
	public static final int CMD_SYSTEM_USER_CHG						= 0x1023;
	/** USER 获取  */
	public static final int CMD_SYSTEM_USER_GET						= 0x1022;
	/** USER 设置  */
	public static final int CMD_SYSTEM_USER_SET						= 0x1021;
	/** p2p 参数获取  */
	public static final int CMD_SYSTEM_P2PPARAM_GET					= 0x1033;
	/** p2p 参数设置  */
	public static final int CMD_SYSTEM_P2PPARAM_SET					= 0x1030;
	/** 操作策略获取  */
	public static final int CMD_SYSTEM_OPRPOLICY_GET				= 0x1032;
	/** 操作策略设置  */
	public static final int CMD_SYSTEM_OPRPOLICY_SET				= 0x1031;
	/** 时间获取  */
	public static final int CMD_SYSTEM_DATETIME_GET					= 0x1041;
	/** 时间设置  */
	public static final int CMD_SYSTEM_DATETIME_SET					= 0x1040;
	/** 升级获取  */
	public static final int CMD_SYSTEM_UPGRAD_GET					= 0x1009;
	/** 升级设置  */
	public static final int CMD_SYSTEM_UPGRAD_SET					= 0x1007;
	/** 系统状态查询  */
	public static final int CMD_SYSTEM_STATUS_GET					= 0x1008;
	/** 默认配置导出  */
	public static final int CMD_SYSTEM_DFTCFG_EXPORT				= 0x1001;
	/** 默认配置导入  */
	public static final int CMD_SYSTEM_DFTCFG_IMPORT				= 0x1000;
	/** 默认配置还原  */
	public static final int CMD_SYSTEM_DFTCFG_RECOVERY				= 0x1002;
	/** 机器配置导入 */
	public static final int CMD_SYSTEM_CRNCFG_IMPORT	 			= 0x1005;
	/** 机器配置导出 */
	public static final int CMD_SYSTEM_CRNCFG_EXPORT   	 		  	= 0x1004;
	/** 机器配置生成 */
	public static final int CMD_SYSTEM_DFTCFG_CREATE   	 		  	= 0x1006;
	/** 分项恢复 */
	public static final int CMD_SYSTEM_ITEMDFTCFG_RECOVERY	 		= 0x1003;
	/** 机器重启 */
	public static final int CMD_SYSTEM_REBOOT   	 				= 0x1011;
	/** 机器关机 */
	public static final int CMD_SYSTEM_SHUTDOWN   	 				= 0x1010;
	/**  系统别名设置  */
	public static final int CMD_SYSTEM_ALIAS_SET   	 				= 0x1013;
	/**  系统基本信息  */
	public static final int CMD_SYSTEM_INF_GET   	 				= 0x1012;
	/**  本地实况音频停止  */
	public static final int CMD_LOCAL_LIVEAUDIO_STOP  				= 0x3003;
	/**  本地实况音频开始  */
	public static final int CMD_LOCAL_LIVEAUDIO_START 				= 0x3002;
	/**  本地MJPEG录像停止  */
	public static final int CMD_LOCAL_MJREC_STOP      				= 0x3041;
	/**  本地MJPEG录像开始  */
	public static final int CMD_LOCAL_MJREC_START     				= 0x3040; 
	/**  本地回放续播  */
	public static final int CMD_LOCAL_PLAYBACK_RESUME 				= 0x3034;
	/**  本地回放暂停  */
	public static final int CMD_LOCAL_PLAYBACK_PAUSE              	= 0x3033;
	/**  本地回放定位  */
	public static final int CMD_LOCAL_PLAYBACK_SEEK               	= 0x3032;
	/**  本地回放停止  */
	public static final int CMD_LOCAL_PLAYBACK_STOP               	= 0x3031;
	/**  本地回放开始  */
	public static final int CMD_LOCAL_PLAYBACK_START              	= 0x3030;
	/**  本地回放单步  */
	public static final int CMD_LOCAL_PLAYBACK_STEP               	= 0x3036;
	/**  本地回放开始  */
	public static final int CMD_LOCAL_PLAYBACK_START1             	= 0x3035;
	/**  本地回放开始  */
	public static final int CMD_LOCAL_PLAYBACK_START2             	= 0x3037;
	/**  本地音频状态获取  */
	public static final int CMD_LOCAL_AUDIO_STATUS_GET            	= 0x3027;
	/**  本地音视频录像停止  */
	public static final int CMD_LOCAL_AVREC_STOP                  	= 0x3029;
	/**  本地音视频录像开始  */
	public static final int CMD_LOCAL_AVREC_START                 	= 0x3028;

	/**
	 * 对端系统功能配置命令  
	 */
	/** 补光灯开关  */
	public static final int CMD_PEER_LIGHTFILL_ONOFF 				= 0x300B;
	/** 获取SNAPSHOT  */
	public static final int CMD_SNAPSHOT_GET            	        = 0x301A;
	/** 透传字符串  */
	public static final int CMD_PASSTHROUGH_STRING_PUT              = 0x50FF;

	/** 对端开始实况音频请求  */
	public static final int CMD_PEER_LIVEAUDIO_START 	  			= 0x3000;
	/** 对端停止实况音频请求  */
	public static final int CMD_PEER_LIVEAUDIO_STOP 	    		= 0x3001;
	/** 对端开始实况请求  */
	public static final int CMD_PEER_LIVEVIDEO_START 	    		= 0x3010;
	/** 对端停止实况请求  */
	public static final int CMD_PEER_LIVEVIDEO_STOP 	    		= 0x3011;
	/** 请求开启回放*/
	public static final int CMD_PEER_PLAYBACK_START              	= 0x3012;
	/** 回放停止 */
	public static final int CMD_PEER_PLAYBACK_STOP 	      			= 0x3013;
	/** 回放定位 */
	public static final int CMD_PEER_PLAYBACK_SEEK     	 			= 0x3014;
	/** 回放加减速 */
	public static final int CMD_PEER_PLAYBACK_SPEED    	   			= 0x3015;
	/** 回放暂停 */
	public static final int CMD_PEER_PLAYBACK_PAUSE      			= 0x3016;
	/** 回放续播 */
	public static final int CMD_PEER_PLAYBACK_RESUME     			= 0x3017;
	/** 回放结束 */
	public static final int CMD_PEER_PLAYBACK_END		    		= 0x301B;
	/** 回放单步 */
	public static final int CMD_PEER_PLAYBACK_STEP     		        = 0x301C;

	// ------CONFIG  配置录像策略-------
	/** 录像策略更新命令(配置) */
	public static final int CMD_SD_RECPOLICY_SET 			= 0x2001;
	/** 录像策略指令(状态查询) */
	public static final int CMD_SD_RECPOLICY_GET			= 0x2002;
	/** Check if the device in recording now(status query) */
	public static final int CMD_SD_RECORDING_NOW 			= 0x2003;
	/** Get SD card info */
	public static final int CMD_SD_INFO_GET 				= 0x2004;
	/** 录像记录获取 */
	public static final int CMD_SD_RECORDFILE_GET			= 0x2005;
	/** 录像计划获取 */
	public static final int CMD_SD_RECORDSCH_GET			= 0x2006;
	/** 录像计划更新 */
	public static final int CMD_SD_RECORDSCH_SET			= 0x2007;
	/** 录像回放命令 */
	public static final int CMD_SD_RETRIVEL					= 0x2008;
	/** 图片捕获记录获取 */
	public static final int CMD_SD_PICFILE_GET				= 0x2009;
	/** 抓拍指令 */
	public static final int CMD_SD_PIC_CAPTURE				= 0x200A;
	/** 录像记录删除 */
	public static final int CMD_SD_REC_DEL					= 0x200B;
	/** 图片记录删除 */
	public static final int CMD_SD_PIC_DEL					= 0x200C;
	/** 删除全部录像记录 */
	public static final int CMD_SD_SPL_DEL                  = 0x200D;
	/**  系统格式化SD卡 */
	public static final int CMD_SD_FORMAT					= 0x2000;

	/** 对端音频开始播放 */
	public static final int CMD_PEER_AUDIOFILE_STARTPLAY 	   		  = 0x3006;
	/** 对端音频停止播放 */
	public static final int CMD_PEER_AUDIOFILE_STOPPLAY       		  = 0x3007;
	/** 对端音频文件列表获取 */
	public static final int CMD_PEER_AUDIOFILELIST_GET 		          = 0x3008;
	/** 对端视频控制 */
	public static final int CMD_PEER_VIDEOPARAM_GET     			  = 0x3019;
	/** 对端视频控制 */
	public static final int CMD_PEER_VIDEOPARAM_SET     			  = 0x3018;
	/** 对端音频参数设置 */
	public static final int CMD_PEER_AUDIOPARAM_SET 				  = 0x3004;
	/** 对端音频参数获取 */
	public static final int CMD_PEER_AUDIOPARAM_GET 				  = 0x3005;

}
	
	
}

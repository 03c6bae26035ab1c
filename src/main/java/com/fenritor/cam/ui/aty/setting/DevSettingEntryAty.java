/*
 * Shows the settings entry screen for one P2P camera: a header with name, id, type, firmware,
 * storage, uptime, battery and Wi-Fi icons, a QR code, a table of setting rows and a feed ad area.
 * Queries go to the device from onResume and whenever onP2PStatusChanged finds it online. Replies
 * come back through the P2P callback object, which stores them in fields such as mDevStatus,
 * mWifiSettingBean and mSysOprBean and posts a message to MySetMainHandler, whose main-looper
 * cases update the views. Row clicks open sub-screens or confirmation dialogs for reboot, reset
 * and delete. The uptime ticker thread runs from onResume to onPause, and onPause also cancels any
 * pending status-bar clear timer.
 */
package com.fenritor.cam.ui.aty.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.db.TbPicVideo;
import com.fenritor.cam.db.TbRecord;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.DevUpgradAty;
import com.fenritor.cam.ui.aty.FileTransProgAty;
import com.fenritor.cam.ui.aty.SetTimeAty;
import com.fenritor.cam.ui.aty.SetWifiAty;
import com.fenritor.cam.ui.aty.device.BindSubDevAty;
import com.fenritor.cam.ui.dlg.SingleButtonDialog;
import com.fenritor.cam.ui.dlg.SingleInputDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.fenritor.cam.utils.MessageUtils;
import com.fenritor.cam.utils.SnackbarUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.DevAliasBean;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.belrovo.framework.utils.AppDevice;
import com.belrovo.framework.utils.ClickUtil;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置入口界面
 */

public class DevSettingEntryAty extends BaseP2PAty implements UITableView.TableClickListener
        , View.OnLongClickListener {

    /**
     * Log tag shared by the ad callbacks, the photo scan in getLastSnap and the event log in
     * onXEventRecv.
     */
    private static final String TAG = "UNAD_SDK";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tb_01)
    UITableView tbSys;
    @BindView(R.id.snackbar_container)
    CoordinatorLayout snackBarContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_devname)
    TextView tvDevName;
    @BindView(R.id.tv_p2pid)
    TextView tvDevID;
    @BindView(R.id.tv_devtype)
    TextView tvType;
    @BindView(R.id.tv_sd)
    TextView tvSD;
    @BindView(R.id.tv_uptm)
    TextView tvUpTm;
    @BindView(R.id.iv_wifisignal)
    ImageView ivWifiSignal;
    @BindView(R.id.iv_batlevel)
    ImageView ivBatLevel;

    /**
     * Shows the generated QR bitmap; a click on it shares the saved QR image through devShare.
     */
    @BindView(R.id.iv_typeimg)
    ImageView ivQrCode;

    /**
     * Device name row; a click on it or on the name text opens the rename dialog.
     */
    @BindView(R.id.set_rl_nm)
    View rlNm;

    @BindView(R.id.ly_all)
    View lyAll;

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @BindView(R.id.ly_set_bg)
    View lySetBg;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;

    /**
     * Container that receives each ad view as it finishes loading; onAdClose removes that view
     * from it again.
     */
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @BindView(R.id.tv_devver)
    TextView tvDevVersion;

    /**
     * Created in init(), so startAd must run after init; onPause, onResume and onDestroy forward
     * the lifecycle to it when it exists.
     */
    private UNADFeedAd mADManager;
    /**
     * Keeps every loaded ad view so onDestroy can destroy each one; views are added here but not
     * removed when an ad closes.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_dev_setting_entry;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Table rows built in InitTabSysSetting. itemDevImgDir and itemSubDev exist only for certain
     * device types and stay null otherwise, which is why onP2PStatusChanged and updateDevImgDir
     * check itemDevImgDir for null.
     */
    private CustomTableItem itemSD;
    private CustomTableItem itemDevAccess;
    private CustomTableItem itemMdSet;
    private CustomTableItem itemTime;
    private CustomTableItem itemReboot;
    private CustomTableItem itemRecovery;
    private CustomTableItem itemWifi;
    private CustomTableItem itemUpgradDev;
    private CustomTableItem itemDevImgDir;
    private CustomTableItem itemCds;
    private CustomTableItem itemSubDev;

    /**
     * Latest status and Wi-Fi replies, written by the P2P callbacks and read by the handler's
     * update steps; both stay null until the first reply arrives, and updateSysOpr waits for the
     * Wi-Fi one together with mSysOprBean.
     */
    private DevStatusBean mDevStatus;
    private WifiSettingBean mWifiSettingBean;

    private String bgFilePath = "";

    /**
     * Message posted once per tick of the uptime thread; its handler case redraws the uptime text.
     */
    private static final int STARTUP_TIME_UPDATE = 1234;

    /**
     * Created by initHandle before refreshQrcode posts to it; because it runs on the main looper,
     * worker threads, timers and P2P callbacks all hand view updates to it.
     */
    private Handler mHandler;
    /**
     * Last P2P parameter reply, set in CB_P2pParam after p2pCfgGet asks for it.
     */
    private P2pParamBean p2pCfg;
    /**
     * Operating policy reply for this device, or for its sub-device on types 25 and 35; the alarm
     * screen refuses to open without it, and updateSdUI stops after enabling the SD row when it is
     * null.
     */
    private SysOprBean mSysOprBean;
    /**
     * Last custom notification parsed from a pass-through packet; it starts non-null, and
     * p2pNotifyPrc reads it when MSG_P2P_CUSTNOTIFY arrives.
     */
    NotifyBean mP2pNotify = new NotifyBean();

    /**
     * Whether a card was present at the last status or notification, so an SD status of 0 can be
     * told apart as a removal or a plain absence, and a status of 4 only triggers a status query
     * when the card is new.
     */
    private boolean isSdExist = false;

    /**
     * View ids given to the table rows and dispatched in onTableClick; ID_DELETE is not a row but
     * comes from the toolbar delete item.
     */
    private static final int ID_INFO = 8009;
    private static final int ID_WIFI = 8006;
    private static final int ID_TIME = 8003;
    private static final int ID_MDSET = 8017;
    private static final int ID_CLOUD = 8004;
    private static final int ID_REBOOT = 4446;
    private static final int ID_RECOVERY = 1112;
    private static final int ID_DELETE = 4447;
    private static final int ID_UPGRADE = 8008;
    private static final int ID_IMGDIR = 8119;

    private static final int ID_CDS = 8010;

    private static final int ID_SUBDEV = 8011;

    private static final int ID_SD = 8005;

    /**
     * Codes switched on by MySetMainHandler; it also handles the raw codes 4099, 4355 and 4360 and
     * the QR and uptime codes declared elsewhere.
     */
    private static final int MSG_UPDATE_WIFI = 10001;
    private static final int MSG_UPDATE_OPR = 10002;
    private static final int MSG_P2P_CUSTNOTIFY = 10003;
    private static final int MSG_CONN_TIMEOUT = 10004;
    private static final int MSG_P2P_PARAM = 111002;
    private static final int MSG_REFRESH = 12;
    private static final int MSG_DEV_IMGDIR = 123412;

    private static final int MSG_REFRESH_ALAR_MD = 110002;
    private static final int REFRESH_QRCODE = 11;
    private static final int SHOW_QRCODE_BITMAP = 12;
    private static final int REQUEST_CODE_PUSH = 30;

    /**
     * List entry for this device looked up at start; it supplies devType and chpType and decides
     * whether the header icons start visible.
     */
    private IlnkDevice dev = null;

    /**
     * Image direction reply parsed from a pass-through packet; updateDevImgDir needs both this and
     * itemDevImgDir.
     */
    private IntegerBean mDevImgDir = null;

    /**
     * Notification mode read from preferences on each motion notification; only values above 0
     * play a sound.
     */
    private int notfyMode = 0;

    /**
     * Reacts only to the image-direction row: checked sends direction 0 through
     * cmdDevImgDirSet(true), unchecked sends 1, and the title and icon change at once without
     * waiting for the device's answer.
     */
    private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {
        @Override
        public void onSwitchChanged(int id, boolean isChecked) {
            if (id != ID_IMGDIR) {
                return;
            }
            if (isChecked) {
                cmdDevImgDirSet(true);
                itemDevImgDir.setTitle(getString(R.string.str_normal));
                itemDevImgDir.setIconImageResource(R.mipmap.device);
            } else {
                cmdDevImgDirSet(false);
                itemDevImgDir.setTitle(getString(R.string.str_reversal));
                itemDevImgDir.setIconImageResource(R.mipmap.device_r);
            }
        }

        @Override
        public void onSwitchClick(int id) {
        }
    };

    /**
     * Creates the ad manager and its listener; must run before startAd, which dereferences
     * mADManager.
     */
    private void init() {
        mADManager = new UNADFeedAd(getActivity(), "YOUR_FEED_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {

            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                // Drops an ad that finishes loading while the container is not bound; otherwise it
                // is recorded for onDestroy, added to the layout and rendered.
                if (adlayout == null) return;
                mAdViewList.add(adView);
                adlayout.addView(adView);
                adView.render();
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {

            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {
                adlayout.removeView(adView);
            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {

            }

            @Override
            public void onAdFailed(AdError adErr) {
                Log.e(TAG, "onAdViewFailed.....msg:" + adErr.getMessage());
            }
        });
    }

    /**
     * Starts an asynchronous ad load; results come back through the listener built in init.
     */
    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }

    /**
     * Order matters here: the table must exist before onP2PStatusChanged toggles its rows, the
     * handler must exist before refreshQrcode posts to it, and init must create the ad manager
     * before startAd uses it.
     */
    @Override
    protected void initViewsAndEvents() {

        LogUtils.log("mCrntFriend:" + mDevice.toString());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (MyApp.gFriendsMgr != null) {
            // Looks up the stored list entry by id; when it exists, devType and chpType are
            // derived from its main version, otherwise they keep their defaults of 2 and 61.
            dev = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), 0);
            if (dev != null) {
                devType = AppUtils.getDevTypeFromDevVer(dev.getvMain());
                chpType = AppUtils.getChpTypeFromDevVer(dev.getvMain());
                LogUtils.log(dev.getDevId() + " Ver:" + dev.getvMain() + "chp:" + chpType + "dev:" + devType);
            }
        }

        // Builds the per-device background path: the photo directory, then the device id as a
        // folder, then the fixed file name.
        bgFilePath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false)
                + mDevice.getDevId() + "/device_bg_kj.jpg";

        ivQrCode.setOnClickListener(this);

        tvStatusTips.setOnClickListener(this);

        rlNm.setOnClickListener(this);
        tvDevName.setOnClickListener(this);
        tvDevID.setOnLongClickListener(this);

        InitTabSysSetting();
        initHandle();

        Log.i("IlnkService", "set2:" + mDevice.toString());

        // 二维码显示
        refreshQrcode();
        tvDevID.setText(mDevice.getDevId());
        tvDevName.setText(mDevice.getDevName());
        tvSD.setText("");
        tvDevVersion.setText("");
        // An online list entry shows the battery and Wi-Fi icons at once; otherwise
        // onP2PStatusChanged re-reads the connection state from the device list and applies it to
        // the rows and header.
        if (dev != null && dev.isOnline()) {
            ivBatLevel.setVisibility(View.VISIBLE);
            ivWifiSignal.setVisibility(View.VISIBLE);
        } else {
            onP2PStatusChanged();
        }

        init();

        startAd();
    }

    /**
     * Builds the QR payload as channel type, id, user and password joined by semicolons and posts
     * it to the handler. Example: id "ABC-123456-DEFGH", user "u" and password "p" give
     * "3;ABC-123456-DEFGH;u;p".
     */
    private void refreshQrcode() {
        String did = mDevice.getDevId();
        String commUser = mDevice.getUser();
        String commPass = mDevice.getPwd();
        String connKey = mDevice.getDevName();
        String svrStr = mDevice.getSvrStr();
        if (did == null || did.isEmpty()) {
            // 随机生成六位数
            int val = (int) ((Math.random() * 9 + 1) * 100000);
            // Without an id a placeholder is made from "XXX-", six random digits in 100000..999999
            // and "-" plus five random characters; a random value of 0.5 gives (0.5 × 9 + 1) ×
            // 100000 = 550000.
            String id = "XXX-" + val + "-";
            String tbl = StringUtils.getRndStr(false, 5);
            did = id + tbl;
        }

        if (connKey == null || connKey.isEmpty()) {
            double val = Math.random();// 产生随机数
            // For an empty name a seven-digit key is made: (1 + r) × 1000000 lies in
            // 1000000..1999999, so r = 0.25 gives "1250000" after %.0f formatting.
            val = (1 + val) * 1000000;
            connKey = String.format("%.0f", val);
        }

        if (svrStr == null || svrStr.isEmpty()) {
            svrStr = IlnkConstant.DEFAULT_P2P_SVRSTR;
        }

        int chanType = 3;

        String dkData = chanType + ";" + did + ";" + commUser + ";" + commPass;
        LogUtils.log("qrData= " + dkData);

        // Posted to the handler, whose REFRESH_QRCODE case starts the bitmap worker from the main
        // thread.
        Message messageAlter = mHandler.obtainMessage();
        messageAlter.obj = dkData;
        messageAlter.what = REFRESH_QRCODE;
        mHandler.sendMessage(messageAlter);
    }

    /**
     * Device and chip type codes derived from the main version in initViewsAndEvents; devType
     * decides which device getSysOprCfg asks for its policy and whether onResume looks up a
     * sub-device.
     */
    private int devType = 2;
    private int chpType = 61;
    /**
     * At most one QR worker is referenced at a time; qrBitmap is written by that worker and read
     * by the handler's SHOW_QRCODE_BITMAP case.
     */
    private Thread createBitmapThread = null;
    private Bitmap qrBitmap;

    /**
     * Opaque ARGB black and white used for the QR modules and the background.
     */
    private static int BLACK = 0xff000000;
    private static int WHITE = 0xFFFFFFFF;

    /**
     * 把图片裁成圆角矩形
     *
     * @param source 需要处理的图片bitmap
     * @param radius 未使用，圆角固定为10
     * @return
     */
    private static Bitmap getRoundBitmap(Bitmap source, int radius) {
        // The output has the source's size and ARGB_8888, so the cut-off corners can stay
        // transparent.
        Bitmap circleBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Drawable drawableBitmap = new BitmapDrawable(source);
        Canvas canvasCircle = new Canvas(circleBitmap);
        // 建立一个新的矩形区域
        final RectF re = new RectF(0, 0, source.getWidth(), source.getHeight());

        // Only the alpha of this mask matters for the blend, so its red colour never shows in the
        // result.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xffff0000);
        // 画一个圆角矩形，第二个参数是x半径，第三个参数是y半径
        canvasCircle.drawRoundRect(re, 10, 10, p);
        // With SRC_IN on the layer paint, restore() composites the layer so that only pixels
        // inside the rounded rectangle already on the canvas are kept; whatever the layer holds
        // outside it is discarded.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawableBitmap.setBounds(0, 0, source.getWidth(), source.getHeight());
        // 保存当前状态
        canvasCircle.saveLayer(re, p, Canvas.ALL_SAVE_FLAG);
        // The source is drawn into the saved layer rather than straight onto the mask, so the
        // SRC_IN blend is applied once, when the layer is restored.
        drawableBitmap.draw(canvasCircle);
        // 还原回以前的状态
        canvasCircle.restore();

        return circleBitmap;

    }

    /**
     * Returns null for a missing or zero-size QR bitmap and the QR bitmap itself for a missing or
     * zero-size logo; any exception while drawing also yields null.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }

        int qrBitmaBreiteSize = qrBitmap.getWidth();
        int qrBitmapHoeheSize = qrBitmap.getHeight();
        int logoBmBreiteSize = logoBm.getWidth();
        int logoBmbmHoeheSize = logoBm.getHeight();

        if (qrBitmaBreiteSize == 0 || qrBitmapHoeheSize == 0) {
            return null;
        }
        if (logoBmBreiteSize == 0 || logoBmbmHoeheSize == 0) {
            return qrBitmap;
        }
        // 中间小图缩放到二维码宽度的5分之1
        float scaleBreite = (qrBitmaBreiteSize * 1.0f / 5) / logoBmBreiteSize;
        // 原理：通过把logoBm，画到中心，把二维码遮住。
        Bitmap bitmap = Bitmap.createBitmap(qrBitmaBreiteSize, qrBitmapHoeheSize, Bitmap.Config.ARGB_8888);
        // Example: a 600 px QR with a 200 px logo scales by (600 / 5) / 200 = 0.6. Only the width
        // sets the factor, and it is applied on both axes, so the logo keeps its aspect ratio.
        try {
            Canvas canvas = new Canvas(bitmap);
            // 把原始二维码画上去
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // 以中心为基准缩放
            canvas.scale(scaleBreite, scaleBreite, qrBitmaBreiteSize / 2, qrBitmapHoeheSize / 2);
            // 把小图转成圆角
            Bitmap mRoundBitmap = getRoundBitmap(logoBm, 10);
            // The logo is placed centred in unscaled coordinates, and the pivot at the QR centre
            // keeps it there. Example: (600 − 200) / 2 = 200 puts it at 200..400, centre 300, and
            // scaling by 0.6 around 300 gives 240..360, a 120 px logo.
            canvas.drawBitmap(mRoundBitmap, (qrBitmaBreiteSize - logoBmBreiteSize) / 2,
                    (qrBitmapHoeheSize - logoBmbmHoeheSize) / 2, null);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * Encodes content as a square QR bitmap sized to 11/20 of the screen width, so a 1080 px
     * screen gives (int)(1080 × 11 / 20f) = 594 px. Null or empty content and any encoding failure
     * give null; a non-null logo is centred through addLogo.
     */
    public static Bitmap createQRImage(Context context, String content, Bitmap logo) {


        try {

            if (content == null || "".equals(content)) {
                return null;
            }
            // 配置参数
            int size = (int) (AppDevice.getScreenWidth() * 11 / 20f);

            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error-correction level, which leaves room for a logo covering
            // the centre; the margin is a quiet zone of 3 modules.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //容错级别
            hst.put(EncodeHintType.MARGIN, 3);
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, size, size, hst);

            int width = size;
            int height = size;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Copies the matrix row by row into a flat array, where module (x, y) lands at index y
            // × width + x; on a 594 px row, x = 3 and y = 2 give index 1191.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = WHITE;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bitmap = DevSettingEntryAty.addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any earlier worker is stopped and its reference cleared first, so the null check always
     * passes and a new thread is started for the latest payload.
     */
    private void startCreateBitmap(String data) {
        stopCreateBitmap();

        if (createBitmapThread == null) {
            createBitmapThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        qrBitmap = DevSettingEntryAty.createQRImage(DevSettingEntryAty.this, data, null);
                        if (qrBitmap != null) {
                            // The image is saved as drcode_id.jpg, the file name devShare looks
                            // up, before the view is told to show it.
                            ImageUtil.saveBitmapFile(getApplicationContext(),
                                    qrBitmap, "drcode_id.jpg");
                            // Views may only be touched on the main thread, so the worker signals
                            // the handler instead of setting the image itself.
                            mHandler.sendEmptyMessage(SHOW_QRCODE_BITMAP);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            createBitmapThread.start();
        }
    }

    /**
     * Interrupt only asks the worker to stop; the reference is cleared either way so the next
     * start creates a fresh thread.
     */
    private void stopCreateBitmap() {

        if (createBitmapThread == null) return;

        if (createBitmapThread.isAlive()) {
            try {
                createBitmapThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        createBitmapThread = null;
    }

    /**
     * Needs a stored policy reply; copies the phone language into it, 1 when the locale language
     * contains "zh" and 0 otherwise, then sends the whole policy back to the device.
     */
    private void setLang() {
        // app语言设置
        if (mSysOprBean != null) {
            Locale locale = getActivity().getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            LogUtils.log("language=" + language);
            if (language.contains("zh")) {
                mSysOprBean.setLanguage(1);
                LogUtils.log("oprBean=" + mSysOprBean.getLanguage());
            } else {
                mSysOprBean.setLanguage(0);
            }
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                    0, 0, mSysOprBean);
        }
    }

    /**
     * Must run before anything posts to mHandler; refreshQrcode in initViewsAndEvents is the first
     * such call.
     */
    void initHandle() {
        mHandler = new MySetMainHandler();
    }

    /**
     * Runs only when the image-direction row exists, which is for device type 5, and a direction
     * reply has arrived.
     */
    private void updateDevImgDir() {
        // 设备图像 设置

        if ((itemDevImgDir == null) || (mDevImgDir == null)) {
            return;
        }

        LogUtils.log("cmdDevImgDir " + mDevImgDir.getValue());

        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // A direction value of 0 shows as normal and checks the switch; any other value
                // shows as reversed. The flag that toggleImgDir flips follows the answer.
                Constants.mImgDir = mDevImgDir.getValue() == 0;
                if (mDevImgDir.getValue() == 0) {
                    itemDevImgDir.setChecked(true);
                    itemDevImgDir.setValue(getString(R.string.str_normal));
                    itemDevImgDir.setIconImageResource(R.mipmap.st_devtype_ipcr);
                } else {
                    itemDevImgDir.setChecked(false);
                    itemDevImgDir.setValue(getString(R.string.str_reversal));
                    itemDevImgDir.setIconImageResource(R.mipmap.st_devtype_ipc);
                }
            }
        });
    }

    /**
     * Asks the device for its P2P parameters; the reply arrives in CB_P2pParam and is stored in
     * p2pCfg.
     */
    private void p2pCfgGet() {
        LogUtils.log("to get p2pCfg");
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                0, 3, null);
    }

    /**
     * Posted by StatusBarTimerTask three seconds after a status text was shown; its case clears
     * the bottom text.
     */
    private static final int MSG_STATUSBAR_CLEAR = 101019;

    /**
     * Handler bound to the main looper, so every case runs on the UI thread no matter which thread
     * posted the message.
     */
    private class MySetMainHandler extends Handler {
        public MySetMainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Messages from worker, timer or callback threads can arrive after the activity is
            // destroyed; they are dropped here instead of touching views.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_CONN_TIMEOUT:
                    getContextDelegate().hideLoadDialog();
                    break;
                case MSG_UPDATE_OPR:
                    updateSysOpr();
                    break;
                // Station mode (0) shows the connected SSID in the Wi-Fi row and any other mode
                // shows the AP label; once the row holds a value, getWifi stops querying again.
                case MSG_UPDATE_WIFI: {
                    if (mWifiSettingBean != null) {
                        String strMode;
                        if (mWifiSettingBean.getMode() == 0) {
                            strMode = getString(R.string.wifi_mode_sta);
                        } else {
                            strMode = getString(R.string.wifi_mode_ap);
                        }

                        if (mWifiSettingBean.getMode() == 0) {
                            itemWifi.setValue(mWifiSettingBean.getSsid());
                        } else {
                            itemWifi.setValue(strMode);
                        }

                        updateSysOpr();
                    }
                }
                break;
                case MSG_P2P_CUSTNOTIFY:
                    p2pNotifyPrc();
                    break;
                // These codes carry a set result in arg2; any non-zero result hides the loading
                // dialog and shows the failure snackbar, while 0 changes nothing.
                case 4099:
                case 4355:
                    if (msg.arg2 != 0) {
                        getContextDelegate().hideLoadDialog();
                        SnackbarUtil.ShortSnackbar(snackBarContainer,
                                getString(R.string.tips_set_failed)).show();
                    }
                    break;
                // Posted by CB_DevStatus after it stores mDevStatus.
                case 4360:
                    // 状态
                    getContextDelegate().hideLoadDialog();
                    updateDevStatus();
                    break;
                case REFRESH_QRCODE:
                    startCreateBitmap((String) msg.obj);
                    break;
                case SHOW_QRCODE_BITMAP:
                    if (ivQrCode != null && qrBitmap != null) {
                        ivQrCode.setImageBitmap(qrBitmap);
                    }
                    break;
                // One tick per second from the uptime thread.
                case STARTUP_TIME_UPDATE:
                    updateTimeSec();
                    break;
                case MSG_DEV_IMGDIR:
                    // 设备图像
                    updateDevImgDir();
                    break;
                case MSG_STATUSBAR_CLEAR:
                    updateBottomStatus(-1, "");
                    break;
            }
        }
    }

    private static final int REQUEST_CODE_TIMEZONE = 23;
    private static final int REQUEST_CODE_WIFI = 24;

    private static final int REQUEST_CODE_SW = 24;

    private void showOthOprItem() {
        // 录像、抓拍、推送开关文字
        String strVideo = "";
        String strPic = "";
        String strPush = "";
        if (mDevice.getSdTotal() > 0) {
            int isVon = mSysOprBean.getRcdAvEnable();
            if (isVon == 0) {
                strVideo = getString(R.string.str_video) + " "
                        + getString(R.string.str_switch_off);
            } else if (isVon == 1) {
                strVideo = getString(R.string.str_video) + " "
                        + getString(R.string.str_switch_on);
            }

            int isPon = mSysOprBean.getRcdPicEnable();
            if (isPon == 0) {
                strPic = getString(R.string.str_snapshot) + getString(R.string.str_switch_off);
            } else if (isPon == 1) {
                strPic = getString(R.string.str_snapshot) + getString(R.string.str_switch_on);
            }
        } else {
            strVideo = getString(R.string.sd_status_unexist);
        }

        int isPush = mSysOprBean.getPushEnable();
        if (isPush == 0) {
            strPush = getString(R.string.str_switch_off);
        } else if (isPush == 1) {
            strPush = getString(R.string.str_switch_on);
        }
    }

    private void updateSysOpr() {
        if (mWifiSettingBean == null || mSysOprBean == null) {
            return;
        }

        LogUtils.log(mWifiSettingBean.toString() + "\n" + mSysOprBean.toString());

        if (mWifiSettingBean.getMode() == 2) {
            showOthOprItem();
        } else {
            showOthOprItem();
        }
    }

    /**
     * Redraws the header from the last status reply; without a reply nothing changes.
     */
    private void updateDevStatus() {

        if (mDevStatus != null) {

            int pStat = mDevStatus.getMode();
            // 用开机时长字段作为WIFI信号值
            int wifiSig = mDevStatus.getSysUptime();
            int resID = wlanSigGet(wifiSig);
            ivWifiSignal.setImageResource(resID);

            ivBatLevel.setVisibility(View.VISIBLE);
            // The power supply type and battery level choose the icon; batImgGet holds the
            // thresholds.
            resID = batImgGet(mDevStatus.getPowerSupply(), mDevStatus.getBatLevel());
            ivBatLevel.setImageResource(resID);

            if (mDevStatus.getTotalSize() > 0) {
                // Free space as a whole percentage, truncated by integer division. Example: total
                // 32000 with 28800 used gives 3200 × 100 / 32000 = 10; with 29000 used it gives 9.
                int sdPercent = (int) ((mDevStatus.getTotalSize() - mDevStatus.getUsedSize())
                        * 100 / mDevStatus.getTotalSize());

                // Totals above 1000 are divided by 1000 and shown as GB, otherwise shown as MB:
                // 32000 shows "32GB  10%", 800 shows "800MB" with its percentage.
                if (mDevStatus.getTotalSize() > 1000) {
                    tvSD.setText(mDevStatus.getTotalSize() / 1000 + "GB  " + sdPercent + "%");
                } else {
                    tvSD.setText(mDevStatus.getTotalSize() + "MB  " + sdPercent + "%");
                }

                // Under 10 % free the text turns red, so 9 % is red and 10 % stays gray.
                if (sdPercent < 10) {
                    tvSD.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvSD.setTextColor(getResources().getColor(R.color.text_gray));
                }
            } else {
                tvSD.setText("");
            }
            // The firmware word is stored back into mDevice and shown in the form
            // IlnkUtils.getDevVersion gives it.
            int version = mDevStatus.getSwVer();

            mDevice.setvMain(version);

            // Seeds the uptime counter that the ticker thread then increments once per second.
            startupTimeSec = mDevStatus.getSysUptime();

            tvDevVersion.setText(getString(R.string.firmware_version, IlnkUtils.getDevVersion(version)));

            // Takes the second byte of the version, e.g. 0x0312 gives 0x03; the value is only
            // logged.
            int iMain = version >> 8 & 0xFF;

            LogUtils.log("hide tvDevVersion iMain=" + iMain
                    + ",startupTimeSec=" + startupTimeSec
                    + ",mDevStatus.getSysUptime()=" + mDevStatus.getSysUptime());

            tvType.setText(AppUtils.getDevStrTypeByDev(this, mDevice));

            if (mDevStatus.getTotalSize() > 0) {
                // A total above 0 counts as a card present, and isSdExist is kept in step so later
                // notifications can detect a change.
                isSdExist = true;
                updateSdUI(true);
            } else {
                isSdExist = false;
                updateSdUI(false);
            }
        }
    }

    /**
     * Rebuilds the settings table from scratch; rows appear in the order they are added, and
     * commit and the click listener come last.
     */
    private void InitTabSysSetting() {

        // This local type comes from AppUtils.getDevTypeByDev and shadows the devType field, which
        // came from the version; the row choices below use the local one.
        int devType = AppUtils.getDevTypeByDev(mDevice);

        int Sdstatus = mDevice.getPowerSupply();
        // The top byte of the power-supply word, e.g. 0x01000000 gives 1; it is only logged.
        int bNoCard = (Sdstatus >> 24) & 0xFF;
        LogUtils.log("devType=" + devType + ",bNoCard=" + bNoCard);
        // 检查更新固件
        itemUpgradDev = new CustomTableItem(this, 0);
        itemUpgradDev.setName(getString(R.string.str_update));
        itemUpgradDev.setIconImageResource(R.mipmap.set_icon_list8);

        // cds
        itemCds = new CustomTableItem(this, 0);
        itemCds.setName(getString(R.string.str_cds));
        itemCds.setIconImageResource(R.mipmap.set_icon_list8);
        if (Constants.mCds) {
            itemCds.setValue(getString(R.string.str_normal));
        } else {
            itemCds.setValue(getString(R.string.str_reversal));
        }

        // 恢复出厂
        itemRecovery = new CustomTableItem(this, 0);
        itemRecovery.setName(getString(R.string.str_reset));
        itemRecovery.setIconImageResource(R.mipmap.set_icon_list7);

        // 重启设备
        itemReboot = new CustomTableItem(this, 0);
        itemReboot.setName(getString(R.string.str_reboot));
        itemReboot.setIconImageResource(R.mipmap.set_icon_list6);

        // sd卡设置
        itemSD = new CustomTableItem(this, 0);
        itemSD.setName(getString(R.string.str_storage));
        itemSD.setIconImageResource(R.mipmap.set_icon_list5);
        itemSD.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        // Wifi
        itemWifi = new CustomTableItem(this, 0);
        itemWifi.setName(getString(R.string.str_wifi));
        itemWifi.setIconImageResource(R.mipmap.set_icon_list1);
        itemWifi.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        // 时间
        itemTime = new CustomTableItem(this, 0);
        itemTime.setName(getString(R.string.str_time));
        itemTime.setIconImageResource(R.mipmap.set_icon_list2);

        // 访问控制
        itemDevAccess = new CustomTableItem(this, 0);
        itemDevAccess.setName(getString(R.string.str_password));
        itemDevAccess.setIconImageResource(R.mipmap.set_icon_list3);
        itemDevAccess.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_red));

        // 报警设置
        itemMdSet = new CustomTableItem(this, 0);
        itemMdSet.setName(getString(R.string.str_alarm));
        itemMdSet.setIconImageResource(R.mipmap.set_icon_list4);
        itemMdSet.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        // The sub-device row that follows is added when a sub-device is known or the type is 85,
        // and it shows the sub-device id only in the first case.
        tbSys.clear(); // 防止拾取过期对象
        // 从设备绑定
        if (sDevice != null || devType == 85) {
            itemSubDev = new CustomTableItem(this, 0);
            itemSubDev.setName(getString(R.string.subdev_title));
            itemSubDev.setIconImageResource(R.mipmap.op_share);
            itemSubDev.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
            if (sDevice != null) {
                itemSubDev.setValue(sDevice.getDevId());
            }
            tbSys.addViewItem(new ViewItem(itemSubDev, ID_SUBDEV));
        }

        // 访问控制
        tbSys.addViewItem(new ViewItem(itemDevAccess, ID_INFO));

        // 时间
        tbSys.addViewItem(new ViewItem(itemTime, ID_TIME));

        // Type 5 devices also get the CDS row and the image-direction row; for other types
        // itemDevImgDir stays null.
        if (devType == 5) {

            // cds
            tbSys.addViewItem(new ViewItem(itemCds, ID_CDS));

            //  图像方向
            itemDevImgDir = new CustomTableItem(this, 0);
            itemDevImgDir.setName(getString(R.string.str_image));
            itemDevImgDir.setValue(getString(R.string.str_normal));
            itemDevImgDir.setIconImageResource(R.mipmap.device);
            tbSys.addViewItem(new ViewItem(itemDevImgDir, ID_IMGDIR));

        }

        // Wifi
        tbSys.addViewItem(new ViewItem(itemWifi, ID_WIFI));

        // 报警
        tbSys.addViewItem(new ViewItem(itemMdSet, ID_MDSET));

        // SD卡
        tbSys.addViewItem(new ViewItem(itemSD, ID_SD));

        tbSys.addViewItem(new ViewItem(itemReboot, ID_REBOOT));

        // 恢复出厂
        tbSys.addViewItem(new ViewItem(itemRecovery, ID_RECOVERY));

        tbSys.addViewItem(new ViewItem(itemUpgradDev, ID_UPGRADE));

        tbSys.commit();
        tbSys.setTableClickListener(this); // 设置监听处理
    }

    /**
     * Opens the P2P setup screen with the device and its online flag.
     */
    void ToSetP2P() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());
        getContextDelegate().gotoActivity(SetP2pAty.class, bundle);
    }

    /**
     * The later setOkStr and setCancelStr calls replace the earlier ones, so the buttons use
     * str_ok and str_cancel; OK opens P2P setup.
     */
    void AskP2PSet() {
        new TwoButtonDialog().setMessage(getString(R.string.str_id))
                .setTitle(getString(R.string.str_id))
                .setDetail(getString(R.string.ft_tips_p2pid_lost)).setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_ignore))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ToSetP2P();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Maps the request to an operation code (reboot 2, reset 0, delete 4, anything else -1) and
     * always shows a confirmation; OK runs executeDelete for 4 and executeRebootReset otherwise.
     * An offline reboot or reset gets a toast and code -1, for which executeRebootReset sends no
     * command.
     */
    private void devSysCtrl(int id) {
        String strNotify = "";
        int cmdType = 0;

        switch (id) {
            case ID_REBOOT:
                if (mDevice.isOnline()) {
                    cmdType = 2;
                    strNotify = getString(R.string.setting_tips_reboot);
                } else {
                    getContextDelegate().showToast(R.string.pppp_status_disconnect);
                    cmdType = -1;
                }
                break;
            case ID_RECOVERY:
                if (mDevice.isOnline()) {
                    cmdType = 0;
                    strNotify = getString(R.string.setting_tips_reset);
                } else {
                    getContextDelegate().showToast(R.string.pppp_status_disconnect);
                    cmdType = -1;
                }
                break;
            case ID_DELETE:
                cmdType = 4;
                strNotify = getString(R.string.tips_delete);
                // When the current SSID is itself a legal P2P id and the device's IP is private,
                // the confirmation gains an extra line about the connected AP.
                if (IlnkConstant.crntSSID != null
                        && !IlnkConstant.crntSSID.isEmpty()
                        && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {// 设备扫描
                    if (IlnkUtils.isIpPrivate(mDevice.getIpAddr())) {
                        strNotify = strNotify
                                + "\n" + getString(R.string.ft_tips_ap_connected_del);
                    }
                }
                break;
            default:
                cmdType = -1;
                break;
        }

        // Copied into a final local so the dialog's click listener can read it.
        final int opr = cmdType;

        new TwoButtonDialog().setMessage(strNotify)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (opr == 4) {
                            executeDelete();
                            return;
                        }

                        if (opr == 3) {
                            executeRebootReset(opr);
                            return;
                        }
                        executeRebootReset(opr);
                    }
                })
                .show(getSupportFragmentManager(), "__RESET_DLG__");
    }

    /**
     * Returns the path of the newest .jpg in the device's photo folder by modification time, or ""
     * when the folder is missing or holds none. The folder is <ilnk root>/<libWkFolder>/<id
     * without dashes>/photo, so id "AB-12" maps to "AB12".
     */
    private String getLastSnap() {

        // One-element arrays act as mutable holders that the anonymous filter can update.
        long[] lastTime = {0};
        String[] lastFilePath = {""};

        LogUtils.log("lastFilePath[0]=" + lastFilePath[0]);
        String path = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + "photo";
        File file = new File(IlnkUtils.getIlnkFile(getApplicationContext()), path);
        if (!file.exists()) {
            Log.i(TAG, "not exists /iLnk");
            return "";
        }
        Log.i(TAG, "getLocalFile=" + file.getPath());
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (!file.isDirectory() && file.getName().endsWith(".jpg")) {
                    if (file.lastModified() > lastTime[0]) {
                        lastTime[0] = file.lastModified();
                        lastFilePath[0] = file.getPath();
                        LogUtils.log("lastFilePath[0]=" + lastFilePath[0]);
                    }
                }
                // The filter is used only to visit every file; the array that listFiles returns is
                // ignored.
                return true;
            }
        });

        return lastFilePath[0];
    }

    /**
     * Opens the transfer progress screen with source and target folders, a node type and a file
     * list, which may be null.
     */
    void toUpDownAct(int ftyp, String from, String to, ArrayList<FileTransWithDstBean> fileinfo) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());

        bundle.putString("key_dir_from", from);
        bundle.putString("key_dir_to", to);
        bundle.putInt("key_node_type", ftyp);

        bundle.putSerializable("key_file_list", fileinfo);

        getContextDelegate().gotoActivity(FileTransProgAty.class, bundle);

        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    /**
     * Returns true at once when the locale country is not CN and the app language is not Chinese.
     * Otherwise an id starting with "FTU" or a device type of 4 shows an exit dialog and returns
     * false, and callers stop handling the click.
     */
    private boolean checkDevLoc(IlnkDevice mDev) {

        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (!country.equals("CN") && !IlnkUtils.isZh(getActivity().getApplicationContext())) {
            return true;
        }

        boolean flag = false;
        if ((mDev.getDevId().startsWith("FTU")) || (AppUtils.getDevTypeByDev(mDev) == 4)) {
            SingleButtonDialog mWonDlg = new SingleButtonDialog();
            mWonDlg.setBtnText(getString(R.string.str_exit));
            mWonDlg.setTitle(getString(R.string.str_tips));
            mWonDlg.setMsg(getString(R.string.str_dev_illegal));
            mWonDlg.show(getSupportFragmentManager(), "__login_dlg__");
            flag = true;
        }

        if (flag) {
            return false;
        } else {
            return true;
        }
    }
    // 长按id提示设置p2p
    @Override
    public boolean onLongClick(View v) {
        // A long press on the id opens P2P setup; returning false reports the long press as not
        // consumed.
        switch (v.getId()) {
            case R.id.tv_p2pid:
                ToSetP2P();
                break;

        }
        return false;
    }

    @Override
    protected void onClickView(View v) {

        // The same region check as table clicks gates every header click.
        if (!checkDevLoc(mDevice)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_typeimg:
                devShare();
                break;
            case R.id.set_rl_nm:
            case R.id.tv_devname:
                diagName();
                break;
            case R.id.tv_bottom_status:

                String tips = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->" + tips);
                // Opens the transfer screen only when the status text contains the transfer label
                // or ends with the timeout or download-failure label, as set by onP2PFileTrans; it
                // uses node type 2 from "/" to "photo".
                if (tips.contains(getString(R.string.file_updown))
                        || tips.endsWith(getString(R.string.file_updown_timeout))
                        || tips.endsWith(getString(R.string.tips_download_failed))) {
                    LogUtils.log("click tv_devname-->" + tips + "-->toUpDownAct");
                    toUpDownAct(2, "/", "photo", null);
                }
                break;
        }
    }

    /**
     * Renames the device locally first and sends the alias command only when online, showing a
     * toast otherwise; the device list, both database tables and an event with code 150 are
     * updated either way. The input is not checked, so an empty string is applied as is.
     */
    private void diagName() {
        SingleInputDialog dialog = new SingleInputDialog();
        dialog.setTitle(getString(R.string.str_rename))
                .setPreStr(getString(R.string.str_name))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String newName = dialog.GetInputStr();

                        mDevice.setDevName(newName);

                        tvDevName.setText(newName);

                        if (isOnline) {
                            DevAliasBean bean = new DevAliasBean(newName);
                            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                                    0, 15, bean);
                        } else {
                            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
                        }

                        MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);

                        TbPicVideo.getInstance().updateDevName(mDevice.getDevId(), newName);

                        TbRecord.getInstance().updateDevName(mDevice.getDevId(), newName);

                        postEdwinEvent(150, mDevice);
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");

        dialog.setDftInput("Camera99");
    }

    /**
     * Shares the QR image the bitmap worker saved; nothing is shared when the photo directory is
     * missing.
     */
    private void devShare() {

        LogUtils.log("分享设备---->");

        File picDir = EdwinFileUtil.getPhotoDir(getApplicationContext(), false);
        if (!picDir.exists()) {
            LogUtils.log("photo=---->" + "!picDir.exists()");
            return;
        }

        File file1 = new File(picDir, "drcode_id.jpg");

        LogUtils.log("photo=" + file1.getAbsolutePath());

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".fileProvider", file1);
        } else {
            uri = Uri.fromFile(file1);
        }

        if (uri == null) {
            LogUtils.log("failed---->" + uri.getPath());
            return;
        }

        LogUtils.log("photo=---->" + uri.getPath());
        ArrayList<Uri> imageList = new ArrayList<>();

        imageList.add(uri);

        boolean flag = false;
        if (imageList.size() > 1) {
            flag = true;
        } else {
            flag = false;
        }

        Intent shareIntent = new Intent(
                flag ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
        // Opens the system chooser with the single-element list as EXTRA_STREAM and a wildcard
        // type.
        startActivity(Intent.createChooser(shareIntent, "分享文件"));
    }

    /**
     * Opens the sub-device binding screen with the main device and the current sub-device, which
     * may be null.
     */
    private void toSubCheck() {
        LogUtils.log("sDevice="
                + (sDevice != null ? sDevice.getDevId() : "null"));
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());
        bundle.putParcelable("key_sub_dev_info", sDevice);
        getContextDelegate().gotoActivity(BindSubDevAty.class, bundle);
    }

    /**
     * Every click first passes the region check; most rows then require the device online and show
     * an offline snackbar otherwise. The shared bundle carries the device and the isOnline field.
     */
    @Override
    public void onTableClick(ViewItem item) {

        if (!checkDevLoc(mDevice)) {
            return;
        }

        Bundle bundle = new Bundle();
        LogUtils.log("mDevice="
                + (mDevice != null ? mDevice.toString() : "null"));
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);

        switch (item.getViewId()) {
            case ID_INFO:

                if (mDevice != null && !mDevice.isOnline()) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.pppp_status_device_offline)).show();
                    return;
                }

                getContextDelegate().gotoActivity(DevAccessMgrAty.class, bundle);
                break;
            case ID_TIME:
                if (mDevice != null && !mDevice.isOnline()) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.pppp_status_device_offline)).show();
                    return;
                }
                toTimeSetAty();
                break;
            case ID_CDS:
                toggleCDS();
                break;
            case ID_MDSET:
                if (mDevice != null && !mDevice.isOnline()) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.pppp_status_device_offline)).show();
                    return;
                }
                // The alarm screen needs the policy reply; without it a snackbar names the missing
                // alarm data.
                if (mSysOprBean == null) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.tips_data_get_failed, getString(R.string.str_alarm))).show();
                    return;
                }
                bundle.putParcelable("key_sys_opr", mSysOprBean);
                this.getContextDelegate().gotoActivityForResult(DevAlarmSetAty.class, REQUEST_CODE_PUSH, bundle);
                break;
            case ID_SD: {

                if (mDevice != null && !mDevice.isOnline()) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.pppp_status_device_offline)).show();
                    return;
                }

                // The SD screen opens only when the device still has a list entry; otherwise the
                // click does nothing.
                IlnkDevice dev = null;
                if (MyApp.gFriendsMgr != null) {
                    dev = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), 0);// 设备列表-通用
                }

                if (dev != null) {
                    LogUtils.log("dev.getvMain()=" + dev.getvMain());
                    bundle.putParcelable("key_sys_opr", mSysOprBean);
                    getContextDelegate().gotoActivity(SetSDCardSmplAty.class, bundle);
                }
            }
            break;

            case ID_CLOUD:
                onCloudClick();
                break;
            case ID_WIFI:
                toWifiSetting();
                break;
            case ID_RECOVERY:
            case ID_REBOOT:
                if (mDevice != null && !mDevice.isOnline()) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.pppp_status_device_offline)).show();
                    return;
                }
                devSysCtrl(item.getViewId());
                break;
            case ID_UPGRADE:
                if (mDevice != null && !mDevice.isOnline()) {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,
                            getString(R.string.pppp_status_device_offline)).show();
                    return;
                }
                // Logs the main and sub version bytes, e.g. 0x0312 gives MVer 3 and verSub 18.
                int version = mDevice.getvMain();
                LogUtils.log("version=" + version
                        + ",MVer=" + ((0xFF00 & version) >> 8)
                        + ",verSub=" + (version & 0xFF)
                        + "," + mDevice.toString());
                bundle.putInt("key_sys_upgrade", 1);
                getContextDelegate().gotoActivity(DevUpgradAty.class, bundle);

                break;

            case ID_IMGDIR:
                toggleImgDir();
                break;
            case ID_SUBDEV:// 从NVR绑定
                toSubCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the time screen with a plain Intent, carrying the same device and online extras as
     * the other screens.
     */
    private void toTimeSetAty() {
        Bundle bundle = new Bundle();

        LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));

        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);
        Intent intent = new Intent(this, SetTimeAty.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toWifiSetting() {
        if (mDevice != null && !mDevice.isOnline()) {
            SnackbarUtil.ShortSnackbar(snackBarContainer,
                    getString(R.string.pppp_status_device_offline)).show();
            return;
        }

        // Only mode 2 or a mode not yet known opens the Wi-Fi screen; any other known mode shows
        // the already-configured snackbar.
        if ((mWifiSettingBean != null)
                && (mWifiSettingBean.getMode() != 2)) {
            SnackbarUtil.ShortSnackbar(snackBarContainer,
                    getString(R.string.tips_netcfg_already)).show();
            return;
        }

        LogUtils.log("mWifiSettingBean=" + (mWifiSettingBean != null ? mWifiSettingBean.toString() : "null"));

        Bundle bundle = new Bundle();

        LogUtils.log("mDevice="
                + (mDevice != null ? mDevice.toString() : "null"));
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);

        if (mWifiSettingBean != null) {
            bundle.putParcelable("key_dev_wifi", mWifiSettingBean);
        }

        getContextDelegate().gotoActivityForResult(SetWifiAty.class,
                REQUEST_CODE_WIFI, bundle);
    }

    /**
     * Flips the global direction flag and sends it: true sends 0 (normal) and false sends 1. The
     * row changes at once, and while offline nothing is sent.
     */
    private void toggleImgDir() {
        Constants.mImgDir = !Constants.mImgDir;

        if (Constants.mImgDir) {
            cmdDevImgDirSet(true);
            itemDevImgDir.setValue(getString(R.string.str_normal));
            itemDevImgDir.setIconImageResource(R.mipmap.device);
        } else {
            cmdDevImgDirSet(false);
            itemDevImgDir.setValue(getString(R.string.str_reversal));
            itemDevImgDir.setIconImageResource(R.mipmap.device_r);
        }
    }

    /**
     * Only while online: flips the global CDS flag and sends 1 for normal or 0 for reversal with
     * command 20728. An offline click changes nothing and shows nothing.
     */
    private void toggleCDS() {

        if (mDevice.isOnline()) {
            Constants.mCds = !Constants.mCds;
            IntegerBean value = new IntegerBean();
            if (Constants.mCds) {
                itemCds.setValue(getString(R.string.str_normal));
                value.setValue(1);
            } else {
                value.setValue(0);
                itemCds.setValue(getString(R.string.str_reversal));
            }

            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(),
                    20728, value);
        }
    }

    /*云相册*/
    private void onCloudClick() {
        String ui = SharedPreferencesUtil.getStringData(this, mDevice.getDevId(), null);
        if (ui != null) {
            LogUtils.log("阿里相册-->登录界面");
            toCloudWeb(0, mDevice, null);
        } else {
            LogUtils.log("阿里相册-->绑定然后跳到确认界面");
            toCloudWeb(0, mDevice, null);
        }
    }

    private void toCloudWeb(int ifBinded, IlnkDevice dev, String qrcodeId) {
        getContextDelegate().showToast(getString(R.string.tips_unsupport));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-reads the device from the list by id and sit and treats status 10 as online; a device no
     * longer in the list closes the screen. Row backgrounds follow the online state, then online
     * devices get fresh status, Wi-Fi and policy queries, while offline ones restart their session
     * and show a disconnected header.
     */
    @Override
    protected void onP2PStatusChanged() {

        if (MyApp.gFriendsMgr != null) {
            mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), mDevice.getSit());// 设备列表-通用
            if (mDevice != null) {
                LogUtils.log("" + mDevice.toString());
                isOnline = mDevice.getStatus() == 10;
            } else {
                isOnline = false;
                finish();
            }
        }

        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();

        LogUtils.log("p2p status changed, isOnline=" + isOnline);

        if (itemDevImgDir != null) {
            itemDevImgDir.setBgEnabled(isOnline);
        }
        if (itemTime != null) {
            itemTime.setBgEnabled(isOnline);
        }
        if (itemReboot != null) {
            itemReboot.setBgEnabled(isOnline);
        }
        if (itemMdSet != null) {
            itemMdSet.setBgEnabled(isOnline);
        }
        if (itemSD != null) {
            itemSD.setBgEnabled(isOnline);
        }
        if (itemDevAccess != null) {
            itemDevAccess.setBgEnabled(isOnline);
        }
        if (itemWifi != null) {
            itemWifi.setBgEnabled(isOnline);
        }
        if (itemRecovery != null) {
            itemRecovery.setBgEnabled(isOnline);
        }
        if (itemUpgradDev != null) {
            itemUpgradDev.setBgEnabled(isOnline);
        }

        if (isOnline) {
            // 更新界面，显示电量、WiFi图标
            if (ivBatLevel != null) {
                ivBatLevel.setVisibility(View.VISIBLE);
            }
            if (ivWifiSignal != null) {
                ivWifiSignal.setVisibility(View.VISIBLE);
            }

            if (tvDevVersion != null) {
                tvDevVersion.setVisibility(View.VISIBLE);
            }
            if (tvSD != null) {
                tvSD.setTextColor(getResources().getColor(R.color.text_gray));
            }

            getDevStatus(false);
            getWifi();
            getSysOprCfg();

        } else {
            // 重新发起连接
            if ((mDevice != null) && (MyApp.gFriendsMgr != null)) {
                MyApp.gFriendsMgr.thSessionReStartEx(0, false, mDevice);
            }

            // 防止设备断开导致界面对话框没隐藏住
            getContextDelegate().hideLoadDialog();
            getContextDelegate().hideMsgView();

            if (ivBatLevel != null) {
                ivBatLevel.setVisibility(View.GONE);
            }
            if (ivWifiSignal != null) {
                ivWifiSignal.setVisibility(View.GONE);
            }
            if (tvDevVersion != null) {
                tvDevVersion.setVisibility(View.GONE);
            }
            if (tvSD != null) {
                tvSD.setText(getString(R.string.pppp_status_disconnect));
                tvSD.setTextColor(getResources().getColor(R.color.red));
            }

            if ((mDevice != null) && (tvStatusTips != null)) {
                tvStatusTips.setText(mDevice.getDevId()
                        + getString(R.string.pppp_status_disconnect));
            }
        }

        if (mDevice != null) {
            int cnntErr = mDevice.getStatus();
            // The bottom bar colour follows whether MessageUtils finds a status description: true
            // gives blue (type 0), false red (type 1); the null text keeps whatever is shown.
            if (MessageUtils.getP2pStatusDesc(getApplicationContext(), cnntErr, null)) {
                updateBottomStatus(0, null);
            } else {
                updateBottomStatus(1, null);
            }
        }
    }

    /**
     * Used share with two decimals, e.g. 28800 used of 32000 gives 90.00%; empty when there is no
     * status or no capacity.
     */
    private String getSdUsedPercent() {
        DecimalFormat df = new DecimalFormat("0.00");
        if ((mDevStatus == null) || (mDevStatus.getTotalSize() <= 0)) {
            return "";
        } else {
            String strr = df.format(((double) (mDevStatus.getUsedSize() * 100))
                    / mDevStatus.getTotalSize());
            return strr + "%";
        }
    }

    /**
     * true enables the SD row and goes on only with a stored policy; false leaves everything
     * untouched.
     */
    private void updateSdUI(boolean bSet) {

        if (bSet) {
            int newState = (int) mDevice.getSdTotal();

            itemSD.setBgEnabled(true);

            if (mSysOprBean == null) {
                return;
            }

            String strVideo = "";
            int isVon = mSysOprBean.getRcdAvEnable();
            switch (isVon) {
                case 0:
                    strVideo = getString(R.string.str_video) + " "
                            + getString(R.string.str_switch_off);
                    break;
                case 1:
                    strVideo = getString(R.string.str_video) + " "
                            + getString(R.string.str_switch_on);
                    break;
                default:
                    break;
            }

            int isPon = mSysOprBean.getRcdPicEnable();
            switch (isPon) {
                case 0:
                    getString(R.string.str_snapshot);
                    getString(R.string.str_switch_off);
                    break;
                case 1:
                    getString(R.string.str_snapshot);
                    getString(R.string.str_switch_on);
                default:
                    break;
            }
        }
    }

    /**
     * Inflates the delete menu and attaches the long-click listener to its view in a posted
     * runnable, which runs after this call returns; if the view still does not exist, no listener
     * is attached.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menuMains) {
        getMenuInflater().inflate(R.menu.menu_delete, menuMains);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.item_delete);
                if (view != null) {
                    view.setOnLongClickListener(mMenuItemLongClickListener);
                }
            }
        });

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItm = menu.findItem(R.id.item_delete);
        menuItm.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fast repeated taps on the delete item are ignored; a normal tap goes through devSysCtrl,
     * which confirms before deleting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_delete) {
            if (ClickUtil.isFastClick(getActivity(), toolbar)) {
                return super.onOptionsItemSelected(item);
            }

            devSysCtrl(ID_DELETE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDevPush(IlnkDevice dev) {

    }

    @Override
    protected void onP2PStatusChangeEx(String devID, int sesID) {
    }

    /**
     * Builds the callback object for P2P replies. Replies for other ids are ignored; data replies
     * are stored in fields and a message is posted so the views update on the main looper, while
     * command acknowledgements are only logged.
     */
    @Override
    protected BaseP2PAty.MyIpcLibCallBack getP2PCallBack() {
        return new BaseP2PAty.MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String did, int sesID, int ttid, int nRet) {
                super.CB_CmdAck(did, sesID, ttid, nRet);

                if (!IlnkUtils.isSameId(did, mDevice.getDevId())) {
                    return;
                }

                switch (ttid) {
                    case 4360:
                        LogUtils.log("ACK_SYSTEM_STATUS_GET: " + nRet);
                        break;
                    case 24834:
                        LogUtils.log("ACK_NET_WIFISETTING_GET: " + nRet);
                        break;
                    case 4402:
                        LogUtils.log("ACK_SYSTEM_OPRPOLICY_GET: " + nRet);
                        break;
                    default:
                        LogUtils.log("CmdType=" + ttid + ",CmdRet=" + nRet);
                        break;
                }
            }

            @Override
            public void CB_P2pParam(String did, int sesID, int ttid, P2pParamBean p2pParamBean) {
                super.CB_P2pParam(did, sesID, ttid, p2pParamBean);
                LogUtils.log("get " + p2pParamBean.toString());
                if (isFinishing() || mDevice == null) {
                    return;
                }
                if (!IlnkUtils.isSameId(did, mDevice.getDevId())) {
                    return;
                }

                p2pCfg = p2pParamBean;
                mHandler.sendEmptyMessage(MSG_P2P_PARAM);
            }

            @Override
            public void CB_WifiSettingGet(String did, int sesID, int ttid, WifiSettingBean wifiSetBean) {
                super.CB_WifiSettingGet(did, sesID, ttid, wifiSetBean);

                if (mDevice == null
                        || !IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    return;
                }

                mWifiSettingBean = wifiSetBean;
                LogUtils.log("wifi:" + mWifiSettingBean);
                if (mWifiSettingBean != null) {
                    mHandler.sendEmptyMessage(MSG_UPDATE_WIFI);
                }
            }

            @Override
            public void CB_SysOprPolicy(String did, int sesID, int ttid, SysOprBean sysOprBean) {
                super.CB_SysOprPolicy(did, sesID, ttid, sysOprBean);

                // Accepts a policy for this device or for the sub-device, because getSysOprCfg
                // queries the sub-device on types 25 and 35.
                boolean bUpdate = ((mDevice != null) && IlnkUtils.isSameId(did, mDevice.getDevId()));
                if (sDevice != null) {
                    if (IlnkUtils.isSameId(did, sDevice.getDevId())) {
                        bUpdate = true;
                    }
                }

                if (!bUpdate) {
                    return;
                }

                mSysOprBean = sysOprBean;

                if (mSysOprBean != null) {
                    mHandler.sendEmptyMessage(MSG_UPDATE_OPR);
                }
            }

            @Override
            public void CB_DevStatus(String did, int sesID, int ttid, DevStatusBean devStatusBean) {
                super.CB_DevStatus(did, sesID, ttid, devStatusBean);

                if (IlnkUtils.isSameId(did, mDevice.getDevId())) { // ILNK

                    Bundle mBundle = new Bundle();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 4360;
                    // Mirrors the status into mDevice; the uptime field is stored as the Wi-Fi
                    // dBm, and the SD status becomes 4 with a card and 0 without, the same values
                    // p2pNotifySdStatus treats as present and absent.
                    mDevice.setPowerSupply(devStatusBean.getPowerSupply());
                    mDevice.setBattery(devStatusBean.getBatLevel());
                    mDevice.setTimeZone(devStatusBean.getTimeZone());
                    mDevice.setWifidbm(devStatusBean.getSysUptime());

                    if (devStatusBean.getTotalSize() > 0) {
                        mDevice.setSdTotal(devStatusBean.getTotalSize());
                        mDevice.setSdStatus(4);
                    } else {
                        mDevice.setSdStatus(0);
                        mDevice.setSdTotal(0);
                    }

                    // Stored before the message is sent, so the handler's 4360 case finds the new
                    // status.
                    mDevStatus = devStatusBean;
                    mHandler.sendMessage(msg);
                    LogUtils.log("update status did[" + did + "] inf: " + devStatusBean.toString() + ",dev=" + mDevice.toString());

                }
            }

            @Override
            public void CB_DevPassThrough(String did, int sesID, int ttid, PassThroughBean p2pParamBean) {
                super.CB_DevPassThrough(did, sesID, ttid, p2pParamBean);

                if (IlnkUtils.isSameId(did, mDevice.getDevId())) {

                    // Negative ttid values are ignored.
                    if (ttid < 0) {
                        return;
                    }

                    byte[] bt = p2pParamBean.getData();
                    // The first 12 bytes form the custom command header; the body after them is
                    // parsed per command type. Example: a 20-byte packet yields an 8-byte body
                    // copied from offset 12.
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(bt);
                    if (cmdHdr == null) {
                        LogUtils.log("cmdHdr=null");
                        return;
                    }

                    int cmdType = cmdHdr.getCmdType();
                    switch (cmdType) {
                        case 20592: {
                            // Command 20592 carries a notification, handled later by p2pNotifyPrc.
                            byte[] bs = new byte[bt.length - 12];
                            System.arraycopy(bt, 12, bs, 0, bt.length - 12);
                            NotifyBean notificationBean = new NotifyBean();
                            int nRet = CmdPars.GetNotify(bs, bt.length - 12, notificationBean);
                            if (nRet >= 0) {
                                mP2pNotify = notificationBean;
                                mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
                            }
                        }
                        break;
                        case 20967:
                            // 设备图像方向
                        {
                            // Command 20967 carries an integer image direction, shown later by
                            // updateDevImgDir.
                            byte[] btData = new byte[bt.length - 12];
                            System.arraycopy(bt, 12, btData, 0, bt.length - 12);

                            IntegerBean mBean = new IntegerBean();
                            int nRet = CmdPars.GetInteger(btData, bt.length - 12, mBean);
                            if (nRet >= 0) {
                                mDevImgDir = mBean;
                                mHandler.sendEmptyMessage(MSG_DEV_IMGDIR);
                            }
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * Shows the recording label followed by the notification value, e.g. 35 gives "<label>:35", as
     * a blue status.
     */
    private void p2pNotifySdRecording() {
        // 设置中sd卡状态通知
        IntegerBean val = (IntegerBean) mP2pNotify.getnObj();
        String recSecnd = getString(R.string.sd_status_recording)
                + ":" + val.getValue();
        updateBottomStatus(0, recSecnd);
    }

    /**
     * Maps an SD notification to a toast and a blue status: 0 removed or absent, 1 unformatted, 2,
     * 3, 5 and 6 bad format, 7 recording. A 4 means present and only queries status when the card
     * is new; it and unknown values return without a message.
     */
    private void p2pNotifySdStatus() {
        // 设置中sd卡状态通知
        IntegerBean val = (IntegerBean) mP2pNotify.getnObj();
        int sdStat;
        LogUtils.log("sdStatus=" + val.getValue());
        switch (val.getValue()) {
            case 0:
                boolean bBefore = isSdExist;
                isSdExist = false;
                if (bBefore) {
                    updateSdUI(false);
                    sdStat = R.string.other_tfplugout; // 卡移除
                } else {
                    sdStat = R.string.sd_status_unexist; // SD卡不存在
                }
                break;
            case 1:
                sdStat = R.string.sd_status_unformat; // SD卡未格式化
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                sdStat = R.string.sd_status_bad_format;
                break;
            case 4:
                boolean before = isSdExist;
                isSdExist = true;
                if (!before) {
                    getDevStatus(false);
                }
                return;
            case 7:
                sdStat = R.string.sd_status_recording; // 正常录制中
                break;
            default:
                return;
        }
        getContextDelegate().showToast(getString(sdStat));
        updateBottomStatus(0, getString(sdStat));
    }

    /**
     * Type 0 carries an SD status and type 3 a recording value; other types are ignored.
     */
    private void p2pNotifyPrc() {
        // P2P通知

        switch (mP2pNotify.getnType()) {
            case 0: {
                p2pNotifySdStatus();
            }
            break;
            case 3: {
                p2pNotifySdRecording();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Category 0 type 2 gives a motion toast and an optional sound, and type 7 a status refresh;
     * category 1 type 4 gives a success toast; category 3 type 3 refreshes status and plays and
     * shows the low-battery alert.
     */
    @Override
    protected void onP2PNotify() {

        if (mPppNotify == null) {
            return;
        }

        int dev = mPppNotify.getnCata();
        int sec = mPppNotify.getnType();

        switch (dev) {
            case 0:
                if (sec == 2) {
                    getContextDelegate().showToast(R.string.str_motiondetect);

                    // Re-read on each motion event; playCameraSound also honours the voice_prompts
                    // setting.
                    notfyMode = SharedPreferencesUtil.getIntData(this, "notify_mode", 0);
                    if (notfyMode > 0) {
                        playCameraSound(2);
                    }
                }
                if (sec == 7) {
                    LogUtils.log("cata=" + dev + ", type=" + sec);
                    getDevStatus(false);
                }
                break;

            case 1:
                if (sec == 3) {
                    IntegerBean val = (IntegerBean) mPppNotify.getnObj();
                } else if (sec == 4) {
                    getContextDelegate().showToast(R.string.photo_peer_success);
                }

                break;
            case 3:

                if (sec == 3) {
                    getDevStatus(false);
                    playCameraSound(2);
                    getContextDelegate().showToast(R.string.ft_tips_low_power);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onP2PUserAuthencaed() {
    }

    /**
     * Destroys each loaded ad view, then releases the manager, before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mAdViewList != null) {
            for (UNADFeedAdView adViewItem : mAdViewList) {
                adViewItem.destroy();
            }
        }
        if(mADManager != null) {
            mADManager.release();
        }
        super.onDestroy();
    }

    /**
     * Pauses ads, cancels any pending status clear, stops a playing sound and stops the uptime
     * thread, which resets the counter to 0, so after onResume it counts from 0 until the next
     * status reply.
     */
    @Override
    protected void onPause() {
        LogUtils.log("----------------->");
        super.onPause();

        if(mADManager != null) {
            mADManager.onPause();
        }

        deinitStatusBarTimer(); // 关闭
        stopCameraSoundPlayer();

        stopUpdateTimeThrea();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mADManager != null) {
            mADManager.onResume();
        }

        // 无效ID，提示设置p2p
        if (mDevice.getDevId() != null && mDevice.getDevId().length() >= 3
                && mDevice.getDevId().substring(0, 3).equalsIgnoreCase("XXX")) {
            // An id starting with "XXX" in any case prompts for P2P setup and returns early: no
            // queries are sent and the uptime thread is not started.
            AskP2PSet();
            return;
        }

        // Types 25 and 35 look up their sub-device by sub id with sit -1, while sDevice is still
        // null.
        if (sDevice == null) {
            if (devType == 25 || devType == 35) {
                sDevice = MyApp.gFriendsMgr != null ? MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1) : null;
            }
        }

        if (mDevice.isOnline()) {
            getDevStatus(false);
            getWifi();
            getSysOprCfg();
            cmdDevImgDirGet();
        }

        // Refreshes the name, which another screen may have changed.
        tvDevName.setText(mDevice.getDevName());
        startUpdateTimeThread();
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e(TAG, "receive event : " + event.getEventCode());
        // Event 170 closes this screen.
        if (event.getEventCode() == 170) {
            try {
                if (!isFinishing()) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the device from the list and posts event 140 when the manager exists, then returns
     * to the main tabs in any case.
     */
    private void executeDelete() {
        if (MyApp.gFriendsMgr != null) {
            MyApp.gFriendsMgr.gDevlistDelByID(mDevice.getDevId());
            postEdwinEvent(140, mDevice);
        }
        toTabMainAty();
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        Intent intent = new Intent(this, TabMainActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing main activity forward and removes the
        // activities above it; this screen is also finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void getWifi() {
        // Queries Wi-Fi only while the row has no value, so once a reply fills it no further query
        // is sent.
        if (mDevice.isOnline() && itemWifi.getValue().isEmpty()) {
            LogUtils.log("get Wifi");
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 1, null);
        }
    }

    private void getSysOprCfg() {
        // Types 25 and 35 ask the sub-device for its policy and skip the query when none is known;
        // other types ask this device.
        if (devType != 25 && devType != 35) {
            if (mDevice != null) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 1, null);
            }
        } else if (sDevice != null) {
            IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 1, null);
        }
    }

    /**
     * Sends the command for the operation code (0 sends 13, 1 sends 19, 2 sends 11 with the reboot
     * text, 3 calls shutdownDev with the shutdown text, others send nothing) and shows a loading
     * dialog. Nothing happens while offline.
     */
    private void executeRebootReset(final int isReboot) {
        if (!isOnline) {
            return;
        }

        int tipsId = R.string.tips_recoverying;
        switch (isReboot) {
            case 0:
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 13, null);
                break;
            case 1:
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 19, null);
                break;
            case 2:
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 11, null);
                tipsId = R.string.tips_rebooting;
                break;
            case 3:
                shutdownDev();
                tipsId = R.string.tips_shutdownning;
                break;
            default:
                break;
        }

        // After 2000 ms the dialog hides and the screen finishes; for a shutdown the device is
        // first set not to auto-connect, saved, its session closed and a node check run.
        getContextDelegate().showLoadDialog(tipsId, new EdwinTimeoutCallback(2000L) {
            @Override
            public void onTimeOut() {
                getContextDelegate().hideLoadDialog();
                if (isReboot == 3) {
                    mDevice.setAutoConn(0);
                    if (MyApp.gFriendsMgr != null) {
                        MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
                        MyApp.gFriendsMgr.thSessionCloseEx(0, mDevice);
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                    }
                }
                getActivity().finish();
            }
        }, null);
    }

    /**
     * Requests the image direction with custom command 20711, only while online.
     */
    private void cmdDevImgDirGet() {
        if (mDevice.isOnline()) {
            LogUtils.log("CmdDef.CMD_SNSDIR_GET---->");
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20711, null);
        }
    }

    /**
     * normal sends 0 and reversed 1 with command 20710, matching updateDevImgDir's reading of 0 as
     * normal; offline calls send nothing.
     */
    private void cmdDevImgDirSet(boolean normal) {
        if (mDevice.isOnline()) {
            IntegerBean value = new IntegerBean();
            if (normal) {
                value.setValue(0);
            } else {
                value.setValue(1);
            }
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20710, value);
        }
    }

    @Override
    protected void onP2PFileTrans(Object obj, int biz) {
        // Biz 6 is finished (blue), 5 failed (red), 1 and 2 progress (blue), 10 timeout (red);
        // onClickView reads these texts to open the transfer screen.
        switch (biz) {
            case 6: {
                updateBottomStatus(0,
                        getString(R.string.file_download_finish));
                List<String> list = (List<String>) obj;

            }
            break;
            case 5:
                LogUtils.log("fileTrans event EVENTFILE_DONW_UNFINISH" + biz);
                ArrayList<String> list = (ArrayList<String>) obj;
                updateBottomStatus(1,
                        getString(R.string.tips_download_failed));

                break;
            case 1:
            case 2:
                FileTransferBean bean = (FileTransferBean) obj;
                // Progress text alternates between "..." plus the label and the bare label on each
                // event, as long as the label itself has no "...": the first event shows
                // "...label", the next "label".
                updateBottomStatus(0,
                        (tvStatusTips.getText().toString().contains("...")) ? getString(R.string.file_updowning)
                                : ("..." + getString(R.string.file_updowning)));
                break;
            case 10:
                LogUtils.log("EVENTFILE_UPDOWN_TIMEOUT");
                updateBottomStatus(1,
                        getString(R.string.file_updown_timeout));

                break;
            default:
                break;
        }
    }

    /**
     * Set by types 0 and 1 to arm a clear; it is consumed the next time a text is shown.
     */
    private int statusNormalCounter = 0;

    /**
     * Holds the one pending clear; while non-null, new texts do not reschedule it. Example: texts
     * at 0 s and 2 s are both cleared at 3 s, and the clear itself cancels and nulls the timer so
     * the next text schedules afresh.
     */
    private Timer statusBarTimer = null;

    /**
     * 显示状态信息，infStr 为 null 时不改变文字
     */
    private void updateBottomStatus(final int infType, final String infStr) {

        // Skipped while finishing; runOnUiThread lets callers on any thread use it.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (infType) {
                    case 0:
                        tvStatusTips.setTextColor(getResources().getColor(
                                R.color.text_blue));
                        statusNormalCounter = 1;// 要设置延时清除
                        break;
                    case 1:
                        tvStatusTips.setTextColor(getResources().getColor(
                                R.color.red));
                        statusNormalCounter = 1;
                        break;
                    // Any other type clears the text and cancels the pending clear.
                    default:// 清除状态栏
                        tvStatusTips.setText("");
                        if (statusBarTimer != null) {
                            statusBarTimer.cancel();
                            statusBarTimer = null;
                        }
                        break;
                }

                // A null text leaves the current text and does not arm the timer, so only the
                // colour changes.
                if (infStr != null) {
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(infStr);

                    if (statusNormalCounter > 0) {
                        initStatusBarTimer();// 3秒后清除
                        statusNormalCounter = 0;
                    }
                }
            }
        });

    }

    public class StatusBarTimerTask extends TimerTask {

        @Override
        public void run() {

            // Runs on the Timer thread, so it posts to the handler instead of touching views.
            mHandler.sendEmptyMessage(MSG_STATUSBAR_CLEAR);
        }
    }

    private void initStatusBarTimer() {
        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            // One-shot 3000 ms delay.
            statusBarTimer.schedule(new StatusBarTimerTask(), 3000);
        }
    }

    /**
     * Called from onPause, so no clear fires while paused.
     */
    private void deinitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer = null;
        }
    }

    /**
     * At most one player; it is released before a new sound starts and in onPause.
     */
    private MediaPlayer mPlayer;

    private void stopCameraSoundPlayer() {

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void playCameraSound(final int type) {

        // A voice_prompts setting of 0 mutes all sounds; the default is 1.
        if (SharedPreferencesUtil.getIntData(this, "voice_prompts", 1) == 0) {
            return;
        }

        stopCameraSoundPlayer();
        switch (type) {
            case 1: // 配网成功
                // Type 1 plays only when the current SSID is not a legal P2P id; otherwise it
                // returns silently.
                if (!IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                    mPlayer = MediaPlayer.create(getActivity(),
                            R.raw.netcfgok_en);
                } else {
                    return;
                }
                break;
            case 0: // 开机（正常唤醒）
                mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_en);
                break;
            case 2:// 电量低
                mPlayer = MediaPlayer.create(getActivity(), R.raw.batlow);
                break;
            case 5:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.needwlan_en);
                break;
            case 3:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.bledevget_en);
                break;
            case 4:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgon_en);
                break;
            case 6:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgfailed_en);
                break;
        }
        // MediaPlayer.create returns null on failure, and unknown types leave mPlayer null after
        // stopCameraSoundPlayer, so nothing plays.
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }

    }

    /**
     * Returns the held thread if there is one, otherwise a new unstarted one. Each loop sleeps ten
     * 100 ms slices, checking the run flag after each, then adds one second and posts a redraw.
     */
    protected Thread getUpdateTimeThread() {
        if (startupTimeTh != null) {
            return startupTimeTh;
        }
        return new Thread() {
            @Override
            public void run() {

                while (startupTimeThRunFlag) {
                    try {

                        for (int idx = 0; idx < 10; idx++) {
                            Thread.sleep(100);
                            // 快速响应停止
                            if (!startupTimeThRunFlag) {
                                break;
                            }
                        }

                        // Incremented on this worker thread and read by updateTimeSec on the main
                        // thread.
                        startupTimeSec++;

                        Message msg2 = new Message();
                        msg2.what = STARTUP_TIME_UPDATE;

                        mHandler.sendMessage(msg2);
                    } catch (Exception e) {
                        LogUtils.log(e.getMessage());
                    }
                }
            }
        };
    }

    private long startupTimeSec = 0; // 开机时间（s)
    private Thread startupTimeTh;
    /**
     * Must be true before the thread starts, or its loop exits at once.
     */
    boolean startupTimeThRunFlag = false;

    /**
     * Splits the counter into days, hours, minutes and seconds with zero-padded two-digit fields;
     * days appear only when above 0. Example: 93784 s gives 1 day, 7384 s left gives 2 h, 184 s
     * left gives 3 min and 4 s, so "1 02:03:04"; 3725 s gives "01:02:05".
     */
    private void updateTimeSec() {

        String recSecnd = "";

        long day = startupTimeSec / 86400;
        long hour = (startupTimeSec - day * 86400) / 3600;
        long min = (startupTimeSec - day * 86400 - hour * 3600) / 60;
        long sec = (startupTimeSec - day * 86400 - hour * 3600 - min * 60);

        if (day > 0) {
            recSecnd = (day + " ");
        }

        if (hour >= 10) {
            recSecnd += (hour + ":");
        } else {
            recSecnd += ("0" + hour + ":");
        }

        if (min >= 10) {
            recSecnd += (min + ":");
        } else {
            recSecnd += ("0" + min + ":");
        }

        if (sec >= 10) {
            recSecnd += sec;
        } else {
            recSecnd += ("0" + sec);
        }

        LogUtils.log("startupTimeSec=" + startupTimeSec
                + ",rTime=" + recSecnd
                + (",day=" + day)
                + (",hour=" + hour)
                + (",min=" + min)
                + (",sec=" + sec)
        );

        if (tvUpTm != null) {
            tvUpTm.setText(recSecnd);
        }

    }

    /**
     * The flag is set before start so the loop runs; a thread that is already alive is not started
     * again.
     */
    protected void startUpdateTimeThread() {
        startupTimeThRunFlag = true;

        startupTimeTh = getUpdateTimeThread();

        if (!startupTimeTh.isAlive()) {
            startupTimeTh.start();
        }
    }

    protected void stopUpdateTimeThrea() {
        if (startupTimeTh == null) {
            LogUtils.log("timeConnectThread == null");
            return;
        }

        if (startupTimeTh.isAlive()) {
            try {
                startupTimeThRunFlag = false;
                // Waits up to 150 ms, a little more than one 100 ms sleep slice, which is how long
                // the loop can take to notice the cleared flag.
                startupTimeTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.log("timeConnectThread.isAlive()="
                    + startupTimeTh.isAlive());
        }

        startupTimeTh = null;
        startupTimeSec = 0;
        // Removes queued ticks so no redraw follows the stop.
        mHandler.removeMessages(STARTUP_TIME_UPDATE);
    }

    /**
     * Picks a battery icon by level in millivolts against 4200: at least 4200 full, 4000 the 80
     * icon, 3870 the 60, 3790 the 40, below that the 10; power type 0 uses plain icons and any
     * other the charging ones. Example: 3900 on type 0 shows the 60 icon.
     */
    private int batImgGet(int powerType, int level) {
        int resID = R.mipmap.st_bat_100;
        int levelMv = 4200; // 电量mv

        if (powerType == 0) {
            if (level >= levelMv) {
                resID = R.mipmap.st_bat_100;
            } else if (level >= (levelMv - 200)) {
                resID = R.mipmap.st_bat_80;
            } else if (level >= (levelMv - 330)) {
                resID = R.mipmap.st_bat_60;
            } else if (level >= (levelMv - 410)) {
                resID = R.mipmap.st_bat_40;
            } else {
                resID = R.mipmap.st_bat_10;
            }
        } else {
            if (level >= levelMv) {
                resID = R.mipmap.st_bat_charge_100;
            } else if (level >= (levelMv - 200)) {
                resID = R.mipmap.st_bat_charge_80;
            } else if (level >= (levelMv - 330)) {
                resID = R.mipmap.st_bat_charge_60;
            } else if (level >= (levelMv - 410)) {
                resID = R.mipmap.st_bat_charge_40;
            } else {
                resID = R.mipmap.st_bat_charge_10;
            }
        }

        return resID;
    }

    private void showApSwOpr() {

    }

    /**
     * Signal in dBm: [-100,-85) gives 2 bars, [-85,-70) gives 3, -70 and up gives 4. Values below
     * -100 get the plain Wi-Fi icon.
     */
    private int wlanSigGet(int wifiSig) {

        // Example: -90 gives 2 bars, -72 gives 3, -60 gives 4 and -101 the plain icon.
        if ((wifiSig >= -100) && (wifiSig < -85)) {
            return R.mipmap.st_wifi_signal2;
        } else {
            if ((wifiSig >= -85)
                    && (wifiSig < -70)) {
                return R.mipmap.st_wifi_signal3;
            } else {
                if (wifiSig >= -70) {
                    return R.mipmap.st_wifi_signal4;
                } else {
                    return R.mipmap.st_wifi;
                }
            }
        }

    }

}

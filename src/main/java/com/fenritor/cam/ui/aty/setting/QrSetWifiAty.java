/*
 * Builds a QR code that carries Wi-Fi credentials typed by the user and shows it on screen, so a
 * peer device can scan it; the peer's acknowledgement comes back as a pass-through message and is
 * shown as a tip. onResume registers a Wi-Fi broadcast receiver and a P2P callback and fills the
 * SSID field from the phone's current Wi-Fi; onPause undoes both registrations. Pressing the
 * create button builds a semicolon-separated payload and encodes it with ZXing on a worker thread,
 * which stores the result in qrBitmap and then messages a main-looper Handler to display it.
 * Pass-through notifications follow the same path: they are parsed on the callback side, stored in
 * mP2pNotify, and handled from a Handler message. The permission flow starts in chkPermission,
 * waits on a polling thread for onRequestPermissionsResult, then either reads the current Wi-Fi or
 * shows a dialog.
 */
package com.fenritor.cam.ui.aty.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.utils.ImageUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.fenritor.cam.MyApp;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.utils.IlnkNetUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.utils.AppDevice;
import com.belrovo.framework.widget.XEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QrSetWifiAty extends BaseMyAty implements View.OnClickListener {

    /**
     * Handler message codes. REFRESH_QRCODE expects msg.obj to be the payload string.
     * SHOW_QRCODE_BITMAP carries no data because the image is read from qrBitmap.
     * MSG_P2P_CUSTNOTIFY reads mP2pNotify. REQUESTCODE ties requestPermissions to
     * onRequestPermissionsResult.
     */
    private static final int REFRESH_QRCODE = 0X000B;
    private static final int MSG_P2P_CUSTNOTIFY = 100001;
    private static final int REQUESTCODE = 10101;
    private static final int SHOW_QRCODE_BITMAP = 0X000C;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_qr_ssid)
    XEditText etQrSsid;
    @BindView(R.id.et_qr_psk)
    XEditText etQrPsk;
    @BindView(R.id.qrwifi_btn_create)
    Button btnQrConfirm;

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_qr_ssid)
    TextView tvQrSsid;
    @BindView(R.id.tv_qr_psk)
    TextView tvQrPsk;
    @BindView(R.id.tv_qr_tips)
    TextView tvQrTips;
    /**
     * Written by the generation thread and read on the main thread only after SHOW_QRCODE_BITMAP,
     * which is sent once the assignment is done.
     */
    private Bitmap qrBitmap;

    // 线程的形式生成二维码
    private Thread createBitmapThread = null;
    private Handler mHandler;

    //P2P CallBack
    protected TmpIpcLibCallBack mP2pCallBack;

    /**
     * Replaced by the pass-through callback before MSG_P2P_CUSTNOTIFY is sent, so p2pNotifyPrc
     * sees the most recently parsed notification.
     */
    NotifyBean mP2pNotify = new NotifyBean();

    private boolean bConnected = false;

    /**
     * The receiver compares this with 100. At 100 or more, a connected state shows a toast and
     * closes the screen; below 100, only notifyOver runs.
     */
    private int progressVal = 0;
    private String ssid = "";
    private String psk = "";
    /**
     * security and channel become the 4th and 5th payload fields, so these defaults end the
     * payload with ";4;0".
     */
    private int security = 4;
    private int channel = 0;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Holds the permissions the user denied in the last result, filled only when at least one was
     * refused.
     */
    String[] needReqPermission;
    private IlnkNetUtils mNetUitls;
    private String wifiQrStr;
    /**
     * Shared between the main thread and PermissionWaitThread. bPermitRet ends the thread's
     * polling loop, and bPermitted decides between the dialog and reading the current Wi-Fi.
     */
    private boolean bPermitRet = false;
    private boolean bPermitted = false;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_qrset_wifi;
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(getString(R.string.setwifi_by_qr0));
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    protected boolean initPrepareData() {
        Intent mIntent = this.fromIntent;
        return super.initPrepareData();
    }

    /**
     * Called on each onResume with a fresh receiver instance, and paired with stopReceiver in
     * onPause. Unregistering and clearing the field first keeps exactly one registration alive per
     * resume.
     */
    private void startReceiver() {
        Log.i("tag", "sendReceiver");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiStateReceiver = new WifiStateReceiver();
        registerReceiver(wifiStateReceiver, mFilter);
    }

    private void stopReceiver() {
        Log.i("tag", "stopReceiver");
        // The null check makes a second pause, or a pause without a prior resume, a no-op instead
        // of an unregister of an unknown receiver.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    /**
     * Each broadcast is tested against all four actions in separate if blocks. Only the
     * network-state and connectivity branches can close the activity; the other two only log.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                LogUtils.log("WIFI_STATE_CHANGED_ACTION--->" + wifiState);
            }

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The extra may be absent, so the cast and the state check run only when it is
                // present.
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    LogUtils.log("NETWORK_STATE_CHANGED_ACTION--->" + state);
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;// 当然，这边可以更精确的确定状态
                    if (isConnected) {
                        bConnected = true;
                        if (progressVal >= 100) {
                            getContextDelegate().showToast(R.string.tips_apconn_ok);
                            finish();
                        } else {
                            notifyOver();
                        }
                    } else {
                        LogUtils.log("---->");
                    }
                }
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                LogUtils.log("CONNECTIVITY_ACTION");
                // This block only logs: getActiveNetwork details on API 23 and later, and per-type
                // mobile and Wi-Fi connection flags on older releases.
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityManager.getActiveNetwork();
                    LogUtils.log("network: " + String.valueOf(network != null ? network.toString() : "null"));

                    if (network != null) {
                        NetworkCapabilities netCapacity = connectivityManager.getNetworkCapabilities(network);
                        LogUtils.log("netCapacity: " + String.valueOf(netCapacity != null ? netCapacity.toString() : "null"));

                        LinkProperties properties = connectivityManager.getLinkProperties(network);
                        LogUtils.log("properties: " + String.valueOf(properties != null ? properties.toString() : "null"));
                    }
                } else {
                    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    LogUtils.log("网络状态改变: " + "无线=" + (wifiNetInfo != null && wifiNetInfo.isConnected()) + " 移动=" + (mobNetInfo != null && mobNetInfo.isConnected()));
                }


                // Reads the NetworkInfo extra that the connectivity broadcast carries and applies
                // the same connected handling as the network-state branch. One connection can
                // therefore trigger the connected path twice, once from each action.
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (networkInfo != null) {
                    LogUtils.log("info.getTypeName():" + networkInfo.getTypeName());
                    LogUtils.log("getSubtypeName():" + networkInfo.getSubtypeName());
                    LogUtils.log("getState():" + networkInfo.getState());
                    LogUtils.log("getDetailedState():" + networkInfo.getDetailedState().name());
                    LogUtils.log("getDetailedState():" + networkInfo.getExtraInfo());
                    LogUtils.log("getType():" + networkInfo.getType());
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        bConnected = true;
                        if (progressVal >= 100) {
                            getContextDelegate().showToast(R.string.tips_apconn_ok);
                            finish();
                        } else {
                            LogUtils.log("---->");
                            notifyOver();
                        }
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && NetworkInfo.State.DISCONNECTING == networkInfo.getState()) {
                        LogUtils.log("---->");
                    }
                }
            }

            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                LogUtils.log("SUPPLICANT_STATE_CHANGED_ACTION");
                // -1 is logged when the broadcast carries no supplicant error code.
                LogUtils.log("linkWifiResult -> " + intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1));

            }
        }
    }

    private void notifyOver() {
        LogUtils.log("over.....");
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getCrntWifi dereferences this helper, so it must exist before onResume calls that
        // method.
        mNetUitls = new IlnkNetUtils(this);

        // The Handler is built before the button is wired, so the worker thread always has a
        // Handler to post SHOW_QRCODE_BITMAP to.
        initHandle();

        btnQrConfirm.setOnClickListener(this);
    }

    @Override
    protected void onClickView(View v) {
        // Hides the soft keyboard from whichever view has focus before acting on the click, so the
        // QR image is not covered.
        InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputManger.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (v.getId()) {
            case R.id.qrwifi_btn_create:
                //创建二维码 Qr
                ssid = etQrSsid.getText().toString();
                psk = etQrPsk.getText().toString();

                // Example: SSID "Home" and password "abc123" with the default fields give
                // "1;Home;abc123;4;0", which is encoded as-is.
                wifiQrStr = "1;" + ssid + ";" + psk + ";" + security + ";" + channel;
                startCreateBitmap(wifiQrStr);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        // Event codes 120, 130 and 502 close the screen, unless the activity is already gone or
        // finishing.
        super.onXEventRecv(event);
        LogUtils.log("receive event : " + event.getEventCode());
        switch (event.getEventCode()) {
            case 120:
            case 130:
            case 502:
                if (getActivity() == null || isFinishing()) {
                    return;
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //--------------------------------------------------------
    public void getCrntWifi() {
        // Any status other than 1001 is treated as having no Wi-Fi to prefill, so the SSID field
        // is emptied and its hint asks for manual input.
        int netStatus = mNetUitls.getNetStatus();
        String crntWifi = IlnkNetUtils.getWifiInfo();
        int sec = mNetUitls.getSecurity();
        if (1001 != netStatus) {
            etQrSsid.setText("");
            etQrSsid.setHint(getString(R.string.mobile_wifi_noconn) + ',' + getString(R.string.hint_input_ssid));
        } else {
            String tmpSsid = mNetUitls.getWifiSSID();
            // The ssid field is overwritten even when the lookup returns null. On success, focus
            // moves to the password box because the SSID is already filled.
            ssid = tmpSsid;
            if (tmpSsid != null) {
                etQrSsid.setText(tmpSsid);
                etQrPsk.requestFocus();
            } else {
                etQrSsid.setText("");
                etQrSsid.setHint(R.string.mobile_wificonn_nossid);
            }
        }
        LogUtils.log("crntWifi[netStats=" + netStatus + ",sec=" + sec + "]-->" + crntWifi);
    }

    //-----------------------------------------------------------------------
    private void initHandle() {
        // Bound to the main looper, so the worker thread and the P2P callback hand off view
        // updates by message instead of touching views themselves.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case REFRESH_QRCODE:
                        startCreateBitmap((String) msg.obj);
                        break;
                    case SHOW_QRCODE_BITMAP:
                        LogUtils.log("put qr-code image--->\n");
                        ivQrCode.setImageBitmap(qrBitmap);
                        tvQrTips.setText(getString(R.string.setwifi_by_qr_tips));
                        break;
                    case MSG_P2P_CUSTNOTIFY:
                        p2pNotifyPrc();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 将bitmap转成圆角bitmap
     *
     * @param bitmap ,要转换的bitmap
     * @param pixels ,未使用，圆角固定为10像素
     * @return 返回圆角bitmap，用于设置到imageView上
     */
    private static Bitmap getRoundBitmap(Bitmap bitmap, int pixels) {
        // Draws a 10-pixel-radius rounded rectangle as a mask, then draws the source through a
        // layer composited with SRC_IN. The source survives only where the mask was painted, which
        // rounds its corners; the red color only marks the mask area.
        Bitmap mOutBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable mDrawable = new BitmapDrawable(bitmap);
        Canvas mCanvas = new Canvas(mOutBitmap);
        int mColor = 0xffff0000;
        RectF mRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mCanvas.drawRoundRect(mRectF, (float) 10, (float) 10, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mCanvas.saveLayer(mRectF, mPaint, Canvas.ALL_SAVE_FLAG);
        mDrawable.draw(mCanvas);
        mCanvas.restore();
        return mOutBitmap;
    }

    /**
     * 给bitmap添加logo
     *
     * @param src  ,要绘制二维码的原始bitmap
     * @param logo ,二维码中间的logo
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // An empty source yields null, while an empty logo yields the untouched source, so callers
        // always get something drawable unless the QR itself is unusable.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        Bitmap bmp = null;
        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        try {
            bmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            //在canvas上绘制二维码图片
            canvas.drawBitmap(src, 0, 0, null);
            //二维码从(0,0)点开始绘制,logo从(0+缩放偏差,0+缩放偏差)开始绘制
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            //在canvas上绘制logo
            canvas.drawBitmap(getRoundBitmap(logo, 10), (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            e.getStackTrace();
        }
        return bmp;
    }

    /**
     * 生成二维码
     *
     * @param content ,存入二维码中的信息
     * @param logoBit ,logo的bitmap
     */
    public static Bitmap createQRImage(Context context, String content, Bitmap logoBit) {
        LogUtils.log("create qr-code image--->\n");
        try {
            // null and empty content both return null before any encoding work.
            if (content == null || "".equals(content)) {
                LogUtils.log("create qr-code image--->\n");
                return null;
            }
            // 二维码图片的大小
            LogUtils.log("create qr-code image--->\n");
            // The side length is five sixths of the screen width; for example, 1080 gives 900
            // square pixels.
            int qr_size = (int) (AppDevice.getScreenWidth() * 5 / 6f);
            LogUtils.log("create qr-code image--->\n");
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps about 30 percent of the data recoverable, which is what lets a centre
            // logo cover modules and still scan. MARGIN sets the quiet zone to 3 modules.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 3);
            LogUtils.log("create qr-code image--->\n");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qr_size, qr_size, hints);
            // 用于设置图片的像素
            int[] pixels = new int[qr_size * qr_size];
            // Converts the ZXing matrix into ARGB pixels row by row at index y * qr_size + x,
            // opaque black for set modules and opaque white otherwise.
            for (int y = 0; y < qr_size; y++) {
                for (int x = 0; x < qr_size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qr_size + x] = 0xff000000;
                    } else {
                        pixels[y * qr_size + x] = 0xffffffff;
                    }
                }
            }
            LogUtils.log("create qr-code image--->\n");
            Bitmap mQrCodeBitmap = Bitmap.createBitmap(qr_size, qr_size, Bitmap.Config.ARGB_8888);
            mQrCodeBitmap.setPixels(pixels, 0, qr_size, 0, 0, qr_size, qr_size);
            if (null != logoBit) {
                LogUtils.log("create qr-code image--->\n");
                mQrCodeBitmap = QrSetWifiAty.addLogo(mQrCodeBitmap, logoBit);
            }
            LogUtils.log("create qr-code image--->\n");
            return mQrCodeBitmap;
        } catch (Exception e) {
            LogUtils.log("create qr-code image--->\n");
            e.printStackTrace();
        }
        LogUtils.log("create qr-code image--->\n");
        return null;
    }

    /**
     * 关闭线程
     */
    private void stopCreateBitmap() {
        if (null == createBitmapThread) {
            return;
        }
        // Interrupting only sets the thread's flag. The worker's code does not test it, so a
        // thread that is already running can still finish, assign qrBitmap and post its message.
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
     * 启动线程生成二维码
     */
    private void startCreateBitmap(final String data) { // 根据传入的字符串生成相对应的二维码图片并显示.
        LogUtils.log("stop qr-code image--->\n");
        stopCreateBitmap();
        LogUtils.log("create qr-code image--->\n");
        // stopCreateBitmap has just cleared the field, so a new worker thread is created on every
        // call.
        if (null == createBitmapThread) {
            createBitmapThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.log("create qr-code image--->\n");
                        // No logo is passed, so the plain QR image is stored and saved.
                        qrBitmap = createQRImage(QrSetWifiAty.this, data, null);
                        ImageUtil.saveBitmapFile(getApplicationContext(), qrBitmap, "drcode_id.jpg");
                        LogUtils.log("create qr-code image--->\n");
                        // Sent after qrBitmap is assigned, so the handler displays this run's
                        // image.
                        mHandler.sendEmptyMessage(SHOW_QRCODE_BITMAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            createBitmapThread.start();
        }
    }

    /**
     * Returns how many of the four network permissions are missing. Below API 23 the list stays
     * empty, so it returns 0 without reading the current Wi-Fi.
     */
    public int chkPermission() {
        List<String> dangerPermissions = new ArrayList<String>();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Resetting both flags makes the new wait thread block until a fresh result arrives,
            // not return at once on an old one.
            bPermitRet = false;
            bPermitted = false;
            //如果处于提前申请某些权限的情况
            int[] permissionArr = {
                    checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    , checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                    , checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE)
                    , checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE)
            };
            LogUtils.log("permission of WIFI_STATE = " + Arrays.toString(permissionArr));

            if (permissionArr[0] != PackageManager.PERMISSION_GRANTED)
                dangerPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            if (permissionArr[1] != PackageManager.PERMISSION_GRANTED)
                dangerPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            if (permissionArr[2] != PackageManager.PERMISSION_GRANTED)
                dangerPermissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
            if (permissionArr[3] != PackageManager.PERMISSION_GRANTED)
                dangerPermissions.add(Manifest.permission.CHANGE_WIFI_STATE);

            // When all four permissions are granted, the current Wi-Fi is read right away with no
            // request or wait thread.
            if (0 == dangerPermissions.size()) {
                getCrntWifi();
            } else {
                LogUtils.log("requestPermissions--> " + dangerPermissions.toArray(new String[dangerPermissions.size()]));
                requestPermissions(dangerPermissions.toArray(new String[dangerPermissions.size()]), REQUESTCODE);

                // Polls until onRequestPermissionsResult sets bPermitRet, then passes control to
                // onPermissionReady on the main thread.
                mThreadPermission = new PermissionWaitThread();
                mThreadPermission.start();
            }
        }
        return dangerPermissions.size();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            LogUtils.log("permissions=" + Arrays.toString(permissions) + ",grantResults=" + Arrays.toString(grantResults));
            bPermitRet = true;
            int i = 0;
            boolean ret = true;
            List<String> noPsnList = new ArrayList<String>();
            for (String permission : permissions) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    noPsnList.add(permission);
                    ret = false;
                }
                i++;
            }
            if (ret) {
                bPermitted = true;
            } else {
                needReqPermission = noPsnList.toArray(new String[noPsnList.size()]);
                LogUtils.log("no permissions=" + Arrays.toString(needReqPermission));
                bPermitted = false;
            }
        }
    }

    ////////////////////////////////PERMISSION///////////////////////////////////
    private PermissionWaitThread mThreadPermission = null;

    private class PermissionWaitThread extends Thread {
        @Override
        public void run() {
            // Wakes once a second to check bPermitRet. An interrupt during sleep is turned into a
            // RuntimeException, which ends the thread without calling onPermissionReady.
            long nowTime = SystemClock.elapsedRealtime();
            while (!bPermitRet) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
                nowTime = SystemClock.elapsedRealtime();
                LogUtils.log("stage nowTime=" + nowTime + "Wait permission\n");
            }
            LogUtils.log("stage nowTime=" + SystemClock.elapsedRealtime() + "permission get ret OK");
            // Posting through mHandler runs onPermissionReady on the main looper, since the dialog
            // and the EditText updates need the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPermissionReady();
                }
            });

            mThreadPermission = null;
        }
    }

    protected void onPermissionReady() {
        LogUtils.log("------------------------mThreadPermission----------------------------------");
        // Waits one more second, then either shows the missing-permission dialog or fills the SSID
        // field, depending on bPermitted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!bPermitted) {
                    //检测到权限没有申请完全的对话框
                    permissionDialog();
                } else {
                    getCrntWifi();//获取当前连接的wifi
                }
            }
        }, 1000);
        LogUtils.log("stage nowTime=" + SystemClock.elapsedRealtime() + "mThreadPermission Start OK");
    }

    /**
     * Three choices: exit finishes the activity, continue reads the Wi-Fi anyway, and apply runs
     * chkPermission again, which restarts the request-and-wait cycle. Title and message use the
     * same string.
     */
    private void permissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(getString(R.string.str_tips));
        builder.setNegativeButton(getString(R.string.str_exit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNeutralButton(getString(R.string.str_continue), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getCrntWifi();
            }
        });
        builder.setPositiveButton(getString(R.string.str_apply), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                chkPermission();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onPause() {

        // Reverses onResume: the receiver is unregistered and the callback is removed from the
        // app-wide list, so nothing reaches a paused screen.
        super.onPause();
        stopReceiver();
        // 解除注册回调监听
        MyApp.removeP2PAppCallBack(mP2pCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a new receiver is registered and the SSID field is refilled from the
        // current Wi-Fi, replacing any text typed before the pause.
        startReceiver();
        getCrntWifi();
        // A new callback object is built on every resume and kept in mP2pCallBack, which is the
        // same instance onPause later removes.
        initP2PCallBack(getP2PCallBack());
        // P2P注册
        MyApp.addP2PAppCallBack(mP2pCallBack);
    }

    // p2p回调
    private void initP2PCallBack(TmpIpcLibCallBack mP2pCallBack) {
        this.mP2pCallBack = mP2pCallBack;
    }

    protected TmpIpcLibCallBack getP2PCallBack() {
        return new TmpIpcLibCallBack() {
            @Override
            public void CB_DevPassThrough(String uid, int from, int nCustCmdID, PassThroughBean passThroghBean) {
                super.CB_DevPassThrough(uid, from, nCustCmdID, passThroghBean);
                if (nCustCmdID < 0) {
                    return;
                }
                // 穿透数据
                byte[] bytes = passThroghBean.getData();
                CmdPars.CustCmdHdr custCmdHdr = CmdPars.ParseCustCmdHdr(bytes);
                if (custCmdHdr == null) {
                    LogUtils.log("cmdHdr=null");
                    return;
                }
                int nCmd = custCmdHdr.getCmdType();
                LogUtils.log("passThrough,cmdType=" + nCmd);
                switch (nCmd) {
                    case 20592:
                        // Example: a 40-byte message gives a 28-byte Buf copied from offset 12.
                        // The same length is passed to GetNotify.
                        byte[] Buf = new byte[bytes.length - 12];
                        System.arraycopy(bytes, 12, Buf, 0, bytes.length - 12);
                        NotifyBean notifyStruct = new NotifyBean();
                        int retnotify = CmdPars.GetNotify(Buf, bytes.length - 12, notifyStruct);
                        // A negative parse result leaves the previous mP2pNotify in place and
                        // sends no message.
                        if (retnotify < 0) {
                            return;
                        }
                        mP2pNotify = notifyStruct;
                        mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * @brief 处理主动推送结构体
     */
    private void p2pNotifyPrc() {
        // Only nType selects the action; nCata is just logged. Type 6 formats the qr_cap_on_peer
        // tip with nObj cast to String and shows it as both a toast and the tips text.
        int nCata = mP2pNotify.getnCata();
        int nType = mP2pNotify.getnType();
        LogUtils.log("get Notifycation[" + nCata + "," + nType + "]");
        switch (nType) {
            case 6:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String tipString = getString(R.string.qr_cap_on_peer, (String) mP2pNotify.getnObj());

                        getContextDelegate().showToast(tipString);
                        tvQrTips.setText(tipString);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Empty subclass used as the declared type of the stored callback, so the factory and the
     * registration calls share one type.
     */
    public class TmpIpcLibCallBack extends SimpleIpcLibCallBack {

    }

}

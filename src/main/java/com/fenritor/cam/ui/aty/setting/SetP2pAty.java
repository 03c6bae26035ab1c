/*
 * Lets the user pick a P2P ID for the current device, shows it as a QR code and sends it to the
 * device. On start it scans the photo directory for saved QR images whose names begin with "3_",
 * lists them as backup choices and selects the first; when none are found it fetches an ID through
 * AppUtils.getDevId instead. Every choice fills p2pCfg, whose ID and name are joined into a
 * "3;id;name" string that a worker thread turns into a QR bitmap, posting back to a main-looper
 * handler to display it. Saving asks for confirmation and sends p2pCfg to the device; an ack for
 * command 4400 with ret 0 leads to a reboot command, adding the ID to the device list and a jump
 * to the main tab screen. A scanner screen opened from the menu can also deliver a config through
 * event 240.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.ChooseAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.DevIdChooseBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pCfgBean;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.AppDevice;
import com.belrovo.framework.utils.ClickUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SetP2pAty extends BaseP2PAty implements AdapterView.OnItemClickListener {


    /**
     * Message codes for mHandler; REFRESH_QRCODE carries the QR text and a bLocal flag in its
     * Bundle, SHOW_QRCODE_BITMAP means qrBitmap has been filled by the worker thread.
     */
    private static final int REFRESH_QRCODE = 11;
    private static final int SHOW_QRCODE_BITMAP = 12;
    private static final int MSG_REFRESH_CFG = 10002;
    private static final int MSG_P2P_SET_ACK = 1003;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_all)
    View viewAll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.p2pset_iv_qr)
    ImageView ivQrCode;
    @BindView(R.id.p2pset_tv_id)
    TextView etId;
    @BindView(R.id.p2pset_btn_getonline)
    Button btnGetIdOnline;
    @BindView(R.id.p2pset_btn_ok)
    Button btnSave;
    @BindView(R.id.p2pset_ll_qr)
    View vwQrImg;
    @BindView(R.id.p2pset_ll_bak)
    View vwBak;
    @BindView(R.id.p2pset_lv_bak)
    ListView lvBak;
    @BindView(R.id.p2pset_tv_tips)
    TextView tvTips;

    /**
     * Adapter over devIdQrList that also remembers which row is chosen, by index or by bean.
     */
    private ChooseAdapter<DevIdChooseBean> bakDevIdAdpt;
    /**
     * Set by getDevQrList when any saved file carries the online flag; once true, the get-online
     * button only shows a toast.
     */
    private boolean bHaveGetOnline = false;


    /**
     * Written by the worker thread in startCreateBitmap and read on the main thread when
     * SHOW_QRCODE_BITMAP arrives.
     */
    private Bitmap qrBitmap;
    /**
     * The current selection; replaced by the intent extra, a backup row, the online fetch, a scan
     * event or a device reply, and sent to the device by save.
     */
    private P2pCfgBean p2pCfg = null;
    private boolean isGetting = false;
    private boolean isSaveabled = true;
    /**
     * Becomes true only when command 4400 is acked with ret 0 and is never reset, so it gates the
     * reboot-and-add step in the handler.
     */
    private boolean isSetOk = false;

    @Override
    public View getVaryTargetView() {
        return viewAll;
    }

    /**
     * Shared by reference with bakDevIdAdpt, so rows rebuilt by getDevQrList show up after
     * notifyDataSetChanged.
     */
    private ArrayList<DevIdChooseBean> devIdQrList = new ArrayList<>();


    @Override
    public void onNewBack() {
        // Starts the main tab screen first, then lets the dispatcher carry on with normal back
        // handling.
        toTabMainAty();
        LogUtils.log("return----------------------->");
        this.getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            // The config passed in may be replaced right away in initViewsAndEvents when a saved
            // backup ID exists.
            p2pCfg = fromIntent.getParcelableExtra("p2pcfg");
            LogUtils.log("p2pCfg---->" + (p2pCfg != null ? p2pCfg.toString() : "null"));
        }
        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_id);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_set_p2p;
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The handler must exist before the branches below, since both end in refreshQrcode, which
        // posts through mHandler.
        initHandle();
        ivQrCode.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnGetIdOnline.setOnClickListener(this);

        bakDevIdAdpt = new ChooseAdapter<DevIdChooseBean>(getApplicationContext(), devIdQrList);
        lvBak.setOnItemClickListener(this);
        lvBak.setAdapter(bakDevIdAdpt);
        // getDevQrList returns how many saved QR files it parsed; zero means fetch an ID online
        // and hide the backup panel, otherwise select row 0.
        if (getDevQrList() == 0) {
            getOnlineDevID();
            vwBak.setVisibility(View.GONE);

        } else {
            lvBak.setVisibility(View.VISIBLE);
            bakDevIdAdpt.notifyDataSetChanged();
            LogUtils.log("bakDevIdAdpt-->" + bakDevIdAdpt.getCount());
            getBackUpDevID(0);

        }
    }

    /**
     * Builds a fresh config from row pos, using its secret as the device name and the default
     * server string, then shows the ID and draws its QR with bLocal true so no file is written;
     * pos must be a valid index, as ArrayList.get throws otherwise.
     */
    private void getBackUpDevID(int pos) {
        bakDevIdAdpt.chooseItem(pos);
        bakDevIdAdpt.notifyDataSetChanged();
        DevIdChooseBean firstID = devIdQrList.get(pos);
        if (firstID != null) {
            p2pCfg = new P2pCfgBean();
            p2pCfg.setP2pID(firstID.getP2pID());
            p2pCfg.setDevName(firstID.getP2pSec());
            p2pCfg.setSvrStr(IlnkConstant.DEFAULT_P2P_SVRSTR);
            // The tip tells whether the ID came from an online fetch or a backup file; an offline
            // device adds a second line asking to connect.
            if (firstID.isbLocal() == false) {
                tvTips.setText(getString(R.string.ft_tips_p2pid_getonline));
            } else {
                tvTips.setText(getString(R.string.ft_tips_p2pid_bakget));
            }
            LogUtils.log("p2pCfg=" + p2pCfg.toString() + ",firstID=" + firstID.toString());
            if (mDevice.isOnline() == false) {
                tvTips.setText(tvTips.getText().toString() + "\n" + getString(R.string.ft_tips_conndev));
            }
            etId.setText(p2pCfg.getP2pID());
            vwQrImg.setVisibility(View.VISIBLE);
            refreshQrcode(true);
        }
    }

    /**
     * Refuses when an online-fetched file already exists, and stops with a tip when crntSSID is
     * itself a legal P2P ID; otherwise fetches an ID, draws its QR with bLocal false so the worker
     * saves it as a file, and rescans the photo directory to rebuild the list.
     */
    private void getOnlineDevID() {
        LogUtils.log("----->" + (IlnkConstant.crntSSID != null ? IlnkConstant.crntSSID : "null"));

        if (bHaveGetOnline) {
            getContextDelegate().showToast(getString(R.string.ft_p2pset_idonline_existed));

        } else {
            if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                tvTips.setText(getString(R.string.ft_tips_p2pid_noget));
                return;
            }

            // Clearing first leaves the field empty when the fetch below returns null.
            etId.setText("");
            p2pCfg = AppUtils.getDevId();
            if (p2pCfg != null) {
                etId.setText(p2pCfg.getP2pID());
                tvTips.setText(getString(R.string.ft_tips_p2pid_getonline));
                if (mDevice.isOnline() == false) {
                    tvTips.setText(tvTips.getText().toString() + "\n" + getString(R.string.ft_tips_conndev));
                }
                vwQrImg.setVisibility(View.VISIBLE);
                refreshQrcode(false);
                getDevQrList();

            } else {
                getContextDelegate().showToast(getString(R.string.ft_tips_p2pid_noget));
            }

        }

    }


    /**
     * 生成圆角图片
     */
    private static Bitmap getRoundBitmap(Bitmap bitmap, int pixels) {

        // Draws an opaque rounded rectangle with radius 10 into a new bitmap of the same size,
        // then composites the source over it so only pixels inside the rounded shape remain.
        Bitmap weatherBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Drawable weatherD = new BitmapDrawable(bitmap);

        Canvas canvas = new Canvas(weatherBitmap);

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under SRC_IN only the mask's alpha counts, so any opaque color gives a full-strength
        // mask.
        int color = 0XFFFF0000;
        paint.setColor(color);

        canvas.drawRoundRect(rect, 10, 10, paint);

        // The xfermode is set after the mask is drawn, so the mask itself is drawn normally; the
        // layer saved with this paint is merged onto the mask with SRC_IN on restore.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        weatherD.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
        weatherD.draw(canvas);
        canvas.restore();

        return weatherBitmap;
    }


    /**
     * 添加logo
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A null or zero-sized QR gives null; a null or zero-sized logo returns the QR unchanged.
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

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        // The scale makes the logo one fifth of the QR width: a 500 px QR and 200 px logo give
        // 500/5/200 = 0.5; scaling about the centre (250,250) maps the logo drawn at
        // (150,150)-(350,350) to (200,200)-(300,300), centred and 100 px wide.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(getRoundBitmap(logo, 10), (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null rather than a partly drawn image.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }


    /**
     * 生成二维码
     *
     * @return 二维码
     */
    public static Bitmap createQRImage(Context context, String url, Bitmap logo) {
        // Returns null for a null or empty text and for any encoding failure; the square side is
        // 11/20 of the screen width, so a 1080 px screen gives (int)(1080*11/20) = 594 px.
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            //生成二维码尺寸，宽高均为屏幕宽度的11/20
            int qrcordWidth = (int) (AppDevice.getScreenWidth() * 11f / 20.0f);

            //设置二维码属性集合
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            //设置编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距
            hints.put(EncodeHintType.MARGIN, 3);

            //获取二维码矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrcordWidth, qrcordWidth, hints);

            //将矩阵信息保存到新的图像数组中
            int[] pixels = new int[qrcordWidth * qrcordWidth];
            // Copies the matrix into ARGB pixels row by row, black for set modules and white
            // otherwise; module (3,2) at width 594 lands at index 2*594+3 = 1191.
            for (int y = 0; y < qrcordWidth; y++) {
                for (int x = 0; x < qrcordWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrcordWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrcordWidth + x] = 0xffffffff;
                    }
                }
            }


            //生成二维码Bitmap
            Bitmap bitmap = Bitmap.createBitmap(qrcordWidth, qrcordWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrcordWidth, 0, 0, qrcordWidth, qrcordWidth);

            //有logo在生成带logo的二维码
            if (logo != null) {
                // Only callers passing a logo get the overlay; startCreateBitmap passes null, so
                // its codes are plain.
                return addLogo(bitmap, logo);
            } else {
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holds the latest QR worker; each new request drops the previous reference before starting
     * another.
     */
    private Thread createBitmapThread = null;

    /**
     * stopCreateBitmap always clears the field, so the null check passes and a new worker starts;
     * for online IDs the text "3;ID;NAME" is saved as "3_ID_NAME_1.jpg", the layout getDevQrList
     * parses back with the online flag 1.
     */
    private void startCreateBitmap(final String data, final boolean bLocal) {

        stopCreateBitmap();
        if (createBitmapThread == null) {
            createBitmapThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        qrBitmap = createQRImage(SetP2pAty.this, data, null);
                        if (bLocal == false) {
                            String fileName = data.replace(";", "_") + "_1.jpg";
                            LogUtils.log("save online id-->" + fileName);
                            LogUtils.log(fileName);
                            ImageUtil.saveBitmapFile(getApplicationContext(), qrBitmap, fileName);
                        }
                        // Posting hands the ImageView update to the main thread; a null bitmap
                        // from createQRImage clears the image.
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
     * Interrupts a live worker without waiting for it, and forgets the reference whether or not it
     * was alive.
     */
    private void stopCreateBitmap() {
        if (createBitmapThread == null) {
            return;
        }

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
     * Rebuilds devIdQrList from the photo directory and returns the count; a missing directory
     * returns 0 with the list left empty. The count sits in a one-element array so the anonymous
     * filter can change it.
     */
    private int getDevQrList() {
        devIdQrList.clear();
        final int[] cnt = {0};
        String fPath = null;
        File fDir = EdwinFileUtil.getPhotoDir(getApplicationContext(), false);
        if (!fDir.exists()) {
            LogUtils.log("not exists qr photos");
            return 0;
        } else {
            fPath = fDir.getPath();
            LogUtils.log("exists " + fPath);

        }

        // listFiles is used only for the filter's side effects; its result is ignored and the
        // filter accepts every file.
        fDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String fileName = file.getName();
                int size = (int) file.length();
                DevIdChooseBean bakP2pID = null;
                String ext = IlnkUtils.getExt(fileName);
                // Only non-directory files ending in jpg, starting with "3_" and not with "XXX"
                // count; "3_ID_NAME_1.jpg" splits into ["3","ID","NAME","1.jpg"], giving the ID,
                // the secret and the flag character, and an ID or name containing '_' would shift
                // these fields.
                if (!file.isDirectory() && fileName != null && !fileName.isEmpty()
                        && !fileName.startsWith("XXX") && ext != null && !ext.isEmpty() && ext.endsWith("jpg")
                        && fileName.startsWith("3_")) {
                    String arrString[] = fileName.split("_");
                    if (arrString.length >= 4) {
                        cnt[0]++;
                        bakP2pID = new DevIdChooseBean();
                        bakP2pID.setP2pID(arrString[1]);
                        bakP2pID.setP2pSec(arrString[2]);
                        LogUtils.log("deviceQr: " + fileName + " , size: " + size + ",bLocal=" + arrString[3].substring(0, 1));
                        try {
                            // Flag 1 marks an online ID and sets bHaveGetOnline; any other digit,
                            // or a non-digit that makes valueOf throw, marks it local, and finally
                            // adds the bean in every case.
                            if (Integer.valueOf(arrString[3].substring(0, 1).toString()) == 1) {
                                bHaveGetOnline = true;
                                bakP2pID.setbLocal(false);
                            } else {
                                bakP2pID.setbLocal(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bakP2pID.setbLocal(true);
                        } finally {
                            devIdQrList.add(bakP2pID);

                        }

                    }

                }
                return true;
            }
        });
        LogUtils.log("deviceQr: " + cnt[0]);

        // Shows the panel and preselects the first row whose ID matches the current config; with a
        // null config nothing is chosen here.
        if (cnt[0] > 0) {
            vwBak.setVisibility(View.VISIBLE);

            int i = 0;
            for (DevIdChooseBean bakP2pID : devIdQrList) {
                if (p2pCfg != null) {
                    if (IlnkUtils.isSameId(p2pCfg.getP2pID(), bakP2pID.getP2pID())) {
                        bakDevIdAdpt.chooseItem(i);
                        break;
                    }

                }
                i++;
            }


            bakDevIdAdpt.notifyDataSetChanged();

        }
        return cnt[0];
    }

    private void initHandle() {
        mHandler = new MySetP2pHandler();
    }

    /**
     * Bound to the main looper, so posts from the worker thread and device callbacks are handled
     * on the UI thread; messages arriving after the activity is destroyed are dropped.
     */
    private class MySetP2pHandler extends Handler {

        public MySetP2pHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }

            switch (msg.what) {
                // The QR text and bLocal come from the Bundle built in refreshQrcode; a missing
                // bLocal reads as false.
                case REFRESH_QRCODE:
                    Bundle arrBundle = msg.getData();
                    String qrData = arrBundle.getString("qrData");
                    boolean bLocal = arrBundle.getBoolean("bLocal", false);
                    startCreateBitmap(qrData, bLocal);
                    break;
                case MSG_REFRESH_CFG:
                    //设置UI
                    updateCfgShow();
                    break;


                case SHOW_QRCODE_BITMAP:
                    ivQrCode.setImageBitmap(qrBitmap);
                    break;
                // Acts only after a successful 4400 ack: sends the reboot command, adds the
                // device, posts event 110 and opens the main tabs; devReboot waits 1000 ms and
                // this step 300 ms, both on the main thread.
                case MSG_P2P_SET_ACK:
                    if (isSetOk == true) {
                        devReboot();
                        addDevice();
                        try {
                            Thread.sleep(300l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        postEdwinEvent(110,
                                mDevice);
                        toTabMainAty();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Needs a non-null p2pCfg; ID "ABC-123" with name "xyz" gives "3;ABC-123;xyz". The request is
     * posted rather than run directly, so the worker is started from the handler's thread.
     */
    private void refreshQrcode(boolean bLocal) {
        //生成二维码
        String data = "3;" + p2pCfg.getP2pID() + ";" + p2pCfg.getDevName();
        LogUtils.log("qrData= " + data);

        Bundle bundle = new Bundle();
        bundle.putString("qrData", data);
        bundle.putBoolean("bLocal", bLocal);
        final android.os.Message msg = mHandler.obtainMessage();
        msg.setData(bundle);
        msg.what = REFRESH_QRCODE;
        mHandler.sendMessage(msg);
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    protected void onDevPush(IlnkDevice devInfo) {

    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> res) {
        super.onXEventRecv(res);
        XLog.e(TAG, "receive event code : " + res.getEventCode()
                + " , desc: " + Constants.getEventDesc(res.getEventCode()));
        switch (res.getEventCode()) {
            case 240:
                P2pCfgBean p2pCfg = (P2pCfgBean) res.getData();
                if (p2pCfg != null) {
                    XLog.i(TAG, "get scanresult: " + p2pCfg.toString());
                    this.p2pCfg = p2pCfg;
                    mHandler.sendEmptyMessage(MSG_REFRESH_CFG);
                } else {
                    getContextDelegate().showToast(getString(R.string.invalid_qr_code));
                }
                break;

        }
    }

    @Override
    protected void onP2PStatusChanged() {

    }

    @Override
    protected void onP2PStatusChangeEx(String preStatus, int curStatus) {

    }

    @Override
    protected void onP2PNotify() {

    }

    /**
     * Opens the scanner screen with the current device and its online flag; its result comes back
     * as event 240.
     */
    private void p2pQrcodeCap(String dir, String tag) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);
        getContextDelegate().gotoActivity(QrP2pCapAty.class, bundle);
    }

    private Handler mHandler;


    @Override
    protected void onP2PFileTrans(Object obj, int fileTransStatus) {

    }

    @Override
    protected void onP2PUserAuthencaed() {

    }


    /**
     * Shows the current ID and redraws its QR with bLocal true, so no file is written.
     */
    private void updateCfgShow() {
        etId.setText(p2pCfg.getP2pID());
        vwQrImg.setVisibility(View.VISIBLE);
        refreshQrcode(true);
    }


    private void p2pCfgGet() {
        LogUtils.log("to get p2pCfg");
    }


    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        // Each callback is ignored while finishing, with no device, or when the ID differs from
        // the current device's.
        MyIpcLibCallBack result = new MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String id, int ch, int cmd, int ret) {
                super.CB_CmdAck(id, ch, cmd, ret);
                if (isFinishing() || mDevice == null) {
                    return;
                }
                if (IlnkUtils.isSameId(id, mDevice.getDevId()) == false) {
                    return;
                }
                Log.i(TAG, id + ",CB_CmdAck=  " + cmd + ",cmdRet="
                        + ret);
                switch (cmd) {
                    // Command 4403 only refreshes the display; 4400 records success when ret is 0
                    // and posts the ack either way, and the handler checks isSetOk before acting.
                    case 4403:
                        mHandler.sendEmptyMessage(MSG_REFRESH_CFG);
                        break;

                    case 4400:
                        if (ret == 0) {
                            isSetOk = true;
                        }
                        mHandler.sendEmptyMessage(MSG_P2P_SET_ACK);
                        break;
                }
            }

            @Override
            public void CB_P2pParam(String id, int ch, final int err, P2pParamBean param) {
                super.CB_P2pParam(id, ch, err, param);
                LogUtils.log("get " + param.toString());
                if (isFinishing() || mDevice == null) {
                    return;
                }
                if (IlnkUtils.isSameId(id, mDevice.getDevId()) == false) {
                    return;
                }
                // The reply replaces the current config, which works because P2pParamBean can be
                // stored as a P2pCfgBean.
                p2pCfg = param;

                mHandler.sendEmptyMessage(MSG_REFRESH_CFG);

            }


        };
        return result;
    }

    @Override
    protected void onClickView(View view) {
        // Dispatches the three clickable views registered in initViewsAndEvents.
        switch (view.getId()) {
            case R.id.p2pset_btn_getonline:
                getOnlineDevID();
                break;
            case R.id.p2pset_btn_ok:
                save();
                break;
            case R.id.p2pset_iv_qr:
                saveQr2File();
                break;
            default:
                break;
        }
    }

    private void saveQr2File() {
        LogUtils.log("save bitmap to file");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DevIdChooseBean devIdChooseBean = devIdQrList.get(position);
        bakDevIdAdpt.chooseItem(devIdChooseBean);
        bakDevIdAdpt.notifyDataSetChanged();
        LogUtils.log("---->" + devIdChooseBean.toString());
        if (p2pCfg == null) {
            p2pCfg = new P2pCfgBean();
        }

        p2pCfg.setP2pID(devIdChooseBean.getP2pID());
        p2pCfg.setDevName(devIdChooseBean.getP2pSec());
        p2pCfg.setSvrStr(IlnkConstant.DEFAULT_P2P_SVRSTR);
        updateCfgShow();
        if (devIdChooseBean.isbLocal() == false) {
            tvTips.setText(getString(R.string.ft_tips_p2pid_getonline));
        } else {
            tvTips.setText(getString(R.string.ft_tips_p2pid_bakget));
        }
        if (mDevice.isOnline() == false) {
            tvTips.setText(tvTips.getText().toString() + "\n" + getString(R.string.ft_tips_conndev));
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qrscan, menu);
        // The menu item's view exists only after layout, so the long-click listener is attached in
        // a later posted step, and only if the view is found.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                View v = SetP2pAty.this.findViewById(R.id.item_qrscan);
                if (v != null) {
                    v.setOnLongClickListener(mMenuItemLongClickListener);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_qrscan) {
            // A fast repeated click falls through to super without opening the scanner again.
            if (ClickUtil.isFastClick(getActivity(), toolbar)) {
                return super.onOptionsItemSelected(item);
            }
            p2pQrcodeCap("/Download", "/");
        }
        return super.onOptionsItemSelected(item);
    }


    //保存设置
    private void save() {
        // Needs an online device and a config; on confirmation the config is sent as command type
        // 2, and its outcome returns as the 4400 ack.
        if (mDevice.isOnline() == false || p2pCfg == null) {
            getContextDelegate().showToast(getString(R.string.ft_tips_conndev));
            return;
        }
        new TwoButtonDialog()
                .setTitle(getString(R.string.str_tips))
                .setDetail(p2pCfg.getP2pID() + "\n" + getString(R.string.tips_p2pset_reboot))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 2, p2pCfg);

                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");

    }


    /**
     * 重启设备
     */
    private void devReboot() {
        // Shows a toast, waits one second, then sends command 11 with no payload.
        getContextDelegate().showToast(getString(R.string.tips_rebooting));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0,
                11, null);
    }


    private void addDevice() {
        if (MyApp.gFriendsMgr == null) {
            return;
        }
        // Registers the ID shown in etId, not p2pCfg, after formatting; a null from formatP2pID
        // stops here.
        String tmpDevId = etId.getText().toString().trim();
        tmpDevId = IlnkUtils.formatP2pID(tmpDevId);
        if (tmpDevId == null) {
            return;
        }
        String devName = MyApp.gFriendsMgr.getDevDefaultName();
        String pwd = null;
        // A stored password, keyed by the ID, is looked up only when crntSSID is empty or not a
        // legal P2P ID; otherwise pwd stays null.
        if (IlnkConstant.crntSSID == null || IlnkConstant.crntSSID.isEmpty()
                || (!IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID))) {
            pwd = SharedPreferencesUtil.getStringData(getApplicationContext(),
                    tmpDevId, null);
        }

        // After removing dashes the ID must be letters and digits only: "ABCD-123456-EFGH" becomes
        // "ABCD123456EFGH" and passes, while any other character shows an invalid-ID toast.
        if (!Pattern.compile("^[A-Za-z0-9]+$")
                .matcher(tmpDevId.replace("-", "")).matches()) {
            getContextDelegate().showToast(getString(R.string.pppp_status_invalid_id));
            return;
        }
        LogUtils.log("myToGetDevice--->" + tmpDevId);
        IlnkDevice iotDevice = IlnkUtils.buildDevice(tmpDevId, devName, pwd);
        if (iotDevice != null) {
            // The new entry takes the MAC address of the device being configured.
            iotDevice.setMacAddr(mDevice.getMacAddr());
            List<IlnkDevice> localDevList = new ArrayList<>();
            localDevList.add(iotDevice);
            //把新的设备添加至设备列表
            long id= MyApp.gFriendsMgr.gDevlistAddDevs(localDevList);
            // -1 from the list manager means the ID is already listed; otherwise events 110 and
            // 120 refresh other screens before navigating.
            if (id == -1) {
                getContextDelegate().showToast(getString(R.string.device_exists));
            } else {
                //更新UI
                postEdwinEvent(110, localDevList);
                postEdwinEvent(120);
                toTabMainAty();

            }
        }
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        // Both add-flow flags are cleared before leaving; CLEAR_TOP finishes any activities above
        // a running TabMainActivity in its task.
        IlnkConstant.isOnDevAddByApConn = false;
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent intent = new Intent(this, TabMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}

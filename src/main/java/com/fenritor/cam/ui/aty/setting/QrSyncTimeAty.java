/*
 * Shows a QR code built from the current time, rebuilding it each time the activity resumes.
 * onResume composes the payload and calls startCreateBitmap, which replaces any earlier worker
 * thread with a new one. The worker renders the code with createQRImage, passes the bitmap to
 * ImageUtil.saveBitmapFile and posts SHOW_QRCODE_BITMAP to a main-looper handler, which places the
 * image in ivQrCode and sets the tip text. The qrBitmap field carries the result from the worker
 * to the main thread. The static helpers can round a logo and overlay it, but the shown caller
 * passes no logo.
 */
package com.fenritor.cam.ui.aty.setting;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.utils.ImageUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.utils.AppDevice;

import java.util.HashMap;

public class QrSyncTimeAty extends BaseMyAty implements View.OnClickListener {
    /**
     * Message codes for mHandler: REFRESH_QRCODE carries a String payload to rebuild from, and
     * SHOW_QRCODE_BITMAP tells the handler to display qrBitmap.
     */
    private static final int REFRESH_QRCODE = 0x0B;
    private static final int SHOW_QRCODE_BITMAP = 0x0C;

    /**
     * The worker thread writes qrBitmap, and the main-thread handler reads it after
     * SHOW_QRCODE_BITMAP arrives.
     */
    private Bitmap qrBitmap;
    private Thread createBitmapThread = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_qr_tips)
    TextView tvQrTips;

	private static final int MSG_P2P_CUSTNOTIFY = 100001;
	private Handler mHandler;
	NotifyBean mP2pNotify = new NotifyBean();
    /**
     * Holds the payload most recently built in onResume.
     */
    private String tmQrStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.aty_qrset_time;
    }

    @Override
    protected boolean initPrepareData() {
        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(getString(R.string.sync_phone_byqr));
    }

    @Override
    protected void initViewsAndEvents() {
        // Creates mHandler here because the worker thread started from onResume posts to it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initHandle();

    }

    @Override
    protected void onClickView(View v) {

    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    private void initHandle() {
        // Bound to the main looper, so handleMessage runs on the UI thread and may touch views
        // even when a background thread sent the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                	// msg.obj must be a String; any other type makes this cast throw.
                	case REFRESH_QRCODE: {
                        String str = (String) msg.obj;
                        startCreateBitmap(str);
                    }break;
                    case SHOW_QRCODE_BITMAP: {
                        LogUtils.log("put qr-code image--->\n");
                        ivQrCode.setImageBitmap(qrBitmap);
                        tvQrTips.setText(getString(R.string.setwifi_by_qr_tips));
                    }break;
                    
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Clips bitmap to a rounded rectangle with 10-pixel corner radii and returns a new ARGB_8888
     * bitmap of the same size.
     */
    private static Bitmap getRoundBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Drawable title = new BitmapDrawable(bitmap);

        Canvas can = new Canvas(output);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The red fill only supplies opaque alpha for the mask, and its colour never shows in the
        // result.
        can.drawRoundRect(rectF, 10, 10, paint);
        PorterDuffXfermode x = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(x);
        title.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The layer is composited back with SRC_IN on restore, so the drawn bitmap survives only
        // where the rounded mask is opaque.
        can.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        title.draw(can);
        can.restore();
        return output;
    }


    /**
     * Returns null when qrBitmap is null, zero-sized, or drawing throws, and returns qrBitmap
     * itself when the logo is null or zero-sized. Otherwise it returns a new bitmap with the logo
     * centred.
     */
    private static Bitmap addLogo(Bitmap qrBitmap,Bitmap logoBitmap){
        Bitmap bitmap = null;
        if(qrBitmap==null){
            return null;
        }
        if(logoBitmap==null){
            return qrBitmap;
        }
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if(qrWidth==0||qrHeight==0){
            return null;
        }
        if(logoWidth==0||logoHeight==0){
            return qrBitmap;
        }
        // Scales the logo to one fifth of the code's width; for example, qrWidth 810 and logoWidth
        // 270 give 162/270 = 0.6, so the logo is drawn 162 pixels wide, and its height scales by
        // the same factor.
        float scaleNum = (qrWidth*1.0f/5)/logoWidth;
        Bitmap output = Bitmap.createBitmap(qrWidth,qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre while drawing the logo centred in unscaled coordinates
            // keeps the shrunken logo centred.
            canvas.scale(scaleNum/*float sx*/, scaleNum/*float sy*/, qrWidth/2/*float px*/, qrHeight/2/*float py*/);
            canvas.drawBitmap(getRoundBitmap(logoBitmap,10),(qrWidth-logoWidth)/2,(qrHeight-logoHeight)/2,null);
            canvas.save();
            canvas.restore();
            bitmap = output;

        }catch (Exception e){
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null for a null or empty url and for any exception thrown during encoding. Otherwise
     * it returns a square ARGB_8888 bitmap three quarters of the screen width on each side, with
     * the logo added when one is given.
     */
    public static Bitmap createQRImage(Context context, String url, Bitmap logo) {
    	LogUtils.log("create qr-code image--->" + url + "\n");
        try {
            if (url == null || "".equals(url)) {
            	LogUtils.log("create qr-code image--->" + url + "\n");
                return null;
            }

            // 配置参数
            LogUtils.log("create qr-code image--->" + url + "\n");
            int mWidth = AppDevice.getScreenWidth();
            // For example, a screen width of 1080 gives cWidth 810.0 and an 810 by 810 bitmap.
            float cWidth = mWidth * 15.0f / 20; // canvas-width
            // 给位图分配空间
            int totalW = (int) (cWidth - 0);
            LogUtils.log("create qr-code image--->" + url + "\n");
            int totaH = (int) (cWidth - 0);
            HashMap<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            // 字符转换格式
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错率
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Error correction level H and a 3-module quiet zone are passed to ZXing along with
            // UTF-8 encoding.
            hst.put(EncodeHintType.MARGIN, 3);
            LogUtils.log("create qr-code image--->" + url + "\n");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, totalW, totaH, hst);
            int width = totalW;
            int height = totaH;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            /** 正常二维码　0xff000000 ， 0xffffffff */
            int black = 0xff000000;
            int white = 0xffffffff;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = black;
                    } else {
                        pixels[y * width + x] = white;
                    }
                }
            }
            LogUtils.log("create qr-code image--->" + url + "\n");
            Bitmap obt = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            obt.setPixels(pixels, 0, width, 0, 0, width, height);
            /**
             * logo图像添加
             */
            if (logo != null) {
                LogUtils.log("create qr-code image--->" + url + "\n");
                // addLogo can return null, which then becomes this method's result.
                obt = addLogo(obt, logo);
            }
            LogUtils.log("create qr-code image--->" + url + "\n");
            return obt;
        } catch (Exception e) {
            LogUtils.log("create qr-code image--->" + url + "\n");
            e.printStackTrace();
        }
        LogUtils.log("create qr-code image--->" + url + "\n");
        return null;
    }

    /**
     * Drops the reference to any earlier worker after interrupting it if it is still alive, so
     * startCreateBitmap always creates a fresh thread.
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

    private void startCreateBitmap(final String data) {
    	LogUtils.log("stop qr-code image--->" + data + "\n");
        stopCreateBitmap();
    	LogUtils.log("create qr-code image--->" + data + "\n");
        // stopCreateBitmap has just set this field to null, so this branch always runs.
        if (createBitmapThread == null) {
            createBitmapThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                    	LogUtils.log("create qr-code image--->" + data + "\n");
                        // No logo is passed, so the result is the plain black-and-white code, or
                        // null if encoding failed.
                        qrBitmap = createQRImage(QrSyncTimeAty.this, data, null);
                        ImageUtil.saveBitmapFile(getApplicationContext(), qrBitmap, "drcode_id.jpg");
                        LogUtils.log("create qr-code image--->" + data + "\n");
                        // The bitmap is handed over through the qrBitmap field, not through the
                        // message.
                        mHandler.sendEmptyMessage(SHOW_QRCODE_BITMAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            createBitmapThread.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The payload is "2;" followed by whole seconds since the epoch; for example,
        // currentTimeMillis 1700000000123 gives "2;1700000000". It is rebuilt on every resume, so
        // the code shows a fresh time.
        tmQrStr = "2;"+(int)(System.currentTimeMillis()/1000);
		startCreateBitmap(tmQrStr);
        
    }

}

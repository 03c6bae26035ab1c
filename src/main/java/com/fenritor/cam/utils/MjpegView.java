/*
 * Plays a stream of JPEG frames on a SurfaceView. Callers hand encoded frames to putMjpgData,
 * which copies them into a queue that holds at most 15 waiting frames. A drawing thread takes
 * frames from that queue, decodes each one, optionally mirrors and center-crops it, and draws it
 * into a rectangle chosen by the display mode, with an optional FPS label on top. Plain fields
 * carry the shared state between callers and the drawing thread: bRun, the surface flag, the
 * display size, rotate, mScale and the display mode. startPlay starts the thread, and stopPlay
 * stops it, joins it and discards any queued frames.
 */
package com.fenritor.cam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenritor.cam.R;
import com.lanviren.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MjpegView extends SurfaceView implements SurfaceHolder.Callback{

    /**
     * The overlay positions work as bit flags, read in calculateFps. Bit value 1 puts the label on
     * the top edge and bit value 8 puts it on the left edge. So 9 is top-left, 3 is top-right, 12
     * is bottom-left and 6, with neither bit set, is bottom-right.
     */
    public static final int POSITION_UPPER_LEFT  = 9;
    public static final int POSITION_UPPER_RIGHT = 3;
    public static final int POSITION_LOWER_LEFT  = 12;
    public static final int POSITION_LOWER_RIGHT = 6;

    /**
     * destRect compares the mode for equality with these three values. Any other value makes it
     * return null.
     */
    public static final int STANDARD_MODE = 1;
    public static final int KEEP_SCALE_MODE = 4;
    public static final int FULLSCREEN_MODE = 8;

    private Context mContext = null;
    private MjpegViewThread mvThread = null;
    private Paint overlayPaint = null;

    private int displayMode = 0;
    private boolean bIsShowFps = false;
    private int overlayTextColor = 0;
    private int overlayBackgroundColor = 0;
    private int dispWidth = 0;
    private int dispHeight = 0;
    private int ovlPos = 0;
    private boolean bRun = false;
    private boolean bsurfaceIsCreate = false;

    /**
     * Frames waiting to be drawn. The calling thread adds them in putMjpgData, the drawing thread
     * removes them with poll, and stopPlay clears them.
     */
    private BlockingQueue<MjpgFrame> jpgSrcQueue = new LinkedBlockingQueue<>();

    /**
     * 1 flips the frame vertically, 2 mirrors it horizontally, and 3 does both, which turns it by
     * 180 degrees. Any other value draws the frame unchanged.
     */
    private int rotate = 0;
    /**
     * The last aspect ratio reported to icallBack. Because it starts at 0, the first decoded frame
     * always triggers onRatioChange.
     */
    private float ratio = 0.0f;
    /**
     * Zoom factor applied to each frame. A value below 1 crops the center of the frame. A value of
     * 0, or 1 and above, leaves the frame uncropped.
     */
    private float mScale = 1.0f;

    private ICallBack icallBack = null;

    public float getmScale() {
        return mScale;
    }

    /**
     * The drawing thread reads this value for each frame, so a change takes effect on the next
     * frame drawn.
     */
    public void setmScale(float mScale) {
        this.mScale = mScale;

        LogUtils.log("this.mScale="+this.mScale);
    }

    /**
     * Fills the whole surface with black once and posts it. It does nothing if there is no holder
     * or if no canvas can be locked, for example when the surface is not available.
     */
    public void clean(String name,int w,int h){

        SurfaceHolder holder =getHolder();
        if(holder != null){
            Canvas cs = holder.lockCanvas(null);
            if (cs != null) {

                Paint p1 = new Paint();
                Paint p2 = new Paint();
                cs.drawPaint(p1);
                Bitmap default_bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.home_icon_default);
                LogUtils.log("PS clean is "+name+" "+(default_bitmap1!=null?"ok":"null")+","+w+"*"+h);

                RectF rect =  new RectF(0, 0, w, h);
                cs.drawColor(Color.BLACK);

                holder.unlockCanvasAndPost(cs);
            }
        }


    }


    public void setIcallBack(ICallBack icallBack) {
        this.icallBack = icallBack;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    // 水平翻转
    private Bitmap toHorizontalMirror(Bitmap bm) {
        // 获得Bitmap的高和宽
        int w = bm.getWidth();
        int h = bm.getHeight();
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors the image left to right. createBitmap returns a new bitmap
        // and leaves the source unchanged.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
    }

    // 竖直翻转
    private Bitmap toVerticalMirror(Bitmap bm) {
        // 获得Bitmap的高和宽
        int w = bm.getWidth();
        int h = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
    }

    /**
     * Registers this view for surface callbacks and creates the drawing thread without starting
     * it. It also sets the defaults: fullscreen mode, and a 12px red FPS label on a transparent
     * background in the top-right corner.
     */
    private void init(Context context){
        mContext = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        mvThread = new MjpegViewThread(holder, mContext);
        setFocusable(true);
        overlayPaint = new Paint();
        overlayPaint.setTextAlign(Paint.Align.LEFT);
        overlayPaint.setTextSize(12);
        overlayPaint.setTypeface(Typeface.DEFAULT);
        overlayTextColor = Color.RED;
        overlayBackgroundColor = Color.TRANSPARENT;
        ovlPos = MjpegView.POSITION_UPPER_RIGHT;
        displayMode = MjpegView.FULLSCREEN_MODE;
    }

    /**
     * Passes the new size to the thread, which stores it under the holder lock so that destRect
     * always reads a matching width and height.
     */
    public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
        if(mvThread!= null){
            mvThread.setSurfaceSize(w, h);
        }
    }
    /**
     * While this flag is false, the drawing thread sleeps for 500ms at a time instead of drawing.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        bsurfaceIsCreate = false;
    }
    public void surfaceCreated(SurfaceHolder holder) {
        bsurfaceIsCreate = true;
    }

    public void setFps(boolean showFPS){
        bIsShowFps = showFPS;
    }

    public boolean getFps(){
        return bIsShowFps;
    }

    /**
     * bRun must be set before start, or the loop in run would exit at once. After stopPlay has set
     * mvThread to null, a new thread is built here. The isAlive check avoids starting a thread
     * that is already running.
     */
    public void startPlay() {
        bRun = true;

        if(mvThread == null){
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);
            mvThread = new MjpegViewThread(holder, mContext);
        }
        LogUtils.log("mvThread.getState="+mvThread.getState());
        if(mvThread != null){
            if(!mvThread.isAlive()){
                LogUtils.log("1---------------->");
                mvThread.start();
                LogUtils.log("mvThread.getState="+mvThread.getState());
                LogUtils.log("2---------------->");
            }
        }
    }
    /**
     * Clears bRun, then waits for the thread to finish its current pass, which can include a 500ms
     * sleep. The join is retried if it is interrupted. The queue is cleared afterwards so that a
     * later startPlay does not show old frames.
     */
    public void stopPlay() {
        bRun = false;
        boolean retry = true;
        while(retry){
            try{
                if(mvThread != null){
                    mvThread.join();
                    mvThread = null;
                }
                retry = false;
            }catch(InterruptedException e){}
        }
        LogUtils.log("stopPlay over----");
        jpgSrcQueue.clear();
    }

    /**
     * Returns the last decoded frame before any mirroring or cropping. It returns null when there
     * is no thread or nothing has been decoded yet.
     */
    public Bitmap getBitmap(){
        return mvThread != null?mvThread.getBitmap():null;
    }

    public void setDisplayMode(int mode){
        displayMode = mode;
    }

    public int getDisplayMode(){
        return displayMode;
    }

    /**
     * Copies the first size bytes of data, so the caller may reuse its buffer. It returns false
     * and drops the frame when 15 frames are already waiting. size must not exceed data.length.
     */
    public boolean putMjpgData(String name,int w,int h,byte[] data,int size,int pts){

        if(jpgSrcQueue.size() < 15){

            MjpgFrame f = new MjpgFrame(size,pts,data);
            jpgSrcQueue.add(f);
        }else {
            return false;
        }



        return true;

    }



    public class MjpegViewThread extends Thread {
        private SurfaceHolder mSurfaceHolder;
        private int frameCounter = 0;
        private long start = 0;
        private Canvas c = null;
        private Bitmap overlayBitmap = null;
        private Bitmap mjpegBitmap = null;
        private PorterDuffXfermode mode = null;

        public MjpegViewThread(SurfaceHolder surfaceHolder, Context context) {
            mSurfaceHolder = surfaceHolder;
            mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        }

        public Bitmap getBitmap(){
            return mjpegBitmap;
        }

        /**
         * w and h here are the size of the decoded frame before cropping, so a cropped frame is
         * stretched over the same rectangle, which zooms it in.
         */
        private Rect destRect(int bmw,int bmh) {
            int tempx;
            int tempy;

            // Standard mode draws the frame unscaled and centered. For example, 640x480 on a
            // 1080x1920 surface gives a rectangle from (220,720) to (860,1200).
            if (displayMode == MjpegView.STANDARD_MODE) {
                tempx = (dispWidth / 2) - (bmw / 2);
                tempy = (dispHeight / 2) - (bmh / 2);

                return new Rect(tempx, tempy, bmw + tempx, bmh + tempy);
            }
            if (displayMode == MjpegView.KEEP_SCALE_MODE) {
                // 扩展画幅。
                float rateSource = (float) bmw / bmh;
                int w = dispWidth;
                int h = (int) (dispWidth / rateSource);
                // The frame is fitted to the width first, and then to the height if it would be
                // too tall. It is centered horizontally and aligned to the top. For example,
                // 640x480 on 1920x1080 gives h=1440, which is more than 1080, so w=1440 and the
                // rectangle runs from (240,0) to (1680,1080).
                if (h > dispHeight) {
                    h = dispHeight;
                    w = (int) (dispHeight * rateSource);
                }
                tempx = (dispWidth / 2) - (w / 2);
                tempy = (dispHeight / 2);
                int halfH = h / 2;
                return new Rect(tempx, 0, w + tempx, h);
            }
            if (displayMode == MjpegView.FULLSCREEN_MODE)
                return new Rect(0, 0, dispWidth, dispHeight);
            return null;
        }

        public void setSurfaceSize(int vw, int vh) {
            synchronized(mSurfaceHolder) {
                dispWidth = vw;
                dispHeight = vh;
            }
        }

        /**
         * Builds a bitmap 2px larger than the text bounds and fills it with the background color.
         * The text is drawn starting at x=1 and centered vertically using ascent and descent. The
         * colors are set on the shared overlayPaint.
         */
        private Bitmap makeFpsOverlay(Paint p, String text) {
            Rect b = new Rect();
            p.getTextBounds(text, 0, text.length(), b);
            int bwidth  = b.width()+2;
            int bheight = b.height()+2;
            Bitmap bm = Bitmap.createBitmap(bwidth, bheight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);
            p.setColor(overlayBackgroundColor);
            c.drawRect(0, 0, bwidth, bheight, p);
            p.setColor(overlayTextColor);
            c.drawText(text, -b.left+1,
                    (bheight/2)-((p.ascent()+p.descent())/2)+1, p);
            return bm;
        }

        public void run() {
            start = System.currentTimeMillis();
            Paint p = new Paint();
            LogUtils.log("--------------------------");
            while (bRun) {

                if(!bsurfaceIsCreate){

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // Each pass draws at most one frame. When the queue is empty, the loop checks bRun
                // again right away.
                if(jpgSrcQueue.size() > 0){
                    MjpgFrame frame = jpgSrcQueue.poll();

                    int size = frame.getSrcSize();
                    // Only the first size bytes are decoded. If decoding fails, the frame is
                    // skipped.
                    mjpegBitmap = BitmapFactory.decodeByteArray(frame.getJpgData(), 0, size);
                    if(mjpegBitmap == null){
                        LogUtils.log("mjpegBitmap==null,size="+size+",dataLen="+frame.getJpgData().length);
                        continue;
                    }
                    int w = mjpegBitmap.getWidth();
                    int h = mjpegBitmap.getHeight();

                    // 4/3 is used only when the height is 0.
                    float tempRatio = 4f/3f;
                    if(h!=0){
                        tempRatio = (float)w/(float)h;
                    }

                    // The float values are compared exactly. The callback runs on this drawing
                    // thread, not on the UI thread.
                    if(tempRatio != ratio){
                        ratio = tempRatio;
                        LogUtils.log("change --------->"+ratio+",W*H="+w+"*"+h);
                        if(icallBack != null){
                            icallBack.onRatioChange(ratio);
                        }
                    }

                    Bitmap tempBp = mjpegBitmap;

                    if(rotate > 0){
                        switch (rotate){
                            case 1:
                                tempBp = toVerticalMirror(mjpegBitmap);
                                break;
                            case 2:
                                tempBp = toHorizontalMirror(mjpegBitmap);
                                break;
                            case 3:
                                tempBp = toVerticalMirror(mjpegBitmap);
                                tempBp = toHorizontalMirror(tempBp);
                                break;
                        }

                    }

                    if(mScale != 0){

                        // Example with mScale 0.5 on a 640x480 frame: nw=320, nh=240, x=160 and
                        // y=120, which keeps the middle quarter. Mirroring does not change the
                        // size, so w and h still fit tempBp.
                        int nw = (int)(mScale*w);
                        int nh = (int)(mScale*h);
                        int x=(w-nw)/2;
                        int y=(h-nh)/2;

                        if(x<0){
                            x=0;
                        }
                        if(y<0){
                            y=0;
                        }

                        if(mScale < 1){
                            tempBp = Bitmap.createBitmap(tempBp, x, y,nw , nh, null,false);
                        }

                    }
                    // lockCanvas returns null when the surface is not available, and in that case
                    // the frame is not shown.
                    c = mSurfaceHolder.lockCanvas();
                    Rect destRect = null;
                    // The lock matches the one in setSurfaceSize, so the width and height are read
                    // as a pair.
                    synchronized(mSurfaceHolder) {
                        destRect = destRect(w,h);
                    }
                    if(c != null)
                    {
                        Paint paint = new Paint();
                        // The default Paint is black, so this clears the areas outside destRect
                        // from the previous frame.
                        c.drawPaint(paint);

                        // A null source rectangle draws the whole bitmap, scaled to fit destRect.
                        c.drawBitmap(tempBp, null, destRect, p);
                        if (bIsShowFps) {
                            calculateFps(destRect, c, p);
                        }	if (c != null) mSurfaceHolder.unlockCanvasAndPost(c);
                    }
                }




            }
        }

        /**
         * Draws the last FPS overlay into the destination rect and refreshes it once per second.
         */

        public void calculateFps(Rect destRect, Canvas c, Paint p) {
            p.setXfermode(mode);
            if (overlayBitmap != null) {
                // With position 3 (top-right), the label's top is destRect.top and its left is
                // destRect.right minus the label width.
                int ovlTop = (ovlPos & 1) == 1? destRect.top : destRect.bottom-overlayBitmap.getHeight();
                int ovlLeft= (ovlPos & 8) == 8? destRect.left: destRect.right -overlayBitmap.getWidth();
                c.drawBitmap(overlayBitmap, ovlLeft, ovlTop, null);
            }
            p.setXfermode(null);
            // Counts only the frames drawn while FPS is shown. The label is rebuilt once at least
            // 1000ms have passed, so no label appears until the first rebuild. The first count
            // also includes the time since run began.
            frameCounter++;
            if ( (System.currentTimeMillis() - start) >= 1000) {
                String fps = frameCounter+"fps";
                frameCounter = 0;
                start = System.currentTimeMillis();
                overlayBitmap = makeFpsOverlay(overlayPaint, fps);
            }
        }
    };


    /**
     * Holds its own copy of one encoded frame, along with the number of valid bytes and the pts
     * passed to putMjpgData.
     */
    public class MjpgFrame{
        int srcSize = 0;
        int srcPts = 0;
        byte[] jpgData = null;


        /**
         * new byte[] throws for a negative srcSize, and arraycopy throws if srcSize is larger than
         * data.length.
         */
        public MjpgFrame(int srcSize,int srcPts,byte[] data){
            this.srcSize = srcSize;
            this.srcPts = srcPts;
            this.jpgData = new byte[srcSize];
            System.arraycopy(data,0,this.jpgData,0,srcSize);
        }

        public int getSrcSize() {
            return srcSize;
        }

        public void setSrcSize(int srcSize) {
            this.srcSize = srcSize;
        }

        public int getSrcPts() {
            return srcPts;
        }

        public void setSrcPts(int srcPts) {
            this.srcPts = srcPts;
        }

        public byte[] getJpgData() {
            return jpgData;
        }

        /**
         * This replaces the array but leaves srcSize unchanged. Since the decoder reads srcSize
         * bytes, the two must be kept consistent.
         */
        public void setJpgData(byte[] jpgData) {
            this.jpgData = jpgData;
        }
    }


    /**
     * This is the constructor used when the view is inflated from a layout. Both constructors run
     * the same init.
     */
    public MjpegView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    public MjpegView(Context context){
        super(context);
        init(context);
    }


    /**
     * Called on the drawing thread with width divided by height each time a decoded frame's aspect
     * ratio differs from the previous one.
     */
    public interface ICallBack{
        void onRatioChange(float ratio);
    }

}

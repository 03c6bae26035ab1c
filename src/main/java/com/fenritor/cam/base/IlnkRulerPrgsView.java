/*
 * Draws a horizontal time ruler over the seconds from rulerStart to rulerEnd, with tick marks,
 * time labels and filled segments taken from a list of AxisScaleBean entries (start time, length
 * X, height Y), and turns touch gestures into edits of that range or list. mType picks one of five
 * modes, and onDraw and onTouchEvent both branch on it. They share the pixel fields xDnNow,
 * xUpNow, xDnValid and xUpValid and the tick intervals rawSml, rawMid and rawBig. A time t maps to
 * x = (t - rulerStart) / rulerRange * progressWidth, and the touch handlers invert that mapping to
 * turn finger positions back into times. initialize should run before layout, because
 * onSizeChanged reads mType and mPercent to place the padding and the grey marker. Results go out
 * through ICallBack and through the caller's own list, which the view edits in place.
 */
package com.fenritor.cam.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenritor.cam.R;
import com.fenritor.cam.bean.AxisScaleBean;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.LogUtils;

import java.util.ArrayList;

/**
 * The list given to initialize or setAxisList is kept by reference, so every add, remove, clear,
 * setX and setTimeStamp done here is seen by whoever passed it in.
 */
public class IlnkRulerPrgsView extends View {

    /**
     * Bordered box with date-labelled ticks and segments; a release past either side edge zooms
     * the range in or out.
     */
    public static final int RULER_DYNALMIC_AXIS_SCH = 0;

    /**
     * Filled bar with m:s ticks from 0 to rulerEnd; presses and releases past the side edges
     * shrink or grow rulerEnd.
     */
    public static final int RULER_DYNALMIC_PRGS = 1;
    /**
     * Box with hour-of-day numbers; a drag adds or merges a segment, and a tap places the pointer.
     */
    public static final int RULER_FIXED_AXIS_SCH = 2;
    /**
     * Baseline with histogram bars, a duration band, segments and a pointer; releases past the
     * edges zoom like RULER_DYNALMIC_AXIS_SCH.
     */
    public static final int RULER_DYNALMIC_AXIS_EXT = 3;
    /**
     * Drawn like RULER_DYNALMIC_AXIS_EXT, but releases past the edges move the whole range by a
     * step and keep its length.
     */
    public static final int RULER_DYNALMIC_AXIS_SHIFT = 4;


    /**
     * Range ends in seconds; they are multiplied by 1000 before DateTimeUtil formats them.
     */
    private long rulerStart;
    private long rulerEnd;
    /**
     * Kept equal to rulerEnd - rulerStart by every setter and recomputed at the start of each
     * touch. It divides most position maths, so a zero range turns those float results into
     * infinity or NaN.
     */
    private long rulerRange;
    private Paint paintProgressBackground;
    private Paint paintProgress;
    private Paint paintNum;
    /**
     * Replaced by the view width in onSizeChanged, so the ruler spans the full width.
     */
    private float progressWidth = 320;
    /**
     * The bottom edge (y) of boxes and bars and the y of the baseline, set in onSizeChanged to the
     * height minus 50. The default 30 is what initialize sees before layout.
     */
    private int progressHeight = 30;
    private int mWidth;
    private int mHight;

    /**
     * Tick lengths in pixels for small, mid and big ticks; baseScaleBig also pushes the start and
     * end ticks downward.
     */
    private long baseScaleSml = 10L;
    private long baseScaleMid = 20L;
    private long baseScaleBig = 30L;

    /**
     * Tick intervals in seconds. getRawScale and drawScalePrgs overwrite them on each draw, and
     * valid2RawSmlGet snaps dragged times to whatever rawSml the last draw left.
     */
    private long rawSml = 1L * 60;
    private long rawMid = rawSml * 60;
    private long rawBig = rawMid * 5;
    private long rawTop = 24 * 60 * 60;

    private String numerical;
    private int mTikeCount;
    /**
     * The current selection in pixels. The getters map it to times, and xUpValid also places the
     * grey marker when no pointer exists.
     */
    private float xDnValid = 0;
    private float xUpValid = 0;
    /**
     * Raw x of the last press and release, clamped or swapped per mode before use.
     */
    private float xDnNow = 0;
    private float xUpNow = 0;
    private int tikeGroup;
    /**
     * A fraction from 0 to 1, while initialize and setProgress take 0..100. onSizeChanged turns it
     * into xUpValid.
     */
    private float mPercent = 0;
    private Paint paintTikeStr;
    private float[] tikeStrArray = null;
    private String unit = "m";
    private int topText = 14;
    private int topRect = 14;
    private int bottomText = 14;
    /**
     * In box modes this is the top y of the box. In EXT and SHIFT it is the y the histogram bars
     * grow up from, which is also their maximum height.
     */
    private int topPadding = 14;
    private int leftPadding = 0;
    private int textSpan = 50;
    /**
     * The y where ticks begin, equal to progressHeight after layout; tick lines hang below it.
     */
    private float numY = 30;
    private Paint paintPrgsPoint;
    private Paint paintPointer;
    private Paint paintPointerNull;
    private int mType = 0;
    /**
     * Segments, possibly null. Drawing walks the list in order and stops at the first entry
     * starting after rulerEnd, so later entries are skipped even if they fall inside the range.
     */
    private ArrayList<AxisScaleBean> mList = null;

    private ICallBack icallBack = null;
    /**
     * Pointer bean. It may be a fresh bean or one of the list's own entries, depending on which
     * method set it last.
     */
    private AxisScaleBean mAxisScalBean = null;

    private long validStart;
    private long validEnd;

    /**
     * Duration band ends in seconds, plus their fractions of the range as of setDuration.
     */
    private float durationStartPercent = 0;
    private float durationEndPercent = 0;
    private long durationStart = 0;
    private long durationEnd = 0;
    private OnMoveActionListener mMove = null;

    /**
     * Lengths in seconds; a month is taken as 30 days and a year as 365.
     */
    public static final long minutLength = 60L;
    public static final long hourLength = minutLength * 60;
    public static final long dayLength = hourLength * 24;
    public static final long weekLength = dayLength * 7;
    public static final long monthLength = dayLength * 30;
    public static final long halfYearLength = monthLength * 6;
    public static final long yearLength = dayLength * 365;
    private Context mContext;
    private int update = 0;


    /**
     * All three constructors build the paints through init. The mode stays 0
     * (RULER_DYNALMIC_AXIS_SCH) until initialize changes it.
     */
    public IlnkRulerPrgsView(Context context) {
        super(context);
        init(context);
    }

    public IlnkRulerPrgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IlnkRulerPrgsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Removes every segment that ends at or after the pointer's time, then redraws; segments
     * ending earlier stay. mAxisScalBean must be set when the list is non-empty, because its time
     * is read without a null check.
     */
    public void cleanRearScale() {
        if (mList != null && mList.size() > 0) {
            AxisScaleBean scaleBean = null;
            long nowStart = mAxisScalBean.getTimeStamp();
            long nowEnd = mAxisScalBean.getTimeStamp() + mAxisScalBean.getX();
            int k = -1;
            // k starts at -1 so the loop is entered. The inner search leaves k equal to the size
            // only when no segment ending at or after nowStart remains, and that ends the loop.
            while (k < mList.size()) {
                for (k = 0; k < mList.size(); k++) {
                    scaleBean = mList.get(k);
                    LogUtils.log("do --->ok: i=" + k + " nowStart=" + nowStart + ",nowEnd=" + nowEnd + ",scaleBean.t=" + scaleBean.getTimeStamp() + ",scaleBean.s=" + scaleBean.getX());
                    if (scaleBean.getTimeStamp() + scaleBean.getX() >= nowStart) {
                        break;
                    }
                }
                if (k < mList.size()) {
                    LogUtils.log("remove ok: nowStart=" + nowStart + ",nowEnd=" + nowEnd + ",scaleBean.t=" + scaleBean.getTimeStamp() + ",scaleBean.s=" + scaleBean.getX());
                    for (int i = k; i < mList.size(); i++) {
                        mList.remove(i);
                    }
                }
            }
        }
        invalidate();
    }

    public void setCallback(ICallBack callBack) {
        LogUtils.log("start===========================mWidth=");
        icallBack = callBack;
    }

    /**
     * Takes percent as 0..100 and keeps the list by reference. Before layout progressHeight still
     * holds its default 30, so EXT and SHIFT get topPadding 30 - 80 = -50 here; onSizeChanged
     * later recomputes it from the real height.
     */
    public void initialize(Context context, int type, long base, long start, long end, float percent, ArrayList<AxisScaleBean> list) {
        mContext = context;
        mType = type;
        mList = list;
        rulerBase = base;
        rulerStart = start;
        rulerEnd = end;
        rulerRange = end - start;
        mPercent = percent / 100;
        topPadding = 14;
        switch (mType) {
            case RULER_FIXED_AXIS_SCH: {
                topPadding = 14;
                break;
            }
            case RULER_DYNALMIC_AXIS_EXT:
            case RULER_DYNALMIC_AXIS_SHIFT: {
                topPadding = progressHeight - 80;
                break;
            }
        }
    }

    /**
     * Clears the caller's list in place. When the list is null or already empty, nothing is
     * redrawn.
     */
    public void cleanAllScale() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
            refresRuler();
        }
    }

    private void init(Context context) {
        mContext = context;
        initPaint();
    }

    /**
     * Builds all seven paints once. Colours come from resources, and the label text size 24 is in
     * pixels, so it does not scale with screen density.
     */
    private void initPaint() {

        paintProgressBackground = new Paint();
        paintProgressBackground.setAntiAlias(true);// 设置抗锯齿
        paintProgressBackground.setStyle(Paint.Style.STROKE);// 设置模式
        paintProgressBackground.setColor(getResources().getColor(R.color.black));
        paintProgressBackground.setDither(true);

        paintProgress = new Paint();
        paintProgress.setAntiAlias(true);// 设置抗锯齿
        paintProgress.setStyle(Paint.Style.FILL);// 设置模式
        paintProgress.setColor(getResources().getColor(R.color.text_blue));
        paintProgress.setDither(true);

        paintNum = new Paint();
        paintNum.setAntiAlias(true);// 设置抗锯齿
        paintNum.setColor(getResources().getColor(R.color.text_gray));
        paintNum.setStrokeWidth(2);
        paintNum.setStyle(Paint.Style.FILL);// 设置模式
        paintNum.setDither(true);

        paintPrgsPoint = new Paint();
        paintPrgsPoint.setAntiAlias(true);// 设置抗锯齿
        paintPrgsPoint.setColor(getResources().getColor(R.color.text_color_blue_white));
        paintPrgsPoint.setStrokeWidth(3);
        paintPrgsPoint.setStyle(Paint.Style.FILL);// 设置模式
        paintPrgsPoint.setDither(true);

        paintTikeStr = new Paint();
        paintTikeStr.setAntiAlias(true);
        paintTikeStr.setStyle(Paint.Style.FILL);
        paintTikeStr.setTextAlign(Paint.Align.LEFT);
        paintTikeStr.setColor(getResources().getColor(R.color.text_blue));
        paintTikeStr.setTextSize(24);

        paintPointer = new Paint();
        paintPointer.setAntiAlias(true);
        paintPointer.setStyle(Paint.Style.FILL_AND_STROKE);
        paintPointer.setColor(getResources().getColor(R.color.red));

        paintPointerNull = new Paint();
        paintPointerNull.setAntiAlias(true);
        paintPointerNull.setStyle(Paint.Style.FILL_AND_STROKE);
        paintPointerNull.setColor(getResources().getColor(R.color.text_gray));
        paintPointerNull.setStrokeWidth(1);
    }

    private long rulerBase;
    int realWidth = 0, realHeight = 0;


    /**
     * Recomputes the layout from the new size. Example: a 1080 x 200 view gives progressWidth 1080
     * and progressHeight and numY 200 - 30 - 20 = 150, so ticks hang from 150 to at most 180. With
     * mPercent 0.5 the grey marker sits at x 540, and any earlier selection is reset.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHight = getHeight();
        progressWidth = 1.0f * mWidth;
        progressHeight = (int) (mHight - baseScaleBig - 20);
        numY = progressHeight;
        xDnValid = 0;
        xUpValid = mPercent * progressWidth;
        topPadding = 14;
        LogUtils.log("mWidth=" + mWidth + ",mHight=" + mHight + ",set100=" + dp2px(100));

        switch (mType) {
            case RULER_FIXED_AXIS_SCH: {
                topPadding = 14;
                break;
            }
            case RULER_DYNALMIC_AXIS_EXT:
            case RULER_DYNALMIC_AXIS_SHIFT: {
                LogUtils.log(mHight + ",progressHeight=" + progressHeight);
                // For a 200 px tall view: topText 40, the duration band's top at 45, and histogram
                // bars rising from y 70.
                topText = mHight / 5;
                topRect = topText + 5;
                topPadding = progressHeight - 80;
                break;
            }
        }
    }

    /**
     * Both sides go through startMeasure, so any spec that is not exact, such as wrap_content,
     * makes that side 400dp regardless of content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        realWidth = startMeasure(widthMeasureSpec);
        realHeight = startMeasure(heightMeasureSpec);
        LogUtils.log("nowTime-->realWidth=" + realWidth + ",realHeight=" + realHeight);
        //保存测量宽度和测量高度
        setMeasuredDimension(realWidth, realHeight);
    }

    protected int dp2px(int dp) {
        //将dp转换为px
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int startMeasure(int measureSpec) {
        int result;
        //获取测量模式
        int mode = MeasureSpec.getMode(measureSpec);
        //获取测量大小
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            //若为精准值则直接使用该值
            result = size;
        } else {
            //否则默认大小为400dp
            result = dp2px(400);
        }

        return result;
    }


    // 得到字符串的长度
    private float getTextViewLength(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    /**
     * Each mode draws its own stack. Later draws paint over earlier ones, so the order decides
     * what ends up on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float bigTop = baseScaleBig;
        switch (mType) {
            // Box, then hour-number ticks with labels below (bNumber true, bTopPadding false),
            // then segments with start and end labels.
            case RULER_FIXED_AXIS_SCH: {
                LogUtils.log("leftPadding=" + leftPadding + ",topPadding=" + topPadding + ",progressWidth=" + progressWidth + ",progressHeight=" + progressHeight);
                canvas.drawRect(leftPadding, topPadding,
                        leftPadding + progressWidth, progressHeight, paintProgressBackground);
                drawTimeAxisBase(canvas, false, true);
                LogUtils.log("mList--->" + (this.mList != null ? this.mList.size() : "null") + ",update=" + update);
                drawScaleRect(canvas);
                break;
            }
            // The stroke outline and the fill cover the same rectangle, so the bar appears fully
            // filled; the ticks come from drawScalePrgs.
            case RULER_DYNALMIC_PRGS: {
                LogUtils.log("leftPadding=" + leftPadding + ",topPadding=" + topPadding + ",progressWidth=" + progressWidth + ",progressHeight=" + progressHeight);
                canvas.drawRect(leftPadding, topPadding,
                        leftPadding + progressWidth, progressHeight, paintProgressBackground);
                canvas.drawRect(leftPadding, topPadding,
                        leftPadding + progressWidth, progressHeight, paintProgress);
                drawScalePrgs(canvas);
                break;
            }
            // Draws, in order: the baseline, date-labelled ticks with labels near the top, the
            // histogram, the duration band, segments, duration labels and the pointer.
            case RULER_DYNALMIC_AXIS_EXT:
            case RULER_DYNALMIC_AXIS_SHIFT: {
                float percent;

                canvas.drawLine(0, progressHeight, progressWidth + leftPadding, progressHeight, paintNum);
                drawTimeAxisBase(canvas, true, false);
                drawTimeScale(canvas);
                LogUtils.log("durationStart=" + durationStartPercent + ",durationEnd=" + durationEndPercent
                        + ",rulerRange=" + rulerRange);
                float timeRatio;
                // Band fractions come from the raw times, not the stored percents. Example: range
                // [1000, 2000] with durationStart 1250 and durationEnd 0 gives a band from 0.25 of
                // the width to the right edge, since a non-positive end means the band runs to the
                // end.
                timeRatio = (durationStart - rulerStart) * 1.0f / rulerRange;
                if (durationEnd > 0) {
                    percent = (durationEnd - rulerStart) * 1.0f / rulerRange;
                } else {
                    percent = 1;
                }
                LogUtils.log("percent=" + timeRatio + ":" + percent + ",[" + rulerStart + "," + rulerEnd + "," + rulerRange);
                canvas.drawRect(timeRatio * progressWidth + leftPadding, topRect,
                        percent * progressWidth + leftPadding, progressHeight, paintProgress);
                drawScaleRect(canvas);

                Paint.FontMetricsInt fontMetrics = paintTikeStr.getFontMetricsInt();
                // Duration labels sit 30 px below numY, shifted by half the font height.
                float baseline = 30 + numY + (fontMetrics.bottom - fontMetrics.top) / 2;
                int dis = (fontMetrics.bottom - fontMetrics.top) / 2;
                drawPointText(canvas, baseline, durationStartPercent, durationStart);

                // The end label is skipped when durationEnd is at or past rulerEnd; the start
                // label is always drawn.
                if (durationEnd < rulerEnd) {
                    drawPointText(canvas, baseline, durationEndPercent, durationEnd);
                }

                // A set pointer draws a red line from the top to the baseline. Otherwise a grey
                // line at xUpValid reaches bigTop further down, into the tick area.
                if (mAxisScalBean != null) {
                    float percent0 = (mAxisScalBean.getTimeStamp() - rulerStart) * 1.0f / rulerRange;
                    float pointerX = progressWidth * percent0;
                    LogUtils.log("get mAxisScalBean pointerX=" + pointerX + ",progressWidth=" + progressWidth + ""
                            + ",mAxisScalBean.getTimeStamp()=" + mAxisScalBean.getTimeStamp() + ",rulerStart=" + rulerStart
                            + ",percent=" + percent0 + ",rulerRange=" + rulerRange);
                    canvas.drawLine(pointerX, 0, pointerX, progressHeight, paintPointer);
                } else {
                    canvas.drawLine(xUpValid, 0, xUpValid, progressHeight + bigTop, paintPointerNull);
                }

                break;
            }
            case RULER_DYNALMIC_AXIS_SCH: {
                LogUtils.log("leftPadding=" + leftPadding + ",topPadding=" + topPadding + ",progressWidth=" + progressWidth + ",progressHeight=" + progressHeight);
                canvas.drawRect(leftPadding, topPadding,
                        leftPadding + progressWidth, progressHeight, paintProgressBackground);
                drawTimeAxisBase(canvas, true, false);
                drawScaleRect(canvas);

                break;
            }
        }
    }

    // 直方图
    private long getMaxHeight() {
        long height = 1;
        for (int i = 0; i < mList.size(); i++) {
            long h = mList.get(i).getY();
            if (h > height) {
                height = h;
            }
        }
        return height;
    }

    /**
     * Index of the segment with the latest end; ties keep the first. The running maximum starts at
     * 0 and the test is strict, so -1 comes back when the list is null or empty, or when every end
     * is 0 or less.
     */
    private int getMaxEndAxisId() {
        int id = -1;
        if (mList != null && mList.size() > 0) {
            long timeStamp = 0;
            for (int i = 0; i < mList.size(); i++) {
                long t = mList.get(i).getTimeStamp() + mList.get(i).getX();
                if (t > timeStamp) {
                    timeStamp = t;
                    id = i;
                }
            }
        }
        return id;
    }

    /**
     * id only changes when a later entry starts strictly earlier than the running minimum, so
     * index 0 is never returned. -1 comes back for a null or empty list and also when index 0
     * holds the earliest start.
     */
    private int getMinStartAxisId() {
        int id = -1;
        if (mList != null && mList.size() > 0) {
            long timeStamp = mList.get(0).getTimeStamp();
            if (mList.size() > 1) {
                for (int i = 1; i < mList.size(); i++) {
                    long t = mList.get(i).getTimeStamp();
                    if (t < timeStamp) {
                        timeStamp = t;
                        id = i;
                    }
                }
            }
        }
        return id;
    }

    /**
     * Histogram bars for EXT and SHIFT. Each segment whose start equals a whole second in
     * [rulerStart, rulerEnd] gets a 1 px line rising from topPadding, scaled so the tallest Y
     * reaches y 0. Starts before rulerStart never match and are not drawn. The inner scan walks
     * every second of the range for each segment, so a one-day range costs 86,401 steps per
     * segment.
     */
    private void drawTimeScale(Canvas canvas) {
        // Pixels per second. Example: a width of 1080 over a one-hour range gives 1080 / 3599,
        // about 0.3.
        float span = progressWidth / (rulerRange - 1);

        if (mList != null) {
            long height = getMaxHeight();
            for (int j = 0; j < mList.size(); j++) {
                long t = mList.get(j).getTimeStamp();
                if (t > rulerEnd) {
                    break;
                }
                long h = mList.get(j).getY();
                for (long i = rulerStart; i <= rulerEnd; i++) {
                    if (t == i) {
                        // Uses integer arithmetic: topPadding 70, h 1 and a maximum of 3 give 70 *
                        // 1 / 3 = 23, so y = 47.
                        float y = topPadding - topPadding * h / height;
                        canvas.save();
                        // 倒为与ruler底线位置，倒序变形画布
                        canvas.translate((i - rulerStart) * span + leftPadding, 0);
                        canvas.drawLine(0, y, 1, topPadding, paintPrgsPoint);

                        canvas.restore();
                    }
                }

            }
        }
    }

    /**
     * Draws a filled rectangle for each segment that starts on a whole second inside the range.
     * Its start and end times are written at the top, each centred on its edge.
     */
    private void drawScaleRect(Canvas canvas) {
        float span = progressWidth / (rulerRange - 1);
        Paint.FontMetricsInt fontMetrics = paintTikeStr.getFontMetricsInt();
        int dis = (fontMetrics.bottom - fontMetrics.top) / 2;

        if (mList != null) {
            for (int j = 0; j < mList.size(); j++) {
                long t = mList.get(j).getTimeStamp();
                LogUtils.log(j + "----" + "->ok:  rulerStart=" + rulerStart + ",rulerEnd=" + rulerEnd + ",timeStamp=" + t + ",size=" + mList.get(j).getX());
                if (t > rulerEnd) {
                    break;
                }
                long s = mList.get(j).getX();
                // The width is the segment length's share of the range: 600 s in a 3600 s range on
                // 1080 px gives 180 px.
                float startPercent = s * 1.0f / rulerRange;
                float pSize = progressWidth * startPercent;
                for (long i = rulerStart; i <= rulerEnd; i++) {
                    if (t == i) {
                        canvas.save();
                        // 按段对齐
                        // 倒为与ruler底线位置，倒序变形画布
                        canvas.translate(span * (i - rulerStart) + leftPadding, 0);
                        LogUtils.log(j + "----" + "->ok:  rulerStart=" + rulerStart + ",timeStamp=" + t + ",size=" + s + ",pSize=" + pSize + ",percent=" + startPercent);
                        canvas.drawRect(leftPadding, topPadding,
                                pSize + leftPadding, progressHeight, paintProgress);

                        String stringStart = "";
                        // Values above yearLength (31,536,000 s) are formatted as dates via
                        // DateTimeUtil. Smaller ones become h:m:s, with hours taken modulo 24 and
                        // no zero padding. Example: 90061 gives h 25, m 1, s 1, then h 1, so the
                        // label is "1:1:1".
                        if (t > yearLength) {
                            stringStart = DateTimeUtil.getTimeHms(t * 1000);
                        } else {
                            int h = (int) t / 3600;
                            int m = (int) (t - h * 3600) / 60;
                            int s1 = (int) (t - h * 3600 - m * 60);
                            if (h > 23) {
                                h -= h / 24 * 24;

                            }
                            stringStart = h + ":" + m + ":" + s1;
                        }
                        canvas.drawText(stringStart, 0 - getTextViewLength(paintTikeStr, stringStart) / 2, dis, paintTikeStr);
                        long end = t + s;
                        String stringEnd = "";
                        if (end > yearLength) {
                            stringEnd = DateTimeUtil.getTimeHms(end * 1000);
                        } else {
                            int h = (int) end / 3600;
                            int m = (int) (end - h * 3600) / 60;
                            int s1 = (int) (end - h * 3600 - m * 60);
                            if (h > 23) {
                                h -= h / 24 * 24;

                            }
                            stringEnd = h + ":" + m + ":" + s1;
                        }
                        // The end label is centred on the rectangle's right edge, pSize past the
                        // translated start.
                        canvas.drawText(stringEnd, 0 - getTextViewLength(paintTikeStr, stringEnd) / 2 + pSize, dis, paintTikeStr);
                        canvas.restore();
                    }
                }

            }
        } else {
            LogUtils.log("mList==null");
        }

    }

    /**
     * Picks tick intervals from the range. Each test overrides the previous one, so the last
     * threshold passed wins. Example: 7200 s passes the one-hour test but not the four-hour one,
     * giving 60 s small, 600 s mid and 3600 s big; a ten-day range ends on 6 h, 1 day and 1 week.
     * Also refreshes rulerRange.
     */
    private void getRawScale() {
        rulerRange = rulerEnd - rulerStart;
        rawSml = 1L;
        rawMid = 10L;
        rawBig = 60L;
        if (rulerRange > 60L) {
            rawSml = 5L;
            rawMid = 20L;
            rawBig = 120L;
        }

        if (rulerRange > 60L * 10) {
            rawSml = 10L;
            rawMid = 60L;
            rawBig = 60L * 10;
        }

        if (rulerRange > 60L * 30) {
            rawSml = 60L;
            rawMid = 60L * 5;
            rawBig = 60L * 30;
        }
        if (rulerRange > 60L * 60) {
            rawSml = 60L;
            rawMid = 60L * 10;
            rawBig = 60L * 60;
        }
        if (rulerRange > 60L * 60 * 4) {
            rawSml = 60L * 5;
            rawMid = 60L * 30;
            rawBig = 60L * 60 * 3;
        }
        if (rulerRange > 60L * 60 * 8) {
            rawSml = 60L * 10;
            rawMid = 60L * 60 * 1;
            rawBig = 60L * 60 * 6;
        }
        // 1天
        if (rulerRange > 60L * 60 * 24) {
            rawSml = 60L * 60;
            rawMid = 60L * 60 * 8;
            rawBig = 60L * 60 * 24;
        }
        // 1周
        if (rulerRange > 60L * 60 * 24 * 7) {
            rawSml = 60L * 60 * 6;
            rawMid = 60L * 60 * 24;
            rawBig = 60L * 60 * 24 * 7;
        }
        // 1月
        if (rulerRange > 60L * 60 * 24 * 30) {
            rawSml = 60L * 60 * 24;
            rawMid = 60L * 60 * 24 * 7;
            rawBig = 60L * 60 * 24 * 30L;
        }
        // 半年
        if (rulerRange > 60L * 60 * 24 * 30 * 6) {
            rawSml = 60L * 60 * 24 * 5;
            rawMid = 60L * 60 * 24 * 30L;
            rawBig = 60L * 60 * 24 * 30L * 6;
        }
        // 1年
        if (rulerRange > 60L * 60 * 24 * 365) {
            rawSml = 60L * 60 * 24 * 30L;
            rawMid = 60L * 60 * 24 * 30L * 6;
            rawBig = 60L * 60 * 24 * 365L;
        }
    }

    /**
     * Writes the time of stamp centred at its x, found afresh from the current range, and returns
     * the text width.
     */
    private float drawPointText(Canvas canvas, float baseline, float percent, long stamp) {
        float percent0 = (stamp - rulerStart) * 1.0f / rulerRange;
        String end = DateTimeUtil.getTimeHms(stamp * 1000);
        float len = getTextViewLength(paintTikeStr, end);
        LogUtils.log("percent0=" + percent0 + ",[" + rulerStart + "," + rulerEnd + "," + rulerRange);
        canvas.drawText(end, percent0 * progressWidth + leftPadding - len / 2, baseline, paintTikeStr);

        return len;
    }

    /**
     * Draws the start tick at the translated origin, pushed down by bigTop, and writes the
     * rulerStart date left-aligned beside it. Returns the text width.
     */
    private float drawScaleStart(Canvas canvas, boolean bTopPadding, float baseline, String numberScale, int num, int level, int id) {
        float bigTop = baseScaleBig;
        // 首位刻度
        canvas.drawLine(0, bigTop, 1, numY + bigTop, paintNum);
        String start = DateTimeUtil.getCommTimeStr4(rulerStart * 1000);
        float len = getTextViewLength(paintTikeStr, start);

        canvas.drawText(start, 1, baseline, paintTikeStr);
        return len;
    }

    /**
     * Draws the end tick at the given second, clamped to the right edge, and right-aligns the
     * rulerEnd date 2 px to its left. Without bTopPadding the label needs room past pSize and
     * preMLength unless j is 0; the callers shown pass j as 0, so it is always written.
     */
    private void drawScaleEnd(Canvas canvas, boolean bTopPadding, float baseline, String numberScale, float plusInterval, float pSize, float preMLength, int j, long i) {
        float bigTop = baseScaleBig;
        canvas.save();
        float spand = plusInterval * (i - rulerStart) + leftPadding;
        canvas.translate(spand > progressWidth ? progressWidth : spand, 0);
        canvas.drawLine(0, bigTop, 0, numY + bigTop, paintNum);

        int h = (int) i / 3600;
        int m = (int) (i - h * 3600) / 60;
        int s = (int) (i - h * 3600 - m * 60);
        if (h > 23) {
            h -= h / 24 * 24;

        }
        String end = DateTimeUtil.getCommTimeStr4(rulerEnd * 1000);
        float len = getTextViewLength(paintTikeStr, end);
        LogUtils.log("textLength=" + len + ",text=" + end + ",span=" + plusInterval * (i - rulerStart) + "(" + plusInterval + "),progressWidth=" + progressWidth + ",rulerRange=" + rulerRange);
        if (bTopPadding) {
            canvas.drawText(end, -len - 2, baseline, paintTikeStr);
        } else {
            if (progressWidth - pSize > len + preMLength || j == 0) {
                canvas.drawText(end, -len - 2, baseline, paintTikeStr);
            }
        }

        canvas.restore();
    }

    /**
     * Walks from rulerStart to rulerEnd. The first step lands on the next multiple of rawSml,
     * later steps add rawSml, and the last is clamped to rulerEnd. Each stop draws a small, mid or
     * big tick depending on which intervals divide it. With bNumber, big ticks get a number;
     * otherwise the start and end get date labels.
     */
    private void drawTimeAxisBase(Canvas canvas, boolean bTopPadding, boolean bNumber) {
        // 查找增量步进值,确定值位置。

        getRawScale();
        // This mode ticks every hour regardless of the range, while rawMid and rawBig still follow
        // getRawScale.
        if (mType == RULER_FIXED_AXIS_SCH) {
            rawSml = 60L * 60 * 1;
        }
        // 变化界面时 初始基数处理
        long rulerStart0 = rulerStart;
        float preMLength = 0;
        // Pixels per second, the same formula drawTimeScale and drawScaleRect use, so ticks and
        // segments line up.
        float plusInterval = progressWidth / (rulerRange - 1);
        long st = rawSml;
        // Offset to the next multiple. Example: rulerStart 1000 with rawSml 60 gives 1000 % 60 =
        // 40, so the first step is 20, to 1020. An already aligned start steps a full interval. If
        // this first step passes rulerEnd, the loop exits above rulerEnd and no end tick is drawn.
        long plusIntervalStart = st - rulerStart0 % st;
        long plusIntervalOn = rawSml;
        Paint.FontMetricsInt fontMetrics = paintTikeStr.getFontMetricsInt();
        // baseline puts labels near the top; baseline2 puts them 30 px below the ticks.
        float baseline = 5 + (fontMetrics.bottom - fontMetrics.top) / 2;
        float baseline2 = 30 + numY + (fontMetrics.bottom - fontMetrics.top) / 2;
        LogUtils.log("rulerStart=" + rulerStart + ",rulerEnd=" + rulerEnd + ",plusIntervalStart=" + plusIntervalStart + ",plusIntervalOn=" + plusIntervalOn);
        String numberScale = "";
        int j = 0;
        float end_pSize = 0;
        float bigTop = baseScaleBig;
        long i;
        for (i = rulerStart; i < rulerEnd; ) {
            canvas.save();

            float translate0 = (i - rulerStart) * plusInterval + leftPadding;
            canvas.translate(translate0 > progressWidth ? progressWidth : translate0, 0);
            numberScale = DateTimeUtil.getTimeHms(i * 1000);
            if (i == rulerStart) {
                if (!bNumber) {
                    if (bTopPadding) {
                        drawScaleStart(canvas, bTopPadding, baseline, numberScale, j, j, 0);
                    } else {
                        drawScaleStart(canvas, bTopPadding, baseline2, numberScale, j, j, 0);
                    }
                }
            } else {
                // Only aligned stops get ticks. The clamped final stop is usually not aligned and
                // is handled after the loop.
                if (i % rawSml == 0) {
                    LogUtils.log("nowTime" + "   i=" + i + "," + numberScale + ",rawMid=" + rawMid);

                    int level = 0;
                    // rawBig is tested last, so it wins when a value is a multiple of both.
                    level = i % (rawMid) == 0 ? 1 : level;
                    level = i % (rawBig) == 0 ? 2 : level;
                    // Ticks within 5 px of either edge are skipped so they do not crowd the start
                    // and end ticks.
                    if (translate0 > 5 && progressWidth - translate0 > 5) {
                        switch (level) {
                            case 1: {
                                canvas.drawLine(0, numY, 0, numY + baseScaleMid, paintNum);
                                break;
                            }
                            case 2: {
                                canvas.drawLine(0, numY, 0, numY + bigTop, paintNum);
                                if (bNumber) {
                                    String num0 = "";
                                    // FIXED mode labels big ticks with the hour count of the time
                                    // modulo 24. Other modes use j, the running count of big ticks
                                    // reached.
                                    if (mType == RULER_FIXED_AXIS_SCH) {
                                        int h = (int) i / 3600;
                                        if (h > 23) {
                                            h -= h / 24 * 24;
                                        }
                                        num0 = h + "";
                                    } else {
                                        num0 = j + "";
                                    }
                                    preMLength = getTextViewLength(paintTikeStr, num0);

                                    canvas.drawText(num0, -preMLength / 2, baseline2, paintTikeStr);
                                }
                                // j counts big ticks away from the edges whether or not a number
                                // was drawn; the end label in number mode reads it.
                                j++;
                                break;
                            }
                            default: {
                                canvas.drawLine(0, numY, 0, numY + baseScaleSml, paintNum);
                                break;
                            }
                        }
                    }

                }
            }
            canvas.restore();
            // The alignment offset is used once, then cleared so later steps use the plain
            // interval.
            if (plusIntervalStart > 0) {
                i += plusIntervalStart;
                plusIntervalStart = 0;
            } else {
                i += plusIntervalOn;
                i = i > rulerEnd ? rulerEnd : i;
            }
            LogUtils.log("nowTime" + "   ix=" + i + ",rulerEnd=" + rulerEnd + ",rawMid=" + rawMid);
        }
        // With bNumber the end gets a number right-aligned on the edge: the hour for FIXED,
        // otherwise the big-tick count.
        if (i == rulerEnd) {
            if (!bNumber) {
                if (bTopPadding) {
                    drawScaleEnd(canvas, bTopPadding, baseline, numberScale, plusInterval, end_pSize, preMLength, 0, i);
                } else {
                    drawScaleEnd(canvas, bTopPadding, baseline2, numberScale, plusInterval, end_pSize, preMLength, 0, i);
                }
            } else {
                canvas.save();
                // 按段对齐
                float spand = plusInterval * (i - rulerStart) + leftPadding;
                // 倒为与ruler底线位置，倒序变形画布
                canvas.translate(spand > progressWidth ? progressWidth : spand, 0);
                String end = "";
                if (mType == RULER_FIXED_AXIS_SCH) {
                    int h = (int) i / 3600;
                    if (h > 23) {
                        h -= h / 24 * 24;
                    }
                    end = h + "";
                } else {
                    end = j + "";
                }
                float len = getTextViewLength(paintTikeStr, end);
                canvas.drawText(end, -len, baseline2, paintTikeStr);

                canvas.restore();

            }

        }
    }

    /**
     * Progress ruler counted from 0 to rulerEnd, ignoring rulerStart. It ticks every 1 s with
     * labels every 5 s, or, once rulerEnd passes 60, every 10 s with labels every minute. Labels
     * read m:s without padding, so 65 is "1:5". Example: rulerEnd 90 ticks at 0, 10 and so on to
     * 90, and labels only 0 and 60 ("1:0").
     */
    private void drawScalePrgs(Canvas canvas) {
        rawBig = 5L;
        rawSml = 1L;
        if (rulerEnd > 60L) {
            rawBig = 60L;
            rawSml = 10L;
        }
        float plusInterval = progressWidth / rulerEnd;
        for (long i = 0; i <= rulerEnd; i++) {
            if (i % rawSml == 0) {
                int m = (int) i / 60;
                int s = (int) (i - m * 60);
                String end = (m > 0 ? m + ":" : "") + "" + s;
                LogUtils.log("nowTime" + "   i=" + i + "," + end);
                boolean b = false;
                b = i % rawBig == 0 ? true : b;
                canvas.save();
                canvas.translate(plusInterval * i + leftPadding, 0);
                if (b) {
                    canvas.drawLine(0, numY, 0, numY + baseScaleMid, paintNum);
                    Paint.FontMetricsInt fontMetrics = paintTikeStr.getFontMetricsInt();
                    float baseline = 20 + numY + (fontMetrics.bottom - fontMetrics.top) / 2;
                    // Left-aligning at 0 and right-aligning at rulerEnd keep the edge labels
                    // inside the view.
                    if (i == 0) {
                        canvas.drawText(end, 0, baseline, paintTikeStr);
                    } else if (i == rulerEnd) {
                        canvas.drawText(end, -getTextViewLength(paintTikeStr, end), baseline, paintTikeStr);
                    } else {
                        canvas.drawText(end, -getTextViewLength(paintTikeStr, end) / 2, baseline, paintTikeStr);
                    }
                } else {
                    canvas.drawLine(0, numY, 0, numY + baseScaleSml, paintNum);
                }
                canvas.restore();
            }

        }

    }

    /**
     * Maps the left end of the selection, floored at 0, to a time. Example: width 1000, range [0,
     * 3600] and x 250 give 900.
     */
    public long getValidStart() {
        float xDnValid2 = xDnValid > xUpValid ? xUpValid : xDnValid;
        if (xDnValid2 < 0) {
            xDnValid2 = 0;
        }
        float a = xDnValid2 / progressWidth;
        return (long) (rulerStart + rulerRange * a);
    }

    /**
     * Maps the right end of the selection to a time the same way, capped at the view width.
     */
    public long getValidEnd() {
        float xUpValid2 = xDnValid > xUpValid ? xDnValid : xUpValid;
        if (xUpValid2 > mWidth) {
            xUpValid2 = mWidth;
        }
        return (long) (rulerStart + rulerRange * (xUpValid2 / progressWidth));
    }

    public long getRulerStart() {
        return rulerStart;
    }

    public long getRulerEnd() {
        return rulerEnd;
    }

    /**
     * Takes 0..100; mPercent feeds xUpValid in onSizeChanged.
     */
    public void setProgress(int progress) {
        mPercent = progress / 100.0f;
        invalidate();
    }

    /**
     * Both times are widened from int. The stored fractions use the current range, so set the
     * range first; onDraw places the band and labels from the raw times and only logs the
     * fractions.
     */
    public void setDuration(int timestamp2, int durationS2) {
        this.durationStart = timestamp2;
        this.durationEnd = durationS2;
        durationStartPercent = (this.durationStart - rulerStart) * 1.0f / rulerRange;
        durationEndPercent = (this.durationEnd - rulerStart) * 1.0f / rulerRange;
        LogUtils.log(getWidth() + ",durationStart=" + durationStartPercent + "[" + timestamp2 + ":" + rulerStart + "]"
                + ",durationEnd=" + durationEndPercent + ",rulerRange=" + rulerRange);
        invalidate();
    }

    /**
     * Creates a one-second bean the first time and moves the existing one after that. If a tap
     * earlier made mAxisScalBean a list entry, this also moves that segment's start.
     */
    public void setPointer(long timestamp) {
        if (mAxisScalBean == null) {
            mAxisScalBean = new AxisScaleBean(timestamp, 1, 0);
        } else {
            mAxisScalBean.setTimeStamp(timestamp);
        }
        invalidate();
    }

    /**
     * There is no order check; moving the start past the end makes rulerRange negative.
     */
    public void setRulerStart(long totalStart) {
        rulerStart = totalStart;
        rulerRange = rulerEnd - rulerStart;
        refresRuler();
    }

    public void setRulerEnd(long totalEnd) {
        this.rulerEnd = totalEnd;
        rulerRange = this.rulerEnd - rulerStart;
        refresRuler();
    }

    /**
     * With clean set, the caller's list is emptied in place. Otherwise segments stay, including
     * ones now outside the range.
     */
    public void resetRuler(long totalStart, long totalEnd, boolean clean) {
        rulerStart = totalStart;
        rulerEnd = totalEnd;
        rulerRange = rulerEnd - rulerStart;
        if (clean) {
            if (mList != null) {
                mList.clear();
            }
        }
        refresRuler();

    }

    private void refresRuler() {
        invalidate();
    }

    /**
     * The range is recomputed first because every branch below maps pixels to times with it.
     * Returning true keeps this view receiving the whole gesture, including the release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rulerRange = rulerEnd - rulerStart;
        switch (event.getAction()) {
            // Only the press position is recorded here; every edit happens on release.
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                xDnNow = x;
                switch (mType) {
                    case RULER_DYNALMIC_PRGS: {
                        // In PRGS mode, a press left of the view cuts rulerEnd by 5 when it is
                        // below 60 and by 10 otherwise, as long as the range exceeds 5. A press
                        // right of the view adds 5 when rulerEnd is below 10 and 10 otherwise.
                        if (x < 0 && rulerRange > 5) {
                            rulerEnd -= rulerEnd < 60L ? 5 : 10;
                        }
                        if (x > mWidth) {
                            rulerEnd += rulerEnd < 10L ? 5 : 10;
                        }
                        break;
                    }
                    case RULER_FIXED_AXIS_SCH: {
                        if (x < 0) {
                            xDnNow = 0;
                        }
                        break;
                    }
                    case RULER_DYNALMIC_AXIS_SCH:
                    case RULER_DYNALMIC_AXIS_EXT: {
                        if (x < 0) {
                            xDnNow = 0;
                        }

                        if (xDnNow > mWidth) {
                            xDnNow = mWidth;
                        }
                        break;
                    }
                    case RULER_DYNALMIC_AXIS_SHIFT: {
                        if (x < 0) {
                            xDnNow = 0;
                        }
                        break;
                    }
                }
                LogUtils.log("mWidth=" + mWidth + ",ACTION_DOWN x:" + xDnNow + ",y:" + event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                // After a press inside the view, the release can land outside its bounds, so x may
                // be negative or past the width; this is how edge gestures are detected.
                float x = event.getX();
                xUpNow = x;
                switch (mType) {
                    case RULER_DYNALMIC_PRGS: {
                        if (x < 0 && rulerRange > 5) {
                            rulerEnd -= rulerEnd < 60L ? 5 : 10;
                        }
                        if (x > mWidth) {
                            rulerEnd += rulerEnd < 10L ? 5 : 10;
                        }
                        validCalculate();
                        refresRuler();
                        break;
                    }
                    case RULER_FIXED_AXIS_SCH: {
                        // A release left of the view after a press inside it is read as a drag
                        // from 0 to the press point.
                        if (x < 0 && xDnNow > 0) {
                            xUpNow = xDnNow;
                            xDnNow = 0;
                        }
                        if (xUpNow > mWidth) {
                            xUpNow = progressWidth;
                        }
                        validScalRectCal();
                        // When a callback is set, validScalRectCal has already sent the same
                        // callback for these cases, so it arrives twice per gesture. A gap of
                        // exactly 30 px is sent only by validScalRectCal, as a list change.
                        // Right-to-left drags count as taps.
                        if (icallBack != null) {
                            LogUtils.log("mWidth=1111-->" + mWidth + ",ACTION_UP x:" + event.getX() + ",y:" + event.getY());
                            if (xUpNow - xDnNow < 30) {
                                icallBack.onOnClick(mAxisScalBean);
                            }
                            if (xUpNow - xDnNow > 30) {
                                icallBack.onListChange(mList);
                            }
                        } else {
                            LogUtils.log("mWidth=1111-->null==icallBack");
                        }
                        break;
                    }
                    case RULER_DYNALMIC_AXIS_SCH:
                    case RULER_DYNALMIC_AXIS_EXT: {
                        // A release past the left edge zooms in and one past the right edge zooms
                        // out; releases inside the view do nothing.
                        if (x < 0) {
                            rulerDecrease();
                        } else if (x > mWidth) {
                            rulerIncrease();
                        }
                        break;
                    }
                    case RULER_DYNALMIC_AXIS_SHIFT: {
                        // Past the left edge the range moves back one step, past the right edge
                        // forward. Each shift also rewrites xDnNow and xUpNow before
                        // validCalculate runs.
                        if (x < 0) {
                            rulerDecShift();
                        }
                        if (xUpNow > mWidth) {
                            rulerIncShift();
                        }
                        validCalculate();
                        refresRuler();
                        if (icallBack != null) {
                            LogUtils.log("mWidth=1111-->" + mWidth + ",ACTION_UP x:" + event.getX() + ",y:" + event.getY());
                            if (xUpNow - xDnNow < 30) {
                                icallBack.onOnClick(mAxisScalBean);
                            }
                            if (xUpNow - xDnNow > 30) {
                                icallBack.onListChange(mList);
                            }
                        } else {
                            LogUtils.log("mWidth=1111-->null==icallBack");
                        }
                        break;
                    }
                }
                LogUtils.log("mWidth=" + mWidth + ",maxNum=" + rulerEnd + ",mDuration=" + rulerRange + ",ACTION_UP x:" + event.getX() + ",y:" + event.getY());
                break;
            }
        }
        return true;
    }

    /**
     * Appends without sorting or merging. A null list is replaced by a new one that the caller
     * does not hold. The argument must be non-null, since it is logged via toString.
     */
    public void ListNodeAdd(AxisScaleBean scaleBeanNew) {

        if (mList == null) {
            mList = new ArrayList<>();
        }
        LogUtils.log("ETYPE_LOCAL_LOCAL_REC--->" + scaleBeanNew.toString());
        mList.add(scaleBeanNew);
        invalidate();
    }

    private void cleanRepeatScale(AxisScaleBean scale0) {
        if (mList != null && mList.size() > 0) {
            AxisScaleBean scaleBean = null;
            long nowStart = scale0.getTimeStamp();
            long nowEnd = scale0.getTimeStamp() + scale0.getX();
            int k = -1;
            // Repeats the overlap scan until no segment overlaps scale0, widening scale0 to cover
            // each match and removing it, one per pass. scale0 itself sits in mList, but its own
            // bounds never satisfy the strict comparisons, so it is kept.
            while (k < mList.size()) {
                for (k = 0; k < mList.size(); k++) {
                    scaleBean = mList.get(k);
                    LogUtils.log("do --->ok: i=" + k + " nowStart=" + nowStart + ",nowEnd=" + nowEnd + ",scaleBean.t=" + scaleBean.getTimeStamp() + ",scaleBean.s=" + scaleBean.getX());
                    // Matches when the other segment strictly contains nowStart, strictly contains
                    // nowEnd, or lies strictly inside. Example: with scale0 [100, 200] and another
                    // segment [150, 300], 200 lies inside, so scale0 becomes [100, 300] and the
                    // other is dropped. Segments that only touch end to start, or that share both
                    // bounds with scale0, are left alone.
                    if (scaleBean.getTimeStamp() + scaleBean.getX() > nowStart && nowStart > scaleBean.getTimeStamp()
                            || nowEnd > scaleBean.getTimeStamp() && nowEnd < scaleBean.getTimeStamp() + scaleBean.getX()
                            || nowStart < scaleBean.getTimeStamp() && nowEnd > scaleBean.getTimeStamp() + scaleBean.getX()) {
                        break;
                    }
                }
                if (k < mList.size()) {
                    LogUtils.log("remove ok: nowStart=" + nowStart + ",nowEnd=" + nowEnd + ",scaleBean.t=" + scaleBean.getTimeStamp() + ",scaleBean.s=" + scaleBean.getX());
                    nowStart = Math.min(nowStart, scaleBean.getTimeStamp());
                    nowEnd = Math.max(nowEnd, scaleBean.getTimeStamp() + scaleBean.getX());
                    scale0.setTimeStamp(nowStart);
                    scale0.setX(nowEnd - nowStart);
                    mList.remove(k);
                }
            }
        }
    }

    /**
     * Returns true when the dragged range touches an existing segment. In that case the segment is
     * widened to the union of both ranges, snapped to rawSml, and the segments it now overlaps are
     * merged into it. scaleBean is the first overlapping segment found.
     */
    private boolean replaceScale() {
        // 找最后时间点 timeStamp
        int k = getMaxEndAxisId();
        AxisScaleBean scaleBean = null;
        // 无元素 列表时

        if (xUpNow < 0) {
            xUpNow = 0;
            xDnNow = k >= 0 ? mList.get(k).getTimeStamp() + mList.get(k).getX() : 0;
        }
        if (xDnNow < 0) {
            xDnNow = 0;
        }

        boolean localExist = false;
        if (mList != null && xUpNow - xDnNow > 0) {

            // Pixel to time: width 1000, range [0, 86400] and x 250 give 21600.
            long xDnPoint = (long) (rulerStart + rulerRange * (xDnNow / progressWidth));
            long xUpPoint = (long) (rulerStart + rulerRange * (xUpNow / progressWidth));
            // 查找，有否点选在某个 已存在的段 儿位置 k 上

            for (int i = 0; i < mList.size(); i++) {
                scaleBean = mList.get(i);
                long xStartPoint = scaleBean.getTimeStamp();
                long xStopPoint = scaleBean.getTimeStamp() + scaleBean.getX();
                // 点击点 在某区域之间 or  滑动区域或 涵盖该段
                if (xDnPoint > xStartPoint && xDnPoint < xStopPoint || xUpPoint > xStartPoint && xUpPoint < xStopPoint
                        || xDnPoint <= xStartPoint && xUpPoint >= xStopPoint) {
                    localExist = true;
                    break;
                }
            }
            if (localExist) {
                // Grows the dragged span to cover the found segment, so the result is the union of
                // both.
                if (xDnPoint > scaleBean.getTimeStamp()) {
                    xDnPoint = scaleBean.getTimeStamp();
                }
                if (xUpPoint < scaleBean.getTimeStamp() + scaleBean.getX()) {
                    xUpPoint = scaleBean.getTimeStamp() + scaleBean.getX();
                }
                LogUtils.log("replace ok: xDnPoint=" + xDnPoint + ",xUpPoint=" + xUpPoint + ",scaleBean.t=" + scaleBean.getTimeStamp() + ",scaleBean.s=" + scaleBean.getX());
                // 处理有效数据，并替换位置
                xDnPoint = valid2RawSmlGet(xDnPoint);
                xUpPoint = valid2RawSmlGet(xUpPoint);
                scaleBean.setTimeStamp(xDnPoint);

                scaleBean.setX(xUpPoint - xDnPoint);

                // 向后抹去存在的片段;
                cleanRepeatScale(scaleBean);
            }
        }
        return localExist;
    }

    /**
     * Rounds to the nearest multiple of rawSml. With 3600: 5000 (remainder 1400) drops to 3600,
     * 6000 (remainder 2400) rises to 7200, and 5400 sits exactly halfway and stays. When rawSml is
     * 1, rawSml / 2 is 0 and every remainder is 0, so nothing moves. A negative input has a
     * negative remainder and moves up: -50 with 60 becomes 0.
     */
    private long valid2RawSmlGet(long timeStamp) {
        long dif = timeStamp % rawSml;
        LogUtils.log("timeStamp = " + timeStamp + ",diff=" + dif + ",rawSml="+rawSml);
        timeStamp = dif > rawSml / 2 ? rawSml - dif + timeStamp : timeStamp;
        timeStamp = dif < rawSml / 2 ? timeStamp - dif : timeStamp;
        return timeStamp;
    }

    /**
     * Below 30 px, including right-to-left drags, the pointer moves to the release time and
     * onOnClick fires, but only when a callback is set. At 30 px or more the drag either merges
     * into existing segments or becomes a new segment, and onListChange reports the list.
     */
    private void validScalRectCal() {
        // 如果 点击 没有 滑动 位移不超过 30 判断 是否 点在 其中的段上
        if (xUpNow - xDnNow < 30) {
            // 回调 指针到点击位置
            if (icallBack != null) {
                if (mAxisScalBean == null) {
                    long timeStamp = rulerStart + (long) (rulerRange * xUpNow / progressWidth);
                    mAxisScalBean = new AxisScaleBean(timeStamp, 0, 0);
                } else {
                    mAxisScalBean.setTimeStamp(rulerStart + (long) (rulerRange * xUpNow / progressWidth));

                }
                icallBack.onOnClick(mAxisScalBean);
            }
        } else {
            // 否则 计算 并覆盖 选中的 段
            // 新建结构体，初始化，如 点击为 overlap 状态，则覆盖原来的段 否则新 添加
            if (mList == null) {
                mList = new ArrayList<>();
            }
            boolean bExist0 = replaceScale();
            if (!bExist0) {
                // Both edges are snapped: the start directly, and the end as start plus size,
                // after which size is rebuilt. Example: width 1080, range [0, 86400], rawSml 3600
                // and a drag from 270 to 540 give start 21600, size 21600 and end 43200, all
                // already aligned.
                long timeStamp = valid2RawSmlGet((long) (rulerStart + rulerRange * (xDnNow / progressWidth)));
                long size = (long) (rulerRange * ((xUpNow - xDnNow) / progressWidth));
                LogUtils.log("timeStamp=" + timeStamp + ",size" + "(" + rulerRange + "*(" + xDnNow + "-" + xUpNow + ")/" + xDnNow + ")" + "=" + size);
                size = timeStamp + size;
                size = valid2RawSmlGet(size);
                size = size - timeStamp;
                LogUtils.log("timeStamp=" + timeStamp
                        + ",size" + "(" + rulerRange + "*(" + xDnNow + "-" + xUpNow + ")/"
                        + xDnNow + ")" + "=" + size);
                AxisScaleBean scaleBeanNew = new AxisScaleBean(timeStamp, size, 0);
                mList.add(scaleBeanNew);

            }

            refresRuler();
            LogUtils.log("bExist=" + bExist0
                    + ",[" + xUpNow + "-" + xDnNow + "]=" + (xUpNow - xDnNow)
                    + ",mList=" + mList.size() + ",rulerStart=" + rulerStart + ",rulerRange=" + rulerRange);
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    LogUtils.log(mList.get(i).toString());
                }
            }
            if (icallBack != null) {
                icallBack.onListChange(mList);
            }

        }

    }

    /**
     * A drag of more than 30 px becomes the selection as it is. A tap moves the end it falls
     * beyond: with selection [100, 400], a tap at 250 pulls the end in to 250 and a tap at 50
     * moves the start to 50. After a tap the pointer snaps to a nearby segment.
     */
    private void validCalculate() {
        if (xUpNow - xDnNow > 30) {
            xDnValid = xDnNow;
            xUpValid = xUpNow;
        } else {
            // 如果点击，进入移动模式
            if (xUpNow > xDnValid) {
                xUpValid = xUpNow;
            }
            if (xUpNow < xDnValid) {
                xDnValid = xUpNow;
            }
            getAxisScaleBean(true);
        }
    }

    /**
     * time_count is the time spanned by 15 px. With bFind true, the first segment within that
     * tolerance of the time at xUpValid is picked. With bFind false, exact containment is
     * needed to pick a segment. If none matches, a zero-length bean at that time is used, or a
     * length-1 bean when the list is empty.
     */
    private void getAxisScaleBean(boolean bFind) {
        // Example: a range of 86400 over 1080 px gives 1200 s of tolerance.
        long time_count = (long) (rulerRange * (15.0f / progressWidth));
        long timeStamp = rulerStart + (long) (rulerRange * (xUpValid / progressWidth));
        LogUtils.log("timeStamp11=" + timeStamp
                + ",rulerStart=" + rulerStart + ",rulerRange=" + rulerRange + ",xUpValid=" + xUpValid + ",progressWidth=" + progressWidth);
        AxisScaleBean scaleBean = null;
        mAxisScalBean = null;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                AxisScaleBean item = mList.get(i);
                // 是否查找，近邻
                if (bFind) {
                    if (timeStamp >= item.getTimeStamp() - time_count && timeStamp <= item.getTimeStamp() + item.getX() + time_count) {
                        scaleBean = item;
                        break;
                    }
                } else {
                    if (timeStamp >= item.getTimeStamp()
                            && timeStamp <= item.getTimeStamp() + item.getX()) {
                        scaleBean = item;
                        break;
                    }
                }
            }
            // 未找到时，新建与点时间戳相同的段
            if (scaleBean == null) {
                // The fallback bean is not added to the list.
                scaleBean = new AxisScaleBean(timeStamp, 0, 0);
            }
        } else {
            scaleBean = new AxisScaleBean(timeStamp, 1, 0);
        }
        mAxisScalBean = scaleBean;
    }

    /**
     * Zooms in by moving both ends inward by a step picked from the current range, so the range
     * shrinks by twice the step. Example: 7200 s is over one hour but not over eight, so each end
     * moves 1800 s and the range becomes 3600. Afterwards only the segment with the latest end is
     * checked: it is removed if it starts past the new end and cut short if it crosses it.
     */
    private void rulerDecrease() {
        if (rulerRange > monthLength * 4) {
            rulerEnd -= monthLength;
            rulerStart += monthLength;
        } else if (rulerRange > monthLength) {
            rulerEnd -= dayLength * 5;
            rulerStart += dayLength * 5;
        } else if (rulerRange > dayLength * 8) {
            rulerEnd -= dayLength;
            rulerStart += dayLength;
        } else if (rulerRange > dayLength) {
            rulerEnd -= hourLength * 8;
            rulerStart += hourLength * 8;
        } else if (rulerRange > hourLength * 8) {
            rulerEnd -= hourLength;
            rulerStart += hourLength;
        } else if (rulerRange > hourLength) {
            rulerEnd -= minutLength * 30;
            rulerStart += minutLength * 30;
        } else if (rulerRange > minutLength * 30) {
            rulerEnd -= minutLength * 5;
            rulerStart += minutLength * 5;
        } else if (rulerRange > minutLength * 10) {
            rulerEnd -= minutLength;
            rulerStart += minutLength;
        } else if (rulerRange > minutLength) {
            rulerEnd -= minutLength / 6;
            rulerStart += minutLength / 6;
        } else if (rulerRange > 10) {
            rulerEnd -= 2;
            rulerStart += 2;
        } else if (rulerRange > 1) {
            rulerEnd -= 1;
            rulerStart += 1;
        }
        rulerRange = rulerEnd - rulerStart;
        int k = getMaxEndAxisId();
        if (k >= 0) {
            long xStartPoint = mList.get(k).getTimeStamp();
            long size = mList.get(k).getX();
            // 段落在新终点之后则删除，跨过终点则截断
            if (rulerEnd < xStartPoint) {
                mList.remove(k);
            } else if (rulerEnd < xStartPoint + size) {
                mList.get(k).setX(rulerEnd - xStartPoint);
            }
        }
        xDnNow = 0;
        xUpNow = 0;
        refresRuler();
    }

    /**
     * Zooms out by moving both ends outward by a step picked from the range. It mirrors
     * rulerDecrease, except that the one-to-eight-day bracket uses 12 h and any range from 0 to 10
     * grows by 1 on each side. Segments are left untouched.
     */
    private void rulerIncrease() {

        if (rulerRange > monthLength * 4) {
            rulerEnd += monthLength;
            rulerStart -= monthLength;
        } else if (rulerRange > monthLength) {
            rulerEnd += dayLength * 5;
            rulerStart -= dayLength * 5;
        } else if (rulerRange > dayLength * 8) {
            rulerEnd += dayLength;
            rulerStart -= dayLength;
        } else if (rulerRange > dayLength) {
            rulerEnd += hourLength * 12;
            rulerStart -= hourLength * 12;
        } else if (rulerRange > hourLength * 8) {
            rulerEnd += hourLength;
            rulerStart -= hourLength;
        } else if (rulerRange > hourLength) {
            rulerEnd += minutLength * 30;
            rulerStart -= minutLength * 30;
        } else if (rulerRange > minutLength * 30) {
            rulerEnd += minutLength * 5;
            rulerStart -= minutLength * 5;
        } else if (rulerRange > minutLength * 10) {
            rulerEnd += minutLength;
            rulerStart -= minutLength;
        } else if (rulerRange > minutLength) {
            rulerEnd += minutLength / 6;
            rulerStart -= minutLength / 6;
        } else if (rulerRange > 10) {
            rulerEnd += 2;
            rulerStart -= 2;
        } else if (rulerRange >= 0) {
            rulerEnd += 1;
            rulerStart -= 1;
        }
        rulerRange = rulerEnd - rulerStart;
        // Both press positions sit at the right edge afterwards.
        xUpNow = xDnNow = progressWidth;
        refresRuler();
    }

    /**
     * Moves both ends back by the same step as rulerDecrease, so the length stays and rulerRange
     * needs no update. It does not redraw; the caller does. The press point becomes the release
     * point and the press moves to 0, so validCalculate sees a drag from 0 to where the finger
     * went down.
     */
    private void rulerDecShift() {
        if (rulerRange > monthLength * 4) {
            rulerStart -= monthLength;
            rulerEnd -= monthLength;
        } else if (rulerRange > monthLength) {
            rulerStart -= dayLength * 5;
            rulerEnd -= dayLength * 5;
        } else if (rulerRange > dayLength * 8) {
            rulerStart -= dayLength;
            rulerEnd -= dayLength;
        } else if (rulerRange > dayLength) {
            rulerStart -= hourLength * 8;
            rulerEnd -= hourLength * 8;
        } else if (rulerRange > hourLength * 8) {
            rulerStart -= hourLength;
            rulerEnd -= hourLength;
        } else if (rulerRange > hourLength) {
            rulerStart -= minutLength * 30;
            rulerEnd -= minutLength * 30;
        } else if (rulerRange > minutLength * 30) {
            rulerStart -= minutLength * 5;
            rulerEnd -= minutLength * 5;
        } else if (rulerRange > minutLength * 10) {
            rulerStart -= minutLength;
            rulerEnd -= minutLength;
        } else if (rulerRange > minutLength) {
            rulerStart -= minutLength / 6;
            rulerEnd -= minutLength / 6;
        } else if (rulerRange > 10) {
            rulerStart -= 2;
            rulerEnd -= 2;
        } else if (rulerRange > 1) {
            rulerStart -= 1;
            rulerEnd -= 1;
        }

        xUpNow = xDnNow;
        xDnNow = 0;
    }

    /**
     * Moves both ends forward by the rulerIncrease step. Setting the press to 0 and the release to
     * the full width makes validCalculate treat it as a drag across the whole ruler, so the
     * selection becomes everything when the width exceeds 30 px.
     */
    private void rulerIncShift() {
        if (rulerRange > monthLength * 4) {
            rulerStart += monthLength;
            rulerEnd += monthLength;
        } else if (rulerRange > monthLength) {
            rulerStart += dayLength * 5;
            rulerEnd += dayLength * 5;
        } else if (rulerRange > dayLength * 8) {
            rulerStart += dayLength;
            rulerEnd += dayLength;
        } else if (rulerRange > dayLength) {
            rulerStart += hourLength * 12;
            rulerEnd += hourLength * 12;
        } else if (rulerRange > hourLength * 8) {
            rulerStart += hourLength;
            rulerEnd += hourLength;
        } else if (rulerRange > hourLength) {
            rulerStart += minutLength * 30;
            rulerEnd += minutLength * 30;
        } else if (rulerRange > minutLength * 30) {
            rulerStart += minutLength * 5;
            rulerEnd += minutLength * 5;
        } else if (rulerRange > minutLength * 10) {
            rulerStart += minutLength;
            rulerEnd += minutLength;
        } else if (rulerRange > minutLength) {
            rulerStart += minutLength / 6;
            rulerEnd += minutLength / 6;
        } else if (rulerRange > 10) {
            rulerStart += 2;
            rulerEnd += 2;
        } else if (rulerRange >= 0) {
            rulerStart += 1;
            rulerEnd += 1;
        }
        xDnNow = 0;
        xUpNow = progressWidth;
    }

    /**
     * onOnClick gets mAxisScalBean. onListChange gets mList, which can be null when setAxisList
     * received null or when a SHIFT drag happens with no list set.
     */
    public interface ICallBack {
        void onOnClick(AxisScaleBean scaleBean);

        void onValueChanged(long start, long end);

        void onListChange(ArrayList<AxisScaleBean> list);
    }

    public interface OnMoveActionListener {
        void onMove(double mowPercentage);
    }

    /**
     * Stops parent containers such as scroll views from intercepting, so horizontal drags and
     * off-edge releases reach onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnMoveActionListener(OnMoveActionListener mMove) {
        this.mMove = mMove;
    }

    /**
     * Shallow copy: a new list holding the same bean objects, so editing a bean still changes the
     * view's segments. Returns null, not an empty list, when there are no segments.
     */
    public ArrayList<AxisScaleBean> getAxisList() {
        if (mList != null && mList.size() > 0) {
            ArrayList<AxisScaleBean> tmpList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                tmpList.add(mList.get(i));
            }
            return tmpList;
        } else {
            return null;
        }
    }

    /**
     * Keeps the reference. In RULER_DYNALMIC_AXIS_SCH, rulerEnd grows to the latest segment end,
     * and a segment starting before rulerStart is clipped in place to start there: with rulerStart
     * 1000, a segment at 900 with length 300 becomes 1000 with length 200. Listeners are told even
     * when the list is null.
     */
    public void setAxisList(ArrayList<AxisScaleBean> list) {
        mList = list;
        LogUtils.log("mList--->" + (this.mList != null ? this.mList.size() : "null"));
        if (mType == RULER_DYNALMIC_AXIS_SCH) {
            if (mList != null && mList.size() > 0) {
                for (int j = 0; j < mList.size(); j++) {
                    AxisScaleBean scaleBean = mList.get(j);
                    long sStop = scaleBean.getTimeStamp() + scaleBean.getX();
                    if (sStop > rulerEnd) {
                        rulerEnd = sStop;
                        rulerRange = rulerEnd - rulerStart;
                    }
                    if (scaleBean.getTimeStamp() < rulerStart) {
                        scaleBean.setX(sStop - rulerStart);
                        scaleBean.setTimeStamp(rulerStart);
                    }
                }
            }
        }
        if (icallBack != null) {
            icallBack.onListChange(mList);
        }
        refresRuler();
    }
}

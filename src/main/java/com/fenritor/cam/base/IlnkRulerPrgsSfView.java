/*
 * Draws a horizontal time ruler on a transparent SurfaceView and lets the user pick a time on it.
 * Each redraw in myDraw locks the holder's canvas, chooses tick spacings from the visible range,
 * then draws the baseline, ticks and edge labels, one bar for each AxisScaleBean whose timestamp
 * falls in the range, and a pointer line. Touch input records where a press starts and ends,
 * shifts the range when the release lands outside the view, and maps the release x to a selected
 * bean before telling the ICallBack. rulerStart, rulerEnd and rulerRange are shared by drawing and
 * touch handling, and initialize (or resetRuler) must set them before a draw gives a usable scale.
 */
package com.fenritor.cam.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenritor.cam.R;
import com.fenritor.cam.bean.AxisScaleBean;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.LogUtils;

import java.util.ArrayList;

public class IlnkRulerPrgsSfView extends SurfaceView {

    /**
     * Listener for touch results: onOnClick gets the bean chosen by a short tap, and onListChange
     * gets the whole list after a drag of more than 30 px.
     */
    public static interface ICallBack{
    	
    	public void onOnClick(AxisScaleBean scaleBean);
    	public void onListChange(ArrayList<AxisScaleBean> list);
    	
    }
    
    private boolean mDebug = false;
    
    /**
     * Holds the smallest and largest Y among the entries plus a multiplier for bar heights; the
     * defaults (max 1, min 0, rate 1) are what an empty list leaves in place.
     */
    public class rateBean {
    	long max, min, rate;

		public rateBean() {
			super();
			max = 1;
			min = 0;
			rate = 1;
		}

		public long getMax() {
			return max;
		}

		public void setMax(long max) {
			this.max = max;
		}

		public long getMin() {
			return min;
		}

		public void setMin(long min) {
			this.min = min;
		}

		public long getRate() {
			return rate;
		}

		public void setRate(long rate) {
			this.rate = rate;
		}

		@Override
		public String toString() {
			return "rateBean{max=" + max + ", min=" + min + ", rate=" + rate
					+ "}";
		}
    	
    }
      
    /**
     * The canvas field holds whichever canvas myDraw or clearDraw last locked from holder; it is
     * only valid between lockCanvas and unlockCanvasAndPost.
     */
    SurfaceHolder holder = null;
    Canvas canvas = null;

    /**
     * Time spans in seconds, with a month fixed at 30 days and a year at 365 days; the tick picker
     * and the shift steps compare rulerRange against them.
     */
    public static final long minutLength = 60;
    public static final long hourLength = 60 * 60;
    public static final long dayLength = 24 * 60 * 60;
    public static final long weekLength = 7 * 24 * 60 * 60;
    public static final long monthLength = 30L * 24 * 60 * 60;
    public static final long halfYearLength = 6L * 30 * 24 * 60 * 60;
    public static final long yearLength = 365L * 24 * 60 * 60;
    
    /**
     * Text baseline for the top edge labels, recomputed from the font metrics on every myDraw
     * before the axis is drawn.
     */
    private float baselineTop = 0;
    private int mWidth, mHight;
    private float progressWidth = 320;
    private int progressHeight = 30;
    /**
     * Tick lengths in pixels for small, middle and big ticks; they hang down from numY.
     */
    private long baseScaleSml = 3;
    private long baseScaleMid = 6;
    private long baseScaleBig = 8;
    /**
     * Tick spacings in seconds; getRawScale overwrites them on every axis draw, so these initial
     * values only matter for valid2RawSmlGet before the first draw.
     */
    private long rawSml = 1 * minutLength;
    private long rawMid = 60 * minutLength;
    private long rawBig = 5 * hourLength;
    
    private Context mContext;

    /**
     * Visible range bounds, in the same seconds unit as the length constants; they are compared
     * with yearLength and multiplied by 1000 before date formatting.
     */
    private long rulerStart;
    /**
     * Millisecond offset added to rulerStart*1000 or tick seconds*1000 when a label is formatted
     * with DateTimeUtil.getTimeStr.
     */
    private long rulerBase = 0L;
    private long rulerEnd;
    /**
     * rulerEnd minus rulerStart; several methods recompute it, and the x mappings divide by
     * rulerRange-1, so a range of 1 gives a zero divisor.
     */
    private long rulerRange = 0L;
    
    /**
     * Pixel span of the current selection; xUpValid is also where the white pointer is drawn when
     * no bean is selected.
     */
    private float xDnValid = 0;
    private float xUpValid = 0;
    /**
     * Raw x of the last press and release, with the press clamped to 0 or more.
     */
    private float xDnNow = 0;
    private float xUpNow = 0;

	/**
	 * Start position of the pointer as a fraction of width, taken from the percent passed to
	 * initialize divided by 100.
	 */
	private float mPercent = 0;
	
    /**
     * Used both as the unit height for bars and as the extra depth below progressHeight that bars
     * and the pointer reach; it is reset to progressHeight-1 whenever progressHeight changes.
     */
    private int topPadding = 14;
    private int leftPadding = 0;
    /**
     * Y where ticks start; onSizeChanged sets it to progressHeight so ticks hang below the
     * baseline.
     */
    private float numY = 30;
    
	/**
	 * Entries shown as bars; initialize and setAxisList store the caller's list itself, so edits
	 * here (clear, remove) are seen by the caller.
	 */
	private ArrayList<AxisScaleBean> mList = null;
    private Paint paintNum, paintPrgsPoint, paintTikeStr;
    private Paint paintPointer,paintPointerNull;
    
	private ICallBack icallBack = null;
	/**
	 * Currently selected or pointed entry; null means no selection, and myDraw then draws the
	 * white pointer at xUpValid instead.
	 */
	private AxisScaleBean mAxisScalBean = null;
	public IlnkRulerPrgsSfView(Context context) {
		super(context);
		init(context);
	}

	public IlnkRulerPrgsSfView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IlnkRulerPrgsSfView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Deletes entries whose end (timestamp plus X) reaches at or past the start of the selected
	 * entry, then redraws even when nothing changed. The outer loop only exits when a full scan
	 * finds no such entry, so on return every remaining entry ends before nowStart. Nothing
	 * happens without a selection or with an empty list.
	 */
	public void cleanRearScale(){
		
		if(mAxisScalBean != null && mList != null && mList.size() > 0 ){
			int i = -1; 
			AxisScaleBean scaleBean = null;
			long nowStart = mAxisScalBean.getTimeStamp();
			long nowEnd = mAxisScalBean.getTimeStamp() + mAxisScalBean.getX();
			// i starts at -1 so the first pass always runs; a scan that ends without a break
			// leaves i equal to size and stops the loop.
			while(i < mList.size()){
				
				for(i = 0; i < mList.size(); i++){
					scaleBean = mList.get(i);
					if(mDebug) LogUtils.log("do --->ok: i=" +i+ " nowStart=" + nowStart 
							+ ",nowEnd=" + nowEnd
							+ ",scaleBean.t=" + scaleBean.getTimeStamp()
							+ ",scaleBean.s=" + scaleBean.getX());
					if(scaleBean.getTimeStamp() + scaleBean.getX() >= nowStart)
					{
						break;
					}
				}
				
				if(i < mList.size()){
					if(mDebug) LogUtils.log("remove ok: nowStart=" + nowStart 
							+ ",nowEnd=" + nowEnd
							+ ",scaleBean.t=" + scaleBean.getTimeStamp()
							+ ",scaleBean.s=" + scaleBean.getX());
					// Removing shifts the later entries down, so one pass may leave some matches
					// behind; the outer while rescans until none remain.
					for(int k = i; k < mList.size(); k++){
						mList.remove(k);
					}
				}
					
			}
		}
		
		myDraw();
	}
	
	public void setCallback(ICallBack callback){
	     if(mDebug) LogUtils.log("start===========================mWidth=");
		icallBack = callback;
	}
	
	/**
	 * Stores the range and the list but does not redraw; the first draw comes from onSizeChanged
	 * or a later setter. timeBase is in milliseconds and is added to label times multiplied by
	 * 1000.
	 */
	public void initialize(Context context, long timeBase, long rulerStart, long rulerEnd, float percent,
			ArrayList<AxisScaleBean> list) {
		mContext = context;
		mList = list;
		this.rulerBase  = timeBase;
		this.rulerStart = rulerStart;
		this.rulerEnd 	= rulerEnd;
		this.rulerRange 	= rulerEnd - rulerStart;
		
		// Percent arrives on a 0 to 100 scale, e.g. 50 becomes 0.5, which onSizeChanged turns into
		// the initial pointer x.
		mPercent = percent / 100;
		// Called before sizing, this gives 29 from the default progressHeight of 30; onSizeChanged
		// recomputes it from the real height.
		topPadding = progressHeight -1;
	}

	/**
	 * Empties the shared list and redraws, but only when there was something to remove.
	 */
	public void cleanAllScale(){
		if(mList != null && mList.size() > 0){
			mList.clear();
			myDraw();
		}
	}

	/**
	 * Paints must exist before any draw, since myDraw reads paintTikeStr's font metrics right
	 * away.
	 */
	private void init(Context context) {
		mContext = context;
		initPaint();
		holder = getHolder();
	}

	private void initPaint() {

		paintNum = new Paint();
		paintNum.setAntiAlias(true);
		paintNum.setColor(getResources().getColor(R.color.white));
		paintNum.setStrokeWidth(2);
		paintNum.setStyle(Paint.Style.FILL);
		paintNum.setDither(true);
		
		paintPrgsPoint = new Paint();
		paintPrgsPoint.setAntiAlias(true);
		paintPrgsPoint.setStyle(Paint.Style.FILL);
		paintPrgsPoint.setColor(getResources().getColor(R.color.bg_window_60tran_press));
		paintPrgsPoint.setDither(true); 

		paintTikeStr = new Paint();
		paintTikeStr.setAntiAlias(true);
		paintTikeStr.setStyle(Paint.Style.FILL);
		paintTikeStr.setTextAlign(Paint.Align.LEFT);
		paintTikeStr.setColor(getResources().getColor(R.color.text_blue));
		paintTikeStr.setTextSize(18);

		paintPointer = new Paint();
		paintPointer.setAntiAlias(true);
		paintPointer.setStyle(Paint.Style.FILL_AND_STROKE);
		paintPointer.setColor(getResources().getColor(R.color.red));
		paintPointer.setStrokeWidth(3);
		
		paintPointerNull = new Paint();
		paintPointerNull.setAntiAlias(true);
		paintPointerNull.setStyle(Paint.Style.FILL_AND_STROKE);
		paintPointerNull.setColor(getResources().getColor(R.color.white));
		paintPointerNull.setStrokeWidth(1);
	}

	/**
	 * Derives the drawing geometry from the new size and redraws. Example: a height of 120 gives
	 * progressHeight 120-8-20 = 92, topPadding 91 and numY 92; a width of 400 with mPercent 0.5
	 * puts the pointer at x 200.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mWidth = getWidth();
		mHight = getHeight();

		progressWidth = (float) mWidth * 1.0f;
		progressHeight = (int) (mHight - baseScaleBig - 20);
		numY = progressHeight;
		xDnValid = 0;
	    // Any earlier selection span is dropped here, so a resize resets the pointer to its start
	    // fraction.
	    xUpValid = progressWidth*mPercent;
	        topPadding = progressHeight -1;
	        
		        if(mDebug)LogUtils.log("mWidth="+ mWidth +
			        	",mHight" + mHight +
						",set100=" + dp2px(100)
						);
		myDraw();
        
	}

    @Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int realWidth = startMeasure(widthMeasureSpec);
		int realHeight = startMeasure(heightMeasureSpec);
		
		if(mDebug)LogUtils.log("nowTime"+"-->realWidth="+ realWidth +",realHeight=" + realHeight);
		setMeasuredDimension(realWidth, realHeight);
	}
	
	  protected int dp2px(int dp) {  
	      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  
	              getResources().getDisplayMetrics());  
	  }  
	 /**
	  * Both AT_MOST and UNSPECIFIED fall back to 400 dp, even when AT_MOST allows less space.
	  */
	 private int startMeasure(int origin) {  
		  int result = dp2px(400);
	    int mode = MeasureSpec.getMode(origin);  
	    int value = MeasureSpec.getSize(origin);  
	  
	    if (mode == MeasureSpec.EXACTLY) {  
	        result = value;  
	    }  
	  
	    return result;  
	}  
	 
	/**
	 * Returns 0 for a null or empty string, so callers can add widths without checks.
	 */
	private float getTextViewLength(Paint paint, String str) {
		float iRet = 0;
		if (!TextUtils.isEmpty(str)) {
			iRet = paint.measureText(str);
		}
		return iRet;
	}

	/**
	 * Finds the min and max Y of the list and picks a bar multiplier from min/max. The three
	 * checks are not exclusive, so any ratio below 0.01 ends at rate 10: e.g. min 1, max 20000
	 * gives 0.00005, which sets 1000, then 100, then 10. An empty list keeps max 1 and min 0, so
	 * the ratio 0 also gives 10. The caller must ensure mList is not null.
	 */
	private rateBean getMaxHeight() {
		float percent = 0;
		long percentRate = 1;
		rateBean aBean = new rateBean();
		if (mList.size() > 0) {
			aBean.setMax(mList.get(0).getY());
			aBean.setMin(mList.get(0).getY());
		}
		
		for(int i = 0; i < mList.size(); i++){
			long height = mList.get(i).getY();
			if (height > aBean.getMax()) {
				aBean.setMax(height);
			}
			if (height < aBean.getMin()) {
				aBean.setMin(height);
			}
		}
		
		// When all Y are 0 the max is 0, the ratio is skipped and the rate stays 1, which keeps
		// drawTimeScale from dividing by zero.
		if(aBean.getMax() != 0){
			percent = (aBean.getMin() * 1.0f) / aBean.getMax();

			if(percent < 0.0001)
				percentRate = 1000;
			
			if(percent < 0.001)
				percentRate = 100;

			if(percent < 0.01)
				percentRate = 10;
			aBean.setRate(percentRate);
		}
		else
			percent = 0;
		
		LogUtils.log(""
				+ "minHeight=" + aBean.getMin() 
				+ ",maxHeight=" + aBean.getMax()
				+ ",percent=" + percent 
				+ ",percentRate=" + percentRate
				);
		
		return aBean;
	}

	/**
	 * For each entry in range, fills from the left edge to the entry's x and writes its start and
	 * end times centred on x 0 and on that x. Labels use h:m:s without zero padding, e.g. 3725
	 * gives 1:2:5.
	 */
	private void drawScaleRect(Canvas canvas) {
		String startStr, endStr;
		Paint.FontMetricsInt fm = paintTikeStr.getFontMetricsInt();  
		 float baseline = (fm.bottom - fm.top) / 2;

		if(mList == null){
			LogUtils.log("mList==null");
			return;
		}
		
		for (int i = 0; i < mList.size(); i++) {
			long timeStamp = mList.get(i).getTimeStamp();
			LogUtils.log(i+"---->ok: "
					+ " rulerStart=" + rulerStart
					+ ",rulerEnd=" + rulerEnd
					+ ",timeStamp=" + timeStamp
					+ ",size=" + mList.get(i).getX()
					);
			// Stops at the first entry past rulerEnd, so entries after it are never drawn even if
			// they fall back in range.
			if(timeStamp > rulerEnd)
				break;
			long size = mList.get(i).getX();
			
			// Steps one second at a time through the range and only draws when the timestamp
			// equals one of those seconds, i.e. when it lies within rulerStart to rulerEnd.
			for(long nowTime=this.rulerStart; 
					  nowTime <= rulerEnd; 
					  nowTime ++){
				if(timeStamp == nowTime){
					float percent = (float)(nowTime - rulerStart)/ (rulerRange);
					float pSize =  0.0f + progressWidth * percent;
					canvas.save();
					LogUtils.log(i+"---->ok: "
							+ " rulerStart=" + rulerStart
							+ ",timeStamp=" + timeStamp
							+ ",size=" + size
							+ ",pSize=" + pSize
							+ ",percent=" + percent
							);
					canvas.drawRect(0 + leftPadding, 
							topPadding, 
							pSize +  leftPadding, 
							progressHeight, paintPrgsPoint);
					// Values above a year are treated as epoch seconds and formatted in
					// milliseconds; smaller values are read as seconds of a day, with hours folded
					// into 0 to 23.
					if(timeStamp>yearLength){
						startStr = DateTimeUtil.getTimeHms(timeStamp*1000);
					}else{
						int hour = (int) timeStamp / 3600;
						int min = (int) (timeStamp - hour * 3600)
								/ 60;
						int sec = (int) (timeStamp - hour * 3600 - min * 60);
						if(hour>23)
							hour = hour-(hour/24)*24;
						startStr = hour + ":" + min + ":" + sec;
						
					}

					canvas.drawText(startStr, "00:00:00".length() * 0.0f
							- getTextViewLength(paintTikeStr, startStr) / 2.0f, baseline,
							paintTikeStr);
					
					if(timeStamp + size> yearLength){					
						endStr = DateTimeUtil.getTimeHms((timeStamp+size)*1000);
					}else{
						int hour = (int) (timeStamp+size) / 3600;
						int min = (int) ((timeStamp+size) - hour * 3600)
								/ 60;
						int sec = (int) ((timeStamp+size) - hour * 3600 - min * 60);
						if(hour>23)
							hour = hour-(hour/24)*24;
						endStr = hour + ":" + min + ":" + sec;
					}
					canvas.drawText(endStr, pSize
							+ "00:00:00".length() * 0.0f
							- getTextViewLength(paintTikeStr, endStr) / 2.0f, baseline,
							paintTikeStr);
					canvas.restore();
				}
				
			}
			
		}
	}

	
	/**
	 * Draws one bar for each in-range entry, one second wide on the x scale and with a height
	 * taken from its Y against the list maximum. It returns early when there is no list, before
	 * getMaxHeight can be called on null.
	 */
	private void drawTimeScale(Canvas canvas) {
		float y = 0.0f;
		rateBean aBean = new rateBean();
		
		if(mList != null)
			aBean = getMaxHeight();
		else
			return;
		
		for(int i = 0; i < mList.size(); i++){	
			long timeStamp = mList.get(i).getTimeStamp();
			if (timeStamp>rulerEnd)
				break;
			long msEleft = mList.get(i).getY();
			
			for(long nowTime=this.rulerStart; 
					  nowTime <= rulerEnd; 
					  nowTime ++){
				if(timeStamp == nowTime){
					LogUtils.log("y="+y+",topPadding="+topPadding+",percentRate="+aBean.getRate()+",height="+msEleft+",maxHeight="+aBean.getMax());
					// Computed in long arithmetic, so the division truncates. Example:
					// progressHeight 100, topPadding 99, rate 1, Y 50, max 100 gives 99*50/100 =
					// 49 and y = 100-49+34 = 85; the bar runs down to 199.
					y = progressHeight - (aBean.getMax() == 0 ? 0 : aBean.getRate()*topPadding*(msEleft)/ aBean.getMax())+34;
						
					// Same x mapping as the axis: with a range of 100 and a width of 990, an entry
					// 50 s after the start lands at 990*50/99 = 500.
					float percent = (float)(nowTime - rulerStart)/ (rulerRange-1);
					float pSize =  0.0f + progressWidth * percent;
					canvas.save();
					
					LogUtils.log( "pSize=" + pSize 
							+ "percent=" + percent
							+ ",topPadding="+topPadding+",percentRate="+aBean.getRate()+",height="+msEleft+",maxHeight="+aBean.getMax()
							);
					// The left edge is the x of the previous second plus 1 px, so in that example
					// the bar spans about 491 to 500.
					canvas.drawRect(1 + progressWidth * ((float)(nowTime -rulerStart-1)/ (rulerRange-1) ) , y, 
							pSize ,
							progressHeight + topPadding, paintPrgsPoint);

					canvas.restore();
				}
				
			}
			
		}
		
	}

	// Picks small/middle/big tick spacing (seconds) from the visible time range.
	private void getRawScale() {
		// Each later test overrides the earlier ones because the thresholds rise; e.g. a 2 h range
		// (7200 s) passes the 60, 600, 1800 and 3600 tests but not 4 h, which leaves 60 s, 600 s
		// and 3600 s. This also keeps rulerRange in step with the bounds.
		long duration = rulerEnd - rulerStart;
		rulerRange = duration;
		rawSml = 1;
		rawMid = 10;
		rawBig = 60;
	    
		if (duration > 60)
		{
			rawSml = 5;
			rawMid = 20;
			rawBig = 120;
	    	}
		if (duration > 10 * minutLength) {
			rawSml = 1 * 10;
			rawMid = 1 * 60;
			rawBig = 10 * minutLength;
		}
		if (duration > 30 * minutLength) {
			rawSml = 1 * minutLength;
			rawMid = 5 * minutLength;
			rawBig = 30 * minutLength;
		}
		if (duration > 1 * hourLength) {
			rawSml = 1 * minutLength;
			rawMid = 10 * minutLength;
			rawBig = 1  * hourLength;
		}

		if (duration > 4 * hourLength) {
			rawSml = 5 * minutLength;
			rawMid = 30 * minutLength;
			rawBig = 3 * hourLength;
		}

		if (duration > 8 * hourLength) {
			rawSml = 10 * minutLength;
			rawMid = 1 * hourLength;
			rawBig = 6 * hourLength;
		}
		
		if (duration > 24 * hourLength) {
			rawSml = 60 * minutLength;
			rawMid = 8 * hourLength;
			rawBig = 24 * hourLength;
		}

		if (duration > 1 * weekLength) {
			rawSml = 6 * hourLength;
			rawMid = 1 * dayLength;
			rawBig = 1 * weekLength;
		}
		
		if (duration > 1 * monthLength) {
			rawSml = 1 * dayLength;
			rawMid = 7 * dayLength;
			rawBig = 1 * monthLength;
		}

		if (duration > 6 * monthLength) {
			rawSml = 5 * dayLength;
			rawMid = 30 * dayLength;
			rawBig = 6 * monthLength;
		}
		
		if (duration > yearLength) {
			rawSml = 30 * dayLength;
			rawMid = 6 * monthLength;
			rawBig = yearLength;
		}

	}

	/**
	 * Draws the left edge line and the start label, picking the format from the big tick spacing:
	 * a date for a month or more, the hour alone for a day or more, h:m for an hour or more,
	 * otherwise h:m:s. The label is always placed at baselineTop whatever baseline is passed in,
	 * and its width is returned so later labels can avoid it.
	 */
	private float drawScaleStart(Canvas canvas, boolean bTopPadding, float baseline,
			String textString, int hour, int min, int sec) {
		canvas.drawLine(1, 0, 1, numY+baseScaleBig+30, paintNum);
		if(rawBig >= monthLength)
			textString = DateTimeUtil.getTimeStr((rulerBase+rulerStart*1000));
		else{
			if(rawBig >= dayLength){
				textString ="" + hour;
			}
			else{
				if(rawBig >= hourLength)
				    	textString = hour + ":" + min;
	    else
	        textString = hour + ":" + min + ":" + sec;
			}
		}	
		
		float width = getTextViewLength(paintTikeStr, textString);
			canvas.drawText(textString, 2, baselineTop, paintTikeStr);
		return width;
	}

	/**
	 * Centres text on x and returns its width.
	 */
	private float drawScaleText(Canvas canvas, float x,
			float baseline, String text) {
		float width = getTextViewLength(paintTikeStr, text);
		canvas.drawText(text, 0.0f + x - width / 2.0f,
				baseline, paintTikeStr);

		return width;
	}

	/**
	 * Draws the right edge line and end label at the end time's x, clamped to progressWidth. The
	 * label is right-aligned 10 px left of the line, and when bTopPadding is false it is drawn only if
	 * there is room past the last big label or none was drawn.
	 */
	private void drawScaleEnd(Canvas canvas, boolean bTopPadding,float baseline,
			String textString, float percent, float lastStartEndX,
			float lastPnumWidth, int directStartEndX, long i) {
		
		LogUtils.log("text="+textString+",i="+i);
		canvas.save();
		float xPoint = leftPadding  + percent * (0.0f + i
				- rulerStart);
		xPoint = xPoint > progressWidth ? progressWidth: xPoint;
		float width = getTextViewLength(paintTikeStr, textString);
		canvas.translate(xPoint, 0);
		canvas.drawLine(-1, 0, -1, numY+baseScaleBig+30, paintNum);

		if(bTopPadding){
			canvas.drawText(textString, (-width) - 10, baselineTop, paintTikeStr);
		}
		else if ((progressWidth-lastStartEndX > width + lastPnumWidth)
				|| (directStartEndX == 0)) {
			canvas.drawText(textString, (-width) - 10, baseline, paintTikeStr);
		}
		canvas.restore();
	}

	/**
	 * Draws all ticks from rulerStart to rulerEnd plus the start and end markers. With bNumber
	 * true, the big ticks are counted and the start and end show counter values instead of times.
	 * myDraw uses the top-label mode, with bTopPadding true and bNumber false.
	 */
	private void drawTimeAxisBase(Canvas canvas, boolean bTopPadding, boolean bNumber) {
		String textString = "";
		
		float percent = 0;
		long nowLength = 1;
		long timeSet = 0;
		
		getRawScale();
		
		float lastStartEndLength = 0.0f, lastStartEndX = 0.0f;;
		int directStartEndX = 0;
		int hour = 0, min = 0, sec = 0;
		float lastPnumWidth = 0.0f;

		// First step that aligns ticks to multiples of rawSml; e.g. start 125 with rawSml 60 gives
		// 60-5 = 55, so the next tick is at 180. An already aligned start takes a full step, since
		// the result is never 0.
		long rawSmlTimeBasicAxis = rawSml - this.rulerStart % rawSml;
		long yearAxisNumPosCnt = 0;

		// Pixels per second; getRawScale has just refreshed rulerRange, so this matches the
		// current bounds.
		percent = progressWidth/(rulerRange-1);
		
		Paint.FontMetricsInt fm = paintTikeStr.getFontMetricsInt();  
		float baselineNum = 2 + ( fm.bottom - fm.top) / 2;
		// Below-axis label baseline: past the longest tick, plus half the text height.
		float baselineString = numY+baseScaleBig  + (fm.bottom - fm.top) / 2;
		
		for (nowLength = this.rulerStart; nowLength < rulerEnd;)
		{

			canvas.save();

			float x = leftPadding + percent * (nowLength - this.rulerStart);
			x = x > progressWidth ? progressWidth : x;
			canvas.translate(x, 0);
			
			// Labels use a fixed 8-hour offset from the raw timestamp.
			timeSet = nowLength+minutLength*60*8;
			// Example: nowLength 3600 plus 28800 gives 32400, so hour 9, min 0, sec 0 and the text
			// 9:0:0.
			hour = (int) timeSet / 3600;
			min = (int) (timeSet - hour * 3600) / 60;
			sec = (int) (timeSet - hour * 3600 - min * 60);
			if(hour>23) hour = hour-(hour/24)*24;
			textString = hour + ":" + min + ":" + sec;
			
			if (nowLength == this.rulerStart)
			{
				if(bNumber==true){
					textString = ""+yearAxisNumPosCnt;
					lastPnumWidth = getTextViewLength(paintTikeStr,textString);
					canvas.drawText(textString, 0, baselineString, paintTikeStr);
					yearAxisNumPosCnt++;
					
				}
				else if (bTopPadding == true) {
					lastStartEndLength = drawScaleStart(canvas, bTopPadding, baselineNum,
							textString, hour, min, sec);
				} else {
					lastStartEndLength = drawScaleStart(canvas, bTopPadding, baselineString,
							textString, hour, min, sec);
				}
			} else if (nowLength % this.rawSml == 0)
			{
				// A tick on a rawBig multiple is big even if it is also a rawMid multiple, because
				// the big test runs last.
				int caseFlag = 0;

				if (nowLength % rawMid == 0)
					caseFlag = 1;

				if (nowLength % rawBig == 0)
					caseFlag = 2;

				// Ticks within 5 px of either edge are skipped so they do not overlap the edge
				// lines.
				if (x > 5 && (progressWidth - x) > 5) {
					switch (caseFlag) {
					case 0: {
						canvas.drawLine(0, numY, 0,
								numY+baseScaleSml, paintNum);
					}
						break;
					case 1: {
						canvas.drawLine(0, numY, 0,
								numY+baseScaleMid, paintNum);
					}
						break;
					case 2: {
						canvas.drawLine(0, numY, 0,
								numY+baseScaleBig, paintNum);
						if(bNumber==true)
						{
							textString = ""+yearAxisNumPosCnt;
							lastPnumWidth = getTextViewLength(paintTikeStr,textString);
						}
						else {

							// Records the width and x of the last big tick that has room for a
							// label; drawScaleEnd uses these, together with directStartEndX, to
							// decide whether the end label fits.
							if (x > lastStartEndLength + lastPnumWidth
									&& (progressWidth - x) > lastPnumWidth / 2)
							{
								if (rawBig >= dayLength)
								{
									textString = DateTimeUtil.getTimeStr((rulerBase+nowLength*1000));
								}
								if (rawBig >= monthLength)
								{
									textString = DateTimeUtil.getTimeStr((rulerBase+nowLength*1000));
								}
								lastPnumWidth = getTextViewLength(paintTikeStr, textString);
								directStartEndX = 1;
							} else
								directStartEndX = 0;
							lastStartEndX = x;
						}
						yearAxisNumPosCnt++;
					}
						break;
					default:
						break;
					}
				}

			}

			canvas.restore();

			// After the aligned first step, steps are rawSml and are clamped to rulerEnd so the
			// loop finishes exactly on it; the first step itself is not clamped, so a range
			// shorter than that step ends past rulerEnd and gets no end marker.
			if (rawSmlTimeBasicAxis > 0) {
				nowLength = nowLength + rawSmlTimeBasicAxis;
				rawSmlTimeBasicAxis = 0;
			} else {
				nowLength = nowLength + rawSml;
			if (this.rulerEnd < nowLength)
					nowLength = this.rulerEnd;
			}

		}

		// The end marker is drawn only when the loop finished exactly on rulerEnd.
		if (nowLength == rulerEnd) {

			if(bNumber==true){
				
				canvas.save();

				float x = leftPadding + percent
						* (0.0f + nowLength - rulerStart);
				x = x > progressWidth ? progressWidth : x;
				canvas.translate(x, 0);

				textString = "" + yearAxisNumPosCnt;
				
				canvas.drawText(textString, -getTextViewLength(paintTikeStr, textString), baselineString, paintTikeStr);

				canvas.restore();
				
			}
			else if (bTopPadding == true) {

				drawScaleEnd(canvas, bTopPadding, numY-1, textString,
						percent, lastStartEndX, lastPnumWidth,
						directStartEndX, nowLength);

			} else {

				drawScaleEnd(canvas, bTopPadding, baselineString, textString,
						percent, lastStartEndX, lastPnumWidth,
						directStartEndX, nowLength);

			}
		}	
	}

	/**
	 * Moves the pointer to nowTime and redraws; with no selection yet it creates a bean with X 1
	 * and Y 0.
	 */
	public void setPointer(long nowTime ){
	
	if (mAxisScalBean == null) {
        	    mAxisScalBean = new AxisScaleBean(nowTime, 1, 0);
        	}else{
		mAxisScalBean.setTimeStamp(nowTime);
	    }
	    myDraw();
	    
	}
	
	/**
	 * Sets a new range, optionally empties the shared list, and redraws; rulerRange is set here so
	 * the next draw maps x correctly.
	 */
	public void resetRuler(long start, long end, boolean bclean){
		this.rulerStart = start;
		this.rulerEnd 	  = end;
		rulerRange = end - start;
		if(bclean && mList != null)
			mList.clear();
		myDraw();
	}
	
	/**
	 * Consumes every event. The range shifts only when the release x lies outside 0 to mWidth; the
	 * callback then gets a click for a drag under 30 px (leftward drags count, since their
	 * difference is negative), a list change for more than 30 px, and nothing at exactly 30.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		rulerRange 	 = rulerEnd - rulerStart;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			xDnNow = event.getX();
			if (xDnNow < 0) {
				xDnNow = 0;

			}

			if(mDebug)LogUtils.log( "mWidth=" + mWidth +
					",ACTION_DOWN x:" + xDnNow + ",y:" + event.getY());

			break;
		case MotionEvent.ACTION_UP:

			xUpNow = event.getX();
			if (xUpNow < 0) {
				rulerDecShift();
			}

			if (xUpNow > mWidth) {
				rulerIncShift();
			}

			validCalculate();
			
			if(icallBack != null) {
				if(mDebug)LogUtils.log( "mWidth=1111-->" + mWidth +  ",ACTION_UP x:" + event.getX() + ",y:" + event.getY());
				if(xUpNow-xDnNow < 30){
					icallBack.onOnClick(mAxisScalBean);
				}
				if(xUpNow-xDnNow > 30){
					icallBack.onListChange(mList);
				}
			}
			else{
				if(mDebug)LogUtils.log( "mWidth=1111-->null==icallBack" );
			}
			
			if(mDebug)LogUtils.log( "mWidth=" + mWidth +",maxNum="+rulerEnd+",mDuration="+rulerRange+  ",ACTION_UP x:" + event.getX() + ",y:" + event.getY());
			
			break;
		}
		
		return true;

	}


	/**
	 * Appends without redrawing, creating the list if needed; call a redraw method afterwards to
	 * show it.
	 */
	public void ListNodeAdd(AxisScaleBean scaleBeanNew) {
		if(mList == null)
			mList = new ArrayList<AxisScaleBean>();
		mList.add(scaleBeanNew);
	}

	/**
	 * Clears only the strip from y 1 to topPadding; if the canvas cannot be locked, the exception
	 * from the null canvas is caught and nothing is cleared.
	 */
	public void clearDraw(){
		if(holder==null){
			return;
		}
		holder.setFormat(PixelFormat.TRANSPARENT);
		try{
		      Rect view = new Rect(1, 1
		    		  			, mWidth-1, topPadding);
              canvas = holder.lockCanvas(view);
              canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
              holder.unlockCanvasAndPost(canvas);
              if(mDebug)LogUtils.log( "clear surfaceview---------------->mWidth="+mWidth+",mHight"+mHight);
		}catch (Exception e) {
		}
	}
	
	/**
	 * Clears to transparent before the normal view drawing, so stale pixels do not show through
	 * the view layer.
	 */
	@Override
	public void draw(Canvas canvas) {

		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		super.draw(canvas);
	}
	
	/**
	 * Redraws the whole ruler on the surface. lockCanvas returns null until the surface exists, so
	 * earlier calls draw nothing.
	 */
	private void myDraw(){
		
	     if(holder==null){return;}
	     	holder.setFormat(PixelFormat.TRANSPARENT);
			canvas = holder.lockCanvas( );
	      if(canvas == null) 
	    	  return;
	      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	      
    	if (mDebug) LogUtils.log("clear surfaceview---------------->");
    	
    	Paint.FontMetricsInt fm = paintTikeStr.getFontMetricsInt();
		// Must be set before drawTimeAxisBase, which places the start and end labels on
		// baselineTop.
		baselineTop = (fm.bottom - fm.top) / 2 + 2;	

		canvas.drawLine(0, progressHeight, 0 + progressWidth+ leftPadding,
				progressHeight, paintNum);
		drawTimeAxisBase(canvas, true, false);
		
		drawTimeScale(canvas);
		if(mAxisScalBean != null){
			// Uses the same rulerRange-1 divisor as the axis so the pointer lines up with the
			// ticks and bars.
			float percent = (float) (mAxisScalBean.getTimeStamp() - rulerStart)/ (rulerRange-1);
			float pointerX = 0 + progressWidth * percent;
			
			if(mDebug)LogUtils.log(
					"get mAxisScalBean"
					+ " pointerX=" + pointerX
					+ ",progressWidth=" + progressWidth
					+",progressHeight="+progressHeight
					+",topPadding="+topPadding
					+ ",mAxisScalBean.getTimeStamp()="+mAxisScalBean.getTimeStamp()
				    + ",rulerStart="+rulerStart
				    + ",percent="+percent					
					+ ",rulerRange="+rulerRange					
					);
			canvas.drawLine(pointerX , 0, pointerX, progressHeight+topPadding, paintPointer);
			String sTmp = DateTimeUtil.getTimeStr(
					(mAxisScalBean.getTimeStamp()*1000)
					);
			getTextViewLength(paintTikeStr, sTmp);
		}
		else{
			// Without a selection, a white line marks the last selection span end, which starts at
			// width times mPercent.
			canvas.drawLine(xUpValid , 0, xUpValid, progressHeight+topPadding, paintPointerNull);
		}

    	holder.unlockCanvasAndPost(canvas);
	}
	

    /**
     * Rounds a time to the nearest multiple of rawSml: with rawSml 60, 130 becomes 120 and 170
     * becomes 180. A remainder exactly equal to rawSml/2 (e.g. 150) is left unchanged.
     */
    private long valid2RawSmlGet(long timeStamp){
        long fValidStamp = timeStamp;
        long mod = (timeStamp%rawSml);

        if(mDebug)LogUtils.log("timeStamp = "+timeStamp+",diff="+mod+",rawSml="+rawSml);
        if(mod > rawSml/2){
            fValidStamp = timeStamp-mod+rawSml;
        }

        if(mod < rawSml/2){
            fValidStamp = timeStamp-mod;
        }

        return fValidStamp;
    }
    
	/**
	 * Updates the selection span from the last press and release. A rightward drag of more than 30
	 * px replaces the span. Anything else is a tap: it widens the span to the release x and
	 * reselects a bean near xUpValid; the bean is not reselected after a drag.
	 */
	private void validCalculate(){		
        
        if(xUpNow - xDnNow > 30){
        	xDnValid = xDnNow;
        	xUpValid = xUpNow;        	
        }else{
 
            // Example: span 100 to 200 and a tap at 250 moves xUpValid to 250; a tap at 50 moves
            // xDnValid to 50 instead.
            if(xUpNow > xDnValid){
            	xUpValid = xUpNow;
            }
            if(xUpNow < xDnValid){
            	xDnValid = xUpNow;
            }
            
    		getAxisScaleBean(true);
        }
	}

	/**
	 * Maps xUpValid to a time: rulerStart + range * x / width. selectRange is 15 px expressed in
	 * seconds, e.g. a 3600 s range over 360 px gives 150 s. With bAble true, the first entry
	 * within selectRange is selected; with it false, only exact containment matches. A
	 * miss yields a new bean with X 0; an empty list yields X 1.
	 */
	private void getAxisScaleBean(boolean bAble){
	    
		long base = rulerRange;
	    float width = progressWidth;
		long selectRange = (long)(base * (15.0f/width));
		long timeStamp = rulerStart +  (long)(base * (xUpValid/width));
		AxisScaleBean aBean = null;
	    
		if(mDebug)LogUtils.log("timeStamp11="+timeStamp
				+ ",rulerStart="+rulerStart
				+ ",rulerRange="+rulerRange
				+ ",xUpValid="+xUpValid
				+ ",progressWidth="+progressWidth
				);
        // Cleared first so the selection is always rebuilt from the current list and x.
        mAxisScalBean = null;
        if(mList != null && mList.size() > 0){
			for(int i=0; i<mList.size(); i++){
				AxisScaleBean scaleBean = mList.get(i);
				
				if(bAble){
					// Entries are checked in list order, so when padded spans overlap the earlier
					// entry wins even if a later one is closer.
					if(timeStamp>=scaleBean.getTimeStamp()-selectRange && timeStamp<=scaleBean.getTimeStamp()+scaleBean.getX()+selectRange){
						aBean = scaleBean;
						break;
					}
				}else{
					if(timeStamp>=scaleBean.getTimeStamp() && timeStamp<=scaleBean.getTimeStamp()+scaleBean.getX()){
						aBean = scaleBean;
						break;
					}
				}
			}
			
			if(aBean == null)
			{
			    aBean = new AxisScaleBean(timeStamp, 0, 0);
			}
        }
        else{
		    aBean = new AxisScaleBean(timeStamp, 1, 0);
		}
        mAxisScalBean = aBean;
     }

    /**
     * Shifts both bounds earlier by a step that grows with the range, so the range length never
     * changes. Example: a 2 h range moves back 1800 s, and a 45 min range moves back 300 s. Ranges
     * of 1 or less do not move.
     */
    private void rulerDecShift() {
		
		// dayLength*30*4 is 120 days, so ranges above that move a full 30-day month.
		if (rulerRange > dayLength *30 *4)
        {
			rulerStart -= monthLength; 
            rulerEnd -= monthLength;
        }
		else if(rulerRange > dayLength * 30){
            rulerStart -= 5*dayLength; 
            rulerEnd -= 5*dayLength;
        }else{
        	if (rulerRange > 8 * dayLength)
            {
        		rulerStart -=1*dayLength; 
                rulerEnd -= 1*dayLength;
          }else if(rulerRange > 1 * dayLength)
            {
            	rulerStart -= 8*hourLength; 
                rulerEnd -= 8*hourLength;
          }else if(rulerRange > 8*hourLength){
            	rulerStart -= 1*hourLength; 
                rulerEnd -= 1*hourLength;
          } else          
	            if(rulerRange > 1 * hourLength){
		            rulerStart -=1*(int)(0.5*hourLength); 
		            rulerEnd -= 1*(int)(0.5*hourLength);     
	     } else {
	            if(rulerRange > 30 * minutLength){ 
	            	rulerStart -=5*minutLength; 
	                rulerEnd -= 5*minutLength;           
	        } else if(rulerRange > 10 * minutLength){ 
	            	rulerStart -=1*minutLength; 
	                rulerEnd -= 1*minutLength;           
	        } else if(rulerRange > 1 * minutLength){
				rulerStart -=10;
				rulerEnd -=10;   
		    } else if(rulerRange > 10){
				rulerStart -=2;
				rulerEnd -=2;   
		    } else if(rulerRange > 1){
				rulerStart -=1;
				rulerEnd -=1;   
		    }
	   }
	}
		 
		// Rewrites the touch points so validCalculate sees a drag from 0 to the old press x; a
		// press at 40 px or more counts as a drag.
		xUpNow = xDnNow;
		xDnNow = 0;
    }
    
    /**
     * Shifts both bounds later using the same tiers as rulerDecShift, except that ranges between 1
     * and 8 days move half a day (43200 s) instead of 8 h.
     */
    private void rulerIncShift() {
         if (rulerRange > dayLength *30 *4)
         {
        	rulerStart += monthLength; 
            rulerEnd += monthLength;
         }
         else if(rulerRange > dayLength * 30){
            rulerStart += 5*dayLength; 
            rulerEnd += 5*dayLength;
           }
          else
             {
                if (rulerRange > 8 * dayLength)
              {
                      rulerStart += 1*dayLength; 
                      rulerEnd   += 1*dayLength;
                      }
            else{
                      if(rulerRange > 1 * dayLength){
                     rulerStart += (int)(0.5*dayLength); 
                      rulerEnd  += (int)(0.5*dayLength);
            }
            else{
                      if(rulerRange > 8*hourLength){
                            rulerStart += 1*hourLength; 
                             rulerEnd   += 1*hourLength;
                          }
            else{         if(rulerRange > 1 * hourLength)
                     {
                     rulerStart += 1*(int)(0.5*hourLength); 
                          rulerEnd  += 1*(int)(0.5*hourLength);
                            }
                    else 
                    {
                         if(rulerRange > 30 * minutLength){ 
                         rulerStart += 5*minutLength; 
                         rulerEnd   += 5*minutLength;
                        }
                        else{
                         if(rulerRange > 10 * minutLength){ 
                         rulerStart += 1*minutLength; 
                         rulerEnd   += 1*minutLength;
                            } 
                         else if(rulerRange > 1 * minutLength)
                             {
                               rulerStart += 10;
                                 rulerEnd   += 10;
                             }
                         else if(rulerRange > 10)
                             {
                               rulerStart += 2;
                                 rulerEnd   += 2;
                             }
                         else if(rulerRange >= 0)
                             {
                               rulerStart += 1;
                                 rulerEnd   += 1;
                             }
                        }
                    }
                }
            }
        }
		
         }
        // Sets a full-width drag, so the release is treated as a list change whenever the width
        // exceeds 30 px.
        xDnNow = 0;
		xUpNow = progressWidth;
	}


	/**
	 * Stops the parent from intercepting touches, so a scrolling container does not take the
	 * horizontal drags this view uses.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns the list field itself, so changes the caller makes show up on the next redraw.
	 */
	public ArrayList<AxisScaleBean> getAxisList() {
		return mList;
	}

	/**
	 * Replaces the list without redrawing; a null list makes the drawing methods skip bars.
	 */
	public void setAxisList(ArrayList<AxisScaleBean> aList) {
		this.mList = aList;
	}
	
}

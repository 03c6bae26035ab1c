/*
 * A TextureView that sizes itself to the ratio set through setAspectRatio and makes a Camera2Proxy
 * when it is built; callers reach that proxy through getCameraProxy.
 */
package com.fenritor.cam.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView for the phone camera preview. It keeps the aspect ratio it is given and owns the
 * camera proxy that draws into it.
 */
public class CamTextureView extends TextureView {
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    private Camera2Proxy mCameraProxy;

    public CamTextureView(Context context) {
        this(context, null);
    }

    public CamTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CamTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraProxy = new Camera2Proxy(context);
    }

    public Camera2Proxy getCameraProxy() {
        return mCameraProxy;
    }

    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no ratio set, the view takes all the space offered.
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }
}

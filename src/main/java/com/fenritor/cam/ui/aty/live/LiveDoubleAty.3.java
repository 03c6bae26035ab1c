package com.fenritor.cam.ui.aty.live;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.utils.LogUtils;

public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    //--------------子窗口----------------
    @BindView(R.id.lived_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lived_btn_res)
    TextView btnSRes;
    @BindView(R.id.lived_iv_szoom)
    ImageView ivSZoom;
    @BindView(R.id.lived_iv_eye)
    ImageView ivSnsSwitch;
    @BindView(R.id.lived_iv_up)
    ImageView ivPtzUp;
    @BindView(R.id.lived_iv_left)
    ImageView ivPtzLeft;
    @BindView(R.id.lived_iv_right)
    ImageView ivPtzRight;
    @BindView(R.id.lived_iv_down)
    ImageView ivPtzDown;
    @BindView(R.id.lived_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lived_iv_pic)
    ImageView ivPicFile;
    @BindView(R.id.lived_fl_plys_d)
    ImageView ivLiveSD;
    @BindView(R.id.lived_iv_back)
    ImageView ivDoubleBack;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lived_fl_plys)
    View flLiveS;

    //---------------主窗口----------------
    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;
    @BindView(R.id.lived_fl_plyp)
    View flLiveP;
    @BindView(R.id.lived_fl_plyp_d)
    View ivLivePD;
    //--------------公共窗口--------------
    @BindView(R.id.lived_rl_playwin)
    RelativeLayout rlPlayWin;
    @BindView(R.id.livecmm_iv_szoom)
    ImageView ivCmmZoom;
    @BindView(R.id.lived_tv_osd)
    TextView tvLocalOsd;
    //---------------高级控制---------------
    @BindView(R.id.layout_live_adctrl)
    LinearLayout llCtrlAdv;
    @BindView(R.id.liveadv_fl_cap)
    View flCap;
    @BindView(R.id.liveadv_fl_mic)
    View flMic;
    @BindView(R.id.liveadv_fl_rec)
    View flRec;
    @BindView(R.id.layout_liveadv_ptz)
    View flPtz;            //ptz
    @BindView(R.id.liveadv_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.liveadv_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.liveadv_ptz_left)
    ImageButton ivLeft;
    @BindView(R.id.liveadv_ptz_down)
    ImageButton ivDown;
    @BindView(R.id.liveadv_iv_micflash)
    ImageView ivAdvMicFlash;

    /**
     * When true, the landscape play window is centered with the control column to its right.
     * Otherwise the window sits right of the common control layout and the column aligns to the
     * parent's right edge.
     */
    private boolean bPlyCenter = true;//是否居中
    private float playRatio = 0f;//播放控件宽高比例
    /**
     * These hold the current pixel sizes of the secondary (S) and primary (P) frames, recomputed
     * on every orientation change. In portrait the two are equal. In landscape P is one third of
     * S.
     */
    protected int plyS_W = 0;
    protected int plyS_H = 0;
    protected int plyP_W = 0;
    protected int plyP_H = 0;

    private GestureDetector mGestureDetector;

    /**
     * Wires both video views and the control column. setDisplayMode and the ratio callbacks must
     * be set before startPlay, which starts both streams. The ratio callbacks are empty, so ratio
     * changes do not resize anything.
     */
    private void initViewListener() {
        initCmmCtrlView();
        initAdvCtrlView();

        ivVidFile.setOnClickListener(this);
        ivPicFile.setOnClickListener(this);
        ivDoubleBack.setOnClickListener(this);
        ivSSpk.setOnClickListener(this);
        ivSZoom.setOnClickListener(this);
        ivSnsSwitch.setOnClickListener(this);
        btnSRes.setOnClickListener(this);
        mjpgviewLiveS.setOnTouchListener(this);
        mjpgviewLiveS.setFocusable(true);
        mjpgviewLiveS.setClickable(true);
        mjpgviewLiveS.setLongClickable(true);
        mjpgviewLiveS.setDisplayMode(8);
        mjpgviewLiveS.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {

            }
        });

        mjpgviewLiveP.setOnTouchListener(this);
        mjpgviewLiveP.setFocusable(true);
        mjpgviewLiveP.setClickable(true);
        mjpgviewLiveP.setLongClickable(true);

        mjpgviewLiveP.setDisplayMode(8);
        mjpgviewLiveP.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {

            }
        });

        mjpgviewLiveS.startPlay();
        mjpgviewLiveP.startPlay();
        // 组合手势滑动，长按
        mGestureDetector = new GestureDetector(this, new MySimpleGesture());
        // Touches on the control column are handled only by the gesture detector. The column is
        // made clickable and long-clickable so it keeps getting the MOVE/UP events a fling needs.
        llCtrlAdv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        llCtrlAdv.setFocusable(true);
        llCtrlAdv.setClickable(true);
        llCtrlAdv.setLongClickable(true);

        ivUp.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivLeft.setOnTouchListener(this);
        ivDown.setOnTouchListener(this);
        initRotate();
    }

    /**
     * A horizontal fling on the control column toggles between PTZ and mic. Only the X velocity
     * (pixels/second), truncated to int, is passed on, and its sign decides the direction. Scrolls
     * are only logged.
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        // 滑动
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
            LogUtils.log("onFling  0  x=" + x + ",y=" + y + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            return super.onScroll(e1, e2, x, y);
        }

        // 滑动
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1：第1个ACTION_DOWN MotionEvent
            // e2：最后一个ACTION_MOVE MotionEvent
            // velocityX：X轴上的移动速度，像素/秒
            // velocityY：Y轴上的移动速度，像素/秒
            LogUtils.log("onFling 1   x=" + velocityX + ",y=" + velocityY + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            switchPtzOrMic((int) velocityX);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    /**
     * Landscape side control column. Its width is at least 90dp. When the play window is centered,
     * the column is fixed at 90dp and sits right of the window, even though the child rows are
     * sized with advW. The height is split evenly into three rows, so each row gets h/3 and any
     * remainder is dropped.
     */
    private void changeLandAdvCtrl(int w, int h) {
        int advW = (w < dp2px(90)) ? dp2px(90) : w;
        RelativeLayout.LayoutParams ctrlSubParam = new RelativeLayout.LayoutParams(advW, h);
        LogUtils.log("ctrlSubParam=" + ctrlSubParam.width + "*" + ctrlSubParam.height + ",advW=" + advW + ",w=" + w + ",cmmw=" + dp2px(40));
        if (bPlyCenter) {
            ctrlSubParam = new RelativeLayout.LayoutParams(dp2px(90), h);
            ctrlSubParam.addRule(RelativeLayout.RIGHT_OF, R.id.lived_rl_playwin);
        } else {
            ctrlSubParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        ctrlSubParam.addRule(RelativeLayout.CENTER_VERTICAL);
        llCtrlAdv.setOrientation(LinearLayout.VERTICAL);
        llCtrlAdv.setGravity(Gravity.CENTER_HORIZONTAL);
        llCtrlAdv.setLayoutParams(ctrlSubParam);
        h = h / 3;
        flCap.setLayoutParams(new LinearLayout.LayoutParams(advW, h));
        flMic.setLayoutParams(new LinearLayout.LayoutParams(advW, h));
        flRec.setLayoutParams(new LinearLayout.LayoutParams(advW, h));
        // The PTZ pad is capped at 120dp wide, leaving 10dp slack. Each arrow is half the pad
        // width, and its height is capped at 50dp. For advW=90dp that gives ptzW=80dp and arrows
        // of 40dp by 40dp.
        advW = advW > dp2px(120) ? dp2px(120) : advW;
        int ptzW = advW - dp2px(10);
        int ptzSubW = ptzW / 2;
        int ptzSubH = (ptzSubW > dp2px(50)) ? dp2px(50) : ptzSubW;
        flPtz.setLayoutParams(new LinearLayout.LayoutParams(ptzW, h));
        RelativeLayout.LayoutParams subLP = new RelativeLayout.LayoutParams(ptzSubW, ptzSubH);
        subLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeft.setLayoutParams(subLP);
        subLP = new RelativeLayout.LayoutParams(ptzSubW, ptzSubH);
        subLP.addRule(RelativeLayout.RIGHT_OF, R.id.liveadv_ptz_left);
        subLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRight.setLayoutParams(subLP);
        subLP = new RelativeLayout.LayoutParams(ptzSubH, ptzSubH);
        subLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        subLP.addRule(RelativeLayout.ABOVE, R.id.liveadv_ptz_left);
        subLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivUp.setLayoutParams(subLP);
        subLP = new RelativeLayout.LayoutParams(ptzSubH, ptzSubH);
        subLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subLP.addRule(RelativeLayout.BELOW, R.id.liveadv_ptz_left);
        subLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivDown.setLayoutParams(subLP);
        // The column opens in mic mode: the PTZ pad and the mic flash indicator are hidden until
        // switchPtzOrMic changes them.
        ivAdvMicFlash.setVisibility(View.GONE);
        flPtz.setVisibility(View.GONE);
        flMic.setVisibility(View.VISIBLE);
    }

    /**
     * Portrait: the two views stack vertically, each half the window height at 4:3, e.g. h=1000
     * gives subH=500 and subW=666. subH is reduced by 2dp only after subW is computed, so the
     * width keeps the full-half ratio while the gap keeps the views from touching.
     */
    private void changePortPlayWin(int w, int h) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
        rlPlayWin.setLayoutParams(param);
        int subH = h / 2;
        int subW = (subH * 4) / 3;
        subH = subH - dp2px(2);
        LogUtils.log("change --------->竖屏=" + playRatio + ",W*H=" + subW + "*" + subH
                + ",rlliveVid0_W*rlliveVid0_H=" + w + "*" + h);
        plyS_W = subW;
        plyS_H = subH;
        plyP_W = plyS_W;
        plyP_H = plyS_H;

        param = new RelativeLayout.LayoutParams(plyS_W, plyS_H);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flLiveS.setLayoutParams(param);
        // The MjpegView is 1dp smaller than its frame in each direction so the frame's edge stays
        // visible around the video.
        param = new RelativeLayout.LayoutParams(plyS_W - dp2px(1), plyS_H - dp2px(1));
        mjpgviewLiveS.setLayoutParams(param);

        param = new RelativeLayout.LayoutParams(plyP_W, plyP_H);
        param.addRule(RelativeLayout.BELOW, R.id.lived_fl_plys);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flLiveP.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyP_W - dp2px(1), plyP_H - dp2px(1));
        mjpgviewLiveP.setLayoutParams(param);

        //子窗口图标布局
        param = (RelativeLayout.LayoutParams) ivVidFile.getLayoutParams();
        // (h / 2) * 2 equals h for even h and h - 1 for odd h. The file icons sit 90dp above the
        // bottom, and they are spread at one quarter and three quarters of the sub width, less
        // 30dp.
        param.setMargins((subW * 3) / 4 - dp2px(30), (h / 2) * 2 - dp2px(90), 0, 0);
        ivVidFile.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) ivPicFile.getLayoutParams();
        param.setMargins(subW / 4 - dp2px(30), (h / 2) * 2 - dp2px(90), 0, 0);
        ivPicFile.setLayoutParams(param);
        ivPicFile.bringToFront();
        ivVidFile.bringToFront();

        param = (RelativeLayout.LayoutParams) ivPtzLeft.getLayoutParams();
        param.setMargins(subW / 5, (subH * 3) / 2, 0, 0);
        ivPtzLeft.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzRight.getLayoutParams();
        // getWidth() is 0 until the view has been laid out, so on the first pass the right and
        // up/down arrows are placed without the width offset.
        param.setMargins((subW * 4) / 5 - ivPtzRight.getWidth(), (subH * 3) / 2, 0, 0);
        ivPtzRight.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzUp.getLayoutParams();
        param.setMargins(subW / 2 - ivPtzUp.getWidth() / 2, (subH * 6) / 5, 0, 0);
        ivPtzUp.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzDown.getLayoutParams();
        // The down arrow is centered using the up arrow's width, which assumes both arrows share a
        // size.
        param.setMargins(subW / 2 - ivPtzUp.getWidth() / 2, (subH * 9) / 5, 0, 0);
        ivPtzDown.setLayoutParams(param);

        param = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(param);

        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        tvLocalOsd.bringToFront();
        ivCmmZoom.setSelected(false);
        ivSZoom.setSelected(false);
        ivDoubleBack.setVisibility(View.VISIBLE);
        // Later bringToFront calls draw on top of earlier ones. This order leaves the secondary
        // video above the icons placed before it, and the two frame overlays above everything.
        mjpgviewLiveS.bringToFront();
        param = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(param);
        ivLiveSD.bringToFront();
        ivLivePD.bringToFront();
    }

    /**
     * Moves the inset primary view to the center (0) or a corner (1-4, clockwise from top-left),
     * then sends the same index to the device through cmdMergePos. Any other value adds no rule,
     * so the view falls to the top-left while the index is still sent. The size is read from the
     * current view, so it must already be laid out.
     */
    private void setSubMjgViewPost(int mergeSrcOffset) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mjpgviewLiveP.getWidth(), mjpgviewLiveP.getHeight());
        switch (mergeSrcOffset) {
            case 0:
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 1:
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        flLiveP.setLayoutParams(param);
        cmdMergePos(mergeSrcOffset);
        LogUtils.log("mergeSrcOffset=" + mergeSrcOffset);
    }

    /**
     * Landscape: the play window takes the full available height lH and a 4:3 width, e.g. lH=720
     * gives mv=2880 and w=960. lW is only logged. The primary view becomes a one-third inset
     * (320*240 here) laid over the full-size secondary view.
     */
    private void changeLanPlayWin(boolean bPlyCenter, int lW, int lH) {
        int mv = (lH * 4);
        int w = mv / 3;
        int h = lH;
        LogUtils.log("change --------->横屏=" + playRatio + ",W*H=" + w + "*" + h
                + ",rlliveVid0_W*rlliveVid0_H=" + lW + "*" + h);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
        if (bPlyCenter) {
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            param.addRule(RelativeLayout.RIGHT_OF, R.id.layout_live_comm_ctrl);
        }
        rlPlayWin.setLayoutParams(param);
        plyS_W = w;
        plyS_H = h;
        plyP_W = w / 3;
        plyP_H = h / 3;
        param = new RelativeLayout.LayoutParams(plyP_W, plyP_H);
        flLiveP.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyP_W - dp2px(1), plyP_H - dp2px(1));
        mjpgviewLiveP.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyS_W, plyS_H);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flLiveS.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyS_W - dp2px(1), plyS_H - dp2px(1));
        mjpgviewLiveS.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) ivVidFile.getLayoutParams();
        param.setMargins(w - dp2px(90), h / 4 - dp2px(30), 0, 0);
        ivVidFile.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) ivPicFile.getLayoutParams();
        param.setMargins(w - dp2px(90), (h * 3) / 4 - dp2px(30), 0, 0);
        ivPicFile.setLayoutParams(param);
        ivVidFile.bringToFront();
        ivPicFile.bringToFront();

        param = (RelativeLayout.LayoutParams) ivPtzLeft.getLayoutParams();
        param.setMargins(w / 5, h / 2, 0, 0);
        ivPtzLeft.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzRight.getLayoutParams();
        param.setMargins((w * 4) / 5 - dp2px(24), h / 2, 0, 0);
        ivPtzRight.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzUp.getLayoutParams();
        param.setMargins(w / 2 - dp2px(24) / 2, h / 5, 0, 0);
        ivPtzUp.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzDown.getLayoutParams();
        // This uses mv/5, which is four fifths of the height (2880/5=576 for h=720), mirroring the
        // up arrow at h/5. The four PTZ arrows are positioned here but hidden just below.
        param.setMargins(w / 2 - dp2px(24) / 2, mv / 5, 0, 0);
        ivPtzDown.setLayoutParams(param);
        ivPtzUp.setVisibility(View.GONE);
        ivPtzDown.setVisibility(View.GONE);
        ivPtzLeft.setVisibility(View.GONE);
        ivPtzRight.setVisibility(View.GONE);
        ivPtzUp.bringToFront();
        ivPtzDown.bringToFront();
        ivPtzLeft.bringToFront();
        ivPtzRight.bringToFront();

        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvLocalOsd.bringToFront();
        ivCmmZoom.setSelected(true);
        ivSZoom.setSelected(true);
        ivDoubleBack.setVisibility(View.GONE);

        param = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(param);
    }
}

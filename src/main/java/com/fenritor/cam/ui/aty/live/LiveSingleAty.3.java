package com.fenritor.cam.ui.aty.live;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.tableview.UITableView;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener,
        View.OnTouchListener, UITableView.TableClickListener {

    protected boolean isMonitor;

    @BindView(R.id.toolbar) Toolbar toolbar;// app bar
    @BindView(R.id.livesinglemj_rl_playwin) RelativeLayout rlPlayWin; // play win on top
    @BindView(R.id.live_rl_call) RelativeLayout llCallView; // Call view
    @BindView(R.id.livesinglemj_iv_szoom) ImageView ivSZoom;// screen zoom
    @BindView(R.id.livesinglemj_iv_spk) ImageView ivSSpk; // speak button
    @BindView(R.id.layout_live_dock) View llDock; // controller dock
    @BindView(R.id.layout_live_dock_opr_a) LinearLayout llDockOprTop; // dock operator A for left/top
    @BindView(R.id.layout_live_dock_opr_b) LinearLayout llDockOprBtm; // dock operator B for right/bottom
    @BindView(R.id.dock_ll_opr_a) View llDockOprA; //  dock operator group A
    @BindView(R.id.dock_ll_opr_b) View llDockOprB; //  dock operator group B
    @BindView(R.id.dock_ll_data) LinearLayout llDockData; // dock group for data mode
    @BindView(R.id.dock_ll_img) View llDockImg; // dock group for image mode
    @BindView(R.id.dock_ll_aud) View llDockAud; // dock group for audio mode
    @BindView(R.id.liveptz_ll_ptzpre) View llDockPtzPre; // dock group for preset mode
    @BindView(R.id.liveptz_ll_ptzdir) View llDockPtzDir; // dock group for rotate mode
    @BindView(R.id.dockopr_fl_res) View oprFlRes; // operator group for Resolution
    @BindView(R.id.dockopr_fl_rh) View oprFlRh; // operator group for H-rotate
    @BindView(R.id.dockopr_fl_rv) View oprFlRv; // operator group for V-rotate
    @BindView(R.id.dockopr_fl_rec) View oprFlRec; // operator group for Recording
    @BindView(R.id.dockopr_fl_osd) View oprFlOsd; // operator group for OSD
    @BindView(R.id.dockopr_fl_cap) View oprFlCap; // operator group for Capture
    @BindView(R.id.dockopr_fl_irled) View oprFlLedIrcut; // operator group for IR
    @BindView(R.id.dockopr_fl_statusled) View oprFlLedStatus; // operator group for StatusLED
    @BindView(R.id.dockopr_fl_mic) View oprFlMic; // operator group for Mic
    @BindView(R.id.dockopr_iv_statusled) ImageView oprIvLedStatus; // operator image for StatusLED
    @BindView(R.id.dockopr_iv_micflash) ImageView oprIvMicFlash; // operator image for Mic flash
    @BindView(R.id.imgctrl_ll_seek) View llSeek; // dock group for image seekbar
    @BindView(R.id.tv_local_osd) TextView tvLocalOsd; // local OSD
    @BindView(R.id.dock_tips) View llDockTips; // dock tips view
    @BindView(R.id.dock_ptz_speed) View llPtzSpeed; // ptz speed

    private int mDockType = 0;

    private float playRatio = 0;

    private int sys_W = 0;

    private int sys_H = 0;

    private int rlliveVid_W = 0, rlliveVid_H = 0;


    /**
     * 竖屏布局
     *
     * @param isLand
     */
    private void carPortUI(boolean isLand, int of1, int of2) {
        rlliveVid_W = of1;
        // Default height assumes a 4:3 frame, e.g. a width of 1080 gives 1080 * 768 / 1024 = 810;
        // integer math truncates before any ratio correction.
        rlliveVid_H = of1 * 768 / 1024;
        // Only in this branch does playRatio (width over height) replace the 4:3 default; with
        // playRatio at 0 or below the default stands, so no division by zero happens here.
        if ( isLand && playRatio > 0 ) {
            if ( rlliveVid_H != of1 / playRatio ) {
                rlliveVid_H = (int) (of1 / playRatio);
            }
            // Caps the height at of2 and shrinks the width to keep the ratio, e.g. of2 = 600 at
            // ratio 1.78 gives a width of 1068.
            if ( rlliveVid_H > of2 ) {
                rlliveVid_H = of2;
                rlliveVid_W = (int) (rlliveVid_H * playRatio);
            }
        }
        //unhide status bar
        IlnkUtils.systemUiOnOff(this, true);
        toolbar.setVisibility(View.VISIBLE);
        changePortPlayWin(rlliveVid_W, rlliveVid_H);

        //dock
        llDock.setVisibility(View.GONE);
        int w, h;
        w = of1 / 4;
        h = of1 / 6;
        // If the button row plus two thirds of a row would not fit in of2, the large button width
        // is cut to the space left after one row of height h.
        if ( w + h + h / 3 * 2 > of2 ) {
            w = of2 - h;
        }

        //opr group
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(of1, h);
        params.addRule(RelativeLayout.BELOW, R.id.livesinglemj_rl_playwin);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llDockOprB.setLayoutParams(params);
        llDockOprBtm.setOrientation(LinearLayout.HORIZONTAL);
        // vc controller
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 4, w * 3);
        // Placed below operator group B, which sits under the play window; here group B is above
        // group A, unlike the common portrait layout.
        params1.addRule(RelativeLayout.BELOW, R.id.dock_ll_opr_b);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llDockOprA.setLayoutParams(params1); // reset the opr container layout param
        llDockOprTop.setOrientation(LinearLayout.HORIZONTAL);
        llDockOprTop.setGravity(Gravity.CENTER_VERTICAL);
        // opr buttons
        oprFlRh.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRv.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRes.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlOsd.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedIrcut.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedStatus.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprIvLedStatus.setImageResource(R.mipmap.video_icon_cloud_def);
        oprIvLedStatus.setVisibility(View.VISIBLE);
        // opr-left
        oprFlRec.setLayoutParams(new LinearLayout.LayoutParams(w, w + dp2px(20)));
        oprFlCap.setLayoutParams(new LinearLayout.LayoutParams(w, w + dp2px(20)));
        oprFlMic.setLayoutParams(new LinearLayout.LayoutParams(w * 2, w + dp2px(20)));
        oprIvMicFlash.setVisibility(View.VISIBLE);
        //mode group
        llDockTips.setVisibility(View.GONE);
        llDockData.setVisibility(View.GONE);
        llDockImg.setVisibility(View.GONE);
        llDockAud.setVisibility(View.GONE);
        llDockPtzPre.setVisibility(View.GONE);
        llDockPtzDir.setVisibility(View.GONE);
        //call bringToFront
        llCallView.setVisibility(View.VISIBLE);
        llCallView.bringToFront();
    }


    /**
     * 展示竖屏
     *
     * @param isLand
     * @param of1
     * @param of2
     */
    private void commPortUI(boolean isLand, int of1, int of2) {
        rlliveVid_W = of1;
        // Same 4:3 default as in carPortUI, e.g. 1080 wide gives 810 high.
        rlliveVid_H = of1 * 768 / 1024; // 默认按1024*768
        //modify H by playRatio
        if ( isLand && playRatio > 0 ) {
            if ( rlliveVid_H != of1 / playRatio ) {
                rlliveVid_H = (int) (of1 / playRatio);
            }
            if ( rlliveVid_H > of2 ) {
                rlliveVid_H = of2;
                rlliveVid_W = (int) (rlliveVid_H * playRatio);
            }
        }

        //unhide status bar
        IlnkUtils.systemUiOnOff(this, true);
        toolbar.setVisibility(View.VISIBLE);
        changePortPlayWin(rlliveVid_W, rlliveVid_H);
        // The dock is placed right below the play window, so the play window size must be set
        // first.
        portDock(rlliveVid_W, rlliveVid_H);
        // Space left under the video: screen height minus video height, the 55dp dock, 40dp more
        // and a 30px margin; of1 - 30 leaves a 15px margin each side. With a small screen or a
        // tall video this can reach zero or less, and the methods below then get non-positive
        // sizes.
        changePortOpr(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);

        // Only monitor mode builds the mode groups and shows the chosen dock; otherwise every dock
        // group is hidden and only the call view is shown.
        if ( isMonitor ) {
            changePortData(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            changePortImg(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            changePortAud(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            changePortPtz(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            LogUtils.log("change --------->竖屏,W*H=" + of1 + "*" + of2 + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H);
            // Called after all group sizes are set so the group it shows already has its portrait
            // size.
            switchDock(mDockType);
        } else {
            llDock.setVisibility(View.GONE);
            llDockTips.setVisibility(View.GONE);
            llDockOprA.setVisibility(View.GONE);
            llDockOprB.setVisibility(View.GONE);
            llDockData.setVisibility(View.GONE);
            llDockImg.setVisibility(View.GONE);
            llDockAud.setVisibility(View.GONE);
            llDockPtzPre.setVisibility(View.GONE);
            llDockPtzDir.setVisibility(View.GONE);
            llCallView.setVisibility(View.VISIBLE);
            llCallView.bringToFront();
        }
    }

    private void changePortPtz(int of1, int of2) {
        // Five parts of the width, but never more than a quarter of the height, since the groups
        // are 4 * w tall; e.g. of1 = 1050 and of2 = 600 gives w = 150, h = 600.
        int w = of1 / 5;
        w = w > of2 / 4 ? of2 / 4 : w;
        int h = 4 * w;
        //ptz预置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w * 2, h);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        params.setMargins(15, 0, 0, 0);
        //ptz方向
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 3, h);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        params1.setMargins(0, 0, 15, 0);

        llDockPtzDir.setLayoutParams(params1);
        llDockPtzPre.setLayoutParams(params);
    }

    private void changeLandPtz(int of1, int of2) {
        // Unit size is 50dp, limited to a quarter of of2 so the 4-unit height fits.
        int w = dp2px(50);
        w = w > of2 / 4 ? of2 / 4 : w;
        int h = 4 * w;
        // pX is the empty band on each side of the centered video. If it is wider than four units,
        // the groups move inward next to the video; otherwise both sit at that band's outer
        // offset.
        int pY = 0, pX = (sys_W - rlliveVid_W) / 2, pX1 = 0;
        // Example: sys_W = 2000, video width 1000, w = 100 gives a band of 500, so pX = 100 and
        // pX1 = 300.
        if ( pX > w * 4 ) {
            pX = pX - w * 4;
            pX1 = (sys_W - rlliveVid_W) / 2 - w * 2;
        } else {
            pX1 = pX;
        }
        //ptz预置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w * 2, h);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(pX1, pY, 0, 0);
        LogUtils.log("change --------->横屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H + ",rMarging=" + pX + ",rW=" + (sys_W - rlliveVid_W) / 2);
        //ptz方向
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 3, h);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(0, pY, pX, 0);

        llDockPtzDir.setLayoutParams(params1);
        llDockPtzPre.setLayoutParams(params);
    }

    private void changePortPlayWin(int w, int h) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        rlPlayWin.setLayoutParams(params);
        //screen zoom
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(params1);
        //spk
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(params2);
        //local osd
        tvLocalOsd.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
        ivSZoom.setSelected(false);
    }

    private void changeLanPlayWin(int w, int h) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlPlayWin.setLayoutParams(params);
        //screen zoom
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(params1);
        //spk
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(params2);
        //local osd
        tvLocalOsd.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        ivSZoom.setSelected(true);
    }

    private void portDock(int of1, int of2) {
        // The width passed to the constructor is replaced at once by of1 below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rlliveVid_W, dp2px(55));
        params.width = of1;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.livesinglemj_rl_playwin);
        llDock.setLayoutParams(params);
        llDock.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) llPtzSpeed.getLayoutParams();
        // The ptz speed bar takes half the dock width and reuses its existing layout params, so
        // its other rules are kept.
        params1.width = of1 / 2;
        llPtzSpeed.setLayoutParams(params1);
    }

    private void changeLandDock(int of1, int of2) {
        //dock
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(55) * 7, dp2px(55));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llDock.setLayoutParams(params);
        llDock.setVisibility(View.GONE);
    }

    /**
     * @param w 宽
     * @param h 高
     */
    private void changePortOpr(int w, int h) {
        int wA, wB, mB; // vc controller/vc operator's wd/ht, bottom margin
        wA = w / 4;
        wB = w / 5;
        mB = wB / 3;
        // If the two rows plus margins exceed the height h, the controller shrinks to the space
        // left beside the button row and the bottom margin is dropped.
        if ( wA + wB + mB * 2 > h ) {
            wA = h - wB;
            mB = 0;
        }
        // vc controller
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(wA * 4, dp2px(20) + wA);
        params1.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.setMargins(0, 0, 0, mB);
        llDockOprA.setLayoutParams(params1); // reset the opr container layout param
        llDockOprTop.setOrientation(LinearLayout.HORIZONTAL);
        //opr group
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, wB);
        params.addRule(RelativeLayout.BELOW, R.id.dock_ll_opr_a);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llDockOprB.setLayoutParams(params);
        llDockOprBtm.setOrientation(LinearLayout.HORIZONTAL);
        // opr buttons
        oprFlRh.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlRv.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlRes.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlOsd.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlLedIrcut.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlLedStatus.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlLedStatus.setVisibility(View.GONE);
        // opr-left
        oprFlRec.setLayoutParams(new LinearLayout.LayoutParams(wA, wA + dp2px(20)));
        oprFlCap.setLayoutParams(new LinearLayout.LayoutParams(wA, wA + dp2px(20)));
        oprFlMic.setLayoutParams(new LinearLayout.LayoutParams(wA * 2, wA + dp2px(20)));
        oprIvMicFlash.setVisibility(View.VISIBLE);

    }

    private void changeLandOpr(int of1, int of2) {
        int h = dp2px(50);
        int m = dp2px(10);
        int pX = (sys_W - rlliveVid_W) / 2, pX1 = pX;
        // Pulled inward by one button only when the side band is wider than a button and the video
        // is narrower than about 16:9.
        if ( pX > h && playRatio < 1.7 ) {
            pX1 = pX - h;
        }
        LogUtils.log("change --------->横屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H + ",rMarging=" + pX1 + ",rW=" + (sys_W - rlliveVid_W) / 2);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(h, h * 5);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(pX1, m, m, m);
        llDockOprB.setLayoutParams(params);
        llDockOprBtm.setOrientation(LinearLayout.VERTICAL);
        // opr buttons
        oprFlRh.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRv.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRes.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlOsd.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedIrcut.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedStatus.setLayoutParams(new LinearLayout.LayoutParams(h, h));

        // opr-left
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(h, h * 4);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(m, m, pX1, m);
        llDockOprA.setLayoutParams(params1);
        llDockOprTop.setOrientation(LinearLayout.VERTICAL);
        oprFlRec.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlCap.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlMic.setLayoutParams(new LinearLayout.LayoutParams(h, h * 2));
        oprIvMicFlash.setVisibility(View.GONE);

    }

    /**
     * @param of1 w(w-30)
     * @param of2 float height
     */
    private void changePortImg(int of1, int of2) {
        // of1 is reduced by 30 again on top of the 30 the caller already took off.
        of1 = of1 - 30;
        int h = dp2px(50);
        // If six 50dp rows do not fit, this shrinks the rows, but the block below restores 50dp
        // and cuts the row count instead, so that block decides.
        h = h * 6 > of2 ? of2 / 6 : h;
        int line = 6;
        if ( dp2px(50) * 6 > of2 ) {
            h = dp2px(50);
            // Example: of2 = 200 with 50dp = 150px gives line = 1.
            line = of2 / h;
        }
        // With fewer than six rows the seekbar rows are hidden and only two rows are kept; this
        // can be taller than of2 when only one row fits.
        if ( line < 6 ) {
            llSeek.setVisibility(View.GONE);
            line = 2;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(of1, line * h);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        llDockImg.setLayoutParams(params);
    }

    /**
     * @param of1
     * @param of2 height
     */
    private void changeLandImg(int of1, int of2) {
        //w300
        of2 = of2 - dp2px(80);
        int h = dp2px(50);
        h = h * 6 > of2 ? of2 / 6 : h;
        int line = 6;
        if ( dp2px(50) * 6 > of2 ) {
            h = dp2px(50);
            line = of2 / h;
        }
        if ( line < 6 ) {
            llSeek.setVisibility(View.GONE);
            line = 2;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(300), line * h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llDockImg.setLayoutParams(params);
    }

    private void changePortAud(int of1, int of2) {
        // Audio rows are 70dp, cut to half of of2 so two rows fit; w takes 30 more off the width
        // the caller already reduced.
        int w = of1 - 30, h = dp2px(70);
        h = h > of2 / 2 ? of2 / 2 : h;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h * 2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        llDockAud.setLayoutParams(params);
    }

    private void changeLandAud(int of1, int of2) {
        //w300
        of1 = dp2px(300);
        int h = dp2px(70);
        // h is already 70dp, so this check never changes it; the landscape audio group is always
        // 300dp by two rows.
        h = h > dp2px(70) ? dp2px(70) : h;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(of1, h * 2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        llDockAud.setLayoutParams(params);
    }

}

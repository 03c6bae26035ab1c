package com.fenritor.cam.ui.aty.live;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class LiveDoubleAty extends BaseP2PAty
    implements CtrlLayout.AnimationListener, View.OnTouchListener {

    @BindView(R.id.lived_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lived_iv_lnk)
    ImageView ivLnkPoint;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;

    @BindView(R.id.lived_iv_back)
    ImageView ivDoubleBack;
    @BindView(R.id.lived_iv_szoom)
    ImageView ivSZoom;

    @BindView(R.id.layout_live_adctrl)
    LinearLayout llCtrlAdv;
    @BindView(R.id.liveadv_iv_micflash)
    ImageView ivAdvMicFlash;

    @BindView(R.id.liveadv_fl_cap)
    View flCap;
    @BindView(R.id.liveadv_fl_mic)
    View flMic;
    @BindView(R.id.layout_liveadv_ptz)
    View flPtz;
    @BindView(R.id.liveadv_fl_rec)
    View flRec;
    @BindView(R.id.liveadv_ptz_left)
    ImageButton ivLeft;
    @BindView(R.id.liveadv_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.liveadv_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.liveadv_ptz_down)
    ImageButton ivDown;

    @BindView(R.id.layout_live_comm_ctrl)
    RelativeLayout llCtrlCmm;
    @BindView(R.id.livecmm_fl_ptz)
    View rlCmmPtz;
    @BindView(R.id.livecmm_fl_rotate_h)
    View rlCmmRotateH;
    @BindView(R.id.livecmm_fl_rotate_v)
    View rlCmmRotateV;
    @BindView(R.id.livecmm_fl_lightfill)
    View rlCmmFill;
    @BindView(R.id.livecmm_fl_irled)
    View rlCmmIrLed;
    @BindView(R.id.livecmm_fl_sns)
    View rlCmmSns;



    protected IlnkDevice sDevice;

    private boolean bPlyCenter = true;
    private float playRatio = 0;
    protected int plyS_W = 0, plyS_H = 0,plyP_W = 0, plyP_H = 0;
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;
    private int devType = 65;





    protected List<StreamItem> mStreamList;
    protected StreamItem mResolution = new StreamItem();

    /**
     * Builds the stream menu. New devices list the combined and per-lens stream choices (values
     * 252 to 255) and keep any resolution already chosen; other devices list FHD, HD and VGA (3,
     * 2, 1) and always reset the choice to VGA with value 0.
     */
    private void initStreamList(boolean isNewDev) {
        if (isNewDev) {
            mStreamList = new ArrayList<>();
            StreamItem itemStreamN = new StreamItem(
                getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_both_normal), 255);
            mStreamList.add(itemStreamN);
            StreamItem itemStream0 = new StreamItem(
                getString(R.string.stream_v1_normal), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_v1_normal), 254);
            mStreamList.add(itemStream0);
            StreamItem itemStream1 = new StreamItem(
                getString(R.string.stream_v0_normal), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_v0_normal), 252);
            mStreamList.add(itemStream1);
            StreamItem itemSteamG = new StreamItem(
                getString(R.string.stream_both_step), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_both_step), 253);
            mStreamList.add(itemSteamG);
            // The field starts non-null, so this default is used only if mResolution was cleared
            // beforehand.
            if (mResolution == null) {
                mResolution = new StreamItem(
                    getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector,
                    getString(R.string.stream_both_normal), 255);
            }
        } else {
            mResolution = new StreamItem(
                getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_vga), 0);
            mStreamList = new ArrayList<>();
            StreamItem itemFullHD = new StreamItem(
                getString(R.string.res_fhd), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_fhd), 3);
            mStreamList.add(itemFullHD);
            StreamItem itemHD = new StreamItem(
                getString(R.string.res_hd), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_hd), 2);
            mStreamList.add(itemHD);
            StreamItem itemVGA = new StreamItem(
                getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_vga), 1);
            mStreamList.add(itemVGA);
        }
    }




    /**
     * Sends one image parameter to the main device when bPrimary is true and to the second device
     * otherwise; a null or offline target is skipped without any result.
     */
    private void cmdImgParamSet( boolean bPrimary, int paramid, int paramvalue ) {
        AV_ParamSetBean param = new AV_ParamSetBean(paramid, paramvalue);
        // 65、62 类型只向主设备发送
        if (devType == 65
            || devType == 62) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                    1, 4, param);
            }
        } else {
            if (bPrimary) {
                if (mDevice != null && mDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                        1,
                        4, param);
                }
            } else {
                if (sDevice != null && sDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(),
                        1,
                        4, param);
                }
            }
        }
    }

    boolean bLand = false;

    /**
     * 根据横竖屏调整播放窗口和控制条布局
     *
     * @param bReal 是否按播放比例调整窗口
     */
    private void changeFrame(boolean bReal) {
        DisplayMetrics dis = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dis);
        int windowWidth = dis.widthPixels;
        int windowHeight = dis.heightPixels;
        IlnkUtils.systemUiOnOff(LiveDoubleAty.this, false);
        // Landscape is decided only by width exceeding height; equal sides count as portrait.
        if (windowWidth > windowHeight) {
            bLand = true;
            rlliveVid_W = windowWidth;
            rlliveVid_H = windowHeight;
            if (bReal && playRatio > 0) {
                // The check compares an int with a float quotient, so nearly every ratio differs
                // and the height is recomputed from the width; e.g. width 1920 and playRatio 1.777
                // gives a height of 1080.
                if (windowHeight != windowWidth / playRatio) {
                    rlliveVid_H = (int)(windowWidth / playRatio);
                }
                // If the ratio-fitted height is taller than the screen, the height is clamped and
                // the width is taken from the ratio instead, so the window always fits both screen
                // dimensions.
                if (rlliveVid_H > windowHeight) {
                    rlliveVid_H = windowHeight;
                    rlliveVid_W = (int)(windowHeight * playRatio);
                }
            }
            LogUtils.log(
                "change 横屏-->" + "playRatio=" + playRatio + ",bReal=" + bReal + ",phoneWin="
                    + windowWidth + "*" + windowHeight + ",playWin=" + rlliveVid_W + "*"
                    + rlliveVid_H);
            if (bPlyCenter) {
                changeLanPlayWin(bPlyCenter, rlliveVid_W, rlliveVid_H);
                if (bReal){
                    // The advanced bar gets the width left over after the play window and the 48dp
                    // column of common controls.
                    changeLandAdvCtrl(windowWidth - rlliveVid_W - dp2px(48), windowHeight);
                }else {
                    // Without the real ratio, the player is assumed to be 4:3 wide; e.g. a height
                    // of 1080 takes 1440 pixels, and the advanced bar gets what remains after that
                    // and the 48dp column.
                    changeLandAdvCtrl(windowWidth - rlliveVid_H * 4 / 3 - dp2px(48), windowHeight);
                }
                changeLandCmmCtrl(windowWidth, windowHeight);
            } else {
                changeLanPlayWin(bPlyCenter, rlliveVid_W, rlliveVid_H);
                if (bReal){
                    changeLandAdvCtrl(windowWidth - rlliveVid_W - dp2px(48), windowHeight);
                }else {
                    changeLandAdvCtrl(windowWidth - rlliveVid_H * 4 / 3 - dp2px(48), windowHeight);
                }
                changeLandCmmCtrl(windowWidth, windowHeight);
            }
        } else {
            bLand = false;
            rlliveVid_W = windowWidth;
            // In portrait, 130dp is held back below the player for the control bars, and the
            // height is then capped at 1.5 times the width; e.g. width 1080 caps the height at
            // 1620.
            rlliveVid_H = windowHeight - dp2px(130);
            if (rlliveVid_H > rlliveVid_W * 6 / 4) rlliveVid_H = rlliveVid_W * 6 / 4;
            LogUtils.log(
                "change --------->" + "竖屏" + "=" + playRatio + ",siz=" + bReal + ",W*H="
                    + windowWidth
                    + "*"
                    + windowHeight + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*"
                    + rlliveVid_H);
            changePortPlayWin(rlliveVid_W, rlliveVid_H);
            changePortCmmCtrl(windowWidth, windowHeight);
            ivDoubleBack.setVisibility(View.VISIBLE);
            ivDoubleBack.bringToFront();
        }
        // Image parameters are sent after bLand is set above, because setImgParam reads it for the
        // main device.
        setImgParam();
        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();
        LogUtils.log("PS clean " + "--------->" + "visible="
            + mjpgviewLiveS.getVisibility() + ",W*H=" + windowWidth + "*" + windowHeight
            + ",w*h=" + rlliveVid_W + "*" + rlliveVid_H + ",sWH=" + plyS_W + "*" + plyS_H
            + ",pWH="
            + plyP_W + "*"
            + plyP_H);
        // The players are cleared with the stored stream sizes after the layout has changed.
        mjpgviewLiveS.clean("S", plyS_W, plyS_H);
        mjpgviewLiveP.clean("P", plyP_W, plyP_H);

        if (devType == 62) {
            ivLnkPoint.setVisibility(View.GONE);
        } else {
            ivLnkPoint.setVisibility(View.VISIBLE);
        }
        ivSZoom.bringToFront();
    }

    // 参数 7 为帧率，参数 1 为画质
    private void setImgParam() {
        if (sDevice != null) {
            if (sDevice.getMode() == 1
                || sDevice.getMode() < 0 || (IlnkConstant.crntSSID != null
                && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID))) {
                LogUtils.log(
                    sDevice.getDevId() + ":" + "mode=" + sDevice.getMode() + ",ip="
                        + sDevice.getIpAddr());
                cmdImgParamSet(false, 7, 32);
                cmdImgParamSet(false, 1, 0);
            } else {
                if (IlnkUtils.isIpPrivate(sDevice.getIpAddr())) {
                    LogUtils.log(
                        sDevice.getDevId() + ":" + "mode=" + sDevice.getMode() + ",ip="
                            + sDevice.getIpAddr());
                    cmdImgParamSet(false, 7, 160);
                    cmdImgParamSet(false, 1, 2);
                } else {
                    LogUtils.log(
                        sDevice.getDevId() + ":" + "mode=" + sDevice.getMode() + ",ip="
                            + sDevice.getIpAddr());
                    cmdImgParamSet(false, 7, 80);
                    cmdImgParamSet(false, 1, 2);
                }
            }
        }
        if (mDevice != null) {
            if (mDevice.getMode() == 1
                || mDevice.getMode() < 0 || (IlnkConstant.crntSSID != null
                && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) || bLand) {
                LogUtils.log(
                    mDevice.getDevId() + ":" + "mode=" + mDevice.getMode() + ",ip="
                        + mDevice.getIpAddr());
                cmdImgParamSet(true, 7, 32);
                cmdImgParamSet(true, 1, 0);
            } else {
                if (IlnkUtils.isIpPrivate(mDevice.getIpAddr())) {
                    // The main device on a private IP gets 80, lower than the 160 the second
                    // device gets in the same case.
                    cmdImgParamSet(true, 7, 80);
                    cmdImgParamSet(true, 1, 2);
                    LogUtils.log(
                        mDevice.getDevId() + ":" + "mode=" + mDevice.getMode() + ",ip="
                            + mDevice.getIpAddr());
                } else {
                    if (!bLand) {
                        LogUtils.log(
                            mDevice.getDevId() + ":" + "mode=" + mDevice.getMode() + ",ip="
                                + mDevice.getIpAddr());
                        cmdImgParamSet(true, 7, 80);
                        cmdImgParamSet(true, 1, 2);
                    }
                }
            }
        }
    }

    private void changePortCmmCtrl(int w, int h) {
        //竖屏下常用控制条位于播放窗口下方
        RelativeLayout.LayoutParams lt =
            new RelativeLayout.LayoutParams(w, dp2px(40));
        lt.addRule(RelativeLayout.BELOW, R.id.lived_rl_playwin);
        llCtrlCmm.setLayoutParams(lt);

        // Six common controls share the width in one row, each chained right of the one before.
        int fw = w / 6;

        RelativeLayout.LayoutParams flParam =
            new RelativeLayout.LayoutParams((fw), dp2px(40));
        rlCmmPtz.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_ptz);
        rlCmmRotateH.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_rotate_h);
        rlCmmRotateV.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_rotate_v);
        rlCmmFill.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_lightfill);
        rlCmmIrLed.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_irled);
        rlCmmSns.setLayoutParams(flParam);

        // The advanced bar fills the height left under the player and the 40dp common bar, so this
        // depends on rlliveVid_H already being set by changeFrame; a tall player can make it zero
        // or negative.
        h -= (rlliveVid_H + dp2px(40));

        lt = new RelativeLayout.LayoutParams(w, h);
        lt.addRule(RelativeLayout.BELOW, R.id.layout_live_comm_ctrl);
        lt.addRule(RelativeLayout.CENTER_HORIZONTAL);

        llCtrlAdv.setOrientation(LinearLayout.HORIZONTAL);
        llCtrlAdv.setGravity(Gravity.CENTER_VERTICAL);
        llCtrlAdv.setLayoutParams(lt);

        // cw keeps the one-sixth width of a common slot, which is reused as the size of each PTZ
        // arrow button.
        int cw = fw;
        fw = w / 4;
        LinearLayout.LayoutParams f =
            new LinearLayout.LayoutParams(fw, h);
        flCap.setLayoutParams(f);

        // From here fw is half the width, so the mic panel, the PTZ panel and the mic flash icon
        // below all share it; with capture and record at a quarter each, the row adds up to the
        // full width.
        fw = w / 2;
        f = new LinearLayout.LayoutParams(fw, h);
        flMic.setLayoutParams(f);

        f = new LinearLayout.LayoutParams(fw, h);
        flPtz.setLayoutParams(f);

        // In portrait the PTZ panel is hidden and the mic panel takes its half of the row.
        flPtz.setVisibility(View.GONE);
        flMic.setVisibility(View.VISIBLE);
        int ch = h / 2;
        flParam =
            new RelativeLayout.LayoutParams(cw, ch);
        flParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        flParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivUp.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(cw, ch);
        flParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivDown.setLayoutParams(flParam);

        // The left and right arrows are square and placed beside the up arrow, so the up arrow
        // must be laid out with its id for these rules to resolve.
        flParam = new RelativeLayout.LayoutParams(cw, cw);
        flParam.addRule(RelativeLayout.LEFT_OF, R.id.liveadv_ptz_up);
        flParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeft.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(cw, cw);
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.liveadv_ptz_up);
        flParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRight.setLayoutParams(flParam);

        flRec.setLayoutParams(new LinearLayout.LayoutParams(w / 4, h));

        flParam = new RelativeLayout.LayoutParams((fw), h * 3 / 5);
        flParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flParam.bottomMargin = dp2px(10);
        ivAdvMicFlash.setLayoutParams(flParam);
        ivAdvMicFlash.setVisibility(View.VISIBLE);
    }

    private void changeLandCmmCtrl(int w, int h) {
        //横屏下常用控制条竖向排列
        RelativeLayout.LayoutParams lt =
            new RelativeLayout.LayoutParams(dp2px(48), h);
        // When the player is centred, the common column sits just left of it; otherwise it is
        // pinned to the screen's left edge.
        if (bPlyCenter) {
            lt.addRule(RelativeLayout.LEFT_OF, R.id.lived_rl_playwin);
            lt.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            lt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lt.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        llCtrlCmm.setLayoutParams(lt);

        // Six common controls share the full height in one column, each chained below the one
        // before.
        int fh = h / 6;

        RelativeLayout.LayoutParams flParam =
            new RelativeLayout.LayoutParams(dp2px(48), (fh));
        rlCmmPtz.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_ptz);
        rlCmmRotateH.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_rotate_h);
        rlCmmRotateV.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_rotate_v);
        rlCmmFill.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_lightfill);
        rlCmmIrLed.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_irled);
        rlCmmSns.setLayoutParams(flParam);
    }



}

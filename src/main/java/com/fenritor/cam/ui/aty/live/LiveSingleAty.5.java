package com.fenritor.cam.ui.aty.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.IlnkApiMgr;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.tableview.UITableView;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener, UITableView.TableClickListener {

    @BindView(R.id.dock_iv_aud)
    ImageView ivDockAud;
    @BindView(R.id.dock_iv_data)
    ImageView ivDockData;
    @BindView(R.id.dock_iv_img)
    ImageView ivDockImg;
    @BindView(R.id.dock_iv_opr)
    ImageView ivDockOpr;
    @BindView(R.id.dock_iv_ptz)
    ImageView ivDockPtz;
    @BindView(R.id.dockptz_tv_speed_h)
    TextView tvPtzSpeedFast;
    @BindView(R.id.dockptz_tv_speed_m)
    TextView tvPtzSpeedNormal;
    @BindView(R.id.dockptz_tv_speed_s)
    TextView tvPtzSpeedSlow;

    @BindView(R.id.live_ptz_gorec)
    ImageView ivPtzPreRec;
    @BindView(R.id.live_ptz_preset)
    ImageView ivPtzPreSet;
    @BindView(R.id.live_ptz_runh)
    ImageView ivPtzCrsH;
    @BindView(R.id.live_ptz_runv)
    ImageView ivPtzCrsV;

    private int mDockType = 0;
    private int mCrntPre = -1;
    private PtzCtrlBean mPtzPreAll = null;
    int chpType = 0;

    /**
     * 音频权限
     */
    private int bAudTryTimes = 0; //判断音频权限提醒标志位
    private boolean bDiagShow = false;
    private boolean bAudPermission = false; //判断音频权限是否允许

    /**
     * Every handler receives each click and filters on the view ID itself, so an ID must be
     * handled in only one of them. The bundle built here is not used later in this method.
     */
    @Override
    protected void onClickView(View v) {
        Bundle dev_bundle = new Bundle();
        dev_bundle.putParcelable("key_dev_info", mDevice);
        dev_bundle.putBoolean("key_dev_online", isOnline);

        onDockClick(v);
        onDockOprClick(v);
        onDockDataClick(v);
        onDockImgClick(v);
        onDockAudClick(v);
        onDockPtzClick(v);
        onDockCallClick(v);
        onPlayWinViewClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
                onNewBack();
                break;
        }
    }

    /**
     * Each dock button toggles its own selection and shows its dock type (1 data, 2 image, 3
     * audio, 4 PTZ); deselecting falls back to type 0. The other buttons' selection states are not
     * cleared here.
     */
    private void onDockClick(View v) {
        switch (v.getId()) {
            case R.id.dock_iv_aud:
                ivDockAud.setSelected(!ivDockAud.isSelected());
                if (ivDockAud.isSelected()) {
                    mDockType = 3;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            case R.id.dock_iv_data:
                ivDockData.setSelected(!ivDockData.isSelected());
                if (ivDockData.isSelected()) {
                    mDockType = 1;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            case R.id.dock_iv_img:
                ivDockImg.setSelected(!ivDockImg.isSelected());
                if (ivDockImg.isSelected()) {
                    mDockType = 2;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            case R.id.dock_iv_opr:
                ivDockOpr.setSelected(!ivDockOpr.isSelected());
                // The operation button only switches to dock 0 when it becomes selected;
                // deselecting it changes nothing.
                if (ivDockOpr.isSelected()) {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            /**
             * 云台控制
             */
            case R.id.dock_iv_ptz:
                // Type 7 is not a PTZ device, so this button sends an indicator command instead
                // and leaves the dock unchanged.
                int ptzType = AppUtils.getDevTypeByDev(mDevice);
                if (ptzType == 7) {
                    LogUtils.log("cmdDevIndicatorSet------");
                    cmdDevIndicatorSet(true);
                    return;
                }
                // Only types 5 and 55, or IDs containing "LNZ", open the PTZ dock; all others get
                // an unsupported toast.
                if (ptzType != 5 && ptzType != 55 && !mDevice.getDevId().contains("LNZ")) {
                    LogUtils.log("unsupported------");
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                ivDockPtz.setSelected(!ivDockPtz.isSelected());
                if (ivDockPtz.isSelected()) {
                    mDockType = 4;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;
            case R.id.dockptz_tv_speed_h:
                ptzSpeedSet(2);
                break;
            case R.id.dockptz_tv_speed_m:
                ptzSpeedSet(1);
                break;
            case R.id.dockptz_tv_speed_s:
                ptzSpeedSet(0);
                break;

        }
    }

    /**
     * i is 0 for slow, 1 for normal and 2 for fast. Parameter 15 carries the speed value, which
     * drops as speed rises: 50 for slow, 10 for normal and 2 for fast. The chosen label turns
     * white and the others turn blue.
     */
    private void ptzSpeedSet(int i) {
        switch (i) {
            case 0: {
                cmdPtzSet(0, 15, 50);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPtzSpeedSlow.setTextColor(getResources().getColor(R.color.white));
                        tvPtzSpeedNormal.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedFast.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
            }
            case 1: {
                cmdPtzSet(0, 15, 10);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPtzSpeedSlow.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedNormal.setTextColor(getResources().getColor(R.color.white));
                        tvPtzSpeedFast.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
            }
            case 2: {
                cmdPtzSet(0, 15, 2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPtzSpeedSlow.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedNormal.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedFast.setTextColor(getResources().getColor(R.color.white));
                    }
                });
                break;
            }
        }
    }


    /**
     * bDiagShow stays true until the dialog's cancel or enable button is pressed. The stored check
     * count is read here for logging only.
     */
    private void permissionAudMicDiag() {
        bDiagShow = true;
        String strContent = getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_needed);

        int bChkAudTime = SharedPreferencesUtil.getIntData(getActivity(), "key_devaud_chktimes", 0);
        LogUtils.log("dialog-->bChkAudTime=" + bChkAudTime);
        AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());

        mDialog.setTitle(getString(R.string.str_tips));
        mDialog.setMessage(strContent);

        mDialog.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
            }
        });
        mDialog.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();//跳往权限允许页面
                bDiagShow = false;
            }
        });
        mDialog.create().show();
    }

    /**
     * 跳转权限请求页面
     */
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // This opens the system's app details page for this package, where the user can grant the
        // microphone permission by hand.
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }


    /**
     * 对播放窗上的按钮点击实现
     */
    private void onPlayWinViewClick(View v) {
        switch (v.getId()) {
            case R.id.dockopr_iv_res:
                toggleImgQos();
                break;
            case R.id.livesinglemj_iv_spk:
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    // The in-app permission dialog appears at most once per activity instance;
                    // later taps without audio permission only show a toast.
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//应用内询问是否允许开启权限
                        bAudTryTimes++;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;

            case R.id.livesinglemj_iv_szoom:
                // In portrait this goes full screen by forcing landscape; in landscape it is
                // handled like the back button.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else {
                    onNewBack();
                }
                break;
        }
    }

    private void onDockCallClick(View v) {
        switch (v.getId()) {
            case R.id.iv_port_bell_answer: //接听
                LogUtils.log("---->call_accept: " + mDevice.getDevId());
                callAccept();
                break;
            case R.id.iv_port_bell_hangup: //挂断
                LogUtils.log("---->call_reject: " + mDevice.getDevId());
                callReject();
                break;
        }
    }

    private void onDockPtzClick(View v) {
        switch (v.getId()) {
            case R.id.live_ptz_p1:
            case R.id.live_ptz_p2:
            case R.id.live_ptz_p3:
            case R.id.live_ptz_p4:
            case R.id.live_ptz_p5:
            case R.id.live_ptz_p6:
                // chpType values 60-69 and 80-89 mean no preset support; integer division drops
                // the last digit, so 63 / 10 * 10 = 60. The check runs before the second switch so
                // that unsupported chips never reach cmdPtzPreDo.
                if (chpType / 10 * 10 == 60 || chpType / 10 * 10 == 80) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                break;
        }

        switch (v.getId()) {
            case R.id.live_ptz_p1:
                cmdPtzPreDo(1, true);
                break;
            case R.id.live_ptz_p2:
                cmdPtzPreDo(2, true);
                break;
            case R.id.live_ptz_p3:
                cmdPtzPreDo(3, true);
                break;
            case R.id.live_ptz_p4:
                cmdPtzPreDo(4, true);
                break;
            case R.id.live_ptz_p5:
                cmdPtzPreDo(5, true);
                break;
            case R.id.live_ptz_p6:
                cmdPtzPreDo(6, true);
                break;
            case R.id.live_ptz_preset:
                if (chpType / 10 * 10 == 60 || chpType / 10 * 10 == 80) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                // Opening preset-set mode clears the highlighted preset before the selection is
                // toggled.
                mCrntPre = -1;
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                ivPtzPreSet.setSelected(!ivPtzPreSet.isSelected());
                break;
            case R.id.live_ptz_gorec:
                if (chpType / 10 * 10 == 60 || chpType / 10 * 10 == 80) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                // A tour needs at least one stored preset, and a mask of 0 or less means none are
                // recorded.
                if (mPtzPreAll == null || mPtzPreAll.getValue() <= 0) {
                    getContextDelegate().showToast(getString(R.string.ft_ptzpre_noexited));
                    return;
                }
                // The selection state is read before it is toggled, so an unselected button starts
                // the tour and a selected one sends parameter 12, the same value the cruise
                // buttons send when switched off.
                if (!ivPtzPreRec.isSelected()) {
                    cmdPtzPreRec();
                } else {
                    cmdPtzSet(0, 12, 0);
                }
                // Starting or stopping the tour clears the current preset and both cruise buttons,
                // keeping the three motion modes mutually exclusive.
                ivPtzPreRec.setSelected(!ivPtzPreRec.isSelected());
                mCrntPre = -1;
                ivPtzCrsH.setSelected(false);
                ivPtzCrsV.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                break;
            case R.id.live_ptz_runh:
                mCrntPre = -1;
                ivPtzPreRec.setSelected(false);
                ivPtzCrsV.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                // The toggle comes after the other modes are cleared, so the new state alone
                // decides between the start and stop commands.
                ivPtzCrsH.setSelected(!ivPtzCrsH.isSelected());
                if (ivPtzCrsH.isSelected()) {
                    cmdPtzSet(0, 5, 10);
                } else {
                    cmdPtzSet(0, 12, 0);
                }
                break;
            case R.id.live_ptz_runv:
                mCrntPre = -1;
                ivPtzPreRec.setSelected(false);
                ivPtzCrsH.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                ivPtzCrsV.setSelected(!ivPtzCrsV.isSelected());
                if (ivPtzCrsV.isSelected()) {
                    cmdPtzSet(0, 4, 10);
                } else {
                    cmdPtzSet(0, 12, 0);
                }
                break;
            // Parameter 10 returns the camera to its origin, so all motion modes and the current
            // preset are cleared first.
            case R.id.live_ptz_org:
                mCrntPre = -1;
                ivPtzPreRec.setSelected(false);
                ivPtzCrsH.setSelected(false);
                ivPtzCrsV.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                cmdPtzSet(0, 10, 10);
                break;
        }
    }

    /**
     * Commands are silently dropped while the device is offline or absent; every PTZ action goes
     * through here as one custom packet with command code 20553.
     */
    private void cmdPtzSet(int type, int param, int val) {
        if (!isOnline || mDevice == null) {
            return;
        }
        PtzCtrlBean mCustPack = new PtzCtrlBean();
        mCustPack.setType(type);
        mCustPack.setParam(param);
        mCustPack.setValue(val);
        byte[] custCmdData = CmdPack.PackCustCmd(20553, mCustPack);
        // Packing can fail and return null, and in that case nothing is sent.
        if (null == custCmdData) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
    }

    private void cmdPtzPreRec() {
        cmdPtzSet(1, 2, 0);
    }

    private void cmdPtzPreChk() {
        cmdPtzSet(1, 3, 0);
    }

    /**
     * 预置位processing
     */
    private void cmdPtzPreDo(int val, boolean bPreSet) {
        // With the preset button selected, a tap stores the current position as preset val;
        // otherwise it recalls preset val, but only if the mask shows it stored.
        if (ivPtzPreSet.isSelected()) {
            if (bPreSet) {
                mCrntPre = val;
                cmdPtzSet(1, 0, val);
            } else {
                mCrntPre = -1;
                cmdPtzSet(1, 4, val);
            }
        } else {
            // Recall needs the preset mask; until one has been received, taps on preset slots do
            // nothing.
            if (mPtzPreAll == null) {
                return;
            }
            mCrntPre = val;
            int temp = mPtzPreAll.getValue();
            // mPtzPreAll's value is a bitmask of stored presets, with bit (n-1) set when preset n
            // exists; for preset 3, 1 << 2 = 4, so a mask of 5 (presets 1 and 3) yields 4 and the
            // recall goes ahead. val is expected to be 1..6 here, and a val of 0 or less would
            // make the shift count negative.
            int preVal = temp & (1 << (mCrntPre - 1));
            LogUtils.log("val=" + temp + ",mVal=" + preVal);
            // Entering a preset recall turns off cruise and the preset tour, so only one motion
            // mode appears selected at a time.
            if (preVal > 0) {
                ivPtzPreRec.setSelected(false);
                ivPtzCrsH.setSelected(false);
                ivPtzCrsV.setSelected(false);
                cmdPtzSet(1, 1, val);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
            } else {
                getContextDelegate().showToast(getString(R.string.ft_ptzpre_nosetting));
            }
        }
    }
}

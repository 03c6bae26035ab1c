package com.fenritor.cam.ui.aty.live;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.Camera2Proxy;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.utils.ClickUtil;

/**
 * Live view for a main device (mDevice) with an optional second device (sDevice); bCrntDev picks
 * which one most controls act on, true meaning mDevice.
 */
public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    protected boolean isMonitor;
    private int rotateValueM = 0;
    private int rotateValueS = 0;
    protected IlnkDevice sDevice;

    @BindView(R.id.lds_iv_irled)
    ImageView ivDevIrLed;
    @BindView(R.id.lds_iv_devrvs)
    ImageView ivDevReverse;
    @BindView(R.id.lds_iv_lcamsw)
    ImageView ivLocalCamSwitch;
    @BindView(R.id.lds_iv_pcamsw)
    ImageView ivPeerCamSwitch;
    @BindView(R.id.lds_iv_pic)
    ImageView ivPicFile;
    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lds_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lds_iv_ddv)
    ImageView swDblVideo;
    @BindView(R.id.lds_iv_msg)
    ImageView swMassage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * bQos true means the high-quality stream setting (value 2) is in force, false the fluent one
     * (value 0); btnSRes text always follows it.
     */
    private boolean bQos = true;
    private boolean bMjpg = false;
    private boolean bFirstShowM = true;
    private boolean bFirstShowS = true;
    private boolean bAudPermission = false;
    private boolean isCallAccept = false;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("aty--->onResume" + mDevice.toString());
        updateCmmIv();
        executeStartStreamThread();
        startVideoMonitorThread();
        cmdAudioCapacityOnoff(true);
        // Reset per resume so the first frames of each stream are treated as first shown again
        // after returning to the screen.
        bMjpg = false;
        bFirstShowM = true;
        bFirstShowS = true;
        loadProgrossShow(true, true);
        // Marks a call as running for the rest of the app; onNewBack clears it only on the
        // portrait back path.
        SystemValue.callingSet(true);
        LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());
        ctrTinyByScreen();
        changeFrame(false);
        permissionCameraChk();
    }

    private void updateCmmIv() {

        // funcBmp is a status bitmap: bit 0x02 drives the IR LED icon, 0x04 the peer sensor state,
        // 0x20 the reverse icon. Example: funcBmp 0x26 selects all three icons.
        byte funcBmp = 0;
        int rotateValue = 0;
        // Reads status from sDevice when it is the active device; sDevice must be non-null here,
        // since this branch does not check for null.
        if (!bCrntDev) {
            funcBmp = sDevice.getFuncBmp();
            rotateValue = rotateValueS;

            int bInfLed = funcBmp & 0x02;
            int bInfSns = funcBmp & 0x04;
            int bDevRvs = funcBmp & 0x20;

            LogUtils.log("fun=" + funcBmp + ",rotateValue=" + rotateValue + ":"
                    + (funcBmp & 0x01) + "," + (bInfLed) + "," + (bInfSns)
                    + "," + (funcBmp & 0x08) + "," + (funcBmp & 0x10) + "," + (bDevRvs) + "," + (funcBmp & 0x40)
            );

            if (bInfLed > 0) {
                ivDevIrLed.setSelected(true);
            } else {
                ivDevIrLed.setSelected(false);
            }

            if (bInfSns > 0) {
                // bSns mirrors bit 0x04 as 0 or 1 so switchDevSns knows which sensor to request
                // next.
                bSns = 1;
                ivPeerCamSwitch.setSelected(true);
            } else {
                bSns = 0;
                ivPeerCamSwitch.setSelected(false);
            }
            if (bDevRvs > 0) {
                ivDevReverse.setSelected(true);
            } else {
                ivDevReverse.setSelected(false);
            }

        } else {
            funcBmp = mDevice.getFuncBmp();
            rotateValue = rotateValueM;

            int bInfLed = funcBmp & 0x02;
            int bInfSns = funcBmp & 0x04;
            int bDevRvs = funcBmp & 0x20;

            LogUtils.log("fun=" + funcBmp + ",rotateValue=" + rotateValue + ":"
                    + (funcBmp & 0x01) + "," + (bInfLed) + "," + (bInfSns)
                    + "," + (funcBmp & 0x08) + "," + (funcBmp & 0x10) + "," + (bDevRvs) + "," + (funcBmp & 0x40)
            );
            if (bInfLed > 0) {
                ivDevIrLed.setSelected(true);
            } else {
                ivDevIrLed.setSelected(false);
            }

            if (bInfSns > 0) {
                bSns = 1;
                ivPeerCamSwitch.setSelected(true);
            } else {
                bSns = 0;
                ivPeerCamSwitch.setSelected(false);
            }
            if (bDevRvs > 0) {
                ivDevReverse.setSelected(true);
            } else {
                ivDevReverse.setSelected(false);
            }
        }

        // Logs rotateValueM even on the sDevice path, so the rotation shown here may not be the
        // one used above.
        LogUtils.log("bSns=" + bSns + ",fun=" + funcBmp + ",rotateValue=" + rotateValueM + ":"
                + (funcBmp & 0x01) + "," + (funcBmp & 0x02) + "," + (funcBmp & 0x04)
                + "," + (funcBmp & 0x08) + "," + (funcBmp & 0x10) + "," + (funcBmp & 0x20) + "," + (funcBmp & 0x40)
        );

    }

    /**
     * Asks the active device for its status (command 17) without waiting; offline or null devices
     * are skipped silently.
     */
    private void cmdDevStatus() {
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 17, null);
            }

        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 17, null);
            }
        }
    }

    @Override
    public void onNewBack() {
        // In portrait, back leaves the live screen entirely: the wakelock and calling flag are
        // released before going to the main tab.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            safelyReleaseWakelock();
            SystemValue.callingSet(false);
            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            finish();
        } else {
            LogUtils.log("回退键  isMonitor=" + isMonitor);
            // In landscape monitor mode, back only returns to portrait instead of leaving.
            if (isMonitor) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                LogUtils.log("回退键");
                toTabMainAty();
                finish();
            }
        }
        LogUtils.log("return----------------------->");
        // Runs after every branch above, so the dispatcher's default back handling also happens
        // even after finish() was called.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    protected void onClickView(View view) {
        // Every click is offered to each handler in turn; each switch ignores ids it does not own.
        onPlayWinViewClick(view);
        onCmmCtrlClick(view);
        onAdvCtrlClick(view);
        // Any click hides the recording and picture shortcuts.
        ivVidFile.setVisibility(View.GONE);
        ivPicFile.setVisibility(View.GONE);
        onCallClick(view);
    }

    private void onCallClick(View view) {
        switch (view.getId()) {
            case R.id.iv_port_bell_answer:
                LogUtils.log("---->call_accept: " + mDevice.getDevId());
                callAccept();
                break;
            case R.id.iv_port_bell_hangup:
                LogUtils.log("---->call_reject: " + mDevice.getDevId());
                callReject();
                break;
        }
    }

    @BindView(R.id.liveadv_iv_mic)
    ImageView ivAdvMic;
    @BindView(R.id.lds_trv_local)
    CamTextureView localTrvVideo;
    @BindView(R.id.lds_btn_res)
    TextView btnSRes;

    /**
     * Picks stream quality for both devices: with the local preview visible both drop to fluent
     * (0); otherwise the active device gets high quality (2) unless its mode is 1, and the other
     * device is set to fluent.
     */
    private void vidQosNml() {
        if (localTrvVideo.getVisibility() == View.VISIBLE) {
            bQos = false;
            btnSRes.setText(R.string.qos_spd);
            cmdImgParamSet(true, 1, 0);
            cmdImgParamSet(false, 1, 0);
        } else {
            if (bCrntDev) {
                if (mDevice.getMode() != 1) {
                    //高清
                    cmdImgParamSet(true, 1, 2);
                    bQos = true;
                    btnSRes.setText(R.string.qos_qlt);
                } else {
                    //流畅
                    cmdImgParamSet(true, 1, 0);
                    bQos = false;
                    btnSRes.setText(R.string.qos_spd);
                }
                cmdImgParamSet(false, 1, 0);
            } else {
                // A null sDevice falls through to the fluent branch.
                if (sDevice != null && sDevice.getMode() != 1) {
                    //高清
                    cmdImgParamSet(false, 1, 2);
                    bQos = true;
                    btnSRes.setText(R.string.qos_qlt);
                } else {
                    //流畅
                    cmdImgParamSet(false, 1, 0);
                    bQos = false;
                    btnSRes.setText(R.string.qos_spd);
                }
                cmdImgParamSet(true, 1, 0);
            }
        }
    }

    /**
     * mOptn 1 starts two-way video: both streams drop to fluent first to save bandwidth, the
     * speaker and local preview turn on, and local video sending starts. Any other value reverses
     * this.
     */
    private void videoTalkTurnOn(int mOptn) {
        if (mOptn == 1) {
            bQos = false;
            btnSRes.setText(R.string.qos_spd);
            cmdImgParamSet(true, 1, 0);
            cmdImgParamSet(false, 1, 0);
            ctrlSpeak(true);
            ivSSpk.setSelected(true);
            // Visibility changes are posted to the UI thread so this method can be called from a
            // non-UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    localTrvVideo.setVisibility(View.VISIBLE);
                }
            });
            changeFrame(true);
            cmdVideoSnd(1);
            if (!swDblVideo.isSelected()) {
                swDblVideo.setSelected(true);
            }
        } else {
            cmdVideoSnd(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("updateVideoTalk ------------------>");
                    localTrvVideo.setVisibility(View.GONE);
                }
            });
            changeFrame(true);
            ctrlSpeak(false);
            ivSSpk.setSelected(false);

            if (swDblVideo.isSelected()) {
                swDblVideo.setSelected(false);
            }
        }
        Showstatus(false, "");
    }

    /**
     * Video message mode needs the mic and local preview; the turn-off order is the reverse of
     * turn-on so message sending (20732) stops before video sending and video control are
     * restored.
     */
    private void videoMssgTurnOn(boolean bMssg) {

        if (bMssg) {
            bOnMessage = true;
            bQos = false;
            ctrlMic(true);
            ivAdvMic.setSelected(true);
            localTrvVideo.setVisibility(View.VISIBLE);
            changeFrame(true);
            cmdVideoCtrl(true, 0);
            cmdVideoSnd(1);
            cmdVideoMsg(1);
            if (!swMassage.isSelected()) {
                swMassage.setSelected(true);
            }
        } else {
            bOnMessage = false;
            cmdVideoMsg(0);
            cmdVideoSnd(0);
            cmdVideoCtrl(true, 1);
            localTrvVideo.setVisibility(View.GONE);
            changeFrame(true);
            ctrlMic(false);
            ivAdvMic.setSelected(false);
            if (swMassage.isSelected()) {
                swMassage.setSelected(false);
            }
        }
    }

    /**
     * Returns mOptn when the command was sent and 0 when the active device is offline or missing,
     * so a 0 result cannot tell "sent off" from "not sent".
     */
    private int cmdVideoMsg(int mOptn) {
        if (bCrntDev) {
            if (mDevice.isOnline()) {
                IntegerBean intVal = new IntegerBean();
                intVal.setValue(mOptn);
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20732, intVal);
                return mOptn;
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IntegerBean intVal = new IntegerBean();
                intVal.setValue(mOptn);
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20732, intVal);
                return mOptn;
            }
        }
        return 0;
    }

    /**
     * Two-way video command 20731 goes only to mDevice; with sDevice active nothing is sent and 0
     * is returned.
     */
    private int cmdVideoTalk(int mOptn) {
        if (bCrntDev) {
            if (mDevice.isOnline()) {
                IntegerBean intVal = new IntegerBean();
                intVal.setValue(mOptn);
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20731, intVal);
                return mOptn;
            }
        } else {
            LogUtils.log("-------------->");
        }
        return 0;
    }

    private void onAdvCtrlClick(View v) {
        switch (v.getId()) {
            case R.id.lds_iv_msg:
                if (!swMassage.isSelected()) {
                    videoMssgTurnOn(true);
                } else {
                    videoMssgTurnOn(false);
                }
                break;

            case R.id.lds_iv_ddv:
                // Starting a call clears any earlier accept and starts the connect timer; stopping
                // reverses the steps and stops the timer.
                if (!swDblVideo.isSelected()) {
                    isCallAccept = false;
                    bOnCalling = true;
                    cmdVideoCtrl(true, 0);
                    cmdVideoTalk(1);
                    swDblVideo.setSelected(true);
                    startConnectTimeThread();
                } else {
                    bOnCalling = false;
                    cmdVideoTalk(0);
                    cmdVideoCtrl(true, 1);
                    swDblVideo.setSelected(false);
                    stopConnectTimeThread();
                }
                break;
        }
    }

    /**
     * Flips bQos and sends quality 2 or 0 only to the active device.
     */
    private void toggleImgQos() {
        bQos = !bQos;
        if (bQos) {
            btnSRes.setText(R.string.qos_qlt);
            cmdImgParamSet(bCrntDev, 1, 2);
        } else {
            btnSRes.setText(R.string.qos_spd);
            cmdImgParamSet(bCrntDev, 1, 0);
        }
    }

    private void onCmmCtrlClick(View v) {
        switch (v.getId()) {
            case R.id.lds_iv_cap:
            case R.id.lds_rl_cap:
                onClickIvTakePhoto();
                break;
            case R.id.lds_iv_rec:
            case R.id.lds_rl_rec:
                onClickIvTakeVideo();
                break;
            case R.id.lds_btn_res:
                toggleImgQos();
                break;
            case R.id.lds_iv_lcamsw:
            case R.id.lds_rl_lcamsw:
                switchAppSns();
                break;
            case R.id.lds_iv_pcamsw:
            case R.id.lds_rl_pcamsw:
                switchDevSns();
                break;
            case R.id.lds_iv_irled:
            case R.id.lds_rl_irled:
                onClickIvIrCut();
                break;
            case R.id.lds_iv_devrvs:
            case R.id.lds_rl_devrvs:
                toggleImgDir();
                break;
        }
    }

    private Camera2Proxy ldsCamPrxy;

    private void switchAppSns() {
        LogUtils.log("1 switchCamera -->" + ldsCamPrxy.getCamId());
        ldsCamPrxy.switchCamera();
        LogUtils.log("2 switchCamera -->" + ldsCamPrxy.getCamId());
        // Camera id 0 is shown as unselected; any other id selects the icon.
        if (ldsCamPrxy.getCamId() == 0) {
            ivLocalCamSwitch.setSelected(false);
        } else {
            ivLocalCamSwitch.setSelected(true);
        }
    }

    private void onClickIvFill() {
        // For device type 25 the command targets sDevice, else mDevice; the mDevice null check
        // comes after mDevice was already used.
        if (mDevice.getType() == 25) {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 18, null);
            }
        } else {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 18, null);
            }
        }
        cmdDevStatus();
    }

    private void onPlayWinViewClick(View v) {
        switch (v.getId()) {
            case R.id.lds_btnmss:
                toSubCheck();
                break;

            case R.id.lds_iv_spk:
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                }

                break;

            case R.id.lds_btnddv:
                if (!swDblVideo.isSelected()) {
                    videoTalkTurnOn(1);
                }
                break;

            case R.id.lds_iv_vid:
                toRecordAty(true);
                break;

            case R.id.lds_iv_pic:
                toRecordAty(false);
                break;
        }
    }

    int bSns = -1;

    /**
     * A toggleSns result of 0 or more clears bSns to -1 until the next status update sets it
     * again; unknown state (-1) requests sensor 1.
     */
    private void switchDevSns() {
        LogUtils.log("bSns=" + bSns);
        switch (bSns) {
            case 0:
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                }
                break;
            case 1:
                if (toggleSns(0) >= 0) {
                    bSns = -1;
                }
                break;
            default:
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                }
                break;
        }
    }

    /**
     * Packs a PTZ command (20553) for the active device; nothing is sent when packing returns null
     * or the device is offline or missing.
     */
    private void cmdPtzSet(int fc, int opt, int value) {
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                PtzCtrlBean ptzBean = new PtzCtrlBean();
                ptzBean.setType(fc);
                ptzBean.setParam(opt);
                ptzBean.setValue(value);
                LogUtils.log("ptz-->" + ptzBean.getType() + "," + ptzBean.getParam() + "," + ptzBean.getValue());
                byte[] btCustCmd = CmdPack.PackCustCmd(20553, ptzBean);
                if (btCustCmd != null) {
                    IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), btCustCmd);
                }
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                PtzCtrlBean ptzBean = new PtzCtrlBean();
                ptzBean.setType(fc);
                ptzBean.setParam(opt);
                ptzBean.setValue(value);
                LogUtils.log("ptz-->" + ptzBean.getType() + "," + ptzBean.getParam() + "," + ptzBean.getValue());
                byte[] btCustCmd = CmdPack.PackCustCmd(20553, ptzBean);
                if (btCustCmd != null) {
                    IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), btCustCmd);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Result of request 24 closes this screen too.
        if (24 == requestCode) {
            finish();
        }
    }

    private void onClickIvIrCut() {
        // The flash command is sent with the opposite of the icon's current selection, then status
        // is asked for so the icon refreshes from the device bits.
        if (!ivDevIrLed.isSelected()) {
            ctrlFlash(false);
        } else {
            ctrlFlash(true);
        }
        cmdDevStatus();
    }

    private void onClickIvTakeVideo() {
        // 点击录像
        if (mDevice.isOnline()) {
            takeVideo();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    private void onClickIvTakePhoto() {
        // 拍照
        if (mDevice.isOnline()) {
            takePhoto();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    private boolean bSpkOn = false;
    private boolean bCrntDev = true;
    private boolean bOnMessage = false;
    private boolean bOnCalling = false;

    private void toggleSpk() {
        LogUtils.log("bSpkOn====" + bSpkOn);
        if (ivSSpk.isSelected()) {
            ctrlSpeak(false);
            ivSSpk.setSelected(false);
        } else {
            ctrlSpeak(true);
            ivSSpk.setSelected(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Posted so the menu view exists before the long-click listener is attached; it may still
        // be null, which is checked.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View settingMenu = findViewById(R.id.item_setting);
                if (settingMenu != null) {
                    settingMenu.setOnLongClickListener(mMenuItemLongClickListener);

                }

            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_setting) {
            // 防止快速点击
            boolean bFastClick = ClickUtil.isFastClick(getActivity(), toolbar);
            if (!bFastClick) {
                // 跳转到参数设置界面
                toSettingAty();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem settingItem = menu.findItem(R.id.item_setting);
        settingItem.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    private void toSettingAty() {
        // Passes both devices; sDevice may be null.
        if (mDevice != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_dev_info", mDevice);
            bundle.putParcelable("key_sub_dev_info", sDevice);
            bundle.putBoolean("key_dev_online", mDevice.isOnline());
            getContextDelegate().gotoActivity(DevSettingEntryAty.class, bundle);
        }
    }

}

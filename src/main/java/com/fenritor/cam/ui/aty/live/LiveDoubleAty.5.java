package com.fenritor.cam.ui.aty.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.aty.SetWifiAty;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.ui.dlg.SingleButtonDialog;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view for a device that carries two sensors or a paired sub-device. Commands go either to
 * mDevice or to sDevice, chosen by devType or the device type. The numeric type codes (25, 35, 62,
 * 65) are used as they stand.
 */
public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    protected boolean isMonitor;
    protected IlnkDevice sDevice;

    @BindView(R.id.lived_fl_plys_d)
    ImageView ivLiveSD;
    @BindView(R.id.lived_fl_plyp_d)
    View ivLivePD;
    @BindView(R.id.lived_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lived_iv_eye)
    ImageView ivSnsSwitch;
    @BindView(R.id.liveadv_iv_mic)
    ImageView ivAdvMic;
    @BindView(R.id.livecmm_fl_rotate_h)
    View rlCmmRotateH;
    @BindView(R.id.livecmm_fl_rotate_v)
    View rlCmmRotateV;
    @BindView(R.id.lived_btn_res)
    TextView btnSRes;
    @BindView(R.id.liveadv_iv_rec)
    ImageView ivAdvRec;
    @BindView(R.id.livecmm_iv_irled)
    ImageView ivCmmIrLed;
    protected List<StreamItem> mStreamList;

    private int rotateValue = 0;

    private boolean bMicOn = false;

    private boolean bSpkOn = false;

    /**
     * Starts at 65, so until it is reassigned every routed command goes to mDevice rather than
     * sDevice.
     */
    private int devType = 65;
    private AV_VideoParamBean mImgParamGet;

    /**
     * Set while the dual-AP dialog is showing and cleared only by its OK button, so a dismissal by
     * other means keeps further dialogs suppressed.
     */
    private boolean bDiagDcamAp = false;//防止在同一时间段多次弹对话框

    private boolean bVideoTake = false;
    /**
     * Sensor state: 0 and 1 select a lens, -1 means unknown. Every successful toggle in switchSns
     * resets it to -1, so each later click takes the default branch.
     */
    int bSns = -1;
    private boolean bAudPermission = false;

    /**
     * 双目设备设置界面点击
     */
    private void onCmmCtrlClick(View v) {
        //判断是否由于双AP而发起指令失败
        if (chkDcamApMode()) {
            getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
            return;
        }
        switch (v.getId()) {
            case R.id.livecmm_fl_irled:
            case R.id.livecmm_iv_irled://红外
                onClickIvIrCut();
                break;
            case R.id.livecmm_fl_lightfill:
            case R.id.livecmm_iv_light://补光等
                onClickIvFill();
                break;
            case R.id.livecmm_fl_ptz:
            case R.id.livecmm_iv_ptz:
                // Type 62 has no PTZ, so the panel is never opened for it.
                if (devType == 62) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                switchPtzOrMic(1100);
                break;
            case R.id.livecmm_fl_rotate_h:
            case R.id.livecmm_iv_rotate_h:
                // The selected state is flipped before cmmCtrlRotate runs, so it reads the new
                // horizontal or vertical flags.
                rlCmmRotateH.setSelected(!rlCmmRotateH.isSelected());
                cmmCtrlRotate();
                break;
            case R.id.livecmm_fl_rotate_v:
            case R.id.livecmm_iv_rotate_v:
                rlCmmRotateV.setSelected(!rlCmmRotateV.isSelected());
                cmmCtrlRotate();
                break;
            case R.id.livecmm_fl_sns:
            case R.id.livecmm_iv_sns:
                switchSns();
                break;
            case R.id.livecmm_fl_szoom:
            case R.id.livecmm_iv_szoom:
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //横屏时强制结束录像
                    if (bVideoTake) {
                        bVideoTake = false;
                        ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                        cmdMergeRecord(false);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.lived_btn_res:
                //切换清晰度
                if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID) && (this.devType == 25 || this.devType == 35)) {
                    getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
                    return;
                } else {
                    toggleImgQos();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 检测双头摄像机是否为双AP模式
     *
     * @return true本手机连接到双头摄像机的AP上，false不是。
     */
    private boolean chkDcamApMode() {
        LogUtils.log("chkDcamApMode devType=" + this.devType);
        if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID) && (this.devType == 25 || this.devType == 35)) {
            return true;
        }
        return false;
    }

    /**
     * 点击补光灯
     */
    private void onClickIvFill() {
        // Type 25 sends the fill-light command to the sub-device. Other types send it to the main
        // device. Either way the command is skipped silently when that device is null or offline.
        // The status query after it runs regardless.
        if (mDevice.getType() == 25) {
            if (null != sDevice && (sDevice.isOnline())) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 18, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline())) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 18, null);
            }
        }
        cmdDevStatus();
    }


    /**
     * 回退
     */
    @Override
    public void onNewBack() {
        //竖屏状态时的回退键
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //释放常亮锁
            safelyReleaseWakelock();
            SystemValue.callingSet(false);

            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            finish();
        } else {
            LogUtils.log("回退键  isMonitor=" + isMonitor);
            // isMonitor decides whether landscape back returns to portrait or leaves the screen
            // entirely.
            if (isMonitor) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //退出监视直接回到主页面
                LogUtils.log("回退键");
                toTabMainAty();
                finish();
            }
        }
        LogUtils.log("return----------------------->");
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * 播放窗口下点击事件
     */
    private void onPlayWinViewClick(View v) {
        switch (v.getId()) {
            case R.id.lived_iv_back:
                onNewBack();
                break;
            case R.id.lived_iv_pic:
                //图片
                toRecordAty(false);
                break;
            case R.id.lived_iv_vid:
                //视频
                toRecordAty(true);
                break;
            case R.id.lived_iv_spk:
                //有权限的才能操作
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                }
                break;
            case R.id.lived_iv_szoom:
                //横竖屏切换
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.lived_iv_eye:
                switchSns();
                break;
        }
    }

    /**
     * 切换主/辅镜头
     */
    private void switchSns() {
        // Switching targets the other lens. Unknown state is treated like lens 0 and requests lens
        // 1. updateEyePos receives the previous lens index, not the new one.
        switch (bSns) {
            case 0:
                //主--->辅
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                    updateEyePos(0);
                }
                break;

            case 1:
                //辅--->主
                if (toggleSns(0) >= 0) {
                    bSns = -1;
                    updateEyePos(1);
                }
                break;
            default:
                //未知--->主
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                    updateEyePos(0);
                }
                break;
        }
    }

    /**
     * Places the lens-switch button in a corner chosen by stype and orientation, and marks which
     * preview is selected. The func bitmap comes from sDevice when present, otherwise from
     * mDevice, which must then be non-null. It is only logged.
     */
    private void updateEyePos(int stype) {
        byte func;
        if (sDevice != null) {
            func = sDevice.getFuncBmp();
        } else {
            func = mDevice.getFuncBmp();
        }
        LogUtils.log("fun=" + func + ","
                + "rotateValue=" + rotateValue + ":fun="
                + (func & 0x01) + "," + (func & 0x02)
                + "," + (func & 0x04) + "," + (func & 0x08)
                + "," + (func & 0x10) + "," + (func & 0x20)
                + "," + (func & 0x40));
        // 50dp square with 10dp margins on all sides.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                dp2px(50),
                dp2px(50));
        int margin = dp2px(10);
        if (stype == 0) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                p.addRule(RelativeLayout.ALIGN_PARENT_END);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                //横屏
                p.addRule(RelativeLayout.ALIGN_PARENT_END);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            ivLiveSD.setSelected(false);
            ivLivePD.setSelected(true);
        } else {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                p.addRule(RelativeLayout.ALIGN_PARENT_END);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                //横屏
                p.addRule(RelativeLayout.ALIGN_PARENT_START);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            ivLiveSD.setSelected(true);
            ivLivePD.setSelected(false);
        }
        p.setMargins(margin, margin, margin, margin);
        ivSnsSwitch.setLayoutParams(p);
        // Raised so the button is drawn above both preview views.
        ivSnsSwitch.bringToFront();
    }

    /**
     * 云台和音量控制
     */
    private void cmdPtzSet(int i, int j, int k) {
        byte bCmdData[];

        if (devType == 65) {
            //合并发送的目标用户
            if (null != mDevice && (mDevice.isOnline()
            )) {
                PtzCtrlBean ctrl = new PtzCtrlBean();
                ctrl.setType(i);
                ctrl.setParam(j);
                ctrl.setValue(k);
                LogUtils.log("ptz-->" + ctrl.getType() + ","
                        + ctrl.getParam() + ","
                        + ctrl.getValue());
                bCmdData = CmdPack.PackCustCmd(
                        20553,
                        ctrl);
                if (bCmdData != null) {
                    IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), bCmdData);
                } else {
                    LogUtils.log("error-->custCmdData packed is null!");
                }
            }
        } else {
            //合并发送的目标用户
            if (null != sDevice && (sDevice.isOnline()
            )) {
                PtzCtrlBean ctrl = new PtzCtrlBean();
                ctrl.setType(i);
                ctrl.setParam(j);
                ctrl.setValue(k);
                LogUtils.log("ptz-->" + ctrl.getType() + ","
                        + ctrl.getParam() + ","
                        + ctrl.getValue());
                bCmdData = CmdPack.PackCustCmd(
                        20553,
                        ctrl);
                if (bCmdData != null) {
                    IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), bCmdData);
                } else {
                    LogUtils.log("error-->custCmdData packed is null!");
                }
            }
        }


    }


    /**
     * 分辨率控制界面
     */
    private void diagResCtrl() {
        ChooseDialog<StreamItem> dialog = new ChooseDialog<>();
        dialog.setTitle(getString(R.string.video_resolution))
                .setListDatas(mStreamList)
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<StreamItem>() {
                    @Override
                    public void onItemChoose(final int idx, StreamItem data) {
                        // Choices 0 and 1 are the high-definition entries; every other index falls
                        // into standard definition. Each setting is sent twice, with the boolean
                        // false then true.
                        if (idx < 2) {
                            //高清
                            LogUtils.log("高清---->" + idx);
                            // Param 1 is set to 2 for both choices first. Choice 1 then overrides
                            // it with 1 after setting param 7.
                            cmdImgParamSet(false, 1, 2);//主码流
                            cmdImgParamSet(true, 1, 2);

                            switch (idx) {
                                case 0:
                                    // Choice 0: param 7 = 210, param 1 stays 2.
                                    cmdImgParamSet(false, 7, 210);
                                    cmdImgParamSet(true, 7, 210);
                                    btnSRes.setText(getString(R.string.res_fhd));
                                    break;
                                case 1:
                                    cmdImgParamSet(false, 7, 160);
                                    cmdImgParamSet(false, 1, 1);
                                    cmdImgParamSet(true, 7, 160);
                                    cmdImgParamSet(true, 1, 1);//分辨率
                                    btnSRes.setText(getString(R.string.res_hd));
                                    break;

                            }
                        } else {
                            //标清
                            LogUtils.log("标清---->");
                            cmdImgParamSet(false, 1, 0);
                            // Standard definition: param 1 = 0, param 7 = 32.
                            cmdImgParamSet(false, 7, 32);
                            cmdImgParamSet(true, 1, 0);
                            cmdImgParamSet(true, 7, 32);
                            btnSRes.setText(getString(R.string.res_vga));
                        }
                    }
                }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * 在AP模式下，设置WIFI
     */
    private void diagDcamAp() {
        // Only one dual-AP dialog at a time; a repeated call while one is up does nothing.
        if (bDiagDcamAp) {
            return;
        }
        bDiagDcamAp = true;
        SingleButtonDialog dlgSbtn = new SingleButtonDialog();
        dlgSbtn.setBtnText(getString(R.string.str_ok));
        dlgSbtn.setTitle(getString(R.string.str_tips));
        dlgSbtn.setMsg(getString(R.string.tips_double_ap_limit));
        dlgSbtn.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bDiagDcamAp = false;
                toWifiAty();
            }
        }).show(getSupportFragmentManager(), "__login_dlg__");
    }

    /**
     * 跳转至WIFI设置界面
     */
    private void toWifiAty() {
        Bundle bd = new Bundle();
        // mDevice is dereferenced after the log, so a null device throws here.
        LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
        bd.putParcelable("key_dev_info", mDevice);
        bd.putBoolean("key_dev_online", isOnline);
        if (!mDevice.isOnline()) {
            getContextDelegate().showToast(getString(R.string.pppp_status_device_offline));
        } else {
            // Request code 24 is matched in onActivityResult, which finishes this screen on any
            // result.
            getContextDelegate().gotoActivityForResult(SetWifiAty.class, 24, bd);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Finishes for every result code of the WiFi screen, including cancel.
        if (24 == requestCode) {
            finish();
        }
    }


    /**
     * 点击IR-CUT
     */
    private void onClickIvIrCut() {
        if (mDevice.isOnline()
                ) {
            LogUtils.log(mDevice.toString());
            // The IR LED is toggled by the same command whether on or off; the boolean only
            // follows the current selection.
            if (!ivCmmIrLed.isSelected()) {
                ctrlFlash(false);
            } else {
                ctrlFlash(true);
            }
            cmdDevStatus();
        }
    }

    /**
     * 单目下拍摄视频
     */
    private void onClickIvTakeVideo() {
        if (mDevice.isOnline()) {
            takeVideo();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 单目下拍照
     */
    private void onClickIvTakePhoto() {
        if (mDevice.isOnline()) {
            takePhoto();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 控制设备上的指示灯
     */
    private void cmdDevIndicatorSet(boolean bOn) {
        if (mDevice.isOnline()) {
            IntegerBean intb = new IntegerBean();
            // Indicator command 20591 takes value 1 for on and 0 for off. It is sent only when the
            // device is online.
            if (bOn) {
                intb.setValue(1);
            } else {
                intb.setValue(0);
            }
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591, intb);
        }


    }

    /**
     * 控制扬声器
     */
    private void toggleSpk() {

        //判断是否由于双AP而发起指令失败
        if (chkDcamApMode()) {
            getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
            return;
        }

        LogUtils.log("bSpkOn====" + bSpkOn);
        // The view's selected state, not bSpkOn, is the source of truth for the speaker.
        if (ivSSpk.isSelected()) {
            //关
            ctrlSpeak(false);
            ivSSpk.setSelected(false);
        } else {
            //开
            ctrlSpeak(true);
            ivSSpk.setSelected(true);
        }
    }

    /**
     * 设备麦克风
     */
    private void toggleMic() {
        if (mDevice.isOnline()) {
            // Turning the mic on also turns the speaker off and deselects it. Turning it off
            // leaves the speaker as it is.
            if (ivAdvMic.isSelected()) {
                //关
                ctrlMic(false);
            } else {
                //开
                ctrlMic(true);
                ctrlSpeak(false);
                ivSSpk.setSelected(false);
            }
            LogUtils.log("bMicOn====" + bMicOn);
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 跳转到设置界面
     */
    private void toSettingAty() {
        if (mDevice != null) {
            Bundle bd = new Bundle();
            bd.putParcelable("key_dev_info", mDevice);
            bd.putBoolean("key_dev_online", mDevice.isOnline());
            getContextDelegate().gotoActivity(DevSettingEntryAty.class, bd);
        }
    }

    /**
     * 跳转至录像界面
     *
     * @param bVid 是否是视频记录
     */
    private void toRecordAty(boolean bVid) {
        // The list holds the main device, its sub-device if the friends manager knows it, and a
        // device built from this phone's P2P ID with the main device's vMain copied.
        Bundle bd = new Bundle();
        ArrayList<IlnkDevice> alDev = new ArrayList<>();
        alDev.add(mDevice);
        IlnkDevice ilnkDevice = MyApp.gFriendsMgr.gDeviceGet(0
                , mDevice.getSubDevId(), -1);
        if (ilnkDevice != null) {
            alDev.add(ilnkDevice);
        }
        IlnkDevice devSelf = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID());
        if (devSelf != null) {
            devSelf.setvMain(mDevice.getvMain());
            alDev.add(devSelf);
        }
        bd.putParcelableArrayList("key_dev_list", alDev);
        bd.putBoolean("key_playback_videoorphoto", bVid);
        // The same key is written twice. The boolean put last replaces the int for that key.
        bd.putInt("key_playback_side", 0);
        bd.putBoolean("key_playback_side", true);
        bd.putInt("key_dev_type_group", 1);
        getContextDelegate().gotoActivity(MultiDevsDataAty.class, bd);
    }

    /**
     * 查询设备的指示灯状态
     */
    private void cmdDevIndicatorGet() {
        LogUtils.log("devType=" + devType + ",bSns=" + bSns + ",mDevice=" + (mDevice != null ? mDevice.getDevId() : "null"));
        // Types other than 65 and 62 query through sDevice, and those two query through mDevice.
        // Command 20590 goes out with no payload.
        if (devType != 65 && devType != 62) {
            if (null != sDevice && (sDevice.isOnline()
            )) {
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20590, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline()
            )) {
                LogUtils.log("bSns=" + bSns);
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20590, null);
            }
        }


    }

    /**
     * 读取图像参数中的IR-CUT值
     */
    private void updateUI_ImgParam() {
        if (mImgParamGet != null) {
            // Reads the IR-cut value on the UI thread; the result is not used.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImgParamGet.getIrcut();
                }
            });
        }
    }


    /**
     * 控制红外LED
     */
    private void ctrlFlash(boolean bOn) {
        // Command 16 on channel 1 is sent to sDevice, or to mDevice for types 65 and 62. It is
        // skipped when the target is null or offline.
        if (devType != 65 && devType != 62) {
            if (null != sDevice && (sDevice.isOnline()
            )) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 16, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline()
            )) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 16, null);
            }
        }

    }

    /**
     * 抓拍
     */
    private void takePhoto() {
        LogUtils.log("capture on 0");
        // Always captures locally; capPeer is never called from this method.
        capLocal();
    }

    /**
     * 在对端设备上抓拍
     */
    private void capPeer() {
        LogUtils.log("capture on peer----");
        // Peer capture uses the asynchronous send (command 8) with the same device routing as
        // ctrlFlash.
        if (devType != 65 && devType != 62) {
            if (null != sDevice && (sDevice.isOnline()
            )) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 8, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline()
            )) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 8, null);
            }
        }
    }

}

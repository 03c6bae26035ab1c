package com.fenritor.cam.ui.aty.live;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.utils.ClickUtil;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, UITableView.TableClickListener, View.OnTouchListener {

    @BindView(R.id.live_ptz_p1)
    ImageView ivPtzPre1;
    @BindView(R.id.live_ptz_p2)
    ImageView ivPtzPre2;
    @BindView(R.id.live_ptz_p3)
    ImageView ivPtzPre3;
    @BindView(R.id.live_ptz_p4)
    ImageView ivPtzPre4;
    @BindView(R.id.live_ptz_p5)
    ImageView ivPtzPre5;
    @BindView(R.id.live_ptz_p6)
    ImageView ivPtzPre6;
    @BindView(R.id.dock_iv_opr)
    ImageView ivDockOpr;//操作
    @BindView(R.id.dock_iv_data)
    ImageView ivDockData;//回看
    @BindView(R.id.dock_iv_img)
    ImageView ivDockImg;//图像
    @BindView(R.id.dock_iv_aud)
    ImageView ivDockAud;//音频
    @BindView(R.id.dockdata_iv_sch)
    ImageView ivRecSch;//SD卡记录仓库管理
    @BindView(R.id.dock_iv_ptz)
    ImageView ivDockPtz;//PTZ
    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;//横屏SPK
    @BindView(R.id.dock_ptz_speed)
    View llPtzSpeed;//dock -ptz 速度
    @BindView(R.id.layout_live_dock)
    View llDock;//dock总布局容器
    @BindView(R.id.dock_ll_opr_a)
    View llDockOprA;//操作布局-A
    @BindView(R.id.dock_ll_opr_b)
    View llDockOprB;//操作布局-B
    @BindView(R.id.dock_ll_data)
    LinearLayout llDockData;//dock-存储数据
    @BindView(R.id.liveptz_ll_ptzpre)
    View llDockPtzPre;//dock-ptz预置点
    @BindView(R.id.dock_ll_img)
    View llDockImg;//dock-图像
    @BindView(R.id.rtt_flip)
    Switch swRttFlip;//dock-图像-翻转
    @BindView(R.id.rtt_mirror)
    Switch swRttMrr;//dock-图像-镜像
    @BindView(R.id.dock_ll_aud)
    View llDockAud;//dock-音频
    @BindView(R.id.dockaud_iv_spk)
    ImageView audIvSpk;//dock-音频-spk
    @BindView(R.id.dockaud_iv_mic)
    ImageView audIvMic;//dock-音频-mic
    @BindView(R.id.liveptz_ll_ptzdir)
    View llDockPtzDir;//dock-ptz方向
    @BindView(R.id.dock_tips)
    View llDockTips;//dock-展开
    @BindView(R.id.dock_tv_type)
    TextView tvDockType;//dock-类型
    @BindView(R.id.dockopr_iv_osd)
    ImageView oprIvOsd;//dock-操作-OSD
    @BindView(R.id.dockopr_iv_irled)
    ImageView oprIvLedIrcut;//dock-操作-Irled
    @BindView(R.id.dockopr_iv_mic)
    ImageView oprIvMic;//dock-操作-Mic
    @BindView(R.id.dockopr_iv_rh)
    ImageView oprIvRh;//dock-操作-镜像
    @BindView(R.id.dockopr_iv_rv)
    ImageView oprIvRv;//dock-操作-翻转
    @BindView(R.id.dockopr_iv_statusled)
    ImageView oprIvLedStatus;//dock-操作-状态灯
    @BindView(R.id.rtt_devpos)
    Switch swRttDevPos;//dock-图像-设备位置
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_local_osd)
    TextView tvLocalOsd;

    private Handler myHandler;
    private int rlliveVid_W = 0;//视频布局宽度
    private int rlliveVid_H = 0;//视频布局高度
    private boolean bMicOn = false;//麦克风
    private boolean bSpkOn = false;//扬声器
    int devType = 2;
    private IntegerBean mSnsDir = null;//当前图像方向

    /**
     * 设备PTZ预置点更新
     */
    private void updateDevPtzPre(PtzCtrlBean ptzPre, int crntPre) {
        if (ptzPre == null) {
            return;
        }
        LogUtils.log("" + ptzPre.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bits 0x01 to 0x20 of the value mark presets 1 to 6 as stored (green) or empty
                // (default); e.g. 0x05 lights presets 1 and 3.
                int iv = ptzPre.getValue();
                if ((iv & 0x01) > 0) {
                    ivPtzPre1.setImageResource(R.mipmap.cloud_number1_green);
                } else {
                    ivPtzPre1.setImageResource(R.mipmap.cloud_number1_def);
                }
                if ((iv & 0x02) > 0) {
                    ivPtzPre2.setImageResource(R.mipmap.cloud_number2_green);
                } else {
                    ivPtzPre2.setImageResource(R.mipmap.cloud_number2_def);
                }
                if ((iv & 0x04) > 0) {
                    ivPtzPre3.setImageResource(R.mipmap.cloud_number3_green);
                } else {
                    ivPtzPre3.setImageResource(R.mipmap.cloud_number3_def);
                }
                if ((iv & 0x08) > 0) {
                    ivPtzPre4.setImageResource(R.mipmap.cloud_number4_green);
                } else {
                    ivPtzPre4.setImageResource(R.mipmap.cloud_number4_def);
                }
                if ((iv & 0x10) > 0) {
                    ivPtzPre5.setImageResource(R.mipmap.cloud_number5_green);
                } else {
                    ivPtzPre5.setImageResource(R.mipmap.cloud_number5_def);
                }
                if ((iv & 0x20) > 0) {
                    ivPtzPre6.setImageResource(R.mipmap.cloud_number6_green);
                } else {
                    ivPtzPre6.setImageResource(R.mipmap.cloud_number6_def);
                }
                // The current preset is drawn last so its selected icon overrides the stored/empty
                // icon set above; values outside 1 to 6 leave no preset selected.
                switch (crntPre) {
                    case 1:
                        ivPtzPre1.setImageResource(R.mipmap.cloud_number1_sel);
                        break;
                    case 2:
                        ivPtzPre2.setImageResource(R.mipmap.cloud_number2_sel);
                        break;
                    case 3:
                        ivPtzPre3.setImageResource(R.mipmap.cloud_number3_sel);
                        break;
                    case 4:
                        ivPtzPre4.setImageResource(R.mipmap.cloud_number4_sel);
                        break;
                    case 5:
                        ivPtzPre5.setImageResource(R.mipmap.cloud_number5_sel);
                        break;
                    case 6:
                        ivPtzPre6.setImageResource(R.mipmap.cloud_number6_sel);
                        break;
                }
            }
        });
    }

    private int bAudTryTimes = 0;
    private boolean bAudPermission = false;

    private void onDockOprClick(View view) {
        switch (view.getId()) {
            case R.id.dockopr_iv_irled:
                onClickIvIrCut();
                break;
            case R.id.dockopr_iv_osd:
                if (oprIvOsd.isSelected()) {
                    oprIvOsd.setSelected(false);
                    // Closing OSD on devType 5 or 55, or ids containing "TZ" or "LNZ", sends the
                    // fill-light command; other devices just clear the local OSD text.
                    if (devType == 5 || devType == 55 || mDevice.getDevId().contains("TZ") || mDevice.getDevId().contains("LNZ")) {
                        ctrlLightFill(false);
                    } else {
                        tvLocalOsd.setText("");
                    }
                } else {
                    oprIvOsd.setSelected(true);
                    // Opening OSD sends the fill-light command only for devType 5, 55 or "TZ" ids;
                    // "LNZ" ids are not included on this branch.
                    if (devType == 5 || devType == 55 || mDevice.getDevId().contains("TZ")) {
                        ctrlLightFill(false);
                    }
                }
                break;
            case R.id.dockopr_iv_mic:
                if (bAudPermission) {
                    toggleMic();
                } else {
                    // Mic permission is requested at most once per screen; later taps without
                    // permission only show the denied toast. The counter is shared with the
                    // speaker and mic buttons in the audio dock.
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//申请mic权限
                        bAudTryTimes += 1;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;
            case R.id.dockopr_iv_rh:
                oprIvRh.setSelected(!oprIvRh.isSelected());
                toggleImgDir();
                break;
            case R.id.dockopr_iv_rv:
                oprIvRv.setSelected(!oprIvRv.isSelected());
                updateRotate();
                break;
            case R.id.dockopr_iv_statusled:
                oprIvLedStatus.setSelected(!oprIvLedStatus.isSelected());
                cmdDevIndicatorSet(oprIvLedStatus.isSelected());
                break;
            case R.id.dockopr_iv_rec:
                onClickIvTakeVideo();
                break;
            case R.id.dockopr_iv_cap:
                onClickIvTakePhoto();
                break;
        }
    }

    private void onDockImgClick(View view) {
        switch (view.getId()) {
            case R.id.rtt_devpos:
                if (swRttDevPos.isChecked()) {
                    // Device position sends the whole direction word: 0x03 sets flip and mirror
                    // together, 0x00 clears both, with no regard for mSnsDir.
                    cmdDevImgDirSet(0x03);
                } else {
                    cmdDevImgDirSet(0x00);
                    swRttDevPos.setChecked(false);
                }
                break;
            case R.id.rtt_flip:
                int flip_dir = 0;
                // mSnsDir holds the last direction read from the device; while it is null both
                // bits are taken as cleared, so setting one may switch off the other on the
                // device.
                if (mSnsDir != null) {
                    flip_dir = mSnsDir.getValue();
                }
                if (swRttFlip.isChecked()) {//图像翻转
                    // Bit 0x01 is flip and 0x02 is mirror in the direction word; OR-ing keeps the
                    // mirror bit, e.g. current 0x02 becomes 0x03.
                    flip_dir = flip_dir | 0x01;
                    LogUtils.log("DirSet=" + flip_dir);
                    cmdDevImgDirSet(flip_dir);
                } else {
                    // Clearing flip keeps only bit 0x02 (mirror) of the last known direction, e.g.
                    // current 0x03 becomes 0x02; the value is never negative after the mask, so
                    // the next line cannot change it.
                    flip_dir = flip_dir & 0x02;
                    flip_dir = flip_dir < 0 ? 0 : flip_dir;
                    swRttFlip.setChecked(false);
                    LogUtils.log("DirSet=" + flip_dir);
                    cmdDevImgDirSet(flip_dir);
                }
                break;
            case R.id.rtt_mirror:
                int mirro_dir = 0;
                if (mSnsDir != null) {
                    mirro_dir = mSnsDir.getValue();
                }
                if (swRttMrr.isChecked()) {
                    mirro_dir = mirro_dir | 0x02;
                    LogUtils.log("DirSet=" + mirro_dir);
                    cmdDevImgDirSet(mirro_dir);
                } else {
                    // Clearing mirror keeps only bit 0x01 (flip) of the last known direction, e.g.
                    // current 0x03 becomes 0x01, so the other setting survives.
                    mirro_dir = mirro_dir & 0x01;
                    mirro_dir = mirro_dir < 0 ? 0 : mirro_dir;
                    swRttMrr.setChecked(false);
                    LogUtils.log("DirSet=" + mirro_dir);
                    cmdDevImgDirSet(mirro_dir);
                }
                break;
            default:
                break;
        }
        // Every image click, including ones that fall to default, asks the device for its
        // direction again so mSnsDir and the switches follow what the device actually applied.
        cmdDevImgDirGet();
    }

    /**
     * 镜像翻转设置
     */
    private void cmdDevImgDirSet(int dir) {
        IntegerBean param = new IntegerBean();
        param.setValue(dir);
        LogUtils.log("DirSet=" + dir);
        CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20710, param);
    }

    private void onDockAudClick(View view) {
        switch (view.getId()) {
            case R.id.dockaud_iv_spk:
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    // Shares bAudTryTimes with the operation dock, so a request made from either
                    // place uses up the single attempt.
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//申请mic权限
                        bAudTryTimes += 1;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;
            case R.id.dockaud_iv_mic:
                if (bAudPermission) {
                    toggleMic();
                } else {
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//申请mic权限
                        bAudTryTimes += 1;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;
        }
    }

    private void onDockDataClick(View view) {
        switch (view.getId()) {
            case R.id.dockdata_iv_pic:
                toRecordAty(false);
                break;
            case R.id.dockdata_iv_vid:
                toRecordAty(true);
                break;
            case R.id.dockdata_iv_sch:
                toSdMgr();
                break;
        }
    }

    /**
     * 切换dock
     */
    private void switchDock(int btnType) {
        llDockTips.setVisibility(View.VISIBLE);
        llDock.setVisibility(View.VISIBLE);
        tvDockType.setVisibility(View.VISIBLE);
        switch (btnType) {
            case 0://操作
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);
                // The operation dock shows no type title, so the title made visible above is
                // hidden again.
                tvDockType.setVisibility(View.GONE);

                ivDockOpr.setSelected(true);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.VISIBLE);
                // bringToFront keeps the operation rows above sibling panels that share the dock
                // container.
                llDockOprA.bringToFront();
                llDockOprB.setVisibility(View.VISIBLE);
                llDockOprB.bringToFront();

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            case 1://回放
                ivRecSch.setVisibility(View.VISIBLE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.ft_docktype_data));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(true);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.VISIBLE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            case 2://图像
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.str_image));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(true);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.VISIBLE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            case 3://音频
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.ft_docktype_aud));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(true);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.VISIBLE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            // The PTZ case leaves llPtzSpeed as it was; every other case hides it.
            case 4://PTZ
                ivRecSch.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.ft_docktype_ptz));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(true);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.VISIBLE);
                llDockPtzDir.setVisibility(View.VISIBLE);
                llDockPtzDir.bringToFront();
                break;
            default:
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);

                llDockTips.setVisibility(View.GONE);
                // When collapsed, the whole dock is hidden only in landscape (video width greater
                // than height); in portrait it stays visible.
                if (rlliveVid_W > rlliveVid_H) {
                    llDock.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The flag argument does not reach the device: the same command 0x12 is sent for both states,
     * so each call acts as a toggle on the device side.
     */
    private void ctrlLightFill(boolean flag) {
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0x12, null);
    }

    private void onClickIvIrCut() {
        if (mDevice.isOnline()) {
            LogUtils.log(mDevice.toString());
            // The IR-cut icon selected means flash is off: selecting it sends false, deselecting
            // sends true. Nothing happens while the device is offline.
            if (!oprIvLedIrcut.isSelected()) {
                ctrlFlash(false);
                oprIvLedIrcut.setSelected(true);
            } else {
                ctrlFlash(true);
                oprIvLedIrcut.setSelected(false);
            }
        }
    }

    private void onClickIvTakeVideo() {
        if (mDevice.isOnline()) {
            takeVideo();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    private void onClickIvTakePhoto() {
        if (mDevice.isOnline()) {
            takePhoto();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 指示灯设置
     */
    private void cmdDevIndicatorSet(boolean b) {
        if (mDevice.isOnline()) {
            IntegerBean param = new IntegerBean();
            // Command 20591 takes 1 for indicator on and 0 for off.
            if (b) {
                param.setValue(1);
            } else {
                param.setValue(0);
            }
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591, param);
            // "FTD" devices show a loading dialog; after its 1000 ms timeout the handler gets
            // message 0x3A99.
            if (mDevice != null && (mDevice.getDevId().startsWith("FTD"))) {
                getContextDelegate().showLoadDialog(getString(R.string.ft_carsensor_switch), new EdwinTimeoutCallback(1000L) {
                    @Override
                    public void onTimeOut() {
                        myHandler.sendEmptyMessage(0x3A99);
                    }
                }, null);
            }
        }
    }

    /**
     * 扬声器开/关
     */
    private void toggleSpk() {
        if (mDevice.isOnline()) {
            LogUtils.log("bSpkOn====" + bSpkOn);
            if (ivSSpk.isSelected()) {
                ctrlSpeak(false);
                ivSSpk.setSelected(false);
                audIvSpk.setSelected(false);
            } else {
                ctrlSpeak(true);
                ivSSpk.setSelected(true);
                audIvSpk.setSelected(true);
            }
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 麦头开/关
     */
    private void toggleMic() {
        if (mDevice.isOnline()) {
            if (oprIvMic.isSelected()) {
                ctrlMic(false);
                oprIvMic.setSelected(false);
                audIvMic.setSelected(false);
            } else {
                // Turning the mic on also turns the speaker off and clears both speaker icons, so
                // the two are never on together from this path.
                ctrlMic(true);
                //麦头打开时，关闭SPK
                ctrlSpeak(false);
                ivSSpk.setSelected(false);
                audIvSpk.setSelected(false);

                oprIvMic.setSelected(true);
                audIvMic.setSelected(true);
            }
            LogUtils.log("bMicOn====" + bMicOn);
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // The menu item view exists only after the menu is laid out, so the long-click listener is
        // attached on a later message; a null view is skipped.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.item_setting);
                if (null != view) {
                    view.setOnLongClickListener(mMenuItemLongClickListener);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_setting) {
            // A fast repeat tap on settings is dropped so the settings screen is not opened twice.
            if (ClickUtil.isFastClick(getActivity(), toolbar)) {
                return super.onOptionsItemSelected(item);
            }
            toSettingAty();
        }
        return super.onOptionsItemSelected(item);
    }


}

/*
 * Binds a list of IlnkDevice records to large device cards in a BaseQuickAdapter and forwards taps
 * on each card's five menu areas to a caller-supplied OnMenuClickListener. createBaseViewHolder
 * inflates the item, records the parent's Context in mContext and tags the view so the
 * DevViewHolder constructor runs ButterKnife binding. convert then rebuilds a card from one
 * device, choosing visibility, background, status label and icon, battery and Wi-Fi icons, SD
 * size, connection mode, type and an alarm or cloud badge. convert and MenuClickListener both read
 * mContext, so they rely on a holder having been created first.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.utils.ClickUtil;
import com.belrovo.framework.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DevBigAdapter extends BaseQuickAdapter<IlnkDevice, DevBigAdapter.DevViewHolder> {

    /**
     * Context of the RecyclerView parent, captured on each holder creation; it is null until the
     * first holder exists, and Glide loads, resource lookups and the fast-click check all use it.
     */
    private Context mContext;
    /**
     * Receiver of menu taps; while it is null, MenuClickListener ignores every tap.
     */
    private OnMenuClickListener mListener;
    /**
     * Flag changed by setMode, which also triggers a rebind of every row.
     */
    private boolean bMultMode = false;

    /**
     * Every row inflates item_dev_big; the list goes to the base class, whose getData is what
     * getSelected scans.
     */
    public DevBigAdapter(List<IlnkDevice> data) {
        super(R.layout.item_dev_big, data);
    }

    /**
     * Called for each visible row with a possibly recycled holder; status 10 is treated as
     * connected, enabling the info panel, photo background, monitor button and Wi-Fi icon, while
     * any other value shows the off background and a status string from the switch below.
     */
    @Override
    protected void convert(DevViewHolder holder, IlnkDevice data) {
        LogUtils.log("data.getDevId()-->||||||||||||||||||||||||||||" + data.getStatus());
        // Battery, Wi-Fi and monitor start hidden on every bind so a recycled holder does not keep
        // icons from its last device; later branches show them again only when the device
        // qualifies.
        holder.ivBattery.setVisibility(View.GONE);
        holder.ivWlanSignal.setVisibility(View.GONE);
        holder.ivMonitor.setVisibility(View.GONE);

        // With appIlnkMode 0 the card shows both name and P2P id and skips the type-specific menu
        // setup; any other mode sets only the name, after adjusting menus by device type.
        if (SystemValue.appIlnkMode == 0) {
            holder.tvName.setText(data.getDevName());
            holder.tvP2pID.setText(data.getDevId());
        } else {
            // In the non-zero app mode, type 9 entries are logged and then bound like other
            // devices, so their holder gets this device's content.
            if (data.getType() == 9) {
                LogUtils.log("[" + data.getSubDevId() + ":" + data.getDevId() + "-->" + data.getType());
            }

            // Types 7 and 8 lose the log menu and get a Wi-Fi light icon on the settings button;
            // it turns to the lit variant only when a type 9 node whose sub-id matches this
            // device's id or sub-id has status 10.
            if (data.getType() == 7 || data.getType() == 8) {
                holder.lyLog.setVisibility(View.GONE);
                LogUtils.log("[" + data.getSubDevId() + ":" + data.getDevId() + "-->" + data.getType());
                holder.ivSet.setImageResource(R.mipmap.light_wifi);
                if (MyApp.gFriendsMgr != null) {
                    IlnkDevice tRouterDev = null;
                    // The first matching type 9 node wins; this search runs on each bind of a type
                    // 7 or 8 row, and only while MyApp.gFriendsMgr is set.
                    for (IlnkDevice dev : IlnkP2pNodesMgr.devArrayList) {
                        if (dev.getType() == 9 && (IlnkUtils.isSameId(dev.getSubDevId(), data.getDevId())
                                || IlnkUtils.isSameId(dev.getSubDevId(), data.getSubDevId()))) {
                            tRouterDev = dev;
                            LogUtils.log("getDevice TNode_D" + tRouterDev.toString());
                            break;
                        }
                    }
                    if (tRouterDev != null && tRouterDev.getStatus() == 10) {
                        holder.ivSet.setImageResource(R.mipmap.light_wifi_on);
                    }
                    holder.ivMonitor.setImageResource(R.drawable.learn_call_selector);
                }
            } else {
                // Other types re-show the video, alarm and log menus, since a holder last used for
                // a type 7 or 8 device, or for one without alarms, may have some of them hidden.
                holder.lyVid.setVisibility(View.VISIBLE);
                holder.lyAlm.setVisibility(View.VISIBLE);
                holder.lyLog.setVisibility(View.VISIBLE);
            }
            holder.tvName.setText(data.getDevName());
        }

        int pppp_status = data.getStatus();
        // Any status but 10 hides the info panel and monitor and shows the off background; types 7
        // and 8 keep the monitor button visible even then.
        if (pppp_status != 10) {
            holder.vwRightInf.setVisibility(View.GONE);
            holder.ivMonitor.setVisibility(View.GONE);
            holder.bgItem.setImageResource(R.mipmap.home_off);
            if (data.getType() == 8) {
                holder.ivMonitor.setVisibility(View.VISIBLE);
                holder.bgItem.setImageResource(R.mipmap.home_off);
            }
            else if (data.getType() == 7) {
                holder.ivMonitor.setVisibility(View.VISIBLE);
                holder.bgItem.setImageResource(R.mipmap.home_off);
            }
        } else {
            holder.vwRightInf.setVisibility(View.VISIBLE);
            // 获取背景图片
            if (FileUtil.isFileExist(data.getBgPath())) {
                LogUtils.log("get devBackgroud=" + data.getBgPath());
                Glide.with(mContext).load(data.getBgPath()).into(holder.bgItem);
                holder.bgItem2.setVisibility(View.VISIBLE);
            } else {
                // The directory string and the id are joined with no separator added, so for id
                // ABC the path is the photo directory string followed directly by
                // ABC/device_bg_kj.jpg.
                String bg_path = EdwinFileUtil.getPhotoDirPath(mContext, false) + data.getDevId() + "/device_bg_kj.jpg";
                if (FileUtil.isFileExist(bg_path)) {
                    Glide.with(mContext).load(bg_path).into(holder.bgItem);
                    holder.bgItem2.setVisibility(View.VISIBLE);
                } else {
                    // Without a photo, type 8 shows the off image even while connected, type 7 and
                    // every other type the on image, and types 7 and 8 also show the monitor
                    // button.
                    if (data.getType() == 8) {
                        holder.ivMonitor.setVisibility(View.VISIBLE);
                        holder.bgItem.setImageResource(R.mipmap.home_off);
                    } else if (data.getType() == 7) {
                        holder.ivMonitor.setVisibility(View.VISIBLE);
                        holder.bgItem.setImageResource(R.mipmap.home_on);
                    } else {
                        holder.bgItem.setImageResource(R.mipmap.home_on);
                    }
                    holder.bgItem2.setVisibility(View.GONE);
                }
            }
        }

        // The label starts in the grey style: level 1 is set on the current left drawable, then
        // home_icon_state2 replaces it; setCompoundDrawables uses the bounds already on the
        // drawable, so setBounds must come first or the icon would have empty bounds.
        holder.tvStatus.getCompoundDrawables()[0].setLevel(1);
        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_table_view_desc));
        Drawable left = mContext.getResources().getDrawable(R.mipmap.home_icon_state2);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        holder.tvStatus.setCompoundDrawables(left, null, null, null);
        int statusId = R.string.pppp_status_disconnect;
        LogUtils.log("onNode --->status=" + pppp_status);
        // Each listed status code picks a string; cases 2 and 16 also raise the new left icon to
        // level 2, and codes outside the list are logged and fall back to the unknown-status
        // string.
        switch (pppp_status) {
            case 0:
                statusId = R.string.pppp_status_disconnect;
                break;
            case 1:
                statusId = R.string.pppp_status_connecting;
                break;
            case 2:
                holder.tvStatus.getCompoundDrawables()[0].setLevel(2);
                statusId = R.string.pppp_status_online;
                break;
            case 3:
                statusId = R.string.pppp_status_invalid_id;
                break;
            case 4:
                statusId = R.string.pppp_status_device_offline;
                break;
            case 5:
                statusId = R.string.pppp_status_local_session_overlimit;
                break;
            case 6:
                statusId = R.string.pppp_status_remote_session_overlimit;
                break;
            case 7:
                statusId = R.string.pppp_status_connect_timeout;
                break;
            case 8:
                statusId = R.string.pppp_status_id_outofdate;
                break;
            case 10:
                int iDstW = data.getWifidbm();
                // Bits 8 to 15 of vMain give this byte: vMain 0x0503 yields 5, which skips the
                // direct-connection label, blue style and battery icon, while 0x0403 yields 4 and
                // runs them.
                int iDstM = (data.getvMain() >> 8) & 0xFF; //模式
                String strIPAddr = data.getIpAddr();
                statusId = R.string.pppp_status_user_authenticated;
                if (iDstM != 5) {
                    // The label becomes connected-directly only when IlnkConstant.crntSSID is
                    // non-empty and itself passes the P2P id check.
                    if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID))
                        statusId = R.string.pppp_status_connected_directly;
                    holder.tvStatus.getCompoundDrawables()[0].setLevel(2);
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                    // Battery status is shown for types other than 7 and 8: bit 0 of the
                    // power-supply value selects the charging icon set and the battery value picks
                    // the fill step in batImgGet.
                    if (data.getType() != 7 && data.getType() != 8) {
                        int iDstB = data.getBattery();
                        int iDstP = data.getPowerSupply() & 0x01;
                        LogUtils.log("iSupply=" + iDstP + ", iBattery=" + iDstB);
                        int iBatImg = batImgGet(iDstP, iDstB);
                        if (iBatImg > 0) {
                            holder.ivBattery.setImageResource(iBatImg);
                            holder.ivBattery.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivBattery.setVisibility(View.GONE);
                        }
                    }
                }

                // Whatever the mode byte, an authenticated device ends with home_icon_state1
                // replacing the left icon set above, the monitor button shown, blue text and a
                // Wi-Fi icon chosen from the reported dBm.
                left = mContext.getResources().getDrawable(R.mipmap.home_icon_state1);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                holder.tvStatus.setCompoundDrawables(left, null, null, null);

                holder.ivMonitor.setVisibility(View.VISIBLE);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));

                int iDbm = iDstW;
                holder.ivWlanSignal.setImageResource(wlanSigGet(iDbm));
                holder.ivWlanSignal.setVisibility(View.VISIBLE);
                break;
            case 11:
                statusId = R.string.pppp_status_err_user_pwd;
                break;
            case 12:
                statusId = R.string.pppp_status_unknown_error;
                break;
            case 13:
                statusId = R.string.pppp_status_init_failed;
                break;
            case 16:
                holder.tvStatus.getCompoundDrawables()[0].setLevel(2);
                statusId = R.string.pppp_status_user_not_login;
                break;
            case 19:
                statusId = R.string.pppp_status_netproblem;
                break;
            case 21:
                statusId = R.string.pppp_status_sleep;
                break;
            case 22:
                statusId = R.string.pppp_status_tcplive;
                break;
            case 23:
                statusId = R.string.pppp_status_p2plive;
                break;
            case 24:
                statusId = R.string.pppp_status_net_unreacable;
                break;
            case 25:
                statusId = R.string.tips_default_pwd_netaccess;
                break;
            default:
                LogUtils.log("未知类型--->" + pppp_status);
                statusId = R.string.pppp_status_unknown;
                break;
        }

        holder.tvStatus.setText(statusId);

        if (data.getSdTotal() > 0) {
            holder.ivLog.setImageResource(R.mipmap.ic_log);
        } else {
            holder.ivLog.setImageResource(R.mipmap.ic_log);
        }

        // Each menu area gets its own listener holding this device, so a tap reports the device
        // bound to that row; one class serves all five areas and dispatches by view id.
        holder.lyVid.setOnClickListener(new MenuClickListener(data));
        holder.lyLog.setOnClickListener(new MenuClickListener(data));
        holder.lySet.setOnClickListener(new MenuClickListener(data));
        holder.lyPic.setOnClickListener(new MenuClickListener(data));
        holder.lyAlm.setOnClickListener(new MenuClickListener(data));

        // The monitor button and status label are moved to the end of their parents' child order,
        // so they draw over earlier siblings.
        holder.ivMonitor.bringToFront();
        holder.tvStatus.bringToFront();

        // Device types decoded from vMain that are listed here (5, 15, 25, 35, 55, 65, 85, 95)
        // never show the battery icon, even if the status switch made it visible.
        int iDevTp = AppUtils.getDevTypeFromDevVer(data.getvMain());
        if (iDevTp == 5 || iDevTp == 15
                || iDevTp == 25 || iDevTp == 35
                || iDevTp == 55 || iDevTp == 65
                || iDevTp == 85 || iDevTp == 95) {
            holder.ivBattery.setVisibility(View.GONE);
        }
        holder.tvVer.setText(IlnkUtils.getDevVersion(data.getvMain()));

        // Values over 1000 are shown in G by integer division, so 32000 gives 32G and 1999 gives
        // 1G; 1 to 1000 shows as M, so 1000 gives 1000M, and zero or less shows the no-card
        // string.
        String sd_status = mContext.getString(R.string.sd_status_unexist);
        long iSdTotal = data.getSdTotal();
        if (iSdTotal > 1000) {
            sd_status = iSdTotal / 1000 + "G";
        } else if (iSdTotal > 0) {
            sd_status = iSdTotal + "M";
        }
        holder.tvSD.setText(sd_status);

        // Mode 0 is labelled p2p and every other mode relay.
        String conStr = "";
        if(data.getMode()==0) {
            conStr= "p2p";
        }
        else {
            conStr = "relay";
        }
        holder.tvMode.setText(conStr);

        // update device type info
        holder.tvType.setText(AppUtils.getDevStrTypeByDev(mContext, data));

        // Type 25 or ids starting with LNA show a waiting label until a sub-id is set; once the
        // sub-device is found through MyApp.gFriendsMgr, the mode label shows the mode twice, as
        // p2p(p2p) or relay(relay), and is replaced by addapcnn_title when the current SSID passes
        // the P2P id check.
        if (data.getType() == 25 || data.getDevId().startsWith("LNA")) {
            if (data.getSubDevId() == null || data.getSubDevId().isEmpty()) {
                holder.tvStatus1.setText(R.string.dcam_wait_sub);
            } else {
                holder.tvStatus1.setText("");
                IlnkDevice sDev = MyApp.gFriendsMgr.gDeviceGet(0, data.getSubDevId(), -1);
                if (sDev != null) {
                    LogUtils.log("sDev=" + sDev.toString());
                    String mode;
                    if(data.getMode()==0) {
                        mode= "p2p";
                    }
                    else {
                        mode = "relay";
                    }
                    conStr = mode + "("+ (data.getMode() != 0 ? "relay" : "p2p")+ ")";
                    holder.tvMode.setText(conStr);

                    if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                        holder.tvMode.setText(R.string.addapcnn_title);
                    }
                }
            }
        } else {
            holder.tvStatus1.setText("");
        }
        // The label is then overwritten with the IP address for every device, so the texts set
        // above do not remain; string concatenation turns a null address into the text null.
        holder.tvStatus1.setText(""+data.getIpAddr());

        // A positive alarm count shows the alarm menu with the warning icon and the count; zero or
        // less hides the menu and restores the plain icon.
        int iAlmNmbCur = data.getAlarmNmb();
        if (iAlmNmbCur > 0) {
            holder.lyAlm.setVisibility(View.VISIBLE);
            holder.ivAlm.setImageResource(R.mipmap.home_icon_video_warn1);
            holder.tvAlm.setText(iAlmNmbCur + "");
        } else {
            holder.lyAlm.setVisibility(View.GONE);
            holder.ivAlm.setImageResource(R.mipmap.home_icon_video_warn);
        }

        // Chip type 82, or any device with a non-empty cloud server and a cloud type above 0,
        // forces the alarm menu visible with the cloud icon, overriding the alarm state set above;
        // every other device returns here.
        int iChpTp = AppUtils.getChpTypeFromDevVer(data.getvMain());
        if (iChpTp != 82) {
            if (data.getCldSvr().isEmpty() || data.getCldType() <= 0)
                return;
        }

        holder.lyAlm.setVisibility(View.VISIBLE);
        holder.ivAlm.setImageResource(R.mipmap.bluecloud);
    }

    /**
     * Callbacks for the five menu areas on a card; each receives the device bound to the tapped
     * row.
     */
    public interface OnMenuClickListener {
        void onVidClick(IlnkDevice data);

        void onLogClick(IlnkDevice data);

        void onSetClick(IlnkDevice data);

        void onPicClick(IlnkDevice data);

        void onAlmClick(IlnkDevice data);
    }

    /**
     * Replaces any earlier listener; passing null disables all menu callbacks.
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the flag and rebinds every row through notifyDataSetChanged, then logs the new value.
     */
    public void setMode(boolean mode) {
        this.bMultMode = mode;
        notifyDataSetChanged();
        LogUtils.log("change mode to " + this.bMultMode);
    }

    /**
     * Builds a new list of the devices whose checked flag is set, in adapter order; it is empty
     * when none are checked.
     */
    public ArrayList<IlnkDevice> getSelected() {
        ArrayList<IlnkDevice> selectedData = new ArrayList<>();
        for (IlnkDevice data : getData()) {
            if (data.isChecked()) selectedData.add(data);
        }
        return selectedData;
    }

    /**
     * Inflates the item, remembers the parent's Context for convert and click handling, and sets
     * the tag that DevViewHolder checks before binding; the tag must be in place before the
     * view-based overload builds the holder, or its fields stay null.
     */
    @Override
    protected DevViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        mContext = parent.getContext();
        View view = AdapterUtilsKt.getItemView(parent, layoutResId);
        // 标记databinding
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return createBaseViewHolder(view);
    }


    public class MenuClickListener implements View.OnClickListener {

        /**
         * Device of the row when this listener was attached; a later bind does not change it,
         * because convert attaches fresh listeners instead.
         */
        private IlnkDevice data;

        public MenuClickListener(IlnkDevice data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set or when ClickUtil.isFastClick reports the
            // tap as too quick; views with other ids pass through the switch with no callback.
            if (mListener == null || ClickUtil.isFastClick(mContext, v))
                return;

            switch (v.getId()) {
                case R.id.ly_vid:
                    mListener.onVidClick(data);
                    break;

                case R.id.ly_pic:
                    mListener.onPicClick(data);
                    break;

                case R.id.ly_set:
                    mListener.onSetClick(data);
                    break;

                case R.id.ly_log:
                    mListener.onLogClick(data);
                    break;

                case R.id.ly_alm:
                    mListener.onAlmClick(data);
                    break;
            }
        }
    }

    /**
     * Fields are filled by ButterKnife from item_dev_big and written directly by convert.
     */
    public static class DevViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_bg)
        ImageView bgItem;
        @BindView(R.id.bg_item)
        FrameLayout bgItem2;
        @BindView(R.id.main_content)
        public View mViewContent;
        @BindView(R.id.iv_monitor)
        ImageView ivMonitor;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.itembig_tv_id)
        TextView tvP2pID;
        @BindView(R.id.ly_vid)
        View lyVid;
        @BindView(R.id.ly_pic)
        View lyPic;
        @BindView(R.id.ly_alm)
        View lyAlm;
        @BindView(R.id.ly_log)
        View lyLog;
        @BindView(R.id.ly_set)
        View lySet;

        @BindView(R.id.iv_vid)
        ImageView ivVid;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.iv_alm)
        ImageView ivAlm;
        @BindView(R.id.itembig_tv_alm)
        TextView tvAlm;
        @BindView(R.id.iv_log)
        ImageView ivLog;
        @BindView(R.id.iv_set)
        ImageView ivSet;

        @BindView(R.id.iv_battery)
        ImageView ivBattery;
        @BindView(R.id.itembig_right_inf)
        View vwRightInf;
        @BindView(R.id.itembig_tv_type)
        TextView tvType;
        @BindView(R.id.itembig_tv_mode)
        TextView tvMode;
        @BindView(R.id.itembig_tv_sd)
        TextView tvSD;
        @BindView(R.id.itembig_tv_ver)
        TextView tvVer;
        @BindView(R.id.itembig_tv_status1)
        TextView tvStatus1;
        @BindView(R.id.iv_wlan_signal)
        ImageView ivWlanSignal;

        public DevViewHolder(View view) {
            super(view);
            // 绑定
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * On battery, 4350 and up gives 100, then 80, 60, 40 and 20 at 4200, 4100, 3950 and 3900, and
     * anything lower gives 10; the charging set has no 20 step, so 3920 gives charge 10 while 3960
     * gives charge 40.
     */
    private int batImgGet(int iPwrSupPwrSup, int iBatVol) { //电源，电压
        if (iPwrSupPwrSup == 0) {  //电池
            if (iBatVol >= 4350) return R.mipmap.st_bat_100;
            else if (iBatVol >= 4200) return R.mipmap.st_bat_80;
            else if (iBatVol >= 4100) return R.mipmap.st_bat_60;
            else if (iBatVol >= 3950) return R.mipmap.st_bat_40;
            else if (iBatVol >= 3900) return R.mipmap.st_bat_20;
            return R.mipmap.st_bat_10;
        } else {
            if (iBatVol >= 4350) return R.mipmap.st_bat_charge_100;
            else if (iBatVol >= 4200) return R.mipmap.st_bat_charge_80;
            else if (iBatVol >= 4100) return R.mipmap.st_bat_charge_60;
            else if (iBatVol >= 3950) return R.mipmap.st_bat_charge_40;
            return R.mipmap.st_bat_charge_10;
        }
    }

    /**
     * Maps 1 to the ipc icon and 2 to the cardcam icon; 0 and any other value give the bell icon,
     * because default shares the case 0 branch.
     */
    private int devTypeImg(int iDstT) {
        switch (iDstT) {
            default:
            case 0:
                return R.mipmap.st_devtype_bell_press;
            case 1:
                return R.mipmap.st_devtype_ipc_press;
            case 2:
                return R.mipmap.st_devtype_cardcam_press;
        }
    }

    /**
     * Returns level 4 for -70 and above, level 3 for -85 to -71, and level 2 for everything else,
     * including values below -100.
     */
    private int wlanSigGet(int iDbm) {
        // For example -90 gives signal2, -80 gives signal3 and -60 gives signal4, while -105
        // matches no range and reaches the final return.
        if (iDbm >= -100 && iDbm < -85) {
            return R.mipmap.st_wifi_signal2;
        } else if (iDbm >= -85 && iDbm < -70) {
            return R.mipmap.st_wifi_signal3;
        } else if (iDbm >= -70) {
            return R.mipmap.st_wifi_signal4;
        }
        return R.mipmap.st_wifi_signal2;
    }
}

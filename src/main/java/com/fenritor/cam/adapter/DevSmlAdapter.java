/*
 * Fills a device list from IlnkDevice records, one row per device, on top of BaseQuickAdapter.
 * convert sets each row's name and id, background, status text and icon from the numeric status
 * code, battery and Wi-Fi signal icons for status 10, the edit checkbox, and an alarm or cloud
 * badge. Taps on three row areas go to OnMenuClickListener behind a fast-click guard, and a long
 * press on the background goes to OnIlnkLongClickListener. mContext is taken from the parent in
 * createBaseViewHolder, so convert relies on a holder having been created first. The bEdit flag
 * switches rows into selection mode, and getSelected collects the checked devices.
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

public class DevSmlAdapter extends BaseQuickAdapter<IlnkDevice, DevSmlAdapter.DevViewHolder> {

    public interface OnMenuClickListener {
        void onSmlSetClick(IlnkDevice dev);

        void onSmlChkClick(IlnkDevice dev);

        void onSmlAlmClick(IlnkDevice dev);
    }

    public interface OnIlnkLongClickListener {
        void onSmlLongClick(IlnkDevice dev);
    }

    /**
     * Null until the first holder is created; convert, both listener classes and the resource
     * lookups all read it.
     */
    private Context mContext;

    /**
     * Selection mode: shows the checkbox and hides the settings area. setbEdit does not refresh
     * any row, so the new mode appears only on rows bound afterwards.
     */
    private boolean bEdit = false;

    public boolean isbEdit() {
        return bEdit;
    }

    public void setbEdit(boolean bEdit) {
        this.bEdit = bEdit;
    }

    /**
     * Every row inflates item_dev_sml; the list is handed to the base adapter, which getSelected
     * later reads back through getData.
     */
    public DevSmlAdapter(List<IlnkDevice> data) {
        super(R.layout.item_dev_sml, data);
    }

    @Override
    protected void convert(DevViewHolder helper, IlnkDevice data) {
        int wlanSig;
        String devBg;
        int statusimg;
        int battery;
        int supply;
        int type;
        int battimg;
        int devtype;
        int ustatus;

        // Holders are recycled, and a type 9 row sets its view to GONE, so each bind first makes
        // the row visible again.
        helper.itemView.setVisibility(View.VISIBLE);
        LogUtils.log("data.getDevId()-->||||||||||||||||||||||||||||" + data.getStatus());
        // In mode 0 every device type is shown the same way; in any other mode type 9 rows are
        // hidden and types 7 and 8 get the light icon handling.
        if (SystemValue.appIlnkMode == 0) {
            helper.tvName.setText(data.getDevName());
            helper.tvP2pID.setText(data.getDevId());
        } else {
            // A type 9 row hides the card and returns before any other view is bound, so a
            // recycled holder shows nothing left by the previous row.
            if (data.getType() == 9) {
                LogUtils.log("[" + data.getSubDevId() + ":" + data.getDevId() + "-->" + data.getType());
                helper.itemView.setVisibility(View.GONE);
                return;
            } else if (data.getType() == 7
                    || data.getType() == 8) {
                LogUtils.log("[" + data.getSubDevId() + ":" + data.getDevId() + "-->" + data.getType());
                // Default icon for types 7 and 8. It switches to the on icon only when a type 9
                // node in IlnkP2pNodesMgr.devArrayList whose subDevId matches this row's devId or
                // subDevId has status 10. Only the first match is checked, because the loop
                // breaks.
                helper.ivSet.setImageResource(R.mipmap.light_wifi);
                // When gFriendsMgr is null the node search is skipped and the default icon stays.
                if (MyApp.gFriendsMgr != null) {
                    IlnkDevice tNode = null;
                    for (IlnkDevice dev :
                            IlnkP2pNodesMgr.devArrayList) {
                        if (dev.getType() != 9) {
                            continue;
                        }
                        if (IlnkUtils.isSameId(dev.getSubDevId(), data.getDevId())
                                || IlnkUtils.isSameId(dev.getSubDevId(), data.getSubDevId())) {

                            tNode = dev;
                            LogUtils.log("getDevice TNode_D" + tNode.toString());
                            break;
                        }
                    }
                    if (tNode != null) {
                        if (tNode.getStatus() == 10) {
                            helper.ivSet.setImageResource(R.mipmap.light_wifi_on);
                        }
                    }
                }
            }
            helper.tvName.setText(data.getDevName());
            helper.tvP2pID.setText(data.getDevId());
        }
        // Read once for the whole bind. Case 10 re-reads battery and supply and keeps only bit 0
        // of the supply value.
        ustatus = data.getStatus();
        battery = data.getBattery();
        supply = data.getPowerSupply();
        wlanSig = data.getWifidbm();
        // Background image: custom one, cached snapshot, or default
        if (ustatus == 10) {
            // Status 10 hides the connect area and shows the monitor icon; every other status
            // shows the connect area, hides the monitor icon and uses the off image.
            helper.lyConn.setVisibility(View.GONE);
            if (FileUtil.isFileExist(data.getBgPath())) {
                LogUtils.log("get devBackgroud=" + data.getBgPath());
                Glide.with(mContext)
                        .load(data.getBgPath())
                        .into(helper.bgItem);
                helper.bgItem2.setVisibility(View.VISIBLE);
            } else {
                // Cached snapshot path: the photo directory string, then the device id, then
                // device_bg_kj.jpg. No separator is added before the id.
                devBg = EdwinFileUtil.getPhotoDirPath(mContext, false) + data.getDevId() + "/" + "device_bg_kj.jpg";
                if (FileUtil.isFileExist(devBg)) {
                    Glide.with(mContext)
                            .load(devBg)
                            .into(helper.bgItem);
                    helper.bgItem2.setVisibility(View.VISIBLE);
                } else {
                    helper.bgItem.setImageResource(R.mipmap.home_on);
                    helper.bgItem2.setVisibility(View.GONE);
                }
            }
            helper.ivMon.setVisibility(View.VISIBLE);
        } else {
            helper.bgItem.setImageResource(R.mipmap.home_off);
            helper.ivMon.setVisibility(View.GONE);
            helper.lyConn.setVisibility(View.VISIBLE);
        }
        // Defaults for every status: the description color and the state2 icon, with battery and
        // Wi-Fi hidden. Cases 2 and 10 override the color, and only case 10 swaps the icon.
        // setBounds is needed because setCompoundDrawables draws with the drawable's existing
        // bounds.
        helper.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_table_view_desc));
        statusimg = R.mipmap.home_icon_state2;
        Drawable drawable = mContext.getResources().getDrawable(statusimg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        helper.tvStatus.setCompoundDrawables(drawable, null, null, null);

        helper.ivBat.setVisibility(View.GONE);
        helper.ivWlanSignal.setVisibility(View.GONE);
        helper.tvType.setText(AppUtils.getDevStrTypeByDev(mContext, data));
        LogUtils.log("onNode --->status=" + ustatus);

        // The disconnect text serves both status 0 and any code not listed below, which only gets
        // logged in the default branch.
        int resId = R.string.pppp_status_disconnect;
        switch (ustatus) {
            case 0:
                break;
            case 1:
                resId = R.string.pppp_status_connecting;
                break;
            case 2:
                resId = R.string.pppp_status_online;
                helper.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                break;
            case 3:
                resId = R.string.pppp_status_invalid_id;
                break;
            case 4:
                resId = R.string.pppp_status_device_offline;
                break;
            case 24:
                resId = R.string.pppp_status_net_unreacable;
                break;
            case 13:
                resId = R.string.pppp_status_init_failed;
                break;
            case 5:
                resId = R.string.pppp_status_local_session_overlimit;
                break;
            case 8:
                resId = R.string.pppp_status_id_outofdate;
                break;
            case 11:
                resId = R.string.pppp_status_err_user_pwd;
                break;
            case 16:
                resId = R.string.pppp_status_user_not_login;
                break;
            case 12:
                resId = R.string.pppp_status_unknown_error;
                break;
            case 23:
                resId = R.string.pppp_status_p2plive;
                break;
            case 22:
                resId = R.string.pppp_status_tcplive;
                break;
            case 19:
                resId = R.string.pppp_status_netproblem;
                break;
            case 7:
                resId = R.string.pppp_status_connect_timeout;
                break;
            case 6:
                resId = R.string.pppp_status_remote_session_overlimit;
                break;
            case 21:
                resId = R.string.pppp_status_sleep;
                break;
            case 25:
                resId = R.string.tips_default_pwd_netaccess;
                break;
            case 10:
                // Takes bits 8 to 15 of vMain, so 0x0502 gives 5. For type 5 the text stays
                // authenticated and no battery icon is set. Any other type shows the
                // directly-connected text when crntSSID holds a legal P2P id, and then sets the
                // battery icon.
                type = (data.getvMain() >> 8) & 0xFF;
                data.getIpAddr();
                resId = R.string.pppp_status_user_authenticated;
                if (type == 5) {
                    resId = R.string.pppp_status_user_authenticated;
                } else {
                    if (IlnkConstant.crntSSID != null
                            && !IlnkConstant.crntSSID.isEmpty()
                            && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                        resId = R.string.pppp_status_connected_directly;
                    }
                    battery = data.getBattery();
                    // Only bit 0 picks the icon set. For example, a power supply value of 3 gives
                    // 1, which uses the charging images, while 2 gives 0, which uses the plain
                    // ones.
                    supply = (data.getPowerSupply() & 0x01);
                    LogUtils.log("iSupply=" + supply + ", iBattery=" + battery);
                    battimg = batImgGet(supply, battery);
                    if (battimg > 0) {
                        helper.ivBat.setImageResource(battimg);
                        helper.ivBat.setVisibility(View.VISIBLE);
                    }
                }
                statusimg = R.mipmap.home_icon_state1;
                drawable = mContext.getResources().getDrawable(statusimg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.tvStatus.setCompoundDrawables(drawable, null, null, null);
                helper.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                // The Wi-Fi icon is shown only in this case; the bucket comes from the Wifidbm
                // value read before the switch.
                helper.ivWlanSignal.setImageResource(wlanSigGet(wlanSig));
                helper.ivWlanSignal.setVisibility(View.VISIBLE);
                break;
            default:
                LogUtils.log("未知类型--->" + ustatus);
                break;
        }
        LogUtils.log("onNode --->status=" + ustatus + ",resid=" + resId);
        helper.tvStatus.setText(resId);
        // Mirrors the device's checked flag, which is the same flag getSelected filters on.
        if (data.isChecked()) {
            helper.chkSlct.setSelected(true);
        } else {
            helper.chkSlct.setSelected(false);
        }


        // New listeners are made on every bind, so a recycled holder always reports the device it
        // currently shows.
        helper.lyConn.setOnClickListener(new MenuClickListener(data));
        helper.lySet.setOnClickListener(new MenuClickListener(data));
        helper.lyAlm.setOnClickListener(new MenuClickListener(data));

        helper.bgItem.setOnLongClickListener(new LongClickListener(data));

        // In edit mode the checkbox replaces the settings area; otherwise the checkbox is hidden.
        if (bEdit) {
            helper.chkSlct.setVisibility(View.VISIBLE);
            helper.lySet.setVisibility(View.GONE);
        } else {
            helper.chkSlct.setVisibility(View.GONE);
            helper.lySet.setVisibility(View.VISIBLE);
        }


        // Runs after the switch, so for these device types it hides a battery icon that case 10
        // may have just shown.
        devtype = AppUtils.getDevTypeFromDevVer(data.getvMain());
        if (devtype == 5) {
            helper.ivBat.setVisibility(View.GONE);
        } else if (devtype == 15) {
            helper.ivBat.setVisibility(View.GONE);
        } else if (devtype == 25) {
            helper.ivBat.setVisibility(View.GONE);
        } else if (devtype == 35) {
            helper.ivBat.setVisibility(View.GONE);
        } else if (devtype == 55) {
            helper.ivBat.setVisibility(View.GONE);
        } else if (devtype == 65) {
            helper.ivBat.setVisibility(View.GONE);
        } else if (devtype == 95) {
            helper.ivBat.setVisibility(View.GONE);
        }
        // The badge shows the alarm count only when it is positive; a count of 0 hides it.
        if (data.getAlarmNmb() > 0) {
            helper.lyAlm.setVisibility(View.VISIBLE);
            helper.tvAlm.setText(data.getAlarmNmb() + "");
        } else {
            helper.lyAlm.setVisibility(View.GONE);
        }

        /*云空间信息显示*/
        devtype = AppUtils.getChpTypeFromDevVer(data.getvMain());
        // Checked after the alarm count, so chip type 82 or a configured cloud server can re-show
        // the badge with the cloud image even when the alarm count is 0. getCldSvr must not return
        // null, since isEmpty is called on it.
        if (devtype == 82
        ) {
            helper.lyAlm.setVisibility(View.VISIBLE);
            helper.ivAlm.setImageResource(R.mipmap.bluecloud);
        } else if (!data.getCldSvr().isEmpty() && data.getCldType() > 0) {
            helper.lyAlm.setVisibility(View.VISIBLE);
            helper.ivAlm.setImageResource(R.mipmap.bluecloud);
        }

    }

    /**
     * May be null; MenuClickListener then ignores every tap.
     */
    private OnMenuClickListener mListener;

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    private OnIlnkLongClickListener mLongClickListener;

    public void setOnIlnkLongClickListener(OnIlnkLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    /**
     * Inner (non-static) class so it can reach mListener and mContext. The view id picks the
     * callback: the connect area goes to onSmlChkClick, settings to onSmlSetClick, and alarm to
     * onSmlAlmClick.
     */
    public class MenuClickListener implements View.OnClickListener {
        private IlnkDevice data;

        public MenuClickListener(IlnkDevice data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickUtil.isFastClick flags are dropped before any callback runs.
            if (mListener != null && !ClickUtil.isFastClick(mContext, v)) {
                switch (v.getId()) {
                    case R.id.itemsml_fl_conn:
                        mListener.onSmlChkClick(data);
                        break;
                    case R.id.itemsml_fl_set:
                        mListener.onSmlSetClick(data);
                        break;
                    case R.id.itemsml_fl_alm:
                        mListener.onSmlAlmClick(data);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Bound only to the background image in convert, so only the itemsml_iv_bg case can fire.
     */
    public class LongClickListener implements View.OnLongClickListener {
        private IlnkDevice data;

        public LongClickListener(IlnkDevice data) {
            this.data = data;
        }

        @Override
        public boolean onLongClick(View v) {
            // Every path returns false, so the long press is reported as not consumed.
            if (mLongClickListener == null) {
                return false;
            }
            switch (v.getId()) {
                case R.id.itemsml_iv_bg:
                    mLongClickListener.onSmlLongClick(data);
                    break;
            }
            return false;
        }
    }

    /**
     * Builds a new list on every call, keeping the adapter's order; the list is empty when nothing
     * is checked.
     */
    public ArrayList<IlnkDevice> getSelected() {
        ArrayList<IlnkDevice> selectedlist = new ArrayList<>();
        for (IlnkDevice dev :
                getData()) {
            if (dev.isChecked()) {
                selectedlist.add(dev);
            }
        }
        return selectedlist;
    }

    @Override
    protected DevViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Captures the context used by convert; all rows share the one context taken from the
        // latest parent.
        mContext = parent.getContext();
        View view = AdapterUtilsKt.getItemView(parent, layoutResId);
        // This tag is what makes the DevViewHolder constructor run ButterKnife.bind. Without it
        // the view fields stay null and convert would fail on its first view access.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return createBaseViewHolder(view);
    }


    /**
     * The annotated fields are package-private so the generated DevViewHolder_ViewBinding can set
     * them.
     */
    public static class DevViewHolder extends BaseViewHolder {
        @BindView(R.id.item_container)
        public View mItemContainer;
        @BindView(R.id.itemsml_iv_bg)
        ImageView bgItem;
        @BindView(R.id.iv_monitor)
        ImageView ivMon;
        @BindView(R.id.iv_battery)
        ImageView ivBat;
        @BindView(R.id.iv_wlan_signal)
        ImageView ivWlanSignal;
        @BindView(R.id.itemsml_bg_item)
        FrameLayout bgItem2;
        @BindView(R.id.itemsml_iv_set)
        ImageView ivSet;
        @BindView(R.id.itemsml_tv_status)
        TextView tvStatus;
        @BindView(R.id.itemsml_tv_name)
        TextView tvName;
        @BindView(R.id.itemsml_tv_id)
        TextView tvP2pID;
        @BindView(R.id.itemsml_tv_type)
        TextView tvType;
        @BindView(R.id.itemsml_fl_set)
        View lySet;
        @BindView(R.id.itemsml_fl_conn)
        View lyConn;
        @BindView(R.id.chk_label)
        ImageView chkSlct;
        @BindView(R.id.itemsml_fl_alm)
        View lyAlm;
        @BindView(R.id.itemsml_iv_alm)
        ImageView ivAlm;
        @BindView(R.id.itemsml_tv_alm)
        TextView tvAlm;


        public DevViewHolder(View view) {
            super(view);
            // Binds only views tagged by createBaseViewHolder; a holder built from an untagged
            // view keeps all its fields null.
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Maps a supply flag and a battery reading to an icon through descending thresholds. Not
     * charging, 4150 falls in the 4100 band and gives st_bat_60, and anything under 3900 gives
     * st_bat_10. When charging there is no 20 step, so 3920 already gives st_bat_charge_10.
     */
    private int batImgGet(int iSupply, int iBattery) {
        int iImgRet = 0;
        if (iSupply == 0) {
            if (iBattery >= 4350) {
                iImgRet = R.mipmap.st_bat_100;
            } else if (iBattery >= 4200) {
                iImgRet = R.mipmap.st_bat_80;
            } else if (iBattery >= 4100) {
                iImgRet = R.mipmap.st_bat_60;
            } else if (iBattery >= 3950) {
                iImgRet = R.mipmap.st_bat_40;
            } else if (iBattery >= 3900) {
                iImgRet = R.mipmap.st_bat_20;
            } else {
                iImgRet = R.mipmap.st_bat_10;
            }
        } else {
            if (iBattery >= 4350) {
                iImgRet = R.mipmap.st_bat_charge_100;
            } else if (iBattery >= 4200) {
                iImgRet = R.mipmap.st_bat_charge_80;
            } else if (iBattery >= 4100) {
                iImgRet = R.mipmap.st_bat_charge_60;
            } else if (iBattery >= 3950) {
                iImgRet = R.mipmap.st_bat_charge_40;
            } else {
                iImgRet = R.mipmap.st_bat_charge_10;
            }
        }
        return iImgRet;
    }


    /**
     * Because default shares the case 0 branch, any type other than 1 or 2 yields the bell image.
     */
    private int devTypeImg(int iType) {
        int iImgRet = 0;
        switch (iType) {
            default:
            case 0:
                iImgRet = R.mipmap.st_devtype_bell_press;
                break;
            case 1:
                iImgRet = R.mipmap.st_devtype_ipc_press;
                break;
            case 2:
                iImgRet = R.mipmap.st_devtype_cardcam_press;
                break;
        }
        return iImgRet;
    }

    /**
     * Buckets RSSI in dBm: -100 to -86 gives signal2, -85 to -71 gives signal3, -70 and up gives
     * signal4. Anything else, below -100, also gives signal2. For example, -60 and -50 give
     * signal4.
     */
    private int wlanSigGet(int iWlan) {
        int iImgRet = 0;
        if (iWlan >= -100 && iWlan < -85) {
            iImgRet = R.mipmap.st_wifi_signal2;
        } else if (iWlan >= -85 && iWlan < -70) {
            iImgRet = R.mipmap.st_wifi_signal3;
        } else if (iWlan >= -70) {
            iImgRet = R.mipmap.st_wifi_signal4;
        } else {
            iImgRet = R.mipmap.st_wifi_signal2;
        }
        return iImgRet;
    }


}

/*
 * Connects each view field of DevBigAdapter.DevViewHolder to its view in an item layout and later
 * detaches them. The constructor looks up every view by id in source and stores it on the holder,
 * and unbind nulls those same fields and can succeed only once per binding. ButterKnife.bind,
 * called from the holder's constructor, finds this class by the holder's binary name plus the
 * _ViewBinding suffix and invokes its two-argument constructor.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class DevBigAdapter$DevViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; it is set in the constructor and nulled by the first
     * unbind, which is how a second unbind is detected.
     */
    private DevBigAdapter.DevViewHolder target;

    public DevBigAdapter$DevViewHolder_ViewBinding(DevBigAdapter.DevViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is not found
        // under source, so the layout must contain every one of these ids; the AsType variant also
        // casts to the given class and fails if the view is of another type.
        target.mViewContent = Utils.findRequiredView(source, R.id.main_content, "field 'mViewContent'");
        target.ivMonitor = Utils.findRequiredViewAsType(source, R.id.iv_monitor, "field 'ivMonitor'", ImageView.class);
        target.bgItem = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgItem'", ImageView.class);
        target.bgItem2 = Utils.findRequiredViewAsType(source, R.id.bg_item, "field 'bgItem2'", FrameLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvP2pID = Utils.findRequiredViewAsType(source, R.id.itembig_tv_id, "field 'tvP2pID'", TextView.class);
        target.lyVid = Utils.findRequiredView(source, R.id.ly_vid, "field 'lyVid'");
        target.lyPic = Utils.findRequiredView(source, R.id.ly_pic, "field 'lyPic'");
        target.lyAlm = Utils.findRequiredView(source, R.id.ly_alm, "field 'lyAlm'");
        target.lyLog = Utils.findRequiredView(source, R.id.ly_log, "field 'lyLog'");
        target.lySet = Utils.findRequiredView(source, R.id.ly_set, "field 'lySet'");
        target.ivVid = Utils.findRequiredViewAsType(source, R.id.iv_vid, "field 'ivVid'", ImageView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.ivAlm = Utils.findRequiredViewAsType(source, R.id.iv_alm, "field 'ivAlm'", ImageView.class);
        target.tvAlm = Utils.findRequiredViewAsType(source, R.id.itembig_tv_alm, "field 'tvAlm'", TextView.class);
        target.ivLog = Utils.findRequiredViewAsType(source, R.id.iv_log, "field 'ivLog'", ImageView.class);
        target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
        target.vwRightInf = Utils.findRequiredView(source, R.id.itembig_right_inf, "field 'vwRightInf'");
        target.tvType = Utils.findRequiredViewAsType(source, R.id.itembig_tv_type, "field 'tvType'", TextView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.itembig_tv_mode, "field 'tvMode'", TextView.class);
        target.tvSD = Utils.findRequiredViewAsType(source, R.id.itembig_tv_sd, "field 'tvSD'", TextView.class);
        target.tvVer = Utils.findRequiredViewAsType(source, R.id.itembig_tv_ver, "field 'tvVer'", TextView.class);
        target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.itembig_tv_status1, "field 'tvStatus1'", TextView.class);
        target.ivWlanSignal = Utils.findRequiredViewAsType(source, R.id.iv_wlan_signal, "field 'ivWlanSignal'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before the holder's fields, so a
        // repeated call hits the null check and throws instead of clearing twice.
        DevBigAdapter.DevViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields read null, so any code that touches them after
        // unbind would hit a null reference.
        target.mViewContent = null;
        target.ivMonitor = null;
        target.bgItem = null;
        target.bgItem2 = null;
        target.tvStatus = null;
        target.tvName = null;
        target.tvP2pID = null;
        target.lyVid = null;
        target.lyPic = null;
        target.lyAlm = null;
        target.lyLog = null;
        target.lySet = null;
        target.ivVid = null;
        target.ivPic = null;
        target.ivAlm = null;
        target.tvAlm = null;
        target.ivLog = null;
        target.ivSet = null;
        target.ivBattery = null;
        target.vwRightInf = null;
        target.tvType = null;
        target.tvMode = null;
        target.tvSD = null;
        target.tvVer = null;
        target.tvStatus1 = null;
        target.ivWlanSignal = null;
    }
}

/*
 * Binds each view field of a DevSmlAdapter.DevViewHolder to the matching child of an inflated item
 * view, and clears those fields again on unbind. The constructor looks up every id under the
 * source view through Butter Knife's Utils, which throws if a required view is missing or, for the
 * typed lookups, has the wrong class. unbind releases the holder and nulls every field it filled,
 * and it may run only once per binding.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class DevSmlAdapter$DevViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null here marks the binding as already cleared.
   */
  private DevSmlAdapter.DevViewHolder target;

  public DevSmlAdapter$DevViewHolder_ViewBinding(DevSmlAdapter.DevViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, while the AsType variants below also check and cast
    // to the given class; the quoted field name appears only in the exception message.
    target.mItemContainer = Utils.findRequiredView(source, R.id.item_container, "field 'mItemContainer'");
    target.bgItem = Utils.findRequiredViewAsType(source, R.id.itemsml_iv_bg, "field 'bgItem'", ImageView.class);
    target.ivMon = Utils.findRequiredViewAsType(source, R.id.iv_monitor, "field 'ivMon'", ImageView.class);
    target.ivBat = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBat'", ImageView.class);
    target.ivWlanSignal = Utils.findRequiredViewAsType(source, R.id.iv_wlan_signal, "field 'ivWlanSignal'", ImageView.class);
    target.bgItem2 = Utils.findRequiredViewAsType(source, R.id.itemsml_bg_item, "field 'bgItem2'", FrameLayout.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.itemsml_iv_set, "field 'ivSet'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.itemsml_tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.itemsml_tv_name, "field 'tvName'", TextView.class);
    target.tvP2pID = Utils.findRequiredViewAsType(source, R.id.itemsml_tv_id, "field 'tvP2pID'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.itemsml_tv_type, "field 'tvType'", TextView.class);
    target.lySet = Utils.findRequiredView(source, R.id.itemsml_fl_set, "field 'lySet'");
    target.lyConn = Utils.findRequiredView(source, R.id.itemsml_fl_conn, "field 'lyConn'");
    target.chkSlct = Utils.findRequiredViewAsType(source, R.id.chk_label, "field 'chkSlct'", ImageView.class);
    target.lyAlm = Utils.findRequiredView(source, R.id.itemsml_fl_alm, "field 'lyAlm'");
    target.ivAlm = Utils.findRequiredViewAsType(source, R.id.itemsml_iv_alm, "field 'ivAlm'", ImageView.class);
    target.tvAlm = Utils.findRequiredViewAsType(source, R.id.itemsml_tv_alm, "field 'tvAlm'", TextView.class);
  }

  @Override
  public void unbind() {
    DevSmlAdapter.DevViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.mItemContainer = null;
    target.bgItem = null;
    target.ivMon = null;
    target.ivBat = null;
    target.ivWlanSignal = null;
    target.bgItem2 = null;
    target.ivSet = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvP2pID = null;
    target.tvType = null;
    target.lySet = null;
    target.lyConn = null;
    target.chkSlct = null;
    target.lyAlm = null;
    target.ivAlm = null;
    target.tvAlm = null;
  }
}

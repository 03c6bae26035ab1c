/*
 * Binds the wifi-list row holder of adptWifi to the SSID text, the signal text and the signal
 * icon, and unbinds them once. The two signal views share a name stem but not a type: one is a
 * TextView, the other an ImageView.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class adptWifi$MyViewHolder_ViewBinding implements Unbinder {
  private adptWifi.MyViewHolder target;

  public adptWifi$MyViewHolder_ViewBinding(adptWifi.MyViewHolder target, View source) {
    this.target = target;

    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.itemwifi_tv_ssid, "field 'tvSSID'", TextView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.itemwifi_tv_crntsignal, "field 'tvSignal'", TextView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.itemwifi_iv_crntsignal, "field 'ivSignal'", ImageView.class);
  }

  @Override
  public void unbind() {
    adptWifi.MyViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSSID = null;
    target.tvSignal = null;
    target.ivSignal = null;
  }
}

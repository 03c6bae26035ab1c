/*
 * Holds typed references to the twelve child views of the dialog_bledev layout, which has a
 * LinearLayout root. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind, and both paths end in bind. bind looks up each required
 * id and builds the instance only when every lookup succeeds. Because the constructor is private,
 * each public field of a returned binding is non-null, and a layout that drops or renames one of
 * these ids makes bind throw rather than return a partial binding.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class DialogBledevBinding implements ViewBinding {
  /**
   * The inflated root itself, which getRoot returns. bind gets it by casting the view it was
   * given, so the layout's top element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apTt;

  @NonNull
  public final TextView bleTt;

  @NonNull
  public final Button bledevdiagBtnApconn;

  @NonNull
  public final Button bledevdiagBtnCfgwifi;

  @NonNull
  public final CheckBox bledevdiagBtnOfffind;

  @NonNull
  public final TextView bledevdiagId;

  @NonNull
  public final RelativeLayout bledevdiagRlApconn;

  @NonNull
  public final RelativeLayout bledevdiagRlCfgwifi;

  @NonNull
  public final TextView bledevdiagTitle;

  @NonNull
  public final TextView bledevdiagTvApconn;

  @NonNull
  public final TextView bledevdiagTvCfgwifi;

  @NonNull
  public final ImageView blediagClose;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all
   * twelve lookups have returned non-null views.
   */
  private DialogBledevBinding(@NonNull LinearLayout rootView, @NonNull TextView apTt,
      @NonNull TextView bleTt, @NonNull Button bledevdiagBtnApconn,
      @NonNull Button bledevdiagBtnCfgwifi, @NonNull CheckBox bledevdiagBtnOfffind,
      @NonNull TextView bledevdiagId, @NonNull RelativeLayout bledevdiagRlApconn,
      @NonNull RelativeLayout bledevdiagRlCfgwifi, @NonNull TextView bledevdiagTitle,
      @NonNull TextView bledevdiagTvApconn, @NonNull TextView bledevdiagTvCfgwifi,
      @NonNull ImageView blediagClose) {
    this.rootView = rootView;
    this.apTt = apTt;
    this.bleTt = bleTt;
    this.bledevdiagBtnApconn = bledevdiagBtnApconn;
    this.bledevdiagBtnCfgwifi = bledevdiagBtnCfgwifi;
    this.bledevdiagBtnOfffind = bledevdiagBtnOfffind;
    this.bledevdiagId = bledevdiagId;
    this.bledevdiagRlApconn = bledevdiagRlApconn;
    this.bledevdiagRlCfgwifi = bledevdiagRlCfgwifi;
    this.bledevdiagTitle = bledevdiagTitle;
    this.bledevdiagTvApconn = bledevdiagTvApconn;
    this.bledevdiagTvCfgwifi = bledevdiagTvCfgwifi;
    this.blediagClose = blediagClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root's layout
   * attributes have no container to be resolved against until the caller places the view
   * somewhere.
   */
  @NonNull
  public static DialogBledevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBledevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params for
    // that parent but return the root itself rather than the parent, so bind always receives the
    // layout's own LinearLayout.
    View root = inflater.inflate(R.layout.dialog_bledev, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBledevBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, while success returns from inside the block, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.ap_tt;
      // findChildViewById searches the views beneath rootView and yields null when none of them
      // carries the id.
      TextView apTt = ViewBindings.findChildViewById(rootView, id);
      if (apTt == null) {
        break missingId;
      }

      id = R.id.ble_tt;
      TextView bleTt = ViewBindings.findChildViewById(rootView, id);
      if (bleTt == null) {
        break missingId;
      }

      id = R.id.bledevdiag_btn_apconn;
      Button bledevdiagBtnApconn = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagBtnApconn == null) {
        break missingId;
      }

      id = R.id.bledevdiag_btn_cfgwifi;
      Button bledevdiagBtnCfgwifi = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagBtnCfgwifi == null) {
        break missingId;
      }

      id = R.id.bledevdiag_btn_offfind;
      CheckBox bledevdiagBtnOfffind = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagBtnOfffind == null) {
        break missingId;
      }

      id = R.id.bledevdiag_id;
      TextView bledevdiagId = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagId == null) {
        break missingId;
      }

      id = R.id.bledevdiag_rl_apconn;
      RelativeLayout bledevdiagRlApconn = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagRlApconn == null) {
        break missingId;
      }

      id = R.id.bledevdiag_rl_cfgwifi;
      RelativeLayout bledevdiagRlCfgwifi = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagRlCfgwifi == null) {
        break missingId;
      }

      id = R.id.bledevdiag_title;
      TextView bledevdiagTitle = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagTitle == null) {
        break missingId;
      }

      id = R.id.bledevdiag_tv_apconn;
      TextView bledevdiagTvApconn = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagTvApconn == null) {
        break missingId;
      }

      id = R.id.bledevdiag_tv_cfgwifi;
      TextView bledevdiagTvCfgwifi = ViewBindings.findChildViewById(rootView, id);
      if (bledevdiagTvCfgwifi == null) {
        break missingId;
      }

      id = R.id.blediag_close;
      ImageView blediagClose = ViewBindings.findChildViewById(rootView, id);
      if (blediagClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed a child of this layout instead of its root.
      return new DialogBledevBinding((LinearLayout) rootView, apTt, bleTt, bledevdiagBtnApconn,
          bledevdiagBtnCfgwifi, bledevdiagBtnOfffind, bledevdiagId, bledevdiagRlApconn,
          bledevdiagRlCfgwifi, bledevdiagTitle, bledevdiagTvApconn, bledevdiagTvCfgwifi,
          blediagClose);
    }
    // Converts the numeric id to its package-qualified resource name. If bledevdiag_id were
    // absent, the five lookups before it would succeed, id would be R.id.bledevdiag_id, and the
    // message would end in id/bledevdiag_id. Only that first gap is reported, in this alphabetical
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

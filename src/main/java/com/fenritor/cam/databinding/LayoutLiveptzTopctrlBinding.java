/*
 * Wraps the view tree of the layout_liveptz_topctrl resource. It holds a btmctrl RelativeLayout
 * and ImageButton, five live_panel ImageViews, and five topctrl RelativeLayout and ImageButton
 * pairs. inflate builds the tree, optionally adds it to a parent, and calls bind. bind runs
 * seventeen id lookups beneath the root and stores the results with the root itself. A failed
 * lookup throws before construction, so an instance never holds a null view.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

@SuppressWarnings("ALL")
public final class LayoutLiveptzTopctrlBinding implements ViewBinding {
  /**
   * Root of the bound tree. The same object is stored again as layoutLiveTopctrl.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btmctrl pair is found by id like the others, though its names differ from the topctrl
   * prefix.
   */
  @NonNull
  public final RelativeLayout btmctrlFlMore;

  @NonNull
  public final ImageButton btmctrlIvMore;

  @NonNull
  public final LinearLayout layoutLiveTopctrl;

  /**
   * The five live_panel views are typed as plain ImageView, not ImageButton, so the casts in bind
   * accept any ImageView with these ids.
   */
  @NonNull
  public final ImageView livePanelCap;

  @NonNull
  public final ImageView livePanelIrled;

  @NonNull
  public final ImageView livePanelRec;

  @NonNull
  public final ImageView livePanelSpk;

  @NonNull
  public final ImageView livePanelTalk;

  /**
   * Five RelativeLayout and ImageButton pairs share the suffixes Ledstatus, Osd, Res, Rh and Rv.
   * No Ledircut pair is bound here.
   */
  @NonNull
  public final RelativeLayout topctrlFlLedstatus;

  @NonNull
  public final RelativeLayout topctrlFlOsd;

  @NonNull
  public final RelativeLayout topctrlFlRes;

  @NonNull
  public final RelativeLayout topctrlFlRh;

  @NonNull
  public final RelativeLayout topctrlFlRv;

  @NonNull
  public final ImageButton topctrlIvLedstatus;

  @NonNull
  public final ImageButton topctrlIvOsd;

  @NonNull
  public final ImageButton topctrlIvRes;

  @NonNull
  public final ImageButton topctrlIvRh;

  @NonNull
  public final ImageButton topctrlIvRv;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private LayoutLiveptzTopctrlBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btmctrlFlMore, @NonNull ImageButton btmctrlIvMore,
      @NonNull LinearLayout layoutLiveTopctrl, @NonNull ImageView livePanelCap,
      @NonNull ImageView livePanelIrled, @NonNull ImageView livePanelRec,
      @NonNull ImageView livePanelSpk, @NonNull ImageView livePanelTalk,
      @NonNull RelativeLayout topctrlFlLedstatus, @NonNull RelativeLayout topctrlFlOsd,
      @NonNull RelativeLayout topctrlFlRes, @NonNull RelativeLayout topctrlFlRh,
      @NonNull RelativeLayout topctrlFlRv, @NonNull ImageButton topctrlIvLedstatus,
      @NonNull ImageButton topctrlIvOsd, @NonNull ImageButton topctrlIvRes,
      @NonNull ImageButton topctrlIvRh, @NonNull ImageButton topctrlIvRv) {
    this.rootView = rootView;
    this.btmctrlFlMore = btmctrlFlMore;
    this.btmctrlIvMore = btmctrlIvMore;
    this.layoutLiveTopctrl = layoutLiveTopctrl;
    this.livePanelCap = livePanelCap;
    this.livePanelIrled = livePanelIrled;
    this.livePanelRec = livePanelRec;
    this.livePanelSpk = livePanelSpk;
    this.livePanelTalk = livePanelTalk;
    this.topctrlFlLedstatus = topctrlFlLedstatus;
    this.topctrlFlOsd = topctrlFlOsd;
    this.topctrlFlRes = topctrlFlRes;
    this.topctrlFlRh = topctrlFlRh;
    this.topctrlFlRv = topctrlFlRv;
    this.topctrlIvLedstatus = topctrlIvLedstatus;
    this.topctrlIvOsd = topctrlIvOsd;
    this.topctrlIvRes = topctrlIvRes;
    this.topctrlIvRh = topctrlIvRh;
    this.topctrlIvRv = topctrlIvRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveptzTopctrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveptzTopctrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The explicit addView below attaches it once, and only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_liveptz_topctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveptzTopctrlBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break, id identifies the first view that
    // could not be found.
    int id;
    // Lookups stop at the first null. For example, if btmctrl_fl_more resolves but btmctrl_iv_more
    // does not, id stays at R.id.btmctrl_iv_more. The break then skips the cast and the remaining
    // fifteen lookups.
    missingId: {
      id = R.id.btmctrl_fl_more;
      RelativeLayout btmctrlFlMore = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlFlMore == null) {
        break missingId;
      }

      id = R.id.btmctrl_iv_more;
      ImageButton btmctrlIvMore = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlIvMore == null) {
        break missingId;
      }

      // The root cast comes after the two btmctrl lookups. A missing btmctrl id is therefore
      // reported before a root of the wrong type fails with ClassCastException.
      LinearLayout layoutLiveTopctrl = (LinearLayout) rootView;

      id = R.id.live_panel_cap;
      ImageView livePanelCap = ViewBindings.findChildViewById(rootView, id);
      if (livePanelCap == null) {
        break missingId;
      }

      id = R.id.live_panel_irled;
      ImageView livePanelIrled = ViewBindings.findChildViewById(rootView, id);
      if (livePanelIrled == null) {
        break missingId;
      }

      id = R.id.live_panel_rec;
      ImageView livePanelRec = ViewBindings.findChildViewById(rootView, id);
      if (livePanelRec == null) {
        break missingId;
      }

      id = R.id.live_panel_spk;
      ImageView livePanelSpk = ViewBindings.findChildViewById(rootView, id);
      if (livePanelSpk == null) {
        break missingId;
      }

      id = R.id.live_panel_talk;
      ImageView livePanelTalk = ViewBindings.findChildViewById(rootView, id);
      if (livePanelTalk == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_ledstatus;
      RelativeLayout topctrlFlLedstatus = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlLedstatus == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_osd;
      RelativeLayout topctrlFlOsd = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlOsd == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_res;
      RelativeLayout topctrlFlRes = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlRes == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_rh;
      RelativeLayout topctrlFlRh = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlRh == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_rv;
      RelativeLayout topctrlFlRv = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlRv == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_ledstatus;
      ImageButton topctrlIvLedstatus = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvLedstatus == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_osd;
      ImageButton topctrlIvOsd = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvOsd == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_res;
      ImageButton topctrlIvRes = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvRes == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_rh;
      ImageButton topctrlIvRh = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvRh == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_rv;
      ImageButton topctrlIvRv = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvRv == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root argument and layoutLiveTopctrl
      // are the same LinearLayout.
      return new LayoutLiveptzTopctrlBinding((LinearLayout) rootView, btmctrlFlMore, btmctrlIvMore,
          layoutLiveTopctrl, livePanelCap, livePanelIrled, livePanelRec, livePanelSpk, livePanelTalk,
          topctrlFlLedstatus, topctrlFlOsd, topctrlFlRes, topctrlFlRh, topctrlFlRv,
          topctrlIvLedstatus, topctrlIvOsd, topctrlIvRes, topctrlIvRh, topctrlIvRv);
    }
    // getResourceName converts the id left by the break into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

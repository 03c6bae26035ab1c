/*
 * Wraps the layout_dev_add view tree in a holder with 23 public view fields: three matching groups
 * of image, layout and text views, five more layouts, a tips layout, a SlidingLayout and the
 * LinearLayout root. Both inflate overloads create the tree from that layout resource and then
 * delegate to bind. bind checks 22 IDs one after another and stops at the first one not found
 * under the root, throwing an exception that names it. Only when all 22 are present does it call
 * the private constructor. The holder keeps no state beyond these final references.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;

public final class LayoutDevAddBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to layoutDevAdd, since bind passes the one cast root view
   * into both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The add_iv, add_ll and add_tv groups each have five members with the suffixes byhand, dble,
   * dconn, dconn2 and devscan. The add_ll IDs, however, spell two of them dconnt and dconnt2, so a
   * search for one spelling misses the other.
   */
  @NonNull
  public final ImageView addIvByhand;

  @NonNull
  public final ImageView addIvDble;

  @NonNull
  public final ImageView addIvDconn;

  @NonNull
  public final ImageView addIvDconn2;

  @NonNull
  public final ImageView addIvDevscan;

  @NonNull
  public final LinearLayout addLlByhand;

  @NonNull
  public final LinearLayout addLlDble;

  @NonNull
  public final LinearLayout addLlDconnt;

  @NonNull
  public final LinearLayout addLlDconnt2;

  @NonNull
  public final LinearLayout addLlDevscan;

  @NonNull
  public final TextView addTvByhand;

  @NonNull
  public final TextView addTvDble;

  @NonNull
  public final TextView addTvDconn;

  @NonNull
  public final TextView addTvDconn2;

  @NonNull
  public final TextView addTvDevscan;

  /**
   * Five further LinearLayouts under the devadd_ll prefix. Each is found by its own ID lookup, and
   * the code does not link them to the add_ll group.
   */
  @NonNull
  public final LinearLayout devaddLlAppscanqr;

  @NonNull
  public final LinearLayout devaddLlBle;

  @NonNull
  public final LinearLayout devaddLlByhand;

  @NonNull
  public final LinearLayout devaddLlDevscanqr;

  @NonNull
  public final LinearLayout devaddLlDirectconn;

  /**
   * Not looked up by ID; bind stores the root itself here.
   */
  @NonNull
  public final LinearLayout layoutDevAdd;

  @NonNull
  public final LinearLayout llSettmTips;

  /**
   * Its type comes from an imported library rather than android.widget. The view with ID ly_all
   * must therefore be that SlidingLayout class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final SlidingLayout lyAll;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check
   * there.
   */
  private LayoutDevAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIvByhand,
      @NonNull ImageView addIvDble, @NonNull ImageView addIvDconn, @NonNull ImageView addIvDconn2,
      @NonNull ImageView addIvDevscan, @NonNull LinearLayout addLlByhand,
      @NonNull LinearLayout addLlDble, @NonNull LinearLayout addLlDconnt,
      @NonNull LinearLayout addLlDconnt2, @NonNull LinearLayout addLlDevscan,
      @NonNull TextView addTvByhand, @NonNull TextView addTvDble, @NonNull TextView addTvDconn,
      @NonNull TextView addTvDconn2, @NonNull TextView addTvDevscan,
      @NonNull LinearLayout devaddLlAppscanqr, @NonNull LinearLayout devaddLlBle,
      @NonNull LinearLayout devaddLlByhand, @NonNull LinearLayout devaddLlDevscanqr,
      @NonNull LinearLayout devaddLlDirectconn, @NonNull LinearLayout layoutDevAdd,
      @NonNull LinearLayout llSettmTips, @NonNull SlidingLayout lyAll) {
    this.rootView = rootView;
    this.addIvByhand = addIvByhand;
    this.addIvDble = addIvDble;
    this.addIvDconn = addIvDconn;
    this.addIvDconn2 = addIvDconn2;
    this.addIvDevscan = addIvDevscan;
    this.addLlByhand = addLlByhand;
    this.addLlDble = addLlDble;
    this.addLlDconnt = addLlDconnt;
    this.addLlDconnt2 = addLlDconnt2;
    this.addLlDevscan = addLlDevscan;
    this.addTvByhand = addTvByhand;
    this.addTvDble = addTvDble;
    this.addTvDconn = addTvDconn;
    this.addTvDconn2 = addTvDconn2;
    this.addTvDevscan = addTvDevscan;
    this.devaddLlAppscanqr = devaddLlAppscanqr;
    this.devaddLlBle = devaddLlBle;
    this.devaddLlByhand = devaddLlByhand;
    this.devaddLlDevscanqr = devaddLlDevscanqr;
    this.devaddLlDirectconn = devaddLlDirectconn;
    this.layoutDevAdd = layoutDevAdd;
    this.llSettmTips = llSettmTips;
    this.lyAll = lyAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false: the root gets no container layout parameters and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, which is what bind needs. When attaching is asked for, addView does it separately.
    View root = inflater.inflate(R.layout.layout_dev_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // The 22 lookups run in a fixed order and break at the first null, so only the earliest
    // missing ID is reported. With add_tv_dble and ly_all both absent, the message names
    // add_tv_dble.
    missingId: {
      id = R.id.add_iv_byhand;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches. The result type is inferred from the assignment, so a view of another class
      // fails with ClassCastException rather than returning null.
      ImageView addIvByhand = ViewBindings.findChildViewById(rootView, id);
      if (addIvByhand == null) {
        break missingId;
      }

      id = R.id.add_iv_dble;
      ImageView addIvDble = ViewBindings.findChildViewById(rootView, id);
      if (addIvDble == null) {
        break missingId;
      }

      id = R.id.add_iv_dconn;
      ImageView addIvDconn = ViewBindings.findChildViewById(rootView, id);
      if (addIvDconn == null) {
        break missingId;
      }

      id = R.id.add_iv_dconn2;
      ImageView addIvDconn2 = ViewBindings.findChildViewById(rootView, id);
      if (addIvDconn2 == null) {
        break missingId;
      }

      id = R.id.add_iv_devscan;
      ImageView addIvDevscan = ViewBindings.findChildViewById(rootView, id);
      if (addIvDevscan == null) {
        break missingId;
      }

      id = R.id.add_ll_byhand;
      LinearLayout addLlByhand = ViewBindings.findChildViewById(rootView, id);
      if (addLlByhand == null) {
        break missingId;
      }

      id = R.id.add_ll_dble;
      LinearLayout addLlDble = ViewBindings.findChildViewById(rootView, id);
      if (addLlDble == null) {
        break missingId;
      }

      id = R.id.add_ll_dconnt;
      LinearLayout addLlDconnt = ViewBindings.findChildViewById(rootView, id);
      if (addLlDconnt == null) {
        break missingId;
      }

      id = R.id.add_ll_dconnt2;
      LinearLayout addLlDconnt2 = ViewBindings.findChildViewById(rootView, id);
      if (addLlDconnt2 == null) {
        break missingId;
      }

      id = R.id.add_ll_devscan;
      LinearLayout addLlDevscan = ViewBindings.findChildViewById(rootView, id);
      if (addLlDevscan == null) {
        break missingId;
      }

      id = R.id.add_tv_byhand;
      TextView addTvByhand = ViewBindings.findChildViewById(rootView, id);
      if (addTvByhand == null) {
        break missingId;
      }

      id = R.id.add_tv_dble;
      TextView addTvDble = ViewBindings.findChildViewById(rootView, id);
      if (addTvDble == null) {
        break missingId;
      }

      id = R.id.add_tv_dconn;
      TextView addTvDconn = ViewBindings.findChildViewById(rootView, id);
      if (addTvDconn == null) {
        break missingId;
      }

      id = R.id.add_tv_dconn2;
      TextView addTvDconn2 = ViewBindings.findChildViewById(rootView, id);
      if (addTvDconn2 == null) {
        break missingId;
      }

      id = R.id.add_tv_devscan;
      TextView addTvDevscan = ViewBindings.findChildViewById(rootView, id);
      if (addTvDevscan == null) {
        break missingId;
      }

      id = R.id.devadd_ll_appscanqr;
      LinearLayout devaddLlAppscanqr = ViewBindings.findChildViewById(rootView, id);
      if (devaddLlAppscanqr == null) {
        break missingId;
      }

      id = R.id.devadd_ll_ble;
      LinearLayout devaddLlBle = ViewBindings.findChildViewById(rootView, id);
      if (devaddLlBle == null) {
        break missingId;
      }

      id = R.id.devadd_ll_byhand;
      LinearLayout devaddLlByhand = ViewBindings.findChildViewById(rootView, id);
      if (devaddLlByhand == null) {
        break missingId;
      }

      id = R.id.devadd_ll_devscanqr;
      LinearLayout devaddLlDevscanqr = ViewBindings.findChildViewById(rootView, id);
      if (devaddLlDevscanqr == null) {
        break missingId;
      }

      id = R.id.devadd_ll_directconn;
      LinearLayout devaddLlDirectconn = ViewBindings.findChildViewById(rootView, id);
      if (devaddLlDirectconn == null) {
        break missingId;
      }

      // The root is cast only here, after the twenty add and devadd lookups. A missing child among
      // those is therefore reported before a wrong root type would raise ClassCastException.
      LinearLayout layoutDevAdd = (LinearLayout) rootView;

      id = R.id.ll_settm_tips;
      LinearLayout llSettmTips = ViewBindings.findChildViewById(rootView, id);
      if (llSettmTips == null) {
        break missingId;
      }

      id = R.id.ly_all;
      SlidingLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Runs of same-typed views sit next
      // to each other, so swapping two of them would still compile and would bind the wrong
      // fields.
      return new LayoutDevAddBinding((LinearLayout) rootView, addIvByhand, addIvDble, addIvDconn,
          addIvDconn2, addIvDevscan, addLlByhand, addLlDble, addLlDconnt, addLlDconnt2,
          addLlDevscan, addTvByhand, addTvDble, addTvDconn, addTvDconn2, addTvDevscan,
          devaddLlAppscanqr, devaddLlBle, devaddLlByhand, devaddLlDevscanqr, devaddLlDirectconn,
          layoutDevAdd, llSettmTips, lyAll);
    }
    // Only a break reaches here, with id left at the lookup that failed. getResourceName turns
    // that ID into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the eight required child views of the aty_help_faq layout, which uses the same adlayout,
 * help_ll_item, help_lv and ly_all ids as AtyHelpEntryBinding and adds the helpfaq views. Both
 * inflate overloads end in bind, which checks each id in order and builds the binding only when
 * all eight are found. The first missing id is reported in a NullPointerException.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyHelpFaqBinding implements ViewBinding {
  /**
   * Exposed through getRoot and filled by casting the view given to bind, so the layout's top
   * element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final LinearLayout helpLlItem;

  @NonNull
  public final ListView helpLv;

  @NonNull
  public final ImageView helpfaqIvClose;

  @NonNull
  public final RelativeLayout helpfaqLlContent;

  @NonNull
  public final TextView helpfaqTvContent;

  @NonNull
  public final TextView helpfaqTvTt;

  @NonNull
  public final RelativeLayout lyAll;

  /**
   * Private. bind calls it only after all eight lookups return non-null views.
   */
  private AtyHelpFaqBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull LinearLayout helpLlItem, @NonNull ListView helpLv,
      @NonNull ImageView helpfaqIvClose, @NonNull RelativeLayout helpfaqLlContent,
      @NonNull TextView helpfaqTvContent, @NonNull TextView helpfaqTvTt,
      @NonNull RelativeLayout lyAll) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.helpLlItem = helpLlItem;
    this.helpLv = helpLv;
    this.helpfaqIvClose = helpfaqIvClose;
    this.helpfaqLlContent = helpfaqLlContent;
    this.helpfaqTvContent = helpfaqTvContent;
    this.helpfaqTvTt = helpfaqTvTt;
    this.lyAll = lyAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyHelpFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyHelpFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_help_faq, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent. inflate itself
      // never attaches, so the root is added once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyHelpFaqBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.help_ll_item;
      LinearLayout helpLlItem = ViewBindings.findChildViewById(rootView, id);
      if (helpLlItem == null) {
        break missingId;
      }

      id = R.id.help_lv;
      ListView helpLv = ViewBindings.findChildViewById(rootView, id);
      if (helpLv == null) {
        break missingId;
      }

      // From here on the ids carry the helpfaq prefix. A layout lacking them fails at this lookup
      // even though the shared views above were found.
      id = R.id.helpfaq_iv_close;
      ImageView helpfaqIvClose = ViewBindings.findChildViewById(rootView, id);
      if (helpfaqIvClose == null) {
        break missingId;
      }

      id = R.id.helpfaq_ll_content;
      RelativeLayout helpfaqLlContent = ViewBindings.findChildViewById(rootView, id);
      if (helpfaqLlContent == null) {
        break missingId;
      }

      id = R.id.helpfaq_tv_content;
      TextView helpfaqTvContent = ViewBindings.findChildViewById(rootView, id);
      if (helpfaqTvContent == null) {
        break missingId;
      }

      id = R.id.helpfaq_tv_tt;
      TextView helpfaqTvTt = ViewBindings.findChildViewById(rootView, id);
      if (helpfaqTvTt == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // All eight views are present at this point, so the root cast is the last step that can
      // fail.
      return new AtyHelpFaqBinding((CoordinatorLayout) rootView, adlayout, helpLlItem, helpLv,
          helpfaqIvClose, helpfaqLlContent, helpfaqTvContent, helpfaqTvTt, lyAll);
    }
    // Reports the id of the lookup that broke out, since id was set just before it.
    // getResourceName throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

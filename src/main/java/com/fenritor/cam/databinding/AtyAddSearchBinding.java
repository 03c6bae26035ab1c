/*
 * Binds the seventeen child views of the aty_add_search layout to typed final fields, among them a
 * ListView, a SlidingLayout, a Toolbar and two progress widgets, one a platform ProgressBar and
 * one a CircularProgressBar. inflate creates the tree and passes it to bind. bind looks up each
 * view by id, throws if any is missing, and only then constructs the object, so an instance never
 * holds a null field. getRoot returns the CoordinatorLayout root.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.slidinglayout.SlidingLayout;

public final class AtyAddSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addsearchConfirm;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final RelativeLayout devsearchRlLst;

  @NonNull
  public final ImageView emptyIvTips;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Declared as RelativeLayout whatever the name suggests. The class here must match the element
   * under ll_list in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llList;

  @NonNull
  public final ListView lvDev;

  /**
   * The id ly_all is also bound by AtyAddBleBinding, where it is a LinearLayout. Each binding's
   * type for a shared id holds only for its own layout.
   */
  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final LinearLayout lyBgEnable;

  @NonNull
  public final RelativeLayout lyEmpty;

  /**
   * SlidingLayout comes from the com.belrovo framework; the element under ly_list must be that
   * class or a subclass.
   */
  @NonNull
  public final SlidingLayout lyList;

  @NonNull
  public final CircularProgressBar pbSearch;

  /**
   * A platform ProgressBar, separate from the CircularProgressBar in pbSearch. Both must be
   * present for bind to succeed.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, so all eighteen arguments, root included, are non-null
   * when stored.
   */
  private AtyAddSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull Button addsearchConfirm,
      @NonNull LinearLayout adlayout, @NonNull RelativeLayout devsearchRlLst,
      @NonNull ImageView emptyIvTips, @NonNull ImageView ivBack, @NonNull ImageView ivRefresh,
      @NonNull RelativeLayout llList, @NonNull ListView lvDev, @NonNull RelativeLayout lyAll,
      @NonNull LinearLayout lyBgEnable, @NonNull RelativeLayout lyEmpty,
      @NonNull SlidingLayout lyList, @NonNull CircularProgressBar pbSearch,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addsearchConfirm = addsearchConfirm;
    this.adlayout = adlayout;
    this.devsearchRlLst = devsearchRlLst;
    this.emptyIvTips = emptyIvTips;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.llList = llList;
    this.lvDev = lvDev;
    this.lyAll = lyAll;
    this.lyBgEnable = lyBgEnable;
    this.lyEmpty = lyEmpty;
    this.lyList = lyList;
    this.pbSearch = pbSearch;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root's layout parameters stay unresolved and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static AtyAddSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView, not by the inflater, so that bind receives the layout root
   * rather than parent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AtyAddSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_add_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Passing a tree from another layout fails early. A tree from aty_add_online has iv_back,
   * toolbar and tv_title, but it lacks addsearch_confirm, the first id checked, so the exception
   * names that id.
   */
  @NonNull
  public static AtyAddSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Breaking out of this block skips the constructor call. Execution goes to the error path with
    // id set to the lookup that failed.
    missingId: {
      // Ids are checked in alphabetical order, so addsearch_confirm is first and tv_title last.
      id = R.id.addsearch_confirm;
      Button addsearchConfirm = ViewBindings.findChildViewById(rootView, id);
      if (addsearchConfirm == null) {
        break missingId;
      }

      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.devsearch_rl_lst;
      RelativeLayout devsearchRlLst = ViewBindings.findChildViewById(rootView, id);
      if (devsearchRlLst == null) {
        break missingId;
      }

      id = R.id.empty_iv_tips;
      ImageView emptyIvTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyIvTips == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_list;
      RelativeLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.lv_dev;
      ListView lvDev = ViewBindings.findChildViewById(rootView, id);
      if (lvDev == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_bg_enable;
      LinearLayout lyBgEnable = ViewBindings.findChildViewById(rootView, id);
      if (lyBgEnable == null) {
        break missingId;
      }

      id = R.id.ly_empty;
      RelativeLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.ly_list;
      SlidingLayout lyList = ViewBindings.findChildViewById(rootView, id);
      if (lyList == null) {
        break missingId;
      }

      id = R.id.pb_search;
      CircularProgressBar pbSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast requires the root to be a
      // CoordinatorLayout.
      return new AtyAddSearchBinding((CoordinatorLayout) rootView, addsearchConfirm, adlayout,
          devsearchRlLst, emptyIvTips, ivBack, ivRefresh, llList, lvDev, lyAll, lyBgEnable, lyEmpty,
          lyList, pbSearch, progress, toolbar, tvEmpty, tvTitle);
    }
    // Turns the failing integer id into its full resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

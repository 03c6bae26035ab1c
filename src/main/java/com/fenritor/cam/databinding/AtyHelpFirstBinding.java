/*
 * Wraps the aty_help_first layout in an object whose final fields point at its views, so callers
 * reach each view without their own lookups. Either inflate overload loads the layout and hands
 * its root to bind. bind looks up every required id beneath that root in a fixed order and builds
 * the object only when all are found. The first id with no matching view stops the search with a
 * NullPointerException naming that id, so a built instance never holds a null view. The root must
 * be a CoordinatorLayout, and getRoot returns it.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each one holds view references and keeps no other state.
 */
public final class AtyHelpFirstBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is set once in the constructor and, since bind refuses nulls, is never
   * null on a built instance; the view in the layout must match the declared type or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SlidingLayout aboutSld;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final LinearLayout helpLlItem;

  @NonNull
  public final LinearLayout helpfirstLlTop;

  @NonNull
  public final TextView helpfirstTvAbouddevadd;

  @NonNull
  public final TextView helpfirstTvAboveall;

  @NonNull
  public final TextView helpfirstTvDevaddnxt;

  @NonNull
  public final TextView helpfirstTvDevaddpre;

  @NonNull
  public final TextView helpfirstTvFaq;

  @NonNull
  public final TextView helpfirstTvReview;

  @NonNull
  public final TextView helpfirstTvStitle;

  @NonNull
  public final TextView helpfirstTvTodevadd;

  @NonNull
  public final TextView helpfirstTvTowebbasic;

  @NonNull
  public final TextView helpfirstTvTowebdemo;

  @NonNull
  public final TextView helpfirstTvTowebfaq;

  @NonNull
  public final RelativeLayout lyAll;

  /**
   * Takes views that bind has already checked, and copies the references with no validation of its
   * own.
   */
  private AtyHelpFirstBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SlidingLayout aboutSld, @NonNull LinearLayout adlayout,
      @NonNull LinearLayout helpLlItem, @NonNull LinearLayout helpfirstLlTop,
      @NonNull TextView helpfirstTvAbouddevadd, @NonNull TextView helpfirstTvAboveall,
      @NonNull TextView helpfirstTvDevaddnxt, @NonNull TextView helpfirstTvDevaddpre,
      @NonNull TextView helpfirstTvFaq, @NonNull TextView helpfirstTvReview,
      @NonNull TextView helpfirstTvStitle, @NonNull TextView helpfirstTvTodevadd,
      @NonNull TextView helpfirstTvTowebbasic, @NonNull TextView helpfirstTvTowebdemo,
      @NonNull TextView helpfirstTvTowebfaq, @NonNull RelativeLayout lyAll) {
    this.rootView = rootView;
    this.aboutSld = aboutSld;
    this.adlayout = adlayout;
    this.helpLlItem = helpLlItem;
    this.helpfirstLlTop = helpfirstLlTop;
    this.helpfirstTvAbouddevadd = helpfirstTvAbouddevadd;
    this.helpfirstTvAboveall = helpfirstTvAboveall;
    this.helpfirstTvDevaddnxt = helpfirstTvDevaddnxt;
    this.helpfirstTvDevaddpre = helpfirstTvDevaddpre;
    this.helpfirstTvFaq = helpfirstTvFaq;
    this.helpfirstTvReview = helpfirstTvReview;
    this.helpfirstTvStitle = helpfirstTvStitle;
    this.helpfirstTvTodevadd = helpfirstTvTodevadd;
    this.helpfirstTvTowebbasic = helpfirstTvTowebbasic;
    this.helpfirstTvTowebdemo = helpfirstTvTowebdemo;
    this.helpfirstTvTowebfaq = helpfirstTvTowebfaq;
    this.lyAll = lyAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout params and is attached nowhere.
   */
  @NonNull
  public static AtyHelpFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyHelpFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs; the parent still lets the root's layout attributes become layout params
    // for that parent.
    View root = inflater.inflate(R.layout.aty_help_first, parent, false);
    // Attaching by hand keeps the returned root the same in both cases; a non-null parent is
    // required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyHelpFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks past the return to the throw below while id still
    // holds the failing id, so the order of lookups decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.about_sld;
      // findChildViewById returns null when no view below rootView has this id; a view that has
      // the id but is not a SlidingLayout throws ClassCastException on assignment instead of
      // breaking out.
      SlidingLayout aboutSld = ViewBindings.findChildViewById(rootView, id);
      if (aboutSld == null) {
        break missingId;
      }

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

      id = R.id.helpfirst_ll_top;
      LinearLayout helpfirstLlTop = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstLlTop == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_abouddevadd;
      TextView helpfirstTvAbouddevadd = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvAbouddevadd == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_aboveall;
      TextView helpfirstTvAboveall = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvAboveall == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_devaddnxt;
      TextView helpfirstTvDevaddnxt = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvDevaddnxt == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_devaddpre;
      TextView helpfirstTvDevaddpre = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvDevaddpre == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_faq;
      TextView helpfirstTvFaq = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvFaq == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_review;
      TextView helpfirstTvReview = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvReview == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_stitle;
      TextView helpfirstTvStitle = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvStitle == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_todevadd;
      TextView helpfirstTvTodevadd = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvTodevadd == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_towebbasic;
      TextView helpfirstTvTowebbasic = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvTowebbasic == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_towebdemo;
      TextView helpfirstTvTowebdemo = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvTowebdemo == null) {
        break missingId;
      }

      id = R.id.helpfirst_tv_towebfaq;
      TextView helpfirstTvTowebfaq = ViewBindings.findChildViewById(rootView, id);
      if (helpfirstTvTowebfaq == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; this cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new AtyHelpFirstBinding((CoordinatorLayout) rootView, aboutSld, adlayout, helpLlItem,
          helpfirstLlTop, helpfirstTvAbouddevadd, helpfirstTvAboveall, helpfirstTvDevaddnxt,
          helpfirstTvDevaddpre, helpfirstTvFaq, helpfirstTvReview, helpfirstTvStitle,
          helpfirstTvTodevadd, helpfirstTvTowebbasic, helpfirstTvTowebdemo, helpfirstTvTowebfaq,
          lyAll);
    }
    // Example: if help_ll_item is the first absent view, id equals R.id.help_ll_item here, and
    // getResourceName yields its package:type/entry name ending in id/help_ll_item, which goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

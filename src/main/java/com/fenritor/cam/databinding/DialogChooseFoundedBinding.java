/*
 * Holds typed references to the ten required children of the dialog_choose_founded layout under
 * its LinearLayout root. These include a CheckBox, an ImageView, two FrameLayouts, two ListViews
 * and two plain Views. The inflate overloads create the tree and pass it to bind, which resolves
 * the ids one after another and constructs the binding only if every lookup succeeds. It reuses
 * the ids layout_max, layout_min, listview_max, listview_min and tv_title that DialogChooseBinding
 * also binds, so those field names appear on both bindings.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class DialogChooseFoundedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, like tLine, so any widget at b_line satisfies the lookup and only its
   * absence makes bind fail.
   */
  @NonNull
  public final View bLine;

  /**
   * A LinearLayout nested within the root, separate from rootView.
   */
  @NonNull
  public final LinearLayout choosefoundedBtm;

  @NonNull
  public final ImageView choosefoundedClose;

  @NonNull
  public final CheckBox choosefoundedOfffind;

  @NonNull
  public final FrameLayout layoutMax;

  @NonNull
  public final FrameLayout layoutMin;

  @NonNull
  public final ListView listviewMax;

  @NonNull
  public final ListView listviewMin;

  @NonNull
  public final View tLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all ten views were found.
   */
  private DialogChooseFoundedBinding(@NonNull LinearLayout rootView, @NonNull View bLine,
      @NonNull LinearLayout choosefoundedBtm, @NonNull ImageView choosefoundedClose,
      @NonNull CheckBox choosefoundedOfffind, @NonNull FrameLayout layoutMax,
      @NonNull FrameLayout layoutMin, @NonNull ListView listviewMax, @NonNull ListView listviewMin,
      @NonNull View tLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bLine = bLine;
    this.choosefoundedBtm = choosefoundedBtm;
    this.choosefoundedClose = choosefoundedClose;
    this.choosefoundedOfffind = choosefoundedOfffind;
    this.layoutMax = layoutMax;
    this.layoutMin = layoutMin;
    this.listviewMax = listviewMax;
    this.listviewMin = listviewMin;
    this.tLine = tLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseFoundedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseFoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_choose_founded, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseFoundedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out leaves id on the failed lookup, and the return inside the block skips the throw
    // on success.
    missingId: {
      id = R.id.b_line;
      View bLine = ViewBindings.findChildViewById(rootView, id);
      if (bLine == null) {
        break missingId;
      }

      id = R.id.choosefounded_btm;
      LinearLayout choosefoundedBtm = ViewBindings.findChildViewById(rootView, id);
      if (choosefoundedBtm == null) {
        break missingId;
      }

      id = R.id.choosefounded_close;
      ImageView choosefoundedClose = ViewBindings.findChildViewById(rootView, id);
      if (choosefoundedClose == null) {
        break missingId;
      }

      id = R.id.choosefounded_offfind;
      CheckBox choosefoundedOfffind = ViewBindings.findChildViewById(rootView, id);
      if (choosefoundedOfffind == null) {
        break missingId;
      }

      id = R.id.layout_max;
      FrameLayout layoutMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutMax == null) {
        break missingId;
      }

      id = R.id.layout_min;
      FrameLayout layoutMin = ViewBindings.findChildViewById(rootView, id);
      if (layoutMin == null) {
        break missingId;
      }

      id = R.id.listview_max;
      ListView listviewMax = ViewBindings.findChildViewById(rootView, id);
      if (listviewMax == null) {
        break missingId;
      }

      id = R.id.listview_min;
      ListView listviewMin = ViewBindings.findChildViewById(rootView, id);
      if (listviewMin == null) {
        break missingId;
      }

      id = R.id.t_line;
      View tLine = ViewBindings.findChildViewById(rootView, id);
      if (tLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for instance when a child of
      // the layout is passed in.
      return new DialogChooseFoundedBinding((LinearLayout) rootView, bLine, choosefoundedBtm,
          choosefoundedClose, choosefoundedOfffind, layoutMax, layoutMin, listviewMax, listviewMin,
          tLine, tvTitle);
    }
    // With t_line missing, the eight lookups before it pass, id holds R.id.t_line, and the message
    // ends in id/t_line; tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of layout_live_dock_data: two ImageView fields, three nested
 * LinearLayout fields and the LinearLayout root. The inflate overloads produce the tree and pass
 * it to bind. bind finds the five children by ID, casts the root and builds the binding. If any
 * child is not found, bind throws instead.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDockDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dockdataIvPic;

  @NonNull
  public final ImageView dockdataIvVid;

  @NonNull
  public final LinearLayout dockdataLlFiles;

  @NonNull
  public final LinearLayout dockdataLlPic;

  @NonNull
  public final LinearLayout dockdataLlVid;

  /**
   * Same object as rootView, cast from the view passed to bind.
   */
  @NonNull
  public final LinearLayout layoutLiveDockData;

  private LayoutLiveDockDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dockdataIvPic, @NonNull ImageView dockdataIvVid,
      @NonNull LinearLayout dockdataLlFiles, @NonNull LinearLayout dockdataLlPic,
      @NonNull LinearLayout dockdataLlVid, @NonNull LinearLayout layoutLiveDockData) {
    this.rootView = rootView;
    this.dockdataIvPic = dockdataIvPic;
    this.dockdataIvVid = dockdataIvVid;
    this.dockdataLlFiles = dockdataLlFiles;
    this.dockdataLlPic = dockdataLlPic;
    this.dockdataLlVid = dockdataLlVid;
    this.layoutLiveDockData = layoutLiveDockData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDockDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating, so bind always receives the layout
    // root. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.layout_live_dock_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDockDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets one shared throw after the block report whichever lookup
    // broke out first. For example, if dockdata_ll_pic and dockdata_ll_vid were both absent, only
    // dockdata_ll_pic would be named, because it is checked first.
    missingId: {
      id = R.id.dockdata_iv_pic;
      ImageView dockdataIvPic = ViewBindings.findChildViewById(rootView, id);
      if (dockdataIvPic == null) {
        break missingId;
      }

      id = R.id.dockdata_iv_vid;
      ImageView dockdataIvVid = ViewBindings.findChildViewById(rootView, id);
      if (dockdataIvVid == null) {
        break missingId;
      }

      id = R.id.dockdata_ll_files;
      LinearLayout dockdataLlFiles = ViewBindings.findChildViewById(rootView, id);
      if (dockdataLlFiles == null) {
        break missingId;
      }

      id = R.id.dockdata_ll_pic;
      LinearLayout dockdataLlPic = ViewBindings.findChildViewById(rootView, id);
      if (dockdataLlPic == null) {
        break missingId;
      }

      id = R.id.dockdata_ll_vid;
      LinearLayout dockdataLlVid = ViewBindings.findChildViewById(rootView, id);
      if (dockdataLlVid == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have passed.
      LinearLayout layoutLiveDockData = (LinearLayout) rootView;

      return new LayoutLiveDockDataBinding((LinearLayout) rootView, dockdataIvPic, dockdataIvVid,
          dockdataLlFiles, dockdataLlPic, dockdataLlVid, layoutLiveDockData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resolved resource name, thrown on the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

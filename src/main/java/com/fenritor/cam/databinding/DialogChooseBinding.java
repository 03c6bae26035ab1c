/*
 * Binds the dialog_choose layout, a LinearLayout root holding a TextView, two FrameLayouts and two
 * ListViews. inflate builds the view tree and delegates to bind, which resolves the five ids in a
 * fixed order and then either returns a binding with every field set or throws for the first id it
 * cannot find.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class DialogChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutMax;

  @NonNull
  public final FrameLayout layoutMin;

  @NonNull
  public final ListView listviewMax;

  @NonNull
  public final ListView listviewMin;

  @NonNull
  public final TextView tvTitle;

  private DialogChooseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutMax,
      @NonNull FrameLayout layoutMin, @NonNull ListView listviewMax, @NonNull ListView listviewMin,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutMax = layoutMax;
    this.layoutMin = layoutMin;
    this.listviewMax = listviewMax;
    this.listviewMin = listviewMin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not applied to any container until
    // the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, so the
    // returned view is the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_choose, parent, false);
    // When attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Failed lookups break out of this block with id left on the missing id; a full set of views
    // returns from inside it instead.
    missingId: {
      // R.id values form one shared namespace, so these are the same ids that
      // DialogChooseFoundedBinding binds; only their presence under this root matters.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogChooseBinding((LinearLayout) rootView, layoutMax, layoutMin, listviewMax,
          listviewMin, tvTitle);
    }
    // With listview_min absent, the three lookups before it succeed, id holds R.id.listview_min,
    // and the message ends in id/listview_min; tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

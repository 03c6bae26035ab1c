/*
 * Gives typed access to the views of the common_footer layout. inflate builds the tree from
 * R.layout.common_footer, and bind finds the image, progress bar and text views by ID, throwing
 * NullPointerException if one is absent. The root must be a RelativeLayout, and it is exposed
 * twice, through getRoot and the public root field.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class CommonFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView footerImageView;

  @NonNull
  public final ProgressBar footerPbView;

  @NonNull
  public final TextView footerTextView;

  /**
   * Same object as rootView, because bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  private CommonFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView footerImageView, @NonNull ProgressBar footerPbView,
      @NonNull TextView footerTextView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.footerImageView = footerImageView;
    this.footerPbView = footerPbView;
    this.footerTextView = footerTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so layout_
    // attributes on the XML root are not applied and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is assigned before each lookup so that after a break it still names the missing view. If
    // footer_pb_view is absent, the message names that resource and footer_text_view is never
    // checked.
    missingId: {
      id = R.id.footer_image_view;
      ImageView footerImageView = ViewBindings.findChildViewById(rootView, id);
      if (footerImageView == null) {
        break missingId;
      }

      id = R.id.footer_pb_view;
      ProgressBar footerPbView = ViewBindings.findChildViewById(rootView, id);
      if (footerPbView == null) {
        break missingId;
      }

      id = R.id.footer_text_view;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new CommonFooterBinding((RelativeLayout) rootView, footerImageView, footerPbView,
          footerTextView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

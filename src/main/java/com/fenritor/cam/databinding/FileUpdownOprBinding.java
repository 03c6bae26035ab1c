/*
 * Binds the file_updown_opr layout, a LinearLayout holding three image buttons, to typed fields.
 * bind looks the three ids up in order beneath the root and constructs the binding only when all
 * are present; inflate simply loads the layout and delegates to bind.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class FileUpdownOprBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton updownCancel;

  public final ImageButton updownPause;

  public final ImageButton updownResume;

  /**
   * Private so instances come only from bind, which guarantees all three buttons are non-null.
   */
  private FileUpdownOprBinding(LinearLayout rootView, ImageButton updownCancel,
      ImageButton updownPause, ImageButton updownResume) {
    this.rootView = rootView;
    this.updownCancel = updownCancel;
    this.updownPause = updownPause;
    this.updownResume = updownResume;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileUpdownOprBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileUpdownOprBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_updown_opr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at the end throws ClassCastException after all
   * lookups have succeeded.
   */
  public static FileUpdownOprBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.updown_cancel;
      ImageButton updownCancel = ViewBindings.findChildViewById(rootView, id);
      if (updownCancel == null) {
        break missingId;
      }

      id = R.id.updown_pause;
      ImageButton updownPause = ViewBindings.findChildViewById(rootView, id);
      if (updownPause == null) {
        break missingId;
      }

      id = R.id.updown_resume;
      ImageButton updownResume = ViewBindings.findChildViewById(rootView, id);
      if (updownResume == null) {
        break missingId;
      }

      return new FileUpdownOprBinding((LinearLayout) rootView, updownCancel, updownPause,
          updownResume);
    }
    // Example: with updown_cancel present and updown_pause absent, the second break leaves id at
    // R.id.updown_pause, so updown_resume is never checked and only the pause id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

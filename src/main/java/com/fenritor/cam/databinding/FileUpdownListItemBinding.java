/*
 * Binds the file_updown_list_item layout, a LinearLayout row with two image buttons, a seek bar
 * and two text views, to typed public fields. inflate loads the layout and passes the root to
 * bind, which looks up each child by id and builds the binding only when all five are found.
 * Otherwise bind throws a NullPointerException naming the first id that was not found, so callers
 * never get a partly filled binding.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class FileUpdownListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton ibtnCancel;

  public final ImageButton ibtnStatus;

  public final SeekBar sbPersent;

  public final TextView tvFname;

  public final TextView tvFsize;

  /**
   * Only reached from bind after every lookup succeeded, so each field is non-null for the life of
   * the binding.
   */
  private FileUpdownListItemBinding(LinearLayout rootView, ImageButton ibtnCancel,
      ImageButton ibtnStatus, SeekBar sbPersent, TextView tvFname, TextView tvFsize) {
    this.rootView = rootView;
    this.ibtnCancel = ibtnCancel;
    this.ibtnStatus = ibtnStatus;
    this.sbPersent = sbPersent;
    this.tvFname = tvFname;
    this.tvFsize = tvFsize;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileUpdownListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileUpdownListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_updown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileUpdownListItemBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup returning null breaks out of this labeled block, skipping the later lookups and
    // the constructor and falling through to the throw with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.ibtn_cancel;
      ImageButton ibtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibtnCancel == null) {
        break missingId;
      }

      id = R.id.ibtn_status;
      ImageButton ibtnStatus = ViewBindings.findChildViewById(rootView, id);
      if (ibtnStatus == null) {
        break missingId;
      }

      id = R.id.sb_persent;
      SeekBar sbPersent = ViewBindings.findChildViewById(rootView, id);
      if (sbPersent == null) {
        break missingId;
      }

      id = R.id.tv_fname;
      TextView tvFname = ViewBindings.findChildViewById(rootView, id);
      if (tvFname == null) {
        break missingId;
      }

      id = R.id.tv_fsize;
      TextView tvFsize = ViewBindings.findChildViewById(rootView, id);
      if (tvFsize == null) {
        break missingId;
      }

      return new FileUpdownListItemBinding((LinearLayout) rootView, ibtnCancel, ibtnStatus,
          sbPersent, tvFname, tvFsize);
    }
    // Example: if ibtn_cancel, ibtn_status and sb_persent resolve but tv_fname does not, id is
    // R.id.tv_fname and the message ends with its resource name in package:id/tv_fname form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

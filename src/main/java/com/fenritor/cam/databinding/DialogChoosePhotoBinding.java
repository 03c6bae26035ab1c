/*
 * Binds the dialog_choose_photo layout, a LinearLayout root with five required Buttons. inflate
 * builds the tree and delegates to bind, which looks the five ids up in order and returns a
 * binding whose fields are all non-null, or throws for the first id it cannot find.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class DialogChoosePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChoosePhoto;

  @NonNull
  public final Button btnChooseSnapshot;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnTakePhoto;

  /**
   * Private, so bind is the only caller, and it calls only once all five Buttons are found.
   */
  private DialogChoosePhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnChoosePhoto, @NonNull Button btnChooseSnapshot, @NonNull Button btnReset,
      @NonNull Button btnTakePhoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnChooseSnapshot = btnChooseSnapshot;
    this.btnReset = btnReset;
    this.btnTakePhoto = btnTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes wait until the caller adds the view to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the LinearLayout root instead of parent, as bind
    // requires.
    View root = inflater.inflate(R.layout.dialog_choose_photo, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id naming that view; only a complete set reaches the
    // return inside.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_choose_photo;
      Button btnChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.btn_choose_snapshot;
      Button btnChooseSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseSnapshot == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other class throws ClassCastException here.
      return new DialogChoosePhotoBinding((LinearLayout) rootView, btnCancel, btnChoosePhoto,
          btnChooseSnapshot, btnReset, btnTakePhoto);
    }
    // If btn_reset were missing, the three lookups before it succeed, id is R.id.btn_reset, and
    // the message ends in id/btn_reset; btn_take_photo is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the aty_photo_picker layout to typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each of the six required children by id and calls the private constructor only
 * when every one is present. An absent child ends in a NullPointerException that names its id.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyPhotoPickerBinding implements ViewBinding {
  /**
   * getRoot returns this as a CoordinatorLayout, so bind requires the layout's root view to be
   * one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView lvAlbum;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final FrameLayout lyBg;

  @NonNull
  public final FrameLayout lyList;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final Button tvBucket;

  private AtyPhotoPickerBinding(@NonNull CoordinatorLayout rootView, @NonNull ListView lvAlbum,
      @NonNull RelativeLayout lyAll, @NonNull FrameLayout lyBg, @NonNull FrameLayout lyList,
      @NonNull RecyclerView rvPhotos, @NonNull Button tvBucket) {
    this.rootView = rootView;
    this.lvAlbum = lvAlbum;
    this.lyAll = lyAll;
    this.lyBg = lyBg;
    this.lyList = lyList;
    this.rvPhotos = rvPhotos;
    this.tvBucket = tvBucket;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is handed to its
   * addView.
   */
  @NonNull
  public static AtyPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply the root's layout params; attaching
    // is done separately below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.aty_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyPhotoPickerBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so after a break it names the first view that was not found.
    int id;
    // A break skips the constructor and falls through to the exception. Because lookups run in
    // this fixed order, if ly_bg and rv_photos were both absent, the message would name ly_bg.
    missingId: {
      id = R.id.lv_album;
      ListView lvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lvAlbum == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_bg;
      FrameLayout lyBg = ViewBindings.findChildViewById(rootView, id);
      if (lyBg == null) {
        break missingId;
      }

      id = R.id.ly_list;
      FrameLayout lyList = ViewBindings.findChildViewById(rootView, id);
      if (lyList == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tv_bucket;
      Button tvBucket = ViewBindings.findChildViewById(rootView, id);
      if (tvBucket == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new AtyPhotoPickerBinding((CoordinatorLayout) rootView, lvAlbum, lyAll, lyBg, lyList,
          rvPhotos, tvBucket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

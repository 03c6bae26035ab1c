/*
 * Binds the item_list_bucket layout to typed fields: the LinearLayout root, the image ivBucket,
 * the container lyBucket and the two texts tvCount and tvName. inflate creates the layout and
 * passes its root to bind. bind finds the four views in a fixed order and creates the binding only
 * when all of them exist; otherwise it throws, naming the first one missing.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class ItemListBucketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBucket;

  @NonNull
  public final LinearLayout lyBucket;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private ItemListBucketBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBucket,
      @NonNull LinearLayout lyBucket, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBucket = ivBucket;
    this.lyBucket = lyBucket;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root bind needs; parent,
    // if given, supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_bucket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBucketBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id set to that lookup's id, which the
    // code after the block turns into the exception message.
    missingId: {
      id = R.id.iv_bucket;
      ImageView ivBucket = ViewBindings.findChildViewById(rootView, id);
      if (ivBucket == null) {
        break missingId;
      }

      id = R.id.ly_bucket;
      LinearLayout lyBucket = ViewBindings.findChildViewById(rootView, id);
      if (lyBucket == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new ItemListBucketBinding((LinearLayout) rootView, ivBucket, lyBucket, tvCount,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

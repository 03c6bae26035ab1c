/*
 * Finds the four views of a BucketViewHolder in a source view and stores them in the holder's
 * fields. unbind sets them to null so the holder no longer references the views. The target
 * reference is cleared first, so calling unbind twice throws instead of succeeding silently.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class BucketAdapter$BucketViewHolder_ViewBinding implements Unbinder {
 private com.fenritor.cam.adapter.BucketAdapter.BucketViewHolder target;

 public BucketAdapter$BucketViewHolder_ViewBinding(com.fenritor.cam.adapter.BucketAdapter.BucketViewHolder target, View source) {
  this.target = target;

  // Each lookup throws, naming the quoted field, if the id is missing from the layout or belongs
  // to a view of another type.
  target.ivBucket = Utils.findRequiredViewAsType(source, R.id.iv_bucket, "field 'ivBucket'", ImageView.class);
  target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  target.lyBucket = Utils.findRequiredViewAsType(source, R.id.ly_bucket, "field 'lyBucket'", LinearLayout.class);
 }

 @Override
 public void unbind() {
  com.fenritor.cam.adapter.BucketAdapter.BucketViewHolder target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.ivBucket = null;
  target.tvName = null;
  target.tvCount = null;
  target.lyBucket = null;
 }
}

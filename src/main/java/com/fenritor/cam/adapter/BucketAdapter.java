/*
 * Shows one row per PhotoBucket, with a cover image loaded through Glide, the bucket's name and
 * its photo count. newItemView supplies a holder: inflateViewId gives the row layout, initBind
 * looks up its views with ButterKnife, and bindingData fills them for each bucket.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.fenritor.cam.R;
import com.fenritor.cam.image.PhotoBucket;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.List;

public class BucketAdapter extends BaseXAdapter<PhotoBucket> {


    /**
     * Glide request manager supplied by the caller; every cover load in this adapter goes through
     * it, so the loads follow that manager's lifecycle.
     */
    private RequestManager mGlideRequestManager;

    public BucketAdapter(Context context, RequestManager mGlideRequestManager, List<PhotoBucket> datas) {
        super(context, datas);
        this.mGlideRequestManager = mGlideRequestManager;
    }

    @Override
    protected ViewHolder<PhotoBucket> newItemView() {
        return new BucketViewHolder();
    }


    class BucketViewHolder extends ViewHolder<PhotoBucket>{

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.iv_bucket)
        ImageView ivBucket;

        @BindView(R.id.ly_bucket)
        LinearLayout lyBucket;

        @Override
        public int inflateViewId() {
            return R.layout.item_list_bucket;
        }

        @Override
        public void initBind(View convertView) {
            ButterKnife.bind(this,convertView);
        }

        @Override
        public void bindingData(View convertView, final PhotoBucket data) {
            // Loading into the same ImageView replaces any earlier request on it, so a reused row
            // does not end up showing the previous bucket's cover.
            mGlideRequestManager.load(data.getCoverPath()).into(ivBucket);
            tvName.setText(data.getName());
            // The photo count fills the image_count format string; a bucket with 12 photos shows
            // that string with 12 substituted. getPhotos must not return null here.
            tvCount.setText(mContext.getString(R.string.image_count,data.getPhotos().size()));

        }
    }
}

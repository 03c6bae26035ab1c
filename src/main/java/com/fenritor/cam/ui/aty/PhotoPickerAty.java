/*
 * Lets the user choose one phone image, crop it and return the crop to the caller. At startup the
 * screen reads the CropParam, builds the views and requests read permission. Once permission is
 * granted, loadPhotos fills mBuckets for the album list and shows the all-photos bucket in the
 * grid. Choosing an album replaces the grid contents, tapping a photo starts the crop screen, and
 * onActivityResult forwards the crop result and closes.
 */
package com.fenritor.cam.ui.aty;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.BucketAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.image.CropParam;
import com.fenritor.cam.image.PhotoBucket;
import com.fenritor.cam.ui.dlg.PhotoChooseDialog;
import com.fenritor.cam.utils.CropUtil;
import com.lanviren.utils.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo grid for PhotoChooseDialog: the button at the bottom opens the album list, a tap on a
 * photo opens the crop screen with the caller's CropParam, and the crop result (UCrop output URI)
 * is handed back as this screen's result.
 */
public class PhotoPickerAty extends BaseMyAty implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_photos)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bucket)
    Button tvBucket;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.lv_album)
    ListView lvAlbum;
    @BindView(R.id.ly_list)
    View lyList;
    @BindView(R.id.ly_bg)
    View lyBg;

    /**
     * Never null after initPrepareData, because it falls back to the square default.
     */
    private CropParam mCropParam;
    private final List<PhotoBucket> mBuckets = new ArrayList<>();
    /**
     * The grid's backing list. It holds a copy taken from the selected bucket, so the bucket's own
     * list stays untouched.
     */
    private final List<String> mPhotos = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;

    /**
     * Registered as a field initializer because AndroidX result launchers must be registered
     * before the activity starts. A denial only shows a toast and leaves the grid empty.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    loadPhotos();
                } else {
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                }
            });

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null && fromIntent.getExtras() != null) {
            mCropParam = (CropParam) fromIntent.getExtras().get(PhotoChooseDialog.EXTRA_CROPPED_PARAM);
        }
        if (mCropParam == null) {
            mCropParam = CropParam.getDefaultParam();
        }
        return super.initPrepareData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_photo_picker;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_photo);
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initViewsAndEvents() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoAdapter = new PhotoAdapter();
        recyclerView.setAdapter(mPhotoAdapter);
        lvAlbum.setAdapter(new BucketAdapter(this, Glide.with(this), mBuckets));
        lvAlbum.setOnItemClickListener(this);
        tvBucket.setOnClickListener(this);
        lyBg.setOnClickListener(this);
        albumListShow(false);
        // From Android 13 (TIRAMISU) onward, READ_MEDIA_IMAGES replaces the storage read
        // permission, so the permission requested depends on the SDK level.
        permissionLauncher.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Groups the phone's images by album, newest first; the first bucket holds every image.
     */
    private void loadPhotos() {
        PhotoBucket all = new PhotoBucket(getString(R.string.str_photo));
        Map<String, PhotoBucket> byName = new LinkedHashMap<>();
        // This column order sets the cursor indexes used below: 0 is the file path and 1 is the
        // album name.
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                // Rows without a path are skipped and join no bucket.
                if (path == null) {
                    continue;
                }
                // LinkedHashMap keeps albums in the order their newest image appears. A null album
                // name is a valid key, so all images without an album share one bucket.
                PhotoBucket bucket = byName.get(name);
                if (bucket == null) {
                    bucket = new PhotoBucket(name);
                    byName.put(name, bucket);
                }
                bucket.getPhotos().add(path);
                // Every kept image also goes into the all bucket, so its size equals the sum of
                // the album sizes.
                all.getPhotos().add(path);
            }
            cursor.close();
        }
        LogUtils.log("photos=" + all.getPhotos().size() + ",buckets=" + byName.size());
        // Index 0 of mBuckets is always the all bucket. This ordering matches the row positions
        // that onItemClick receives.
        mBuckets.clear();
        mBuckets.add(all);
        mBuckets.addAll(byName.values());
        ((BucketAdapter) lvAlbum.getAdapter()).notifyDataSetChanged();
        // If the query gives no rows or no cursor, the grid shows an empty all bucket.
        showBucket(all);
    }

    private void showBucket(PhotoBucket bucket) {
        tvBucket.setText(bucket.getName());
        mPhotos.clear();
        mPhotos.addAll(bucket.getPhotos());
        mPhotoAdapter.notifyDataSetChanged();
    }

    private void albumListShow(boolean show) {
        lyList.setVisibility(show ? View.VISIBLE : View.GONE);
        lyBg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_bucket:
                albumListShow(lyList.getVisibility() != View.VISIBLE);
                break;
            case R.id.ly_bg:
                albumListShow(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mBuckets directly because the album adapter is built on that same list.
        showBucket(mBuckets.get(position));
        albumListShow(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request is handled. A cancelled crop returns another result code, so the
        // picker stays open and another photo can be chosen.
        if (requestCode == UCrop.REQUEST_CROP && (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR)) {
            // The dialog reads the cropped URI (or the error) from this intent.
            setResult(resultCode, data);
            finish();
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_photo, parent, false);
            // An anonymous holder is enough because the image view is looked up on each bind.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind replaces the click listener, so a recycled row opens the crop screen for
            // the path it now shows.
            final String path = mPhotos.get(position);
            ImageView ivPhoto = holder.itemView.findViewById(R.id.iv_photo);
            Glide.with(PhotoPickerAty.this).load(path).into(ivPhoto);
            holder.itemView.setOnClickListener(v ->
                    CropUtil.startCropActivity(PhotoPickerAty.this, Uri.fromFile(new File(path)), mCropParam));
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }
}

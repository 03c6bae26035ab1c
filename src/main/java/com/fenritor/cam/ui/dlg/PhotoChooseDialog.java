/*
 * Shows a bottom sheet that gets an image by camera capture or picker, or reports a snapshot,
 * reset or cancel choice to an OnPhotoListener. Camera capture writes to a reused temp file, then
 * the image goes through a UCrop crop that returns to this dialog. The picker activity returns its
 * result in a form UCrop.getOutput can read. The shared CropParam is set through the chaining
 * builders before a button is pressed. A fresh cropped name is set on it each time a capture or
 * pick starts. onActivityResult sends each result code to its branch, and every finished path
 * dismisses the dialog.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenritor.cam.R;
import com.fenritor.cam.image.CropParam;
import com.fenritor.cam.ui.aty.PhotoPickerAty;
import com.fenritor.cam.utils.CropUtil;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.base.BaseApp;
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.ClickUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PhotoChooseDialog extends BaseDialog {

    private static final String TAG = "PhotoChooseDialog";
    /**
     * The two request codes, plus UCrop.REQUEST_CROP, are how onActivityResult tells apart the
     * picker, the camera and the crop step.
     */
    private static final int PICK_PHOTO = 6001;
    private static final int TAKE_PHOTO = 6002;
    public static final String EXTRA_BUCKET = "extra_bucket_id";
    public static final String EXTRA_CROPPED_PARAM = "extra_cropped_param";

    @BindView(R.id.btn_take_photo) Button btnTakePhoto;
    @BindView(R.id.btn_choose_photo) Button btnChoosePhoto;
    @BindView(R.id.btn_choose_snapshot) Button btnChooseSnap;
    @BindView(R.id.btn_reset) Button btnReset;
    @BindView(R.id.btn_cancel) Button btnCancel;

    /**
     * This crop setting is read when a button is clicked, so changes made after a capture or pick
     * has started do not reach that launch.
     */
    private CropParam mCropParam = CropParam.getDefaultParam();

    private OnPhotoListener onPhotoListener;
    /**
     * This is the camera's output file, created on the first capture and reused for later ones;
     * onDestroy deletes it.
     */
    private File photoFile;
    /**
     * Only whether this is null matters in the code shown: when it is null, the snapshot button is
     * hidden.
     */
    private String p2pID;

    public PhotoChooseDialog(){}

    public PhotoChooseDialog(String p2PID) {
        this.p2pID = p2PID;
    }

    public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }

    /**
     * The null check restores the default param before the ratio is applied. It returns this, so
     * calls can be chained before the dialog is shown.
     */
    public PhotoChooseDialog withAspectRatio(float ratioX, float ratioY) {
        if (mCropParam == null) {
            mCropParam = CropParam.getDefaultParam();
        }

        mCropParam.setRatioX(ratioX);
        mCropParam.setRatioY(ratioY);

        return this;
    }

    public PhotoChooseDialog withMaxResultSize(int maxWidth, int maxHeight) {
        if (mCropParam == null) {
            mCropParam = CropParam.getDefaultParam();
        }

        mCropParam.setMaxWidth(maxWidth);
        mCropParam.setMaxHeight(maxHeight);

        return this;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.BOTTOM);
        View view = inflateContentView(R.layout.dialog_choose_photo);
        ButterKnife.bind(this, view);


        dialog.setContentView(view);
        // This must come after ButterKnife.bind, because btnChooseSnap is null until binding has
        // run.
        if(p2pID == null)btnChooseSnap.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the temp capture, which is only needed until cropping has read it.
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_choose_photo, R.id.btn_choose_snapshot, R.id.btn_reset, R.id.btn_take_photo})
    void clickEvent(View v) {
        // A click that ClickUtil reports as too fast is dropped before any intent is built or any
        // callback runs.
        if (ClickUtil.isFastClick(getActivity(), v)) return;
        switch (v.getId()) {
            case R.id.btn_take_photo: {
                if (photoFile == null) {
                    // The name is fixed, so every capture overwrites the previous camera.jpg in
                    // that directory.
                    photoFile = new File(IlnkUtils.getIlnkFile(getContext()), "camera.jpg");
                }
                // Each launch gets a new random name, so a second capture does not reuse the
                // earlier cropped name.
                mCropParam.setCroppedName(EdwinFileUtil.getRandomPhotoName(true));
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to photoFile. That is why the
                // TAKE_PHOTO branch reads the file and not the returned data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, TAKE_PHOTO);
                break;
            }
            case R.id.btn_choose_photo: {
                mCropParam.setCroppedName(EdwinFileUtil.getRandomPhotoName(true));
                final Intent intent = new Intent(getActivity(), PhotoPickerAty.class);
                // The picker gets the whole crop setting, including the fresh name, so its crop
                // output follows the same ratio and size limits.
                intent.putExtra(EXTRA_CROPPED_PARAM, mCropParam);
                startActivityForResult(intent, PICK_PHOTO);
                break;
            }
            // 添加快拍图片
            case R.id.btn_choose_snapshot:
                LogUtils.log("lastFilePath[0]==================");
                if (onPhotoListener != null) {
                    onPhotoListener.onChooseSnap();
                }
                LogUtils.log("lastFilePath[0]==================");
                dismiss();
                break;
            case R.id.btn_reset:
                if (onPhotoListener != null) {
                    onPhotoListener.onRestore();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if (onPhotoListener != null) {
                    onPhotoListener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.e(TAG, "111********************* data " + data + " ****************************");

        // Only RESULT_OK continues the flow. UCrop.RESULT_ERROR goes to the error handler, and any
        // other code, such as a cancel, closes the dialog.
        if (resultCode == Activity.RESULT_OK) {
            XLog.e(TAG, "222********************* requestCode " + requestCode + " ****************************");
            if (requestCode == PICK_PHOTO ) {
                if(data!=null){
                // When data is null the dialog stays open. Otherwise it is dismissed even if no
                // URI came back.
                final Uri resultUri = UCrop.getOutput(data);
                if (onPhotoListener != null && resultUri != null) {
                    onPhotoListener.onChoosePhoto(resultUri);
                }

                dismiss();
                }

            } else if (requestCode == TAKE_PHOTO) {
                final Uri uri = Uri.fromFile(photoFile);
                if (uri != null) {
                    // The crop is started with this dialog as the receiver, so its result comes
                    // back here as REQUEST_CROP.
                    CropUtil.startCropActivity(getActivity(), this, uri, mCropParam);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        } else {
            dismiss();
        }
    }

    /**
     * This ends the camera path: a cropped URI goes to onTakePhoto, and a missing one shows a
     * toast. Either way the dialog closes.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            if (onPhotoListener != null && resultUri != null) {
                onPhotoListener.onTakePhoto(resultUri);
            }
            dismiss();
        } else {
            BaseApp.showToast(R.string.tips_cannot_retrieve_cropped_image);
            dismiss();
        }
    }

    /**
     * This shows UCrop's error message when one is present, or a generic message when it is not,
     * then closes the dialog.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);

        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            BaseApp.showToast(cropError.getMessage());
        } else {
            BaseApp.showToast(R.string.tips_unexpected_error);
        }
        dismiss();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.BottomDialogStyle;
    }

    /**
     * onChoosePhoto gets picker results and onTakePhoto gets cropped camera results. The other
     * three callbacks fire before the dialog dismisses itself.
     */
    public interface OnPhotoListener {
        void onChoosePhoto(Uri uri);

        void onTakePhoto(Uri uri);

        void onChooseSnap();

        void onRestore();

        void onCancel();
    }
}

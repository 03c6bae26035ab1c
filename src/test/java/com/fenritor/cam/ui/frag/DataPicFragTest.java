package com.fenritor.cam.ui.frag;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics give the camera photo a real bitmap size; the fixed w360dp-h800dp screen keeps
 * the list layout the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataPicFragTest {

    /** Photo tab: the camera's photos; one deleted on the camera, another one viewed. */
    @Test
    public void cameraPhotoDeletedAndViewed() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.click(R.id.tab_aisee);
        HomePicFrag f = d.page(HomePicFrag.class);
        View v = f.getView();
        d.click(f, R.id.data_ll_peer);
        // The camera holds three photos at the start.
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_photos) == 3, 5000);

        // In multi-select mode a row tap selects the photo instead of opening it.
        d.click(f, R.id.ic_multi);
        DataPhone.row(v, R.id.data_exlist_photos, 0, 0).performClick();
        d.click(f, R.id.data_fl_del);
        d.dialogClick(R.id.btn_ok);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_photos) == 2, 3000);
        // Asking the camera again must still give 2 rows, so the photo was deleted on the camera,
        // not only from the list.
        d.click(f, R.id.data_ll_peer);   // asks the camera again
        d.phone.run(500);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_photos) == 2, 3000);

        // Tapped again so that the row tap below opens the photo instead of selecting it.
        d.click(f, R.id.ic_multi);
        DataPhone.row(v, R.id.data_exlist_photos, 0, 0).performClick();
        PlayBackSingleAty play = d.phone.runUntil(PlayBackSingleAty.class, 3000);
        ImageView photo = play.findViewById(R.id.img_playback);
        d.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable, 3000);
        // 64 is the width of the camera's photo as it is shown.
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, photo.getVisibility());
    }

    /** Photo tab with an offline camera in the list that has no photos on the phone: the phone's photos are listed. */
    @Test
    public void localPhotosListedBesideAnOfflineCamera() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        // The unknown camera stays offline and has no photos on the phone.
        d.addUnknownCamera();
        // 1700000000 is the photo's time in epoch seconds.
        DataPhone.localPhoto(DataPhone.CAMERA, 1700000000);
        d.click(R.id.tab_aisee);
        HomePicFrag f = d.page(HomePicFrag.class);
        d.click(f, R.id.data_ll_local);
        d.waitFor(() -> DataPhone.rows(f.getView(), R.id.data_exlist_photos) == 1, 3000);
    }

    /** Photo tab: the phone's photo folder also holds a .nomedia file; its photos are listed all the same. */
    @Test
    public void localPhotosListedBesideANomediaFile() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        DataPhone.localPhoto(DataPhone.CAMERA, 1700000000);
        // An empty .nomedia file in the camera's photo folder must not hide the photos from the
        // list.
        new FileOutputStream(new File(MyApp.getInstance().DevPhotoFolderGet(DataPhone.CAMERA), ".nomedia")).close();
        d.click(R.id.tab_aisee);
        HomePicFrag f = d.page(HomePicFrag.class);
        d.click(f, R.id.data_ll_local);
        d.waitFor(() -> DataPhone.rows(f.getView(), R.id.data_exlist_photos) == 1, 3000);
    }

    /**
     * Phone photos of two cameras, one of each with the same name as two rows: after one in the
     * second camera's group is viewed, the camera side shows its photos.
     */
    @Test
    public void secondGroupPhotoViewedThenCameraSide() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.addUnknownCamera();
        DataPhone.localPhoto(DataPhone.CAMERA, 1700000000);
        // The second camera's two photos are 3600 s apart, so its group has two rows.
        DataPhone.localPhoto(DataPhone.OTHER, 1700000000 - 3600);
        DataPhone.localPhoto(DataPhone.OTHER, 1700000000);
        d.click(R.id.tab_aisee);
        HomePicFrag f = d.page(HomePicFrag.class);
        View v = f.getView();
        ExpandableListView list = v.findViewById(R.id.data_exlist_photos);
        d.click(f, R.id.data_ll_local);
        d.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2, 3000);
        // Group 1 is the second camera's group.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        DataPhone.row(v, R.id.data_exlist_photos, 1, 0).performClick();
        d.phone.runUntil(PlayBackSingleAty.class, 3000);
        // Leaving the viewer by its back control must return to the tab with the list still
        // working.
        d.click(R.id.tv_datactrl_back);
        d.phone.runUntil(TabMainActivity.class, 3000);
        d.click(f, R.id.data_ll_peer);
        // The camera side must still list all three camera photos after the local viewer was used.
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_photos) == 3, 5000);
    }
}

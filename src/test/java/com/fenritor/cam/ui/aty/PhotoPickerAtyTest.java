/*
 * A media store provider with fixed rows is put under MediaStore.AUTHORITY, and PhotoChooseDialog
 * is then driven through PhotoPickerAty to a cropped result. The static Media.photos is shared
 * state: the test writes two JPEG files into it before the provider is registered and before the
 * picker queries it. The listener is set after the photo tap, which is enough because the crop
 * result only comes back during the later step loop.
 */
package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.fenritor.cam.ui.dlg.PhotoChooseDialog;
import com.fenritor.cam.PhoneHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerAtyTest {

    /** The phone's media store: two photos, one in the album "Camera", one in "Screenshots". */
    public static class Media extends ContentProvider {
        /**
         * Indexed as 0 for the Screenshots photo and 1 for the Camera photo by query, so it must
         * hold at least two files.
         */
        static File[] photos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // The selection, arguments and order are ignored, so every query gets both rows,
            // Screenshots first. Each row carries two values, so the caller must ask for exactly
            // two columns or MatrixCursor.addRow throws.
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{photos[0].getPath(), "Screenshots"});
            c.addRow(new Object[]{photos[1].getPath(), "Camera"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data: no type, nothing inserted, and zero rows deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    /**
     * PhotoChooseDialog (which nothing in the app shows) shown over the main screen: choose photo,
     * the picker lists the phone's photos by album, the "Camera" album is picked and its photo
     * tapped; its crop comes back to the dialog's listener.
     */
    @Test
    public void photoPickedFromAnAlbumIsCropped() throws Exception {
        PhoneHost phone = SetPhone.launch();
        TabMainActivity main = phone.runUntil(TabMainActivity.class, 30000);
        // 80x40 and 60x90 blue JPEGs, kept in the order that query expects.
        Media.photos = new File[]{photo(main, "shot.jpg", 80, 40), photo(main, "cam.jpg", 60, 90)};
        // From here on, media store queries made through the app's content resolver reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        PhotoChooseDialog dialog = new PhotoChooseDialog();
        dialog.show(main.getSupportFragmentManager(), "photo");
        // One step lets the dialog fragment show, so getDialog() is no longer null.
        phone.step();
        dialog.getDialog().findViewById(R.id.btn_choose_photo).performClick();

        PhotoPickerAty picker = phone.runUntil(PhotoPickerAty.class, 5000);
        phone.run(300);
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        assertEquals(2, grid.getAdapter().getItemCount());
        picker.findViewById(R.id.tv_bucket).performClick();
        ListView albums = picker.findViewById(R.id.lv_album);
        // Three entries for two albums; the Camera album the test picks is at position 2.
        assertEquals(3, albums.getAdapter().getCount());
        // The row's own view is passed as the clicked view, built by the adapter for position 2.
        albums.performItemClick(albums.getAdapter().getView(2, null, albums), 2, 2);
        phone.step();
        // Only cam.jpg is left in the grid after the album is picked.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The crop screen's result goes back through the picker to
        // the dialog's listener.
        Uri[] chosen = new Uri[1];
        dialog.setOnPhotoListener(new PhotoChooseDialog.OnPhotoListener() {
            public void onChoosePhoto(Uri uri) { chosen[0] = uri; }
            public void onTakePhoto(Uri uri) { }
            public void onChooseSnap() { }
            public void onRestore() { }
            public void onCancel() { }
        });
        // Polls for up to 5000 ms, one step at a time, until the listener has been given a Uri.
        long end = System.currentTimeMillis() + 5000;
        while (chosen[0] == null && System.currentTimeMillis() < end) {
            phone.step();
        }
        // Picker and crop screens are gone once the result is back.
        assertTrue(phone.current() instanceof TabMainActivity);
        assertNotNull(chosen[0]);
    }

    private static File photo(TabMainActivity a, String name, int w, int h) throws Exception {
        // The app's external files DCIM folder, so no storage permission is involved.
        File f = new File(a.getExternalFilesDir("DCIM"), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}

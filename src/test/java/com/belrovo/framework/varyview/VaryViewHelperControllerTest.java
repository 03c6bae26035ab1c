package com.belrovo.framework.varyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.LocalFileMgrAty;
import com.lanviren.utils.IlnkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VaryViewHelperControllerTest {

    /**
     * The app data folder (opened as HomeAboutFrag.toFileMgrAty opens it): while empty, a message
     * stands in the list's place; once a device folder is there, the list is back on resume.
     */
    @Test
    public void emptyMessageTakesTheListsPlaceUntilThereAreFiles() {
        File work = new File(IlnkUtils.getIlnkFile(RuntimeEnvironment.getApplication()), MyApp.libWkFolder);
        assertTrue(work.mkdirs() || work.isDirectory());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalFileMgrAty.class)
                .putExtra("key_dir_to", "/").putExtra("key_dir_from", MyApp.libWkFolder).putExtra("key_node_type", 1);
        ActivityController<LocalFileMgrAty> c = Robolectric.buildActivity(LocalFileMgrAty.class, intent).setup();
        LocalFileMgrAty files = c.get();
        View list = files.getVaryTargetView();
        assertNull(list.getParent());
        assertNotNull(CorePhone.find(files.getWindow().getDecorView(), files.getString(R.string.tips_empty_file)));

        assertTrue(new File(work, "ABC000001ABCDE").mkdirs());
        c.pause().resume();
        assertNotNull(list.getParent());
        assertNull(CorePhone.find(files.getWindow().getDecorView(), files.getString(R.string.tips_empty_file)));
        assertEquals(1, ((ListView) files.findViewById(R.id.lv_file)).getCount());
    }
}

package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The local data packages: the checked files of the app's databases folder are zipped and uploaded as one package. */
@RunWith(RobolectricTestRunner.class)
public class BenDiShuJuBaoActivityTest {

    @Test
    public void aPackageThatCannotBeZippedClosesTheDialogAndLeavesNoZip() throws IOException {
        File databases = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "databases");
        databases.mkdirs();
        // a journal file that SQLite removes once its transaction ends, after the screen listed it
        File journal = new File(databases, "eye_copy_1.db-journal");
        Files.write(journal.toPath(), new byte[]{1, 2, 3});
        BenDiShuJuBaoActivity screen = Robolectric.buildActivity(BenDiShuJuBaoActivity.class).setup().get();
        Jobs.tapRow(screen.findViewById(R.id.rv_bendibao), "eye_copy_1.db-journal");
        journal.delete();

        screen.findViewById(R.id.tv_save).performClick();

        Jobs.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.aMoment();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(new String[0], databases.list((dir, name) -> name.endsWith(".zip")));
    }
}

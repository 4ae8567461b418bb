/*
 * Initialises StorageManager with the Robolectric application, then checks the paths and folders
 * StoragePaths gives out. Each test calls init first because the folders it checks are expected to
 * exist after it. The second test puts a file into the temp folder and checks that clear removes
 * the file but keeps the folder.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The app's folders lie under its own files folder, are made at start, and the temp folder is emptied at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoragePathsTest {

    @Test
    public void foldersAreMadeUnderTheAppsFilesFolder() {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager.getInstance().init(context);
        // The app's external files root; the firmware path is expected directly under it, in a
        // firmware folder.
        String root = context.getExternalFilesDir(null).getAbsolutePath();
        assertEquals(root + "/firmware/x8m_fc.bin", StoragePaths.getFirmwarePath("x8m_fc.bin"));
        assertTrue(new File(StoragePaths.getOriginMediaDir()).isDirectory());
        assertTrue(new File(StoragePaths.getSarDir()).isDirectory());
        // Even with an empty name, the playback path names an existing directory.
        assertTrue(new File(StoragePaths.getFlightPlaybackDir("")).isDirectory());
        // The trailing "/" makes this a subfolder check, not a match on a sibling whose name
        // starts the same way.
        assertTrue(StoragePaths.getVideoDir().startsWith(StoragePaths.getMediaDir() + "/"));
        // A null name and an empty one give the same playback path.
        assertEquals(StoragePaths.getFlightPlaybackPath(""), StoragePaths.getFlightPlaybackPath(null));
    }

    @Test
    public void clearEmptiesTheTempFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager.getInstance().init(context);
        // Built from getBaseDir. It must already exist for createNewFile below to succeed, so that
        // call also checks that init made the folder.
        File temp = new File(StoragePaths.getBaseDir() + "/temp/");
        File edited = new File(temp, "clip.mp4");
        // createNewFile returns true only when it newly made the file.
        assertTrue(edited.createNewFile());
        StorageManager.getInstance().clear();
        assertFalse(edited.exists());
        assertTrue(temp.isDirectory());
    }
}

/*
 * Builds a small tree in a temporary folder, with one file at the top and one in a subfolder. It
 * moves the tree with copyDirectory followed by deleteFile, then reads the copies back with
 * readFileBytes. It also checks removeExtension on one name.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** Moving the playback logs: the folder is copied with its subfolders, then the old one deleted whole. */
public class FileReaderUtilTest {

    /**
     * TemporaryFolder makes a fresh root before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyThenDeleteTree() throws Exception {
        File src = tmp.newFolder("cache", "playback");
        Files.write(new File(src, "a.fmlog").toPath(), new byte[]{1, 2, 3});
        new File(src, "day1").mkdir();
        Files.write(new File(src, "day1/b.fmlog").toPath(), new byte[]{4});
        // dest and its flightlog parent are not created here; the test relies on copyDirectory
        // making the whole path.
        File dest = new File(tmp.getRoot(), "flightlog/playback");

        FileReaderUtil.copyDirectory(src.getAbsolutePath(), dest.getAbsolutePath());
        // Deleting comes only after the copy. src still holds a subfolder with a file, so
        // deleteFile has to remove the contents too for src.exists() to turn false.
        FileReaderUtil.deleteFile(src);

        assertArrayEquals(new byte[]{1, 2, 3}, FileReaderUtil.readFileBytes(new File(dest, "a.fmlog").getPath()));
        assertArrayEquals(new byte[]{4}, FileReaderUtil.readFileBytes(new File(dest, "day1/b.fmlog").getPath()));
        assertFalse(src.exists());
        // The ".mp4" suffix is dropped and the underscores in the name are kept.
        assertEquals("1_2041_0", FileReaderUtil.removeExtension("1_2041_0.mp4"));
    }
}

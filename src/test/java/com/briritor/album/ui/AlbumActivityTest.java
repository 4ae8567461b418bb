/*
 * Each test writes small JPEGs into the StoragePaths media folder, opens AlbumActivity through the
 * router and waits for the folder scan. It then checks the photo and video grids, or drives
 * select, delete and save-to-gallery through their views. The photo, open and grid helpers hold
 * the shared steps: make a file, start the activity and wait for loading to end, and find a tab's
 * list. Each step works on the same media folder and on the activity that open returns. Runs on an
 * 800×400 dp landscape screen.
 */
package com.briritor.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.album.ui2.AlbumListFragment;
import app.album.ui2.VideoListFragment;
import app.util.StoragePaths;
import router.Router;

/** The phone album lists what is in the app's media folder, and deletes what is selected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class AlbumActivityTest {

    /**
     * Writes a real 8×8 JPEG rather than empty bytes, so the file holds decodable image data. The
     * media folder is made first because it may not exist yet.
     */
    private static File photo(String name) throws Exception {
        File file = new File(StoragePaths.getMediaDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Opens the album by the route the home screen's album button starts (activity://album) and
     * waits for the folder scan (a background thread) to arrive.
     */
    private static AlbumActivity open() throws Exception {
        Intent next = Router.build(RuntimeEnvironment.getApplication(), "activity://album");
        // Checks the route resolves to AlbumActivity before launching it, so a routing failure
        // shows up here and not as a screen failure.
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
        View loading = album.findViewById(R.id.loading);
        // Polls at most 100 times with a 20 ms sleep, about two seconds. Each round runs the tasks
        // posted to the main thread, where the scan's result is delivered. Stops early once
        // loading is GONE; if it never is, the method returns anyway and the later assertions
        // fail.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (loading.getVisibility() == View.GONE) {
                break;
            }
        }
        return album;
    }

    /**
     * Matches the exact class, so a subclass of the tab does not count. Throws AssertionError if
     * no shown fragment is that tab.
     */
    private static RecyclerView grid(AlbumActivity album, Class<? extends Fragment> tab) {
        for (Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return f.getView().findViewById(R.id.recycle_view_media);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    @Test
    public void listsThePhotoPutIntoTheMediaFolder() throws Exception {
        photo("DJI_0001.JPG");

        AlbumActivity album = open();

        // One JPEG in the folder gives one photo cell, no video cells, and a hidden empty-state
        // text.
        assertEquals(1, grid(album, AlbumListFragment.class).getAdapter().getItemCount());
        assertEquals(0, grid(album, VideoListFragment.class).getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.tv_media_empty).getVisibility());
    }

    @Test
    public void selectAllThenDeleteRemovesTheFilesAndTheirCells() throws Exception {
        File first = photo("A.JPG");
        File second = photo("B.JPG");
        AlbumActivity album = open();

        // Order matters: select mode is entered first, then everything is selected, then deleted.
        // The idle afterwards runs the UI updates the delete posts.
        album.findViewById(R.id.iv_media_select).performClick();
        album.findViewById(R.id.iv_select_all).performClick();
        album.findViewById(R.id.tv_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(0, grid(album, AlbumListFragment.class).getAdapter().getItemCount());
        assertTrue(album.findViewById(R.id.bottom_menu_layout).isShown());
    }

    /** "Save to gallery" in the detail view copies the photo as a JPEG and closes what it wrote. */
    @Test
    public void saveToGalleryWritesAJpegAndClosesIt() throws Exception {
        photo("C.JPG");
        AlbumActivity album = open();
        ShadowContentResolver resolver = Shadows.shadowOf(album.getContentResolver());
        boolean[] closed = {false};
        // Because the insert's id is not known beforehand, a stream is registered for every id
        // from 1 to 49. Whichever id the insert returns, its writes go to a stream whose close
        // sets the flag.
        for (int id = 1; id < 50; id++) {   // the id the insert hands out
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                    new ByteArrayOutputStream() {
                        @Override
                        public void close() {
                            // Only close is overridden; the bytes written are not checked, only
                            // that the writer closed its stream.
                            closed[0] = true;
                        }
                    });
        }

        // Tapping the first cell opens the detail view; the idle lets it appear before its tv_move
        // save action is looked up.
        grid(album, AlbumListFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(R.id.tv_move).performClick();
        // The save finishes asynchronously, so this polls for up to about two seconds until the
        // stream is closed.
        for (int i = 0; i < 100 && !closed[0]; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(closed[0]);
        // The first recorded insert must carry the image/jpeg MIME type.
        assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}

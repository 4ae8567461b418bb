package com.briritor.app.x8s.ui.album.x8s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.UsbLinkShadow;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import aircraft.state.DroneManager;
import album.ui.BaseAlbumFragment;
import album.ui.CameraFragment;
import album.ui.LocalFragment;
import app.config.AppConfig;
import app.media.DataManager;
import app.util.StoragePaths;
import garrolix.AoaConnector;
import standin.DroneFtpServer;
import standin.DroneStandIn;

/**
 * The album as a user opens it (the flight screen's media button), with the stand-in drone answering from a
 * folder holding one photo and two videos (with the thumbnails and low-resolution copies the drone
 * keeps beside them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class X8MediaActivityTest {
    private static File drone;
    private X8MediaActivity activity;

    @BeforeClass
    public static void startDrone() throws Exception {
        drone = Files.createTempDirectory("drone").toFile();
        File dcim = new File(drone, "DCIM/100MEDIA");
        dcim.mkdirs();
        Files.write(new File(dcim, "A.JPG").toPath(), new byte[9000]);
        Files.write(new File(dcim, "B.MP4").toPath(), new byte[20000]);
        Files.write(new File(dcim, "B.LRV").toPath(), new byte[6000]);
        Files.write(new File(dcim, "D.MP4").toPath(), new byte[21000]);
        Files.write(new File(dcim, "D.LRV").toPath(), new byte[7000]);
        DroneStandIn.setMediaFolder(drone);
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    @Before
    public void thumbnails() throws Exception {
        File dcim = new File(drone, "DCIM/100MEDIA");
        png(new File(dcim, "A.JPGTHM"));
        png(new File(dcim, "B.THM"));
        png(new File(dcim, "D.THM"));
    }

    /** The flight screen (which opens the link to the drone), then its media button. */
    private void open() throws Exception {
        X8mMainActivity flight = Robolectric.buildActivity(X8mMainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        open(flight);
    }

    private void open(X8mMainActivity flight) {
        press(flight.findViewById(R.id.ib_media_lib));
        Intent intent = Shadows.shadowOf(flight).getNextStartedActivity();
        activity = Robolectric.buildActivity(X8MediaActivity.class, intent).setup().get();
    }

    private static void png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF4070A0);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private <T extends BaseAlbumFragment> T page(Class<T> type) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(BaseAlbumFragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** The grid's cells (date rows left out). */
    private static int cells(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(com.briritor.album.R.id.iv_media_thumb) != null) {
                count++;
            }
        }
        return count;
    }

    private static boolean hasPicture(View cell) {
        ImageView thumb = cell.findViewById(com.briritor.album.R.id.iv_media_thumb);
        return thumb.getDrawable() instanceof BitmapDrawable;
    }

    /** The view showing text, as a user sees it. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        press(v);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A press as a user's: only on a view shown and enabled. */
    private static void press(View v) {
        assertTrue("shown and enabled: " + v, v.isShown() && v.isEnabled());
        v.performClick();
    }

    private void downloadThePhoto() throws Exception {
        download(true, 0);
    }

    /** Select, tap the drone's photo (the cell without a play mark) if asked and the nth video, Download. */
    private void download(boolean photo, int video) throws Exception {
        CameraFragment camera = page(CameraFragment.class);
        RecyclerView grid = grid(camera);
        waitFor("the drone's list", () -> cells(grid) == 3);
        tap("Select");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View play = grid.getChildAt(i).findViewById(com.briritor.album.R.id.iv_media_play);
            if (play != null && (play.getVisibility() == View.VISIBLE ? --video == 0 : photo)) {
                press(grid.getChildAt(i));
            }
        }
        View download = camera.getView().findViewById(R.id.ibtn_download);
        waitFor("Download enabled by the selection", download::isEnabled);
        press(download);
    }

    @Test
    public void droneAlbumListsTheDronesMediaWithThumbnails() throws Exception {
        open();
        RecyclerView grid = grid(page(CameraFragment.class));

        waitFor("three cells with thumbnails", () -> {
            if (cells(grid) != 3) {
                return false;
            }
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (cell.findViewById(com.briritor.album.R.id.iv_media_thumb) != null && !hasPicture(cell)) {
                    return false;
                }
            }
            return true;
        });
        long byPath = DroneStandIn.requests().stream().filter(r -> r.group == 7 && r.msgId == 1).count();
        assertTrue(DroneStandIn.requests().stream().anyMatch(r -> r.group == 7 && r.msgId == 3));
        assertTrue("list and two thumbnails asked by path", byPath >= 3);

        grid.getChildAt(1).performClick();
        android.app.Dialog full = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("opens full screen", full != null && full.isShowing());
    }

    /**
     * Over the remote controller's USB link (not the Wi-Fi mode, whose downloads take FTP) the photo
     * comes in segments on the file channel, whole, into the media folder, and shows on the phone.
     */
    @Test
    @Config(shadows = UsbLinkShadow.class)
    public void aPhotoDownloadsWholeOverUsbIntoTheMediaFolderAndShowsOnThePhone() throws Exception {
        ActivityController<X8mMainActivity> flight = overUsb();
        try {
            downloadThePhoto();

            waitFor("the download", () -> find(activity.getWindow().getDecorView(), "Download finished") != null);
            assertFalse("not in the Wi-Fi mode", AppConfig.testMode);
            File[] files = new File(StoragePaths.getOriginMediaDir()).listFiles((dir, name) -> name.endsWith("A.JPG"));
            assertEquals(1, files.length);
            assertArrayEquals(Files.readAllBytes(new File(drone, "DCIM/100MEDIA/A.JPG").toPath()), Files.readAllBytes(files[0].toPath()));
            tap("Show on phone");
            RecyclerView phone = grid(page(LocalFragment.class));
            waitFor("the photo on the phone", () -> cells(phone) == 1);
        } finally {
            leave(flight);
        }
    }

    /** The flight screen linked over the remote controller's USB, then the album. */
    private ActivityController<X8mMainActivity> overUsb() throws Exception {
        AoaConnector.getInstance().reset();   // the link earlier tests' flight screens left open is gone
        DroneStandIn.stop();   // the drone just switched on
        DroneStandIn.start();
        UsbLinkShadow.plugInRemoteController();
        AppConfig.modelIndex = 1;   // the product the home screen opens over its remote controller
        ActivityController<X8mMainActivity> flight = Robolectric.buildActivity(X8mMainActivity.class).setup();
        waitFor("the USB link", () -> DroneStandIn.usbLinked() && DroneManager.getInstance().getConnectState().isConnectDrone());
        open(flight.get());
        return flight;
    }

    private static void leave(ActivityController<X8mMainActivity> flight) {
        flight.get().finish();
        flight.pause().stop().destroy();
        AppConfig.modelIndex = 0;
    }

    /**
     * Over USB the quality dialog's pick is what arrives: the photo and a video with "Original
     * video" (the drone's .MP4), then the other video with the small copy (its .LRV).
     */
    @Test
    @Config(shadows = UsbLinkShadow.class)
    public void eachVideoArrivesInTheQualityPickedOverUsb() throws Exception {
        ActivityController<X8mMainActivity> flight = overUsb();
        try {
            download(true, 1);
            pick("Original video");
            File original = waitForVideo(null);
            // both files done: a report still on its way would leave the next selection
            waitFor("the first download", () -> DataManager.getInstance().getCameraMedia().stream()
                    .filter(m -> m.isDownLoadOriginalFile() && !m.isDownloading()).count() == 2);
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            waitFor("its report", () -> find(activity.getWindow().getDecorView(), "Download finished") != null);
            download(false, 2);
            pick("Small copy");
            File small = waitForVideo(original);

            File dcim = new File(drone, "DCIM/100MEDIA");
            assertArrayEquals(Files.readAllBytes(new File(dcim, original.getName().substring(original.getName().length() - 5)).toPath()), Files.readAllBytes(original.toPath()));
            String lrv = small.getName().substring(small.getName().length() - 5).replace(".MP4", ".LRV");
            assertArrayEquals(Files.readAllBytes(new File(dcim, lrv).toPath()), Files.readAllBytes(small.toPath()));
        } finally {
            leave(flight);
        }
    }

    /** In the quality dialog: the quality, then Download. */
    private static void pick(String quality) {
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, quality);
        tap(dialog, "Download");
    }

    /** The video the phone's media folder gets (other than one already there). */
    private File waitForVideo(File other) throws InterruptedException {
        File[] video = new File[1];
        waitFor("a video on the phone", () -> {
            for (File f : new File(StoragePaths.getOriginMediaDir()).listFiles((dir, name) -> name.endsWith(".MP4"))) {
                video[0] = f.equals(other) ? video[0] : f;
            }
            return video[0] != null;
        });
        return video[0];
    }

    /** In test mode the file comes from the drone's FTP server (whose login folder is DCIM). */
    @Test
    public void testModeDownloadsThePhotoOverFtp() throws Exception {
        DroneFtpServer.start(0, new File(drone, "DCIM"));
        AppConfig.testMode = true;
        try {
            open();
            downloadThePhoto();

            waitFor("the download", () -> find(activity.getWindow().getDecorView(), "Download finished") != null);
            File[] files = new File(StoragePaths.getOriginMediaDir()).listFiles((dir, name) -> name.endsWith("A.JPG"));
            assertArrayEquals(Files.readAllBytes(new File(drone, "DCIM/100MEDIA/A.JPG").toPath()), Files.readAllBytes(files[0].toPath()));
        } finally {
            AppConfig.testMode = false;
            DroneFtpServer.stop();
        }
    }

    @Test
    public void downloadWithTheDroneGoneFails() throws Exception {
        open();
        waitFor("the drone's list", () -> cells(grid(page(CameraFragment.class))) == 3);
        DroneStandIn.stop();
        try {
            downloadThePhoto();

            waitFor("the failure", () -> find(activity.getWindow().getDecorView(), "Download failed") != null);
            assertEquals(0, new File(StoragePaths.getOriginMediaDir()).listFiles((dir, name) -> name.endsWith("A.JPG")).length);
        } finally {
            DroneStandIn.start();
        }
    }

    /**
     * A video downloaded earlier, selected on the phone tab: Make a short film cuts it (auto
     * compose, into the temp folder beside the media the album lists), then the template screen
     * shows its length and saves it with a template: the phone lists the video and the film.
     */
    @Test
    public void shortFilmFromAPhoneVideoEndsWithBothNewVideosOnThePhone() throws Exception {
        byte[] video = new byte[12345];
        video[0] = 7;
        Files.write(new File(StoragePaths.getOriginMediaDir(), "C.MP4").toPath(), video);
        File cut = new File(StoragePaths.getBaseDir(), "temp/C.MP4");
        // the platform's media reader finds the cut 15 s long
        ShadowMediaMetadataRetriever.addMetadata(cut.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        open();
        tap("Phone");
        RecyclerView phone = grid(page(LocalFragment.class));
        waitFor("the video on the phone", () -> cells(phone) == 1);
        tap("Select");
        phone.getChildAt(1).performClick();
        View makeFilm = activity.findViewById(R.id.template_button);
        assertTrue(makeFilm.isShown() && makeFilm.isEnabled());
        makeFilm.performClick();

        waitFor("the cut", () -> cut.isFile() && Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertArrayEquals(video, Files.readAllBytes(cut.toPath()));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateComposeActivity.class.getName(), next.getComponent().getClassName());
        TemplateComposeActivity template = Robolectric.buildActivity(TemplateComposeActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00/00:15", ((TextView) template.findViewById(R.id.tv_preview_time)).getText().toString());
        View save = template.findViewById(R.id.tv_save);
        assertTrue(save.isShown() && save.isEnabled());
        save.performClick();

        File film = new File(StoragePaths.getVideoDir(), "C_1.MP4");
        waitFor("the film in the phone album", () -> film.isFile() && cells(phone) == 2);
        assertArrayEquals(video, Files.readAllBytes(film.toPath()));
    }

    /** A second load of the drone's list groups it afresh: its head, day and file once each. */
    @Test
    public void aSecondLoadRepeatsNoEntry() {
        album.ui.MediaListController list = new album.ui.MediaListController();
        com.briritor.album.entity.MediaModel photo = new com.briritor.album.entity.MediaModel();
        photo.setFormatDate("2026-12-01 10:00:00");
        list.getAllMedia().add(photo);
        list.onLoadResult(1);
        list.onLoadResult(1);
        assertEquals("head, day, photo", 3, list.getSelectedMedia().size());
        assertEquals(1, list.getGroupedMedia().size());
    }
}

/*
 * Saves a JPEG of the whole window, with a map snapshot and a live video frame drawn in as
 * backgrounds. takeScreenshot starts two SnapshotTasks. The map result becomes the secondary
 * background. The video frame becomes the primary background and then triggers finishCapture,
 * which captures and saves the window, recycles both task bitmaps and clears capturing. The static
 * capturing flag is true from the start of takeScreenshot until that save finishes.
 */
package app.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import com.briritor.app.x8s.R;
import com.briritor.widget.X8ToastUtil;

import app.camera.main.X8mMainFragment;
import app.util.StoragePaths;
import app.util.TimeUtils;
import map.view.MapViewController;
import view.BitmapCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ScreenshotSaver {
    private SnapshotTask videoFrameTask;
    private SnapshotTask snapshotTask;
    public static boolean capturing = false;

    private static float[] getScreenSize(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    private static boolean isBitmapEmpty(Bitmap bmp) {
        return bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0;
    }


    /**
     * Needs both tasks from takeScreenshot. The window is saved before their bitmaps are recycled,
     * so the backgrounds are still intact when it is drawn.
     */
    private void finishCapture(Activity ctx) {
        saveScreenshot(ctx);
        videoFrameTask.recycleResult();
        snapshotTask.recycleResult();
        capturing = false;
    }

    /**
     * Writes at JPEG quality 100 and then recycles the bitmap, so the caller must not use it
     * again. A null or zero-sized bitmap, or an I/O error, returns false.
     */
    private static boolean saveBitmap(Bitmap bitmap, File toFile) {
        if (isBitmapEmpty(bitmap)) return false;

        boolean success = false;
        try (BufferedOutputStream outStream = new BufferedOutputStream(
                new FileOutputStream(toFile))) {
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    private static void saveScreenshot(Activity activity) {
        Bitmap bitmap = captureWindow(activity);
        // The name is the current time to the second, so two captures in the same second share a
        // file and the later write replaces the earlier.
        String fileName = StoragePaths.getSarDir() + "/" +
                TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpeg";
        File file = new File(fileName);
        boolean result = false;
        try {
            // When the folder exists the empty file is created here; otherwise only the folders
            // are made, and FileOutputStream creates the file when writing.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                Objects.requireNonNull(parentFile);
                if (parentFile.exists()) {
                    file.createNewFile();
                } else {
                    file.getParentFile().mkdirs();
                }
            }
            result = saveBitmap(bitmap, file);
            if (result){
                // The media scanner broadcast adds the new file to the media store, and the toast
                // appears only after a successful save.
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getPath()))));
                X8ToastUtil.showToast(activity,activity.getString(R.string.x8_ai_fly_sar_save_pic_tip),0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the decor view through its drawing cache, crops it to the display size from
     * DisplayMetrics, then frees the cache.
     */
    private static Bitmap captureWindow(Activity activity) {
        View dv = activity.getWindow().getDecorView();
        dv.setDrawingCacheEnabled(true);
        dv.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(dv.getDrawingCache(),
                0, 0, (int) getScreenSize(activity)[0], (int) getScreenSize(activity)[1]);
        dv.destroyDrawingCache();
        return bmp;
    }

    public void takeScreenshot(MapViewController mapController, X8mMainFragment videoSource, Activity activity) {
        capturing = true;
        BitmapCallback setSecondaryBg = new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                videoSource.setSecondaryBackground(bitmap);
            }
        };
        snapshotTask = new SnapshotTask(mapController, videoSource.getVideoView(), setSecondaryBg, 0);
        snapshotTask.execute("");

        BitmapCallback setPrimaryBg = new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                videoSource.setPrimaryBackground(bitmap);
                finishCapture(activity);
                // Backgrounds are cleared only after finishCapture has saved the window.
                videoSource.clearBackgrounds();
            }
        };

        videoFrameTask = new SnapshotTask(mapController, videoSource.getVideoView(), setPrimaryBg, 1);
        videoFrameTask.execute("");
    }
}

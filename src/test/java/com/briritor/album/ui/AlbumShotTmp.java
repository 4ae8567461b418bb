package com.briritor.album.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.util.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class AlbumShotTmp {
    @Test
    public void shot() throws Exception {
        for (int i = 0; i < 6; i++) {
            File f = new File(StoragePaths.getMediaDir(), "IMG_" + i + (i == 2 ? ".MP4" : ".JPG"));
            f.getParentFile().mkdirs();
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 120, 200 - 30 * i));
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream(); b.compress(Bitmap.CompressFormat.JPEG, 90, bo); try (FileOutputStream out = new FileOutputStream(f)) { out.write(bo.toByteArray()); }
        }
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { Thread.sleep(20); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        a.findViewById(com.briritor.album.R.id.iv_media_select).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(a, "/tmp/album-grid.png");
        a.findViewById(com.briritor.album.R.id.btn_cancel).performClick();
        androidx.recyclerview.widget.RecyclerView rv = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof app.album.ui2.AlbumListFragment) rv = f.getView().findViewById(com.briritor.album.R.id.recycle_view_media);
        rv.getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(a, "/tmp/album-detail.png");
    }

    private static void save(AlbumActivity a, String path) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 400);
        Bitmap bmp = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream(); bmp.compress(Bitmap.CompressFormat.PNG, 100, bo); try (FileOutputStream out = new FileOutputStream(path)) { out.write(bo.toByteArray()); }
    }
}

package scratchlayouts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w800dp-h400dp-land")
public class TmpLayoutsPngTest {
    @Test
    public void png() throws Exception {
        Activity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        for (String n : System.getProperty("layouts", "activity_insurance_info").split(",")) {
            int id = Class.forName("com.briritor.app.x8s.R$layout").getField(n).getInt(null);
            View v = LayoutInflater.from(a).inflate(id, new FrameLayout(a), false);
            v.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1600, 800);
            Bitmap b = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(Color.DKGRAY);
            v.draw(c);
            try (FileOutputStream o = new FileOutputStream("/tmp/layouts/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
    }
}

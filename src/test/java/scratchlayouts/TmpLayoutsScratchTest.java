package scratchlayouts;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpLayoutsScratchTest {
    @Test
    public void all() throws Exception {
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
        List<String> bad = new ArrayList<>();
        int ok = 0;
        for (File f : new File("src/main/res/layout").listFiles()) {
            String n = f.getName().replace(".xml", "");
            try {
                int id = Class.forName("com.briritor.app.x8s.R$layout").getField(n).getInt(null);
                FrameLayout p = new FrameLayout(c);
                if (new String(java.nio.file.Files.readAllBytes(f.toPath())).contains("<merge")) LayoutInflater.from(c).inflate(id, p, true);
                else LayoutInflater.from(c).inflate(id, p, false);
                ok++;
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                bad.add(n + ": " + t + " // " + r);
            }
        }
        System.out.println("SCRATCH ok=" + ok);
        for (String b : bad) System.out.println("SCRATCH " + b);
    }
}

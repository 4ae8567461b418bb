package com.briritor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.briritor.cloud.CloudServer;

/**
 * The host's part of a start: the cloud stand-in the app talks to and the stand-in drone are started
 * on this machine first (as the real cloud and drone would be up), then Robolectric creates the manifest's application, starts the
 * activity named by -Dactivity=<class> (as `am start -n` would) or else the manifest's launcher
 * activity, and draws its window into target/screen.png (-Dpng=<path> writes elsewhere). Each
 * activity the app starts is started in turn (as the system would) and drawn too, numbered
 * (screen-1.png, screen-2.png, ...; the last one is also screen.png).
 * <p>
 * -Dconsent=agree: the user taps "Agree" on the first start's privacy dialog, and then starts the
 * app a second time (the consent is stored, so the splash goes on by itself).
 * The phone's link to the drone: by default the remote controller is plugged into its USB port
 * (attached and permitted; UsbLinkShadow connects it to the stand-in drone) and the phone is on no
 * drone's Wi-Fi; -Dlink=wifi: no remote controller, the phone on the drone's Wi-Fi, and the home
 * screen on the product that flies over it (page 0).
 * Run: mvn test -Dtest=Launch [-Dactivity=...] [-Dconsent=agree] [-Dlink=wifi] [-Dpng=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land", shadows = UsbLinkShadow.class)
public class Launch {
    private int shots;

    /**
     * The cloud stand-in, with the app pointed at it before the application starts, and the
     * stand-in drone (it points the Udp link setting at itself), as the host would have them up.
     */
    @BeforeClass
    public static void startCloud() throws Exception {
        CloudServer cloud = CloudServer.start(0, new File(System.getProperty("cloud.dir", "target/cloud")));
        System.setProperty("briritor.cloud.url", cloud.getUrl());
        standin.DroneStandIn.start();
    }

    @Test
    public void launch() throws Exception {
        if ("wifi".equals(System.getProperty("link", "usb"))) {
            com.briritor.kernel.store.shared.SPStoreManager.getInstance().saveInt("sp_key_product_position", 0);
        } else {
            System.clearProperty(connection.ConnectionManager.KEY_ADDRESS);
            UsbLinkShadow.plugInRemoteController();
        }
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            android.content.Context c = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(c.getPackageName());
            List<ResolveInfo> found = c.getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        start(type, null);
        if ("agree".equals(System.getProperty("consent", ""))) {
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Agree");
            followStarts();
            start(type, null);
        }
        followStarts();
    }

    /** Starts an activity as the system would, lets its main thread run, and draws it. */
    private Activity start(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        String path = System.getProperty("png", "target/screen.png");
        shot(a, path.replaceFirst("(\\.png)?$", "-" + (++shots) + ".png"));
        shot(a, path);
        System.out.println("Launch: screen " + shots + " = " + type.getName());
        return a;
    }

    /** Lets a second pass, as on a device: the app's background work (its cloud calls) reports back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Starts, in turn, each activity the app asked for (explicit intents of this package). */
    private void followStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            Class<?> type;
            try {
                type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("Launch: not in the build: " + next.getComponent().getClassName());
                continue;
            }
            start(type.asSubclass(Activity.class), next);
        }
    }

    /** Taps the view that shows the given text, as a user would. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        v.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window, with any dialog window on top of it, into a PNG. */
    public static void shot(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}

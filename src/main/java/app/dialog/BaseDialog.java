/*
 * Base for dialogs that keep the app's immersive mode and its AutoSize screen adaptation.
 * Subclasses pass a theme, build their content and call show(), which displays the window without
 * focus, applies immersive system-UI flags to its decor view and then makes the window focusable
 * again. showWithAutoSize first resets the activity density from AutoSize's global settings. The
 * CustomAdapt methods supply a 360 dp design size, measured on the width in portrait and on the
 * height in landscape.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public class BaseDialog extends Dialog implements CustomAdapt {
    /**
     * Kept so isBaseOnWidth can read the current orientation.
     */
    private Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void hideSystemUi(View curWindowView) {
        // The layout flags let content extend under the status and navigation bars, the hide flags
        // remove both bars, and sticky immersive hides them again after a swipe reveals them.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        curWindowView.setSystemUiVisibility(flags);
    }

    /**
     * 展开至全屏
     */
    protected void expandToFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // 获取对话框的视图
        View decorView = window.getDecorView();
        // 取消Padding
        decorView.setPadding(0, 0, 0, 0);

        // 获取并设置对话框布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the decor padding cleared, filling both dimensions lets the window cover the whole
        // screen. A null window leaves the dialog unchanged.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void showWithAutoSize(Activity activity) {
        if (Objects.isNull(activity)) {
            return;
        }
        AutoSize.autoConvertDensityOfGlobal(activity);
        show();
    }

    @Override
    public float getSizeInDp() {
        // With 360 dp as the design size, a 1080 px wide portrait screen gets a density of 1080 /
        // 360 = 3.
        return 360;
    }

    @Override
    public boolean isBaseOnWidth() {
        int configuration = context.getResources().getConfiguration().orientation;
        // Portrait adapts to the width and landscape to the height, so in the usual case the 360
        // dp is matched against the shorter side of the screen.
        return Configuration.ORIENTATION_PORTRAIT == configuration;
    }

    @Override
    public void show() {
        // The window is shown as not focusable, the immersive flags are set, and only then is the
        // flag cleared, so opening the dialog does not bring the hidden system bars back.
        Objects.requireNonNull(getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if (Objects.nonNull(getWindow())) {
            super.show();
        }
        hideSystemUi(Objects.requireNonNull(getWindow()).getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}

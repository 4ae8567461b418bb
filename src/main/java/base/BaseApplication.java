/*
 * Prepares process-wide state at startup. attachBaseContext hands the base context to
 * AppContextHolder before the framework attaches it. onCreate then records the application
 * context, applies the saved or default language, sets up storage paths and fonts, and configures
 * AutoSize screen adaptation. Subclasses get this setup order by calling super.onCreate().
 */
package base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.briritor.kernel.language.LanguageModel;
import com.briritor.kernel.store.shared.SPStoreManager;

import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;

import app.config.AppContextHolder;
import app.config.LanguageManager;
import app.util.FontProvider;
import app.util.LanguageUtil;
import app.util.StoragePaths;

public abstract class BaseApplication extends Application {
    @SuppressLint({"StaticFieldLeak"})
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    private void initLanguage() {
        LanguageManager.LanguageBuilder languageBuilder = new LanguageManager.LanguageBuilder();
        // A language saved under select_languagetype wins; when none is stored, the device's
        // default locale is mapped to a model instead.
        LanguageModel languageModel = (LanguageModel) SPStoreManager.getInstance().getObject("select_languagetype", LanguageModel.class);
        if (languageModel == null) {
            languageModel = LanguageUtil.fromLocale(Locale.getDefault());
        }
        languageBuilder.withLanguage(languageModel);
        LanguageManager.getInstance().applyBuilder(languageBuilder);
    }

    protected void attachBaseContext(Context context) {
        AppContextHolder.setAppContext(context);
        super.attachBaseContext(context);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initLanguage();
        StoragePaths.init(appContext);
        FontProvider.init(this);
        // Font scale is left out of AutoSize sizing, and fragments implementing CustomAdapt supply
        // their own design size.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        AutoSizeConfig.getInstance().setCustomFragment(true);
    }
}

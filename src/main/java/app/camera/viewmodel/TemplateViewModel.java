/*
 * Loads video templates from the app assets under Templates. It first reads the text table for the
 * device language from Templates/Languages as properties with integer keys. Then it parses each
 * subfolder's Template.json with VideoTemplate.parse, passing the folder path and the texts. If
 * the texts fail to load or are empty, it stops before reading any template. A non-empty result is
 * posted to templateList.
 */
package app.camera.viewmodel;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.util.FileReaderUtil;
import app.util.LanguageUtil;
import app.util.Logger;
import app.video.template.VideoTemplate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

public class TemplateViewModel extends BaseViewModel {

    private MutableLiveData<List<VideoTemplate>> templateList = new MutableLiveData<>();

    private List<VideoTemplate> readTemplates(AssetManager am, String rootFolder, SparseArray<String> texts) {
        String[] items;
        try {
            // A listing failure returns null, which loadTemplateList treats like an empty list.
            items = am.list(rootFolder);
        } catch (Exception e) {
            Logger.log("MediaViewModel", "Load items exception" + e.getMessage());
            return null;
        }
        ArrayList<VideoTemplate> result = new ArrayList<>();
        if (items != null) {
            for (String fn : items) {
                // Each folder under the root should hold Template.json: folder A gives path
                // Templates/A/Template.json and folder Templates/A. The Languages folder is listed
                // too; opening its path fails and it is skipped.
                String path = String.format("%s/%s/Template.json", rootFolder, fn);
                InputStream in;
                try {
                    in = am.open(path);
                    String inText = FileReaderUtil.readText(in);
                    File tplFolder = new File(path).getParentFile();
                    Objects.requireNonNull(tplFolder);
                    String folder = tplFolder.getPath();
                    if (!TextUtils.isEmpty(inText)) {
                        VideoTemplate videoTemplate = VideoTemplate.parse(inText, folder, texts);
                        if (videoTemplate != null) {
                            result.add(videoTemplate);
                        }
                    }
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private SparseArray<String> loadTexts(AssetManager am, String rootFolder) {
        String lang = LanguageUtil.getInstance().getLocale().getLanguage().toLowerCase();
        String language;
        // Only en and zh have text files; any other language, such as fr, falls back to en.
        switch (lang) {
            case "en":
            case "zh":
                language = lang;
                break;
            default:
                language = "en";
                break;
        }
        Properties props = new Properties();
        String path = String.format("%s/Languages/%s.txt", rootFolder, language);
        try (InputStreamReader reader = new InputStreamReader(am.open(path), StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (Exception e) {
            Logger.log("MediaViewModel", "Load texts exception =>" + e.getMessage());
            return null;
        }
        SparseArray<String> texts = new SparseArray<>();
        Enumeration<?> items = props.propertyNames();
        while (items.hasMoreElements()) {
            String key = (String) items.nextElement();
            String value = props.getProperty(key);
            // Every key must be an integer; a non-numeric key throws NumberFormatException, and
            // nothing here catches it.
            texts.put(Integer.parseInt(key), value);
        }
        return texts;
    }

    public LiveData<List<VideoTemplate>> getTemplates() {
        return templateList;
    }

    public void loadTemplateList(Context context) {
        AssetManager am = context.getAssets();
        SparseArray<String> texts = loadTexts(am, "Templates");
        if (texts == null || texts.size() == 0) {
            Logger.log("MediaViewModel", "Fault texts is empty");
            return;
        }
        List<VideoTemplate> items = readTemplates(am, "Templates", texts);
        if (items == null || items.size() == 0) {
            Logger.log("MediaViewModel", "Fault texts is empty");
        } else {
            // postValue lets loadTemplateList run off the main thread.
            templateList.postValue(items);
            Logger.log("MediaViewModel", "获取到的模板列表" + items);
        }
    }
}

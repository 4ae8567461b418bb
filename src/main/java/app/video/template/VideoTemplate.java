/*
 * Turns one template JSON document into a value object through the static parse. parse reads a
 * name id, theme, cover type and file, filter name and audio file, resolves the id to a title
 * through the given SparseArray and joins file names onto basePath. Instances are filled only by
 * parse and read through getters. Any exception during parsing is logged and yields null, so
 * callers must check the result.
 */
package app.video.template;

import android.util.SparseArray;

import org.json.JSONObject;

import java.io.File;

import app.util.Logger;

public class VideoTemplate {
    private int nameId;

    /**
     * Title
     */
    private String name;
    /**
     * Theme name
     */
    private String theme;
    /**
     * Cover type
     */
    private String type;
    /**
     * Cover file path
     */
    private String file;
    /**
     * Video filter name
     */
    private String filterName;
    /**
     * Audio file path
     */
    private String audioFile;

    public static VideoTemplate parse(String json, String basePath, SparseArray<String> names) {
        try {
            VideoTemplate item = new VideoTemplate();

            JSONObject obj = new JSONObject(json);
            item.nameId = obj.getInt("Name");
            // SparseArray.get gives null for an id missing from names, so name can be null while
            // parsing still succeeds.
            item.name = names.get(item.nameId);
            item.theme = obj.getString("Theme");

            JSONObject video = obj.getJSONObject("Video");

            JSONObject cover = video.getJSONObject("Cover");
            // Cover Type and File are optional: a missing File leaves basePath followed by a bare
            // separator, while basePath "/t" with File "c.jpg" gives "/t/c.jpg".
            item.type = cover.optString("Type");
            item.file = basePath + File.separatorChar + cover.optString("File");

            JSONObject edit = video.getJSONObject("Edit");

            // Edit, Filter and Audio, with their Name and File keys, are required; a missing one
            // throws JSONException and parse returns null.
            JSONObject filter = edit.getJSONObject("Filter");
            item.filterName = filter.getString("Name");

            JSONObject audio = edit.getJSONObject("Audio");
            item.audioFile = basePath + File.separatorChar + audio.getString("File");

            Logger.info("MediaViewModel", "模板=》" + item.toString());
            return item;
        } catch (Exception e) {
            Logger.error("VideoTemplate", "Item parse exception", e);
            return null;

        }
    }

    public String getAudioPath() {
        return audioFile;
    }


    public String getFilePath() {
        return file;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getNameId() {
        return nameId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "VideoTemplate{" +
                "name='" + name + '\'' +
                ", theme='" + theme + '\'' +
                ", type='" + type + '\'' +
                ", file='" + file + '\'' +
                ", filterName='" + filterName + '\'' +
                ", audio='" + audioFile + '\'' +
                '}';
    }
}

/*
 * Scans a folder tree for image and video files and builds in-memory MediaModel collections from
 * them: flat lists of all, video and photo items, and grouped lists in which each day's items
 * follow a header item. loadLocalMedia does this in one pass over the files, newest first, keying
 * day buckets by a yyyy.MM.dd string and then flattening them with addToShowList. Every collection
 * is a field that each successful load clears and refills in place, and the getters return those
 * same lists.
 */
package app.media;

import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.util.TimeUtils;
import app.util.FileReaderUtil;
import app.util.Logger;
import app.util.StoragePaths;

/**
 * 本地媒体数据源
 * */
public class LocalMediaDataSource {

    /**
     * Thumbnail folder under the media cache dir; each model's thumbnail path is this folder plus
     * its file name with every mp4Ext turned into jpgExt, so A.MP4 maps to thum/A.JPG while a.mp4
     * keeps its name.
     */
    public static final String thumbDir = StoragePaths.getMediaCacheDir(AppConfig.defaultProduct.name()).getAbsolutePath() + "/thum";

    private final List<MediaModel> allList = new ArrayList<>();
    private final List<MediaModel> videoList = new ArrayList<>();
    private final List<MediaModel> photoList = new ArrayList<>();
    private final List<MediaModel> allFiles = new ArrayList<>();
    private final List<MediaModel> videoFiles = new ArrayList<>();
    private final List<MediaModel> photoFiles = new ArrayList<>();

    private final Map<String, List<MediaModel>> allMap = new HashMap<>();
    private final Map<String, List<MediaModel>> videoMap = new HashMap<>();
    private final Map<String, List<MediaModel>> photoMap = new HashMap<>();

    /**
     * 递归文件夹，返回文件夹下所有视频和图片文件
     */
    private List<File> listMediaFiles(File dir) {
        List<File> result = new ArrayList<>();
        // Returns null only when the given folder itself can't be listed; unreadable subfolders
        // are skipped. Files are kept by the text after their last dot, matched case-sensitively.
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                List<File> subFiles = listMediaFiles(file);
                if (subFiles != null) {
                    result.addAll(subFiles);
                }
            } else {
                if (MediaFileFilter.getInstance().isVideoExtension(file.getName())) {
                    result.add(file);
                } else if (MediaFileFilter.getInstance().isImageFile(file.getName())) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public void loadLocalMedia(String absolutePath) {
        File file = new File(absolutePath);
        // A missing or unlistable folder returns before anything is cleared, so the previous
        // results stay in place.
        if (!file.exists()) {
            return;
        }
        List<File> list = listMediaFiles(file);
        if (list == null) {
            return;
        }
        // 按日期降序排列
        list.sort((file1, file2) -> compareByModified(file1, file2));
        Logger.log("LocalMediaDataSource", "getAllLocalMedia size: " + list.size());
        allMap.clear();
        allList.clear();
        videoFiles.clear();
        allFiles.clear();
        videoList.clear();
        photoList.clear();
        videoMap.clear();
        photoFiles.clear();
        photoMap.clear();
        // Because the list is already sorted, items within each day bucket and each flat list stay
        // newest first.
        for (File file1 : list) {
            String percent = file1.getAbsolutePath();
            long lastModified = file1.lastModified();
            MediaModel model = new MediaModel();
            model.setFileSize(file1.length());
            model.setCreateDate(lastModified);
            String formatTime = TimeUtils.formatTime(file1.lastModified(), "yyyy.MM.dd");
            model.setFormatDate(formatTime);
            model.setName(file1.getName());
            model.setFileLocalPath(file1.getAbsolutePath());
            model.setDownLoadOriginalFile(true);
            String extraInfo = FileReaderUtil.getExtraInfo(file1.getName());
            // The extra info is split on the underscore; with two or more parts the first becomes
            // the type and the third, if present, the template type, so 3_x_5 gives type 3 and
            // template type 5. A non-numeric part is logged and skipped, but a type parsed before
            // it is kept.
            String[] split = extraInfo.split(MediaFileFilter.getInstance().separator);
            if (split.length > 1) {
                try {
                    model.setType(Integer.parseInt(split[0]));
                    if (split.length >= 3) {
                        model.setTemplateType(Integer.parseInt(split[2]));
                    }
                } catch (NumberFormatException e) {
                    Logger.logError("LocalMediaDataSource", "getAllLocalMedia异常", e);
                }
            }
            if (MediaFileFilter.getInstance().isVideoFile(percent)) {
                model.setVideo(true);
                List<MediaModel> videoTimes = videoMap.getOrDefault(formatTime, new ArrayList<>());
                videoTimes.add(model);
                videoMap.put(formatTime, videoTimes);
                videoList.add(model);
            } else {
                // Photos whose name contains PANO get type 12, replacing any type parsed above.
                if (file1.getName().contains("PANO")) {
                    model.setType(12);
                }
                model.setVideo(false);
                List<MediaModel> photoTimes = photoMap.getOrDefault(formatTime, new ArrayList<>());
                photoTimes.add(model);
                photoMap.put(formatTime, photoTimes);
                photoList.add(model);
            }
            allList.add(model);
            model.setThumLocalFilePath(thumbDir + "/" + file1.getName().replace(MediaFileFilter.getInstance().mp4Ext, MediaFileFilter.getInstance().jpgExt));
            // This local allFiles is the day bucket from allMap and hides the field of the same
            // name.
            List<MediaModel> allFiles = allMap.getOrDefault(formatTime, new ArrayList<>());
            allFiles.add(model);
            allMap.put(formatTime, allFiles);
        }
        addToShowList(videoFiles, videoMap);
        addToShowList(photoFiles, photoMap);
        addToShowList(allFiles, allMap);

    }
    /** 按日期分组降序 */
    private void addToShowList(List<MediaModel> showList, Map<String, List<MediaModel>> videoMap1) {
        // Keys are fixed-width year.month.day strings, so comparing them as text sorts days newest
        // first. Each day contributes a new header model (category true, carrying the day string)
        // followed by that day's items, and the header is also inserted into the map's own bucket
        // list.
        List<Map.Entry<String, List<MediaModel>>> entries = new ArrayList<>(videoMap1.entrySet());
        entries.sort((o1, o2) -> compareKeysDescending(o1, o2));
        for (Map.Entry<String, List<MediaModel>> next : entries) {
            MediaModel mediaDate = new MediaModel();
            mediaDate.setCategory(true);
            mediaDate.setFormatDate(next.getKey());
            List<MediaModel> value = next.getValue();
            value.add(0, mediaDate);
            showList.addAll(value);
        }
    }

    /** 获取按日期分组的全部媒体 */
    public List<MediaModel> getAllGroupedMedia() {
        // Returns the live field, not a copy, with headers and items interleaved.
        return allFiles;
    }

    /** 获取全部媒体 */
    public List<MediaModel> getAllMedia() {
        return allList;
    }

    /** 获取按日期分组的图片 */
    public List<MediaModel> getPhotoGroupedMedia() {
        return photoFiles;
    }

    /** 获取图片 */
    public List<MediaModel> getPhotoMedia() {
        return photoList;
    }

    /** 获取按日期分组的视频 */
    public List<MediaModel> getVideoGroupedMedia() {
        return videoFiles;
    }

    /** 获取视频 */
    public List<MediaModel> getVideoMedia() {
        return videoList;
    }

    private static int compareKeysDescending(Map.Entry<String, List<MediaModel>> o1, Map.Entry<String, List<MediaModel>> o2) {
        return o2.getKey().compareTo(o1.getKey());
    }

    private static int compareByModified(File file1, File file2) {
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}

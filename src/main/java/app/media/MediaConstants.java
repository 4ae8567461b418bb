package app.media;

import app.config.AppConfig;
import app.util.StoragePaths;

/** Fixed places of the album's files. */
public class MediaConstants {
    /** Thumbnails of the drone's media (LocalMediaDataSource looks for video thumbnails here too). */
    public static final String DEFAULT_THUMB_DIR = StoragePaths.getMediaCacheDir(AppConfig.defaultProduct.name()).getAbsolutePath() + "/thum";
}

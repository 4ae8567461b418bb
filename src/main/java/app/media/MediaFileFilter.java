/*
 * Lazily created singleton that classifies file names by the text after their last dot, matched
 * case-sensitively against a video list (.MP4, .THM) and an image list (.jpg, .JPG, .png, .PNG,
 * .DNG, .dng); any other suffix counts as neither.
 */
package app.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaFileFilter {
    private volatile static MediaFileFilter instance;
    public String lrvExt = ".LRV";
    public String jpgExt = ".JPG";
    public String dngExt = ".DNG";
    public String jpgThmExt = ".JPGTHM";
    public String mp4Ext = ".MP4";
    public String thmExt = ".THM";

    /**
     * LocalMediaDataSource passes this to String.split as a regex; an underscore has no special
     * meaning there.
     */
    public final String separator = "_";
    /**
     * Field initializers run in textual order, so these arrays must stay below the extension
     * fields they read; moved above them, they would hold nulls.
     */
    String[] videoExts = new String[]{mp4Ext,thmExt};
    String[] imageExts = new String[]{".jpg",jpgExt,".png",".PNG",dngExt,dngExt.toLowerCase()};

    private List<String> videoExtList = new ArrayList<>();
    private List<String> imageExtList = new ArrayList<>();
    private List<String> extraList = new ArrayList<>();

    public static MediaFileFilter getInstance() {
        if (instance == null) {
            synchronized (MediaFileFilter.class) {
                if (instance == null) {
                    instance = new MediaFileFilter();
                }
            }
        }
        return instance;
    }
    private MediaFileFilter() {
        videoExtList.addAll(Arrays.asList(videoExts));
        imageExtList.addAll(Arrays.asList(imageExts));
    }

    /** 是否是视频文件 */
    public boolean isVideoFile(String absolutePath) {
        // Names without a dot are neither type; for clip.MP4 the suffix is .MP4 and the result is
        // true, while clip.mp4 gives false. The image-list branch returns false just like the
        // fallthrough.
        if (!absolutePath.contains(".")) {
            return false;
        }
        String substring = absolutePath.substring(absolutePath.lastIndexOf("."));
        if (videoExtList.contains(substring)){
            return true;
        }else if (imageExtList.contains(substring)){
            return false;
        }
        return false;
    }

    /** 是否是图片文件 */
    public boolean isImageFile(String absolutePath) {
        if (!absolutePath.contains(".")) {
            return false;
        }
        String substring = absolutePath.substring(absolutePath.lastIndexOf("."),absolutePath.length());
        return imageExtList.contains(substring);
    }

    /** 是否是视频文件扩展名 */
    public boolean isVideoExtension(String name) {
        if (!name.contains(".")) {
            return false;
        }
        String substring = name.substring(name.lastIndexOf("."));
        if (videoExtList.contains(substring)){
            return true;
        }else if (imageExtList.contains(substring)){
            return false;
        }
        return false;
    }


}

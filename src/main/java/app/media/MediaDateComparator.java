/*
 * Supplies a comparator that orders MediaModels newest first, comparing the second item's
 * createDate against the first's.
 */
package app.media;

import com.briritor.album.entity.MediaModel;

import java.util.Comparator;

public class MediaDateComparator {
    public static Comparator<MediaModel> dateDescending() {
        return (file1, file2) -> compareCreateDate(file1, file2);
    }

    private static int compareCreateDate(MediaModel m1, MediaModel m2) {
        Long createDate = m1.getCreateDate();
        return Long.valueOf(m2.getCreateDate()).compareTo(createDate);
    }
}

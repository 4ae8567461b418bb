/*
 * Supplies ViewPager2 with one page per entry of the caller's list, which it holds without
 * copying. Each page shows an image decoded through MediaAdapter.loadThumb, and taps go to the
 * optional TapListener along with the page's position.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;

import java.util.List;

/** The pages of the media detail (ViewPager2): each item shown full size; a tap is reported. */
public class MediaPagerAdapter extends RecyclerView.Adapter<MediaPagerAdapter.PageHolder> {

    public interface TapListener {
        void onTap(int position);
    }

    private final List<MediaModel> mediaList;
    private TapListener tapListener;

    public MediaPagerAdapter(List<MediaModel> mediaList) {
        this.mediaList = mediaList;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        MediaModel mediaModel = mediaList.get(position);
        // A size of 1080 keeps both decoded sides at 1080 or more when the source is that large.
        // Videos show their thumbnail file, and a missing file falls back to the placeholder
        // drawable.
        Bitmap image = MediaAdapter.loadThumb(mediaModel.isVideo() ? mediaModel.getThumLocalFilePath() : mediaModel.getFileLocalPath(), 1080);
        if (image != null) {
            holder.image.setImageBitmap(image);
        } else {
            holder.image.setImageResource(mediaModel.isVideo() ? R.drawable.album_thumb_video : R.drawable.album_thumb_photo);
        }
        holder.itemView.setOnClickListener(v -> {
            if (tapListener != null) {
                // The position is read when the tap happens, so it matches the page even if the
                // list has shifted since the page was bound.
                tapListener.onTap(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_media_detail);
        }
    }
}

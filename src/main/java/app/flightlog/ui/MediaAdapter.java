/*
 * Feeds a RecyclerView with two kinds of rows from one flat MediaModel list. Category entries
 * become date headers, and other entries become media cells. On a grid, the headers span every
 * column. setData copies the given list into the adapter's own list, dropping the head entry.
 * updateItem redraws one cell, found by equals. Cells read selection state from the AlbumPresenter
 * set with setPresenter, and taps go to the AlbumViewCallback given at construction. recycle
 * empties the list and drops the presenter.
 */
package app.flightlog.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import album.ui.AlbumPresenter;
import app.listener.AlbumViewCallback;

/**
 * The grid of the drone's or the phone's media (BaseAlbumFragment): a date row per day across the
 * whole width, then the day's items, each its thumbnail (the drone's once downloaded, a local
 * photo itself) with a play mark on videos and, in select mode, a check mark.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values; the span lookup compares against TYPE_DATE to give a header the full row.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_MEDIA = 1;

    private final Context context;
    /**
     * Chooses the thumbnail source in onBindViewHolder: when true, photos also use their thumbnail
     * file rather than the full image.
     */
    private final boolean cameraMode;
    private final AlbumViewCallback viewCallback;
    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list only
     * show after setData runs again.
     */
    private final List<MediaModel> items = new ArrayList<>();
    private AlbumPresenter presenter;

    public MediaAdapter(Context context, boolean cameraMode, AlbumViewCallback viewCallback) {
        this.context = context;
        this.cameraMode = cameraMode;
        this.viewCallback = viewCallback;
    }

    public void setPresenter(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    public AlbumViewCallback getViewCallback() {
        return viewCallback;
    }

    /** Shows list (date rows and items, as the sources group them); the head item is left out. */
    public void setData(List<MediaModel> list) {
        items.clear();
        for (MediaModel model : list) {
            if (!model.isHeadView()) {
                items.add(model);
            }
        }
        notifyDataSetChanged();
    }

    public List<MediaModel> getItems() {
        return items;
    }

    /** Redraws the cell of model (its thumbnail arrived or its state changed). */
    public void updateItem(MediaModel model) {
        // indexOf relies on MediaModel.equals; a model no longer in the list gives -1 and is
        // ignored.
        int position = items.indexOf(model);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void recycle() {
        items.clear();
        presenter = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid gets the span lookup. For example, with 4 columns a date row takes span 4
        // and each media cell takes 1, so each day's items start on a fresh row.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DATE ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isCategory() ? TYPE_DATE : TYPE_MEDIA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATE) {
            // Date rows use the app's layout while media cells use the album module's R, hence the
            // fully qualified name.
            return new DateHolder(inflater.inflate(com.briritor.app.x8s.R.layout.x8_album_item_date, parent, false));
        }
        return new MediaHolder(inflater.inflate(R.layout.album_item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaModel model = items.get(position);
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).date.setText(model.getFormatDate());
            return;
        }
        MediaHolder cell = (MediaHolder) holder;
        // Drone media and videos show their separate thumbnail file, while a local photo is
        // decoded from the photo itself. For example, a local video uses getThumLocalFilePath and
        // a local photo uses getFileLocalPath.
        String thumbPath = cameraMode || model.isVideo() ? model.getThumLocalFilePath() : model.getFileLocalPath();
        Bitmap thumb = loadThumb(thumbPath);
        // A placeholder for the media kind is shown until the file exists, for example before a
        // drone thumbnail has been downloaded; updateItem then rebinds the cell.
        if (thumb != null) {
            cell.thumb.setImageBitmap(thumb);
        } else {
            cell.thumb.setImageResource(model.isVideo() ? R.drawable.album_thumb_video : R.drawable.album_thumb_photo);
        }
        cell.play.setVisibility(model.isVideo() ? View.VISIBLE : View.GONE);
        // Without a presenter the grid counts as not editing, so no check marks show.
        boolean editing = presenter != null && presenter.isEditing();
        cell.check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // selected is set on every bind because holders are reused.
        cell.check.setSelected(editing && presenter.selectedMedia.contains(model));
        cell.itemView.setOnClickListener(v -> viewCallback.onItemClick(model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null when the path is null or is not an existing regular file, which sends the
     * caller to its placeholder. inSampleSize 2 decodes at half width and half height, a quarter
     * of the pixels; a 4000x3000 photo becomes 2000x1500.
     */
    private static Bitmap loadThumb(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(path, options);
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        final TextView date;

        DateHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(com.briritor.app.x8s.R.id.tv_album_date);
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView play;
        final ImageView check;

        MediaHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_media_thumb);
            play = itemView.findViewById(R.id.iv_media_play);
            check = itemView.findViewById(R.id.iv_media_check);
        }
    }
}

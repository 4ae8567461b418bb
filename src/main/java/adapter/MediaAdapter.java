/*
 * Drives the album grid from its own copy of the items while sharing the selection list with its
 * creator. setItems, appendItems and removeItem edit the items and send the matching RecyclerView
 * notice, and each change to the selection ends in notifySelection, which passes the new count to
 * the listener. The editMode flag is read at bind time: it decides whether rows show the check
 * mark and whether a tap toggles selection or goes out as onItemClicked. Membership in both lists
 * goes by MediaModel.equals.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album grid: one thumbnail per item, a play mark on videos. In edit mode a tap selects or
 * deselects an item (into the shared selection list); otherwise it opens the item.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    public interface SelectionListener {
        /** count: items selected in the shared list; hasSelection: count > 0. */
        void onSelectionChanged(int count, boolean hasSelection);

        void onItemClicked(MediaModel mediaModel);

        void onItemLongClicked(int position);
    }

    /**
     * Filled by copying in setItems and appendItems, so later changes to the caller's lists do not
     * reach the grid; getItems hands out this list itself.
     */
    private final List<MediaModel> items = new ArrayList<>();
    /**
     * Owned by the creator and edited in place here, so the creator sees each toggle without being
     * asked.
     */
    private final List<MediaModel> selected;
    private SelectionListener selectionListener;
    private boolean editMode;

    public MediaAdapter(List<MediaModel> selected) {
        this.selected = selected;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public List<MediaModel> getItems() {
        return items;
    }

    public void setItems(List<MediaModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendItems(List<MediaModel> list) {
        // The old size is the index of the first new row; for example, 20 items plus 5 more sends
        // an insert notice for positions 20 to 24.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void removeItem(MediaModel mediaModel) {
        // A model that is not in the grid is ignored. If it was also selected, it leaves the
        // selection, and only then is the listener told.
        int position = items.indexOf(mediaModel);
        if (position < 0) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        if (selected.remove(mediaModel)) {
            notifySelection();
        }
    }

    public void reload() {
        notifyDataSetChanged();
    }

    /** Leaving edit mode drops the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode && !selected.isEmpty()) {
            selected.clear();
            notifySelection();
        }
        notifyDataSetChanged();
    }

    /** Selects every item of this grid, or none. */
    public void setAllSelected(boolean all) {
        // The list is cleared first, so selected items that are not in this grid are dropped as
        // well.
        selected.clear();
        if (all) {
            selected.addAll(items);
        }
        notifySelection();
        notifyDataSetChanged();
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected.size(), !selected.isEmpty());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaModel mediaModel = items.get(position);
        Bitmap thumb = loadThumb(mediaModel.isVideo() ? mediaModel.getThumLocalFilePath() : mediaModel.getFileLocalPath(), 256);
        if (thumb != null) {
            holder.thumb.setImageBitmap(thumb);
        } else {
            holder.thumb.setImageResource(mediaModel.isVideo() ? R.drawable.album_thumb_video : R.drawable.album_thumb_photo);
        }
        holder.play.setVisibility(mediaModel.isVideo() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setSelected(selected.contains(mediaModel));
        // The position is read from the holder when the tap happens, not taken from the bind,
        // because rows can shift after removals without being rebound. A remove that returns false
        // means the model was not selected, so it is added; a second tap removes it again.
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                if (!selected.remove(mediaModel)) {
                    selected.add(mediaModel);
                }
                notifyItemChanged(holder.getAdapterPosition());
                notifySelection();
            } else if (selectionListener != null) {
                selectionListener.onItemClicked(mediaModel);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (selectionListener != null) {
                selectionListener.onItemLongClicked(holder.getAdapterPosition());
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The image at path scaled down to about size pixels, or null if there is none. */
    static Bitmap loadThumb(String path, int size) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image's dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size keeps doubling while both sides, halved once more, would still be at
        // least size, so a large source never decodes below size. For example, 4000x3000 with size
        // 256 goes to 2, 4, then 8 and stops there because 4000/16 is 250, which decodes to about
        // 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView play;
        final ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_media_thumb);
            play = itemView.findViewById(R.id.iv_media_play);
            check = itemView.findViewById(R.id.iv_media_check);
        }
    }
}

/*
 * Shows a list of video templates in a RecyclerView, one row per template. Each row has the
 * template's name, an asset thumbnail, a marker when a matching video file exists on disk and a
 * highlight when it is the selected row. Row clicks and selectItem both go through
 * updateSelection, which reports the template to the listener and then rebinds every row so the
 * highlight moves.
 */
package app.thumbnail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.video.template.VideoTemplate;

import app.x8s.databinding.RecyclerItemTemplateBinding;

import java.io.File;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    private List<VideoTemplate> items;
    /**
     * Starts at 0, so the first row is highlighted before any selection.
     */
    private int selectedIndex;
    private String folderPath;

    public interface ItemSelectListener {
        void onItemSelected(VideoTemplate template);
    }

    private ItemSelectListener listener;

    public ThumbnailAdapter(List<VideoTemplate> items, String folderPath) {
        this.items = items;
        this.folderPath = folderPath;
    }

    private void updateSelection(int position) {
        // Without a listener a selection is ignored entirely: the index is not stored and nothing
        // redraws, so setListener must come first.
        if (listener == null) {
            return;
        }
        VideoTemplate template = items.get(position);
        listener.onItemSelected(template);
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        VideoTemplate template = items.get(position);
        RecyclerItemTemplateBinding binding = DataBindingUtil.getBinding(holder.itemView);

        if (binding == null) return;

        binding.subtitleText.setText(template.getName());
        String uriStr = "asset:///" + template.getFilePath();
        binding.draweeView.setImageURI(uriStr);

        // folderPath is used as a file-name prefix: "/clips/trip" and nameId 7 give
        // "/clips/trip_7.MP4".
        String videoPath = folderPath + "_" + template.getNameId() + ".MP4";
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.INVISIBLE);
        }

        if (selectedIndex == position) {
            binding.draweeView.setSelected(true);
        } else {
            binding.draweeView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItemTemplateBinding binding = RecyclerItemTemplateBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ThumbnailViewHolder(binding.getRoot());
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void selectItem(int position) {
        updateSelection(position);
    }

    /**
     * Inner class so that clicks can reach the adapter's updateSelection.
     */
    class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ThumbnailViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            int position = getLayoutPosition();
            // Clicks on a row that has no layout position are dropped.
            if (position == RecyclerView.NO_POSITION) return;
            updateSelection(position);
        }
    }
}

/*
 * Backs a RecyclerView of mode items, each shown as one radio button, with at most one position
 * checked. A click saves the current selection as the previous one and takes the clicked position.
 * It then redraws every row and reports the position and modeId to the listener; restoreSelection
 * puts the saved position back.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ModeListFactory;
import app.x8s.databinding.RadioItemBaseBinding;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private final List<ModeListFactory.ModeItem> items = new ArrayList<>();
    /**
     * -1 means no row is checked. Each bind compares the row index against this, so any value
     * outside 0..size-1 leaves every radio unchecked.
     */
    private int selectedPosition = -1;
    /**
     * Written only by a click, so restoreSelection can undo just the most recent click.
     */
    private int previousPosition = -1;
    private ItemAdapter.OnItemSelectedListener listener;

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding binding = RadioItemBaseBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ItemViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder itemViewHolder, int i) {
        RadioItemBaseBinding binding = DataBindingUtil.getBinding(itemViewHolder.itemView);
        if (binding == null) {
            return;
        }
        ModeListFactory.ModeItem modeItem = items.get(i);
        binding.modeRadio.setCompoundDrawablesWithIntrinsicBounds(0, modeItem.iconRes, 0, 0);
        boolean isChecked = (i == this.selectedPosition);
        binding.modeRadio.setChecked(isChecked);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.modeRadio.getLayoutParams();
        // The item's param is taken as dp and converted to pixels for the radio's top margin.
        layoutParams.topMargin = AutoSizeUtils.dp2px(itemViewHolder.itemView.getContext(), (float) modeItem.param);
        binding.modeRadio.setLayoutParams(layoutParams);
        // A titleRes of 0 means no string resource, so the plain label is shown.
        if (modeItem.titleRes == 0) {
            binding.modeRadio.setText(modeItem.label);
        } else {
            binding.modeRadio.setText(modeItem.titleRes);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void restoreSelection() {
        selectedPosition = previousPosition;
        notifyDataSetChanged();
    }

    public void setItems(List<ModeListFactory.ModeItem> list) {
        items.clear();
        items.addAll(list);
        // The selection index is kept as it was, so it may now point at a different item or past
        // the end.
        notifyDataSetChanged();
    }

    public void setItemsAndSelect(List<ModeListFactory.ModeItem> list, int position) {
        items.clear();
        items.addAll(list);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(ItemAdapter.OnItemSelectedListener onItemSelectedListener) {
        listener = onItemSelectedListener;
    }

    public void setSelectedPosition(int position) {
        // Does not notify the adapter, so checked states on screen change only at the next rebind.
        selectedPosition = position;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, int modeId);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View view) {
            super(view);
            RadioItemBaseBinding binding = DataBindingUtil.findBinding(view);
            if (binding == null) {
                return;
            }
            binding.modeRadio.setOnClickListener(v -> {
                onItemClicked(v);
            });
        }

        private void onItemClicked(View view) {
            previousPosition = selectedPosition;
            // getAdapterPosition returns -1 while the row has no position. Every radio then ends
            // unchecked and the listener is skipped.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            if (listener == null || selectedPosition < 0 || selectedPosition >= items.size()) {
                return;
            }
            int modeId = items.get(selectedPosition).modeId;
            listener.onItemSelected(selectedPosition, modeId);
        }
    }
}

/*
 * Lists PointItem numbers as buttons and reports taps to a SelectionListener, in one of two modes
 * chosen at construction. Mode 0 draws the selected look from each item's state and treats taps as
 * a single toggle tracked in selectedIndex. Mode 1 also disables items in state 2 and reports taps
 * based on the state the item had when it was bound. Neither path redraws after a tap, so rows
 * change only when the owner updates the items and notifies.
 */
package app.flightlog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

import model.PointItem;

import java.util.List;

public class ValueListAdapter extends RecyclerView.Adapter<ValueListAdapter.ItemHolder> {

    private ValueListAdapter.SelectionListener listener;
    private LayoutInflater inflater;
    private int mode;
    private List<PointItem> items;
    private boolean enabled;
    /**
     * -1 means nothing is selected; setSelectedIndex lets the owner seed it.
     */
    private int selectedIndex = -1;

    public ValueListAdapter(Context context, List<PointItem> items, int mode) {
        this.items = items;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    private void notifySelection(int state, View v) {
        // Mode 1 tap: reports isAdd false for an item that was in state 1 (selected) when bound
        // and true otherwise. selectedIndex is passed along but not changed.
        int pos = (int) v.getTag();
        boolean isAdd = state != 1;
        listener.onSelectionChanged(pos, selectedIndex, isAdd);
    }

    private void toggleSelection(View v) {
        // Mode 0 tap: the listener gets the tapped index, the previous selection and whether this
        // selects, before selectedIndex is updated. Example: from -1, tapping 3 reports (3, -1,
        // true) and stores 3; tapping 3 again reports (3, 3, false) and resets to -1; tapping 5
        // while 3 is held reports (5, 3, true).
        int pos = (int) v.getTag();
        boolean isAdd = pos != selectedIndex;

        listener.onSelectionChanged(pos, selectedIndex, isAdd);

        if (isAdd) {
            selectedIndex = pos;
        } else {
            selectedIndex = -1;
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindStatefulItem(ItemHolder holder, int position) {
        // The tag carries the adapter position to both click handlers.
        holder.rootView.setTag(position);
        holder.button.setText(items.get(position).getNumber() + "");
        int state = items.get(position).getState();
        if (state == 0) {
            holder.button.setEnabled(true);
            holder.button.setSelected(false);
        } else if (state == 1) {
            holder.button.setEnabled(true);
            holder.button.setSelected(true);
        } else if (state == 2) {
            holder.button.setEnabled(false);
            holder.button.setSelected(false);
        }

        // State 2 items get no handler, and their button is disabled above.
        if (state != 2) {
            attachClickListener(holder, state);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindSimpleItem(ItemHolder holder, int position) {
        holder.rootView.setTag(position);
        holder.button.setText(items.get(position).getNumber() + "");
        int state = items.get(position).getState();
        if (state == 0) {
            holder.button.setSelected(false);
        } else if (state == 1) {
            holder.button.setSelected(true);
        } else if (state == 2) {
            holder.button.setSelected(false);
        }
    }

    private void attachClickListener(ItemHolder holder, int state) {
        // With no listener at bind time, no click handler is set, so setListener has to be called
        // before rows are bound.
        if (listener == null) return;
        holder.rootView.setOnClickListener(v -> notifySelection(state, v));
    }

    private void attachToggleListener(ItemHolder holder) {
        if (listener == null) return;
        holder.rootView.setOnClickListener(v -> toggleSelection(v));
    }

    public boolean isEnabled() {
        // Only stored and returned here; no binding reads it.
        return enabled;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Any mode other than 0 or 1 binds nothing.
        if (mode == 0) {
            bindSimpleItem(holder, position);
            attachToggleListener(holder);
        } else if (mode == 1) {
            bindStatefulItem(holder, position);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.x8_ai_line_point_value_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(ValueListAdapter.SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int indexToConfigure) {
        this.selectedIndex = indexToConfigure;
    }

    public interface SelectionListener {
        void onSelectionChanged(int id, int myindex, boolean isSelected);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        Button button;
        View rootView;

        @SuppressLint("CutPasteId")
        ItemHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_item);
            // Both fields point at the same btn_item view, so the tag and the click handler sit on
            // the button itself.
            rootView = itemView.findViewById(R.id.btn_item);
        }
    }
}

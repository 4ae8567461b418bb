/*
 * Binds a fixed array of labels to buttons and keeps a single selected index. A tap stores the
 * holder's current position, redraws all rows so that only that button is selected, and then
 * passes the index to the listener. The labels cannot change after construction, and the row count
 * is the array length.
 */
package app.flightlog.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

/**
 * Single-choice row of option buttons (the trajectory screen's intervals and shooting times). The
 * first option starts selected; a click selects its option and reports its position.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ButtonHolder> {

    /**
     * Index into labels, starting at 0; with an empty array it points at no row.
     */
    private int selectedPosition = 0;
    private final String[] labels;
    private OnItemSelectedListener listener;

    public OptionAdapter(String[] labels) {
        this.labels = labels;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x8_ai_line_point_value_item, parent, false);
        return new ButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        holder.button.setText(labels[position]);
        holder.button.setSelected(position == selectedPosition);
        holder.button.setOnClickListener(v -> {
            // A holder that is being removed, or is not yet laid out, reports NO_POSITION; the tap
            // is dropped rather than selecting that value.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            selectedPosition = holder.getAdapterPosition();
            // A full redraw, so the previously selected button also loses its selected state.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    static class ButtonHolder extends RecyclerView.ViewHolder {
        Button button;

        ButtonHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_item);
        }
    }
}

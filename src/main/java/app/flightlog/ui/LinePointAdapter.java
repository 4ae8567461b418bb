/*
 * Shows one button per label and keeps one of them selected, starting with the first. A tap moves
 * the selection and redraws every row, and the owner reads the chosen index through
 * getSelectedPosition.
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

public class LinePointAdapter extends RecyclerView.Adapter<LinePointAdapter.ButtonHolder> {

    /**
     * Index into labels; 0 by default, so the first button starts selected even before any tap.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;

    private String[] labels; // 按钮上显示的文字

    public LinePointAdapter(Context context, String[] labels) {
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.button.setText(labels[position]);
        if (position == selectedPosition ){
            holder.button.setSelected(true);
        }
        else {
            holder.button.setSelected(false);
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click stores the position the row was bound with. The full redraw that
                // follows unselects the previously chosen button and selects this one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.x8_ai_line_point_value_item,parent,false);
        return new ButtonHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    static class ButtonHolder extends RecyclerView.ViewHolder {
        Button button;

        @SuppressLint("CutPasteId")
        ButtonHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_item);
        }
    }
}

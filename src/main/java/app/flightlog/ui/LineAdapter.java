/*
 * Renders stored routes into RecyclerView rows and reports taps to a LinePointView listener set
 * after construction. The adapter keeps the caller's list itself, not a copy, so removeItem and
 * insertItem change that same list. Each of them then sends the matching per-item notification, so
 * only the affected row moves. The type given at construction comes back unchanged with every tap.
 */
package app.flightlog.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;

import java.util.List;

import app.util.TimeUtils;
import util.UnitFormatter;
import view.LinePointView;

/**
 * One row per stored route (place, date, length) on the saved-route picker's pages. A tap hands the
 * route's id and this list's type (0 saved, 1 history) to the listener. The list is kept by
 * reference: the page changes it through removeItem/insertItem.
 */
public class LineAdapter extends RecyclerView.Adapter<LineAdapter.LineHolder> {

    private final LayoutInflater inflater;
    private final List<X8AiLinePointInfo> items;
    /**
     * Fixed for this adapter and passed to onPointUpdate, so one listener can tell which list a
     * tap came from.
     */
    private final int type;
    /**
     * May stay null; taps are then ignored.
     */
    private LinePointView listener;

    public LineAdapter(Context context, List<X8AiLinePointInfo> items, int type) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.type = type;
    }

    public void setListener(LinePointView listener) {
        this.listener = listener;
    }

    /**
     * Matches by id with equals rather than by object, so another instance of the same route is
     * still found. Only the first match is removed, and nothing happens when no id matches. Every
     * row's id must be non-null, since equals is called on it.
     */
    public void removeItem(X8AiLinePointInfo info) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(info.getId())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * position must lie between 0 and the current size, as List.add requires; for example 0 puts
     * the route first.
     */
    public void insertItem(X8AiLinePointInfo info, int position) {
        items.add(position, info);
        notifyItemInserted(position);
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(inflater.inflate(R.layout.x8_ai_line_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        X8AiLinePointInfo info = items.get(position);
        holder.name.setText(info.getLocality());
        holder.time.setText(TimeUtils.formatTime(info.getTime(), "yyyy-MM-dd HH:mm"));
        holder.distance.setText(UnitFormatter.formatDistance(info.getDistance(), 1, true));
        // The lambda captures info rather than the position, so a tap reports the route bound to
        // this holder. The listener is read at tap time, so one set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPointUpdate(info.getId(), type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView distance;

        LineHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_ai_line_name);
            time = itemView.findViewById(R.id.tv_ai_line_time);
            distance = itemView.findViewById(R.id.tv_ai_line_distance);
        }
    }
}

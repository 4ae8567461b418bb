/*
 * Shows flight log records in a RecyclerView as one flat list built from groups laid end to end in
 * the order they were added. Each adapter position is mapped back to a group and an index in that
 * group's file list before a row is bound. Tapping a row remembers that log and opens the playback
 * screen. A later EventBus message with the log key sets the log's collect state, renames its
 * playback file to add or remove the path prefix, re-sorts the last bound group and redraws. The
 * adapter registers on EventBus when constructed and stays registered until unregister or detach
 * is called.
 */
package app.flightlog.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8FlightPlaybackActivity;
import com.briritor.x8sdk.entity.X8FlightLogFile;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.FlightTimeFormatter;

import base.KeyValue;

import config.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.Refreshable;

import flightlog.FlightLogGroup;

import util.UnitFormatter;

public class FlightLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Groups by key; the LinkedHashMap keeps insertion order, which fixes where each group's rows
     * fall in the flat list.
     */
    private Map<String, FlightLogGroup> groups;

    private String groupKey;

    private String groupTitle;

    private Refreshable listener;

    /**
     * Log whose row was last tapped; the event handler changes this one, so it stays null until
     * some row is clicked.
     */
    private X8FlightLogFile selectedLog;

    /**
     * Group of the row bound most recently, not necessarily the group holding selectedLog; the
     * event handler re-sorts this group's files.
     */
    private FlightLogGroup currentGroup;

    public FlightLogAdapter(Context context, Refreshable listener) {
        this.context = context;
        this.listener = listener;
        groups = new LinkedHashMap<>();
        EventBus.getDefault().register(this);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh after adding; a repeated key
     * replaces the old group but keeps its original place in the order.
     */
    public void addGroup(String groupKey, FlightLogGroup group) {
        groups.put(groupKey, group);
    }

    public void clearGroups() {
        groups.clear();
        notifyDataSetChanged();
    }

    public String getGroupKey() {
        return groupKey;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ecentBusUI(KeyValue keyValue) {
        if (null == keyValue) return;
        String key = keyValue.getKey();
        // Only this key is handled and other KeyValue posts are ignored; its value must be a
        // Boolean or the cast throws.
        if (key.equals("x8_flightlog_event_key")) {
            boolean value = (boolean) keyValue.getValue();
            // Both branches write a collect state, rename the playback file to match it, then
            // re-sort and redraw; they differ only in the state string written.
            if (value) {
                selectedLog.setFileLogCollectState("0");
                updatePlaybackFile(selectedLog, selectedLog.isFileLogCollect());
                sortFiles(currentGroup.getFiles());
                notifyDataSetChanged();
            } else {
                selectedLog.setFileLogCollectState("1");
                updatePlaybackFile(selectedLog, selectedLog.isFileLogCollect());
                sortFiles(currentGroup.getFiles());
                notifyDataSetChanged();
            }
        }
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    /**
     * Walks the groups summing their item counts until it reaches the one whose range holds
     * position, then subtracts that sum, and one more if the group has a header row. Example:
     * group A has 4 items with a header and group B has 3 without; position 2 gives 2 - 0 - 1 = 1
     * in A, and position 5 gives 5 - 4 = 1 in B. A position past the total throws
     * IndexOutOfBoundsException.
     */
    private int toChildPosition(int position) {
        int childPosition;
        int preSummation = 0;
        for (Map.Entry<String, FlightLogGroup> entry : groups.entrySet()) {
            FlightLogGroup group = entry.getValue();
            int itemCount = group.getItemCount();
            /* Position of child */
            if (position >= preSummation && position <= (preSummation + itemCount - 1)) {
                /* sub 1 if have the title */
                childPosition = position - preSummation;
                if (group.hasHeader()) {
                    childPosition -= 1;
                }
                return childPosition;
            }
            preSummation += itemCount;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public int getItemCount() {
        // Total of each group's own item count, header rows included, which is the range that
        // toChildPosition and onBindViewHolder divide up.
        int sumItemCount = 0;
        for (Map.Entry<String, FlightLogGroup> entry : groups.entrySet()) {
            FlightLogGroup group = entry.getValue();
            int itemCount = group.getItemCount();
            sumItemCount = itemCount + sumItemCount;
        }
        return sumItemCount;
    }

    /**
     * Builds the new path from the old one: marking inserts the configured log prefix, and
     * unmarking deletes every occurrence of that prefix anywhere in the path.
     */
    private void updatePlaybackFile(X8FlightLogFile fl, boolean isMarked) {
        File playbackFile = fl.getPlaybackFile();
        String path = playbackFile.getAbsolutePath();
        String file;
        StringBuilder sb;
        if (isMarked) {
            if (path.contains(AppSettings.PLAYBACK_DIR)) {
                // The prefix goes straight before the playback directory segment.
                int index = path.indexOf(AppSettings.PLAYBACK_DIR);
                sb = new StringBuilder(path);
                file = sb.insert(index, AppSettings.getPathConfig().logPrefix).toString();
            } else {
                // Otherwise it goes one character before "playback", in front of the separator, so
                // "/s/playback/f" becomes "/s" + prefix + "/playback/f"; this relies on "playback"
                // being in the path, since an index of -1 would make insert throw.
                int index = path.indexOf("playback");
                sb = new StringBuilder(path);
                file = sb.insert(index - 1, AppSettings.getPathConfig().logPrefix).toString();
            }
        } else {
            file = path.replace(AppSettings.getPathConfig().logPrefix, "");
        }
        File newPlaybackFile = new File(file);
        // The file is renamed on disk. If that fails the entry keeps its file and takes its collect
        // state back from it; otherwise the log entry is repointed and the list refreshed only
        // when a listener is set.
        newPlaybackFile.getParentFile().mkdirs();
        if (!playbackFile.renameTo(newPlaybackFile)) {
            fl.setPlaybackFile(playbackFile, false);
            return;
        }
        if (null != listener) {
            fl.resetPlaybackFile(newPlaybackFile);
            fl.setPlaybackFile(newPlaybackFile, false);
            listener.refresh();
        }
    }

    private void sortFiles(List<X8FlightLogFile> files) {
        Collections.sort(files, new Comparator<X8FlightLogFile>() {
            @Override
            public int compare(X8FlightLogFile file1, X8FlightLogFile file2) {
                // Each collect state must be an integer string; anything else makes parseInt throw
                // NumberFormatException out of the sort.
                int state1 = Integer.parseInt(file1.getFileLogCollectState());
                int state2 = Integer.parseInt(file2.getFileLogCollectState());
                // Collect state ascending, then file name descending
                if(state1 - state2 != 0) {
                    return state2 - state1 < 0 ? 1 : -1;
                }
                // Equal states fall back to reverse name order, so "b.log" sorts before "a.log".
                return file2.getPlaybackFile().getName().compareTo( file1.getPlaybackFile().getName());
           }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same range walk as toChildPosition; the ranges don't overlap, so at most one group binds
        // even though the loop does not stop early.
        int preSummation = 0;
        for (Map.Entry<String, FlightLogGroup> entry : groups.entrySet()) {
            FlightLogGroup group = entry.getValue();
            int itemCount = group.getItemCount();
            /* Bind item */
            if (position >= preSummation && position <= (preSummation + itemCount - 1)) {
                bindItem(holder, toChildPosition(position), group);
            }
            preSummation += itemCount;
        }

    }

    private void bindItem(RecyclerView.ViewHolder holder, int position, FlightLogGroup group) {

        // position here is already the index in the group's file list, with the header offset
        // removed.
        final X8FlightLogFile fl = group.getFiles().get(position);
        // Records the group so a later collect-state event knows which list to re-sort.
        currentGroup = group;
        FlightLogViewHolder viewHolder = (FlightLogViewHolder) holder;

        viewHolder.timeView.setText(fl.getNameShow());

        StringBuilder ss = new StringBuilder();
        ss.append(context.getString(R.string.x8_flightlog_size))
                .append("：")
                .append(fl.getShowLen());
        viewHolder.sizeView.setText(ss.toString());

        ss = new StringBuilder();
        String flightMileage = fl.getFlightMileage();
        // The mileage string must parse as a float; a negative value shows the not-available text
        // instead of a number.
        float mileage = Float.parseFloat(flightMileage);
        ss.append(context.getString(R.string.x8_flightlog_mileage))
                .append("：");
        if (mileage < 0) {
            ss.append(context.getString(R.string.x8_na));
        } else {
            ss.append(UnitFormatter.format(mileage, 1));
        }
        viewHolder.mileageView.setText(ss.toString());

        ss = new StringBuilder();
        String time = FlightTimeFormatter.getInstance().format(fl.getFlightDuration(), false);
        ss.append(context.getString(R.string.x8_flightlog_time))
                .append("：")
                .append(time);
        viewHolder.durationView.setText(ss.toString());


        // Only IDLE and SUCCESS change the sync icon; other states leave it unchanged.
        switch (fl.getState()) {
            case IDLE:
                viewHolder.syncStateView.setBackgroundResource(0);
                break;
            case SUCCESS:
                viewHolder.syncStateView.setBackgroundResource(R.drawable.x8_img_playback_syn_end);
                viewHolder.syncStateView.clearAnimation();
                viewHolder.syncStateView.setOnClickListener(null);
                break;
            default:
                break;
        }
        // INVISIBLE rather than GONE keeps the icon's space in the row layout either way.
        if (fl.isFileLogCollect()) {
            viewHolder.markView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.markView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered before launching so a later collect-state event applies to this log.
                selectedLog = fl;
                Intent intent = new Intent(context, X8FlightPlaybackActivity.class);
                // The playback screen gets the file's absolute path under this extra key.
                intent.putExtra("x8_flightlog_path", fl.getPlaybackFile().getAbsolutePath());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.x8m_rv_item_flight_record, parent, false);
        return new FlightLogViewHolder(view);
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * Null when no group has been added; otherwise the lookup of one fixed key, which can still be
     * null if nothing was stored under it.
     */
    public FlightLogGroup getDefaultGroup() {
        if (!groups.isEmpty()) {
            return groups.get("");
        }
        return null;
    }

    /** The list's records (its one group), null before the first load. */
    public FlightLogGroup getCurrentData() {
        return getDefaultGroup();
    }

    /** The page closes: the list forgets its records and the record last opened. */
    public void reset() {
        groups.clear();
        selectedLog = null;
        currentGroup = null;
    }

    /**
     * Each adapter must be unregistered once, through this or detach; while registered, EventBus
     * holds a reference to it.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does no lookups.
     */
    public class FlightLogViewHolder extends RecyclerView.ViewHolder {

        ImageView markView;
        TextView timeView;
        TextView mileageView;
        TextView sizeView;
        TextView durationView;
        ImageView syncStateView;

        FlightLogViewHolder(View itemView) {
            super(itemView);

            markView = itemView.findViewById(R.id.img_mark);
            timeView = itemView.findViewById(R.id.tv_time);
            mileageView = itemView.findViewById(R.id.tv_mileage);
            sizeView = itemView.findViewById(R.id.tv_size);
            durationView = itemView.findViewById(R.id.tv_duration);
            syncStateView = itemView.findViewById(R.id.img_sync_state);
        }
    }
}

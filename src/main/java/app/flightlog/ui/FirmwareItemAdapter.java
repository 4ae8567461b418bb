/*
 * Binds a list of FirmwareItem entries to RecyclerView rows, inflating one x8m_firmware_item view
 * per row. setItems swaps in a whole new list and redraws everything. Each bind fills the name
 * from the item's string resource and the version from getVersion, then shows the update mark
 * according to isHasUpdate.
 */
package app.flightlog.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

import java.util.List;

import firmware.FirmwareItem;

/**
 * The firmware page's rows: each module's name and the version it reported, marked when a
 * downloaded firmware is newer.
 */
public class FirmwareItemAdapter extends RecyclerView.Adapter<FirmwareItemAdapter.Holder> {
    /**
     * Held by reference and may be null; getItemCount counts null as zero rows, so the adapter can
     * be built before any data arrives.
     */
    private List<FirmwareItem> items;

    public FirmwareItemAdapter(List<FirmwareItem> items) {
        this.items = items;
    }

    /**
     * Replaces the list and redraws every row, since no per-item difference is worked out.
     */
    public void setItems(List<FirmwareItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.x8m_firmware_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FirmwareItem item = items.get(position);
        holder.name.setText(item.getNameRes());
        // A null version object means the module reported none, so a fixed unknown text is shown
        // instead of formatting a null.
        if (item.getVersion() == null) {
            holder.version.setText(R.string.x8_fw_version_unknown);
        } else {
            holder.version.setText(holder.itemView.getContext().getString(R.string.x8_fw_version,
                    item.getVersion().getSoftVersion()));
        }
        // Both branches are needed because holders are reused; GONE also frees the mark's space on
        // rows without an update.
        holder.update.setVisibility(item.isHasUpdate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView version;
        final TextView update;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_fw_name);
            version = view.findViewById(R.id.tv_fw_version);
            update = view.findViewById(R.id.tv_fw_update);
        }
    }
}

/*
 * Lists alarm items in a RecyclerView, one data-bound row each, showing the message with a red
 * icon for the serious level and a yellow icon otherwise. The whole list is replaced through
 * setWarnings, which redraws every row.
 */
package app.flightlog.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.x8s.databinding.ErrorCodeItemBindingBase;

import app.model.AvoidanceLevel;

import com.briritor.app.x8s.R;

import app.alarm.AlarmItem;

import java.util.ArrayList;
import java.util.List;

public class WarningAdapter extends RecyclerView.Adapter<WarningAdapter.WarningViewHolder> {

    private final Context context;
    /**
     * The adapter's own list: setWarnings copies the caller's items in, so later changes to the
     * caller's list don't show until the next call.
     */
    private final List<AlarmItem> warnings;

    public WarningAdapter(Context context) {
        this.context = context;
        warnings = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, int position) {
        // Reads back the binding attached when the row was inflated; a view without one is left as
        // it is.
        ErrorCodeItemBindingBase errorCodeItemBindingBase = DataBindingUtil.getBinding(holder.itemView);
        if (errorCodeItemBindingBase == null) return;
        AlarmItem warningItem = warnings.get(position);
        if (warningItem.getLevel() == AvoidanceLevel.serious) {
            errorCodeItemBindingBase.errorCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x8m_ic_warn_red, 0, 0, 0);
        } else {
            errorCodeItemBindingBase.errorCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.x8m_ic_warn_yellow, 0, 0, 0);
        }
        errorCodeItemBindingBase.errorCodeText.setText(warningItem.getMessage());
    }

    @Override
    public WarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ErrorCodeItemBindingBase binding = ErrorCodeItemBindingBase.inflate(LayoutInflater.from(context),
                parent, false);
        return new WarningViewHolder(binding.getRoot());
    }

    public void setWarnings(List<AlarmItem> warnings) {
        // Null input clears the list instead of failing.
        this.warnings.clear();
        if (warnings != null) {
            this.warnings.addAll(warnings);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    /**
     * Holds no view references; the binding is fetched from itemView on each bind.
     */
    public static class WarningViewHolder extends RecyclerView.ViewHolder {

        WarningViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * ListView adapter over a list of UpfirewareDto. Each row joins the system name and logic version
 * into one formatted string, with the update content shown below it. Rows reuse convertView when
 * one is given, and a row's id is its position.
 */
package app.flightlog.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.network.entity.UpfirewareDto;

import java.util.List;

/**
 * The firmware files ready to push, on the update screen: the module's name, the version and what
 * the update brings.
 */
public class UpdateListAdapter extends BaseAdapter {
    private final List<UpfirewareDto> list;
    private final Context context;

    public UpdateListAdapter(List<UpfirewareDto> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UpfirewareDto getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot rather than the firmware entry when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed. Both text views are set on every call, so
        // a reused row never keeps old text.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.x8m_update_item, parent, false);
        UpfirewareDto dto = list.get(position);
        ((TextView) view.findViewById(R.id.tv_update_name)).setText(
                context.getString(R.string.x8_update_item_name, dto.getSysName(), dto.getLogicVersion()));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(dto.getUpdateContent());
        return view;
    }
}

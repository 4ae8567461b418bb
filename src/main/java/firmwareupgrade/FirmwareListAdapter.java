/*
 * Backs a list view with firmware entries, one row per element of the list given at construction.
 * getView inflates a row layout only when no recycled view is offered and caches its child views
 * in a ViewHolder stored as the view tag. On every call it fills the title and info text from the
 * element at that position and applies the font again.
 */
package firmwareupgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.libdownfw.R;
import com.briritor.network.entity.UpfirewareDto;

import java.util.List;

import app.util.FontUtil;

public class FirmwareListAdapter extends BaseAdapter {

    private List<UpfirewareDto> items;
    private Context context;

    public FirmwareListAdapter(Context c, List<UpfirewareDto> list) {
        this.context = c;
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever elements are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_download_fm_select_info_item, null);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.info = convertView.findViewById(R.id.tv_info);
            holder.checkBox = convertView.findViewById(R.id.cb_select);
            holder.divider = convertView.findViewById(R.id.v_lin_one);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // run once per row view rather than once per bind.
            holder = (ViewHolder) convertView.getTag();
        }

        UpfirewareDto item = items.get(position);
        holder.title.setText(item.getSysName());
        holder.info.setText(item.getUpdateContent());
        FontUtil.applyFont(context.getAssets(), holder.title, holder.info);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView title;
        TextView info;
        View checkBox;
        View divider;
    }

}

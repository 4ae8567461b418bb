/*
 * Feeds a list view with one row per LanguageManager entry in the caller's list, which it keeps
 * without copying; each row shows the entry's language name and a mark that is visible only for
 * the entry that reports itself selected.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.language.LanguageManager;
import com.briritor.libperson.R;

import java.util.List;

import app.person.binding.AdaptLanguageSettingBinding;

/**
 * The rows of the language page (adapt_language_setting): each language's name, and the mark on
 * the one selected.
 */
public class LanguageAdapter extends BaseAdapter {
    private final List<LanguageManager> items;
    private final Context context;

    public LanguageAdapter(List<LanguageManager> items, Context context) {
        this.items = items;
        this.context = context;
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
        return position;
    }

    /**
     * A recycled row already carries its binding, which DataBindingUtil.getBinding recovers, so
     * only a null convertView inflates a new row. The mark is set INVISIBLE rather than GONE, so
     * it keeps its space and the names stay lined up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdaptLanguageSettingBinding row = convertView == null
                ? DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapt_language_setting, parent, false)
                : DataBindingUtil.getBinding(convertView);
        LanguageManager item = items.get(position);
        row.textView.setText(item.getLanguageName());
        row.imageView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return row.getRoot();
    }
}

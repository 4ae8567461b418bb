/*
 * Declares the view fields for a seek bar row (container, icon, seek bar, title and value text)
 * and static inflate methods that build it from the x8m_value_seekbar_view layout. The
 * three-argument inflate delegates to the four-argument one, which inflates through
 * ViewDataBinding.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.SeekBarView;

public abstract class ValueSeekBarBinding extends ViewDataBinding
{
    public final LinearLayout container;
    public final ImageView icon;
    public final SeekBarView seekBar;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The two TextView parameters go to valueText first and titleText second, so callers must pass
     * them in that order.
     */
    protected ValueSeekBarBinding(Object obj, View view, int i, LinearLayout linearLayout, SeekBarView seekBarView, ImageView imageView, TextView textView, TextView textView2)
    {
        super(obj, view, i);
        container = linearLayout;
        seekBar = seekBarView;
        icon = imageView;
        valueText = textView;
        titleText = textView2;
    }

    /**
     * Delegates with DataBindingUtil's default component. flag has LayoutInflater's attachToParent
     * meaning: when true, the inflated root is added to viewgroup.
     */
    public static ValueSeekBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewgroup, boolean flag)
    {
        return inflate(layoutInflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Method inflate is deprecated
     */
    @Deprecated
    public static ValueSeekBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewgroup, boolean flag, Object obj)
    {
        // The cast holds only if the layout's binding class extends ValueSeekBarBinding; otherwise
        // a ClassCastException is thrown here.
        return (ValueSeekBarBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.x8m_value_seekbar_view, viewgroup, flag, obj);
    }
}

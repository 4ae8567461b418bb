/*
 * Holds the title and radio-group references shared by video-size item bindings and offers static
 * inflate helpers for the x8m_rv_item_video_size layout. The helpers inflate through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.FlowRadioGroup;

public abstract class VideoSizeItemBinding extends ViewDataBinding {
    public final TextView title;
    public final FlowRadioGroup videoSizeGroup;

    protected VideoSizeItemBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, FlowRadioGroup flowRadioGroup) {
        super(bindingComponent, view, localFieldCount);
        this.title = textView;
        this.videoSizeGroup = flowRadioGroup;
    }

    public static VideoSizeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // This uses the app-wide default binding component; attachToParent follows the usual
        // LayoutInflater meaning for viewGroup.
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoSizeItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast succeeds only if the binding created for x8m_rv_item_video_size is a
        // VideoSizeItemBinding subclass; otherwise it throws ClassCastException.
        return (VideoSizeItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.x8m_rv_item_video_size, viewGroup, attachToParent, bindingComponent);
    }
}

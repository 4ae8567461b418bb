/*
 * Holds the views of a layout with a header, a RecyclerView list, an empty-state text and a
 * footer. The constructor stores them in final fields for a subclass that has located them.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {
    public final Button actionButton;
    public final ImageView iconImage;
    public final RelativeLayout headerLayout;
    public final RecyclerView listView;
    public final TextView emptyText;
    public final RelativeLayout footerLayout;
    /**
     * Stores each argument as passed, in parameter order, after handing the first three to
     * ViewDataBinding. No field is checked for null.
     */
    protected ButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ImageView iconImage
        , RelativeLayout headerLayout
        , RecyclerView listView
        , TextView emptyText
        , RelativeLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.listView = listView;
        this.emptyText = emptyText;
        this.footerLayout = footerLayout;
    }
}

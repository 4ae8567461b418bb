/*
 * Holds the views of a list layout: a header area, a content area with two RecyclerViews, title
 * and subtitle texts, three labels and dividers. The constructor stores each view as passed.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final View headerDivider;
    public final LinearLayout contentLayout;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final View firstDivider;
    public final View secondDivider;
    /**
     * Forwards the three standard arguments to ViewDataBinding and assigns the twelve views in
     * parameter order. The dividers are typed as View, so the type of a divider argument is not
     * checked beyond View.
     */
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , View headerDivider
        , LinearLayout contentLayout
        , RecyclerView firstRecyclerView
        , RecyclerView secondRecyclerView
        , TextView titleText
        , TextView subtitleText
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , View firstDivider
        , View secondDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.contentLayout = contentLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }
}

/*
 * Holds the views of the x8m_fragment_fly_inspection layout: a back button, two icons, two scroll
 * views, a content layout, left and right panels, a RecyclerView, a SeekBar, two X8mSegmentView
 * controls, title and subtitle texts, fifteen value texts and a footer. A concrete subclass
 * locates the views and hands them to the protected constructor, which stores each one in a public
 * final field. Callers get an instance through inflate, which goes through inflateWithComponent to
 * ViewDataBinding.inflateInternal.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.X8mSegmentView;

public abstract class FlyInspectionBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Every view field is public and final, so callers read the views directly and cannot replace
     * them after construction.
     */
    public final Button backButton;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ScrollView scrollView;
    public final RelativeLayout contentLayout;
    public final ScrollView detailScrollView;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    /**
     * Nothing in this class sets an adapter or layout manager on this list.
     */
    public final RecyclerView itemList;
    public final SeekBar progressBar;
    public final X8mSegmentView leftSegment;
    public final X8mSegmentView rightSegment;
    public final Space spacer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueOneText;
    public final TextView valueTwoText;
    public final TextView valueThreeText;
    public final TextView valueFourText;
    public final TextView valueFiveText;
    public final TextView valueSixText;
    public final TextView valueSevenText;
    public final TextView valueEightText;
    public final TextView valueNineText;
    public final TextView valueTenText;
    public final TextView valueElevenText;
    public final TextView valueTwelveText;
    public final TextView valueThirteenText;
    public final TextView valueFourteenText;
    public final TextView valueFifteenText;
    public final TextView footerText;
    public final RelativeLayout footerLayout;

    /**
     * The parameter order must match the subclass's super call. Same-typed parameters, such as the
     * fifteen value TextViews, can be swapped without a compile error, and the only sign is text
     * appearing in the wrong place.
     */
    protected FlyInspectionBinding(Object obj, View view, int i,
                                   Button backButton, ImageView firstIcon, ImageView secondIcon, ScrollView scrollView,
                                   RelativeLayout contentLayout, ScrollView detailScrollView, LinearLayout leftPanel,
                                   LinearLayout rightPanel, RecyclerView itemList, SeekBar progressBar,
                                   X8mSegmentView leftSegment, X8mSegmentView rightSegment, Space spacer,
                                   TextView titleText, TextView subtitleText, TextView valueOneText,
                                   TextView valueTwoText, TextView valueThreeText, TextView valueFourText, TextView valueFiveText,
                                   TextView valueSixText, TextView valueSevenText, TextView valueEightText, TextView valueNineText,
                                   TextView valueTenText, TextView valueElevenText, TextView valueTwelveText, TextView valueThirteenText,
                                   TextView valueFourteenText, TextView valueFifteenText, TextView footerText, RelativeLayout footerLayout) {
        // i is the observable local field count, passed through to ViewDataBinding.
        super(obj, view, i);
        this.backButton = backButton;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.detailScrollView = detailScrollView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.itemList = itemList;
        this.progressBar = progressBar;
        this.leftSegment = leftSegment;
        this.rightSegment = rightSegment;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.valueThreeText = valueThreeText;
        this.valueFourText = valueFourText;
        this.valueFiveText = valueFiveText;
        this.valueSixText = valueSixText;
        this.valueSevenText = valueSevenText;
        this.valueEightText = valueEightText;
        this.valueNineText = valueNineText;
        this.valueTenText = valueTenText;
        this.valueElevenText = valueElevenText;
        this.valueTwelveText = valueTwelveText;
        this.valueThirteenText = valueThirteenText;
        this.valueFourteenText = valueFourteenText;
        this.valueFifteenText = valueFifteenText;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    /**
     * Uses the library's default DataBindingComponent, whatever the app has registered through
     * DataBindingUtil.
     */
    public static FlyInspectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is false, the parent only supplies layout params and the caller must add
     * the root view itself.
     */
    @Deprecated
    public static FlyInspectionBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object obj) {
        // The cast succeeds only while this layout maps to a subclass of this type.
        return (FlyInspectionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.x8m_fragment_fly_inspection, parent, attachToParent, obj);
    }

}

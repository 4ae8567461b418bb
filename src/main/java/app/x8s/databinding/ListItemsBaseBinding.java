/*
 * Holds the five views of a list screen: a back button, a return icon, a header, a RecyclerView
 * and a title. A subclass assigns them once through the protected constructor.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemsBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView returnButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView titleText;

    /**
     * Arguments are matched by position. backButton and returnButton differ in type, but any added
     * same-typed views would not be caught by the compiler.
     */
    protected ListItemsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backButton, ImageView returnButton, RelativeLayout headerLayout, RecyclerView itemList, TextView titleText) {
        // _localFieldCount is the number of observable local fields the subclass tracks, and it
        // passes unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.returnButton = returnButton;
        this.headerLayout = headerLayout;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}

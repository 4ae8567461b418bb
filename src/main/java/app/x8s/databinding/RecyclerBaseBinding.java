/*
 * Keeps final references to a list screen's views: three ImageViews, a RecyclerView, a
 * RelativeLayout and a TextView, all assigned once from the constructor.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final ImageView backImage;
    public final ImageView deleteImage;
    public final ImageView uploadImage;
    public final RecyclerView logList;
    public final RelativeLayout emptyLayout;
    public final TextView emptyText;


    /**
     * The three ImageView arguments map by position to backImage, deleteImage and uploadImage, so
     * a subclass must pass them in that order.
     */
    protected RecyclerBaseBinding(Object component, View view, int numBindings
        , ImageView imageView
        , ImageView imageView2
        , ImageView imageView3
        , RecyclerView recyclerView
        , RelativeLayout relativeLayout
        , TextView textView  
        ) {
        super(component, view, numBindings);
        this.backImage = imageView;
        this.deleteImage = imageView2;
        this.uploadImage = imageView3;
        this.logList = recyclerView;
        this.emptyLayout = relativeLayout;
        this.emptyText = textView;
    }
}

/*
 * Holds an X8MapVideoCardView and left and right RelativeLayout containers, each stored once in a
 * public final field by the protected constructor.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.briritor.app.x8s.widget.X8MapVideoCardView;

public abstract class VideoCardBindingBase extends androidx.databinding.ViewDataBinding {
    public final X8MapVideoCardView videoCard;
    public final RelativeLayout leftContainer;
    public final RelativeLayout rightContainer;

    protected VideoCardBindingBase(Object obj, View view, int i,
                                   X8MapVideoCardView videoCard, RelativeLayout leftContainer, RelativeLayout rightContainer) {
        // i is passed through as the observable field count.
        super(obj, view, i);
        this.videoCard = videoCard;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

}

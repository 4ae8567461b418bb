/*
 * Keeps final references to the views of a download screen: an icon, a RelativeLayout holding a
 * custom round progress widget, a cancel button and four text views. Subclasses pass the looked-up
 * views once through the constructor, and the fields never change afterwards.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.widget.DownRoundProgress;

public abstract class DownloadBaseBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final RelativeLayout progressLayout;
    public final Button cancelButton;
    public final DownRoundProgress downloadProgress;
    public final TextView titleText;
    public final TextView percentText;
    public final TextView sizeText;
    public final TextView statusText;


    /**
     * The four TextView arguments are stored in order as title, percent, size and status. Because
     * they share a type, passing them out of order still compiles. numBindings goes unchanged to
     * ViewDataBinding.
     */
    protected DownloadBaseBinding(Object component, View view, int numBindings
        , ImageView imageView
        , RelativeLayout relativeLayout
        , Button button
        , DownRoundProgress downRoundProgress
        , TextView textView
        , TextView textView2
        , TextView textView3
        , TextView textView4
         
        ) {
        super(component, view, numBindings);
        this.iconImage = imageView;
        this.progressLayout = relativeLayout;
        this.cancelButton = button;
        this.downloadProgress = downRoundProgress;
        this.titleText = textView;
        this.percentText = textView2;
        this.sizeText = textView3;
        this.statusText = textView4;
    }
}

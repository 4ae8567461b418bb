/*
 * Holds twenty-nine views of a playback layout for a concrete subclass that locates them. These
 * are eleven ImageViews, six container layouts and twelve TextViews. The protected constructor
 * stores each reference once in a public final field. The class is abstract and has no inflate
 * method, so instances come only from a subclass.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class PlaybackBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * The numbered names carry no meaning of their own: which layout view each field holds is
     * fixed only by the argument order of the subclass's super call.
     */
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final ImageView imageSeven;
    public final ImageView imageEight;
    public final ImageView imageNine;
    public final ImageView imageTen;
    public final ImageView imageEleven;
    /**
     * layoutOne and layoutSix are RelativeLayouts and layoutTwo to layoutFive are LinearLayouts,
     * so code that changes their layout params must use the matching LayoutParams type.
     */
    public final RelativeLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;
    public final LinearLayout layoutFour;
    public final LinearLayout layoutFive;
    public final RelativeLayout layoutSix;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final TextView textTwelve;

    /**
     * Parameters of the same type are interchangeable to the compiler, so passing textThree where
     * textTwo belongs compiles and only shows up on screen.
     */
    protected PlaybackBindingBase(Object obj, View view, int i,
                                  ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive,
                                  ImageView imageSix, ImageView imageSeven, ImageView imageEight, ImageView imageNine, ImageView imageTen,
                                  ImageView imageEleven, RelativeLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour,
                                  LinearLayout layoutFive, RelativeLayout layoutSix, TextView textOne, TextView textTwo, TextView textThree,
                                  TextView textFour, TextView textFive, TextView textSix, TextView textSeven, TextView textEight,
                                  TextView textNine, TextView textTen, TextView textEleven, TextView textTwelve) {
        // i is the observable local field count, passed through unchanged.
        super(obj, view, i);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.imageEleven = imageEleven;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
    }

}

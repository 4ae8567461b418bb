package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the panel's views directly: thirty-one TextViews, seven LinearLayouts, one
 * RelativeLayout and one ImageView. No inflate method is declared here.
 */
public abstract class InfoPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView textOne;

  /**
   * Field order mirrors the constructor's parameter order; keep the two in step when adding or
   * removing a view.
   */
  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textSixteen;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final TextView textSeventeen;

  @NonNull
  public final TextView textNineteen;

  @NonNull
  public final TextView textTwenty;

  @NonNull
  public final TextView textTwentyOne;

  @NonNull
  public final TextView textTwentyTwo;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final TextView textTwentyThree;

  @NonNull
  public final TextView textTwentyFour;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final TextView textTwentyFive;

  @NonNull
  public final TextView textTwentySix;

  @NonNull
  public final TextView textTwentySeven;

  @NonNull
  public final TextView textTwentyEight;

  @NonNull
  public final TextView textTwentyNine;

  @NonNull
  public final TextView textThirty;

  @NonNull
  public final TextView textThirtyOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final RelativeLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final TextView textThirtyTwo;

  protected InfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textOne, LinearLayout layoutOne, TextView textTwo, TextView textThree,
      TextView textFour, TextView textFive, TextView textSix, LinearLayout layoutTwo,
      TextView textSeven, TextView textEight, TextView textNine, TextView textTen,
      TextView textEleven, LinearLayout layoutThree, TextView textTwelve, TextView textThirteen,
      TextView textFourteen, TextView textFifteen, TextView textSixteen, LinearLayout layoutFour,
      TextView textSeventeen, TextView textNineteen, TextView textTwenty, TextView textTwentyOne,
      TextView textTwentyTwo, LinearLayout layoutFive, TextView textTwentyThree,
      TextView textTwentyFour, LinearLayout layoutSix, TextView textTwentyFive,
      TextView textTwentySix, TextView textTwentySeven, TextView textTwentyEight,
      TextView textTwentyNine, TextView textThirty, TextView textThirtyOne, ImageView imageOne,
      RelativeLayout layoutSeven, LinearLayout layoutEight, TextView textThirtyTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textOne = textOne;
    this.layoutOne = layoutOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.layoutTwo = layoutTwo;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.layoutThree = layoutThree;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.textSixteen = textSixteen;
    this.layoutFour = layoutFour;
    this.textSeventeen = textSeventeen;
    this.textNineteen = textNineteen;
    this.textTwenty = textTwenty;
    this.textTwentyOne = textTwentyOne;
    this.textTwentyTwo = textTwentyTwo;
    this.layoutFive = layoutFive;
    this.textTwentyThree = textTwentyThree;
    this.textTwentyFour = textTwentyFour;
    this.layoutSix = layoutSix;
    this.textTwentyFive = textTwentyFive;
    this.textTwentySix = textTwentySix;
    this.textTwentySeven = textTwentySeven;
    this.textTwentyEight = textTwentyEight;
    this.textTwentyNine = textTwentyNine;
    this.textThirty = textThirty;
    this.textThirtyOne = textThirtyOne;
    this.imageOne = imageOne;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.textThirtyTwo = textThirtyTwo;
  }
}

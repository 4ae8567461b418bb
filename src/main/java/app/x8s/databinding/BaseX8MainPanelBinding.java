/*
 * Holds 56 views of one layout as public final fields, filled once by the constructor from the
 * views a concrete subclass passes in. The subclass calls the constructor with its arguments in
 * the declared order, and the constructor hands the first three values to ViewDataBinding before
 * storing each view in its field. Nothing here reads or changes the views, and no field is set
 * again after construction, so holders of the binding may keep any field.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.briritor.app.x8s.widget.RemotesimulatorView;
import com.briritor.app.x8s.widget.X8BatteryReturnLandingView;
import com.briritor.app.x8s.widget.X8MainElectricView;

import androidx.annotation.NonNull;

/**
 * Abstract holder for the flight playback screen (x8m_flight_playback_activity): the top status
 * bar, the battery and signal panels, the play controls and the map. Views of one type are
 * numbered in parameter order. It has no inflate method of its own; the screen is set with
 * DataBindingUtil.setContentView.
 */
public abstract class BaseX8MainPanelBinding extends ViewDataBinding {
  /**
   * Argument order is the only link between a view and its field, so two views of one type swapped
   * at the call site would land in each other's fields with no compile error. There are 13
   * ImageViews, 21 TextViews, 9 RelativeLayouts, 3 ConstraintLayouts, 2 ImageButtons and 2
   * LinearLayouts, plus one each of six other types.
   */
  protected BaseX8MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      X8BatteryReturnLandingView batteryView,
      ImageButton imageButton,
      ImageView imageView,
      X8MainElectricView powerView,
      RelativeLayout relativeLayout,
      ConstraintLayout constraintLayout,
      ImageView imageView1,
      ImageView imageView2,
      ConstraintLayout constraintLayout1,
      ProgressBar progressBar,
      FrameLayout flightLogView,
      RelativeLayout planeBatteryLayout,
      RelativeLayout relativeLayout2,
      ImageButton imageButton1,
      ImageView imageView3,
      ImageView imageView4,
      ImageView imageView5,
      ConstraintLayout constraintLayout2,
      TextView textView,
      TextView textView1,
      TextView textView2,
      TextView textView3,
      TextView textView4,
      TextView textView5,
      TextView textView6,
      TextView textView7,
      TextView textView8,
      ImageView imageView6,
      TextView textView9,
      TextView textView10,
      RelativeLayout relativeLayout3,
      RemotesimulatorView relativeLayout1,
      SeekBar seekBar,
      ImageView imageView7,
      ImageView imageView8,
      ImageView imageView9,
      ImageView imageView10,
      ImageView imageView11,
      ImageView imageView12,
      RelativeLayout relativeLayout4,
      LinearLayout linearLayout,
      LinearLayout linearLayout1,
      RelativeLayout relativeLayout5,
      RelativeLayout relativeLayout6,
      RelativeLayout relativeLayout7,
      RelativeLayout relativeLayout8,
      TextView textView11,
      TextView textView12,
      TextView textView13,
      TextView textView14,
      TextView textView15,
      TextView textView16,
      TextView textView17,
      TextView textView18,
      TextView textView19,
      TextView textView20) {
    // Java requires this call first. _localFieldCount goes to ViewDataBinding, which sizes its
    // array of observed local fields from it, and this class adds no observers of its own.
    super(_bindingComponent, _root, _localFieldCount);
    // Every final field below must be assigned exactly once here or the class will not compile,
    // and the assignments copy references without null checks.
    this.batteryView = batteryView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.powerView = powerView;
    this.relativeLayout = relativeLayout;
    this.constraintLayout = constraintLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.constraintLayout1 = constraintLayout1;
    this.progressBar = progressBar;
    this.flightLogView = flightLogView;
    this.planeBatteryLayout = planeBatteryLayout;
    this.relativeLayout2 = relativeLayout2;
    this.imageButton1 = imageButton1;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.constraintLayout2 = constraintLayout2;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.imageView6 = imageView6;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.relativeLayout3 = relativeLayout3;
    // relativeLayout1 receives the RemotesimulatorView argument, which is passed after
    // relativeLayout3, so its number does not match its place among the RelativeLayouts.
    this.relativeLayout1 = relativeLayout1;
    this.seekBar = seekBar;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.relativeLayout4 = relativeLayout4;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout7 = relativeLayout7;
    this.relativeLayout8 = relativeLayout8;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
  }

  @NonNull
  public final X8BatteryReturnLandingView batteryView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final X8MainElectricView powerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * flightLogView is the only FrameLayout here and is the eleventh argument.
   */
  @NonNull
  public final FrameLayout flightLogView;

  @NonNull
  public final RelativeLayout planeBatteryLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageButton imageButton1;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * textView to textView10 are the first eleven TextViews in parameter order, with imageView6
   * passed between textView8 and textView9.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * Declared as RemotesimulatorView, so callers reach that type's methods without a cast.
   */
  @NonNull
  public final RemotesimulatorView relativeLayout1;

  @NonNull
  public final SeekBar seekBar;

  /**
   * imageView7 to imageView12 are six ImageViews passed in a row, right after seekBar.
   */
  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final RelativeLayout relativeLayout4;

  /**
   * linearLayout and linearLayout1 are the only LinearLayouts, passed between relativeLayout4 and
   * relativeLayout5.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final RelativeLayout relativeLayout7;

  /**
   * relativeLayout8 is the last of the nine RelativeLayouts, a count that includes
   * planeBatteryLayout, which carries no number.
   */
  @NonNull
  public final RelativeLayout relativeLayout8;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  /**
   * textView20 is the last constructor argument and closes the run of ten TextViews, textView11 to
   * textView20, passed in a row.
   */
  @NonNull
  public final TextView textView20;
}

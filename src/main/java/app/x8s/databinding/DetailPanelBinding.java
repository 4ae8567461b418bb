/*
 * Holds 45 views of one layout as public final fields, set once by the constructor from the
 * arguments a concrete subclass passes in, after the first three go to ViewDataBinding. Nothing
 * here reads or changes the views, and the fields are the only access the binding gives to them.
 * Arguments are matched to fields by position alone, so a subclass that swaps two views of the
 * same type would fill the wrong fields without a compile error.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the fuselage sensor page (x8m_main_setting_fuselage_sensor): the two IMUs'
 * gyro, accelerometer and compass rows, the barometer and the TOF sensor. Views of one type are
 * numbered in parameter order. It has no inflate method of its own.
 */
public abstract class DetailPanelBinding extends ViewDataBinding {
  /**
   * The 45 arguments are 34 TextViews, 8 LinearLayouts and one each of Button, ImageView and
   * RelativeLayout. From linearLayout3 on, each LinearLayout is passed just before a run of
   * TextViews.
   */
  protected DetailPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout,
      LinearLayout linearLayout1,
      LinearLayout linearLayout2,
      TextView textView,
      TextView textView1,
      TextView textView2,
      TextView textView3,
      TextView textView4,
      TextView textView5,
      TextView textView6,
      TextView textView7,
      TextView textView8,
      TextView textView9,
      TextView textView10,
      LinearLayout linearLayout3,
      TextView textView11,
      TextView textView12,
      Button button,
      LinearLayout linearLayout4,
      TextView textView13,
      TextView textView14,
      TextView textView15,
      TextView textView16,
      TextView textView17,
      LinearLayout linearLayout5,
      TextView textView18,
      TextView textView19,
      TextView textView20,
      TextView textView21,
      TextView textView22,
      ImageView imageView,
      RelativeLayout relativeLayout,
      TextView textView23,
      TextView textView24,
      TextView textView25,
      TextView textView26,
      TextView textView27,
      LinearLayout linearLayout6,
      TextView textView28,
      TextView textView29,
      TextView textView30,
      LinearLayout linearLayout7,
      TextView textView31,
      TextView textView32,
      TextView textView33) {
    // Must come first under Java rules. _localFieldCount sets how many observed local fields
    // ViewDataBinding tracks, and this class registers none itself.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must get exactly one assignment in this constructor or compilation fails,
    // and references are copied without null checks.
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.linearLayout3 = linearLayout3;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.button = button;
    this.linearLayout4 = linearLayout4;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.linearLayout5 = linearLayout5;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.linearLayout6 = linearLayout6;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.linearLayout7 = linearLayout7;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
  }

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * textView to textView10 form the first run of eleven TextViews, passed right after
   * linearLayout2.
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
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * textView11 and textView12 follow linearLayout3 and come before button.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * button is the only Button, passed between textView12 and linearLayout4.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearLayout4;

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

  /**
   * linearLayout5 is passed just before textView18 to textView22.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  /**
   * imageView and relativeLayout are the only views of their types, passed between textView22 and
   * textView23.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  /**
   * linearLayout7 is the last LinearLayout and is followed only by textView31 to textView33.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  /**
   * textView33 is the 45th and last argument and the 34th TextView.
   */
  @NonNull
  public final TextView textView33;
}

/*
 * Holds forty view references from one panel layout: thirty-one TextViews, seven LinearLayouts,
 * one RelativeLayout and one ImageView, backButton. Most views fall into repeated groups of a
 * leading TextView, a LinearLayout, a numbered TextView and further value texts. The constructor
 * fills the final fields in exactly declaration order. The class only stores the references, and
 * setting text on them is left to whatever code owns the binding.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoPanelBinding extends ViewDataBinding {
  /**
   * tempText, layoutOne, textTwo and the three accel texts form the first group. The same shape of
   * leading text, layout, numbered text and value texts repeats for the motor groups below.
   */
  @NonNull
  public final TextView tempText;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView accelXText;

  @NonNull
  public final TextView accelYText;

  @NonNull
  public final TextView accelZText;

  /**
   * From motor1IvText through motor3IuText, one six-field pattern repeats for motors 1, 2 and 3:
   * an Iv text, a LinearLayout, a numbered text, Hall X and Hall Y texts, and an Iu text. When
   * adding a field to one block, keep the constructor order in step with it.
   */
  @NonNull
  public final TextView motor1IvText;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView motor1HallXText;

  @NonNull
  public final TextView motor1HallYText;

  @NonNull
  public final TextView motor1IuText;

  @NonNull
  public final TextView motor2IvText;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView motor2HallXText;

  @NonNull
  public final TextView motor2HallYText;

  @NonNull
  public final TextView motor2IuText;

  @NonNull
  public final TextView motor3IvText;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final TextView textSeventeen;

  @NonNull
  public final TextView motor3HallXText;

  @NonNull
  public final TextView motor3HallYText;

  @NonNull
  public final TextView motor3IuText;

  /**
   * gyroTotalText opens the block around layoutFive, and reservedText closes it. reservedText is
   * stored like any other view, and nothing here gives it a value.
   */
  @NonNull
  public final TextView gyroTotalText;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final TextView textTwentyThree;

  @NonNull
  public final TextView reservedText;

  /**
   * layoutSix opens a block of six gyro texts: the three gyroVar axes first, then the three gyro
   * axes.
   */
  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final TextView textTwentyFive;

  @NonNull
  public final TextView gyroVarXText;

  @NonNull
  public final TextView gyroVarYText;

  @NonNull
  public final TextView gyroVarZText;

  @NonNull
  public final TextView gyroXText;

  @NonNull
  public final TextView gyroYText;

  @NonNull
  public final TextView gyroZText;

  /**
   * backButton is the only ImageView, and no click listener is attached in this class, so the
   * owner of the binding has to wire it.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final TextView textThirtyTwo;

  /**
   * The forty parameters follow field declaration order one to one. Thirty-one of them are
   * TextViews, so a swapped pair compiles and only shows as a value in the wrong place. Keep the
   * parameter list and the field list in step.
   */
  protected InfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tempText, LinearLayout layoutOne, TextView textTwo, TextView accelXText,
      TextView accelYText, TextView accelZText, TextView motor1IvText, LinearLayout layoutTwo,
      TextView textSeven, TextView motor1HallXText, TextView motor1HallYText, TextView motor1IuText,
      TextView motor2IvText, LinearLayout layoutThree, TextView textTwelve, TextView motor2HallXText,
      TextView motor2HallYText, TextView motor2IuText, TextView motor3IvText, LinearLayout layoutFour,
      TextView textSeventeen, TextView motor3HallXText, TextView motor3HallYText, TextView motor3IuText,
      TextView gyroTotalText, LinearLayout layoutFive, TextView textTwentyThree,
      TextView reservedText, LinearLayout layoutSix, TextView textTwentyFive,
      TextView gyroVarXText, TextView gyroVarYText, TextView gyroVarZText,
      TextView gyroXText, TextView gyroYText, TextView gyroZText, ImageView backButton,
      RelativeLayout layoutSeven, LinearLayout layoutEight, TextView textThirtyTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tempText = tempText;
    this.layoutOne = layoutOne;
    this.textTwo = textTwo;
    this.accelXText = accelXText;
    this.accelYText = accelYText;
    this.accelZText = accelZText;
    this.motor1IvText = motor1IvText;
    this.layoutTwo = layoutTwo;
    this.textSeven = textSeven;
    this.motor1HallXText = motor1HallXText;
    this.motor1HallYText = motor1HallYText;
    this.motor1IuText = motor1IuText;
    this.motor2IvText = motor2IvText;
    this.layoutThree = layoutThree;
    this.textTwelve = textTwelve;
    this.motor2HallXText = motor2HallXText;
    this.motor2HallYText = motor2HallYText;
    this.motor2IuText = motor2IuText;
    this.motor3IvText = motor3IvText;
    this.layoutFour = layoutFour;
    this.textSeventeen = textSeventeen;
    this.motor3HallXText = motor3HallXText;
    this.motor3HallYText = motor3HallYText;
    this.motor3IuText = motor3IuText;
    this.gyroTotalText = gyroTotalText;
    this.layoutFive = layoutFive;
    this.textTwentyThree = textTwentyThree;
    this.reservedText = reservedText;
    this.layoutSix = layoutSix;
    this.textTwentyFive = textTwentyFive;
    this.gyroVarXText = gyroVarXText;
    this.gyroVarYText = gyroVarYText;
    this.gyroVarZText = gyroVarZText;
    this.gyroXText = gyroXText;
    this.gyroYText = gyroYText;
    this.gyroZText = gyroZText;
    this.backButton = backButton;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.textThirtyTwo = textThirtyTwo;
  }
}

package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import app.setting.DebugSettingFragment;

/**
 * Has no inflate helper. Instances exist only through a subclass constructor, and that subclass
 * must also supply setViewModel.
 */
public abstract class RemoteSettingsBinding extends ViewDataBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final Button fifthButton;

  public final Button sixthButton;

  public final Button seventhButton;

  public final Button eighthButton;

  public final Button ninthButton;

  public final Button tenthButton;

  public final EditText firstInput;

  public final EditText secondInput;

  public final EditText thirdInput;

  public final EditText fourthInput;

  public final EditText fifthInput;

  public final EditText sixthInput;

  public final EditText seventhInput;

  public final EditText eighthInput;

  public final EditText ninthInput;

  public final LinearLayout linearLayout;

  public final ImageView imageView;

  public final RelativeLayout relativeLayout;

  public final Switch firstToggle;

  public final ToggleButton secondToggle;

  public final ToggleButton thirdToggle;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  /**
   * Nothing in this class assigns the handler, so it stays null until a subclass does. It is
   * protected so the subclass can read it.
   */
  protected DebugSettingFragment.ClickHandler mViewModel;

  /**
   * Takes thirty views in fixed groups: ten Buttons, nine EditTexts, three layout views, three
   * toggles, five labels. Inside a group every entry has the same type. An off-by-one mistake
   * still compiles and shifts every later field to the wrong view.
   */
  protected RemoteSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, Button thirdButton, Button fourthButton,
      Button fifthButton, Button sixthButton, Button seventhButton, Button eighthButton,
      Button ninthButton, Button tenthButton, EditText firstInput, EditText secondInput,
      EditText thirdInput, EditText fourthInput, EditText fifthInput, EditText sixthInput,
      EditText seventhInput, EditText eighthInput, EditText ninthInput,
      LinearLayout linearLayout, ImageView imageView, RelativeLayout relativeLayout,
      Switch firstToggle, ToggleButton secondToggle, ToggleButton thirdToggle,
      TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
      TextView fifthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
    this.tenthButton = tenthButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.seventhInput = seventhInput;
    this.eighthInput = eighthInput;
    this.ninthInput = ninthInput;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.firstToggle = firstToggle;
    this.secondToggle = secondToggle;
    this.thirdToggle = thirdToggle;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  /**
   * Each subclass decides how the click handler reaches the bound views.
   */
  public abstract void setViewModel(DebugSettingFragment.ClickHandler viewModel);
}

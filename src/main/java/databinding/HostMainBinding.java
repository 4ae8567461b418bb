/*
 * Holds the eleven views of the home screen as public final fields, which a concrete binding looks
 * up and passes to the constructor. The base class keeps the component, the root and the
 * observed-field count. Callers reach each view through these fields once the binding exists; no
 * value is bound into them.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.briritor.app.ui.main.SelectButtonView;

/**
 * Abstract holder for the home screen (activity_host_new_main): the product pager with its position
 * buttons, the product texts, the firmware line and the account, settings, contact, album, no-fly-zone
 * and check buttons. The screen is set with DataBindingUtil.setContentView.
 */
public abstract class HostMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView btnAccount;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final TextView btnCheck;

  @NonNull
  public final SelectButtonView selectButtonView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView btnContact;

  @NonNull
  public final TextView btnAlbum;

  @NonNull
  public final TextView btnNoFlyZone;

  /**
   * The view arguments come in the same order as the fields. HostNewMainBinding fills them from
   * slots 1 to 11 of its bindings array, so a change to this order must be made in both places.
   */
  protected HostMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFirmware,
      TextView btnAccount,
      TextView btnSetting,
      TextView btnCheck,
      SelectButtonView selectButtonView,
      ViewPager viewPager,
      TextView tvModelName,
      TextView tvProductTitle,
      TextView btnContact,
      TextView btnAlbum,
      TextView btnNoFlyZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFirmware = tvFirmware;
    this.btnAccount = btnAccount;
    this.btnSetting = btnSetting;
    this.btnCheck = btnCheck;
    this.selectButtonView = selectButtonView;
    this.viewPager = viewPager;
    this.tvModelName = tvModelName;
    this.tvProductTitle = tvProductTitle;
    this.btnContact = btnContact;
    this.btnAlbum = btnAlbum;
    this.btnNoFlyZone = btnNoFlyZone;
  }
}

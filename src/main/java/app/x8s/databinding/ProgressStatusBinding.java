/*
 * Abstract data-binding holder for fourteen views and a MidaRoContract.Presenter slot. The views
 * are three containers, a button, two icons, a progress bar and seven text views. The constructor
 * stores its arguments in order under neutral field names, and subclasses implement setPresenter
 * to accept the presenter.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.setting.MidaRoContract;

public abstract class ProgressStatusBinding extends ViewDataBinding {

    /**
     * Renamed on storage: llTipGuide becomes contentLayout, llTopView progressLayout and rlTopView
     * infoLayout; imgTipDown and imgTipUp become leftIcon and rightIcon; tvProgressDown and
     * tvProgressUp become valueText and statusText.
     */
    protected ProgressStatusBinding(Object obj, View view, int i,RelativeLayout llTipGuide,
    Button confirmButton,
    RelativeLayout llTopView,
    ImageView imgTipDown,
    ImageView imgTipUp,
    RelativeLayout rlTopView,
    ProgressBar progressStatus,
    TextView tvTitleDes,
    TextView tvTipGuide,
    TextView tvProgressDown,
    TextView tvProgressUp,
    TextView tvNearByConfirm,
    TextView tvDescTitle,
    TextView tvDescContent) {
        super(obj, view, i);
        this.contentLayout = llTipGuide;
        this.confirmButton = confirmButton;
        this.progressLayout = llTopView;
        this.leftIcon = imgTipDown;
        this.rightIcon = imgTipUp;
        this.infoLayout = rlTopView;
        this.progressBar = progressStatus;
        this.titleText = tvTitleDes;
        this.subtitleText = tvTipGuide;
        this.valueText = tvProgressDown;
        this.statusText = tvProgressUp;
        this.detailText = tvNearByConfirm;
        this.hintText = tvDescTitle;
        this.footerText = tvDescContent;
    }


    public abstract void setPresenter(MidaRoContract.Presenter presenter);

    public final RelativeLayout contentLayout;
    public final Button confirmButton;
    public final RelativeLayout progressLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RelativeLayout infoLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView detailText;
    public final TextView hintText;
    public final TextView footerText;
     /**
      * Unlike the view fields it is protected and not final, so a subclass can set or replace it
      * after construction.
      */
     protected MidaRoContract.Presenter presenter;
}

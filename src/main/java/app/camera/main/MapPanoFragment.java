/*
 * Fragment for a map options overlay: it inflates its layout through a view binding, maps the
 * binding's buttons, panels and images to fields, and gives each button the one click listener
 * supplied by the host. The host should call setClickListener and setPresenter before the view is
 * created, because onCreateView is where both take effect. Two LiveData sources, the drone wifi
 * mode and the one-key video mode, both set the visibility of binding.zoomInButton. Public methods
 * switch between three tabbed panels, show or hide the whole overlay, and open a dialog that sends
 * a command through CommandApi.
 */
package app.camera.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import garrolix.CommandApi;

import app.camera.viewmodel.CountViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.flight.ui.OneKeyVideoViewModel;
import app.x8s.databinding.MainMapOptionFragmentBinding;

import base.BaseFragment;

import com.briritor.app.x8s.map.view.google.FimiGMapScaleView;
import com.briritor.app.x8s.widget.DoubleDialog;

import map.view.MapViewController;

public class MapPanoFragment extends BaseFragment {
    private MainMapOptionFragmentBinding binding;
    private MapViewController presenter;
    /**
     * Null until setClickListener is called; a listener set after onCreateView is never attached
     * to the buttons.
     */
    private View.OnClickListener clickListener;
    private CountViewModel repository;
    private UiStateViewModel panoViewModel;

    private ImageButton firstTabButton;
    private ImageButton secondTabButton;
    private ImageButton thirdTabButton;
    private ImageButton panoSwitchButton;
    private ImageButton backButton;
    private ImageButton panoButton;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private ImageButton locateButton;
    private ImageButton mapTypeButton;
    private ImageButton layerButton;
    private ImageButton compassButton;
    private ImageButton settingsButton;
    private LinearLayout firstPanel;
    private LinearLayout secondPanel;
    private LinearLayout thirdPanel;

    private ImageView firstIndicator;
    private ImageView secondIndicator;
    private ImageView thirdIndicator;

    private FimiGMapScaleView mapScaleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false so the fragment framework, not the inflater, adds the root view
        // to the container.
        binding = MainMapOptionFragmentBinding.inflate(inflater, container, false);
        repository = getViewModel(CountViewModel.class);

        panoViewModel = getViewModel(UiStateViewModel.class);

        // Observers are registered before bindViews, but the callbacks read binding directly
        // rather than the button fields, so this order is enough.
        observeViewModels();
        bindViews();
        bindClickListeners();

        return binding.getRoot();
    }

    private void observeViewModels() {
        // Scoped to the view lifecycle, so updates stop when the view is destroyed and restart
        // with a new view.
        getViewModel(DroneViewModel.class).getWifiMode().observe(getViewLifecycleOwner(), this::setPanoButtonHidden);
        getViewModel(OneKeyVideoViewModel.class).getModeLive().observe(getViewLifecycleOwner(), this::updateStateVisibility);
    }

    private void bindViews() {
        // Field names do not match the binding names they are taken from; the click listener tells
        // buttons apart by view id, so only the binding's ids matter to it.
        backButton = binding.mapTypeButton;
        firstTabButton = binding.layerButton;
        secondTabButton = binding.compassButton;
        thirdTabButton = binding.optionButtonFour;
        panoButton = binding.zoomOutButton;
        zoomInButton = binding.optionButtonOne;
        zoomOutButton = binding.optionButtonSix;
        locateButton = binding.locateButton;
        mapTypeButton = binding.optionButtonTwo;
        layerButton = binding.optionButtonFive;
        compassButton = binding.lockButton;
        settingsButton = binding.optionButtonThree;
        firstPanel = binding.optionLayout;
        secondPanel = binding.layerLayout;
        thirdPanel = binding.optionLayoutTwo;
        firstIndicator = binding.optionImage;
        secondIndicator = binding.layerImage;
        thirdIndicator = binding.optionImageTwo;
        panoSwitchButton = binding.zoomInButton;

        mapScaleView = binding.scaleView;
        // The presenter may be set before the view exists; attach the scale view once it does
        if (presenter != null) {
            presenter.bindScaleView(mapScaleView);
        }
    }

    private void bindClickListeners() {
        // Every button shares one listener, which must switch on the clicked view's id to act.
        backButton.setOnClickListener(clickListener);
        firstTabButton.setOnClickListener(clickListener);
        secondTabButton.setOnClickListener(clickListener);
        thirdTabButton.setOnClickListener(clickListener);
        panoButton.setOnClickListener(clickListener);
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        locateButton.setOnClickListener(clickListener);
        mapTypeButton.setOnClickListener(clickListener);
        layerButton.setOnClickListener(clickListener);
        compassButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        panoSwitchButton.setOnClickListener(clickListener);
    }

    /**
     * A null state would throw on unboxing at the comparison. Example: mode 2 makes the button
     * INVISIBLE, keeping its layout space, while mode 0 shows it again. Whichever observer fires
     * last decides the final visibility.
     */
    private void updateStateVisibility(Integer state) {
        if (state != 0) {
            binding.zoomInButton.setVisibility(View.INVISIBLE);
            return;
        }
        binding.zoomInButton.setVisibility(View.VISIBLE);
    }

    /**
     * Example: passing secondTabButton's id shows secondPanel and secondIndicator, marks only
     * secondTabButton selected, and sets the other panels and indicators to GONE. An id matching
     * no tab hides all six views.
     */
    public void selectTab(int checkedId) {
        firstPanel.setVisibility(firstTabButton.getId() == checkedId ? View.VISIBLE : View.GONE);
        secondPanel.setVisibility(secondTabButton.getId() == checkedId ? View.VISIBLE : View.GONE);
        thirdPanel.setVisibility(thirdTabButton.getId() == checkedId ? View.VISIBLE : View.GONE);
        firstIndicator.setVisibility(firstTabButton.getId() == checkedId ? View.VISIBLE : View.GONE);
        secondIndicator.setVisibility(secondTabButton.getId() == checkedId ? View.VISIBLE : View.GONE);
        thirdIndicator.setVisibility(thirdTabButton.getId() == checkedId ? View.VISIBLE : View.GONE);
        firstTabButton.setSelected(firstTabButton.getId() == checkedId);
        secondTabButton.setSelected(secondTabButton.getId() == checkedId);
        thirdTabButton.setSelected(thirdTabButton.getId() == checkedId);
    }

    public void clearTabSelection() {
        // -1 is View.NO_ID, which no tab button has because binding fields come from views that
        // have ids, so every panel and indicator is hidden and no tab stays selected.
        selectTab(-1);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    private void setPanoButtonHidden(boolean hidden) {
        // Uses GONE rather than INVISIBLE, so a hidden button gives up its layout space.
        binding.zoomInButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void showPanoSwitchDialog() {
        // context comes from BaseFragment; the four strings are the title, the hint and the left
        // and right button labels.
        DoubleDialog dialog = new DoubleDialog(context,
                getString(com.briritor.app.x8s.R.string.x8_main_pano_switch_dialog_title),
                getString(com.briritor.app.x8s.R.string.x8_main_pano_switch_dialog_hint),
                getString(com.briritor.app.x8s.R.string.x8_main_pano_switch_dialog_left),
                getString(com.briritor.app.x8s.R.string.x8_main_pano_switch_dialog_right),
                new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Send the pano switch command; the response is ignored
                        CommandApi.getInstance().sendCommand((byte) 0x67, (byte) 0, (code, result) -> {
                        });
                    }
                });
        // Back presses and outside touches cannot dismiss the dialog, so the user has to answer
        // through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Set this before onCreateView; bindViews is the only place that hands the presenter the scale
     * view.
     */
    public void setPresenter(MapViewController presenter) {
        this.presenter = presenter;
    }

    public void showContent() {
        // Toggles the inflated root, so it requires onCreateView to have run; before that binding
        // is null.
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        binding.getRoot().setVisibility(View.GONE);
    }

    public MainMapOptionFragmentBinding getBinding() {
        return binding;
    }

    public MapViewController getPresenter() {
        return presenter;
    }

    public UiStateViewModel getCaptureViewModel() {
        return panoViewModel;
    }

    public CountViewModel getRepository() {
        return repository;
    }
}

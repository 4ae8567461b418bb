/*
 * Full-screen activity that shows a map and a popup for switching the map layer. onCreate binds
 * the layout, wires four buttons, then picks one of two MapViewController implementations and adds
 * its view to frame_layout_map. Pause, resume, save and destroy are all forwarded to that
 * controller, so it must be created in onCreate before any of them runs. A pick in the layer popup
 * is written both to the controller and to the shared DroneState.
 */
package com.briritor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.R;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;
import app.command2.DroneState;
import app.config.AppConfig;
import databinding.ActivityNoFlyZoneBinding;
import app.gmap.AmapView;
import app.gmap.GoogleMapWidget;
import map.view.MapViewController;
import app.util.Logger;

/**
 * Map screen showing no-fly zones, with a picker for the map layer.
 */

public class NoFlyZoneActivity extends BaseDatabindingActivity {

    /**
     * Assigned in setupMap; the lifecycle overrides call it without a null check.
     */
    private MapViewController mapPresenter;
    private ActivityNoFlyZoneBinding binding;

    private void onBackClicked(View v) {
        finish();
    }

    private void onLocateClicked(View v) {
        mapPresenter.clearMap();
    }

    private void onLayerButtonClicked(View v) {
        // Selection marks the button while the popup is open; the popup's dismiss listener sets it
        // back to false.
        v.setSelected(!v.isSelected());
        showMapLayerPopup(v);
    }

    private void onCenterClicked(View v) {
        mapPresenter.recenter();
    }

    private void onOrdinaryMapSelected(PopupWindow popupWindow, View view) {
        // The same mode number goes to the map and to DroneState so both agree; the satellite and
        // complex options below do the same with 2 and 4.
        mapPresenter.setMapMode(1);
        DroneState.getInstance().setMapMode(1);
        popupWindow.dismiss();
    }

    private void onSatelliteMapSelected(PopupWindow popupWindow, View view) {
        mapPresenter.setMapMode(2);
        DroneState.getInstance().setMapMode(2);
        popupWindow.dismiss();
    }

    private void onComplexMapSelected(PopupWindow popupWindow, View view) {
        mapPresenter.setMapMode(4);
        DroneState.getInstance().setMapMode(4);
        popupWindow.dismiss();
    }

    private static void resetLayerButton(View button) {
        Logger.log("FindDroneActivity", "popupWindow onDismiss");
        button.setSelected(false);
    }

    private void showMapLayerPopup(View view) {
        View contentView = android.view.View.inflate(this, R.layout.x8m_popup_window_maplayer, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getDrawable(R.drawable.x8m_transparent_bg));

        contentView.findViewById(R.id.ordinary_map).setOnClickListener(v -> onOrdinaryMapSelected(popupWindow, v));
        contentView.findViewById(R.id.satellite_map).setOnClickListener(v -> onSatelliteMapSelected(popupWindow, v));
        contentView.findViewById(R.id.complex_map).setOnClickListener(v -> onComplexMapSelected(popupWindow, v));

        // This runs on every dismiss, from a layer pick or any other close, so the button never
        // stays selected.
        popupWindow.setOnDismissListener(() -> resetLayerButton(view));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The popup is shown while not focusable, the immersive flags are applied to its content,
        // and only then is focus turned back on. PopupWindow applies setFocusable on a showing
        // popup only after update(), which is why update() is called last.
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(view);
        // immersive sticky full screen with hidden navigation
        popupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    public static void launch(Context context) {
        // No extras are passed; the screen needs nothing from the caller.
        Intent intent = new Intent(context, NoFlyZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        // binding must be set here before bindClickListeners reads its button fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_no_fly_zone);
        bindClickListeners();
        setupMap(savedInstanceState);
    }

    public void setupMap(Bundle savedInstanceState) {
        // The stored flag defaults to false; factory mode alone also selects the first
        // implementation.
        if (SPStoreManager.getInstance().getBoolean("fimi.gaode.map", false) || AppConfig.isFactoryMode()) {
            mapPresenter = new AmapView(this);
        } else {
            mapPresenter = new GoogleMapWidget(this);
        }
        mapPresenter.setFollowUser(false);
        // The route callback is a no-op, so route events from the map are ignored on this screen.
        mapPresenter.setRouteMap(NoFlyZoneActivity::doNothing);
        // The saved state reaches the controller before its view is added to the frame and before
        // onShow.
        mapPresenter.onCreate(savedInstanceState);
        ((FrameLayout) findViewById(R.id.frame_layout_map)).addView(mapPresenter.getView());
        mapPresenter.onShow();
    }

    private static void doNothing() {
    }

    public void bindClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.locateButton.setOnClickListener(this::onLocateClicked);
        binding.layerButton.setOnClickListener(this::onLayerButtonClicked);
        binding.centerButton.setOnClickListener(this::onCenterClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapPresenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapPresenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller writes into the same bundle, which comes back through onCreate to
        // setupMap on recreation.
        mapPresenter.onSaveInstanceState(outState);
    }
}

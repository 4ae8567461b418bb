/*
 * Helps the user find the drone on a map, choosing an AMap or a Google map controller at startup.
 * Once the map reports it is ready, the activity shows the last saved drone position and registers
 * for connection and home-point updates. While the drone is connected, each connection callback
 * moves the drone marker and saves its coordinates; after a disconnect those saved coordinates are
 * read back and shown as the lost location. Buttons toggle the drone's beeper, open an outside
 * navigation app toward the drone, and open popups with location and map-layer options.
 */
package com.briritor.app.x8s.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.ConectState;

import app.x8s.databinding.ImageButtonPanelBinding;

import app.command2.DroneState;

import app.util.Logger;

import app.message.AutoHomeInfo;
import app.message.ChirpStateAck;
import app.message.FcSportState;

import app.x8.callback.ConnectStateCallback;
import app.x8.callback.DataCallback;

import aircraft.state.DroneManager;

import app.dialog.MapChooserDialog;

import garrolix.DroneCommandFacade;

import command.CommandResult;

import map.view.MapViewController;

import app.gmap.AmapView;
import app.gmap.GoogleMapWidget;

import app.config.AppConfig;

/**
 * 寻找Drone
 */
public class FindDroneActivity extends BaseDatabindingActivity implements ConnectStateCallback, DataCallback {
    private static final String TAG = "FindDroneActivity";

    private ImageButtonPanelBinding binding;

    /**
     * The last connection state applied to the screen; onConnectState compares against it so that
     * updateDroneMarkers runs only when the state changes.
     */
    private boolean connected = false;
    /**
     * Local copy of whether the drone is beeping, read from the drone while connected and flipped
     * only after a toggle command succeeds.
     */
    private boolean chirping;
    private double droneLatitude;
    private double droneLongitude;
    /**
     * The last home coordinate written to storage, kept to avoid rewriting the same value; it
     * starts null, so the first home update is always saved.
     */
    private String homeCoordinate;

    private MapViewController mapController;
    /**
     * True until the map has been centered on the drone after a connection; every disconnected
     * callback sets it back to true, so the next connection centers once.
     */
    private boolean needsCenter = true;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FindDroneActivity.class);
        context.startActivity(intent);
    }

    private void showLostInfo(boolean lost, String lostCoordinate) {
        // The same coordinate string goes after either the lost-location label or the
        // current-location label; an empty string leaves only the label.
        String text = lost ? getString(R.string.x8m_lost_location) + lostCoordinate : getString(R.string.x8m_drone_location) + lostCoordinate;
        binding.infoText.setText(text);
    }

    private void showNavigationChooser() {
        //导航界面
        MapChooserDialog mapDialog = new MapChooserDialog(this);
        mapDialog.setListener((int position) -> {
            navigateByApp(position);
        });
        mapDialog.show();
    }

    private void toggleChirp() {
        // The beeper command needs a live link, and below it is also refused while the drone is
        // flying.
        if (!connected) {
            //未连接时提示
            X8ToastUtil.showToast(this, R.string.x8m_disconnect_cannot_chirp, Toast.LENGTH_SHORT);
            return;
        }
        if (DroneManager.getInstance().getFlightState().isFlying()) {
            X8ToastUtil.showToast(FindDroneActivity.this, R.string.x8m_flying_cannot_chirp, Toast.LENGTH_SHORT);
        } else {
            // Requests the opposite of the local state; chirping itself changes only in
            // onChirpToggled, once the drone confirms success.
            DroneCommandFacade.getInstance().setChirpState(!chirping, (result, data) -> onChirpToggled(result, data));
        }
    }

    private void openBaiduMap(double droneLatitude, double droneLongitude) {
        //百度地图
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction");
        // Coordinates use Java's default double formatting, e.g. 22.5 and 113.9 give
        // destination=22.5,113.9.
        stringBuffer.append("?destination=").append(droneLatitude).append(",").append(droneLongitude);
        stringBuffer.append("&coord_type=gcj02").append("&mode=walking").append("&src=").append(getPackageName());
        Intent intent = new Intent();
        // No package is set, so any installed app that handles this URI scheme may open it; if
        // none does, startActivity throws and the not-installed toast appears.
        intent.setData(Uri.parse(stringBuffer.toString()));
        try {
            startActivity(intent);//启动调用
        } catch (Exception e) {
            X8ToastUtil.showToast(this, R.string.x8m_not_installed, Toast.LENGTH_SHORT);
        }
    }

    private void openGaodeMap(double droneLatitude, double droneLongitude) {
        String uriString = "androidamap://route/plan?sourceApplication=" + getPackageName()
                + "&dlat=" + droneLatitude + "&dlon=" + droneLongitude + "&dev=0&t=2";
        Logger.debug(TAG, "Gaode url : " + uriString);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Tying the intent to one package makes startActivity throw ActivityNotFoundException when
        // that app is missing, which is caught to show the toast.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uriString));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            X8ToastUtil.showToast(this, R.string.x8m_not_installed, Toast.LENGTH_SHORT);
        }
    }

    private void openGoogleMap(double droneLatitude, double droneLongitude) {
        Uri gmmIntentUri =
                Uri.parse("https://www.google.com/maps/dir/?api=1&" + "destination=" + droneLatitude + "," + droneLongitude + "&travelmode=walking");
        Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
        // Tied to the Google Maps app package, so without that app the intent fails rather than
        // opening in a browser.
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(mapIntent);
        } catch (Exception e) {
            X8ToastUtil.showToast(this, R.string.x8m_not_installed, Toast.LENGTH_SHORT);
        }
    }


    private void navigateByApp(int position) {
        // Positions come from MapChooserDialog: 1, 2 and 3 each pick an app, and any other value,
        // 0 included, does nothing.
        switch (position) {
            case 1:
                openGoogleMap(droneLatitude, droneLongitude);
                break;
            case 2:
                openGaodeMap(droneLatitude, droneLongitude);
                break;
            case 3:
                openBaiduMap(droneLatitude, droneLongitude);
                break;
            default:
                break;
        }
    }

    private void onChirpToggled(CommandResult result, Object data) {
        // A failed result leaves chirping and the button text unchanged.
        if (result.success) {
            chirping = !chirping;

            //更新部分
            binding.firstButton.setText(chirping ? R.string.x8m_stop_chirp : R.string.x8m_start_chirp);
            if (chirping) {
                X8ToastUtil.showToast(this, R.string.x8m_beeping_tips, Toast.LENGTH_SHORT);
            }
        }
    }

    private void updateDroneMarkers() {
        // While connected, the drone's real beeper state is queried so the button text matches it;
        // the answer arrives in onChirpStateChanged.
        if (connected) {
            binding.firstButton.setActivated(true);
            DroneCommandFacade.getInstance().queryChirpState((result, data) -> {
                onChirpStateChanged(result, data);
            });
        } else {
            binding.firstButton.setActivated(false);
            // When disconnected, fall back to the coordinates saved by onConnectState while the
            // drone was still connected.
            String lostCoordinate = SPStoreManager.getInstance().getString("drone_lost_coordinate", "");
            if (!TextUtils.isEmpty(lostCoordinate)) {
                String[] parts = lostCoordinate.split(",");
                // A value such as "22.5,113.9" splits into two parts and is parsed; with any other
                // part count the previous drone fields are reused for the marker, and a
                // non-numeric part makes parseDouble throw NumberFormatException.
                if (parts.length == 2) {
                    droneLatitude = Double.parseDouble(parts[0]);
                    droneLongitude = Double.parseDouble(parts[1]);
                }
                mapController.zoomTo(droneLatitude, droneLongitude, R.drawable.x8m_ic_drone_lost);
                mapController.setCenter(droneLatitude, droneLongitude);
            }
            // Runs even when nothing is stored, and then the label is shown with an empty
            // coordinate.
            showLostInfo(true, lostCoordinate);

            String coordinateData = SPStoreManager.getInstance().getString("home_lost_coordinate", "");
            // Splitting an empty stored value yields one element, so the camera moves only when a
            // saved home pair exists.
            String[] homeCoordinate = coordinateData.split(",");
            if (homeCoordinate.length == 2) {
                double homeLatitude = Double.parseDouble(homeCoordinate[0]);
                double homeLongitude = Double.parseDouble(homeCoordinate[1]);
                mapController.moveCamera(homeLatitude, homeLongitude);
            }
        }
    }

    private void onMapReady() {
        // Runs as the map-ready callback set in initMapView; the first call sees connected as
        // false, so the saved lost position is shown before any connection event arrives.
        updateDroneMarkers();
        // The listeners are attached only here, so connection and home callbacks begin only after
        // the map is ready to draw on.
        DroneManager.getInstance().addConnectStateListener(this);
        DroneManager.getInstance().addAutoHomeListener(this);
    }

    private void showLocationPopup(View v) {
        View popView = View.inflate(FindDroneActivity.this, R.layout.x8m_popup_window_location, null);
        PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View droneLocation = popView.findViewById(R.id.drone_location);
        View phoneLocation = popView.findViewById(R.id.phone_location);
        View returnLocation = popView.findViewById(R.id.return_location);
        droneLocation.setOnClickListener((view) -> locateDrone(mPopWindow, view));
        phoneLocation.setOnClickListener((view) -> locatePhone(mPopWindow, view));
        returnLocation.setOnClickListener((view) -> returnToLocation(mPopWindow, view));
        mPopWindow.setBackgroundDrawable(getDrawable(R.drawable.x8m_transparent_bg));
        mPopWindow.setOnDismissListener(() -> onLocationDismissed(v));
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The popup is shown while not focusable, so it does not take focus before its content
        // view gets the fullscreen flags; it is then made focusable, and update() applies that so
        // it can close on an outside touch.
        mPopWindow.setFocusable(false);
        mPopWindow.showAsDropDown(v);
        mPopWindow.getContentView().setSystemUiVisibility(View
                .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
    }

    private void showMapLayerPopup(View v) {
        View popView = View.inflate(FindDroneActivity.this, R.layout.x8m_popup_window_maplayer, null);
        PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        //设置PopupWindow背景
        mPopWindow.setBackgroundDrawable(getDrawable(R.drawable.x8m_transparent_bg));
        //给PopupWindow的内容控件设置点击事件
        popView.findViewById(R.id.ordinary_map).setOnClickListener((view) -> selectOrdinaryMap(mPopWindow, view));
        popView.findViewById(R.id.satellite_map).setOnClickListener((view) -> selectSatelliteMap(mPopWindow, view));
        popView.findViewById(R.id.complex_map).setOnClickListener((view) -> selectComplexMap(mPopWindow, view));
        mPopWindow.setOnDismissListener(() -> onMapLayerDismissed(v));
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Same focus sequence as the location popup, even though this one was built focusable.
        mPopWindow.setFocusable(false);
        mPopWindow.showAsDropDown(v);
        mPopWindow.getContentView().setSystemUiVisibility(View
                .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
    }

    private void locateDrone(PopupWindow mPopWindow, View view) {
        // Each location option calls a single controller method and then closes the popup, which
        // in turn runs onLocationDismissed.
        mapController.reset();
        mPopWindow.dismiss();
    }

    private void locatePhone(PopupWindow mPopWindow, View view) {
        mapController.clearMap();
        mPopWindow.dismiss();
    }

    private void returnToLocation(PopupWindow mPopWindow, View view) {
        mapController.hideOverlays();
        mPopWindow.dismiss();
    }

    /**
     * Each layer option passes one mode code both to the live map and to the shared DroneState
     * instance, then closes the popup.
     */
    private void selectOrdinaryMap(PopupWindow mPopWindow, View view) {
        // 普通地图
        mapController.setMapMode(1);
        DroneState.getInstance().setMapMode(1);
        mPopWindow.dismiss();
    }

    private void selectSatelliteMap(PopupWindow mPopWindow, View view) {
        // 卫星图
        mapController.setMapMode(2);
        DroneState.getInstance().setMapMode(2);
        mPopWindow.dismiss();
    }

    private void selectComplexMap(PopupWindow mPopWindow, View view) {
        // 复合图
        mapController.setMapMode(4);
        DroneState.getInstance().setMapMode(4);
        mPopWindow.dismiss();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onChirpClicked(View view) {
        toggleChirp();
    }

    private void onNavigateClicked(View view) {
        showNavigationChooser();
    }

    private static void onMapLayerDismissed(View v) {
        Logger.debug(TAG, "popupWindow onDismiss");
        // Clears the selection set when the button opened the popup, whether the popup closed
        // through an option or an outside touch.
        v.setSelected(false);
    }

    private static void onLocationDismissed(View v) {
        Logger.debug(TAG, "popupWindow onDismiss");
        v.setSelected(false);
    }

    private void onLocationPopupClicked(View view) {
        // Selection is toggled before the popup is shown, and the popup's dismiss listener sets it
        // back to false.
        view.setSelected(!view.isSelected());
        showLocationPopup(view);
    }

    private void onMapLayerClicked(View view) {
        view.setSelected(!view.isSelected());
        showMapLayerPopup(view);
    }

    private void onCenterClicked(View view) {
        mapController.recenter();
    }

    private void onChirpStateChanged(CommandResult result, Object data) {
        if (result.success) {
            ChirpStateAck cmd = (ChirpStateAck) data;
            // The ack reports 1 while the drone is beeping; any other value is treated as not
            // beeping.
            chirping = cmd.getChirpState() == 1;
            binding.firstButton.setText(chirping ? R.string.x8m_stop_chirp : R.string.x8m_start_chirp);
        }
    }

    @Override
    public void onData(AutoHomeInfo autoHomeInfo) {
        // Home updates that arrive before the map has loaded are dropped, and nothing is saved for
        // them.
        if (mapController.isLoaded()) {
            double lat = autoHomeInfo.getHomeLocation().latitude;
            double lon = autoHomeInfo.getHomeLocation().longitude;
            mapController.moveCamera(lat, lon);
            String coordinateText = lat + "," + lon;
            // Only a changed coordinate is written; e.g. a repeated 22.5,113.9 fix moves the
            // camera again but leaves storage alone.
            if (!coordinateText.equals(homeCoordinate)) {
                homeCoordinate = coordinateText;
                SPStoreManager.getInstance().saveString("home_lost_coordinate", coordinateText);
            }
        }
    }

    public void initMapView(Bundle savedInstanceState) {
        // The AMap controller is used when the stored preference is set or the app is in factory
        // mode; otherwise the Google map widget is used.
        if (SPStoreManager.getInstance().getBoolean("fimi.gaode.map", false) || AppConfig.isFactoryMode()) {
            mapController=new AmapView(this);
        } else {
            mapController = new GoogleMapWidget(this);
        }
        mapController.setFollowUser(false);
        // onMapReady runs through this callback, and it is what loads the saved drone position and
        // attaches the drone listeners.
        mapController.setRouteMap(this::onMapReady);

        mapController.onCreate(savedInstanceState);
        // The controller's view goes into the layout's map container, so this must run after the
        // content view is set.
        FrameLayout frameLayout = findViewById(R.id.frame_layout_map);
        frameLayout.addView(mapController.getView());
        mapController.onShow();
    }

    public void bindClickListeners() {
        binding.logoImage.setOnClickListener(this::onBackClicked);
        binding.firstButton.setOnClickListener(this::onChirpClicked);
        binding.secondButton.setOnClickListener(this::onNavigateClicked);
        // The navigate button is always shown as active, while the chirp button's activated state
        // follows the connection in updateDroneMarkers.
        binding.secondButton.setActivated(true);
        binding.leftButton.setOnClickListener(this::onLocationPopupClicked);
        binding.rightButton.setOnClickListener(this::onMapLayerClicked);
        binding.backButton.setOnClickListener(this::onCenterClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        // The binding must exist before the click listeners are wired and before the map container
        // is looked up.
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_activity_find_drone);
        bindClickListeners();
        initMapView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so that a destroyed activity stops receiving drone callbacks.
        DroneManager.getInstance().removeConnectStateListener(this);
        DroneManager.getInstance().removeAutoHomeListener(this);
        mapController.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapController.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapController.onSaveInstanceState(outState);
    }

    @Override
    public void onConnectState(ConectState conectState) {
        boolean isConnected = conectState.isConnectDrone();
        if (isConnected) {
            FcSportState state = DroneManager.getInstance().getFlightState().getSportState();
            // With no sport state nothing is drawn, but the connection-change check below still
            // runs.
            if (state != null) {
                droneLatitude = state.getLatLngLatitude();
                droneLongitude = state.getLatLngLongitude();
                showLostInfo(false, droneLatitude + "," + droneLongitude);
                // A 0,0 position is shown and drawn but not saved, so it never overwrites the last
                // stored lost coordinate.
                if (droneLatitude != 0 || droneLongitude != 0) {
                    SPStoreManager.getInstance().saveString("drone_lost_coordinate", droneLatitude + "," + droneLongitude);
                }
                mapController.zoomTo(droneLatitude, droneLongitude, R.drawable.x8m_ic_drone_lost);
                mapController.setRotation(state.getHeadingAngle());
                // Centers only on the first position after connecting, so later updates move the
                // marker without recentering the view.
                if (needsCenter) {
                    mapController.setCenter(droneLatitude, droneLongitude);
                }
                needsCenter = false;
            }
        } else {
            needsCenter = true;
        }
        // The marker and button refresh only on a transition; e.g. a second connected callback in
        // a row skips it, while the first disconnected one shows the saved lost position.
        if (isConnected != connected) {
            Logger.debug(TAG, "isConnect=" + isConnected + ", mConnected=" + connected);
            connected = isConnected;
            updateDroneMarkers();
        }
    }
}

/*
 * Builds a screen in code from a full-size AMap view with an explanatory text label on top, then
 * hands the map to a LocationController that sets it up. Each lifecycle event goes first to the
 * MapView and then to the controller, so both pause, resume and are destroyed together with the
 * activity.
 */
package com.briritor.app.x8s.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import ai.line.LocationController;

/**
 * 定位模式效果修改事例
 */
public class CustomLocationModeActivity extends Activity {

    private MapView mapView;
    private AMap aMap;
    private LocationController locationController;

    /**
     * 初始化AMap对象
     */
    private void setUpMapIfNeeded() {
        // The controller is created only here, together with the map, and the lifecycle methods
        // below rely on it existing once onCreate has run.
        if (aMap == null) {
            aMap = mapView.getMap();
            locationController = new LocationController(this, aMap);
            locationController.setUpMap();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        // A RelativeLayout with no rules places the label at the top left over the map, which is
        // added first and so sits underneath.
        ViewGroup viewGroup = new RelativeLayout(this);
        viewGroup.addView(mapView);
        TextView infoView = new TextView(this);
        infoView.setText("自定义效果\n 1、定位成功后， 小蓝点和和地图一起移动到定位点\n 2、手势操作地图后模式修改为 仅定位不移动到中心点");
        viewGroup.addView(infoView);
        setContentView(viewGroup);
        setUpMapIfNeeded();
    }

    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationController.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        locationController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        locationController.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}

/*
 * Shows an AMap map zoomed to level 15.5, with the built-in location button and the my-location
 * layer turned on. onCreate inflates the layout, passes the saved state to the MapView and then
 * runs the one-time map setup. Every later lifecycle callback is passed on to the MapView, so the
 * map pauses, resumes, saves state and is destroyed along with the activity.
 */
package com.briritor.app.x8s.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.briritor.app.x8s.R;

/**
 * 定位资源修改事例
 */
public class CustomLocationActivity extends Activity {


    private MapView mapView;
    private AMap aMap;

    private RadioGroup gpsRadioGroup;
    private TextView errInfoText;

    private static final int strokeColor = Color.argb(10, 0, 0, 180);// 圆形边框颜色
    private static final int fillColor = Color.argb(180, 3, 145, 255);// 圆形边框填充颜色

    /**
     * 初始化AMap对象
     */
    private void setUpMapIfNeeded() {
        // aMap is null only on the first call, so the location layer and the starting zoom are
        // applied once even if this method runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            enableMyLocation();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
        }
        // The layout's GPS option group and error text are hidden on every call, not only the
        // first.
        gpsRadioGroup = findViewById(R.id.gps_radio_group);
        gpsRadioGroup.setVisibility(View.GONE);
        errInfoText = findViewById(R.id.location_errInfo_text);
        errInfoText.setVisibility(View.GONE);
    }

    /**
     * 显示定位按钮和定位层
     */
    private void enableMyLocation() {
        UiSettings setting = aMap.getUiSettings();
        setting.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        setMyLocationStyle();
    }

    /**
     * 设置定位小蓝点样式
     */
    private void setMyLocationStyle() {
        // A fresh style with nothing changed, so the location marker keeps the library's default
        // look.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_mode_source_activity);
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate before its map is fetched in setUpMapIfNeeded.
        mapView.onCreate(savedInstanceState);
        setUpMapIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

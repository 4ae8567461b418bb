/*
 * Shows a flight playback on an AMap map: a home marker, an aircraft marker turned by heading, an
 * invisible dot whose info window shows coordinates, and a dotted route built from reported
 * positions. No-fly zones are drawn through MapOverlayManager. Positions pass through
 * CoordinateConverter before they reach the map. Lifecycle order matters: onAttach stores the
 * context, onCreate opens preferences with it, and onCreateView builds the map, bitmap config and
 * overlay manager that the drawing methods need. Before that point those methods add nothing to
 * the map, though route points are still collected.
 */
package app.flightmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.briritor.app.x8s.R;
import com.briritor.x8sdk.entity.FLatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.command2.DroneState;
import app.command2.X8PrefKeys;
import app.model.ShapeType;
import app.playback.state.HomeInfoPlayback;
import app.playback.state.NoFlyNormal;
import app.playback.state.SportStatePlayback;

import base.BaseFragment;

import geo.CoordinateConverter;

import view.UpdateListener;

import app.overlay.MapOverlayManager;
import app.overlay.OverlayShape;

/**
 * 回放地图实现
 */
public class PlaybackMapFragment extends BaseFragment implements AMap.InfoWindowAdapter{

	/**
	 * Set from the hosting activity in onAttach and cleared in onDestroy.
	 */
	private UpdateListener activityCallback;
	
	/**
	 * Base context of the hosting activity, set in onAttach; used to open preferences and to
	 * inflate info windows.
	 */
	private Context context;
	
	/**
	 * Replaced by a new instance on each onCreateView; the fragment lifecycle callbacks below are
	 * forwarded to it.
	 */
	private TextureMapView mapView;
	
	private AMap aMap;
	/**
	 * Assigned in initMap; createDotMarker needs it to build the blank icon.
	 */
	private Bitmap.Config bitmapConfig;
	
	/**
	 * Markers are created lazily on the first update that has a map and are moved afterwards.
	 * initMap drops them when the map instance changes.
	 */
	private Marker homeMarker;
	private Marker aircraftMarker;
	//位置点
	private Marker positionMarker;
	
	//航线
	private volatile List<LatLng> routePoints;
	/**
	 * One polyline reused for the whole route; its points are replaced on every update.
	 */
	private Polyline routeLine;
	
	
	//跟随相机
	private boolean followCamera = true;

	/**
	 * Holds the DroneMapType value that toggleMapType flips.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Rebuilt in initMap for the current map; drawOverlay draws nothing while it is null.
	 */
	private MapOverlayManager overlayManager;
	/*
	 * 格式化经纬度
	 */
	@SuppressLint("DefaultLocale")
	private synchronized String formatCoordinate(final double aCoordinate) {
		// Always eight decimals, e.g. 31.2 becomes "31.20000000".
		return String.format("%.8f", aCoordinate);
	}
	/*
	 * 透明点，用于显示信息窗
	 */
	private Marker createDotMarker(final LatLng aPosition) {
		// The map check comes first, so bitmapConfig is never read before initMap has set it.
		if (null == aMap)
			return null;

		// A newly created ARGB_8888 bitmap has all-zero, fully transparent pixels, so the marker
		// itself is invisible and only its info window shows.
		final Bitmap bitmap = Bitmap.createBitmap(20, 20, bitmapConfig);
		// An anchor y of 4 puts the coordinate four icon heights below the icon's top edge. The
		// invisible icon, and the info window above it, therefore sit above an aircraft marker
		// placed on the same point.
		final MarkerOptions markerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
				.position(aPosition).anchor(0.5f, 4.f);
		return aMap.addMarker(markerOptions);
	}

	/**
	 * Returns 0 when there is no map, no camera position, or any exception, so rotation then uses
	 * the heading alone.
	 */
	private synchronized float getCameraBearing() {
		try {
			AMap m = aMap;
			if (m != null) {
				CameraPosition p = m.getCameraPosition();
				if (p != null) {
					return p.bearing;
				}
			}
			return 0.f;
		} catch (Exception e) {
			return 0.f;
		}
	}

	/***
	 * 飞行器的转向角
	 */
	private void rotateAircraftMarker(final float aXHeading) {
		if (null != aircraftMarker) {
			final float mapRotation = getCameraBearing();
			// Offsets the heading by the map bearing; for example, heading 90 with bearing 30
			// gives an angle of -60.
			aircraftMarker.setRotateAngle(-aXHeading + mapRotation);
		}
	}

	//飞行器点
	private Marker createAircraftMarker(LatLng iLatLng) {
		if (null == aMap) 
			return null;
		// Uses the icon's default anchor; both callers then set the anchor to 0.5, 0.5 so the icon
		// is centred on the position.
		final MarkerOptions markerOptions = new MarkerOptions().icon(
				BitmapDescriptorFactory.fromResource(R.drawable.icon_fly_handpiece_location)).position(iLatLng);
		return aMap.addMarker(markerOptions);
	}
	/***
	 * 绘制航线
	 */
	private Polyline createRoute(final List<LatLng> aPoints) {
		if (null == aMap) 
			return null;
		PolylineOptions polylineOption = new PolylineOptions();
		// Draws the route as a yellow dotted line.
		polylineOption.addAll(aPoints).color(Color.rgb(242, 188, 13)).setDottedLine(true);
		return aMap.addPolyline(polylineOption);
	}
	/***
	 * 绘制更新航线
	 */
	private void updateRoute(final List<LatLng> aPoints) {
		if (aPoints == null)
			return;
		
		if (null == routeLine) 
			routeLine = createRoute(aPoints);
		else routeLine.setPoints(aPoints);
		
		// Moves the camera at most once: the first update made with a map centres on the first
		// route point at zoom 17 and turns following off. If the map is still null, following
		// stays on for the next call.
		if (followCamera && aMap != null) {
			disableFollowCamera();
			final CameraUpdate cameraUpdate = CameraUpdateFactory
					.newLatLngZoom(aPoints.get(0), 17f);
			aMap.moveCamera(cameraUpdate);
		}
	}
	
	private void disableFollowCamera() {
		followCamera = false;
	}
	/***
	 * 切换地图类型
	 */
	@SuppressLint("ApplySharedPref")
	public int toggleMapType() {
		int type;
		// A missing key counts as 1. Stored 1 becomes 2, and any other value becomes 1. commit
		// writes synchronously, and the new value goes straight to setMapType and is returned.
		if (preferences.getInt("DroneMapType", 1) == 1){
			preferences.edit().putInt("DroneMapType", 2).commit();
			type=2;
		}
		else{
			preferences.edit().putInt("DroneMapType", 1).commit();
			type=1;
		}
		if (aMap != null)
			aMap.setMapType(type);
		
		return type;
	}
	
	
	public void drawShape(NoFlyNormal nf) {
		// Codes 0 and 1 both draw a circle, 2 a candy shape and 3 an irregular polygon; any other
		// code draws nothing.
		switch (nf.getPolygonShape()) {
		case 0:
			drawOverlay(nf, ShapeType.CIRCLE);
			break;
		case 1:
			drawOverlay(nf, ShapeType.CIRCLE);
			break;
		case 2:
			drawOverlay(nf, ShapeType.CANDY);
			break;
		case 3:
			drawOverlay(nf, ShapeType.IRREGULAR);
			break;
		}
	}
	
	private void drawOverlay(NoFlyNormal nf, ShapeType shapType) {
		// Null until initMap runs, so shapes passed in before the view exists are dropped.
		if (overlayManager == null) return;
			
		OverlayShape overlayShape = new OverlayShape();
		overlayShape.setCenter(new LatLng(nf.getNfzPoint().latitude, nf.getNfzPoint().longitude));//中心点
		//四边形顶点
		if (nf.getPolygonShape() == 2) {
			// The eight vertex points are copied only for shape code 2; other shapes leave them
			// unset.
			overlayShape.setPointA1(new LatLng(nf.getNfzPointA1().latitude, nf.getNfzPointA1().longitude));
			overlayShape.setPointA2(new LatLng(nf.getNfzPointA2().latitude, nf.getNfzPointA2().longitude));
			overlayShape.setPointB1(new LatLng(nf.getNfzPointB1().latitude, nf.getNfzPointB1().longitude));
			overlayShape.setPointB2(new LatLng(nf.getNfzPointB2().latitude, nf.getNfzPointB2().longitude));
			overlayShape.setPointC1(new LatLng(nf.getNfzPointC1().latitude, nf.getNfzPointC1().longitude));
			overlayShape.setPointC2(new LatLng(nf.getNfzPointC2().latitude, nf.getNfzPointC2().longitude));
			overlayShape.setPointD1(new LatLng(nf.getNfzPointD1().latitude, nf.getNfzPointD1().longitude));
			overlayShape.setPointD2(new LatLng(nf.getNfzPointD2().latitude, nf.getNfzPointD2().longitude));
		}
		
		overlayShape.setPolygonShape(nf.getPolygonShape());
		overlayShape.setHeightLimit(nf.getHeightLimit());//高度
		overlayShape.setHeightLimitRadius(nf.getHeightLimitRadius());//高度限制半径
		overlayShape.setNoflyRadius(nf.getNoflyRadius());//禁飞半径
		
		// Cleared so the polygon holds only this zone's vertices. It is filled only for code 3,
		// with the first getPolygonEdges entries of getNfzPoints, which must hold at least that
		// many.
		overlayShape.getPoints().clear();
		if (nf.getPolygonEdges() > 0 && nf.getPolygonShape() == 3) {
			for (int n = 0; n < nf.getPolygonEdges(); n++) {
				FLatLng fLatLng = nf.getNfzPoints().get(n);
				overlayShape.getPoints().add(new LatLng(fLatLng.latitude, fLatLng.longitude));
			}
		}
		overlayShape.setShapeType(shapType);
		
		// These derived points are read for every shape but are used only by the candy branch.
		LatLng centerPoint = overlayShape.getCenter();
   		LatLng centerXA = overlayShape.getXA();
   		LatLng centerXB = overlayShape.getXB();
   		LatLng centerXC = overlayShape.getXC();
   		LatLng centerXD = overlayShape.getXD();
   		LatLng centerYA = overlayShape.getYA();
   		LatLng centerYB = overlayShape.getYB();
   		LatLng centerYC = overlayShape.getYC();
   		LatLng centerYD = overlayShape.getYD();
   		
   		if (overlayShape.getShapeType() == ShapeType.CANDY) {
			// drawCandy receives the points in this fixed order, with the centre first.
			LatLng[] cPoints = new LatLng[] {centerPoint, centerYC, centerYA, centerXC, centerXA, centerXB, centerXD, centerYB, centerYD};
			overlayManager.drawCandy(cPoints);
		} else if (overlayShape.getShapeType() == ShapeType.CIRCLE) {
			// A circle needs only the centre, the two radii and the forbidden flag.
			overlayManager.drawCircle(centerPoint, overlayShape.getRadius(), overlayShape.getLimitRadius(), nf.isNoFlyForbidden());
		} else if (overlayShape.getShapeType() == ShapeType.IRREGULAR) {
			List<LatLng> points = overlayShape.getPoints();
			// The array is sized to the list, so toArray fills it in place.
			LatLng[] pArray = new LatLng[points.size()];
			points.toArray(pArray);
			overlayManager.drawIrregular(pArray, overlayShape.getIrregularLimit());
		}
   		
	}
	
	/***
	 * 地图初始化
	 */
	@SuppressLint("ApplySharedPref")
	private void initMap(Bundle savedInstanceState) {
		// A new map view is built on every view creation, and the saved state is handed to it.
		mapView = new TextureMapView(getContext());
		mapView.onCreate(savedInstanceState);
		
		// The map is fetched and configured for each new map view. Unity mode shows normal tiles and any other
		// mode shows satellite. Zoom controls and rotate gestures stay off.
		if (aMap == null || aMap != mapView.getMap()) {
			aMap = mapView.getMap();
			aMap.setInfoWindowAdapter(this);
			homeMarker = null;
			aircraftMarker = null;
			positionMarker = null;
			routeLine = null;
			int mapType = DroneState.getInstance().getMapMode() == X8PrefKeys.mapStyleNormal ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE;
			aMap.setMapType(mapType);
			
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setRotateGesturesEnabled(false);
		}
		
		// The stored type is reset to the shown map type on every view creation, so the next toggleMapType
		// starts from that value.
		int mapType = aMap.getMapType();
		preferences.edit().putInt("DroneMapType", mapType).commit();
		// Set here so createDotMarker can build its bitmap after the map exists.
		bitmapConfig = Bitmap.Config.ARGB_8888;
        
		// Rebuilt for each view creation, so drawShape draws on the map that is currently shown.
		overlayManager = new MapOverlayManager(aMap);
	}
	/***
	 * 获取航线各个点
	 */
	public List<LatLng> getRoutePoints() {
		// Created on first use. LinkedList appends cheaply, but the contains check in
		// onAircraftPosition scans the whole list on each fix.
		if (null == routePoints)
			routePoints = new LinkedList<>();
		return routePoints;
	}
	/***
	 * 实时位置
	 */
	public void onAircraftPosition(SportStatePlayback gAirComputedState) {
		// Converted before use, so markers and route use the converted coordinates.
		FLatLng xFLatLng = CoordinateConverter.convert(gAirComputedState.getLatitude(), gAirComputedState.getLongitude());
		LatLng latLng = new LatLng(xFLatLng.latitude,xFLatLng.longitude);
		
		List<LatLng> xRoute = getRoutePoints();
		// A point equal to one already stored is skipped; two identical fixes in a row add one
		// route point.
		if (!xRoute.contains(latLng)) {
			xRoute.add(latLng);
		}
		
		// The first fix only creates and centres the marker. Later fixes rotate it by heading,
		// then move it.
		if (aircraftMarker==null) {
			aircraftMarker = createAircraftMarker(latLng);
			if (aircraftMarker!=null) {
				aircraftMarker.setAnchor(0.5f, 0.5f);
			}
		}else {
			rotateAircraftMarker(gAirComputedState.getHeading());
			aircraftMarker.setPosition(latLng);
		}
		
		//显示地址位置
		String latitude = formatCoordinate(latLng.latitude);
    	String longitude = formatCoordinate(latLng.longitude);
    	// The first fix creates the dot without a title. From the second fix on, it gets a title
    	// "latitude，longitude", and its info window is shown through getInfoWindow.
    	if (positionMarker == null) {
			positionMarker = createDotMarker(latLng);
		} else {
			positionMarker.setPosition(latLng);
			positionMarker.setTitle(latitude + "，" + longitude);
			positionMarker.showInfoWindow();
		}
    	
		// The full accumulated route is redrawn on every fix.
		updateRoute(xRoute);
		
	}
	/***
	 * 起点
	 */
	public void onHomePoint(HomeInfoPlayback gAirHomeInfo) {
		FLatLng fLatLng = CoordinateConverter.convert(gAirHomeInfo.getHomeLatitude(), gAirHomeInfo.getHomeLongitude());
		final LatLng homeLatLng = new LatLng(fLatLng.latitude, fLatLng.longitude);
		// Created once a map exists and moved afterwards; while the map is null, the call does
		// nothing and the next call tries again.
		if (homeMarker == null) {
			if(null != aMap) {
                final MarkerOptions markerOptions = new MarkerOptions().icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.home_point)).position(
                        homeLatLng);
                homeMarker = aMap.addMarker(markerOptions);
            }
		} else {
			homeMarker.setPosition(homeLatLng);
		}
	}
	
	public void updateTargetPosition(LatLng gLatlng, List<LatLng> gLats) {
		// Either argument being null leaves the map unchanged.
		if (gLatlng == null || gLats == null)return;
			
		FLatLng xFLatLng = CoordinateConverter.convert(gLatlng.latitude, gLatlng.longitude);
		LatLng latLng = new LatLng(xFLatLng.latitude,xFLatLng.longitude);
		
		List<LatLng> routeList = new ArrayList<>();
		for (int i = 0; i < gLats.size() - 1; i++) {
			routeList.add(i, gLats.get(i));
		}
		
		if (aircraftMarker != null)
			aircraftMarker.setPosition(latLng);
		else {
			aircraftMarker = createAircraftMarker(latLng);
			if (aircraftMarker != null) {
				aircraftMarker.setAnchor(0.5f, 0.5f);
			}
		}
		
		// Here the title goes on the aircraft marker itself, unlike onAircraftPosition, which
		// titles the dot marker.
		if (aircraftMarker != null) {
			String latitude = formatCoordinate(latLng.latitude);
	    	String longitude = formatCoordinate(latLng.longitude);
	    	aircraftMarker.setTitle(latitude + "，" + longitude);
	    	aircraftMarker.showInfoWindow();
		}
		
		updateRoute(routeList);
	}
	
	@Override
	public View getInfoContents(Marker arg0) {
		// Returns null because getInfoWindow supplies the whole window view.
		return null;
	}

	/**
	 * Inflates a new view on every call and puts the marker's title in drone_location; it relies
	 * on the context set in onAttach.
	 */
	@Override
	public View getInfoWindow(Marker arg0) {
		 //获取view 设置title和内容
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.play_back_inforwindow, null);
        TextView droneLocation = (TextView) infoWindow.findViewById(R.id.drone_location);
        droneLocation.setText(arg0.getTitle());
         
        return infoWindow;
	}


	//生命周期
    @Override
    public void onAttach(final Activity aActivity) {
        super.onAttach(aActivity);
        
        context=aActivity.getBaseContext();
        // The hosting activity must implement UpdateListener, or this cast throws when the
        // fragment attaches.
        activityCallback=(UpdateListener) aActivity;
        
    }
    @Override
    public void onCreate(final Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Depends on the context from onAttach, which the platform calls before onCreate.
        preferences=PreferenceManager.getDefaultSharedPreferences(context);
        
    }
    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer, final Bundle aSavedInstanceState) {
    	// initMap must run here, because mapView is the view this method returns.
    	initMap(aSavedInstanceState);
    	return mapView;
    }
    @Override
    public void onDestroy() {
    	 if (null != activityCallback) {
             activityCallback = null;
         }

         // Markers and the route are removed from the map and nulled before the map view itself is
         // destroyed.
         if (homeMarker != null) {
 			homeMarker.remove();
 			homeMarker = null;
 		}
  
 		if (aircraftMarker != null) {
 			aircraftMarker.remove();
 			aircraftMarker = null;
 		}
 		
 		if (null != routeLine){
 			routeLine.remove();
 			routeLine = null;
 		}
 		
 		// Assumes onCreateView has already created mapView.
 		mapView.onDestroy();
 		super.onDestroy();
    }
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	// Forwarded so the map view can release memory too.
    	mapView.onLowMemory();
    }
    @Override
    public void onPause() {
    	super.onPause();
    	// The map view pauses and resumes with the fragment.
    	mapView.onPause();
    }
    @Override
    public void onResume() {
    	super.onResume();
    	mapView.onResume();
    }
    
}

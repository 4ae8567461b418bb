package map.view;

import android.content.Context;

import com.briritor.app.x8s.map.view.google.FimiGMapScaleView;

import point.AiLinePoint;
import view.ControllerProvider;

/**
 * An abstract base for a map view. It keeps the Context given at construction, which setContext
 * can replace. It declares camera moves, zooming, clearing and reset, overlay toggles and the
 * MapLifecycle callbacks. It hands out the route drawing, route editing and route animation layers
 * through getRouteMap, getRouteEditor and getRouteAnimator; each of these types extends
 * BaseMapView. onShow does nothing unless a subclass overrides it.
 */
public abstract class MapViewWrapper implements MapLifecycle {

    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    protected MapViewWrapper(Context context) {
        this.context = context;
    }
    public abstract void setListener(ControllerProvider listener);

    public abstract void moveTo(double latitude, double longitude);

    public abstract void zoomTo(double latitude, double longitude, int zoom);

    public abstract void panTo(double latitude, double longitude);

    public abstract void clearMap();

    public abstract void setRotation(float rotation);

    public void onShow(){
    }

    public abstract void release();

    public abstract float getZoom();

    public abstract BaseRouteMap getRouteMap();

    public abstract RouteEditor getRouteEditor();

    public abstract RouteAnimator getRouteAnimator();

    public abstract AiLinePoint getCurrentLocation();

    public abstract double[] getRouteCoordinates();

    public abstract double[] getBoundsCoordinates();

    public abstract boolean isReady();

    public abstract boolean isLoaded();
    public abstract void reset();

    public abstract void setCenter(double latitude, double longitude);
    public abstract void hideOverlays();
    public abstract void showOverlays();

    public abstract void setZoomLevel(float zoom);
    public abstract void moveCamera(double lat, double lng);
    public abstract void bindScaleView(FimiGMapScaleView fimiGMapScaleView);
}

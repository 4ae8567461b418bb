package map.view;

import android.content.Context;

import view.SnapshotListener;
import view.Startable;

/**
 * Adds a follow-user flag to MapViewWrapper, which starts true, and a route change listener that
 * setRouteMap stores for subclasses. It also declares abstract hooks for the map mode,
 * recentering, position updates and overlay binding.
 */
public abstract class MapViewController extends MapViewWrapper {

    protected boolean followUser = true;
    protected OnRouteChangeListener routeMap;

    protected MapViewController(Context context) {
        super(context);
    }

    public void setFollowUser(boolean f) {
        followUser = f;
    }

    public void setRouteMap(OnRouteChangeListener map) {
        routeMap = map;
    }

    public abstract void setMapMode(int mode);

    public abstract void recenter();

    public abstract void updatePosition(Startable position, boolean smooth);

    public abstract void bindOverlay(SnapshotListener o);

    public interface OnRouteChangeListener {
        void onChanged();
    }
}

package map.view;

import android.os.Bundle;
import android.view.View;

import app.message.AckNoFlyNormal;
import app.model.ShapeType;

/**
 * The contract a map must meet. The host forwards its onCreate through onDestroy callbacks, and
 * the map provides its View, a no-fly area binding with a shape type, and a style setter.
 */
public interface MapLifecycle {

    void onCreate(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle savedInstanceState);
    void onResume();
    void onPause();
    void onDestroy();
    View getView();
    void bind(AckNoFlyNormal flyAreas, ShapeType type);
    void setMapStyle(int mapStyle);

}

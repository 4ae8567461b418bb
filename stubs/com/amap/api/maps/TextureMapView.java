// Stand-in for AMap's TextureMapView (AMap 3D map SDK, not served): the same plain map view.
package com.amap.api.maps;

import android.content.Context;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }
}

// Part of the Google Maps stand-in (play-services-maps, not served): what the kept map objects share -
// the map's list they sit in (remove() takes them out) and the view that redraws them.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

abstract class MapObject {

    private final List<? extends MapObject> owner;
    private final View view;
    private Object tag;

    MapObject(List<? extends MapObject> owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void remove() {
        owner.remove(this);
        changed();
    }

    void changed() {
        view.invalidate();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}

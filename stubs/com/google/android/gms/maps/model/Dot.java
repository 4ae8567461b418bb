// Stand-in for Google Maps' Dot (play-services-maps, not served).
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {

    public Dot() {
        super(0);
    }
}

// Stand-in for Google Maps' PatternItem (play-services-maps, not served): one piece of a line pattern.
package com.google.android.gms.maps.model;

public class PatternItem {

    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}

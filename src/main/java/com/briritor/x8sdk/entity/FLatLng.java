/*
 * Mutable latitude/longitude pair of doubles; the no-argument constructor leaves both at zero.
 */
package com.briritor.x8sdk.entity;

public class FLatLng {
    public FLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public FLatLng() {
    }

    public double latitude;
    public double longitude;

}

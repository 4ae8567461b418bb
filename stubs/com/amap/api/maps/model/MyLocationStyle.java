// Stand-in for AMap's MyLocationStyle (AMap 3D map SDK, not served): the look of the my-location dot
// (the code sets a default one).
package com.amap.api.maps.model;

public class MyLocationStyle {
}

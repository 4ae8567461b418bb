/*
 * Holds one no-fly zone as plain fields that callers fill through setters and read back for
 * drawing: a centre and eight corners for a candy zone, two radii for a circle zone, a point list
 * for an irregular zone, and the zone's type. Nothing is checked or derived, so a point never set
 * stays null and a radius never set stays 0.
 */
package shape;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.model.ShapeType;

/**
 * One no-fly zone in map coordinates, as ShapeDrawer draws it: the centre, the eight candy corners
 * (A1..D1 on one side, A2..D2 on the other), the no-fly radius (inner circle), the height-limit
 * radius (outer circle) and the points of an irregular zone.
 */
public class ShapeModel {

    /**
     * When the zone goes to ShapeDrawer.drawCandy, the centre belongs at index 0 of the array, and
     * that method skips it when it builds the outline.
     */
    private LatLng center;
    private LatLng pointA1;
    private LatLng pointA2;
    private LatLng pointB1;
    private LatLng pointB2;
    private LatLng pointC1;
    private LatLng pointC2;
    private LatLng pointD1;
    private LatLng pointD2;
    private int polygonShape;
    private int heightLimit;
    private int heightLimitRadius;
    /**
     * This value is read back through getInnerRadius, and heightLimitRadius through
     * getOuterRadius. drawCircle draws the yellow outer ring only when the outer radius is larger:
     * with 500 and 1000 it draws a ring out to 1000 m around the 500 m circle, and with 500 and 0
     * it draws the inner circle alone.
     */
    private int noflyRadius;
    /**
     * getIrregularPoints returns this list itself, so changes made through it show here.
     * getEdgeCount follows its size, so drawIrregular(points, getEdgeCount()) outlines every
     * point, and an empty list gives 0.
     */
    private final List<LatLng> irregularPoints = new ArrayList<>();
    private ShapeType type;

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public LatLng getPointA1() {
        return pointA1;
    }

    public void setPointA1(LatLng pointA1) {
        this.pointA1 = pointA1;
    }

    public LatLng getPointA2() {
        return pointA2;
    }

    public void setPointA2(LatLng pointA2) {
        this.pointA2 = pointA2;
    }

    public LatLng getPointB1() {
        return pointB1;
    }

    public void setPointB1(LatLng pointB1) {
        this.pointB1 = pointB1;
    }

    public LatLng getPointB2() {
        return pointB2;
    }

    public void setPointB2(LatLng pointB2) {
        this.pointB2 = pointB2;
    }

    public LatLng getPointC1() {
        return pointC1;
    }

    public void setPointC1(LatLng pointC1) {
        this.pointC1 = pointC1;
    }

    public LatLng getPointC2() {
        return pointC2;
    }

    public void setPointC2(LatLng pointC2) {
        this.pointC2 = pointC2;
    }

    public LatLng getPointD1() {
        return pointD1;
    }

    public void setPointD1(LatLng pointD1) {
        this.pointD1 = pointD1;
    }

    public LatLng getPointD2() {
        return pointD2;
    }

    public void setPointD2(LatLng pointD2) {
        this.pointD2 = pointD2;
    }

    public void setPolygonShape(int polygonShape) {
        this.polygonShape = polygonShape;
    }

    public void setHeightLimit(int heightLimit) {
        this.heightLimit = heightLimit;
    }

    public void setHeightLimitRadius(int heightLimitRadius) {
        this.heightLimitRadius = heightLimitRadius;
    }

    public void setNoflyRadius(int noflyRadius) {
        this.noflyRadius = noflyRadius;
    }

    /** The no-fly radius in metres. */
    public int getInnerRadius() {
        return noflyRadius;
    }

    /** The height-limit radius in metres. */
    public int getOuterRadius() {
        return heightLimitRadius;
    }

    public List<LatLng> getIrregularPoints() {
        return irregularPoints;
    }

    public int getEdgeCount() {
        return irregularPoints.size();
    }

    public ShapeType getType() {
        return type;
    }

    public void setType(ShapeType type) {
        this.type = type;
    }
}

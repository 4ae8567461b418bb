package map.view;

import android.graphics.Color;

import drawing.StyleOptions;

/**
 * A route color palette for subclasses: a StyleOptions plus ARGB colors for the inactive, warning,
 * soft alert, active and success states. For example, activeColor is green at alpha 102, about 40%
 * opaque.
 */
public abstract class RouteColors {

    protected StyleOptions styleOptions=new StyleOptions();
    protected int inactiveColor=Color.argb(100, 119, 119, 136);
    protected int warningColor= Color.argb(255, 255, 71, 71);
    protected int alertSoftColor= Color.argb(128, 255, 138, 138);
    protected int activeColor= Color.argb(102, 0, 255, 103);
    protected int successColor= Color.argb(255, 9, 191, 40);

}

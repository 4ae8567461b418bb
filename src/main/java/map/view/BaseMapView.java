/*
 * A base for map overlay layers. It gives subclasses shared drawing defaults (ARGB colors, stroke
 * and line widths, color resource ids, a curve calculator and a marker style) plus visible and
 * enabled flags. initLayers, setZoomLevel and refresh do nothing here, and releaseLayers is
 * abstract, so each layer supplies its own drawing.
 */
package map.view;

import android.graphics.Color;

import com.briritor.app.x8s.R;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;

import java.util.Arrays;
import java.util.List;

import drawing.CurveCalculator;
import drawing.MarkerStyle;

public abstract class BaseMapView {

    protected CurveCalculator lineStyle=new CurveCalculator();
    protected MarkerStyle markerStyle=new MarkerStyle();
    /**
     * Colors are argb(alpha, red, green, blue) with channels from 0 to 255. Alpha 99 makes this
     * orange line about 39% opaque, and clearColor is fully transparent.
     */
    protected  int lineColor= Color.argb(99, 255, 79, 0);
    protected int clearColor= Color.argb(0,0,0,0);
    protected int highlightColor=Color.argb(155, 255, 0, 0);
    protected int circleStrokeColor=Color.argb(255, 255, 255, 255);
    protected int circleFillColor=Color.argb(40, 255, 255, 255);
    protected int fillColor=Color.argb(40, 255, 138, 0);
    protected float strokeWidth=5;
    protected int lineWidth=5;
    protected int defaultLineRes= R.color.x8_ai_line_default;
    protected int runningLineRes= R.color.x8_ai_line_runing;
    protected int runLineRes= R.color.x8_ai_line_run;

    private static int dashLength=50;
    private static int gapLength=20;
    private static Dash dashPattern=new Dash(dashLength);
    private static Gap gapPattern=new Gap(gapLength);

    /**
     * One dash pattern shared by every instance: a 50-pixel dash then a 20-pixel gap, repeating.
     */
    public static List<PatternItem> patternItems = Arrays.asList(dashPattern, gapPattern);

    private  boolean visible;
    /**
     * visible starts false and enabled starts true.
     */
    private boolean enabled=true;

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enable){
        this.enabled=enable;
    }

    public void initLayers() {
    }

    public abstract void releaseLayers();
    public void setZoomLevel(float level) {
    }
    public void refresh() {
    }
}

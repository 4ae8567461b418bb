/*
 * Holds optional display settings as fields that count as unset while null. The has* methods
 * report which settings are present, setSource and setMargin fill two of them and return the
 * builder for chaining, and the copy constructor takes over another builder's field references.
 */
package app.render;

import point.AiLinePoint;

public class DisplayOptionsBuilder {
    RenderRequest.Options renderOptions = null;
    AiLinePoint cropOptions = null;
    String title = null;
    Group.Margin labelStyle = null;
    String subtitle = null;
    Group.Margin margin = null;

    public DisplayOptionsBuilder(){}
    public DisplayOptionsBuilder setSource(String path) {
        renderOptions = new RenderRequest(RenderRequest.Kind.RenderOptions).withSource(path);
        return this;
    }
    public boolean hasSource() {
        // A source also needs getCount() > 0, so a request that holds zero entries still reads as
        // having no source.
        return renderOptions != null && renderOptions.getCount() > 0;
    }
    public boolean hasCrop() {
        return cropOptions != null;
    }
    public boolean hasTitle() {
        return title != null;
    }
    public boolean hasSubtitle() {
        return  subtitle != null;
    }
    public boolean hasLabelStyle() {
        return  labelStyle != null;
    }
    public boolean hasMargin() {
        return  margin !=null;
    }
    public DisplayOptionsBuilder setMargin(float x, float y, float z, float w) {
        margin = new Group.Margin(x, y, z, w);
        return this;
    }
    public DisplayOptionsBuilder(DisplayOptionsBuilder o) {
        // A null argument leaves every field null, the same state the no-argument constructor
        // gives.
        if(o == null)return;
        // Only references are copied, so both builders point at the same option objects afterward.
        this.renderOptions = o.renderOptions;
        this.cropOptions = o.cropOptions;
        this.title = o.title;
        this.labelStyle = o.labelStyle;
        this.subtitle = o.subtitle;
        this.margin = o.margin;
    }
}

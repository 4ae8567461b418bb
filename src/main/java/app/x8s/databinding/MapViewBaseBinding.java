package app.x8s.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * backImage comes before compassImage, and latText before lngText. These same-typed pairs must be
 * passed in order, or they swap silently.
 */
public abstract class MapViewBaseBinding extends ViewDataBinding {

    public final ImageView backImage;
    public final ImageView compassImage;
    public final GLSurfaceView mapView;
    public final RecyclerView layerList;
    public final SeekBar zoomSeekBar;
    public final TextView latText;
    public final TextView lngText;


    protected MapViewBaseBinding(Object component, View view, int numBindings
        , ImageView imageView
        , ImageView imageView2
        , GLSurfaceView gLSurfaceView
        , RecyclerView recyclerView
        , SeekBar seekBar
        , TextView textView
        , TextView textView2
         
        ) {
        super(component, view, numBindings);
        this.backImage = imageView;
        this.compassImage = imageView2;
        this.mapView = gLSurfaceView;
        this.layerList = recyclerView;
        this.zoomSeekBar = seekBar;
        this.latText = textView;
        this.lngText = textView2;
    }
}

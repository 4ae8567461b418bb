/*
 * Keeps final references to a preview screen's views: two ImageViews, a GLSurfaceView, a
 * RecyclerView, a SeekBar and two text views. Subclasses assign them once through the constructor.
 */
package app.x8s.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * btnBack comes before btnPlay, and tvTime before btnSave. These same-typed pairs must be
 * passed in order, or they swap silently.
 */
public abstract class MapViewBaseBinding extends ViewDataBinding {

    public final ImageView btnBack;
    public final ImageView btnPlay;
    public final GLSurfaceView previewView;
    public final RecyclerView rvTemplates;
    public final SeekBar seekBar;
    /**
     * tvTime and btnSave are both TextViews, whatever the second name suggests.
     */
    public final TextView tvTime;
    public final TextView btnSave;


    /**
     * numBindings is passed to ViewDataBinding unchanged, and each view argument is stored exactly
     * as given.
     */
    protected MapViewBaseBinding(Object component, View view, int numBindings
        , ImageView btnBack
        , ImageView btnPlay
        , GLSurfaceView previewView
        , RecyclerView rvTemplates
        , SeekBar seekBar
        , TextView tvTime
        , TextView btnSave
         
        ) {
        super(component, view, numBindings);
        this.btnBack = btnBack;
        this.btnPlay = btnPlay;
        this.previewView = previewView;
        this.rvTemplates = rvTemplates;
        this.seekBar = seekBar;
        this.tvTime = tvTime;
        this.btnSave = btnSave;
    }
}

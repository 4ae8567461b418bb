/*
 * Caches the views of one photo page for a RecyclerView item, looking each one up by id once, in
 * the constructor. The photo view and loading bar are public fields that binding code uses
 * directly. The panorama deficiency container and label are final and are reached through getters.
 */
package app.album.pager;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoViewHolder extends RecyclerView.ViewHolder{

    private RelativeLayout itemContainer;
    public PhotoDraweeView photoView;
    public ProgressBar loadingBar;

    private final RelativeLayout deficiencyContainer;
    private final TextView deficiencyLabel;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        itemContainer = itemView.findViewById(R.id.rl_item);
        photoView = itemView.findViewById(R.id.photo_drawee_view);
        loadingBar = itemView.findViewById(R.id.loading);

        // Panorama deficiency
        deficiencyContainer = itemView.findViewById(R.id.panorama_deficiency_container);
        deficiencyLabel = itemView.findViewById(R.id.panorama_deficiency_label);
    }

    public RelativeLayout getDeficiencyContainer() {
        return deficiencyContainer;
    }

    public TextView getDeficiencyLabel() {
        return deficiencyLabel;
    }
}

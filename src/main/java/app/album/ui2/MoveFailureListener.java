/*
 * Error callback for a media move: it shows the move-failed message as a long toast, using the
 * context and strings of the DetailFragment it holds.
 */
package app.album.ui2;

import android.widget.Toast;

import com.briritor.album.R;

import io.reactivex.functions.Consumer;
import app.util.ToastUtils;

class MoveFailureListener implements Consumer<Throwable> {
   final DetailFragment detailFragment;

    MoveFailureListener(DetailFragment detailFragment){
       this.detailFragment=detailFragment;
    }

	@Override
	public void accept(Throwable throwable) throws Exception {
		ToastUtils.showToast(detailFragment.context,detailFragment.getString(R.string.album_move_failed),Toast.LENGTH_LONG);
	}
}

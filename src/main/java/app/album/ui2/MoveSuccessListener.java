/*
 * Success callback for a media move: it shows the move-success message as a long toast, using the
 * context and strings of the DetailFragment it holds; the emitted Boolean is ignored.
 */
package app.album.ui2;

import android.widget.Toast;

import com.briritor.album.R;

import io.reactivex.functions.Consumer;
import app.util.ToastUtils;

class MoveSuccessListener implements Consumer<Boolean> {
   final DetailFragment detailFragment;
   MoveSuccessListener(DetailFragment detailFragment){
       this.detailFragment=detailFragment;
   }

	@Override
	public void accept(Boolean aBoolean) throws Exception {
		ToastUtils.showToast(detailFragment.context,detailFragment.getString(R.string.album_move_success), Toast.LENGTH_LONG);
	}
}

/*
 * Observable source that saves the item currently shown in a DetailFragment through MediaSaver.
 * Videos are streamed from their local file, and images are first decoded to a bitmap; both are
 * saved under the item's name, and true is emitted on success.
 */
package app.album.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briritor.album.entity.MediaModel;

import java.io.FileInputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util.MediaSaver;

class MoveMediaTask implements ObservableOnSubscribe<Boolean> {
  final   DetailFragment detailFragment;
  MoveMediaTask(DetailFragment detailFragment){
        this.detailFragment=detailFragment;
  }

	@Override
	public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
		// Position is read when the subscription runs, so the task saves whichever page is current
		// at that moment.
		MediaModel mediaModel = detailFragment.mediaList.get(detailFragment.position);
		if (mediaModel.isVideo()) {
			FileInputStream inputStream = new FileInputStream(mediaModel.getFileLocalPath());
			MediaSaver.getInstance().saveVideo(detailFragment.context, inputStream,mediaModel.getName());
		} else {
			Bitmap bmp = BitmapFactory.decodeFile(mediaModel.getFileLocalPath());
			MediaSaver.getInstance().saveImage(detailFragment.context, bmp,mediaModel.getName());
		}

		e.onNext(true);
	}
}

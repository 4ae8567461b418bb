/*
 * Do-nothing Fresco ControllerListener: every image-loading callback has an empty body, so it can
 * be passed wherever a listener is required, or subclassed to override only the callbacks that are
 * needed.
 */
package app.media;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class EmptyControllerListener implements ControllerListener<ImageInfo> {

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }
}

package viewer;

import android.view.View;
import android.view.ViewGroup;

/** Builds the page view for one position of a media pager and adds it to the container. */
public interface ViewFactory {
    View createView(ViewGroup container, int position);
}

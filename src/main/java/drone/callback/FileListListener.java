/*
 * Extends the success/failure callback with a hook that delivers a list of strings.
 */
package drone.callback;

import java.util.ArrayList;

public interface FileListListener extends ResultListener {
    void onFilesReceived(ArrayList<String> arrayList);
}

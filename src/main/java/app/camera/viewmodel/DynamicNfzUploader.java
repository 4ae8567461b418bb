/*
 * Uploads the stored dynamic no-fly zones in three steps. startSync starts NfzQueryRunnable on a
 * new thread, which loads the zones and sends an upload request. If the drone accepts,
 * UploadResultCallback calls uploadItem, which sends a header with the zone count. uploadNext then
 * sends each zone's encrypted value by index and moves on after each successful reply. The list,
 * count and isIdle are shared as package fields between these three classes.
 */
package app.camera.viewmodel;

import command.CommandResult;
import command.ResultCallback;

import garrolix.FlightCommandFacade;

import com.briritor.kernel.store.sqlite.entity.DynamicNFZ;

import java.util.List;

public class DynamicNfzUploader {

    private short index;
    int nfzCount;
    List<DynamicNFZ> nfzList;

    boolean isIdle = true;

    FlightCommandFacade uploader;

    private void uploadNext() {
        if (nfzList == null) {
            return;
        }
        if (index >= nfzList.size()) {
            // All sent: a later sync starts again from the first zone.
            index = 0;
            isIdle = true;
            return;
        }
        uploader.sendNfzItem(index, nfzList.get(index).getEncryptValue(), new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                // A failed reply ends the chain here; index keeps that position and isIdle stays
                // false.
                if (result.isSuccess()) {
                    index++;
                    uploadNext();
                }
            }
        });
    }

    final void uploadItem(short index) {
        this.uploader.sendNfzHeader(index, (short) nfzCount, new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                if (result.isSuccess()) {
                    uploadNext();
                }
            }
        });
    }

    /**
     * Only dataMode is used. isIdle turns true again once the last zone is sent.
     */
    void startSync(int dataMode, int itemCount, int operation) {
        if (this.isIdle) {
            new Thread(new NfzQueryRunnable(this, dataMode)).start();
        }
    }

    /**
     * Must be set before startSync, because the query thread and every callback send through it.
     */
    public void setProtocol(FlightCommandFacade uploader) {
        this.uploader = uploader;
    }
}

/*
 * Runs on the thread that startSync creates. It loads the zone list and count into the owner, and
 * stops if the count is not positive. Otherwise it marks the owner busy and sends the upload
 * request, passing dataMode as the index and the user detail id.
 */
package app.camera.viewmodel;

import com.briritor.host.HostConstants;
import com.briritor.kernel.store.sqlite.helper.DynamicNFZHelper;

class NfzQueryRunnable implements Runnable {

    final DynamicNfzUploader owner;

    final int index;

    NfzQueryRunnable(DynamicNfzUploader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        this.owner.nfzList = DynamicNFZHelper.getInstance().queryData();
        if (this.owner.nfzList != null) {
            this.owner.nfzCount = this.owner.nfzList.size();
        }
        if (this.owner.nfzCount <= 0) {
            return;
        }
        this.owner.isIdle = false;
        String fimiId = HostConstants.getUserDetail().getFimiId();
        // A missing id is sent as "0".
        if (fimiId == null) {
            fimiId = "0";
        }
        this.owner.uploader.requestNfzUpload((short) this.index,
                (short) this.owner.nfzCount,
                (byte) 0,
                (byte) 0,
                fimiId,
                new UploadResultCallback(this));
    }
}

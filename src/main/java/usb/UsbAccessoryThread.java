/*
 * Opens a USB accessory connection on its own thread, started from the constructor, and hands an
 * opened session to SessionManager. run and release share a lock and the released flag. A release
 * that takes the lock first stops run from opening anything, while a later release closes whatever
 * session run created.
 */
package usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;

import accessory.AccessoryCallbacks;
import accessory.Stoppable;

import app.usb.AccessoryListener;
import app.usb.UsbAccessoryConnection;
import session.SessionManager;

public class UsbAccessoryThread extends Thread implements Stoppable {
    AccessoryCallbacks callbacks;
    Context context;
    UsbAccessory accessory;
    private AccessoryListener listener;
    UsbAccessoryConnection session;
    private final Object lock = new Object();
    private boolean released;

    public UsbAccessoryThread(Context context2, UsbAccessory usbAccessory, AccessoryListener listener2) {
        this.context = context2;
        this.accessory = usbAccessory;
        this.listener = listener2;
        this.callbacks = new AccessoryCallbacks();
        start();
    }

    @Override
    public void release() {
        interrupt();
        synchronized (this.lock) {
            this.released = true;
            UsbAccessoryConnection usbAccessoryConnection = this.session;
            if (usbAccessoryConnection != null) {
                usbAccessoryConnection.close();
                this.session = null;
            }
        }
    }

    public void run() {
        super.run();
        synchronized (this.lock) {
            if (this.session == null && !this.released) {
                // The connection is built while holding the lock, so release blocks until an open
                // attempt finishes.
                this.session = new UsbAccessoryConnection(this.context, this.accessory, this.listener, this.callbacks);
                if (this.session.isAccessoryOpened()) {
                    this.session.startSession();
                    SessionManager.getInstance().attachChannel(this.session);
                    return;
                }
                // On a failed open only the streams are closed and nothing is attached; the object
                // stays in session for release to close.
                this.session.closeStreams();
            }
        }
    }
}

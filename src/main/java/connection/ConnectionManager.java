/*
 * Keeps at most one open link to the drone, either a USB accessory thread or a UDP channel, and
 * feeds both into one shared AccessoryListener. connect does nothing while a link exists, so
 * disconnect must come first to switch type. setAccessory must be called before an Aoa connect,
 * because the accessory is passed on as it stands. The UDP address and port are read from system
 * properties at each connect, so changes take effect on the next one.
 */
package connection;

import android.content.Context;
import android.hardware.usb.UsbAccessory;

import accessory.Stoppable;
import app.usb.AccessoryListener;
import app.util.Logger;
import selmevex.NetConfig;
import session.SessionManager;
import usb.UsbAccessoryThread;

/**
 * Opens one link to the drone at a time, USB accessory or UDP, with one listener behind both. The
 * UDP address and port are a setting, the system properties "link.udp.address" and
 * "link.udp.port"; no address is fixed in the code.
 */
public class ConnectionManager {
    public static final String KEY_ADDRESS = "link.udp.address";
    public static final String KEY_PORT = "link.udp.port";

    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private final AccessoryListener listener = new AccessoryListener();
    private UsbAccessory accessory;
    private Stoppable link;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public static NetConfig getNetConfig() {
        NetConfig config = new NetConfig();
        config.setAddress(System.getProperty(KEY_ADDRESS));
        // Integer.getInteger yields the default 0 when the property is missing or not a number,
        // and connect treats 0 as unset.
        config.setPort(Integer.getInteger(KEY_PORT, 0));
        return config;
    }

    public void setAccessory(UsbAccessory accessory) {
        this.accessory = accessory;
    }

    public synchronized void connect(Context ctx, ConnectionType type) {
        if (link != null) {
            return;
        }
        if (type == ConnectionType.Aoa) {
            link = new UsbAccessoryThread(ctx, accessory, listener);
        } else {
            NetConfig config = getNetConfig();
            // Nothing is opened and link stays null, so a later connect can try again once the
            // properties are set.
            if (config.getAddress() == null || config.getPort() <= 0) {
                Logger.warn("link", "udp link not set");
                return;
            }
            UdpConnection connection = new UdpConnection(config, listener);
            // Only a session that opened its socket is attached to SessionManager and kept; a
            // failed one leaves link null.
            if (connection.startSession()) {
                SessionManager.getInstance().attachChannel(connection);
                link = connection;
            }
        }
    }

    public synchronized void disconnect() {
        if (link != null) {
            link.release();
            link = null;
        }
    }

    /**
     * Also drops the accessory, so the next Aoa connect needs a fresh setAccessory.
     */
    public void release() {
        disconnect();
        accessory = null;
    }
}

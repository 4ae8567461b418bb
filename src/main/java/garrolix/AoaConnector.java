/*
 * Starts a phone-to-accessory USB link or a UDP link through the shared ConnectionManager, using a
 * connecting flag so that overlapping calls return early. For USB it takes the first attached
 * accessory. With permission granted, it sets AppConfig's model index and product code from the
 * accessory version and then connects; otherwise it asks for permission once, until reset clears
 * the request flag.
 */
package garrolix;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import app.config.AppConfig;
import app.util.Logger;
import connection.ConnectionManager;
import connection.ConnectionType;

public class AoaConnector {
    private static final AoaConnector INSTANCE = new AoaConnector();
    private boolean connecting;
    /**
     * Set after the first permission request so that later connectAoa calls do not raise the
     * system prompt again; only reset clears it.
     */
    private boolean permissionRequested = false;

    private AoaConnector() {
    }

    public static AoaConnector getInstance() {
        return INSTANCE;
    }

    public synchronized void connectAoa(Context ctx) {
        if (connecting) {
            return;
        }
        Logger.info("aoa", "connectRC");

        UsbManager um = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        Intent intent = new Intent("com.google.android.DemoKit.action.USB_PERMISSION");
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (um == null) return;

        UsbAccessory[] accessories = um.getAccessoryList();
        UsbAccessory accessory = (accessories == null ? null : accessories[0]);

        if (accessory == null) {
            connecting = false;
            return;
        }

        if (um.hasPermission(accessory)) {
            connecting = true;

            // Only an exact match on this version string selects model index 1 and product code
            // "9"; any other version, including null, gets 0 and "3".
            if (("V020SP11B160602R105").equals(accessory.getVersion())) {
                AppConfig.modelIndex = 1;
                AppConfig.productCode = "9";
            } else {
                AppConfig.modelIndex = 0;
                AppConfig.productCode = "3";
            }


            Logger.info("aoa", "accessory=>" + accessory);
            ConnectionManager.getInstance().setAccessory(accessory);
            ConnectionManager.getInstance().connect(ctx, ConnectionType.Aoa);
        } else if (!permissionRequested) {
            um.requestPermission(accessory, pi);
            permissionRequested = true;
        }
        connecting = false;
    }

    public synchronized void connectUdp(Context ctx) {
        if (connecting) {
            return;
        }
        connecting = true;
        ConnectionManager.getInstance().connect(ctx, ConnectionType.Udp);
        connecting = false;
    }


    /**
     * Clearing permissionRequested lets the next connectAoa ask for permission again, whereas stop
     * only releases the manager and keeps that flag.
     */
    public void reset() {
        connecting = false;
        permissionRequested = false;
        ConnectionManager.getInstance().disconnect();
    }

    public void stop() {
        connecting = false;
        ConnectionManager.getInstance().release();
    }
}

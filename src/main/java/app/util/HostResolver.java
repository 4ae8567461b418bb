package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

import app.config.AppContextHolder;

/**
 * Network checks: whether the phone has a connected network, and (as a thread) the name lookup of a
 * host, whose address is null until it has been found.
 */
public class HostResolver extends Thread {

    private final String host;
    private volatile String hostAddress;

    public HostResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            hostAddress = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            Logger.warn("HostResolver", "lookup of " + host + " failed: " + e);
        }
    }

    public String getHostAddress() {
        return hostAddress;
    }

    /** The phone has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isReachable() {
        return isConnected();
    }
}

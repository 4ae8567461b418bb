package com.briritor.app;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

import standin.DroneStandIn;

/**
 * The host's part of the remote controller's USB link. Robolectric's USB manager lists the attached
 * accessory and its permission; its openAccessory opens a temporary file, which can't carry both
 * directions. Here openAccessory connects to the stand-in drone's USB link (its TCP port on this
 * machine, DroneStandIn.KEY_USB_PORT) and hands the app that socket's descriptor, through which the
 * app reads and writes the accessory's frames. Registered with @Config(shadows = UsbLinkShadow.class).
 */
@Implements(UsbManager.class)
public class UsbLinkShadow extends ShadowUsbManager {
    /** The accessory's version the app reads as the remote controller of its model 1 (AoaConnector). */
    public static final String RC_VERSION = "V020SP11B160602R105";
    /** A version of another remote controller: the app reads it as its model 0's (the X8 Mini's). */
    public static final String X8_MINI_RC_VERSION = "V010SP11B160602R100";
    /** The remote controller is plugged into the phone and the user allowed the app to use it. */
    public static void plugInRemoteController() {
        plugInRemoteController(RC_VERSION);
    }

    /** The same with a remote controller of the given version. */
    public static void plugInRemoteController(String version) {
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        UsbAccessory rc = new UsbAccessory("Aerolux", "RC", "Remote controller", version, null, "RC0000001");
        ShadowUsbManager shadow = Shadow.extract(usb);
        shadow.setAttachedUsbAccessory(rc);
        shadow.grantPermission(rc);
    }

    @Implementation
    protected ParcelFileDescriptor openAccessory(UsbAccessory accessory) {
        try {
            SocketChannel link = SocketChannel.open(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(DroneStandIn.KEY_USB_PORT, 0)));
            java.lang.reflect.Field fd = link.getClass().getDeclaredField("fd");
            fd.setAccessible(true);
            // Closing the descriptor here only marks it invalid: the host closes the socket behind it
            // (its shutdown ends a read the app has under way), as closing an accessory ends its link.
            return new ParcelFileDescriptor((FileDescriptor) fd.get(link)) {
                @Override
                public void close() throws IOException {
                    if (link.isOpen()) {
                        link.shutdownInput();
                        link.shutdownOutput();
                        link.close();
                    }
                    super.close();
                }
            };
        } catch (IOException | ReflectiveOperationException e) {
            return null;
        }
    }
}

package com.briritor.network;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briritor.cloud.CloudServer;
import com.briritor.host.HostConstants;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.config.AppContextHolder;

/**
 * Test plumbing: runs the cloud replacement on a free port with a fresh data folder for each test,
 * points the app's setting at it, and waits for replies, which the client delivers on the main thread.
 */
public class CloudRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private CloudServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        server = CloudServer.start(0, folder.getRoot());
        System.setProperty(HostConstants.URL_PROPERTY, server.getUrl());
        HostConstants.initUrl();
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    public CloudServer server() {
        return server;
    }

    /** A file in the replacement's data folder. */
    public File file(String name) {
        return new File(folder.getRoot(), name);
    }

    /** Writes a file into the replacement's data folder. */
    public File write(String name, byte[] content) throws IOException {
        File file = file(name);
        Files.write(file.toPath(), content);
        return file;
    }

    public File write(String name, String content) throws IOException {
        return write(name, content.getBytes(StandardCharsets.UTF_8));
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no reply from the cloud replacement");
            }
            Thread.sleep(5);
        }
    }
}

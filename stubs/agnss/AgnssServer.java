package agnss;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the two AGNSS assistance-data servers the app downloads satellite data from
 * (outside servers that can't be had). A small TCP server on this machine (127.0.0.1): each client
 * sends one request line (the AID "cmd=aid;...;" or the AST "?mode=...") and gets back the bytes
 * this run was given, then the connection closes. The requests are kept (requests()).
 * Start: {@code AgnssServer.start(port, data)} (port 0 picks a free one); point the app at it with
 * the settings AgnssDownloader names (agnss.aid.host/port, agnss.ast.host/port).
 */
public final class AgnssServer {
    private final ServerSocket server;
    private final byte[] data;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private AgnssServer(int port, byte[] data) throws IOException {
        this.server = new ServerSocket();
        this.server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.data = data.clone();
        Thread t = new Thread(this::serve, "agnss-server");
        t.setDaemon(true);
        t.start();
    }

    public static AgnssServer start(int port, byte[] data) throws IOException {
        return new AgnssServer(port, data);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public List<String> requests() {
        return requests;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                client.setSoTimeout(500);
                requests.add(readRequest(client.getInputStream()));
                OutputStream out = client.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // closed by stop(), or the client went away
            }
        }
    }

    /**
     * The request has no terminator the two formats share, so it is what arrives until the client
     * pauses.
     */
    private static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                line.write(buffer, 0, n);
            }
        } catch (SocketTimeoutException e) {
            // the client waits for the answer
        }
        return line.toString("UTF-8");
    }
}

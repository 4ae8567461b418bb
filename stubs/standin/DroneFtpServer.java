/*
 * Serves a folder read-only over FTP on the loopback address: start binds once, publishes the
 * chosen port through system properties, and an accept thread hands each control connection to its
 * own daemon session thread. A session tracks its login, current folder, pending REST offset and
 * one passive listener; each LIST or RETR uses up that listener and resets the offset. Calling
 * start again while running only replaces the served folder.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small working replacement of the drone's FTP server (the app's test mode downloads media over
 * FTP, app.ftp.FtpDownloader). Serves the folder a run gives it, read-only, on 127.0.0.1: start
 * (port 0 takes a free one) points the settings drone.ftp.host and drone.ftp.port at it. Knows
 * what the downloader uses: USER/PASS (user root, empty password, as the drone), SYST, TYPE, PASV,
 * CWD, PWD, LIST (Unix listing), REST, RETR, QUIT.
 */
public final class DroneFtpServer {
    private static ServerSocket server;
    private static volatile File root;

    private DroneFtpServer() {
    }

    public static synchronized void start(int port, File folder) throws IOException {
        root = folder;
        if (server != null) {
            return;
        }
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        System.setProperty("drone.ftp.host", "127.0.0.1");
        System.setProperty("drone.ftp.port", String.valueOf(server.getLocalPort()));
        ServerSocket s = server;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket control = s.accept();
                    Thread session = new Thread(() -> serve(control), "drone-ftp-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "drone-ftp");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
    }

    private static void serve(Socket control) {
        File cwd = root;
        boolean loggedIn = false;
        String user = null;
        long restart = 0;
        ServerSocket passive = null;
        try (Socket c = control;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8)) {
            reply(out, "220 drone FTP ready");
            String line;
            while ((line = in.readLine()) != null) {
                int space = line.indexOf(' ');
                String cmd = (space < 0 ? line : line.substring(0, space)).toUpperCase(Locale.US);
                String arg = space < 0 ? "" : line.substring(space + 1);
                if (cmd.equals("USER")) {
                    user = arg;
                    reply(out, "331 password please");
                } else if (cmd.equals("PASS")) {
                    loggedIn = "root".equals(user) && arg.isEmpty();
                    reply(out, loggedIn ? "230 logged in" : "530 login incorrect");
                } else if (cmd.equals("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else if (!loggedIn) {
                    reply(out, "530 not logged in");
                } else if (cmd.equals("SYST")) {
                    reply(out, "215 UNIX Type: L8");
                } else if (cmd.equals("TYPE") || cmd.equals("OPTS") || cmd.equals("NOOP")) {
                    reply(out, "200 ok");
                } else if (cmd.equals("PWD")) {
                    reply(out, "257 \"/" + root.toPath().relativize(cwd.toPath()).toString().replace(File.separatorChar, '/') + "\"");
                } else if (cmd.equals("CWD")) {
                    File dir = arg.startsWith("/") ? new File(root, arg.substring(1)) : new File(cwd, arg);
                    if (dir.isDirectory() && dir.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                        cwd = dir;
                        reply(out, "250 ok");
                    } else {
                        reply(out, "550 no such folder");
                    }
                } else if (cmd.equals("PASV")) {
                    if (passive != null) {
                        passive.close();
                    }
                    passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    int p = passive.getLocalPort();
                    reply(out, "227 Entering Passive Mode (127,0,0,1," + (p >> 8) + "," + (p & 0xFF) + ")");
                } else if (cmd.equals("REST")) {
                    restart = Long.parseLong(arg.trim());
                    reply(out, "350 restarting at " + restart);
                } else if (cmd.equals("LIST") || cmd.equals("RETR")) {
                    String name = arg.startsWith("-") ? "" : arg;
                    File target = name.isEmpty() ? cwd : new File(cwd, name);
                    if (passive == null || !target.exists() || (cmd.equals("RETR") && !target.isFile())) {
                        reply(out, "550 no such file");
                        continue;
                    }
                    reply(out, "150 opening data connection");
                    try (Socket data = passive.accept(); OutputStream dataOut = data.getOutputStream()) {
                        if (cmd.equals("LIST")) {
                            StringBuilder listing = new StringBuilder();
                            File[] entries = target.isDirectory() ? target.listFiles() : new File[]{target};
                            SimpleDateFormat date = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
                            for (File f : entries == null ? new File[0] : entries) {
                                listing.append(f.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--").append(" 1 root root ")
                                        .append(f.length()).append(' ').append(date.format(new Date(f.lastModified())))
                                        .append(' ').append(f.getName()).append("\r\n");
                            }
                            dataOut.write(listing.toString().getBytes(StandardCharsets.UTF_8));
                        } else {
                            try (RandomAccessFile file = new RandomAccessFile(target, "r")) {
                                file.seek(Math.min(restart, file.length()));
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = file.read(buffer)) > 0) {
                                    dataOut.write(buffer, 0, n);
                                }
                            }
                        }
                    }
                    passive.close();
                    passive = null;
                    restart = 0;
                    reply(out, "226 done");
                } else {
                    reply(out, "502 not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (passive != null) {
                try {
                    passive.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void reply(Writer out, String text) throws IOException {
        out.write(text + "\r\n");
        out.flush();
    }
}

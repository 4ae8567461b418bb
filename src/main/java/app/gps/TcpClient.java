/*
 * Blocking TCP client for one request and one reply. connect opens the socket with 10 s connect
 * and read timeouts, and readData sends a string, then reads until the server closes the stream.
 * Each result has status 1 for a complete read, 0 for a read timeout with the bytes so far, and -1
 * for an error. Complete reads and errors close the socket, while timeouts leave it open for
 * another try.
 */
package app.gps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import app.util.Logger;

public class TcpClient {
    private int readTimeout = 10000;
    private Socket socket;
    private int connectTimeout = 10000;
    private OutputStream outputStream;
    private InputStream inputStream;

    static class ReadResult {
        byte[] data;
        //0 读取超时
        //1 读取完全
        //-1 异常
        int status;
    }

    /**
     * A write failure closes the connection and returns false, which readData reports as status
     * -1.
     */
    private boolean send(byte[] bytes) {
        try {
            outputStream.write(bytes);
            return true;
        } catch (IOException e) {
            Logger.error("TcpClient", "send exception=>" + e.getMessage());
        }
        close();
        return false;
    }

    private boolean sendString(String input) {
        if (input == null) return false;
        // The string is encoded with the platform default charset.
        return send(input.getBytes(Charset.defaultCharset()));
    }

    /**
     * Each stream and the socket are closed in their own try, so one failure does not skip the
     * rest.
     */
    public void close() {
        try {
            if (outputStream != null) outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a fresh Socket on each call; on failure it is closed and false is returned.
     */
    public boolean connect(String ip, int port) {
        InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
        socket = new Socket();
        try {
            socket.connect(socketAddress, connectTimeout);
            socket.setSoTimeout(readTimeout);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            return true;
        } catch (IOException e) {
            Logger.error("TcpClient", "connect exception=>" + e.getMessage());
        }
        close();
        return false;
    }

    public ReadResult readData(String input) {
        ReadResult result = new ReadResult();
        boolean isSend = sendString(input);
        if (!isSend) {
            result.status = -1;
            return result;
        }
        int rc;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream cache = new ByteArrayOutputStream(8192);
        try {
            Logger.debug("TcpClient","start read ublox data");
            // Each read blocks for up to the 10 s read timeout and returns -1 only when the server
            // ends the stream.
            while ((rc = inputStream.read(buffer)) != -1) {
                cache.write(buffer, 0, rc);
                Logger.debug("TcpClient","read size => " +rc);
            }

            result.status = 1;
            result.data = cache.toByteArray();
            close();
            return result;
        } catch (SocketTimeoutException e) {
            Logger.error("TcpClient", "read timeout=>" + e.getMessage());
            result.status = 0;
            result.data = cache.toByteArray();
            return result;
        } catch (IOException e) {
            Logger.error("TcpClient", "read exception=>" + e.getMessage());
            result.status = -1;
        }
        close();

        return result;
    }
}

package selmevex;

/**
 * Stand-in for the outside P2P relay SDK session that P2pConnection wraps (not served, no relay in
 * this build): it opens nothing, so create/login fail and nothing is sent or received.
 */
public class P2pSession {

    public static class Payload {
        public int iPrio;
        public byte[] byBuf;
    }

    public static class Frame {
        public int code;
        public Payload payload;
    }

    public interface Callback {
        void onFrame(Frame frame);

        void onConnectState(int state);

        void onLoginState(int res);

        void onLinkState(boolean enabled);
    }

    public void setCallback(Callback callback) {
    }

    public int create(String host) {
        return -1;
    }

    public int login(int mode) {
        return -1;
    }

    public void logout() {
    }

    public void reset() {
    }

    public int sendBuffer(byte[] data, int channel) {
        return -1;
    }

    public void setLogFormat(String format) {
    }

    public int getLastError() {
        return -1;
    }

    public String getCurrentTarget() {
        return null;
    }
}

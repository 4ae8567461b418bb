/*
 * Holds a network endpoint's address and port, plus an enabled flag that starts false. Buffer
 * size, charset and timeout have defaults but no accessors.
 */
package selmevex;

public class NetConfig {
    private String address;
    private int port;
    private int bufferSize = 1024 * 10;

    /**
     * 定义默认编码格式
     */
    private String charset = "UTF-8";

    private boolean enabled = false;

    private int timeout = 3000;

    public NetConfig() {
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

}

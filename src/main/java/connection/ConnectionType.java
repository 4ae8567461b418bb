/*
 * The two link kinds ConnectionManager.connect chooses between.
 */
package connection;

public enum ConnectionType {
    Aoa,
    Udp
}

/*
 * Pairs a start call with a matching stop call for implementers.
 */
package view;

public interface Startable {
    void start();
    void stop();
}

/*
 * Single-method contract for anything that can be told to refresh.
 */
package view;

public interface Refreshable {
    void refresh();
}

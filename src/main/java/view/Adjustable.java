/*
 * Single-method contract: implementers take a float level through setLevel.
 */
package view;

public interface Adjustable {
    void setLevel(float level);
}

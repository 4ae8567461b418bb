/*
 * Lets callers set an implementer's text or clear it entirely.
 */
package view;

public interface TextControl {
    void setText(String text);
    void clearText();
}

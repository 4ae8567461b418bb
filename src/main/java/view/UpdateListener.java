/*
 * Single callback that receives one int value, communType, through update.
 */
package view;

public interface UpdateListener {
    void update(int communType);
}

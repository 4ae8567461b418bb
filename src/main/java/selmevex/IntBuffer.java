/*
 * Holds a fixed int array sized by the capacity constant.
 */
package selmevex;

public class IntBuffer {
    /**
     * 缓冲区的容量。
     */
    private final int capacity = 10000;

    private int[] recver = new int[capacity];
}

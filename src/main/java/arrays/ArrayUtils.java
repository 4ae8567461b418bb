package arrays;

import java.util.Objects;

public class ArrayUtils {

    /** The index of the first element equal to value, or -1. */
    public static <T> int indexOf(T[] array, T value) {
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Holds a string key with a typed value, both fixed at construction and exposed only through
 * getters.
 */
package base;

public class KeyValue<T> {
    private String key;
    private T value;

    public KeyValue(String str, T t) {
        this.key = str;
        this.value = t;
    }

    public String getKey() {
        return this.key;
    }

    public T getValue() {
        return this.value;
    }
}

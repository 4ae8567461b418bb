/*
 * Callback pair that receives an untyped result object on success or on failure.
 */
package drone.callback;

public interface ResultListener {
    void onFailure(Object obj);

    void onSuccess(Object obj);
}

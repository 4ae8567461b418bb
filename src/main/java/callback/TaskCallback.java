/*
 * Task outcome callback: a cancel with no data, a numeric code, or success, timeout and failure
 * with text.
 */
package callback;

/**
 * 任务回调
 */
public interface TaskCallback {

  void onCancel();

  void onSuccess(boolean success, String text);

  void onTimeout(boolean success, String text);

  void onFailure(boolean success, String text);

  void onCode(boolean success, int value);
}

/*
 * One callback that reports progress as an int percent.
 */
package app.listener;

public interface ProgressListener {
   void onProgress(int percent);
}

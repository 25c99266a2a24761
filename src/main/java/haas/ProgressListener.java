/*
 * Callback interface that receives a single float progress value per update.
 */
package haas;

public interface ProgressListener {
   void onProgress(float progress);
}

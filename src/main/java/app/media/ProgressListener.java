/*
 * Callback that receives progress as an integer percentage.
 */
package app.media;

public interface ProgressListener {
    void onProgress(int percentage);
}

/*
 * Receives a pass-or-fail flag once an upload finishes.
 */
package app.oss;

public interface UploadListener {

    void onResult(boolean success);
}

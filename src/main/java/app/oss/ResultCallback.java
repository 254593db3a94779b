/*
 * Receives a single pass-or-fail flag when a download finishes.
 */
package app.oss;

public interface ResultCallback {

    void onResult(boolean success);
}

/*
 * Receives a single success or failure flag, as sent by FeedbackCallback.
 */
package c.a.a.m.fragment;

public interface ResultListener {
    void onResult(boolean success);
}

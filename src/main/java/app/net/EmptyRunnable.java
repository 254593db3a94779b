/*
 * Both the constructor and run() have empty bodies, so running it changes no state.
 */
package app.net;

/**
 * 空 Runnable，状态码为 410 时投递到主线程
 */
public class EmptyRunnable implements Runnable {
    public EmptyRunnable(HttpClient httpClient) {
    }

    @Override
    public void run() {
    }
}

/*
 * Fetches a URL on a background thread and reports the result through UiCallback.onFetched. A bad
 * URL or a failed connection gives -1 and an empty string. Status 200 gives the body. Any other
 * status gives that code with an empty string. The URL first passes through ServerUrl.rewrite.
 */
package app.remote;

import app.net.ServerUrl;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RemoteConfigFetcher extends Thread {

    public final String url;
    public final FetchListener callback;

    public interface FetchListener {
    }

    public RemoteConfigFetcher(String url, FetchListener l) {
        this.url = url;
        this.callback = l;
    }

    @Override
    public void run() {
        // With no Runnable supplied, Thread.run does nothing here.
        super.run();

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Without a callback there is no one to report to, so nothing is fetched.
        if (callback == null) {
            return;
        }

        URL u;
        try {
            u = new URL(ServerUrl.rewrite(url));
        } catch (MalformedURLException e) {
            ((UiCallback) callback).onFetched(-1, "");
            return;
        }
        HttpURLConnection c;

        try {
            c = (HttpURLConnection) u.openConnection();
        } catch (IOException e) {
            ((UiCallback) callback).onFetched(-1, "");
            return;
        }

        c.setRequestProperty("Keep-Alive", "300");
        c.setRequestProperty("Connection", "keep-alive");
        // Connecting and reading each give up after 20 seconds.
        c.setConnectTimeout(20 * 1000);
        c.setReadTimeout(20 * 1000);

        try {
            c.connect();
        } catch (Exception e) {
            ((UiCallback) callback).onFetched(-1, "");
            return;
        }

        // Stays -1 if the status cannot be read, so that case looks like a connection failure to
        // the receiver.
        int resultCode = -1;
        try {
            resultCode = c.getResponseCode();
        } catch (IOException e) {
        }

        String contents = "";
        if (resultCode == HttpURLConnection.HTTP_OK) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()))) {
                StringBuilder sb = new StringBuilder();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line gets '\n' added back. CRLF bodies
                    // come out as LF, and the result always ends with a newline.
                    sb.append(line).append('\n');
                }
                contents = sb.toString();
            } catch (Exception e) {
            }
        }
        // Every path that reaches this point disconnects after any reading is done.
        c.disconnect();

        ((UiCallback) callback).onFetched(resultCode, contents);
    }
}

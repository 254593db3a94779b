package app.remote;

public final class UiCallback implements RemoteConfigFetcher.FetchListener {

    public final RemoteConfig config;
    public final RemoteConfig.UpdateListener listener;

    public UiCallback(RemoteConfig context, RemoteConfig.UpdateListener cb) {
        this.config = context;
        this.listener = cb;
    }

    // resultCode is the HTTP status code or -1 on a connection error; result is the body for 200, else empty.
    public final void onFetched(int resultCode, String result) {
        // The fetch runs on a background thread. Applying the result goes to the UI thread because
        // it may show a dialog.
        config.activity.runOnUiThread(new ConfigApplyTask(config, result, listener, resultCode));
    }
}

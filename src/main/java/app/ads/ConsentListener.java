package app.ads;

/**
 * Told whether ad resources may be loaded. It can be passed wherever an {@link AdCallback} is taken;
 * the result then arrives as {@link #onChanged(boolean)}.
 */
public interface ConsentListener extends AdCallback {
    void onChanged(boolean canLoadAdResource);

    @Override
    default void onResult(boolean success) {
        onChanged(success);
    }
}

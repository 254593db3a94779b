package app.backup;

/**
 * Two outcomes: onTick carries the result, onCancel carries nothing.
 */
public abstract class ResultCallback<T> {
    public abstract void onCancel();

    public abstract void onTick(T result);
}

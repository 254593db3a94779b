package app.backup;

/**
 * Two outcomes: onSuccess carries the result, onCancel carries nothing.
 */
public abstract class ResultCallback<T> {
    public abstract void onCancel();

    public abstract void onSuccess(T result);
}

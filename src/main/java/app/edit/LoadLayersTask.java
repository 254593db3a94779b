/*
 * Runnable that gathers every Task from the tools in a PageDocument's layers, runs them in order
 * on the calling thread with the given Context, then reports to an optional callback.
 */
package app.edit;

import android.content.Context;

import java.util.ArrayList;

public final class LoadLayersTask implements Runnable {
    public final PageDocument container;

    public final Context context;

    public final PageDocument.ExportCallback callback;

    @Override
    public final void run() {
        PageDocument container = this.container;
        Context context = this.context;
        PageDocument.ExportCallback callback = this.callback;

        ArrayList<Task> tasks = new ArrayList<>();
        for (EditTool tool : container.layers) {
            tasks.addAll(tool.getTasks());
        }
        for (Task task : tasks) {
            task.execute(context);
        }
        // Success is always reported as true; an exception from a task escapes run and skips the
        // callback.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public LoadLayersTask(PageDocument container, Context context,
                   PageDocument.ExportCallback callback) {
        this.container = container;
        this.context = context;
        this.callback = callback;
    }
}

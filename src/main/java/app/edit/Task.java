/*
 * Unit of work a tool returns from getTasks, executed with a Context.
 */
package app.edit;

import android.content.Context;

public abstract class Task {
    public abstract void execute(Context context);
}

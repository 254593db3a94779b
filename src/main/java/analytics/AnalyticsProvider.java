package analytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * preInit and init default to no-ops, so subclasses only have to handle events; context stays null
 * until setContext.
 */
public abstract class AnalyticsProvider {
    public Context context;
    public AnalyticsOptions options;

    public void setContext(Context newContext) {
        this.context = newContext;
    }

    public void preInit(Application application) {}

    public void init() {}

    public abstract void onEvent(String eventId);

    public abstract void onEventObject(String eventId, Map<String, Object> values);
}

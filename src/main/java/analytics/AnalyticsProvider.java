/*
 * Base class for analytics back ends. Subclasses implement the two abstract event methods, and
 * every other event method here funnels into them, so a back end only has to handle those two.
 * Context and options are public fields set from outside. preInit and init are lifecycle hooks
 * that do nothing unless a subclass overrides them.
 */
package analytics;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsProvider {
    public Context context;
    public AnalyticsOptions options;

    public void setContext(Context newContext) {
        this.context = newContext;
    }

    public void preInit(Application application) {}

    /**
     * The default body is empty and NoOpAnalytics keeps it, so calling init on a fallback provider
     * does nothing.
     */
    public void init() {}

    public abstract void onEvent(String eventId);

    public abstract void onEventObject(String eventId, Map<String, Object> values);

    /*
     * The other names callers use for the same two events: without values they report through
     * onEvent, with values through onEventObject (the values are copied, so maps of String values
     * pass too).
     */

    public void onEvent(String eventId, Map<String, ?> values) {
        // Copying into a HashMap turns Map<String, ?> into Map<String, Object>. A null map throws
        // here, before any back end sees it.
        onEventObject(eventId, new HashMap<String, Object>(values));
    }

    public void logEvent(String eventId) {
        onEvent(eventId);
    }

    public void logEvent(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }

    public void logEventWithArgs(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }

    public void logEventWithParams(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }

    public void track(String eventId) {
        onEvent(eventId);
    }

    public void track(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }

    public void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public void trackEventWithParams(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }

    public void reportEvent(String eventId) {
        onEvent(eventId);
    }

    public void reportEventWithParams(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }

    public void sendEvent(String eventId) {
        onEvent(eventId);
    }

    public void sendEventWithParams(String eventId, Map<String, ?> values) {
        onEvent(eventId, values);
    }
}

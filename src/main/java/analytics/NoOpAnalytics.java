/*
 * Discards every event. It is the default provider class and also the fallback when the configured
 * class cannot be instantiated.
 */
package analytics;

import java.util.Map;

public class NoOpAnalytics extends AnalyticsProvider {
    @Override
    public void onEvent(String eventId) {
    }

    @Override
    public void onEventObject(String eventId, Map<String, Object> values) {
    }
}

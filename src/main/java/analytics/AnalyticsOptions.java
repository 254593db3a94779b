/*
 * Analytics settings. The defaults are debug off and the NoOpAnalytics class, and channel starts
 * null.
 */
package analytics;

public class AnalyticsOptions {
    public Class<? extends AnalyticsProvider> implClass;
    public String channel;
    public Boolean debug;

    public AnalyticsOptions() {
        debug = Boolean.FALSE;
        implClass = NoOpAnalytics.class;
    }
}

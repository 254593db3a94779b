/*
 * Builds analytics providers from the shared static options: it instantiates the configured class
 * reflectively and falls back to NoOpAnalytics when that throws. The initialized flag is set by
 * BaseTrackedFragment after its first init.
 */
package analytics;

public class AnalyticsFactory {
    public static AnalyticsOptions options = new AnalyticsOptions();
    public static boolean initialized = false;

    public static AnalyticsProvider create() {
        AnalyticsProvider provider = null;
        try {
            provider = options.implClass.newInstance();
        } catch (Exception e) {
        }
        if (provider == null) {
            provider = new NoOpAnalytics();
        }
        // Every provider gets this same options object, so later changes to it are seen by all
        // providers.
        provider.options = options;
        return provider;
    }
}

package app.kit.core.config;

/**
 * Build settings of the app that the framework's server asks for.
 */
public class AppConfig {

    public static class AppBuildConfig {
        /**
         * The app's key at the framework's server, sent with a WeChat login. Empty when the build
         * sets none: the server then knows the app by its package name.
         */
        public String appKey = "";
    }

    private static final AppBuildConfig config = new AppBuildConfig();

    public static AppBuildConfig get() {
        return config;
    }
}

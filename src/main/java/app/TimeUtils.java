package app;

import java.util.TimeZone;

/**
 * Time settings shared by the app.
 */
public final class TimeUtils {
    /** The device's time zone, read once when the class loads. */
    public static final TimeZone timeZone = TimeZone.getDefault();
}

/*
 * Static helpers that compare days, turn server status codes into localized messages, write to one
 * named preference store and format timestamps. formatTime reads the app context's current locale
 * and the time zone captured in PayConfigUrls, and every put helper goes through getPrefs.
 */
package app.obdedex.core;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AppUtils {


    /**
     * Two instants count as the same day when both truncate to the same local midnight: 09:00 and
     * 23:59 on one date match, but 23:59 and 00:01 the next day do not.
     */
    public static boolean isSameDay(long time1, long time2) {
        return startOfDay(new Date(time1)).equals(startOfDay(new Date(time2)));
    }

    public static Timestamp startOfDay(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Setting the hour, minute and second to zero and then clearing the milliseconds gives
        // midnight in the device's default time zone.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis());
    }


    /**
     * Resolves the code to a string resource through the given context. For example, 203 gives the
     * repeat-request text, and any unlisted code such as 999 falls to the unknown-error text.
     */
    public static String getStatusMessage(Context context, int statusCode) {
        int messageId;
        switch (statusCode) {
            case 101:
                messageId = R.string.status_code_data_disconnected;
                break;
            case 102:
                messageId = R.string.status_code_connect_error;
                break;
            case 200:
                messageId = R.string.status_code_success;
                break;
            case 201:
                messageId = R.string.status_code_bad_request;
                break;
            case 203:
                messageId = R.string.status_code_repeat_request;
                break;
            case 204:
                messageId = R.string.status_code_time_seq_error;
                break;
            case 205:
                messageId = R.string.status_code_sys_not_init;
                break;
            case 206:
                messageId = R.string.status_code_empty_params;
                break;
            case 207:
                messageId = R.string.status_code_invalid_params;
                break;
            case 300:
                messageId = R.string.status_code_does_not_exist;
                break;
            case 410:
                messageId = R.string.need_login;
                break;
            default:
                messageId = R.string.status_code_unknown_error;
                break;
        }
        return context.getString(messageId);
    }

    /**
     * Every preference read and write in these files uses this one private store, so all keys
     * share one namespace.
     */
    public static SPUtils getPrefs() {
        return SPUtils.getInstance("smart_pref", Context.MODE_PRIVATE);
    }

    public static void putIntPref(String key, int value) {
        // The true flag makes SPUtils commit synchronously, so the value is stored when the call
        // returns.
        getPrefs().put(key, value, true);
    }

    public static void putLongPref(String key, long value) {
        getPrefs().put(key, value, true);
    }

    public static void putStringPref(String key, String value) {
        getPrefs().put(key, value, true);
    }

    public static void putBooleanPref(String key, boolean value) {
        getPrefs().put(key, value, true);
    }

    public static String formatDateTime(long timeMillis) {
        return formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long timeMillis, String format) {
        Context context = InitApp.getContext();
        Locale locale;
        // The locale list exists only from API 24, and its first entry is the primary locale.
        // Older devices have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        // The zone is captured once when PayConfigUrls loads, not read again at each call.
        simpleDateFormat.setTimeZone(PayConfigUrls.DEFAULT_TIME_ZONE);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis) {
        return formatTime(timeMillis, "yyyy/MM/dd");
    }


}

/*
 * Keeps the time zone used for date formatting, read once from a default calendar at class load,
 * and builds the pay config address from the package name.
 */
package app.obdedex.core;

import android.content.Context;

import com.lanbenia.obdedex.InitApp;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PayConfigUrls {


    public static final TimeZone DEFAULT_TIME_ZONE = new GregorianCalendar().getTimeZone();

    public static String getPayConfigUrl() {
        String VIP_CONFIG_URL_FORMAT = "https://storage.example/pay_conf/%s/pay_config_client_%s.json";
        Context context = InitApp.getContext();
        return String.format(VIP_CONFIG_URL_FORMAT, context.getPackageName(), 23);
    }

}

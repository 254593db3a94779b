/*
 * Static helpers for app pages. Some read the app's icon, name and version, falling back to a
 * default when a package lookup fails. Others launch screens. Most screens open through
 * SmartFragmentActivity, which gets the fragment class name under "extra_fragment_class_name" and,
 * for web pages, the content under "extra_data". The market link and the ads switch work on their
 * own. None of the methods keep state.
 */
package app.remotedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.content.res.AppCompatResources;

import app.ads.AdSdk;
import c.a.a.m.fragment.PrivacyPolicies;
import c.a.a.m.fragment.WebFragment;
import app.ads.ui.AboutFragment;
import app.ads.ui.AssetUtils;
import app.ads.ui.FeedbackFragment;
import app.util.CacheUtils;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public final class DefaultStylePageUtils {

    public static Drawable getAppIcon(Context context) {
        try {
            // Any lookup failure falls through to the platform's default app icon.
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception ignored) {
        }

        return AppCompatResources.getDrawable(context, android.R.drawable.sym_def_app_icon);
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                // A labelRes of 0 means the label is a literal string, not a resource, so
                // nonLocalizedLabel is used; if that is null, the exception is caught and the
                // package name is returned.
                if (info.labelRes == 0) {
                    return info.nonLocalizedLabel.toString();
                } else {
                    return context.getString(info.labelRes);
                }
            }
        } catch (Exception ignored) {
        }

        // Fallback when the info is null or any lookup throws.
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                return info.versionCode;
            }
        } catch (Exception ignored) {
        }

        // 0 signals that the version code could not be read.
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                return info.versionName;
            }
        } catch (Exception ignored) {
        }

        // Returned when the package lookup fails or gives no info.
        return "Unknown";
    }

    public static void openAboutFragment(Activity activity) {
        // The host activity picks which fragment to show from the class name stored under this
        // key.
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", AboutFragment.class.getName());
        activity.startActivity(intent);
    }

    public static void openFeedbackFragment(Activity activity) {
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", FeedbackFragment.class.getName());
        activity.startActivity(intent);
    }

    public static void openMarket(Activity activity) {
        try {
            // The market scheme needs an app that handles it. If none does, startActivity throws
            // and the failure is only logged.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("DefaultStylePageUtils", "gotoMarket failed", e);
        }
    }

    public static void openPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", WebFragment.class.getName());
        // The policy content goes under "extra_data" for WebFragment to show.
        intent.putExtra("extra_data", PrivacyPolicies.privacyPolicy(activity.getApplicationContext()));
        activity.startActivity(intent);
    }

    public static void openTermsOfService(Activity activity) {
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", WebFragment.class.getName());
        intent.putExtra("extra_data", PrivacyPolicies.termsOfService(activity.getApplicationContext()));
        activity.startActivity(intent);
    }

    public static void openVipContractPage(Activity activity) {
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", WebFragment.class.getName());

        Context context = activity.getApplicationContext();
        final String filename = "vip_contract.html";
        // A vip_contract.html in the cache wins over the smartapp/ template; either one is
        // rendered through PrivacyPolicies.
        if (CacheUtils.exists(context, filename)) {
            intent.putExtra("extra_data", PrivacyPolicies.renderTemplate(context, filename));
        } else {
            intent.putExtra("extra_data", PrivacyPolicies.renderTemplate(context, "smartapp/" + "smartapp_common_vip_contract.html"));
        }

        activity.startActivity(intent);
    }

    public static void enableAds(Context context) {
        // Stores true under "ads_enabled" and then enables the SDK for the current run.
        AssetUtils.putBoolean(context, "ads_enabled", true);
        AdSdk.enable();
    }
}

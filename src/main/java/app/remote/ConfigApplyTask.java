/*
 * Runs on the UI thread with the result of a config fetch. It copies every top-level key of a
 * non-empty JSON body into the "remote_config" preferences as a string, along with a count of the
 * stored entries. Then, when a listener is present, it acts on the HTTP status. For 200 and 404 it
 * tells the loader to go on, and for 404 it also reports the missing config through Retrofit. Any
 * other status, including -1 for a connection error, shows a network error dialog.
 */
package app.remote;

import app.net.ServerUrl;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import c.a.a.m.fragment.CompanyConfig;
import c.a.a.m.fragment.FeedbackCallback;
import c.a.a.m.fragment.ReportConfigApi;
import app.ads.ui.ConfirmClickListener2;
import app.ads.ui.LoadingCallback;
import app.ads.ui.OpenWifiSettingsListener;
import app.remotedata.DefaultStylePageUtils;
import app.backup.CommonUtils;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

import androidx.appcompat.app.AlertDialog;

import java.util.Iterator;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONObject;

public final class ConfigApplyTask implements Runnable {

    public final RemoteConfig config;
    public final String json;
    public final RemoteConfig.UpdateListener callback;
    public final int statusCode;

    public ConfigApplyTask(RemoteConfig config, String json, RemoteConfig.UpdateListener callback, int statusCode) {
        this.config = config;
        this.json = json;
        this.callback = callback;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        // The fetcher passes an empty body for every non-200 result, so failures leave the stored
        // values untouched.
        if (!TextUtils.isEmpty(json)) {
            final SharedPreferences prefs = config.context.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();

            // Keys written before a parse failure stay in the editor and are saved. Invalid JSON
            // still stores a count of 0.
            int entriesCount = 0;
            try {
                final JSONObject jsonObject = new JSONObject(json);
                final Iterator<String> ite = jsonObject.keys();
                while (ite.hasNext()) {
                    final String key = ite.next();
                    // getString also returns non-string values in string form, so a JSON true is
                    // stored as "true".
                    edit.putString(key, jsonObject.getString(key));
                    entriesCount++;
                }
            } catch (Exception e) {
            }

            edit.putInt(RemoteConfig.KEY_CONFIG_ENTRIES_COUNT, entriesCount);
            // apply saves asynchronously, so this run does not block the UI thread on disk writes.
            edit.apply();
        }

        if (callback != null) {
            // The cast requires the listener to be a LoadingCallback.
            LoadingCallback cb = (LoadingCallback) callback;
            StartLoadingFragment f = cb.fragment;
            StartLoadingFragment.LoadCallback l = cb.callback;
            Activity activity = f.getActivity();
            // With no activity attached, neither onLoaded nor a dialog follows.
            if (activity == null) {
                return;
            }

            switch (statusCode) {
                case 200: {
                    l.onLoaded(true);
                    break;
                }
                case 404: {
                    // Report the missing config, then go on loading.
                    Context appContext = activity.getApplicationContext();
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.addConverterFactory(GsonConverterFactory.create());
                    // The base URL goes through ServerUrl.rewrite, as the fetch URL does.
                    builder.baseUrl(ServerUrl.rewrite(CompanyConfig.instance.feedbackUrl));
                    final ReportConfigApi service = builder.build().create(ReportConfigApi.class);
                    try {
                        service.reportMissingConfig(CompanyConfig.instance.companyName,
                                CompanyConfig.instance.remoteConfigUrl,
                                appContext.getPackageName(),
                                CompanyConfig.instance.flavor,
                                String.valueOf(DefaultStylePageUtils.getVersionCode(appContext)),
                                CommonUtils.getDeviceId(appContext))
                                .enqueue(new FeedbackCallback(null));
                    } catch (Exception e) {
                    }
                    // The report is queued asynchronously and any exception from building it is
                    // ignored, so loading continues whatever happens to it.
                    l.onLoaded(true);
                    break;
                }
                default: {
                    // A finishing activity gets no dialog, and onLoaded is not called.
                    if (activity.isFinishing()) {
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be dismissed without a choice. Cancel goes to
                    // ConfirmClickListener2 with the load callback, and the other button goes to
                    // OpenWifiSettingsListener.
                    builder.setCancelable(false);
                    builder.setMessage(R.string.smartapp_default_style_network_error_connect_failed);
                    builder.setNegativeButton(android.R.string.cancel, new ConfirmClickListener2(l));
                    builder.setPositiveButton(R.string.smartapp_default_style_network_error_btn_open_settings, new OpenWifiSettingsListener(f));
                    builder.create().show();
                    break;
                }
            }
        }
    }
}

/*
 * Resolves an incoming app link into ResolvedLinkData for an Activity, and answers later through a
 * task. getAppLinking chooses the route. A JSON string extra is parsed on the device. On a first
 * open with no intent data, the install referrer is fetched and resolved as a click id. Otherwise
 * resolveFromIntent reads the intent's data string, the clipboard or a bundled target URL, and
 * either answers on the device or asks the backend by click id or by URL. Each call creates one
 * completion source that every branch settles. Both backend paths report through the shared
 * LinkReporter and fill a ResolvedLinkDataImpl builder.
 */
package com.huawei.agconnect.applinking.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import c.j.b.a.e_2;
import c.j.b.a.f_2;
import c.j.b.a.g_2;
import c.j.b.a.h_2;
import c.j.b.a.i_2;
import c.j.b.a.k_2;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.applinking.referrer.ClipboardReferrer;
import com.huawei.agconnect.applinking.referrer.ReferrerCollector;
import com.huawei.agconnect.applinking.internal.report.LinkReporter;
import com.huawei.agconnect.applinking.internal.server.ResolveRequest;
import com.huawei.agconnect.applinking.internal.server.ResolveResponse;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.common.api.SafeIntent;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AppLinkingImpl extends AGConnectAppLinking {
    /**
     * Read by requestByClickId: its click id goes into first-open requests and becomes the install
     * source of click-id results. resolveInstallReferrer also uses it to fetch the referrer.
     */
    private final ReferrerCollector referrerCollector = new ReferrerCollector();
    private final FirstOpenTracker firstOpenTracker = new FirstOpenTracker();
    private final LinkReporter reporter = new LinkReporter();
    /**
     * Passed into the options of both backend requests here, so each resolve call is made for this
     * app instance.
     */
    private final AGConnectInstance agConnectInstance;

    public AppLinkingImpl(Context context, AGConnectInstance agConnectInstance) {
        this.agConnectInstance = agConnectInstance;
    }

    private h_2<ResolvedLinkData> resolveV1ExtraData(Intent intent) {
        Logger.d("AppLinkingSDK", "From V1 extra data");
        return k_2.c(new Callable<ResolvedLinkData>() {
            @Override
            public ResolvedLinkData call() throws JSONException {
                String string = SafeIntent.getStringExtra(intent, "com.huawei.agc.links.AGC_LINK_DATA");
                if (string == null) {
                    return null;
                }
                JSONObject jSONObject = new JSONObject(string);
                String optString = jSONObject.optString("deepLink");
                long optLong = jSONObject.optLong("clickTimestamp", 0);
                return ResolvedLinkDataImpl.builder().setLinkType(ResolvedLinkData.LinkType.AppLinking).setDeepLink(optString).setClickTimestamp(optLong).build();
            }
        });
    }

    /**
     * Static accessor that lets the anonymous callbacks reach the private collector.
     */
    public static ReferrerCollector getInstallReferrer(AppLinkingImpl appLinkingImpl) {
        return appLinkingImpl.referrerCollector;
    }

    /**
     * Static accessor that lets the anonymous callbacks reach the private reporter.
     */
    public static LinkReporter getReporter(AppLinkingImpl appLinkingImpl) {
        return appLinkingImpl.reporter;
    }

    /**
     * Resolves a click id through the backend and settles taskCompletionSource from the response.
     * When z marks a first open, the request also carries the collector's click id as first-open
     * source. The callback reads the response from task.i() only when task.l() holds.
     */
    private void requestByClickId(String str, boolean z, final i_2<ResolvedLinkData> taskCompletionSource) {
        final ResolveRequest resolveRequest = new ResolveRequest(z);
        resolveRequest.setClickId(str);
        if (z) {
            resolveRequest.setFirstOpenSource(this.referrerCollector.getClickId());
        }
        BackendService.sendRequest(resolveRequest, 1, ResolveResponse.class, new BackendService.Options.Builder().clientToken(true).app(this.agConnectInstance).build()).b(new e_2<ResolveResponse>() {
            @Override
            public void onComplete(h_2<ResolveResponse> task) {
                if (task.l()) {
                    ResolveResponse response = task.i();
                    if (response.isSuccess()) {
                        AppLinkingImpl.getReporter(AppLinkingImpl.this).report(resolveRequest, response);
                        // A UnifiedLinking response that has unified info keeps only its campaign
                        // data. Every other successful response, including UnifiedLinking without
                        // unified info, is read from getLinkInfoData() as an AppLinking result.
                        ResolvedLinkDataImpl.Builder builder = "UnifiedLinking".equals(response.getLinkType()) && response.getUnifiedLinkInfo() != null ? ResolvedLinkDataImpl.builder().setLinkType(ResolvedLinkData.LinkType.UnifiedLinking).setCampaignInfo(response.getUnifiedLinkInfo().getCampaignInfoData()) : ResolvedLinkDataImpl.builder().setLinkType(ResolvedLinkData.LinkType.AppLinking).setDeepLink(response.getLinkInfoData().getFinalDeepLink()).setSocialCardData(response.getLinkInfoData().getSocialCardData()).setCampaignInfo(response.getLinkInfoData().getCampaignInfoData());
                        // Both result forms take the server's click time and the collector's click
                        // id as install source.
                        taskCompletionSource.setResult(builder.setClickTimestamp(response.getClickTime()).setInstallSource(AppLinkingImpl.getInstallReferrer(AppLinkingImpl.this).getClickId()).build());
                        return;
                    }
                    // A response that is not successful becomes an AppLinkingException with the
                    // server's message and code, and it is not reported.
                    taskCompletionSource.a.n(new AppLinkingException(response.getRetMsg(), response.getRetCode()));
                    return;
                }
                // When task.l() does not hold, the exception from task.h() is passed on as is.
                taskCompletionSource.a.n(task.h());
            }
        });
    }

    /**
     * Resolves a short or long link URL through the backend. The first-open flag only goes into
     * the request, and no install source is set on the result. Unlike the click-id path, the
     * response is reported before its success is checked.
     */
    private void requestByShortOrLongUrl(final String str, boolean z, final i_2<ResolvedLinkData> taskCompletionSource) {
        final ResolveRequest resolveRequest = new ResolveRequest(z);
        resolveRequest.setShortOrLongUrl(str);
        BackendService.sendRequest(resolveRequest, 1, ResolveResponse.class, new BackendService.Options.Builder().clientToken(true).app(this.agConnectInstance).build()).b(new e_2<ResolveResponse>() {
            @Override
            public void onComplete(h_2<ResolveResponse> task) {
                if (task.l()) {
                    ResolveResponse resolveResponse = task.i();
                    AppLinkingImpl.getReporter(AppLinkingImpl.this).report(resolveRequest, resolveResponse);
                    long clickTime = System.currentTimeMillis();
                    // The builder starts with the URL itself as the deep link and the local time
                    // as the click time. Only a success replaces them with the server's final deep
                    // link, social and campaign data and its click time.
                    ResolvedLinkDataImpl.Builder deepLink = ResolvedLinkDataImpl.builder().setLinkType(ResolvedLinkData.LinkType.AppLinking).setDeepLink(str);
                    if (resolveResponse.isSuccess()) {
                        deepLink.setDeepLink(resolveResponse.getLinkInfoData().getFinalDeepLink()).setSocialCardData(resolveResponse.getLinkInfoData().getSocialCardData()).setCampaignInfo(resolveResponse.getLinkInfoData().getCampaignInfoData());
                        clickTime = resolveResponse.getClickTime();
                    } else if (resolveResponse.getRetCode() == 204865576) {
                        // Unknown prefix: the link itself is handed back as the deep link.
                        Logger.i("AppLinkingSDK", "open request is prefix not found, return link url");
                    } else {
                        // Any other failure code ends with an AppLinkingException and skips the
                        // fallback to the original URL.
                        taskCompletionSource.a.n(new AppLinkingException(task.i().getRetMsg(), task.i().getRetCode()));
                        return;
                    }
                    // Both a success and the unknown-prefix case reach this point. In the second
                    // case the result is the original URL with the local time.
                    taskCompletionSource.setResult(deepLink.setClickTimestamp(clickTime).build());
                    return;
                }
                taskCompletionSource.a.n(task.h());
            }
        });
    }

    /**
     * Tries sources in this order: no data string, which goes to the clipboard or fails with code
     * 1; a URI no Activity can open, which fails with 106; an agc_click_id query value, resolved
     * by click id; a target_url in the al_applink_data bundle, resolved as a URL; a non-https
     * scheme, returned on the device; and last an https URL sent to the backend. The task of the
     * completion source is returned at once, and the backend branches settle it later.
     */
    private h_2<ResolvedLinkData> resolveFromIntent(final Activity activity, final Intent intent, final boolean firstOpen) {
        final i_2 taskCompletionSource = new i_2<>();
        ClipboardReferrer clipboardReferrer = new ClipboardReferrer();
        String dataString = intent.getDataString();
        if (dataString == null) {
            // The clipboard is read only when the shared config enables it. Otherwise the call
            // fails with code 1.
            if (!AppLinkingConfig.getInstance().isClipboardAlways()) {
                taskCompletionSource.a.n(new AppLinkingException("no intent data", 1));
            } else {
                // The clipboard text is parsed like a link query. An agc_click_id found there is
                // resolved exactly as one taken from the intent. Text without it fails with code
                // 107.
                h_2 f = clipboardReferrer.getCustomReferrer(activity).f(new g_2() {
                    public void handleClipboardText(String str) {
                        String str2 = (String) LinkQueryParser.parse(str).get("agc_click_id");
                        if (str2 != null) {
                            AppLinkingImpl.resolveClickId(AppLinkingImpl.this, str2, firstOpen, taskCompletionSource);
                            Logger.d("AppLinkingSDK", "read referrer from clipboard : " + str2);
                            return;
                        }
                        taskCompletionSource.a.n(new AppLinkingException("not find refer from clipboard", 107));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleClipboardText((String) result);
                    }
                });
                // Errors raised while reading the clipboard go to the same completion source.
                f.d(new f_2() {
                    @Override
                    public void onFailure(Exception exc) {
                        taskCompletionSource.a.n(exc);
                    }
                });
            }
            return taskCompletionSource.a;
        }
        // The data URI must be claimed by some Activity as a VIEW target. A URI that nothing on
        // the device opens fails with 106 before any query parsing.
        if (new Intent("android.intent.action.VIEW", Uri.parse(dataString)).resolveActivity(activity.getPackageManager()) == null) {
            taskCompletionSource.a.n(new AppLinkingException("not from intent filter", 106));
            return taskCompletionSource.a;
        }
        // A click id in the query beats every other source. For example, a data string whose query
        // holds agc_click_id=abc is resolved by click id abc.
        String parse = LinkQueryParser.parse(dataString, "agc_click_id");
        if (parse != null) {
            requestByClickId(parse, firstOpen, taskCompletionSource);
            return taskCompletionSource.a;
        }
        // A target_url inside the al_applink_data extra bundle is resolved in place of the data
        // string.
        Bundle bundleExtra = SafeIntent.getBundleExtra(intent, "al_applink_data");
        if (bundleExtra != null) {
            String targetUrl = SafeIntent.getString(bundleExtra, "target_url");
            if (targetUrl != null) {
                Logger.d("AppLinkingSDK", "link form facebook");
                requestByShortOrLongUrl(targetUrl, firstOpen, taskCompletionSource);
                return taskCompletionSource.a;
            }
        }
        // A non-https link, such as a custom scheme or http, is not sent to the backend. It comes
        // back at once as the deep link, stamped with the current time.
        if (!"https".equals(Uri.parse(dataString).getScheme())) {
            taskCompletionSource.setResult(ResolvedLinkDataImpl.builder().setLinkType(ResolvedLinkData.LinkType.AppLinking).setDeepLink(dataString).setClickTimestamp(System.currentTimeMillis()).build());
            return taskCompletionSource.a;
        }
        // Only https links with neither a click id nor a bundled target reach this backend call.
        requestByShortOrLongUrl(dataString, firstOpen, taskCompletionSource);
        return taskCompletionSource.a;
    }

    /**
     * Static bridge that lets the clipboard callback and resolveInstallReferrer call the private
     * requestByClickId.
     */
    public static void resolveClickId(AppLinkingImpl appLinkingImpl, String str, boolean z, i_2 taskCompletionSource) {
        appLinkingImpl.requestByClickId(str, z, taskCompletionSource);
    }

    @Override
    public h_2<ResolvedLinkData> getAppLinking(Activity activity) {
        return getAppLinking(activity, activity.getIntent());
    }

    /**
     * Stores the provider in the shared config's market providers under the key GP.
     */
    @Override
    public void setCustomReferrer(ReferrerProvider referrerProvider) {
        AppLinkingConfig.getInstance().getMarketsProvider().put("GP", referrerProvider);
    }

    /**
     * A null intent falls back to the activity's own intent. A non-empty AGC_LINK_DATA extra takes
     * priority and skips first-open tracking entirely. Otherwise the first-open state is read once
     * and marked as opened before resolving starts, so the flag passed on is the state seen by
     * this call.
     */
    @Override
    public h_2<ResolvedLinkData> getAppLinking(Activity activity, Intent intent) {
        if (intent == null) {
            intent = activity.getIntent();
        }
        if (!TextUtils.isEmpty(SafeIntent.getStringExtra(intent, "com.huawei.agc.links.AGC_LINK_DATA"))) {
            return resolveV1ExtraData(intent);
        }
        boolean isFirstOpen = this.firstOpenTracker.isFirstOpen();
        if (isFirstOpen) {
            this.firstOpenTracker.markFirstOpened();
            // On a first open with no data on the given intent, the install referrer is
            // resolved instead.
            if (intent.getDataString() == null) {
                return resolveInstallReferrer(activity);
            }
        }
        return resolveFromIntent(activity, intent, isFirstOpen);
    }

    /**
     * Wraps the URI in an empty intent so it follows the same route. Such an intent carries no
     * AGC_LINK_DATA extra.
     */
    @Override
    public h_2<ResolvedLinkData> getAppLinking(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        return getAppLinking(activity, intent);
    }

    /**
     * Fetches the install referrer for the activity and resolves the string from task.i() as a
     * click id, with the first-open flag set. When task.l() does not hold, task.h() is passed on.
     * The returned task settles only after the click-id request finishes.
     */
    private h_2<ResolvedLinkData> resolveInstallReferrer(final Activity activity) {
        final i_2<ResolvedLinkData> taskCompletionSource = new i_2<>();
        this.referrerCollector.fetchReferrer(activity).b(new e_2<String>() {
            @Override
            public void onComplete(h_2<String> task) {
                if (task.l()) {
                    AppLinkingImpl.resolveClickId(AppLinkingImpl.this, task.i(), true, taskCompletionSource);
                } else {
                    taskCompletionSource.a.n(task.h());
                }
            }
        });
        return taskCompletionSource.a;
    }
}

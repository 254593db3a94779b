/*
 * Turns a JSON description of an app link into either a long link URI, built on the device, or a
 * short link obtained from the backend. For a short link, the JSON is converted into a
 * ShortLinkRequest. A long_app_linking value is sent as given. Otherwise the parameters object is
 * split into Android, HarmonyOS, iOS, social, campaign and preview sections, and each section is
 * left null when none of its deciding keys are present. buildLongUri instead copies the prefix and
 * a fixed list of parameter keys into query parameters. The backend response becomes a
 * ShortAppLinkImpl or an AppLinkingException.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;

import c.j.b.a.f_2;
import c.j.b.a.g_2;
import c.j.b.a.h_2;
import c.j.b.a.i_2;
import c.j.b.a.j_2;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.agconnect.applinking.internal.server.AndroidInfo;
import com.huawei.agconnect.applinking.internal.server.AppStoreCampaign;
import com.huawei.agconnect.applinking.internal.server.CampaignInfo;
import com.huawei.agconnect.applinking.internal.server.HarmonyOsInfo;
import com.huawei.agconnect.applinking.internal.server.IPadInfo;
import com.huawei.agconnect.applinking.internal.server.IosInfo;
import com.huawei.agconnect.applinking.internal.server.LinkInfo;
import com.huawei.agconnect.applinking.internal.server.PreviewInfo;
import com.huawei.agconnect.applinking.internal.server.ShortLinkRequest;
import com.huawei.agconnect.applinking.internal.server.ShortLinkResponse;
import com.huawei.agconnect.applinking.internal.server.SocialInfo;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;

import org.json.JSONObject;

public class ShortLinkGenerator {
    private final AGConnectInstance agConnectInstance;

    public ShortLinkGenerator(AGConnectInstance agConnectInstance2) {
        this.agConnectInstance = agConnectInstance2;
    }

    /**
     * Appends the key with the value's toString() only when the key has a value, so absent keys
     * add no empty parameter. For example, preview_type 1 becomes preview_type=1.
     */
    private void appendParam(Uri.Builder builder, JSONObject jSONObject, String str) {
        Object opt = jSONObject.opt(str);
        if (opt != null) {
            builder.appendQueryParameter(str, opt.toString());
        }
    }

    /**
     * Builds the request body. The expiry defaults to 63072000 when absent and is raised to at
     * least 300, so 120 becomes 300 while 600 stays 600. long_app_linking takes precedence over
     * parameters. With neither, an error is logged and the request is returned without link data.
     * Values are cast directly, so each key read here must hold a String when present.
     */
    private ShortLinkRequest buildShortLinkRequest(JSONObject jSONObject) {
        ShortLinkRequest shortLinkRequest = new ShortLinkRequest();
        shortLinkRequest.setSuffixLength((String) jSONObject.opt("suffix"));
        long optLong = jSONObject.optLong("expire_time", 63072000L);
        if (optLong < 300) {
            optLong = 300;
        }
        shortLinkRequest.setExpireTime(optLong);
        if (jSONObject.opt("long_app_linking") != null) {
            shortLinkRequest.setLongUrl((String) jSONObject.opt("long_app_linking"));
        } else if (jSONObject.optJSONObject("parameters") != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject("parameters");
            if (optJSONObject != null) {
                LinkInfo linkInfo = new LinkInfo();
                // The URI prefix is read from the top-level object, not from parameters.
                linkInfo.setUriPrefix((String) jSONObject.opt("uri_prefix"));
                linkInfo.setDeepLink((String) optJSONObject.opt("deeplink"));
                linkInfo.setAndroidInfoData(buildAndroidInfo(optJSONObject));
                linkInfo.setHarmonyOSInfoData(buildHarmonyOsInfo(optJSONObject));
                linkInfo.setIosInfoData(buildIosInfo(optJSONObject));
                linkInfo.setSocialCardData(buildSocialInfo(optJSONObject));
                linkInfo.setCampaignInfoData(buildCampaignInfo(optJSONObject));
                linkInfo.setCustomPreviewInfoData(buildPreviewInfo(optJSONObject));
                // These two keys must hold Integer values when present, because of the direct
                // casts.
                linkInfo.setPreviewType((Integer) optJSONObject.opt("preview_type"));
                linkInfo.setLandingPageType((Integer) optJSONObject.opt("landing_page_type"));
                shortLinkRequest.setLinkInfoData(linkInfo);
            }
        } else {
            Logger.e("AppLinkingSDK", "call setUriPrefix() or setLongLink() first.");
        }
        return shortLinkRequest;
    }

    /**
     * Returns null unless at least one social key is set. Once any of them is set, the others may
     * stay null in the result.
     */
    private SocialInfo buildSocialInfo(JSONObject jSONObject) {
        if (jSONObject.opt("social_title") == null && jSONObject.opt("social_desc") == null && jSONObject.opt("social_image") == null) {
            return null;
        }
        SocialInfo socialInfo = new SocialInfo();
        socialInfo.setTitle((String) jSONObject.opt("social_title"));
        socialInfo.setDescription((String) jSONObject.opt("social_desc"));
        socialInfo.setImageUrl((String) jSONObject.opt("social_image"));
        return socialInfo;
    }

    /**
     * Returns null unless a campaign name, medium or channel is set. The channel is what
     * ResolvedLinkDataImpl later reports as the campaign source.
     */
    private CampaignInfo buildCampaignInfo(JSONObject jSONObject) {
        if (jSONObject.opt("campaign_name") == null && jSONObject.opt("campaign_medium") == null && jSONObject.opt("campaign_channel") == null) {
            return null;
        }
        CampaignInfo campaignInfo = new CampaignInfo();
        campaignInfo.setName((String) jSONObject.opt("campaign_name"));
        campaignInfo.setMedium((String) jSONObject.opt("campaign_medium"));
        campaignInfo.setChannel((String) jSONObject.opt("campaign_channel"));
        return campaignInfo;
    }

    /**
     * A non-empty long_app_linking is parsed and returned directly. Otherwise the URI starts with
     * the scheme, authority and path of uri_prefix. Each listed parameter key that is present is
     * then appended in the order listed, and any key outside the list is dropped. Without a
     * parameters object the result is the bare prefix.
     */
    public Uri buildLongUri(JSONObject jSONObject) {
        String optString = jSONObject.optString("long_app_linking");
        if (optString.length() > 0) {
            return Uri.parse(optString);
        }
        Uri.Builder builder = new Uri.Builder();
        Uri parse = Uri.parse(jSONObject.optString("uri_prefix"));
        builder.scheme(parse.getScheme());
        builder.authority(parse.getAuthority());
        builder.path(parse.getPath());
        JSONObject optJSONObject = jSONObject.optJSONObject("parameters");
        if (optJSONObject != null) {
            appendParam(builder, optJSONObject, "deeplink");
            appendParam(builder, optJSONObject, "android_deeplink");
            appendParam(builder, optJSONObject, "android_fallback_url");
            appendParam(builder, optJSONObject, "android_open_type");
            appendParam(builder, optJSONObject, "android_package_name");
            appendParam(builder, optJSONObject, "harmonyos_deeplink");
            appendParam(builder, optJSONObject, "harmonyos_fallback_url");
            appendParam(builder, optJSONObject, "harmonyos_package_name");
            appendParam(builder, optJSONObject, "campaign_channel");
            appendParam(builder, optJSONObject, "campaign_medium");
            appendParam(builder, optJSONObject, "campaign_name");
            appendParam(builder, optJSONObject, "ios_link");
            appendParam(builder, optJSONObject, "ios_bundle_id");
            appendParam(builder, optJSONObject, "ios_fallback_url");
            appendParam(builder, optJSONObject, "ipad_bundle_id");
            appendParam(builder, optJSONObject, "ipad_fallback_url");
            appendParam(builder, optJSONObject, "at");
            appendParam(builder, optJSONObject, "pt");
            appendParam(builder, optJSONObject, "ct");
            appendParam(builder, optJSONObject, "mt");
            appendParam(builder, optJSONObject, "preview_type");
            appendParam(builder, optJSONObject, "social_desc");
            appendParam(builder, optJSONObject, "social_image");
            appendParam(builder, optJSONObject, "social_title");
            appendParam(builder, optJSONObject, "android_preview_url");
            appendParam(builder, optJSONObject, "ios_preview_url");
            appendParam(builder, optJSONObject, "landing_page_type");
            appendParam(builder, optJSONObject, "region_id");
        }
        return builder.build();
    }

    /**
     * Any one of mt, ct, pt or at creates a campaign, and each goes into its own field. For
     * example, with only ct set, the result has a campaign token and the other three fields null.
     */
    private AppStoreCampaign buildAppStoreCampaign(JSONObject jSONObject) {
        if (jSONObject.opt("mt") == null && jSONObject.opt("ct") == null && jSONObject.opt("pt") == null && jSONObject.opt("at") == null) {
            return null;
        }
        AppStoreCampaign appStoreCampaign = new AppStoreCampaign();
        appStoreCampaign.setMediaType((String) jSONObject.opt("mt"));
        appStoreCampaign.setCampaignToken((String) jSONObject.opt("ct"));
        appStoreCampaign.setProviderToken((String) jSONObject.opt("pt"));
        appStoreCampaign.setAffiliateToken((String) jSONObject.opt("at"));
        return appStoreCampaign;
    }

    /**
     * Sends the request built from the JSON and returns the task of a fresh completion source.
     * Both callbacks are registered with j_2.a_4.b. A response flagged successful yields the short
     * link and the test link. Any other response becomes an AppLinkingException with the server's
     * message and code. Request errors are passed on as they are.
     */
    public h_2<ShortAppLinking> createShortLink(JSONObject jSONObject) {
        final i_2 taskCompletionSource = new i_2();
        BackendService.sendRequest(buildShortLinkRequest(jSONObject), 1, ShortLinkResponse.class, new BackendService.Options.Builder().clientToken(true).app(this.agConnectInstance).build()).g(j_2.a_4.b, new g_2() {
            public void handleResponse(ShortLinkResponse shortLinkResponse) {
                if (shortLinkResponse.isSuccess()) {
                    taskCompletionSource.setResult(new ShortAppLinkImpl(shortLinkResponse.getShortLink(), shortLinkResponse.getTestLink()));
                } else {
                    taskCompletionSource.a.n(new AppLinkingException(shortLinkResponse.getRetMsg(), shortLinkResponse.getRetCode()));
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((ShortLinkResponse) result);
            }
        }).e(j_2.a_4.b, new f_2() {
            @Override
            public void onFailure(Exception exc) {
                taskCompletionSource.a.n(exc);
            }
        });
        return taskCompletionSource.a;
    }

    /**
     * Null unless an Android or an iOS preview URL is given.
     */
    private PreviewInfo buildPreviewInfo(JSONObject jSONObject) {
        if (jSONObject.opt("android_preview_url") == null && jSONObject.opt("ios_preview_url") == null) {
            return null;
        }
        PreviewInfo previewInfo = new PreviewInfo();
        previewInfo.setAndroidPreviewUrl((String) jSONObject.opt("android_preview_url"));
        previewInfo.setIosPreviewUrl((String) jSONObject.opt("ios_preview_url"));
        return previewInfo;
    }

    /**
     * Only ipad_bundle_id decides whether iPad info exists, so an iPad fallback URL alone is
     * dropped.
     */
    private IPadInfo buildIPadInfo(JSONObject jSONObject) {
        if (jSONObject.opt("ipad_bundle_id") == null) {
            return null;
        }
        IPadInfo iPadInfo = new IPadInfo();
        iPadInfo.setBundleId((String) jSONObject.opt("ipad_bundle_id"));
        iPadInfo.setFallbackUrl((String) jSONObject.opt("ipad_fallback_url"));
        return iPadInfo;
    }

    /**
     * Needs a HarmonyOS deep link or package name. A fallback URL alone does not create the
     * section.
     */
    private HarmonyOsInfo buildHarmonyOsInfo(JSONObject jSONObject) {
        if (jSONObject.opt("harmonyos_deeplink") == null && jSONObject.opt("harmonyos_package_name") == null) {
            return null;
        }
        HarmonyOsInfo harmonyOsInfo = new HarmonyOsInfo();
        harmonyOsInfo.setDeepLink((String) jSONObject.opt("harmonyos_deeplink"));
        harmonyOsInfo.setPackageName((String) jSONObject.opt("harmonyos_package_name"));
        harmonyOsInfo.setFallbackUrl((String) jSONObject.opt("harmonyos_fallback_url"));
        return harmonyOsInfo;
    }

    /**
     * Exists if an iOS link, iOS bundle id or iPad bundle id is present, so iPad-only input still
     * yields an IosInfo that holds the iPad data. App Store campaign tokens alone do not create it
     * and are dropped.
     */
    private IosInfo buildIosInfo(JSONObject jSONObject) {
        if (jSONObject.opt("ios_link") == null && jSONObject.opt("ios_bundle_id") == null && jSONObject.opt("ipad_bundle_id") == null) {
            return null;
        }
        IosInfo iosInfo = new IosInfo();
        iosInfo.setDeepLink((String) jSONObject.opt("ios_link"));
        iosInfo.setBundleId((String) jSONObject.opt("ios_bundle_id"));
        iosInfo.setFallbackUrl((String) jSONObject.opt("ios_fallback_url"));
        iosInfo.setiPadInfoData(buildIPadInfo(jSONObject));
        iosInfo.setAppStoreCampaignData(buildAppStoreCampaign(jSONObject));
        return iosInfo;
    }

    /**
     * Needs an Android deep link or package name. An open type or fallback URL alone is dropped,
     * and android_open_type must hold an Integer when present.
     */
    private AndroidInfo buildAndroidInfo(JSONObject jSONObject) {
        if (jSONObject.opt("android_deeplink") == null && jSONObject.opt("android_package_name") == null) {
            return null;
        }
        AndroidInfo androidInfo = new AndroidInfo();
        androidInfo.setDeepLink((String) jSONObject.opt("android_deeplink"));
        androidInfo.setPackageName((String) jSONObject.opt("android_package_name"));
        androidInfo.setOpenType((Integer) jSONObject.opt("android_open_type"));
        androidInfo.setFallbackUrl((String) jSONObject.opt("android_fallback_url"));
        return androidInfo;
    }
}

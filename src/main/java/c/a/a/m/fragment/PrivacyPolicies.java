/*
 * Produces the privacy policy and terms of service HTML by loading a template and substituting
 * placeholders. Each page prefers an app-supplied file and falls back to a shared default
 * template. Entries from optional merge files are rendered in three layouts, a table and two
 * paragraph styles. The app name and the details from CompanyConfig.instance are substituted as
 * well.
 */
package c.a.a.m.fragment;

import android.content.Context;

import app.remotedata.DefaultStylePageUtils;
import app.util.CacheUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyPolicies {

    /**
     * Builds six fragments in one pass over the merge files, one builder per placeholder. The
     * builders are filled in parallel, so the layouts list the same entries in the same order.
     */
    public static String renderTemplate(Context context, String fileName) {
        String template = CacheUtils.readString(context, fileName);
        StringBuilder accessHtml = new StringBuilder();
        StringBuilder sdkTableHtml = new StringBuilder();
        StringBuilder accessJddHtml = new StringBuilder();
        StringBuilder sdkJddHtml = new StringBuilder();
        StringBuilder accessMeitaHtml = new StringBuilder();
        StringBuilder sdkMeitaHtml = new StringBuilder();
        // Both merge files are read when present, in this order, and their entries accumulate. As
        // a result, entries from the root file come before those from the smartapp file.
        ArrayList<String> mergeFiles = new ArrayList<>();
        mergeFiles.add("privacy_policy_merge.json");
        mergeFiles.add("smartapp/privacy_policy_merge.json");
        for (String mergeFile : mergeFiles) {
            if (!CacheUtils.exists(context, mergeFile)) {
                continue;
            }
            // Any malformed entry stops merging the rest of this file
            try {
                JSONObject merge = new JSONObject(CacheUtils.readString(context, mergeFile));
                // Each section key is optional. An absent key contributes nothing, and its
                // placeholder is later replaced by an empty string.
                if (merge.has("append_to_access_to_information")) {
                    JSONArray items = merge.getJSONArray("append_to_access_to_information");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // %1s and %2s are minimum-width specifiers, not argument indexes, so title
                        // and description are used in order. For example, title A with description
                        // B gives <h4>A</h4>, a newline, then a list item holding B.
                        accessHtml.append(String.format("<h4>%1s</h4>\n<ul><li class=\"qx-li\">%2s</li></ul>",
                                item.getString("title"), item.getString("description")));
                        // Both paragraph styles for this section use identical markup: a bold
                        // title with a fixed separator, then the description and two line breaks.
                        accessJddHtml.append(String.format("<strong>%1s\uff1a</strong>%s<br/><br/>",
                                item.getString("title"), item.getString("description")));
                        accessMeitaHtml.append(String.format("<strong>%1s\uff1a</strong>%s<br/><br/>",
                                item.getString("title"), item.getString("description")));
                    }
                }
                if (merge.has("append_to_third_party_sdk")) {
                    JSONArray sdks = merge.getJSONArray("append_to_third_party_sdk");
                    for (int i = 0; i < sdks.length(); i++) {
                        JSONObject sdk = sdks.getJSONObject(i);
                        // Each SDK becomes one six-cell row in this fixed column order. Every
                        // getString throws on a missing key, so an SDK that lacks a later key
                        // leaves a partly written row with no closing tag here and is absent from
                        // both paragraph styles.
                        sdkTableHtml.append("<tr>");
                        sdkTableHtml.append(String.format("<td>%s</td>", sdk.getString("sdk_name")));
                        sdkTableHtml.append(String.format("<td>%s</td>", sdk.getString("sdk_package_name")));
                        sdkTableHtml.append(String.format("<td>%s</td>", sdk.getString("sdk_usage")));
                        sdkTableHtml.append(String.format("<td>%s</td>", sdk.getString("use_personal_info")));
                        sdkTableHtml.append(String.format("<td>%s</td>", sdk.getString("use_permission")));
                        sdkTableHtml.append(String.format("<td>%s</td>", sdk.getString("official_link")));
                        sdkTableHtml.append("</tr>");
                        // The two paragraph styles render each SDK as six labelled paragraphs with
                        // identical markup; they differ only in which placeholder they fill.
                        sdkJddHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">SDK\u540d\u79f0\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("sdk_name")));
                        sdkJddHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">SDK\u5305\u540d\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("sdk_package_name")));
                        sdkJddHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">SDK\u7528\u9014\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("sdk_usage")));
                        sdkJddHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">\u53ef\u80fd\u83b7\u53d6\u7684\u4e2a\u4eba\u4fe1\u606f\u7c7b\u578b\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("use_personal_info")));
                        sdkJddHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">\u8c03\u7528\u7684\u8bbe\u5907\u6743\u9650\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("use_permission")));
                        // official_link is passed twice because the format uses it both as the
                        // href and as the visible link text.
                        sdkJddHtml.append(String.format("<p><span style=\"font-family: Calibri; font-size: 14px;\">\u5b98\u7f51\u94fe\u63a5\uff1a<span style=\"font-family: Calibri;font-size: 14px;\"><a href=\"%1s\">%2s</a> </span></span></p><p><span style=\"font-family: Calibri; font-size: 14px;\"><br/></span></p><p><span style=\"font-family: Calibri; font-size: 14px;\"></span></p>",
                                sdk.getString("official_link"), sdk.getString("official_link")));
                        sdkMeitaHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">SDK\u540d\u79f0\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("sdk_name")));
                        sdkMeitaHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">SDK\u5305\u540d\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("sdk_package_name")));
                        sdkMeitaHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">SDK\u7528\u9014\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("sdk_usage")));
                        sdkMeitaHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">\u53ef\u80fd\u83b7\u53d6\u7684\u4e2a\u4eba\u4fe1\u606f\u7c7b\u578b\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("use_personal_info")));
                        sdkMeitaHtml.append(String.format("<p><span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">\u8c03\u7528\u7684\u8bbe\u5907\u6743\u9650\uff1a<span style=\"font-family: \u5b8b\u4f53; font-size: 14px;\">%s</span></span></p>",
                                sdk.getString("use_permission")));
                        sdkMeitaHtml.append(String.format("<p><span style=\"font-family: Calibri; font-size: 14px;\">\u5b98\u7f51\u94fe\u63a5\uff1a<span style=\"font-family: Calibri;font-size: 14px;\"><a href=\"%1s\">%2s</a> </span></span></p><p><span style=\"font-family: Calibri; font-size: 14px;\"><br/></span></p><p><span style=\"font-family: Calibri; font-size: 14px;\"></span></p>",
                                sdk.getString("official_link"), sdk.getString("official_link")));
                    }
                }
            } catch (Exception e) {
            }
        }
        // Order matters. The suffixed placeholders are replaced first because
        // @append_to_access_to_information is a prefix of
        // @append_to_access_to_information_jddstyle; in the other order, the jdd token would turn
        // into the table HTML followed by the literal text _jddstyle. Replacement is literal and
        // global, so a placeholder may appear any number of times. Merged text that contains a
        // later token, such as @company_name, is replaced as well.
        return template.replace("@append_to_access_to_information_meitastyle", accessMeitaHtml.toString())
                .replace("@append_to_third_party_sdk_meitastyle", sdkMeitaHtml.toString())
                .replace("@append_to_access_to_information_jddstyle", accessJddHtml.toString())
                .replace("@append_to_third_party_sdk_jddstyle", sdkJddHtml.toString())
                .replace("@append_to_access_to_information", accessHtml.toString())
                .replace("@append_to_third_party_sdk", sdkTableHtml.toString())
                .replace("@app_name", DefaultStylePageUtils.getAppName(context))
                .replace("@company_name", CompanyConfig.instance.companyName)
                .replace("@contact_email", CompanyConfig.instance.contactEmail)
                .replace("@reg_address", CompanyConfig.instance.regAddress)
                .replace("@office_address", CompanyConfig.instance.officeAddress)
                .replace("@contact_name", CompanyConfig.instance.contactName)
                .replace("@contact_phone", CompanyConfig.instance.contactPhone);
    }

    /**
     * Marker type with no methods; ReportCallback casts its instances to FeedbackSendCallback.
     */
    public interface Listener {
    }

    /**
     * An app-level privacy_policy.html overrides the shared smartapp default, and the same merge
     * files and company details apply to either one.
     */
    public static String privacyPolicy(Context context) {
        if (CacheUtils.exists(context, "privacy_policy.html")) {
            return renderTemplate(context, "privacy_policy.html");
        }
        return renderTemplate(context, "smartapp/smartapp_common_privacy_policy.html");
    }

    /**
     * Same lookup as privacyPolicy, applied to the terms of service page.
     */
    public static String termsOfService(Context context) {
        if (CacheUtils.exists(context, "terms_service.html")) {
            return renderTemplate(context, "terms_service.html");
        }
        return renderTemplate(context, "smartapp/smartapp_common_terms_service.html");
    }
}

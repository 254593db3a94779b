/*
 * Retrofit declaration for a form-encoded POST that reports a missing remote config. It sends
 * company, config URL, package, channel, version code and device id as form fields.
 */
package c.a.a.m.fragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportConfigApi {
    @FormUrlEncoded
    @POST("monitor/api/report_config_not_exists/")
    Call<ResponseBody> reportMissingConfig(@Field("company_name") String companyName, @Field("remote_config_url") String remoteConfigUrl, @Field("package_name") String packageName, @Field("channel_name") String channelName, @Field("version_code") String versionCode, @Field("device_id") String deviceId);
}

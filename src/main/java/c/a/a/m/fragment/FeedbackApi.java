/*
 * Retrofit declaration that submits a user feedback report as a form-encoded POST. The path is
 * relative to the Retrofit base URL, and each parameter is sent as the named form field.
 */
package c.a.a.m.fragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {
    @FormUrlEncoded
    @POST("feedback/api/report/")
    Call<ResponseBody> sendReport(@Field("app_id") String appId, @Field("app_version") String appVersion, @Field("report_text") String reportText, @Field("user_contact") String userContact, @Field("device_id") String deviceId, @Field("device_mode") String deviceMode, @Field("sys_version") String sysVersion, @Field("sys_platform") String sysPlatform, @Field("sys_name") String sysName);
}

package c.a.a.m.fragment;

import h.k0;

import k.f0.o;

/**
 * Feedback report call. The endpoint path and each argument's snake_case key are given in the
 * annotations.
 */
public interface FeedbackApi {
    @k.f0.e_2
    @o("feedback/api/report/")
    k.d_2<k0> sendReport(@k.f0.c_2("app_id") String appId, @k.f0.c_2("app_version") String appVersion, @k.f0.c_2("report_text") String reportText, @k.f0.c_2("user_contact") String userContact, @k.f0.c_2("device_id") String deviceId, @k.f0.c_2("device_mode") String deviceMode, @k.f0.c_2("sys_version") String sysVersion, @k.f0.c_2("sys_platform") String sysPlatform, @k.f0.c_2("sys_name") String sysName);
}

package c.a.a.m.fragment;

import h.k0;

import k.f0.o;

/**
 * Keys match CompanyConfig's company name, remote config URL and channel name fields.
 */
public interface ReportConfigApi {
    @k.f0.e_2
    @o("monitor/api/report_config_not_exists/")
    k.d_2<k0> reportMissingConfig(@k.f0.c_2("company_name") String companyName, @k.f0.c_2("remote_config_url") String remoteConfigUrl, @k.f0.c_2("package_name") String packageName, @k.f0.c_2("channel_name") String channelName, @k.f0.c_2("version_code") String versionCode, @k.f0.c_2("device_id") String deviceId);
}

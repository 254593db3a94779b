/*
 * Crash callback that adds the provider's svnVersion to Umeng crash data. The value is read when
 * the callback runs, so a config reloaded later is reflected.
 */
package analytics.umeng;

import com.umeng.umcrash.UMCrashCallback;

import java.util.Objects;

public final class VersionCallback implements UMCrashCallback {
    public final UmengProvider provider;

    @Override
    public final String onCallback() {
        UmengProvider umengProvider = this.provider;
        Objects.requireNonNull(umengProvider);
        return "svn_version: " + umengProvider.config.svnVersion;
    }

    public VersionCallback(UmengProvider umengProvider) {
        this.provider = umengProvider;
    }
}

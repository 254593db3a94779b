/*
 * Stand-in for Huawei AppGallery Connect AppLinking's AppLinking (com.huawei.agconnect:agconnect-applinking,
 * not served here). There is no link server: building a "short" link makes, on this device, the long
 * link <uriPrefix>/?deeplink=<deep link>&android_deeplink=<Android deep link> (values URL-encoded,
 * each only when set), and AGConnectAppLinking resolves such a link back to its deep link. Only the
 * builder members the app calls are here.
 */
package com.huawei.agconnect.applinking;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public class AppLinking {

    private static final String DEEP_LINK = "deeplink";
    private static final String ANDROID_DEEP_LINK = "android_deeplink";

    private AppLinking() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The deep link an app link carries for Android: its Android deep link, else its deep link. A
     * link that carries neither is taken as the deep link itself.
     */
    static Uri deepLinkOf(Uri link) {
        if (link.isHierarchical()) {
            String deepLink = link.getQueryParameter(ANDROID_DEEP_LINK);
            if (TextUtils.isEmpty(deepLink)) {
                deepLink = link.getQueryParameter(DEEP_LINK);
            }
            if (!TextUtils.isEmpty(deepLink)) {
                return Uri.parse(deepLink);
            }
        }
        return link;
    }

    public static final class Builder {
        private String uriPrefix;
        private Uri deepLink;
        private AndroidLinkInfo androidLinkInfo;

        Builder() {
        }

        /** The address the link starts with, e.g. https://example.com/link. */
        public Builder setUriPrefix(String uriPrefix) {
            this.uriPrefix = uriPrefix;
            return this;
        }

        /** What the link opens where no platform-specific deep link applies. */
        public Builder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder setAndroidLinkInfo(AndroidLinkInfo androidLinkInfo) {
            this.androidLinkInfo = androidLinkInfo;
            return this;
        }

        /** Chooses the server's preview page; without a server it has no effect. */
        public Builder setPreviewType(LinkingPreviewType previewType) {
            return this;
        }

        /**
         * Builds the link and completes the task with it on the main thread; fails with
         * AppLinkingException when no URI prefix was set.
         */
        public Task<ShortAppLinking> buildShortAppLinking() {
            final TaskCompletionSource<ShortAppLinking> source = new TaskCompletionSource<>();
            final String prefix = uriPrefix;
            final Uri link;
            if (TextUtils.isEmpty(prefix)) {
                link = null;
            } else {
                Uri.Builder builder = Uri.parse(prefix).buildUpon();
                if (TextUtils.isEmpty(Uri.parse(prefix).getPath())) {
                    builder.path("/");
                }
                if (deepLink != null) {
                    builder.appendQueryParameter(DEEP_LINK, deepLink.toString());
                }
                if (androidLinkInfo != null && !TextUtils.isEmpty(androidLinkInfo.androidDeepLink)) {
                    builder.appendQueryParameter(ANDROID_DEEP_LINK, androidLinkInfo.androidDeepLink);
                }
                link = builder.build();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (link == null) {
                        source.setException(new AppLinkingException("call setUriPrefix() first"));
                    } else {
                        source.setResult(new ShortAppLinking(link));
                    }
                }
            });
            return source.getTask();
        }
    }

    /** How the link behaves on Android. */
    public static final class AndroidLinkInfo {
        final String androidDeepLink;

        AndroidLinkInfo(String androidDeepLink) {
            this.androidDeepLink = androidDeepLink;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String androidDeepLink;

            Builder() {
            }

            /** Where the link sends a device without the app; without a server it has no effect. */
            public Builder setOpenType(AndroidOpenType openType) {
                return this;
            }

            /** What the link opens in the app on Android, in place of the deep link. */
            public Builder setAndroidDeepLink(String androidDeepLink) {
                this.androidDeepLink = androidDeepLink;
                return this;
            }

            public AndroidLinkInfo build() {
                return new AndroidLinkInfo(androidDeepLink);
            }
        }

        /** Where a device without the app is sent. */
        public enum AndroidOpenType {
            /** the device's own app market */
            LocalMarket
        }
    }

    /** Which preview page the link server shows. */
    public enum LinkingPreviewType {
        /** the app's information */
        AppInfo
    }
}

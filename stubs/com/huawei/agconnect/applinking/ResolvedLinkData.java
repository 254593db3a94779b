/*
 * Stand-in for Huawei AppGallery Connect AppLinking's ResolvedLinkData (not served here): what
 * AGConnectAppLinking.getAppLinking resolved from the link that opened the app.
 */
package com.huawei.agconnect.applinking;

import android.net.Uri;

public class ResolvedLinkData {

    private final Uri deepLink;

    ResolvedLinkData(Uri deepLink) {
        this.deepLink = deepLink;
    }

    /** The deep link the app link carried, e.g. obdedex://link.app/share/?code=... */
    public Uri getDeepLink() {
        return deepLink;
    }
}

/*
 * Stand-in for Huawei AppGallery Connect AppLinking's ShortAppLinking (not served here): a link built
 * by AppLinking.Builder.buildShortAppLinking(). There is no short-link server, so its short URL is the
 * full link (see AppLinking).
 */
package com.huawei.agconnect.applinking;

import android.net.Uri;

public class ShortAppLinking {

    private final Uri shortUrl;

    ShortAppLinking(Uri shortUrl) {
        this.shortUrl = shortUrl;
    }

    public Uri getShortUrl() {
        return shortUrl;
    }
}

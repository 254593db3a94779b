/*
 * Stand-in for Huawei AppGallery Connect AppLinking's AppLinkingException (not served here): why
 * building or resolving an app link failed.
 */
package com.huawei.agconnect.applinking;

public class AppLinkingException extends Exception {

    public AppLinkingException(String message) {
        super(message);
    }
}

/*
 * Login event that adds an optional share code to BaseLoginEvent's type. The one-argument
 * constructor leaves shareCode null.
 */
package com.lanbenia.obdedex.data.events;

import com.lanbenia.obdedex.data.model.BaseLoginEvent;

/**
 * sdk登录广播回调
 */
public class WxSdkLoginEvent extends BaseLoginEvent {

    private String shareCode;

    public WxSdkLoginEvent(int type) {
        super(type);
    }

    public String getShareCode() {
        return shareCode;
    }

    public WxSdkLoginEvent(int type, String shareCode) {
        super(type);
        this.shareCode = shareCode;
    }
}

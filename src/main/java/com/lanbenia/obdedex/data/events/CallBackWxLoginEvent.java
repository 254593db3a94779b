/*
 * Login callback event whose only state is the int type kept by BaseLoginEvent.
 */
package com.lanbenia.obdedex.data.events;

import com.lanbenia.obdedex.data.model.BaseLoginEvent;

/**
 * 微信登录回调
 */
public class CallBackWxLoginEvent extends BaseLoginEvent {

    public CallBackWxLoginEvent(int type) {
        super(type);
    }
}

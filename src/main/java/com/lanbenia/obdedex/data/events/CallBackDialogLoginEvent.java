/*
 * Login event that carries only the int type stored by BaseLoginEvent and adds no state of its
 * own.
 */
package com.lanbenia.obdedex.data.events;

import com.lanbenia.obdedex.data.model.BaseLoginEvent;

/**
 * 回调到dialog界面，进行登录
 */
public class CallBackDialogLoginEvent extends BaseLoginEvent {

    public CallBackDialogLoginEvent(int type) {
        super(type);
    }
}

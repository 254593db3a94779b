/*
 * Event that holds one UserInfoRT, set at construction and exposed read-only through its getter.
 */
package com.lanbenia.obdedex.data.events;

import com.lanbenia.obdedex.data.model.UserInfoRT;

/**
 * 更新用户帐套信息
 */
public class UpdateUserInfoEvent {

    private UserInfoRT userInfoRT;


    public UpdateUserInfoEvent(UserInfoRT userInfoRT) {
        this.userInfoRT = userInfoRT;
    }

    public UserInfoRT getUserInfoRT() {
        return userInfoRT;
    }
}

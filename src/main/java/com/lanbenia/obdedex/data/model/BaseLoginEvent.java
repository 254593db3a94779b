/*
 * Base class for login events: a single int type fixed at construction. Its expected values are
 * the nine constants 0 to 8 declared here, but the constructor accepts any int without checking.
 */
package com.lanbenia.obdedex.data.model;

public class BaseLoginEvent {

    public static final int LOGIN_EVENT_TYPE_DEFAULT = 0;

    public static final int LOGIN_EVENT_TYPE_TIPS = 1;

    public static final int LOGIN_EVENT_TYPE_LOGOUT = 2;

    public static final int LOGIN_EVENT_TYPE_SYNC = 3;

    public static final int LOGIN_EVENT_TYPE_VIP = 4;

    public static final int LOGIN_EVENT_TYPE_CENTER = 5;

    public static final int LOGIN_EVENT_TYPE_SHARED = 6;

    public static final int LOGIN_EVENT_TYPE_SHARING = 7;

    public static final int LOGIN_EVENT_TYPE_SCORE = 8;


    private int type;

    public BaseLoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

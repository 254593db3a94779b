package com.lanbenia.obdedex.data.events;

/**
 * 登录相关事件
 */
public class LoginEvent {
}

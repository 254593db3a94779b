package com.lanbenia.obdedex.data.events;

/**
 * 打卡事件发布
 */
public class SignSuccessEvent {
}

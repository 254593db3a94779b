package com.lanbenia.obdedex.data.events;

/**
 * 更新积分
 */
public class UpdateScoreEvent {
}

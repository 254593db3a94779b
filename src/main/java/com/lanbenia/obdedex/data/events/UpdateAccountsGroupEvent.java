package com.lanbenia.obdedex.data.events;

/**
 * 记账分组更新
 */
public class UpdateAccountsGroupEvent {
}

package com.lanbenia.obdedex.data.events;

/**
 * 修复记账信息
 */
public class RecoveryAccountsEvent {
}

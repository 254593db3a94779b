package com.lanbenia.obdedex.data.events;

/**
 * 支付成功
 */
public class PaySuccessEvent {
}

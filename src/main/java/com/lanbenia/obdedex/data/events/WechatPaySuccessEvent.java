package com.lanbenia.obdedex.data.events;

/**
 * 微信支付成功事件
 */
public class WechatPaySuccessEvent {

}

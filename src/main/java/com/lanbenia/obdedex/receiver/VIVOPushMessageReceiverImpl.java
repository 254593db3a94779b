/*
 * Empty subclass of the vivo push SDK's client receiver; it adds no behaviour.
 */
package com.lanbenia.obdedex.receiver;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

}

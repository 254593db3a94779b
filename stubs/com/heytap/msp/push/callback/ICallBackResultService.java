/*
 * Stand-in for OPPO/HeyTap push's ICallBackResultService (HeyTap MSP push SDK, not served here):
 * the results of HeytapPushManager's calls; registration reports response code 0 and the
 * register id.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String message);

    void onSetPushTime(int responseCode, String pushTime);
}

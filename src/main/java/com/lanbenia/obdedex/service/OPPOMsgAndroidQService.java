/*
 * Empty subclass of the Heytap data-message callback service; it adds no behaviour.
 */
package com.lanbenia.obdedex.service;

import com.heytap.msp.push.service.DataMessageCallbackService;

public class OPPOMsgAndroidQService extends DataMessageCallbackService {
}

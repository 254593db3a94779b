/*
 * Empty subclass of the Heytap compatible data-message callback service; it adds no behaviour.
 */
package com.lanbenia.obdedex.service;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OPPOMsgService extends CompatibleDataMessageCallbackService {
}

/*
 * Receives data messages from the HeyTap push SDK; after the base class handles each one, it only
 * logs it.
 */
package io.dcloud.H514D19D6.dream.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import org.xutils.common.util.LogUtil;

public class OppoPushMsgService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // Only logs the message's toString; nothing is stored or shown.
        LogUtil.e("OppoPushMsgService:" + dataMessage.toString());
        dataMessage.getType();
    }
}

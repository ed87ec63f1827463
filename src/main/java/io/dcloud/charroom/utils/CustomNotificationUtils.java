/*
 * Builds peer-to-peer custom notifications whose JSON content carries a numeric command, to be
 * sent from one account to a target session. Both factories fill the same four fields on a new
 * CustomNotification and return null if the JSON cannot be built.
 */
package io.dcloud.charroom.utils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationUtils {




    /**
     * The content is only {"command":90}; sessionid becomes the target session and the session
     * type is fixed to P2P.
     */
    public static CustomNotification startOrder( String formaccount,String sessionid) {
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", 90);
            content=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionid);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        customNotification.setFromAccount(formaccount);
        customNotification.setContent(content);
        return customNotification;

    }


    public static CustomNotification orderPlay(String fromaccount,String sessionid ,String orderid) {
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", 91);
            // Concatenating with "" stores the order id as a string, so a null orderid is written
            // as "null" rather than leaving the key out.
            jsonObject.put("data",orderid+"");
            content=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionid);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        customNotification.setFromAccount(fromaccount);
        customNotification.setContent(content);
        return customNotification;
    }
}

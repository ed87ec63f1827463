/*
 * Callbacks a chat screen implements; most of them carry the account they concern alongside the
 * data.
 */
package io.dcloud.charroom.interfaces;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.models.UserSkillsModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public  interface  IChatView{
    void successFail(String msg);

    void success(String  account,IMMessage ret );

    void successHistory(String account,List<IMMessage>history );

    void getUserInfoSuccess(String account,OtherSideUserInfoModel data);

    /**
     * Exposes the host activity as an RxAppCompatActivity, which RxLifecycle can use to bind
     * requests to that activity's lifecycle.
     */
    RxAppCompatActivity getActivity();

    /**
     * Declared to throw JSONException, so callers must catch it when the view fails to read the
     * passed object.
     */
    void getadatarSuccess(JSONObject data, int type) throws JSONException;

    void getOrderInProgressListSuccess(String account,List<UserSkillsModel>data);
}

/*
 * Drives a one-to-one chat screen. Outgoing text is first checked against a server sensitive-word
 * endpoint and only then handed to the NetEase IM SDK. The class also loads the peer's profile,
 * skills and order fee data over HTTP, and pulls message history. A send goes from send to
 * checkWord, then GetHttp2, and on approval to zssend; the isre flag, shared across those steps,
 * blocks a second send while the check is pending. HTTP results arrive on the main thread and an
 * integer type code routes them to the matching IChatView callback. After release most callbacks
 * skip the view, but starting a request still reads view.getActivity().
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IChatPresenter;
import io.dcloud.charroom.interfaces.IChatView;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.models.UserSkillsModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatPresener implements IChatPresenter {

    private IChatView view;
    private Gson gson;
    /**
     * Peer account used as the session id when getHistory has to build its own anchor message.
     */
    private String id;

    public ChatPresener(IChatView _id, String id) {
        view = _id;
        this.id = id;
        gson = new Gson();
    }
    /**
     * Set by send and cleared when the sensitive-word reply or error arrives and again in each
     * zssend callback; while it is true send returns at once, so a second tap during the word
     * check is dropped.
     */
    private boolean isre =false;
    @Override
    public void send(String account, String text) {
        if(isre)return;
        isre=true;
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        // The loading dialog shown above stays open through the check and the IM send; it is
        // closed in the rejected-word branch, the HTTP error branch and each zssend callback.
        checkWord(account, text);
    }
    private  void checkWord(String sessionId,String text) {
        String uri = "Chatroom/IsSensitiveWord";
        // Keys and values are paired by index, so the single key SensitiveWord matches the one
        // list entry; appending "" turns a null text into the string "null" instead of null.
        String[] k = {"SensitiveWord"};
        List<String> list = new ArrayList<>();
        {
            list.add(text + "");
        }
        GetHttp2(9, uri, k, list, text, sessionId);
    }
    @Override
    public void getUserInfo(String OtherSideUserId) {
        String uri = "User/GetUserChatInfo";
        // UserId is the current user from GradeUtils and OtherSideUserId the peer, in that order;
        // type 2 routes the reply to getUserInfoSuccess.
        String[] k = {"UserId", "OtherSideUserId"};
        List<String> list = new ArrayList<>();
        {
            list.add(GradeUtils.getUserID());
            list.add( OtherSideUserId+"");
        }
        GetHttp1(2, uri, k, list,0);
    }


    @Override
    public void getadatar(String ChatRoomId, String HostUserID, String AcceptUserID,int dlt_type) {
        // The loading dialog opened here is closed in GetHttp1's onComplete or onError.
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        String uri = "Chatroom/GetOrderFeeRate";
        String[] k = {"ChatRoomId", "HostUserID", "AcceptUserID"};
        List<String> list = new ArrayList<>();
        {
            list.add(ChatRoomId + "");
            list.add(HostUserID + "");
            list.add(AcceptUserID + "");
        }
        // dlt_type is passed through untouched to getadatarSuccess, so the view can tell which
        // action asked for the fee rate.
        GetHttp1(1, uri, k, list,dlt_type);
    }
    @Override
    public void getOrderInProgressList(String mUserId, String hostUserId) {
        String uri = "Skill/GetUserSkills";
        // Only hostUserId is sent; the skills of that user come back through type 3 as a list.
        String[] k = {"UserId"};
        List<String> list = new ArrayList<>();
        {
            list.add(String.valueOf(hostUserId));
        }
        GetHttp1(3, uri, k, list,0);
    }

    /**
     * 接口请求
     * @param type 1:提交订单获取金额和钻石   2:获取用户信息   3:获取用户技能
     */
    public void GetHttp1(int type, String uri, String[] k, List<String> list,int dlt_type) {

        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // callback runs on a dead screen; the call runs on the io scheduler and results are
        // delivered on the main thread.
        Observable.getInstance().NewGet(uri, k, list).compose(view.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (null != result && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Replies are JSON with an integer Tag, where 1 means success and
                                // Data holds the payload. For types 2 and 3 any other Tag is
                                // ignored, while type 1 shows a toast. A null or empty result does
                                // nothing, and a parse error only prints a stack trace.
                                if(type==2){
                                    if (jsonObject.getInt("Tag") == 1) {
                                        String datalist = jsonObject.getString("Data");
                                        OtherSideUserInfoModel  data = GsonTools.changeGsonToBean(datalist, OtherSideUserInfoModel.class);
                                        if (view != null) {
                                            view.getUserInfoSuccess("ok",data);
                                        }


                                    }
                                }  if(type==3){
                                    if (jsonObject.getInt("Tag") == 1) {
                                        String datalist = jsonObject.getString("Data");
                                        List<UserSkillsModel> datalistc = GsonTools.fromJsonArray(datalist, UserSkillsModel.class);
                                        if (view != null) {
                                            view.getOrderInProgressListSuccess("ok",datalistc);
                                        }
                                    }
                                }else if (type == 1) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        String data= jsonObject.getString("Data");
                                        // Data is itself a JSON string, so it is parsed a second
                                        // time; an empty Data skips the callback.
                                        if (!TextUtils.isEmpty(data)){
                                            JSONObject datajson = new JSONObject(data);
                                            view.getadatarSuccess(datajson,dlt_type);
                                        }

                                    } else {
                                        // getString throws when Message is absent, which lands in
                                        // the catch below and shows no toast; an empty Message
                                        // falls back to the fixed order-error text.
                                        if(null!=jsonObject.getString("Message")&&jsonObject.getString("Message").length()>0) {
                                            ToastUtils.showShort(jsonObject.getString("Message"));
                                        }else{
                                            ToastUtils.showShort("下单异常");
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava onError and onComplete are exclusive, so dismissLoading runs
                        // once per request whichever way it ends.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络错误，请重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
    /**
     * Sends the approved text as a P2P message with an empty remote extension map. Every outcome
     * clears isre and dismisses the loading dialog. It then reports success with the sent message,
     * or a failure text that carries the SDK error code when one is given.
     */
    public void zssend(String account, String text  ) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        Map<String, Object> json = new HashMap<>();
        message.setRemoteExtension(json);
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        isre=false;
                        Util.dismissLoading();
                        if (view != null) {
                            view.success("发送成功", message);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        isre=false;
                        Util.dismissLoading();
                        if (view != null) {
                            view.successFail("发送失败" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        isre=false;
                        Util.dismissLoading();
                        if (view != null) {
                            view.successFail("发送失败");
                        }
                    }
                });

    }


    @Override
    public void sendOrderMsg(String account, String content) {
        // Sends content the same way as zssend but skips the word check, the isre flag and the
        // loading dialog; failures are not reported to the view.
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
        Map<String, Object> json = new HashMap<>();
        message.setRemoteExtension(json);
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (view != null) {
                            view.success("发送成功", message);
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });

    }

    public void GetHttp2(int type, String uri, String[] k, List<String> list, String text, String sessionId) {

        Observable.getInstance().NewPost(uri, k, list).compose(view.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // isre is cleared as soon as the check answers, before the IM send started
                        // below has finished.
                        isre=false;
                        if (null != result && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Tag 1 means the text passed the check; any other Tag carries the
                                // reason in Message, which goes to successFail after the dialog is
                                // closed.
                                if (jsonObject.getInt("Tag") == 1) {
                                    // 敏感词汇
                                    if (type == 9) {

                                        zssend(sessionId, text);
                                    }

                                } else {

                                    Util.dismissLoading();
                                    String ms = jsonObject.getString("Message");
                                    if (view != null) {
                                        view.successFail(ms + "");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (view != null) {
                                    view.successFail("发送失败");
                                }
                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        isre=false;
                        Util.dismissLoading();
                        if (view != null) {
                            view.successFail("发送失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHistory(IMMessage anchor) {
        // Without an anchor, an empty message in the constructor's session stamped with the
        // current time is used, so the pull starts from now.
        if (null == anchor) {
            //新建一个立即开始的消息
            anchor = MessageBuilder.createEmptyMessage(id, SessionTypeEnum.P2P, System.currentTimeMillis());
        }
        // Up to 50 messages are requested per call, and the list is handed to successHistory as
        // the SDK returns it.
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 50, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        if (view != null) {
                            view.successHistory("获取成功！",param);
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        if (view != null) {
                            view.successFail("获取历史记录失败！" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (view != null) {
                            view.successFail("获取历史记录失败！" );
                        }
                    }
                });
    }

    @Override
    public void release() {
        // Call when the screen goes away; callbacks that check view then skip it, but every
        // request method dereferences view and must not be called afterward.
        view = null;
    }
}

/*
 * Runs lucky-bag requests for a chat room activity. Each public request method builds parallel key
 * and value lists and passes them to GetHttp1 with a type code. GetHttp1 posts them through the
 * shared Observable, ties the call to the activity's DESTROY event and sends parsed results back
 * to the activity on the main thread, choosing the callback by type. Types 1 and 8 fetch the bag
 * state and share the isRequesting flag, so only one such fetch runs at a time. onDestroy clears
 * the view, so new requests return early and late results are dropped.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.models.RoomFDModel;
import io.dcloud.charroom.models.RoomFDinfoModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomFdStutasPresenter {
    /**
     * The activity is both the callback target and the lifecycle source for bindUntilEvent.
     */
    private CharRoomActivity view;
    public  RoomFdStutasPresenter(CharRoomActivity fragment) {
        this.view = fragment;
    }

    //福袋状态相关
    private boolean isRequesting=false;
    /**
     * Fetches bag state as type 1. Nothing is sent if the view is gone or a type 1 or 8 fetch is
     * still running.
     */
    public void getLuckyBag(String ChatRoomId,String UserId){

        if (view==null){
            return;
        }
        if (isRequesting==true){
            return;

        }
        // The flag is set before posting, and GetHttp1 clears it for type 1 and 8 on every
        // outcome: success, error tag, parse exception, empty body or onError.
        isRequesting=true;
        getLuckyBagData(ChatRoomId,UserId);

    }

    /**
     * Same request as getLuckyBag but tagged type 8, so the activity can tell the two callers
     * apart in onRoomFDinfoModel and onErrorInfo.
     */
    public void getLuckyBag_1(String ChatRoomId,String UserId){

        if (view==null){
            return;
        }
        if (isRequesting==true){
            return;

        }
        isRequesting=true;
        String[] strings = {"ChatRoomId", "UserId"};
        List<String> values = new ArrayList<String>();
        // String concatenation turns a null id into the text "null" rather than throwing.
        values.add("" + ChatRoomId);
        values.add("" + UserId);
        GetHttp1(8, "Activity/GetLuckyBag", strings, values);

    }

    private void getLuckyBagData(String ChatRoomId,String UserId){
        String[] strings = {"ChatRoomId", "UserId"};
        List<String> values = new ArrayList<String>();
        values.add(""+ChatRoomId);
        values.add(""+UserId);
        GetHttp1(1, "Activity/GetLuckyBag",strings,values);
    }

    /**发送请求，按 type 分发结果
     *
     * @param type
     * @param url
     * @param keyStrings
     * @param values
     */
    public void GetHttp1(final int type, String url, String[] keyStrings, List<String> values) {


        if (view == null) {
            return;
        }
        // The post runs on an io thread and results are delivered on the main thread. Binding to
        // DESTROY ends the stream once the activity is destroyed.
        Observable.getInstance().NewPost(url, keyStrings, values)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // The loading indicator is dismissed for every response before it is
                        // parsed, failures included.
                        Util.dismissLoading();

                        if (null != value && !TextUtils.isEmpty(value)) {//不为空
                            try {
                                JSONObject obj = new JSONObject(value);
                                if (obj.getInt("Tag") == 1) { //成功
                                    String data = obj.getString("Data");
                                    // Type 4 has no success branch, so turning on a bag only
                                    // reports errors.
                                    if (type == 1 || type == 8) {

                                        isRequesting = false;
                                        RoomFDinfoModel fDinfoModel = GsonTools.changeGsonToBean(data, RoomFDinfoModel.class);
                                        // Description holds a date string that TimeUtil converts
                                        // to seconds. It is passed to the activity as server time
                                        // together with the type.
                                        String duration = obj.getString("Description");
                                        Long serverTime = (long) TimeUtil.getSecondsFromDate(duration);

                                        if (view != null){
                                            view.onRoomFDinfoModel(fDinfoModel, serverTime, type);
                                        }
                                    } else if (type == 2) {
                                        if (view != null) {
                                            view.onParticipate("参与福袋成功");
                                        }
                                    } else if (type == 3) {
                                        if (view != null) {
                                            RoomFDModel roomFDModel = GsonTools.changeGsonToBean(data, RoomFDModel.class);
                                            view.onRoomFDModel(roomFDModel);
                                        }
                                    }

                                } else {
                                    if (type == 1 || type == 8) {
                                        isRequesting = false;
                                    }
                                    // If Message is missing, getString throws, and the catch below
                                    // reports a network failure instead.
                                    String Message = obj.getString("Message");
                                    if (view != null) {
                                        view.onErrorInfo(Message, type);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception lands here, including a body that is not JSON, a
                                // Gson failure or an exception thrown by the view callbacks above.
                                if (type == 1 || type == 8) {
                                    isRequesting = false;
                                }
                                e.printStackTrace();//返回不是json字符串
                                if (view != null) {
                                    view.onErrorInfo("网络失败！" , type);
                                }

                            }

                        } else {
                            if (type == 1 || type == 8) {
                                isRequesting = false;
                            }

                            if (view != null) {
                                view.onErrorInfo("网络失败！", type);

                            }

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures give the same generic message as a bad body, keyed by
                        // type.
                        if (type == 1 || type == 8) {
                            isRequesting = false;
                        }
                        if (view != null){
                            view.onErrorInfo("网络失败！",type);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Type 4 request. A successful response changes nothing in the view.
     */
    public void putTurnOnLuckyBag(String SerialNo){

        String[] strings = {"SerialNo"};
        List<String> values = new ArrayList<String>();
        values.add(""+SerialNo);
        GetHttp1(4, "Activity/TurnOnLuckyBag",strings,values);

    }

    //参与福袋
    public void putParticipate(String SerialNo,String userId){
        String[] strings = {"SerialNo","UserId"};
        List<String> values = new ArrayList<String>();
        values.add(""+SerialNo);
        values.add(""+userId);
        // On success the view gets a fixed confirmation text, not server data.
        GetHttp1(2, "Activity/Participate",strings,values);
    }
    /**
     * 获取中奖信息
     *
     */
    public void postGetWinALotteryInfo(String serialNo,String UserId){
        String[] strings = {"SerialNo","UserId"};
        List<String> values = new ArrayList<String>();
        values.add(""+serialNo);
        values.add(""+UserId);
        // On success Data is parsed into RoomFDModel for the view.
        GetHttp1(3, "Activity/GetWinALotteryInfo",strings,values);
    }



    public void onDestroy(){
        // After this, GetHttp1 and the fetch methods return at once, and callbacks already in
        // flight skip the view.
        view = null;
    }
}

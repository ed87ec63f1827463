/*
 * Drives the chat-room order screens by sending requests through the shared Observable client and
 * turning each JSON reply into a view callback, a toast or a new ReleaseEvaluationActivity. GET
 * requests go through GetHttp1 and POST requests through GetHttp2, and each takes an integer code
 * that picks the branch of its onNext that handles the reply. Replies arrive later on the main
 * thread, so the public methods first copy their arguments into fields that the handlers read
 * back, and those fields hold only the latest call's values. Publishing an order takes two steps:
 * startgetpad looks up a user id, and only that reply's handler calls getpad to post the order.
 * Every request method dereferences view, so none may run after onDestroy.
 */
package io.dcloud.charroom.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IPlaceOrderView;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import io.dcloud.charroom.models.RoomPlaceModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlaceOrderPresenter {
    /**
     * Cleared by onDestroy. The code 2 branches of GetHttp1 and the GetHttp2 handlers check it for
     * null before calling back, while building any request needs it non-null.
     */
    private IPlaceOrderView view;

    public PlaceOrderPresenter(IPlaceOrderView view) {
        this.view = view;
    }

    /**
     * Guarded by isplaceOrder, so a second call while the fee-rate request is pending returns
     * without sending. The flag is cleared by the first reply or error of any GetHttp1 request.
     * The accept user's id and name go into fields because the code 1 reply handler builds the
     * Recode extra from them.
     */
    public void placeOrder(String ChatRoomId, String HostUserID,String AcceptUserID, String AcceptUserName,int dlt_type) {
        if(isplaceOrder){
            return;
        }
        isplaceOrder=true;
        this.ChatRoomId=ChatRoomId;
        this.HostUserID=HostUserID;
        this.AcceptUserID=AcceptUserID;
        this.acceptUserName=AcceptUserName;
        //GetOrderFeeRate
        getadatar(ChatRoomId,HostUserID,AcceptUserID,dlt_type);

    }

    private String ChatRoomId;
    private String HostUserID;
    private String AcceptUserID;
    private String acceptUserName;
    private int type=1;
    private UserSetBean.ResultBean resultBean;
    /**
     * Sends the fee-rate lookup with code 1. No loading dialog is shown here, though the reply
     * handler dismisses one anyway. Each id passes through ""+, so a null argument is sent as the
     * text null.
     */
    public void getadatar(String ChatRoomId,String HostUserID,String AcceptUserID,int dlt_type) {
        String uri = "Chatroom/GetOrderFeeRate";
        String[] keys = {"ChatRoomId","HostUserID","AcceptUserID"};
        List<String> values = new ArrayList<>();
        values.add(""+ChatRoomId);
        values.add(""+HostUserID);
        values.add(""+AcceptUserID);
        GetHttp1(1, uri, keys, values,dlt_type);
    }
    /**
     * Kept apart from AcceptUserID and acceptUserName, so the point-to-point path (code 3) and the
     * room path (code 1) each build Recode from their own latest values.
     */
    private String p2pAcceptUserID="";
    private String p2pNickName="";
    /**
     * Sends the same request as getadatar, but shows the loading dialog and is not guarded by
     * isplaceOrder. Its code 3 reply opens the evaluation screen with isRoomP2p set.
     */
    public void getp2padatar(String ChatRoomId,String HostUserID,String AcceptUserID,String p2pNickName,int dlt_type) {
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        String uri = "Chatroom/GetOrderFeeRate";
        String[] keys = {"ChatRoomId","HostUserID","AcceptUserID"};
        List<String> values = new ArrayList<>();
        values.add(""+ChatRoomId);
        values.add(""+HostUserID);
        values.add(""+AcceptUserID);
        this.p2pAcceptUserID=AcceptUserID;
       this.p2pNickName=p2pNickName;
        GetHttp1(3, uri, keys, values,dlt_type);
    }
    /**
     * Runs the GET on the io scheduler and handles the reply on the main thread, with the
     * subscription bound to the activity's DESTROY event. Codes 1 and 3 open the evaluation
     * screen, and code 2 hands a RoomPlaceModel to the view. dlt_type only becomes an intent extra
     * in branches 1 and 3.
     */
    private void GetHttp1(final int type, String uri, String[] keys, final List<String> values, final int dlt_type) {
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(view.getActivity().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // Cleared for every reply, including empty ones and codes 2 and 3, before
                        // any parsing. A failed parse therefore never leaves placeOrder blocked.
                        isplaceOrder=false;
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing or non-integer Tag throws, and the catch shows the
                                // data-error toast.
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                    String data = jsonObject.getString("Data");
                                    if(type==1){
                                        if (!TextUtils.isEmpty(data)) {
                                            JSONObject datajson =new JSONObject(data);
                                            // Joins the accept user's id and name with the literal
                                            // fields 107 and false, using the |-| separator. For
                                            // id 42 and name abc the result is
                                            // 42|-|abc|-|107|-|false.
                                            String Recode =AcceptUserID+ "|-|" + acceptUserName + "|-|107|-|false";
                                            // Except type, dlt_type and Recode, every extra comes
                                            // from the Data object. getString throws if a key is
                                            // absent, so the screen opens only when all five keys
                                            // are present.
                                            view.getActivity().startActivity(new Intent(view.getActivity(), ReleaseEvaluationActivity.class).putExtra("type", 7).putExtra("guiidId",datajson.getString("GuildId")).putExtra("hostId",datajson.getString("HostUserID"))
                                                    .putExtra("feeRate",datajson.getString("FeeRate")).putExtra("guildUserId",datajson.getString("GuildUserId"))
                                                    .putExtra("chatRoomId",datajson.getString("ChatRoomId")).putExtra("dlt_type", dlt_type).putExtra("Recode", Recode));

                                        }

                                    }else if (type == 3) {
                                        if (!TextUtils.isEmpty(data)) {
                                            JSONObject datajson =new JSONObject(data);
                                            String Recode =p2pAcceptUserID+ "|-|" + p2pNickName + "|-|107|-|false";
                                            view.getActivity().startActivity(new Intent(view.getActivity(), ReleaseEvaluationActivity.class).putExtra("type", 7).putExtra("guiidId",datajson.getString("GuildId")).putExtra("hostId",datajson.getString("HostUserID"))
                                                    .putExtra("feeRate",datajson.getString("FeeRate")).putExtra("guildUserId",datajson.getString("GuildUserId"))
                                                    .putExtra("chatRoomId",datajson.getString("ChatRoomId")).putExtra("Recode", Recode).putExtra("dlt_type", dlt_type).putExtra("isRoomP2p",true));

                                        }
                                    } else if (type == 2) {
                                        if (!TextUtils.isEmpty(data)) {
                                            // An empty Data string still reaches the view, as a
                                            // null model. gettype is the value stored by the
                                            // latest getadatar(String,int) call and is passed back
                                            // unchanged.
                                            RoomPlaceModel roomPlaceModel = GsonTools.changeGsonToBean(data, RoomPlaceModel.class);
                                            if (view != null) {
                                                view.placeModel(roomPlaceModel,gettype);
                                            }
                                        } else {
                                            if (view != null) {
                                                view.placeModel(null,gettype);
                                            }

                                        }

                                    }
                                } else {
                                    // Any Tag other than 1 gets this fixed toast, and the server's
                                    // Message is not shown, unlike in GetHttp2.
                                    ToastUtils.showShort("数据错误，请稍后再试");

                                }
                            } catch (Exception e) {
                                Util.dismissLoading();
                                e.printStackTrace();
                                ToastUtils.showShort("数据错误，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reset here as well, so a network failure does not leave placeOrder
                        // returning early.
                        isplaceOrder=false;
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * These four fields carry startgetpad's arguments across the user-id lookup to getpad, which
     * runs from the code 4 reply handler.
     */
    private RoomOrderPlaceMode  roomOrderPlaceMode;
    private String  set;
    private String  remarks;
    private String chatRoomId;
    /**
     * Stores its arguments before starting the lookup, because the code 4 handler reads them back;
     * a second call before that reply overwrites them. getpad is later called with an empty gameid
     * and takes the game id from roomOrderPlaceMode instead.
     */
    public void startgetpad(String gameid,String set,String remarks,String chatRoomId, RoomOrderPlaceMode roomOrderPlaceMode) {
        this.set=set;
        this.remarks=remarks;
        this.chatRoomId=chatRoomId;
        this.roomOrderPlaceMode=roomOrderPlaceMode;
        dlttoUserid(""+roomOrderPlaceMode.getUserid());
    }
    /**
     * 点乐天转userid
     */
    private void  dlttoUserid(String dltuserid){
        // The dialog shown here stays up through the code 4 success, which does not dismiss it,
        // and is closed by the AddOrder reply.
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        String uri = "User/GetUserAccId";
        String[] keys = {"DLTUserId"};
        List<String> values = new ArrayList<>();
        values.add(""+dltuserid);
        GetHttp2(4, uri, keys, values);
    }

    /**
     *发布订单
     */
    private void getpad(String gameid,String set,String remarks,String chatRoomId, RoomOrderPlaceMode roomOrderPlaceMode,String userid) {
        // Keys and values are matched by position, so the thirteen values below must stay in key
        // order. Sex takes set, HostUserId takes the current user from GradeUtils, UserId takes
        // the id resolved by the lookup, and Source is always 1.
        String uri = "Order/AddOrder";
        String[] keys = {"SerialNo", "Title", "Type", "Sex","GameId","ZoneServerID","ChatRoomId","Price","Margin","HostUserId"
                ,"UserId","Source","Remarks"};
        List<String> values = new ArrayList<>();
        values.add("" + roomOrderPlaceMode.getSerialNo());
        values.add("" + roomOrderPlaceMode.getTitle());
        values.add("" + roomOrderPlaceMode.getType());
        values.add("" + set);
        values.add("" + roomOrderPlaceMode.getGameId());
        values.add("" + roomOrderPlaceMode.getZoneServerID());
        values.add("" + chatRoomId);
        values.add("" + roomOrderPlaceMode.getPrice());
        values.add("" + roomOrderPlaceMode.getMargin());
        values.add("" + GradeUtils.getUserID());
        values.add("" + userid);
        values.add("1");
        // Added without the ""+ used for the other values, so a null remarks stays null instead of
        // becoming the text null.
        values.add(remarks);
        // Code 1 is shared with getsetpad, so both success paths end in view.plceOderok().
        GetHttp2(1, uri, keys, values);
    }

    /**
     * 修改玩法
     */
    public void getsetpad(String serialno, String title,String type,String sex,String Remarks) {
        // Edits the play fields of the order with this serial number. Success reports through
        // plceOderok, the same as publishing.
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        String uri = "Order/EditOrder";
        String[] keys ={"SerialNo","Title","Type","Sex","Remarks"};
        List<String> values = new ArrayList<>();
        values.add("" + serialno);
        values.add("" + title);
        values.add("" + type);
        values.add("" + sex);
        values.add("" + Remarks);
        GetHttp2(1, uri, keys, values);
    }
private String serialno;
    private String acceptuserid;
    private String   ordertype;
    private String bossId;
    /**
     * The order number, receiver, type and boss id are kept in fields because the code 2 handler
     * passes them to view.suorder after the transfer succeeds.
     */
    public void sendorderUser(String serialno,String acceptuserid,String type,String booid) {
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        this.serialno=serialno;
        this.acceptuserid=acceptuserid;
        this.ordertype=type;
        this.bossId=booid;
        String uri = "Order/TransferOrder";
        String[] keys ={"SerialNo","AcceptUserID"};
        List<String> values = new ArrayList<>();
        values.add("" + serialno);
        values.add("" + acceptuserid);
        GetHttp2(2, uri, keys, values);
    }
    /**
     * 发送订单消息
     * @param serialNo 订单号
     * @param type 消息类型
     */
    public void SendOrderMsg(String serialNo, String type ) {
        // Success only closes the dialog and shows a toast; there is no view callback.
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        String uri = "Order/SendOrderMsg";
        String[] keys ={"SerialNo","Type"};
        List<String> values = new ArrayList<>();
        values.add("" + serialNo);
        values.add("" + type);
        GetHttp2(3, uri, keys, values);
    }

    /**
     * POST counterpart of GetHttp1. Here a Tag other than 1 shows the server's Message. Codes 1 to
     * 3 close the loading dialog on success, error or parse failure, while code 4 leaves it open
     * on success because getpad follows.
     */
    private void GetHttp2(final int type, String uri, String[] keys, final List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.getActivity().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {

                                    if(type==1){
                                        Util.dismissLoading();
                                        if (view!=null){
                                            view.plceOderok();
                                        }

                                    }else   if(type==2){
                                        Util.dismissLoading();
                                        if (view!=null){
                                            // When the transfer type is "3", the server's Data
                                            // string replaces the stored serial number before it
                                            // is passed on. Other types keep the number given to
                                            // sendorderUser.
                                            if("3".equals(ordertype)){
                                                 serialno=jsonObject.getString("Data");
                                            }
                                            view.suorder(serialno, acceptuserid, ordertype,bossId);
                                        }

                                        }else   if(type==3){//发送订单消息
                                        Util.dismissLoading();
                                        ToastUtils.showLong("发送成功!");
                                    }else     if(type==4){
                                        // Data must be an object holding UserId. Otherwise
                                        // getJSONObject or getString throws, the catch closes the
                                        // dialog and shows a toast, and no order is posted.
                                        JSONObject jsonObject1=jsonObject.getJSONObject("Data");
                                        String userid=jsonObject1.getString("UserId");
                                        getpad( "",set,remarks ,chatRoomId,roomOrderPlaceMode,""+userid);

                                    }
                                } else {
                                    Util.dismissLoading();
                                    // A reply without Message throws here and falls to the catch's
                                    // generic toast.
                                    String mess = jsonObject.getString("Message");
                                    ToastUtils.showShort("" + mess);
                                }
                            } catch (Exception e) {

                                Util.dismissLoading();
                                Util.dismissLoading();
                                e.printStackTrace();
                                ToastUtils.showShort("数据错误，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Set only by placeOrder, and cleared by every GetHttp1 reply or error.
     */
    private boolean isplaceOrder=false;
    /**
     * Echoed back to view.placeModel with the code 2 reply, and holds the value from the latest
     * call.
     */
    private int gettype=0;
    /**
     * Loads the room's order with code 2. The dlt_type of 1 passed along is not read by the code 2
     * branch.
     */
    public void getadatar(String ChatRoomId,int gettype) {
        this.gettype=gettype;
        Util.showDialog(view.getActivity().getSupportFragmentManager());
        String uri = "Order/GetChatroomOrder";
        String[] keys = {"ChatroomId"};
        List<String> values = new ArrayList<>();
        values.add(""+ChatRoomId);
        GetHttp1(2, uri, keys, values,1);
    }



    /**
     * Once view is null, handlers that check it skip their callbacks. Every request method would
     * throw afterwards, since each dereferences view to bind the request.
     */
    public void onDestroy() {
        view = null;
    }
}

package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import java.net.SocketTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for publishing or editing an order. It handles the server reply and the follow-up
 * dialogs, and in room mode it passes the new order back to the chat room.
 */
@ContentView(R.layout.activity_release_orders)

public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    /**
     * Starts as 107, so the success path stores game ID 107 unless something else sets it.
     */
    private String GameID = "107";

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.et_qq)
    EditText et_qq;




    private String fixedTitle = "";
    String shareSerialNo;

    //是否自动接单
    private int AutoAppoint = 0;

    /**
     * These values are sent unchanged with every publish request. Room fields are only filled for
     * room orders.
     */
    private String IsRpriceMembers = "";
    //邀请码，没有之传空串
    private String Recode = "";
    //团队ID
    private String guiidId = "";
    //工会id
    private String guildUserId = "";
    //房主id
    private String hostId = "";
    //房间id
    private String chatRoomId = "";
    //房间抽成
    private String feeRate = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    private int ChannelType = 1;

    //红包编号ID，未使用红包时默认为0
    private String TicketID = "0";
    String LevelType2 = "10";
    //金主玩家ID
    private String Master = "";
    //保险费
    private String Insurance = "0";
    //赔付金额
    private String MaxClaimAmount = "20";
    //黑名单用户
    private String blackUser = "";

    /**
     * Holds the server's Msg only when the reply carries a non-empty one. An empty Msg leaves the
     * earlier value in place.
     */
    private String Msg = "";

    /**
     * Sent as a string with each request.
     */
    private int OrderType = 0;

    private boolean ReleaseSuccess = false;



    private int enterType;







    /**
     * Publishes a new order. The loading dialog stays up until the response is handled. Success is
     * handled differently for room orders and normal orders.
     */
    private void LevelOrderAdd(String ZoneServerID, String Title, final String Price,
                               String TimeLimit, String Ensure1, String Ensure2, String GameMobile,
                               String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                               String Label1, String Memo, String Groups, String Actors, String SameCity,
                               int RePublish,  String members, String OverPrice) {

        Util.showDialog(getSupportFragmentManager());
        // Cleared before each request so a BlackUser value from an earlier response is not carried
        // over.
        blackUser = "";

        // Tickets go only on channels other than 2. Room orders override this and always send
        // TicketID: for ChannelType 2 with TicketID "15", a normal order sends "0" and a room
        // order sends "15".
        String tickcp = ChannelType !=2?TicketID:"0";

        if(isRoom){
            tickcp = TicketID;
        }

        Http.LevelOrderAdd(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ,
                LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish,
                members, tickcp, Recode, OverPrice, LevelType2, AutoAppoint, Master, Insurance,
                MaxClaimAmount, guiidId, hostId, feeRate, guildUserId, chatRoomId,
                IsRpriceMembers, OrderType + "", new Callback.CommonCallback<String>() {
                    // Each request gets its own callback object, so result and hasError are never
                    // shared between requests.
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String m) {
                        if (m != null) {
                            result = m;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {
                        hasError = true;
                        // onFinished also dismisses the loading dialog, so after an error it is
                        // dismissed twice.
                        Util.dismissLoading();
                        if (ex instanceof HttpException) {// 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {// 网络超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    // onFinished runs after either onSuccess or onError, so all response handling
                    // sits here. hasError keeps a failed request from being parsed, and a null
                    // body shows nothing.
                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && !(result == null)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // An empty Result is treated as failure and its Err text is
                                    // shown. A non-numeric Result makes getInt throw; that is
                                    // caught and nothing is shown.
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        if (object.getInt("Result") == 1) {
                                            if(!TextUtils.isEmpty(object.getString("Msg"))){
                                                Msg = object.getString("Msg");
                                            }
                                            ReleaseSuccess = true;
                                            // The stored page draft is removed only after a
                                            // successful publish or edit.
                                            SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                            // GameID must be all digits. Otherwise parseInt
                                            // throws, the generic catch takes it, and the rest of
                                            // the success handling is skipped.
                                            SPHelper.putDefaultInt(ReleaseOrderActivity.this, "GAME_ID", Integer.parseInt(GameID));
                                            String gameName = "";
                                            if (GameID.equals("107")) {
                                                gameName = "王者荣耀";
                                            } else if (GameID.equals("100")) {
                                                gameName = "英雄联盟";
                                            } else if (GameID.equals("121")) {
                                                gameName = "QQ飞车手游";
                                            }else{
                                                gameName = "和平精英";
                                            }
                                            SPHelper.putDefaultString(ReleaseOrderActivity.this, "GAME_NAME", gameName);

                                            // The QQ from the form is written to the profile only
                                            // when the profile has none and the field is not
                                            // empty. The other fields are sent as empty strings or
                                            // "-1".
                                            if(TextUtils.isEmpty(Util.getUserInfoList().getQQ())&&
                                                    !TextUtils.isEmpty(et_qq.getText().toString())){
                                                UserInfoUpdate("","",et_qq.getText().toString(),
                                                        "","-1",
                                                        "-1","","","");
                                            }
                                            blackUser = object.getString("BlackUser");
                                            shareSerialNo = "";
                                            // On success the server puts the order serial number
                                            // in "Err", not an error text. The share step and the
                                            // room event both use it.
                                            shareSerialNo = object.getString("Err");
                                            String hinStr = "";
                                            // The extra password line is appended only for GameID
                                            // 107.
                                            if (GameID.equals("107")) {
                                                hinStr = "\n请务必设置游戏内二级密码，以保障账号安全";
                                            }
                                            // Room orders skip the success dialog. They report
                                            // code 17 to the caller, post the order on the event
                                            // bus and close this screen.
                                            if (isRoom) {

                                                // The result code is set before finish so the
                                                // calling screen receives it.
                                                setResult(17);

                                                RoomOrderPlaceMode orderPlaceMode = new RoomOrderPlaceMode();
                                                orderPlaceMode.setGameId(GameID);
                                                orderPlaceMode.setHostUserId(hostId);
                                                orderPlaceMode.setPrice(Price);
                                                long sunen = 0;
                                                // Margin is Ensure1 plus Ensure2, for example "30"
                                                // and "20" give 50. If either is not an integer the
                                                // margin stays 0.
                                                try {
                                                    int Ensure1c = Integer.parseInt(Ensure1);
                                                    int Ensure2c = Integer.parseInt(Ensure2);

                                                    sunen = (Ensure1c + Ensure2c);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                orderPlaceMode.setMargin("" + sunen);
                                                orderPlaceMode.setSerialNo(shareSerialNo);
                                                orderPlaceMode.setZoneServerID(ZoneServerID);

                                                orderPlaceMode.setTitle(Title);
                                                orderPlaceMode.setType(enterType+"");
                                                orderPlaceMode.setUserid(""+Util.getUserId());

                                                // The event tag depends on isRoomP2p, so only
                                                // subscribers of the matching tag receive the order.
                                                if(isRoomP2p){
                                                    EventBus.getDefault().post(orderPlaceMode, "room_oder_ok_p2p");
                                                }else{
                                                    EventBus.getDefault().post(orderPlaceMode, "room_oder_ok");
                                                }
                                                finish();
                                            } else {
                                                // A title containing this marker gets a one-button
                                                // dialog whose confirm returns to the order list.
                                                // Any other title gets a two-button dialog.
                                                if (fixedTitle.contains("全胜订单")) {
                                                    new MyDialogHint().create(1, "请务必设置游戏内二级密码，以保障账号安全", 2000,
                                                            "发布全胜订单成功，预计30分钟内会被接手，可前往”我的-我的订单-我发布的“中查看订单详情，请及时关注账号信息哦！\n请务必设置游戏内二级密码，以保障账号安全", "全胜订单发布成功", "确认", "-1")
                                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                                @Override
                                                                public void dialogconfirm(int whichButton, Object data) {
                                                                    BackToOrderList();
                                                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
                                                                }
                                                                @Override
                                                                public void dialogCancel(int whichButton, Object data) {
                                                                }
                                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                                } else {
                                                    new MyDialogHint().create(1, 3,
                                                            "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n" +
                                                                    "分享订单会加快接手速度哦！" + hinStr, "发布成功", "分享", "确认")
                                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                                @Override
                                                                public void dialogconfirm(int whichButton, Object data) {
                                                                    // Confirm shows the loading dialog, then requests
                                                                    // the order detail by serial number with mode 2.
                                                                    // Cancel returns to the order list.
                                                                    Util.showDialog(getSupportFragmentManager());
                                                                    getLevelOrderDetail(shareSerialNo, 2);
                                                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_215");
                                                                }

                                                                @Override
                                                                public void dialogCancel(int whichButton, Object data) {
                                                                    BackToOrderList();
                                                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
                                                                }
                                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                                }
                                            }
                                        } else {
                                            // Logged-out and expired-session codes send the user
                                            // to login before any other failure code is checked.
                                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                                            } else {
                                                // -2 goes to the balance check. -3 and -6 open the
                                                // payment password dialog, which uses the shared
                                                // listener.
                                                if (object.getString("Result").equals("-2")) {
                                                    judBalance();
                                                } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                                    new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                            .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                                } else {
                                                    ToastUtils.showShort(object.getString("Err"));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (!object.isNull("Err")) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Edits an existing order identified by ODSerialNo. On success it clears the stored page draft
     * and shows a one-button dialog that returns to the order list. It does no room handling, and
     * it stores no game ID or game name.
     */
    private void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title,
                                                 String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile,
                                                 String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                                                 String Label1, String Memo, String Groups, String Actors, String SameCity,
                                                 int RePublish, String members, String ODSerialNo, String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ,
                LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish,
                members, ChannelType != 2?TicketID:"0", ODSerialNo, Recode, OverPrice, LevelType2, AutoAppoint, Master, Insurance,
                MaxClaimAmount, IsRpriceMembers, OrderType + "", new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String m) {
                        if (m != null) {
                            result = m;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {
                        hasError = true;
                        Util.dismissLoading();
                        if (ex instanceof HttpException) {// 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {// 网络超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();


                        // As when publishing, parsing happens only when no error was reported and
                        // a body arrived.
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        if (object.getInt("Result") == 1) {

                                            if(!TextUtils.isEmpty(object.getString("Msg"))){
                                                Msg = object.getString("Msg");
                                            }
                                            ReleaseSuccess = true;
                                            shareSerialNo = "";
                                            // The serial number comes back in "Err" here too.
                                            shareSerialNo = object.getString("Err");
                                            SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");

                                            new MyDialogHint().create(1, 5,
                                                    "修改订单成功！", "-1", "确认")
                                                    .setmGravity(Gravity.CENTER)
                                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                        @Override
                                                        public void dialogconfirm(int whichButton, Object data) {
                                                            BackToOrderList();
                                                        }

                                                        @Override
                                                        public void dialogCancel(int whichButton, Object data) {

                                                        }
                                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        } else {
                                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                                            } else {
                                                // Compared as an int here and as a string when
                                                // publishing. Both match a Result of -2.
                                                if (object.getInt("Result") == -2) {
                                                    judBalance();
                                                } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                                    new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                            .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                                } else {
                                                    ToastUtils.showShort(object.getString("Err"));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (!object.isNull("Err")) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}

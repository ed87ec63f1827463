package io.dcloud.H514D19D6.dream.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.L;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;//装备等级
    @ViewInject(R.id.rl_wz_pai)
    RelativeLayout rl_wz_pai;
    @ViewInject(R.id.rl_pei)
    RelativeLayout rl_pei;
    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;
    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;
    int duanSessions = 0;
    /**
     * 1 marks a 黄玉 player. It is read only when game 110 builds the price flag.
     */
    int hyPai = 0;//是否黄玉玩家
    /**
     * The code handles 1 and 2. Other values are treated like 2 for the price flag.
     */
    int enterType;

    String GameID = "107";

    private List<GameZoneServerListBean> gameZoneServerList;
    private RecommendPrice recommendPrice;
    private boolean isRoom = false;

    /**
     * Parses the cached zone and server list off the main thread. disposeIntent runs only after a
     * successful parse, and errors are ignored. The subscription is disposed on DESTROY.
     */
    private void getGameZoneServerList(){
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        gameZoneServerList = bean;
                        disposeIntent();
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void RecommendPrice(final String Title, String ZoneServerID) {
        LogUtil.e("获取建议价标题：" + Title + "," + ZoneServerID);
        // A blank title or zone clears the suggestion with -1 and sends no request.
        if (TextUtils.isEmpty(Title) || TextUtils.isEmpty(ZoneServerID)) {
            setRecommendPrice(null, -1);
            return;
        }
        // Equipment level is required only while its field is on screen.
        if (et_equipment_level.isShown()&&et_equipment_level.getText().toString().equals("")){//装备等级未填写
            setRecommendPrice(null, -1);
            return;
        }
        // The suggestion is reset to null with state 1 before the request. The callbacks below
        // replace it.
        setRecommendPrice(null, 1);

        Http.RecommendPrice(Title, ZoneServerID,
                //未黄玉传“0”，黄玉传“1”
                (GameID.equals(GAME_ID_110) && hyPai == 1 && enterType == 1) || enterType != 1 ? "1" : "0",
                new Callback.CommonCallback<String>() {
                    // xUtils calls onFinished after onSuccess or onError, so the body is read here
                    // from the field set in onSuccess.
                    @Override
                    public void onFinished() {
                        if (hasError)
                            return;
                        if (result == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            if(!object.isNull("Result")){
                                // Both session-expiry codes go to login and skip parsing the
                                // price.
                                if (object.getInt("Result") == Constants.LOGIN_OUT||object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(ReleaseEvaluationActivity.this,object.getInt("Result"));
                                    return;
                                }
                            }
                            recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                            // When NextLimit returns false, the parsed price is kept but not
                            // shown.
                            if (!NextLimit()) {
                                return;
                            }
                            isroomRecommentPrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + this.result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        setRecommendPrice(null, -1);
                        if (ex instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }
                });
    }

    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";

    //聊天室订单通过接口GetChatRoomOrderAddRateNew加价后再显示建议价
    public void isroomRecommentPrice(){
        // Chat-room orders get the server markup before the price is shown. Other orders show the
        // base price directly.
        if (isRoom)
            roomaddPinit();
        else
            setRecommendPrice(recommendPrice, 1);
    }
    private  void roomaddPinit(){
        String ordertype = ""+ enterType;//订单类型
        String roomGameID = GameID;//游戏ID
        String roomGameType = "";//游戏类型，排位赛，晋级赛...
        String roomGameLevel ="";//游戏等级
        String roomServerType ;//游戏区
        String roomGameTypeCopy="";
        String orderPrice="0";//建议金额

        // Only the first visible type row is read, in this order.
        if(rl_pei.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_pei.getText().toString();
        }else if(rl_wz_pai.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_wz_pai.getText().toString();
        }else if(rl_cj_pai.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_cj_pai.getText().toString();
        }else if(rl_lol_dai.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_lol_dai .getText().toString();
        }
        if ("排位赛".equals(roomGameTypeCopy)) {
            roomGameType = "0";
        }else if ("晋级赛".equals(roomGameTypeCopy)) {
            roomGameType ="1";
        }else if ("定位赛".equals(roomGameTypeCopy)) {
            roomGameType ="2";
        }else if ("巅峰赛".equals(roomGameTypeCopy)) {
            roomGameType ="3";
        }else if ("荣耀战力".equals(roomGameTypeCopy)) {
            roomGameType ="4";
        }
        // In duanSessions mode with enterType 2, every type except 定位赛 is sent as 巅峰赛, including
        // an empty type.
        if(duanSessions==1&& 2==enterType&&!"2".equals(roomGameType)){
            roomGameType ="3";//按巅峰赛处理
        }
        if("2".equals(roomGameType)){//游戏等级
            String roomGameLevelCopy = et_last_season.getText().toString().trim();
            if (!TextUtils.isEmpty(roomGameLevelCopy)){
                    // Only the first two characters of the last-season entry are sent.
                    if (roomGameLevelCopy.length()>2){
                        roomGameLevelCopy = roomGameLevelCopy.substring(0,2);
                    }
                    roomGameLevel =  roomGameLevelCopy;
            }
        }else if("3".equals(roomGameType)&&2==enterType){//游戏等级
            String roomGameLevelCopy = et_current.getText().toString().trim();
            if (!TextUtils.isEmpty(roomGameLevelCopy)){
                if (roomGameLevelCopy.contains("王者")){
                    roomGameLevelCopy="王者";
                }else if(roomGameLevelCopy.contains("大师")){
                    roomGameLevelCopy="大师";
                }else {
                    // Keeps the first three characters once spaces are removed. The entry must
                    // have at least three characters left after that.
                    roomGameLevelCopy = roomGameLevelCopy.replaceAll(" ","").substring(0,3);
                }
                roomGameLevel =  roomGameLevelCopy;
            }

        } else if("4".equals(roomGameType)
                ||"0".equals(roomGameType)
                ||("3".equals(roomGameType)&&1==enterType)){//荣耀战力，排位赛，巅峰赛传建议价
            // recommendPrice is non-null here because this path is only reached after it is parsed
            // in RecommendPrice. Only 荣耀战力, 排位赛, and 巅峰赛 with enterType 1 send the base price. All
            // other types send "0".
            if (TextUtils.isEmpty(recommendPrice.getBasePrice())) {
                orderPrice = "0";
            } else {
                orderPrice = recommendPrice.getBasePrice();
            }
        }

        String roomServerTypeCopy = et_area.getText().toString().trim();//游戏区
        // The checks run in order and the first match wins. 峡谷之巅 maps to X1 only for enterType 2.
        // Any unmatched zone falls back to PT.
        if(roomServerTypeCopy.contains("艾欧尼亚")){
            roomServerType = "D1";//"艾欧尼亚"ProductID=D1
        }else if(roomServerTypeCopy.contains("比尔吉沃特")){
            roomServerType = "W1";//"比尔吉沃特"ProductID=W1
        }else if(roomServerTypeCopy.contains("安卓")){
            roomServerType = "Android";//"安卓"ProductID=Android
        }else if(roomServerTypeCopy.contains("苹果")){
            roomServerType = "IOS";//"苹果"ProductID=IOS
        }else if(roomServerTypeCopy.contains("峡谷之巅")&&2==enterType){
            roomServerType = "X1";//"峡谷之巅"
        }else{
            roomServerType = "PT";//"普通区"
        }
        L.e("roomaddPinit", "ordertype:" + ordertype+"~~roomGameID:"+roomGameID+"~~roomGameType:"+roomGameType+"~~roomGameLevel:"+roomGameLevel+"~~roomServerType:"+roomServerType+"~~orderPrice："+orderPrice);
        getsider(ordertype,roomGameID,roomGameType,roomGameLevel,roomServerType,orderPrice);
    }

    public void getsider(String ordertype, String gameid, String gametype, String gamelevel, String servertype, final String orderPrice) {
        String urca = "chatRoom/GetChatRoomOrderAddRateNew";
        // keys and values are matched by position, so values must be added in exactly this order.
        String[] keys = {"OrderType", "GameID", "GameType", "GameLevel", "ServerType", "OrderPrice", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ordertype);
        values.add(gameid);
        values.add(gametype);
        values.add(gamelevel);
        values.add(servertype);
        values.add(orderPrice);
        // The timestamp is sent in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(Constants.HTTP_URLs, urca, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only ReturnCode 0 or 1 is accepted. Any other code leaves the price
                            // without a new setRecommendPrice call.
                            if (!object.isNull("ReturnCode") && (object.getInt("ReturnCode") == 1 || object.getInt("ReturnCode") == 0)) {
                                JSONArray jsonArray = object.getJSONArray("Result");
                                // An empty result shows the base price without a markup.
                                if (jsonArray.length() <= 0) {
                                    setRecommendPrice(recommendPrice, 1);;
                                } else {
                                    // Only the first entry's AddPriceRate is applied.
                                    int addpricerate = jsonArray.getJSONObject(0).getInt("AddPriceRate");
                                    int baseprice = Integer.parseInt(recommendPrice.getBasePrice());
                                    // Integer arithmetic truncates the markup. For example, a base
                                    // of 85 at rate 10 gives 85 * 10 / 100 = 8, so the price
                                    // becomes 93. A negative rate lowers the price. parseInt needs
                                    // a whole-number base price. Otherwise the exception is caught
                                    // below and setRecommendPrice is not called again.
                                    baseprice += baseprice * addpricerate/100;
                                    recommendPrice.setBasePrice(baseprice+"");
                                    setRecommendPrice(recommendPrice, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the loading indicator and does not update the
                        // price.
                        Util.dismissLoading();
                    }
                });
    }
    private void RecommendPrices(final String Title, String ZoneServerID) {
        // Unlike RecommendPrice, the flag here depends only on enterType and ignores hyPai and
        // GameID.
        Http.RecommendPrice(Title, ZoneServerID, enterType == 1 ? "0" : "1", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The loading indicator is hidden whether or not the request failed.
                Util.dismissLoading();
                if (hasError)
                    return;
                if (result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if(!object.isNull("Result")){
                        if (object.getInt("Result") == Constants.LOGIN_OUT||object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(ReleaseEvaluationActivity.this,object.getInt("Result"));
                            return;
                        }
                    }
                    recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                    //解析任务，格式为：段位-等级
                    if (!TextUtils.isEmpty(recommendPrice.getTask()) && recommendPrice.getTask().contains("-")) {
                        String[] strArr = recommendPrice.getTask().split("-");
                        // A title containing 巅峰赛 takes precedence over the game-ID rules.
                        if (Title.contains("巅峰赛")) {
                            setDefault(3, strArr[0], strArr[1]);
                        } else if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_239)) {
                            //去掉括号及其后的内容
                            String temp = strArr[1];
                            if (temp.contains("("))
                                temp = temp.substring(0, temp.indexOf("("));
                            // Empty parts are sent as "-1".
                            setDefault(1, strArr[0].equals("") ? "-1" : strArr[0], !temp.equals("") ? temp : "-1");
                        }
                    } else {
                        // When no task can be parsed, only game 239 gets a default. Every game
                        // still shows the toast.
                        if(GameID.equals(GAME_ID_239)){
                            setDefault(-1, Title, "-1");
                        }
                        ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

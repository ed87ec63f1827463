package io.dcloud.H514D19D6.dream.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.tgp.RuneQueryActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.HintPopwindow;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    @ViewInject(R.id.tv_rune_query)
    TextView tv_rune_query;
    @ViewInject(R.id.tv_report)
    TextView tv_report;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.ll_hint)
    LinearLayout ll_hint;
    private Util util;
    /**
     * The default game is 107 until something else sets it.
     */
    private int GameID = 107;
    /**
     * A value of -1 means no zone or server has been matched yet.
     */
    private int AreaLeft = -1;
    private int Areacenter = -1;
    private String top = "";
    private int IsPub;
    private int Focused;
    private OrderDeatilsBean orderDeatilsBean;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private HintPopwindow hintPop;
    public Handler mHandler;
    private boolean isAccepCode;

    /**
     * The listed view ids are bound to this handler. A new clickable view needs its id here as
     * well as a case below.
     */
    @Event({2131300176, 2131299205, 2131299207, 2131299705, 2131300628, 2131298526, 2131298592, 2131300213, 2131298552,
            2131300654, 2131300463, 2131298683, 2131298758, 2131298715, 2131298670, 2131300713, 2131300276, 2131300604,
            2131300615, 2131298600})
    private void OrderDetailsOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_255");
                onBackPressed();
                break;
            // The order number falls through to the copy action.
            case R.id.tv_details_number:
            case R.id.ll_copy://复制
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_256");
                // The last ShareOrder argument picks the channel, following the case comments: 3
                // copy, 1 WeChat, 2 QQ, 4 Moments. rl2 and the share dialog pass 0.
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_share_copy://复制
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_246");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_wx://微信
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_244");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_qq://QQ
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_245");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_photo://朋友圈
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_247");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.tv_take_order://抢单
                if (orderDeatilsBean != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_241");
                        // When the title's amount undercuts the minimum price, takeOrder runs only
                        // after the user confirms the settlement dialog. Otherwise it runs
                        // directly.
                        if(judgeTitle(orderDeatilsBean.getTitle())) {
                            new MyDialogHint().create(1,2000
                                    , "此单结算金额以标题为准，请确定是否接手订单"
                                    , "提示", "确定接手", "取消")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int type, Object object) {
                                            takeOrder();
                                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_242");
                                        }

                                        @Override
                                        public void dialogCancel(int type, Object object) {
                                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_243");
                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }else {
                            takeOrder();
                        }
                }
                break;
            case R.id.tv_focused://关注
                // Focused 0 follows the order, which is allowed only while its status is 11.
                // Focused 1 calls UserOperation type 3 on the order's creator.
                if (Focused == 0) {
                    if (orderDeatilsBean.getStatus() == 11) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_248");
                        getLevelOrderDetail(11, orderDeatilsBean.getSerialNo());
                    } else {
                        ToastUtils.showShort("订单状态已改变，关注失败");
                    }
                } else if (Focused == 1) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_249");
                    UserOperation(3, orderDeatilsBean.getCreateUserID());
                }
                break;
            case R.id.tv_release_similar://发布同类
                if (!isAccepCode) {
                    // A user id of 0 means not logged in. LOGIN_ORDERDEAILSAC goes to the login
                    // screen as its flag.
                    if (Util.getUserId() == 0) {
                        Util.dismissLoading();
                        startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                .putExtra(Constants.LOGIN_FLAG,Constants.LOGIN_ORDERDEAILSAC));
                        return;
                    }
                    if (orderDeatilsBean != null) {
                        getIntentData(GameID, orderDeatilsBean);
                    }
                } else {
                    if (orderDeatilsBean != null) {
                        getUserSet(orderDeatilsBean);
                    }
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_240");
                break;
            case R.id.rl1://同类订单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_250");
                // This differs from tv_more_similar_order only in also passing ZoneID.
                startActivity(new Intent(this, SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "").putExtra("IsPub", IsPub).putExtra("SourceOrder", orderDeatilsBean.getTitle())
                        .putExtra("ZoneID", orderDeatilsBean.getZone()));
                break;
            case R.id.rl2:
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_251");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                break;
            case R.id.tv_more_similar_order://查看更多同类订单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_253");
                startActivity(new Intent(this, SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "").putExtra("IsPub", IsPub).putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                break;
            case R.id.share:
                if (!isAccepCode) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_252");
                    final View view1 = getLayoutInflater().inflate(R.layout.dialog_share2, null);
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    // Back press does not close the dialog. tv_ok2 dismisses it first and then
                    // shares.
                    dialog.setCancelable(false);
                    dialog.setView(view1);
                    dialog.show();
                    Window window = dialog.getWindow();//调用dialog的getwindow方法。
                    // The size is set after show(), so it is applied to the dialog window once the
                    // dialog is showing.
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view1.findViewById(R.id.tv_ok2).setOnClickListener(v -> {
                        dialog.dismiss();
                        ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                    });
                }
                break;
            case R.id.tv_rune_query:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_254");
                startActivity(new Intent(this, RuneQueryActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo()));
                break;
            case R.id.ll_guarantee_definition://保证金定义
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_257");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 8).putExtra("title", "保证金定义"));
                break;
            case R.id.ll_hint:
                // The popup is built once and reused. It closes itself when its content loses
                // focus, which is why it is made focusable before each show.
                if (hintPop == null) {
                    hintPop = new HintPopwindow(OrderDetails.this, Util.dip2px(this, 145.0F), Util.dip2px(this, 200.0F));
                    hintPop.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                        if (!hasFocus) {
                            hintPop.dismiss();
                        }
                    });
                }
                hintPop.setFocusable(true);
                // The x offset is -165 px, so the popup opens to the left of ll_hint.
                hintPop.showAsDropDown(ll_hint, -165, 0, Gravity.LEFT);
                hintPop.update();
                break;
            case R.id.tv_report:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");
                if(orderDeatilsBean == null) return;
                Intent intent = new Intent(this,ReportCenterActivity.class);
                intent.putExtra("orderId",orderDeatilsBean.getSerialNo());
                startActivity(intent);
                break;
        }
    }

    /**
     * 判断是否以标题为准
     * @param Title
     * @return
     */
    private boolean judgeTitle(String Title){
        String key = getKey(Title);
        if (key != null){
            String moneyStr = getNums(key, Title);
            if (!TextUtils.isEmpty(moneyStr)){
                if(Integer.parseInt(moneyStr) < orderDeatilsBean.getMinPrice()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The keys are checked in priority order: "结算" wins over "打完给", which wins over "此单". It
     * returns null when the title contains none of them.
     */
    private String getKey(String Content){
        if (Content.contains("结算")){
            return "结算";
        }else if (Content.contains("打完给") || Content.contains("此单")){
            if (Content.contains("打完给")){
                return "打完给";
            }
            return "此单";
        }else {
            return null;
        }
    }
    /**
     * Collects the run of characters right after the first occurrence of key that Util.isNumeric
     * accepts, stopping at the first other character or at the end of the text. For example, key
     * "结算" in "结算80元" gives "80". It returns "" when a non-digit or the end follows the key.
     */
    private String getNums(String key,String Content){
        String moneyStr = "";
        for (int i=0;i<Content.length();i++){
            if (Content.indexOf(key)+key.length()+i+1 > Content.length()){
                break;
            }
            String str = Content.substring(Content.indexOf(key)+key.length()+i,Content.indexOf(key)+key.length()+i+1);
            if (Util.isNumeric(str)){
                moneyStr += str;
            }else {
                break;
            }
        }
        return moneyStr;
    }

    private boolean Similar;
    private boolean youxuan;

private void takeOrder(){
    int isPub = orderDeatilsBean.getIsPub();
    boolean judge = util.judgeSeniorLevel(GameID + "");
    // Acceptance goes straight to the server check when the order has no power tip, the user's
    // level already satisfies it, or the order type is 1.
    if (TextUtils.isEmpty(orderDeatilsBean.getPowerTip())||judge||orderDeatilsBean.getOrderType()==1) {//没有等级限制或者自己等级满足了，则接单
        LevelOrderAcceptCheck(orderDeatilsBean.getSerialNo());
    } else {//有等级限制
        // Outside the Similar and youxuan flows, and unless isPub is 3, this turns on the default
        // FilterSwitch. It also posts "refreshHome" so the home list shows only orders the user
        // can take. The dialog text below says this happened.
        if (!Similar&&!youxuan&&isPub!=3) {
            SPHelper.putDefaultBoolean(this, "FilterSwitch", true);
            EventBus.getDefault().post(true, "refreshHome");
        }
        new MyDialogHint().create(1,-1,-1
                ,Similar|| youxuan ? "此订单只有高级陪 练才能接手哦！\n请成为高级陪 练后再接手优选订单" : "此订单只有高级陪 练才能接手哦！\n已为您设置只看可接手的，可在筛选内关闭"
                ,Similar || youxuan ? "请成为高级陪 练后再接手优选订单" : "已为您设置只看可接手的，可在筛选内关闭"
                ,"#EE6A6A","好的", "如何升级")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object object) {
                        startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));
                    }

                    @Override
                    public void dialogCancel(int type, Object object) {

                    }
                }).show(getSupportFragmentManager(), "");
    }

    }
    /**
     * 处理订单详情
     *
     * @param GameID
     * @param orderDeatilsBean
     */
    private void getIntentData(int GameID, OrderDeatilsBean orderDeatilsBean) {
        // The lookups run on a new thread. Results reach the UI only through mHandler, posted from
        // getFollowInvoiceBean.
        Thread T = new Thread(new Runnable() {
            public void run() {
                if (GameID == 100 || GameID == 107) {
                    // AreaZoneList is filled once, from the first entry in gameZoneServerList with
                    // this GameID, and then kept in the field. Later calls reuse it.
                    if (AreaZoneList == null) {
                        for (GameZoneServerListBean bean : gameZoneServerList) {
                            if (GameID == bean.getGameID()) {
                                AreaZoneList = bean.getZoneList();
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < AreaZoneList.size(); i++) {
                        // The AreaLeft == -1 guard means only the first zone whose name matches is
                        // searched. AreaLeft is set to 0, not to the zone index. Because the
                        // fields persist, a second call skips the search and keeps the earlier
                        // Areacenter.
                        if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                            AreaLeft = 0;
                            for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                                if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                                    // Areacenter is the server's index inside the matched zone. It
                                    // stays -1 when no server name matches.
                                    Areacenter = j;
                                    break;
                                }
                            }
                        }
                    }
                    // The format is "ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title". For
                    // example, "12&ZoneA/S1&0&3&Title" for the fourth server of the matched zone.
                    top = orderDeatilsBean.getZoneServerID() + "&" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "&" + AreaLeft + "&" + Areacenter + "&" + orderDeatilsBean.getTitle();
                } else {
                    if (AreaZoneList == null) {
                        for (GameZoneServerListBean bean : gameZoneServerList) {
                            if (GameID == bean.getGameID()) {
                                AreaZoneList = bean.getZoneList();
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < AreaZoneList.size(); i++) {
                        if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                            AreaLeft = 0;
                            for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                                if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                                    Areacenter = j;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The GameIDs listed here use the type 1 bean built with top. All other games use
                // type 2.
                getFollowInvoiceBean(GameID == 100 || GameID == 107 || GameID == 124 || GameID == 121 || GameID == 136 || GameID == 138 || GameID == 133 || GameID == 101 || GameID == 156||GameID == 239 ? 1 : 2);

            }
        });
        T.start();

    }

    private FollowInvoiceBean followInvoiceBean;

    /**
     * This runs on the worker thread from getIntentData, so mHandler must be set before then. Type
     * 1 ends with message 17 and type 2 with message 18.
     */
    private void getFollowInvoiceBean(int type) {
        followInvoiceBean = new FollowInvoiceBean();
        if (type == 1) {
            String game = orderDeatilsBean.getGame();
            followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
            followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
            followInvoiceBean.setPageTitle(game);
            followInvoiceBean.setGameID(GameID + "");
            followInvoiceBean.setAreaZoneList(AreaZoneList);
            followInvoiceBean.setTop(top);
            followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
            // An empty requirement falls back to a default string chosen by GameID: one for 107,
            // one for 124, and a general one for the rest.
            followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ? (GameID == 107 ? getString(R.string.s_release_hint) : (GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements))) : orderDeatilsBean.getRequire());
            // EnterType is 1 only when IsPub is 1. Every other value maps to 2.
            followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 1 ? 1 : 2);
            followInvoiceBean.setGameZoneServerListBeen(gameZoneServerList);
            mHandler.sendEmptyMessage(17);
        } else {
            followInvoiceBean.setPageTitle(orderDeatilsBean.getGame());
            followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
            followInvoiceBean.setZoneList(AreaZoneList);
            followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
            followInvoiceBean.setGameID(GameID + "");
            followInvoiceBean.setRequire(orderDeatilsBean.getRequire());
            followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());

            // Type 2 carries the area as "Zone/Server" plus the two indices, instead of the top
            // string used by type 1.
            followInvoiceBean.setArea((orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()));

            followInvoiceBean.setAreaLeft(AreaLeft);
            followInvoiceBean.setAreacenter(Areacenter);
            followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 1 ? 1 : 2);
            followInvoiceBean.setGameZoneServerListBeen(gameZoneServerList);
            mHandler.sendEmptyMessage(18);
        }
    }

    String SearchStrs;

}

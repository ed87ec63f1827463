package io.dcloud.H514D19D6.dream.activity.order;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity{
    //初始化工具类
    private Util util;
    //倒计时
    private CountDownTimer countDownTimer;
    public Handler mHandler;
    private String payps;//支付密码
    private long countdown;
    private OrderDeatilsBean orderDeatilsBean;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private int GameID = 107;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    //商城广告
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;

    /**
     * 查询用户此游戏内的详情
     *
     * @param orderDeatilsBean 订单详情对象
     */
    private void getUserSet(final OrderDeatilsBean orderDeatilsBean) {
        Util.showDialog(getSupportFragmentManager());
        String[] setKeyList = new String[]{"UserID", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) drops the response once the activity is destroyed, so the
        // callbacks never touch a dead screen.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp("revision/Setting", setKeyList, setValues).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Closes the loading dialog opened before the request. The error path closes it
                // too.
                Util.dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    UserSetBean setBean = GsonTools.changeGsonToBean(result, UserSetBean.class);
                    if (setBean.getReturnCode() == 1) {
                        if (setBean.getResult() != null && setBean.getResult().size() > 0) {
                            UserSetBean.ResultBean resultBean = setBean.getResult().get(0);
                            //游戏ID
                            int GameID = resultBean.getGameID();
                            // Recode joins four fields with "|-|", e.g. accept user 5, name "abc",
                            // game 121, not recommended gives "5|-|abc|-|121|-|false". The next
                            // activity receives it as an extra.
                            String Recode = orderDeatilsBean.getAcceptUserID() + "|-|" + orderDeatilsBean.getAcceptUserName() + "|-|" + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();
                            // The listed game IDs open the evaluation screen with type 5. Any
                            // other ID opens the generic release screen with that game's zone
                            // list.
                            switch (GameID) {
                                case 107:
                                case 121:
                                case 124:
                                case 136:
                                case 138:
                                case 133:
                                case 100:
                                case 101:
                                    startActivity(new Intent(OrderDetails.this, ReleaseEvaluationActivity.class).putExtra("type", 5).putExtra("bean", resultBean).putExtra("Recode", Recode));
                                    break;
                                default:
                                    String gameName = "";
                                    // If no entry in gameZoneServerList matches, gameName stays ""
                                    // and the list stays empty, and toReleaseOthers is still
                                    // called with them.
                                    List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                                    for (GameZoneServerListBean bean : gameZoneServerList) {
                                        if (GameID == bean.getGameID()) {
                                            gameName = bean.getGameName();
                                            AreaZoneList = bean.getZoneList();
                                            for (GameZoneServerListBean.ZoneListBean bean1 : AreaZoneList) {
                                                for (int i = 0; i < bean1.getServerList().size(); i++) {
                                                    GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(i);
                                                    // Any server named "默认服" is moved to index 0.
                                                    // Shifting items i..0 one place right leaves later
                                                    // indexes unchanged, so the scan can go on at i+1.
                                                    // This changes the lists held in gameZoneServerList
                                                    // itself.
                                                    if (serverListBean.getServerName().equals("默认服"))
                                                        bean1.getServerList().add(0, bean1.getServerList().remove(i));
                                                }
                                            }
                                            // Only the first entry with a matching game ID is
                                            // used.
                                            break;
                                        }
                                    }
                                    toReleaseOthers(gameName, AreaZoneList, GameID, Recode);
                                    break;
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int GameID, String Recode) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        intent.putExtra("title", title)
                .putExtra("list", (Serializable) ZoneList)
                .putExtra("GameID", GameID)
                .putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        // Request code 1 identifies this screen's result.
        startActivityForResult(intent, 1);

    }

    /**
     * 撮合订单轮播图
     *
     * @param GameID      游戏Id
     * @param UserType    用户类型
     * @param OrderStatus 订单状态
     */
    public void GetOrderAdvertising(final int GameID, int UserType, int OrderStatus) {
        String uri = "mallTwo/GetOrderAdvertising";

        String[] keys = {"GameID", "UserType", "OrderStatus", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID + "");
        values.add(UserType + "");
        values.add(OrderStatus + "");
        // The channel is sent as the platform value, with "moren" when none is stored.
        values.add(SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        String time = TimeUtil.getStringDateSecond();
        long Tim = TimeUtil.getSecondsFromDate(time);
        values.add(Tim + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result != null) {
                    ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                    if (shopAdBean.getReturnCode() == 1) {
                        if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                            ll_ad_shop.setVisibility(View.VISIBLE);
                            final ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);
                            // The banner spans the screen width less 30dp, at 4:1. For example,
                            // 1080px wide at density 3 gives 1080 - 90 = 990 wide and 990 / 4 =
                            // 247 high, because integer division drops the fraction.
                            int with = getResources().getDisplayMetrics().widthPixels - Util.dip2px(OrderDetails.this, 30);
                            int height = with / 4;
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(with, height);
                            iv_ad_shop.setLayoutParams(layoutParams);
                            ImageLoader.getInstance().displayImage(resultBean.getImgurl(), iv_ad_shop, util.getDisplayImageOptions());
                            iv_ad_shop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click handler keeps the first result item, so a click
                                    // always follows the ad that is shown.
                                    DistinguishIntent(resultBean.getType(), resultBean.getValue(), resultBean.getTitle());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 按广告类型跳转
     */
    private void DistinguishIntent(int type, String value, String title) {
        // Types outside 0..6 do nothing. Type 0 only asks the user to update.
        switch (type) {
            case 0://未开放 请升级最新版本
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1://h5链接
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(title, value)));
                break;
            case 2://商品详情
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    // If value has a "|", only the text after the first "|" is parsed, so "7|2041"
                    // gives 2041. An empty value leaves -1.
                    ProductSkuID = Integer.parseInt(value.contains("|") ? value.substring(value.indexOf("|") + 1) : value);
                }
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", value).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", value).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", value).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(this, AddActivity.class).putExtra("title", title).putExtra("body", value));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //获取用户等级
    private void GetUserLevel(int type) {
        String domainName = "UserLevel";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, uri, keys, values);
    }

    /**
     * 查询是否含有敏感词
     *
     * @param type 0 显示支付弹窗，其他直接接单
     */
    private void IsContainKeyWord(final int type) {
        String uri = "share/IsContainKeyWord";
        String[] keys = {"OrderType", "GameID", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("2");
        // This sends the GameID field (107 unless set elsewhere), not a game from the settings
        // call.
        values.add(GameID + "");
        values.add(orderDeatilsBean.getTitle());
        values.add(orderDeatilsBean.getRequire());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // If the server finds a keyword (ReturnCode 1), the user is warned and must
                // confirm before the order goes on. An empty reply or any other code goes straight
                // on.
                if (result != null && !TextUtils.isEmpty(result)) {
                    Util.dismissLoading();
                    BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                    if (basicsBean.getReturnCode() == 1) {
                        new MyDialogHint<>().create(1, 2000, basicsBean.getResult(), "继续接单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object data) {
                                next(type);
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {
                                // Cancelling only closes the loading dialog, so the order is not
                                // accepted.
                                Util.dismissLoading();
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        next(type);
                    }
                } else {
                    next(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed check does not block the order, because the flow goes on as if no
                // keyword was found.
                Util.dismissLoading();
                next(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void next(int type) {
        // Type 0 starts a 2500 countdown and shows the payment dialog. Any other type accepts the
        // order at once with the stored payps.
        if (type == 0) {
            countdown(2500);
            showPayForDialog();
        } else {
            LevelOrderAccept(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getStamp() + "", payps);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages and the timer are cleared so that neither fires after the
        // activity is gone.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

package io.dcloud.H514D19D6.dream.activity.order;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {

    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;

    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;

    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;//订单编号

    @ViewInject(R.id.tv_focused)
    TextView tv_focused;

    private int Focused;

    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;

    //顶部 view
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    @ViewInject(R.id.tv_order_title_head2)
    TextView tv_order_title_head2;

    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;//订单状态信息

    @ViewInject(R.id.tv_price)
    TextView tv_price; //订单价格

    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order; //开始接单

    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area; //订单区服

    @ViewInject(R.id.line)
    View line;

    @ViewInject(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;

    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;

    @ViewInject(R.id.ll_share)
    LinearLayout ll_share;

    @ViewInject(R.id.rl_order_state)
    RelativeLayout rl_order_state;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    private boolean isAccepCode;

    private boolean Already;

    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit; //效期

    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;

    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price; //安全保证

    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price; // 效率保证

    @ViewInject(R.id.tv_creat)
    TextView tv_creat; //发单者

    @ViewInject(R.id.tv_rune_query)
    TextView tv_rune_query; //符文查询

    @ViewInject(R.id.line1)
    View line1;

    @ViewInject(R.id.ll_hint)
    LinearLayout ll_hint;

    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;


    @ViewInject(R.id.tv_information1)
    TextView tv_information1; //发布订单

    @ViewInject(R.id.tv_information2)
    TextView tv_information2; //仲裁

    @ViewInject(R.id.tv_information3)
    TextView tv_information3; //结算

    @ViewInject(R.id.ll_order_tip)
    LinearLayout ll_order_tip;

    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;


    private MyDialogHint myDialogHint;

    private OrderDeatilsBean orderDeatilsBean;

    private List<GameZoneServerListBean> gameZoneServerList;
    private SimilarOrderDetailsAdapter simailarAdapter;

    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;

    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;

    /**
     * 107 is used until the order details arrive.
     */
    private int GameID = 107;
    private int IsPub;

    CouponBean couponBean;
    private List<CouponBean> availableList;

    /**
     * Reads IsPub, so setDetails assigns IsPub before calling this. 1 is public, 0 and 4 are
     * internal, 2 is high quality, and any other value is companion play.
     */
    private void setOrderTitle(String title) {
        int textHeadColor;
        if (IsPub == 1) {
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_blue2);
        } else if (IsPub == 0 || IsPub == 4) {
            textHeadColor = ContextCompat.getColor(this, R.color.red_color);
        } else if (IsPub == 2) {
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_red2);
        }
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this, 2.0F))
                .setSolidColor(textHeadColor).build();
        tv_order_title_head.setBackground(drawable);
        tv_order_title_head.setText(IsPub == 1 ? "公共"
                : IsPub == 0 || IsPub == 4 ? "内部" : IsPub == 2 ? "优质" : "陪练");

        // 标题前留出空白，给叠在上面的标签让位
        String space = "\u3000\u3000 ";
        if (orderDeatilsBean.getOrderType() == 1) {
            space = space + space;
        }
        if (orderDeatilsBean.getInGoodPrice() == 1) {
            space = space + space + " ";
        }
        tv_order_title.setText(space + title);

        // Text colour uses its own grouping. Only 1 and 4 differ, and every other IsPub value
        // shares the orange colour.
        if (IsPub == 1) {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_blu));
        } else if (IsPub == 4) {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_red));
        } else {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_org));
        }
        tv_order_title_head2.setVisibility(orderDeatilsBean.getOrderType() == 1 ? View.VISIBLE : View.GONE);
        tv_icon_yx.setVisibility(orderDeatilsBean.getInGoodPrice() != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Closes this page when the event arrives.
     */
    @Subscriber(tag = "HeelOrder")

    private void HeelOrder(String name) {
        finish();
    }


    //选择的卡券
    @Subscriber(tag = "CouponTakeOrder")
    private void CouponTakeOrder(CouponBean couponBean) {
        this.couponBean = couponBean;
        if (myDialogHint != null) {
            // Stored before the check so the chosen ticket follows the latest selection, including
            // the cleared one.
            TicketID = couponBean.getID();
            String amount = "";
            if (TextUtils.isEmpty(TicketID)) {
                if (availableList.size() == 0) {
                    amount = "无可用现金券";
                } else {
                    amount = availableList.size() + "张可用";
                }
            } else {
                amount = couponBean.getAmount() + "元";
            }
            myDialogHint.setCouponPrice(amount);
        }

    }


    private String TicketID;
    private int InsurancePrice;
    private int InsCheckPos;

    /**
     * Only the first entry is used, so result must be non-empty when requstok is true. A Default
     * of 0 selects position 0, and any other value selects position 1.
     */
    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> result) {

        if (requstok) {
            InsurancePrice = result.get(0).getPrice();
            InsCheckPos = result.get(0).getDefault() == 0 ? 0 : 1;
        }
    }

    private void setDetails(OrderDeatilsBean orderDetails) {

        // Status 18 closes the screen before anything else runs, so no browse record is added and
        // no view is filled.
        if (orderDetails.getStatus() == 18) {
            ToastUtils.showShort("该订单已下架");
            finish();
            return;
        }
        //添加到足迹

        if (Util.getUserId() != 0) {
            AddBrowse(orderDetails.getSerialNo());
        }


        int status = orderDetails.getStatus();


        String[] stringArray = getResources().getStringArray(R.array.status_arr);
        String[] stringArray1 = getResources().getStringArray(R.array.cancelstatus_arr);

        GameID = orderDetails.getGameID();

        // Both string arrays are indexed from status 10, so status 11 reads entry 1. Status 16
        // shows the cancel state, where CancelStatus 12 reads entry 2 of cancelstatus_arr. A value
        // below 10, or past the end of an array, throws.
        String states = status == 16 ? stringArray1[(orderDetails.getCancelStatus() - 10)] : stringArray[status - 10];


        tv_order_state.setText(states);
        // Must be assigned before setOrderTitle and the visibility checks below, which all read
        // IsPub.
        this.IsPub = orderDetails.getIsPub();
        ll_hint.setVisibility(IsPub == 1 ? View.VISIBLE : View.GONE);

        switch (status) {
            case 11:
                ll_bottom_right.setVisibility(View.VISIBLE);
                tv_take_order.setVisibility(View.VISIBLE);
                // The rune query appears only for game 100, and not for IsPub 3 or 4.
                if (GameID == 100) {
                    if (IsPub == 3 || IsPub == 4) {
                    } else {
                        tv_rune_query.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                tv_take_order.setVisibility(View.GONE);
                ll_bottom_right.setVisibility(View.GONE);
                // Other games never show the rune query, so only game 100 needs it hidden here.
                if (GameID == 100) {
                    tv_rune_query.setVisibility(View.GONE);
                }
                break;
        }

        setOrderTitle(orderDetails.getTitle());

        tv_ispub_title.setText((IsPub == 3 || IsPub == 4) && GameID == 100 ? "陪练规则" : "订单要求");
        tv_right.setText("跟发");
        // INVISIBLE keeps the button's space in the title bar.
        tv_right.setVisibility(IsPub == 0 || IsPub == 3 || IsPub == 4 ? View.INVISIBLE : View.VISIBLE);

        if (Already) {
            rl_order_state.setVisibility(View.GONE);
        }

        tv_price.setText(String.valueOf(orderDetails.getPrice()));//价格
        tv_details_area.setText(new Util().DistrictTransformation(orderDetails.getGame(), orderDetails.getZone(), orderDetails.getServer()));
        tv_details_time_limit.setText(String.valueOf(orderDetails.getTimeLimit()));
        tv_security_price.setText(String.valueOf(orderDetails.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(orderDetails.getEnsure2()));
        tv_SerialNo.setText("订单编号：" + orderDetails.getSerialNo());
        tv_release_time.setText("发布时间：" + orderDetails.getCreateDate());
        tv_creat.setText("发单者：" + orderDetails.getCreateUserName());

        tv_current_message.setText(orderDetails.getCurrInfo());

        ll_details_game.setVisibility(TextUtils.isEmpty(orderDetails.getCurrInfo()) ? View.GONE : View.VISIBLE);

        tv_information1.setText("发布订单:" + orderDetails.getPubCount() + "单");
        tv_information2.setText("仲裁介入率:" + orderDetails.getPubCancel());
        tv_information3.setText("结算时间:" + orderDetails.getSettleHour() + "小时内");


        ll_order_tip.setVisibility(orderDetails.getShowTip() == 1 ? View.VISIBLE : View.GONE);

        // isAccepCode hides sharing, the bottom bar and the whole similar-order section.
        ll_share.setVisibility(!isAccepCode ? View.VISIBLE : View.GONE);
        ll_order_bottom.setVisibility(!isAccepCode ? View.VISIBLE : View.GONE);
        line.setVisibility(!isAccepCode ? View.VISIBLE : View.GONE);

        Focused = orderDetails.getFocused();
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");
        tv_focused.setTextColor(Color.parseColor(Focused == 0 ? "#5190FF" : "#999999"));

        if (!isAccepCode) {
            LogUtil.e("搜索orderDeatilsBean:" + new Gson().toJson(orderDeatilsBean));
            String[] keys = null;

            // Games 100 and 156 share one keyword list. Any other GameID leaves keys null, so
            // SimilarOrder skips keyword matching and keeps the previous SearchStrs.
            switch (GameID) {
                case 107:
                    keys = Util.keyWord107;
                    break;
                case 100:
                case 156:
                    keys = Util.keyWord100;
                    break;
                case 121:
                    keys = Util.keyWord121;
                    break;
                case 124:
                    keys = Util.keyWord124;
                    break;
                case 125:
                    keys = Util.keyWord125;
                    break;
                case 126:
                    keys = Util.keyWord126;
                    break;

            }

            // Must run before LevelOrderList below, which reads the STier and ETier set here.
            SimilarOrder(keys, orderDeatilsBean.getTitle());

            // The similar-order list is built only for these statuses. A new adapter is created on
            // every call, including the re-render triggered from getAreaList.
            if (status == 11 || status == 12 || status == 13 || status == 15 || status == 16 || status == 17) {
                simailarAdapter = new SimilarOrderDetailsAdapter(this);
                recycleview_similar.setNestedScrollingEnabled(false);
                recycleview_similar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                simailarAdapter.setPayClick(new MyClickListener<OrderListBean.LevelOrderListBean>() {
                    @Override
                    public void onClick(OrderListBean.LevelOrderListBean bean, int pos) {
                        getLevelOrderCheck(bean.getSerialNo(), bean.getStamp());
                    }
                });
                LevelOrderList(STier, ETier);
            }

        }
        //活动标签
        if (!TextUtils.isEmpty(orderDetails.getTags())) {
            ActivityTag();
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        // The loading indicator closes once the page is filled, before the ticket, insurance and
        // advert requests run.
        Util.dismissLoading();
        //获取可用的卡券
        ChooseAcceptTicket(orderDetails.getSerialNo());

        // The insurance price is requested only for public orders.
        if (orderDeatilsBean.getIsPub() == 1) {
            GetinsurancePrice(orderDetails.getIsGoodOrder() + "", "0", GameID + "");
        }

        int GameType = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        GetOrderAdvertising(orderDeatilsBean.getGameID(), GameType, orderDeatilsBean.getStatus());

    }


    /**
     * Parses the cached zone list off the main thread. Binding to DESTROY stops callbacks after
     * the activity is gone.
     */
    private void getAreaList() {
        Observable.just("").map(new Function<Object, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(Object track) throws Exception {

                String gameZoneListStr = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");

                if (!TextUtils.isEmpty(gameZoneListStr)) {

                    return GsonTools.fromJsonArray(gameZoneListStr, GameZoneServerListBean.class);

                }

                return new ArrayList<>();
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> resultList) {
                        // An empty or missing cache leaves gameZoneServerList unchanged and skips
                        // the re-render.
                        if (resultList != null && resultList.size() > 0) {
                            gameZoneServerList = resultList;

                            // Details may not have loaded yet. In that case the normal load path
                            // renders them.
                            if (orderDeatilsBean != null) {
                                setDetails(orderDeatilsBean);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is dismissed on both error and completion, so it never stays on
                        // screen.
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }


    //查找相似订单
    List<String> screenReulst;
    String SearchStrs;
    String STier;
    String ETier;

    /**
     * Fills STier, ETier and SearchStrs for the similar-order query. Keys are taken in array
     * order, not title order, and at most two are kept. With keys {"A","B"} and a title holding
     * "A" twice, the result is STier "A", ETier "A" and SearchStrs "A A". screenReulst must be
     * non-null whenever strings is non-null.
     */
    private void SimilarOrder(String[] strings, String title) {
        LogUtil.e("搜索:" + title);
        if (strings != null) {
            screenReulst.clear();
            SearchStrs = "";
            STier = "";
            ETier = "";
            // 最多取两个出现在标题里的关键字；同一关键字出现两次时同时作为起止段位
            for (String s : strings) {
                int index = title.indexOf(s);
                // Once two entries are held, the remaining keys are skipped.
                if (index == -1 || screenReulst.size() >= 2) {
                    continue;
                }
                screenReulst.add(s);
                if (screenReulst.size() >= 2) {
                    continue;
                }
                // The search restarts after the first hit, so a key counts twice only when it
                // really appears twice. That lets one key serve as both the start and end tier.
                if (title.indexOf(s, index + 1) != -1) {
                    screenReulst.add(s);
                }
            }
            // The first entry becomes STier and starts SearchStrs. A second entry becomes ETier.
            // With only one match, ETier stays "".
            if (screenReulst.size() != 0) {
                for (String s : screenReulst) {
                    if (TextUtils.isEmpty(SearchStrs)) {
                        SearchStrs = s;
                        STier = s;
                    } else {
                        ETier = s;
                        SearchStrs = SearchStrs + " " + s;
                    }
                }
            } else {
                STier = "";
                ETier = "";
                SearchStrs = "";
            }
        }
        // The zone is always added. With no keyword it becomes the whole search string. Otherwise
        // it is appended after a space, as in "A A zone". This reads the orderDeatilsBean field,
        // not a parameter, so that field must be set before this call.
        if ("".equalsIgnoreCase(SearchStrs) && !orderDeatilsBean.getZone().equals("")) {
            SearchStrs = orderDeatilsBean.getZone();
        } else {
            SearchStrs = SearchStrs + " " + orderDeatilsBean.getZone();
        }
        LogUtil.e("SearchStrs:" + SearchStrs + "\tSTier:" + STier + "\tETier:" + ETier);
    }

}

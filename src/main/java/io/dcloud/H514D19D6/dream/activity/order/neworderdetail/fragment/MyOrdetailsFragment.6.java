package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAdvAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;

    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_password)
    TextView tv_password;
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_showps)
    TextView tv_showps;
    @ViewInject(R.id.tv_watch)
    TextView tv_watch;
    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;
    @ViewInject(R.id.rl_game_ac)
    RelativeLayout rl_game_ac;

    @ViewInject(R.id.rl_ms)
    RelativeLayout rl_ms;
    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;
    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;
    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;
    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;

    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;

    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;


    @ViewInject(R.id.recycleview_add)
    RecyclerView recycleview_adv;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private OrderDeatilsBean orderDeatilsBean;
    private List<OrderAdvertisingChild.ResultBean> advList;
    private OrderAdvAdapter advAdapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private int IsPublish = 0;//判断发布接手 0是发布
    private int IsPub = 1;
    private int GameID;
    private int AdvPageIndex, AdvRecount;
    private String intentUrl;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;

    /**
     * Fills the account, phone, game-info and contact blocks from the order. Visibility decisions
     * read IsPublish, IsPub and GameID, so those must be set before this runs.
     */
    private void AccountMessage(OrderDeatilsBean orderDeatilsBean) {
        // The game-info block appears only for GameID 101 or 150, and only when CurrInfo is
        // non-empty.
        boolean showMs = GameID == 101 || GameID == 150;
        if (!showMs || TextUtils.isEmpty(orderDeatilsBean.getCurrInfo())) {
            rl_ms.setVisibility(View.GONE);
        } else {
            rl_ms.setVisibility(View.VISIBLE);
            String msMsg = orderDeatilsBean.getCurrInfo();
            // Each label is matched against the whole message, not against its own line. A message
            // without "\r\n" shows the block but leaves the four lines unchanged.
            if (msMsg.contains("\r\n")) {
                String[] ms = msMsg.split("\r\n");
                if (ms.length > 3 && msMsg.contains("职业和天赋"))
                    tv_ms4.setText(ms[3]);
                if (ms.length > 2 && msMsg.contains("种族和性别"))
                    tv_ms3.setText(ms[2]);
                if (ms.length > 1 && msMsg.contains("阵营"))
                    tv_ms2.setText(ms[1]);
                if (ms.length > 0 && msMsg.contains("分账号"))
                    tv_ms1.setText(ms[0]);
            }
        }
        boolean isQrcode = "微信扫码".equals(orderDeatilsBean.getGamePass());
        boolean showPhone = !TextUtils.isEmpty(orderDeatilsBean.getGameMobile());
        // && binds tighter than ||, so this reads (password set and status 12) or (IsPublish 1,
        // password set and not "微信扫码").
        boolean showPwd = !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && orderDeatilsBean.getStatus() == 12 || IsPublish == 1 && !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && !"微信扫码".equals(orderDeatilsBean.getGamePass());
        tv_qrcode.setVisibility(isQrcode ? View.VISIBLE : View.GONE);
        // The phone is masked for IsPublish 0 unless the login is by QR code.
        String phone = IsPublish == 0 && !isQrcode ? "**********" : orderDeatilsBean.getGameMobile();
        if (GameID == 156) {
            // getZone() must not be null. A zone containing "安卓" picks the Android page, and
            // GameID 156 has its own pair of pages.
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.orders.example/Androidlolm.html" : "https://weixin.orders.example/ioslolm.html";
        } else {
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.orders.example/Android.html" : "https://weixin.orders.example/IOS.html";
        }
        // IsPub 3 or 4 takes priority over the QR-code title.
        tv_count_title.setText(IsPub == 3 || IsPub == 4 ? "陪练信息" : isQrcode ? "二维码登录" : "账号信息");
        tv_watch.setVisibility(!isQrcode && (IsPublish == 0 && IsPub == 3 || (IsPublish == 0 && showPwd)) ? View.VISIBLE : View.GONE);
        // isShown() is true only when this view and every ancestor are visible and attached. If
        // the fragment view is not attached yet, the text is skipped even though visibility was
        // just set.
        if (tv_watch.isShown())
            tv_watch.setText(IsPub == 3 || IsPub == 4 ? "显示号主手机" : "点击显示账号密码");
        tv_phone.setVisibility(showPhone ? View.VISIBLE : View.GONE);
        if (tv_phone.isShown()) {
            tv_phone.setText(new StringBuilder().append(IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：").append(phone).toString());
            if (IsPublish == 0 && isQrcode)
                Util.setTextColor(tv_phone, this.orderDeatilsBean.getGameMobile(), "#72A5FF");
        }
        // Depends on tv_order_state already holding the state text when this runs.
        String orderstate = tv_order_state.getText().toString();
        List<String> states = Arrays.asList("已结算", "协商已处理", "仲裁已处理", "客服强制撤销");
        tv_showps.setVisibility(IsPublish == 1 && IsPub != 3 && IsPub != 4 && showPwd && !states.contains(orderstate) && !isQrcode ? View.VISIBLE : View.GONE);
        // This branch overrides the tv_watch visibility set above. For IsPub 3 or 4, or for
        // IsPublish 0 in GameID 103, the account row is never shown.
        boolean isShowAcount = IsPub == 3 || IsPub == 4 || (IsPublish == 0 && GameID == 103);
        if (isShowAcount) {
            rl_game_ac.setVisibility(View.GONE);
            if ((IsPub == 3 || IsPub == 4) && showPhone && IsPublish == 0) {
                tv_watch.setVisibility(View.VISIBLE);
            } else {
                tv_watch.setVisibility(View.GONE);
            }
        } else {
            // getGameAcc() and getGamePass() must be non-null here. The pair "111"/"222" hides the
            // row the same way a hidden password does.
            if (orderDeatilsBean.getGameAcc().equals("111") && orderDeatilsBean.getGamePass().equals("222") || !showPwd) {
                rl_game_ac.setVisibility(View.GONE);
                tv_watch.setVisibility(View.GONE);
            } else {
                rl_game_ac.setVisibility(isQrcode ? View.GONE : View.VISIBLE);
                // Plain values are shown only when IsPublish is not 0, otherwise they are masked.
                setAccountAndPs(orderDeatilsBean, IsPublish != 0);
            }
        }
        // This uses isShown(), so it also hides the container when an ancestor is hidden.
        if (!tv_game_name.isShown() && !tv_surplus_time.isShown() && !tv_phone.isShown() && !rl_game_ac.isShown()) {
            ll_details_account.setVisibility(View.GONE);
        }
        // When IsPublish is 1 and the status is 11, the statistics block is hidden.
        boolean isQuxiao = IsPublish == 1 && orderDeatilsBean.getStatus() == 11;
        if (isQuxiao) {
            rl_information.setVisibility(View.GONE);
        } else {
            rl_information.setVisibility(View.VISIBLE);
            LogUtil.e(new StringBuilder().append("不显示：").append(IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单").toString());
            tv_information1.setText(IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单");
            tv_information2.setText(IsPublish == 1 ? "协商撤单:" + orderDeatilsBean.getAcceptConsultCancel() + "单" : "仲裁介入率:" + orderDeatilsBean.getPubCancel());
            tv_information3.setText(IsPublish == 1 ? "介入撤单:" + orderDeatilsBean.getAcceptCancel() + "单" : "结算时间:" + orderDeatilsBean.getSettleHour() + "小时内");
            int Status = orderDeatilsBean.getStatus();
            int CancelStatus = orderDeatilsBean.getCancelStatus();
            if (IsPublish == 0) {
                // Contact details are left out for GameID 100 and 138, for status 17, and for
                // CancelStatus 12, 15 and 16.
                if (GameID != 100 && GameID != 138 && Status != 17 && CancelStatus != 12 && CancelStatus != 15 && CancelStatus != 16) {
                    String QQ = orderDeatilsBean.getQQ(), MOBILE = orderDeatilsBean.getMobile();
                    // QQ and MOBILE must be non-null, because countStr calls contains() on them.
                    int qqStars = countStr(QQ, "*", 0), mobileStars = countStr(MOBILE, "*", 0);
                    // Both values must have fewer than 3 '*'. For example, "138****1234" has 4, so
                    // the contact row stays hidden. The click listeners below are still attached.
                    if (qqStars < 3 && mobileStars < 3) {
                        ll_information2.setVisibility(View.VISIBLE);
                        tv_information4.setText("联系扣扣:" + QQ);
                        tv_information5.setText("联系电话:" + MOBILE);
                        Util.setTextColor(tv_information4, QQ, "#72A5FF");
                        Util.setTextColor(tv_information5, MOBILE, "#72A5FF");
                    }
                    if (!TextUtils.isEmpty(MOBILE)) {
                        tv_information5.setOnClickListener(new OnMultiClickListener(1000) {
                            @Override
                            public void onMultiClick(View v) {
                                new MyDialogHint().create(1, 1016, "是否呼叫：" + MOBILE, "呼叫").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(QQ))
                        tv_information4.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                Util.toQQ(getActivity(), QQ);
                            }
                        });
                }
            }
        }
    }

    /**
     * 递归返回指定字符串中包含指定字符的个数
     *
     * @param str   指定字符串
     * @param str1  指定字符
     * @param count 指定字符的起始个数
     * @return 指定字符串中包含指定字符的个数
     */
    public int countStr(String str, String str1, int count) {
        if (str.contains(str1)) {
            //返回第一次出现的指定字符所在位置，也就是指定字符的位置
            count++;
            int index = str.indexOf(str1);
            //从指定字符处截取原字符串[一个*符号位数也就是终点去除]
            str = str.substring(index + str1.length());
            count = countStr(str, str1, count);
        }
        return count;
    }

    /**
     * Toggles between the plain and masked phone and applies the same flag to the account and
     * password.
     */
    private void watchPhone(boolean isWatchPhone) {
        String phone = "验证手机：";
        if (isWatchPhone) {
            tv_phone.setText(new StringBuilder().append(IsPub == 3 || IsPub == 4 ? "号主手机：" : phone).append(orderDeatilsBean.getGameMobile()).toString());
            Util.setTextColor(tv_phone, orderDeatilsBean.getGameMobile(), "#72A5FF");
        } else {
            tv_phone.setText(new StringBuilder().append(IsPub == 3 || IsPub == 4 ? "号主手机：" : phone).append("**********").toString());
            FragmentActivity activity = getActivity();
            // The colour lookup needs the fragment to be attached to an activity.
            Objects.requireNonNull(activity);
            tv_phone.setTextColor(ContextCompat.getColor(activity, R.color.text_color_content));
        }
        setAccountAndPs(orderDeatilsBean, isWatchPhone);
    }

    /**
     * When shown, only the part after the first full-width "：" is coloured. For "账号：abc", indexOf
     * gives 2, so the span covers 3..6. With no "：", indexOf is -1 and the span starts at 0.
     */
    private void setAccountAndPs(OrderDeatilsBean details, boolean show) {
        tv_account.setText(getResources().getString(R.string.s_account, show ? details.getGameAcc() : "**********"));
        tv_password.setText(getResources().getString(R.string.s_password, show ? details.getGamePass() : "**********"));
        String acc = tv_account.getText().toString(), ps = tv_password.getText().toString();
        if (show) {
            setTextColor(tv_account, acc.indexOf("：") + 1, acc.length(), "#72A5FF");
            setTextColor(tv_password, ps.indexOf("：") + 1, ps.length(), "#72A5FF");
        } else {
            setTextColor(tv_account, 0, acc.length(), "#8f8f8f");
            setTextColor(tv_password, 0, ps.length(), "#8f8f8f");
        }
    }

    private void setTextColor(TextView textView, int startIndex, int endIndex, String color) {
        // Wraps the current text so the span can be added without rebuilding the string.
        Spannable s = new SpannableString(textView.getText());
        s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }

    public void share() {
        if (orderDeatilsBean != null)
            ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 8);
    }

    private void toNext(int role) {
    }

    /**
     * value is read per type. For type 2 it is a product SKU id, optionally after a '|'.
     */
    private void DistinguishIntent(int type, String value, String title) {
        switch (type) {
            //类型：0=提示更新，1=跳转网页，2=店铺商品详情，3/4/5=商品列表，6=AddActivity
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(title, value)));
                break;
            case 2:
                int shorID = -1;
                if (!TextUtils.isEmpty(value)) {
                    // "x|123" parses to 123 and "123" parses to 123. An empty value sends -1, and
                    // non-numeric text throws NumberFormatException.
                    shorID = Integer.parseInt(value.contains("|") ? value.substring(value.indexOf("|") + 1) : value);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", shorID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddActivity.class).putExtra("title", title).putExtra("body", value));
                break;
            default:
                break;
        }
    }

    /**
     * Two-column grid. Each click both navigates by the item type and records a statistic with the
     * item id.
     */
    private void initAdvListView() {
        advList = new ArrayList<>();
        advAdapter = new OrderAdvAdapter(getActivity());
        recycleview_adv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview_adv.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick((data, position) -> {
            DistinguishIntent(data.getType(), data.getValue(), data.getTitle());
            AddStatistics(data.getId() + "");
        });
    }

    private void setAdvChildList(OrderAdvertisingChild data) {
        // The message carries the total count. Empty means 0, and non-numeric text throws
        // NumberFormatException.
        AdvRecount = data.getMessage().isEmpty() ? 0 : Integer.parseInt(data.getMessage());
        if (!data.getResult().isEmpty()) {
            // Page 1 replaces the list. Later pages append to advList and only call notify, so
            // they show up only while the adapter holds this same list instance.
            if (AdvPageIndex == 1) {
                advList = data.getResult();
                advAdapter.setLists(advList, null);
                mRefreshLayout.endRefreshing();
            } else {
                advList.addAll(data.getResult());
                advAdapter.notifyDataSetChanged();
                mRefreshLayout.endLoadingMore();
            }
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(mApp, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The loading-more footer is disabled, so further pages start only through
        // beginLoadingMore().
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    public void beginRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh ends at once and nothing is reloaded from this callback.
        refreshLayout.endRefreshing();
    }
}

/*
 * Lists the user's mall orders 20 per page, loading the next page when the list is scrolled to its
 * bottom. Each server order object is kept three ways at the same index: as a row bean in list,
 * its ProductSkuID in skuIds, and its OrderID in orderIds. The adapter's click callbacks use this
 * index to reach the extra ids. PostJsonHttp handles both the page request (type 1) and the
 * account request (type 2), and it keeps the loading, noMore and PageIndex paging state consistent
 * on failure.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.ShopOrderListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopOrderListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城订单, paged 20 at a time. A paid order (status 10) offers online support and "提取账号" (the
 * account bought, as the server gives it); other orders offer sharing (the title is copied) and
 * buying again (the product page). The rows come from the server's order objects, whose
 * "ProductSkuID" and "OrderID" are kept beside the row beans.
 */
@ContentView(R.layout.activity_shop_order_list)
public class ShopOrderListActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    private static final int PageSize = 20;
    /**
     * The 1-based page last requested. It is raised before a request and lowered again if that
     * page fails.
     */
    private int PageIndex = 1;
    /**
     * True while a page request is in flight, so the scroll listener cannot start a second one.
     */
    private boolean loading;
    /**
     * Set once a page comes back shorter than PageSize, which stops further paging.
     */
    private boolean noMore;
    private ShopOrderListAdapter adapter;
    private List<ShopOrderListBean.ResultBean> list = new ArrayList<>();
    /**
     * Same length and order as list, so a row position indexes all three lists.
     */
    private List<String> skuIds = new ArrayList<>();
    private List<String> orderIds = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("我的订单");
        adapter = new ShopOrderListAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // Rows are added to this list as pages arrive, followed by notifyDataSetChanged.
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        adapter.setOnclick(new MyClickListener<ShopOrderListBean.ResultBean>() {
            @Override
            public void onClick(ShopOrderListBean.ResultBean data, int position) {
                // Tapping a row opens the product page of that row's SKU.
                toDetails(position);
            }
        });
        adapter.setShareOnlick(new MyClickListener<ShopOrderListBean.ResultBean>() {
            @Override
            public void onClick(ShopOrderListBean.ResultBean data, int position) {
                // For a paid order, the support entry carries the app version, the source page and
                // the product title. Any other order has its title copied instead.
                if (data.getStatus() == 10) {
                    Util.toKeFu(ShopOrderListActivity.this, "当前版本：" + Util.getVersionName(ShopOrderListActivity.this)
                            + "安卓原生代客网络 来源页：商城订单 " + data.getTitle(), -1L, -1L, Constants.faqGroupId, true);
                } else {
                    Util.setClipboard(ShopOrderListActivity.this, data.getTitle());
                    ToastUtils.showShort("商品信息已复制，快去分享给朋友吧");
                }
            }
        });
        adapter.setBuyOnlick(new MyClickListener<ShopOrderListBean.ResultBean>() {
            @Override
            public void onClick(ShopOrderListBean.ResultBean data, int position) {
                if (data.getStatus() == 10) {
                    // The order id is found by row position in the parallel orderIds list.
                    GetOrderAccount(orderIds.get(position));
                } else {
                    toDetails(position);
                }
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A new page loads only after scrolling stops, the list cannot scroll further
                // down, no request is running and the last page was full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !loading && !noMore) {
                    // Raised before the request. If the request fails, PageIndex is rolled back so
                    // the next scroll asks for the same page again.
                    PageIndex++;
                    GetMallOrderPageList();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetMallOrderPageList();
    }

    @Event(R.id.ll_left)
    private void orderListOnclick(View view) {
        onBackPressed();
    }

    private void toDetails(int position) {
        // Skips rows that have no stored SKU, either because the position is past skuIds or
        // because the order object lacked ProductSkuID (optString then gives "").
        if (position < skuIds.size() && !TextUtils.isEmpty(skuIds.get(position))) {
            // The SKU is passed as a String, which ShopDetailsActivity accepts. The category is
            // unknown here, so -1 is sent.
            startActivity(new Intent(this, ShopDetailsActivity.class)
                    .putExtra("ProductSkuID", skuIds.get(position)).putExtra("CategoryID", -1));
        }
    }

    /**
     * 商城订单列表
     */
    private void GetMallOrderPageList() {
        // Cleared again in onNext or onError.
        loading = true;
        String[] keys = {"UserID", "PageIndex", "PageSize", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(1, "mallTwo/GetMallOrderPageList", keys, values);
    }

    /**
     * 提取账号 of a paid order
     */
    private void GetOrderAccount(String OrderID) {
        String[] keys = {"UserID", "OrderID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(OrderID);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(2, "mallTwo/GetMallOrderAccount", keys, values);
    }

    /**
     * Type 1 appends a page of orders. Type 2 shows the account text of one order.
     */
    private void PostJsonHttp(final int type, String uri, String[] keys, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // Cleared for both request types, because only the page request depends on
                        // it.
                        loading = false;
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") != 1) {
                                ToastUtils.showShort(object.optString("Message"));
                                // A rejected page is undone. For example, a failed page 3 sets
                                // PageIndex back to 2, so the next scroll requests page 3 again.
                                // Page 1 is never lowered.
                                if (type == 1 && PageIndex > 1) PageIndex--;
                                return;
                            }
                            if (type == 1) {
                                JSONArray array = object.optJSONArray("Result");
                                // A missing or non-array Result counts as an empty page.
                                int count = array == null ? 0 : array.length();
                                for (int i = 0; i < count; i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    list.add(GsonTools.changeGsonToBean(item.toString(), ShopOrderListBean.ResultBean.class));
                                    // optString yields "" for an absent field, so an entry is
                                    // still added and the three lists stay the same length.
                                    skuIds.add(item.optString("ProductSkuID"));
                                    orderIds.add(item.optString("OrderID"));
                                }
                                // A page of 20 keeps paging on. A page of 7, or an empty one, ends
                                // it.
                                noMore = count < PageSize;
                                adapter.notifyDataSetChanged();
                                // The empty view appears only when no orders exist at all, not
                                // merely when the latest page was empty.
                                ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // Result is shown as plain text, and the copy button puts the same
                                // text on the clipboard.
                                new AlertDialog.Builder(ShopOrderListActivity.this)
                                        .setTitle("账号信息")
                                        .setMessage(object.optString("Result"))
                                        .setPositiveButton("复制", (dialog, which) -> {
                                            Util.setClipboard(ShopOrderListActivity.this, object.optString("Result"));
                                            ToastUtils.showShort("已复制");
                                        })
                                        .setNegativeButton("关闭", null)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        loading = false;
                        ToastUtils.showShort("网络异常，请检查后重试");
                        // Only page requests are rolled back, since a failed account request never
                        // changed PageIndex.
                        if (type == 1 && PageIndex > 1) PageIndex--;
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}

/*
 * Shows a paged product list for a mall, a category or a brand, chosen in initView from the intent
 * extras and loaded from mallTwo/GetProductPageList as the user scrolls to the bottom. The shared
 * fields PageIndex, loading and noMore tie the scroll listener to the request: the page is
 * advanced before a fetch and rolled back on failure, loading blocks overlapping fetches, and a
 * short page sets noMore. Tapping an item opens ShopDetailsActivity. The adapter's button calls
 * UptCollection, which toggles the product's collection flag and redraws that row.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.ProductListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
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

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品列表 of the mall, paged 20 at a time.
 * Extras, as the callers pass them:
 * <ul>
 * <li>"type" 3 with "value" = mall id (all goods), 4 with "value" = category id, 5 with "value" =
 * brand id (ads and menus);</li>
 * <li>"MaliInfoBean" (MaliInfoBean.ResultBean, a mall entrance) with "type" 0 (shop) or 1 (the
 * booster's own shop: the button puts a product on or off the shop, "bean" is the booster's
 * AcceptUserBean.ResultBean).</li>
 * </ul>
 */
@ContentView(R.layout.activity_product_list)
public class ProductListActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    /**
     * Sent as the page size and also used to detect the last page.
     */
    private static final int PageSize = 20;
    /**
     * Stays -1 without a "type" extra, and the else branch in initView then treats "value" as a
     * mall id.
     */
    private int type = -1;
    /**
     * Only one of MallID, CategoryID and BrandID is filled in initView; the other two go to the
     * request as "".
     */
    private String MallID = "";
    private String CategoryID = "";
    private String BrandID = "";
    private AcceptUserBean.ResultBean acceptResultBean;
    /**
     * One-based; it is advanced before a scroll-triggered fetch and stepped back if that fetch
     * fails.
     */
    private int PageIndex = 1;
    /**
     * True from the start of a list request until its onNext or onError, so the scroll listener
     * cannot start a second fetch meanwhile.
     */
    private boolean loading;
    private boolean noMore;
    private ProductListAdapter adapter;
    /**
     * The adapter receives this same list through setLists, so clearing or appending here followed
     * by notifyDataSetChanged updates the display.
     */
    private List<ShopBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        MaliInfoBean.ResultBean mall = (MaliInfoBean.ResultBean) getIntent().getSerializableExtra("MaliInfoBean");
        String value = getIntent().getStringExtra("value");
        // A missing "value" extra becomes "" so the request never carries null.
        value = value == null ? "" : value;
        // A mall bean takes precedence over type: with MaliInfoBean present, even type 4 filters
        // by mall id.
        if (mall != null) {
            MallID = mall.getId() + "";
        } else if (type == 4) {
            CategoryID = value;
        } else if (type == 5) {
            BrandID = value;
        } else {
            MallID = value;
        }
        // May be null; list requests then use the current user's id instead of the booster's.
        acceptResultBean = (AcceptUserBean.ResultBean) getIntent().getSerializableExtra("bean");
        tv_title.setText(type == 1 ? "商城收藏" : "商品列表");
        tv_right.setText("我的订单");
        adapter = new ProductListAdapter(this);
        // The adapter gets the same type as the screen; type 1 also switches the title below.
        adapter.setType(type);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        adapter.setItemOnlick(new MyClickListener<ShopBean.ResultBean>() {
            @Override
            public void onClick(ShopBean.ResultBean data, int position) {
                // The row's id is sent as ProductSkuID, the same id UptCollection sends.
                startActivity(new Intent(ProductListActivity.this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", data.getId()).putExtra("CategoryID", data.getCategoryid()));
            }
        });
        adapter.setBuyClick(new MyClickListener<ShopBean.ResultBean>() {
            @Override
            public void onClick(ShopBean.ResultBean data, int position) {
                UptCollection(data, position);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) false means the bottom is reached. Example: page 1
                // returns 20 items, so noMore stays false; an idle stop at the bottom requests
                // page 2, and if that returns 7, noMore becomes true and later scrolls do nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !loading && !noMore) {
                    PageIndex++;
                    GetProductPageList();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loads page 1 once, using the filters set in initView.
        GetProductPageList();
    }

    @Event({R.id.ll_left, R.id.tv_right})
    private void productOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right) {
            startActivity(new Intent(this, ShopOrderListActivity.class));
        }
    }

    /**
     * 商品列表
     */
    private void GetProductPageList() {
        loading = true;
        // Nine keys paired by index with the nine values added below; the order must match.
        String[] keys = {"PageIndex", "PageSize", "MallID", "CategoryID", "BrandID", "SearchInfo", "UserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(MallID);
        values.add(CategoryID);
        values.add(BrandID);
        // SearchInfo is always sent empty from this screen.
        values.add("");
        // The booster's id when "bean" was passed, otherwise the current user's id.
        values.add((acceptResultBean != null ? acceptResultBean.getUserID() : Util.getUserId()) + "");
        values.add("1.0");
        // A timestamp in seconds, taken from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().PostJsonHttp("mallTwo/GetProductPageList", keys, values)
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
                        loading = false;
                        if (TextUtils.isEmpty(result)) return;
                        ShopBean bean = GsonTools.changeGsonToBean(result, ShopBean.class);
                        if (bean == null) return;
                        if (bean.getReturnCode() == 1) {
                            // Page 1 replaces the list contents, while later pages append.
                            if (PageIndex == 1) {
                                list.clear();
                            }
                            int count = bean.getResult() == null ? 0 : bean.getResult().size();
                            if (count > 0) {
                                list.addAll(bean.getResult());
                            }
                            // A full page keeps noMore false: with exactly 20 items, one more
                            // request is made, and if it returns 0, noMore becomes true and the
                            // list is unchanged.
                            noMore = count < PageSize;
                            adapter.notifyDataSetChanged();
                            // Based on the whole list, not just this page, so an empty later page
                            // does not show the empty view.
                            ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // Steps back so the next bottom scroll asks for the same page again.
                            if (PageIndex > 1) PageIndex--;
                            try {
                                // optString yields "" when Message is absent, so the toast text
                                // can be empty.
                                ToastUtils.showShort(new JSONObject(result).optString("Message"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        loading = false;
                        // Same rollback as a failed reply, so the failed page is retried on the
                        // next scroll.
                        if (PageIndex > 1) PageIndex--;
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Puts a product on (Type "1") or takes it off (Type "0") the booster's shop.
     */
    private void UptCollection(final ShopBean.ResultBean data, final int position) {
        // Captured before the request. For example, flag 1 sends Type "0", and on success the flag
        // becomes 0 and the toast reads 已从店铺下架.
        final boolean onShelf = data.getIsusercollection() == 1;
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(onShelf ? "0" : "1");
        // Always the current user's id, unlike the list request, which may use the booster's id.
        values.add(Util.getUserId() + "");
        values.add(data.getId() + "");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("mallTwo/UptCollection", keys, values)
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
                        try {
                            JSONObject object = new JSONObject(result);
                            // A reply without ReturnCode makes getInt throw; the broad catch only
                            // prints the trace and the flag stays as it was.
                            if (object.getInt("ReturnCode") == 1) {
                                // Flips the flag locally and redraws only this row instead of
                                // reloading the list.
                                data.setIsusercollection(onShelf ? 0 : 1);
                                adapter.notifyItemChanged(position);
                                ToastUtils.showShort(onShelf ? "已从店铺下架" : "已上架到店铺");
                            } else {
                                ToastUtils.showShort(object.optString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}

/*
 * Searches mall products by keyword and shows the results 20 per page, adding the next page when
 * the list is scrolled to its bottom. Both the search button and the keyboard's search action go
 * through search(). That method picks the keyword, saves and broadcasts it, resets paging, and
 * requests page 1. GetProductPageList then appends each page and updates the paging flags. Nothing
 * loads until the first search.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.ShopSearchAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城搜索: searches the mall's products by keyword. The last keyword is kept under
 * Constants.Shop_Search_KeyWord and posted as "ChangeShopStr", which the mall pages show as their
 * search hint; it is also this screen's starting hint.
 */
@ContentView(R.layout.activity_shop_search)
public class ShopSearchActivity extends BaseActivity {
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    private static final int PageSize = 20;
    /**
     * The keyword of the current search. It is reused for every later page until a new search
     * replaces it.
     */
    private String SearchInfo = "";
    private int PageIndex = 1;
    private boolean loading;
    /**
     * Starts true so that scrolling the empty list before any search requests nothing. The first
     * response resets it.
     */
    private boolean noMore = true;
    private ShopSearchAdapter adapter;
    private List<ShopBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An empty stored value keeps the layout's default hint.
        String last = SPHelper.getDefaultString(this, Constants.Shop_Search_KeyWord, "");
        if (!TextUtils.isEmpty(last)) {
            et_search.setHint(last);
        }
        adapter = new ShopSearchAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        // The row and its buy button share this listener, and both open the product page with the
        // product's id and category.
        MyClickListener<ShopBean.ResultBean> open = new MyClickListener<ShopBean.ResultBean>() {
            @Override
            public void onClick(ShopBean.ResultBean data, int position) {
                startActivity(new Intent(ShopSearchActivity.this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", data.getId()).putExtra("CategoryID", data.getCategoryid()));
            }
        };
        adapter.setItemOnlick(open);
        adapter.setBuyClick(open);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Same paging rule as the order list: idle, at the bottom, no request running, and
                // the last page was full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !loading && !noMore) {
                    PageIndex++;
                    GetProductPageList();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_search})
    private void searchOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_search) {
            search();
        }
    }

    /**
     * An empty field searches the hint (the last keyword).
     */
    private void search() {
        String key = et_search.getText().toString().trim();
        // With an empty field the hint is searched, so one tap repeats the last keyword.
        if (TextUtils.isEmpty(key) && et_search.getHint() != null) {
            key = et_search.getHint().toString();
        }
        // A hint still equal to the default hint string means there is no last keyword. That case
        // is refused, just as an empty key is.
        if (TextUtils.isEmpty(key) || key.equals(getString(R.string.user_shop_search_hint))) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        Util.closeKeyBoard(this, et_search);
        SearchInfo = key;
        // Saving the keyword makes it the hint on the next visit. The event lets the mall pages
        // show it as their search hint.
        SPHelper.putDefaultString(this, Constants.Shop_Search_KeyWord, key);
        EventBus.getDefault().post(key, "ChangeShopStr");
        // A new search starts again from page 1 with an emptied list, so the earlier results are
        // not mixed with the new ones.
        PageIndex = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        GetProductPageList();
    }

    private void GetProductPageList() {
        loading = true;
        String[] keys = {"PageIndex", "PageSize", "MallID", "CategoryID", "BrandID", "SearchInfo", "UserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        // MallID, CategoryID and BrandID are sent empty, so the search is limited only by
        // SearchInfo.
        values.add("");
        values.add("");
        values.add("");
        values.add(SearchInfo);
        values.add(Util.getUserId() + "");
        values.add("1.0");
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
                        // The whole response is mapped onto ShopBean. ReturnCode and Result are
                        // read from it instead of from a JSONObject.
                        ShopBean bean = GsonTools.changeGsonToBean(result, ShopBean.class);
                        // A failed or unparsable page rolls PageIndex back without a message, so
                        // the same page is asked for on the next scroll.
                        if (bean == null || bean.getReturnCode() != 1) {
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                            return;
                        }
                        int count = bean.getResult() == null ? 0 : bean.getResult().size();
                        if (count > 0) {
                            list.addAll(bean.getResult());
                        }
                        // For example, 20 results allow another page, while 5 stop paging for this
                        // keyword.
                        noMore = count < PageSize;
                        adapter.notifyDataSetChanged();
                        // The empty view shows when the search found nothing at all.
                        ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        loading = false;
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}

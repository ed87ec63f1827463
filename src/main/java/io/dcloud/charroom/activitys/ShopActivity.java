/*
 * Builds the shop home screen: a banner, two icon grids, a scrolling notice line, two ad images
 * and product recommendations grouped by category, all filled from two POST requests. initView
 * registers with EventBus, sets up the banner and the three lists, then starts both requests. The
 * home response is sorted by each item's position field into per-section fields in
 * DistinguishBean, then pushed to the views by setData. The recommendation response is grouped by
 * category and handed to adapter4. Taps on home items (banner, notice, ad image or icon) go
 * through DistinguishIntent, which picks the target screen from the item's type. Requests are
 * bound to the DESTROY event, and the EventBus registration is undone in onDestroy.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopOrderListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopSearchActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.HomeShopAdapter1;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.HomeShopAdapter2;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.HomeShopAdapter4;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.HomeShopBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.ShopFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.MarqueeView;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity whose layout and views are injected by xUtils through the annotations. The fields below
 * hold the home sections between the network response and the views, and the click handlers read
 * the same fields later. Because of this, a click's position always indexes the list that fed the
 * view that was clicked.
 */
@ContentView(R.layout.fr_shop)
public class ShopActivity extends BaseActivity {
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.banner)
    Banner mBanner;
    @ViewInject(R.id.recycleview1)
    RecyclerView recycleview1;
    @ViewInject(R.id.recycleview2)
    RecyclerView recycleview2;
    @ViewInject(R.id.recycleview4)
    RecyclerView recycleview4;
    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    @ViewInject(R.id.rl_banner)
    RelativeLayout rl_banner;


    /**
     * adapter1 and adapter2 show HomeShopBean items and share adapterListener; adapter4 shows
     * groups of ShopBean items and uses adapterListener4.
     */
    private HomeShopAdapter1 adapter1;
    private HomeShopAdapter2 adapter2;
    private HomeShopAdapter4 adapter4;
    /**
     * Position-1 items, in response order; the banner's click position indexes this list, so it
     * must stay in the same order as noticeList.
     */
    private List<HomeShopBean.ResultBean> ImageList1 = new ArrayList<>();
    /**
     * Position-2 items, shown by adapter1.
     */
    private List<HomeShopBean.ResultBean> ImageList2 = new ArrayList<>();
    /**
     * Position-3 items; the marquee's click position indexes this list, which is filled in step
     * with list3.
     */
    private List<HomeShopBean.ResultBean> ImageList3 = new ArrayList<>();
    /**
     * The first position-4 item goes to Image41; every later one overwrites Image42, so with three
     * such items the last one ends up in Image42.
     */
    private HomeShopBean.ResultBean Image41, Image42;
    /**
     * Image URL of the last position-3 item seen, shown in iv3 next to the marquee.
     */
    private String AddImg = "";
    /**
     * Titles of the position-3 items, in the same order as ImageList3, fed to the marquee.
     */
    private List<String> list3 = new ArrayList<>();
    /**
     * Position-5 items, shown by adapter2.
     */
    private List<HomeShopBean.ResultBean> ImageList5 = new ArrayList<>();
    /**
     * Recommendations split into runs of equal category id, one inner list per run; replaced with
     * a new list on each successful response.
     */
    private List<List<ShopBean.ResultBean>> recommendList = new ArrayList<>();
    /**
     * Banner data; the same list instance is given to ImageAdapter in initBanner and refilled in
     * setData.
     */
    private List<Notice> noticeList = new ArrayList<>();
    private ImageAdapter imageAapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before anything can post, so a ChangeShopStr event is not missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The last stored search keyword, if there is one, becomes the search box hint; an empty
        // value leaves the layout's own hint.
        String Shop_SearchHistory = SPHelper.getDefaultString(this, Constants.Shop_Search_KeyWord, "");
        if (!TextUtils.isEmpty(Shop_SearchHistory)) {
            SpannableString spannableString = new SpannableString(Shop_SearchHistory);
            tv_search.setHint(spannableString);
        }
        // Banner and lists must be set up before the requests start, because setData and the
        // recommendation callback write into these adapters.
        initBanner();//轮播
        initRecycleview();//设置
        // Both requests run at the same time; each writes to its own views, so the order in which
        // they complete does not matter.
        GetHomeManagement();//获取首页
        GetHomeProductRecommendation();//商品推荐
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarColor(R.color.text_color_new_blue)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void setListener() {
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The size check guards against a marquee position with no matching item in
                // ImageList3.
                if (ImageList3.size() > position) {
                    DistinguishIntent(ImageList3.get(position));
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(ShopFragment.class.getSimpleName() + "-onStart");
        // Flipping follows the visible lifecycle: it starts here and stops in onStop.
        marqueeView.startFlipping();//跑马灯
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no EventBus delivery reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers posts tagged "ChangeShopStr" here to update the search hint; an empty
     * string leaves the current hint as it is.
     */
    @Subscriber(tag = "ChangeShopStr")
    private void ChangeShopStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str);
            tv_search.setHint(spannableString);
        }
    }

    /**
     * xUtils routes clicks on these five views here; the switch picks the action by view id.
     */
    @Event({R.id.rl_right, R.id.tv_search, R.id.iv1, R.id.iv2, R.id.ll_left})
    private void Myonlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_right:
                // A user id of 0 means not logged in, so the login screen opens instead of the
                // order list.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ShopActivity.this, LoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_20");
                    startActivity(new Intent(ShopActivity.this, ShopOrderListActivity.class));
                }
                break;
            case R.id.tv_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_21");
                startActivity(new Intent(ShopActivity.this, ShopSearchActivity.class));
                break;
            case R.id.iv1:
                // The ad images are only visible once setData has filled Image41 or Image42; the
                // null checks also cover a tap that comes before the response.
                if (Image41 != null) {
                    DistinguishIntent(Image41);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_22");
                }
                break;
            case R.id.iv2:
                if (Image42 != null) {
                    DistinguishIntent(Image42);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_23");
                }
                break;
        }
    }


    /**
     * 数据初始化
     */
    private void initRecycleview() {
        // recycleview1 uses 4 columns for adapter1, recycleview2 uses 6 columns for adapter2, and
        // recycleview4 is a vertical list of recommendation groups.
        GridLayoutManager manager = new GridLayoutManager(ShopActivity.this, 4);
        GridLayoutManager manager2 = new GridLayoutManager(ShopActivity.this, 6);
        LinearLayoutManager manager3 = new LinearLayoutManager(ShopActivity.this, RecyclerView.VERTICAL, false);
        recycleview1.setLayoutManager(manager);
        recycleview2.setLayoutManager(manager2);
        recycleview4.setLayoutManager(manager3);
        recycleview1.setNestedScrollingEnabled(false);
        recycleview2.setNestedScrollingEnabled(false);
        recycleview4.setNestedScrollingEnabled(false);
        adapter1 = new HomeShopAdapter1(ShopActivity.this);
        adapter2 = new HomeShopAdapter2(ShopActivity.this);
        adapter4 = new HomeShopAdapter4(ShopActivity.this);

        recycleview1.setAdapter(adapter1);
        recycleview2.setAdapter(adapter2);
        // Adds an 8dp spacing, converted to pixels for this screen's density, between
        // recommendation groups.
        recycleview4.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 8)));
        recycleview4.setAdapter(adapter4);
        adapter1.setOnclick(adapterListener);
        adapter2.setOnclick(adapterListener);
        adapter4.setOnclick(adapterListener4);
    }

    /**
     * Shared by both icon grids, so an icon tap is handled the same way as a banner or ad tap.
     */
    private MyClickListener<HomeShopBean.ResultBean> adapterListener = new MyClickListener<HomeShopBean.ResultBean>() {
        @Override
        public void onClick(HomeShopBean.ResultBean bean, int index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_24");
            DistinguishIntent(bean);
        }
    };
    private MyClickListener<ShopBean.ResultBean> adapterListener4 = new MyClickListener<ShopBean.ResultBean>() {
        @Override
        public void onClick(ShopBean.ResultBean bean, int index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_25");
            // Opens the product list the same way as DistinguishIntent's type-3 branch, with the
            // category id as a string.
            startActivity(new Intent(ShopActivity.this, ProductListActivity.class)
                    .putExtra("value", "" + bean.getCategoryid())
                    .putExtra("type", 3));
        }
    };


    /**
     * Splits the home response by each item's position field into the section fields. Items with a
     * position outside 1 to 5 are skipped. It only appends, so it depends on the lists starting
     * empty, as they do for the single request made in initView.
     */
    private void DistinguishBean(HomeShopBean homeshopbean) {
        List<HomeShopBean.ResultBean> AllList = new ArrayList<>();
        AllList.addAll(homeshopbean.getResult());
        for (HomeShopBean.ResultBean resultBean : AllList) {
            int position = resultBean.getPosition();
            if (position == 1) {//轮播图
                ImageList1.add(resultBean);
            } else if (position == 2) {//首页icon
                ImageList2.add(resultBean);
            } else if (position == 3) {//通知Bean
                list3.add(resultBean.getTitle());
                AddImg = resultBean.getImgurl();
                ImageList3.add(resultBean);
            } else if (position == 4) {//广告位
                if (Image41 == null) {
                    Image41 = resultBean;
                } else {
                    Image42 = resultBean;
                }
            } else if (position == 5) {//商品icon
                ImageList5.add(resultBean);
            }
        }
    }

    /**
     * Chooses the screen for a tapped home item from its type field. Type 0 shows a prompt to
     * update the app, type 1 opens the value as a web page, type 2 opens product details, and
     * types 3 to 5 open the product list with that type. Any other type does nothing.
     */
    private void DistinguishIntent(HomeShopBean.ResultBean resultBean) {
        int type = resultBean.getType();
        String value = resultBean.getValue();
        if (type == 0) {
            ToastUtils.showShort("请更新到最新版本后再使用此功能");
        } else if (type == 1) {//加载网页
            startActivity(new Intent(ShopActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getTitle(), value)));

        } else if (type == 2) {//直接去商品详情
            // A product id of -1 is passed when value is empty.
            int PID = -1;
            if (!TextUtils.isEmpty(value)) {
                // Only the text after the first "|" is parsed: for "x|42" the substring is "42",
                // so PID becomes 42; a value with no "|", such as "42", is parsed as it is.
                if (value.contains("|")) {
                    value = value.substring(value.indexOf("|") + 1);
                }
                PID = Integer.parseInt(value);
            }
            startActivity(new Intent(ShopActivity.this, ShopDetailsActivity.class)
                    .putExtra("ProductSkuID", PID).putExtra("CategoryID", -1));
        } else if (type == 3)//进入分类列表
        {
            startActivity(new Intent(ShopActivity.this, ProductListActivity.class)
                    .putExtra("value", resultBean.getValue()).putExtra("type", 3));
        } else if (type == 4) {//进入分类列表
            startActivity(new Intent(ShopActivity.this, ProductListActivity.class)
                    .putExtra("value", resultBean.getValue()).putExtra("type", 4));
        } else if (type == 5) {//进入分类列表

            startActivity(new Intent(ShopActivity.this, ProductListActivity.class)
                    .putExtra("value", resultBean.getValue()).putExtra("type", 5));

        }
    }


    /**
     * Pushes what DistinguishBean collected into the views. Each section's view stays hidden
     * unless its data came back, but both icon adapters always receive their lists, even empty
     * ones.
     */
    private void setData() {
        if (ImageList3.size() > 0) {
            iv3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(AddImg, iv3);
            marqueeView.startWithList(list3);
        }

        if (Image41 != null) {
            ImageLoader.getInstance().displayImage(Image41.getImgurl(), iv1);
            iv1.setVisibility(View.VISIBLE);
        }
        if (Image42 != null) {
            ImageLoader.getInstance().displayImage(Image42.getImgurl(), iv2);
            iv2.setVisibility(View.VISIBLE);
        }
        if (ImageList1.size() > 0) {
            // Cleared before refilling so the banner shows one entry per position-1 item; entries
            // are added in ImageList1 order, which keeps banner positions equal to ImageList1
            // indexes.
            noticeList.clear();
            for (HomeShopBean.ResultBean resultBean : ImageList1) {
                Notice notice = new Notice();
                notice.setImageUrl(resultBean.getImgurl());
                notice.setClickUrl(resultBean.getValue());
                notice.setBody(resultBean.getIntroduction());
                noticeList.add(notice);
            }
            mBanner.setDatas(noticeList);
            rl_banner.setVisibility(View.VISIBLE);
        }
        adapter1.setLists(ImageList2, null);
        adapter2.setLists(ImageList5, null);
    }

    /**
     * 广告轮播初始化设置
     */
    private void initBanner() {
        // The adapter holds noticeList itself, which setData later refills and passes to setDatas.
        imageAapter = new ImageAdapter(noticeList, this);
        // addBannerLifecycleObserver ties the banner's own behavior to this activity's lifecycle;
        // the click handler maps a banner position back to its ImageList1 item.
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                if (ImageList1.size() > position) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_19");
                    DistinguishIntent(ImageList1.get(position));
                }
            }
        });
    }

    /**
     * 获取首页
     */
    private void GetHomeManagement() {
        String Urlpath = "mallTwo/GetHomeManagement";
        // The key names and values are built in the same order: Version goes with "1.0" and
        // TimeStamp with the current time in seconds from TimeUtil.
        String[] Quest = {"Version", "TimeStamp"};
        List<String> AllKey = new ArrayList<>();
        AllKey.add("1.0");
        AllKey.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp(Urlpath, Quest, AllKey)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            HomeShopBean homeshopbean = GsonTools.changeGsonToBean(s, HomeShopBean.class);
                            // A return code of 1 means success; any other code shows the server's
                            // message, and the sections stay hidden.
                            if (homeshopbean.getReturnCode() == 1) {
                                DistinguishBean(homeshopbean);
                                setData();
                            } else {
                                ToastUtils.showShort(homeshopbean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on both error and completion, so it
                        // closes whichever way the request ends.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 获取首页-商品推荐
     */
    private void GetHomeProductRecommendation() {
        // Same request shape as GetHomeManagement, sent to the recommendation endpoint.
        String Urlpath = "mallTwo/GetHomeProductRecommendation";
        String[] Quest = {"Version", "TimeStamp"};
        List<String> AllKey = new ArrayList<>();
        AllKey.add("1.0");
        AllKey.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp(Urlpath, Quest, AllKey)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            ShopBean shopbean = GsonTools.changeGsonToBean(s, ShopBean.class);
                            if (shopbean.getReturnCode() == 1) {
                                if (shopbean.getResult() != null && shopbean.getResult().size() > 0) {
                                    // A fresh outer list is given to adapter4 each time, so an
                                    // earlier response's groups are not mixed in.
                                    recommendList = new ArrayList<>();
                                    List<ShopBean.ResultBean> newList = null;
                                    List<ShopBean.ResultBean> result = shopbean.getResult();
                                    int Createid = -1;
                                    // 按分类分组
                                    for (ShopBean.ResultBean resultBean : result) {

                                        // Only neighboring items are grouped. For categories
                                        // [5,5,7], item A starts group [A]; B has the same id and
                                        // is appended; C has a new id, so [A,B] is pushed and [C]
                                        // starts, and because C is last, [C] is pushed too, giving
                                        // [[A,B],[C]]. For [5,7,5] the result is three groups.
                                        if (Createid != resultBean.getCategoryid()) {
                                            if (newList != null) {
                                                recommendList.add(newList);
                                                newList = null;
                                            }
                                            if (newList == null) {
                                                newList = new ArrayList<>();
                                                Createid = resultBean.getCategoryid();
                                                newList.add(resultBean);
                                            }

                                            // The last item's group is pushed here, because no
                                            // later item with a new id will push it.
                                            if (result.indexOf(resultBean) == result.size() - 1) {
                                                recommendList.add(newList);
                                            }
                                        } else {
                                            newList.add(resultBean);
                                            if (result.indexOf(resultBean) == result.size() - 1) {
                                                recommendList.add(newList);
                                            }
                                        }
                                    }
                                    // adapter4 is only updated when the result is non-empty, so an
                                    // empty result leaves any earlier groups on screen.
                                    adapter4.setLists(recommendList, null);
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
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 广告点击调用
     *
     * @param AdvertisingId
     */
    public void AddStatistics(String AdvertisingId) {
        // Reports an ad click to the advertising endpoint on the Constants.HTTP_usdt host, using a
        // GET.
        String path = "Advertising/AdvertisingClick";
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};

        List<String> value_0 = new ArrayList<>();
        // The values follow the keys array in order: the ad id, fixed Type and AppId values, and
        // an IsLogin flag.
        value_0.add(AdvertisingId);
        value_0.add("4");
        // IsLogin is "1" when a user id is set and "0" otherwise.
        value_0.add(Util.getUserId() != 0 ? "1" : "0");
        value_0.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, path, keys, value_0).compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The response is only logged; nothing on screen depends on it.
                LogUtil.e("广告统计:" + s);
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
}

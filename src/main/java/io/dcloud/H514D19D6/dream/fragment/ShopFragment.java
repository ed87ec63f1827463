/*
 * Shop home screen. initView restores the saved search hint, builds the banner and three
 * RecyclerViews, then fires two POST requests. The home-management response is sorted by each
 * item's position into banner, grid, marquee, two image slots and a second grid, and setData
 * pushes these into the views. The recommendation response is cut into runs of consecutive
 * same-category products for adapter4. Clicks from the banner, marquee, image slots and first two
 * adapters all go through DistinguishIntent, which routes by item type. The marquee flips only
 * between onStart and onStop, and the status bar is restyled on resume and whenever the fragment
 * is shown again.
 */
package io.dcloud.H514D19D6.dream.fragment;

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

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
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
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.MarqueeView;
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

@ContentView(R.layout.fr_shop)
public class ShopFragment extends BaseFragment {

    @ViewInject(R.id.banner)
    Banner mBanner;

    @ViewInject(R.id.tv_search)
    TextView tv_search;

    @ViewInject(R.id.rl_banner)
    RelativeLayout rl_banner;

    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;

    @ViewInject(R.id.recycleview1)
    RecyclerView recycleview1;

    @ViewInject(R.id.recycleview2)
    RecyclerView recycleview2;

    @ViewInject(R.id.recycleview4)
    RecyclerView recycleview4;

    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;

    private ImageAdapter imageAapter;
    private HomeShopAdapter1 adapter1;
    private HomeShopAdapter2 adapter2;
    private HomeShopAdapter4 adapter4;

    /**
     * Position-1 items; banner slide i maps back to ImageList1.get(i) in the banner click handler.
     */
    private List<HomeShopBean.ResultBean> ImageList1 = new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList2 = new ArrayList<>();
    /**
     * Position-3 items, appended in step with their titles in list3, so a marquee row index also
     * indexes this list.
     */
    private List<HomeShopBean.ResultBean> ImageList3 = new ArrayList<>();
    /**
     * Image41 holds the first position-4 item; Image42 ends up holding the last of any later ones.
     */
    private HomeShopBean.ResultBean Image41, Image42;
    /**
     * Image URL of the last position-3 item seen, shown in iv3 beside the marquee.
     */
    private String AddImg = "";
    private List<String> list3 = new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList5 = new ArrayList<>();
    /**
     * Recommendation products grouped into runs of equal category id; each inner list is one row
     * of recycleview4.
     */
    private List<List<ShopBean.ResultBean>> recommendList = new ArrayList<>();
    private List<Notice> noticeList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, since another screen may have changed the status bar colour
        // or font.
        ImmersionBar.with(this)
                .statusBarColor(R.color.text_color_new_blue)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by hide/show get no onResume, so the status bar style is reapplied
        // here when the fragment becomes visible.
        if (hidden == false) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.text_color_new_blue)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtil.d(ShopFragment.class.getSimpleName() + "-initView");
        // Registration is what lets the ChangeShopStr subscriber receive hint updates.
        EventBus.getDefault().register(this);
        // An empty saved keyword leaves the hint from the layout untouched.
        String Shop_SearchHistory = SPHelper.getDefaultString(getActivity(), Constants.Shop_Search_KeyWord, "");
        if (!TextUtils.isEmpty(Shop_SearchHistory)) {
            SpannableString spannableString = new SpannableString(Shop_SearchHistory);
            tv_search.setHint(spannableString);
        }
        // Adapters must exist before the requests start, because the response handlers call
        // setData and adapter4.setLists.
        initBanner();
        initRecycleview();
        GetHomeManagement();
        GetHomeProductRecommendation();
    }

    @Override
    protected void setListener() {
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // 广告行
                if (ImageList3.size() > position) {
                    // The size guard above drops taps that arrive before the data do; row i maps
                    // to ImageList3 i because DistinguishBean fills list3 and ImageList3 together.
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
        // Paired with stopFlipping in onStop, so the marquee animates only while the fragment is
        // started.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Subscriber(tag = "ChangeShopStr")
    private void ChangeShopStr(String str) {
        // Empty event strings are ignored, so the current hint stays.
        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str);
            tv_search.setHint(spannableString);
        }
    }

    @Event({R.id.tv_search, R.id.rl_right, R.id.iv1, R.id.iv2})
    private void Myonlick(View view) {
        // Handles taps on the four ids listed in @Event: search, order list, and the two
        // position-4 images.
        switch (view.getId()) {
            case R.id.tv_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_21");
                startActivity(new Intent(getActivity(), ShopSearchActivity.class));
                break;
            case R.id.rl_right:
                // A user id of 0 means not logged in: the login screen opens with the LOGIN_Nodeal
                // flag, and the return skips the analytics event and the order list.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_20");
                startActivity(new Intent(getActivity(), ShopOrderListActivity.class));
                break;
            case R.id.iv1:
                // Null until a response supplies position-4 items, so early taps do nothing.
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
            default:
                break;
        }
    }

    private void initRecycleview() {
        // Position-2 items use four columns and position-5 items six; the vertical list has
        // scrolling disabled so each list grows inside the page instead of scrolling on its own.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 6);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycleview1.setLayoutManager(gridLayoutManager1);
        recycleview2.setLayoutManager(gridLayoutManager2);
        recycleview4.setLayoutManager(linearLayoutManager);

        recycleview1.setHasFixedSize(true);
        recycleview2.setHasFixedSize(true);
        recycleview4.setHasFixedSize(true);

        // With nested scrolling off, a fling inside any list scrolls the enclosing page.
        recycleview1.setNestedScrollingEnabled(false);
        recycleview2.setNestedScrollingEnabled(false);
        recycleview4.setNestedScrollingEnabled(false);


        adapter1 = new HomeShopAdapter1(this);
        adapter2 = new HomeShopAdapter2(this);
        adapter4 = new HomeShopAdapter4(this);
        recycleview1.setAdapter(adapter1);
        recycleview2.setAdapter(adapter2);
        recycleview4.setAdapter(adapter4);

        // Both image grids share one listener that routes through DistinguishIntent; the
        // recommendation list gets a category-based listener.
        adapter1.setOnclick(adapterListener);
        adapter2.setOnclick(adapterListener);
        adapter4.setOnclick(adapterListener4);


        // One shared listener, so scrolling any of the three lists pauses image loading.
        recycleview1.addOnScrollListener(recyclerViewListener);
        recycleview2.addOnScrollListener(recyclerViewListener);
        recycleview4.addOnScrollListener(recyclerViewListener);
    }

    /**
     * Sorts items into the fields by getPosition; positions outside 1 to 5 are dropped. For
     * positions [3, 4, 4, 4], list3 and ImageList3 get one entry, Image41 takes the first 4 and
     * Image42 ends as the third 4. Entries are appended, never cleared first.
     */
    private void DistinguishBean(HomeShopBean shopBean) {
        List<HomeShopBean.ResultBean> list = new ArrayList<>();
        list.addAll(shopBean.getResult());
        for (HomeShopBean.ResultBean resultBean : list
        ) {
            int pos = resultBean.getPosition();
            if (pos == 1) {
                ImageList1.add(resultBean);
            } else if (pos == 2) {
                ImageList2.add(resultBean);
            } else if (pos == 3) {
                list3.add(resultBean.getTitle());
                // Overwritten on each position-3 item, so only the last one's image is kept.
                AddImg = resultBean.getImgurl();
                ImageList3.add(resultBean);
            } else if (pos == 4) {
                // Any position-4 item after the first overwrites Image42.
                if (Image41 == null) {
                    Image41 = resultBean;
                } else {
                    Image42 = resultBean;
                }
            } else if (pos == 5) {
                ImageList5.add(resultBean);
            }
        }

    }

    /**
     * Each section is filled and made visible only if its data exist; an empty section stays as
     * laid out.
     */
    private void setData() {

        if (ImageList3.size() > 0) {
            iv3.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv3, AddImg);
            marqueeView.startWithList(list3);
        }
        if (Image41 != null) {
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv1, Image41.getImgurl());
            iv1.setVisibility(View.VISIBLE);
        }
        if (Image42 != null) {
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv2, Image42.getImgurl());
            iv2.setVisibility(View.VISIBLE);
        }
        if (ImageList1.size() > 0) {
            // Rebuilt in ImageList1 order, so the banner position passed to OnBannerClick indexes
            // ImageList1 directly.
            noticeList.clear();
            for (HomeShopBean.ResultBean bean : ImageList1) {
                Notice notice = new Notice();
                notice.setImageUrl(bean.getImgurl());
                notice.setClickUrl(bean.getValue());
                notice.setBody(bean.getIntroduction());
                noticeList.add(notice);
            }
            mBanner.setDatas(noticeList);
            rl_banner.setVisibility(View.VISIBLE);

        }

        // adapter1 shows position-2 items and adapter2 position-5 items.
        adapter1.setLists(ImageList2, null);
        adapter2.setLists(ImageList5, null);
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

    }

    private void initBanner() {
        imageAapter = new ImageAdapter(noticeList, this);
        // addBannerLifecycleObserver ties the banner's autoplay to this fragment's lifecycle.
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Guards against positions past the click list, such as taps before data
                        // arrive.
                        if (ImageList1.size() > position) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_19");
                            DistinguishIntent(ImageList1.get(position));
                        }
                    }
                });
    }

    /**
     * Routes an item by getType: 0 only shows an update-required toast, 1 opens the value as a web
     * page, 2 opens product details, and 3 to 5 open the product list with the value and that
     * type. Any other type does nothing.
     */
    private void DistinguishIntent(HomeShopBean.ResultBean resultBean) {
        int type = resultBean.getType();
        String str = resultBean.getValue();
        LogUtil.e("type:" + type + "," + str);
        if (type == 0) {
            ToastUtils.showShort("请更新到最新版本后再使用此功能");
            return;

        } else if (type == 1) {// 打开网页
            startActivity(new Intent(getActivity(), BaseWebActivity.class)
                    .putExtra("bean", new WebBean(resultBean.getTitle(), str)));
        } else if (type == 2) {// 商品详情
            // An empty value opens details with ProductSkuID -1.
            int ProductSkuID = -1;
            if (!TextUtils.isEmpty(str)) {
                // For a value like "x|57" only the text after the first bar is kept, giving 57; a
                // plain "57" parses as is.
                if (str.contains("|")) {
                    str = str.substring(str.indexOf("|") + 1);
                }
                ProductSkuID = Integer.parseInt(str);
            }
            startActivity(new Intent(getActivity(), ShopDetailsActivity.class)
                    .putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
        } else if (type == 3) { // 全部商品
            startActivity(new Intent(getActivity(), ProductListActivity.class)
                    .putExtra("value", resultBean.getValue()).putExtra("type", 3));
        } else if (type == 4) {// 分类商品
            startActivity(new Intent(getActivity(), ProductListActivity.class)
                    .putExtra("value", resultBean.getValue()).putExtra("type", 4));
        } else if (type == 5) {// 品牌商品
            startActivity(new Intent(getActivity(), ProductListActivity.class)
                    .putExtra("value", resultBean.getValue()).putExtra("type", 5));
        }
    }

    /**
     * Pauses Glide requests while a list scrolls and resumes them when it goes idle, so loading
     * does not compete with scrolling.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                Glide.with(getActivity()).pauseRequests();
            }
        }
    };

    /**
     * Opens the product list with type 3 and the category id as its value, the same route
     * DistinguishIntent uses for type 3.
     */
    private MyClickListener<ShopBean.ResultBean> adapterListener4 = new MyClickListener<ShopBean.ResultBean>() {

        @Override
        public void onClick(ShopBean.ResultBean resultBean, int position) {

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_25");
            startActivity(new Intent(getActivity(), ProductListActivity.class)
                    .putExtra("value", "" + resultBean.getCategoryid()).putExtra("type", 3));
        }
    }; // 固定栏目监听

    private MyClickListener<HomeShopBean.ResultBean> adapterListener = new MyClickListener<HomeShopBean.ResultBean>() {

        @Override
        public void onClick(HomeShopBean.ResultBean resultBean, int position) {
            LogUtil.e("33333");

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_24");
            DistinguishIntent(resultBean);

        }
    }; // 固定栏目监听


    /**
     * Posts Version "1.0" and the current time in seconds. A non-empty response with ReturnCode 1
     * is sorted and shown; any other code shows the server message. bindUntilEvent disposes the
     * request on DESTROY, so no callback touches destroyed views. Work runs on the io scheduler,
     * and results arrive on the main thread where setData touches the views.
     */
    private void GetHomeManagement() { // 获取商城首页栏目

        String url = "mallTwo/GetHomeManagement";

        String[] key = {"Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("1.0");
        // The current time is formatted as a string and then converted back to seconds.
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance().PostJsonHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body is ignored silently.
                        if (!TextUtils.isEmpty(s)) {
                            HomeShopBean shopBean = GsonTools.changeGsonToBean(s, HomeShopBean.class);
                            if (shopBean.getReturnCode() == 1) {
                                DistinguishBean(shopBean);
                                setData();
                            } else {
                                ToastUtils.showShort(shopBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the loading dialog; nothing is shown to the user.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * Same request parameters and threading as GetHomeManagement, but a non-1 ReturnCode or an
     * empty result leaves the list unchanged with no message.
     */
    private void GetHomeProductRecommendation() { // 获取商城首页商品推荐

        String url = "mallTwo/GetHomeProductRecommendation";

        String[] key = {"Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("1.0");
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance().PostJsonHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            ShopBean shopBean = GsonTools.changeGsonToBean(s, ShopBean.class);
                            if (shopBean.getReturnCode() == 1) {
                                if (shopBean.getResult() != null && shopBean.getResult().size() > 0) {
                                    // Replaced on every successful response, so groups never pile
                                    // up across calls.
                                    recommendList = new ArrayList<>();
                                    // Starts at -1, so the first item always opens a group unless
                                    // its own category id is -1.
                                    int Createid = -1;
                                    List<ShopBean.ResultBean> list = null;
                                    List<ShopBean.ResultBean> li = shopBean.getResult();
                                    // group consecutive items by category
                                    for (
                                            ShopBean.ResultBean bean : li) {
                                        // A new category closes the current run. For categories
                                        // [7, 7, 9, 7] the groups are [7, 7], [9], [7]; equal ids
                                        // that are not adjacent form separate groups.
                                        if (Createid != bean.getCategoryid()) {
                                            if (list != null) {
                                                recommendList.add(list);
                                                list = null;
                                            }
                                            if (list == null) {
                                                list = new ArrayList<>();
                                            }
                                            Createid = bean.getCategoryid();
                                            list.add(bean);
                                            // The run holding the last element is added here,
                                            // because no later item exists to close it.
                                            if (li.indexOf(bean) == li.size() - 1) {
                                                recommendList.add(list);
                                            }
                                        } else {
                                            list.add(bean);
                                            if (li.indexOf(bean) == li.size() - 1) {
                                                recommendList.add(list);
                                            }
                                        }

                                    }

                                    // Only reached when the result has at least one item.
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

    // 添加行为统计
    public void AddStatistics(String AdvertisingId) {
        // Sends a GET to the Constants.HTTP_usdt base with the advertising id, Type "4", IsLogin
        // "1" for a logged-in user or "0" otherwise, and AppId "21". The response is only logged.
        String url = "Advertising/AdvertisingClick";

        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> value = new ArrayList<>();
        value.add(AdvertisingId);
        value.add("4");
        value.add(Util.getUserId() != 0 ? "1" : "0");
        value.add("21");

        Observable.getInstance().GetHttp(Constants.HTTP_usdt, url, keys, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:" + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading dialog is dismissed; completion does nothing
                        // further.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}

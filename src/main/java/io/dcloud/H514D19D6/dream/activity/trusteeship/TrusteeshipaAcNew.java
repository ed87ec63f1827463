/*
 * Shows the trusteeship order entry screen: a game-selection fragment inside a scroll view, an ad
 * banner, a scrolling notice list, expandable Q&A rows and a floating button whose position and
 * opacity follow the scroll offset. initView wires the presenter, fragment, banner and scroll
 * listener, and the presenter later calls back into getadvComplete, getNoticeBeanComplete and
 * setokNum with fetched data. An EventBus string message flips isokselect, which decides whether
 * the floating button asks the fragment to place an order. Banner clicks send a click-statistics
 * request and then route by the ad's type to a web page, shop screen or other activity.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duoyou.task.openapi.DyAdApi;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.trusteeship.fragments.TruGameSelectFragment;
import io.dcloud.H514D19D6.dream.activity.trusteeship.presenters.TrusteeshipaAcNewPresenters;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.NoticeTruBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.MarqueeView;
import io.dcloud.H514D19D6.dream.view.MyNestedScrollView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_new)
public class TrusteeshipaAcNew extends BaseActivity {

    @ViewInject(R.id.iv_back)
    ImageView iv_back;

    @ViewInject(R.id.mas_textbut)
    TextView mas_textbut;

    private TruGameSelectFragment truGameSelectFragment;

    @ViewInject(R.id.scrollView)
    MyNestedScrollView scrollView;

    /**
     * Set to true by cmSubscriber once the selection-complete message arrives and never reset
     * here, so after that the floating button only scrolls to the top.
     */
    private boolean isokselect = false;

    @ViewInject(R.id.frameLayout)
    FrameLayout frameLayout;

    @ViewInject(R.id.wt_layout_1)
    LinearLayout wt_layout_1;
    @ViewInject(R.id.wt_layout_2)
    LinearLayout wt_layout_2;
    @ViewInject(R.id.wt_layout_3)
    LinearLayout wt_layout_3;
    @ViewInject(R.id.wt_layout_4)
    LinearLayout wt_layout_4;
    @ViewInject(R.id.wt_layout_5)
    LinearLayout wt_layout_5;

    @ViewInject(R.id.wt_text_1)
    TextView wt_text_1;
    @ViewInject(R.id.wt_text_2)
    TextView wt_text_2;
    @ViewInject(R.id.wt_text_3)
    TextView wt_text_3;
    @ViewInject(R.id.wt_text_4)
    TextView wt_text_4;
    @ViewInject(R.id.wt_text_5)
    TextView wt_text_5;

    @ViewInject(R.id.wt_image_1)
    ImageView wt_image_1;
    @ViewInject(R.id.wt_image_2)
    ImageView wt_image_2;
    @ViewInject(R.id.wt_image_3)
    ImageView wt_image_3;
    @ViewInject(R.id.wt_image_4)
    ImageView wt_image_4;
    @ViewInject(R.id.wt_image_5)
    ImageView wt_image_5;

    private TrusteeshipaAcNewPresenters acNewPresenters;

    @ViewInject(R.id.oksend_num)
    TextView oksend_num;

    @ViewInject(R.id.banner)
    Banner mBanner;// 漫动页面
    /**
     * Built from advlist in the same order, so a banner position indexes both lists alike.
     */
    private List<Notice> bannerImgUrls = new ArrayList<>();// 轮播图路径列表

    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;  // 公告
    /**
     * Keeps every notice passed to getNoticeBeanComplete, so titles pile up across calls.
     */
    private List<NoticeTruBean.ResultBean> resultBeanList = new ArrayList<>();// 公告数据
    ImageAdapter imageAapter;

    /**
     * Null until the presenter calls getadvComplete.
     */
    List<ShopAdBean.ResultBean> advlist;


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered first so cmSubscriber can receive messages; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The presenter receives this activity for its callbacks and must exist before onDestroy,
        // which calls acNewPresenters.destroy().
        acNewPresenters = new TrusteeshipaAcNewPresenters(this);
        acNewPresenters.getKeFuValue();
        initfragment();
        initBanner();
        scrollView.setXiaYiYeOnScrollChanged(new MyNestedScrollView.OnMyScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The fragment container's bottom is read on every scroll event, so the floating
                // button follows the current layout height rather than a cached one.
                int heigh = frameLayout.getBottom();
                startaAni(heigh, t);
            }
        });
    }

    /**
     * Slides the floating button in from below as the user scrolls past the fragment container and
     * fades it in. Example with density 1 and heigh 500: margin 28, canl 472; t 465 gives alpha
     * (465-472)/28+0.7 = 0.45 and bottom margin -7; t 490 gives alpha 0.95 and margin 18; t 510
     * gives alpha 1.0 and margin 28.
     */
    private void startaAni(int heigh, int t) {
        int margin = AutoSizeUtils.dp2px(this, 28);
        int canl = heigh - margin;//入场的起始距离
        // The margin tracks the scroll distance past canl, so below canl it is negative and the
        // button sits partly off its resting place.
        int bottomer = t - canl;
        // Far past the container (over 30dp beyond its bottom) the button is pinned at its resting
        // margin and its alpha is left as it was.
        if (t > heigh + AutoSizeUtils.dp2px(this, 30)) {
            bottomer = margin;
        } else if (t < canl) {
            float es = (t - canl) / (float) margin;
            Log.e("33", "s：" + es);
            if ((es + 0.7) > 1.0) {
                es = 1.0f;
            } else {
                es = (float) (es + 0.7);
            }
            Log.e("33", " 2s：" + es);
            mas_textbut.setAlpha(es);
        } else {
            if (t < heigh) {
                mas_textbut.setAlpha(0.95f);
            } else {
                Log.e("33", "~~~~~~~~~~~~ ");
                mas_textbut.setAlpha(1.0f);
            }
        }
        // Once the container bottom is reached the margin is fixed at 28dp whatever branch ran
        // above.
        if (t >= heigh) {
            bottomer = AutoSizeUtils.dp2px(this, 28);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mas_textbut.getLayoutParams();
        layoutParams.bottomMargin = bottomer;
        mas_textbut.setLayoutParams(layoutParams);
    }

    private void endAni() {

    }


    private void initBanner() {
        imageAapter = new ImageAdapter(bannerImgUrls, this);
        // The lifecycle observer ties banner auto-play to this activity's lifecycle.
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Positions map straight into advlist because bannerImgUrls was filled from it in
                // order; the statistics call is sent before navigation.
                if (advlist.size() > 0) {
                    AddStatistics("" + advlist.get(position).getId());
                    DistinguishIntent(advlist.get(position));
                }

            }
        });// 漫动页面
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Notice flipping runs only while the activity is visible and is stopped again in onStop.
        marqueeView.startFlipping();// 公告
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();// 公告
    }


    private void initfragment() {
        truGameSelectFragment = new TruGameSelectFragment();
        // The fragment fills frameLayout, whose bottom edge drives the floating button animation.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, truGameSelectFragment).commit();
    }

    @Override
    protected void setListener() {
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)  //不写默认透明色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
        // Releases the presenter before EventBus is unregistered.
        acNewPresenters.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Event(value = {R.id.top_image, R.id.consta_layout11, R.id.mas_textbut})
    private void topImageClick(View view) {
        switch (view.getId()) {
            case R.id.top_image:


                break;
            case R.id.consta_layout11:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("一分钟了解示例网络", "https://m.app.example/introduce.html")));

                break;
            case R.id.mas_textbut:
                // Scrolls back to the selection fragment first; only if no selection-complete
                // message has arrived is the fragment asked to proceed via msorder.
                scrollView.scrollTo(0, 0);
                if (!isokselect) {
                    truGameSelectFragment.msorder();
                }
                break;

        }
    }

    @Event(value = {R.id.iv_back})
    private void backclick(View view) {
        this.finish();
    }

    @Event(value = {R.id.wt_layout_1, R.id.wt_layout_2, R.id.wt_layout_3, R.id.wt_layout_4, R.id.wt_layout_5,
            R.id.wt_text_1, R.id.wt_text_2, R.id.wt_text_3, R.id.wt_text_4, R.id.wt_text_5,})
    private void wtclick(View view) {
        switch (view.getId()) {
            case R.id.wt_layout_1:
            case R.id.wt_text_1:

                swtichvivistati(wt_text_1, wt_image_1);
                break;
            case R.id.wt_layout_2:
            case R.id.wt_text_2:

                swtichvivistati(wt_text_2, wt_image_2);

                break;
            case R.id.wt_layout_3:
            case R.id.wt_text_3:

                swtichvivistati(wt_text_3, wt_image_3);

                break;
            case R.id.wt_layout_4:
            case R.id.wt_text_4:

                swtichvivistati(wt_text_4, wt_image_4);

                break;
            case R.id.wt_layout_5:
            case R.id.wt_text_5:

                swtichvivistati(wt_text_5, wt_image_5);
                break;
        }
    }

    /**
     * Anything not VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE; the arrow
     * image is swapped to match the new state.
     */
    public void swtichvivistati(View view, ImageView imageView) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.trusteeshipa_ac_x0);
        } else {
            view.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.trusteeshipa_ac_x1);
        }
    }

    @Event(value = {R.id.consta_layout_3})
    private void kefuclick(View view) {
        // The presenter handles opening customer service.
        acNewPresenters.TOKF();
    }

    @Subscriber
    public void cmSubscriber(String s) {
        // Only this exact string sets the flag; any other String posted on the bus is ignored.
        if ("完成游戏选择".equals(s)) {
            isokselect = true;
        }

    }

    /**
     * With an empty result the banner is hidden and bannerImgUrls keeps its old entries; otherwise
     * the list is rebuilt with one Notice per ad image.
     */
    public void getadvComplete(List<ShopAdBean.ResultBean> result) {
        advlist = result;
        if (advlist.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            bannerImgUrls.clear();
            for (int i = 0; i < advlist.size(); i++) {
                Notice notice = new Notice();
                notice.setImageUrl(advlist.get(i).getImgurl());
                bannerImgUrls.add(notice);
            }
        } else {
            mBanner.setVisibility(View.GONE);
        }

    }

    public void getNoticeBeanComplete(List<NoticeTruBean.ResultBean> result) {
        // The titles of all stored notices, old and new, are handed to the marquee in arrival
        // order.
        resultBeanList.addAll(result);
        List<String> data = new ArrayList<>();
        // The caller's list is emptied after its items are copied into resultBeanList.
        result.clear();
        for (int i = 0; i < resultBeanList.size(); i++) {
            data.add(resultBeanList.get(i).getTitle());
        }
        marqueeView.startWithList(data);// 公告
    }

    private void DistinguishIntent(ShopAdBean.ResultBean resultBean) {
        // type selects the target screen and value carries that screen's argument; unknown types
        // do nothing after the analytics event.
        int type = resultBean.getType();

        String value = resultBean.getValue();
        // The analytics event is logged for every click, even when a later empty-value check
        // returns early.
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_2");
        switch (type) {
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                // A web ad with no value stops here and opens nothing.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // An ad with this exact title opens the ad SDK's list for the current user id
                // instead of a web page.
                if (resultBean.getTitle().equals("玩游戏也能赚钱")) {
                    DyAdApi.getDyAdApi().jumpAdList(this, "" + Util.getUserId(), 0);
                } else {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getTitle(), value, resultBean.getIsneedtitle(), true)));
                }

                break;
            case 2:
                // -1 is sent as the product id when value is empty.
                int id = -1;
                if (!TextUtils.isEmpty(value)) {
                    // Only the text after the first pipe is kept, so "a|123" becomes 123; a
                    // non-numeric remainder makes parseInt throw NumberFormatException.
                    if (value.contains("|"))
                        value = value.substring(value.indexOf("|") + 1);
                    id = Integer.parseInt(value);
                }
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", id).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(this, AddActivity.class).putExtra("title", resultBean.getTitle()).putExtra("body", resultBean.getValue()));
                break;
            default:
                break;
        }
    }

    /**
     * (托管)回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // Any child activity that returns RESULT_OK closes this screen, whatever its requestCode.
        if (resultCode == RESULT_OK) {
            LogUtil.e("关闭托管发单第一个页面:");
            finish();
        }
    }

    /**
     * 添加广告点击统计
     *
     * @param AdvertisingId
     */
    public void AddStatistics(String AdvertisingId) {

        String url = "Advertising/AdvertisingClick";
        // params and values are matched by position, so both must keep the same order and length.
        String[] params = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("5");
        // IsLogin is "1" when a user id is set and "0" when it is 0.
        values.add(Util.getUserId() != 0 ? "1" : "0");
        values.add("21");

        // The request runs on the IO scheduler, results arrive on the main thread, and the
        // subscription ends when the activity is destroyed.
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, url, params, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                LogUtil.e("广告统计:" + result);

            }

            @Override
            public void onError(Throwable e) {
                // A failed statistics call only dismisses the loading indicator; the result is
                // otherwise only logged.
                Util.dismissLoading();

            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Presenter callback that shows the completed-orders count text.
     */
    public void setokNum(String s) {
        oksend_num.setText(s);
    }


}

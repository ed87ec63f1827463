/*
 * Binds each HomeFindModel row to one of two layouts. When isAd is "1", the row shows an optional
 * title over an auto-rotating Banner built from the children's icon URLs. Otherwise it shows the
 * title over a nested vertical RecyclerView driven by a new HomeFindList2Adapter. Taps from the
 * banner and from the nested adapter both go to click, which sends a user whose id is 0 to
 * LoginActivity. For any other user, click records an analytics event and opens a screen chosen by
 * the child's type code. Types 9 and 10 go to the listener registered through setMyClick, so the
 * hosting fragment must set it for those taps to do anything.
 */
package io.dcloud.charroom.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duoyou.task.openapi.DyAdApi;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.FindFragment;
import io.dcloud.charroom.activitys.ShopActivity;
import io.dcloud.charroom.models.HomeFindModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class HomeFindListAdapter extends MySimpleStateRvAdapter<HomeFindModel> {
    /**
     * Receives the child's value for types 9 and 10. It stays null until setMyClick is called, and
     * while it is null those taps do nothing.
     */
    private MyClickListener<String> mClick;
    /**
     * Host fragment: the source of the Context, the launcher of every Intent, and the lifecycle
     * owner handed to the banner.
     */
    private FindFragment mContext;

    public HomeFindListAdapter(FindFragment mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.adapter_homefind_item1;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeFindModel data, State state) {
        // Both containers live in the same item layout, and each bind makes exactly one of them
        // visible. This stops a recycled holder from keeping the layout of the row it showed
        // before.
        ConstraintLayout linear_layout = holder.getView(R.id.linear_layout);
        LinearLayout linear_layout2 = holder.getView(R.id.linear_layout2);
        if ("1".equals(data.getIsAd())) {
            linear_layout.setVisibility(View.VISIBLE);
            linear_layout2.setVisibility(View.GONE);
            TextView text = holder.getView(R.id.text1);
            // A null or empty title hides the header instead of leaving a blank gap above the
            // banner.
            if ((!TextUtils.isEmpty(data.getTitle()))) {
                text.setText("" + data.getTitle());
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
            Banner banner = holder.getView(R.id.banner);
            // The interval is in milliseconds, so the banner advances every 5 seconds.
            banner.setLoopTime(5000);
            initBanner(banner, data.getChildren());
        } else {
            linear_layout.setVisibility(View.GONE);
            linear_layout2.setVisibility(View.VISIBLE);
            TextView text = holder.getView(R.id.text);
            text.setText("" + data.getTitle());
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A new layout manager and adapter are created on every bind. That way the nested list
            // always shows this row's children, not those of the row the holder was last bound to.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext.getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            HomeFindList2Adapter adapter = new HomeFindList2Adapter(mContext.getContext());
            recyclerView.setAdapter(adapter);
            adapter.setLists(data.getChildren(), null);
            adapter.setMyClick(new MyClickListener<HomeFindModel.ChildrenDTO>() {
                @Override
                public void onClick(HomeFindModel.ChildrenDTO bean, int index) {
                    // Nested item taps use the same routing as banner taps.
                    click(bean);
                }
            });
        }
    }

    /**
     * Wraps each child in a Notice that carries only its icon URL, in the same order as dtos. A
     * banner position therefore indexes straight back into dtos. A null list returns early and
     * leaves the banner untouched.
     */
    private void initBanner(Banner mBanner, List<HomeFindModel.ChildrenDTO> dtos) {
        if (dtos == null) return;
        List<Notice> bannerImgUrls = new ArrayList<>();
        for (int i = 0; i < dtos.size(); i++) {
            Notice notice = new Notice();
            notice.setImageUrl(dtos.get(i).getIconUrl());
            bannerImgUrls.add(notice);
        }
        // The fragment is passed to the image adapter and also registered through
        // addBannerLifecycleObserver.
        ImageAdapter imageAapter = new ImageAdapter(bannerImgUrls, mContext);
//设置适配器
        mBanner.setAdapter(imageAapter)
//设置生命周期
                .addBannerLifecycleObserver(mContext)//添加生命周期观察者
//设置轮播图片点击
                .setOnBannerListener(new OnBannerListener() {
                    @Override//点击回调
                    public void OnBannerClick(Object data, int position) {
                        // position matches an index in dtos because the images were built from
                        // dtos in order.
                        click(dtos.get(position));
                    }
                });
    }

    /**
     * Builds a signed login URL from a fixed parameter order: app_id, game_code, third_uid
     * (Util.getUserId()), third_username (Util.getUid()) and timestamp in seconds. The sign is the
     * lowercase MD5 of that exact query string with the key appended directly and no separator.
     * For example, content "app_id=A&game_code=g&third_uid=5&third_username=u&timestamp=T" is
     * hashed as content + key. Reordering or renaming any parameter changes the signature.
     */
    private String getYiLeWanUrl(String gamecode) {
        String stamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String head = "http://account-api.yilewan.com/account/thirdParty/gameLogin/thirdPlay?";
        String appid = "YOUR_YILEWAN_APP_ID";
        String key = "YOUR_YILEWAN_APP_KEY";

        String content = "app_id=" + appid + "&game_code=" + gamecode + "&third_uid=" + Util.getUserId() + "&third_username=" + Util.getUid() + "&timestamp=" + stamp;
        String url = head + content + "&sign=" + Md5EncryptionHelper.getMD5(content + key).toLowerCase();
        // The logged URL leaves out the sign parameter.
        LogUtil.e("url:" + head + content);
        return url;
    }

    /**
     * Routes a tapped child by its type code. A user id of 0 means not logged in: the tap only
     * opens LoginActivity and no analytics event is sent.
     */
    private void click(HomeFindModel.ChildrenDTO resultBean) {
        if (Util.getUserId() == 0) {
            mContext.startActivity(new Intent(mContext.getContext(), LoginActivity.class)
                    .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            return;
        }
        int type = resultBean.getType();
        String value = resultBean.getValue();
        // The event id is this prefix plus the child's ID; for example, ID 12 gives
        // "dlt_f_click_12".
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_f_click_" + resultBean.getID());
        // Type codes not listed below fall through the switch and do nothing.
        switch (type) {
            case 0:  // 无跳转
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1: // 第三方网页
                // Type 1 normally opens value as a web page in BaseWebActivity. Only a child with
                // exactly this title opens the DyAdApi ad list instead, keyed by the user id as a
                // string.
                if (resultBean.getTitle().equals("玩游戏也能赚钱")) { // 多游，特殊处理
                    DyAdApi.getDyAdApi().jumpAdList(mContext.getContext(), Util.getUserId() + "", 0);
                } else {
                    mContext.startActivity(new Intent(mContext.getActivity(), BaseWebActivity.class)
                            .putExtra("bean", new WebBean(resultBean.getTitle(), value)));
                }
                break;
            case 2: // 商城商品
                int ProductSkuID = -1;
                // An empty value opens the shop home instead of a product page.
                if (TextUtils.isEmpty(value)) {
                    mContext.startActivity(new Intent(mContext.getActivity(), ShopActivity.class));
                    break;
                } else {
                    // Only the text after the first '|' is kept as the SKU id; for example,
                    // "abc|123" gives 123. If the remaining text is not an integer, parseInt
                    // throws NumberFormatException.
                    if (value.contains("|")) value = value.substring(value.indexOf("|") + 1);
                    ProductSkuID = Integer.parseInt(value);
                }
                mContext.startActivity(new Intent(mContext.getActivity(), ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3: // 商城标签,ProductListActivity
                // Types 3, 4 and 5 all open ProductListActivity with the raw value and the type
                // code itself. That screen decides how to read value.
                mContext.startActivity(new Intent(mContext.getActivity(), ProductListActivity.class)
                        .putExtra("value", resultBean.getValue()).putExtra("type", 3));
                break;
            case 4: // 商城类型,ProductListActivity
                mContext.startActivity(new Intent(mContext.getActivity(), ProductListActivity.class)
                        .putExtra("value", resultBean.getValue()).putExtra("type", 4));
                break;
            case 5: // 自定义,ProductListActivity
                mContext.startActivity(new Intent(mContext.getActivity(), ProductListActivity.class)
                        .putExtra("value", resultBean.getValue()).putExtra("type", 5));
                break;
            case 6:   // App内嵌网页
                // For type 6, value is passed as the page body rather than as a URL.
                mContext.startActivity(new Intent(mContext.getActivity(), AddActivity.class)
                        .putExtra("title", resultBean.getTitle()).putExtra("body", resultBean.getValue()));
                break;
            case 7:   //异乐玩
                // value must hold two parts separated by '|': the first is a game code that gets
                // signed, the second a plain URL. For "g|u" and a logged-in user, the page opens
                // getYiLeWanUrl("g"). A value without '|' opens nothing.
                if (resultBean.getValue().contains("|")) {
                    String[] spilt = resultBean.getValue().split("\\|");
                    String url;
                    if (Util.getUserId() == 0) { //未登录
                        url = spilt[1];
                        mContext.startActivity(new Intent(mContext.getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean(resultBean.getTitle(), url)));
                    } else { //登录
                        url = spilt[0];
                        mContext.startActivity(new Intent(mContext.getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean(resultBean.getTitle(), getYiLeWanUrl(url))));
                    }
                }
                break;
            case 8: // 商城首页
                // Type 8 opens the shop home only for a logged-in user.
                if (Util.getUserId() == 0) {
                    mContext.startActivity(new Intent(mContext.getContext(), LoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                    return;
                }
                mContext.startActivity(new Intent(mContext.getActivity(), ShopActivity.class));
                break;
            case 9:
                if (Util.getUserId() == 0) {
                    mContext.startActivity(new Intent(mContext.getContext(), LoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    // Types 9 and 10 pass value and the type code to the listener instead of
                    // starting a screen.
                    if (mClick != null) {
                        mClick.onClick(value, 9);
                    }
                }
                break;
            case 10:
                if (Util.getUserId() == 0) {
                    mContext.startActivity(new Intent(mContext.getContext(), LoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    if (mClick != null) {
                        mClick.onClick(value, 10);
                    }
                }
                break;
        }
    }

    public void setMyClick(MyClickListener<String> click) {
        this.mClick = click;
    }
}

/*
 * Shows a small dialog-style screen whose layout and confirm action depend on the integer "type"
 * extra and the "content" string from the launching intent. On confirm it opens the matching
 * screen and then finishes. Type -1 is a one-button notice. Type 2 splits content into search
 * parameters for a similar-order list. Type 3 shows a product card that fades in after a delay.
 * Type 4 shows an accepting-user card. Type 5 shows a banner that leads to a web page. Any other
 * value forwards an order-details bean to the order details screen. The two order methods chain: a
 * passing status check starts the detail request, which replaces this screen with the order
 * details screen.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gcssloop.widget.RCRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shareorder)
public class ShareOrderActivity extends AppCompatActivity {
    /**
     * Used as the log prefix in the network callbacks.
     */
    private String TAG = ShareOrderActivity.class.getSimpleName();
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.tv_title1)
    TextView tv_title1;
    @ViewInject(R.id.tv_cancel1)
    TextView tv_cancel1;
    @ViewInject(R.id.tv_content1)
    TextView tv_content1;
    @ViewInject(R.id.tv_paste1)
    TextView tv_paste1;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl_shop)
    RCRelativeLayout rl_shop;
    @ViewInject(R.id.rl_accept)
    RCRelativeLayout rl_accept;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;
    @ViewInject(R.id.tv_shop_num)
    TextView tv_shop_num;
    @ViewInject(R.id.iv_top1)
    ImageView iv_top1;
    @ViewInject(R.id.iv_accept_user)
    ImageView iv_accept_user;
    @ViewInject(R.id.tv_accept_level)
    TextView tv_accept_level;
    @ViewInject(R.id.tv_accept_name)
    TextView tv_accept_name;
    @ViewInject(R.id.tv_accept_num)
    TextView tv_accept_num;
    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;
    @ViewInject(R.id.iv_act)
    ImageView iv_act;
    private String Title;
    private String content;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Chooses both the layout built in onCreate and the destination in the click handler; it is -1
     * when the intent carries no "type" extra.
     */
    private int type;
    private int IsBuy;
    /**
     * Set only in the type 3 branch and forwarded to the shop details screen as "Id" and "Mallid".
     */
    private int ProductID;
    private int MallID;
    /**
     * These three and SourceOrder are filled only by splitting content in type 2, so other types
     * forward nothing from them.
     */
    String GameID = "";
    String IsPub = "";
    String SearchTxt = "";
    private AcceptUserBean resultBean;
    private String actTitle;
    /**
     * Stays empty unless type 5 parsing succeeds; the confirm tap opens the web page only when
     * this is non-empty.
     */
    private String actUr = "";
    private String SourceOrder = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Util.setStatusBar(this, false, false);
        Util.setStatusTextColor(true, this);
        // Injection sets the @ContentView layout, fills every @ViewInject field and binds the
        // @Event click handler, so all view access below must come after it.
        x.view().inject(this);
        type = getIntent().getIntExtra("type", -1);
        // When the extra is absent, content keeps its initial null.
        if (getIntent().getStringExtra("content") != null) {
            content = getIntent().getStringExtra("content");
        }
        if (type == -1) {
            tv_title1.setText("提示");
            tv_paste1.setText("确定");
            tv_cancel1.setVisibility(View.GONE);
        } else if (type == 2) {
            // Each piece is assigned by position. For "abc&12&1&X" this gives SearchTxt "abc",
            // GameID "12", IsPub "1" and SourceOrder "X". A fifth or later piece overwrites
            // SourceOrder, so the last piece wins.
            String[] split = content.split("&");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    SearchTxt = split[i];
                } else if (i == 1) {
                    GameID = split[i];
                } else if (i == 2) {
                    IsPub = split[i];
                } else {
                    SourceOrder = split[i];
                }
            }
            // Type 2 shows the "Message" extra instead of content, and the early return keeps the
            // final setText(content) from overwriting it.
            tv_content1.setText(getIntent().getStringExtra("Message"));
            tv_title1.setText("打开分享口令");
            tv_paste1.setText("查看详情");
            return;
        } else if (type == 3) {
            //商城数据
            rl1.setVisibility(View.GONE);
            rl_shop.setVisibility(View.VISIBLE);
            // The product card replaces the default rl1 dialog, which is hidden just above.
            ShopDetailBean.ResultBean shopData = (ShopDetailBean.ResultBean) getIntent().getSerializableExtra("ShopDetailBean");
            ProductID = shopData.getId();
            MallID = shopData.getId();
            ImageLoader.getInstance().displayImage(shopData.getImg(), iv_top);
            tv_shop_title.setText(shopData.getTitle());
            int shopType = shopData.getType();
            tv_shop_price.setText(shopData.getPrice());
            // Shop type 1 shows cumulative sales; every other type shows the view count.
            tv_shop_num.setText(shopType == 1 ? "累计销量  " + shopData.getSalesvolume() : "浏览次数  " + shopData.getViews());
            // rl_item stays hidden until the delayed message reaches mHandler, about 400 ms later.
            startAnim();
            return;
        } else if (type == 4) {
            rl_accept.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            resultBean = (AcceptUserBean) getIntent().getSerializableExtra("bean");
            // Only the first result entry is displayed; the whole bean is kept in resultBean so
            // the confirm tap can forward it.
            AcceptUserBean.ResultBean bean = resultBean.getResult().get(0);
            ImageLoader.getInstance().displayImage(bean.getIconUrl(), iv_accept_user);
            ImageLoader.getInstance().displayImage(bean.getImgUrl(), iv_top1);
            tv_accept_name.setText(bean.getNickName());
            int pLevel = bean.getPowerLevel();
            // Power levels 1, 2 and 3 map to three labels, and any other value falls back to the
            // level-1 label. For example, level 3 gives the game name, two spaces and the senior
            // label.
            String gameName = bean.getGame() + "  " + (pLevel == 1 ? "初级陪 练" : (pLevel == 2 ? "中级陪 练" : (pLevel == 3 ? "高级陪 练" : "初级陪 练")));
            tv_accept_level.setText(gameName);
            // Appending "" turns the int into a String, so setText takes the text overload rather
            // than treating the number as a string resource id.
            tv_accept_num.setText(bean.getAcceptCount() + "");
            return;
        } else if (type == 5) {
            String Result = getIntent().getStringExtra("Result");
            // Result is read as url&image&title. Without an '&' the default dialog stays as it is
            // and actUr stays empty.
            if (!TextUtils.isEmpty(Result) && Result.contains("&")) {
                String[] split = Result.split("&");
                // The title is the optional third piece and defaults to an empty string.
                actTitle = split.length > 2 ? split[2] : "";
                actUr = split[0];
                String imgUr = split[1];
                imgUr = imgUr.substring(Math.max(imgUr.indexOf("http"), 0), imgUr.length());
                LogUtil.e("imgUr:" + imgUr);
                tv_cancel1.setVisibility(View.VISIBLE);
                iv_act.setVisibility(View.VISIBLE);
                tv_cancel1.setText("取消");
                tv_content1.setVisibility(View.GONE);
                tv_title1.setText("打开活动分享口令");
                tv_paste1.setText("查看详情");
                // The banner spans the screen width minus 60dp, with a height of one third of
                // that. At 1080 px wide and density 3, this is 1080 − 180 = 900 px wide and 300 px
                // high.
                int width = getResources().getDisplayMetrics().widthPixels - Util.dip2px(this, 60);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 3);
                iv_act.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(imgUr, iv_act);
            }
        } else {
            // Any type not handled above carries an order-details bean that the confirm tap
            // forwards unchanged.
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        }
        // Reached by type -1, type 5 and the fallback types. For a parsed type 5, tv_content1 has
        // already been hidden.
        tv_content1.setText(content);
    }

    /**
     * Created on the main thread, so handleMessage runs there. Message 1 fades rl_item in over a
     * translucent backdrop.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtil.e("开始显示动画");
                rl_item.setAnimation(AnimationUtil.appearAniation());
                rl_item.setBackgroundColor(ContextCompat.getColor(ShareOrderActivity.this, R.color.transparent_20));
                rl_item.setVisibility(View.VISIBLE);
            }
        }
    };

    private void startAnim() {
        // delay emits on RxJava's computation scheduler, so onNext does not run on the main
        // thread. It posts to mHandler instead of touching views directly.
        Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        mHandler.sendEmptyMessage(1);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * xUtils binds every listed id to this method. The ids are distinct, so each tap enters at
     * most one of the three blocks below.
     */
    @Event({R.id.rl_item, R.id.item, R.id.tv_cancel1, R.id.tv_paste1, R.id.tv_shop_cencel, R.id.tv_shop_paste, R.id.tv_accept_cencel, R.id.tv_accept_paste})
    private void shareOrderOnlick(View view) {
        // These backdrop and cancel views only close the screen.
        if (view.getId() == R.id.rl_item || view.getId() == R.id.item ||
                view.getId() == R.id.tv_cancel1 ||
                view.getId() == R.id.tv_shop_cencel ||
                view.getId() == R.id.tv_accept_cencel) {
            finish();
        }
        // The product and accept confirm buttons act only for type 3 or 4, and each branch closes
        // this screen after launching.
        if (view.getId() == R.id.tv_shop_paste || view.getId() == R.id.tv_accept_paste) {
            if (type == 3) {
                startActivity(new Intent(this, ShopDetailsActivity.class)
                        .putExtra("Id", ProductID)
                        .putExtra("Mallid", MallID));
                finish();
            } else if (type == 4) {
                startActivity(new Intent(this, AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("bean", resultBean));
                finish();
            }
        }
        // The main confirm button; every branch ends with the finish call after the chain.
        if (view.getId() == R.id.tv_paste1) {
            if (type == -1) {
                finish();
            } else if (type == 2) {
                Intent intent = new Intent(this, SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchTxt)
                        .putExtra("GameID", GameID + "")
                        .putExtra("SourceOrder", SourceOrder);
                // IsPub is forwarded only when non-empty and must then be a decimal integer,
                // because otherwise parseInt throws NumberFormatException.
                if (!TextUtils.isEmpty(IsPub)) {
                    intent.putExtra("IsPub", Integer.parseInt(IsPub));
                }
                startActivity(intent);
            } else if (type == 4) {
                startActivity(new Intent(this, AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("bean", resultBean));
            } else if (type == 5 && !TextUtils.isEmpty(actUr)) {
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean(actTitle, actUr)));
            } else {
                startActivity(new Intent(this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued reveal message so it cannot touch rl_item after the screen is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 校验订单状态,通过后获取订单详情
     */
    private void getLevelOrderCheck(OrderListBean.LevelOrderListBean bean) {
        // The loading dialog opened here is dismissed on error, on a non-1 result, or by
        // getLevelOrderDetail when the check passes.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(bean.getSerialNo(), bean.getStamp() + "", new Callback.CommonCallback<String>() {
            // Success and error record their outcome in these fields, and onFinished, which xUtils
            // calls last, acts on them.
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String mResult) {
                if (mResult != null) {
                    this.result = mResult;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // A Result of 1 means the check passed, so the detail is fetched with
                            // IsPublish 2. Any other value toasts the order-changed hint.
                            if (object.getInt("Result") == 1) {
                                getLevelOrderDetail(bean.getSerialNo(), 2);
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort(R.string.hint_order_change);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取陪练单订单详情
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // Called from the status check, which leaves its loading dialog open for this request to
        // close.
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String mResult) {
                if (mResult != null) {
                    this.result = mResult;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Dismissed here for every outcome, which also closes the dialog opened by
                // getLevelOrderCheck.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        // finish only schedules teardown, so the startActivity call after it still
                        // launches the details screen.
                        finish();
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        startActivity(new Intent(ShareOrderActivity.this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

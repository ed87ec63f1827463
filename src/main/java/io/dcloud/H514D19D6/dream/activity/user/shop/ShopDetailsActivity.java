/*
 * Shows one mall product and buys a single piece of it, paid from the balance with the pay
 * password. The product is loaded one of two ways: by the shared-code Id/Mallid pair, or through
 * the JSON endpoint using ProductSkuID and CategoryID. Either way the result goes through
 * showDetail, which stores the SKU and enables the buy button. A buy tap checks login and whether
 * a pay password exists, then opens the password dialog. The shared listener turns the dialog
 * result into MallOrderAdd, and PostJsonHttp parses both responses, with the request type telling
 * them apart.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情 and purchase (paid from the balance, with the pay password).
 * Extras: "ProductSkuID" (int, or a String from some callers) and "CategoryID" (int, -1 unknown);
 * or "Id" + "Mallid" (int) from a shared product code. Optional: "Entrance" (int, where the
 * purchase came from, e.g. 3 = rename card from the nickname screen), "acceptanceCode" (int 1 =
 * bought through a booster's card) with "CollectUserID" (String, that booster), both sent with
 * the order.
 */
@ContentView(R.layout.activity_shop_details)
public class ShopDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.tv_goods_title)
    TextView tv_goods_title;
    @ViewInject(R.id.tv_goods_price)
    TextView tv_goods_price;
    @ViewInject(R.id.tv_sales)
    TextView tv_sales;
    @ViewInject(R.id.tv_buy)
    TextView tv_buy;

    /**
     * Empty until known. Sent with both the detail request and the order, and replaced by the
     * loaded product's id in showDetail.
     */
    private String ProductSkuID = "";
    /**
     * Stays -1 when the caller passes no category.
     */
    private int CategoryID = -1;
    private int Entrance;
    private int acceptanceCode;
    private String CollectUserID = "";
    private ShopDetailBean.ResultBean detail;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("商品详情");
        tv_right.setText("我的订单");
        // getExtras() is null when the activity starts with no extras. An empty Bundle keeps the
        // lookups below from failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Read untyped because callers pass the SKU either as an int or as a String.
        // String.valueOf turns an int 42 into "42", and a String passes through unchanged.
        Object sku = extras.get("ProductSkuID");
        ProductSkuID = sku == null ? "" : String.valueOf(sku);
        CategoryID = getIntent().getIntExtra("CategoryID", -1);
        Entrance = getIntent().getIntExtra("Entrance", 0);
        acceptanceCode = getIntent().getIntExtra("acceptanceCode", 0);
        // Null becomes "" so the order request always carries a string for CollectUserID.
        CollectUserID = getIntent().getStringExtra("CollectUserID") == null ? "" : getIntent().getStringExtra("CollectUserID");
        // Buying stays off until showDetail runs, so no order can be sent before a product and its
        // SKU are known.
        tv_buy.setEnabled(false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The presence of "Id" alone picks the shared-code lookup. Any ProductSkuID extra is then
        // overwritten once showDetail receives the product.
        if (getIntent().hasExtra("Id")) {
            SharedProductInfo(getIntent().getIntExtra("Id", 0), getIntent().getIntExtra("Mallid", 0));
        } else {
            GetProductSkuInfo();
        }
    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_buy})
    private void detailsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right) {
            startActivity(new Intent(this, ShopOrderListActivity.class));
        } else if (view.getId() == R.id.tv_buy) {
            // A user id of 0 is sent to the login screen instead of buying.
            if (Util.getUserId() == 0) {
                Util.ToLogin(this, -102);
                return;
            }
            // A stored flag of "0" shows the hint whose confirm type 1018 leads to setting a pay
            // password, and the purchase stops here.
            if ("0".equals(Util.getHavePayPass())) {
                new MyDialogHint<>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                return;
            }
            showPayDialog();
        }
    }

    private void showPayDialog() {
        // The input type hides the typed characters. Confirming hands the text to the listener
        // with type 2, which places the order.
        new MyDialogHint<>().create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true)
                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 1018 set a pay password; 2 the typed pay password; 2001 wrong password (confirm = forgot,
     * cancel = type again).
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            if (confirmType == 1018) {
                startActivity(new Intent(ShopDetailsActivity.this, SetPayPsActivity.class));
            } else if (confirmType == 2) {
                // The typed password goes straight into the order request.
                MallOrderAdd(data);
            } else if (confirmType == 2001) {
                startActivity(new Intent(ShopDetailsActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            if (cancelType == 2001) {
                // Cancel on the wrong-password dialog means "type again", so the password dialog
                // is shown anew.
                showPayDialog();
            }
        }
    };

    /**
     * Receives the product from either lookup path and is the only place that enables buying.
     */
    private void showDetail(ShopDetailBean.ResultBean bean) {
        detail = bean;
        // Taking the SKU from the loaded product is what gives the shared-code path, which started
        // with an empty ProductSkuID, a SKU to order.
        ProductSkuID = bean.getId() + "";
        tv_goods_title.setText(bean.getTitle());
        // The yen entity is converted by Html.fromHtml into the currency sign, so a price of 9.9
        // shows as the sign, a space, then 9.9.
        tv_goods_price.setText(Html.fromHtml("&yen") + " " + bean.getPrice());
        tv_sales.setText("销量" + bean.getSalesvolume() + "    浏览" + bean.getViews());
        ImageLoader.getInstance().displayImage(bean.getImg(), iv_img, new Util().getDisplayImageOptions());
        tv_buy.setEnabled(true);
        // Together with setEnabled, the background swap is the visible sign that the product can
        // now be bought.
        tv_buy.setBackgroundResource(R.drawable.btn_cricle_blue);
    }

    /**
     * 商品详情 of a product shared by code.
     */
    private void SharedProductInfo(int ProductID, int MallID) {
        // The loading dialog opened here is dismissed by whichever callback arrives: a result, an
        // error or completion.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetOrderCodeProductSkuInfo(ProductID, MallID)
                .compose(this.<ShopDetailBean.ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean data) {
                        Util.dismissLoading();
                        // A null product leaves the page blank and the buy button disabled.
                        if (data != null) {
                            showDetail(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("商品信息获取失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 商品详情
     */
    private void GetProductSkuInfo() {
        // Keys and values are matched by position, so the values below must be added in exactly
        // this order.
        String[] keys = {"ProductSkuID", "CategoryID", "UserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ProductSkuID);
        values.add(CategoryID + "");
        values.add(Util.getUserId() + "");
        values.add("1.0");
        // TimeStamp is the current time converted to seconds by TimeUtil. The order request builds
        // it the same way.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(1, "mallTwo/GetProductSkuInfo", keys, values);
    }

    /**
     * 购买商品 (one piece, paid from the balance)
     */
    private void MallOrderAdd(String PayPass) {
        String[] keys = {"UserID", "ProductSkuID", "Num", "PayPass", "Entrance", "AcceptanceCode", "CollectUserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(ProductSkuID);
        // Num is fixed at 1, so each purchase buys one piece.
        values.add("1");
        values.add(PayPass);
        values.add(Entrance + "");
        values.add(acceptanceCode + "");
        values.add(CollectUserID);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(2, "mallTwo/MallOrderAdd", keys, values);
    }

    /**
     * type 1 the product, type 2 the purchase.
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
                        // An empty body shows nothing; the loading dialog has already been
                        // dismissed above.
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("ReturnCode");
                            if (type == 1) {
                                // The product is shown only when ReturnCode is 1 and Result is an
                                // object. Otherwise the server's Message is toasted.
                                if (code == 1 && object.optJSONObject("Result") != null) {
                                    showDetail(GsonTools.changeGsonToBean(object.getJSONObject("Result").toString(), ShopDetailBean.ResultBean.class));
                                } else {
                                    ToastUtils.showShort(object.optString("Message"));
                                }
                            } else if (code == 1) {
                                ToastUtils.showShort("购买成功");
                                // Posts true under the "getUserInfo" tag so that subscribers to
                                // that tag can reload the user's data after the balance payment.
                                EventBus.getDefault().post(true, "getUserInfo");
                                startActivity(new Intent(ShopDetailsActivity.this, ShopOrderListActivity.class));
                                // Finishing means that going back from the order list does not
                                // return to this bought product.
                                finish();
                            } else if (code == -5) {
                                new MyDialogHint<>().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else {
                                ToastUtils.showShort(object.optString("Message"));
                            }
                        } catch (Exception e) {
                            // A malformed response is only logged, and the user sees no message.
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

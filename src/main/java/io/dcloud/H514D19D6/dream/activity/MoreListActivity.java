/*
 * Shows the child entries of one page ID as a grid and routes each tapped entry to the matching
 * screen. initView reads the title, the "ID" and the layout "type" from the Intent and starts the
 * request. It then builds a grid of two columns for type 1, or three columns for any other type,
 * and attaches the adapter and its footer. GetBillingPageManagementChildList sends the request
 * through GetHttp, whose onNext fills the adapter. A tap sends a signed-out user to login; a
 * signed-in user goes through DifferentIntent, which picks the target screen from the entry's own
 * type.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.Insurance.InsurancePolicyAc;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.MoreListAdapter;
import io.dcloud.H514D19D6.dream.entity.MoreListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更多列表页面
 */
@ContentView(R.layout.actiivty_morelist)
public class MoreListActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_title)
    TextView title;

    private TextView tv_empty;

    MoreListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("title"));
        String id=getIntent().getStringExtra("ID");
        //1为两列  其他为三列
        int type=getIntent().getIntExtra("type",1);

        int number=getIntent().getIntExtra("number",2);

        // The request starts before the adapter exists. Its result is delivered on the main thread
        // after initView returns, so adapter and tv_empty are set by the time onNext uses them.
        GetBillingPageManagementChildList(id);

        if(type==1){
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        }

        adapter=new MoreListAdapter(this,type);

        recyclerView.setAdapter(adapter);
        // The footer must be added after the adapter is created, because initFootView attaches it
        // to the adapter and also assigns tv_empty.
        initFootView();
        // The footer text is set up front, and onNext only toggles its visibility: shown when the
        // list is empty, hidden when there are items.
        tv_empty.setText("没有更多了");

        adapter.setItemClick(new MyClickListener<MoreListBean.ResultBean>() {
            @Override
            public void onClick(MoreListBean.ResultBean bean, int v) {
                // A user ID of 0 counts as signed out. The tapped entry is not opened in that
                // case, and the user goes to login instead.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(MoreListActivity.this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                }else{
                    DifferentIntent(bean);

                    // An analytics event is recorded only for signed-in taps, after the navigation
                    // has started.
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_114");

                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.ll_left})
    private void Myclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left://退出
                onBackPressed();
                break;
        }
    }

    private void initFootView() {
        View footView= View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 48dp bottom margin, converted to pixels for this screen, keeps the footer clear of
        // the bottom edge.
        params.setMargins(0,0,0,Util.dip2px(this,48));
        footView.setLayoutParams(params);
        adapter.addfooter(footView);
    }

    //区分跳转
    private void DifferentIntent(MoreListBean.ResultBean result) {
        //跳转方式 1网页 2商品详情 3、4、5商品列表 6保险
        int type=result.getType();

        String value=result.getValue();

        // The route comes from the entry's type. Type 1 opens a web page, 2 opens product details,
        // 3 to 5 open the product list with that same type passed on, and 6 opens the insurance
        // screen. Any other type does nothing.
        switch (type) {
            case 1:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean(TextUtils.isEmpty(result.getTitle())?"详情":result.getTitle(),value)));
                break;

            case 2:
                // The SKU ID stays -1 when value is empty. For example, value "123" gives
                // ProductSkuID 123, and CategoryID is always sent as -1.
                int ProductSkuID=-1;
                if(!TextUtils.isEmpty(value)){
                    ProductSkuID=Integer.parseInt(result.getValue());
                }

                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra(
                        "ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value",result.getValue()).putExtra("type",3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value",result.getValue()).putExtra("type",4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value",result.getValue()).putExtra("type",5));
                break;

            case 6://跳转至保险保单详情
                // The insurance screen opens only when value is exactly "1". Any other value makes
                // the tap do nothing.
                if(result.getValue().equals("1")){
                    startActivity(new Intent(this,InsurancePolicyAc.class));
                }
                break;
        }

    }


    //获得细分菜单结构
    private void GetBillingPageManagementChildList(String BillingPageID) {
        String url = "share/GetBillingPageManagementChildList";
        // Keys and values are paired by position: BillingPageID first, then a seconds timestamp
        // from TimeUtil.
        String[] key = new String[]{"BillingPageID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(BillingPageID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, url, key, values);
    }

    public void GetHttp(int what, String url, String key[], final List<String> values) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so later
        // callbacks never touch its views. The work runs on the io scheduler, and results come
        // back on the main thread.
        Observable.getInstance().GetHttp(url, key, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String json) {
                        // A null or empty body is ignored entirely, so neither the list nor the
                        // footer changes.
                        if (json != null && !TextUtils.isEmpty(json)) {
                            Util.dismissLoading();
                            MoreListBean result = GsonTools.changeGsonToBean(json, MoreListBean.class);
                            // The list is filled only when ReturnCode is 1 and Result is
                            // non-empty. Any other case just shows the footer text.
                            if (result.getReturnCode() == 1 &&result.getResult()!=null&&result.getResult().size()>0) {
                                tv_empty.setVisibility(View.GONE);
                                adapter.setLists(result.getResult(),null); //菜单
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the existing list is left as it is. Only the loading
                        // indicator is closed and a toast is shown.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}

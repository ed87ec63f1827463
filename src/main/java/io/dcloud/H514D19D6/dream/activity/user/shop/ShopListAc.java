/*
 * Shows mall entrances in a two-column grid and opens the product list for the one tapped.
 * initView reads "type" and, when it is 1, a user bean from the launching intent. It then fills
 * the grid from JSON cached under "Json_WalletImgUrl" and calls GetMallInfo, whose response
 * replaces that list. A tap first reports the entrance ID through GoMall and then starts
 * ProductListActivity with the entrance, the type and any user bean, without waiting for the
 * report.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.ShopEntranceAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_shoplist)
public class ShopListAc extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    private ShopEntranceAdapter adapter;
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();


    /**
     * Intent extra "type", -1 when absent; -1 titles the screen "商城" and any other value "商城收藏".
     * It is passed on unchanged to ProductListActivity.
     */
    private int type = -1;

    /**
     * Read from the intent only when type is 1; when null, no "bean" extra is forwarded.
     */
    private AcceptUserBean.ResultBean acceptResultBean;
    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        type = getIntent().getIntExtra("type", -1);
        tvTitle.setText(type == -1? "商城":"商城收藏");

        if (type == 1) {
            acceptResultBean = (AcceptUserBean.ResultBean) getIntent().getSerializableExtra("bean");

        }
        // Two columns, with nested scrolling off for the grid.
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview.setNestedScrollingEnabled(false);
        adapter = new ShopEntranceAdapter(this);
        // GoMall is not awaited, so the product list opens even if the click report fails.
        adapter.setPayClick(new MyClickListener<MaliInfoBean.ResultBean>() {
            @Override
            public void onClick(MaliInfoBean.ResultBean bean, int p) {
                //点击事件
                GoMall(bean.getId());

                Intent intent = new Intent();
                intent.setClass(ShopListAc.this, ProductListActivity.class);
                intent.putExtra("MaliInfoBean", bean);
                intent.putExtra("type", type);
                if (acceptResultBean != null) {
                    intent.putExtra("bean", acceptResultBean);
                }
                startActivity(intent);
            }
        });
        recycleview.setAdapter(adapter);
        setShopEntranceIMG();
        GetMallInfo();
    }

    /**
     * 获取商城入口
     */

    private void setShopEntranceIMG() {
        // Cached JSON lets the grid show entrances before the network reply; an empty value skips
        // parsing and leaves the grid empty.
        String stringDate = SPHelper.getFixedString(this, "Json_WalletImgUrl", "");
        if (!TextUtils.isEmpty(stringDate)) {
            MaliInfoBean bean = GsonTools.changeGsonToBean(stringDate, MaliInfoBean.class);
            // A parse that yields no bean or no result list leaves the grid unchanged.
            if (bean != null && bean.getResult() != null) {
                imgEntranceList = bean.getResult();
                adapter.setLists(imgEntranceList, null);
            }
        }
    }

    @Event(value = {R.id.ll_left})
    private void MyOnclick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Replaces the grid contents when the response has a result list; a null response or an error
     * keeps whatever the cache showed.
     */
    public void GetMallInfo() {
        Observable.getInstance()
                .GetMallInfo()
                .compose(this.<MaliInfoBean>bindUntilEvent(ActivityEvent.DESTROY))//监听
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MaliInfoBean result) {
                        if (result != null && result.getResult() != null) {
                            imgEntranceList = result.getResult();
                            adapter.setLists(imgEntranceList, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 商城入口点击情况统计
    public void GoMall(int MallID) {
        Observable.getInstance()
                .GoMall(MallID)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))//监听
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

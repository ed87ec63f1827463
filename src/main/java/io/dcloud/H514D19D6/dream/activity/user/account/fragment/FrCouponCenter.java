/*
 * Shows the coupon center list. When the view is built, it sets up a vertical RecyclerView with a
 * CouponCenterAdapter, registers a click handler, and requests the activity/CouponCenter endpoint
 * once. The response, parsed into CouponCenterBean, replaces the list and is handed to the adapter
 * on the main thread; if ReturnCode is not 1, its Message is shown in a toast instead. Tapping an
 * item opens either the native product list or a web page, depending on the item's first link.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.adapter.CouponCenterAdapter;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponCenterBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
*优惠券中心
 */
@ContentView(R.layout.fr_couponcenter)
public class FrCouponCenter extends BaseFragment {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private CouponCenterAdapter adapter;
    /**
     * initView sends these once, asking for page 1 with 20 entries.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Each successful response replaces this list as a whole rather than appending to it.
     */
    private List<CouponCenterBean.ResultBean>list=new ArrayList<>();
    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter=new CouponCenterAdapter(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recycleview.setAdapter(adapter);
        adapter.setOnClick(new MyClickListener<CouponCenterBean.ResultBean>() {
            @Override
            public void onClick(CouponCenterBean.ResultBean data, int position) {
                Log.d("tag2","id"+data.getID()+","+data.getType()+","+data.getLinkUrl1());
                //根据点击条目的连接参数，做相应的跳转
                if(data.getLinkUrl1().toString().equals("https://m.shop.example/#/pages/mall/productList?M=11&N=代客网络专区?ActID=101")){
                    startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", "11").putExtra("type",3));
                }else{
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("",data.getLinkUrl1())));
                }
            }
        });
        // Runs after the adapter and the click listener are set, so the response always has an
        // adapter to fill.
        CouponCenter(PageIndex,PageSize);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    //活动列表接口
    private void CouponCenter(int PageIndex,int PageSize){
        // Keys and values are paired by index, so setKeyList's size of 3 must match the three
        // values added below; for example, key 1 "PageSize" goes with value "20".
        String[] setKeyList=new String[3];
        List<String> setValues = new ArrayList<>();
        setKeyList[0] = "PageIndex";
        setValues.add("" + PageIndex);
        setKeyList[1] = "PageSize";
        setValues.add("" + PageSize);
        setKeyList[2] = "TimeStamp";
        // TimeStamp is the current time converted to seconds through TimeUtil and sent as a
        // decimal string.
        setValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Disposing at DESTROY keeps onNext from touching the adapter after the fragment is gone.
        // The request runs on an io thread, and results arrive on the main thread, where adapter
        // updates belong.
        Observable.getInstance().GetHttp("activity/CouponCenter",setKeyList,setValues).
                compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:"+result);
                        // An empty or null body is ignored, leaving whatever the adapter already
                        // shows.
                        if (!TextUtils.isEmpty(result)){
                            CouponCenterBean couponCenterBean = GsonTools.changeGsonToBean(result, CouponCenterBean.class);
                            if (couponCenterBean.getReturnCode()==1){
                                list=couponCenterBean.getResult();
                                // The second argument to setLists is null here, as it is in
                                // FrCouponList.
                                adapter.setLists(list,null);
                            }else{
                                ToastUtils.showShort(couponCenterBean.getMessage());
                            }
                        }
                    }

                    // A failed request leaves the list as it was and shows nothing to the user.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

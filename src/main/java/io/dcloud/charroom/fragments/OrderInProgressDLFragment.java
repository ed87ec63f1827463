/*
 * Lists the current user's in-progress orders with one other user, whose id arrives in the
 * arguments. The list request needs that user's DLT id, so loading takes two steps. getUserInfo
 * posts the given userId, and PostHttp stores DLTUserId from the reply and calls getList, whose
 * GET reply analysisRoomList parses into data and the adapter. Once dltUserId is known,
 * pull-to-refresh repeats only the second step, and both request observers end the refresh in
 * onComplete or onError. Adapter callbacks open the order detail screen or a tag's web page.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.OrderInProgressAdapter;
import io.dcloud.charroom.models.OrderInProgressItemModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 进行中订单
 */
@ContentView(R.layout.rm_order_in_progress_dl_fragment)
public class OrderInProgressDLFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    //适配器
    private OrderInProgressAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    //传入的用户id
    private String userId;
    //对方的DLT用户id
    private String dltUserId;
    private TextView tv_empty;
    private Map<String,Boolean> onlinMap = new HashMap<>();
    //数据源
    private List<OrderInProgressItemModel> data = new ArrayList<>();

    /**
     * 创建当前Fragment的实例
     *
     * @return 当前Fragment的实例
     */
    public static OrderInProgressDLFragment create(String userId) {
        // Stores the other user's id under "userId"; initView reads it back into the field.
        OrderInProgressDLFragment dialog = new OrderInProgressDLFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts the two-step load by fetching the other side's DLT id; the list request follows
        // from the reply.
        getUserInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        /*给recycleview设置布局管理器*/
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        //获取到用户的id
        userId = getArguments().getString("userId");
        /*创建adapter*/
        adapter = new OrderInProgressAdapter(getActivity(), 0,getChildFragmentManager());
        //下拉刷新的view
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // Hides the library's load-more view, consistent with onBGARefreshLayoutBeginLoadingMore
        // returning false.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        //点击标签
        adapter.setTagClick(tagClickListener);
        //点击去付款或者完成
        adapter.setPayClick(clickListener);
        // 添加底部
        initFootView();
    }

    /**
     * 初始化底部
     */
    private void initFootView() {
        View view = View.inflate(getActivity(),R.layout.layout_foot,null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tv_empty.setText("没有更多订单了");
        // The footer text is fixed here; analysisRoomList only changes its visibility.
        adapter.addfooter(view);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //已取到对方id时直接请求列表，否则先获取用户信息
        if (dltUserId != null) {
            getList();
        } else {
            getUserInfo();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //没有加载更多的功能
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference when the fragment is destroyed.
        adapter = null;
    }

    /***
     * 获取列表
     */
    private void getList() {
        String uri = "Order/GetOrderInProgressList";
        String[] keys = {"UserId", "OtherSideUserId"};
        List<String> values = new ArrayList<>();
        // dltUserId is joined with an empty string. getList is reached only after PostHttp has set
        // it or the refresh check has found it non-null.
        values.add(Util.getUserId() + "");
        values.add(dltUserId + "");
        GetHttp(3, uri, keys, values);
    }

    /***
     * 获取对方的DLT用户id
     */
    private void getUserInfo() {
        String uri = "User/GetCUserInfo";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(userId);
        // Code 3 is the only code PostHttp acts on; any other code is parsed and then ignored.
        PostHttp(3, uri, keys, values);
    }

    public void GetHttp(final int type, String uri,
                        String[] keys, List<String> values) {
        // Only code 3 with Tag 1 reaches analysisRoomList. Any other Tag is ignored without a
        // message, and exceptions, including those thrown by analysisRoomList, are printed and
        // swallowed, leaving the list as it was.
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            if (result == null || TextUtils.isEmpty(result)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 3) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    analysisRoomList(jsonObject);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        //onComplete不会在出错时调用，这里同样结束刷新
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {
                        // Ends the pull-to-refresh after a successful reply, whatever its content.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    public void PostHttp(int type, String uri,
                         String[] keys, List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            if (result == null || TextUtils.isEmpty(result)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 3) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    // getString throws when DLTUserId is missing. The catch below
                                    // absorbs that, so getList is not called and dltUserId keeps
                                    // its earlier value.
                                    dltUserId = jsonObject.getJSONObject("Data").getString("DLTUserId");
                                    //请求数据
                                    getList();
                                } else {
                                    // Shows the server's Message when present and not JSON null,
                                    // and a generic failure text otherwise.
                                    if(!jsonObject.isNull("Message")) {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    } else {
                                        ToastUtils.showShort("加载失败");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络错误，请重试");
                        //onComplete不会在出错时调用，这里同样结束刷新
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {
                        // Completion ends the refresh even when the Tag was not 1 and no list
                        // request followed.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param jsonObject
     */
    public void analysisRoomList(JSONObject jsonObject) throws Exception {
        // Total is read as sum. When the parsed array is null, the footer is shown only if the
        // list already holds at least Total items: with 5 held and Total 5 it appears, and with 3
        // held it keeps its current state.
        String data = jsonObject.getString("Data");
        int sum = jsonObject.getInt("Total");
        List<OrderInProgressItemModel> datalistc = GsonTools.fromJsonArray(data, OrderInProgressItemModel.class);
        if (datalistc == null) {
            if(this.data.size() >= sum) {
                tv_empty.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Every row gets Overdays "-99" before display.
        datalistc = setListOverdays(datalistc,"-99");
        // Each successful reply replaces the whole list, because there is no paging.
        this.data.clear();
        this.data.addAll(datalistc);
        // The footer is shown after any non-null result, including an empty one.
        tv_empty.setVisibility(View.VISIBLE);
        adapter.setLists(this.data, null);
    }

    /**
     * 为集合中的每个订单设置Overdays
     * @param list 集合
     * @return 同一个集合
     */
    private List<OrderInProgressItemModel> setListOverdays(List<OrderInProgressItemModel> list, String Overdays) {
        // Changes the given objects in place and returns the same list instance, not a copy.
        for (OrderInProgressItemModel bean : list) {
            //设置当前订单是否超时
            bean.setOverdays(Overdays);
        }
        return list;
    }

    /**
     * 支付和完成
     */
    private MyClickListener<OrderInProgressItemModel> clickListener = new MyClickListener<OrderInProgressItemModel>() {
        @Override
        public void onClick(OrderInProgressItemModel bean, int index) {
            // A user id of 0 stops the detail screen from opening.
            if (Util.getUserId() == 0) {
                return;
            }
            // Opens MyOrderDetailAc for the row's SerialNo with intentFlag 3 and path 2 under
            // request code 1, then logs an analytics event.
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyOrderDetailAc.class);
            intent.putExtra("SerialNo", bean.getSerialNo());
            intent.putExtra("intentFlag", 3);
            intent.putExtra("path",2);
            startActivityForResult(intent, 1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_288");
        }
    };
    /**
     * 点击标签
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int index) {

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_286");
            // The tag bean supplies the web content and link, while index looks up the order row
            // in data for its SerialNo, so index must be a valid position in data.
            startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", data.get(index).getSerialNo()));
        }
    };
}

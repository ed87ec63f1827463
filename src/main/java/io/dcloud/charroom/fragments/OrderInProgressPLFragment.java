/*
 * Shows a pull-to-refresh list of the in-progress orders between the signed-in user and one other
 * user, whose ID arrives in the fragment arguments. initView sets up the RecyclerView, the refresh
 * header, the item clicks and an end-of-list footer. processLogic and each pull-down call getList,
 * which posts the two user IDs through PostHttp. A successful reply is parsed in analysisRoomList,
 * which replaces the shared data list and pushes it into the adapter, while both completion
 * callbacks close the refresh indicator. Paging is off, so every load fetches the full list again.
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

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.RoomOrderDetailAcitvity;
import io.dcloud.charroom.adapters.user.RoomOrderAdapter2;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.utils.GradeUtils;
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

@ContentView(R.layout.rm_order_in_progress_pl_fragment)
public class OrderInProgressPLFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    private Map<String, Boolean> onlinMap = new HashMap<>();
    /**
     * Backing list handed to the adapter; every load clears and refills it rather than appending,
     * so it holds only the rows of the latest successful reply.
     */
    private List<RoomOrderModel> data = new ArrayList<>();

    private BGANormalRefreshViewHolder refreshViewHolder;

    private RoomOrderAdapter2 adapter;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private String userId;
    private TextView tv_empty;


    /**
     * Puts the other user's ID into the arguments; initView reads it back through getArguments(),
     * so the fragment has to be built here or given the same "userId" argument some other way.
     */
    public static OrderInProgressPLFragment create(String userId) {
        OrderInProgressPLFragment dialog = new OrderInProgressPLFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        // The adapter must exist before initFootView runs at the end of this method, because the
        // footer is attached to it.
        adapter = new RoomOrderAdapter2(OrderInProgressPLFragment.this, 2);
        userId = getArguments().getString("userId");
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // Hides the load-more view; together with onBGARefreshLayoutBeginLoadingMore returning
        // false, the list is only ever reloaded by pull-to-refresh.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);

        adapter.setItemOnclick(new IRcClickListener<RoomOrderModel>() {
            @Override
            public void onItemClick(View view, RoomOrderModel bean, int group, int type) {

                // Type 1 opens the order detail, passing the serial number as a string extra; type
                // 2 closes the host activity; any other type is ignored.
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), RoomOrderDetailAcitvity.class);
                    intent.putExtra("orderId", "" + bean.getSerialNo());
                    startActivity(intent);
                } else if (type == 2) {
                    getActivity().finish();
                }
            }
        });
        initFootView();

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getList();
    }

    private void initFootView() {
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        // The text view is looked up with an id from the com.tb.mob R class, not from this
        // module's R.
        tv_empty = view.findViewById(com.tb.mob.R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // The text is set once here; analysisRoomList only makes it visible when a load comes back
        // empty, and a non-empty load leaves its visibility as it was.
        tv_empty.setText("没有更多订单了");
        adapter.addfooter(view);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so no paging request is ever made.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }


    private void getList() {

        // Keys and values are paired by index: UserId gets the signed-in user's ID and
        // OtherSideUserId gets the ID from the arguments.
        String uri = "Order/GetDiamondOrderInProgressList";
        String[] keys = new String[]{"UserId", "OtherSideUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add("" + userId);
        // Type 3 is the only request type that PostHttp's onNext handles; it routes the reply to
        // analysisRoomList.
        PostHttp(3, uri, keys, values);


    }

    /**
     * Posts the form fields on the io scheduler and handles the reply on the main thread; the
     * subscription is bound to the fragment's DESTROY event, so it stops delivering once the
     * fragment is destroyed.
     */
    public void PostHttp(int type, String uri, String[] keys, List<String> values) {

        Observable.getInstance().
                NewPost(uri, keys, values).
                compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        try {
                            // Empty replies, other type values and a Tag other than 1 are dropped
                            // without a message and leave the current list untouched. Parse errors
                            // are printed and swallowed, and onComplete still ends the refresh.
                            if (result != null && !TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 3) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        analysisRoomList(jsonObject);


                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks close the loading dialog and the refresh and
                        // load-more indicators, so a failed request does not leave the spinner
                        // running.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }


    public void analysisRoomList(JSONObject jsonObject) throws Exception {//解析房间

        // Data holds a JSON array string, for example "[]" when there are no orders, which
        // fromJsonArray turns into RoomOrderModel objects. The local name shadows the data field,
        // hence this.data below.
        String data = jsonObject.getString("Data");

        List<RoomOrderModel> datalistc = GsonTools.fromJsonArray(data,
                RoomOrderModel.class);

        // An empty or null result clears rows from an earlier load and reveals the footer text.
        if (datalistc == null || datalistc.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            this.data.clear();
            adapter.setLists(this.data, null);
            return;
        }
        // A non-empty reply replaces the list wholesale: with two rows shown and one order
        // returned, one row remains.
        this.data.clear();
        this.data.addAll(datalistc);
        adapter.setLists(this.data, null);

    }

}

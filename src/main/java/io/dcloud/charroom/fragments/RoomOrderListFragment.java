/*
 * Shows a paged list of the current user's orders, picked by the "type" argument, and reloads page
 * 1 on every onResume. Pull-refresh resets to page 1 and load-more moves to the next page. Each
 * request captures its page number, so its reply can either replace the rows (page 1) or append to
 * them. A failed later page steps pageIndex back so the same page can be tried again. Row actions
 * open the order detail, or a chat with the other party.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.activitys.ChartP2PActivity;
import io.dcloud.charroom.activitys.RoomOrderDetailAcitvity;
import io.dcloud.charroom.adapters.user.RoomOrderAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The chat room (diamond) orders of this user, a page at a time: type "1" the orders taken, type
 * "2" the orders placed. A row opens the order; "contact" opens the chat with the other side.
 */
@ContentView(R.layout.room_fragment_list)
public class RoomOrderListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private RoomOrderAdapter adapter;
    private final List<RoomOrderModel> data = new ArrayList<>();
    private String type = "1";
    private int pageIndex = 1;
    private boolean noMore = false;

    public static RoomOrderListFragment create(String type) {
        RoomOrderListFragment fragment = new RoomOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getArguments() == null ? "1" : getArguments().getString("type", "1");
        // Any type other than "1" puts the adapter in mode 2.
        adapter = new RoomOrderAdapter(this, "1".equals(type) ? 1 : 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        adapter.setItemOnclick(new IRcClickListener<RoomOrderModel>() {
            @Override
            public void onItemClick(View view, RoomOrderModel order, int position, int action) {
                // The adapter reports action 1 for the row, which opens the detail using the
                // order's SerialNo as "orderId", and action 2 for contact.
                if (action == 1) {
                    startActivity(new Intent(getContext(), RoomOrderDetailAcitvity.class).putExtra("orderId", order.getSerialNo()));
                } else if (action == 2) {
                    // For type "1" the other party is the order's UserId; for any other type it is
                    // its AcceptUserID.
                    int other = "1".equals(type) ? order.getUserId() : order.getAcceptUserID();
                    startActivity(new Intent(getContext(), ChartP2PActivity.class).putExtra("userid", "" + other));
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * Nothing loads here because onResume does it; that way the list also refreshes after
     * returning from the detail or chat screens.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops back to page 1, so the reply replaces all rows and any pages loaded
        // before are lost.
        pageIndex = 1;
        getList();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once a page comes back empty, load-more stops until a refresh brings rows again.
        if (noMore) {
            return false;
        }
        pageIndex++;
        getList();
        return true;
    }

    private void getList() {
        String uri = "Order/GetOrderPageList";
        String[] keys = {"PageIndex", "UserId", "Type"};
        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add(GradeUtils.getUserID() + "");
        values.add(type);
        // Captures the page at call time; the handlers compare it with pageIndex, which a later
        // refresh or load-more may have changed.
        final int page = pageIndex;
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
                        // Stops both indicators before parsing, so they stop even for error or
                        // unparsable replies.
                        end();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                // Rolls back only a later page that is still current: if page 4
                                // fails while pageIndex is 4, it becomes 3; page 1 or a page that
                                // has been superseded is left alone.
                                if (page > 1 && pageIndex == page) {
                                    pageIndex = page - 1;
                                }
                                ToastUtils.showShort(jsonObject.optString("Message", "获取订单失败"));
                                return;
                            }
                            String json = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                            List<RoomOrderModel> list = TextUtils.isEmpty(json) ? null : GsonTools.fromJsonArray(json, RoomOrderModel.class);
                            // Page 1 replaces the rows and later pages append to them.
                            if (page == 1) {
                                data.clear();
                            }
                            // A null or empty page marks the end of the list; a non-empty page
                            // reopens load-more.
                            noMore = list == null || list.isEmpty();
                            if (list != null) {
                                data.addAll(list);
                            }
                            // The empty label follows the total number of rows, not the size of
                            // the last page.
                            adapter.setLists(data, null);
                            tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors use the same rollback rule as server errors before the
                        // toast is shown.
                        end();
                        if (page > 1 && pageIndex == page) {
                            pageIndex = page - 1;
                        }
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Both are ended because a reply cannot tell whether a refresh or a load-more started it.
     */
    private void end() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}

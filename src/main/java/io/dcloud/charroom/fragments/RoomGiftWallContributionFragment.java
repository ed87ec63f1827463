/*
 * Loads, in one request, the list of users who gave the current user gifts for the period set by
 * the "dateType" argument. Pull-to-refresh repeats the same request, and load-more is turned off
 * because the reply holds the whole list. Each successful reply replaces the adapter's rows
 * outright. A server error or a failed request leaves the rows as they were and shows a toast.
 */
package io.dcloud.charroom.fragments;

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
import io.dcloud.charroom.adapters.user.RoomGiftWallContributionAdapter;
import io.dcloud.charroom.models.GiftWallContributionModel;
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
 * Who gave this user the most gifts: dateType "1" this month, "2" last month.
 */
@ContentView(R.layout.room_fragment_list)
public class RoomGiftWallContributionFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private RoomGiftWallContributionAdapter adapter;
    /**
     * Sent unchanged as DateType; only read once, in initView.
     */
    private String dateType = "1";

    public static RoomGiftWallContributionFragment create(String dateType) {
        RoomGiftWallContributionFragment fragment = new RoomGiftWallContributionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dateType", dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing bundle or key falls back to "1".
        dateType = getArguments() == null ? "1" : getArguments().getString("dateType", "1");
        adapter = new RoomGiftWallContributionAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        // The false argument turns load-more off in the holder, and the next line hides its footer
        // view as well.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), false));
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getList();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // There is never a next page, so load-more never starts.
        return false;
    }

    private void getList() {
        String uri = "Gift/GetGiftContributionList";
        String[] keys = {"MyUserId", "TargetUserId", "DateType"};
        List<String> values = new ArrayList<>();
        // The current user's id fills both MyUserId and TargetUserId, so the list is always about
        // the current user's own gift wall.
        values.add(GradeUtils.getUserID() + "");
        values.add(GradeUtils.getUserID() + "");
        values.add(dateType);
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
                        // Only endRefreshing is needed here because load-more is never started.
                        mRefreshLayout.endRefreshing();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // On a non-1 Tag, the old rows stay and the server's Message is shown,
                            // or "获取失败" if there is none.
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "获取失败"));
                                return;
                            }
                            String json = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                            List<GiftWallContributionModel> list = TextUtils.isEmpty(json) ? null
                                    : GsonTools.fromJsonArray(json, GiftWallContributionModel.class);
                            // A null or missing Data becomes an empty list, so the adapter is
                            // cleared and the empty label shows instead of stale rows.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Each reply replaces the whole list; nothing is accumulated between
                            // refreshes.
                            adapter.setLists(list, null);
                            tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            // Parse errors are only printed; the old rows stay on screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure keeps the current rows and only stops the spinner.
                        mRefreshLayout.endRefreshing();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

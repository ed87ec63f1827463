/*
 * Shows a dimmed dialog pushed to the bottom of the screen that lists the skill entries of one
 * chat room, fetched page by page from Skill/GetChatRoomSkillPageList. Creating the view builds
 * the list and its footer, then requests page 1. Pull-to-refresh goes back to page 1, and
 * load-more moves the PageIndex field forward only while RecordCount says rows remain. Each reply
 * reaches PostHttp1 on the main thread, which updates RecordCount, replaces killerList on page 1
 * or appends to it on later pages, and toggles the footer text. Tapping a row dismisses the dialog
 * and hands the row to the registered ChooseClickListener.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.entity.ChatRoomPlayerBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.room.CrOkamiListAdapter;
import io.dcloud.charroom.models.GuildModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 *聊天室技能列表弹窗
 *
 */
@ContentView(R.layout.dialog_okami_list)
public class RMOkamiListDialog extends BaseRxDialogFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, MyClickListener<ChatRoomPlayerBean> {
    private View view;
    /**
     * Page last requested. The response handler reads it to choose between replacing and
     * appending, so it must be set before the request goes out.
     */
    private int PageIndex = 1;
    /**
     * Used only on this side, by the load-more check and the footer check, which both treat each
     * page as holding PageSize rows. It is not sent with the request.
     */
    private int PageSize = 10;
    private String searchKey = "";
    /**
     * Total row count from the last successful reply. 0 means the total is unknown or the list is
     * empty, and it blocks load-more.
     */
    private int RecordCount = 0;
    private int CompleteCount = 0; //完成任务数
    private int UnfinishedCount = 0;//未完成任务
    private ChooseClickListener chooseClickListener;//选择方式
    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    private CrOkamiListAdapter adapter;
    private List<GuildModel> datalist;
    @ViewInject(R.id.bgarl_view)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Rows shown by the adapter. Page 1 sets it, and later pages are added to it, followed by
     * notifyDataSetChanged.
     */
    private List<ChatRoomPlayerBean> killerList;
    /**
     * Text in the fake footer. When visible, it tells the user that no more rows will load.
     */
    TextView tv_empty;

    /**
     * The system rebuilds the dialog through this constructor (rotation, process restore); the
     * chat room id comes back from the arguments and the listener is not set again. The dialog has
     * no title bar and uses MyCustomTheme.
     */
    public RMOkamiListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * The chat room id is kept in the arguments and is sent with every page request.
     */
    public RMOkamiListDialog(String chatRoomId) {
        this();
        Bundle args = new Bundle();
        args.putString("chatRoomId", chatRoomId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields here. initview
        // must run after inject, or recyclerView and mRefreshLayout are still null.
        view = x.view().inject(this, inflater, container);
        initview();

        return view;
    }

    private void initview() {
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new CrOkamiListAdapter(getActivity());
        adapter.setItemClick(this);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // The library's own load-more view is hidden, and the end-of-list state is shown by the
        // footer text instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        // The footer must exist before the first request, because the response handler toggles
        // tv_empty.
        initFootView();
        PageIndex = 1;
        IndexScoreList(1, PageSize);
    }

    private void initFootView() {
        //添加假的footview
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(com.tb.mob.R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tv_empty.setText("没有更多推荐了");
        adapter.addfooter(view);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stretches the window to full width and offsets it down by a whole screen height so it
        // sits at the bottom. It also dims what is behind by 60% and lets an outside touch or the
        // back key close it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, so the reply replaces the list instead of
        // appending to it.
        PageIndex = 1;
        IndexScoreList(1, PageSize);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more runs only while a total is known and fewer rows have been requested than
        // exist. For example, with RecordCount 25 and PageSize 10: PageIndex 1 gives 10 < 25, so
        // page 2 is fetched. PageIndex 2 gives 20 < 25, so page 3 is fetched. PageIndex 3 gives
        // 30, which is not below 25, so the footer shows and false ends load-more.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            // PageIndex is raised inside the 200 ms delay and just before the request, so the
            // reply handler sees the new page number. A further 1000 ms delay then hides the
            // loading indicator and ends load-more, whether or not the reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex = PageIndex + 1;
                    IndexScoreList(PageIndex, PageSize);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * 查询聊天室技能分页列表
     */
    private void IndexScoreList(int PageIndex, int PageSize) {
        String uri = "Skill/GetChatRoomSkillPageList";
        String[] keys = {"PageIndex", "ChatRoomId"};
        List<String> values = new ArrayList<>();
        values.add(String.valueOf(PageIndex));
        values.add(getArguments().getString("chatRoomId"));
        PostHttp1(1, uri, keys, values);
    }

    /**
     * Only type 1 is handled in the reply, and IndexScoreList always passes 1.
     */
    public void PostHttp1(int type, String uri, String[] keys, List<String> values) {
        // The subscription ends at the fragment's DESTROY event. The request runs on the io
        // scheduler and results arrive on the main thread, so the callbacks can touch views.
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            if (type == 1) {
                                Util.dismissLoading();
                                if (result != null && !TextUtils.isEmpty(result)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A Tag of 1 marks success. Any other tag shows the footer and
                                    // stops the refresh state.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        // A null Total is taken as 0, which keeps load-more
                                        // disabled.
                                        if (jsonObject.isNull("Total")) {
                                            RecordCount = 0;
                                        } else {
                                            RecordCount = jsonObject.getInt("Total");
                                        }
                                        // For example, on page 1 a Total of 25 gives 25 > 10, so
                                        // the footer is hidden. A Total of 8 gives 8 > 10, which
                                        // is false, so the footer shows.
                                        if (RecordCount > PageIndex * PageSize) {
                                            //关闭底部加载文字
                                            tv_empty.setVisibility(View.GONE);
                                        } else {
                                            //开启满足一定要求时候底部加载更多
                                            tv_empty.setVisibility(View.VISIBLE);
                                        }
                                        List<ChatRoomPlayerBean> datalistc = GsonTools.fromJsonArray(jsonObject.getString("Data"), ChatRoomPlayerBean.class);
                                        if (datalistc != null && datalistc.size() > 0) {
                                            // Page 1 replaces the list and ends pull-to-refresh.
                                            // Later pages append to it and end load-more.
                                            if (PageIndex == 1) {
                                                killerList = datalistc;
                                                adapter.setLists(killerList, null);
                                                mRefreshLayout.endRefreshing();
                                            } else {
                                                killerList.addAll(datalistc);
                                                adapter.notifyDataSetChanged();
                                                mRefreshLayout.endLoadingMore();
                                            }
                                        } else {
                                            //已没有更多数据
                                            if (killerList != null) {
                                                killerList.clear();
                                            }
                                            tv_empty.setVisibility(View.VISIBLE);
                                            mRefreshLayout.endRefreshing();
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        tv_empty.setVisibility(View.VISIBLE);
                                        mRefreshLayout.endRefreshing();
                                    }
                                } else {
                                    // An empty body ends both states, so neither indicator stays
                                    // running.
                                    mRefreshLayout.endRefreshing();
                                    mRefreshLayout.endLoadingMore();
                                }
                            }
                        } catch (Exception e) {
                            // Any JSON failure, such as a missing Data key, also ends both states.
                            e.printStackTrace();
                            mRefreshLayout.endRefreshing();
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error both states end and the loading indicator is hidden.
                        // The rows already shown are left as they are.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(ChatRoomPlayerBean data, int position) {
        // Closes first, then reports the tapped row and its position. With no listener set, the
        // dialog still closes.
        dismiss();
        if (chooseClickListener != null) {
            chooseClickListener.click(data, position);
        }
    }

    public interface ChooseClickListener {
        void click(ChatRoomPlayerBean bean, int index);
    }

    /**
     * Returns this so the call can be chained after create(). The listener is kept only in this
     * field, not in the arguments.
     */
    public RMOkamiListDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public static RMOkamiListDialog create(String chatroomid) {
        return new RMOkamiListDialog(chatroomid);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

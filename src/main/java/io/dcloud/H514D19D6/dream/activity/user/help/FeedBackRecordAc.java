/*
 * Shows the user's submitted feedback records as a paged list, 20 per page, that supports
 * pull-to-refresh and load-more, and opens a record's detail screen on tap. Every load goes
 * through FeedBackList, which reads the shared PageIndex and stores the server's RecordCount.
 * Refresh, load-more and the "refreshFbr" bus event only change PageIndex and then call it.
 * Message 1001 on mHandler ends the loading state and shows or hides the "no more records" footer.
 * processLogic must create the adapter and the footer before the first request is posted, because
 * the response handling and message 1001 both use them.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.adapter.FbRecordListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * ---反馈记录列表
 */
@ContentView(R.layout.activity_feedbackrecord)
public class FeedBackRecordAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private FbRecordListAdapter adapter;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * 1-based page number sent with each request; load-more raises it and a failed request lowers
     * it again.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private List<FbRecordBean> fbRecordList = new ArrayList<>();
    /**
     * Total record count reported by the server, and 0 until a response carrying RecordCount
     * arrives. Together with PageIndex and PageSize it decides whether more pages exist.
     */
    private int RecordCount = 0;
    TextView tv_empty;
    /**
     * Opens FbrDetailsActivity and passes the tapped record as the "bean" extra.
     */
    private MyClickListener<FbRecordBean> itemListener = new MyClickListener<FbRecordBean>() {
        @Override
        public void onClick(FbRecordBean t, int position) {
            startActivity(new Intent(FeedBackRecordAc.this, FbrDetailsActivity.class).putExtra("bean", t));
        }
    };
    private Handler mHandler = new MyHandler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy; while registered, a
        // "refreshFbr" event reloads the list from page 1.
        EventBus.getDefault().register(this);
        tv_title.setText(getString(R.string.fbrecord_title));
    }

    @Override
    protected void setListener() {

    }

    @Subscriber(tag = "refreshFbr")
    private void refreshFbr(String str) {
        PageIndex = 1;
        FeedBackList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);

        adapter = new FbRecordListAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setLists(fbRecordList, null);
        adapter.setItemClick(itemListener);
        // The footer's tv_empty starts out hidden or shown only by the layout; message 1001 and
        // load-more later set its visibility.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多记录了");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);

        // Posting the first request queues it behind the current setup instead of running it
        // inline.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedBackList();
            }
        });
    }

    @Event({R.id.ll_left})
    private void fbRecordOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取反馈记录列表
     */
    private void FeedBackList() {
        Util.showDialog(getSupportFragmentManager());
        Http.FeedBackList(PageIndex, PageSize, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                // This undoes the increment made by load-more, so the same page is requested again
                // next time. Page 1 is never lowered to 0.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                Util.dismissLoading();
                if (throwable instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Error and empty responses are handled elsewhere, so nothing here runs for them.
                if (hasError || result == null)
                    return;
                try {
                    JSONObject deveryJson = new JSONObject(result);
                    // A non-null "Result" marks a server-side error instead of a page of data.
                    // Logged-out or expired codes send the user to login, and any other code shows
                    // the "Err" text.
                    if (!deveryJson.isNull("Result")) {
                        Util.dismissLoading();
                        if (deveryJson.getInt("Result") == Constants.LOGIN_OUT || deveryJson.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(FeedBackRecordAc.this, deveryJson.getInt("Result"));
                        } else {
                            ToastUtils.showShort(deveryJson.getString("Err"));
                        }
                        return;
                    }
                    RecordCount = deveryJson.getInt("RecordCount");
                    // With no records, the list and the recycler's views are cleared. Message 1001
                    // then shows the footer, because RecordCount is 0.
                    if (RecordCount == 0){
                        fbRecordList.clear();
                        recycleview.removeAllViews();
                        adapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(1001);
                        Util.dismissLoading();
                        return;
                    }
                    List<FbRecordBean> fbRecordList1 = GsonTools.fromJsonArray(deveryJson.getJSONArray("FeedBackList").toString(), FbRecordBean.class);
                    // Page 1 replaces the list and hands it to the adapter. Later pages append to
                    // fbRecordList, the list last passed to setLists, and only notify the adapter.
                    if (PageIndex == 1) {
                        fbRecordList = fbRecordList1;
                        adapter.setLists(fbRecordList, null);
                    } else {
                        fbRecordList.addAll(fbRecordList1);
                        adapter.notifyDataSetChanged();
                    }
                    // This also covers a parse failure in the catch below, so the refresh
                    // indicator and the loading dialog are always closed.
                    mHandler.sendEmptyMessage(1001);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1001);
                }
            }
        });
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Going back to page 1 makes the next response replace the list instead of
                // appending to it.
                PageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This ends the refresh indicator after one second even if the response
                        // has not arrived yet.
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                FeedBackList();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist while the pages loaded so far cover fewer than RecordCount. For
        // example, with RecordCount 45, page 2 covers 40 < 45, so page 3 is requested; page 3
        // covers 60 ≥ 45, so the footer shows.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    FeedBackList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // Returning true leaves the load-more indicator running, and the delayed
            // endLoadingMore above closes it.
            return true;
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endLoadingMore();
        }
        return false;
    }


    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // This uses the same "more pages" test as load-more, so the footer only shows once
                // the last page has been reached or there are no records.
                if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                mRefreshLayout.endRefreshing();
                Util.dismissLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending messages and posts keeps message 1001 from touching the views after
            // the activity is destroyed. The inner anonymous Handler posts are not covered by
            // this.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
}

/*
 * A paged list shows recently matched practice workers under one section header, and each row has
 * an add button that registers that worker as a member. getObservable supplies the request for
 * getCurrPageIndex() and maps the result into sections. onRefreshComplete replaces and
 * onLoadMoreComplete appends to mySection, the list the adapter renders. assembleData adds the
 * header only on page 1 and flags the last row of each page. An add tap calls AddMember; on
 * success it sets the bean's member flag, re-renders the list and posts an "addmember" event.
 */
package io.dcloud.H514D19D6.dream.activity.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BasePageListActivity;
import io.dcloud.H514D19D6.dream.activity.release.adapter.SectionAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.MySection;
import io.dcloud.H514D19D6.dream.activity.release.entity.RefreshInternalBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recent_practive)
public class RecentPractiveActivity extends BasePageListActivity<MySection> {


    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Built over the mySection field in initRecyclerView. Changes to that list appear once
     * notifyList runs.
     */
    SectionAdapter mQuickAdapter;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Footer text reading "no more messages". It starts hidden and is returned by getEmtyView.
     */
    private TextView tv_empty;

    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    /**
     * The adapter holds this exact list, so it must be changed in place with clear and addAll,
     * never reassigned.
     */
    List<MySection> mySection = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void initTitle() {
        title.setText("最近接单陪 练");
    }

    private void initRecyclerView() {
        mQuickAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mySection, true);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(mQuickAdapter);

        // The footer is added once, when the adapter is created.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        mQuickAdapter.addFooterView(footView);
        tv_empty = footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多消息了");
        tv_empty.setVisibility(View.GONE);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mSection = mySection.get(position);
                boolean isHeader = mSection.isHeader;
            }
        });

        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.add:
                        // position indexes mySection directly, and the row's bean is passed to
                        // addMember.
                        addMember(mySection.get(position).t);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Converts one page of beans into sections, building a local list that shadows the field. A
     * null or empty input gives an empty list. For example, page 1 with 3 beans gives 4 sections:
     * the header, then a and b with false, then c with true. Page 2 with 2 beans gives d with
     * false and e with true, and no header.
     */
    private List<MySection> assembleData(List<InternalPracticeBean> recnetList) {
        List<MySection> mySection = new ArrayList<>();

        if (recnetList != null && recnetList.size() > 0) {
            if (getCurrPageIndex() == 1) {
                mySection.add(new MySection(true, "最近接单陪 练", false, true));
            }

            for (int i = 0; i < recnetList.size(); i++) {
                if (i == recnetList.size() - 1) {
                    mySection.add(new MySection(recnetList.get(i), true, true));
                } else {
                    mySection.add(new MySection(recnetList.get(i), true, false));
                }
            }
        }
        return mySection;
    }


    /**
     * Sends the request on the io scheduler and handles the reply on the main thread. The
     * subscription is disposed when the activity is destroyed. Result -2 means a duplicate and 1
     * means added; any other code, or unparsable JSON, shows a failure toast. An empty response
     * shows nothing.
     */
    private void addMember(InternalPracticeBean internalPracticeBean) {
        Observable.getInstance().
                AddMember(internalPracticeBean.getUID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RecentPractiveActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject JSON = new JSONObject(s);

                                int code = JSON.getInt("Result");

                                if (code == -2) {
                                    ToastUtils.showShort("重复添加成员");
                                } else if (code == 1) {
                                    ToastUtils.showShort("添加成功");
                                    internalPracticeBean.setIsMember("1");
                                    setChecked(internalPracticeBean);
                                    // Broadcasts the updated bean with 0 to subscribers of the
                                    // "addmember" tag.
                                    EventBus.getDefault().post(new RefreshInternalBean(internalPracticeBean, 0), "addmember");
                                } else {
                                    ToastUtils.showShort("添加失败");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("添加失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("添加失败");
                        // The loading indicator is dismissed on both error and completion.
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }


    /**
     * Scans only non-header rows for a member user ID matching case-insensitively, and stops at
     * the first match. The list is re-rendered whether or not a match is found.
     */
    private void setChecked(InternalPracticeBean internalPracticeBean) {
        for (MySection item : mySection) {
            if (!item.isHeader) {
                if (item.t.getMemberUserID().equalsIgnoreCase(internalPracticeBean.getMemberUserID())) {
                    internalPracticeBean.setIsMember("1");
                    break;
                }
            }
        }

        notifyList();
    }

    private void notifyList() {
        // The guard covers calls made before initRecyclerView has created the adapter.
        if (mQuickAdapter != null) {
            mQuickAdapter.notifyDataSetChanged();
        }
    }


    @Event(value = {R.id.btn_left})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The title and the adapter are set up here, so the adapter exists before any page results
        // arrive.
        initTitle();
        initRecyclerView();
    }


    @Override
    public void onRefreshComplete(List<MySection> mySections) {
        // Clearing and refilling in place keeps the adapter's reference to this list valid.
        mySection.clear();
        mySection.addAll(mySections);
        notifyList();
    }

    @Override
    public void onLoadMoreComplete(List<MySection> mySection) {
        this.mySection.addAll(mySection);
        notifyList();
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // The page index is passed to the request, and assembleData reads getCurrPageIndex() again
        // to decide whether to add the header.
        return Observable.getInstance().
                GetRecnetPracticeList(getCurrPageIndex())
                .map(new Function<List<InternalPracticeBean>, List<MySection>>() {
                    @Override
                    public List<MySection> apply(List<InternalPracticeBean> recnetPracticeBeans) throws Exception {
                        return assembleData(recnetPracticeBeans);
                    }
                });
    }


    @Override
    public TextView getEmtyView() {
        // The footer text is what the base class receives as its empty view.
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }
}

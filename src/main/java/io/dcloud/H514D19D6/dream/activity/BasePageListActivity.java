/*
 * Pages a list through three shared fields: the page index, whether more pages exist, and whether
 * a request is running. loadData resets them to page 1, and scrolling to the end moves the index
 * forward before the same request method runs. request asks the subclass for its observable, sends
 * the page to the refresh or load-more callback on the main thread, and closes the spinners once
 * the request ends. Because the subclass reads getCurrPageIndex() inside getObservable, the index
 * must already hold the wanted page when request is called.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen showing a list page by page. The subclass builds the request for the current page
 * (getObservable, reading getCurrPageIndex()), and gets page 1 in onRefreshComplete and later pages
 * in onLoadMoreComplete. Scrolling to the end of the subclass's BGARefreshLayout loads the next
 * page; pulling down reloads page 1 when the subclass has called setOpenRefresh(true). The
 * subclass's "no more" footer (getEmtyView) shows once a page comes back empty.
 */
public abstract class BasePageListActivity<T> extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Starts at 1. An error while loading more steps it back, so it always names the last page
     * asked for that did not fail.
     */
    private int currPageIndex = 1;
    private boolean openRefresh = false;
    /**
     * Cleared when a page comes back empty, which blocks load-more until loadData sets it true
     * again.
     */
    private boolean hasMore = true;
    /**
     * True from subscribe until onComplete or onError, so a second load-more cannot start while
     * one is running.
     */
    private boolean loading = false;

    public abstract Observable<List<T>> getObservable();

    public abstract void onRefreshComplete(List<T> list);

    public abstract void onLoadMoreComplete(List<T> list);

    public abstract TextView getEmtyView();

    public abstract BGARefreshLayout getBGARefreshLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the screen is already finishing after super.onCreate, no delegate is set and nothing
        // is requested.
        if (isFinishing()) {
            return;
        }
        BGARefreshLayout refreshLayout = getBGARefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setDelegate(this);
            refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        }
        loadData();
    }

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    /**
     * Whether pulling the list down reloads it.
     */
    public void setOpenRefresh(boolean openRefresh) {
        this.openRefresh = openRefresh;
    }

    /**
     * Loads page 1 again; the list is replaced by it.
     */
    public void loadData() {
        currPageIndex = 1;
        hasMore = true;
        request(true);
    }

    public void reLoadData() {
        loadData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (openRefresh) {
            loadData();
        } else {
            // With pull-to-refresh off, the pull is ended at once so the header does not stay
            // open.
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load-more has started.
        if (!hasMore || loading) {
            return false;
        }
        // Example: on page 2 a scroll makes this 3 before request, so getObservable reads 3; if
        // that request fails, onError puts it back to 2.
        currPageIndex++;
        request(false);
        return true;
    }

    private void request(final boolean refresh) {
        Observable<List<T>> observable = getObservable();
        if (observable == null) {
            // Without an observable, any open header or footer is closed, and loading stays false.
            endLoading();
            return;
        }
        loading = true;
        observable.compose(this.<List<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<T> list) {
                        // A null page counts as empty, so the callbacks never get null and the
                        // size check below works.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (refresh) {
                            onRefreshComplete(list);
                        } else {
                            onLoadMoreComplete(list);
                        }
                        // Example: page 3 returns 0 items, so hasMore turns false, the footer
                        // shows and later scrolls are refused; an empty page 1 shows it as well,
                        // and any non-empty page hides it.
                        hasMore = list.size() > 0;
                        showEmpty(!hasMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only load-more moved the index; a refresh has already set it to 1.
                        if (!refresh) {
                            currPageIndex--;
                        }
                        loading = false;
                        endLoading();
                    }

                    @Override
                    public void onComplete() {
                        // loading is cleared only here and in onError, so an observable that never
                        // ends keeps load-more blocked.
                        loading = false;
                        endLoading();
                    }
                });
    }

    private void showEmpty(boolean show) {
        TextView emptyView = getEmtyView();
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Closes both the header and the footer, because one request path serves both refresh and
     * load-more.
     */
    private void endLoading() {
        BGARefreshLayout refreshLayout = getBGARefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }
}

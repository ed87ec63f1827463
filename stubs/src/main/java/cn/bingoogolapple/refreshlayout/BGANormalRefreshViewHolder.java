/*
 * Stand-in for the BGARefreshLayout library (cn.bingoogolapple.refreshlayout, the modified version this app calls;
 * not usable as served): only the members this app calls.
 * Builds the refresh header (an optional top line, a progress spinner and the state text) and the loading-more footer
 * in code, and shows the state BGARefreshLayout reports to it.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {

    private final Context mContext;
    private final boolean mIsLoadingMoreEnabled;

    private String mRefreshTopText;
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放刷新";
    private String mRefreshingText = "正在刷新...";
    private boolean mPullDownRefreshTextVisible;

    private LinearLayout mHeaderView;
    private TextView mTopTextView;
    private ProgressBar mHeaderProgress;
    private TextView mStateTextView;
    private LinearLayout mFooterView;

    /** Text shown now in the header: the pull, release or refreshing text. */
    private String mStateText;

    /**
     * @param isLoadingMoreEnabled whether the layout may start loading more when the content reaches its end
     */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
        mStateText = mPullDownRefreshText;
    }

    /** A line shown at the top of the header above the state text; empty or null hides it. */
    public void setRefreshTopTex(String text) {
        mRefreshTopText = text;
        updateHeader();
    }

    public void setPullDownRefreshText(String text) {
        boolean showing = TextUtils.equals(mStateText, mPullDownRefreshText);
        mPullDownRefreshText = text;
        if (showing) {
            mStateText = text;
        }
        updateHeader();
    }

    public void setReleaseRefreshText(String text) {
        boolean showing = TextUtils.equals(mStateText, mReleaseRefreshText);
        mReleaseRefreshText = text;
        if (showing) {
            mStateText = text;
        }
        updateHeader();
    }

    public void setRefreshingText(String text) {
        boolean showing = TextUtils.equals(mStateText, mRefreshingText);
        mRefreshingText = text;
        if (showing) {
            mStateText = text;
        }
        updateHeader();
    }

    /** Whether the header shows its state text (pull, release, refreshing); it is hidden until set. */
    public void setPullDownRefreshTextVis(boolean visible) {
        mPullDownRefreshTextVisible = visible;
        updateHeader();
    }

    /** Puts the header back into its idle state: spinner stopped, pull text shown. */
    public void onEndRefreshing() {
        mStateText = mPullDownRefreshText;
        if (mHeaderProgress != null) {
            mHeaderProgress.setVisibility(View.GONE);
        }
        updateHeader();
    }

    boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    /** While pulling: the release text once the pull is far enough to refresh, the pull text before. */
    void onPull(boolean canRefresh) {
        mStateText = canRefresh ? mReleaseRefreshText : mPullDownRefreshText;
        updateHeader();
    }

    void onRefreshing() {
        mStateText = mRefreshingText;
        getRefreshHeaderView();
        mHeaderProgress.setVisibility(View.VISIBLE);
        updateHeader();
    }

    View getRefreshHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = new LinearLayout(mContext);
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(10);
            mHeaderView.setPadding(pad, pad, pad, pad);

            mTopTextView = new TextView(mContext);
            mTopTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTopTextView.setTextColor(Color.GRAY);
            mTopTextView.setGravity(Gravity.CENTER);
            mHeaderView.addView(mTopTextView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dp(30));
            mHeaderProgress = new ProgressBar(mContext);
            mHeaderProgress.setIndeterminate(true);
            mHeaderProgress.setVisibility(View.GONE);
            row.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
            mStateTextView = new TextView(mContext);
            mStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mStateTextView.setTextColor(Color.DKGRAY);
            mStateTextView.setPadding(dp(8), 0, 0, 0);
            row.addView(mStateTextView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mHeaderView.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            updateHeader();
        }
        return mHeaderView;
    }

    View getLoadMoreFooterView() {
        if (mFooterView == null) {
            mFooterView = new LinearLayout(mContext);
            mFooterView.setOrientation(LinearLayout.HORIZONTAL);
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            int pad = dp(10);
            mFooterView.setPadding(pad, pad, pad, pad);
            ProgressBar progress = new ProgressBar(mContext);
            progress.setIndeterminate(true);
            mFooterView.addView(progress, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(mContext);
            text.setText("加载中...");
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(Color.DKGRAY);
            text.setPadding(dp(8), 0, 0, 0);
            mFooterView.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mFooterView;
    }

    private void updateHeader() {
        if (mHeaderView == null) {
            return;
        }
        mTopTextView.setText(mRefreshTopText);
        mTopTextView.setVisibility(TextUtils.isEmpty(mRefreshTopText) ? View.GONE : View.VISIBLE);
        mStateTextView.setText(mStateText);
        mStateTextView.setVisibility(mPullDownRefreshTextVisible ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}

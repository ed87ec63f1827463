/*
 * Binds each activity-center entry to an item row showing a title, a date range, a status badge,
 * and either a top image or body text. When the entry has an image URL, Glide loads it, and
 * tapping the image passes the entry and its position to the listener stored by setItemClick. With
 * no image, any URLSpans in the body text are replaced by MyURLSpan instances. Clicking one of
 * those logs an analytics event and opens BaseWebActivity with the link and the entry title.
 * isHttpUrl is a separate static regex check.
 */
package io.dcloud.H514D19D6.dream.activity.user.activity_center.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.activity_center.entity.ActivityBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityCenterAdapter extends MySimpleStateRvAdapter<ActivityBean.ResultBean> {
    /**
     * Kept as an Activity because it serves both as the Glide context and as the caller of
     * startActivity inside MyURLSpan.
     */
    private Activity mContext;
    private MyClickListener<ActivityBean.ResultBean> mPayClick;

    public ActivityCenterAdapter(Activity context) {
        this.mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ac_center;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final ActivityBean.ResultBean data, final State state) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        ImageView iv_top = (ImageView) holder.getView(R.id.iv_top);

        content.setText(data.getContent());
        // Hidden when the content is null or empty, so an entry with only an image shows no blank
        // text line.
        content.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);


        // TextUtils.isEmpty already returns true for null, so the empty check alone decides this
        // branch.
        if (data.getImageUrl() != null && !TextUtils.isEmpty(data.getImageUrl())) {
            iv_top.setVisibility(View.VISIBLE);
            // The white placeholder and error colour keep the area blank while loading or after a
            // failed load, and DiskCacheStrategy.NONE keeps the image out of Glide's disk cache.
            Glide.with(mContext).load(data.getImageUrl())
                    .dontAnimate()
                    .error(R.color.white)
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into((ImageView) holder.getView(R.id.iv_top));

            // The listener captures the bind-time data and position and passes both through
            // unchanged.
            iv_top.setOnClickListener(new OnMultiClickListener(800) {
                @Override
                public void onMultiClick(View v) {
                    mPayClick.onClick(data, position);
                }
            });


        } else {
            iv_top.setVisibility(View.GONE);
            // The rewrite runs only when the TextView holds a Spannable. Its URLSpans are
            // collected before the copy is built, because the copy is cleared next.
            CharSequence text = content.getText();
            if (text instanceof Spannable) {

                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // clearSpans drops every span from the copy, including the original URLSpans, so
                // only the MyURLSpan instances added below remain. Their start and end offsets are
                // still read from the untouched sp.
                style.clearSpans();
//设置超链接使文字可点击
                for (URLSpan urlSpan : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), data.getTitle());
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end extends it,
                    // while text inserted at its start does not.
                    style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                content.setText(style);
            }

        }

        holder.setText(R.id.tv_title, data.getTitle());
        // Start and end dates are joined with 至 into one range string, e.g. "A" and "B" give
        // "A至B".
        holder.setText(R.id.tv_date, data.getStartDate() + "至" + data.getEndDate());
        RelativeLayout right_state = (RelativeLayout) holder.getView(R.id.top_right_state);
        // The badge colour is chosen by substring: a state containing 结束 gets #CCCCCC and any
        // other state gets #72A5FF. getState() is dereferenced here, so it has to be non-null.
        right_state.setBackgroundColor(Color.parseColor(data.getState().contains("结束") ? "#CCCCCC" : "#72A5FF"));
        holder.setText(R.id.tv_state,data.getState());

    }


    /**
     * Uses matches(), so the whole trimmed input must fit the pattern, not just part of it. The
     * http or https prefix is optional in the pattern. A null argument throws at trim().
     */
    public static boolean isHttpUrl(String urls) {
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式
        Pattern pat = Pattern.compile(regex.trim());//比对
        Matcher mat = pat.matcher(urls.trim());
        boolean isurl = mat.matches();//判断是否匹配
        if (isurl) {
            isurl = true;
        }
        return isurl;
    }

    public void setItemClick(MyClickListener<ActivityBean.ResultBean> click) {
        this.mPayClick = click;
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's mContext.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;
        private String title;

        public MyURLSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }


        @Override
        public void onClick(View arg0) {
            // The analytics event is sent before the web page is opened.
            MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_305");
            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean(title, url)));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#EE6A6A"));//设置超链接颜色
            super.updateDrawState(ds);
        }
    }
}

/*
 * Binds order chat messages into rows, showing each one either as styled text with clickable links
 * or as a grid of images. The message body is stripped of HTML, and any URL spans are replaced
 * with spans that open the link inside BaseWebActivity. A body that names an image file goes to
 * setImgView, which splits a "|#|"-separated body into a heading and image URLs and builds a
 * nested MessageImgAdapter grid. The sender's nickname is colored according to whether it matches
 * GradeUtils.getName(). Row taps go to the listener from setItemOnlick, and image taps to the one
 * from setImgClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class OrderMessagerAdapter extends MySimpleStateRvAdapter<LevelOrderMessageList.LevelOrderMessageListBean> {

    private Context mContext;
    private MyClickListener<LevelOrderMessageList.LevelOrderMessageListBean> mPayClick;
    /**
     * handleData calls this listener without a null check, so it must be set through setItemOnlick
     * before any row is tapped.
     */
    private MyClickListener myClickListener;
    /**
     * Receives the message's whole image list, its heading text and the index of the tapped image.
     */
    private IMGClickListener<List<String>> imgClick;

    public OrderMessagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_message;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final LevelOrderMessageList.LevelOrderMessageListBean data, State state) {
        RelativeLayout rl_showimg = (RelativeLayout) holder.getView(R.id.rl_showimg);
        RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.recyclerview);
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_end = (TextView) holder.getView(R.id.tv_end);
        TextView tv_people = (TextView) holder.getView(R.id.tv_people);
        MyTextView tv_content = (MyTextView) holder.getView(R.id.tv_content);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);

        tv_content.setText(getHTMLStr(data.getMsg()));
        // getHTMLStr returns a plain String, so this branch runs only when the view itself stores
        // the text as a Spannable, which depends on how MyTextView sets text.
        CharSequence text = tv_content.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // All spans are cleared on the copy so the original URLSpans, and their default link
            // handling, are dropped. Their positions are still read from sp, which keeps them.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                // Each replacement covers exactly the range of the link it replaces.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tv_content.setText(style);
        }

        // A value of the form "day HH:mm:ss" yields "14:27:09" after the first space, and cutting
        // at the last colon leaves "14:27". A value with no space throws
        // ArrayIndexOutOfBoundsException, and a time with no colon makes substring throw.
        String date = data.getCreateDate().split(" ")[1];
        String time = date.substring(0, date.lastIndexOf(":"));
        holder.setText(R.id.tv_time, time);
        tv_people.setText(data.getNickName());
        // The nickname must be non-null, because equals is called on it when choosing the color.
        String userName = GradeUtils.getName();
        //当前用户的昵称用不同颜色显示
        Util.setTextColor(tv_people, data.getNickName(), data.getNickName().equals(userName) ? "#6698F0" : "#666666");

        // A null or empty top date hides the header, so a recycled row does not show another
        // message's date.
        if (TextUtils.isEmpty(data.getTopCreateDate())) {
            tv_date.setVisibility(View.GONE);
        } else {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(data.getTopCreateDate());
        }


        // Receives the raw message rather than the stripped text, so image detection and splitting
        // see the original body including the separators.
        setImgView(data.getMsg(), recyclerview, tv_content, rl_showimg, tv_head, tv_end);


        // The listener receives the item and position captured at this bind.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.onClick(data, position);
            }
        });


    }

    /**
     * Decides per message between text and image display; url here is the whole message body, not
     * only a link.
     */
    private void setImgView(String url, RecyclerView recyclerview, TextView tv_content, RelativeLayout rl_showimg, TextView tv_head, TextView tv_end) {
        // The match is case-sensitive and covers only the listed spellings, so ".Png" stays text.
        // "jpeg" and "JPEG" match even without a leading dot.
        boolean isPic = url.contains(".png") || url.contains(".jpg") || url.contains(".PNG")
                || url.contains(".JPG") || url.contains("jpeg") || url.contains("JPEG");
        String key = "|#|";
        List<String> imgs = new ArrayList<>();
        //因为key特殊字符所以这里要写两个\\
        if (isPic) {
            String strH = "";
            int type;
            // For example, "Screens|#|a.png|#|b.png" gives the heading "Screens" and two image
            // URLs, so tv_end reports 2. The separator is escaped in the regex because "|" is an
            // alternation character.
            if (url.contains(key)) {
                List<String> splits = Arrays.asList(url.split("\\|#\\|"));
                LogUtil.e(imgs.toString());
                for (String s : splits) {
                    // The first non-empty piece becomes the heading, and an empty leading piece,
                    // as from a body starting with "|#|", is skipped. Every later piece counts as
                    // an image, even an empty one in the middle.
                    if ("".equals(strH)) {
                        strH = s;
                        continue;
                    }
                    imgs.add(s);
                }
                tv_head.setText(strH);
                tv_head.setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.VISIBLE);
                tv_end.setText("共" + imgs.size() + "张");
                // Type 2 makes the grid use one column per image up to four, so 6 images give 4
                // columns and 2 give 2. Type 1 keeps a single column holding the whole body as one
                // URL.
                type = 2;
            } else {
                type = 1;
                strH = "";
                imgs.add(url);
                tv_head.setVisibility(View.GONE);
                tv_end.setVisibility(View.GONE);
            }
            //设置布局管理器
            recyclerview.setLayoutManager(new GridLayoutManager(mContext, type == 1 ? 1 : Math.min(imgs.size(), 4)));
            // A new adapter is created on every bind, so the nested grid never keeps the previous
            // message's images.
            MessageImgAdapter adapter = new MessageImgAdapter(mContext);//创建适配器
            recyclerview.setAdapter(adapter);//设置适配器

            adapter.setType(type);
            adapter.setLists(imgs, null);

            tv_content.setVisibility(View.GONE);
            rl_showimg.setVisibility(View.VISIBLE);
            // strH is reassigned above, so the lambda needs this final copy. The callback passes
            // the full list and heading together with the position from the nested adapter.
            String finalStrH = strH;
            adapter.setClick((data, pos) -> {
                if (imgClick == null) return;
                imgClick.onClick(imgs, finalStrH, pos);
            });
        } else {
            rl_showimg.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * First every "<br/>" in any letter case becomes a newline, then every remaining "<...>" tag
     * is removed, so "Hi<br/><b>there</b>" gives "Hi\nthere". Reversing the order would delete the
     * breaks without leaving newlines. Forms such as "<br>" or "<br />" are removed like other
     * tags, and entities such as "&amp;" stay as written.
     */
    private String getHTMLStr(String str) {
        //定义HTML标签的正则表达式
        String regxbr = "<br/>";
        String regx = "<[^>]+>";
        //将<br/>标签换成换行符
        Pattern p_enter = Pattern.compile(regxbr, Pattern.CASE_INSENSITIVE);
        Matcher m_enter = p_enter.matcher(str);
        str = m_enter.replaceAll("\n");
        //将html代码去掉
        Pattern p_html = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(str);
        str = m_html.replaceAll("");
        return str;
    }

    public void setPayClick(MyClickListener<LevelOrderMessageList.LevelOrderMessageListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    public void setItemOnlick(MyClickListener itemOnlick) {
        myClickListener = itemOnlick;
    }

    /**
     * Tapping opens BaseWebActivity with a WebBean titled "帮助中心" and the link's URL, in place of
     * the default link handling.
     */
    private class MyURLSpan extends ClickableSpan {

        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View arg0) {
            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean("帮助中心", url)));
        }
    }

    public void setImgClick(IMGClickListener<List<String>> imgClick) {
        this.imgClick = imgClick;
    }

    public interface IMGClickListener<T> {
        void onClick(T data, String title, int position);
    }
}

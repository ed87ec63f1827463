/*
 * Binds order rows for a home list built on MySimpleStateRvAdapter, and handleData draws one order
 * into item_home_fm. A row is either a keyword grid, when the order asks for one, or an order
 * card. The card's label, colors and badges depend on the order's isPub and on the optional State,
 * whose overdue and selected position sets gray the card out. Page-level settings (setIsPub,
 * setUnitPrice) and the tag list from setTagList are stored in fields and read on the next bind.
 * Click callbacks are stored the same way and read when a click happens.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.LineWrapLayout;

import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class HomeListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    /**
     * This is a page-level mode, not the order's own isPub. Only the value 7 changes rendering: it
     * shows the badge on every card, with the text 抢优选.
     */
    private int mIsPub = 1;
    /**
     * When false, the per-match unit price line is hidden, though its text is still computed on
     * each bind.
     */
    private boolean UnitPrice = false;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private MyClickListener<String> mKeyWordClick;
    private Util util;

    /**
     * These colors are resolved once in the constructor, so each bind only picks between these
     * ints and the gray color.
     */
    private int text_color_choose_gray;
    private int text_color_lord;
    private int color_333;
    private int text_color_content;
    private int text_color_price;
    private int text_color_new_blue;
    /**
     * Tag definitions matched against an order's tag string by ID. A null or empty list hides the
     * activity label on every row.
     */
    private List<TagsBean.ResultBean> mTageList;
    private MyClickListener<TagsBean.ResultBean> mTagClick;

    public HomeListAdapter(Context context) {
        this.mContext = context;
        util = new Util();
        text_color_choose_gray = ContextCompat.getColor(context, R.color.text_color_choose_gray);
        text_color_lord = ContextCompat.getColor(context, R.color.text_color_lord);
        color_333 = ContextCompat.getColor(context, R.color.color_333);
        text_color_content = ContextCompat.getColor(context, R.color.text_color_content);
        text_color_price = ContextCompat.getColor(context, R.color.text_color_price);
        text_color_new_blue = ContextCompat.getColor(context, R.color.text_color_new_blue);
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    public void setUnitPrice(boolean up) {
        UnitPrice = up;
    }


    private Context mContext;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }

    @Override
    public void handleData(MyRvViewHolder helper, int position, OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.rl);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        TextView tv_icon_yx = (TextView) helper.getView(R.id.tv_icon_yx);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_constituency = (TextView) helper.getView(R.id.tv_constituency);
        TextView tv_deposit = (TextView) helper.getView(R.id.tv_deposit);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        ImageView iv_beoverdue = (ImageView) helper.getView(R.id.iv_beoverdue);
        TextView tv_head = (TextView) helper.getView(R.id.tv_head);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycleview);
        RelativeLayout item = (RelativeLayout) helper.getView(R.id.item);
        RelativeLayout item_kw = (RelativeLayout) helper.getView(R.id.item_kw);

        TextView tv_focused = (TextView) helper.getView(R.id.tv_focused);
        TextView tv_UnitPrice = (TextView) helper.getView(R.id.tv_UnitPrice);
        TextView tv_head_two = (TextView) helper.getView(R.id.tv_head_two);
        TextView txt_huodong = (TextView) helper.getView(R.id.txt_huodong);
        String tag = data.getTags();
        // The label is hidden first and shown only on a match. When several tags share the ID, the
        // last one sets both the text and the listener. Example: an order tag "5" matches the
        // ResultBean whose getID() gives 5.
        if (TextUtils.isEmpty(data.getTags()) || mTageList == null || mTageList.size() <= 0) {
            txt_huodong.setVisibility(View.GONE);
        } else {
            txt_huodong.setVisibility(View.GONE);
            for (TagsBean.ResultBean resultBean : mTageList) {
                if (tag.equals("" + resultBean.getID())) {
                    txt_huodong.setVisibility(View.VISIBLE);
                    txt_huodong.setText(resultBean.getContent());
                    txt_huodong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTagClick != null) {
                                // mTagClick is read when the label is tapped, so a listener set
                                // after binding is still used.
                                mTagClick.onClick(resultBean, position);
                            }
                        }
                    });
                }
            }
        }
        // getUnitPrice must not return null. When the last "00" lies after the decimal point,
        // everything from it onward is dropped before the text is shown.
        String s = data.getUnitPrice();
        if (!s.isEmpty() && s.contains("00") && s.indexOf(".") >= 0 && s.lastIndexOf("00") > s.indexOf(".")) {
            s = s.substring(0, s.lastIndexOf("00"));
        }
        // Example: in "3.500" the last "00" starts at index 3, after the point at index 1, so the
        // label becomes 约¥3.5/场. "100" has no point and is shown unchanged.
        tv_UnitPrice.setText("约" + Html.fromHtml("&yen").toString() + s + "/场");
        if (data.isShowKeyWord()) {
            LogUtil.e("显示关键词搜索");
            int keywordId;
            // getGameID must not be null. Games 107, 100 and 121 have their own keyword arrays,
            // and any other game falls back to the 124 array.
            if (data.getGameID().equals("107")) {
                keywordId = R.array.keyworod_107;
            } else if (data.getGameID().equals("100")) {
                keywordId = R.array.keyworod_100;
            } else if (data.getGameID().equals("121")) {
                keywordId = R.array.keyworod_121;
            } else {
                keywordId = R.array.keyworod_124;
            }
            String[] keyWordList = mContext.getResources().getStringArray(keywordId);
            item.setVisibility(View.GONE);
            item_kw.setVisibility(View.VISIBLE);
            // A new child adapter and a three-column grid are set on each bind of a keyword row.
            KeyWordListAdapter adapter = new KeyWordListAdapter(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> lis = Arrays.asList(keyWordList);
            recyclerView.setAdapter(adapter);
            adapter.setLists(lis, null);
            // Clicks go through kwListener, which looks up mKeyWordClick at click time, so
            // setKeyWordClick may be called before or after binding.
            adapter.setKeyWordClick(kwListener);
        } else {
            item.setVisibility(View.VISIBLE);
            item_kw.setVisibility(View.GONE);
            int isPub = data.getIsPub();
            String value;
            // isPub decides the label text: 1 gives 公共, 0 and 4 give 内部, 2 gives 优质, and any other
            // value gives 陪练.
            if (isPub == 1) {
                value = "公共";
            } else if (isPub == 0 || isPub == 4) {
                value = "内部";
            } else if (isPub == 2) {
                value = "优质";
            } else {
                value = "陪练";
            }
            int normalColor;
            // The same cases pick the label's solid background color, which is used unless the row
            // is grayed.
            if (isPub == 1) {
                normalColor = ContextCompat.getColor(mContext, R.color.text_color_blue2);
            } else if (isPub == 0 || isPub == 4) {
                normalColor = ContextCompat.getColor(mContext, R.color.red_color);
            } else if (isPub == 2) {
                normalColor = ContextCompat.getColor(mContext, R.color.text_color_red);
            } else {
                normalColor = ContextCompat.getColor(mContext, R.color.text_color_red2);
            }
            tv_head.setText(value);
            // Text color follows a different split: 1 is blue and 4 is red. 2 keeps the color the
            // view already has, and every other value, 0 included, is orange.
            if (isPub == 1) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
            } else if (isPub == 4) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            } else {
                if (isPub != 2) {
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
                }
            }
            if (state != null) {
                // Overdue and selected rows get white label text. These checks come after the
                // isPub color, so they override it.
                if (state.getBeoverdueS().contains(position)) {
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                boolean contain = state.getBeoverdueS().contains(position);
                // grayed out when overdue or already selected
                boolean isbgGray = contain || state.getPostionS().contains(position);
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(isbgGray ? text_color_choose_gray : normalColor)
                        .build();

                // Border for the 我关注的 label: gray #aaaaaa when grayed, blue #5190FF otherwise.
                Drawable drawable1 = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setStrokeColor(isbgGray ? Color.parseColor("#aaaaaa") : Color.parseColor("#5190FF"))
                        .setStrokeWidth(1)
                        .build();
                if (state.getPostionS().contains(position)) {
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                tv_head.setBackground(drawable);
                tv_focused.setBackground(drawable1);
                // Overdue rows show the overdue icon, loaded with disk caching off and white as
                // placeholder and error image. Other rows hide it, so a recycled view does not
                // keep it.
                if (contain) {
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
                    iv_beoverdue.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(R.mipmap.icon_beoverdue)
                            .dontAnimate()
                            .error(R.color.white)
                            .placeholder(R.color.white)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(iv_beoverdue);
                } else {
                    iv_beoverdue.setVisibility(View.GONE);
                }
                // Example: with mIsPub 5, the badge shows only for an order with inGoodPrice 1 and
                // isPub 0. With mIsPub 7 it shows on every card.
                tv_icon_yx.setVisibility((mIsPub == 7 || (data.getInGoodPrice() == 1 && data.getIsPub() == 0)) ? View.VISIBLE : View.GONE);

                tv_head_two.setVisibility(data.getOrderType() == 1 ? View.VISIBLE : View.GONE);

                // When the row is overdue or selected, both badges switch to the gray fill and
                // border with white text. Otherwise they keep their purple and blue styles.
                boolean isbgGray1 = isbgGray || state.getPostionS().contains(position);
                Drawable draQs = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setStrokeColor(isbgGray1 ? text_color_choose_gray : Color.parseColor("#f2deff"))
                        .setSolidColor(isbgGray1 ? text_color_choose_gray : Color.parseColor("#f8edff"))
                        .setStrokeWidth(1)
                        .build();
                Drawable draQyx = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setStrokeColor(isbgGray1 ? text_color_choose_gray : Color.parseColor("#72A5FF"))
                        .setSolidColor(isbgGray1 ? text_color_choose_gray : Color.parseColor("#ffffff"))
                        .setStrokeWidth(1)
                        .build();
                int txtQscolor = isbgGray1 ? Color.parseColor("#ffffff") : Color.parseColor("#ac45ed");
                int txtQyxcolor = isbgGray1 ? Color.parseColor("#ffffff") : Color.parseColor("#72A5FF");
                tv_head_two.setTextColor(txtQscolor);
                tv_icon_yx.setTextColor(txtQyxcolor);
                tv_head_two.setBackground(draQs);
                tv_icon_yx.setBackground(draQyx);
                tv_icon_yx.setText(mIsPub == 7 ? "抢优选" : "优选");
                int txtTitleColor = isbgGray ? text_color_choose_gray : text_color_lord;
                int txtUnitPriceColor = isbgGray ? text_color_choose_gray : color_333;
                int txtContentColor = isbgGray ? text_color_choose_gray : text_color_content;
                int txtPriceColor = isbgGray ? text_color_choose_gray : text_color_price;
                // Only selected rows, not overdue ones, get the selected item background.
                int bgColor = state.getPostionS().contains(position) ? R.color.bg_color_item_select : R.color.text_color_white;
                int txtFocuseColor = isbgGray ? text_color_choose_gray : text_color_new_blue;

                tv_price.setTextColor(txtPriceColor);
                tv_UnitPrice.setTextColor(txtUnitPriceColor);
                tv_focused.setTextColor(txtFocuseColor);
                tv_title.setTextColor(txtTitleColor);
                tv_constituency.setTextColor(txtContentColor);
                tv_deposit.setTextColor(txtContentColor);
                tv_name.setTextColor(txtContentColor);
                layout.setBackgroundResource(bgColor);
            } else {
                // Without a State no row is grayed: the card gets the white background and the
                // label its isPub color.
                layout.setBackgroundResource(R.color.text_color_white);
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(normalColor)
                        .build();
                tv_head.setBackground(drawable);
            }

            // This is applied on every card bind, so the page-level setUnitPrice flag takes effect
            // for all rows.
            tv_UnitPrice.setVisibility(UnitPrice ? View.VISIBLE : View.GONE);
            tv_focused.setText(data.getFocused() == 0 ? "" : "我关注的");
            tv_focused.setVisibility(data.getFocused() == 0 ? View.GONE : View.VISIBLE);

            // Example: a price of "25" is shown as ¥ 25.00, and "25" is passed separately to
            // getTextSpan with an 18sp size.
            String newPrice = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
            String oldPrice = "" + data.getPrice();
            String price = "0";
            if (!TextUtils.isEmpty(oldPrice)) {
                price = data.getPrice();
            }
            tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), newPrice, price));
            tv_title.setText(data.getTitle());
            int Ensure1 = 0;
            // When both deposits are non-empty, they must parse as ints and are summed: "100" and
            // "50" give a deposit of 150. Otherwise the two raw strings are joined by a slash, and
            // the time limit text goes into the same s_deposit argument.
            if (!TextUtils.isEmpty(data.getEnsure1()) && !TextUtils.isEmpty(data.getEnsure2())) {
                Ensure1 = Integer.parseInt(data.getEnsure1()) + Integer.parseInt(data.getEnsure2());
                String deposit = mContext.getResources().getString(R.string.s_deposit, Ensure1 + "");
                // Four tabs separate the deposit from the time limit on one line.
                deposit += "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + "");
                tv_deposit.setText(deposit);
            } else {
                String dep = data.getEnsure1() + "/" + data.getEnsure2();
                String tim = "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + "");
                tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, dep + tim));
            }
            tv_name.setText(data.getCreate());
            // mPayClick is read when the card is clicked. With none set, clicks do nothing.
            layout.setOnClickListener(new OnMultiClickListener(300) {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null)
                        return;
                    mPayClick.onClick(data, position);
                }
            });

            // Util.DistrictTransformation combines game, zone and server into the area text.
            tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        }
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> payClick) {
        this.mPayClick = payClick;
    }

    /**
     * Relays keyword clicks from every child KeyWordListAdapter to the listener set by
     * setKeyWordClick, read at click time.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String data, int position) {
            if (mKeyWordClick != null) {
                mKeyWordClick.onClick(data, position);
            }
        }
    };

    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        mKeyWordClick = keyWordClick;
    }

    /**
     * notifyDataSetChanged makes bound rows redo the tag lookup against the new list.
     */
    public void setTagList(List<TagsBean.ResultBean> tageList) {
        this.mTageList = tageList;
        notifyDataSetChanged();
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> TagClick) {
        this.mTagClick = TagClick;
    }

    /**
     * For a tag whose ID string equals el, this adds the inflated chip to flTag with the tag's
     * content as text. Tapping the chip reports that tag and position. mTageList must not be null.
     */
    private void addTagView(String el, int position, LineWrapLayout flTag) {
        TextView chip = (TextView) View.inflate(mContext, R.layout.item_activity, null);
        for (TagsBean.ResultBean resultBean : mTageList) {
            if (el.equals("" + resultBean.getID())) {
                chip.setText(resultBean.getContent());
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTagClick != null) {
                            mTagClick.onClick(resultBean, position);
                        }
                    }
                });
                flTag.addView(chip);
            }
        }

    }
}

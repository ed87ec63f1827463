/*
 * Binds each order row in handleData from two sources: the row's bean and state the adapter holds.
 * That state is the two status name arrays loaded once in the constructor, the IsPublish mode
 * fixed at construction, the revoke comments from setCmtList, the tag list from setTagList, the
 * showFbtn flag and the two listeners. setCmtList and setTagList can arrive after rows are already
 * drawn, because each redraws the whole list and handleData looks up the row's match on every
 * bind. Reminder and setHead are helpers called from handleData for the hint line and the kind
 * badge.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of "my orders" (taken, IsPublish 0, or released, IsPublish 1): kind badge, title,
 * price, role, zone, insurance policy, state (a revoked order, 16, shows its revoke state), a
 * state hint (for 16 the revoke comment fetched per row, see setCmtList), the order's activity tag
 * and, unless turned off, a "留言" button that opens the order's messages.
 * A tap on a row goes to setPayClick's listener, a tap on a tag to setTagClick's, both with the
 * row's index in the list; "再发一单" on a released order goes to setPayClick's listener with -1.
 */
public class OrderManagerAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean> {

    /**
     * An Activity rather than a plain Context, because the 留言 tap starts OrderMessageActivity from
     * it and resources and colors are read from it.
     */
    private Activity mContext;
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private String[] statusArr;
    private String[] cancelstatusArr;
    private int mIsPub = 0;
    /**
     * Fixed in the constructor. It picks the Reminder wording for states 13 and 15, shows the 再发一单
     * button only when it is 1, and is passed on to the messages screen.
     */
    private int IsPublish;
    private List<String> mPos;
    /**
     * Starts empty rather than null, but setCmtList may still replace it with null, which Reminder
     * checks for.
     */
    private List<CmtEntity> cmtList = new ArrayList<>();
    /**
     * Null until setTagList is called; until then no row shows an activity tag.
     */
    private List<TagsBean.ResultBean> mTageList;
    private boolean showFbtn = true;//是否显示功能按钮
    private FragmentManager manager;

    public OrderManagerAdapter(Activity mContext, int IsPublish, FragmentManager manager) {
        this.mContext = mContext;
        this.IsPublish = IsPublish;
        this.manager = manager;
        // Both arrays are indexed by the code minus 10.
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
        cancelstatusArr = mContext.getResources().getStringArray(R.array.cancelstatus_arr);
    }

    public void setShowFunctionBtn(boolean showFbtn) {
        this.showFbtn = showFbtn;
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    /**
     * Builds a new list of the position names on each call.
     */
    public void setPos() {
        String[] stringArray = mContext.getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>();
        for (String string : stringArray) {
            mPos.add(string);
        }
    }

    /** The revoke comments of the rows, matched by serial number; redraws the list. */
    public void setCmtList(List<CmtEntity> cmtList) {
        this.cmtList = cmtList;
        notifyDataSetChanged();
    }

    /** The activity tags; a row shows the tag whose ID is its Tags value. Redraws the list. */
    public void setTagList(List<TagsBean.ResultBean> tageList) {
        this.mTageList = tageList;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_order_manager_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LevelOrderList.LevelOrderListBean data, State state) {
        RelativeLayout layout = holder.getView(R.id.rl);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_gc = holder.getView(R.id.tv_gc);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);
        TextView tv_Policy_sn = holder.getView(R.id.tv_Policy_sn);
        TextView tv_Policy_state = holder.getView(R.id.tv_Policy_state);
        TextView tv_state = holder.getView(R.id.tv_state);
        TextView tv_message_num = holder.getView(R.id.tv_message_num);
        TextView txt_huodong = holder.getView(R.id.txt_huodong);
        TextView tv_time = holder.getView(R.id.tv_time);
        LinearLayout ll_fbtn = holder.getView(R.id.ll_fbtn);

        // The badge follows the bean's own IsPub, not the adapter's IsPublish.
        setHead(tv_head, data.getIsPub());
        tv_title.setText(data.getTitle());

        //保单号 10-账号保障中，11-理赔申请中，12-已理赔，13-账号保障结束
        if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
            // A null policy status is read as empty so equals cannot throw; a code outside the
            // four listed leaves the state text blank while the serial number still shows.
            String Status = data.getPolicyStatus() == null ? "" : data.getPolicyStatus();
            tv_Policy_state.setText(Status.equals("10") ? "账号保障中" : (Status.equals("11") ? "理赔申请中" : (Status.equals("12") ? "已理赔" : (Status.equals("13") ? "账号保障结束" : ""))));
            tv_Policy_sn.setText("保单号：" + data.getPolicySerialNo());
            tv_Policy_sn.setVisibility(View.VISIBLE);
            tv_Policy_state.setVisibility(View.VISIBLE);
        } else {
            tv_Policy_sn.setVisibility(View.GONE);
            tv_Policy_state.setVisibility(View.GONE);
        }

        // A revoked order takes its text from cancelstatusArr and any other order from statusArr,
        // each after a bounds check. For example, Status 16 with CancelStatus 12 shows
        // cancelstatusArr[2], while Status 16 with CancelStatus 5 fails the check and falls back
        // to statusArr[6]. A status below 10 or past the end of the array leaves the text empty.
        int Status = data.getStatus();
        String stateText = "";
        if (Status == 16 && data.getCancelStatus() >= 10 && data.getCancelStatus() - 10 < cancelstatusArr.length) {
            stateText = cancelstatusArr[data.getCancelStatus() - 10];
        } else if (Status >= 10 && Status - 10 < statusArr.length) {
            stateText = statusArr[Status - 10];
        }
        tv_state.setText(stateText);
        // States 13 to 16 are drawn in the red hint color; all others use the normal content
        // color.
        tv_state.setTextColor(ContextCompat.getColor(mContext,
                (Status == 13 || Status == 14 || Status == 15 || Status == 16) ? R.color.text_color_red_hint : R.color.text_color_content));
        Reminder(tv_message_num, Status, data);

        // The role line is hidden when the bean has no actor; otherwise a tap on it copies the
        // actor name to the clipboard.
        if (TextUtils.isEmpty(data.getActor())) {
            tv_gc.setVisibility(View.GONE);
        } else {
            tv_gc.setVisibility(View.VISIBLE);
            tv_gc.setText("角色：" + data.getActor());
            Util.setTextColor(tv_gc, data.getActor(), "#38A3EB");
            tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
        }
        // A new Util instance is made on each bind to turn game, zone and server into the shown
        // text.
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        // Rows without a start date show an empty time line.
        tv_time.setText(TextUtils.isEmpty(data.getStartDate()) ? "" : "发布时间：" + data.getStartDate());

        // The yen sign comes from an HTML entity and ".00" is appended as text, so a price of 25
        // reads as the sign, a space and 25.00. Util.getTextSpan then gets this string together
        // with the bare price and an 18sp size.
        String price = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, "" + data.getPrice()));

        // Hidden first because a recycled row may still show the previous order's tag; it is shown
        // again only when a tag matches.
        txt_huodong.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getTags()) && mTageList != null) {
            for (final TagsBean.ResultBean resultBean : mTageList) {
                // Tags is compared as text with each tag's ID. The loop does not stop on a match,
                // so if several tags share that ID, the last one sets the text and the click
                // target.
                if (data.getTags().equals("" + resultBean.getID())) {
                    txt_huodong.setVisibility(View.VISIBLE);
                    txt_huodong.setText(resultBean.getContent());
                    txt_huodong.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mTagClick != null) {
                                mTagClick.onClick(resultBean, position);
                            }
                        }
                    });
                }
            }
        }

        ll_fbtn.setVisibility(showFbtn ? View.VISIBLE : View.GONE);
        // The messages screen gets IsPub as a string, and showUpImg is 1 only for state 13 and 0
        // otherwise.
        holder.getView(R.id.tv_message).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mContext.startActivity(new Intent(mContext, OrderMessageActivity.class)
                        .putExtra("SerialNo", data.getSerialNo())
                        .putExtra("OrderTitle", data.getTitle())
                        .putExtra("IsPub", data.getIsPub() + "")
                        .putExtra("showUpImg", data.getStatus() == 13 ? 1 : 0)
                        .putExtra("IsPublish", IsPublish));
            }
        });

        // a released order can be released again: the list's listener takes index -1 for that
        View tv_republish = holder.getView(R.id.tv_republish);
        // Shown only for released orders, though the click listener is attached on every bind.
        tv_republish.setVisibility(IsPublish == 1 ? View.VISIBLE : View.GONE);
        tv_republish.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mPayClick) {
                    mPayClick.onClick(data, -1);
                }
            }
        });

        // The whole row reports the index it was bound with; with no listener set, the tap does
        // nothing.
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null == mPayClick)
                    return;
                mPayClick.onClick(data, position);
            }
        });
    }

    /** The kind badge: 公共 (1), 内部 (0, 4), 优质 (2), else 陪练. */
    private void setHead(TextView tv_head, int IsPub) {
        int txtHeadColor;
        String txtHead;
        if (IsPub == 1) {
            txtHeadColor = ContextCompat.getColor(mContext, R.color.text_color_blue2);
            txtHead = "公共";
        } else if (IsPub == 0 || IsPub == 4) {
            txtHeadColor = ContextCompat.getColor(mContext, R.color.red_color);
            txtHead = "内部";
        } else if (IsPub == 2) {
            txtHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red);
            txtHead = "优质";
        } else {
            txtHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red2);
            txtHead = "陪练";
        }
        // The badge background is a solid fill in the color chosen above, with 2dp rounded
        // corners.
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(txtHeadColor)
                .build();
        tv_head.setBackground(background);
        tv_head.setText(txtHead);
        // The text color is chosen apart from the fill: blue for 1, red for 4 and orange for every
        // other kind, so 0 and 4 share a fill but not a text color.
        tv_head.setTextColor(mContext.getResources().getColor(IsPub == 1 ? R.color.home_color_blu
                : IsPub == 4 ? R.color.home_color_red : R.color.home_color_org));
    }

    /**
     * 按订单状态显示提示文字，无提示时隐藏
     */
    private void Reminder(TextView tv_message_num, int Status, LevelOrderList.LevelOrderListBean bean) {
        String statuscomment = "";
        // For state 13 the hint quotes the bean's LeaveVerify hours; for example, 24 on a taken
        // order gives "请耐心等待发单者验收，勿做其他操作。系统也会24小时后自动结算。". With IsPublish neither 0 nor 1, no hint
        // is set.
        if (Status == 13) {
            if (IsPublish == 0) {
                statuscomment = "请耐心等待发单者验收，勿做其他操作。系统也会" + bean.getLeaveVerify() + "小时后自动结算。";
            } else if (IsPublish == 1) {
                statuscomment = "接单者已提交完单，请及时登录游戏核实！系统将在" + bean.getLeaveVerify() + "小时后自动确认验收！";
            }
        } else if (Status == 14) {
            statuscomment = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (Status == 15) {
            // State 15 has a hint only on the taken-orders list.
            if (IsPublish == 0) {
                statuscomment = "请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";
            }
        } else if (Status == 16) {
            // State 16 starts from the bean's own CancelCmt, which any fetched comment with the
            // same serial number replaces. The loop does not break, so the last match wins, and a
            // row without a serial number keeps its own comment.
            statuscomment = bean.getCancelCmt();
            if (cmtList != null) {
                for (CmtEntity cmtEntity : cmtList) {
                    if (bean.getSerialNo() != null && bean.getSerialNo().equals(cmtEntity.getODSerialNo())) {
                        statuscomment = cmtEntity.getCancelCmt();
                    }
                }
            }
        }
        tv_message_num.setText(statuscomment);
        // TextUtils.isEmpty also covers a null comment, so any state without a hint hides the
        // line.
        tv_message_num.setVisibility(TextUtils.isEmpty(statuscomment) ? View.GONE : View.VISIBLE);
    }

    /**
     * Optional; one listener takes both row taps and 再发一单 taps, and only the index tells them
     * apart.
     */
    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    /**
     * Optional; receives the matched tag and the row index.
     */
    public void setTagClick(MyClickListener<TagsBean.ResultBean> mTagClick) {
        this.mTagClick = mTagClick;
    }
}

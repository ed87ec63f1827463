/*
 * Binds rows of an order list and runs the actions each row offers: insurance purchase, moving the
 * order to the top, raising the price, find-similar or repeat order, and sharing. handleData fills
 * a row from an OrderInProgressItemModel, using the tag and cancel-comment lists pushed in through
 * setTagList and setCmtList, and the IsPublish mode given to the constructor to pick which buttons
 * show. Click handlers start xUtils HTTP requests; each callback keeps the response in onSuccess
 * and acts on it in onFinished by opening a dialog or activity. Sharing is a chain: ShareOrder
 * fills shareOrderBean, the ShareDialog choice calls getLevelOrderDetail with the SerialNo field,
 * and share builds its text from both.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderPriceUp;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.dream.view.dialog.InsBuyDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MarkupDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.wight.LineWrapLayout;
import io.dcloud.charroom.models.OrderInProgressItemModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

/**
 * Row adapter over OrderInProgressItemModel; the base class inflates layoutId and calls handleData
 * for each bound row.
 */
public class OrderInProgressAdapter extends MySimpleStateRvAdapter<OrderInProgressItemModel> {

    private Activity mContext;
    private FragmentManager manager;
    /**
     * Serial number of the order whose share button was tapped last; chooseClickListener reads it
     * after the share dialog returns, so ShareOrder's caller sets it first.
     */
    String SerialNo;

    private int mIsPub = 0;
    /**
     * List mode fixed at construction: 1 shows publisher actions (browse count, top, price up,
     * repeat order), 0 shows find-similar and allows the ranking label.
     */
    private int IsPublish = 0;
    /**
     * Status labels indexed by status - 10, so status 12 reads statusArr[2]; statuses below 10 or
     * past the array end throw.
     */
    private String[] statusArr;
    /**
     * Cancel-status labels indexed by cancelStatus - 10, used only when the order status is 16.
     */
    private String[] cancelstatus_arr;
    private List<TagsBean.ResultBean> mTageList;
    /**
     * Keywords matched in an order title; shared by the find-similar click, IsRanking and
     * getDuanSection, so the last writer decides what the ranking dialog callback sees.
     */
    private List<String> screenReulst;
    /**
     * Badge text colors read once from resources: blue for public orders, red for IsPub 4, orange
     * for the rest.
     */
    private int home_color_blu, home_color_red, home_color_org;
    /**
     * Receives row taps with the row position and the repeat-order action with position -1.
     */
    private MyClickListener<OrderInProgressItemModel> mPayClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private List<CmtEntity> cmtEntities;

    /**
     * Caches the label arrays and colors so handleData does not reread resources for every row.
     */
    public OrderInProgressAdapter(Activity context, int isPub, FragmentManager manager) {
        this.mContext = context;
        this.IsPublish = isPub;
        this.manager = manager;
        this.statusArr = context.getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);
        home_color_blu = context.getResources().getColor(R.color.home_color_blu);
        home_color_red = context.getResources().getColor(R.color.home_color_red);
        home_color_org = context.getResources().getColor(R.color.home_color_org);

    }

    /**
     * Replaces the activity tag list and rebinds every row, since handleData looks up each row's
     * tag in this list.
     */
    public void setTagList(List<TagsBean.ResultBean> list) {
        this.mTageList = list;
        notifyDataSetChanged();
    }

    private boolean showFbtn = true;

    /**
     * Only stores the flag; rows already shown keep their state until rebound.
     */
    public void setShowFunctionBtn(boolean visible) {
        this.showFbtn = visible;

    }

    /**
     * Stores mIsPub without rebinding; handleData reads the per-row IsPub from the model instead.
     */
    public void setIsPub(int IsPub) {
        mIsPub = IsPub;
    }

    /**
     * Replaces the cancel-comment list and rebinds, so Reminder can show each order's comment.
     */
    public void setCmtList(List<CmtEntity> list) {
        this.cmtEntities = list;
        notifyDataSetChanged();
    }

    private List<String> mPos;

    /**
     * Loads the option list that IsRanking hands to GoodAtLocationDialog; call it before that
     * dialog can open.
     */
    public void setPos() {
        mPos = Arrays.asList(mContext.getResources().getStringArray(R.array.pos));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_in_progress;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final OrderInProgressItemModel data, State state) {
        RelativeLayout rl = holder.getView(R.id.rl);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_gc = holder.getView(R.id.tv_gc);
        TextView tv_leavetime = holder.getView(R.id.tv_leavetime);
        TextView tv_complete = holder.getView(R.id.tv_complete1);
        TextView tv_Policy_sn = holder.getView(R.id.tv_Policy_sn);
        TextView tv_Policy_state = holder.getView(R.id.tv_Policy_state);
        TextView tv_browsenum = holder.getView(R.id.tv_browsenum);
        TextView tv_head2 = holder.getView(R.id.tv_head2);
        // Per-order channel value, separate from the adapter's IsPublish list mode.
        final int IsPub = data.getIsPub();
        LinearLayout linearLayout = holder.getView(R.id.ll_status);
        LinearLayout ll_upup = holder.getView(R.id.ll_upup);
        LinearLayout ll_insbuy = holder.getView(R.id.ll_insbuy);
        LinearLayout ll_price_up = holder.getView(R.id.ll_price_up);
        LinearLayout ll_similar = holder.getView(R.id.ll_similar);
        LinearLayout ll_share = holder.getView(R.id.ll_share);
        TextView similar_tv = holder.getView(R.id.tv_similar);
        TextView tv_ranking = holder.getView(R.id.tv_ranking);
        TextView txt_huodong = holder.getView(R.id.txt_huodong);

        final String tag = data.getTags();
        final String startDate = data.getStartDate();
        // The insurance button is handled first and separately because its visibility depends on a
        // time window.
        setInsBtn(ll_insbuy, startDate, data);
        // A tag is shown only if its text equals the string form of some tag ID in mTageList; with
        // several matches the last one sets the text and listener.
        if (!TextUtils.isEmpty(data.getTags())) {
            txt_huodong.setVisibility(View.GONE);
            if (mTageList != null && mTageList.size() > 0) {
                for (TagsBean.ResultBean model : mTageList) {
                    if (tag.equals(model.getID() + "")) {
                        txt_huodong.setVisibility(View.VISIBLE);
                        txt_huodong.setText(model.getContent());
                        txt_huodong.setOnClickListener(v -> {
                            if (mTagClick != null) {
                                mTagClick.onClick(model, position);
                            }

                        });
                    }
                }
            } else {
                txt_huodong.setVisibility(View.GONE);
            }
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        // Policy status codes 10 to 13 map to four fixed Chinese labels; any other code leaves the
        // state text empty while the policy number still shows.
        if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
            String Status = data.getPolicyStatus();
            String statusStr = Status.equals("10") ? "账号保障中" : Status.equals("11") ? "理赔申请中" : Status.equals("12") ? "已理赔" : Status.equals("13") ? "账号保障结束" : "";
            tv_Policy_state.setText(statusStr);
            tv_Policy_sn.setText("保单号：" + data.getPolicySerialNo());
            tv_Policy_sn.setVisibility(View.VISIBLE);
            tv_Policy_state.setVisibility(View.VISIBLE);
        } else {
            tv_Policy_sn.setVisibility(View.GONE);
            tv_Policy_state.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the row height the same whether or not the function
        // buttons show.
        linearLayout.setVisibility(showFbtn ? View.VISIBLE : View.INVISIBLE);


        // Background color of the channel badge: IsPub 0 and 4 share one color, 1 and 2 have their
        // own, and every other value falls to the last.
        int backgroundColor = (IsPub == 0 || IsPub == 4) ? ContextCompat.getColor(mContext, R.color.red_color) : (IsPub == 1 ? ContextCompat.getColor(mContext, R.color.text_color_blue2)
                : IsPub == 2 ? ContextCompat.getColor(mContext, R.color.text_color_red) : ContextCompat.getColor(mContext, R.color.text_color_red2));
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(backgroundColor)
                .build();

        tv_head.setBackground(drawable);
        // Badge text follows the same grouping as the background, but the text color below groups
        // differently, so IsPub 0 gets orange text on the same background as IsPub 4.
        tv_head.setText((IsPub == 0 || IsPub == 4) ? "内部" : (IsPub == 1 ? "公共" : IsPub == 2 ? "优质" : "陪练"));
        tv_head2.setVisibility(data.getOrderType().equals("1") ? View.VISIBLE : View.GONE);
        tv_head.setTextColor(IsPub == 1 ? home_color_blu : (IsPub == 4 ? home_color_red : home_color_org));
        tv_title.setText(data.getTitle());
        TextView tv_state = holder.getView(R.id.tv_state);
        int status = data.getStatus();
        int model = data.getCancelStatus();
        tv_browsenum.setVisibility(View.GONE);
        // The browse count shows only in publish mode for a public order (IsPub 1) with status 11;
        // an empty count is shown as 0.
        if (IsPublish == 1) {
            if (data.getIsPub() == 1 && status == 11) {
                tv_browsenum.setText("浏览量 " + (TextUtils.isEmpty(data.getBrowseNum()) ? "0" : data.getBrowseNum()));
                tv_browsenum.setVisibility(View.VISIBLE);
            }

        }
        // Status 16 takes its label from the cancel-status array, every other status from
        // statusArr, both offset by 10.
        tv_state.setText(status == 16 ? (cancelstatus_arr[data.getCancelStatus() - 10]) : (statusArr[data.getStatus() - 10]));
        // An Overdays value of "-99" turns the status text red.
        tv_state.setTextColor(data.getOverdays().equals("-99") ? ContextCompat.getColor(mContext, R.color.text_color_red_hint) : ContextCompat.getColor(mContext, R.color.text_color_content));
        String content = "角色：" + data.getActor();
        tv_gc.setText(content);

        // The role text has the form label, full-width colon, role name; the span below colors
        // from just after the colon to the end, e.g. for role Abc the text is 角色：Abc, the colon
        // sits at index 2, so indexes 3 to 6 are colored.
        Util.setTextColor(tv_gc, data.getActor(), "#72A5FF");
        String gc = tv_gc.getText().toString();
        setTextColor(tv_gc, gc.indexOf("：") + 1, gc.length(), "#38A3EB");


        tv_gc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Copies only the role name: the substring after the full-width colon, Abc in the
                // example above.
                Util.setClipboard(mContext, content.substring((gc.indexOf("：") + 1), content.length()));
                ToastUtils.showShort("游戏角色名复制成功！");
            }
        });

        // Status 17, or status 16 with cancel status 12, 15 or 16, shows the completed marker;
        // outside publish mode the role then goes INVISIBLE, keeping its space.
        if (status == 17 || (status == 16 && (model == 12 || model == 15 || model == 16))) {
            tv_gc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_complete.setVisibility(View.VISIBLE);
        } else {
            tv_complete.setVisibility(View.GONE);
            tv_gc.setVisibility(View.VISIBLE);
        }

        // div is the whole price string with a yen sign and a fixed ".00"; price is the part
        // passed separately to Util.getTextSpan along with an 18sp size.
        String div = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
        String price = "" + data.getPrice() + "";
        price = TextUtils.isEmpty(price) ? "0" : price;
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), div, price));
        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) return;
                // Hands the tapped row's model and position to whoever registered with
                // setPayClick.
                mPayClick.onClick(data, position);
            }
        });
        TextView tv_hint = holder.getView(R.id.tv_hint);
        Reminder(tv_hint, data);


        // District text is built from game, zone and server by Util.DistrictTransformation.
        holder.setText(R.id.tv_constituency, new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        // First three characters of ZoneServerID are used as the game code in this class, so the
        // ID needs at least three characters.
        String GameID = data.getZoneServerID().substring(0, 3);

        // The ranking label shows only for orders not on IsPub 3, with game code 107 or 100,
        // status 12 and the list not in publish mode.
        if (data.getIsPub() != 3 && ((GameID.equals("107") || GameID.equals("100")) && (status == 12 && IsPublish != 1))) {
            tv_ranking.setVisibility(View.VISIBLE);
        } else {
            tv_ranking.setVisibility(View.GONE);
        }
        holder.getView(R.id.ll_ranking).setVisibility(View.INVISIBLE);
        holder.getView(R.id.ll_ranking).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
            }
        });

        similar_tv.setText(IsPublish == 0 ? "找相似" : "再来一单");

        // Move-to-top needs publish mode, status 11 and an IsPub other than 0 and 4.
        ll_upup.setVisibility(IsPublish == 1 && data.getIsPub() != 4 && data.getIsPub() != 0 && status == 11 ? View.VISIBLE : View.GONE);

        ll_price_up.setVisibility((IsPublish == 1 && status == 11) ? View.VISIBLE : View.GONE);
        // Share and similar stay INVISIBLE so they hold their space; their listeners below are
        // still bound.
        ll_share.setVisibility(View.INVISIBLE);
        ll_similar.setVisibility(View.INVISIBLE);

        ll_upup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "upup");
                // Reports the tap to analytics, then asks the server to move this order to the
                // top; see GoTop for the limit dialog.
                GoTop(data.getSerialNo());

            }
        });


        ll_price_up.setOnClickListener(new OnMultiClickListener(800) {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "price_up");
                // Shows the loading dialog here; it is closed by getLevelOrderDetail on error or
                // by AddPrice once its request ends.
                Util.showDialog(manager);
                getLevelOrderDetail(data.getSerialNo(), IsPublish, -1, 2);
            }
        });
        holder.getView(R.id.ll_similar).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {//找相似订单
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_FindSimilar");
                // Outside publish mode this searches for similar orders; in publish mode it asks
                // the pay listener to repeat the order.
                if (IsPublish == 0) {
                    if (data.getIsPub() == 3) {
                        // IsPub 3 orders search with no keywords.
                        SearchStrs = "";
                    } else {
                        // Keywords found in the title are joined with single spaces into
                        // SearchStrs.
                        screenReulst = new Util().SimilarOrder(Util.keyWord107, data.getTitle());
                        if (screenReulst.size() > 0) {
                            for (String result : screenReulst) {
                                if (TextUtils.isEmpty(SearchStrs)) {
                                    SearchStrs = result;
                                } else {
                                    SearchStrs += " " + result;
                                }
                            }
                        } else {
                            SearchStrs = "";
                        }
                    }
                    mContext.startActivity(new Intent(mContext, SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs)
                            .putExtra("GameID", GameID).putExtra("IsPub", IsPub).putExtra("SourceOrder", data.getTitle()));
                    // SearchStrs is a field, so it is cleared after launching to keep the next
                    // click from appending to old keywords.
                    SearchStrs = "";
                } else {

                    // Needs setPayClick to have been called; position -1 tells the listener this
                    // is the repeat-order action rather than a row tap.
                    mPayClick.onClick(data, -1);
                }

            }
        });
        holder.getView(R.id.ll_share).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {//订单分享
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_Share");
                // Stores the serial in the field because chooseClickListener needs it later, after
                // the share dialog closes.
                SerialNo = data.getSerialNo();
                ShareOrder(SerialNo, data.getIsPub());

            }
        });
    }

    /**
     * Shows the insurance button only for a public order (IsPub 1) with a start date, no policy
     * yet and Overdays "-99", and only within 30 minutes (1800 s) after the start date; e.g.
     * started 10:00:00 and now 10:20:00 gives 600 seconds left, so the button shows.
     */
    private void setInsBtn(LinearLayout ll_insbuy, String startDate, OrderInProgressItemModel data) {
        if (TextUtils.isEmpty(startDate)
                || !TextUtils.isEmpty(data.getPolicySerialNo())//判断是否有保单
                || !data.getOverdays().equals("-99")
                ||  data.getIsPub() != 1//是否是公共频道单
        ) {
            ll_insbuy.setVisibility(View.GONE);
        } else {
            long now = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
            long start = TimeUtil.getSecondsFromDate(startDate);
            long minusSec = start + 1800
                    - now;
            if (minusSec >= 0) {
                ll_insbuy.setVisibility(View.VISIBLE);
                ll_insbuy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        long now = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
                        long start = TimeUtil.getSecondsFromDate(startDate);
                        long minusSec = start + 1800
                                - now;
                        // The window is checked again on tap because the row may have been bound
                        // long before; if it has closed, a toast shows and rebinding hides the
                        // button.
                        if (minusSec >= 0) {
                            double goodprice = data.getGoodPrice();
                            String game = data.getZoneServerID().substring(0, 3);
                            // Passes the seconds left, a "1" or "0" flag for whether GoodPrice is
                            // positive, that price or "0", the game code and the list mode to the
                            // purchase dialog.
                            new InsBuyDialog().build(minusSec, goodprice > 0 ? "1" : "0", (goodprice > 0 ? "" + goodprice : "0"), game,IsPublish+"")
                                    .setRechargeOnclickListener(new InsBuyDialog.RechargeOnclickListener() {
                                        @Override
                                        public void Recharge(String Insurance, String MaxClaimAmount) {
                                            // A chosen amount of "0" means no purchase and ends
                                            // here.
                                            if ("0".equals(Insurance)) return;
                                            String hint = "购买保险后，您的账号将会支付" + Insurance + "元";
                                            List<String> keys = new ArrayList<>();
                                            String key1 = Insurance + "元";
                                            keys.add(key1);
                                            // Insurance must be an integer string, since
                                            // Integer.parseInt throws on anything else; the key
                                            // list marks the amount text in the hint.
                                            MyDialogHint myDialogHint = new MyDialogHint().create(2, Integer.parseInt(Insurance), 10008, hint, "#E86161", keys, Util.getUserInfoList().getNoDigitalPass(), true);
                                            myDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                                                @Override
                                                public void dialogconfirm(int flag, String evaluate) {
                                                    // The string the hint dialog returns is sent as the
                                                    // payment password.
                                                    LifeInsuranceAdd(data.getSerialNo(), Insurance, MaxClaimAmount, evaluate);
                                                }


                                                @Override
                                                public void dialogCancel(int flag, String evaluate) {

                                                }
                                            }).show(manager, MyDialogHint.class.getName());

                                        }
                                    }).show(manager, "");
                        } else {
                            ToastUtils.showShort("时间已超过，不能购买。");
                            notifyDataSetChanged();
                        }

                    }
                });
            } else {
                ll_insbuy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server whether the order can be ranked; code 1 matches rank keywords from the title
     * for game 107 or 100 and, if any match, saves the order in intentBean and opens
     * GoodAtLocationDialog, otherwise shows a toast. The cancellable loading dialog opens on
     * subscribe and closes on error or completion.
     */
    private void IsRanking(String SerialNo, OrderInProgressItemModel data, String GameID) {
        Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(manager, true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, data.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, data.getTitle());
                            }
                            if (screenReulst.size() > 0) {
                                intentBean = data;
                                GoodAtLocationDialog.create(mPos, GameID).setRechargeOnclickListener(questionOnclickListener).show(manager, "");
                            } else {
                                ToastUtils.showShort("只有排位赛订单才能进行双排哦！");

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Turns the matched keywords into a "low,high" pair of bucket numbers: each keyword's index in
     * the game's keyword array goes through the matching bucket function. With one keyword both
     * ends match; e.g. two keywords at indexes 3 and 10 in keyWord107 give "1,4". No match leaves
     * "0,0". screenReulst must be non-empty because get(0) is always read.
     */
    private String getDuanSection(List<String> screenReulst, String GameID) {
        String[] keys;
        int Location1 = 0;
        int Location2 = 0;
        if (GameID.equals("107")) {
            // Only 107 uses keyWord107; any other code, not just 100, falls to keyWord100.
            keys = Util.keyWord107;
        } else {
            keys = Util.keyWord100;
        }

        for (int i = 0; i < keys.length; i++) {
            String str = keys[i];

            if (screenReulst.size() == 2 && screenReulst.get(1).equals(str)) {
                Location2 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
            }
            if (screenReulst.get(0).equals(str)) {
                Location1 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
                if (screenReulst.size() == 1) {
                    Location2 = Location1;
                }
            }
        }

        return Location1 + "," + Location2;

    }

    /**
     * Maps a keyWord107 index to a bucket 0 to 6; index 17 joins 13 and 14 in bucket 5, and
     * unknown indexes go to 0.
     */
    private int getDuanLocationWz(int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
                return 0;
            case 3:
            case 4:
                return 1;
            case 5:
            case 6:
                return 2;
            case 7:
            case 8:
            case 9:
                return 3;
            case 10:
            case 11:
            case 12:
                return 4;
            case 13:
            case 14:
            case 17:
                return 5;
            case 15:
            case 16:
                return 6;
            default:
                return 0;
        }

    }

    /**
     * Maps a keyWord100 index to a bucket 0 to 6 in consecutive ranges; unknown indexes go to 0.
     */
    private int getDuanLocationLOL(int i) {
        switch (i) {
            case 0:
                return 0;
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
                return 2;
            case 6:
            case 7:
                return 3;
            case 8:
            case 9:
            case 10:
                return 4;
            case 11:
            case 12:
                return 5;
            case 13:
            case 14:
            case 15:
            case 16:
                return 6;
            default:
                return 0;
        }

    }

    /**
     * Handles the choice from GoodAtLocationDialog: builds the bucket range from screenReulst and
     * opens the double-row screen for game 107 or its counterpart for 100, passing a
     * RankingInentBean with the saved order's serial, zone-server ID, area label, choice, range
     * and title.
     */
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String one, String GameID) {
            String range = getDuanSection(screenReulst, GameID);//段位区间
            // intentBean is set only by IsRanking, so this does nothing unless that check passed
            // first.
            if (intentBean != null && !TextUtils.isEmpty(one) && !TextUtils.isEmpty(range)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");
                if (GameID.equals("107")) {
                    // The 107 area label is game, dash, zone plus a district suffix; the 100 label
                    // below uses zone dash server.
                    mContext.startActivity(new Intent(mContext, DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, intentBean.getSerialNo(), intentBean.getZoneServerID(), intentBean.getGame() + "-" + intentBean.getZone() + "大区", one, range, intentBean.getTitle(), 0)));
                } else if (GameID.equals("100")) {
                    mContext.startActivity(new Intent(mContext, io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, intentBean.getSerialNo(), intentBean.getZoneServerID(), intentBean.getZone() + "-" + intentBean.getServer(), one, range, intentBean.getTitle(), 0)));

                }
            }

        }

    };
    /**
     * Order saved by IsRanking for the ranking dialog callback.
     */
    private OrderInProgressItemModel intentBean;
    /**
     * Keyword string built during a find-similar click; cleared after each launch.
     */
    private String SearchStrs = "";
    /**
     * Result of ShareOrder; share reads its status and link, so it must be loaded before share
     * runs.
     */
    private ShareOrderBean shareOrderBean;
    /**
     * Default insurance prices, overwritten in order by setInsurance; holds three entries, so a
     * longer price list would run past the end.
     */
    private Integer[] insurancePrice = {2, 5, 0};
    /**
     * Markup dialog reused on AddPrice errors; the success path makes a new one each time.
     */
    MarkupDialog markupDialog;
    /**
     * Last share channel chosen; 1 labels the paste button for the first chat app, anything else
     * for the second.
     */
    int shareCheck = 1;


    public void setPayClick(MyClickListener<OrderInProgressItemModel> payClick) {
        this.mPayClick = payClick;
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> TagClick) {
        this.mTagClick = TagClick;
    }

    private void addTagView(String tag, int poistion, LineWrapLayout lineWrapLayout) {
        TextView view = (TextView) View.inflate(mContext, R.layout.item_activity, null);
    }

    /**
     * Colors characters start up to end (exclusive) of the view's current text and sets the
     * spanned text back.
     */
    private void setTextColor(TextView textView, int start, int end, String color) {
        Spannable span = new SpannableString(textView.getText());
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }


    /**
     * Shows the cancel comment of the CmtEntity whose ODSerialNo equals this order's serial; with
     * several matches the last wins, and no match hides the view.
     */
    private void Reminder(TextView textView, OrderInProgressItemModel data) {
        String str = "";
        if (cmtEntities != null && cmtEntities.size() > 0) {
            for (CmtEntity entity : cmtEntities) {
                if (entity.getODSerialNo().equals(data.getSerialNo())) {
                    str = entity.getCancelCmt();
                }
            }
        }
        textView.setText(str);
        textView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies each returned price into insurancePrice by index, only when the request succeeded.
     */
    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> resultBean) {
        if (requstok) {
            for (int i = 0; i < resultBean.size(); i++) {
                InsPriceEntity.ResultBean bean = resultBean.get(i);
                insurancePrice[i] = bean.getPrice();
                bean.getDefault();
            }
        }
    }

    /**
     * Fetches share info for the order behind the loading dialog; on ReturnCode "1" with at least
     * one result, the first result becomes shareOrderBean and a ShareDialog opens in mode 2 when
     * its status is 0, else mode 1.
     */
    public void ShareOrder(String SerialNo, int IsPublish) {

        Util.showDialog(manager);

        Http.getShareOrder(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                // Only stores the response; parsing waits for onFinished, which xUtils calls after
                // success or error.
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // hasError stops onFinished from parsing after a failure; only HTTP errors and
                // timeouts get a toast.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if (!jsonObject.isNull("ReturnCode") && jsonObject.getString("ReturnCode").equals("1")) {
                            JSONArray Result = jsonObject.getJSONArray("Result");
                            if (Result.length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(Result.get(0).toString(), ShareOrderBean.class);
                                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(manager, ShareDialog.class.getName());

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Choice 0 sends a logged-out user (ID 0) to login and others to authentication; any other
     * choice loads the order detail for SerialNo in share mode with the chosen position.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            if (position == 0) {
                if (Util.getUserId() == 0) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5));
                }
            } else {
                getLevelOrderDetail(SerialNo, IsPublish, position, 1);
            }
        }
    };

    /**
     * Position 3 opens the image generator with the order; position 4 copies the share text; other
     * positions show a paste hint for the chosen chat app. When shareOrderBean status is 1 the
     * share is also reported through ShareOrderClick.
     */
    private void share(OrderDeatilsBean bean, int position) {
        if (position == 3) {//单独处理生成图片跳转
            if (bean != null) {
                mContext.startActivity(new Intent(mContext, PhotoGenerateActivity.class).putExtra("type", 1)
                        .putExtra("IsPublish", IsPublish).putExtra("bean", bean)
                );
            }
        } else {

            if (shareOrderBean.getStatus() == 1) {
                ShareOrderClick();
            }
            shareCheck = position;
            // Channel name follows the same IsPub grouping as the row badge.
            String channel = bean.getIsPub() == 1 ? "公共频道" : (bean.getIsPub() == 0 || bean.getIsPub() == 4 ? "内部频道" : (bean.getIsPub() == 2 ? "优选频道" : "陪练频道"));
            int status = bean.getStatus();
            // Status 16 uses the cancel-status label, others the status label, both indexed from
            // 10.
            String stateName = status != 16 ? statusArr[status - 10] : cancelstatus_arr[bean.getCancelStatus() - 10];
            // The text ends with a code cut from the share link after its last slash, wrapped in
            // yen signs; e.g. a link ending in /abc123 gives the code abc123.
            String s = bean.getGame() + "/" + bean.getZone() + "/" + bean.getServer() + "\n" + bean.getSerialNo()
                    + "\n" + channel + ":" + stateName + "\n订单任务:" + bean.getTitle()
                    + "\n订单价格:" + bean.getPrice() + "元\n" + shareOrderBean.getLink()
                    + "\n点击链接或复制这条信息" + Html.fromHtml("&yen") +
                    shareOrderBean.getLink().substring((shareOrderBean.getLink().lastIndexOf("/") + 1), shareOrderBean.getLink().length())
                    + Html.fromHtml("&yen").toString() + "打开【代客网络】即可查看";
            if (position == 4) {//复制口令
                Util.setClipboard(mContext, s);
                ToastUtils.showShort(R.string.copy_success);
            } else {
                MyDialogHint myDialogHint = new MyDialogHint<>().create(5, -1, shareCheck, s, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(s).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int flag, String devaildata) {
                        new Util();
                        // Flags 1 and 2 both save the "showorder" preference and copy the text; 1
                        // opens the app checked by Util.isWeixinAvilible or shows an install hint,
                        // 2 starts the other app through Util.startQQ.
                        if (flag == 1 || flag == 2) {
                            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                            Util.setClipboard(mContext, devaildata);
                            if (flag == 1) {
                                if (Util.isWeixinAvilible(mContext)) {
                                    Util.openExternalApp(mContext, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                } else {
                                    ToastUtils.showShort("请安装微信客户端");
                                }
                            } else {
                                Util.startQQ("com.tencent.mobileqq", mContext);
                            }
                        }
                    }

                    @Override
                    public void dialogCancel(int flag, String evaluate) {

                    }
                });


                myDialogHint.show(manager, MyDialogHint.class.getSimpleName());
            }
        }
    }

    /**
     * Reports that an order was shared; the response is only logged and failures only toast.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;

                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Loads the full order detail and then shares it (type 1) or opens the price increase flow
     * (type 2). A response without a Result field is the detail itself; one with a Result field is
     * an error code, and login-expired codes send the user to login.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish, int position, int type) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            OrderDeatilsBean mBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            if (type == 1) {//分享
                                share(mBean, position);
                            } else {
                                AddPrice(mBean);
                            }
                        } else {
                            Util.dismissLoading();
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, jsonObject.getInt("Result"));
                            }
                        }
                    } catch (Exception e) {
                        Util.dismissLoading();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends serial and current time in seconds to revision/GoTop; ReturnCode 2 means the limit is
     * used up and opens a dialog whose confirm starts the price increase flow, any other code
     * shows the server message.
     */
    private void GoTop(String SerialNo) {
        String[] namelist = new String[]{"SerialNo", "TimeStamp"};

        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        long seconds = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        values.add(seconds + "");
        Http.GetHttp("revision/GoTop", namelist, values, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        LogUtil.e("result:" + result);
                        int code = jsonObject.getInt("ReturnCode");
                        if (code == 2) {

                            new MyDialogHint()
                                    .create(1, 10000, "每个订单只能操作2次，如果长时间无人接手，建议对订单进行加价！", "取消", "加价")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int flag, Object evaluate) {
                                            Util.showDialog(manager);
                                            getLevelOrderDetail(SerialNo, IsPublish, -1, 2);
                                        }

                                        @Override
                                        public void dialogCancel(int flag, Object evaluate) {

                                        }
                                    }).show(manager, MyDialogHint.class.getName());
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Requests the available increase options with only a timestamp; on success with ReturnCode 1
     * and a non-empty list it shows a MarkupDialog with those options and the order, and on a
     * request error it shows the reused dialog in its error state for the order.
     */
    private void AddPrice(OrderDeatilsBean orderDeatilsBean) {
        String[] namelist = new String[]{"TimeStamp"};

        List<String> values = new ArrayList<>();

        long seconds = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        values.add(seconds + "");
        Http.GetHttp("revision/AddPrice", namelist, values, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (markupDialog == null) {
                    markupDialog = MarkupDialog.create();
                }
                markupDialog.setErrDate(orderDeatilsBean);
                markupDialog.show(manager, "");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {

                        OrderPriceUp bean = GsonTools.changeGsonToBean(result, OrderPriceUp.class);
                        if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                            MarkupDialog markupDialog = MarkupDialog.create();
                            markupDialog.setData(bean.getResult(), orderDeatilsBean);
                            markupDialog.show(manager, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Buys insurance for the order; namelist and values must stay in the same order because each
     * name pairs with the value at its index. Success posts true under the "RefreshList" event tag
     * and shows a toast; other return codes show the server message.
     */
    private void LifeInsuranceAdd(String SerialNo, String Price, String MaxPrice, String PayPass) {
        Util.showDialog(manager);
        String uri = "revision/LifeInsuranceAdd";
        String[] namelist = new String[]{"UserID", "SerialNo", "Price", "MaxPrice", "PayPass", "TimeStamp"};

        List<String> values = new ArrayList<>();
        long seconds = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(Price);
        values.add(MaxPrice);
        values.add(PayPass);
        values.add(seconds + "");
        Http.PostJsonHttp(uri, namelist, values, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened at the start of this method, whether or not the
                // request failed.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                        if (bean.getReturnCode() == 1) {
                            EventBus.getDefault().post(true, "RefreshList");
                            ToastUtils.showShort("购买成功");

                        } else {
                            ToastUtils.showLong(bean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


}

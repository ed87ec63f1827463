package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.FullyLinearLayoutManager;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.rl_order_details)
    RelativeLayout rl_order_details;

    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number; //编号

    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area; //区服

    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit; //接单限时

    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price; //安全险

    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price; //效率险

    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head; //价格头

    @ViewInject(R.id.tv_price)
    TextView tv_price; //价格

    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement; //订单要求

    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message; //服间信息

    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;//服间信息信息

    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time; //发布时间

    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;  //完成时间

    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time; //接手时间

    @ViewInject(R.id.icon_user)
    ImageView icon_user;

    @ViewInject(R.id.iv_taker_level)
    ImageView iv_taker_level;

    @ViewInject(R.id.takers_mask)
    View takers_mask;

    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;

    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;

    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;

    @ViewInject(R.id.ll_find_rank)
    LinearLayout ll_find_rank; //找排位

    @ViewInject(R.id.tv_follow)
    TextView tv_follow;     //找相似

    @ViewInject(R.id.ll_touch_user)
    LinearLayout ll_touch_user;     //接单者，发单者信息

    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;   //再加款

    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;

    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;

    //锁定按钮
    @ViewInject(R.id.tv_locking)
    TextView tv_locking;  //解除锁定、锁定账号

    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;


    private FullyLinearLayoutManager mLayoutManager;

    private String[] statusArr;
    private String[] cancelstatus_arr;

    /**
     * 是否为发单者
     */
    private int IsPublish = 0;//是否是发单方，默认：0,打手
    private int IsPub = 1;

    private int GameID;

    private int path;

    private OrderDeatilsBean orderDeatilsBean;

    //保险
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.line3)
    View line3;
    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price; //保费金额
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn; //保险编号
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state; //保险状态
    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;
    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;

    // 当前登录人ID
    private int userid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        userid = Util.getUserId();
        // A missing "bean" extra stops setup here, after the EventBus registration, so the status
        // arrays, layout manager, refresh layout and ad list stay uninitialised.
        orderDeatilsBean = (OrderDeatilsBean) getActivity().getIntent().getSerializableExtra("bean");
        if (orderDeatilsBean == null) {
            return;
        }

        // 0 (the default) means the taker side; 1 means the publisher, which enables top,
        // add-money, locking and taker-level views.
        IsPublish = getActivity().getIntent().getIntExtra("IsPublish", 0);
        // path 1 keeps the find-rank entry hidden even when every other condition holds.
        path = getActivity().getIntent().getIntExtra("path", 0);
        statusArr = getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        mLayoutManager = new FullyLinearLayoutManager(MyApplication.getInstance());

        initRefreshLayout();
        initAdvListView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoadOnce() {
        //一次性做了很多对UI渲染的操作
        x.task().post(new Runnable() {
            @Override
            public void run() {
                setDetails(orderDeatilsBean);

                //系统参数
                GetSysParam();

                //广告位
                int GAME_TYPE = SPHelper.getDefaultInt(getActivity(), "GAME_TYPE", 1);
                // GAME_TYPE falls back to 1 when nothing is stored.
                GetOrderAdvertising(orderDeatilsBean.getGameID(), GAME_TYPE, orderDeatilsBean.getStatus());

                //查询订单关系
                OrderDetailActivity(orderDeatilsBean.getSerialNo());
            }
        });
    }



    public void setDetails(OrderDeatilsBean details) {
        if (details == null) {
            return;
        }
        setToElseTxt(details);

        GameID = details.getGameID();
        int status = details.getStatus(); //订单状态
        IsPub = details.getIsPub();

        setInsurance(details);

        setOrderTitle(details.getTitle());

        tv_follow.setText(IsPublish == 0 ? "找相似" : "重发订单");
        tv_details_number.setText(getString(R.string.order_serialno, details.getSerialNo()));
        tv_details_area.setText(new Util().DistrictTransformation(details.getGame(),
                details.getZone(), details.getServer()));

        tv_details_time_limit.setText(String.valueOf(details.getTimeLimit())); //接单限时
        tv_security_price.setText(String.valueOf(details.getEnsure1())); //安全险
        tv_efficiency_price.setText(String.valueOf(details.getEnsure2())); //效率险
        // Decodes the HTML entity into the currency sign shown before the price.
        tv_price_head.setText(Html.fromHtml("&yen").toString());
        tv_price.setText(String.valueOf(details.getPrice())); //酬金
        // Every occurrence of "代练" in the requirement text is shown as "陪 练".
        tv_requirement.setText(details.getRequire().replace("代练", "陪 练")); //要求
        tv_requirement_title.setText("订单要求");


        // For GameID 101 or 150 the server info block stays hidden even when CurrInfo has text.
        boolean isShowMessage = (GameID == 101 || GameID == 150) ? true : false;
        tv_game_message.setText(details.getCurrInfo());
        ll_details_game_message.setVisibility((!TextUtils.isEmpty(details.getCurrInfo()) && !isShowMessage) ? View.VISIBLE : View.GONE);

        // Status codes start at 10, so the array index is code minus 10, e.g. status 13 →
        // statusArr[3]. Status 16 instead shows the cancel status, e.g. cancelStatus 12 →
        // cancelstatus_arr[2]. Codes below 10 or past the array end throw.
        tv_order_state.setText(status == 16 ? cancelstatus_arr[details.getCancelStatus() - 10] : statusArr[status - 10]);
        rl_order_details.setVisibility(View.VISIBLE);
        tv_release_time.setVisibility(TextUtils.isEmpty(details.getCreateDate()) ? View.GONE : View.VISIBLE);
        tv_complete_time.setVisibility(TextUtils.isEmpty(details.getEndDate()) ? View.GONE : View.VISIBLE);
        tv_take_time.setVisibility(TextUtils.isEmpty(details.getStartDate()) ? View.GONE : View.VISIBLE);
        tv_release_time.setText("发布时间：" + details.getCreateDate());
        tv_take_time.setText("接手时间：" + details.getStartDate());

        // Status 11 hides the message area, the contact row, the top button, remaining time and
        // taker level.
        rl_message.setVisibility(status == 11 ? View.GONE : View.VISIBLE);

        //设置锁定按钮
        setLockingBtn(details);

        // True for status 17, or status 16 with cancel status 12, 15 or 16; the same set hides the
        // locking button in setLockingBtn.
        if ((status != 16 && status == 17) || (status == 16 && (details.getCancelStatus() == 12 || details.getCancelStatus() == 15 || details.getCancelStatus() == 16))) { //已结单，取消订单完成
            tv_complete_time.setText("完成时间：" + details.getEndDate());
            tv_surplus_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.GONE);
            txt_touch_pop.setText("聊天记录");
            icon_user.setVisibility(View.GONE);
            ll_touch_user.setVisibility(View.VISIBLE);
        } else {
            txt_touch_pop.setText(IsPublish == 0 ? "联系发单者" : "联系接单者");
            icon_user.setVisibility(View.VISIBLE);
            ll_touch_user.setVisibility(status == 11 ? View.GONE : View.VISIBLE);
            Glide.with(this)
                    .load(orderDeatilsBean.getIconUrl())
                    .error(R.mipmap.bg_dlt_default) //默认大图
                    .placeholder(R.mipmap.bg_dlt_default) //默认大图
                    .into(icon_user);
            tv_complete_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.VISIBLE);
            // IsPub 3 or 4 uses the pei label for the actor line.
            tv_game_name.setText(IsPub == 3 || IsPub == 4 ? getResources().getString(R.string.s_pei_game_actor, details.getActor()) : getResources().getString(R.string.s_game_actor, details.getActor()));
            if (status != 11) {
                tv_surplus_time.setVisibility(View.VISIBLE);
                tv_surplus_time.setText(getResources().getString(R.string.s_leavetime, details.getLeaveTime()));
            }
        }

        //置顶按钮
        tv_zhiding.setVisibility((status == 11 || IsPublish != 1 || IsPub == 3) ? View.GONE : View.VISIBLE); //隐藏置顶按钮

        //找排位按钮
        ll_find_rank.setVisibility((IsPub != 3 && IsPub != 4 && (GameID == 107 || GameID == 100) && status == 12 && IsPublish != 1 && path != 1) ? View.VISIBLE : View.INVISIBLE);

        //是有加款
        ll_fillin_money.setVisibility((status == 12 || status == 13 || status == 14) && IsPublish == 1 ? View.VISIBLE : View.GONE);

        //创号截图
        setCreaeType(details);

        //设置图片
        showFirstPhoto(status, details.getCancelStatus());

        AccountMessage(orderDeatilsBean);

        boolean isTakerLevelShow = false;
        // Taker level is only shown to the publisher once the order is past status 11.
        if (IsPublish == 1 && status != 11) {
            isTakerLevelShow = true;
        }

        //接单者，打手等级是否显示
        if (isTakerLevelShow) {
            int apl = orderDeatilsBean.getAcceptPowerLevel();
            iv_taker_level.setVisibility(View.VISIBLE);
            takers_mask.setVisibility(View.VISIBLE);
            // Any level other than 2 or 3 shows the level 1 icon.
            iv_taker_level.setImageResource((
                    apl == 3 ? R.mipmap.icon_takers_level_3 :
                            apl == 2 ? R.mipmap.icon_takers_level_2 :
                                    R.mipmap.icon_takers_level_1));
        } else {
            iv_taker_level.setVisibility(View.GONE);
            takers_mask.setVisibility(View.GONE);
        }

        rl_content.setVisibility(View.VISIBLE);

        //找相似的订单
        SimilarOrder(GameID == 107 ? Util.keyWord107 : (GameID == 100 ? Util.keyWord100 :
                (GameID == 121 ? Util.keyWord121 :
                        (GameID == 124 ? Util.keyWord124 :
                                (GameID == 125 ? Util.keyWord125 :
                                        (GameID == 126 ? Util.keyWord126 : null))))), details.getTitle());

        setFollowTxt(details);

        // The loading indicator is dismissed only after every view above has been filled.
        Util.dismissLoading();
        addTipView();

    }

    //锁定按钮
    private void setLockingBtn(OrderDeatilsBean details) {
        int status = details.getStatus();
        int cancelStatus = details.getCancelStatus();

        boolean isLockingShow = false;
        // Hidden for the taker, for status 11 and 17, and for orders cancelled with cancel status
        // 12, 15 or 16.
        if (IsPublish == 0 || (status == 16 && (cancelStatus == 16 || cancelStatus == 15 || cancelStatus == 12)) || status == 11 || status == 17) {
            isLockingShow = false;
        } else {
            // Defaults to visible; status 16 relies on this since its branch only sets the text.
            isLockingShow = true;

            String lockingTitle = "解除锁定";
            // Status 12 and 16 toggle between lock and unlock by isOrderLocked; 13 and 14 always
            // offer lock; 15 always offers unlock.
            if (status == 12) {
                tv_locking.setText(!details.isOrderLocked() ? "锁定账号" : lockingTitle);
                isLockingShow = true;
            } else if (status == 13 || status == 14) {
                tv_locking.setText("锁定账号");
                isLockingShow = true;
            } else if (status == 15) {
                tv_locking.setText(lockingTitle);
                isLockingShow = true;
            } else if (status == 16) {
                tv_locking.setText(!details.isOrderLocked() ? "锁定账号" : lockingTitle);
            }
        }

        tv_locking.setVisibility(isLockingShow ? View.VISIBLE : View.GONE);

    }

    private void setToElseTxt(OrderDeatilsBean details) {
        int SM = details.getStatus(); //订单状态
        int cancelStatus = details.getCancelStatus(); //取消状态
        txt_end_state.setVisibility(SM == 17 || SM == 11 ? View.GONE : View.VISIBLE);
        String isOrderError = "";
        String arbitrationdetails = "";
        String coordinate = "";
        String punishStatus = "";
        String isCancelOk = "";
        String arbitrationdetailsOne = ""; //仲裁介入 完成

        // Only statuses 12–15 get an action label here. The taker sees 12/13 → report or cancel,
        // 15 → lock details, 14 → cancel abnormal. The publisher sees 14 → abnormal details,
        // otherwise apply for cancel.
        if (SM == 12 || SM == 13 || SM == 14 || SM == 15) {
            if (IsPublish == 0) {
                isOrderError = SM == 12 || SM == 13 ? "异常/撤消订单" : (SM == 15 ? "查看锁定详情" : "取消异常"); //打手
                txt_order_apply.setVisibility(SM == 14 ? View.VISIBLE : View.GONE); //申请撤销
            } else {
                isOrderError = SM == 14 ? "查看异常详情" : "申请撤销"; //发单
            }
        }

        // Only status 16 reaches these branches, so at most one of the labels ends up non-empty.
        if (SM == 16 && cancelStatus == 11) {
            isCancelOk = "查看撤销详情";
        } else if (SM == 16 && cancelStatus == 14) {
            arbitrationdetailsOne = "查看仲裁介入详情";
        } else if (SM == 16 && cancelStatus == 15) {
            arbitrationdetails = "查看仲裁详情";
        } else if (SM == 16 && cancelStatus == 16) {
            punishStatus = "查看强制撤销详情";
        } else if (SM == 16 && cancelStatus == 12) {
            coordinate = "查看协商详情";
        }

        // Picks the first non-empty label; with none set the text becomes empty.
        txt_end_state.setText(!TextUtils.isEmpty(isOrderError) ? isOrderError :
                (!TextUtils.isEmpty(arbitrationdetails) ? arbitrationdetails :
                        (!TextUtils.isEmpty(coordinate) ? coordinate :
                                (!TextUtils.isEmpty(punishStatus) ? punishStatus :
                                        (!TextUtils.isEmpty(isCancelOk) ? isCancelOk :
                                                (!TextUtils.isEmpty(arbitrationdetailsOne) ? arbitrationdetailsOne : ""))))));

    }

    private void setInsurance(OrderDeatilsBean orderDeatilsBean) {


        //有保险的情况
        if (orderDeatilsBean.getInsurance() != 0) {
            rl_insurance.setVisibility(View.VISIBLE);
            txt_insurance_price.setText(orderDeatilsBean.getInsurance() + "元(最高赔付" + orderDeatilsBean.getMaxClaimAmount() + "元)");
            txt_insurance_sn.setText(orderDeatilsBean.getPolicySerialNo());


            String Status = orderDeatilsBean.getPolicyStatus();
            // Unknown policy status codes show an empty state.
            String StatusStr = Status.equals("10") ? "账号保障中" : Status.equals("11") ? "理赔申请中"
                    : Status.equals("12") ? "已理赔" : Status.equals("13") ? "账号保障结束" : "";
            txt_insurance_state.setText(StatusStr);

            // An empty LeavePolicy leaves the previous time text in place.
            if (!TextUtils.isEmpty(orderDeatilsBean.getLeavePolicy())) {
                txt_insurance_time.setText(orderDeatilsBean.getLeavePolicy());
            }

            String claimstr = "";
            String ClaimState = orderDeatilsBean.getClaimState();
            // Status 11 takes precedence over any claim state and offers surrender instead.
            if (orderDeatilsBean.getStatus() == 11) {
                claimstr = "申请退保";
            } else if (ClaimState.equals("0") || ClaimState.equals("1")) {
                claimstr = "查看理赔详情";
            } else {
                claimstr = "申请理赔";
            }

            txt_modify_price.setText(claimstr);
            // Policy status "13" hides the claim button.
            txt_modify_price.setVisibility(Status.equals("13") ? View.GONE : View.VISIBLE);

            line3.setVisibility(orderDeatilsBean.getIsShowCancelInsurance().equals("1") ? View.VISIBLE : View.GONE);

            //未读的理赔结果提示
            if ((ClaimState.equals("1") || ClaimState.equals("2")) && orderDeatilsBean.getClaimIsRead().equals("0")) {
                showInsuranceDialog(2, orderDeatilsBean);
            }

            //去理赔
            txt_lifeClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The taker (IsPublish 0) gets the Acc page; the publisher gets the other one.
                    startActivity(new Intent(getActivity(), BaseWebActivity.class)
                            .putExtra("bean", new WebBean("陪 练安全险",
                                    IsPublish == 0 ? "https://m.service.example/lifeSafetyAcc.html"
                                            : "https://m.service.example/lifeSafety.html")));
                }
            });

            //申请理赔
            txt_modify_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 3 (status 11) opens the surrender dialog. Type 2 either views an
                    // existing claim or starts a new one.
                    int type = orderDeatilsBean.getStatus() == 11 ? 3 : 2;


                    if (type == 2) {
                        String ClaimState = orderDeatilsBean.getClaimState();
                        // Claim state 0 or 1 means a claim already exists, so its details open
                        // instead of a new application.
                        if (ClaimState.equals("0") || ClaimState.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class)
                                    .putExtra("bean", orderDeatilsBean));
                        } else { //申请理赔
                            // A new claim requires real-name status "1". Otherwise user info is
                            // requested with type 2.
                            if (Util.getHaveRealName().equals("1")) {
                                startActivity(new Intent(getActivity(), InsuranceApplyAc.class)
                                        .putExtra("bean", orderDeatilsBean));
                            } else {
                                getUserInfoList(2);
                            }
                        }
                    } else {
                        showInsuranceDialog(1, orderDeatilsBean);
                    }

                }
            });

            //联系客服
            txt_surrender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), InsuranceCusService.class)
                            .putExtra("ispub", IsPublish));
                }
            });


        } else {
            rl_insurance.setVisibility(View.GONE);
        }
    }

}

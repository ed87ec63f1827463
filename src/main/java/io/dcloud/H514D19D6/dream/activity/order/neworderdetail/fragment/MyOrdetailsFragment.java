package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAdvAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.ShowTipViewListener;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.RuleDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.wight.FullyLinearLayoutManager;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import zhy.com.highlight.HighLight;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Callback this fragment uses to ask its host to switch tabs, passing the selectTab value.
     */
    public interface ChangeTabListener {
        void ChangeTab(int selectTab);
    }

    //爱心险
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    @ViewInject(R.id.rl_insurance_bottom)
    RelativeLayout rl_insurance_bottom;

    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price;

    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;

    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state;

    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;

    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;

    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;

    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    @ViewInject(R.id.tv_order_title_head2)
    TextView tv_order_title_head2;

    //代打单 标题
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;

    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;

    @ViewInject(R.id.txt_order_end_state)
    TextView txt_end_state;

    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;

    @ViewInject(R.id.rl_order_details)
    RelativeLayout rl_order_details;

    //温馨提示
    @ViewInject(R.id.line3)
    View line3;

    @ViewInject(R.id.line_hint)
    View line_hint;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;

    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;

    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;

    //下单时间
    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time;

    //预计完成时间
    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;

    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;

    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;

    //代打详情的单号
    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number;

    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;

    //帐号信息
    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;

    @ViewInject(R.id.tv_account)
    TextView tv_account;

    @ViewInject(R.id.tv_password)
    TextView tv_password;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.tv_isBack)
    TextView tv_isBack;

    //代打区域
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;

    //游戏详情信息
    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message;

    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;

    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;

    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;

    //需求
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;

    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;

    @ViewInject(R.id.tv_showps)
    TextView tv_showps;

    @ViewInject(R.id.iv_head)
    ImageView iv_head;

    @ViewInject(R.id.tv_locking)
    TextView tv_locking;

    @ViewInject(R.id.ll_touch_user)
    LinearLayout ll_touch_user;

    @ViewInject(R.id.tv_focused)
    TextView tv_focused;

    @ViewInject(R.id.ll_focused)
    LinearLayout ll_focused;

    @ViewInject(R.id.tv_follow)
    TextView tv_follow;

    @ViewInject(R.id.icon_user)
    ImageView icon_user;

    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;

    @ViewInject(R.id.tv_creat)
    TextView tv_creat;

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;

    @ViewInject(R.id.iv_taker_level)
    ImageView iv_taker_level;

    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;

    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;

    @ViewInject(R.id.tv_watch)
    TextView tv_watch;

    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;

    //提示内容
    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;

    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;

    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;

    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;

    @ViewInject(R.id.rl_ms)
    RelativeLayout rl_ms;

    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;

    @ViewInject(R.id.tv_information1)
    TextView tv_information1;

    @ViewInject(R.id.tv_information2)
    TextView tv_information2;

    @ViewInject(R.id.tv_information3)
    TextView tv_information3;

    @ViewInject(R.id.tv_information4)
    TextView tv_information4;

    @ViewInject(R.id.tv_information5)
    TextView tv_information5;

    //游戏名称
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;

    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;

    //发布时间
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;

    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;

    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head;

    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;

    @ViewInject(R.id.takers_mask)
    View takers_mask;

    //接单 广告
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;

    @ViewInject(R.id.recycleview_add)
    RecyclerView recycleview_adv;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Supplies the header style for mRefreshLayout. It only takes effect once it is attached to
     * that layout.
     */
    private BGANormalRefreshViewHolder refreshViewHolder;
    private List<OrderAdvertisingChild.ResultBean> advList;
    private OrderAdvAdapter advAdapter;

    //活动信息
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_acv;

    @ViewInject(R.id.txt_ac_content)
    MyTextView txt_ac_content;

    //游戏活动
    @ViewInject(R.id.rl_game_ac)
    RelativeLayout rl_game_ac;

    //售后服务
    @ViewInject(R.id.txt_order_apply)
    TextView txt_order_apply;

    /**
     * Stays null until it is assigned, so reads must tolerate a missing value.
     */
    private FollowInvoiceBean followInvoiceBean;
    @ViewInject(R.id.ll_find_rank) //找排位
    LinearLayout ll_find_rank;

    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;

    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;

    @ViewInject(R.id.tv_more_similar_order)
    TextView tv_more_similar_order;

    @ViewInject(R.id.ll_isBack)
    LinearLayout ll_isBack;

    @ViewInject(R.id.tv_push_hint)
    TextView tv_push_hint;
    /**
     * Starts false, as boolean fields do.
     */
    private boolean RefreshList;
    private int userid;

    private FullyLinearLayoutManager mLayoutManager;
    /**
     * Starts as an empty list rather than null, so it can be read or iterated before any message
     * data has been loaded.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    /**
     * IsPublish and IsPub start at 0 and 1. Code that reads them before they are reassigned sees
     * these defaults.
     */
    private int IsPublish = 0;
    private int IsPub = 1;
    /**
     * Defaults to 5 until it is reassigned.
     */
    private int Max_MessageList = 5;
    private String[] cancelstatus_arr;

    /**
     * These game ids are final and have no initializer, so Java requires each to be assigned
     * exactly once during construction. They are read-only after that.
     */
    private final int GAME_ID_100;
    private final int GAME_ID_138;
    private final int GAME_ID_101;
    private final int GAME_ID_133;
    private final int GAME_ID_107;
    private final int GAME_ID_121;
    private final int GAME_ID_124;
    private final int GAME_ID_136;
    private final int GAME_ID_110;
    private final int GAME_ID_156;
    private final int GAME_ID_239;

    String SearchStrs;
    private String[] statusArr;

    int Status1;
    int Status2;
    int Status3;
    int hintDiatype;

    private HighLight mHightLight;

    //适配器
    private SimilarOrderDetailsAdapter simailarAdapter;
    public Handler mHandler;

    private ChangeTabListener mOnClick;
    ShowTipViewListener showTipViewListener;

    int counter;
    private int count;

    private int Areacenter;
    private int AreaLeft;

    private int path;

    private String MembersID;
    private ShareOrderBean shareOrderBean;

    private int GameID;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    private LevelOrderProgressList photoBean;

    int shareCheck;

    /**
     * Null until the order details are assigned. Any view binding that reads it earlier must guard
     * against null.
     */
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * A started CountDownTimer keeps posting onTick and onFinish on the main thread until cancel()
     * is called. A timer held here can outlive this fragment's views unless it is cancelled.
     */
    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;

    /**
     * The advertisement paging counters start at 0, as int fields do. Paging that uses them before
     * they are set starts from index 0 with a page size of 0.
     */
    private int AdvPageIndex;
    private int AdvPageSize;
    private int AdvRecount;

    boolean modifyPsSucces;

    String OrderAdvertisingID;
    private String ps;
    private int modifyInsuarancePrice;
    private int AppointType;
    private String intentUrl;

    List<String> screenReulst;

    private InsuranceDialog.OnclickListener dialogListener;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener;
    private ShareDialog.ChooseClickListener chooseClickListener;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    private RuleDetailDialog.OnclickListener ruleLogListener;

}

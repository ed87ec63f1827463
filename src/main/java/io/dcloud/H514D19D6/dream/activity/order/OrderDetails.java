package io.dcloud.H514D19D6.dream.activity.order;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.HintPopwindow;
import io.dcloud.H514D19D6.dream.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.dream.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.view.dialog.VerificationDialog;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {
    /**
     * The declared field type must match the view class in the layout. A mismatch only shows up at
     * run time, when injection assigns the view.
     */
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;
    @ViewInject(R.id.orderdetails_layout)
    RelativeLayout orderdetails_layout;
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;//订单状态
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;//订单提示
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_price)
    TextView tv_price;//出售价格
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;//效率，点满价格
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;//保证金
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    @ViewInject(R.id.ll_order_tip)
    LinearLayout ll_order_tip;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;//效率
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;//订单游戏信息框架
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;//订单截图信息框架
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;//角色
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;//职业
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;//次数
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.tv_order_title_head2)
    TextView tv_order_title_head2;
    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;
    @ViewInject(R.id.tv_rune_query)
    TextView tv_rune_query;//符文查询
    @ViewInject(R.id.ll_share)
    LinearLayout ll_share;
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    @ViewInject(R.id.rl_order_state)
    RelativeLayout rl_order_state;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;//关注
    @ViewInject(R.id.tv_report)
    TextView tv_report;//举报
    @ViewInject(R.id.ll_hint)
    LinearLayout ll_hint;
    @ViewInject(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;//购买框架
    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    private int InsCheckPos;//1 保险 0 不保险 2 查询保险
    CouponBean couponBean;
    /**
     * This is held as a String, so the 1 and 0 values must be compared as text, not as ints.
     */
    String ServerStatus;//1服务器正常，0 服务器不正常
    private HintPopwindow hintPop;
    String ETier;
    String STier;
    /**
     * The fee and the bond are ints, so they cannot hold a fractional amount.
     */
    private int InsurancePrice;//保险费
    int BondPrice;//保证金
    String SearchStrs;//查询条件
    List<String> screenReulst;
    private PullToRefreshLayout.OnRefreshListener refreshListener;
    private boolean isAccepCode;
    private int GameID = 107;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Both start at -1, which is never a valid list index, so they point at no zone entry until
     * assigned.
     */
    private int AreaLeft = -1;
    private int Areacenter = -1;
    private LoadingDiaLog diaLog;
    private String top = "";
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Public, so code outside this activity can post to it.
     */
    public Handler mHandler;
    private MyDialogHint myDialogHint;
    /**
     * Being final and not initialized here, this must be assigned exactly once in every
     * constructor and cannot change afterwards.
     */
    private final int AreaListSuccess;
    private UserInfoListBean userInfoListBean;
    private RecommendPrice recommendPrice;
    private Util util;
    ShareOrderBean shareOrderBean;
    private String payps;
    private MyDialogHint.MyDialogHintOnclickListener listener;
    private ShareDialog.ChooseClickListener chooseClickListener;
    private OnMultiClickListener onMultiClickListener;
    private boolean allowObtain;
    private List<CouponBean> UseCpList;
    private boolean InputComplete;
    private SimilarOrderDetailsAdapter simailarAdapter;
    private List<CouponBean> availableList;
    private boolean Already;
    private boolean isshow;
    private boolean Similar;
    private long countdown;
    private boolean youxuan;
    private FollowInvoiceBean followInvoiceBean;
    /**
     * This timer and countdown go together; a running CountDownTimer keeps calling back until it
     * is cancelled.
     */
    private CountDownTimer countDownTimer;
    private String sort_Str;
    int shareCheck;
    private String Stamp;
    private boolean ZhiMaVc;
    private boolean JumpVc;
    private String Name;
    private String IDCard;
    private String Insurance;
    private String MaxClaimAmount;
    /**
     * Like the field above, these two finals are set once at construction and stay fixed for the
     * activity's life.
     */
    private final int IntentRelease;
    private final int IntentReleaseOthers;
    private int IsPub;//0 自有订单 1非自有订单
    private int Focused;
    private String TicketID;
    boolean AuthQuery;

    private int[] imgs;

    MyDialogHint lockdialog;
    VerificationDialog verificationDialog;

}

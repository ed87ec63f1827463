package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.presenters.AddPresenters;
import io.dcloud.H514D19D6.dream.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.ColorFontTextView;
import io.dcloud.H514D19D6.dream.wight.MyLinearLayout;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity that lets a user publish an order.
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {
    //发单页面编辑框
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;//账号
    @ViewInject(R.id.et_password)
    EditText et_password;//密码
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;//副账号
    @ViewInject(R.id.et_hero)
    EditText et_hero;//上阵英雄
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;//最高上限提醒（效率单）
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;//安全最高价格(效率单)
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;//排位上分等级(安全单)
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;//其他等级
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;//协议勾选
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    //----------------------------称号相关
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;//最高设置
    @ViewInject(R.id.ll_min_edit)
    LinearLayout ll_min_edit;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;//价格设置或称号设置
    @ViewInject(R.id.tv_minprice_title)
    TextView tv_minprice_title;//最低默认设置或称号设置
    @ViewInject(R.id.bg_Opt)
    ImageView bg_Opt;
    @ViewInject(R.id.bg_minprice)
    ImageView bg_minprice;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;//国服价格区间
    @ViewInject(R.id.tv_minprice_hint)
    TextView tv_minprice_hint;//下限提示
    @ViewInject(R.id.tv_Optprices)
    TextView tv_Optprices;//国服价格区间（给称号展示）
    @ViewInject(R.id.tv_Optprice_hint)
    TextView tv_Optprice_hint;//上限提示
    @ViewInject(R.id.tv_Optprice_type_end)
    TextView tv_Optprice_type_end;//回血最高价类型
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;//回血价类型
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;//boxes数量
    @ViewInject(R.id.tv_Opt_end)
    TextView tv_Opt_end;//boxes结尾提示语
    @ViewInject(R.id.tv_Opt_end_price)
    TextView tv_Opt_end_price;//回血价格结尾提示语
    @ViewInject(R.id.tv_min_limit)
    TextView tv_min_limit;//最低下限提示
    @ViewInject(R.id.tv_min_end)
    TextView tv_min_end;//价格提示
    @ViewInject(R.id.tv_Opthead)
    TextView tv_Opthead;//最高标题
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;//代练要求
    @ViewInject(R.id.ll_requirement)
    LinearLayout ll_requirement;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_wupai)
    ImageView iv_wupai;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    /**
     * The field is tv_minPrice while its view ID is tv_minprice; the case differs, so search by ID
     * rather than by field name.
     */
    @ViewInject(R.id.tv_minprice)
    TextView tv_minPrice;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;
    /**
     * The field is title, while its view ID is tv_title.
     */
    @ViewInject(R.id.tv_title)
    TextView title;
    //还能打多少券
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    //截图rule
    @ViewInject(R.id.rl_rule)
    RelativeLayout rl_rule;
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;
    @ViewInject(R.id.txt_rule)
    TextView txt_rule;
    @ViewInject(R.id.txt_rule2)
    TextView txt_rule2;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    //查看标题
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.tv_requirement_hint)
    TextView tv_requirement_hint;
    @ViewInject(R.id.tv_price_hint2)
    TextView tv_price_hint2;
    @ViewInject(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @ViewInject(R.id.tv_shrink)
    TextView tv_shrink;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    //发布渠道界面
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rm_text)
    TextView rm_text;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.rm_view1)
    View rm_view1;
    @ViewInject(R.id.ll_release_pchannles)
    LinearLayout ll_release_pchannles;
    @ViewInject(R.id.rm_include)
    View rm_include;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    /**
     * Injection assigns whatever view has this ID; the layout must declare a ColorFontTextView
     * here, or the assignment fails at runtime.
     */
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.ll_wupai)
    LinearLayout ll_wupai;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;
    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;//质保费
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;//补单
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.txt_pub_head)
    TextView txt_pub_head;
    @ViewInject(R.id.tv_zb_level)
    TextView tv_zb_level;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    private AddPresenters addPresemter;//数量加减(标准单)
    private RelOrderPresenters relOrderPresenters;
    private UserInfoListBean userInfolistBean;
    private boolean IsOneM;//是否为一元单
    private boolean IsDiamonds;//是否为钻石单
    String heroName = "";//英雄名称
    private boolean checkXieYi = true;//是否勾选协议
    /**
     * Kept as a string like the other IDs here, so compare it with equals, not ==.
     */
    private String GameID = "107";
    private String ZoneServerID = "";//区组ID
    private String gradeRune = "";//段位符文
    private String fixedTitle = "";//称号固定标题
    private String editTitle = "";//称号可填标题
    /**
     * Created empty at construction, so it can be iterated or cleared before any zone data
     * arrives.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();//区组列表
    private int AutoAppoint = 0;//是否自动指定接单车手
    private int RePublish = 0;//订单代练类型
    private String CurrInfo = "";//当前代练情况
    /**
     * Starts as "0" rather than empty, so Integer.parseInt or Double.parseDouble succeeds on it
     * before any value is loaded; the empty price strings beside it would throw
     * NumberFormatException.
     */
    private String FormPrice = "0";// 最低默认设置
    private String FormLimit = "";//最低上限提醒
    private String MinPrice = "";//最高设置
    private String OptPrice = "";//最高价格
    private String endTile = "";//最高小标题（满足捡漏单时才会出现）
    private String ReleasePrice = "";//捡漏单价格
    private String ReleaseTime = "";//倒计时时间
    private boolean CheckAppoint = false;//是否勾选指定
    private boolean CheckAntiIndulgence = false;//是否勾选反沉迷
    private boolean CheckWupai = false;//是否勾选物排车手
    private boolean CheckAddSlight = false;//是否勾选轻量加餐
    private boolean CheckAddTotal = false;//是否勾选重量加餐
    private String IsRpriceMembers = "";//价格展示1=全部人员，2=接单过或未绑定的
    private String beaterUserid = "";
    private String beaterNickName = "";
    private String beaterGameId = "";
    private String IsRecommendedPrice = "";//是否包含推荐价格(1=是，2=否)
    private String Recode = "";//推荐价格
    private RecommendPrice recommendPrice;
    private String intentUrl = "";//回血标志位
    /**
     * Any value other than 1 or -1 is not covered by its comment.
     */
    private int zhiding = -1;//是否指定用户（1=是，-1=否）
    //入口类型-1，4，5为闲鱼单-2，3-搜索发单
    private int enterType;
    private boolean showMos = false;//判断mos号是否已展示
    private boolean showPriceEditor = true;//判断是否展示最低最高设置页面
    private boolean ShowMoblie = false;
    /**
     * Boxed Integer array with four entries; valid indexes are 0 to 3, and unboxing reads the int
     * value.
     */
    private Integer[] insurancePrice = {1, 10, 50, 0};
    /**
     * An int with no initializer, so it starts at 0.
     */
    private int errorNum;//闲鱼截图机器人
    private Util util;
    private String heroName2 = "";//是否输入过英雄名
    private String zbLevel = "";//质保费
    private String guiidId = "";//公会id
    private String guildUserId = "";//相亲公会成员id
    private String hostId = "";//相亲主持人id
    private String chatRoomId = "";//相亲聊天室id
    private String feeRate = "";//相亲主持人分成比例
    private String duanSessions = "";//断签
    private boolean isRoomP2p = false;//是否是陌生人相亲
    private boolean isRoom = false;//是否为群相亲
    /**
     * Starts at -1, which is outside every list index, so it needs a range check before it is used
     * to index insurancePrice or an adapter.
     */
    private int InsCheckPos = -1;
    private boolean LoadView = true;//是否为首次进入该页面(默认为true)
    private int ChannelType = 1;//选择发单渠道（1=大神，2=闲鱼，3=大神+闲鱼）
    /**
     * Starts at the same value as ChannelType, so both hold 1 until the channel is first switched.
     */
    private int OriginallyCt = 1;//选择上一次渠道类型
    OrderDeatilsBean orderDeatilsBean;
    private ImLoginPresenter imLoginPresenter;
    private int ThugLoginType = 2;//是否显示切换注册用户 1是 2否 默认2
    /**
     * Starts null; unlike AreaZoneList it is not created up front, so it must be assigned before
     * adding to or iterating it.
     */
    private List<String> heroList;
    private boolean isKillerOrder;
    /**
     * Starts null for the same reason as heroList.
     */
    private List<ScoreListBean.ResultBean> killers;
    //最高提醒是否为默认值
    boolean checkOpt;
    /**
     * No initializer, so it starts false, the same as checkOpt.
     */
    boolean checkOpt1;
    boolean expand = true;//代练要求展开栏默认展开
    /**
     * Starts null, not empty, because it has no initializer.
     */
    String shareSerialNo;
    ShareOrderBean shareOrderBean;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;//质保费列表适配器
    private State insuranceState;
    private FollowInvoiceBean followInvoiceBean;//金币解压详情
    private MyDialogHint myDialogHint;
    /**
     * Starts null; the per-zone list AreaZoneList is already an empty list, but this one is not.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    //发单渠道选择监听器
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the checked transition reaches setChannel(1); clearing the box does nothing
            // here, so the channel chosen before stays in force.
            if (isChecked) {
                // The same listener object can be shared by several boxes, and any box turning on
                // passes the same value 1.
                setChannel(1);
            }
        }
    };
    private int GameType = 1;//游戏类型
    /**
     * This string has no initializer, unlike most string fields here, so it is null until
     * assigned; calls on it need a null check first.
     */
    private String limit;//上限提醒
    private int modifyOrder;
    /**
     * Also starts as "0" rather than empty, so a numeric parse succeeds before a ticket is chosen.
     */
    private String TicketID = "0";//券ID
}

package io.dcloud.H514D19D6.dream.activity.release;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.adapter.MsTaskAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher{

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.tv_hero_name)
    TextView tvHeroName;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.iv_pass_1)
    ImageView iv_pass_1;
    @ViewInject(R.id.et_category)
    EditText et_category;
    @ViewInject(R.id.rl_yd_target_grade)
    RelativeLayout rl_yd_target_grade;
    /**
     * This is declared as XEditText rather than EditText, so the view with this id in the layout
     * has to be an XEditText. The same holds for every other XEditText field in this class.
     */
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.rl_target_coin)
    RelativeLayout rl_target_coin;
    @ViewInject(R.id.txt_target_coin)
    TextView txt_target_coin;
    @ViewInject(R.id.rl_task_type)
    RelativeLayout rl_task_type;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;
    @ViewInject(R.id.rl_order_category)
    RelativeLayout rl_order_category;
    @ViewInject(R.id.rl_order_type)
    RelativeLayout rl_order_type;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;
    @ViewInject(R.id.rl_grades)
    RelativeLayout rl_grades;
    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;
    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;
    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;
    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;
    @ViewInject(R.id.rl_wz_pai)
    RelativeLayout rl_wz_pai;
    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;
    @ViewInject(R.id.proposal_price)
    TextView proposal_price;
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;
    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;
    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;
    @ViewInject(R.id.rl_pei)
    RelativeLayout rl_pei;
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;
    @ViewInject(R.id.rl_current_coin)
    RelativeLayout rl_current_coin;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.rl_equipment_level)
    RelativeLayout rl_equipment_level;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.iv_sessions_duan)
    ImageView iv_sessions_duan;
    @ViewInject(R.id.rl_duan_sessions)
    RelativeLayout rl_duan_sessions;
    @ViewInject(R.id.et_zy_type)
    EditText et_zy_type;
    @ViewInject(R.id.rl_zy_type)
    RelativeLayout rl_zy_type;
    /**
     * These field names do not match their ids (tv_head_ten, tv_head_three, tv_head_four). Only
     * the id decides which view is bound here.
     */
    @ViewInject(R.id.tv_head_ten)
    TextView txtCurrentGradeHead;
    @ViewInject(R.id.tv_head_three)
    TextView txtCurrentHead;
    @ViewInject(R.id.tv_head_four)
    TextView txtTargeHead;
    @ViewInject(R.id.txt_head_coin)
    TextView txt_head_coin;
    int jccdai;
    int lolYdDai;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    @ViewInject(R.id.rl_inscription)
    RelativeLayout rl_inscription;
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;
    /**
     * This is a plain state field sitting among the view fields. Like jccdai, it is not injected
     * and starts at 0.
     */
    int pai;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;

    @ViewInject(R.id.estimate_time)
    TextView estimate_time;

    @ViewInject(R.id.fl_mingwen)
    FrameLayout fl_mingwen;

    @ViewInject(R.id.rl_ordertype1)
    RelativeLayout rl_ordertype1;
    @ViewInject(R.id.iv_check_task1)
    ImageView iv_check_task1;
    @ViewInject(R.id.tv_task1)
    TextView tv_task1;
    @ViewInject(R.id.rl_ordertype2)
    RelativeLayout rl_ordertype2;
    @ViewInject(R.id.iv_check_task2)
    ImageView iv_check_task2;
    @ViewInject(R.id.tv_task2)
    TextView tv_task2;
    @ViewInject(R.id.tv_task3)
    TextView tv_task3;
    @ViewInject(R.id.tv_task4)
    TextView tv_task4;
    @ViewInject(R.id.tv_task5)
    TextView tv_task5;
    @ViewInject(R.id.iv_check_task5)
    ImageView iv_check_task5;

    @ViewInject(R.id.rl_sessions1)
    RelativeLayout rl_sessions1;
    @ViewInject(R.id.tv_sessions_duan)
    TextView tv_sessions_duan;
    @ViewInject(R.id.iv_check_task3)
    ImageView iv_check_task3;
    @ViewInject(R.id.rl_sessions2)
    RelativeLayout rl_sessions2;
    @ViewInject(R.id.tv_sessions_cang)
    TextView tv_sessions_cang;
    @ViewInject(R.id.iv_check_task4)
    ImageView iv_check_task4;
    @ViewInject(R.id.recytaskview)
    RecyclerView recytaskview;

    @ViewInject(R.id.rl_pass_check)
    RelativeLayout rl_pass_check;
    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.tv_pass1)
    TextView tv_pass1;
    @ViewInject(R.id.iv_pass_2)
    ImageView iv_pass_2;
    @ViewInject(R.id.tv_pass2)
    TextView tv_pass2;
    @ViewInject(R.id.iv_sessions_cang)
    ImageView iv_sessions_cang;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;
    String ZoneServerID; //存储游戏服务器、游戏小区id
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;
    @ViewInject(R.id.tv_ordertype_pei)
    TextView tv_ordertype_pei;
    @ViewInject(R.id.tv_ordertype_dai)
    TextView tv_ordertype_dai;
    @ViewInject(R.id.iv_hook_pei)
    ImageView iv_hook_pei;
    @ViewInject(R.id.iv_hook_dai)
    ImageView iv_hook_dai;
    int enterType;

    int daiChange;
    int peiChange;
    private FollowInvoiceBean followInvoiceBean;
    private boolean isNext;
    private int jdGame;
    private ReleasePresenters releasePresenters;
    int pei = 0;
    /**
     * Only lolTargetCoin has an explicit initializer here. lolsydai and loldai still get Java's
     * default 0, so all three start at 0.
     */
    int lolTargetCoin = 0, lolsydai, loldai;
    /**
     * None of the lists, popups and beans declared from here on has an initializer. Any read
     * before assignment sees null.
     */
    private List<GameTierBean> CurrentBeanList;
    private List<ScoreListBean.ResultBean> killerServerList;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    private List<GameTierBean.TierListBean> TargetDuanTierList;

    private List<String> protectS;
    private String heroNameCount;
    private String heroCount;
    private int gameID3;
    private int tag;
    int msPai;
    int wzTop;
    int wzZl;
    private RecommendPrice recommendPrice;
    private boolean isKillerOrder;
    private List<GameTierBean> gameTierBeanList;
    private List<HeroEntity> letters;
    int duanSessions = 0;
    int cjPai = 0;
    int hyPai = 0;
    int WzDai = 0;
    int gameModePos = 0;
    int category = 0;
    int zytype = 0;
    /**
     * This starts as an empty string rather than null, so calling String methods on it before it
     * is first set does not throw.
     */
    String sPai = "";
    private State msState;
    boolean WZlimit = false;
    /**
     * GameID is held as a String, so it must be compared with equals rather than ==, since ==
     * compares references.
     */
    String GameID = "107";
    /**
     * This starts at -1, while every other int field in this class starts at 0.
     */
    private int modifyOrder = -1;
    private List<ScoreListBean.ResultBean> killers;
    private List<String> taskTypeDatas;//任务类型（打野、对抗、 野辅）
    private List<String> heroList;//英雄名称
    private String targetCoin;//目标金币
    private String currentCoin;//当前金币
    private String fcGrades;
    private String hyGrades;
    private String grades;
    private String eLevel;//装备等级
    private String points;
    private String gameMode;
    private String targetGrade;
    private String currentGrade;
    private String currentGradeZl;
    private int currentRz;
    String CurrentTitle;
    String TargetTitle;
    String fixedTitle;
    String editTitle;
    /**
     * Title starts as an empty string, but CurrentTitle, TargetTitle, fixedTitle and editTitle
     * start as null. Calling a method on any of those four before it is assigned throws
     * NullPointerException.
     */
    String Title = "";
    private ReleaseScreenPopup areaReleaseScreenPopup;
    private ReleaseScreenPopup duanCurrentReleaseScreenPopup;
    private ReleaseScreenPopup duanTargetReleaseScreenPopup;
    private ReleaseScreenPopup gameReleaseScreenPopup;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private MsTaskAdapter adapter;
    private List<String> gameModeDatas;
    private List<String> wzTopPlayer;
    private List<String> wzZlPlayer;
    private List<String> targetCoinPlayer;
    private List<String> paiWheeldatas;
    private List<String> wzPaiWheeldatas;
    private List<String> yDaiWheeldatas;
    private List<String> hyPaiWheeldatas;
    private List<String> cjPaiTypeWheeldatas;
    private List<String> csdatas;
    private List<String> gameNameList;//游戏名称
    private List<String> lolsyDaiWheeldatas;
    private List<String> cjPaiWheeldatas;
    private List<String> loljccDatas;
    private List<String> peiwheeldatas;
    private List<String> peitypeidatas;
    private List<String> lastjccWheeldatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastSeasonWheeldatas;
    private List<String> categoryDatas;
    private List<String> needsWheeldatas;
    private List<String> ScrseeningsWheeldatas;
    private List<String> ScrseeningsLOLdatas;
    private List<String> orderTypes;
    private List<String> gameModejccDatas;
    private List<String> ydDaiWheelDatas;
    private List<String> msDatas;
    private List<String> zyTypeDatas;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    /**
     * These use the raw OptionsPickerView type, so the compiler does not check the element type of
     * the option lists given to them. All of them are null until built.
     */
    OptionsPickerView ScrseeningsPickerView;
    OptionsPickerView categoryPview;
    OptionsPickerView cjPaiPickerView;
    OptionsPickerView failScreeningsPickerView;
    OptionsPickerView gameModePickerView;
    OptionsPickerView lastSeasonPickerView;
    OptionsPickerView loldaiPickerView;
    OptionsPickerView needsPickerView;
    OptionsPickerView orderTypePickerView;
    OptionsPickerView paiPickerView;
    OptionsPickerView peiPickerView;
    OptionsPickerView topPlayerPickerView;
    OptionsPickerView winsScreeningsPickerView;
    OptionsPickerView wzPaiPickerView;
    int AreaLeft;
    int Areacenter;
    int Scrseenings;
    int failScreenings;
    int gameNamePos;
    int lastSeason;
    int lastSeason2;
    int needsScreen;
    int orderTypePos;
    int winsScreenings;
    /**
     * All of these ints start at 0, so a value of 0 cannot tell an untouched field from one
     * explicitly set to 0.
     */
    private int ydCurrenGradeL;
    private int ydTargetGradeL;
    private int targetL;
    private int currentL;
    private int paiL;
    private int orderTypeL;
    private int lastL;
    private int gradesL;
    private int fcGradesL;
    private int hyGradeL;
    private int scrseeningsL;
    private int winsL;
    private int needL;
    private int failL;
    private int pointsL;
    private int targetGradeL;
    private int currentGradeL;
    private int inscriptionL;
    private int categoryL;
    private int areaL;
    private int cutGradeZlL;
    private int tagGradeZlL;
    private int duanSessionsL;
    private int gameNameL;

    /**
     * This is a private instance field, neither static nor final. Each activity instance holds its
     * own copy, and code in this class can reassign it.
     */
    private String GAMENAME_100 = "英雄联盟";
}

/*
 * Builds and drives the form for publishing an order for one of several games, with games keyed by
 * string IDs. Start-up turns the launch extras into an entry mode. On the first window focus it
 * loads the game/zone list, from a follow-order bean or from JSON cached in preferences and parsed
 * off the main thread. disposeIntent then resolves the game, rebuilds the page with setPageChange
 * and restores any saved draft. Pickers, popups and watched fields share selection indices and the
 * title parts CurrentTitle, TargetTitle, fixedTitle and editTitle; afterTextChanged checks
 * required fields with NextLimit, validates scores, builds a title and calls RecommendPrice, whose
 * sequence number drops stale replies before the price (raised by a chat-room rate for room
 * orders) is shown. Confirm forwards the title parts and price to ReleaseOrderActivity, and
 * onDestroy saves the form as a draft in SharedPreferences unless a Recode is set or an event
 * asked to drop it.
 */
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
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.umeng.analytics.MobclickAgent;
import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrurwOneEditDialog;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import androidx.core.content.ContextCompat;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import org.simple.eventbus.EventBus;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import org.xutils.view.annotation.Event;
import android.graphics.Color;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import org.xutils.common.util.LogUtil;
import io.dcloud.H514D19D6.dream.db.entity.ServiceArea;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import java.util.Iterator;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleasePeiBean;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import com.noober.background.drawable.DrawableCreator;
import androidx.recyclerview.widget.LinearLayoutManager;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.GameEntity;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.text.Editable;
import com.google.gson.Gson;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import org.simple.eventbus.Subscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.L;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import android.view.ViewGroup;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import java.util.Collections;

/**
 * Order-publishing form. Every click on the listed views goes through the single xUtils event
 * method below.
 *
 * des  发布测评界面
 *
 * Release evaluation screen: recommended-price display and score-range hint checks.
 *
 * 发布测评
 *
 * One TextWatcher serves every input on this screen, so any keystroke in any field re-reads all of
 * them, re-checks the limits and rebuilds the title that the price request is made from.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher{

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.tv_hero_name)
    TextView tvHeroName;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;
    @ViewInject(R.id.iv_pass_1)
    ImageView iv_pass_1;
    @ViewInject(R.id.et_category)
    EditText et_category;
    @ViewInject(R.id.rl_yd_target_grade)
    RelativeLayout rl_yd_target_grade;
	/*
	* 目标代币*/
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.txt_target_coin)
    TextView txt_target_coin;
    @ViewInject(R.id.rl_task_type)
    RelativeLayout rl_task_type;
    @ViewInject(R.id.rl_order_category)
    RelativeLayout rl_order_category;
    @ViewInject(R.id.rl_order_type)
    RelativeLayout rl_order_type;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;
    @ViewInject(R.id.rl_wz_pai)
    RelativeLayout rl_wz_pai;
    @ViewInject(R.id.proposal_price)
    TextView proposal_price;
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;
    @ViewInject(R.id.rl_pei)
    RelativeLayout rl_pei;
    @ViewInject(R.id.iv_sessions_duan)
    ImageView iv_sessions_duan;
    @ViewInject(R.id.et_zy_type)
    EditText et_zy_type;
    @ViewInject(R.id.rl_zy_type)
    RelativeLayout rl_zy_type;
    @ViewInject(R.id.tv_head_ten)
    TextView txtCurrentGradeHead;
    @ViewInject(R.id.tv_head_three)
    TextView txtCurrentHead;
    @ViewInject(R.id.tv_head_four)
    TextView txtTargeHead;
    @ViewInject(R.id.txt_head_coin)
    TextView txt_head_coin;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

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
    @ViewInject(R.id.tv_pass1)
    TextView tv_pass1;
    @ViewInject(R.id.iv_pass_2)
    ImageView iv_pass_2;
    @ViewInject(R.id.tv_pass2)
    TextView tv_pass2;
    @ViewInject(R.id.iv_sessions_cang)
    ImageView iv_sessions_cang;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;
    /**
     * Set by the area popup, a saved draft or a follow order, and cleared to empty by
     * ResetAllparameter. RecommendPrice makes no request while it is empty. It is also the first
     * '&'-separated part of the "top" extra sent on confirm.
     */
    String ZoneServerID; //存储游戏服务器、游戏小区id
    @ViewInject(R.id.tv_ordertype_pei)
    TextView tv_ordertype_pei;
    @ViewInject(R.id.tv_ordertype_dai)
    TextView tv_ordertype_dai;
    @ViewInject(R.id.iv_hook_pei)
    ImageView iv_hook_pei;
    @ViewInject(R.id.iv_hook_dai)
    ImageView iv_hook_dai;

    int daiChange;
    int peiChange;
    /**
     * Non-null only when the screen was opened with entry type 3 or 4. It then supplies GameID,
     * Recode and AutoAppoint, and its order title is parsed back into the form by disposeIntent.
     * It adds the followInvoice extra on confirm and makes setPageChange drop the saved draft even
     * when the same game is kept.
     */
    private FollowInvoiceBean followInvoiceBean;
    private boolean isNext;
    /**
     * Launch extra "JDGame" (-1 when absent), handed unchanged to the area popup together with
     * tag, gameID3, zone and isLimit.
     */
    private int jdGame;
    /**
     * Used for setCFGamenHint, which turns a game 133 score and current tier into the
     * "grade&max&min" string that setCFHint checks.
     */
    private ReleasePresenters releasePresenters;
	/*
	* 当前段位列表
	* */
    private List<GameTierBean> CurrentBeanList;
    private List<ScoreListBean.ResultBean> killerServerList;
    /**
     * Tier rows for the current-tier popup, chosen by getWheelDatas from CurrentBeanList for
     * GameID; for game 100 loldaiShowView replaces it through getCurrentDuanTierListList. While it
     * is null, a click on the current-tier row returns without opening anything.
     */
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    /**
     * Tier rows for the target-tier popup, chosen by getWheelDatas from gameTierBeanList with
     * every "0星" and "0钻" level removed, so a zero level can never be picked as a target.
     */
    private List<GameTierBean.TierListBean> TargetDuanTierList;

    private List<String> protectS;
    /**
     * Launch extra "tag" (-1 when absent), handed unchanged to the area popup.
     */
    private int tag;
    int wzTop;
    /**
     * Index last chosen in the combat-power increment picker; reopening that picker passes it as
     * the initial selection.
     */
    int wzZl;
    /**
     * Last price reply parsed in RecommendPrice's callback. roomaddPinit reads its base price,
     * getsider may raise that base price in place for room orders, and confirm passes the object
     * on as the "bean" extra.
     */
    private RecommendPrice recommendPrice;
    /**
     * Tier data for the target popup. disposeIntent fills it and CurrentBeanList from the same
     * preference JSON through two separate parse calls, so the two lists are edited independently
     * by getWheelDatas.
     */
    private List<GameTierBean> gameTierBeanList;
    /**
     * Index-bar letters for the hero popup, rebuilt by getNewHeroList on a background thread and
     * read when the popup opens on the main thread.
     */
    private List<HeroEntity> letters;
    /**
     * Text of the ranked-type picker, taken from paiWheeldatas (game 100) or cjPaiTypeWheeldatas.
     * It prefixes several type 2 titles and is the fourth "top" part for games 100, 124 and 133
     * outside coin and pass titles.
     */
    String sPai = "";
    /**
     * Selection state handed to the task adapter; setMsPageView replaces it with a fresh State at
     * position -1 whenever the task lists change, so no old task stays highlighted.
     */
    private State msState;
    boolean WZlimit = false;
    /**
     * Defaults to game 107 until something else is assigned.
     */
    //ID
    String GameID = "107";
    /**
     * -1 means a new order. Any other value marks an order being edited.
     */
    //编辑订单
    private int modifyOrder = -1;
    /**
     * Non-null when a "list" extra was supplied, through entry type 6 or the check in
     * disposeIntent. It blocks switching game, removes every "自定义发布" option, and is forwarded with
     * the full zone list on confirm.
     */
    private List<ScoreListBean.ResultBean> killers;
    private List<String> taskTypeDatas;//任务类型（打野、对抗、 野辅）
    private List<String> heroList;//英雄名称
    private String hyGrades;
    private String grades;
    private String eLevel;//装备等级
    private String points;
    /**
     * Length of the rz count text; NextLimit needs it non-zero for game 110 in ranked mode (hyPai
     * 0).
     */
    private int currentRz;
    /**
     * Tier text used to build titles. It can differ from what et_current shows: setDuanValue
     * strips spaces for most games, collapses top tiers, and the peak-score and combat-power
     * layouts clear it.
     */
    String CurrentTitle;
    String TargetTitle;
    /**
     * Suffix appended to fixedTitle in most price requests and sent as the third "top" part. Most
     * title builders set it to empty; game 124 sets it in setCJGamenHint to the "(已有N分)" score
     * note and game 107 to the inscription level.
     */
    String editTitle;
    String Title = "";
    /**
     * Each popup is created on first open and reused; each open passes the stored select*
     * positions so the previous choice is shown again.
     */
    private ReleaseScreenPopup areaReleaseScreenPopup;
    private ReleaseScreenPopup duanCurrentReleaseScreenPopup;
    private ReleaseScreenPopup duanTargetReleaseScreenPopup;
    private ReleaseScreenPopup gameReleaseScreenPopup;
    /**
     * Zones and servers of the selected game, taken from gameZoneServerList by getWheelDatas with
     * any server named "默认服" moved to the front of its zone. Passed to the area popup, to the
     * other-release screens and as the "list" extra.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Zone/server data for every game, from the follow bean or the preference JSON; getWheelDatas,
     * getGame, getGameName and RefreshGameList search it by game ID.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    private MsTaskAdapter adapter;
    private List<String> wzTopPlayer;
    private List<String> wzZlPlayer;
    private List<String> wzPaiWheeldatas;
    private List<String> gameNameList;//游戏名称
    private List<String> lastSeasonWheeldatas;
    private List<String> ScrseeningsLOLdatas;
    private List<String> orderTypes;
    /**
     * initOptionPicker assigns the picker it builds only to its own parameter, so these fields
     * keep their value; while a field is null, each open builds a new picker with the current
     * default selection and title.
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
    /**
     * Index of the selected game in gameNameList, saved into the draft.
     */
    int gameNamePos;
    /**
     * Order-type tab index: 0 highlights the "陪 练" tab and 1 the "陪练" tab. setOptionOrderType sets
     * it to 1, and the drafts store the matching text.
     */
    int orderTypePos;
    /**
     * Text lengths captured by afterTextChanged from the matching fields, with 0 meaning empty.
     * NextLimit reads them to decide whether every required field of the current layout is filled.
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

    private boolean isKillerOrder;  //是否是杀手榜订单

    /**
     * Names and IDs kept as strings because GameID is compared as text; getGameName overwrites
     * several of the names with those in the server list.
     */
    private String GAMENAME_124 = "和平精英";
    private String GAMENAME_121 = "QQ飞车手游";
    private String GAMENAME_136 = "跑跑卡丁车手游";
    private String GAMENAME_133 = "穿越火线手游";
    private String GAME_ID_124 = "124";
    private String GAME_ID_138 = "138";
    private String GAME_ID_133 = "133";
    /**
     * Fourth "|-|" part of a Recode passed with entry type 5.
     */
    private String IsRecommendedPrice = "";//是否是推荐码价格

    /**
     * Positions chosen in the area popup: left list, right list and item, where item -1 means
     * nothing picked. resetPopPos restores these defaults.
     */
    private int selectLeftPos = 0;

    private int selectRihtPos = 0, selectRihtItemPos = -1;
    /**
     * The same three positions for the current-tier and target-tier popups; compareDuan compares
     * them in order to keep the current tier at or below the target.
     */
    private int selectCurrentDuanLeftPos = 0, selectCurrentDuanRihtPos = 0, selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0, selectTargetDuanRihtPos = 0, selectTargetDuanRihtItemPos = -1;

    //置顶
    private int zhiding = -1;

    /**
     * Forwarded to ReleaseOrderActivity and the other-release screen. It comes from the follow
     * bean when editing, or from the extras of entry types 5 and 6, and is forced to 0 for entry
     * type 7.
     */
    private int AutoAppoint = 0;
    /**
     * True when editing a follow order whose IsPub is 0 or 4; like a Recode, it removes the
     * "自定义发布" options from the lists.
     */
    private boolean inside = false;
    /**
     * False only for entry type 6; forwarded as "showPriceEditor" on confirm.
     */
    private boolean showPriceEditor = true;

    /**
     * Chat-room fields, filled only by entry type 7. When isRoom is true they are forwarded to the
     * next screen and each price reply goes through roomaddPinit before display.
     */
    private boolean isRoom = false;
    private boolean isRoomP2p = false;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private String zone = "";
    /**
     * Launch extra "isLimit" (-1 when absent), handed to the area popup.
     */
    private int isLimit = -1;
    /**
     * Preference flag read in initView; when true the category list gains "全胜订单" as index 1 and
     * showCategory shows the category row for game 107 type 1 orders.
     */
    private boolean QS_SWITCH = false;
    /**
     * Writes the dialog's text into the rz count field, which fires the watcher. It dismisses only
     * for tag "syrzsm", the tag initView uses when it creates this dialog.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialogFragment, int i, String str, String tag) {
            et_rz_count.setText(str);
            if (tag.equals("syrzsm")) {
                dialogFragment.dismiss();
            }
        }
    };
    /**
     * Action id 5 is EditorInfo.IME_ACTION_NEXT: the Next key jumps to the first empty visible
     * field instead of the default focus move, and returning true consumes the action.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 5) {
                setNextViewSelected();
                return true;
            }
            return false;
        }
    };
    /**
     * Default text for et_lol_dai, written by ResetAllparameter so that field starts filled.
     */
    String lolMrPaiStr = "排位赛";
    /**
     * Confirm handler: turns the current selections into extras and opens ReleaseOrderActivity
     * with request code 1001.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    // Game name for the "title" extra; any ID not listed falls to the game 138
                    // name.
                    String title;
                    // Games whose ranked-type text sPai may go into the fourth "top" part.
                    List<String> paiGameList = Arrays.asList(GAME_ID_100, GAME_ID_124, GAME_ID_133);
                    if (GameID.equals(GAME_ID_107)) {
                        title = GAMENAME_107;
                    } else if (GameID.equals(GAME_ID_100)) {
                        title = GAMENAME_100;
                    } else if (GameID.equals(GAME_ID_121)) {
                        title = GAMENAME_121;
                    } else if (GameID.equals(GAME_ID_124)) {
                        title = GAMENAME_124;
                    } else if (GameID.equals(GAME_ID_136)) {
                        title = GAMENAME_136;
                    } else if (GameID.equals(GAME_ID_101)) {
                        title = GAMENAME_101;
                    } else if (GameID.equals(GAME_ID_133)) {
                        title = GAMENAME_133;
                    } else if (GameID.equals(GAME_ID_110)) {
                        title = GAMENAME_110;
                    } else if (GameID.equals(GAME_ID_156)) {
                        title = GAMENAME_156;
                    } else if (GameID.equals(GAME_ID_239)) {
                        title = GAMENAME_239;
                    } else {
                        title = GAMENAME_138;
                    }
                    // Fourth "top" part: the inscription level for game 107; sPai for games 100,
                    // 124 and 133 unless fixedTitle is a coin ("代币") or pass ("宝典") title;
                    // otherwise empty.
                    String CurrPai = GameID.equals(GAME_ID_107) ? et_inscription.getText().toString().trim() :
                            (paiGameList.contains(GameID) && (!fixedTitle.contains("代币") && !fixedTitle.contains("宝典")) ? sPai : "");
                    // Four parts joined by '&': zone server ID, fixedTitle, editTitle and CurrPai.
                    // With ZoneServerID "5", fixedTitle "A-B", editTitle "" and CurrPai "30" it is
                    // "5&A-B&&30"; an empty part still leaves its separator.
                    String top = ZoneServerID + "&" + fixedTitle + "&" + editTitle + "&" + CurrPai;
                    Intent intent = new Intent();
                    intent.setClass(ReleaseEvaluationActivity.this, ReleaseOrderActivity.class);
                    String pai1 = et_lol_dai.getText().toString().trim();
                    String pai2 = et_wz_pai.getText().toString().trim();
                    String pai3 = et_cj_pai.getText().toString().trim();

                    // Picker text that names the play type: et_lol_dai for games 100, 138, 156 and
                    // 239, et_wz_pai for game 107 and et_cj_pai for every other game.
                    String PlayLevel;
                    if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_239)) {
                        PlayLevel = pai1;
                    } else if (GameID.equals(GAME_ID_107)) {
                        PlayLevel = pai2;
                    } else {
                        PlayLevel = pai3;
                    }
                    // Codes by text: "排位赛" or "荣耀战力" give 10, "晋级赛" 11, "定位赛" 12, "巅峰赛" 13, and
                    // anything else, such as "代币" or "宝典", gives 14.
                    String LevelType2;
                    if (PlayLevel.equals("排位赛") || PlayLevel.equals("荣耀战力")) {
                        LevelType2 = "10";
                    } else if (PlayLevel.equals("晋级赛")) {
                        LevelType2 = "11";
                    } else if (PlayLevel.equals("定位赛")) {
                        LevelType2 = "12";
                    } else if (PlayLevel.equals("巅峰赛")) {
                        LevelType2 = "13";
                    } else {
                        LevelType2 = "14";
                    }

                    // Game 101 always sends 10, whatever its picker text.
                    if (GAME_ID_101.equals(GameID)) {
                        LevelType2 = "10";
                    }

                    // Only for game 107 type 1 orders outside the combat-power type: "英雄数量N个" with
                    // N from the hero-count field captured by the watcher.
                    String CurrInfo = "";
                    if (GameID.equals(GAME_ID_107) && enterType == 1) {//王者的情况
                        if (!PlayLevel.equals("荣耀战力")) {
                            CurrInfo = "英雄数量" + heroCount + "个";
                        }
                    }

                    // Both branches send the same extras, and the follow-order branch also adds
                    // the follow bean. The title ends in "陪 练" or "陪练" by enterType, then "/" and
                    // the area text.
                    if (followInvoiceBean != null) {
                        intent.putExtra("bean", recommendPrice)
                                .putExtra("LevelType2", LevelType2)
                                .putExtra("zhiding", zhiding)
                                .putExtra("title", title + (enterType == 1 ? "陪 练" : "陪练") + "/" + et_area.getText().toString())
                                .putExtra("GameID", GameID)
                                .putExtra("list", (Serializable) AreaZoneList)
                                .putExtra("top", top)
                                .putExtra("CurrInfo", CurrInfo)
                                .putExtra("modifyOrder", modifyOrder)
                                .putExtra("enterType", enterType)
                                .putExtra("followInvoice", followInvoiceBean);
                    } else {
                        intent.putExtra("bean", recommendPrice)
                                .putExtra("title", title + (enterType == 1 ? "陪 练" : "陪练") + "/" + et_area.getText().toString())
                                .putExtra("LevelType2", LevelType2)
                                .putExtra("zhiding", zhiding)
                                .putExtra("GameID", GameID)
                                .putExtra("list", (Serializable) AreaZoneList)
                                .putExtra("top", top)
                                .putExtra("CurrInfo", CurrInfo)
                                .putExtra("modifyOrder", modifyOrder)
                                .putExtra("enterType", enterType);
                    }
                    // Equipment level is sent only while its row is shown and filled.
                    if (et_equipment_level.isShown() && !et_equipment_level.getText().toString().equals("")) {
                        intent.putExtra("zbLevel", et_equipment_level.getText().toString());
                    }
                    String et_current = ReleaseEvaluationActivity.this.et_current.getText().toString();
                    intent.putExtra("Recode", Recode);
                    // IsDiamonds is true only for game 156 when the current tier text contains
                    // "钻石" or "大师".
                    intent.putExtra("IsDiamonds", GameID.equals(GAME_ID_156) && (et_current.contains("钻石") || et_current.contains("大师")));
                    intent.putExtra("AutoAppoint", AutoAppoint);
                    intent.putExtra("showPriceEditor", showPriceEditor);
                    intent.putExtra("isKillerOrder", isKillerOrder);
                    // Orders started from a score list carry that list and the full game/zone list
                    // onward.
                    if (killers != null) {
                        intent.putExtra("killers", (Serializable) killers);
                        intent.putExtra("gameList", (Serializable) gameZoneServerList);
                        //友盟统计
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_next");
                    }
                    // Room orders forward every chat-room field; duanSessions is sent as text.
                    if (isRoom) {
                        intent.putExtra("guiidId", guiidId)
                                .putExtra("hostId", hostId)
                                .putExtra("feeRate", feeRate)
                                .putExtra("guildUserId", guildUserId)
                                .putExtra("chatRoomId", chatRoomId)
                                .putExtra("duanSessions", duanSessions + "")
                                .putExtra("isRoomP2p", isRoomP2p)
                                .putExtra("isRoom", true);
                    }
                    // onActivityResult finishes this screen when the next one returns RESULT_OK or
                    // 17.
                    startActivityForResult(intent, 1001);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_136");
                    break;
            }
        }
    };

    /**
     * Last list built by getOptionList before a picker opened; setOptionsValues maps the picked
     * index back through it, so it must still be the list that picker showed.
     */
    private List<String> OptionList = new ArrayList<>();
    /**
     * Game name handed to toReleaseOthers when the custom-publish dialog is confirmed.
     */
    private String otherTitle = "";
    String releaseOtherOrderHint = "发布非排位赛订单，不能使用现金券也不能进入优选哦";
    /**
     * 0 while both order-type rows may show; any other value makes setOptionOrderType treat every
     * choice as option 0. Only the showDailian branch of showOrderTypeview assigns it.
     */
    int orderViewType = 0;

    /**
     * Choices of the game 110 task mode. Tasks 1 and 2 and both activities toggle independently;
     * checkTask holds the single chosen task 3 to 5, or -1.
     */
    private boolean checkTask1 = false;
    private boolean checkTask2 = false;
    private boolean checkActivity1 = false;
    private boolean checkActivity2 = false;
    /**
     * Chosen pass option: 1 puts "已有通行证" into coin and pass titles, 2 puts "已有点券".
     */
    private int PassCheck = 1;

    /**
     * Confirm of the custom-publish dialog: a follow order opens ReleaseOthersActiviy with the
     * follow bean and room extras, any other order goes through toReleaseOthers with GameID parsed
     * as an int. Both use request code 1.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object object) {
            if (followInvoiceBean != null) {//从跟发那里来
                Intent intent = new Intent(ReleaseEvaluationActivity.this, ReleaseOthersActiviy.class)
                        .putExtra("type", enterType)
                        .putExtra("modifyOrder", modifyOrder)
                        .putExtra("followInvoiceBean", followInvoiceBean);
                if (isRoom) {
                    intent.putExtra("guiidId", guiidId)
                            .putExtra("hostId", hostId)
                            .putExtra("feeRate", feeRate)
                            .putExtra("guildUserId", guildUserId)
                            .putExtra("chatRoomId", chatRoomId)
                            .putExtra("duanSessions", duanSessions + "")
                            .putExtra("isRoomP2p", isRoomP2p)
                            .putExtra("isRoom", true);
                }
                startActivityForResult(intent, 1);
            } else {
                toReleaseOthers(otherTitle, AreaZoneList, Integer.parseInt(GameID));
            }
        }

        @Override
        public void dialogCancel(int confirmType, Object object) {
        }
    };

    /**
     * True when getDType sees "钻石" or "大师" in a game 156 ranked tier; it shows the points row,
     * makes points required in NextLimit and switches the title to the points form.
     */
    boolean special = false;

    /**
     * Set by the "RemoveScreenCache" event; when true, onDestroy saves no draft.
     */
    boolean removeScreenCache = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        releasePresenters = new ReleasePresenters(this);
        // Titles, selection indices and the main fields are cleared before any extra is read.
        ResetAllparameter();
        initMsRecy();
        showDailian = false;
        // Raw entry mode from "type" (default 1). Modes 3 to 7 are mapped below, and the rest of
        // the class compares enterType with 1 and 2 as the two order types.
        enterType = getIntent().getIntExtra("type", 1);
        isKillerOrder = getIntent().getBooleanExtra("isKillerOrder", false);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
        zhiding = getIntent().getIntExtra("zhiding", -1);
        zone = getIntent().getStringExtra("zone");
        tag = getIntent().getIntExtra("tag", -1);
        QS_SWITCH = SPHelper.getFixedBoolean(this, Constants.QS_SWITCH, false);
        jdGame = getIntent().getIntExtra("JDGame", -1);
        gameID3 = getIntent().getIntExtra("gameID", -1);
        isLimit = getIntent().getIntExtra("isLimit", -1);
        // Entry 3 and 4 come from a follow order: 3 becomes order type 1, 4 becomes 2. The "bean"
        // extra must then be present, as its fields are read without a null check.
        if (enterType == 3 || enterType == 4) {
            enterType = enterType == 3 ? 1 : 2;
            followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("bean");
            if (!TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
                Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();
            }
            // When editing (modifyOrder not -1), IsPub 0 or 4 marks the order as inside, which
            // removes the custom-publish options.
            if (modifyOrder != -1) {
                if (followInvoiceBean.getOrderDeatilsBean().getIsPub() == 0 || followInvoiceBean.getOrderDeatilsBean().getIsPub() == 4) {
                    inside = true;
                }
            }
            if (modifyOrder != -1) {
                AutoAppoint = followInvoiceBean.getOrderDeatilsBean().getAutoAppoint();
            }
            GameID = followInvoiceBean.getGameID();
        } else if (enterType == 5) {

            // Entry 5 carries a Recode; when it holds "|-|" the third part is the game ID and the
            // fourth the recommended-price flag, e.g. "a|-|b|-|107|-|1" gives GameID "107" and
            // IsRecommendedPrice "1". The extra must be present, since contains is called on it
            // directly.
            Recode = getIntent().getStringExtra("Recode");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
            if (Recode.contains("|-|")) {
                String[] Recodedatas = Recode.split("\\|-\\|");
                GameID = Recodedatas[2];
                IsRecommendedPrice = Recodedatas[3];
            }
            enterType = 1;
        } else if (enterType == 6) {
            // Entry 6 starts from a score list: game from the extra, killers from "list", price
            // editor hidden, AutoAppoint defaulting to 2, and order type 1.
            GameID = getIntent().getStringExtra("GameID");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 2);
            killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
            showPriceEditor = false;
            enterType = 1;

        } else if (enterType == 7) {
            // Entry 7 is a chat-room order for game 107; the order type comes from "dlt_type", and
            // isRoom makes later prices go through roomaddPinit.
            Recode = getIntent().getStringExtra("Recode");
            GameID = "107";
            guiidId = getIntent().getStringExtra("guiidId");
            hostId = getIntent().getStringExtra("hostId");
            feeRate = getIntent().getStringExtra("feeRate");
            guildUserId = getIntent().getStringExtra("guildUserId");
            chatRoomId = getIntent().getStringExtra("chatRoomId");
            isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
            enterType = getIntent().getIntExtra("dlt_type", 1);
            AutoAppoint = 0;
            isRoom = true;
        }
        // The "陪练" tab starts selected; setOptionOrderType later sets it to 1 again.
        orderTypePos = 1;
        // Recode, zhiding, inside and killers are all settled above, and the option lists built
        // next depend on them to decide whether "自定义发布" is offered.
        et_order_type.setText(enterType == 1 ? "陪 练" : "陪练");
        //根据订单类型初始化数据
        InintMorenValue();
        // The hero list is always requested for game 107, whatever GameID is.
        et_hero_name.setOnClickListener(v -> {
            GetHeroDatas("107");
        });
        // Pinyin needs this set-up before getNewHeroList converts hero names.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        et_rz_count.setOnClickListener(v -> {
                    TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a").setmChooseListener(oneInputclick).show(getSupportFragmentManager(), "rzsum");
                }
        );
        // Next on the current combat-power field opens the target picker only when a current value
        // was captured by the text watcher; otherwise a toast asks for it. Returning true keeps
        // the default focus move from running.
        et_current_grade_zl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!TextUtils.isEmpty(currentGradeZl)) {
                        Util.closeKeyBoard(ReleaseEvaluationActivity.this, et_inscription);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_169");
                        initOptionPicker(topPlayerPickerView, wzZlPlayer, null, null, wzZl, -1, "ZlPLAYER", "目标战力");
                    } else {
                        ToastUtils.showShort("请输入当前战力");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // LoadView makes the data load run once per activity, on the first time the window gains
        // focus.
        if (LoadView && hasFocus) {
            LoadView = false;
            GetJson();
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // This activity is the watcher for each field listed here; fields not listed (hero name,
        // category, profession type) do not start a recheck or price request when they change.
        et_equipment_level.addTextChangedListener(this);
        et_cj_pai.addTextChangedListener(this);
        et_area.addTextChangedListener(this);
        et_current.addTextChangedListener(this);
        et_target.addTextChangedListener(this);
        et_inscription.addTextChangedListener(this);
        et_inscription.setMaxmumFilter(150.0, 0);
        et_yd_target_grade.setMaxmumFilter(150.0, 0);
        et_yd_target_grade.addTextChangedListener(this);
        et_hy_grades.addTextChangedListener(this);
        et_hero_count.addTextChangedListener(this);
        et_hero_count.setMaxmumFilter(999.0, 0);
        et_current_coin.addTextChangedListener(this);
        et_target_coin.addTextChangedListener(this);
        et_game_mode.addTextChangedListener(this);
        et_current_coin.setMaxmumFilter(9999.0, 0);
        et_target_grade.setMaxmumFilter(9999.0, 0);
        et_pei.addTextChangedListener(this);
        et_duan_sessions.addTextChangedListener(this);
        et_lol_dai.addTextChangedListener(this);
        et_pai.addTextChangedListener(this);
        et_points.addTextChangedListener(this);
        et_scrseenings.addTextChangedListener(this);
        et_last_season.addTextChangedListener(this);
        et_need_screenings.addTextChangedListener(this);
        et_wins.addTextChangedListener(this);
        et_fail.addTextChangedListener(this);
        et_wz_pai.addTextChangedListener(this);
        et_grades.addTextChangedListener(this);
        // The grades field takes at most four characters.
        et_grades.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_current_grade.addTextChangedListener(this);
        et_current_grade_zl.addTextChangedListener(this);
        et_target_grade.addTextChangedListener(this);
        et_target_grade_zl.addTextChangedListener(this);
        et_fc_grades.addTextChangedListener(this);
        et_game.addTextChangedListener(this);
        et_order_type.addTextChangedListener(this);
        et_rz_count.addTextChangedListener(this);
        // Confirm uses OnMultiClickListener rather than the shared @Event handler.
        tv_confirm.setOnClickListener(onMultiClickListener);
        // Fields that take typed input move on with the Next key through onEditorActionListener.
        et_hero_count.setOnEditorActionListener(onEditorActionListener);
        et_current_coin.setOnEditorActionListener(onEditorActionListener);
        et_rz_count.setOnEditorActionListener(onEditorActionListener);
        et_current_grade.setOnEditorActionListener(onEditorActionListener);
        et_fc_grades.setOnEditorActionListener(onEditorActionListener);
        et_grades.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * 订单类型,是否显示代练订单
     */
    private boolean showDailian = true;

    /**
     * Cleared on the first focus gain so GetJson runs only once.
     */
    private boolean LoadView = true;

    /**
     * 0 for tier mode, 1 for sessions mode; it indexes peiwheeldatas for the et_duan_sessions
     * text.
     */
    int duanSessions = 0;//第几段

    private List<String> peitypeidatas;// 陪玩类型
    private List<String> peiwheeldatas;// 陪玩 段位 场次

    /**
     * Builds the fixed option lists. Every list that ends in "自定义发布" drops it when a Recode is
     * set, zhiding is not -1, the order is inside or killers is set; ydDaiWheelDatas also drops it
     * for type 2 orders. setOptionsValues detects that option by index, so the order of entries
     * matters.
     */
    private void InintMorenValue() {

        peiwheeldatas = Arrays.asList("段位", "场次");

        peitypeidatas = GameID.equals(GAME_ID_100) ? Arrays.asList("排位赛") : Arrays.asList("排位赛");

        ScrseeningsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        csdatas = Arrays.asList("5场", "6场", "7场", "8场", "9场", "10场");
        ScrseeningsLOLdatas = Arrays.asList("1场", "3场", "5场", "10场");
        paiWheeldatas = Arrays.asList("单双排", "灵活组排");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");

        gameModejccDatas = Arrays.asList("时空裂隙", "霓虹之夜");
        yDaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布")
                : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
        lolsyDaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "定位赛", "自定义发布")
                : Arrays.asList("排位赛", "定位赛");
        loljccDatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布")
                : Arrays.asList("排位赛", "定位赛", "宝典");

        ydDaiWheelDatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && enterType != 2 && killers == null) ? Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布")
                : Arrays.asList("排位赛", "定位赛", "宝典");
        wzPaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "巅峰赛", "荣耀战力", "自定义发布")
                : Arrays.asList("排位赛", "巅峰赛", "荣耀战力");

        cjPaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "自定义发布")
                : Arrays.asList("排位赛");
        msDatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("等级", "专业", "声望崇敬", "副本开门任务", "自定义发布")
                : Arrays.asList("等级", "专业", "声望崇敬", "副本开门任务");
        hyPaiWheeldatas = Arrays.asList("排位赛", "任务/日常", "自定义任务");

        // In edit mode only the row for the current order type is offered.
        if (modifyOrder != -1)
            showOrderTypeview(enterType == 1 ? 1 : 2);//编辑模式

        // Ranked types: game 124 gets two options for type 2 and three for type 1, every other
        // game two.
        cjPaiTypeWheeldatas = (GameID.equals(GAME_ID_124) && enterType == 2) ? Arrays.asList("第三人称双排", "第三人称四排")
                : (GameID.equals(GAME_ID_124) && enterType == 1) ? Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排") : Arrays.asList("自由排位", "职业排位");

        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银"
                , "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银"
                , "黄金", "铂金", "翡翠", "钻石", "大师");

        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银"
                , "黄金", "铂金", "钻石", "大师");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");

        // With QS_SWITCH on, index 1 ("全胜订单") is the all-win category that the rest of the class
        // tests as category == 1.
        categoryDatas = QS_SWITCH ? Arrays.asList("普通订单", "全胜订单") : Arrays.asList("普通订单");

        gameTierBeanList = new ArrayList<>();
        CurrentBeanList = new ArrayList<>();
        gameNameList = new ArrayList<>();
        // Increment lists for the peak-score, combat-power and target-coin pickers; the picked
        // increment is later added to the current value.
        wzTopPlayer = generateTopplayerData();
        wzZlPlayer = generateZlplayerData();//战力
        targetCoinPlayer = targetCoins();
        newlastSeasonDatas = GetLastSeasonTierList();

    }

    /**
     * Builds the last-season tier list: game 156 uses its own names, 138 and 239 a shorter list,
     * other games the full list. Each name becomes a tier, and the loop below decides whether it
     * gets sub-levels.
     */
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        List<GameTierBean.TierListBean> TierList = new ArrayList<>();
        List<String> data;
        if (GameID.equals(GAME_ID_156))
            data = lastlolsyWheeldatas;
        else if (GameID.equals(GAME_ID_239))
            data = lastjccWheeldatas;
        else if (GameID.equals(GAME_ID_138))
            data = lastjccWheeldatas;
        else
            data = lastSeasonWheeldatas;
        for (String str : data) {
            GameTierBean.TierListBean bean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
            bean.setTierName(str);
            // Tiers without sub-levels get an empty level list
            if (!str.equals("新号") && !str.equals("大师") && !str.equals("宗师")
                    && !str.equals("王者") && !GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_239)) {
                // Sub-levels run from 4 down to 1, so index 0 is "4"; e.g. "黄金" gets "4", "3",
                // "2", "1", and the picker pair (4, 1) later reads "黄金3".
                for (int i = 4; i > 0; i--) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(i + "");
                    LevelList.add(levelListBean);
                }
            }

            bean.setLevelList(LevelList);

            TierList.add(bean);
        }
        return TierList;
    }

    /**
     * @Itro: 目标名次王者荣耀顶峰赛
     */

    private List<String> generateTopplayerData() {
        // Peak-score increments: every multiple of 30 from 30 up to 1100, i.e. 36 entries "+30" to
        // "+1080".
        List<String> data = new ArrayList<>();
        int x = 1100;
        for (int i = 30; i <= x; i++) {
            if (i % 30 == 0) {
                data.add("+" + i);
            }
        }
        return data;
    }

    /**
     * @Itro: 目标名次王者荣耀战力
     */

    private List<String> generateZlplayerData() {
        // Combat-power increments: "+100" to "+10000" in steps of 100, 100 entries.
        List<String> data = new ArrayList<>();
        int x = 10000;
        for (int i = 100; i <= x; i++) {
            if (i % 100 == 0) {
                data.add("+" + i);
            }
        }
        return data;
    }

    /**
     * Target-coin increments: "+300" to "+5000" in steps of 100, 48 entries.
     */
    private List<String> targetCoins() {
        List<String> data = new ArrayList<>();
        int x = 5000;
        for (int i = 300; i <= x; i++) {
            if (i % 100 == 0) {
                data.add("+" + i);
            }
        }
        return data;
    }

    /**
     * Returns all three popups to the first entries with no item chosen (-1).
     */
    private void resetPopPos() {
        selectCurrentDuanLeftPos = 0;
        selectCurrentDuanRihtPos = 0;
        selectCurrentDuanRihtItemPos = -1;
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        selectLeftPos = 0;
        selectRihtPos = 0;
        selectRihtItemPos = -1;

    }

    /**
     * Resets per-game state at start-up and on a game switch. Index 0 selects the first option of
     * each list; lastSeason2 becomes -1 and is passed as the second picker position.
     */
    private void ResetAllparameter() {
        daiChange = 0;//带
        peiChange = 0;
        Scrseenings = 0;
        pei = 0;//配
        duanSessions = 0;//第几段
        pai = 0;
        loldai = 0;
        lolsydai = 0;
        jccdai = 0;
        WzDai = 0;//王者 带
        promotion = false;
        special = false;
        lolYdDai = 0;
        lastSeason = 0;//上个赛季
        lastSeason2 = -1;
        needsScreen = 0;
        winsScreenings = 0;
        failScreenings = 0;

        CurrentTitle = "";
        TargetTitle = "";
        ZoneServerID = "";
        fixedTitle = "";
        editTitle = "";

        // setText fires this activity's watcher on any field it is registered on, so each clear
        // can start a recheck.
        et_area.setText("");
        et_target.setText("");
        et_current.setText("");
        et_pai.setText("");
        // The dai field is reset to the ranked-match text, not emptied.
        et_lol_dai.setText(lolMrPaiStr);
        et_inscription.setText("");
        et_hero_count.setText("");
        et_points.setText("");
        et_grades.setText("");
        et_scrseenings.setText("");
        et_wz_pai.setText("");
    }

    //推荐码
    private String Recode = "";

    @Event(value = {2131298618, 2131300147, 2131300523, 2131300287, 2131300500, 2131300733, 2131300282, 2131300275,
            2131300675, 2131300651, 2131300239, 2131300484, 2131300534, 2131300439, 2131300132, 2131300734, 2131300234,
            2131297210, 2131296836, 2131300823, 2131300629, 2131299529, 2131299530, 2131299531, 2131299532, 2131299533,
            2131299233, 2131299234, 2131299430, 2131299431, 2131300716, 2131300457, 2131300926, 2131300136, 2131300529,
            2131300530, 2131300649, 2131300648})
    private void ReleaseEvaluationOnlick(View view) {
        // The id is matched against R.id constants; a case runs only if its view's id is also in
        // the @Event list. Pickers receive the stored index as default selection and a type tag
        // that setOptionsValues routes on.
        switch (view.getId()) {
            case R.id.txt_click_category://订单类别
                // The tag "category" makes setOptionsValues reapply the game 107 layout for the
                // chosen category.
                initOptionPicker(categoryPview, categoryDatas, null, null, category, -1, "category", "订单类别");
                break;
            // The two session tabs call setOptionPei directly: 1 for sessions, 0 for tiers.
            case R.id.tv_sessions_cang:
                setOptionPei(1);
                break;
            case R.id.tv_sessions_duan:
                setOptionPei(0);
                break;
            case R.id.tv_duan_sessions://段位/场次
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_162");
                initOptionPicker(peiPickerView, peiwheeldatas, null, null, duanSessions, -1, "duanSessions", "段位/场次");
                break;
            case R.id.tv_game://游戏
                // Game switching is refused while gameNameList is null or when the order came from
                // a score list.
                if (gameNameList == null) return;
                if (killers != null) {
                    ToastUtils.showShort("高手推荐不能更换游戏");
                    return;
                }
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (gameReleaseScreenPopup == null)
                    gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_149");
                gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, AreaZoneList);
                gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
                gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                    @Override
                    public void onClick(ItemEntity ItemBean, int Postion) {
                        // isSameGame becomes setPageChange's isAdd: picking a different game
                        // clears the saved draft, picking the same one keeps it.
                        boolean isSameGame = false;
                        if (GameID.equals(ItemBean.getmGameID())) {
                            isSameGame = true;
                        }
                        setOptionsGame(isSameGame, ItemBean, Postion);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_150");
                    }
                });
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_lol_dai:
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_164");
                // Each game has its own play-type list, stored index and tag, routed to its own
                // branch in setOptionsValues: game 100 yDaiWheeldatas, 156 lolsyDaiWheeldatas, 239
                // loljccDatas, every other game ydDaiWheelDatas.
                initOptionPicker(loldaiPickerView,
                        GameID.equals(GAME_ID_100) ? yDaiWheeldatas
                                : GameID.equals(GAME_ID_156) ? lolsyDaiWheeldatas
                                : GameID.equals(GAME_ID_239) ? loljccDatas : ydDaiWheelDatas, null, null,
                        GameID.equals(GAME_ID_100) ? loldai
                                : GameID.equals(GAME_ID_156) ? lolsydai :
                                GameID.equals(GAME_ID_239) ? jccdai : lolYdDai, -1,
                        GameID.equals(GAME_ID_100) ? "loldai"
                                : GameID.equals(GAME_ID_156) ? "lolsydai" :
                                GameID.equals(GAME_ID_239) ? "jccdai" : "lolYddai", "陪 练类型");
                break;
            case R.id.tv_one://区/服
                // The area popup opens only once getWheelDatas has found zones for the game.
                if (AreaZoneList == null) return;
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_area);
                if (areaReleaseScreenPopup == null)
                    areaReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_152");
                areaReleaseScreenPopup.setAreaScreenData(GameID, AreaZoneList, selectLeftPos, selectRihtPos, selectRihtItemPos, et_area.getText().toString(), tag, jdGame, gameID3, killers, zone, isLimit);
                areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaZoneListBean, String AreaStr, int LeftPos, int RihtPos, int itemPos) {
                        // Storing the positions lets the popup reopen on this choice; the new
                        // et_area text runs afterTextChanged, which may request a price.
                        selectLeftPos = LeftPos;
                        selectRihtPos = RihtPos;
                        ZoneServerID = areaZoneListBean.getZoneServerID();
                        selectRihtItemPos = itemPos;
                        et_area.setText(AreaStr);
                        setNextViewSelected();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_153");
                    }
                });
                areaReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_ordertype_dai:
                checkOrderType(0);
                break;
            case R.id.tv_ordertype_pei:
                checkOrderType(1);
                break;
            case R.id.tv_three_pei://陪练类型
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_161");
                initOptionPicker(peiPickerView, peitypeidatas, null, null, pei, -1, "pei", "陪练类型");
                break;
            case R.id.tv_three://当前段位
                if (CurrentDuanTierList == null) return;
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_current);
                if (duanCurrentReleaseScreenPopup == null)
                    duanCurrentReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_156");
                // Type 3 marks the current-tier popup; the target positions are passed along with
                // the current ones.
                duanCurrentReleaseScreenPopup.setDuanPopData(3, GameID, CurrentDuanTierList, selectCurrentDuanLeftPos, selectCurrentDuanRihtPos, selectCurrentDuanRihtItemPos, et_current.getText().toString(), selectTargetDuanLeftPos, selectTargetDuanRihtItemPos);
                duanCurrentReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaEntity, String str, int leftpos, int rihtpos, int rihtItemPos) {
                        selectCurrentDuanLeftPos = leftpos;
                        selectCurrentDuanRihtPos = rihtpos;
                        selectCurrentDuanRihtItemPos = rihtItemPos;
                        // A current tier above the target is rejected: its positions reset and the
                        // field clears, so the user must pick again.
                        if (!compareDuan(1)) {
                            selectCurrentDuanLeftPos = 0;
                            selectCurrentDuanRihtPos = 0;
                            selectCurrentDuanRihtItemPos = -1;
                            et_current.setText("");
                        } else {
                            setDuanValue(1, GameID, str, areaEntity);
                        }
                        // In the combat-power layout (WzDai 2) the score row appears only for a
                        // "王者" tier, and its header switches to the peak-score label.
                        if (WzDai == 2) {
                            rl_current_grade.setVisibility(str.contains("王者") ? View.VISIBLE : View.GONE);
                            txtCurrentGradeHead.setText(str.contains("王者") ? "巅峰赛分数" : "当前分数");
                        } else {
                            txtCurrentGradeHead.setText("当前分数");
                        }
                        setNextViewSelected();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_157");
                    }
                });
                duanCurrentReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_four://目标段位
                if (TargetDuanTierList == null) return;
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_target);
                if (duanTargetReleaseScreenPopup == null)
                    duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_158");
                duanTargetReleaseScreenPopup.setDuanPopData(4, GameID, TargetDuanTierList, selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos, et_target.getText().toString(), selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                duanTargetReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaEntity, String str, int leftpos, int rihtpos, int rihtItemPos) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_159");
                        selectTargetDuanLeftPos = leftpos;
                        selectTargetDuanRihtPos = rihtpos;
                        selectTargetDuanRihtItemPos = rihtItemPos;
                        if (!compareDuan(2)) {
                            selectTargetDuanLeftPos = 0;
                            selectTargetDuanRihtPos = 0;
                            selectTargetDuanRihtItemPos = -1;
                            et_target.setText("");
                        } else {
                            setDuanValue(2, GameID, str, areaEntity);
                        }
                        setNextViewSelected();
                    }
                });
                duanTargetReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_five://场次
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_160");
                // Ten choices (needsWheeldatas) for type 2 orders of games 100, 107 and 156, five
                // otherwise; setOptionsValues reads back through the same lists by the same rule.
                initOptionPicker(ScrseeningsPickerView, ((GameID.equals(GAME_ID_100) && enterType == 2)
                        || ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2)) ? needsWheeldatas : ScrseeningsWheeldatas, null, null, Scrseenings, -1, "Scrseenings", "场次");
                break;
            case R.id.tv_six://上赛季段位
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_165");
                // Games 156 and 239 get a flat list; 100 and 138 get tiers with levels; any other
                // game passes null for both and opens an empty picker.
                initOptionPicker(lastSeasonPickerView, GameID.equals(GAME_ID_156) ? lastlolsyWheeldatas : GameID.equals(GAME_ID_239) ? lastjccWheeldatas : null, (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_138)) ? newlastSeasonDatas : null, null, lastSeason, lastSeason2, "lastSeason", "上赛季段位");
                break;
            case R.id.tv_seven://场次
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_166");
                // OptionList is refreshed before opening so setOptionsValues maps the picked index
                // through the same list; game 107 in the all-win category uses csdatas (5 to 10
                // games) instead, and setOptionsValues applies the same exception.
                OptionList = getOptionList(7);
                initOptionPicker(needsPickerView, (GAME_ID_107.equals(GameID)
                        && category == 1) ? csdatas : OptionList, null, null, needsScreen, -1, "needsScreen", "场次");
                break;
            case R.id.tv_eight://胜场
                // Wins and losses need a current tier first, since getOptionList sizes their
                // choices from it.
                String corrent1 = et_current.getText().toString();
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (!TextUtils.isEmpty(corrent1)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_167");
                    OptionList = getOptionList(8);
                    initOptionPicker(winsScreeningsPickerView, OptionList, null, null, winsScreenings, -1, "winsScreenings", "当前胜场");
                } else {
                    ToastUtils.showShort("请选择角色当前段位");
                }
                break;
            case R.id.tv_nine://负场
                String corrent2 = et_current.getText().toString();
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (!TextUtils.isEmpty(corrent2)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_168");
                    OptionList = getOptionList(9);
                    initOptionPicker(failScreeningsPickerView, OptionList, null, null, failScreenings, -1, "failScreenings", "当前负场");
                } else {
                    ToastUtils.showShort("请选择角色当前段位");
                }
                break;
            case R.id.tv_wz_pai:
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                // The narrowed list stays in the field; only InintMorenValue builds the full one
                // again.
                if (enterType == 2) {
                    wzPaiWheeldatas = Arrays.asList("排位赛");
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_154");
                initOptionPicker(wzPaiPickerView, wzPaiWheeldatas, null, null, WzDai, -1, "wzPai", "陪 练类型");
                break;
            case R.id.tv_click_zy://专业类型
                initOptionPicker(categoryPview, zyTypeDatas, null, null, zytype, -1, "zytype", "专业类型");
                break;
            case R.id.tv_cj_pai:
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                // Game 101 uses its task-type list, game 110 its own list, and other games rebuild
                // cjPaiWheeldatas with the same custom-publish rule as InintMorenValue, ranked
                // only for type 2 orders.
                if (GameID.equals(GAME_ID_101)) {
                    initOptionPicker(cjPaiPickerView, msDatas, null, null, msPai, -1, "cjPai", "陪 练类型");
                } else {
                    if (GameID.equals(GAME_ID_110)) {
                        initOptionPicker(cjPaiPickerView, hyPaiWheeldatas, null, null, hyPai, -1, "cjPai", "陪 练类型");
                    } else {
                        if (enterType == 2) {
                            cjPaiWheeldatas = Arrays.asList("排位赛");
                        } else {
                            cjPaiWheeldatas = (TextUtils.isEmpty(Recode)
                                    && (zhiding == -1)
                                    && !inside
                                    && killers == null) ?
                                    Arrays.asList("排位赛", "自定义发布") : Arrays.asList("排位赛");
                        }
                        initOptionPicker(cjPaiPickerView, cjPaiWheeldatas, null, null, cjPai, -1, "cjPai", "陪 练类型");
                    }
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_155");
                break;
            case R.id.tv_ryzl://目标战力
                // A current combat-power value is required, since the picked increment is added to
                // it.
                String CurrentGradeZl = currentGradeZl;
                if (TextUtils.isEmpty(CurrentGradeZl)) {
                    ToastUtils.showShort("请输入当前战力");
                    return;
                }
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_169");
                initOptionPicker(topPlayerPickerView, wzZlPlayer, null, null, wzZl, -1, "ZlPLAYER", "目标战力");
                break;
            case R.id.tv_pai://排位类型
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_163");
                // Rebuilt on every open because GameID and enterType may have changed; game 100
                // uses paiWheeldatas instead.
                cjPaiTypeWheeldatas =
                        (GameID.equals(GAME_ID_124) && enterType == 2) ? Arrays.asList("第三人称双排", "第三人称四排") :
                                (GameID.equals(GAME_ID_124) && enterType == 1) ? Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排") :
                                        Arrays.asList("自由排位", "职业排位");
                initOptionPicker(paiPickerView, GameID.equals(GAME_ID_100) ? paiWheeldatas : cjPaiTypeWheeldatas, null, null, pai, -1, "pai", "排位类型");
                break;
            case R.id.tv_target_coin_click://目标代币
                // The picked increment is added to the current coin count, so that count must be
                // present.
                String currentCoin = et_current_coin.getText().toString();
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (!TextUtils.isEmpty(currentCoin)) {
                    initOptionPicker(topPlayerPickerView, targetCoinPlayer, null, null, lolTargetCoin, -1, "targetCoin", "目标代币");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_138");
                } else {
                    ToastUtils.showShort("请输入当前代币");
                }
                break;
            case R.id.tv_mode_click:
                // Game 239 has its own mode list; setOptionsValues reads back through the same
                // choice.
                initOptionPicker(gameModePickerView, GameID.equals(GAME_ID_239) ? gameModejccDatas : gameModeDatas, null, null, gameModePos, -1, "gameMode", "游戏模式");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_137");
                break;
            // The inscription overlay opens here and closes when it is tapped.
            case R.id.iv_end_inscription://铭文
                fl_mingwen.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_148");
                break;
            case R.id.fl_mingwen:
                fl_mingwen.setVisibility(View.GONE);
                break;
            // Task and activity rows toggle through changeHyTask, which also rebuilds the task
            // title and price.
            case R.id.rl_task1:
                changeHyTask(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_141");
                break;
            case R.id.rl_task2:
                changeHyTask(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_142");
                break;
            case R.id.rl_task3:
                changeHyTask(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_143");
                break;
            case R.id.rl_task4:
                changeHyTask(4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_144");
                break;
            case R.id.rl_task5:
                changeHyTask(5);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_145");
                break;
            case R.id.rl_activity1:
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_146");
                break;
            case R.id.rl_activity2:
                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_147");
                break;
            // Pass options set PassCheck and rebuild the coin or pass title.
            case R.id.rl_pass_1:
                PassCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_139");
                break;
            case R.id.rl_pass_2:
                PassCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_140");
                break;
        }
    }

    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;//选中车神时显示
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;//钻石积分
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;//钻石胜场
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;//钻石运送币

    /**
     * Compares current and target positions in order: tier, then sub-list, then item, and only
     * when the other field is filled. Games 107 and 156 allow an equal item; other games need the
     * target item strictly higher. E.g. both at (2, 0, 1): game 107 passes, game 100 shows the
     * hint and returns false.
     */
    private boolean compareDuan(int type) {
        String targetTxt = et_target.getText().toString();
        String currtTxt = et_current.getText().toString();
        String hintTxt;
        if (type == 1) {
            hintTxt = "当前段位不能高于目标段位";
        } else {
            hintTxt = "目标段位不能低于当前段位";
        }
        //另一侧已选择时才比较当前段位与目标段位
        if (type == 1 ? !TextUtils.isEmpty(targetTxt) : !TextUtils.isEmpty(currtTxt)) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos
                    && selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                if (GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) {
                    if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                } else {
                    if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Fills a one- or two-level picker from, in order of priority, a flat string list, tier rows
     * with their levels, or zones with their servers, then shows it. Title and default selection
     * apply only when the picker is built here.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> data, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, final String type, String Title) {
        final ArrayList<String> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        if (data != null) {
            options1Items.addAll(data);
        } else {
            if (TierList != null) {
                for (GameTierBean.TierListBean bean : TierList) {
                    options1Items.add(bean.getTierName());
                    ArrayList<String> list = new ArrayList<>();
                    if (type.equals("CurrentDuan")) {
                        // && binds tighter than ||: "大师" and "王者" get a single empty level except
                        // in game 136, while "宗师", "王牌", "战神" and "车神" always do.
                        if (!GameID.equals(GAME_ID_136) && bean.getTierName().contains("大师") || bean.getTierName().equals("宗师") ||
                                !GameID.equals(GAME_ID_136) && bean.getTierName().equals("王者") || bean.getTierName().equals("王牌") ||
                                bean.getTierName().equals("战神") || bean.getTierName().equals("车神")) {
                            list.add("");
                        } else {
                            for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                                list.add(sBean.getLevelName());
                            }
                        }
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
                    options2Items.add(list);
                }
            } else {
                if (ZoneList != null) {
                    for (GameZoneServerListBean.ZoneListBean bean : ZoneList) {
                        options1Items.add(bean.getZoneName());
                        ArrayList<String> list = new ArrayList<>();
                        for (GameZoneServerListBean.ZoneListBean.ServerListBean sBean : bean.getServerList()) {
                            list.add(sBean.getServerName());
                        }
                        options2Items.add(list);
                    }
                }
            }
        }

        // The chosen indices go to setOptionsValues with this call's type tag, captured when the
        // picker is built.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    setOptionsValues(options1, options2, type);
                }
            })
                    .setContentTextSize(15)//设置滚轮文字大小
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(0xffffffff)
                    .setSelectOptions(postion1, postion2)//默认选中项
                    .setBgColor(0xffffffff)//设置滚轮背景颜色
                    .setTitleBgColor(0xffffffff)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))//滚轮选中颜色
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false)
                    .setTitleText(Title) //标题
                    .build();
        }
        // No second-level lists means a single wheel.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }

        pvOptions.show();
    }

    /**
     * Choices for needed games (type 7) and current wins or losses (8 and 9). For game 156 at "黑铁1
     * 3钻" wins offer 0-1 and losses 0-3, other tiers 0-2; other games offer 0-2 in game 100's
     * promotion type or at item position 3, otherwise 0-1.
     */
    private List<String> getOptionList(int type) {
        List<String> list = new ArrayList<>();
        if (type == 7) {
            // Needed games: 1-5 for games 138 and 239, 1/3/5 for game 100 type 2 orders, 1-10 for
            // the rest.
            if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                String[] countList = {"1场", "2场", "3场", "4场", "5场"};
                list = Arrays.asList(countList);
            } else {
                if (GameID.equals(GAME_ID_100) && enterType == 2) {
                    String[] countList = {"1场", "3场", "5场"};
                    list = Arrays.asList(countList);
                } else {
                    String[] countList = {"1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场"};
                    list = Arrays.asList(countList);
                }
            }
        } else if (type == 9 || type == 8) {
            if (GameID.equals(GAME_ID_156)) {
                if (et_current.getText().toString().equals("黑铁1 3钻")) {
                    if (type == 8) {
                        String[] countList = {"0场", "1场"};
                        list = Arrays.asList(countList);
                    } else {
                        String[] countList = {"0场", "1场", "2场", "3场"};
                        list = Arrays.asList(countList);
                    }

                } else {
                    String[] countList = {"0场", "1场", "2场"};
                    list = Arrays.asList(countList);
                }
            } else {
                if ((GameID.equals(GAME_ID_100) && loldai == 1) || selectCurrentDuanRihtItemPos == 3) {
                    String[] countList = {"0场", "1场", "2场"};
                    list = Arrays.asList(countList);
                } else {
                    String[] countList = {"0场", "1场"};
                    list = Arrays.asList(countList);
                }
            }

        }
        return list;
    }

    /**
     * Stores a tier picked in a popup: type 1 writes the current tier, any other value the target.
     * The shown text keeps the popup's spacing while the title copy loses spaces for games other
     * than 107 and 156; e.g. game 121 "黄金 2" is shown as is and stored as "黄金2".
     */
    private void setDuanValue(int type, String gameid, String value, AreaEntity bean) {
        if (type == 1) {
            // A "/" in the popup text becomes a space before any other rule runs.
            if (value.contains("/")) {
                value = value.replace("/", " ");
            }
            String txt = value;
            // Top tiers collapse to one name without a level: game 124 "王牌" or "战神" to "王牌", game
            // 100 "大师", games 138 and 239 "大师" in ranked type, game 121 "车神" (also showing the
            // grades row), game 110 "超影".
            if (gameid.equals(GAME_ID_124) && (value.contains("王牌") || value.contains("战神"))) {
                txt = value = "王牌";
            } else if (gameid.equals(GAME_ID_100) && value.contains("大师")) {
                // In the promotion type a master-level tier has no promotion series:
                // setpromotionLimit clears the field and nothing is stored.
                if (loldai == 1 && !setpromotionLimit(value)) {
                    return;
                }
                txt = value = "大师";
            } else if (gameid.equals(GAME_ID_138)) {
                if (lolYdDai == 0 && value.contains("大师")) {
                    txt = value = "大师";
                }
            } else if (gameid.equals(GAME_ID_239)) {
                if (jccdai == 0 && value.contains("大师")) {
                    txt = value = "大师";
                }
            } else if (gameid.equals(GAME_ID_121)) {
                if (value.contains("车神")) {
                    rl_fc_grades.setVisibility(View.VISIBLE);
                    txt = value = "车神";
                } else {
                    rl_fc_grades.setVisibility(View.GONE);
                    txt = value;
                }
            } else if (gameid.equals(GAME_ID_133)) {
                // Game 133 uses the picked entry's server name for both text and title.
                txt = value = bean.getServerName();
            } else if (gameid.equals(GAME_ID_101)) {
                if (value.contains("等级")) {
                    value = value.replace("等级", "");
                }
                txt = value;
            } else if (gameid.equals(GAME_ID_110)) {
                if (value.contains("超影")) {
                    txt = value = "超影";
                }
            } else if (gameid.equals(GAME_ID_156)) {
                // Game 156: "大师" collapses, diamond titles lose the space, getDType updates
                // special, and in ranked type the points, wins and transport rows follow special
                // and promotion.
                txt = value;
                if (txt.contains("大师")) {
                    txt = value = "大师";
                }
                if (value.contains("钻石") && value.contains(" ")) {
                    value = value.replace(" ", "");
                }
                getDType(txt);
                if (lolsydai == 0) {
                    rl_points.setVisibility(special ? View.VISIBLE : View.GONE);
                    rl_wins.setVisibility(promotion ? View.VISIBLE : View.GONE);
                    rl_transports.setVisibility(promotion ? View.VISIBLE : View.GONE);
                }

            }
            if ((value.contains(" ")) && (!gameid.equals(GAME_ID_107)) && (!gameid.equals(GAME_ID_156))) {
                value = value.replace(" ", "");
            }
            CurrentTitle = value;
            et_current.setText(txt);
        } else {
            // Target side: game 133 uses the server name unless the text contains "传奇", and game
            // 101 drops "等级".
            if (GameID.equals(GAME_ID_133)) {
                if (!value.contains("传奇")) {
                    value = bean.getServerName();
                }
            }
            if (value.contains("/")) {
                value = value.replace("/", " ");
            }
            if (gameid.equals(GAME_ID_101)) {
                value = value.replace("等级", "");
            } else {
                value = value.replace("", "");
            }

            // TargetTitle drops spaces for games other than 107 and 156, and for game 156 diamond
            // tiers, while et_target keeps the spaced text.
            TargetTitle = value;
            if (value.contains(" ")) {
                if ((!gameid.equals(GAME_ID_107)) && (!gameid.equals(GAME_ID_156))) {
                    TargetTitle = TargetTitle.replace(" ", "");
                }
                if (GameID.equals(GAME_ID_156)) {
                    if (TargetTitle.contains("钻石") && TargetTitle.contains(" ")) {
                        TargetTitle = TargetTitle.replace(" ", "");
                    }
                }
            }
            LogUtil.e("TargetTitle:" + TargetTitle);
            et_target.setText(value);
        }
    }

    //把王者荣耀移到列表首位
    public void adjustmentAreaList() {
        // Moves the entry equal to GAMENAME_107 to the front of protectS.
        for (int i = 0; i < protectS.size(); i++) {
            if (protectS.get(i).equals(GAMENAME_107)) {
                protectS.add(0, protectS.remove(i));
            }
        }
    }

    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;//认证场
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;//匹配/现行
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;//定级赛/排位赛
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;//铭文
    private List<GameTierBean.TierListBean> newlastSeasonDatas;//上赛季段位数据
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;//上赛季段位
    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;//带
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;//排
    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;//游戏模式
    @ViewInject(R.id.rl_duan_sessions)
    RelativeLayout rl_duan_sessions;//匹配/现行
    @ViewInject(R.id.rl_equipment_level)
    RelativeLayout rl_equipment_level;//装备等级
    @ViewInject(R.id.rl_inscription)
    RelativeLayout rl_inscription;//铭文
    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;//英雄名字
    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;//目标成绩
    @ViewInject(R.id.rl_grades)
    RelativeLayout rl_grades;//战绩查询
    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;//定级赛、排位赛
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;//当前战力
    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;//目标战力
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;//目标
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;//活动

    /**
     * Rebuilds the form for GameID: sets the order type from the game (2 for games 156, 100, 107
     * and 124, 1 otherwise), hides every optional row, shows the rows this game uses, then reloads
     * tier and zone data and the session text. Callers restore saved values after it, since it can
     * clear fields.
     */
    private void setPageChange(boolean isAdd) {
        if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100)|| GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124)) {
            enterType = 2;
        } else
            enterType = 1;
        // The draft for this order type is dropped on a switch to a different game and in follow
        // mode.
        if (!isAdd || followInvoiceBean != null) {
            SPHelper.removetDefault(this, enterType == 1 ? "StroageRelease" : "StroageReleasePei");
        }
        if (rl_points.isShown())
            rl_points.setVisibility(View.GONE);
        if (rl_wins.isShown())
            rl_wins.setVisibility(View.GONE);
        if (rl_transports.isShown())
            rl_transports.setVisibility(View.GONE);
        if (rl_last_season.isShown())
            rl_last_season.setVisibility(View.GONE);
        if (rl_need_screenings.isShown())
            rl_need_screenings.setVisibility(View.GONE);
        if (rl_lol_dai.isShown())
            rl_lol_dai.setVisibility(View.GONE);
        if (rl_pass_check.isShown())
            rl_pass_check.setVisibility(View.GONE);
        if (rl_game_mode.isShown())
            rl_game_mode.setVisibility(View.GONE);
        if (rl_current_coin.isShown())
            rl_current_coin.setVisibility(View.GONE);
        if (rl_target_coin.isShown())
            rl_target_coin.setVisibility(View.GONE);
        if (rl_duan_sessions.isShown())
            rl_duan_sessions.setVisibility(View.GONE);
        if (rl_yd_target_grade.isShown())
            rl_yd_target_grade.setVisibility(View.GONE);
        if (rl_equipment_level.isShown())
            rl_equipment_level.setVisibility(View.GONE);
        if (rl_inscription.isShown())//铭文
            rl_inscription.setVisibility(View.GONE);
        if (rl_wz_pai.isShown())//位置/定级赛排位赛
            rl_wz_pai.setVisibility(View.GONE);
        if (rl_hero_count.isShown())//hero  count
            rl_hero_count.setVisibility(View.GONE);
        if (rl_current_grade.isShown())//当前成绩
            rl_current_grade.setVisibility(View.GONE);
        if (rl_target_grade.isShown())//目标成绩
            rl_target_grade.setVisibility(View.GONE);
        if (rl_current_grade_zl.isShown())
            rl_current_grade_zl.setVisibility(View.GONE);
        if (rl_target_grade_zl.isShown())
            rl_target_grade_zl.setVisibility(View.GONE);
        if (rl_hero_name.isShown())//英雄名字
            rl_hero_name.setVisibility(View.GONE);
        if (rl_grades.isShown())//战绩查询
            rl_grades.setVisibility(View.GONE);
        if (rl_cj_pai.isShown())//定级赛  排位赛
            rl_cj_pai.setVisibility(View.GONE);
        if (rl_pai.isShown())
            rl_pai.setVisibility(View.GONE);
        if (!rl_current.isShown())
            rl_current.setVisibility(View.VISIBLE);
        if (!rl_target.isShown())
            rl_target.setVisibility(View.VISIBLE);
        rl_fc_grades.setVisibility(View.GONE);
        if (rl_rz_count.isShown())//认证场
            rl_rz_count.setVisibility(View.GONE);
        if (rl_task.isShown())//任务
            rl_task.setVisibility(View.GONE);
        if (rl_activity.isShown())//活动
            rl_activity.setVisibility(View.GONE);
        if (rl_hy_grades.isShown())
            rl_hy_grades.setVisibility(View.GONE);
        // Remaining-session and needed-session rows show only for type 2 orders in sessions mode.
        rl_scrseenings.setVisibility(enterType == 2 && duanSessions == 1 ? View.VISIBLE : View.GONE);//剩余场次
        rl_need_screenings.setVisibility(enterType == 2 && duanSessions == 1 ? View.VISIBLE : View.GONE);//所需场次
        String optHytxt = "排位赛";
        et_cj_pai.setText(optHytxt);
        String optpay = "优选价：";
        // Game 101 labels its price as suggested; loldaiShowView sets the label again for the dai
        // games.
        if (GameID.equals(GAME_ID_101))
            optpay = "建议价：";
        tv_price_hint.setText(optpay);
        // Game 107: inscription, play type and hero count rows for type 1, the session row for
        // type 2, then the tier layout (WzDai 0).
        if (GameID.equals(GAME_ID_107)) {
            rl_inscription.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//铭文
            if (rl_inscription.isShown())
                et_inscription.setText("");
            rl_wz_pai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//位置/定级赛排位赛
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//hero count
            rl_duan_sessions.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);//匹配现行
            peitypeidatas = Arrays.asList(optHytxt);
            pei = 0;
            // A follow order of order type 1 selects the last category, which is "全胜订单" when
            // QS_SWITCH is on.
            if (followInvoiceBean != null)
                category = followInvoiceBean.getOrderDeatilsBean().getOrderType() == 1 ? categoryDatas.size() - 1 : 0;
            changeWzOptions(0);
        } else if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            rl_lol_dai.setVisibility(View.VISIBLE);//带
            rl_pai.setVisibility(View.GONE);

            // Games 138 and 239 start in their ranked type and rebuild last-season tiers from
            // their own list.
            if (GameID.equals(GAME_ID_138)) {
                lolYdDai = 0;
                loldaiShowView(lolYdDai);
            } else {
                jccdai = 0;
                loldaiShowView(jccdai);
            }
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_100)) {
            // Game 100: the dai row only for type 1 orders, and type 2 orders start in sessions
            // mode.
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//带
            rl_pai.setVisibility(loldai == 3 && enterType != 2 ? View.GONE : View.VISIBLE);
            duanSessions = enterType == 2 ? 1 : 0;
            rl_duan_sessions.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);//匹配现行
            peitypeidatas = Arrays.asList(optHytxt);
            pei = 0;
            loldai = 0;
            loldaiShowView(loldai);
            setOptionPei(duanSessions);
        } else if (GameID.equals(GAME_ID_156)) {
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//带
            duanSessions = enterType == 2 ? 1 : 0;
            peitypeidatas = Arrays.asList(optHytxt);

            rl_points.setVisibility(View.GONE);
            rl_duan_sessions.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);//匹配现行

            lolsydai = 0;
            loldaiShowView(lolsydai);
            setOptionPei(duanSessions);
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) {
            // Games 124 and 133 start in ranked coaching tier mode with the grades and ranked-type
            // rows shown.
            peitypeidatas = Arrays.asList(optHytxt);
            pei = 0;
            duanSessions = 0;
            rl_grades.setVisibility(View.VISIBLE);//战绩查询
            rl_cj_pai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//定级  排位赛
            rl_pai.setVisibility(View.VISIBLE);
        } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)
                || GameID.equals(GAME_ID_101)) {
            if (GameID.equals(GAME_ID_101))
                rl_equipment_level.setVisibility(View.VISIBLE);//装备等级
            // For games 121, 136 and 101 the first list entry becomes the default play-type text.
            String cutStr = et_current.getText().toString();
            et_fc_grades.setText("");
            // 自定义发布只在没有资质记录、置顶、代上和击杀记录时提供
            List<String> pais = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ?
                    GameID.equals(GAME_ID_101) ? Arrays.asList("等级", "自定义发布") : Arrays.asList("排位赛", "自定义发布")
                    : GameID.equals(GAME_ID_101) ? Arrays.asList("等级") : Arrays.asList("排位赛");
            cjPaiWheeldatas = pais;
            et_cj_pai.setText(cjPaiWheeldatas.get(0));
            rl_cj_pai.setVisibility(View.VISIBLE);//定级  排位赛
            // The grades row stays visible if the current tier already names "车神" or "大师".
            if (!cutStr.isEmpty() && (cutStr.contains("车神") || cutStr.contains("大师"))) {
                rl_fc_grades.setVisibility(View.VISIBLE);
            } else rl_fc_grades.setVisibility(View.GONE);
        } else if (GameID.equals(GAME_ID_110)) {
            // Game 110 starts in ranked mode with its score row and an empty rz count.
            rl_cj_pai.setVisibility(View.VISIBLE);//定级  排位赛
            et_cj_pai.setText(hyPaiWheeldatas.get(0));
            rl_hy_grades.setVisibility(View.VISIBLE);
            changeOptHyPai(0);
            et_rz_count.setText("");
        }

        // Tier and zone lists depend on GameID and must be loaded before the session text and
        // default titles below.
        getWheelDatas();//赋值段位、区服数据
        // Type 2 orders of games 107 and 156 are forced into sessions mode.
        if (GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) {
            if (enterType == 2) {
                duanSessions = 1;
                setOptionPei(duanSessions);
            } else et_duan_sessions.setText(peiwheeldatas.get(duanSessions));
        } else et_duan_sessions.setText(peiwheeldatas.get(duanSessions));

        // With a Recode, default current and target titles are set without touching the fields.
        if (!Recode.isEmpty()) setDefaultLevel(0);
        setHeadTxt1(GameID);
    }

    /**
     * Picks the current and target tier lists and the zones for GameID; if no entry matches, the
     * previous lists stay. The changes below are made on the parsed beans themselves.
     */
    private void getWheelDatas() {
        //当前段位数据
        for (GameTierBean gameTierBean : CurrentBeanList) {
            if (GameID.equals(String.valueOf(gameTierBean.getGameID()))) {
                CurrentDuanTierList = gameTierBean.getTierList();
                // Game 107's "最强王者" tier is renamed "王者" in both lists, the name the title and
                // score code expect.
                if (GameID.equals(GAME_ID_107))
                    for (GameTierBean.TierListBean tierListBean : CurrentDuanTierList)
                        if (tierListBean.getTierName().equals("最强王者"))
                            tierListBean.setTierName("王者");
                break;
            }
        }
        //目标段位数据
        for (GameTierBean gameTierBean : gameTierBeanList) {
            if (GameID.equals(String.valueOf(gameTierBean.getGameID()))) {
                TargetDuanTierList = gameTierBean.getTierList();
                if (GameID.equals(GAME_ID_107))
                    for (GameTierBean.TierListBean tierListBean : TargetDuanTierList)
                        if (tierListBean.getTierName().equals("最强王者"))
                            tierListBean.setTierName("王者");
                break;
            }
        }
        // Zero levels ("0星", "0钻") cannot be targets, so they are removed through the iterator,
        // which allows removal while walking the list.
        if (TargetDuanTierList.size() != 0)
            for (int i = 0; i < TargetDuanTierList.size(); i++) {
                for (Iterator<GameTierBean.TierListBean.LevelListBean> LevelListBeanIterator = TargetDuanTierList.get(i).getLevelList().iterator();
                     LevelListBeanIterator.hasNext(); ) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = LevelListBeanIterator.next();
                    if (levelListBean.getLevelName().equals("0星") || levelListBean.getLevelName().equals("0钻"))
                        LevelListBeanIterator.remove();
                }
            }
        // For games 156 and 133 the top tier ("大师" or "传奇") of the current list gets a single
        // level carrying its own name.
        if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_133))
            //最高段位只保留一个同名等级
            if (CurrentDuanTierList.size() != 0)
                for (Iterator<GameTierBean.TierListBean> tierListBeanIterator = CurrentDuanTierList.iterator(); tierListBeanIterator.hasNext(); ) {
                    GameTierBean.TierListBean tierListBean = tierListBeanIterator.next();
                    String master = GameID.equals(GAME_ID_156) ? "大师" : "传奇";
                    if (tierListBean.getTierName().equals(master)) {
                        List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                        levelListBean.setLevelName(master);
                        LevelList.add(levelListBean);
                        tierListBean.setLevelList(LevelList);
                    }
                }
        //区服
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            if (GameID.equals(String.valueOf(gameZoneServerListBean.getGameID()))) {
                AreaZoneList = gameZoneServerListBean.getZoneList();
                //默认服移到最前
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    // Each "默认服" server moves to index 0; the entries before it shift right by one
                    // and the loop continues with the next original entry.
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                        if (serverListBean.getServerName().equals("默认服"))
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                    }
                }
                break;
            }
        }
    }

    /**
     * Game 100 only: in session 1 each current tier gets one level "1" ("" for "大师"), otherwise
     * the full list is used. loldaiShowView passes the dai type as session, so the promotion type
     * (1) shows one level per tier.
     */
    private void getCurrentDuanTierListList(List<GameTierBean> gameTierBean, int session) {
        if (gameTierBean != null && gameTierBean.size() > 0) {
            List<GameTierBean.TierListBean> TierList;
            for (GameTierBean gameTierBean1 : gameTierBean) {
                if (gameTierBean1.getGameID() == 100) {
                    if (session == 1) {
                        TierList = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean : gameTierBean1.getTierList()) {
                            GameTierBean.TierListBean addBean = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                            levelListBean.setLevelName(tierListBean.getTierName().equals("大师") ? "" : "1");
                            LevelList.add(levelListBean);
                            addBean.setLevelList(LevelList);
                            addBean.setTierName(tierListBean.getTierName());
                            TierList.add(addBean);
                        }
                        CurrentDuanTierList = TierList;
                    } else CurrentDuanTierList = gameTierBean1.getTierList();
                }
            }

        }
    }

    /**
     * Fills area and game text for a follow order. The area name comes from the local database by
     * zone server ID; any exception, such as no stored area, is only logged.
     */
    private void setFollowInvoiceDatas(FollowInvoiceBean followInvoiceBean) {
        try {
            ZoneServerID = followInvoiceBean.getZoneServerID();
            ServiceArea serviceArea = DBUtils.GetServiceArea(followInvoiceBean.getZoneServerID());
            et_area.setText(serviceArea.getZoneName() + "/" + serviceArea.getServerName());
            et_game.setText(followInvoiceBean.getOrderDeatilsBean().getGame());
            gameNamePos = gameNameList.indexOf(followInvoiceBean.getOrderDeatilsBean().getGame());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    //辅助标题
    String fixedTitle;

	/*
	* 游戏名称*/
    @ViewInject(R.id.et_game)
    EditText et_game;       //游戏
    //区服
    @ViewInject(R.id.et_area)
    EditText et_area;       //大区
    @ViewInject(R.id.et_order_type)
    EditText et_order_type; //订单类型
    //---------------
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    //剩余场次
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings; //是否排位定级
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;//代练类型

    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;//英雄数量

    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;              //当前
    //当前成绩
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;        //当前分数,目标分数
    //当前段位
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;              //当前分数
    //目标等级
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;              //目标分数
    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count; //英雄数量
    //所需场次
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings; //是否需要排位定级
    @ViewInject(R.id.et_points)
    XEditText et_points; //当前点数
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;   //当前组六
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;    //目标组六

    /**
     * Restores the draft saved by onDestroy for the current order type; with no draft, default
     * titles are set. Otherwise checkOrderType first rebuilds the page, which clears fields, and
     * only then are positions, titles and texts put back; a missing tier text gets the default
     * title. Each setText runs the watcher, so the price refreshes as fields fill.
     */
    private void setDefault() {

        if (enterType == 1) {
            StroageReleaseBean bean = SPHelper.getStroageRelease(this);
            if (bean == null) {//如果没有保存的数据，设置默认的数据
                setDefaultLevel(0);
            } else {
                checkOrderType(0);
                ZoneServerID = bean.getZoneServerID();
                fixedTitle = bean.getFixedTitle();
                editTitle = bean.getEditTitle();

                selectCurrentDuanLeftPos = bean.getSelectCurrentDuanLeftPos();
                selectCurrentDuanRihtPos = bean.getSelectCurrentDuanRihtPos();
                selectCurrentDuanRihtItemPos = bean.getSelectCurrentDuanRihtItemPos();
                selectTargetDuanLeftPos = bean.getSelectTargetDuanLeftPos();
                selectTargetDuanRihtPos = bean.getSelectTargetDuanRihtPos();
                selectTargetDuanRihtItemPos = bean.getSelectTargetDuanRihtItemPos();

                if (!TextUtils.isEmpty(bean.getETPoints())) {
                    et_grades.setText(bean.getETPoints());
                }

                et_inscription.setText(bean.getETInscription());
                if (!TextUtils.isEmpty(bean.getETPai())) {
                    pai = bean.getPai();
                    sPai = bean.getETPai();
                    et_pai.setText(sPai);
                }

                // loldai is restored for every game; the game-specific dai fields are set just
                // below.
                loldai = bean.getDai();
                et_lol_dai.setText(bean.getETDai());

                if (GameID.equals(GAME_ID_156)) {
                    lolsydai = bean.getDai();
                    loldaiShowView(lolsydai);
                }

                if (GameID.equals(GAME_ID_100)) {
                    loldaiShowView(loldai);
                    // Game 100 restores the fields of its saved dai type after loldaiShowView has
                    // cleared them.
                    setDaiViewValues(loldai, bean);
                }

                if (GameID.equals(GAME_ID_138)) {
                    lolYdDai = bean.getDai();
                    loldaiShowView(lolYdDai);
                }

                if (GameID.equals(GAME_ID_239)) {
                    jccdai = bean.getDai();
                    loldaiShowView(jccdai);
                }

                if (!TextUtils.isEmpty(bean.getETCurrentDuan())) {
                    CurrentTitle = bean.getCurrentTitle();
                    et_current.setText(bean.getETCurrentDuan());
                } else {
                    setDefaultLevel(1);
                }
                if (!TextUtils.isEmpty(bean.getETTargetDuan())) {
                    TargetTitle = bean.getTargetTitle();
                    et_target.setText(bean.getETTargetDuan());
                } else {
                    setDefaultLevel(2);
                }
                if (!TextUtils.isEmpty(bean.getETPei())) {
                    duanSessions = bean.getPei();
                    et_duan_sessions.setText(bean.getETPei());
                }

                //恢复保存的英雄数量
                if (!TextUtils.isEmpty(bean.getHeroCount())) {
                    et_hero_count.setText(bean.getHeroCount());
                }

                //重新进入恢复当前view的显示
                if (bean.getWZdai() == 1 && GameID.equals("107")) {
                    changeWzOptions(1);
                }

                //更新界面数据
                et_game.setText(bean.getGameName());
                et_order_type.setText("陪 练");
            }
        } else {
            StroageReleasePeiBean Pbean = SPHelper.getStroageReleasePei(this);
            if (Pbean == null) {
                setDefaultLevel(0);
            } else {
                checkOrderType(1);

                // 未保存时默认为 1
                if (GameID.equals(GAME_ID_100)) {
                    if (Pbean.getPei() != -1) {
                        duanSessions = Pbean.getPei();
                    } else {
                        duanSessions = 1;
                    }
                    setOptionPei(duanSessions);
                } else {
                    if (!TextUtils.isEmpty(Pbean.getETPei())) {
                        duanSessions = Pbean.getPei();
                        et_duan_sessions.setText(Pbean.getETPei());
                        setOptionPei(duanSessions);
                    }
                }
                selectCurrentDuanLeftPos = Pbean.getSelectCurrentDuanLeftPos();
                selectCurrentDuanRihtPos = Pbean.getSelectCurrentDuanRihtPos();
                selectCurrentDuanRihtItemPos = Pbean.getSelectCurrentDuanRihtItemPos();
                selectTargetDuanLeftPos = Pbean.getSelectTargetDuanLeftPos();
                selectTargetDuanRihtPos = Pbean.getSelectTargetDuanRihtPos();
                selectTargetDuanRihtItemPos = Pbean.getSelectTargetDuanRihtItemPos();

                ZoneServerID = Pbean.getZoneServerID();
                fixedTitle = Pbean.getFixedTitle();
                editTitle = Pbean.getEditTitle();

                if (!TextUtils.isEmpty(Pbean.getETArea())) {
                    et_area.setText(Pbean.getETArea());
                }

                et_inscription.setText(Pbean.getETInscription());
                if (!TextUtils.isEmpty(Pbean.getETPai())) {
                    pai = Pbean.getPai();
                    sPai = Pbean.getETPai();
                    et_pai.setText(sPai);
                }
                loldai = Pbean.getDai();
                if (GameID.equals(GAME_ID_156)) {
                    lolsydai = Pbean.getDai();
                }

                if (GameID.equals(GAME_ID_239)) {
                    jccdai = Pbean.getDai();
                }

                et_lol_dai.setText(Pbean.getETDai());
                //设置当前段位
                if (!TextUtils.isEmpty(Pbean.getETCurrentDuan())) {
                    CurrentTitle = Pbean.getCurrentTitle();
                    et_current.setText(Pbean.getETCurrentDuan());
                } else {
                    setDefaultLevel(1);
                }
                //设置目标段位
                if (!TextUtils.isEmpty(Pbean.getETTargetDuan())) {
                    TargetTitle = Pbean.getTargetTitle();
                    et_target.setText(Pbean.getETTargetDuan());
                } else {
                    setDefaultLevel(2);
                }
                //设置当前点数
                et_points.setText(Pbean.getETPoints());

                if (!TextUtils.isEmpty(Pbean.getETPoints())) {
                    et_grades.setText(Pbean.getETPoints());
                }

                //恢复排位定级的选择
                Scrseenings = Pbean.getScrseenings();
                // Scrseenings indexes the list the session picker used: needsWheeldatas for type 2
                // orders of games 100, 107 and 156, ScrseeningsWheeldatas otherwise.
                if (GameID.equals(GAME_ID_100) && enterType == 2) {
                    et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
                } else if ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2) {
                    et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
                } else {
                    et_scrseenings.setText(ScrseeningsWheeldatas.get(Scrseenings));
                }

                et_game.setText(Pbean.getGameName());
                et_order_type.setText("陪练");
            }
        }

    }

    /**
     * 按代练类型切换各项的显示
     *
     * @param options 代练类型
     */
    private void changeWzOptions(int options) {
        // Layouts by play type: 0 tiers, 1 peak scores, 2 combat power with hero name. Category 1
        // (all-win) hides the target rows in 0 and 1, and layout 2 forces category 0.
        WzDai = options;
        if (options == 0) {
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(category == 1 ? View.GONE : View.VISIBLE);
            rl_current_grade.setVisibility(View.GONE);
            rl_target_grade.setVisibility(View.GONE);
            rl_hero_name.setVisibility(View.GONE);
            rl_target_grade_zl.setVisibility(View.GONE);
            rl_current_grade_zl.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.GONE);
            et_current_grade.setText("");
            et_target_grade.setText("");
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
        } else if (options == 1) {
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            if (rl_current.isShown()) {
                rl_current.setVisibility(View.GONE);
            }
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);
            }
            rl_current_grade.setVisibility(View.VISIBLE);
            rl_target_grade.setVisibility(category == 1 ? View.GONE : View.VISIBLE);
            rl_target_grade_zl.setVisibility(View.GONE);
            rl_current_grade_zl.setVisibility(View.GONE);
            rl_hero_name.setVisibility(View.GONE);
            et_current.setText("");
            et_target.setText("");
            CurrentTitle = "";
            TargetTitle = "";
        } else if (options == 2) {
            rl_target.setVisibility(View.GONE);
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            rl_current_grade.setVisibility(View.GONE);
            rl_target_grade.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_hero_name.setVisibility(View.VISIBLE);
            category = 0;
            rl_target_grade_zl.setVisibility(View.VISIBLE);
            rl_current_grade_zl.setVisibility(View.VISIBLE);
            et_current_grade_zl.setText("");
            et_target_grade_zl.setText("");
            et_current.setText("");
            et_target.setText("");
            CurrentTitle = "";
            TargetTitle = "";
        }
        // 设置排位定级的隐藏显示
        if (category == 1 && WzDai != 2) {
            Scrseenings = 0;
            et_wins.setText("");
            et_fail.setText("");
            et_last_season.setText("");
            et_need_screenings.setText("");
            et_scrseenings.setText("");
            et_target.setText("");
            et_points.setText("");
            et_grades.setText("");
        }
        rl_need_screenings.setVisibility(category == 1 && WzDai != 2 ? View.VISIBLE : View.GONE);
        editTitle = "";
        fixedTitle = "";
        // WzDai indexes wzPaiWheeldatas, which holds one entry after being narrowed for type 2
        // orders, so only 0 is valid then.
        et_wz_pai.setText(wzPaiWheeldatas.get(WzDai));
        // The category row shows only with QS_SWITCH on and outside the combat-power layout.
        rl_order_category.setVisibility(!QS_SWITCH || WzDai == 2 ? View.GONE : View.VISIBLE);

        // Any layout change drops the shown price until the watcher builds a new title.
        setRecommendPrice(null, -1);
    }

    /**
     * 按游戏设置默认的当前/目标段位标题
     */
    private void setDefaultLevel(int pos) {
        // Sets default titles, not field text, from the first level of a default tier: pos 1
        // current, 2 target, 0 both. Names must match exactly, trailing space included; e.g. game
        // 107's current title is "铂金4 " plus that tier's first level name. If no tier matches, the
        // title keeps its value.
        if (CurrentDuanTierList != null) {
            for (int i = 0; i < CurrentDuanTierList.size(); i++) {
                GameTierBean.TierListBean Tbean = CurrentDuanTierList.get(i);
                String defaultDuan = "白金 ";

                if (GameID.equals(GAME_ID_107)) {
                    defaultDuan = "铂金4 ";
                } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_239)) {
                    defaultDuan = "铂金 ";
                }
                String defaultdTarget = "星钻 ";

                if (GameID.equals(GAME_ID_107)) {
                    defaultdTarget = "钻石1 ";
                } else if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)
                        || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                    defaultdTarget = "钻石 ";
                }
                if (pos == 1 && Tbean.getTierName().equals(defaultDuan)) {
                    CurrentTitle = defaultDuan + Tbean.getLevelList().get(0).getLevelName();
                }
                if (pos == 2 && Tbean.getTierName().equals(defaultdTarget)) {
                    TargetTitle = defaultdTarget + Tbean.getLevelList().get(0).getLevelName();
                }
                if (pos == 0) {
                    if (Tbean.getTierName().equals(defaultDuan)) {
                        CurrentTitle = defaultDuan + Tbean.getLevelList().get(0).getLevelName();
                    }
                    if (Tbean.getTierName().equals(defaultdTarget)) {
                        TargetTitle = defaultdTarget + Tbean.getLevelList().get(0).getLevelName();
                    }
                }
            }
        }
    }

	//当前
	/*
	* 当前段位*/
	@ViewInject(R.id.et_current)
	EditText et_current;

	//当前等级
	/*
	* 当前代币*/
	@ViewInject(R.id.et_current_coin)
	XEditText et_current_coin;
	/*
	* 胜场数*/
	@ViewInject(R.id.et_wins)
	EditText et_wins;

	/*
	* 上赛季*/
	@ViewInject(R.id.et_last_season)
	EditText et_last_season;

	/*
	* 所需场次*/
	@ViewInject(R.id.et_need_screenings)
	EditText et_need_screenings;

	/*
	* 代币*/
	@ViewInject(R.id.rl_current_coin)
	RelativeLayout rl_current_coin;
	/*
	* 代币*/
	@ViewInject(R.id.rl_target_coin)
	RelativeLayout rl_target_coin;

	/**
	 * Restores game 100 fields of a saved dai type after loldaiShowView has cleared them: 0 ranked
	 * (tiers and points), 1 promotion (current tier, wins, losses), 2 placement (last season,
	 * needed games). Missing tiers get default titles.
	 */
	private void setDaiViewValues(int type,StroageReleaseBean ReleaseBean){
		if (type==0){
			if (!TextUtils.isEmpty(ReleaseBean.getETCurrentDuan())){
				CurrentTitle=ReleaseBean.getCurrentTitle();
				et_current.setText(ReleaseBean.getETCurrentDuan());
			}else {
				setDefaultLevel(1);
			}
			if (!TextUtils.isEmpty(ReleaseBean.getETTargetDuan())) {
				TargetTitle=ReleaseBean.getTargetTitle();
				et_target.setText(ReleaseBean.getETTargetDuan());
			}else {
				setDefaultLevel(2);
			}
			et_points.setText(ReleaseBean.getETPoints());
			// Both the points and the grades field get the saved points text.
			et_grades.setText(ReleaseBean.getETPoints());
		}else if(type==1){
			if (!TextUtils.isEmpty(ReleaseBean.getETCurrentDuan())){
				CurrentTitle=ReleaseBean.getCurrentTitle();
				et_current.setText(ReleaseBean.getETCurrentDuan());
			}else {
				setDefaultLevel(1);
			}
			setDefaultLevel(2);
			et_wins.setText(ReleaseBean.getETWins());
			winsScreenings=ReleaseBean.getWinsScreenings();
			et_fail.setText(ReleaseBean.getETFails());
			failScreenings=ReleaseBean.getFailScreenings();
		}else if (type==2){
			setDefaultLevel(1);
			setDefaultLevel(2);
			et_last_season.setText(ReleaseBean.getETlastseason());
			lastSeason=ReleaseBean.getLastSeason();
			et_need_screenings.setText(ReleaseBean.getETNeedScrseenings());
			needsScreen=ReleaseBean.getNeedsScreen();
		}
	}
	/**
	 * Switches the visible rows to one play type and clears every input. Game 100 first reloads
	 * current tiers for the type. Indices of games 138 and 239 (1 to 2, 2 to 4) and of 156 (1 to
	 * 2) map onto shared layout codes: 0 ranked, 1 promotion, 2 placement, 3 coins, 4 pass. E.g.
	 * game 138 index 2 ("宝典") opens layout 4.
	 */
	private void loldaiShowView(int type) {

		if (GameID.equals(GAME_ID_100)){
			getCurrentDuanTierListList(CurrentBeanList,type);
		}

		if (GameID.equals(GAME_ID_138)||GameID.equals(GAME_ID_239)){
			if (type==1){
				type=2;
			}else if (type==2){
				type=4;
			}
		}

		if (GameID.equals(GAME_ID_156)){
			if (type==1){
				type=2;
			}
		}

		// Only the pass layout labels its price as suggested.
		tv_price_hint.setText(type==4?"建议价：":"优选价：");
		if (type == 0) {
			if (!rl_current.isShown()) {
				rl_current.setVisibility(View.VISIBLE);
			}
			if (!rl_target.isShown()) {
				rl_target.setVisibility(View.VISIBLE);
			}
			if (!rl_points.isShown() && !GameID.equals(GAME_ID_156)) {
				rl_points.setVisibility(View.VISIBLE);
			}

			if (rl_pass_check.isShown()) {
				rl_pass_check.setVisibility(View.GONE);
			}
			if (rl_game_mode.isShown()) {
				rl_game_mode.setVisibility(View.GONE);
			}

			if (rl_current_coin.isShown()) {
				rl_current_coin.setVisibility(View.GONE);
			}

			if (rl_target_coin.isShown()) {
				rl_target_coin.setVisibility(View.GONE);
			}

			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}

			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}

			// Game 239 also shows game mode in its ranked and placement types.
			if (GameID.equals(GAME_ID_239)){
				rl_game_mode.setVisibility(View.VISIBLE);
			}

			et_wins.setText("");
			et_fail.setText("");
			et_last_season.setText("");
			et_need_screenings.setText("");
			et_target_coin.setText("");
			et_current_coin.setText("");
			// Each layout writes its own name into et_lol_dai, so the text matches even when the
			// layout is set from code.
			et_lol_dai.setText("排位赛");
		} else if (type == 1) {

			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}

			if (rl_pass_check.isShown()) {
				rl_pass_check.setVisibility(View.GONE);
			}
			if (rl_game_mode.isShown()) {
				rl_game_mode.setVisibility(View.GONE);
			}

			if (rl_current_coin.isShown()) {
				rl_current_coin.setVisibility(View.GONE);
			}

			if (rl_target_coin.isShown()) {
				rl_target_coin.setVisibility(View.GONE);
			}

			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}
			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}

			if (!rl_current.isShown()) {
				rl_current.setVisibility(View.VISIBLE);
			}

			if (!rl_wins.isShown()) {
				rl_wins.setVisibility(View.VISIBLE);
			}

			if (!rl_transports.isShown()) {
				rl_transports.setVisibility(View.VISIBLE);
			}
			et_lol_dai.setText("晋级赛");
			et_yd_target_grade.setText("");
			setDefaultLevel(1);
		} else if (type == 2) {
			if (rl_current.isShown()) {
				rl_current.setVisibility(View.GONE);
			}
			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}
			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}

			if (rl_pass_check.isShown()) {
				rl_pass_check.setVisibility(View.GONE);
			}
			if (rl_game_mode.isShown()) {
				rl_game_mode.setVisibility(View.GONE);
			}

			if (rl_current_coin.isShown()) {
				rl_current_coin.setVisibility(View.GONE);
			}

			if (rl_target_coin.isShown()) {
				rl_target_coin.setVisibility(View.GONE);
			}

			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}

			if (!rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.VISIBLE);
			}
			if (!rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.VISIBLE);
			}

			if (GameID.equals(GAME_ID_239)){
				rl_game_mode.setVisibility(View.VISIBLE);
			}

			et_lol_dai.setText("定位赛");
			et_yd_target_grade.setText("");
			setDefaultLevel(0);
		}else if (type == 3){
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}
			if (rl_current.isShown()) {
				rl_current.setVisibility(View.GONE);
			}
			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}
			if (rl_pai.isShown()) {
				rl_pai.setVisibility(View.GONE);
			}

			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}

			et_lol_dai.setText("代币");
			// Coin layout: pass check, current and target coins and game mode, with the pass
			// option reset to 1.
			rl_pass_check.setVisibility(View.VISIBLE);
			rl_current_coin.setVisibility(View.VISIBLE);
			rl_target_coin.setVisibility(View.VISIBLE);
			rl_game_mode.setVisibility(View.VISIBLE);

			txt_head_coin.setText("当前代币");
			txt_target_coin.setText("目标代币");
			et_current_coin.setHint("请输入当前代币");
			et_current_coin.setMaxmumFilter(9999,0);
			// Mode list for the coin layout; the pass layout below narrows it to two modes.
			gameModeDatas=Arrays.asList(new String[]{"不限模式", "禁止排位","仅限匹配","仅限云顶"});
			PassCheck(1);
		}else if (type==4){
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}
			if (rl_current.isShown()) {
				rl_current.setVisibility(View.GONE);
			}
			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}
			if (rl_pai.isShown()) {
				rl_pai.setVisibility(View.GONE);
			}
			et_lol_dai.setText("宝典");
			rl_game_mode.setVisibility(View.VISIBLE);
			if (GameID.equals(GAME_ID_239)){
				rl_game_mode.setVisibility(View.GONE);
			}

			rl_pass_check.setVisibility(View.VISIBLE);
			rl_current_coin.setVisibility(View.VISIBLE);
			rl_target_coin.setVisibility(View.GONE);
			rl_yd_target_grade.setVisibility(View.VISIBLE);

			// The pass layout reuses the coin row for the current level and the grade row for the
			// target level.
			txt_head_coin.setText("当前等级");
			et_current_coin.setHint("请输入当前等级");
			if (GameID.equals(GAME_ID_239)){
				// Level caps: 79 current and 80 target for game 239, 149 current for other games.
				et_current_coin.setMaxmumFilter(79,0);
				et_yd_target_grade.setMaxmumFilter(80,0);
			}else {
				et_current_coin.setMaxmumFilter(149,0);
			}

			et_yd_target_grade.setText("");
			gameModeDatas=Arrays.asList(new String[]{"不限模式", "仅限匹配"});
			PassCheck(1);
		}
		// Fields of every layout are cleared, so callers that restore values do so after this
		// call.
		et_current.setText("");
		et_target.setText("");
		et_last_season.setText("");
		et_need_screenings.setText("");
		et_wins.setText("");
		et_fail.setText("");
		et_points.setText("");
		et_target_coin.setText("");
		et_current_coin.setText("");
		et_yd_target_grade.setText("");
	}

	/**
	 * Shows a hint that the order spans too many tiers, with td and tg in red, hides the price and
	 * disables confirm. Type 1 names the target side, any other value the current side. The red
	 * spans start after the first "为" and after the last "过" (type 1) or "于".
	 */
	private void setWZlimit(int type, String td, String tg) {
		WZlimit = false;
		ll_price.setVisibility(View.GONE);
		tv_hint.setVisibility(View.VISIBLE);
		tv_hint.setText(type == 1 ? "提示：请重新选择目标段位，陪练任务不能超过两个大段哦！当前段位为" + td + "目标段位不能超过" + tg
				: "提示：请重新选择当前段位，陪练任务不能超过两个大段哦！目标段位为" + td + "当前段位不能低于" + tg);
		String content = tv_hint.getText().toString();
		Spannable spanS = new SpannableString(content);
		int index1, last1, index2, last2;
		index1 = content.indexOf("为") + 1;
		last1 = td.length() + index1;
		String clog1 = "";
		if (type == 1) {
			clog1 = "过";
		} else {
			clog1 = "于";
		}
		index2 = content.lastIndexOf(clog1) + 1;
		last2 = tg.length() + index2;
		spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), index1, last1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), index2, last2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_hint.setText(spanS);
		tv_confirm.setEnabled(false);
		tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
	}

	/**
	 * Opens the other-release screen with title, zones, numeric game ID, AutoAppoint, order type,
	 * Recode and room extras; request code 1.
	 */
	private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList,int id) {

		Intent intent=new Intent();
		intent.setClass(ReleaseEvaluationActivity.this,ReleaseOthersActiviy.class);
		intent.putExtra("title",title).putExtra("list", (Serializable) ZoneList).putExtra("GameID", id).putExtra("AutoAppoint",AutoAppoint).
				putExtra("enterType",enterType);
		intent.putExtra("Recode",Recode);
		if (isRoom){
			intent.putExtra("guiidId",guiidId)
					.putExtra("hostId",hostId).putExtra("feeRate",feeRate)
					.putExtra("guildUserId",guildUserId).putExtra("chatRoomId",chatRoomId)
					.putExtra("duanSessions",duanSessions+"").putExtra("isRoomP2p",isRoomP2p)
					.putExtra("isRoom",true);
		}

		startActivityForResult(intent, 1);
	}

	/**
	 * Returns false, with a toast and the current field cleared, for tiers that have no promotion
	 * series ("大师", "宗师", "王者").
	 */
	private boolean setpromotionLimit(String level) {
		if (level.contains("大师") || level.contains("宗师") || level.contains("王者")) {
			ToastUtils.showShort(level + "没有晋级赛");
			et_current.setText("");
			return false;
		}
		return true;
	}

	/**
	 * Clears the title parts so no title from the previous game survives a switch.
	 */
	private void clearRPrice() {
		CurrentTitle="";
		TargetTitle="";
		editTitle="";
	}

	/**
	 * The order type shows in text only by a space: "陪 练" for type 1, "陪练" for type 2; the same
	 * spelling is used for et_order_type, the "title" extra and the draft.
	 */
	private void setPageTitle(String GameName) {
		title.setText(GameName + (enterType == 1 ? "陪 练" : "陪练"));
		et_game.setText(GameName);
		et_game.requestFocus();
	}

    /**
     * Option lists built by InintMorenValue and, for some, rebuilt by click and layout code; the
     * stored index fields point into them.
     */
    private List<String>
            paiWheeldatas,
            csdatas,
            yDaiWheeldatas,
            lolsyDaiWheeldatas,
            lastlolsyWheeldatas,
            loljccDatas,
            lastjccWheeldatas,
            ydDaiWheelDatas,
            gameModejccDatas,
            targetCoinPlayer,
            gameModeDatas,
            categoryDatas,
            cjPaiWheeldatas,
            ScrseeningsWheeldatas,
            cjPaiTypeWheeldatas,
            zyTypeDatas,
            msDatas,
            needsWheeldatas,
            hyPaiWheeldatas;

    /**
     * Selected indices into those lists, plus enterType (compared against 1 and 2 throughout) and
     * the category, where 1 is all-win. lastSeason2 is the second-level index of the last-season
     * picker.
     */
    int pai = 0,
            cjPai = 0,
            WzDai = 0,
            loldai = 0,
            lolsydai = 0,
            jccdai = 0,
            lastSeason = 0,
            lastSeason2 = 0,
            gameModePos = 0,
            lolYdDai = 0,
            Scrseenings,
            category = 0,
            enterType,
            zytype = 0,
            needsScreen,
            winsScreenings,
            failScreenings, lolTargetCoin = 0;
    /**
     * getGameName replaces several of these names with the server's; IDs are compared as strings
     * against GameID.
     */
    private String
            GAMENAME_100 = "英雄联盟",
            GAMENAME_107 = "王者荣耀",
            GAMENAME_138 = "云顶之弈",
            GAMENAME_101 = "魔兽怀旧服",
            GAMENAME_110 = "火影忍者",
            GAMENAME_156 = "英雄联盟手游",
            GAMENAME_239 = "金铲铲之战",
            GAME_ID_100 = "100",
            GAME_ID_107 = "107",
            GAME_ID_121 = "121",
            GAME_ID_136 = "136",
            GAME_ID_101 = "101",
            GAME_ID_110 = "110",
            GAME_ID_156 = "156",
            GAME_ID_239 = "239";

    /**
     * Routes a picker choice by its type tag, stores the index and writes the option text, which
     * fires the watcher. Most branches end by moving to the next empty field; the custom-publish
     * branches return after opening the dialog instead.
     */
    private void setOptionsValues(int options1, int options2, String type) {
        if (type.equals("OrderType")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_170");
            setOptionOrderType(options1);
        } else if (type.equals("TOPPLAYER")) {
            setOptionsWzdf(options1);
        } else if (type.equals("ZlPLAYER")) {
            setOptionsWzzl(options1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_171");
        } else if (type.equals("pei")) {
            setPeiTypeChange(options1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_172");
        } else if (type.equals("duanSessions")) {
            setOptionPei(options1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_173");
        } else if (type.equals("Scrseenings")) {
            Scrseenings = options1;
            if (GameID.equals(GAME_ID_100) && enterType == 2) {
                et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
            } else if ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2) {
                et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
            } else {
                et_scrseenings.setText(ScrseeningsWheeldatas.get(Scrseenings));
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_174");
        } else if (type.equals("pai")) {
            pai = options1;
            et_pai.setText(GameID.equals(GAME_ID_100) ? paiWheeldatas.get(pai) : cjPaiTypeWheeldatas.get(pai));
            sPai = GameID.equals(GAME_ID_100) ? paiWheeldatas.get(pai) : cjPaiTypeWheeldatas.get(pai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_175");
        } else if (type.equals("loldai")) {
            // Index 5 is "自定义发布" in the six-entry list.
            if (options1 == 5) {
                otherTitle = GAMENAME_100;
                showOtherDialog();
                return;
            }
            et_lol_dai.setText(yDaiWheeldatas.get(options1));
            // Type 2 lists hold only "排位赛" and "定位赛", so index 1 means placement and maps to
            // layout 2.
            if (enterType == 2 && options1 == 1) {
                loldai = 2;
            } else {
                loldai = options1;
            }
            loldaiShowView(loldai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_176");
        } else if (type.equals("lolYddai")) {
            // Index 3 is "自定义发布" when the four-entry list is in use; the same holds for index 2 of
            // lolsyDaiWheeldatas, 3 of loljccDatas and 3 of wzPaiWheeldatas below.
            if (options1 == 3) {
                otherTitle = GAMENAME_138;
                showOtherDialog();
                return;
            }
            lolYdDai = options1;
            et_lol_dai.setText(ydDaiWheelDatas.get(options1));
            loldaiShowView(lolYdDai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_177");
        } else if (type.equals("lolsydai")) {
            if (options1 == 2) {
                otherTitle = GAMENAME_156;
                showOtherDialog();
                return;
            }
            lolsydai = options1;
            et_lol_dai.setText(lolsyDaiWheeldatas.get(options1));
            loldaiShowView(lolsydai);
        } else if (type.equals("jccdai")) {
            if (options1 == 3) {
                otherTitle = GAMENAME_239;
                showOtherDialog();
                return;
            }
            jccdai = options1;
            et_lol_dai.setText(loljccDatas.get(options1));
            loldaiShowView(jccdai);
        } else if (type.equals("wzPai")) {
            if (options1 == 3) {
                otherTitle = GAMENAME_107;
                showOtherDialog();
                return;
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_178");
            changeWzOptions(options1);
        } else if (type.equals("cjPai")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_179");
            // Game 101 spots the custom option by its text and maps other indices to page types: 1
            // profession, 2 reputation, 3 dungeon keys, otherwise level. It returns before the
            // focus move.
            if (GameID.equals(GAME_ID_101)) {
                otherTitle = GAMENAME_101;
                if (msDatas.get(options1).contains("自定义")) {
                    showOtherDialog();
                } else {
                    msPai = options1;
                    et_cj_pai.setText(msDatas.get(options1));
                    setMsPageView(options1 == 1 ? "type_zy" : options1 == 2 ? "type_sw" : options1 == 3 ? "type_fb" : "type_dj");
                }
                return;
            } else if (GameID.equals(GAME_ID_110)) {
                // Game 110: index 2 is the custom task option.
                if (options1 == 2) {
                    otherTitle = GAMENAME_110;
                    showOtherDialog();
                    return;
                }
                changeOptHyPai(options1);
                et_cj_pai.setText(hyPaiWheeldatas.get(options1));
            } else if (options1 == 1) {
                otherTitle = GameName;
                if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_101)) {
                    toReleaseOthers(otherTitle, AreaZoneList, Integer.parseInt(GameID));
                } else {
                    showOtherDialog();
                }
                return;
            } else {
                cjPai = options1;
                et_cj_pai.setText(cjPaiWheeldatas.get(cjPai));
            }
        } else if (type.equals("lastSeason")) {
            lastSeason = options1;
            if (GameID.equals(GAME_ID_156)) {
                et_last_season.setText(lastlolsyWheeldatas.get(options1));
            } else if (GameID.equals(GAME_ID_239)) {
                et_last_season.setText(lastjccWheeldatas.get(options1));
            } else {
                lastSeason2 = options2;
                // Indices 1 to 6 carry levels in the game 100/138 tier list, so the text is tier
                // plus level, e.g. (4, 1) gives "黄金3"; other indices are tier names only.
                if (options1 > 0 && options1 < 7) {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName() + newlastSeasonDatas.get(options1).getLevelList().get(options2).getLevelName());
                } else {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName());
                }
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_180");
        } else if (type.equals("needsScreen")) {
            needsScreen = options1;
            // The all-win list for game 107 matches what the click handler showed; otherwise
            // OptionList from that click.
            if (GameID.equals(GAME_ID_107) && category == 1 && WzDai != 2) {
                et_need_screenings.setText(csdatas.get(options1));
            } else {
                et_need_screenings.setText(OptionList.get(options1));
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_181");
        } else if (type.equals("winsScreenings")) {
            winsScreenings = options1;
            et_wins.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_182");
        } else if (type.equals("failScreenings")) {
            failScreenings = options1;
            et_fail.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_183");
        } else if (type.equals("targetCoin")) {
            lolTargetCoin = options1;
            // Target coins = current + increment, and parseInt accepts the leading '+'; e.g.
            // current 120 and index 0 ("+300") give 420.
            et_target_coin.setText(String.valueOf(Integer.parseInt(et_current_coin.getText().toString()) + Integer.parseInt(targetCoinPlayer.get(options1))));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_184");
        } else if (type.equals("gameMode")) {
            gameModePos = options1;
            et_game_mode.setText(GameID.equals(GAME_ID_239) ? gameModejccDatas.get(options1) : gameModeDatas.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_185");
        } else if (type.equals("category")) {
            // Reapplying the layout hides or shows the target rows for the new category.
            category = options1;
            changeWzOptions(WzDai);
            et_category.setText(categoryDatas.get(options1));
        } else if (type.equals("zytype")) {
            zytype = options1;
            // zytype picks the profession and its range list (8 and 9 get a single range) before
            // the title is rebuilt.
            setMsPageView("type_zy");
            zytypestr = zyTypeDatas.get(options1);
            et_zy_type.setText(zytypestr);
            getMsTitel();
        }
        // Moves focus, or a click, to the first empty visible field.
        setNextViewSelected();
    }

    /**
     * Asks whether to leave for a non-ranked order; confirming runs rechargeOnclickListener.
     */
    private void showOtherDialog() {
        new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * With showDailian false (set in initView) only the second order-type row shows; rl_order_type
     * shows for type 0 or 2, and type 1 forces order type 1. In the other branch type 0 shows both
     * rows, 1 the first and 2 the second.
     */
    private void showOrderTypeview(int type) {
        if (!showDailian) {
            rl_ordertype1.setVisibility(View.GONE);
            rl_ordertype2.setVisibility(View.VISIBLE);
            rl_order_type.setVisibility((type == 0 || type == 2) ? View.VISIBLE : View.GONE);
            if (type == 1) {
                enterType = 1;
            }
        } else {
            orderViewType = type;
            rl_ordertype1.setVisibility((type == 0 || type == 1) ? View.VISIBLE : View.GONE);
            rl_ordertype2.setVisibility((type == 0 || type == 2) ? View.VISIBLE : View.GONE);
        }
    }

    private void showSessionview(int type) {
        rl_sessions1.setVisibility((type == 0 || type == 1) ? View.VISIBLE : View.GONE);
        rl_sessions2.setVisibility((type == 0 || type == 2) ? View.VISIBLE : View.GONE);
    }

    /**
     * The chosen option depends only on GameID: 1 for games 156, 100, 107 and 124, 0 for the rest.
     */
    private void checkOrderType(int pos) {
        boolean checkedNew = false;
        if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124)) {
            checkedNew = true;
        }
        setOptionOrderType(checkedNew ? 1 : 0);
        checkOrderTypes(checkedNew ? 1 : 0);
    }

    /**
     * setOptionOrderType rebuilds the page and sets orderTypePos to 1 before the tab styling below
     * reads it.
     */
    private void checkOrderTypes(int pos) {
        setOptionOrderType(pos);
        int color_f2 = ContextCompat.getColor(this, R.color.color_f2);
        int color_8a8a = ContextCompat.getColor(this, R.color.color_8a8a);
        int text_color_new_blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float floatDip2px = Util.floatDip2px(this, 4);
        Drawable bg_bg_wallent_pay_seelected_dai = new DrawableCreator.Builder().setCornersRadius(floatDip2px).setStrokeColor(orderTypePos == 0 ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv_hook_dai.setVisibility(orderTypePos == 0 ? View.VISIBLE : View.INVISIBLE);
        tv_ordertype_dai.setTextColor(orderTypePos == 0 ? text_color_new_blue : color_8a8a);
        tv_ordertype_dai.setBackground(bg_bg_wallent_pay_seelected_dai);

        Drawable bg_bg_wallent_pay_seelected_pei = new DrawableCreator.Builder().setCornersRadius(floatDip2px).setStrokeColor(orderTypePos == 1 ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv_hook_pei.setVisibility(orderTypePos == 1 ? View.VISIBLE : View.GONE);
        tv_ordertype_pei.setTextColor(orderTypePos == 1 ? text_color_new_blue : color_8a8a);
        tv_ordertype_pei.setBackground(bg_bg_wallent_pay_seelected_pei);
        if (pos == 1) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_338");
        }
    }

    private void checkSessionType() {
        int color_f2 = ContextCompat.getColor(this, R.color.color_f2);
        int color_8a8a = ContextCompat.getColor(this, R.color.color_8a8a);
        int text_color_new_blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float floatDip2px = Util.floatDip2px(this, 4);
        Drawable bg_bg_wallent_pay_seelected_dai = new DrawableCreator.Builder().setCornersRadius(floatDip2px).setStrokeColor(duanSessions == 0 ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv_sessions_duan.setVisibility(duanSessions == 0 ? View.VISIBLE : View.INVISIBLE);
        tv_sessions_duan.setTextColor(duanSessions == 0 ? text_color_new_blue : color_8a8a);
        tv_sessions_duan.setBackground(bg_bg_wallent_pay_seelected_dai);

        Drawable bg_bg_wallent_pay_seelected_pei = new DrawableCreator.Builder().setCornersRadius(floatDip2px).setStrokeColor(duanSessions == 1 ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv_sessions_cang.setVisibility(duanSessions == 1 ? View.VISIBLE : View.GONE);
        tv_sessions_cang.setTextColor(duanSessions == 1 ? text_color_new_blue : color_8a8a);
        tv_sessions_cang.setBackground(bg_bg_wallent_pay_seelected_pei);
    }

    //上分任务相关
    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;

    //改变任务
    private void changeHyTask(int position) {

        // Updates the game 110 task choices and their styling, then builds a task title in fixed
        // order, e.g. task 1 with checkTask 4 gives "周胜20 2次叛忍 ". With nothing chosen the price is
        // cleared.
        int gray = ContextCompat.getColor(this, R.color.color_f2);
        int colorTxt = ContextCompat.getColor(this, R.color.color_8a8a);
        int txtGray = ContextCompat.getColor(this, R.color.color_ccc);
        int blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float dip = Util.floatDip2px(this, 4);

        if (position == 1) {
            checkTask1 = !checkTask1;
            Drawable d1 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkTask1 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
            tv_task1.setTextColor(checkTask1 ? blue : colorTxt);
            tv_task1.setBackground(d1);
        } else if (position == 2) {
            checkTask2 = !checkTask2;
            Drawable d2 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkTask2 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
            tv_task2.setBackground(d2);
            tv_task2.setTextColor(checkTask2 ? blue : colorTxt);
        } else if (position == 3 || position == 4 || position == 5) {
            // Tasks 3 to 5 are one choice: tapping the chosen one again clears it.
            if (checkTask == position) {
                checkTask = -1;
            } else {
                checkTask = position;
            }
            Drawable d3 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(blue).setStrokeWidth(1).setSolidColor(gray).build();
            Drawable d4 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(txtGray).setStrokeWidth(1).setSolidColor(gray).build();
            tv_task3.setBackground(checkTask == 3 ? d3 : d4);
            tv_task4.setBackground(checkTask == 4 ? d3 : d4);
            tv_task5.setBackground(checkTask == 5 ? d3 : d4);
            tv_task3.setTextColor(checkTask == 3 ? blue : txtGray);
            tv_task4.setTextColor(checkTask == 4 ? blue : txtGray);
            tv_task5.setTextColor(checkTask == 5 ? blue : txtGray);
            iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);
        } else if (position == 6) {
            checkActivity1 = !checkActivity1;
            Drawable d6 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkActivity1 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
            tv_activity1.setBackground(d6);
            tv_activity1.setTextColor(checkActivity1 ? blue : colorTxt);
        } else {
            checkActivity2 = !checkActivity2;
            Drawable d7 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkActivity2 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
            tv_activity2.setBackground(d7);
            tv_activity2.setTextColor(checkActivity2 ? blue : colorTxt);
        }

        if (checkTask1 || checkTask2 || checkTask != -1 || checkActivity1 || checkActivity2) {
            String task1 = checkTask1 ? "周胜20 " : "";
            String task2 = checkTask2 ? "日常+活跃100 " : "";
            String task3 = checkTask == -1 ? "" :
                    checkTask == 3 ? "1次叛忍 " :
                            checkTask == 4 ? "2次叛忍 " : "3次叛忍 ";
            String task4 = checkActivity1 ? "要塞50分 " : "";
            String task5 = checkActivity2 ? "天地拿称号" : "";
            fixedTitle = task1 + task2 + task3 + task4 + task5;
            editTitle = "";
            RecommendPrice(fixedTitle + editTitle, ZoneServerID);
        } else {
            setRecommendPrice(null, -1);
        }
    }

    /**
     * Styles the two pass options and rebuilds the coin or pass title from values captured by the
     * watcher; empty zone, mode or values clear the price. E.g. game 239 with levels 10 and 20 and
     * option 1 gives "宝典 10级-20级 已有通行证". For other games the request at the end reuses the current
     * title.
     */
    private void PassCheck(int position) {

        int gray = ContextCompat.getColor(this, R.color.color_f2);
        int txtGray = ContextCompat.getColor(this, R.color.color_ccc);
        int blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float dip = Util.floatDip2px(this, 4);

        PassCheck = position;

        Drawable d1 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(PassCheck == 1 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
        iv_pass_1.setVisibility(PassCheck == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_pass1.setBackground(d1);
        tv_pass1.setTextColor(PassCheck == 1 ? blue : txtGray);

        Drawable d2 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(PassCheck == 2 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
        iv_pass_2.setVisibility(PassCheck == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_pass2.setBackground(d2);
        tv_pass2.setTextColor(PassCheck == 2 ? blue : txtGray);
        if (GameID.equals(GAME_ID_100)) {
            if (loldai == 4) {
                // Game 100 pass type (loldai 4) needs zone, mode, current level and target level.
                if (TextUtils.isEmpty(ZoneServerID) || TextUtils.isEmpty(gameMode) || TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetGrade)) {
                    setRecommendPrice(null, -1);
                    return;
                }
                String task1 = "宝典" + et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 ";
                String task2 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + " " + et_game_mode.getText().toString();
                editTitle = "";
            } else {
                if (TextUtils.isEmpty(ZoneServerID) || TextUtils.isEmpty(gameMode) || TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetCoin)) {
                    setRecommendPrice(null, -1);
                    return;
                }
                String task1 = "代币" + et_current_coin.getText().toString() + "个-" + et_target_coin.getText().toString() + "个 ";
                String task2 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + " " + et_game_mode.getText().toString();
                editTitle = "";
                // The coin branch requests here and again at the end; priceRequestSeq makes only
                // the later reply count.
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            }
        } else if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            // Game 239 does not need a game mode, since its pass layout hides that row.
            if (TextUtils.isEmpty(ZoneServerID) || GameID.equals(GAME_ID_138) && TextUtils.isEmpty(gameMode) || TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetGrade)) {
                setRecommendPrice(null, -1);
                return;
            }
            if (GameID.equals(GAME_ID_239)) {
                String task1 = "宝典 ";
                String task2 = et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 ";
                String task3 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + task3;
            } else {
                String task1 = "宝典";
                String task2 = et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 ";
                String task3 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + task3 + " " + et_game_mode.getText().toString();
            }
        }
        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
    }

    //陪打
    private void changeOptHyPai(int options1) {
        // Switches game 110 between ranked (0: rz count and tiers) and tasks (1: task and activity
        // rows, tier fields cleared). The ranked switch resets only tasks 1 and 2.
        this.hyPai = options1;
        if (options1 == 0) {
            rl_task.setVisibility(View.GONE);
            rl_activity.setVisibility(View.GONE);
            rl_rz_count.setVisibility(View.VISIBLE);
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(View.VISIBLE);
            checkTask1 = checkTask2 = false;
        } else if (options1 == 1) {
            rl_current.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);
            rl_task.setVisibility(View.VISIBLE);
            rl_activity.setVisibility(View.VISIBLE);
            rl_rz_count.setVisibility(View.GONE);
            rl_hy_grades.setVisibility(View.GONE);
            et_rz_count.setText("");
            et_current.setText("");
            et_target.setText("");
        }
    }

    //陪练类型
    private void setPeiTypeChange(int options1) {
        // Sets the coaching type: 0 keeps the session layout, any other value shows the
        // last-season and needed-games rows and hides tiers.
        pei = options1;
        et_pei.setText(peitypeidatas.get(pei));
        if (pei == 0) {
            setOptionPei(duanSessions);
        } else {
            rl_need_screenings.setVisibility(View.VISIBLE);
            rl_last_season.setVisibility(View.VISIBLE);
            rl_duan_sessions.setVisibility(View.GONE);
            et_last_season.setText("");
            et_need_screenings.setText("");

            rl_current.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);
        }
    }

    //陪练信息

    private void setOptionPei(int options1) {
        // Sets tier (0) or sessions (1) mode and clears the inputs; coaching type 1 returns before
        // the rows change. Game 100 type 2 tier mode shows current, target and points; sessions
        // mode shows current and the session picker.
        duanSessions = options1;
        et_duan_sessions.setText(peiwheeldatas.get(duanSessions));
        if (pei == 1) {
            return;
        }
        if(duanSessions==0){
            rl_scrseenings.setVisibility(View.GONE);
            if (GameID.equals(GAME_ID_100)) {
                rl_points.setVisibility(loldai == 3 || loldai == 2 ? View.GONE : View.VISIBLE);
                rl_pai.setVisibility(loldai == 3 && enterType != 2 ? View.GONE : View.VISIBLE);
                rl_lol_dai.setVisibility(View.VISIBLE);
                // Game 100's play types shrink to ranked and placement for type 2 orders.
                yDaiWheeldatas = enterType == 2 ? Arrays.asList("排位赛", "定位赛") : TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布") : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
                if (enterType == 2) {
                    Scrseenings = 1;
                    rl_target.setVisibility(View.GONE);
                    rl_lol_dai.setVisibility(View.GONE);
                    rl_last_season.setVisibility(View.GONE);
                    rl_current.setVisibility(View.VISIBLE);
                    rl_need_screenings.setVisibility(View.GONE);
                    rl_scrseenings.setVisibility(View.GONE);
                    rl_points.setVisibility(View.VISIBLE);
                    rl_target.setVisibility(View.VISIBLE);
                }
            } else if (GameID.equals(GAME_ID_107)) {
                rl_need_screenings.setVisibility(View.GONE);
                if (WzDai != 1) {
                    rl_current.setVisibility(View.VISIBLE);
                    rl_target.setVisibility(View.VISIBLE);
                }
            } else if (GameID.equals(GAME_ID_156)) {
                rl_target.setVisibility(View.VISIBLE);
            }
        }else {
            rl_points.setVisibility(View.GONE);

            rl_target.setVisibility(View.GONE);
            rl_lol_dai.setVisibility(View.GONE);
            rl_last_season.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_need_screenings.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.VISIBLE);
            et_scrseenings.setHint("请选择需要陪练的场次");

        }
        // The session choice and all inputs reset on every call; this also replaces the
        // Scrseenings of 1 set above.
        Scrseenings = 0;
        et_wins.setText("");
        et_fail.setText("");
        et_last_season.setText("");
        et_need_screenings.setText("");
        et_scrseenings.setText("");
        et_target.setText("");
        et_points.setText("");
        et_grades.setText("");
        et_current.setText("");

    }

    //顶端上分
    private void setOptionsWzdf(int options1) {
        // Target peak score = current score + increment, e.g. 1500 and index 2 ("+90") give 1590.
        // The current score field must hold a number.
        wzTop = options1;
        String grade = wzTopPlayer.get(options1);
        int target = Integer.parseInt(et_current_grade.getText().toString()) + Integer.parseInt(grade.replace("+", ""));
        et_target_grade.setText(target + "");
    }

    //战力上分
    private void setOptionsWzzl(int options1) {
        // Target combat power = current + increment, e.g. 3000 and index 0 ("+100") give 3100.
        wzZl = options1;
        String grade = wzZlPlayer.get(options1);
        int target = Integer.parseInt(et_current_grade_zl.getText().toString()) + Integer.parseInt(grade.replace("+", ""));
        et_target_grade_zl.setText(target + "");
    }

    //售卖类型改变
    private void setOptionOrderType(int options1) {
        // Applies an order-type choice. The enterType computed here sets the price label,
        // yDaiWheeldatas and the page title, but setPageChange at the end sets enterType again
        // from GameID.
        int orderType = orderViewType == 0 ? options1 : 0;
        orderTypePos = 1;
        enterType = orderType == 0 ? 1 : 2;
        tv_price_hint.setText(enterType == 1 ? "优选价：" : "建议价：");
        yDaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding != 1 && !inside && enterType != 2 && killers == null ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "自定义发布") : Arrays.asList("排位赛", "定位赛");
        setPageTitle(GameName);
        RefreshGameList();
        setRecommendPrice(null, -1);
        setPageChange(true);

    }

    @ViewInject(R.id.et_game_mode)//游戏模式
    EditText et_game_mode;

    private int gameID3;//游戏ID3
    String GameName = "";//游戏名

    private String mstask = "";//魔兽任务
    private String zytypestr = "";//魔兽专业名

    /**
     * 取出所选游戏；需要选择区服的游戏转到其他发布页面并返回false
     */
    private boolean getGame(ItemEntity item, int position) {
        // Item type 1 reads the history list, 2 the popular list, anything else the item itself.
        // Games passing Util.isOptGame become the current game; for any other game each matching
        // zone list opens the other-release screen.
        String title = "";
        String gameID = "";
        if (item.getmItemType() == 1) {
            title = item.getmHisList().get(position).getName();
            gameID = item.getmHisList().get(position).getGameID();
        } else if (item.getmItemType() == 2) {
            title = item.getmPopularList().get(position).getName();
            gameID = item.getmPopularList().get(position).getGameID();
        } else {
            title = item.getValue();
            gameID = item.getmGameID();
        }
        //判断游戏是否在不需要显示服务器的游戏里
        if (new Util().isOptGame(gameID)) {
            this.GameName = title;
            this.GameID = gameID;
            return true;
        } else {
            List<GameZoneServerListBean.ZoneListBean> ZoneList = new ArrayList<>();
            for (GameZoneServerListBean gameServerBean : gameZoneServerList) {
                if (gameID.equals(String.valueOf(gameServerBean.getGameID()))) {
                    ZoneList.addAll(gameServerBean.getZoneList());
                    toReleaseOthers(title, ZoneList, gameServerBean.getGameID());
                }
            }
        }
        return false;
    }

    /**
     * Returns at once if getGame sent the user elsewhere. Otherwise resets positions, title parts
     * and parameters, rebuilds the page for the new game and recomputes the order type.
     */
    private void setOptionsGame(boolean isChange, ItemEntity item, int position) {
        if (!getGame(item, position))
            return;

        if (modifyOrder != -1) {
            showOrderTypeview(enterType == 1 ? 1 : 2);
        } else {
            showOrderTypeview(!GameID.equals(GAME_ID_100) && !GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_107) && !GameID.equals(GAME_ID_124) ? 1 : 0);
        }
        ResetAllparameter();
        resetPopPos();
        clearRPrice();
        setPageTitle(GameName);
        setPageChange(isChange);
        setHeadTxt1(GameID);//根据游戏type加载对应视图

        // gameID3 follows the selected game from here on and is passed to the area popup.
        this.gameID3 = Integer.parseInt(GameID);

        LogUtil.e("高手推荐ID" + GameID + "," + GameName);
        checkOrderType(modifyOrder == -1 && enterType != 1 ? 1 : 0);

        tv_hint.setVisibility(View.GONE);
        setRecommendPrice(null, -1);
        setNextViewSelected();//看是否能点击下步骤
    }

    /**
     * 设置游戏Info
     */
    private void setHeadTxt1(String GameID) {

        // Game 101 counts levels instead of tiers and starts its task type at 0.
        if (GameID.equals(GAME_ID_101)) {
            txtCurrentHead.setText("当前等级");
            txtTargeHead.setText("目标等级");
            //设置et_current的提示信息
            et_current.setHint("请选择角色目标的等级");
            et_target.setHint("请选择角色目标的等级");
            msPai = 0;
            et_cj_pai.setText(msDatas.get(0));
            rl_task_type.setVisibility(View.GONE);
            rl_zy_type.setVisibility(View.GONE);
        } else {
            txtCurrentHead.setText("当前段位");
            txtTargeHead.setText("目标段位");
            //设置et_current的提示信息
            et_current.setHint("请选择角色目标的段位");
            et_target.setHint("请选择角色目标的段位");
        }
    }

    /**
     * "type_dj" shows the level rows. Other types replace the task lists, reset the chosen task
     * and profession, and wait for a task tap, which rebuilds the title.
     */
    private void setMsPageView(String type) {
        if (type.equals("type_dj")) {
            rl_task_type.setVisibility(View.GONE);
            rl_zy_type.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(View.VISIBLE);
        } else {
            msState = new State();
            msState.setPos(-1);
            mstask = "";
            zytypestr = "";
            List<List<String>> datas = new ArrayList<>();
            if (type.equals("type_zy")) {
                zyTypeDatas = Arrays.asList("急救", "烹饪", "锻造", "珠宝", "采矿", "钓鱼", "采药/剥皮", "裁缝/附魔/工程/制皮/炼金", "铭文", "盗贼开锁");
                // Professions 8 and 9 have only the full "1-375点" range.
                if (zytype != 8 && zytype != 9) {
                    List<String> zyList1 = Arrays.asList("1-300点", "300-375点", "1-375点");
                    datas.add(zyList1);
                } else {
                    List<String> zyList3 = Arrays.asList("1-375点");
                    datas.add(zyList3);

                }

            } else if (type.equals("type_sw")) {
                List<String> shiwux1 = Arrays.asList("联盟荣耀堡/部落萨尔玛声望崇敬");
                List<String> shiwux2 = Arrays.asList("塞纳里奥远征军声望崇敬", "平民窟声望崇敬");
                List<String> shiwux3 = Arrays.asList("沙塔尔声望崇敬", "时光之穴声望崇敬");
                datas.add(shiwux1);
                datas.add(shiwux2);
                datas.add(shiwux3);
            } else if (type.equals("type_fb")) {
                List<String> fuben = Arrays.asList("卡拉赞开门", "破碎大厅开门钥匙");
                List<String> fuben2 = Arrays.asList("暗影迷宫开门钥匙", "禁魔监狱开门钥匙");
                datas.add(fuben);
                datas.add(fuben2);
            }

            adapter.setLists(datas, msState);
            adapter.setItemClick((task, pos) -> {
                this.mstask = task;
                getMsTitel();
            });
            rl_zy_type.setVisibility(type.equals("type_zy") ? View.VISIBLE : View.GONE);

            rl_task_type.setVisibility(View.VISIBLE);
            rl_current.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);

            setRecommendPrice(null, -1);
        }
    }

    /**
     * Builds the game 101 title: the level type gives "CurrentTitle-TargetTitle", tasks need a
     * tapped task and, for profession, a profession. E.g. profession "烹饪" with task "1-300点" gives
     * "专业 烹饪 1-300点".
     */
    private void getMsTitel() {
        if (msPai == 0) {
            fixedTitle = CurrentTitle + "-" + TargetTitle;
            editTitle = "";
        } else {
            if (TextUtils.isEmpty(mstask)) {
                setRecommendPrice(null, -1);
                return;
            }

            if (msPai == 1 && TextUtils.isEmpty(zytypestr)) {
                setRecommendPrice(null, -1);
                return;
            }
            if (msPai == 1) {
                fixedTitle = "专业 " + zytypestr + " " + mstask;
            } else {
                fixedTitle = mstask;
            }
            editTitle = "";
        }
        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
    }

    private void initMsRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recytaskview.setLayoutManager(linearLayoutManager);

        adapter = new MsTaskAdapter(this);
        recytaskview.setAdapter(adapter);
    }

    /**
     * 拆分出连续的汉字和数字
     */
    private List<String> SplitTask(String Title) {
        List<String> levelString = new ArrayList<>();
        // Matches runs of CJK characters or of digits; e.g. "铭文120级" gives ["铭文", "120", "级"], so
        // index 1 holds the number.
        Pattern mPattern = Pattern.compile("[\\u4e00-\\u9fa5]+|\\d+");
        Matcher mMatcher = mPattern.matcher(Title);
        while (mMatcher.find()) {
            levelString.add(mMatcher.group());
        }
        return levelString;
    }

    /**
     * @param type 1当前段位，2目标段位
     */
    private void setDefault(int type, String dan, String nextLeval) {
        // Type 3 fills peak scores, -1 parses a game 239 title, games 156 and 239 have their own
        // branches, "王牌" puts nextLeval into grades or the target, and other tiers are matched by
        // name. "-1" in dan or nextLeval means that part is missing.
        if (type == 3) {
            et_current_grade.setText(dan);
            et_target_grade.setText(nextLeval);
        } else if (type == -1) {
            // The first word selects a game mode or "宝典" (type 2), and "定位赛" in the second word
            // selects type 1.
            if (dan.contains(" ")) {
                String[] strings = dan.split(" ");
                String title = strings[0];
                String GetMItitle = strings[1];
                jccdai = 0;
                if (gameModejccDatas.contains(title)) {
                    gameModePos = gameModejccDatas.indexOf(title);
                    et_game_mode.setText(title);
                } else if (title.equals("宝典")) {
                    jccdai = 2;
                }
                if (GetMItitle.contains("定位赛")) {
                    jccdai = 1;
                }
                et_lol_dai.setText(loljccDatas.get(jccdai));
                loldaiShowView(jccdai);
            }
        } else if (GameID.equals(GAME_ID_156)) {
            if (!dan.equals("-1")) {
                if (dan.contains("大师")) {
                    dan = "大师";
                }
                if (dan.contains("钻石") && dan.contains(" ")) {
                    dan = dan.replace(" ", "");
                }
                // special follows a diamond or master tier and shows the points row.
                special = dan.contains("钻石") || dan.contains("大师");
                CurrentTitle = dan;
                et_current.setText(dan);
                rl_points.setVisibility(special ? View.VISIBLE : View.GONE);
            }
            if (!nextLeval.equals("-1")) {
                if (nextLeval.contains("钻石") && nextLeval.contains(" ")) {
                    nextLeval = nextLeval.replace(" ", "");
                }
                TargetTitle = nextLeval;
                et_target.setText(nextLeval);
            }
        } else if (GameID.equals(GAME_ID_239)) {
            if (dan.contains(" ")) {
                String[] strings = dan.split(" ");
                String title = strings[0];
                String GetMItitle = strings[1];
                jccdai = 0;
                if (gameModejccDatas.contains(title)) {
                    gameModePos = gameModejccDatas.indexOf(title);
                    et_game_mode.setText(title);
                } else if (title.equals("宝典")) {
                    jccdai = 2;
                }
                et_lol_dai.setText(loljccDatas.get(jccdai));
                loldaiShowView(jccdai);

            }
        } else if (dan.equals("王牌")) {
            if (type == 1) {
                CurrentTitle = dan;
                et_current.setText(dan);
                et_grades.setText(nextLeval);
            } else {
                TargetTitle = dan + nextLeval;
                et_target.setText(dan + nextLeval);
            }
        } else {
            // Tier names are normalized to "王者" and "大师" before matching. When nextLeval is "-1"
            // or not a level of the tier, the first level is used; if both titles end up equal,
            // the target falls back to its default title.
            for (int i = 0; i < (type == 1 ? CurrentDuanTierList : TargetDuanTierList).size(); i++) {
                GameTierBean.TierListBean Tbean = (type == 1 ? CurrentDuanTierList : TargetDuanTierList).get(i);

                if (dan.equals("最强王者0") || dan.equals("最强王者1") || dan.equals("王者0") || dan.equals("王者1")) {
                    dan = "王者";
                }
                if (dan.equals("大师") || dan.equals("大师1")) {
                    dan = "大师";
                }

                if (Tbean.getTierName().equals(dan)) {
                    if (nextLeval.equals("-1")) {
                        if (type == 1) {
                            CurrentTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                            et_current.setText("大师".equals(dan) ? dan : dan + " " + Tbean.getLevelList().get(0).getLevelName());
                        } else {
                            TargetTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                            // "大师" as target uses the second level, so that tier needs at least
                            // two levels.
                            et_target.setText("大师".equals(dan) ? dan + " " + Tbean.getLevelList().get(1).getLevelName() : dan + " " + Tbean.getLevelList().get(0).getLevelName());
                        }
                    } else {
                        boolean Success = false;

                        for (int y = 0; y < Tbean.getLevelList().size(); y++) {
                            if (nextLeval.equals(Tbean.getLevelList().get(y).getLevelName())) {
                                Success = true;
                                if (lolsydai == 0) {
                                    rl_points.setVisibility(special ? View.VISIBLE : View.GONE);
                                    rl_wins.setVisibility(promotion ? View.VISIBLE : View.GONE);
                                    rl_transports.setVisibility(promotion ? View.VISIBLE : View.GONE);
                                }
                                if (type == 1) {
                                    CurrentTitle = dan + ((GameID.equals(GAME_ID_156) && !dan.contains("钻石")) || GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(y).getLevelName();
                                    et_current.setText("大师".equals(dan) ? dan : dan + " " + Tbean.getLevelList().get(y).getLevelName());
                                } else {
                                    TargetTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(y).getLevelName();
                                    et_target.setText(dan + ((GameID.equals(GAME_ID_156) && dan.contains("钻石")) && dan.contains(" ") ? "" : " ") + Tbean.getLevelList().get(y).getLevelName());
                                }
                            }
                        }

                        if (!Success) {
                            if (type == 1) {
                                CurrentTitle = dan + ((GameID.equals(GAME_ID_156) && !dan.contains("钻石")) || GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                                et_current.setText("大师".equals(dan) ? dan : dan + " " + Tbean.getLevelList().get(0).getLevelName());
                            } else {
                                TargetTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                                et_target.setText(dan + ((GameID.equals(GAME_ID_156) && dan.contains("钻石")) && dan.contains(" ") ? "" : " ") + Tbean.getLevelList().get(0).getLevelName());
                            }
                        }
                        if (CurrentTitle.equals(TargetTitle)) {
                            setDefaultLevel(2);
                        }
                    }
                }
            }
            // Game 100 follow orders also take their play type from keywords in the follow title.
            if (GameID.equals(GAME_ID_100)) {
                if (followInvoiceBean == null) return;
                String fTiltle = followInvoiceBean.getTitle();
                loldai = fTiltle.contains("定位") ? 2 : fTiltle.contains("晋级") ? 1 : 0;
                loldaiShowView(loldai);
            }
        }
    }

    /**
     * Three price states: a reply with type not -1 shows price and time limit and enables confirm,
     * except game 107 type 1 with an empty inscription; no reply with type not -1 shows "计算中..."
     * and disables confirm; type -1 hides the price and disables confirm.
     */
    private void  setRecommendPrice(RecommendPrice recommendPrice, int type) {
        if (recommendPrice != null && type != -1) {
            if(enterType==1 && GameID.equals(GAME_ID_107) &&  inscriptionL == 0 ){
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            }else {
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
            }
            String price = recommendPrice.getBasePrice();
            if(!ll_price.isShown()){
                ll_price.setVisibility(View.VISIBLE);
            }
            if (tv_hint.isShown()){
                tv_hint.setVisibility(View.GONE);
            }
            estimate_time.setText(getResources().getString(R.string.s_timelimit_hour,recommendPrice.getTimeLimit()));
            proposal_price.setText(getResources().getString(R.string.end_price,price));
            // Game 107 areas whose text holds "抢先服" label the price as suggested.
            if(GameID.equals(GAME_ID_107) && (et_area.getText().toString().contains("抢先服"))){
                tv_price_hint.setText("建议价：");
            }
        } else if (recommendPrice == null && type != -1) {
            proposal_price.setText("计算中...");
            estimate_time.setText("计算中...");
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            if (tv_hint.isShown()){
                tv_hint.setVisibility(View.GONE);
            }
            if(!ll_price.isShown()){
                ll_price.setVisibility(View.VISIBLE);}
        } else {
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            ll_price.setVisibility(View.GONE);
        }
    }

    /**
     * Valid scores lie in [ContrastGrade - 100, ContrastGrade]; e.g. 1400 accepts 1300 to 1400.
     * Outside that, the range shows in red, the price clears and false is returned.
     */
    private boolean setCjHint(int grade, int ContrastGrade) {
        if (grade > ContrastGrade || grade < ContrastGrade - 100) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                    + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写");
            Util.setTextColor(tv_hint, (ContrastGrade - 100) + "-" + ContrastGrade,
                    getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null, -1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }
        return true;
    }
    /**
     * Same check with a 99-point window; e.g. 699 accepts 600 to 699.
     */
    private boolean setHuoyingHint(int grade, int ContrastGrade) {
        if (grade > ContrastGrade || grade < ContrastGrade - 99) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                    + "分数区间在" + (ContrastGrade - 99) + "-" + ContrastGrade + "分，请正确填写");
           Util.setTextColor(tv_hint, (ContrastGrade - 99) + "-" + ContrastGrade,
                    getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null, -1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }
        return true;
    }
    /**
     * Parses "grade&max&min" from the presenter; a string without "&" passes. E.g.
     * "1500&1600&1400" passes, "1650&1600&1400" fails.
     */
    private boolean setCFHint(String SplicingStr) {
        if(SplicingStr.contains("&")){
        String[] split = SplicingStr.split("&");
        int grade = Integer.parseInt(split[0]);
        int ContrastGrade = Integer.parseInt(split[1]);
        int minimumGrade = Integer.parseInt(split[2]);
        String section = minimumGrade+ "-" + ContrastGrade;
        if ( grade > ContrastGrade ||  grade < minimumGrade ) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                    + "分数区间在" + section + "分，请正确填写");
            Util.setTextColor(tv_hint, section,
                    ContextCompat.getColor(this, R.color.text_color_red));
            setRecommendPrice(null, -1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }
        }
        return true;
    }

    /**
     * Game 124 score check. editTitle becomes "(已有N分)" before the empty check. A tier's top is
     * (item + 1) * 100 plus a base: 青铜 1200, 白银 1700, 黄金 2200, 白金/铂金 2700, 星钻 3200, 皇冠 3700; e.g.
     * 黄金 at item 2 accepts 2400 to 2500.
     */
    private boolean setCJGamenHint(String grades) {
        int targetGrade=0;
        // For "王牌" or "战神" targets the number after the two-character name is the target score,
        // e.g. "王牌4500" gives 4500.
        if(TargetTitle.contains("王牌") || TargetTitle.contains("战神")){
            targetGrade = Integer.parseInt(TargetTitle.substring(2));
        }
        editTitle = "(已有" + grades + "分)";
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            if (CurrentTitle.contains("青铜")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1200;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("白银")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1700;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("黄金")){
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+2200;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("白金") || CurrentTitle.contains("铂金")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+2700;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("星钻")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+3200;
                if ( grade > ContrastGrade || grade < ContrastGrade - 100) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, (ContrastGrade - 100) + "-" + ContrastGrade,
                            getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            }  else if (CurrentTitle.contains("皇冠")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+3700;
                if ( grade > ContrastGrade || grade < ContrastGrade - 100) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, (ContrastGrade - 100) + "-" + ContrastGrade,
                            getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            } else if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                int ContrastGrade =targetGrade;
                if (enterType == 2 && grade < 4200) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在4200-" + ContrastGrade + "分，请正确填写");
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                }
                if (grade == targetGrade){
                    setRecommendPrice(null, -1);
                    tv_hint.setText("您填写的分数与目标段位相同，请正确填写");
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                }
                if (grade >= ContrastGrade || grade < 4200) {
                    setRecommendPrice(null, -1);
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在4200-" + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, "4200-" + ContrastGrade,
                            getResources().getColor(R.color.text_color_red));
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Game 110 check with a 99-point window. When et_game shows that game's name, the item
     * position comes from the first digit of the current text's second word (1 to 0, 2 to 1, 3 to
     * 2). Bases: 见习 599, 下忍 899, 中忍 1199, 上忍 1499, 暗部 1799, 影级 2099; e.g. 中忍 at item 1 accepts
     * 1300 to 1399.
     */
    private boolean setHyGamenHint(String grades) {
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            if(et_game.getText().toString().equals("火影忍者")){
                String hyCurrent = et_current.getText().toString();
                if(!TextUtils.isEmpty(hyCurrent)){
                    if(hyCurrent.contains("超影")){
                        selectCurrentDuanRihtItemPos = 0;
                    }else {
                        String[] hyCurrent1 = hyCurrent.split(" ");
                        String hyTarge = hyCurrent1[1];
                        String hytagre1 = hyTarge.substring(0,1);
                        if(Integer.parseInt(hytagre1) == 1){
                            selectCurrentDuanRihtItemPos = 0;
                        }else if(Integer.parseInt(hytagre1) == 2){
                            selectCurrentDuanRihtItemPos = 1;
                        }else if(Integer.parseInt(hytagre1) == 3){
                            selectCurrentDuanRihtItemPos = 2;
                        }
                    }
                }
            }
            if (CurrentTitle.contains("见习")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+599;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("下忍")){
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+899;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("中忍")){
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1199;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("上忍")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1499;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("暗部")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1799;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("影级")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+2099;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            }   else if (CurrentTitle.contains("超影")) {
                // "超影" accepts 2400 up to the number in the target title.
                if (!"".equals(TargetTitle) && TargetTitle.contains("超影")) {
                    int targetGrade = Integer.parseInt(TargetTitle.replace("超影", ""));
                    if ( grade > targetGrade || grade < 2400 ) {
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                                + "分数区间在2400-" + targetGrade + "分，请正确填写");
                        Util.setTextColor(tv_hint, "2400-" + targetGrade,
                                getResources().getColor(R.color.text_color_red));
                        setRecommendPrice(null, -1);
                        if (!tv_hint.isShown()) {
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sets special for game 156 ranked tier mode from the tier text; other types or sessions mode
     * clear both flags.
     */
    private void getDType(String etCurrentS) {
        if (lolsydai == 0 && duanSessions!=1) {
            // promotion is left unchanged on this path
            if (etCurrentS.contains("钻石") || etCurrentS.contains("大师")) {
                special  = true;
            }else {
                special  = false;
            }
        } else {
            promotion =false;
            special  = false;
        }
    }

    //目标
    @ViewInject(R.id.et_target)//目标段位
            EditText et_target;
    @ViewInject(R.id.et_fc_grades)
    EditText
    et_fc_grades;

    @ViewInject(R.id.et_yd_target_grade)//目标等级
    XEditText et_yd_target_grade;
    @ViewInject(R.id.tv_hint)//提示
    TextView tv_hint;
    /**
     * Snapshots of field text taken in the watcher callbacks and read by NextLimit, PassCheck and
     * the title builders.
     */
    private String currentGrade, targetGrade, heroCount, heroNameCount, fcGrades,currentGradeZl,currentCoin,targetCoin;
    private String gameMode;//模式
    //配
    int pei = 0;
    int msPai = 0;

    /**
     * -1 means none of tasks 3 to 5 is chosen.
     */
    private int checkTask = -1;
    //晋级赛
    boolean promotion = false;

    //检查当前所选游戏和模式下的必填项是否都已填写
    private boolean NextLimit() {
        // Game and area are always required. Type 2 orders then need the session text and, for
        // coaching type 0, a current tier plus target (with grades for 124, points for 100) in
        // tier mode or a session count in sessions mode. Type 1 checks the fields of the game's
        // layout; level checks also show or hide the hint.
        if (gameNameL == 0) return false;
        if (areaL == 0) return false;
        if (enterType == 2) {
            if (duanSessionsL == 0) {
                return false;
            }
            if (pei == 0) {
                if (currentL == 0) {
                    return false;
                }
                if (duanSessions == 0) {
                    if (targetL == 0) {
                        return false;
                    }
                    if (GameID.equals(GAME_ID_124)) {
                        if (gradesL == 0)
                            return false;
                    }
                    if(GameID.equals(GAME_ID_100)){
                        if (pointsL == 0)
                            return false;
                    }
                } else {
                    if (scrseeningsL == 0)
                        return false;
                }
            } else {
                if (lastL == 0) return false;
                if (needL == 0) return false;
            }

        } else {
            if (GameID.equals(GAME_ID_100)) {
                if (enterType == 1) {
                    if (loldai == 0) {
                        if (currentL == 0) return false;
                        if (targetL == 0) return false;
                        if (pointsL == 0) return false;
                        if (paiL == 0) return false;
                    } else if (loldai == 1) {
                        if (currentL == 0) return false;
                        if (winsL == 0) return false;
                        if (failL == 0) return false;
                        if (paiL == 0) return false;
                    } else if (loldai == 2) {
                        if (lastL == 0) return false;
                        if (needL == 0) return false;
                        if (paiL == 0) return false;
                    } else if (loldai == 3) {
                        if (TextUtils.isEmpty(currentCoin)) return false;
                        if (TextUtils.isEmpty(targetCoin)) return false;
                        if (TextUtils.isEmpty(gameMode)) return false;
                    } else if (loldai == 4) {
                        if(gameMode.length() == 0)return false;//模式
                        if(ydCurrenGradeL == 0) return  false;
                        if(ydTargetGradeL == 0) return  false;
                        // Pass type: the current level must be below the target, so equal levels
                        // fail too.
                        int currentGrade=Integer.parseInt(et_current_coin.getText().toString());
                        int targetGrade=Integer.parseInt(et_yd_target_grade.getText().toString());
                        if(currentGrade>=targetGrade){
                            tv_hint.setVisibility(View.VISIBLE);
                            tv_hint.setText("当前等级不能大于目标等级");
                            Util.setTextColor(tv_hint,"当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                           return false;
                        }else{
                            tv_hint.setVisibility(View.GONE);
                            tv_hint.setText("");
                        }
                    }

                } else {
                    if (currentL == 0) return false;
                    if (scrseeningsL == 0) return false;
                }

            } else if (GameID.equals(GAME_ID_156)) {
                if (enterType == 1) {
                    if (lolsydai == 0) {
                        if (currentL == 0) return false;
                        if (targetL == 0) return false;
                        if (special) {
                            if (pointsL == 0) return false;
                        }
                        if (promotion) {
                            if (winsL == 0) return false;
                            if (failL == 0) return false;
                        }
                    } else if (lolsydai == 1) {
                        if (lastL == 0) return false;
                        if (needL == 0) return false;
                    } else if (lolsydai == 2) {
                        if (lastL == 0) return false;
                        if (needL == 0) return false;
                    }
                } else {
                    if (currentL == 0) return false;
                    if (scrseeningsL == 0) return false;
                }
            } else if (GameID.equals(GAME_ID_138)) {
                if (lolYdDai == 0) {
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                    if (pointsL == 0) return false;
                } else if (lolYdDai == 1) {
                    if (lastL == 0) return false;
                    if (needL == 0) return false;
                }else if(lolYdDai == 2){
                    if(gameMode.length() == 0)return false;//模式
                    if(ydCurrenGradeL == 0) return  false;
                    if(ydTargetGradeL == 0) return  false;
                    int currentGrade=Integer.parseInt(et_current_coin.getText().toString());
                    int targetGrade=Integer.parseInt(et_yd_target_grade.getText().toString());
                    if(currentGrade>=targetGrade){
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("当前等级不能大于目标等级");
                        Util.setTextColor(tv_hint,"当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                        return false;
                    }else{
                        tv_hint.setVisibility(View.GONE);
                        tv_hint.setText("");
                    }
                }
            }else if (GameID.equals(GAME_ID_239)) {
                if (jccdai == 0) {
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                    if (pointsL == 0) return false;
                    if(gameMode.length() == 0)return false;//模式
                } else if (jccdai == 1) {
                    if (lastL == 0) return false;
                    if (needL == 0) return false;
                    if(gameMode.length() == 0)return false;//模式
                }else if(jccdai == 2){
                    if(ydCurrenGradeL == 0) return  false;
                    if(ydTargetGradeL == 0) return  false;
                    int currentGrade=Integer.parseInt(et_current_coin.getText().toString());
                    int targetGrade=Integer.parseInt(et_yd_target_grade.getText().toString());
                    if(currentGrade>=targetGrade){
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("当前等级不能大于目标等级");
                        Util.setTextColor(tv_hint,"当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                        return false;
                    }else{
                        tv_hint.setVisibility(View.GONE);
                        tv_hint.setText("");
                    }
                }
            } else if (GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) {
                if (currentL == 0) return false;
                if (targetL == 0) return false;
                if (gradesL == 0) return false;
                if (paiL == 0) return false;
            } else if (GameID.equals(GAME_ID_110)) {
                if (hyPai == 0) {
                    if (currentRz == 0) return false;
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                    if (hyGradeL == 0) return false;
                } else if (hyPai == 1) {
                    if (!checkTask1 && !checkTask2 && checkTask == -1 && !checkActivity1 && !checkActivity2)
                        return false;
                }
            } else if (GameID.equals(GAME_ID_101)) {
                if (eLevel.equals("")) return false;
                if (msPai == 0) {
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                } else if (msPai == 1) {
                    if (mstask.equals("")) return false;
                    if (zytypestr.equals("")) return false;
                } else {
                    if (mstask.equals("")) return false;
                }
            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)) {
                if (currentL == 0) return false;
                if (targetL == 0) return false;
                if (fcGradesL == 0 && et_fc_grades.isShown()) return false;
                // A "车神" target compares the grades field with the number after the space in the
                // target text, e.g. "车神 3000" gives 3000.
                if (TargetTitle.contains("车神") && et_fc_grades.isShown()) {
                    if (fcGrades != null && !TextUtils.isEmpty(fcGrades)) {
                        int grade = Integer.parseInt(fcGrades);
                        int targetGrade = Integer.parseInt(et_target.getText().toString().split(" ")[1]);
                        if (grade >= targetGrade) {
                            tv_hint.setVisibility(View.VISIBLE);
                            tv_hint.setText("当前分数不能大于目标分数");
                            tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                            return false;
                        } else {
                            tv_hint.setVisibility(View.GONE);
                            tv_hint.setText("");
                        }
                    }
                }
            } else if (GameID.equals(GAME_ID_107) && enterType == 1) {
                if (WzDai == 0) {
                    if (category == 1) {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (currentL == 0) return false;
                        if (needL == 0) return false;
                    } else {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (currentL == 0) return false;
                        if (targetL == 0) return false;
                    }
                } else if (WzDai == 1) {
                    if (category == 1) {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (currentGradeL == 0) return false;
                        if (needL == 0) return false;
                    } else {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (targetGradeL == 0) return false;
                        if (currentGradeL == 0) return false;
                    }
                } else if (WzDai == 2) {
                    if (TextUtils.isEmpty(heroNameCount)) return false;
                    if (currentL == 0) return false;
                    if (cutGradeZlL == 0) return false;
                    if (tagGradeZlL == 0) return false;
                }
            }
        }
        return true;
    }

    /**
     * The category row shows only for game 107 type 1 orders with QS_SWITCH on, outside the
     * combat-power layout.
     */
    private void showCategory() {
        if (GameID.equals(GAME_ID_107) && enterType == 1) {
            if (QS_SWITCH && WzDai != 2) {
                rl_order_category.setVisibility(View.VISIBLE);
            } else {
                rl_order_category.setVisibility(View.GONE);
            }
        } else {
            rl_order_category.setVisibility(View.GONE);
        }

    }

    /**
     * Snapshot taken before a watched field changes, so afterTextChanged can tell whether the
     * current combat power or coin count itself changed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        currentGradeZl= et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();
        targetGradeL = et_target_grade.getText().length();
        currentCoin = et_current_coin.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any watched field changes: records lengths, clears targets whose base changed,
     * applies score and points limits, checks NextLimit, then builds fixedTitle and editTitle for
     * the game and order type and requests a price.
     */
    @Override
    public void afterTextChanged(Editable s) {
        areaL = et_area.getText().length();
        currentL = et_current.getText().length();
        currentRz = et_rz_count.getText().length();
        targetL = et_target.getText().length();
        duanSessionsL = et_duan_sessions.getText().length();
        scrseeningsL = et_scrseenings.getText().length();
        paiL = et_pai.getText().length();
        pointsL = et_points.getText().length();
        gradesL = et_grades.getText().length();
        hyGradeL = et_hy_grades.getText().length();
        inscriptionL = et_inscription.getText().length();
        lastL = et_last_season.getText().length();
        needL = et_need_screenings.getText().length();
        winsL = et_wins.getText().length();
        failL = et_fail.getText().length();
        fcGradesL = et_fc_grades.getText().length();
        cutGradeZlL = et_current_grade_zl.getText().length();
        tagGradeZlL = et_target_grade_zl.getText().length();
        gameNameL = et_game.getText().length();
        orderTypeL = et_order_type.getText().length();

        // Target combat power and target coins are the current value plus a picked increment, so
        // they clear when the current value changes.
        if (!currentGradeZl.equals(et_current_grade_zl.getText().toString())) {
            et_target_grade_zl.setText("");
        }
        if (!currentCoin.equals(et_current_coin.getText().toString())) {
            et_target_coin.setText("");
        }

        currentGradeZl = et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();
        targetGradeL = et_target_grade.getText().length();
        ydTargetGradeL = et_yd_target_grade.getText().length();
        ydCurrenGradeL = et_current_coin.getText().length();
        eLevel = et_equipment_level.getText().toString();
        categoryL = et_category.getText().length();
        // Peak-score layout: the current score must be 1000 to 3000, and the target at least 20
        // above it; e.g. 1500 and 1510 show the hint.
        if (WzDai == 1) {
            String targetGrade = et_target_grade.getText().toString();
            //当前分数输入
            if (currentGradeL != 0) {
                if (Integer.parseInt(currentGrade) < 1000 || Integer.parseInt(currentGrade) > 3000) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("当前分数在1000-3000分之间");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else {
                    tv_hint.setVisibility(View.GONE);
                    tv_hint.setText("");
                }
            }
            //判断上述符合条件后再进行数据判断
            //当目标分数和当前分数都有的的情况
            if (currentGradeL != 0 && targetGradeL != 0) {
                if ((Integer.parseInt(targetGrade) - Integer.parseInt(currentGrade)) < 20) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("目标分数必须大于等于当前分数20分");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (s.toString().equals(targetGrade) && Integer.parseInt(targetGrade) < Integer.parseInt(currentGrade)) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("目标分数不能小于当前分数");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (s.toString().equals(currentGrade) && Integer.parseInt(targetGrade) < Integer.parseInt(currentGrade)) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("当前分数不能大于目标分数");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (Integer.parseInt(targetGrade) > 1001 && Integer.parseInt(currentGrade) > Integer.parseInt(targetGrade)) {
                    ToastUtils.showShort("当前分数不能大于目标分数");
                    if (s.toString().equals(targetGrade)) {
                        et_current_grade.setText("");
                    }
                    if (s.toString().equals(currentGrade)) {
                        et_current_grade.setText("");
                    }
                }
            }
        }

        grades = et_grades.getText().toString().trim();
        hyGrades = et_hy_grades.getText().toString().trim();
        fcGrades = et_fc_grades.getText().toString().trim();
        points = et_points.getText().toString();
        //当前胜点
        if (et_points.isShown() && !TextUtils.isEmpty(et_points.getText().toString())) {
            String etCurrent = et_current.getText().toString();
            if (etCurrent.contains("大师") || etCurrent.contains("宗师") || etCurrent.contains("王者")) {
                String etTarget = et_target.getText().toString();
                if (!TextUtils.isEmpty(etTarget) && etTarget.contains(" ")) {
                    String[] split = etTarget.split(" ");
                    if (Integer.parseInt(split[1]) <= Integer.parseInt(points)) {
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        et_points.setText("");
                        return;
                    }
                }
            } else {
                if (Integer.parseInt(points) >= 100) {
                    // The setText reruns this method with the corrected value, so this call stops
                    // here.
                    et_points.setText("99");
                    et_points.setSelection(2);
                    et_points.requestFocus();
                    return;
                }
            }
        }
        heroCount = et_hero_count.getText().toString().trim();
        heroNameCount = et_hero_name.getText().toString().trim();
        String cutGrade = et_current_grade_zl.getText().toString().trim();
        // Current combat power is kept within 1 to 20000; the corrected text reruns the watcher.
        if (rl_current_grade_zl.isShown() && !TextUtils.isEmpty(cutGrade)) {
            if (Integer.parseInt(cutGrade) > 20000) {
                et_current_grade_zl.setText("20000");
                et_current_grade_zl.setSelection(5);
                et_current_grade_zl.requestFocus();
                return;
            } else if (Integer.parseInt(cutGrade) == 0) {
                et_current_grade_zl.setText("1");
                et_current_grade_zl.setSelection(1);
                et_current_grade_zl.requestFocus();
                return;
            }
        }

        targetCoin = et_target_coin.getText().toString();
        targetGrade = et_yd_target_grade.getText().toString();
        currentCoin = et_current_coin.getText().toString();

        gameMode = et_game_mode.getText().toString();

        // Missing points or wins/losses clear the price; NextLimit below decides whether to go on.
        if (special && pointsL == 0) {
            setRecommendPrice(null, -1);
        }
        if (promotion && (winsL == 0 || failL == 0)) {
            setRecommendPrice(null, -1);
        }
        showCategory();
        if (!NextLimit()) {
            setRecommendPrice(null, -1);
            return;
        }

        if (enterType == 1) {
            // Game 107 type 1: the title depends on play type and category. The request sends
            // rcpiceTitle plus the inscription, while fixedTitle for combat power also starts with
            // the hero name. E.g. tier type with inscription 120 sends "CurrentTitle-TargetTitle
            // 铭文120级".
            if (GameID.equals(GAME_ID_107)) {
                String rcpiceTitle = "";
                if (WzDai == 1) {
                    if (category == 1) {
                        fixedTitle = "全胜订单 巅峰赛 " + et_current_grade.getText() + "分 " + et_need_screenings.getText();
                        rcpiceTitle = "全胜订单 巅峰赛 " + et_current_grade.getText() + "分 " + et_need_screenings.getText();
                    } else {
                        fixedTitle = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                        rcpiceTitle = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                    }
                } else if (WzDai == 2) {
                    if (CurrentTitle.contains("王者")) {
                        fixedTitle = et_hero_name.getText().toString().trim() + "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle + " 巅峰赛" + et_current_grade.getText().toString() + "分";
                        rcpiceTitle = "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle + " 巅峰赛" + et_current_grade.getText().toString() + "分";
                    } else {
                        fixedTitle = et_hero_name.getText().toString().trim() + "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle;
                        rcpiceTitle = "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle;
                    }
                } else {
                    if (category == 1) {
                        fixedTitle = "全胜订单 " + CurrentTitle + " " + et_need_screenings.getText();
                        rcpiceTitle = "全胜订单 " + CurrentTitle + " " + et_need_screenings.getText();
                    } else {
                        fixedTitle = CurrentTitle + "-" + TargetTitle;
                        rcpiceTitle = CurrentTitle + "-" + TargetTitle;
                    }
                }

                editTitle = "铭文" + et_inscription.getText().toString() + "级";
                RecommendPrice(rcpiceTitle + " " + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_124)) {
                // Game 124 top tiers put the grades into the title.
                if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                    fixedTitle = CurrentTitle + grades + "-" + TargetTitle;
                } else {
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                if (!setCJGamenHint(grades)) return;
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_133)) {
                // Game 133: a "传奇" target passes its number minus one to the presenter as the
                // maximum score.
                fixedTitle = CurrentTitle + "-" + TargetTitle;
                editTitle = " (已有" + grades + "分)";
                if (TargetTitle.contains("传奇")) {
                    String maxGrade = TargetTitle.replace("传奇", "");
                    if (!setCFHint(releasePresenters.setCFGamenHint(grades, CurrentTitle, Integer.parseInt(maxGrade) - 1)))
                        return;
                } else {
                    if (!setCFHint(releasePresenters.setCFGamenHint(grades, CurrentTitle, -1))) return;
                }

                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);

            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)) {

                // Games 121 and 136: with the grades row shown the title reads
                // "车神<grades>分-<TargetTitle>分", e.g. grades 2500 and target "车神3000" give
                // "车神2500分-车神3000分"; otherwise a "车神" target gains one trailing "分".
                String head = "车神";
                if (et_fc_grades.isShown()) {
                    editTitle = et_fc_grades.getText().toString().trim() + "分";
                    CurrentTitle = head;
                    fixedTitle = CurrentTitle + editTitle + "-" + TargetTitle + "分";
                } else {
                    if (TargetTitle.indexOf(head) != -1 && !TargetTitle.endsWith("分")) {
                        TargetTitle = TargetTitle + "分";
                    }
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_101)) {
                getMsTitel();
            } else if (GameID.equals(GAME_ID_110)) {
                // Game 110 ranked needs a valid score; task mode builds the same task title as
                // changeHyTask.
                if (hyPai == 0) {
                    // the price request leaves out the rz count that the shown title carries
                    String title = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分)";
                    fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分) 忍者" + et_rz_count.getText().toString();
                    if (!setHyGamenHint(hyGrades)) return;
                    if (tv_hint.isShown()) {
                        tv_hint.setVisibility(View.GONE);
                    }
                    editTitle = "";
                    RecommendPrice(title + editTitle, ZoneServerID);

                } else {
                    editTitle = "";
                    String week = "";
                    String daily = "";
                    String hideLog = "";
                    String needScore = "";
                    String called = "";
                    if (checkTask1) {
                        week = "周胜20 ";
                    }
                    if (checkTask2) {
                        daily = "日常+活跃100 ";
                    }
                    if (checkTask == -1) {
                        hideLog = "";
                    } else if (checkTask == 3) {
                        hideLog = "1次叛忍 ";
                    } else if (checkTask == 4) {
                        hideLog = "2次叛忍 ";
                    } else {
                        hideLog = "3次叛忍 ";
                    }
                    if (checkActivity1) {
                        needScore = "要塞50分 ";
                    }
                    if (checkActivity2) {
                        called = "天地拿称号";
                    }
                    fixedTitle = week + daily + hideLog + needScore + called;
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            } else {
                //判断具体大段
                int daiType = 0;
                // daiType maps each game's dai index onto the shared codes used by loldaiShowView:
                // 0 ranked, 1 promotion, 2 placement, 3 coins, 4 pass.
                if (GameID.equals(GAME_ID_100)) {
                    daiType = loldai;
                } else if (GameID.equals(GAME_ID_138)) {
                    if (lolYdDai == 1) {
                        daiType = 2;
                    } else if (lolYdDai == 2) {
                        daiType = 4;
                    } else {
                        daiType = loldai;

                    }
                } else if (GameID.equals(GAME_ID_156)) {
                    if (lolsydai == 1) {
                        daiType = 2;
                    } else {
                        daiType = lolsydai;
                    }
                } else if (GameID.equals(GAME_ID_239)) {
                    if (jccdai == 1) {
                        daiType = 2;
                    } else if (jccdai == 2) {
                        daiType = 4;
                    } else {
                        daiType = jccdai;
                    }
                }
                // Ranked titles add "胜点" once to master-level targets. Game 100 with points "0"
                // sends "Current-Target"; with points 45 it sends "Current-Target(已有45胜点)".
                if (daiType == 0) {
                    String etCurrentS = et_current.getText().toString();
                    // Game 156 recomputes special first; the points form applies to diamond and
                    // master tiers, the wins form to promotion.
                    if (GameID.equals(GAME_ID_156)) {
                        getDType(et_current.getText().toString());
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (special) {
                            if (CurrentTitle.contains("大师") && TargetTitle.contains("大师")) {
                                fixedTitle = CurrentTitle + " " + points + "胜点-" + TargetTitle;
                            } else {
                                fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                            }
                            editTitle = "";
                        } else if (promotion) {
                            fixedTitle = CurrentTitle + "-" + TargetTitle + " 已" + winsScreenings + "胜" + failScreenings + "负";
                            editTitle = "";
                        } else {
                            fixedTitle = CurrentTitle + "-" + TargetTitle;
                            editTitle = "";
                        }
                    } else if (GameID.equals(GAME_ID_239)) {
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (!CurrentTitle.contains("大师")) {
                            fixedTitle = gameMode + " " + CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                        } else {
                            fixedTitle = gameMode + " " + CurrentTitle + points + "胜点-" + TargetTitle;
                        }
                        editTitle = "";
                    } else {
                        if (etCurrentS.equals("大师") || etCurrentS.equals("宗师") || etCurrentS.equals("王者")) {
                            if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                TargetTitle = TargetTitle + "胜点";
                            }
                            fixedTitle = etCurrentS + points + "胜点-" + TargetTitle;
                            editTitle = "";
                        } else {
                            if (points.equals("0")) {
                                if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                    TargetTitle = TargetTitle + "胜点";
                                }
                                if (GameID.equals(GAME_ID_100)) {
                                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                                } else {
                                    fixedTitle = CurrentTitle + "-" + TargetTitle + "（已有0胜点）";
                                }

                                editTitle = "";
                            } else {
                                if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                    TargetTitle = TargetTitle + "胜点";
                                }
                                fixedTitle = CurrentTitle + "-" + TargetTitle;
                                editTitle = "(已有" + points + "胜点)";
                            }
                        }
                    }
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    //晋级赛
                } else if (daiType == 1) {
                    // Promotion title: current tier and its first level, the next tier with level
                    // 4 (none for "大师"), then wins and losses, e.g. "黄金1-铂金4晋级赛已1胜0负" when each
                    // tier has level "1". A "大师" current tier has no next tier and clears the
                    // price.
                    if (et_current.getText().toString().equals("大师")) {
                        setRecommendPrice(null, -1);
                    } else {
                        String Trage = CurrentDuanTierList.get(selectCurrentDuanLeftPos + 1).getTierName();
                        String TrageLevel = "4";
                        if (Trage.contains("大师")) {
                            TrageLevel = "";
                        }
                        fixedTitle = CurrentDuanTierList.get(selectCurrentDuanLeftPos).getTierName() + CurrentDuanTierList.get(selectCurrentDuanLeftPos).getLevelList().get(0).getLevelName() + "-"
                                + Trage + TrageLevel + "晋级赛已" + winsScreenings + "胜" + failScreenings + "负";
                        editTitle = "";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    }
                    //定位赛
                } else if (daiType == 2) {
                    // Placement title: last-season text, "定位赛" and needed games; game 239 prefixes
                    // the mode.
                    if (GameID.equals(GAME_ID_156)) {
                        fixedTitle = et_last_season.getText().toString() + " 定位赛 " + et_need_screenings.getText().toString();
                    } else if (GameID.equals(GAME_ID_239)) {
                        fixedTitle = gameMode + " " + et_last_season.getText().toString() + " 定位赛" + et_need_screenings.getText().toString();
                    } else {
                        fixedTitle = et_last_season.getText().toString() + " 定位赛" + et_need_screenings.getText().toString();
                    }
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    //代币
                } else if (daiType == 3) {
                    fixedTitle = "代币" + et_current_coin.getText().toString() + "个-" + et_target_coin.getText().toString() + "个 " + (PassCheck == 1 ? "已有通行证" : "已有点券") + " " + et_game_mode.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (daiType == 4) {
                    if (GameID.equals(GAME_ID_239)) {
                        fixedTitle = "宝典 " + et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 " + (PassCheck == 1 ? "已有通行证" : "已有点券");
                    } else {
                        fixedTitle = "宝典" + et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 " + (PassCheck == 1 ? "已有通行证" : "已有点券") + " " + et_game_mode.getText().toString();
                    }
                    editTitle = "";

                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        } else {
            // Type 2 orders: coaching type 1 gives a placement title, tier mode builds one per
            // game, sessions mode gives a prefix, the current tier and the session count.
            String head = "陪练 ";
            if (pei == 1) {
                fixedTitle = "【" + head + sPai + "】" + et_last_season.getText().toString() + "定位赛" + et_need_screenings.getText().toString();
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                //判断其他
            } else {
                if (duanSessions == 0) {
                    // Game 107 sends "陪练 " followed by "CurrentTitle-TargetTitle".
                    if (GameID.equals(GAME_ID_107)) {
                        fixedTitle = head + CurrentTitle + "-" + TargetTitle;
                        editTitle = "";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_124)) {
                        if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                            fixedTitle = "【" + "陪练 " + sPai + "】" + "" + CurrentTitle + grades + "-" + TargetTitle;
                        } else {
                            fixedTitle = "【" + "陪练 " + sPai + "】" + "" + CurrentTitle + "-" + TargetTitle;
                        }
                        if (!setCJGamenHint(grades)) return;
                        if (tv_hint.isShown()) {
                            tv_hint.setVisibility(View.GONE);
                        }
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_100)) {
                        fixedTitle = sPai + " " + head + CurrentTitle + "-" + TargetTitle;
                        editTitle = "(已有" + points + "胜点)";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else {
                        if (GameID.equals(GAME_ID_156)) {
                            if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                                TargetTitle = TargetTitle + "胜点";
                            }
                            if (special) {
                                if (CurrentTitle.contains("大师") && TargetTitle.contains("大师")) {
                                    fixedTitle = sPai + " " + CurrentTitle + " " + points + "胜点-" + TargetTitle;
                                } else {
                                    fixedTitle = sPai + " " + CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                                }
                                editTitle = "";
                            } else {
                                fixedTitle = sPai + " " + head + CurrentTitle + "-" + TargetTitle;
                                editTitle = "";
                            }
                            RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                        }
                    }
                } else {
                    String preTitle = "";
                    if (GameID.equals(GAME_ID_100)) {
                        preTitle = sPai + " ";
                    } else if (GameID.equals(GAME_ID_124)) {
                        preTitle = "【" + "陪练 " + sPai + "】";
                    }
                    fixedTitle = preTitle + CurrentTitle + " " + "陪练" + et_scrseenings.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        }

    }

    /**
     * Any child screen returning RESULT_OK finishes this screen too; result 17 is passed up before
     * finishing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == 17) {
            setResult(17);
            finish();
        }
    }

    //  将暂存信息移除
    @Subscriber(tag = "RemoveScreenCache")
    private void RemoveScreenCache(boolean remove) {
        removeScreenCache = remove;
    }

    /**
     * Saves the form as a draft unless the cache-removal event arrived or a Recode is set. The key
     * follows the order type, and ScreenGameID lets disposeIntent reopen on this game.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!removeScreenCache && TextUtils.isEmpty(Recode)) {
            //  将陪练内容缓存到本地
            LogUtil.e("GameID:" + GameID);
            Gson gson = new Gson();
            SPHelper.putDefaultString(this, enterType == 1 ?
                    "StroageRelease" : "StroageReleasePei",
                    enterType == 1 ? gson.toJson(getReleasePageDatas()) : gson.toJson(getReleasePeiPageDatas()));
            SPHelper.putDefaultString(this, "ScreenGameID", GameID);
            SPHelper.putDefaultInt(this, "ReleaseEv_TYPE", enterType);
        }
    }

    /**
     * Snapshot for type 1 drafts; ETPoints holds the grades field for games 124 and 133 and the
     * points field otherwise, and setDefault writes it back.
     */
    private StroageReleaseBean getReleasePageDatas() {
        StroageReleaseBean bean = new StroageReleaseBean();
        bean.setZoneServerID(ZoneServerID);
        bean.setFixedTitle(fixedTitle);
        bean.setEditTitle(editTitle);
        bean.setTargetTitle(TargetTitle);
        bean.setCurrentTitle(CurrentTitle);
        bean.setSelectLeftPos(selectLeftPos);
        bean.setSelectRihtPos(selectRihtPos);
        bean.setSelectRihtItemPos(selectRihtItemPos);
        bean.setSelectCurrentDuanLeftPos(selectCurrentDuanLeftPos);
        bean.setSelectCurrentDuanRihtPos(selectCurrentDuanRihtPos);
        bean.setSelectCurrentDuanRihtItemPos(selectCurrentDuanRihtItemPos);
        bean.setSelectTargetDuanLeftPos(selectTargetDuanLeftPos);
        bean.setSelectTargetDuanRihtPos(selectTargetDuanRihtPos);
        bean.setSelectTargetDuanRihtItemPos(selectTargetDuanRihtItemPos);
        bean.setHeroCount(heroCount);
        bean.setETArea(et_area.getText().toString());
        bean.setETInscription(et_inscription.getText().toString());
        bean.setETCurrentDuan(et_current.getText().toString());
        bean.setETTargetDuan(et_target.getText().toString());
        bean.setETPai(et_pai.getText().toString());
        bean.setPai(pai);
        bean.setETDai(et_lol_dai.getText().toString());
        bean.setDai(loldai);
        bean.setETPoints(GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)
                ? et_grades.getText().toString().trim() : et_points.getText().toString().trim());
        bean.setPei(duanSessions);
        bean.setETPei(et_duan_sessions.getText().toString());
        bean.setETlastseason(et_last_season.getText().toString());
        bean.setLastSeason(lastSeason);
        bean.setETNeedScrseenings(et_need_screenings.getText().toString());
        bean.setNeedsScreen(needsScreen);
        bean.setWinsScreenings(winsScreenings);
        bean.setETWins(et_wins.getText().toString());
        bean.setFailScreenings(failScreenings);
        bean.setETFails(et_fail.getText().toString());
        bean.setWZdai(WzDai);
        bean.setCurrentGrade(et_current_grade.getText().toString());
        bean.setTargetGrade(et_target_grade.getText().toString());
        bean.setGameName(et_game.getText().toString());
        bean.setGamePos(gameNamePos);
        bean.setOrderType(orderTypePos == 0 ? "陪 练" : "陪练");
        bean.setOrderTypePos(orderTypePos);
        return bean;
    }

    /**
     * Type 2 draft, keeping the session choice instead of the result fields.
     */
    private StroageReleasePeiBean getReleasePeiPageDatas() {
        StroageReleasePeiBean bean = new StroageReleasePeiBean();
        bean.setZoneServerID(ZoneServerID);
        bean.setFixedTitle(fixedTitle);
        bean.setEditTitle(editTitle);
        bean.setTargetTitle(TargetTitle);
        bean.setCurrentTitle(CurrentTitle);
        bean.setSelectLeftPos(selectLeftPos);
        bean.setSelectRihtPos(selectRihtPos);
        bean.setSelectRihtItemPos(selectRihtItemPos);
        bean.setSelectCurrentDuanLeftPos(selectCurrentDuanLeftPos);
        bean.setSelectCurrentDuanRihtPos(selectCurrentDuanRihtPos);
        bean.setSelectCurrentDuanRihtItemPos(selectCurrentDuanRihtItemPos);
        bean.setSelectTargetDuanLeftPos(selectTargetDuanLeftPos);
        bean.setSelectTargetDuanRihtPos(selectTargetDuanRihtPos);
        bean.setSelectTargetDuanRihtItemPos(selectTargetDuanRihtItemPos);
        bean.setETArea(et_area.getText().toString());
        bean.setETInscription(et_inscription.getText().toString());
        bean.setETCurrentDuan(et_current.getText().toString());
        bean.setETTargetDuan(et_target.getText().toString());
        bean.setETPai(et_pai.getText().toString());
        bean.setPai(pai);
        bean.setETDai(et_lol_dai.getText().toString());
        bean.setDai(loldai);
        bean.setETPoints(GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)
                ? et_grades.getText().toString().trim() : et_points.getText().toString().trim());
        bean.setPei(duanSessions);
        bean.setETPei(et_duan_sessions.getText().toString());
        bean.setScrseenings(Scrseenings);
        bean.setGameName(et_game.getText().toString());
        bean.setGamePos(gameNamePos);
        bean.setOrderType(orderTypePos == 0 ? "陪 练" : "陪练");
        bean.setOrderTypePos(orderTypePos);
        return bean;
    }

    /**
     * Fills gameNameList once from gameZoneServerList, taking the name and index of GameID along
     * the way, then sets gameNamePos from the game field text (-1 when that text is not in the
     * list).
     */
    private void RefreshGameList() {
        if (null != gameNameList) {
            if (gameNameList.size() == 0) {
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                    gameNameList.add(gameZoneServerListBean.getGameName());
                    if (gameZoneServerListBean.getGameID() == Integer.parseInt(GameID)) {
                        gameNamePos = gameZoneServerList.indexOf(gameZoneServerListBean);
                        GameName = gameZoneServerListBean.getGameName();
                    }
                }
            }
        }
        String gName = et_game.getText().toString();
        if (!GameName.isEmpty()) {
            gameNamePos = gameNameList.indexOf(gName);
        }
    }

    /**
     * Second stage of start-up, run once the zone list is ready: loads tier data, resolves GameID,
     * builds the page, restores the draft and, for follow orders, fills the form from the order
     * title. All runs in one try, so an exception skips the rest, and the loading dialog is
     * dismissed either way.
     */
    private void disposeIntent() {
        try {
            getGameName(gameZoneServerList);
            String T_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
            gameTierBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            CurrentBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            //  如果是跟单进入的话从跟单列表拿取游戏ID ，
            if (null != followInvoiceBean) {
                GameID = followInvoiceBean.getGameID();
            } else {
                // Without a follow order or Recode, the game saved by onDestroy is used, then the
                // GAME_ID preference.
                if (Recode.isEmpty()) {
                    String dfGameID = SPHelper.getDefaultString(this, "ScreenGameID", "107");
                    if (dfGameID.isEmpty()) {
                        GameID = SPHelper.getDefaultInt(this, "GAME_ID", 107) + "";
                    } else {
                        GameID = dfGameID;
                    }
                    if (!new Util().isOptGame(GameID)) {
                        GameID = "107";//  如果游戏被下架，则归回成默认游戏
                    }
                }
            }
            // A "list" extra overrides the game and forces type 1 with the score list.
            if (null != getIntent().getSerializableExtra("list")) {
                GameID = getIntent().getStringExtra("GameID");
                killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
                enterType = 1;
            }
            // Both order-type rows show for games 156, 100, 107 and 124, only one for the rest.
            showOrderTypeview(GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_107) ||
                    GameID.equals(GAME_ID_124) ? 0 : 1);
            setPageChange(true);
            // Entry through the "list" extra (enterType 1) selects order type 0. Any other entry
            // selects 1. This rebuilds the page, so the saved draft is restored after it.
            orderTypePos = enterType == 1 ? 0 : 1;
            checkOrderTypes(orderTypePos);
            setDefault();
            RefreshGameList();
            setPageTitle(GameName);

            // Follow orders (zhiding not 1) are parsed from their title: game 100 play type from
            // keywords, area and game fields, a server-side task parse through RecommendPrices,
            // and sessions mode when a type 2 title contains "场".
            if (null != followInvoiceBean && zhiding != 1) {
                String Title = followInvoiceBean.getTitle();
                String GameID = followInvoiceBean.getGameID();
                followInvoiceBean.getOrderDeatilsBean().getIsPub();
                if (GameID.equals(GAME_ID_100)) {
                    loldai = Title.contains("定位") ? 2 : Title.contains("晋级") ? 1 : 0;
                    loldaiShowView(loldai);
                    pai = 0;
                    et_pai.setText(paiWheeldatas.get(0));
                    sPai = paiWheeldatas.get(pai);
                }
                setFollowInvoiceDatas(followInvoiceBean);
                RecommendPrices(Title, followInvoiceBean.getZoneServerID());
                duanSessions = (Title.contains("场") && enterType == 2) ? 1 : 0;
                String title = followInvoiceBean.getTitle();
                int t = title.indexOf("场");
                // If "场" is the first character, substring starts at -1 and throws; the
                // surrounding catch then skips the rest of this method.
                if (t != -1) {
                    // 取"场"前一位数字作为需要的场次，否则默认10场
                    String s = title.substring(t - 1, t);
                    needsScreen = isInteger(s) ? Integer.parseInt(s) : 10;
                    et_need_screenings.setText(needsScreen + "场");
                }
            }
            // Editing an all-win follow order restores category 1 when QS_SWITCH is on.
            if (modifyOrder != -1 && null != followInvoiceBean && followInvoiceBean.getTitle().contains("全胜订单") && QS_SWITCH) {
                category = 1;
                changeWzOptions(WzDai);
                et_category.setText(categoryDatas.get(1));
            }

            if (null != followInvoiceBean && zhiding != 1) {
                String Title = followInvoiceBean.getTitle();
                int IsPub = followInvoiceBean.getOrderDeatilsBean().getIsPub();
                analysis(Title, IsPub);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Util.dismissLoading();
    }

    /**
     * Skips orders with IsPub 3 or 4. For game 107 it reads the inscription, then picks the layout
     * by keyword: "巅峰赛" peak score, "战力" combat power with the hero name before it, otherwise
     * tiers; tier and peak layouts also read the hero count.
     */
    private void analysis(String Title, int IsPub) {
        if (IsPub != 3 && IsPub != 4) {
            //每次加载匹配信息
            try {
                if (GAME_ID_107.equals(GameID)) {
                    // 解析铭文
                    analysisfw(Title);
                    if (Title.contains("巅峰赛")) {
                        changeWzOptions(1);
                        analysisyixNum(Title);
                    } else if (Title.contains("战力")) {
                        changeWzOptions(2);
                        String yxName = Title.substring(0, Title.indexOf("战力"));
                        et_hero_name.setText(yxName);

                    } else {
                        changeWzOptions(0);
                        analysisyixNum(Title);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 解析铭文
    public void analysisfw(String Title) {
        // Checks words from the last down to the second; the first word is never checked. A word
        // starting with "铭文" has its number taken if it is 1 to 150, e.g. "铭文120级" sets 120. A
        // non-numeric second piece throws and is caught by analysis.
        if (Title.contains("铭文")) {
            String[] FwStrList = Title.split(" ");
            for (int i = FwStrList.length - 1; i > 0; i--) {
                String cp = FwStrList[i];
                if (cp.startsWith("铭文")) {
                    List<String> strings = SplitTask(cp);
                    if (strings.size() >= 2) {
                        Integer idax = Integer.parseInt(strings.get(1));
                        if (idax > 0 && idax <= 150) {
                            et_inscription.setText(strings.get(1));
                        }
                    }
                }
            }
        }
    }

    // 解析英雄
    public void analysisyixNum(String Title) {
        // Same walk for a word starting with "英雄", e.g. "英雄30个" sets the hero count to 30.
        if (Title.contains("英雄")) {
            String[] FwStrList = Title.split(" ");
            for (int i = FwStrList.length - 1; i > 0; i--) {
                String cp = FwStrList[i];
                if (cp.startsWith("英雄")) {
                    List<String> strings = SplitTask(cp);
                    if (strings.size() >= 2) {
                        Integer idax = Integer.parseInt(strings.get(1));
                        if (idax > 0 && idax <= 150) {
                            et_hero_count.setText(strings.get(1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts an optional sign and any number of digits, so "" and a lone sign also match;
     * disposeIntent calls it with one character.
     */
    private boolean isInteger(CharSequence str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * A follow bean that already carries the zone list skips the preference load.
     */
    public void GetJson() {
        if (null != followInvoiceBean) {
            if (null == followInvoiceBean.getGameZoneServerListBeen()) {
                getGameZoneServerList();
            } else {
                gameZoneServerList = followInvoiceBean.getGameZoneServerListBeen();
                disposeIntent();
            }
        } else {
            getGameZoneServerList();
        }
    }

    /**
     * Copies the server's names for known IDs and picks GameName for the current GameID.
     */
    private void getGameName(List<GameZoneServerListBean> gameZoneServerList) {
        if (null != gameZoneServerList && gameZoneServerList.size() > 0) {
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                if (100 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_100 = gameZoneServerListBean.getGameName();
                } else if (107 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_107 = gameZoneServerListBean.getGameName();
                } else if (121 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_121 = gameZoneServerListBean.getGameName();
                } else if (124 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_124 = gameZoneServerListBean.getGameName();
                } else if (136 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_136 = gameZoneServerListBean.getGameName();
                } else if (138 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_138 = gameZoneServerListBean.getGameName();
                } else if (156 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_156 = gameZoneServerListBean.getGameName();
                } else if (239 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_239 = gameZoneServerListBean.getGameName();
                }
                if (GameID.equals(gameZoneServerListBean.getGameID() + "")) {
                    GameName = gameZoneServerListBean.getGameName();
                }

            }
        }
    }

    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;//装备等级
    /**
     * Index chosen in the game 110 play-type picker: 0 ranked, 1 tasks. RecommendPrice sends "1"
     * for tasks in type 1 orders.
     */
    int hyPai = 0;//是否黄玉玩家

    /**
     * Parses the cached zone JSON on an io thread and hands the result to disposeIntent on the
     * main thread; the chain ends with the activity's destroy event, and onError does nothing.
     */
    private void getGameZoneServerList(){
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        gameZoneServerList = bean;
                        disposeIntent();
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Raised by each RecommendPrice call; a reply is used only if its captured number is still the
     * latest, e.g. replies to requests 3 and 4 arriving in reverse order leave only 4's price.
     */
    private int priceRequestSeq = 0;

    /**
     * Requests a price for a title and zone. Empty inputs, or a shown but empty equipment level,
     * clear the price; otherwise the loading state shows until the reply. The third argument is
     * "1" for type 2 orders and game 110 task orders, "0" otherwise.
     */
    private void RecommendPrice(final String Title, String ZoneServerID) {
        LogUtil.e("获取建议价标题：" + Title + "," + ZoneServerID);
        if (TextUtils.isEmpty(Title) || TextUtils.isEmpty(ZoneServerID)) {
            setRecommendPrice(null, -1);
            return;
        }
        if (et_equipment_level.isShown()&&et_equipment_level.getText().toString().equals("")){//装备等级未填写
            setRecommendPrice(null, -1);
            return;
        }
        setRecommendPrice(null, 1);
        final int requestSeq = ++priceRequestSeq;

        Http.RecommendPrice(Title, ZoneServerID,
                //未黄玉传“0”，黄玉传“1”
                (GameID.equals(GAME_ID_110) && hyPai == 1 && enterType == 1) || enterType != 1 ? "1" : "0",
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onFinished() {
                        // Stale, failed or empty replies are dropped; session-expiry codes send
                        // the user to login instead.
                        if (requestSeq != priceRequestSeq)
                            return;
                        if (hasError)
                            return;
                        if (result == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            if(!object.isNull("Result")){
                                if (object.getInt("Result") == Constants.LOGIN_OUT||object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(ReleaseEvaluationActivity.this,object.getInt("Result"));
                                    return;
                                }
                            }
                            recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                            // The form may have changed while waiting, so required fields are
                            // checked again before the price shows.
                            if (!NextLimit()) {
                                return;
                            }
                            isroomRecommentPrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Per-request state: onSuccess stores the body and onFinished reads it.
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + this.result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        // Errors clear the price and show a toast for HTTP and timeout failures.
                        setRecommendPrice(null, -1);
                        if (ex instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }
                });
    }

    //聊天室订单通过接口GetChatRoomOrderAddRateNew加价后再显示建议价
    public void isroomRecommentPrice(){
        // Room orders take the add-rate step first; others show the reply directly.
        if (isRoom)
            roomaddPinit();
        else
            setRecommendPrice(recommendPrice, 1);
    }
    /**
     * Builds the chat-room add-rate query. The game type comes from the first visible play-type
     * row (coaching, game 107, cj, dai): "排位赛" 0, "晋级赛" 1, "定位赛" 2, "巅峰赛" 3, "荣耀战力" 4; sessions
     * mode in a type 2 order counts as 3 unless it is placement.
     */
    private  void roomaddPinit(){
        String ordertype = ""+ enterType;//订单类型
        String roomGameID = GameID;//游戏ID
        String roomGameType = "";//游戏类型，排位赛，晋级赛...
        String roomGameLevel ="";//游戏等级
        String roomServerType ;//游戏区
        String roomGameTypeCopy="";
        String orderPrice="0";//建议金额

        if(rl_pei.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_pei.getText().toString();
        }else if(rl_wz_pai.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_wz_pai.getText().toString();
        }else if(rl_cj_pai.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_cj_pai.getText().toString();
        }else if(rl_lol_dai.getVisibility()==View.VISIBLE){
            roomGameTypeCopy = et_lol_dai .getText().toString();
        }
        if ("排位赛".equals(roomGameTypeCopy)) {
            roomGameType = "0";
        }else if ("晋级赛".equals(roomGameTypeCopy)) {
            roomGameType ="1";
        }else if ("定位赛".equals(roomGameTypeCopy)) {
            roomGameType ="2";
        }else if ("巅峰赛".equals(roomGameTypeCopy)) {
            roomGameType ="3";
        }else if ("荣耀战力".equals(roomGameTypeCopy)) {
            roomGameType ="4";
        }
        if(duanSessions==1&& 2==enterType&&!"2".equals(roomGameType)){
            roomGameType ="3";//按巅峰赛处理
        }
        // Level is sent for placement (first two characters of the last-season text) and type 2
        // peak orders (the current tier: "王者", "大师" or its first three non-space characters). The
        // price is sent only for types 4, 0 and type 1 peak; otherwise "0".
        if("2".equals(roomGameType)){//游戏等级
            String roomGameLevelCopy = et_last_season.getText().toString().trim();
            if (!TextUtils.isEmpty(roomGameLevelCopy)){
                    if (roomGameLevelCopy.length()>2){
                        roomGameLevelCopy = roomGameLevelCopy.substring(0,2);
                    }
                    roomGameLevel =  roomGameLevelCopy;
            }
        }else if("3".equals(roomGameType)&&2==enterType){//游戏等级
            String roomGameLevelCopy = et_current.getText().toString().trim();
            if (!TextUtils.isEmpty(roomGameLevelCopy)){
                if (roomGameLevelCopy.contains("王者")){
                    roomGameLevelCopy="王者";
                }else if(roomGameLevelCopy.contains("大师")){
                    roomGameLevelCopy="大师";
                }else {
                    // Needs at least three non-space characters; otherwise substring throws, the
                    // price callback's catch absorbs it and the loading state stays.
                    roomGameLevelCopy = roomGameLevelCopy.replaceAll(" ","").substring(0,3);
                }
                roomGameLevel =  roomGameLevelCopy;
            }

        } else if("4".equals(roomGameType)
                ||"0".equals(roomGameType)
                ||("3".equals(roomGameType)&&1==enterType)){//荣耀战力，排位赛，巅峰赛传建议价
            if (TextUtils.isEmpty(recommendPrice.getBasePrice())) {
                orderPrice = "0";
            } else {
                orderPrice = recommendPrice.getBasePrice();
            }
        }

        // Area text keywords map to server codes; anything unmatched is "PT".
        String roomServerTypeCopy = et_area.getText().toString().trim();//游戏区
        if(roomServerTypeCopy.contains("艾欧尼亚")){
            roomServerType = "D1";//"艾欧尼亚"ProductID=D1
        }else if(roomServerTypeCopy.contains("比尔吉沃特")){
            roomServerType = "W1";//"比尔吉沃特"ProductID=W1
        }else if(roomServerTypeCopy.contains("安卓")){
            roomServerType = "Android";//"安卓"ProductID=Android
        }else if(roomServerTypeCopy.contains("苹果")){
            roomServerType = "IOS";//"苹果"ProductID=IOS
        }else if(roomServerTypeCopy.contains("峡谷之巅")&&2==enterType){
            roomServerType = "X1";//"峡谷之巅"
        }else{
            roomServerType = "PT";//"普通区"
        }
        L.e("roomaddPinit", "ordertype:" + ordertype+"~~roomGameID:"+roomGameID+"~~roomGameType:"+roomGameType+"~~roomGameLevel:"+roomGameLevel+"~~roomServerType:"+roomServerType+"~~orderPrice："+orderPrice);
        getsider(ordertype,roomGameID,roomGameType,roomGameLevel,roomServerType,orderPrice);
    }

    /**
     * Sends the add-rate query. ReturnCode 0 or 1 with an empty result shows the base price
     * unchanged; otherwise the first rate raises it in integer arithmetic, e.g. base 200 at rate
     * 15 gives 200 + 3000 / 100 = 230. Other codes show nothing, and a non-integer base price
     * throws inside the catch, leaving the loading text.
     */
    public void getsider(String ordertype, String gameid, String gametype, String gamelevel, String servertype, final String orderPrice) {
        String uri = "chatRoom/GetChatRoomOrderAddRateNew";
        String[] keys = {"OrderType", "GameID", "GameType", "GameLevel", "ServerType", "OrderPrice", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ordertype);
        values.add(gameid);
        values.add(gametype);
        values.add(gamelevel);
        values.add(servertype);
        values.add(orderPrice);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(Constants.HTTP_URLs, uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("ReturnCode") && (object.getInt("ReturnCode") == 1 || object.getInt("ReturnCode") == 0)) {
                                JSONArray jsonArray = object.getJSONArray("Result");
                                if (jsonArray.length() <= 0) {
                                    setRecommendPrice(recommendPrice, 1);;
                                } else {
                                    int addpricerate = jsonArray.getJSONObject(0).getInt("AddPriceRate");
                                    int baseprice = Integer.parseInt(recommendPrice.getBasePrice());
                                    baseprice += baseprice * addpricerate/100;
                                    recommendPrice.setBasePrice(baseprice+"");
                                    setRecommendPrice(recommendPrice, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }
                });
    }
    /**
     * Used for follow orders: asks the server to parse the order title and prefills from its task
     * "A-B". Peak-score titles fill scores; games 156 and 239 fill tiers, dropping any "(" part
     * and passing "-1" for empty parts. Without a task, game 239 parses the title itself and a
     * toast asks for a manual choice. No sequence check applies here.
     */
    private void RecommendPrices(final String Title, String ZoneServerID) {
        Http.RecommendPrice(Title, ZoneServerID, enterType == 1 ? "0" : "1", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError)
                    return;
                if (result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if(!object.isNull("Result")){
                        if (object.getInt("Result") == Constants.LOGIN_OUT||object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(ReleaseEvaluationActivity.this,object.getInt("Result"));
                            return;
                        }
                    }
                    recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                    //解析任务，格式为：段位-等级
                    if (!TextUtils.isEmpty(recommendPrice.getTask()) && recommendPrice.getTask().contains("-")) {
                        String[] strArr = recommendPrice.getTask().split("-");
                        if (Title.contains("巅峰赛")) {
                            setDefault(3, strArr[0], strArr[1]);
                        } else if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_239)) {
                            //去掉括号及其后的内容
                            String temp = strArr[1];
                            if (temp.contains("("))
                                temp = temp.substring(0, temp.indexOf("("));
                            setDefault(1, strArr[0].equals("") ? "-1" : strArr[0], !temp.equals("") ? temp : "-1");
                        }
                    } else {
                        if(GameID.equals(GAME_ID_239)){
                            setDefault(-1, Title, "-1");
                        }
                        ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fixed order in which setNextViewSelected looks for the next empty field.
     */
    private List<EditText> getOpTextView(){
        List<EditText> opEditTexts=new ArrayList<>();
        opEditTexts.clear();
        opEditTexts.add(et_game);
        opEditTexts.add(et_pai);
        opEditTexts.add(et_lol_dai);
        opEditTexts.add(et_wz_pai);
        opEditTexts.add(et_cj_pai);
        opEditTexts.add(et_zy_type);
        opEditTexts.add(et_category);
        opEditTexts.add(et_area);
        opEditTexts.add(et_game_mode);
        opEditTexts.add(et_inscription);
        opEditTexts.add(et_current_coin);
        opEditTexts.add(et_yd_target_grade);
        opEditTexts.add(et_target_coin);
        opEditTexts.add(et_hero_count);
        opEditTexts.add(et_pei);
        opEditTexts.add(et_duan_sessions);
        opEditTexts.add(et_current);
        opEditTexts.add(et_target);
        opEditTexts.add(et_target_grade_zl);
        opEditTexts.add(et_target_grade);
        opEditTexts.add(et_hero_name);
        opEditTexts.add(et_current_grade);
        opEditTexts.add(et_current_grade_zl);
        opEditTexts.add(et_scrseenings);
        opEditTexts.add(et_last_season);
        opEditTexts.add(et_need_screenings);
        opEditTexts.add(et_wins);
        opEditTexts.add(et_fail);
        opEditTexts.add(et_points);
        opEditTexts.add(et_grades);
        opEditTexts.add(et_fc_grades);
        opEditTexts.add(et_rz_count);
        opEditTexts.add(et_equipment_level);
        return opEditTexts;
    }

    //获取最后一个child
    private View getLastChild(EditText editText){
        // The row's last child, whose click handler setNextViewSelected triggers for rows that are
        // not typed into.
        ViewGroup p = (ViewGroup) editText.getParent();
        return p.getChildAt(p.getChildCount()-1);
    }

    //对第一个可见且为空的输入框：可输入的弹出键盘，其余执行点击事件
    private void setNextViewSelected(){
        // Visibility is checked on each field's parent row. The keyboard opens for typed fields;
        // other rows get a click on their last child. Only the first empty visible field is acted
        // on, and since picker choices call this again, the user is led row by row through the
        // form.
        List<EditText> editTexts=getOpTextView();
        for (EditText ed:editTexts){
            if (((View)ed.getParent()).getVisibility()==View.VISIBLE){
                if (TextUtils.isEmpty(ed.getText().toString())){
                    if (ed.getId()==R.id.et_inscription||ed.getId()==R.id.et_hero_count||ed.getId()==R.id.et_current_grade
                            ||ed.getId()==R.id.et_points||ed.getId()==R.id.et_fc_grades||ed.getId()==R.id.et_grades||ed.getId()==R.id.et_current_grade_zl
                            ||ed.getId()==R.id.et_target_grade_zl||ed.getId()==R.id.et_current_coin||ed.getId()==R.id.et_yd_target_grade
                                ||ed.getId()==R.id.et_equipment_level){
                        ed.requestFocus();
                        new Util().showKeyBoard(this,ed);
                    }else {
                        getLastChild(ed).performClick();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 请求英雄信息
     * @param GameID 游戏ID
     */
    public void GetHeroDatas(String GameID) {

        // The loading dialog opened here is closed in GetHttp's onComplete or onError.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "GameHeroes";
        String uri="revision/"+domainName;

        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())) + "");

        GetHttp(uri,keys,values);

    }

    /**
     * Requests the hero list; ReturnCode 1 with a non-empty result stores it and opens the sorted
     * popup.
     */
    private void GetHttp(String uri,String[] keys,List<String> values){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(data, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1) {
                                if (entity.getResult()!= null&&entity.getResult().size()>0){
                                    heroList = entity.getResult();
                                    getNewHeroList();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Sorts heroes off the main thread: each name gets its pinyin, and the upper-cased first
     * letter, when A-Z, becomes its sort key and an index-bar letter. Names without an A-Z first
     * letter get an empty key.
     */
    private void getNewHeroList() {
        if (heroList==null||heroList.size()==0){
           return;
        }
        Observable.just("").map(new Function<String, List<ItemHeroEntity>>() {
            @Override
            public List<ItemHeroEntity> apply(String s) {
                List<ItemHeroEntity> sortList = new ArrayList<>();
                List<String> letterList = new ArrayList<>();
                for (String str : heroList) {
                    String sort = "";
                    List<String> quanPinYingList = new ArrayList<>();
                    List<String> pinyinList = new ArrayList<>();
                    List<String> alias=new ArrayList<>();
                    alias.add(str);
                    if (!alias.isEmpty()) {
                        for (String name : alias) {
                            //判断是否含多音字，人工矫正
                            if (name.equals("暃")) {
                                quanPinYingList.add("FEI");
                                List<String> name2 = Arrays.asList(new String[]{"FEI"});
                                pinyinList.addAll(name2);
                            } else {
                                quanPinYingList.add(Pinyin.toPinyin(name, ""));
                                String name1 = Pinyin.toPinyin(name, ",");
                                List<String> name2 = Arrays.asList(name1.split(","));
                                pinyinList.addAll(name2);
                            }
                        }
                    }
                    //首字母A-Z
                    if (!pinyinList.isEmpty()) {
                        String letters = pinyinList.get(0).substring(0, 1).toUpperCase();
                        if (letters.matches("[A-Z]")) {
                            sort = letters.toUpperCase();
                            if (!letterList.contains(sort)) {
                                letterList.add(sort);
                            }
                        }
                    }
                    ItemHeroEntity entity = new ItemHeroEntity(str, false, alias, sort, pinyinList, quanPinYingList, 4, null, null);
                    sortList.add(entity);
                }
                //构造索引栏数据
                letters = new ArrayList<>();
                // Index letters are sorted; the hero entries keep the order of the server list.
                Collections.sort(letterList);//先排序
                for (String str : letterList) {
                    letters.add(new HeroEntity(str, false));
                }
                return sortList;
            }
        }).compose(this.<List<ItemHeroEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> itemHeroEntities) {
                        // A new popup is built for each fetch. Picking a hero writes et_hero_name,
                        // which has no watcher registered in setListener, so heroNameCount and the
                        // title update on the next change to a watched field.
                        final TrusteeshipScreenPopup heroScreenPopup = TrusteeshipScreenPopup.creat();
                        heroScreenPopup.setOnClick((hero,pos)->{
                            LogUtil.e("荣耀英雄:"+hero);
                            et_hero_name.setText(hero);
                        });
                        heroScreenPopup.setItemEntitys(itemHeroEntities,letters);
                        heroScreenPopup.show(getSupportFragmentManager(), "");
                        heroScreenPopup.setHeroPopOnClick((itemEntity, index) -> {});

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

package io.dcloud.H514D19D6.dream.activity.release;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrurwOneEditDialog;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        releasePresenters = new ReleasePresenters(this);
        ResetAllparameter();
        initMsRecy();
        showDailian = false;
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
        // Entry types 3 and 4 reuse the follow-up order from the "bean" extra and collapse to 1
        // and 2 (3 becomes 1, 4 becomes 2). The extra must be present, since it is read without a
        // null check.
        if (enterType == 3 || enterType == 4) {
            enterType = enterType == 3 ? 1 : 2;
            followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("bean");
            // Recode keeps its "" default unless the source order carries a non-empty code.
            if (!TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
                Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();
            }
            // Only when editing an existing order (modifyOrder not -1) do the visibility and
            // auto-appoint settings come from the source order.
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

            Recode = getIntent().getStringExtra("Recode");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
            // Recode must be present here. Segments are joined by "|-|", and at least four are
            // needed. For example, "a|-|b|-|107|-|1" gives GameID "107" and IsRecommendedPrice
            // "1".
            if (Recode.contains("|-|")) {
                // split() takes a regex, so the pipes are escaped to match them literally.
                String[] Recodedatas = Recode.split("\\|-\\|");
                GameID = Recodedatas[2];
                IsRecommendedPrice = Recodedatas[3];
            }
            enterType = 1;
        } else if (enterType == 6) {
            GameID = getIntent().getStringExtra("GameID");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 2);
            killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
            // Orders built from a passed score list hide the price editor.
            showPriceEditor = false;
            enterType = 1;

        } else if (enterType == 7) {
            Recode = getIntent().getStringExtra("Recode");
            // Room orders always use game "107", whatever the intent carries.
            GameID = "107";
            guiidId = getIntent().getStringExtra("guiidId");
            hostId = getIntent().getStringExtra("hostId");
            feeRate = getIntent().getStringExtra("feeRate");
            guildUserId = getIntent().getStringExtra("guildUserId");
            chatRoomId = getIntent().getStringExtra("chatRoomId");
            isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
            // enterType is replaced by "dlt_type" rather than mapped, so it may hold values other
            // than 1 or 2.
            enterType = getIntent().getIntExtra("dlt_type", 1);
            AutoAppoint = 0;
            isRoom = true;
        }
        // After the branches, enterType holds 1 or 2, or the room's dlt_type. The label text
        // differs only by a space, depending on that value.
        orderTypePos = 1;
        et_order_type.setText(enterType == 1 ? "陪 练" : "陪练");
        //根据订单类型初始化数据
        InintMorenValue();
        et_hero_name.setOnClickListener(v -> {
            GetHeroDatas("107");
        });
        // This initialises the pinyin converter with the city dictionary, once per activity
        // creation.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        et_rz_count.setOnClickListener(v -> {
                    TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a").setmChooseListener(oneInputclick).show(getSupportFragmentManager(), "rzsum");
                }
        );
        // Pressing "next" on current power is consumed, so focus does not move. The target-power
        // picker opens only once a current power has been entered; otherwise a toast asks for it.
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
                    // Returning true stops the default next-field handling. Other actions return
                    // false and keep the default behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * GetJson runs only on the first window focus gain, deferred until the window is shown.
     * LoadView is cleared first, so later focus changes do not reload.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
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
        et_equipment_level.addTextChangedListener(this);
        et_cj_pai.addTextChangedListener(this);
        et_area.addTextChangedListener(this);
        et_current.addTextChangedListener(this);
        et_target.addTextChangedListener(this);
        et_inscription.addTextChangedListener(this);
        // These filters cap numeric input, for example at most 150 with 0 decimals.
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
        // This cap is set before et_target_grade gets its text listener further down.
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
        // setFilters replaces any filters already on the field, limiting grades to 4 characters.
        et_grades.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_current_grade.addTextChangedListener(this);
        et_current_grade_zl.addTextChangedListener(this);
        et_target_grade.addTextChangedListener(this);
        et_target_grade_zl.addTextChangedListener(this);
        et_fc_grades.addTextChangedListener(this);
        et_game.addTextChangedListener(this);
        et_order_type.addTextChangedListener(this);
        et_rz_count.addTextChangedListener(this);
        // Every text field shares this activity as its TextWatcher, so any edit runs the same
        // callbacks.
        tv_confirm.setOnClickListener(onMultiClickListener);
        et_hero_count.setOnEditorActionListener(onEditorActionListener);
        et_current_coin.setOnEditorActionListener(onEditorActionListener);
        et_rz_count.setOnEditorActionListener(onEditorActionListener);
        et_current_grade.setOnEditorActionListener(onEditorActionListener);
        et_fc_grades.setOnEditorActionListener(onEditorActionListener);
        et_grades.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * enterType is normalised in initView. orderTypePos is always set to 1 there.
     */
    int enterType, orderTypePos;
    private FollowInvoiceBean followInvoiceBean;
    private String currentGradeZl;
    private int gameID3;
    private boolean isKillerOrder;
    private int jdGame;
    private List<ScoreListBean.ResultBean> killers;
    private ReleasePresenters releasePresenters;
    private int tag;
    OptionsPickerView topPlayerPickerView;
    int wzZl;
    private List<String> wzZlPlayer;
    String GameID = "107";
    /**
     * -1 means a new order rather than a modification.
     */
    private int modifyOrder = -1;
    private String Recode = "";
    private String IsRecommendedPrice = "";
    private int zhiding = -1;
    private int AutoAppoint = 0;
    private boolean inside = false;
    private boolean showPriceEditor = true;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    private String zone = "";
    private int isLimit = -1;
    private boolean QS_SWITCH = false;
    /**
     * Defaults to true but is set to false on every initView.
     */
    private boolean showDailian = true;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;
    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;


    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;

    /**
     * Guards the one-time GetJson call in onWindowFocusChanged.
     */
    private boolean LoadView = true;

}

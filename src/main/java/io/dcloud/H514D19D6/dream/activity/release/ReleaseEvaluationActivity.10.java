package io.dcloud.H514D19D6.dream.activity.release;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.rl_order_type)
    RelativeLayout rl_order_type;
    @ViewInject(R.id.rl_ordertype1)
    RelativeLayout rl_ordertype1;
    @ViewInject(R.id.rl_ordertype2)
    RelativeLayout rl_ordertype2;

    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_zy_type)
    EditText et_zy_type;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_category)
    EditText et_category;


    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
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

    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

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
            failScreenings, lolTargetCoin = 0, msPai;
    String
            sPai = "",
            GameID = "107";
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
     * 订单类型,是否显示代练订单
     */
    private boolean showDailian = true;

    private List<String> OptionList = new ArrayList<>();

    private String otherTitle = "";

    String releaseOtherOrderHint = "发布非排位赛订单，不能使用现金券也不能进入优选哦";
    int orderViewType = 0;

    String GameName = "";

    private String zytypestr = "";

    /**
     * Routes a picker result by its type key. options1 is the index picked in the first column and
     * options2 is only read for "lastSeason". Branches that open the non-ranked dialog return
     * early, which skips the analytics event and setNextViewSelected.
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
            // enterType 2 for games 100, 107 and 156 shows labels from needsWheeldatas. Every
            // other case uses ScrseeningsWheeldatas, so the list chosen here must match the one
            // the picker was filled from.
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
            // Game 100 uses paiWheeldatas and every other game uses cjPaiTypeWheeldatas. sPai
            // keeps the same label as text.
            et_pai.setText(GameID.equals(GAME_ID_100) ? paiWheeldatas.get(pai) : cjPaiTypeWheeldatas.get(pai));
            sPai = GameID.equals(GAME_ID_100) ? paiWheeldatas.get(pai) : cjPaiTypeWheeldatas.get(pai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_175");
        } else if (type.equals("loldai")) {
            // Index 5 is the non-ranked choice. It only opens the hint dialog, so the field text
            // and loldai stay unchanged.
            if (options1 == 5) {
                otherTitle = GAMENAME_100;
                showOtherDialog();
                return;
            }
            et_lol_dai.setText(yDaiWheeldatas.get(options1));
            // With enterType 2, the label at index 1 is stored as code 2, so loldai can differ
            // from the picked index.
            if (enterType == 2 && options1 == 1) {
                loldai = 2;
            } else {
                loldai = options1;
            }
            loldaiShowView(loldai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_176");
        } else if (type.equals("lolYddai")) {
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
            if (GameID.equals(GAME_ID_101)) {
                otherTitle = GAMENAME_101;
                // Any entry whose label contains "自定义" goes to the non-ranked dialog instead of
                // being stored in msPai.
                if (msDatas.get(options1).contains("自定义")) {
                    showOtherDialog();
                } else {
                    msPai = options1;
                    et_cj_pai.setText(msDatas.get(options1));
                    // The index selects the page: 1 is type_zy, 2 is type_sw, 3 is type_fb, and
                    // anything else is type_dj.
                    setMsPageView(options1 == 1 ? "type_zy" : options1 == 2 ? "type_sw" : options1 == 3 ? "type_fb" : "type_dj");
                }
                return;
            } else if (GameID.equals(GAME_ID_110)) {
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
                if (options1 > 0 && options1 < 7) {
                    // Only tiers 1 to 6 have a level column, so the shown text is the tier name
                    // followed by the level name. Index 0 and indexes from 7 up show the tier name
                    // alone.
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName() + newlastSeasonDatas.get((int) options1).getLevelList().get((int) options2).getLevelName());
                } else {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName());
                }
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_180");
        } else if (type.equals("needsScreen")) {
            needsScreen = options1;
            // Game 107 with category 1 and WzDai other than 2 labels this field from csdatas. All
            // other cases use OptionList, which also labels the win and loss fields.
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
            // The target is the current coin count plus the offset picked from targetCoinPlayer.
            // For example, 100 current with "50" picked shows 150. Integer.parseInt throws
            // NumberFormatException if either text is empty or not a number.
            et_target_coin.setText(String.valueOf(Integer.parseInt(et_current_coin.getText().toString()) + Integer.parseInt(targetCoinPlayer.get(options1))));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_184");
        } else if (type.equals("gameMode")) {
            gameModePos = options1;
            et_game_mode.setText(GameID.equals(GAME_ID_239) ? gameModejccDatas.get(options1) : gameModeDatas.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_185");
        } else if (type.equals("category")) {
            // category is stored first, then changeWzOptions runs again with the current WzDai, so
            // the rank options follow the new category.
            category = options1;
            changeWzOptions(WzDai);
            et_category.setText(categoryDatas.get(options1));
        } else if (type.equals("zytype")) {
            // zytype is stored and the type_zy page is shown before zytypestr changes, then
            // getMsTitel runs last with the new label.
            zytype = options1;
            setMsPageView("type_zy");
            zytypestr = zyTypeDatas.get(options1);
            et_zy_type.setText(zytypestr);
            getMsTitel();
        }
        setNextViewSelected();
    }

    /**
     * The caller sets otherTitle before this dialog opens. Continuing is handled by
     * rechargeOnclickListener.
     */
    private void showOtherDialog() {
        new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * type 0 shows both order-type rows, 1 shows only the first and 2 only the second.
     */
    private void showOrderTypeview(int type) {
        // Without the code order, only the second row is ever shown. The order-type block is
        // hidden for type 1, which also forces enterType to 1, and orderViewType is left
        // unchanged.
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

    /**
     * Same 0/1/2 rule as showOrderTypeview, applied to the two session rows.
     */
    private void showSessionview(int type) {
        rl_sessions1.setVisibility((type == 0 || type == 1) ? View.VISIBLE : View.GONE);
        rl_sessions2.setVisibility((type == 0 || type == 2) ? View.VISIBLE : View.GONE);
    }

    /**
     * pos is ignored. Games 156, 100, 107 and 124 default to option 1 and all other games to 0.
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
     * The styling below reads orderTypePos rather than pos, so setOptionOrderType runs first.
     */
    private void checkOrderTypes(int pos) {
        setOptionOrderType(pos);
        int color_f2 = ContextCompat.getColor(this, R.color.color_f2);
        int color_8a8a = ContextCompat.getColor(this, R.color.color_8a8a);
        int text_color_new_blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        // A 4dp corner radius. The selected option gets a blue 1px stroke, and the unselected one
        // gets a stroke in the fill color, so it shows no border.
        float floatDip2px = Util.floatDip2px(this, 4);
        Drawable bg_bg_wallent_pay_seelected_dai = new DrawableCreator.Builder().setCornersRadius(floatDip2px).setStrokeColor(orderTypePos == 0 ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        // The first hook goes INVISIBLE and keeps its space when unselected, while the second goes
        // GONE.
        iv_hook_dai.setVisibility(orderTypePos == 0 ? View.VISIBLE : View.INVISIBLE);
        tv_ordertype_dai.setTextColor(orderTypePos == 0 ? text_color_new_blue : color_8a8a);
        tv_ordertype_dai.setBackground(bg_bg_wallent_pay_seelected_dai);

        Drawable bg_bg_wallent_pay_seelected_pei = new DrawableCreator.Builder().setCornersRadius(floatDip2px).setStrokeColor(orderTypePos == 1 ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv_hook_pei.setVisibility(orderTypePos == 1 ? View.VISIBLE : View.GONE);
        tv_ordertype_pei.setTextColor(orderTypePos == 1 ? text_color_new_blue : color_8a8a);
        tv_ordertype_pei.setBackground(bg_bg_wallent_pay_seelected_pei);
        // The analytics event fires only when option 1 is chosen.
        if (pos == 1) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_338");
        }
    }

    /**
     * Highlights the session option that matches duanSessions, 0 or 1, using the same styling rule
     * as checkOrderTypes.
     */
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


}

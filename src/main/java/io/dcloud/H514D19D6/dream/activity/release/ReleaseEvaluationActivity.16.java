package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.List;
import java.util.regex.Pattern;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_category)
    EditText et_category;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;

    private String heroCount;
    private List<ScoreListBean.ResultBean> killers;
    private List<String> gameNameList;
    private List<String> categoryDatas;
    private List<String> paiWheeldatas;
    private List<GameZoneServerListBean> gameZoneServerList;
    private int tag;
    String TargetTitle, CurrentTitle, editTitle, fixedTitle, ZoneServerID;
    private List<GameTierBean> gameTierBeanList;
    private List<GameTierBean> CurrentBeanList;
    int enterType, Scrseenings, lastSeason, winsScreenings, failScreenings, orderTypePos,
            duanSessions = 0, gameNamePos, needsScreen, pai;
    int loldai;
    int WzDai = 0;
    int category = 0;
    String sPai = "";
    String GameID = "107";
    private int modifyOrder = -1;
    private String GAMENAME_100 = "英雄联盟";
    private String GAMENAME_107 = "王者荣耀";
    private String GAMENAME_124 = "和平精英";
    private String GAMENAME_121 = "QQ飞车手游";
    private String GAMENAME_138 = "云顶之弈";
    private String GAMENAME_136 = "跑跑卡丁车手游";
    private String GAMENAME_156 = "英雄联盟手游";
    private String GAMENAME_239 = "金铲铲之战";
    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_133 = "133";
    private String GAME_ID_156 = "156";
    private String Recode = "";
    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    private int selectRihtItemPos = -1;
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    private FollowInvoiceBean followInvoiceBean;
    private int zhiding = -1;
    private boolean QS_SWITCH = false;
    String GameName = "";
    boolean removeScreenCache = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 17 is passed back to this activity's caller before closing. RESULT_OK closes
        // without passing a result.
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
        // Once this is true, onDestroy skips writing the draft cache.
        removeScreenCache = remove;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The draft is cached only when no "RemoveScreenCache" event has set the flag and Recode
        // is empty. The key depends on enterType: 1 writes "StroageRelease", any other value
        // writes "StroageReleasePei".
        if (!removeScreenCache && TextUtils.isEmpty(Recode)) {
            //  将陪练内容缓存到本地
            LogUtil.e("GameID:" + GameID);
            Gson gson = new Gson();
            SPHelper.putDefaultString(this, enterType == 1 ?
                    "StroageRelease" : "StroageReleasePei",
                    enterType == 1 ? gson.toJson(getReleasePageDatas()) : gson.toJson(getReleasePeiPageDatas()));
            // disposeIntent reads "ScreenGameID" back on the next entry, so the draft reopens on
            // the same game.
            SPHelper.putDefaultString(this, "ScreenGameID", GameID);
            SPHelper.putDefaultInt(this, "ReleaseEv_TYPE", enterType);
        }
    }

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
        // Games 124 and 133 take their points from et_grades. All other games use et_points. Both
        // values are trimmed.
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
        // Position 0 stores the label with a space and any other position stores it without one,
        // so the two types are told apart by that space.
        bean.setOrderType(orderTypePos == 0 ? "陪 练" : "陪练");
        bean.setOrderTypePos(orderTypePos);
        return bean;
    }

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
     * The name list is filled only once, while it is empty, in the same order as
     * gameZoneServerList, so indexes line up. If GameName is set, the position is taken again from
     * et_game's text and becomes -1 when that text is not in the list.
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
     * GameID is chosen in this order: the follow order's ID; otherwise, only when Recode is empty,
     * the saved "ScreenGameID"; if that is empty, the "GAME_ID" int; and 107 if the game is not
     * accepted by isOptGame. A "list" extra then overrides all of these and forces enterType to 1.
     */
    private void disposeIntent() {
        try {
            // This runs before GameID is resolved, so GameName here matches the previous GameID.
            // RefreshGameList sets it again later.
            getGameName(gameZoneServerList);
            String T_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
            gameTierBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            CurrentBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            //  如果是跟单进入的话从跟单列表拿取游戏ID ，
            if (null != followInvoiceBean) {
                GameID = followInvoiceBean.getGameID();
            } else {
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
            if (null != getIntent().getSerializableExtra("list")) {
                GameID = getIntent().getStringExtra("GameID");
                killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
                enterType = 1;
            }
            // Games 156, 100, 107 and 124 get order-type view 0. Every other game gets 1.
            showOrderTypeview(GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_107) ||
                    GameID.equals(GAME_ID_124) ? 0 : 1);
            setPageChange(true);
            setDefault();
            RefreshGameList();
            setPageTitle(GameName);
            // Entry through the "list" extra (enterType 1) selects order type 0. Any other entry
            // selects 1.
            orderTypePos = enterType == 1 ? 0 : 1;
            checkOrderTypes(orderTypePos);

            if (null != followInvoiceBean && zhiding != 1) {
                String Title = followInvoiceBean.getTitle();
                // This local GameID is the follow order's own ID and shadows the field, which the
                // "list" extra may have replaced.
                String GameID = followInvoiceBean.getGameID();
                followInvoiceBean.getOrderDeatilsBean().getIsPub();
                if (GameID.equals(GAME_ID_100)) {
                    // "定位" is checked before "晋级", so a title containing both gives 2.
                    loldai = Title.contains("定位") ? 2 : Title.contains("晋级") ? 1 : 0;
                    loldaiShowView(loldai);
                    pai = 0;
                    et_pai.setText(paiWheeldatas.get(0));
                    sPai = paiWheeldatas.get(pai);
                }
                setFollowInvoiceDatas(followInvoiceBean);
                RecommendPrices(Title, followInvoiceBean.getZoneServerID());
                // Sessions mode is switched on only when the title mentions "场" and enterType is
                // 2.
                duanSessions = (Title.contains("场") && enterType == 2) ? 1 : 0;
                String title = followInvoiceBean.getTitle();
                int t = title.indexOf("场");
                if (t != -1) {
                    // 取"场"前一位数字作为需要的场次，否则默认10场
                    String s = title.substring(t - 1, t);
                    needsScreen = isInteger(s) ? Integer.parseInt(s) : 10;
                    et_need_screenings.setText(needsScreen + "场");
                }
            }
            // The full-win category is applied only when modifying an order, the title contains
            // "全胜订单" and QS_SWITCH is on.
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
        // This is outside the try block, so the loading dialog is dismissed even if parsing above
        // threw.
        Util.dismissLoading();
    }

    private void analysis(String Title, int IsPub) {
        // Titles of orders with IsPub 3 or 4 are not parsed. Only game 107 is parsed.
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
        if (Title.contains("铭文")) {
            String[] FwStrList = Title.split(" ");
            for (int i = FwStrList.length - 1; i > 0; i--) {
                String cp = FwStrList[i];
                if (cp.startsWith("铭文")) {
                    List<String> strings = SplitTask(cp);
                    if (strings.size() >= 2) {
                        // A non-numeric second part throws NumberFormatException. The try in
                        // analysis catches it.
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
     * The pattern allows an optional sign followed by any number of digits, so an empty string or
     * a lone "+" or "-" also matches.
     */
    private boolean isInteger(CharSequence str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * If the follow order already carries a server list, it is used directly and parsing starts at
     * once. Otherwise the list is fetched.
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
     * Server-supplied names replace the built-in defaults for the known game IDs. GameName is also
     * set for whatever GameID holds when this runs.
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
}

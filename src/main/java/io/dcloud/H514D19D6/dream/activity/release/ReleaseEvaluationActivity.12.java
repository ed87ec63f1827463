package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.adapter.MsTaskAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_game_mode)//游戏模式
    EditText et_game_mode;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.rl_task_type)
    RelativeLayout rl_task_type;
    @ViewInject(R.id.rl_zy_type)
    RelativeLayout rl_zy_type;
    @ViewInject(R.id.tv_head_three)
    TextView txtCurrentHead;
    @ViewInject(R.id.tv_head_four)
    TextView txtTargeHead;
    @ViewInject(R.id.recytaskview)
    RecyclerView recytaskview;
    private MsTaskAdapter adapter;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    int gameModePos = 0;
    private List<String> loljccDatas;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private FollowInvoiceBean followInvoiceBean;
    private List<String> gameModejccDatas;
    int jccdai;//默认0，定位赛1，宝典2
    int loldai;//0 ;1;2  目标大区dai
    private List<String> msDatas;
    int msPai;
    int lolsydai;
    private State msState;
    private List<String> zyTypeDatas;
    int zytype = 0; //专业类别
    String GameID = "107";
    /**
     * -1 means a new order. Any other value marks an order being edited.
     */
    private int modifyOrder = -1;//编辑订单
    int enterType;

    String CurrentTitle;
    String TargetTitle;
    String ZoneServerID;
    String fixedTitle;
    String editTitle;

    private String GAME_ID_100 = "100";//lol游戏ID
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_101 = "101";//魔兽ID
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";

    private int gameID3;//游戏ID3
    String GameName = "";//游戏名

    private String mstask = "";//魔兽任务
    private String zytypestr = "";//魔兽专业名

    boolean promotion = false;//晋级赛
    boolean special = false;

    /**
     * 取出所选游戏；需要选择区服的游戏转到其他发布页面并返回false
     */
    private boolean getGame(ItemEntity item, int position) {
        // The item type picks the source: 1 history list, 2 popular list, anything else the item
        // itself.
        String title = "";
        String gameID = "";
        if (item.getmItemType() == 1) {
            title = ((GameEntity) item.getmHisList().get(position)).getName();
            gameID = ((GameEntity) item.getmHisList().get(position)).getGameID();
        } else if (item.getmItemType() == 2) {
            title = ((GameEntity) item.getmPopularList().get(position)).getName();
            gameID = ((GameEntity) item.getmPopularList().get(position)).getGameID();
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
            // toReleaseOthers is called once per matching entry, with the zone list gathered so
            // far.
            for (GameZoneServerListBean gameServerBean : gameZoneServerList) {
                if (gameID.equals(String.valueOf(gameServerBean.getGameID()))) {
                    ZoneList.addAll(gameServerBean.getZoneList());
                    toReleaseOthers(title, ZoneList, gameServerBean.getGameID());
                }
            }
        }
        return false;
    }

    private void setOptionsGame(boolean isChange, ItemEntity item, int position) {
        if (!getGame(item, position))
            return;

        // When editing an order, the view comes from enterType. For a new order, games 100, 156,
        // 107 and 124 get view 0 and all others view 1.
        if (modifyOrder != -1) {
            showOrderTypeview(enterType == 1 ? 1 : 2);
        } else {
            showOrderTypeview(!GameID.equals(GAME_ID_100) && !GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_107) && !GameID.equals(GAME_ID_124) ? 1 : 0);
        }
        // The resets run only after GameID and GameName are updated, so the views and titles below
        // use the new game.
        ResetAllparameter();
        resetPopPos();
        clearRPrice();
        setPageTitle(GameName);
        setPageChange(isChange);
        setHeadTxt1(GameID);//根据游戏type加载对应视图

        // parseInt throws NumberFormatException if the game ID is not numeric.
        this.gameID3 = Integer.parseInt(GameID);

        LogUtil.e("高手推荐ID" + GameID + "," + GameName);
        // Only a new order not entered with type 1 is checked as order type 1.
        checkOrderType(modifyOrder == -1 && enterType != 1 ? 1 : 0);

        tv_hint.setVisibility(View.GONE);
        setRecommendPrice(null, -1);
        setNextViewSelected();//看是否能点击下步骤
    }

    /**
     * 设置游戏Info
     */
    private void setHeadTxt1(String GameID) {

        if (GameID.equals(GAME_ID_101)) {
            txtCurrentHead.setText("当前等级");
            txtTargeHead.setText("目标等级");
            //设置et_current的提示信息
            et_current.setHint("请选择角色目标的等级");
            et_target.setHint("请选择角色目标的等级");
            // Game 101 restarts at the first msDatas entry, so msDatas must be non-empty here.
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

    private void setMsPageView(String type) {
        if (type.equals("type_dj")) {
            rl_task_type.setVisibility(View.GONE);
            rl_zy_type.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(View.VISIBLE);
        } else {
            // Position -1 leaves no task selected. The task and profession are cleared so an old
            // choice cannot reach the title.
            msState = new State();
            msState.setPos(-1);
            mstask = "";
            zytypestr = "";
            List<List<String>> datas = new ArrayList<>();
            if (type.equals("type_zy")) {
                zyTypeDatas = Arrays.asList("急救", "烹饪", "锻造", "珠宝", "采矿", "钓鱼", "采药/剥皮", "裁缝/附魔/工程/制皮/炼金", "铭文", "盗贼开锁");
                // Professions 8 and 9 (铭文, 盗贼开锁 in zyTypeDatas) offer only "1-375点". All others
                // offer three ranges.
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

            // An unknown type leaves datas empty, so the task list shows no rows.
            adapter.setLists(datas, msState);
            // A tapped task is stored and the title and price are rebuilt at once.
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

    private void getMsTitel() {
        // msPai 0 prices by the current-target titles. Other values need a task, and value 1 also
        // needs a profession name. Otherwise the price is cleared and no request is made.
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
                // For example profession "烹饪" with task "1-300点" gives "专业 烹饪 1-300点".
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
        // Runs of CJK characters or of digits become separate items. For example "黄金3" gives
        // ["黄金", "3"]. Spaces, Latin letters and punctuation are dropped, and an empty title gives
        // an empty list.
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
        // Besides 1 and 2, type 3 fills the two grade fields directly and type -1 parses a "mode
        // suffix" string. Both are checked before any game test, so they apply to every game.
        if (type == 3) {
            et_current_grade.setText(dan);
            et_target_grade.setText(nextLeval);
        } else if (type == -1) {
            // Only the first two space-separated tokens are read. Without a space nothing is
            // changed.
            if (dan.contains(" ")) {
                String[] strings = dan.split(" ");
                String title = strings[0];
                String GetMItitle = strings[1];
                // jccdai starts at 0. It becomes 2 when the first token is "宝典" and not a listed
                // mode. A second token containing "定位赛" sets it to 1, overriding the 2.
                // loljccDatas needs at least three entries for these indexes.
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
            // "-1" means leave this side unchanged. The target side is handled separately, so one
            // call can set either side or both.
            if (!dan.equals("-1")) {
                if (dan.contains("大师")) {
                    dan = "大师";
                }
                // Spaces are removed from diamond tiers, so "钻石 1" becomes "钻石1". The flag below
                // then shows the points row only for diamond or master.
                if (dan.contains("钻石") && dan.contains(" ")) {
                    dan = dan.replace(" ", "");
                }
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
            // Same parsing as type -1, except no "定位赛" check, so jccdai is only ever 0 or 2 here.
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
            // For 王牌 the current side keeps the level in et_grades. The target side appends it to
            // the title with no space.
            if (type == 1) {
                CurrentTitle = dan;
                et_current.setText(dan);
                et_grades.setText(nextLeval);
            } else {
                TargetTitle = dan + nextLeval;
                et_target.setText(dan + nextLeval);
            }
        } else {
            // Each side searches its own tier list, so the two lists must be loaded before this
            // call. If no tier name matches, nothing is set here.
            for (int i = 0; i < (type == 1 ? CurrentDuanTierList : TargetDuanTierList).size(); i++) {
                GameTierBean.TierListBean Tbean = (type == 1 ? CurrentDuanTierList : TargetDuanTierList).get(i);

                // Renaming inside the loop is harmless because the result no longer matches these
                // strings. After it, all king and master variants compare as "王者" or "大师".
                if (dan.equals("最强王者0") || dan.equals("最强王者1") || dan.equals("王者0") || dan.equals("王者1")) {
                    dan = "王者";
                }
                if (dan.equals("大师") || dan.equals("大师1")) {
                    dan = "大师";
                }

                if (Tbean.getTierName().equals(dan)) {
                    // "-1" picks the tier's first level. For master the target text shows the
                    // second level, so that tier needs at least two levels.
                    if (nextLeval.equals("-1")) {
                        if (type == 1) {
                            // Only game 107 puts a space between tier and level in the title. For
                            // example "黄金" and "3" give "黄金 3" for 107 and "黄金3" otherwise. The
                            // field text always has the space.
                            CurrentTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                            et_current.setText("大师".equals(dan) ? dan : dan + " " + Tbean.getLevelList().get(0).getLevelName());
                        } else {
                            TargetTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                            et_target.setText("大师".equals(dan) ? dan + " " + Tbean.getLevelList().get(1).getLevelName() : dan + " " + Tbean.getLevelList().get(0).getLevelName());
                        }
                    } else {
                        boolean Success = false;


                        for (int y = 0; y < Tbean.getLevelList().size(); y++) {
                            if (nextLeval.equals(Tbean.getLevelList().get(y).getLevelName())) {
                                Success = true;
                                // The points, wins and transports rows change only while lolsydai
                                // is 0.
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

                        // A level name that is not in the tier falls back to the first level
                        // instead of leaving the title unset.
                        if (!Success) {
                            if (type == 1) {
                                CurrentTitle = dan + ((GameID.equals(GAME_ID_156) && !dan.contains("钻石")) || GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                                et_current.setText("大师".equals(dan) ? dan : dan + " " + Tbean.getLevelList().get(0).getLevelName());
                            } else {
                                TargetTitle = dan + (GameID.equals(GAME_ID_107) ? " " : "") + Tbean.getLevelList().get(0).getLevelName();
                                et_target.setText(dan + ((GameID.equals(GAME_ID_156) && dan.contains("钻石")) && dan.contains(" ") ? "" : " ") + Tbean.getLevelList().get(0).getLevelName());
                            }
                        }
                        // Equal current and target titles make no valid order, so the levels are
                        // reset through setDefaultLevel(2).
                        if (CurrentTitle.equals(TargetTitle)) {
                            setDefaultLevel(2);
                        }
                    }
                }
            }
            if (GameID.equals(GAME_ID_100)) {
                if (followInvoiceBean == null) return;
                String fTiltle = followInvoiceBean.getTitle();
                // "定位" is checked before "晋级", so a title with both gives 2.
                loldai = fTiltle.contains("定位") ? 2 : fTiltle.contains("晋级") ? 1 : 0;
                loldaiShowView(loldai);
            }
        }
    }

}

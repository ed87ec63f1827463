/*
 * Shows a user's training-level progress for one game: it requests the level record for the
 * current GameID, then builds a middle-level task list and a high-level task list from
 * comma-separated condition strings, marking each condition as met or showing the current value.
 * initView starts two independent loads: the game menu from a cached JSON string, and the level
 * record over HTTP. The level response drives setPageDatas, which fills the header views and both
 * SecTaskAdapter instances. Picking a game in the popup changes GameID and GameName and fetches
 * the level record again. zzTaskAdopt and ggTaskAdopt are shared between setPageDatas and the two
 * list builders, and loadDataSuc coordinates the menu load with the game-picker click.
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.adapter.SecTaskAdapter;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.entity.NewUserLevelBean;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.entity.SecTaskEntity;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.MenuBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.GamePopwindow;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_acting_train_level)
public class ActingTrainingLevelAc extends BaseActivity {

    /**
     * GameID starts as "107", the same id addMenuData moves to the front of the menu. Both fields
     * are replaced when a game is picked in showGamePop, and GameID is the value sent with each
     * level request and passed to the order list page.
     */
    private String GameID = "107", GameName = "王者荣耀";
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_SettleBal)
    TextView txt_SettleBal;
    @ViewInject(R.id.tv_senior_level)
    TextView tv_senior_level;
    @ViewInject(R.id.txt_hint)
    MyTextView txt_hint;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_username)
    TextView tv_username;
    @ViewInject(R.id.txt_settlement_rate)
    TextView txt_settlement_rate;
    @ViewInject(R.id.zj_recyclerview)
    RecyclerView recyclerview1;
    @ViewInject(R.id.gz_recyclerview)
    RecyclerView recyclerview2;
    @ViewInject(R.id.txt_zige_hint)
    TextView txt_zige_hint;
    @ViewInject(R.id.txt_bottom)
    TextView txt_bottom;
    @ViewInject(R.id.ll_head)
    LinearLayout ll_head;
    @ViewInject(R.id.tv_rz_state)
    TextView tv_rz_state;
    @ViewInject(R.id.txt_comment)
    TextView txt_comment;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.iv_dls_state)
    ImageView iv_dls_state;
    @ViewInject(R.id.rl_hint)
    RelativeLayout rl_hint;
    @ViewInject(R.id.iv1)
    ImageView iv1;

    /**
     * Parsed game list; it is replaced only when the cached JSON parses to a non-empty list.
     */
    private List<GameZoneServerListBean> gameZoneServerList;

    private GamePopwindow gamePop;
    SecTaskAdapter gdAdapter;
    SecTaskAdapter zdAdapter;

    /**
     * Click handler for the link phrase inside txt_hint. It opens BaseWebActivity with a fixed
     * WebBean, the same page the certification views open from onClick1.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int position, KeyBean keyBean) {
            startActivity(new Intent(ActingTrainingLevelAc.this, BaseWebActivity.class)
                    .putExtra("bean", new WebBean("每日抢大额神券", "https://www.app.example/chinaesagaticketaward.html")));
        }
    };

    /**
     * Last level record from a successful response, or null until one arrives; onClick1 passes it
     * to ThisWeekOrderListAc.
     */
    private NewUserLevelBean.ResultBean resultBean;
    private boolean zzTaskAdopt = true;//中级任务是否通过
    private boolean ggTaskAdopt = true;//高级任务是否通过

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume with dark status bar font; onDestroy releases it.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        gameZoneServerList = new ArrayList<>();
        recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // zdAdapter feeds the middle-level list and gdAdapter the high-level list; setPageDatas
        // replaces both lists each time a level record arrives.
        zdAdapter = new SecTaskAdapter(this);
        gdAdapter = new SecTaskAdapter(this);

        recyclerview1.setNestedScrollingEnabled(false);
        recyclerview2.setNestedScrollingEnabled(false);
        recyclerview1.setAdapter(zdAdapter);
        recyclerview2.setAdapter(gdAdapter);

        // Both loads run asynchronously and neither waits for the other. The adapters set above
        // must exist before the level response reaches setPageDatas.
        getGameZoneServerList();
        NewUserLevel(GameID);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setPageDatas(NewUserLevelBean.ResultBean resultBean) {
        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        ArrayList<KeyBean> list = new ArrayList<>();
        // isSpecial chooses the certification labels (0 versus anything else) and, further down,
        // which condition strings apply (1 versus anything else).
        int isSpecial = resultBean.getIsSpecial();

        tv_rz_state.setText(isSpecial == 0 ? "未认证陪 练师" : "已认证" + GameName + "陪 练师");
        iv_dls_state.setImageResource(isSpecial == 0 ? R.mipmap.bg_rz_dls : R.mipmap.bg_dls_zy);
        iv1.setVisibility(isSpecial == 0 ? View.VISIBLE : View.GONE);
        // The KeyBean names the trailing link phrase of the hint text, and txtOnlick handles
        // clicks on it.
        list.add(new KeyBean("", "type", "立即认证陪 练师>>"));
        txt_hint.insertData("认证成为陪 练师后，陪 练等级任务将会替换成要求更低、升级更快的陪 练师专属任务，成为游戏陪 练师，还可获得更多权限和福利。立即认证陪 练师>>", "", list, txtOnlick);
        LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_head, userInfoListBean.getIconUrl(),
                R.mipmap.app_icon,
                R.mipmap.app_icon);
        tv_username.setText(userInfoListBean.getNickName());
        // Row titles indexed by condition position: 0 registration days, 1 total orders, 2 settled
        // orders this cycle, 3 settlement rate this cycle, 4 settled amount. getHeadStr and
        // judgeCondition use the same positions.
        String[] headStrs = {"注册时间≥", "总接单数≥", "本周期内已结算订单数≥", "本周期内结算率≥", "结算金额≥"};
        txt_comment.setText(Html.fromHtml(resultBean.getComment()));
        // Shown as settled/total, for example "7/9".
        txt_acount.setText(resultBean.getSettleCount() + "/" + resultBean.getToalCount());
        txt_SettleBal.setText(resultBean.getSettleBal() + "元");
        int powerLevel = resultBean.getPowerLevel();
        // 1 maps to primary, 2 to middle, and any other value to high.
        tv_senior_level.setText(powerLevel == 1 ? "初级" : (powerLevel == 2 ? "中级" : "高级"));
        // Guards the division against zero. Otherwise the percentage is truncated: 7 settled of 9
        // total gives 77.77 and shows "77%".
        if (resultBean.getSettleCount() == 0 || resultBean.getToalCount() == 0) {
            txt_settlement_rate.setText("0%");
        } else {
            float f = (((float) (resultBean.getSettleCount()) / resultBean.getToalCount()) * 100);
            txt_settlement_rate.setText((int) f + "%");
        }
        //特权陪练用特权条件，正常陪练用正常条件
        String zdTaskCondition;
        String ggTaskCondition;
        if (isSpecial == 1) {
            zdTaskCondition = resultBean.getMiddleSpecial();//中级
        } else {
            zdTaskCondition = resultBean.getMiddleNormal();//中级
        }
        if (isSpecial == 1) {
            ggTaskCondition = resultBean.getHighSpecial();//高级
        } else {
            ggTaskCondition = resultBean.getHighNormal();//高级
        }
        // Both flags must be reset here because the builders only ever set them to false. Without
        // this reset, a failure from an earlier game would carry over.
        zzTaskAdopt = true;
        ggTaskAdopt = true;
        //中级任务最低等级接口返回
        List<SecTaskEntity> zdTaskEntities = getZdTaskEntities(headStrs, resultBean, zdTaskCondition);
        //高级任务最低等级接口返回
        List<SecTaskEntity> gdTaskEntities = getGdTaskEntities(headStrs, resultBean, ggTaskCondition);

        //最终是否提升到高级
        String bottomText = "";
        // Both builders have run by this point. A failed middle condition takes priority, so the
        // high-level message appears only when every middle condition is met.
        if (!zzTaskAdopt) {
            bottomText = "未获得中级陪 练审核资格";
        } else {
            if (!ggTaskAdopt) {
                bottomText = "未获得高级陪 练审核资格";
            } else {
                bottomText = "已获得高级陪 练审核资格";
            }
        }
        txt_bottom.setText(bottomText);
        // Rounded 22dp background, blue only when both levels pass and grey otherwise.
        Drawable bottomBackground = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 22))
                .setSolidColor(Color.parseColor(zzTaskAdopt && ggTaskAdopt ? "#5F97F5" : "#B7B7B7"))
                .build();
        txt_bottom.setBackground(bottomBackground);
        zdAdapter.setLists(zdTaskEntities, null);
        gdAdapter.setLists(gdTaskEntities, null);
    }

    /**
     * @param headStrs  　任务头
     * @param resultBean 　要的东西
     * @param str        　条件接口返回
     * @return 　中级条件
     */
    private List<SecTaskEntity> getZdTaskEntities(String[] headStrs, NewUserLevelBean.ResultBean resultBean, String str) {
        // Splits the condition string by comma, and position i selects which metric is compared;
        // "-1" skips a position. Example: "30,50,-1,80,-1" gives three rows, for positions 0, 1
        // and 3.
        List<SecTaskEntity> zdTaskEntities;
        try {
            String[] zdNormal = str.split(",");

            zdTaskEntities = new ArrayList<>();
            for (int i = 0; i < zdNormal.length; i++) {
                if (!zdNormal[i].equals("-1")) {//传过来等于等于-1就是不需要判断
                    SecTaskEntity secTaskEntity;
                    String endStr = judgeCondition(i, resultBean, zdNormal[i]);

                    String headStr = getHeadStr(i, zdNormal[i], headStrs[i]);
                    // Item type 0 is used for every plain condition row.
                    secTaskEntity = new SecTaskEntity(headStr, zdNormal[i],
                            0, endStr);
                    // Any unmet condition clears zzTaskAdopt. setPageDatas sets it back to true
                    // before each build.
                    if (!endStr.equals("已达标")) {//有一个没达标，中级就没通过
                        zzTaskAdopt = false;
                    }
                    zdTaskEntities.add(secTaskEntity);
                }
            }
        } catch (Exception e) {
            // Any failure gives an empty list: a non-numeric value, a null string, or more than
            // five positions (headStrs has five entries). A flag cleared before the failure stays
            // false.
            zdTaskEntities = new ArrayList<>();
        }
        return zdTaskEntities;
    }

    /**
     * @param headStrs  　任务头
     * @param resultBean 　对比的条件
     * @param str        　条件接口返回
     * @return 　高级条件
     */
    private List<SecTaskEntity> getGdTaskEntities(String[] headStrs, NewUserLevelBean.ResultBean resultBean, String str) {
        List<SecTaskEntity> gdTaskEntities;
        try {
            gdTaskEntities = new ArrayList<>();
            // A '|' marks the special format. The part before it holds the high conditions; the
            // part after it holds further conditions, listed below a header row that reads
            // "complete any one of the following groups".
            if (str.contains("|")) {//特殊条件
                String[] strings = str.split("\\|");
                String[] gzTask = strings[0].split(",");
                // If nothing follows the '|', split drops the trailing empty part and strings[1]
                // throws; the catch turns this into an empty list.
                String[] zdTask = strings[1].split(",");
                for (int i = 0; i < gzTask.length; i++) {//高级数据
                    if (!gzTask[i].equals("-1")) {
                        String endstr = judgeCondition(i, resultBean, gzTask[i]);
                        String head = getHeadStr(i, gzTask[i], headStrs[i]);
                        SecTaskEntity secTaskEntity = new SecTaskEntity(head, gzTask[i],
                                0, endstr);
                        gdTaskEntities.add(secTaskEntity);
                        if (!endstr.equals("已达标")) {//有一个没达标，高级就没通过
                            ggTaskAdopt = false;
                        }
                    }
                    // The header row (item type 2) is added after position 1 even when positions 0
                    // and 1 were skipped, so the first high part needs at least two positions.
                    if (i == 1) {//在该位置穿插一个 子任务完成其中之一
                        SecTaskEntity secTaskEntity = new SecTaskEntity("完成以下任意一组", "", 2, "");
                        gdTaskEntities.add(secTaskEntity);
                    }
                }
                // The last row so far gets item type 1. That is the header when positions 2 to 4
                // of the first part are all "-1" or absent, and otherwise the last high condition
                // row. If the list is still empty, get(-1) throws into the catch.
                gdTaskEntities.get(gdTaskEntities.size() - 1).setItemType(1);
                for (int i = 0; i < zdTask.length; i++) {//穿插中级数据
                    if (!zdTask[i].equals("-1")) {//-1不做处理
                        // Positions 0 and 1 of the second part add nothing; only positions 2 to 4
                        // add rows after the header. Example: "30,100,-1,-1,-1|-1,-1,20,-1,5000"
                        // gives rows for 30 days and 100 orders, the header (which becomes type
                        // 1), then 20 settled orders and 5000 in amount.
                        if (i == 0 || i == 1) {//0.1以于gzTask的position一样不处理

                        } else {//因为前两个条件是等于gzTask所以不需要处理
                            String endstr = judgeCondition(i, resultBean, zdTask[i]);
                            String head = getHeadStr(i, zdTask[i], headStrs[i]);
                            SecTaskEntity secTaskEntity = new SecTaskEntity(head, zdTask[i],
                                    0, judgeCondition(i, resultBean, zdTask[i]));
                            gdTaskEntities.add(secTaskEntity);
                            if (!endstr.equals("已达标")) {//有一个没达标，高级就没通过
                                ggTaskAdopt = false;
                            }
                        }
                    }
                }
            } else {//正常条件
                // Same handling as the middle builder, with any unmet row clearing ggTaskAdopt.
                String[] gzNormal = str.split(",");
                for (int i = 0; i < gzNormal.length; i++) {//高级数据
                    if (!gzNormal[i].equals("-1")) {
                        String endstr = judgeCondition(i, resultBean, gzNormal[i]);
                        String head = getHeadStr(i, gzNormal[i], headStrs[i]);
                        SecTaskEntity secTaskEntity = new SecTaskEntity(head, gzNormal[i],
                                0, judgeCondition(i, resultBean, gzNormal[i]));
                        gdTaskEntities.add(secTaskEntity);
                        if (!endstr.equals("已达标")) {//有一个没达标，高级就没通过
                            ggTaskAdopt = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            gdTaskEntities = new ArrayList<>();
        }
        return gdTaskEntities;
    }

    /**
     * @param i          位置
     * @param resultBean 对比的东西
     * @param str        对比的条件
     * @return 判断条件是否符合
     */
    private String judgeCondition(int i, NewUserLevelBean.ResultBean resultBean, String str) {
        String result = "";
        // Returns "已达标" when the current value is at least the threshold, and otherwise the
        // current value with its unit. Positions outside 0 to 4 return the empty string, which
        // callers count as unmet. Example at position 2 with threshold "20" and 12 settled orders:
        // 20 > 12, so it returns "12单".
        if (i == 0) {//注册时间
            result = Integer.parseInt(str) > resultBean.getRegDay() ? resultBean.getRegDay() + "天" : "已达标";
        } else if (i == 1) {//总接单数
            result = Integer.parseInt(str) > resultBean.getAcceptCount() ? resultBean.getAcceptCount() + "单" : "已达标";
        } else if (i == 2) {//本周期内已结算订单数
            result = Integer.parseInt(str) > resultBean.getSettleCount() ? resultBean.getSettleCount() + "单" : "已达标";
        } else if (i == 3) {//本周期内结算率
            // The rate is computed as in setPageDatas and truncated before the comparison, so
            // 79.9% fails a threshold of "80".
            float f = 0f;
            if (resultBean.getSettleCount() != 0 && resultBean.getToalCount() != 0) {
                f = (((float) (resultBean.getSettleCount()) / resultBean.getToalCount()) * 100);
            }
            result = Integer.parseInt(str) > (int) f ? ((int) f) + "%" : "已达标";
        } else if (i == 4) {//结算金额
            result = Integer.parseInt(str) > resultBean.getSettleBal() ? resultBean.getSettleBal() + "元" : "已达标";
        }
        return result;
    }

    /**
     * Builds the row title from the header, the threshold and the unit for its position; position
     * 3 with "80" gives the rate header followed by "80%". Other positions give the empty string.
     */
    private String getHeadStr(int i, String str, String head) {
        String result = "";
        if (i == 0) {
            result = head + str + "天";
        } else if (i == 1) {
            result = head + str + "单";
        } else if (i == 2) {
            result = head + str + "单";
        } else if (i == 3) {
            result = head + str + "%";
        } else if (i == 4) {
            result = head + str + "元";
        }
        return result;
    }

    /**
     * One handler for several clicks; each branch compares the clicked view's id with a layout
     * resource.
     */
    @Event({2131298526, 2131298585, 2131298703, 2131301070, 2131299305})
    private void onClick1(View view) {

        if (view.getId() == R.id.ll_back) {
            onBackPressed();
        } else if (view.getId() == R.id.rl_delelt) {
            // Only hides rl_hint; nothing records the dismissal.
            rl_hint.setVisibility(View.GONE);
        } else if (view.getId() == R.id.txt_see_details) {//查看详情
            startActivity(new Intent(this, ThisWeekOrderListAc.class)
                    .putExtra("GameID", GameID)
                    .putExtra("bean", resultBean));
        } else if (view.getId() == R.id.ll_game_click) {//选择游戏
            // If the menu is not ready, state 2 records the tap and the list load restarts, and
            // getGameMenuData opens the popup once the menu is built. If the cached list is empty,
            // the load stops before that point and no popup appears.
            if (loadDataSuc == 1) {
                showGamePop();
            } else {
                loadDataSuc = 2;
                getGameZoneServerList();
            }
        } else if (view.getId() == R.id.ll_rz_state || view.getId() == R.id.rl_rz_dls) {
            startActivity(new Intent(this, BaseWebActivity.class)
                    .putExtra("bean", new WebBean("每日抢大额神券", "https://www.app.example/chinaesagaticketaward.html")));
        }
    }

    private void showGamePop() {
        // Picking a game updates GameName, the label and GameID, then requests that game's level
        // record, which rebuilds the page.
        MyClickListener<MenuBean> myClickListener = (bean, position) -> {
            gamePop.dismiss();
            GameName = bean.getName();
            txt_game.setText(bean.getName());
            NewUserLevel(GameID = bean.getGameId());
        };
        // A new popup is created on each call, sized 321 by 404 dp from the current GameID and the
        // built menu, and dropped below ll_head.
        gamePop = new GamePopwindow(this, GameID, menuBeanList, myClickListener,
                Util.dip2px(this, 321), Util.dip2px(this, 404));
        gamePop.setFocusable(true);
        gamePop.showAsDropDown(ll_head);
        gamePop.update();
    }

    ////////////////////////////////////////////////////游戏数据列表///////////////////////////////////////////////////////////
    int loadDataSuc = 0;//0初始化，1加载数据成功，2点击时数据未加载，加载完成后弹出
    /**
     * Rebuilt by addMenuData on the io scheduler and read by showGamePop on the main thread.
     */
    private List<MenuBean> menuBeanList = new ArrayList<MenuBean>();
    /**
     * Splits the games into those with a PG list and those without, then interleaves them in
     * pairs, padding the shorter side with empty MenuBean entries. After each pair it checks the
     * two entries just added and moves any with id "107" to index 0. Example: three with a PG list
     * and one without give c0, m0, c1, empty, c2, empty. The returned 1 only serves as the map
     * result.
     */
    private int addMenuData(List<GameZoneServerListBean> gameZoneServerList) {
        menuBeanList.clear();
        List<GameZoneServerListBean> ClientGamelist = new ArrayList<GameZoneServerListBean>();
        List<GameZoneServerListBean> MoblieGamelist = new ArrayList<GameZoneServerListBean>();
        for (GameZoneServerListBean beans : gameZoneServerList) {
            if (beans.getPGList() != null) {//客户端游戏
                ClientGamelist.add(beans);
            } else {//手机游戏
                MoblieGamelist.add(beans);
            }
        }

        int ClientGameSize = ClientGamelist.size();
        int MoblieGameSize = MoblieGamelist.size();
        int type = ClientGameSize > MoblieGameSize ? 0 : 1;//0客户端数组大，1手机游戏数组大
        int maxSize = type == 0 ? ClientGameSize : MoblieGameSize;
        for (int i = 0; i < maxSize; i++) {
            if (i < ClientGameSize) {
                menuBeanList.add(setMenuBean(ClientGamelist.get(i)));
            } else {
                menuBeanList.add(new MenuBean());
            }
            if (i < MoblieGameSize) {
                menuBeanList.add(setMenuBean(MoblieGamelist.get(i)));
            } else {
                menuBeanList.add(new MenuBean());
            }
            //把王者装到第一个
            for (int j = menuBeanList.size() - 2; j < menuBeanList.size(); j++) {
                if ("107".equals(menuBeanList.get(j).getGameId())) {
                    menuBeanList.add(0, menuBeanList.remove(j));
                }
            }
        }
        return 1;
    }

    /**
     * Copies only the name and the game id, with the id turned into a string.
     */
    private MenuBean setMenuBean(GameZoneServerListBean bean) {
        MenuBean menuBean = new MenuBean();
        menuBean.setName(bean.getGameName());
        menuBean.setGameId("" + bean.getGameID());
        return menuBean;
    }
    /////////////////////////////////////////////////网络请求///////////////////////////////////////////////////////////

    //得到游戏列表
    private void getGameZoneServerList() {
        // Reads the cached game list JSON stored under Constants.T_GameZoneServerLists. Parsing
        // runs on the io scheduler, the result arrives on the main thread, and the subscription is
        // disposed on DESTROY.
        String returnJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
        Observable.just(returnJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {
                        // A missing or empty list leaves gameZoneServerList and loadDataSuc
                        // unchanged, so no menu is built.
                        if (null == gameZoneServerListBeans || gameZoneServerListBeans.size() <= 0) {
                            return;
                        }
                        gameZoneServerList = gameZoneServerListBeans;
                        getGameMenuData(gameZoneServerList);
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
     * Builds menuBeanList off the main thread, then updates loadDataSuc on the main thread.
     */
    private void getGameMenuData(List<GameZoneServerListBean> gameZoneServerList) {
        Observable.just("")
                .map(new Function<String, Integer>() {
                    // Runs on the io scheduler; the list is cleared and rebuilt on each
                    // call.
                    @Override
                    public Integer apply(String s) throws Exception {
                        return addMenuData(gameZoneServerList);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        // State 2 means the user tapped before the list was ready, so open it now
                        // as well as marking success.
                        if (loadDataSuc == 2) {//已点击，弹出游戏列表
                            loadDataSuc = 1;
                            showGamePop();
                        } else {//已加载成功
                            loadDataSuc = 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //用户陪练等级
    private void NewUserLevel(String GameID) {
        // Keys and values are parallel arrays: UserID, GameID and the current time in seconds, in
        // that order.
        String uri = "share/NewUserLevel";
        String[] key = {"UserID", "GameID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add(GameID);
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(0, uri, key, value);
    }

    //网络请求
    public void GetHttp(int what, String url, String[] key, List<String> value) {

        // Shows the loading dialog before the request. onNext and onError both dismiss it;
        // onComplete does not.
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(url, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        Util.dismissLoading();
                        if (!o.isEmpty()) {
                            NewUserLevelBean newUserLevelBean = GsonTools.changeGsonToBean(o, NewUserLevelBean.class);
                            // Only a return code of 1 with at least one result updates the page,
                            // and only the first result is used. An empty body or any other
                            // response leaves the page as it was.
                            if (newUserLevelBean.getReturnCode() == 1 && newUserLevelBean.getResult() != null && newUserLevelBean.getResult().size() > 0) {
                                resultBean = newUserLevelBean.getResult().get(0);
                                setPageDatas(resultBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

/*
 * Loads and edits one user's order-code settings for a chosen game: switches for the premium
 * privilege, contact QQ, the order-code order button and preferred orders, plus the order type,
 * zones/devices, good-at heroes and position. Loading runs as a chain: processLogic parses the
 * stored game list, getUserSet(1) loads the saved settings and sets the switches, getGameList
 * builds index-aligned name/ID/level lists and then attaches the switch listeners, and
 * getUserLevels fills the level labels before setPageView shows the page. Changes made on this
 * page call UpdateSetting, which posts the whole current state rather than the one changed value
 * and broadcasts "refreshAccept" on success. QQ and signature are edited in other activities and
 * come back through the UpdateList subscriber. A game switch goes through getUserSet(2), so the
 * new game's stored flags, heroes and position are loaded before the update is posted.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.suke.widget.SwitchButton;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.pop.HeroScreenPopup;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.dream.activity.user.account.AutographActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.SetAttributeActivity;
import io.dcloud.H514D19D6.dream.adapter.GameDeviceAdapter;
import io.dcloud.H514D19D6.dream.bean.GameDeviceData;
import io.dcloud.H514D19D6.dream.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 接单码设置
 **/
@ContentView(R.layout.actiivty_accept_set)
public class AcceptSetActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;

    /**
     * Premium-privilege switch; its listener posts an update on every change, unlike the three
     * switches below, whose first reported change is skipped.
     */
    @ViewInject(R.id.switch_button)
    SwitchButton switchButton;
    @ViewInject(R.id.qq_switch_button)
    SwitchButton qq_switch_button;
    @ViewInject(R.id.zhiding_switch_button)
    SwitchButton zhiding_switch_button;
    @ViewInject(R.id.ll_senior)
    LinearLayout ll_senior;
    @ViewInject(R.id.ll_game_set)
    LinearLayout ll_game_set;
    @ViewInject(R.id.rl_check_ordertype)
    RelativeLayout rl_check_ordertype;
    @ViewInject(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewInject(R.id.rl_Preferred)
    RelativeLayout rl_Preferred;
    /**
     * Checked means IsPreferred 0; its row is only shown for games in Util's preferred-game list.
     */
    @ViewInject(R.id.Preferred_switch)
    SwitchButton Preferred_switch;


    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_open_notice)
    TextView tv_open_notice;
    /**
     * Holds the current game's name; setOptionsValues compares it with the picked name to decide
     * whether to clear the device label.
     */
    @ViewInject(R.id.tv_game)
    TextView tvGame;
    /**
     * Shows the chosen zones/devices separated by spaces; UpdateSetting rebuilds the posted Zone
     * from this text, so this label is what gets sent.
     */
    @ViewInject(R.id.tv_device)
    TextView tvDevice;
    @ViewInject(R.id.rl_device)
    RelativeLayout rlDevice;
    @ViewInject(R.id.tv_qq)
    TextView tv_qq;
    @ViewInject(R.id.tv_sign)
    TextView tv_sign;
    /**
     * Shows the good-at heroes space-separated, while the Heroes field keeps the comma-separated
     * form that is posted.
     */
    @ViewInject(R.id.tv_hero)
    TextView tv_hero;

    @ViewInject(R.id.tv_pos)
    TextView tv_pos;

    /**
     * Relative endpoint paths for Observable.getInstance(): UserLevel and Setting are read with
     * GetHttp, UpdateSettingNew is written with PostJsonHttp.
     */
    private String UserLevel = "revision/UserLevel";
    private String Setting = "revision/Setting";
    private String UpdateSetting = "revision/UpdateSettingNew";

    /**
     * Shared by the UserLevel and Setting requests, which both send the user ID and a timestamp
     * from TimeUtil.
     */
    private String[] userLevelArrayKeys = {"UserID", "TimeStamp"};
    /**
     * Parameter names for the update; UpdateSetting appends its values in this same order, so a
     * new key needs its value added at the matching position.
     */
    private String[] UpdateSettingArrayKeys = {"UserID", "GameID", "IsPub", "IsRecommendedPrice", "IsCloseQQ", "IsCloseBtn", "IsGoodPrice", "EwmUrl", "Heroes", "Position", "Zone", "TimeStamp"};
    /**
     * Reused by getUserLevels and getUserSet, each of which clears and refills it before its
     * request.
     */
    private List<String> userLevelValues = new ArrayList<>();
    private List<String> updateSettingValues = new ArrayList<>();


    /**
     * Parsed from the stored game list; getGameList walks it to fill the three lists below.
     */
    private List<GameZoneServerListBean> gameZoneServerList = new ArrayList<>();
    /**
     * gameNameList, gameIDList and gameLevelList are index-aligned: entry i of each describes the
     * same game, which the picker, setOptionsValues and getUserLevels rely on.
     */
    private List<String> gameNameList = new ArrayList<>();
    private List<Integer> gameIDList = new ArrayList<>();
    private List<String> gameLevelList = new ArrayList<>();
    private List<String> orderTypeList = new ArrayList<>();
    /**
     * Order-type labels; setOptionsValues maps index 0 to IsPub 1 and index 1 to IsPub 0.
     */
    private String[] arrayType = {"陪 练", "陪练"};
    /**
     * Starts at 107 and is replaced by the saved game in getUserSet(1) or by a picker choice.
     */
    private Integer GameID = 107;
    /**
     * Index into the game lists that is preselected when the game picker opens.
     */
    private int gameNamePos = 0;
    private int orderTypePos = 0;


    private OptionsPickerView optionsPickerView;
    /**
     * Read by setOptionsValues to send the chosen index to the game branch or the order-type
     * branch.
     */
    private int PickerType = 1;         // 1游戏  2订单类型
    /**
     * Derived from the game's level label (高级 gives 3, 中级 2, anything else 1); only 3 shows the
     * senior block.
     */
    private int PowerLevel = 1;         // 游戏等级
    private int IsRecommendedPrice = 0; // 高级陪练特权  0关闭  1开启
    private int IsCloseQQ = 0;         // 关闭QQ（隐藏）0不关闭  1关闭
    private int IsCloseBtn = 0;         // 关闭接单码发单按钮 0不关闭  1关闭
    private int IsPreferred = 0;       // 优选0开启   1 不开启
    private int IsPub = 1;             // 订单类型 1“陪 练”  0“陪练”
    private String EwmUrl = "";        // 码地址


    /**
     * Profile read once in initView for the QQ and signature labels.
     */
    private UserInfoListBean userInfoList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets UpdateList receive the QQ and signature edits made in the editor
        // activities.
        EventBus.getDefault().register(AcceptSetActivity.this);
        title.setText("设置");
        userInfoList = Util.getUserInfoList();

        // Starting code URL from the launching intent; getUserSet replaces it with the server
        // value, and UpdateSetting sends it back unchanged.
        EwmUrl = getIntent().getStringExtra("EwmUrl");

        // Empty QQ or signature values show 未设置 instead of a blank label.
        tv_qq.setText(TextUtils.isEmpty(userInfoList.getQQ()) ? "未设置" : userInfoList.getQQ());
        tv_sign.setText(TextUtils.isEmpty(userInfoList.getMySign()) ? "未设置" : userInfoList.getMySign());
        // The notification check runs only on KitKat and later; when notifications are off the
        // notice link appears with its 立即开启 part colored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (!notificationEnabled) {
                tv_open_notice.setVisibility(View.VISIBLE);
                Util.setTextColor(tv_open_notice, "立即开启", "#5190FF");
            }
        }
        // Pinyin conversion is set up here, well before getNewHeroList groups hero names by
        // initial letter.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        Util.setTextColor(tv_content, "注意：分享奖励仅发放给分享者，例如朋友A帮您分享名片，通过链接注册的将算入A的团队。推广成果在“我的-邀请好友赚佣金-我的推广”中查看", "#E65050");
    }

    @Override
    protected void setListener() {

    }

    /**
     * Starts the load chain: order-type labels first, then the stored game list, whose success
     * leads to getUserSet(1).
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list backed by arrayType; it is only read afterwards.
        orderTypeList = Arrays.asList(arrayType);
        getGameZoneServerList();
    }

    /**
     * Called after every settings reply, success or error. Appends one entry per game with the
     * level label defaulting to 初级 until getUserLevels sets real levels, and records the index of
     * the current GameID for the picker. The switch listeners are attached only here, after
     * getUserSet(1) has set the switch states, so those first setChecked calls post nothing.
     */
    private void getGameList() {
        for (GameZoneServerListBean bean : gameZoneServerList) {
            gameIDList.add(bean.getGameID());
            gameNameList.add(bean.getGameName());
            gameLevelList.add("初级");
            if (bean.getGameID() == GameID) {
                gameNamePos = gameZoneServerList.indexOf(bean);
            }
        }
        getUserLevels();
        switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
        qq_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
        Preferred_switch.setOnCheckedChangeListener(onCheckedChangeListener);
        zhiding_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 设置页面
     */
    private void setPageView() {
        // Dismisses the loading dialog opened in getGameZoneServerList; reached from getUserLevels
        // on success or error and after each picker choice.
        Util.dismissLoading();
        // The order type is refreshed only for games 107, 100 and 124, and game 124 hides the game
        // settings block. The premium switch is set by getUserSet alone: setting it again here,
        // while its animation from getUserSet still runs, toggled it twice (ending off and
        // posting IsRecommendedPrice 0).
        if (GameID == 107 || GameID == 100 || GameID == 124) {
            tv_order_type.setText(IsPub == 1 ? "陪 练" : "陪练");
            ll_game_set.setVisibility(GameID == 124 ? View.GONE : View.VISIBLE);
        }
        ll_senior.setVisibility((PowerLevel == 3) ? View.VISIBLE : View.GONE);  // 仅高级（3）显示
    }

    /**
     * While true, the next Preferred_switch change only records IsPreferred without posting; any
     * change event then sets it false.
     */
    private boolean first3 = true;

    /**
     * Preferred games come from Util.GetYxGameList as strings, hence GameID + "", e.g. 107 is
     * looked up as "107". For any other game IsPreferred is forced to 1 and the row hidden, so
     * UpdateSetting posts IsGoodPrice 1 for it.
     */
    private void setPreferredSwitch() {
        List<String> GetYxGameList = new Util().GetYxGameList();//优选游戏
        if (GetYxGameList.contains(GameID + "")) {
            rl_Preferred.setVisibility(View.VISIBLE);
            // With IsPreferred 1 the skip flag is cleared before setChecked(false), so a change
            // event caused by that call posts an update.
            if (IsPreferred == 1) first3 = false;
            Preferred_switch.setChecked(IsPreferred == 0);
        } else {
            IsPreferred = 1;
            rl_Preferred.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the picker's confirmed first-column index. For a game, the ID and name come from the
     * aligned lists at that index; the device label is cleared only when the name differs, so the
     * next update posts an empty Zone. For an order type, index 0 gives IsPub 1 and index 1 gives
     * IsPub 0, posted at once with UpdateSetting(2).
     */
    private void setOptionsValues(int options1) {
        if (PickerType == 1) { // 游戏
            gameNamePos = options1;
            GameID = gameIDList.get(options1);
            if (!tvGame.getText().equals(gameNameList.get(options1))) {
                tvDevice.setText("");
            }
            tvGame.setText(gameNameList.get(options1));
            LogUtil.e("切换游戏:" + tvGame.getText());
            String checkLevel = gameLevelList.get(options1);
            // Example: the label 中级 gives PowerLevel 2, which keeps the senior block hidden in
            // setPageView.
            PowerLevel = checkLevel.equals("高级") ? 3 : (checkLevel.equals("中级") ? 2 : 1);
            setPreferredSwitch();
            // GameID is already set here, so getUserSet(2) keeps it instead of taking the server's
            // saved game.
            getUserSet(2);  // 修改游戏
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_333");
        } else { // 订单类型
            orderTypePos = options1;
            IsPub = (options1 != 0) ? 0 : 1;
            tv_order_type.setText(orderTypeList.get(options1));
            UpdateSetting(2);
        }
        // Runs at once with the values known now; the game branch reaches setPageView again later
        // through getUserSet, getGameList and getUserLevels.
        setPageView();
    }

    private OnOptionsSelectListener onOptionsSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // Only the first column is used; the second column just shows each game's level.
            setOptionsValues(options1);
        }
    };

    /**
     * 跳转系统设置界面
     */
    private void toOpenNotice() {
        // Nothing happens when notifications are already enabled.
        boolean ifOpen = new Util().isNotificationEnabled(this);
        if (!ifOpen) {
            // Both version branches set APP_NOTIFICATION_SETTINGS and differ only in the extras:
            // the package extra from Android 8.0, and app_package plus app_uid below it.
            Intent localIntent = new Intent("android.settings.SETTINGS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上调用APP通知设置页面
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
            }
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//8.0以下通过app_package与app_uid指定应用
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", this.getPackageName());
                localIntent.putExtra("app_uid", this.getApplicationInfo().uid);
            }
            this.startActivity(localIntent);
        }
    }

    /**
     * first1 and first2 work like first3 for the QQ and order-button switches: while true, a
     * change is recorded without posting. getUserSet clears them when the stored value is 1.
     */
    private boolean first1 = true;
    private boolean first2 = true;
    /**
     * Shared by all four switches and told apart by view id. Checked premium stores 1, while
     * checked QQ, order button and preferred store 0 (the field comments give 0 as shown or on).
     * Each event also logs an analytics event, whether or not an update is posted.
     */
    private SwitchButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            switch (view.getId()) {

                case R.id.switch_button:
                    IsRecommendedPrice = isChecked ? 1 : 0;
                    UpdateSetting(3);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_329");
                    break;
                case R.id.qq_switch_button:
                    IsCloseQQ = isChecked ? 0 : 1;
                    if (!first1) UpdateSetting(4);
                    first1 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_330");
                    break;
                case R.id.zhiding_switch_button:
                    IsCloseBtn = isChecked ? 0 : 1;
                    if (!first2) UpdateSetting(5);
                    first2 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_331");
                    break;
                case R.id.Preferred_switch:
                    IsPreferred = isChecked ? 0 : 1;
                    if (!first3) UpdateSetting(6);
                    first3 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_332");
                    break;
            }
        }
    };

    @Event({R.id.ll_left, R.id.rl_chekgame, R.id.tv_open_notice, R.id.rl_qq, R.id.rl_sign, R.id.rl_check_ordertype, R.id.rl_device, R.id.rl_hero, R.id.rl_pos})
    private void MyOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:  // 返回
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_327");
                break;
            case R.id.rl_chekgame: // 切换游戏
                if (gameNameList.size() == 0 || gameLevelList.size() == 0) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_326");
                PickerType = 1;
                initOptionPicker(optionsPickerView, gameNameList, gameLevelList, gameNamePos);
                break;
            case R.id.rl_device: // 区服设备
                // Fetches the zone/device options for the current game and opens the chooser when
                // they arrive.
                getZone(GameID);
                break;
            case R.id.rl_hero: // 擅长英雄
                // Returns without a popup until GetHeroDatas has stored a hero list.
                getNewHeroList();
                break;
            case R.id.rl_pos: // 擅长位置
                List<String> mPos = Arrays.asList(getResources().getStringArray(R.array.pos));
                // The dialog's second callback argument is not used; the picked text is saved into
                // Position before UpdateSetting(8) reads it.
                GoodAtLocationDialog.create(mPos, GameID + "", 2).setRechargeOnclickListener((hit, GameID) -> {
                    Position = hit;
                    tv_pos.setText(hit);
                    UpdateSetting(8);
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_open_notice: // 立即开启
                toOpenNotice();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_328");
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_323");
                // QQ and signature are edited in other activities; their new values come back
                // through the UpdateList subscriber, not through UpdateSetting.
                startActivity(new Intent(AcceptSetActivity.this, SetAttributeActivity.class)
                        .putExtra("bean", new AccountAttributeBean("联系QQ", "请输入联系QQ", tv_qq.getText().toString(), "联系QQ", 4)));
                break;
            case R.id.rl_sign:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_324");
                startActivity(new Intent(AcceptSetActivity.this, AutographActivity.class)
                        .putExtra("bean", new AccountAttributeBean("个性签名", "请输入个性签名", tv_sign.getText().toString(), "个性签名", 6)));
                break;
            case R.id.rl_check_ordertype://选择订单类型
                if (gameNameList.size() == 0 || gameLevelList.size() == 0) return;
                PickerType = 2;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_325");
                initOptionPicker(optionsPickerView, orderTypeList, null, orderTypePos);
                break;
        }
    }


    //刷新qq或者签名刷新
    @Subscriber(tag = "UpdateList")
    private void UpdateList(String values) {
        // Expects "method&&value", e.g. "5&&12345" sets the QQ label to 12345 and "6&&text" sets
        // the signature. A message without "&&" makes split[1] throw, and a non-numeric method
        // throws NumberFormatException.
        String[] split = values.split("&&");
        int method = Integer.parseInt(split[0]);
        String value = split[1];
        if (method == 5) {
            tv_qq.setText(value);
        } else if (method == 6) {
            tv_sign.setText(value);
        }
        // Posted after any well-formed message, so other subscribers reload user info even when
        // the method code matched neither label.
        EventBus.getDefault().post(true, "getUserInfo");
    }


    /**
     * Fills the wheel data and shows it. With a right list, each entry becomes its own one-item
     * second column, so a game shows only its own level: names [A, B] with levels [初级, 高级] give
     * [[初级], [高级]]. Without one, a single-column picker is used. Assigning pvOptions changes only
     * this parameter, not the caller's field.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> left, List<String> right, int postion1) {
        String PickerCenterText = "";

        ArrayList<String> options1Items = new ArrayList<>();//一级
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//二级
        options1Items.addAll(left);
        if (right != null) {
            for (String rt : right) {
                ArrayList<String> levelItems = new ArrayList<>();
                levelItems.add(rt);
                options2Items.add(levelItems);
            }
        }

        /*创建OptionsPickerView*/
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(AcceptSetActivity.this, onOptionsSelectListener)
                    .setContentTextSize(20) // 滚轮文字大小
                    .setDividerColor(Color.LTGRAY) // 设置分割线颜色
                    .setSelectOptions(postion1, 0) // 默认选中项
                    .setBgColor(Color.parseColor("#F6F6F6")) //滚轮背景颜色
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK) //滚轮中间的文字颜色
                    .isCenterLabel(false)
                    .setTitleText(PickerCenterText) // 弹窗标题文字
                    .build();
        }


        // An empty second list means the order-type case, which passes null for right.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);// 绑定数据

        }
        pvOptions.show();
    }

    /**
     * 获取用户等级信息
     */
    private void getUserLevels() {
        userLevelValues.clear();
        userLevelValues.add("" + Util.getUserId());
        userLevelValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .GetHttp(UserLevel, userLevelArrayKeys, userLevelValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty response calls nothing further; a network error still reaches
                        // setPageView.
                        if (!TextUtils.isEmpty(result)) {
                            UserLevelBean bean = GsonTools.changeGsonToBean(result, UserLevelBean.class);
                            if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                                for (UserLevelBean.ResultBean resultBean : bean.getResult()) {
                                    if (gameIDList.contains(resultBean.getGameID())) {
                                        int level = resultBean.getPowerLevel();
                                        // Games missing from gameIDList are skipped; a found game
                                        // gets 3 as 高级, 2 as 中级 and anything else as 初级 at its
                                        // aligned index.
                                        gameLevelList.set(gameIDList.indexOf(resultBean.getGameID()),
                                                level == 3 ? "高级" : (level == 2 ? "中级" : "初级"));
                                    }
                                }
                                // Re-derives PowerLevel for the current game from its new label,
                                // e.g. level 3 becomes 高级 and then PowerLevel 3.
                                if (gameIDList.contains(GameID) && gameLevelList.size() > 0) {
                                    String gameLevelStr = gameLevelList.get(gameIDList.indexOf(GameID));
                                    PowerLevel = gameLevelStr.equals("高级") ? 3 : (gameLevelStr.equals("中级") ? 2 : 1);
                                }
                            }
                            setPageView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setPageView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getUserSet(int type) {   //type=1(初始化获取游戏和设备) type=2(游戏切换默认游戏和设备)
        // Reuses the UserLevel key and value lists, since both requests send UserID and TimeStamp.
        userLevelValues.clear();
        userLevelValues.add("" + Util.getUserId());
        userLevelValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .GetHttp(Setting, userLevelArrayKeys, userLevelValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            UserSetBean setBean = GsonTools.changeGsonToBean(result, UserSetBean.class);
                            LogUtil.e("设置:" + result);
                            if (setBean.getReturnCode() == 1 && setBean.getResult() != null && setBean.getResult().size() > 0) {
                                // Only the first result entry is read. Type 1 adopts the server's
                                // game; type 2 keeps the GameID chosen in setOptionsValues.
                                UserSetBean.ResultBean resultBean = setBean.getResult().get(0);
                                if (resultBean != null) {
                                    if (type == 1) {
                                        GameID = resultBean.getGameID();
                                        tvGame.setText(resultBean.getGame());
                                        // setPageView runs later in the chain and sets this block
                                        // again for games 107, 100 and 124.
                                        ll_game_set.setVisibility((GameID == 107 || GameID == 100 || GameID == 156) ? View.VISIBLE : View.GONE);
                                    }
                                    zone1 = resultBean.getZone();
                                    IsRecommendedPrice = resultBean.isIsRecommendedPrice();
                                    IsCloseQQ = resultBean.getIsCloseQQ();
                                    IsCloseBtn = resultBean.getIsCloseBtn();
                                    IsPreferred = resultBean.getIsGoodPrice();
                                    IsPub = resultBean.getIsPub();
                                    // On the first load the listeners are not attached yet, so
                                    // these calls only set the switches; on later loads the shared
                                    // listener receives any change they cause.
                                    qq_switch_button.setChecked(IsCloseQQ == 0);
                                    zhiding_switch_button.setChecked(IsCloseBtn == 0);
                                    switchButton.setChecked(IsRecommendedPrice == 1);
                                    // Clearing a skip flag when its stored value is 1 means the
                                    // next change of that switch is posted.
                                    if (IsCloseQQ == 1) {
                                        first1 = false;
                                    }
                                    if (IsCloseBtn == 1) {
                                        first2 = false;
                                    }
                                    EwmUrl = resultBean.getEwmUrl();

                                    // Heroes and position come from different fields per game: 107
                                    // uses getHeroes/getPosition, 100 and 156 the
                                    // getLoLHeroes/getLoLPosition fields, and any other game
                                    // clears both.
                                    if (GameID == 107) {
                                        Heroes = resultBean.getHeroes();
                                        Position = resultBean.getPosition();
                                    } else if (GameID == 100 || GameID == 156) {
                                        Heroes = resultBean.getLoLHeroes();
                                        Position = resultBean.getLoLPosition();
                                    } else {
                                        Heroes = "";
                                        Position = "";
                                    }
                                    LogUtil.e("区服选择:" + zone1);
                                    // Stored zones are |-separated and become a space-separated
                                    // label, e.g. "S1|S2" gives "S1 S2 ", whose trailing space
                                    // UpdateSetting trims away.
                                    String[] zone2 = zone1.split("\\|");
                                    StringBuffer sb = new StringBuffer();
                                    for (int i1 = 0; i1 < zone2.length; i1++) {
                                        sb.append(zone2[i1]).append(" ");
                                    }
                                    LogUtil.e("切换游戏" + resultBean.getGame() + "," + tvGame.getText().toString());

                                    // Only the first load fills the device label; on a game switch
                                    // it stays as setOptionsValues left it.
                                    if (type == 1) {
                                        tvDevice.setText(sb.toString());
                                    }
                                    tv_hero.setText(Heroes);
                                    tv_pos.setText(Position);

                                    // setPreferredSwitch may force IsPreferred to 1, which the
                                    // type-2 update below then posts.
                                    setPreferredSwitch();
                                    // Loads this game's hero names into heroList in the background
                                    // for the hero popup.
                                    GetHeroDatas("" + String.valueOf(GameID));  // 获取最新英雄信息


                                    // On a game switch the settings just loaded are posted with
                                    // the new GameID; success shows 游戏修改成功.
                                    if (type == 2)  UpdateSetting(1); // 修改游戏
                                }
                            }
                        }
                        // onError calls this too, so the game list and levels load even when the
                        // settings request fails.
                        getGameList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getGameList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 提交设置参数
     */
    private void UpdateSetting(int toastType) {
        // Posts the complete current state, so EwmUrl, Heroes, Position and the flags must already
        // hold loaded values. toastType picks the message: -1 device, 1 game, 2 order type, 3
        // premium, 4 QQ, 6 preferred, 7 hero, 8 position, and any other value the order-button
        // text.
        updateSettingValues.clear();
        updateSettingValues.add("" + Util.getUserId());
        updateSettingValues.add("" + GameID);
        updateSettingValues.add("" + IsPub);
        updateSettingValues.add("" + IsRecommendedPrice);
        updateSettingValues.add("" + IsCloseQQ);
        updateSettingValues.add("" + IsCloseBtn);
        // IsPreferred is sent under the IsGoodPrice key.
        updateSettingValues.add("" + IsPreferred);
        updateSettingValues.add(EwmUrl);
        updateSettingValues.add(Heroes);
        updateSettingValues.add(Position);
        StringBuffer sbb = new StringBuffer();
        // Zone is rebuilt from the device label: trimmed, split on single spaces and joined with
        // |, e.g. "S1 S2 " gives "S1|S2"; one item stays as is, and an empty label sends an empty
        // string.
        if (!TextUtils.isEmpty(tvDevice.getText().toString().trim())) {
            String[] split = tvDevice.getText().toString().trim().split(" ");
            if (split.length == 1) {
                sbb.append(split[0]);
            } else {
                for (int i = 0; i < split.length - 1; i++) {
                    sbb.append(split[i] + "|");
                }
                sbb.append(split[split.length - 1]);
            }
            updateSettingValues.add(sbb.toString());
        } else updateSettingValues.add("");
        updateSettingValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .PostJsonHttp(UpdateSetting, UpdateSettingArrayKeys, updateSettingValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LogUtil.e("返回:" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("ReturnCode");
                                if (code == 1) {
                                    // On success, screens subscribed to refreshAccept are told to
                                    // reload.
                                    EventBus.getDefault().post(true, "refreshAccept");
                                    if (toastType == -1) {
                                        ToastUtils.showShort("设备设置成功");
                                    } else {
                                        ToastUtils.showShort(toastType == 7 ? "擅长英雄修改成功" : toastType == 8 ? "擅长位置修改成功" :
                                                toastType == 1 ? "游戏修改成功" : (toastType == 2 ? "订单类型修改成功" : (toastType == 3 ? (IsRecommendedPrice == 1 ? "高级陪 练特权已开启" : "高级陪 练特权已关闭") :
                                                (toastType == 6 ? (IsPreferred == 0 ? "仅显示优选订单开" : "仅显示优选订单关") : (toastType == 4 ? (IsCloseQQ == 1 ? "联系QQ已隐藏" : "联系QQ已显示") : (IsCloseBtn == 1 ? "接单码发单按钮已隐藏" : "接单码发单按钮已显示"))))));
                                    }

                                } else {
                                    if (toastType == -1) {
                                        ToastUtils.showShort("设备设置失败");
                                    } else {
                                        ToastUtils.showShort(toastType == 7 ? "擅长英雄修改失败" : toastType == 8 ? "擅长位置修改失败" :
                                                toastType == 6 ? "仅显示优选订单修改失败" : (toastType == 1 ? "游戏修改失败" : (toastType == 2 ? "订单类型修改失败" : (toastType == 3 ? "高级陪 练特权修改失败" :
                                                (toastType == 4 ? "联系QQ修改失败" : "接单码发单按钮修改失败")))));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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


    private void getGameZoneServerList() {
        // Opens the loading dialog that setPageView or the error path below dismisses. The game
        // list comes from JSON stored in SPHelper under Constants.T_GameZoneServerList and is
        // parsed on the io thread.
        Util.showDialog(getSupportFragmentManager());
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String gameZoneServerListBeans) throws Exception {
                        return GsonTools.fromJsonArray(gameZoneServerListBeans, GameZoneServerListBean.class);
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
                    public void onNext(List<GameZoneServerListBean> bean) {
                        gameZoneServerList = bean;
                        // The settings load starts only once the list is in place, since
                        // getGameList walks gameZoneServerList.
                        getUserSet(1);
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


    /**
     * Options for the device chooser, rebuilt on each getZone call.
     */
    private List<String> gameDeviceList2;

    /**
     * 获取游戏设备
     */
    private void getZone(int gameID) {
        LogUtil.e("游戏id:" + gameID);
        gameDeviceList2 = new ArrayList<>();
        gameDeviceList2.clear();
        Http.GetHttpDL3(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("游戏区服:" + result);
                // An empty body shows the no-device toast; otherwise the chooser opens even when
                // no entry matched the game, leaving an empty grid.
                if (!result.equals("")) {
                    List<GameDeviceData> gameDeviceData = JSONArray.parseArray(result, GameDeviceData.class);
                    if (gameDeviceData != null && gameDeviceData.size() > 0) {
                        for (int i = 0; i < gameDeviceData.size(); i++) {
                            if (gameDeviceData.get(i).getGameID() == gameID) {
                                // For the matching game, zone names are used whenever ZoneList is
                                // non-null, even if empty; only a null ZoneList falls back to PG
                                // type names.
                                if (gameDeviceData.get(i).getZoneList() != null) {     // 有区服列表时取区服名
                                    List<GameDeviceData.ZoneListBean2> zoneListBeans = gameDeviceData.get(i).getZoneList();
                                    if (zoneListBeans.size() > 0) {
                                        for (int j = 0; j < zoneListBeans.size(); j++) {
                                            String gameDevice = zoneListBeans.get(j).getZoneName();
                                            gameDeviceList2.add(gameDevice);
                                        }
                                    }
                                } else {  // 否则取PG列表
                                    if (gameDeviceData.get(i).getPGList() != null && gameDeviceData.get(i).getPGList().size() > 0) {
                                        List<GameDeviceData.PGListBean> pgListBeans = gameDeviceData.get(i).getPGList();
                                        for (int j = 0; j < pgListBeans.size(); j++) {
                                            String gameDevice = pgListBeans.get(j).getPGTypeName();
                                            LogUtil.e("区服:" + gameDevice);
                                            gameDeviceList2.add(gameDevice);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    showGameDevice();
                } else ToastUtils.showShortCENTER("暂无游戏设备可选择");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Picks made in the open chooser; it starts empty each time showGameDevice runs, so earlier
     * picks are not carried over.
     */
    private List<String> zone;

    private void showGameDevice() {
        zone = new ArrayList<>();
        View view = getLayoutInflater().inflate(R.layout.dialog_gamedevice, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // With at least one pick, the label gets the picks separated by spaces and
        // UpdateSetting(-1) posts them as a |-joined Zone; with none, the dialog just closes.
        tvOk.setOnClickListener(v -> {
            if (zone != null && zone.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int q = 0; q < zone.size(); q++) {
                    sb.append(zone.get(q) + " ");
                }
                tvDevice.setText(sb);
                sb2 = new StringBuffer();
                if (zone.size() > 1) {
                    for (int m = 0; m < zone.size(); m++) {
                        if (m < zone.size() - 1) {
                            sb2.append(zone.get(m) + "|");
                        }
                    }
                    sb2.append(zone.get(zone.size() - 1));
                    LogUtil.e("游戏设备:" + sb2);
                } else if (zone.size() == 1) {
                    sb2.append(zone.get(0));
                }
                UpdateSetting(-1);
            }
            dialog.dismiss();
        });
        RecyclerView rlcyGame = view.findViewById(R.id.rlcy_game);
        // Devices are laid out three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rlcyGame.setLayoutManager(gridLayoutManager);
        GameDeviceAdapter adapter = new GameDeviceAdapter(this, gameDeviceList2);
        rlcyGame.setAdapter(adapter);
        adapter.setOnRecycleViewListener(new GameDeviceAdapter.OnRecycleViewListener() {
            @Override
            public void onItemClick(View view, int postion, List<String> dataList) {

                TextView deviceName = view.findViewById(R.id.tv_devicie);
                ImageView ivCheck = view.findViewById(R.id.iv_devicie_check);
                ImageView deviceImage = view.findViewById(R.id.iv_device);
                // Whether an item is picked is read from its check mark's visibility, so the mark
                // and zone have to change together; a removal drops entries equal to the tapped
                // name.
                if (!ivCheck.isShown()) {  //添加
                    zone.add(dataList.get(postion));
                    ivCheck.setVisibility(View.VISIBLE);
                } else { //移除
                    if (zone.size() > 0) {
                        for (int j = 0; j < zone.size(); j++) {
                            if (dataList.get(postion).equals(zone.get(j))) {
                                zone.remove(j);
                            }
                        }
                    }
                    ivCheck.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * sortList1 and letters are written by the background step in getNewHeroList and read when the
     * popup opens on the main thread.
     */
    List<ItemHeroEntity> sortList1;
    private List<HeroEntity> letters;
    /**
     * heroList holds the latest GameHeroes names; zone1 holds the raw |-separated zone string from
     * settings.
     */
    private List<String> heroList;
    private String zone1;
    private StringBuffer sb2;
    /**
     * Heroes keeps comma-separated names as posted; Position keeps the picked position text.
     */
    private String Heroes = "", Position = "";

    /**
     * 获取最新的英雄
     */
    private void getNewHeroList() {
        // Needs a hero list from GetHeroDatas; with none loaded the tap does nothing.
        if (heroList == null || heroList.size() == 0) return;
        io.reactivex.Observable.just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) throws Exception {
                        // For each name, full pinyin without separators and per-character
                        // syllables are computed. The first syllable's first letter, if A–Z,
                        // becomes the sort letter, e.g. a name starting with the syllable bai
                        // sorts under B. A name whose first letter is not A–Z gets an empty letter
                        // and joins no group.
                        sortList1 = new ArrayList<>();
                        List<String> letterList = new ArrayList<>();
                        for (String str : heroList) { //生成拼音及首字母
                            String mSortLetters = "";
                            List<String> quanPinyingList = new ArrayList<>();
                            List<String> jianYingList = new ArrayList<>();
                            List<String> aliasList = new ArrayList<>();
                            aliasList.add(str);
                            if (!aliasList.isEmpty()) {
                                for (String alias : aliasList) {
                                    quanPinyingList.add(Pinyin.toPinyin(alias, ""));
                                    String result = Pinyin.toPinyin(alias, ",");
                                    List<String> eachPinyinList = Arrays.asList(result.split(","));
                                    jianYingList.addAll(eachPinyinList);
                                }
                            }
                            if (!jianYingList.isEmpty()) {
                                String firstLetter = jianYingList.get(0).substring(0, 1).toUpperCase();
                                if (firstLetter.matches("[A-Z]")) {
                                    mSortLetters = firstLetter.toUpperCase();
                                    if (!letterList.contains(mSortLetters)) {
                                        letterList.add(mSortLetters);
                                    }
                                }
                            }
                            ItemHeroEntity itemHeroEntity = new ItemHeroEntity(str, false, aliasList, mSortLetters, jianYingList, quanPinyingList, 4, null, null);
                            sortList1.add(itemHeroEntity);
                        }
                        // Groups follow sorted letter order: one header entry per letter holding
                        // the heroes with that letter, plus the full item list.
                        Collections.sort(letterList);
                        // 按首字母分组
                        List<ItemHeroEntity> list = new ArrayList<>();
                        for (String slt : letterList) {
                            List<HeroEntity> hero = new ArrayList<>();
                            for (ItemHeroEntity hhe : sortList1) {
                                String letters = hhe.getSortLetters();
                                if (slt.equals(letters)) {
                                    hero.add(new HeroEntity(hhe.getmValue(), false));
                                }
                            }
                            ItemHeroEntity one = new ItemHeroEntity("", false, null, slt, null, null, 6, null, null, sortList1, hero);
                            list.add(one);
                        }
                        // 字母索引列表
                        letters = new ArrayList<>();
                        Collections.sort(letterList);
                        for (String slt : letterList) {
                            letters.add(new HeroEntity(slt, false));
                        }
                        return list;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> itemHeroEntityList) {
                        HeroScreenPopup heroScreenPopup = HeroScreenPopup.creat();
                        // A pick stores the comma-joined names, posts UpdateSetting(7) and shows
                        // them space-separated, e.g. "A,B" becomes "A B".
                        heroScreenPopup.setOnClick((hero, pos) -> {
                            Heroes = hero;
                            UpdateSetting(7);
                            tv_hero.setText(hero.contains(",") ? hero.replace(",", " ") : hero);
                        });
                        heroScreenPopup.setItemEntitys(itemHeroEntityList, letters, sortList1);
                        heroScreenPopup.show(getSupportFragmentManager(), "");
                        heroScreenPopup.setHeroPopOnClick((itemHeroEntity, type) -> {
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void GetHeroDatas(String GameID) {//获取游戏英雄列表
        // Requests revision/GameHeroes with the game ID and a timestamp from TimeUtil.
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = {"GameID", "TimeStamp",};
        String gameID = GameID;
        List<String> values = new ArrayList<>();
        values.add(gameID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }

    private void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // 英雄数据

                            AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                            // Only a successful, non-empty reply replaces heroList; otherwise the
                            // previous list stays, and errors are ignored.
                            if (allHeroEntity.getReturnCode() == 1 && allHeroEntity.getResult() != null && allHeroEntity.getResult().size() > 0) {
                                heroList = allHeroEntity.getResult();
                            }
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
}

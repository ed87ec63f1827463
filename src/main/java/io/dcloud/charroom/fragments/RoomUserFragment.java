/*
 * Shows the signed-in user's chat-room profile page (name, avatar, counters, diamond and gold
 * balances) and routes taps on its tiles to other screens. initView and a pull to refresh fetch
 * the profile, and onResume fetches the skill list and a user-info list. Every GetHttp1 request
 * passes an integer type that its single observer uses to pick the handler for the reply.
 * initDataView fills the views from the userInfo field and decides which tiles are visible. When
 * the user has a real name and at least one skill, it may also ask whether they belong to a guild
 * and offer a join dialog.
 */
package io.dcloud.charroom.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.AccountAcitvity;
import io.dcloud.charroom.activitys.GuildListAcitvity;
import io.dcloud.charroom.activitys.MyGuildAcitvity;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.activitys.RoomFollowAcitvity;
import io.dcloud.charroom.activitys.RoomListAcitvity;
import io.dcloud.charroom.activitys.RoomOrderAcitvity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.activitys.UserVisitAcitvity;
import io.dcloud.charroom.activitys.WaitOrderReceivingAcitvity;
import io.dcloud.charroom.activitys.WealthLevelAcitvity;
import io.dcloud.charroom.interfaces.IRoomAnthView;
import io.dcloud.charroom.models.GuildDetailModel;
import io.dcloud.charroom.models.RoomUserInfo;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import io.dcloud.charroom.plrz.RmCertificationActivity;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.dcloud.charroom.presenter.RoomAnthPresenter;
import io.dcloud.charroom.user.RmSecurityActivity;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.KfZxingDialog;
import io.dcloud.charroom.view.RoundImageView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的信息
 */
@ContentView(R.layout.fragment_room_user)
public class RoomUserFragment extends BaseFragment implements IRoomAnthView,FragmentImgDialog.ChooseClickListener {
    private RoomAnthPresenter roomAnthPresenter;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.head_view)
    RelativeLayout head_view;
    @ViewInject(R.id.iv_head)
    RoundImageView iv_head;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_gz)
    TextView tv_gz;
    @ViewInject(R.id.tv_fs)
    TextView tv_fs;
    @ViewInject(R.id.tv_zj)
    TextView tv_zj;
    @ViewInject(R.id.tv_lf)
    TextView tv_lf;

    @ViewInject(R.id.tv_zs)
    TextView tv_zs;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv_jb)
    TextView tv_jb;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.layout3_2)
    LinearLayout layout3_2;
    @ViewInject(R.id.layout3)
    LinearLayout layout3;
    @ViewInject(R.id.layout_2)
    LinearLayout layout_2;
    @ViewInject(R.id.layout2_3)
    LinearLayout layout2_3;
    @ViewInject(R.id.layout2_4)
    LinearLayout layout2_4;
    @ViewInject(R.id.layout2_1)
    LinearLayout layout2_1;
    @ViewInject(R.id.layout2_2)
    RelativeLayout layout2_2;
    @ViewInject(R.id.cl_gold)
    ConstraintLayout clGold;
    @ViewInject(R.id.cl_diamond)
    ConstraintLayout clDiamond;
    @ViewInject(R.id.rl_real_name)
    RelativeLayout rl_real_name;
    @ViewInject(R.id.ll_not_enable)
    RelativeLayout ll_not_enable;
    @ViewInject(R.id.iv_not_enable)
    ImageView iv_not_enable;

    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    /**
     * Latest profile parsed from a type 2 reply; initDataView reads only this field, so it stays
     * null until the first successful profile load.
     */
    private RoomUserInfo userInfo;
    /**
     * Set once by the constructor and read in initView to show or hide btn_left.
     */
    private final boolean isShowBack;
    /** As the system recreates it: its one host, RoomUserAcitvity, shows the back button. */
    public RoomUserFragment() {
        this(true);
    }

    /**
     * Pass false when the fragment is embedded where leaving by the back button is not wanted; the
     * view is hidden with GONE, so it takes no space.
     */
    public RoomUserFragment(boolean isShowBack){
        this.isShowBack=isShowBack;
    }
    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (isShowBack) {
            btn_left.setVisibility(View.VISIBLE);
        } else {
            btn_left.setVisibility(View.GONE);
        }
        // A pull re-runs getdata, and the type 2 handler ends the refresh animation with
        // refreshFinish(0) or refreshFinish(1).
        refreshlayout.setOnRefreshListener(refreshListener);
        head_view.setBackgroundColor(getResources().getColor(R.color.color_181526));

        // The first profile load happens here; onResume adds the skill and user-info requests on
        // every return to the page.
        getdata();

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoadOnce() {

    }
    @Event(R.id.btn_left)
    private void onclicks(View view) {

        if (view.getId() == R.id.btn_left) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs on every resume so the not-enabled banner follows changes made on other screens,
        // such as after certification.
        getSkill();
        getUserInfoList(false);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener=new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Only the profile is reloaded by a pull; skills and the user-info list are not.
            getdata();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    @Event({R.id.layout3_2, R.id.btn_left})
    private void onmclick(View view) {

        if (view.getId() == R.id.layout3_2) {
            // Opens the introduction screen behind the layout3_2 tile, which initDataView hides
            // with GONE once the user has at least one skill.
            startActivity(new Intent(getContext(), PlIntroductionAc.class));
        } else if (view.getId() == R.id.btn_left) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (roomAnthPresenter != null) roomAnthPresenter.release();
    }
    /**
     * The guild join dialog; it stays null until showJoinGuildDialog builds one, and initDataView
     * checks it so the guild check runs only while no dialog has been made.
     */
    private Dialog dialog;

    @Event({R.id.follw_layout2, R.id.follw_layout1, R.id.ll_lf, R.id.ll_zj, R.id.ll_user, R.id.cl_diamond, R.id.cl_gold,
            R.id.layout2_1, R.id.layout3_1, R.id.layout2_3, R.id.layout2_2, R.id.layout2_4, R.id.layout2_5, R.id.layout3_3,
            R.id.layout3_4, R.id.rl_real_name, R.id.layout5_1, R.id.layout5_2, R.id.layout_2})
    private void clicke(View view) {
        if (view.getId() == R.id.follw_layout1) {
            // RoomFollowAcitvity gets its "type" as a String, "1" here and "2" for follw_layout2,
            // unlike AccountAcitvity and UserVisitAcitvity, which get an int.
            Intent intent = new Intent(getContext(), RoomFollowAcitvity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (view.getId() == R.id.follw_layout2) {
            Intent intent = new Intent(getContext(), RoomFollowAcitvity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (view.getId() == R.id.ll_user) {
            Intent intent = new Intent(getContext(), UserInfoAcitvity.class);
            intent.putExtra("userId", "");
            startActivity(intent);
        } else if (view.getId() == R.id.cl_diamond) {
            // AccountAcitvity receives int type 0 for the diamond card and 1 for the gold card.
            Intent intent = new Intent(getContext(), AccountAcitvity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (view.getId() == R.id.cl_gold) {
            Intent intent = new Intent(getContext(), AccountAcitvity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.layout3_1) {
            Intent intent = new Intent(getContext(), WealthLevelAcitvity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.layout2_1) {
            // Does not navigate directly: the type 1 reply's gotoGuild picks My Guild or the guild
            // list.
            getUserGuildInfo();
        } else if (view.getId() == R.id.layout2_3) {  //安全中心
            startActivity(new Intent(getContext(), RmSecurityActivity.class));
        } else if (view.getId() == R.id.layout2_4) {//房间管理
            Intent intent = new Intent(getContext(), RoomListAcitvity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.layout2_5) {//认证
            startActivity(new Intent(getContext(), RmCertificationActivity.class));
        } else if (view.getId() == R.id.layout2_2) {
            Intent intent = new Intent(getContext(), RoomAuthActvity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_real_name) {
            startActivity(new Intent(getContext(), RmCertificationActivity.class));
        } else if (view.getId() == R.id.layout5_1) {
            // Tag 1 picks the icon dialog for the order-type array; the chosen index comes back to
            // this fragment through click(sharedId, tag).
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.cr_order_type)).setmChooseListener(this).show(getChildFragmentManager(), "ordertype");
        } else if (view.getId() == R.id.layout5_2) {
            Intent intent = new Intent(getContext(), RoomOrderAcitvity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.layout3_3) { //客服中心
            // Users at grade 7 or above first choose between a dedicated manager and the normal
            // service; the confirm button opens the KfZxingDialog and the cancel button falls
            // through to the same normal-service call used for lower grades.
            if (GradeUtils.getGrade() >= 7) {
                new MyDialogHint<>().create(1, 4,
                        "尊敬的用户您好，您可以选择大客户经理为您提供专属服务",
                        "普通客服", "大客户经理", 0)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object data) {//7级 找 大客户经理
                                new KfZxingDialog().show(getChildFragmentManager(), "");
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {//找普通客服
                                Util.toKeFu(getContext(), "当前版本：" + Util.getVersionName(getContext()) + "安卓原生代客网络 来源页：聊天室我的页面客服", -1L, 481419867L, 4484340L, true);
                            }
                        })
                        .show(getChildFragmentManager(), MyDialogHint.class.getSimpleName());

            } else {
                Util.toKeFu(getContext(), "当前版本：" + Util.getVersionName(getContext()) + "安卓原生代客网络 来源页：聊天室我的页面客服", -1L, 481419867L, 4484340L, true);
            }

        }

        else if (view.getId() == R.id.layout3_4) {
            // Opens the guild recruitment page in the shared web activity, with the title and
            // image address wrapped in a WebBean.
            startActivity(new Intent(getActivity(), BaseWebActivity.class)
                    .putExtra("bean",new WebBean("聊天室公会招募","http://activity.company.example/images/zml.jpg")));
        }else if (view.getId() == R.id.ll_lf) {
            // The same visit screen serves both counters: type 1 for the ll_lf tile (tv_lf,
            // AccessCount) and type 2 for the ll_zj tile (tv_zj, VisitCount).
            startActivity(new Intent(getActivity(), UserVisitAcitvity.class).putExtra("type",1));
        }else if (view.getId() == R.id.ll_zj) {
            startActivity(new Intent(getActivity(), UserVisitAcitvity.class).putExtra("type",2));
        }
    }

    /**
     * 获取公会信息
     */
    private void getUserGuildInfo() {
        String url = "Guild/GetGuildMembers";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Type 1 sends the reply to gotoGuild, which navigates at once.
        GetHttp1(1, url, keys, values);
    }

    /**
     * 获取用户是否有工会
     */
    private void checkIsJoinGuild() {
        String url = "Guild/GetGuildMembers";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Same endpoint and parameters as getUserGuildInfo; only type 3 differs, so the reply goes
        // to showJoinGuildDialog instead of navigating.
        GetHttp1(3, url, keys, values);
    }

    /**
     * 获取技能列表
     */
    private void getSkill() {
        String url = "Skill/MySkills";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Type 4 routes the reply to updateSkillState, which sets the skill banner.
        GetHttp1(4, url, keys, values);
    }

    /**
     * 获取个人信息
     */
    private void getdata() {
        String url = "User/GetUserInfo";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        // Type 2 is the only request whose handler stores userInfo and ends a pull to refresh on
        // success.
        GetHttp1(2, url, keys, values);
    }

    /**
     * keys and values are paired by index, so both calls here send one UserId key and one value.
     * The type argument is captured by the observer and selects the reply handler: 1 guild
     * navigation, 2 profile, 3 guild check, 4 skills.
     */
    public void GetHttp1(final int type, String url, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) ends the stream when the fragment is destroyed, so late replies
        // do not touch released views. Work runs on the io scheduler and results arrive on the
        // main thread, where the views may be changed.
        Observable.getInstance().NewGet(url, keys, values)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {
                        // An empty body returns before any handler runs, so no refresh animation
                        // is ended in that case.
                        if (string == null || TextUtils.isEmpty(string)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            if (type == 2) {//个人信息返回
                                // Tag 1 marks success; on any other Tag the old userInfo and views
                                // remain, but refreshFinish(0) below still runs and ends the pull
                                // animation.
                                if (jsonObject.getInt("Tag") == 1) {
                                    userInfo = GsonTools.changeGsonToBean(jsonObject.getString("Data"), RoomUserInfo.class);
                                    initDataView();
                                }

                                refreshlayout.refreshFinish(0);
                            } else if (type == 1) {//公会信息返回
                                // Types 1 and 3 do not check Tag; a missing "Data" key throws and
                                // lands in the catch below, while a Data that parses to null is
                                // treated as no guild.
                                String datas = jsonObject.getString("Data");
                                GuildDetailModel model = GsonTools.changeGsonToBean(datas, GuildDetailModel.class);
                                gotoGuild(model);
                            } else if (type == 3) {//是否有工会
                                String datas = jsonObject.getString("Data");
                                GuildDetailModel model = GsonTools.changeGsonToBean(datas, GuildDetailModel.class);
                                showJoinGuildDialog(model);
                            } else if (type == 4) {//技能
                                // A skill reply with any other Tag leaves the banner as it was.
                                if (jsonObject.getInt("Tag") == 1) {
                                    updateSkillState(jsonObject);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, for any type, ends the refresh with the failure
                            // state, even when no pull was in progress.
                            refreshlayout.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the navigation request (type 1) shows a toast; every other type
                        // just ends the refresh with the failure state.
                        if (type == 1) {
                            ToastUtils.showShort("网络错误，请重试");
                        } else {
                            refreshlayout.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新技能开通状态
     *
     * @param jsonObject
     * @throws Exception
     */
    public void updateSkillState(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        // Data must be a JSON array of skills; a parse error is thrown to the catch in onNext.
        List<PlrzEntity.ResultBean> datalistc = GsonTools.fromJsonArray(data, PlrzEntity.ResultBean.class);
        if (datalistc != null && datalistc.size() > 0) {
            // The banner shows only when no skill is enabled: IsEnable values [0, 0] keep VISIBLE,
            // while [0, 1] stop at the second item and set GONE.
            int visibility = View.VISIBLE;
            for (PlrzEntity.ResultBean b : datalistc) {
                //是否开通
                if (b.getIsEnable() == 1) {
                    visibility = View.GONE;
                    break;
                }
            }
            ll_not_enable.setVisibility(visibility);
            // The GIF is loaded into iv_not_enable whenever the list is non-empty, even when the
            // banner is hidden.
            Glide.with(this).asGif().load(R.mipmap.ic_cr_no_open).into(iv_not_enable);
        } else {
            // A null or empty skill list hides the banner, so a user with no skills never sees it.
            ll_not_enable.setVisibility(View.GONE);
        }
    }

    /**
     * 跳入公会
     *
     * @param model
     */
    private void gotoGuild(GuildDetailModel model) {
        // Only a guild with Status 1 opens My Guild with the model as an extra; a null model or
        // any other status opens the guild list.
        if (model != null && model.getStatus() == 1) {
            Intent intent = new Intent(getContext(), MyGuildAcitvity.class);
            intent.putExtra("model", model);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), GuildListAcitvity.class);
            startActivity(intent);
        }
    }

    private void showJoinGuildDialog(GuildDetailModel model) {
        // Keeps a second reply from stacking a second dialog while one is on screen.
        if (dialog != null && dialog.isShowing()) return;
        // The dialog is offered only when the reply held no guild, that is when Data parsed to
        // null.
        if (model == null) {
            View joinView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guild_join, null);
            dialog = new Dialog(getContext());
            joinView.findViewById(R.id.rl_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(getContext(), GuildListAcitvity.class);
                    startActivity(intent);
                }
            });
            joinView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(joinView);
            // The transparent window background lets the inflated layout draw its own shape
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back and outside touches cannot close it, so it closes only through its join or
            // cancel buttons; join also opens the guild list.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 赋值
     */
    private void initDataView() {
        // Returns early when no profile has loaded yet, which happens when getUserInfoList
        // finishes before the first type 2 reply.
        if (userInfo == null) return;
        // Caches nickname and avatar URL in DemoCache before filling the views.
        DemoCache.setNick(userInfo.getNickname());
        DemoCache.setHeadUrl(userInfo.getIconUrl());
        LoadLocalImageUtil.setUrlImg_Fragment_erro(this, iv_head, userInfo.getIconUrl(), R.mipmap.room_head_ic);
        String name = GradeUtils.getNickName(userInfo.getNickname(), "" + userInfo.getUserId());

        if (name != null) {
            // Names over 12 characters are cut: a 15-character name shows its first 12 characters
            // followed by "...".
            if (name.length() > 12) {
                tv_name.setText(name.substring(0, 12) + "...");
            } else {
                tv_name.setText(name);
            }
        }

        tv_number.setText("ID：" + userInfo.getUserId());
        tv_gz.setText("" + userInfo.getFocusCount());
        tv_fs.setText("" + userInfo.getFanCount());
        tv_zj.setText("" + userInfo.getVisitCount());
        tv_lf.setText("" + userInfo.getAccessCount());
        tv_zs.setText("" + userInfo.getDiamondBal());

        tv1.setText("总钻石" + userInfo.getDiamondBal() + " 冻结钻石" + userInfo.getFreezeDiamond());
        tv_jb.setText("" + userInfo.getGoldBal());
        tv2.setText("总金币" + userInfo.getGoldBal() + " 冻结金币" + userInfo.getGoldFreeze());

        //根据有没有真实姓名显示不同信息
        if (userInfo.getRealName() == null || Objects.equals("", userInfo.getRealName())) {
            // Without a real name only the certification prompt is shown and layout_2 is made
            // INVISIBLE; the other tiles keep whatever visibility they already had.
            rl_real_name.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.INVISIBLE);
        } else {
            // With a real name the certification prompt is hidden, and the security, layout_2 and
            // layout3 sections are shown.
            layout2_3.setVisibility(View.VISIBLE);
            rl_real_name.setVisibility(View.INVISIBLE);
            layout_2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);

            //工会
            if (userInfo.getSkillCount() > 0) {
                // The guild check starts only while no join dialog has been built. After one is
                // shown the field stays non-null, so later refreshes do not ask again; while the
                // user is in a guild, each refresh repeats the check.
                if (dialog == null) checkIsJoinGuild();
                layout2_1.setVisibility(View.VISIBLE);
                layout2_2.setVisibility(View.VISIBLE);
                // Users with skills lose the introduction tile and gain the guild tile; users
                // without skills keep layout3_2 as it was.
                layout3_2.setVisibility(View.GONE);
            } else {
                layout2_1.setVisibility(View.GONE);
                layout2_2.setVisibility(View.VISIBLE);
            }
            // The room-management tile appears only for hosts (IsHost 1); others get INVISIBLE,
            // which keeps its space in the layout.
            if (userInfo.getIsHost() == 1) {
                layout2_4.setVisibility(View.VISIBLE);
            } else {
                layout2_4.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void error(String s) {

    }

    @Override
    public io.dcloud.H514D19D6.dream.fragment.BaseFragment getFragment() {
        // Returns this fragment as the BaseFragment that IRoomAnthView requires.
        return this;
    }

    /**
     * Loads the user-info list through the xUtils callback API, not the Rx pipeline used by
     * GetHttp1, so it is not tied to the fragment's destroy event.
     */
    public void getUserInfoList(final boolean showDialog) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            // onSuccess stores the body here and onFinished parses it, so the work happens once
            // the call has ended.
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String dataStr) {
                if (dataStr != null) {
                    result = dataStr;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so onFinished skips parsing; nothing else is done with the
                // error.
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // A body is handled only when no error occurred and onSuccess stored a non-null
                // string.
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The body is saved only when "Result" is absent or JSON null. The
                        // following initDataView re-renders from the userInfo field, not from this
                        // body.
                        if (obj.isNull("Result")) {
                            SPHelper.saveUserInfoList(getContext(), result);
                            initDataView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void click(int sharedId, int tag) {
        // Indexes match the order of the order-type array shown by layout5_1: 0 opens the
        // grab-order hall, 1 the orders the user published (Publish 0), 2 the
        // waiting-for-acceptance list; other values do nothing.
        if (sharedId == 0) {//抢单大厅
            startActivity(new Intent(getActivity(), TakeOrderActivity.class));
        } else if (sharedId == 1) {//我的发布单
            startActivity(new Intent(getContext(), OrderManagerActivity.class).putExtra("Publish", 0));
        } else if (sharedId == 2) {//发布接单
            startActivity(new Intent(getContext(), WaitOrderReceivingAcitvity.class));
        }
    }
}

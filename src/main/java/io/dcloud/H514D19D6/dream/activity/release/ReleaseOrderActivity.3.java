package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布订单界面
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    private boolean IsOneM;
    private int modifyOrder;

    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;

    private FollowInvoiceBean followInvoiceBean;
    private List<GameZoneServerListBean> gameZoneServerList;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    private State insuranceState;
    private boolean isKillerOrder;
    private List<ScoreListBean.ResultBean> killers;
    private boolean checkXieYi = true;

    // 游戏id
    private String GameID = "107";
    //游戏服务器区的id
    private String ZoneServerID = "";
    //段位图标
    private String gradeRune = "";
    //固定字
    private String fixedTitle = "";
    //可编辑字
    private String editTitle = "";
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();              //区服集合
    private int AutoAppoint = 0;              //自动指派送单
    private String CurrInfo = "";
    private String Members = "";
    // 游戏等级
    String LevelType2 = "10";

    //进入订单的类型
    private int enterType;
    private String Master = "";
    //保险
    private String Insurance = "0";
    private String MaxClaimAmount = "20";

    private boolean IsDiamonds;
    private RecommendPrice recommendPrice;

    private String IsRpriceMembers = "";
    private String beaterUserid = "";
    private String beaterNickName = "";
    private String beaterGameId = "";
    private String IsRecommendedPrice = "";

    private int zhiding = -1;
    private String Recode = "";
    private UserInfoListBean userInfolistBean;   //用户信息
    private boolean showMos = false;
    private boolean ShowMoblie = false;
    /**
     * Four insurance slots; slot 3 is the zero-price choice used when no default is given.
     */
    private Integer[] insurancePrice = {1, 10, 50, 0};

    private RelOrderPresenters relOrderPresenters;

    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private String duanSessions = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    /**
     * -1 means no default slot has been picked yet.
     */
    private int InsCheckPos = -1;
    private boolean LoadView = true;
    private int ChannelType = 1;
    private int oldPos = 0;

    private int OrderType = 0;


    private void getIntentDatas() {
        // The map body runs on an io thread and only reads intent extras into fields; the mapped
        // value 1 just signals completion. onNext then runs on the main thread, where views are
        // touched. Delivery stops once the activity is destroyed.
        Observable.getInstance().GameZoneServerList().observeOn(Schedulers.io()).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                if (getIntent().getSerializableExtra("killers") != null) {
                    killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("killers");
                    gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
                }
                IsDiamonds = getIntent().getBooleanExtra("IsDiamonds", false);
                isKillerOrder = getIntent().getBooleanExtra("isKillerOrder", false);
                zhiding = getIntent().getIntExtra("zhiding", -1);
                Recode = getIntent().getStringExtra("Recode");
                IsOneM = getIntent().getBooleanExtra("IsOneM", false);
                modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
                recommendPrice = (RecommendPrice) getIntent().getSerializableExtra("bean");
                AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
                userInfolistBean = SPHelper.getUserInfoList(MyApplication.getInstance());

                GameID = getIntent().getStringExtra("GameID");
                // The phone field shows for every game except "100" and "138".
                ShowMoblie = !GameID.equals("100") && !GameID.equals("138");
                showMos = GameID.equals("101");
                CurrInfo = getIntent().getStringExtra("CurrInfo");
                enterType = getIntent().getIntExtra("enterType", 1);
                LevelType2 = getIntent().getStringExtra("LevelType2");
                AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);


                getGameType();
                String s1 = getIntent().getStringExtra("top");
                // "top" is '&'-separated: zone server id, fixed title, editable title, grade rune.
                // Missing trailing parts keep their "" defaults and parts past the fourth are
                // ignored. If "top" or "GameID" is absent, the exception reaches onError, which
                // does nothing, so no view setup runs.
                String[] split = s1.split("&");

                for (int i1 = 0; i1 < split.length; i1++) {
                    if (i1 == 0) {
                        ZoneServerID = split[0];
                    } else if (i1 == 1) {

                        fixedTitle = split[1];
                    } else if (i1 == 2) {

                        editTitle = split[2];
                    } else if (i1 == 3) {

                        gradeRune = split[3];
                    }
                }

                isRoom = getIntent().getBooleanExtra("isRoom", false);
                if (isRoom) {
                    guiidId = getIntent().getStringExtra("guiidId");
                    hostId = getIntent().getStringExtra("hostId");
                    feeRate = getIntent().getStringExtra("feeRate");
                    duanSessions = getIntent().getStringExtra("duanSessions");
                    guildUserId = getIntent().getStringExtra("guildUserId");
                    chatRoomId = getIntent().getStringExtra("chatRoomId");
                    isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
                }

                return 1;
            }
        }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Order matters. setInsideChannel may replace Recode from
                        // followInvoiceBean and set ll_release_nei visibility, and the check below
                        // runs afterwards, so its GONE overrides that.
                        setData();
                        getUserInfoLists(2);
                        setInsideChannel();
                        if ((!TextUtils.isEmpty(Recode)) || killers != null || !TextUtils.isEmpty(Master)) {
                            ll_release_nei.setVisibility(View.GONE);

                        } else {
                            GetRecnetPracticeList();
                        }

                        if (OrderType == 1) {
                            // Takes the text after the last space, minus its final character, e.g.
                            // "A B 12X" gives "12". An empty fixedTitle makes substring throw.
                            relOrderPresenters.GetVictoryOrderRuleInfo(fixedTitle.substring(fixedTitle.lastIndexOf(" ") + 1, fixedTitle.length() - 1));
                            et_security_price.setFocusable(false);
                            et_efficiency_price.setFocusable(false);
                        }

                        if (fixedTitle.contains("场") && enterType == 2 && (GameID.equals("156") || GameID.equals("100") || GameID.equals("107"))) {
                            relOrderPresenters.GetSysParam("1098");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    //保险
    private void setInsurance(boolean requstok, final List<InsPriceEntity.ResultBean> lists) {
        if (requstok) {
            // At most four entries fit insurancePrice; more would overflow the array. With fewer,
            // the remaining slots keep earlier values. If several entries are marked default, the
            // last one wins.
            for (int i = 0; i < lists.size(); i++) {
                InsPriceEntity.ResultBean resultBean = lists.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            // With no default, slot 3, the zero-price option, is chosen. InsCheckPos is not reset
            // first, so on a repeated call an earlier default is kept.
            if (InsCheckPos == -1) {
                InsCheckPos = 3;
            }
            Insurance = insurancePrice[InsCheckPos] + "";
            // The claim limit is 20 times the premium, e.g. a price of 10 gives "200".
            MaxClaimAmount = (insurancePrice[InsCheckPos] * 20) + "";

            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            insuranceState = new State<>();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            insuranceChoiceAdapter.setHintPos(0);
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("《保险须知》", "1"));
            list.add(new KeyBean("《陪 练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《陪 练安全险》", "", list, new MyTextView.OnClick() {
                @Override
                public void OnClick(int i, KeyBean keyBean) {
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.app.example/lifeNotice.html")));
                    } else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("陪 练安全险", "https://m.app.example/lifeSafety.html")));
                    }
                }
            });
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                }
            });
            // Arrays.asList is backed by insurancePrice, so the adapter sees the prices written
            // above without copying.
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);

            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, final int pos) {
                    // Runs only when moving from a paid option to a zero-price one. The analytics
                    // event is keyed by the tapped slot, and slot 3 sends none.
                    if (insuranceState.getPos() != 3 && bean == 0) {

                        String eventIdx = "";

                        if (pos == 0) {
                            eventIdx = "dlt_click_338";
                        } else if (pos == 1) {
                            eventIdx = "dlt_click_339";
                        } else if (pos == 2) {
                            eventIdx = "dlt_click_340";
                        }
                        if (pos != 3){
                            MobclickAgent.onEvent(MyApplication.getInstance(), eventIdx);
                        }
                        new MyDialogHint<>().create(1, -1, 1033, "检测陪 练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object o) {
                                Insurance = insurancePrice[oldPos] + "";
                                MaxClaimAmount = (insurancePrice[oldPos] * 20) + "";
                                insuranceState.setPos(oldPos);
                                insuranceChoiceAdapter.setHintPos(oldPos);
                            }

                            @Override
                            public void dialogCancel(int type, Object o) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                    oldPos = insuranceState.getPos();
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = bean + "";
                    MaxClaimAmount = (bean * 20) + "";
                }
            });
        } else {
            // Without insurance data the section is hidden and both amounts are "0".
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }
    }

    //根据跟单和指定打手信息设置通道
    private void setInsideChannel() {
        // "FromMaster" is set first; a followInvoiceBean below overwrites it.
        if ((killers != null && killers.size() > 0) || isKillerOrder) {
            IsRpriceMembers = "FromMaster";
        }
        if (followInvoiceBean != null) {
            Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();

            if (modifyOrder == 1) {
                IsRpriceMembers = followInvoiceBean.getOrderDeatilsBean().getIsRpriceMembers();
            } else if (zhiding == 1) {
                IsRpriceMembers = followInvoiceBean.getOrderDeatilsBean().isRecommendedPrice() == 1 ? followInvoiceBean.getOrderDeatilsBean().getAcceptCodeGameID() : "";
            } else {
                IsRpriceMembers = followInvoiceBean.getOrderDeatilsBean().isRecommendedPrice() == 1 ? followInvoiceBean.getOrderDeatilsBean().getAcceptCodeGameID() : "";
            }
        }
        if (!TextUtils.isEmpty(Recode) && Recode.contains("|-|")) {
            // Recode is "userid|-|nickname|-|gameId|-|recommended". split takes a regex, hence the
            // escaped pipes. Fewer than four parts makes the index access throw.
            String[] split = Recode.split("\\|-\\|");
            beaterUserid = split[0];
            beaterNickName = split[1];
            beaterGameId = split[2];
            IsRecommendedPrice = split[3];
            // modifyOrder is -1 when the intent carried no value: the chosen player row shows and
            // the inner-release row hides. Otherwise the reverse, and the channel is switched to
            // 2.
            ll_accpet_beater.setVisibility(modifyOrder == -1 ? View.VISIBLE : View.GONE);
            ll_release_nei.setVisibility(modifyOrder == -1 ? View.GONE : View.VISIBLE);
            ChannelType = 2;
            Members = beaterUserid + "";
            tv_beater.setText(beaterNickName);
            if (modifyOrder != -1) {
                setChannel(ChannelType);
            }
            if (modifyOrder == -1 && IsRecommendedPrice.equals("1")) {
                // beaterGameId is used only when nothing earlier filled IsRpriceMembers.
                if (TextUtils.isEmpty(IsRpriceMembers)) {
                    IsRpriceMembers = beaterGameId;
                }
            }

        }
        showPriceEdt();

    }

    /**
     * Window focus can change many times (dialogs, returning from other screens), so LoadView
     * ensures the intent is read and the screen filled only on the first focus gain.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (LoadView) {
                LoadView = false;
                getIntentDatas();
            }
        }
    }

}

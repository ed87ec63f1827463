/*
 * A full-screen dialog for raising the price of an existing order. It shows the current price,
 * offers raised prices built from percentage steps in a two-column grid, and checks each typed
 * price against the current one. Confirming refreshes user info, checks the available balance and
 * opens a password prompt. Password confirmation may first gather member IDs or fetch a premium
 * parameter, then submits the modified order. setData or setErrDate must run before the view is
 * created, because onCreateView, the text watcher and the submit chain all read mList and
 * mDetailsBean; the Continue flag blocks new submissions and dismissal while a request is pending.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.adapter.PriceUpAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderPriceUp;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_markup)
public class MarkupDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_sure)
    TextView tv_sure;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.tv_pirce)
    TextView tv_pirce;
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;
    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Grid adapter; it reads the selected index from state, which this class updates on typing and
     * on item taps.
     */
    private PriceUpAdapter adapter;
    private List<OrderPriceUp.ResultBean> mList;
    private OrderDeatilsBean mDetailsBean;
    /**
     * Rounded backgrounds built in onCreateView: the darker one marks the confirm button enabled,
     * the lighter one disabled.
     */
    private Drawable AllowBgDrawable;
    private Drawable NotAllowBgDrawable;
    /**
     * False from the moment OrderModify starts a request until that request reports an error or
     * finishes. While false, ModifyOrderRelease does nothing and the close handlers do not
     * dismiss.
     */
    private boolean Continue = true;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs on every edit, including the programmatic setText calls from onCreateView and item
        // taps, so grid selection and button state always follow the field's text.
        @Override
        public void afterTextChanged(Editable s) {
            int price = mDetailsBean.getPrice();
            String upPrices = et1.getText().toString();
            if (!TextUtils.isEmpty(upPrices)) {
                int upPrice = Integer.parseInt(upPrices);
                // Highlights the grid item whose price equals the exact text, or clears the
                // selection; "07" does not match 7.
                inputCheckPrice(upPrices);
                // The new price must be strictly above the current one. For example, with a
                // current price of 50, typing 50 shows the hint and disables confirm, while 51
                // enables it.
                if (upPrice <= price) {
                    tv_price_hint.setVisibility(View.VISIBLE);
                    tv_sure.setBackground(NotAllowBgDrawable);
                    tv_sure.setEnabled(false);
                } else {
                    tv_sure.setBackground(AllowBgDrawable);
                    tv_sure.setEnabled(true);
                    tv_price_hint.setVisibility(View.GONE);
                }
            } else {
                // An empty field only disables confirm; the hint visibility is left as it was.
                tv_sure.setBackground(NotAllowBgDrawable);
                tv_sure.setEnabled(false);
            }
        }
    };
    /**
     * Holds the selected grid index as a string, with "-1" meaning no item matches the typed
     * price.
     */
    private State state;

    public MarkupDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Plain factory; data must still be supplied through setData or setErrDate before showing.
     */
    public static MarkupDialog create() {
        return new MarkupDialog();
    }

    public void setData(List<OrderPriceUp.ResultBean> list, OrderDeatilsBean orderDeatilsBean) {
        this.mList = list;
        this.mDetailsBean = orderDeatilsBean;
    }

    /**
     * Fallback when no price steps are available: four steps of 10%, 20%, 30% and 40%, each with
     * an empty word, so the grid and the suggested price still work.
     */
    public void setErrDate(OrderDeatilsBean orderDeatilsBean) {
        this.mDetailsBean = orderDeatilsBean;
        List<OrderPriceUp.ResultBean> list_err = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            OrderPriceUp.ResultBean resultBean = new OrderPriceUp.ResultBean();
            resultBean.setPercent(i * 10 + "%");
            resultBean.setWord("");
            list_err.add(resultBean);
        }
        this.mList = list_err;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields; every view
        // field is null until this returns.
        final View view = x.view().inject(this, inflater, container);        //填充布局
        AllowBgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 4))
                .setSolidColor(Color.parseColor("#72A5FF")).build();
        NotAllowBgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 4))
                .setSolidColor(Color.parseColor("#BBD4FF")).build();
        et1.addTextChangedListener(textWatcher);
        adapter = new PriceUpAdapter(getContext());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycleview.setLayoutManager(gridLayoutManager);
        recycleview.setAdapter(adapter);
        state = new State();

        // Focus goes to the container so the price field is not focused when the dialog opens.
        rl2.setFocusable(true);
        rl2.setFocusableInTouchMode(true);
        rl2.requestFocus();

        if (mList != null && mList.size() > 0 && mDetailsBean != null) {
            int Percent = Integer.parseInt(mList.get(0).getPercent().replace("%", ""));
            // The suggested price uses the first step, rounded up. Percent + 100 times the price
            // is an int product before the float division. Example: price 50 at 10% gives
            // ceil(5500/100f) = 55, price 5 gives ceil(5.5) = 6, and price 0 gives 0, which is
            // raised to 1.
            int PriceUp = (int) Math.ceil((Percent + 100) * mDetailsBean.getPrice() / (float) 100);

            if (PriceUp < 1) {
                PriceUp = 1;
            }
            // This setText fires the watcher while the step prices may not be computed yet.
            // setPirce fills them next, and the selection is then forced to index 0 below.
            et1.setText("" + PriceUp);
            setPirce();

            // Html.fromHtml("&yen") produces the yen sign shown before the current price.
            tv_pirce.setText(Html.fromHtml("&yen").toString() + " " + mDetailsBean.getPrice());
            state.setPostion("0");
            adapter.setLists(mList, state);
            adapter.setOrderBean(mDetailsBean);
            // A tap passes the item's price and index. The new text re-runs the watcher, which
            // validates it and matches the selection again.
            adapter.setItemOnlick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer price, int index) {
                    state.setPostion(index + "");
                    et1.setText(price + "");
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Starts the confirm chain: refresh user info, check the balance, then ask for the payment
        // password.
        tv_sure.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                getUserInfoLists();
            }
        });

        return view;
    }

    /**
     * Gives each step a price rounded up from its percentage and keeps the list strictly
     * increasing, so no two items share a price. Example: current price 5 with steps 10% and 20%
     * gives 6 and ceil(6.0) = 6; the second collides, so it becomes 7.
     */
    private void setPirce() {
        for (int i = 0; i < mList.size(); i++) {
            OrderPriceUp.ResultBean bean1 = mList.get(i);
            int percent1 = Integer.parseInt(bean1.getPercent().replace("%", ""));
            int price1 = (int) Math.ceil((percent1 + 100) * mDetailsBean.getPrice() / (float) 100);
            // Only the first entry is clamped to at least 1. Later entries are at least the
            // previous price plus one, so they stay above it.
            if (i == 0) {
                if (price1 < 1) {
                    price1 = 1;
                }
                bean1.setPrice(price1);
            } else {
                OrderPriceUp.ResultBean bean2 = mList.get(i - 1);
                int price2 = bean2.getPrice();
                if (price2 >= price1) {
                    bean1.setPrice(price2 + 1);
                } else {
                    bean1.setPrice(price1);
                }
            }
        }
    }

    /**
     * Compares text, not numbers. Because setPirce keeps prices distinct, at most one index can
     * match once prices are filled.
     */
    private void inputCheckPrice(String price) {
        if (mList != null) {
            boolean check = false;
            for (int i = 0; i < mList.size(); i++) {
                String p = mList.get(i).getPrice() + "";
                if (p.equals(price)) {
                    check = true;
                    state.setPostion(i + "");
                }
            }
            if (!check) {
                state.setPostion("-1");
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // 设置透明背景
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置背景变暗程度
        wl.dimAmount = (float) 0.1;
        // Together with the 0.1 dimAmount set above, the activity behind is only slightly
        // darkened.
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // 设置点击外围消散
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is forced to the activity display width; height keeps the MATCH_PARENT set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height); //宽度和高度

        // Consuming the back key means the dialog closes only through the close button or a
        // background tap, and those are gated by Continue.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * xUtils binds this to both the close button and the dialog's background layout. Both dismiss,
     * but not while an order request is pending.
     */
    @Event(value = {R.id.ll_close, R.id.rl_dialog})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
            case R.id.rl_dialog:
                if (Continue) {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Available balance is the sum minus the frozen amount, and only the increase must be covered.
     * Example: sum 30, frozen 10, new price 75 over 50 gives a pay of 25 against 20, so the
     * rounded-up shortfall of 5 is shown. Confirm type 10000 in that prompt opens recharge.
     */
    private boolean judBalance() {
        String ReleasePrice = et1.getText().toString();
        UserInfoListBean bean = Util.getUserInfoList();
        float balance = bean.getSumBal() - bean.getFreezeBal();
        int pay = Integer.parseInt(ReleasePrice) - mDetailsBean.getPrice();
        LogUtil.e("需要支付：" + pay + "\t账号可用余额：" + balance + "\t----" + bean.getSumBal() + "\t----" + bean.getFreezeBal());
        if ((balance - pay) < 0) {
            int price = (int) Math.ceil(pay - balance);
            if (price == 0) {
                price = 1;
            }
            new MyDialogHint().create(3,
                    price, 10000, getResources().getString(R.string.hint_recharge_invoice), "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    /**
     * Two decimal places with at least one integer digit; for example, 3.456 becomes "3.46".
     */
    private String RetainPrice(float value) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(value);
    }

    /**
     * Only the increase is stated as frozen; for example, 75 over a current price of 50 reads 25.
     * Confirm type 1006 sends the entered password to listener. Passing -1 for the coupon
     * arguments means no coupon is offered.
     */
    private void showPayForDialog() {
        String ReleasePrice = et1.getText().toString();
        int price = Integer.parseInt(ReleasePrice);
        price = price - mDetailsBean.getPrice();
        int couponeSize = -1;
        int couponPrice = -1;
        myDialogHint =
                new MyDialogHint()
                        .create(2, price, 1006, couponeSize, couponPrice,
                                "加价成功后，您的账号将被冻结" + price + "元。", 0, true,
                                Util.getUserInfoList().getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * Certain game IDs combined with marker substrings in the title need the premium parameter
     * first; any other order is submitted directly with -1 premiums, which means no over price.
     */
    private void ModifyOrderRelease(String pass) {
        if (Continue) {
            int GameID = mDetailsBean.getGameID();
            String title = mDetailsBean.getTitle();
            if (GameID == 107 && (title.contains("指定") || title.contains("有防沉迷"))) {
                GetSysParam(GameID, pass);
            } else if ((GameID == 100 || GameID == 156) && (title.contains("指定") || title.contains("包补分"))) {
                GetSysParam(GameID, pass);
            } else {
                OrderModify(-1, -1, pass);
            }
        } else {
            LogUtil.e("接口未返回");
        }
    }

    /**
     * Splits the premium share out of the typed price. Both multipliers come from PremiumY, as a
     * fraction of 100. Example: PremiumY 20 with both markers in the title gives 1 + 0.2 + 0.2 =
     * 1.4, so a price of 140 yields 140 - round(100) = "40". With one marker, 120 / 1.2 also
     * yields "20". With no marker the result is empty.
     */
    private String getOverPrice(String title) {
        String OverPrice = "";
        float MultipleX = 0;
        float MultipleY = 0;
        int pirce = Integer.parseInt(et1.getText().toString());
        if (title.contains("包补分")) {
            MultipleX = (PremiumY * 100 / 100) / (float) 100;
        }
        if (title.contains("指定")) {
            MultipleY = (PremiumY * 100 / 100) / (float) 100;
        }
        if (MultipleX != 0 || MultipleY != 0) {
            OverPrice = "" + (pirce - Math.round(pirce / (1 + MultipleX + MultipleY)));
        }
        LogUtil.e("OverPrice:" + OverPrice);
        return OverPrice;
    }


    /**
     * Clears Continue before sending, so repeated ModifyOrderRelease calls from member-list
     * callbacks are ignored until this request ends.
     */
    private void OrderModify(int premiumX, int premiumY, String pass) {
        Continue = false;
        String TaskTitle = mDetailsBean.getTitle();
        String Actors = getActors();
        int isPub = mDetailsBean.getIsPub();
        String overPrice = "";
        if (premiumX != -1 || premiumY != -1) {
            overPrice = getOverPrice(mDetailsBean.getTitle());
        }
        // Groups comes from isPub: 3 maps to "PARTNER", 4 to "PRIPARTNER", 0 to an empty string
        // and any other value to "PUBLIC". MembersID holds whatever LevelOrderRightInfo and
        // GetMyMemberList collected, or an empty string.
        LevelOrderModify(mDetailsBean.getSerialNo(), TaskTitle, et1.getText().toString(),
                "" + mDetailsBean.getTimeLimit(), "" + mDetailsBean.getEnsure1(), "" + mDetailsBean.getEnsure2(), mDetailsBean.getGameMobile(), pass,
                mDetailsBean.getMobile(), mDetailsBean.getQQ(), "0", "0",
                "", "", isPub == 3 ? "PARTNER" : (isPub == 4 ? "PRIPARTNER" : (isPub == 0 ? "" : "PUBLIC")), Actors, mDetailsBean.getSameCity(),
                MembersID, "" + mDetailsBean.getTicketID1(), mDetailsBean.getReCode(), overPrice, mDetailsBean.getAutoAppoint(),
                mDetailsBean.getMaster(), "" + mDetailsBean.getInsurance(), "" + mDetailsBean.getMaxClaimAmount(),
                mDetailsBean.getIsRpriceMembers(), "" + mDetailsBean.getOrderType());
    }

    /**
     * Packs five account and requirement fields into one string separated by "|*|"; an empty field
     * still keeps its separators.
     */
    private String getActors() {
        return mDetailsBean.getGameAcc() + "|*|" + mDetailsBean.getGamePass() + "|*|" + mDetailsBean.getActor()
                + "|*|" + mDetailsBean.getCurrInfo() + "|*|" + mDetailsBean.getRequire();
    }

    /**
     * The parameter Value is split on "|", and each segment on ",". The first field of a segment
     * is a game ID and the third is a premium. Segments come in pairs 0/1, 2/3 and 4/5: the first
     * of the matching pair gives PremiumX and the second gives PremiumY. If no ID matches, the
     * earlier values (initially -1) remain.
     */
    private void GetSysParam(int GameID, String pass) {
        Observable.getInstance().GetSysParam("1059")
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String object) {
                        if (!TextUtils.isEmpty(object)) {
                            try {
                                JSONObject jSONObject = new JSONObject(object);
                                if (!jSONObject.isNull("Value")) {
                                    String value = jSONObject.getString("Value");
                                    if (!TextUtils.isEmpty(value) && value.contains("|") && value.contains(",")) {
                                        String gameid1 = "";
                                        String gameid2 = "";
                                        String gameid3 = "";
                                        String[] split1 = value.split("\\|");
                                        gameid1 = split1[0].split(",")[0];
                                        gameid2 = split1[2].split(",")[0];
                                        gameid3 = split1[4].split(",")[0];

                                        if (gameid1.equals(GameID + "")) {
                                            PremiumX = Integer.parseInt(split1[0].split(",")[2]);
                                            PremiumY = Integer.parseInt(split1[1].split(",")[2]);
                                        } else if (gameid2.equals(GameID + "")) {
                                            PremiumX = Integer.parseInt(split1[2].split(",")[2]);
                                            PremiumY = Integer.parseInt(split1[3].split(",")[2]);
                                        } else if (gameid3.equals(GameID + "")) {
                                            PremiumX = Integer.parseInt(split1[4].split(",")[2]);
                                            PremiumY = Integer.parseInt(split1[5].split(",")[2]);
                                        }
                                    }
                                }
                                OrderModify(PremiumX, PremiumY, pass);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still submits the order, with whatever premiums are
                        // already stored.
                        OrderModify(PremiumX, PremiumY, pass);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebuilds MembersID from the order's rights. Entries with RightType 0 are groups expanded by
     * GetMyMemberList; other entries add their RelaID directly, comma-separated. If there is no
     * group entry, the order is submitted straight away with the stored payPass.
     */
    private void LevelOrderRightInfo(String ODSerialNo) {
        MembersID = "";
        count = 0;
        Observable.getInstance().LevelOrderRightInfo(ODSerialNo)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LogUtil.e("result:" + result);
                            JSONObject ob = null;
                            try {
                                ob = new JSONObject(result);
                                if (ob.getJSONArray("LevelOrderRightInfo").length() > 0) {
                                    try {
                                        List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(ob.getJSONArray("LevelOrderRightInfo")
                                                .toString(), LevelOrderRightInfo.class);
                                        List<String> RelaIDs = new ArrayList<>();
                                        for (LevelOrderRightInfo bean : list) {
                                            if (bean.getRightType() == 0) {
                                                RelaIDs.add(bean.getRelaID() + "");
                                            } else {
                                                if (TextUtils.isEmpty(MembersID)) {
                                                    MembersID = bean.getRelaID();
                                                } else {
                                                    MembersID = MembersID + "," + bean.getRelaID();
                                                }
                                            }
                                        }
                                        if (RelaIDs.size() > 0) {
                                            count = RelaIDs.size();
                                            // One request per group. Each response appends its
                                            // members and calls ModifyOrderRelease, and Continue
                                            // lets only the first of those calls submit while a
                                            // request is pending.
                                            for (int i = 0; i < RelaIDs.size(); i++) {
                                                GetMyMemberList(RelaIDs.get(i));
                                            }
                                        } else {
                                            ModifyOrderRelease(payPass);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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

    /**
     * Appends each member's user ID to MembersID, comma-separated. An empty or null list appends
     * nothing and does not submit.
     */
    private void GetMyMemberList(String RelaID) {
        Observable.getInstance().GetMyMemberListList(1, RelaID)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> list) {
                        if (list != null && list.size() > 0) {
                            for (InternalPracticeBean bean : list) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = bean.getMemberUserID();
                                } else {
                                    MembersID = MembersID + "," + bean.getMemberUserID();
                                }
                            }
                            ModifyOrderRelease(payPass);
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

    /**
     * xUtils calls onSuccess or onError, then always onFinished. The callback keeps the response
     * and an error flag in its own fields, so onFinished acts only on a successful non-null
     * result.
     */
    public void getUserInfoLists() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            int result = object.getInt("Result");
                            // Logged-out or expired sessions go to login and stop the chain before
                            // any balance check.
                            if (result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(getActivity(), result);
                                return;
                            }
                        }
                        // The fresh response is stored before judBalance, which reads user info
                        // through Util.getUserInfoList.
                        SPHelper.saveUserInfoList(getContext(), result);
                        if (!judBalance()) {
                            return;
                        }

                        showPayForDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public String result;
            public boolean hasError = false;
        });
    }

    /**
     * Forwards every order field to Http.LevelOrderModify with a fixed "-1" inserted before
     * IsRpriceMembers. A loading dialog is shown first and dismissed in the callbacks.
     */
    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass,
                                  String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors,
                                  String SameCity, String Members, String TicketID, String Recode, String overPrice, int AutoAppoint, String Master,
                                  String Insurance, String MaxClaimAmount, String IsRpriceMembers, String OrderType) {
        Util.showDialog(getFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass,
                Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, Members, TicketID, Recode, overPrice, AutoAppoint,
                Master, Insurance, MaxClaimAmount, "-1", IsRpriceMembers, OrderType, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        // Reset here and in onFinished so the user can retry or close the dialog
                        // after a failure.
                        Continue = true;
                        ToastUtils.showShort("网络请求失败");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        Continue = true;
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // An empty Result string means the server sent only a message,
                                    // so Err is shown.
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        // Success clears the cached "StoragePageBean" entry, posts
                                        // true under the "RefreshList" tag so EventBus subscribers
                                        // reload, and closes this dialog.
                                        if (object.getInt("Result") == 1) {
                                            SPHelper.removetDefault(getContext(), "StoragePageBean");
                                            ToastUtils.showShort("订单加价成功");
                                            EventBus.getDefault().post(true, "RefreshList");
                                            dismissAllowingStateLoss();
                                        } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                            Util.ToLogin(getActivity(), object.getInt("Result"));
                                        } else if (object.getInt("Result") == -2) {

                                        } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                            new MyDialogHint().create(6,
                                                    -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                    .setMyDialogHintOnclickListener(listener)
                                                    .show(getFragmentManager(), MyDialogHint.class.getSimpleName());

                                        } else {
                                            ToastUtils.showShort(object.getString("Err"));
                                        }
                                    }
                                } else if (!object.isNull("Err")) {
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public String result;
                    public boolean hasError = false;
                });
    }

    /**
     * The password entered in the prompt, kept for the asynchronous member-list path, which
     * submits later without access to the prompt's input.
     */
    String payPass = "";
    /**
     * Shared by the balance, password and wrong-password prompts; the confirm type tells them
     * apart.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 10000) {
                //充值
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            } else if (confirmType == 1006) {
                Util.showDialog(getFragmentManager());
                // For isPub 0 or 4 with status 11, member IDs must be rebuilt before submitting,
                // so the password is stored and the password prompt is left open. Every other case
                // closes the prompt and submits immediately.
                if (mDetailsBean.getIsPub() == 0 || mDetailsBean.getIsPub() == 4) {
                    if (mDetailsBean.getStatus() == 11) {
                        payPass = InputContent;
                        LevelOrderRightInfo(mDetailsBean.getSerialNo());
                        return;
                    } else {
                        if (myDialogHint != null) {
                            myDialogHint.dismissAllowingStateLoss();
                        }
                        ModifyOrderRelease(InputContent);
                    }
                } else {
                    if (myDialogHint != null) {
                        myDialogHint.dismissAllowingStateLoss();
                    }
                    ModifyOrderRelease(InputContent);
                }
            }

        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };
    /**
     * -1 means no premium. The values are set only by GetSysParam and are not reset between
     * submissions.
     */
    int PremiumX = -1;
    int PremiumY = -1;

    /**
     * Comma-separated member IDs, reset at the start of LevelOrderRightInfo and appended by the
     * right-info and member-list callbacks.
     */
    String MembersID = "";
    private int count = 0;
    /**
     * Kept so the password prompt can be closed once the password is accepted for submission.
     */
    private MyDialogHint myDialogHint;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

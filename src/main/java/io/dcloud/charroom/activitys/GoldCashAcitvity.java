/*
 * Shows the user's withdrawable gold balance, a paged list of past withdrawals and the bound
 * payout account, and checks a typed amount before opening the withdrawal tip screen. onResume
 * sends three requests: user info and the first withdrawal page go through GetHttp2, and bound
 * bank info goes through PostHttp1. Each response is parsed on the main thread and written to the
 * views. availablePrice comes from the user-info response and is read by the text watcher to
 * enable or disable the submit view. pageIndex and RecordCount are shared by pull-to-refresh,
 * load-more and updateGold. The EventBus registration in initView must be matched by the
 * unregister in onDestroy.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.dcloud.charroom.adapters.user.CashDetailAdapter;
import io.dcloud.charroom.models.CashDetailModel;
import io.dcloud.charroom.models.MyBankModel;
import io.dcloud.charroom.models.UserInfoModel;
import io.dcloud.charroom.user.RmWithdrawalsAccountActivity;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gold_cash)
public class GoldCashAcitvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, TextWatcher {
    //分页
    private int RecordCount = 0;
    /**
     * pageIndex is 1-based. getCashList resets it to 1 and load-more increments it, and updateGold
     * reads it to choose between replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * pageSize is not sent to the server. The load-more check uses it alone to decide whether
     * every record counted in RecordCount has already been fetched.
     */
    private int pageSize = 10;
    @ViewInject(R.id.bgarl_diamond)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_diamond)
    RecyclerView recyclerView;
    @ViewInject(com.tb.mob.R.id.line)
    ImageView line;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.sub_text)
    TextView sub_text;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.tv_frozen)
    TextView tv_frozen;
    @ViewInject(R.id.tv_available_capital)
    TextView tv_available_capital;

    @ViewInject(R.id.rl_type)
    RelativeLayout rl_type;
    @ViewInject(R.id.rl_wx)
    RelativeLayout rl_wx;
    @ViewInject(R.id.rl_bank)
    RelativeLayout rl_bank;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.tv_bank_number)
    TextView tv_bank_number;
    @ViewInject(R.id.iv_bank_head)
    ImageView iv_bank_head;
    @ViewInject(R.id.et_amount)
    EditText et_amount;
    @ViewInject(R.id.tv_wx_hint)
    MyTextView tv_wx_hint;

    private CashDetailAdapter adapter;
    private List<CashDetailModel> datalist;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * model holds the last user-info response whose Tag was 1. It is replaced on every such
     * response.
     */
    private UserInfoModel model;
    private boolean BangWX;
    /**
     * bankModel stays null until a bound-bank response parses. While it is null, the submit click
     * refuses with a toast.
     */
    private MyBankModel bankModel;
    /**
     * availablePrice is the gold balance minus the frozen amount, rounded to two decimals. Typed
     * amounts are checked against it, and it stays 0 until user info arrives.
     */
    private float availablePrice = 0;

    ArrayList<KeyBean> list = new ArrayList<>();
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registration lets modify() receive "modify" events. onDestroy unregisters, so the bus
        // does not keep this activity alive after it is destroyed.
        EventBus.getDefault().register(this);

        line.setVisibility(View.VISIBLE);
        tv_title.setText("提现");
        // Fetches the user info list that is cached through SPHelper. This is a separate request
        // from getUserInfo, which fills the balance views.
        getUserInfoList();

        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new CashDetailAdapter(this,2);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 1)));
        recyclerView.setAdapter(adapter);
        // The true flag turns on load-more in the refresh header, so
        // onBGARefreshLayoutBeginLoadingMore is called when the list is scrolled to its end.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例网络");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        // The activity is its own TextWatcher. Each edit runs onTextChanged, which sets the
        // available-capital hint and whether sub_text is enabled.
        et_amount.addTextChangedListener(this);
    }

    /**
     * Runs on events posted with tag "modify". Only a true payload reloads the cached user info
     * list, and false is ignored.
     */
    @Subscriber(tag = "modify")
    private void modify(boolean modify) {
        if (modify) {
            getUserInfoList();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    //获取用户信息
    private void getUserInfo() {

        String uri = "User/GetUserInfo";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Type 1 makes GetHttp2 send the response to updateUserinfo.
        GetHttp2(1, uri, keys, values);
    }

    //获取提现列表
    private void getCashList() {

        String uri = "Gold/GetWithdrawPageList";
        String[] keys = {"PageIndex", "UserId"};
        // Resetting to page 1 makes updateGold replace datalist instead of appending. A
        // pull-to-refresh after several pages therefore starts over.
        pageIndex = 1;
        List<String> values = new ArrayList<>();
        values.add("" + pageIndex);
        values.add(GradeUtils.getUserID());
        GetHttp2(2, uri, keys, values);
    }

    //获取提现列表
    private void getCashListAppend() {

        // Unlike getCashList, this keeps pageIndex as it is. The load-more runnable increments it
        // before calling, so the next page is requested and appended.
        String uri = "Gold/GetWithdrawPageList";
        String[] keys = {"PageIndex", "UserId"};
        List<String> values = new ArrayList<>();
        values.add("" + pageIndex);
        values.add(GradeUtils.getUserID());
        GetHttp2(2, uri, keys, values);
    }

    /**
     * @param jsonObject 更新用户信息
     * @throws JSONException
     */
    private void updateUserinfo(JSONObject jsonObject) throws JSONException {

        // A missing Data key throws JSONException here. GetHttp2 catches it, so the views keep
        // their old values.
        String data = jsonObject.getString("Data");
        model = GsonTools.changeGsonToBean(data, UserInfoModel.class);
        if (model != null) {
            // Example: GoldBal 120.5 and GoldFreeze 20.25 give availablePrice 100.25, shown as
            // "100.25元".
            availablePrice = getHaverice(model.getGoldBal(), model.getGoldFreeze());
            tv_balance.setText(String.valueOf(availablePrice) + "元");
            tv_frozen.setText(String.valueOf(model.getGoldFreeze()) + "元");
            // A zero balance is written as "0.00" because float concatenation would give "0.0".
            tv_available_capital.setText(getResources().getString(R.string.s_available_price_cr, availablePrice != 0.00f ? availablePrice + "" : "0.00"));
            // The colour is reset because onTextChanged may have turned this text red for an
            // amount that was too large.
            tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
        }
    }

    /**
     * Type 1 carries user info and type 2 the withdraw list. These numbers mean different things
     * in PostHttp1. Only responses with Tag == 1 are applied, and network errors end the refresh
     * and show a toast.
     */
    public void GetHttp2(final int type, String uri, String[] keys, List<String> values) {

        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so a late
        // response cannot touch views that no longer exist.
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty body is dropped without any view change.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateUserinfo(jsonObject);
                                    }
                                } else if (type == 2) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateGold(jsonObject);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh animation ends on any network error, including the user-info
                        // request (type 1). This keeps a pull-to-refresh from spinning forever.
                        mRefreshLayout.endRefreshing();
                        ToastUtils.showLong("网络错误，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses one withdrawal page and stores the server's Total in RecordCount. Load-more uses that
     * count to decide whether more pages exist.
     */
    private void updateGold(JSONObject jsonObject) throws Exception {

        String data = jsonObject.getString("Data");
        RecordCount = jsonObject.getInt("Total");
        List<CashDetailModel> newList = GsonTools.fromJsonArray(data, CashDetailModel.class);
        // An unparsable page returns early, without setAdapter data, after ending the refresh
        // animation.
        if (newList == null) {
            mRefreshLayout.endRefreshing();
            return;
        }
        // Page 1 replaces the list and later pages append to it. The null guard covers an append
        // that arrives before any first page was stored.
        if (pageIndex == 1) {
            datalist = newList;
        } else {
            if (datalist == null) datalist = new ArrayList<>(0);
            datalist.addAll(newList);
        }
        // The adapter gets the same list instance each time, so appended rows show up together
        // with the earlier ones.
        adapter.setLists(datalist, null);
        mRefreshLayout.endRefreshing();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoList() {
        // xUtils calls onSuccess or onError first and onFinished last. onSuccess only stores the
        // body, and onFinished parses it when no error was flagged.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String results) {
                if (results != null) {
                    result = results;
                    LogUtil.e(TAG + result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Setting the flag makes onFinished skip parsing, so a failed request leaves the
                // cached user info untouched.
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {

                        JSONObject obj = new JSONObject(result);
                        // A body with a non-null Result field is treated as a status reply. Only
                        // the two login-expiry codes send the user to login, and other codes are
                        // dropped. A body without Result is cached whole through SPHelper.
                        if (!obj.isNull("Result")) {
                            if (obj.getInt("Result") == Constants.LOGIN_OUT || obj.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(GoldCashAcitvity.this, obj.getInt("Result"));
                            }
                        } else {
                            SPHelper.saveUserInfoList(GoldCashAcitvity.this, result);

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

    /**
     * 获取银行信息
     */
    private void getMyBankInfo() {
        String uri = "Bank/GetUserBindingBankInfo";
        String[] keys = {"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Type 2 makes PostHttp1 pass a Tag 1 reply to updateMyBankInfo.
        PostHttp1(2, uri, keys, values);
    }

    /**
     * Both doubles are turned into decimal strings before subtracting, so the difference has no
     * binary rounding error before it is cut to float and rounded to cents.
     */
    private float getHaverice(double a, double b) {

        BigDecimal b1 = new BigDecimal("" + a);
        BigDecimal b2 = new BigDecimal("" + b);
        float difference = b1.subtract(b2).floatValue();
        return RetainPrice(difference);
    }

    /**
     * Rounds to two decimals. Example: 3.456 becomes 345.6, Math.round gives 346, and dividing by
     * 100 gives 3.46.
     */
    private float RetainPrice(float a) {

        return Math.round(a * 100f) / 100f;
    }

    /**
     * 页面显示赋值
     */
    private void setPageDatas() {
        String[] bankList = this.getResources().getStringArray(R.array.bank_names);

        // With a card bound, only the bank row is shown. The account-type prompt and the WeChat
        // row are hidden.
        rl_wx.setVisibility(View.GONE);
        rl_bank.setVisibility(View.VISIBLE);
        rl_type.setVisibility(View.GONE);

        checkWXtx = false;
        //10、11、23 取 bank_names 末尾的名称，其余 <=21 的按 bankID - 11 取下标
        int bankID = bankModel.getBankID();
        // Worked example: bankID 15 takes bank_names[4] as its name and switch case 3 as its icon.
        // bankID 12 takes index 1 and case 0.
        if (bankID == 10) {
            tv_bank_name.setText(bankList[bankList.length - 3]);
            iv_bank_head.setImageResource(R.mipmap.icon_bank_zfb);
        } else if (bankID == 11) {
            tv_bank_name.setText(bankList[bankList.length - 2]);
            iv_bank_head.setImageResource(R.mipmap.icon_bank_cft);
        } else if (bankID <= 21) {
            tv_bank_name.setText(bankList[bankID - 11]);
            // The icon switch covers offsets 0 to 9, which are IDs 12 to 21. An ID whose offset is
            // outside that range keeps the icon that was shown before.
            switch (bankID - 12) {
                case 0:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_gsyh);
                    break;
                case 1:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_nyyh);
                    break;
                case 2:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_jsyh);
                    break;
                case 3:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_jtyh);
                    break;
                case 4:
                    iv_bank_head.setImageResource(R.mipmap.icon_yzyh);
                    break;
                case 5:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_zgyh);
                    break;
                case 6:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_gdyh);
                    break;
                case 7:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_zsyh);
                    break;
                case 8:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_xyyh);
                    break;
                case 9:
                    iv_bank_head.setImageResource(R.mipmap.icon_bank_pfyh);
                    break;
            }
        } else if (bankID == 23) {
            tv_bank_name.setText(bankList[bankList.length - 1]);
            iv_bank_head.setImageResource(R.mipmap.icon_bank_zxyh);
        } else {
            LogUtil.e("未匹配到符合银行");
        }
        // The account number and the holder name are joined with a tab on one line.
        tv_bank_number.setText(bankModel.getBankAcc() + "\t" + bankModel.getBankUser());
    }

    boolean checkWXtx = false;
    /**
     * xUtils sends clicks on these seven view IDs here. txt_right and rl_wx have empty branches,
     * so those clicks do nothing.
     */
    @Event({R.id.txt_right, R.id.ll_left, R.id.rl_wx, R.id.rl_type, R.id.rl_bank, R.id.sub_text, R.id.tv_txsxf})
    private void clickpup(View view) {
        if (view.getId() == R.id.txt_right) {
        } else if (R.id.ll_left == view.getId()) {
            finish();
        } else if (R.id.rl_type == view.getId()) {
            // Both account rows open the account screen. Changes made there come back through
            // onResume, which fetches bank info again.
            startActivity(new Intent(this, RmWithdrawalsAccountActivity.class));
        } else if (R.id.rl_wx == view.getId()) {
        } else if (R.id.rl_bank == view.getId()) {
            startActivity(new Intent(this, RmWithdrawalsAccountActivity.class));
        } else if (R.id.sub_text == view.getId()) {
            if (bankModel == null) {
                ToastUtils.showShort("请先配置提现银行卡信息");
                return;
            }
            int price = 0;
            try {
                // Only whole numbers parse. "50.5" or an empty field goes to the catch and shows
                // the invalid-amount toast.
                price = Integer.parseInt(et_amount.getText().toString().trim());
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确的金额");
                return;
            }
            // Example: 49 is rejected and 50 passes. The amount is not compared with
            // availablePrice here, because onTextChanged has already disabled sub_text for amounts
            // above it.
            if (price >= 50) {
                startActivity(new Intent(this, CashTipActivity.class).putExtra("price", et_amount.getText().toString().trim()));
            } else {
                ToastUtils.showShort("提现金额最低为50元");
            }
        } else if (R.id.tv_txsxf == view.getId()) {
            // Shows the fee explanation dialog. Its confirm and cancel callbacks are empty, so
            // closing it has no further effect.
            new MyDialogHint<>()
                    .create(1, 1, "尊敬用户您好，由于银行及第三方支付机构会对本公司收取转账手续费，因此，本公司对于提现业务也施行收取提现手续费的政策，给您带来的不便我们深表歉意，具体手续费收取标准如下：\n收取1%手续费，最低1元，收取上限为25元，每次最低提现金额为50元；\n注：提现手续费是从提现金额内扣除，如申请提现金额100元，到账金额99元。", "提现手续费", "知道了", "-1")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {
                        }
                    })
                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * 申请提现
     */
    private void UserWithdrawApply(String Bal, String PayPass) {
        // The loading dialog shown here is closed by PostHttp1 in both onNext and onError.
        Util.showDialog(getSupportFragmentManager());
        String uri = "Gold/UserWithdraw";
        String[] keys = {"UserID", "Bal", "PayPass", "VerifyStr"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(Bal + "");
        values.add(PayPass);
        // VerifyStr is always sent as an empty string.
        values.add("");
        // Type 1 makes PostHttp1 show the success toast or the server's failure message.
        PostHttp1(1, uri, keys, values);
    }

    /**
     * 更新银行信息状态
     *
     * @param result
     * @throws JSONException
     */
    private void updateMyBankInfo(String result) throws JSONException {
        // The whole response body is parsed again only to read Data.
        String data = new JSONObject(result).getString("Data");
        bankModel = GsonTools.changeGsonToBean(data, MyBankModel.class);
        // When no account is bound, the account-type prompt replaces the bank row. bankModel is
        // null then, so the submit check blocks withdrawal.
        if (bankModel != null) {
            setPageDatas();
        } else {
            rl_type.setVisibility(View.VISIBLE);
            rl_bank.setVisibility(View.GONE);
        }
    }

    //post请求
    public void PostHttp1(final int type, String uri, String[] keys, List<String> values) {

        // Type 1 is a withdrawal request and type 2 a bound-bank query. These codes are separate
        // from GetHttp2's type numbers.
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Dismissing before parsing means a JSON failure below still closes the
                        // loading dialog.
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {//申请提现
                                    if (jsonObject.getInt("Tag") == 1) {
                                        ToastUtils.showShort("申请提现成功");
                                    } else {
                                        // The server's Message is shown when it is present.
                                        // Otherwise a generic failure toast is used.
                                        if (!jsonObject.isNull("Message")) {
                                            ToastUtils.showShort(jsonObject.getString("Message"));
                                        } else {
                                            ToastUtils.showShort("申请提现失败");
                                        }
                                    }
                                } else if (type == 2) {//查询绑定的银行信息
                                    Util.dismissLoading();
                                    // A Tag other than 1 leaves bankModel and the bank rows as
                                    // they were.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateMyBankInfo(result);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        // These requests run every time the screen returns to the foreground, for example after
        // the account or withdrawal tip screens. getCashList also resets paging to page 1.
        super.onResume();
        getUserInfo(); //刷新资金
        getCashList();
        getMyBankInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app-wide activity registry before the bus is
        // unregistered.
        ActivityManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {

        // Example with RecordCount 25: pageIndex 1 gives 10 < 25 and loads, pageIndex 2 gives 20 <
        // 25 and loads, pageIndex 3 gives 30 >= 25 and stops. Returning false tells the layout
        // that no loading is in progress.
        if (RecordCount == 0 || pageIndex * pageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        // A loading dialog is shown, and the next page is requested after 200 ms. Another 1000 ms
        // later the dialog and the load-more state are closed whether or not the reply has
        // arrived.
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is increased before the request, so updateGold sees a page above 1 and
                // appends.
                pageIndex++;
                getCashListAppend();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);

        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1. The animation ends in updateGold or in GetHttp2's
        // onError.
        getCashList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * A text that is not an integer leaves price at 0 and counts as within the limit, so submit is
     * enabled. Example: "12.5" enables submit, and the click handler then rejects it. An empty
     * field always disables submit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = et_amount.getText().length();
        String etPrice = et_amount.getText().toString();
        if (length > 0) {
            int price = 0;
            try {
                price = Integer.parseInt(etPrice);
            } catch (Exception e) {
            }
            // An int is compared with a float. With availablePrice 100.25, 101 turns the hint red
            // and disables submit, while 100 passes.
            if (price > availablePrice) {
                tv_available_capital.setText("输入金额超过可用资金");
                tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.red));
                sub_text.setEnabled(false);
            } else {
                tv_available_capital.setText(getResources().getString(R.string.s_available_price_cr, availablePrice != 0.00f ? availablePrice + "" : "0.00"));
                tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                sub_text.setEnabled(true);
            }
        } else {
            tv_available_capital.setText(getResources().getString(R.string.s_available_price_cr, availablePrice != 0.00f ? availablePrice + "" : "0.00"));
            tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
            sub_text.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int position, KeyBean Bean) {
            // Opens the web screen with the WeChat binding title and page.
            startActivity(new Intent(GoldCashAcitvity.this, BaseWebActivity.class).putExtra("bean",new WebBean("微信绑定","https://m.app-host.example/WithdrawalWX.html")));
        }
    };
    /**
     * Handles the withdrawal dialogs. Confirm type 2 submits the typed amount with the entered
     * password in data, 1017 opens real-name authentication, and 2001 opens the pay-password
     * screen.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            if (confirmType == 2) {//提现
                UserWithdrawApply(et_amount.getText().toString().trim(), data);
            } else if (confirmType == 1017) {//实名认证
                String Status = "";
                // The real-name flag is mapped to the Status extra: "0" gives "12", "1" gives "11"
                // and any other value gives "10".
                if (Util.getHaveRealName().equals("0")) Status = "12";
                else if (Util.getHaveRealName().equals("1")) Status = "11";
                else Status = "10";
                startActivity(new Intent(GoldCashAcitvity.this, AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 2));
            } else if (confirmType == 2001) { //设置支付密码
                startActivity(new Intent(GoldCashAcitvity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancel type 2001 reopens the password dialog with this same listener, so the user
            // can enter the password again.
            if (cancelType == 2001) { //重新输入支付密码
                // The input type flags make the dialog's field mask its text as a password.
                new MyDialogHint<>()
                        .create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, true)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };
}

/*
 * Lets the user enter an account holder name, a bank name and a card number, and submits them to
 * the "share/BindBankCard" endpoint. The confirm button starts gray and disabled;
 * afterTextChanged, registered on all three fields, enables it once each field has text. A tap
 * strips spaces from the card number and validates it, then BindBankCard shows a loading dialog,
 * sends the request on an io thread and handles the JSON reply on the main thread. A ReturnCode of
 * 1 posts the "getUserInfo" event and closes the screen; any other code shows the server's
 * Message.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现账户: binds the bank card withdrawals are paid to. The card number is checked with the
 * Luhn rule (Util.isBankNumber) before it is sent.
 */
@ContentView(R.layout.activity_withdrawals_account)
public class WithdrawalsAccountActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_bank_name)
    EditText et_bank_name;
    @ViewInject(R.id.et_card)
    EditText et_card;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("提现账户");
        UserInfoListBean info = SPHelper.getUserInfoList(this);
        // Uses the same unbound rule as the fund list: a null cached info or an empty BankID.
        boolean bound = info != null && !TextUtils.isEmpty(info.getBankID());
        tv_hint.setText(bound ? "您已绑定提现银行卡，重新提交将更换提现账户" : "请绑定本人实名认证的银行卡作为提现账户");
        // The gray background goes with the disabled state; afterTextChanged keeps the two in step
        // from here on.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        et_name.addTextChangedListener(this);
        et_bank_name.addTextChangedListener(this);
        et_card.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_confirm})
    private void accountOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_confirm) {
            // Removes spaces so a number typed in space-separated groups is checked and sent as
            // one run of digits.
            String card = et_card.getText().toString().replace(" ", "");
            // The card number is validated only here, not in afterTextChanged, so the button can
            // be enabled for an invalid number and this toast is the only feedback; the name and
            // bank are sent trimmed with no further check.
            if (!new Util().isBankNumber(card)) {
                ToastUtils.showShort("请输入正确的银行卡号");
                return;
            }
            BindBankCard(et_name.getText().toString().trim(), et_bank_name.getText().toString().trim(), card);
        }
    }

    /**
     * 绑定提现银行卡
     */
    private void BindBankCard(String BankUser, String BankName, String BankAcc) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/BindBankCard";
        // Keys and values are matched by position: the five values below must be added in exactly
        // this order, one for each key.
        String[] keys = new String[]{"UserID", "BankUser", "BankName", "BankAcc", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(BankUser);
        values.add(BankName);
        values.add(BankAcc);
        // TimeStamp is the current time in seconds, got by formatting now as a string and
        // converting it back through TimeUtil.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Dismisses the loading dialog before any early return, so an empty reply
                        // or a JSON error does not leave the dialog up; onError and onComplete
                        // dismiss it too, so it may be dismissed more than once per request.
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // getInt throws JSONException when ReturnCode is missing or not a
                            // number; the catch below only prints it and the user stays on the
                            // screen.
                            if (object.getInt("ReturnCode") == 1) {
                                ToastUtils.showShort("绑定成功");
                                // BankID lives in the cached user info, which its owners reload.
                                EventBus.getDefault().post(true, "getUserInfo");
                                finish();
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The name and bank name count only after trimming, but the card field counts its raw
        // length, so a card field holding only spaces enables the button; the number is then
        // stripped to empty on confirm and goes to the isBankNumber check.
        boolean enable = et_name.getText().toString().trim().length() > 0
                && et_bank_name.getText().toString().trim().length() > 0 && et_card.getText().length() > 0;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}

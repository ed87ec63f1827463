/*
 * initView starts with the confirm button disabled and calls showInfo. showInfo reads the cached
 * user info and sets the two values the confirm click relies on: havePrice and openid. The
 * TextWatcher only enables the button while the field is non-blank; the amount itself is checked
 * on tap with BigDecimal. The "getUserInfo" event runs showInfo again, so the balance and the
 * account shown follow the cache.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现: shows the account the money goes to and the withdrawable balance (SumBal - FreezeBal of
 * the cached user info), takes the amount and hands it to PresentationNoteAc, which asks for the
 * pay password and sends the request. A WeChat account (OpenID set and not "-1", or the BangWX
 * flag) is paid through the WeChat request, otherwise the bound bank card is used.
 */
@ContentView(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;
    @ViewInject(R.id.et_price)
    EditText et_price;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Kept at zero or above. While it is zero, every positive amount is refused as too large.
     */
    private BigDecimal havePrice = BigDecimal.ZERO;
    /**
     * An empty value sends the request down the bank card path; anything else chooses WeChat.
     */
    private String openid = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText("提现");
        tv_right.setText("提现账户");
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
        showInfo();
    }

    private void showInfo() {
        UserInfoListBean info = SPHelper.getUserInfoList(this);
        // With no cached info the method returns early, so havePrice and openid keep whatever they
        // held before.
        if (info == null) {
            tv_account.setText("未绑定提现账户");
            tv_have_price.setText("可提现金额：0元");
            return;
        }
        // Going through Float.toString avoids the long binary expansion of a float: 100.1f becomes
        // exactly 100.1. For example 100.1 minus 20.05 gives 80.05.
        havePrice = new BigDecimal(Float.toString(info.getSumBal())).subtract(new BigDecimal(Float.toString(info.getFreezeBal())));
        // A frozen amount larger than the total, for example 10 minus 15, is shown as 0 rather
        // than -5.
        if (havePrice.signum() < 0) {
            havePrice = BigDecimal.ZERO;
        }
        tv_have_price.setText("可提现金额：" + havePrice.toPlainString() + "元");
        String OpenID = info.getOpenID();
        // A non-empty OpenID decides on its own, with "-1" meaning no WeChat account. Only an
        // empty OpenID falls back to the BangWX flag.
        boolean wx = !TextUtils.isEmpty(OpenID) ? !OpenID.equals("-1")
                : SPHelper.getDefaultBoolean(this, Constants.BangWX, false);
        if (wx) {
            // PresentationNoteAc only tests openid for emptiness to choose the WeChat request; a
            // WeChat account known only from the BangWX flag has no OpenID cached, so "1" marks it.
            openid = TextUtils.isEmpty(OpenID) ? "1" : OpenID;
            tv_account.setText("提现到：微信");
        } else if (!TextUtils.isEmpty(info.getBankID())) {
            openid = "";
            tv_account.setText("提现到：银行卡");
        } else {
            openid = "";
            tv_account.setText("未绑定提现账户");
        }
    }

    @Override
    protected void setListener() {
        et_price.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted after a withdrawal request or an account change; the cached user info is read again.
     */
    @Subscriber(tag = "getUserInfo")
    private void refreshInfo(boolean refresh) {
        showInfo();
    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_all, R.id.tv_confirm})
    private void withdrawalsOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, WithdrawalsAccountActivity.class));
                break;
            case R.id.tv_all:
                // Fills in the exact withdrawable amount and puts the cursor at the end.
                et_price.setText(havePrice.toPlainString());
                et_price.setSelection(et_price.getText().length());
                break;
            case R.id.tv_confirm:
                String price = et_price.getText().toString().trim();
                BigDecimal amount;
                try {
                    // BigDecimal rejects text such as "abc" or "1.2.3", but accepts exponent
                    // forms, so "1e2" is read as 100.
                    amount = new BigDecimal(price);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的提现金额");
                    return;
                }
                // Zero and negative amounts such as "-5" are refused here.
                if (amount.signum() <= 0) {
                    ToastUtils.showShort("请输入正确的提现金额");
                    return;
                }
                // compareTo ignores scale, so 80.050 against a balance of 80.05 counts as equal
                // and is allowed.
                if (amount.compareTo(havePrice) > 0) {
                    ToastUtils.showShort("提现金额不能大于可提现金额");
                    return;
                }
                startActivity(new Intent(this, PresentationNoteAc.class)
                        .putExtra("price", amount.toPlainString()).putExtra("openid", openid));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled for any non-blank text, since whether the amount is valid is only
        // checked on tap.
        boolean enable = s.toString().trim().length() > 0;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}

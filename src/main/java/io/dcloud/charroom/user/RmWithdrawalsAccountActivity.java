/*
 * The screen loads the user's bound card on start with request 1 and saves a new holder name and
 * card number with request 2, both through the one post helper, which shows a loading dialog and
 * reads the Tag of the JSON reply. Request 1 fills the two inputs only when Data is present, so a
 * user with no card sees empty fields; request 2 toasts, returns RESULT_OK and closes on success.
 * The stream is bound until the activity's DESTROY event, so replies after that are not delivered.
 */
package io.dcloud.charroom.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.MyBankModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The bank card gold is cashed out to: shows the one bound and saves a new one.
 */
@ContentView(R.layout.room_activity_withdrawals_account)
public class RmWithdrawalsAccountActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account)
    EditText et_account;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_bank_title);
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Request 1: the card already bound, if any, prefills the form.
        post(1, "Bank/GetUserBindingBankInfo", new String[]{"MyUserId"}, values);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils wires both views to this handler by id.
     */
    @Event({R.id.ll_left, R.id.tv_confirm})
    private void click(View view) {
        if (view.getId() == R.id.ll_left) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            String name = et_name.getText().toString().trim();
            String account = et_account.getText().toString().trim();
            // Checks run before any request: an empty name, or a number shorter than 12
            // characters, is refused with a toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入持卡人姓名");
                return;
            }
            // Only the length is checked, so any 12 or more characters pass, for example a
            // 16-digit number.
            if (account.length() < 12) {
                ToastUtils.showShort("请输入正确的银行卡号");
                return;
            }
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID());
            values.add(name);
            values.add(account);
            // Values follow the key order: user id, holder name, card number.
            post(2, "Bank/BindingBank", new String[]{"MyUserId", "BankUser", "BankAcc"}, values);
        }
    }

    private void post(final int request, String uri, String[] keys, List<String> values) {
        // Each request opens the shared loading dialog; onNext and onError both close it.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A failed load (request 1) is silent and leaves the inputs as they
                            // are; a failed save shows the server's message or a default text.
                            if (jsonObject.getInt("Tag") != 1) {
                                if (request == 2) {
                                    ToastUtils.showShort(jsonObject.optString("Message", "保存失败"));
                                }
                                return;
                            }
                            if (request == 1) {
                                // isNull is true both for a missing Data and for a JSON null, so
                                // with no card bound the form stays empty.
                                if (!jsonObject.isNull("Data")) {
                                    MyBankModel bank = GsonTools.changeGsonToBean(jsonObject.getString("Data"), MyBankModel.class);
                                    if (bank != null) {
                                        et_name.setText(bank.getBankUser());
                                        et_account.setText(bank.getBankAcc());
                                    }
                                }
                            } else {
                                ToastUtils.showShort("保存成功");
                                // RESULT_OK tells the opening screen that the card was saved.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; the loading dialog was already
                            // closed above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

/*
 * Shows a refund-request form: the user picks a reason from a fixed local list, types an
 * explanation, and submits both to the server. The form also shows a price passed in by the
 * caller. GameID and SerialNo also come from the launching Intent and are sent as they are.
 * Submission validates the input, shows a loading dialog and POSTs the fields with a timestamp. On
 * a success code it shows the server message, posts a "refreshttb" EventBus event so listeners can
 * reload, and closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.Insurance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.RevokeReasonDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Des 申请退款
 */
@ContentView(R.layout.actiivty_apply_refund)
public class ApplyRefundAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * getStringExtra gives null when the caller did not supply these extras, and that null is
     * added to the request data as is.
     */
    private String GameID;
    private String SerialNo;
    private int Status;
    private double price;
    /**
     * Holds -1 until a reason is chosen; it is passed back to the dialog each time it opens, so a
     * later opening gets the last choice.
     */
    private int indexs = -1;
    /**
     * Stays empty until a reason is picked, and submission is refused while it is empty.
     */
    private String reason = "";
    private String comment = "";
    List<Reasons> reasons = new ArrayList<>();

    @ViewInject(R.id.txt_price)
    TextView txt_price;

    @ViewInject(R.id.txt_reason)
    TextView txt_reason;

    @ViewInject(R.id.et_comment)
    EditText et_comment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请退款");
        GameID = getIntent().getStringExtra("GameID");
        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status", 0);
        // Defaults to 0.0 when the extra is missing; it is used only for display, e.g. 12.5 shows
        // the currency symbol then ":12.5".
        price = getIntent().getDoubleExtra("price", 0.00);
        txt_price.setText(Html.fromHtml("&yen").toString() + ":" + price);
        getReasons();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Each entry uses the same text for both fields; only getValue() is shown and sent.
     */
    private void getReasons() {
        reasons.add(new Reasons("价格有点贵", "价格有点贵"));
        reasons.add(new Reasons("订单选择错误", "订单选择错误"));
        reasons.add(new Reasons("保障时长选择错误", "保障时长选择错误"));
        reasons.add(new Reasons("暂时不需要了", "暂时不需要了"));
    }


    /**
     * Des 返回、选择退款原因、提交
     */
    @Event(value = {R.id.txt_choice, R.id.txt_submit, R.id.ll_left})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_choice:
                new RevokeReasonDialog().create(reasons, indexs).setmChooseListener(new RevokeReasonDialog.ChooseClickListener() {
                    @Override
                    public void click(int index) {
                        // The dialog reports -1 for no selection; returning early keeps any
                        // earlier choice intact.
                        if (index == -1)
                            return;
                        indexs = index;
                        txt_reason.setText(reasons.get(index).getValue());
                        // Read back from the TextView, so it equals the chosen entry's value.
                        reason = txt_reason.getText().toString();
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.txt_submit:
                comment = et_comment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                // isEmpty only rejects "", so this second check also rejects whitespace-only input
                // such as "   ".
                if (comment.trim().length() == 0) {
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                InsuranceList();
                break;
        }
    }

    /**
     * Des 提交退款申请
     */
    private void InsuranceList() {
        // The loading dialog opened here is closed in onNext or onError of GetHttp.
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/InsuranceCancelApply";

        // Keys and values are matched by position, so datas must be added in exactly this order.
        String[] strs = {"UserID", "GameID", "SerialNo", "Reason", "Comment", "TimeStamp"};
        List<String> datas = new ArrayList<>();
        datas.add(Util.getUserId() + "");
        datas.add(GameID);
        datas.add(SerialNo);
        datas.add(reason);
        datas.add(comment);
        datas.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(uri, strs, datas);

    }

    public void GetHttp(String uri, String[] strs, List<String> datas) {
        // The subscription is disposed when the activity is destroyed; the request runs on the io
        // scheduler and callbacks arrive on the main thread.
        Observable.getInstance().PostJsonHttp(uri, strs, datas).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty body only hides the loading dialog; the form stays open with no
                        // message.
                        if (!s.isEmpty()) {
                            BasicsBean b = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            // ReturnCode 1 means accepted; any other code shows the server message
                            // and keeps the form open for another try.
                            if (b.getReturnCode() == 1) {
                                ToastUtils.showShort(b.getMessage());
                                EventBus.getDefault().post("刷新通通保详情", "refreshttb");
                                onBackPressed();
                            } else {
                                ToastUtils.showShort(b.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only hide the loading dialog, so the user can submit again.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

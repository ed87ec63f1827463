/*
 * Collects a feedback problem type, a description and an optional contact, and posts them to
 * "FeedBackAdd". The chosen type is kept in problem and pos, and pos goes back into
 * ProblemListDialog so the last choice is marked when the dialog reopens. afterTextChanged both
 * caps the description at MAX_LEN and decides whether confirm is enabled, and it is also called
 * directly after a type is picked. On submit the contact is appended to the description and the
 * order number goes along. A Result of 1 posts "refreshFbr" and closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.content.Intent;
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
import io.dcloud.H514D19D6.dream.activity.user.help.dialog.ProblemListDialog;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.ProblemEntity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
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
 * 投诉反馈: pick a problem type (ProblemListDialog), describe it (at most 300 characters) and
 * leave a contact. Opened from an order, the extras "ODSerialNo", "title" and "IsPublish" tie the
 * feedback to that order and the order-related types are offered. "反馈记录" opens the records.
 */
@ContentView(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_order)
    TextView tv_order;
    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.et_contact)
    EditText et_contact;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Used both for the counter text and as the hard cap on the description length.
     */
    private static final int MAX_LEN = 300;
    /**
     * Never null: initView replaces a missing extra with "", and that empty string is what the
     * server receives for feedback not tied to an order.
     */
    private String ODSerialNo = "";
    private int IsPublish;
    /**
     * A value of -1 means no type has been chosen yet; it is passed to the dialog so the dialog
     * can mark the previous choice.
     */
    private int pos = -1;
    /**
     * Stays null until a type is picked; both the enable check and the confirm handler require it.
     */
    private ProblemEntity problem;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("投诉反馈");
        tv_right.setText("反馈记录");
        ODSerialNo = getIntent().getStringExtra("ODSerialNo") == null ? "" : getIntent().getStringExtra("ODSerialNo");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(ODSerialNo)) {
            tv_order.setVisibility(View.GONE);
        } else {
            // With an order title the line reads "反馈订单：" plus the number, with the title on a
            // second line; without a title only the number is shown.
            tv_order.setText("反馈订单：" + ODSerialNo + (TextUtils.isEmpty(title) ? "" : "\n" + title));
        }
        tv_num.setText("0/" + MAX_LEN);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // Only the description is watched, so the contact field never affects whether confirm is
        // enabled.
        et_content.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_type, R.id.tv_confirm})
    private void feedBackOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, FeedBackRecordAc.class));
                break;
            case R.id.tv_type:
                // Type 1 lists every problem type; with an order only the order-related ones.
                ProblemListDialog dialog = new ProblemListDialog().build(pos, TextUtils.isEmpty(ODSerialNo) ? 1 : 2);
                dialog.setItemClick(new MyClickListener<ProblemEntity>() {
                    @Override
                    public void onClick(ProblemEntity data, int position) {
                        pos = position;
                        problem = data;
                        tv_type.setText(data.getName());
                        // Picking a type changes whether confirm is enabled without any text edit,
                        // so the watcher is run by hand; it reads the fields directly and never
                        // uses its null argument.
                        afterTextChanged(null);
                    }
                });
                dialog.show(getSupportFragmentManager(), "problem");
                break;
            case R.id.tv_confirm:
                // These checks repeat the enable rule because the content is trimmed here: text
                // made only of spaces enables the button but is stopped by the empty check below.
                if (problem == null) {
                    ToastUtils.showShort("请选择问题类型");
                    return;
                }
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请描述您遇到的问题");
                    return;
                }
                String contact = et_contact.getText().toString().trim();
                // For example, content "无法提现" with contact "abc" is sent as "无法提现\n联系方式：abc"; with
                // an empty contact only the content is sent.
                FeedBackAdd(problem.getId(), TextUtils.isEmpty(contact) ? content : content + "\n联系方式：" + contact);
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void FeedBackAdd(String TypeID, String Feedback) {
        Util.showDialog(getSupportFragmentManager());
        // Five keys are matched with five values by position; ImgUrl is always sent empty and
        // Source is always "Android".
        String[] keys = new String[]{"TypeID", "Feedback", "ODSerialNo", "ImgUrl", "Source"};
        List<String> values = new ArrayList<>();
        values.add(TypeID);
        values.add(Feedback);
        values.add(ODSerialNo);
        values.add("");
        values.add("Android");
        Observable.getInstance().GetHttpDG("FeedBackAdd", keys, values)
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
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or null Result is ignored without any message; the loading
                            // dialog has already been dismissed above.
                            if (!object.isNull("Result")) {
                                int code = object.getInt("Result");
                                if (code == 1) {
                                    ToastUtils.showShort("提交成功，感谢您的反馈");
                                    // The records list reloads on this tag.
                                    EventBus.getDefault().post("", "refreshFbr");
                                    finish();
                                } else if (code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(FeedBackActivity.this, code);
                                } else {
                                    // Any other code shows the server's "Err" text and keeps the
                                    // screen open.
                                    ToastUtils.showShort(object.getString("Err"));
                                }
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
        int len = et_content.getText().length();
        // Pasting 350 characters, for example, cuts the text to 300 and moves the cursor to the
        // end; setText fires this watcher again with 300 characters, which updates the counter and
        // the button, so this pass returns early.
        if (len > MAX_LEN) {
            et_content.setText(et_content.getText().subSequence(0, MAX_LEN));
            et_content.setSelection(MAX_LEN);
            return;
        }
        tv_num.setText(len + "/" + MAX_LEN);
        // The length is untrimmed, so whitespace alone counts toward enabling confirm.
        boolean enable = len > 0 && problem != null;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}

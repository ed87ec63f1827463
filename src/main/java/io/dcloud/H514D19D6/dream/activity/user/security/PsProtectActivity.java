/*
 * Lets the user set a security question and answer, or change an existing one. type records
 * whether a question is already stored. When none is stored (type 0), the old-question section is
 * hidden, only the new and confirm answers are required, and empty old values are sent. Questions
 * come from a string-array resource and are chosen through a picker or EventBus events that carry
 * an index. A successful save posts refresh events and then either opens login verification or
 * goes back.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MyClickText;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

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

/**
 * 设置新安全问题
 */
@ContentView(R.layout.activity_ps_protect)
public class PsProtectActivity extends BaseActivity implements TextWatcher {


    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.et_old_answer)
    EditText et_oldAnswer;

    @ViewInject(R.id.et_new_answer)
    EditText et_newAnswer;

    @ViewInject(R.id.et_confirm_answer)
    EditText et_confirmAnswer;

    @ViewInject(R.id.tv_wheel_old)
    TextView oldProtect;

    @ViewInject(R.id.tv_wheel_new)
    TextView newProtect;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.tv_official)
    TextView tv_official;

    @ViewInject(R.id.ll_old_ques)
    LinearLayout ll_old_ques;


    OptionsPickerView oldProtectPickerView;
    OptionsPickerView newProtectPickerView;

    /**
     * The question texts from R.array.protect_problems. OldIndex and NewIndex are indices into
     * this array and start at 0.
     */
    private String[] protectS;
    private int OldIndex = 0, NewIndex = 0;
    private int type = 0;

    /**
     * When true, a successful save continues to LoginVerificationActivity instead of just going
     * back.
     */
    private boolean toOtherac;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // An empty stored question means first-time setup (0); anything else means a change (1).
        type = (TextUtils.isEmpty(Util.getQuestion()) ? 0 : 1);//0代表首次未设置过,反之，则代表已经设置过
        toOtherac = getIntent().getBooleanExtra("toOtherac", false);
        if (type == 0) {
            ll_old_ques.setVisibility(View.GONE);
        }
        title.setText(R.string.ps_protect_title);
        protectS = getResources().getStringArray(R.array.protect_problems);
        // Preselects the stored question by exact text match. If no entry matches, OldIndex stays
        // 0; if several match, the last one wins.
        String oldQues = SPHelper.getUserInfoList(this).getQuestion();
        if (!TextUtils.isEmpty(oldQues)) {
            for (int i = 0; i < protectS.length; i++) {
                if (protectS[i].equals(oldQues)) {
                    OldIndex = i;
                }
            }
        }
        oldProtect.setText(protectS[OldIndex]);
        newProtect.setText(protectS[NewIndex]);

        // Confirm starts disabled; afterTextChanged enables it once the required answers are
        // filled in.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);

        Context context = PsProtectActivity.this;
        String qq = "123456789";
        initialText(context, tv_official, qq);
    }

    @Override
    protected void setListener() {
        // The old-answer field gets no listener on first-time setup, because it is hidden and not
        // required.
        if (type != 0) {//首次未设置过时，没有旧密保
            et_oldAnswer.addTextChangedListener(this);
        }
        et_newAnswer.addTextChangedListener(this);
        et_confirmAnswer.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Makes the text between the first "：" and the first "或" clickable, and a click opens a QQ
     * chat with the given number. For the text "A：B或C", start is 2 and end is 3, so only "B" is
     * linked. If "：" is missing, start becomes 0.
     */
    private void initialText(Context context, TextView tv, String qq) {
        //设置客服TextView
        String chatText = tv.getText().toString();
        SpannableString spanS = new SpannableString(chatText);
        int start = chatText.indexOf("：") + 1;
        int end = chatText.indexOf("或");
        spanS.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.toQQ(context, qq);
            }
        }, PsProtectActivity.this, ContextCompat.getColor(PsProtectActivity.this, R.color.text_color_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击部分文字
        tv.setText(spanS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Event({R.id.ll_left, R.id.tv_confirm, R.id.tv_wheel_old, R.id.tv_wheel_new})
    private void psProtectOnclick(View v) {
        // These are separate ifs, not else-ifs, but the view ids are different, so at most one
        // branch runs.
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (v.getId() == R.id.tv_confirm) {
            String oldq = oldProtect.getText().toString();
            String newq = newProtect.getText().toString();
            String olda = et_oldAnswer.getText().toString();
            String newa = et_newAnswer.getText().toString();
            String conform = et_confirmAnswer.getText().toString();

            // Only the new answer and its confirmation are compared here. Whether the answers are
            // empty is already enforced by the confirm button's enabled state.
            if (!newa.equals(conform)) {
                ToastUtils.showShort("两次输入的答案不一致");
                return;
            }


            // On first-time setup the old question and answer are sent as empty strings.
            UserChangeSecQuestion(type != 0 ? oldq : "", type != 0 ? olda : "", newq, newa);
        }
        if (v.getId() == R.id.tv_wheel_old) {
            //条件选择器
            initOptionPicker(oldProtectPickerView, protectS, OldIndex, "oldProtect");
        }
        if (v.getId() == R.id.tv_wheel_new) {
            //条件选择器
            initOptionPicker(newProtectPickerView, protectS, NewIndex, "newProtect");
        }
    }

    /**
     * The String parameter type hides the int field type, so the selection listener compares
     * against the "newProtect" or "oldProtect" tag. options1 indexes protectS, because the items
     * are copied from the same array.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, String[] data, int postion1, String type) {
        ArrayList<String> options1Items = new ArrayList<>();
        if (data != null) {
            for (String datum : data) {
                options1Items.add(datum);
            }
        }
        //选项选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (type.equals("newProtect")) {
                        NewIndex = options1;
                        newProtect.setText(protectS[NewIndex]);
                    } else if (type.equals("oldProtect")) {

                        OldIndex = options1;
                        oldProtect.setText(protectS[OldIndex]);
                    }

                }
            })
                    .setContentTextSize(20)//设置滚轮文字大小
                    .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                    .setSelectOptions(postion1)//默认选中项
                    .setBgColor(Color.parseColor("#F6F6F6"))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false)
                    .build();

        }
        // The items are set on every call, and the picker then opens at postion1, the current
        // index.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * EventBus entry point for the tag "oldProtect". The payload must be a numeric string within
     * protectS's range; otherwise parseInt or the array access throws. An empty string is ignored.
     */
    @Subscriber(tag = "oldProtect")
    public void oldProtectSelect(String point) {
        if (!TextUtils.isEmpty(point)) {
            OldIndex = Integer.parseInt(point);
            oldProtect.setText(protectS[OldIndex]);
        }
    }

    /**
     * Same as oldProtectSelect, but updates the new-question index and label for the tag
     * "newProtect".
     */
    @Subscriber(tag = "newProtect")
    public void newProtectSelect(String point) {

        if (!TextUtils.isEmpty(point)) {
            NewIndex = Integer.parseInt(point);
            newProtect.setText(protectS[NewIndex]);
        }

    }

    /**
     * 保存安全问题
     *
     * @param OldQuestion
     * @param OldAnswer
     * @param NewQuestion
     * @param NewAnswer
     */
    private void UserChangeSecQuestion(String OldQuestion, String OldAnswer, String NewQuestion, String NewAnswer) {
        // The response is handled in onFinished, not onSuccess, so the dialog is closed and the
        // JSON parsed in one place after either outcome.
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangeSecQuestion(OldQuestion, OldAnswer, NewQuestion, NewAnswer, new Callback.CommonCallback<String>() {
            // Shared between the callbacks: onSuccess stores the body, onError sets hasError, and
            // onFinished reads both.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only HTTP and timeout errors show a toast; other errors just close the dialog.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                // Nothing is parsed after an error or a null body.
                if (hasError || result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        int resultInt = jsonObject.getInt("Result");
                        // A Result of 1 means success. In every case where Result is present, the
                        // "Err" text is shown as a toast.
                        if (resultInt == 1) {
                            // After a first-time setup, posts false on "IncompleteData" and -2 on
                            // "SecQuestion" for subscribers elsewhere.
                            if (type == 0) {
                                EventBus.getDefault().post(false, "IncompleteData");
                                EventBus.getDefault().post(-2, "SecQuestion");
                            }
                            EventBus.getDefault().post(true, "refreshInfoList");
                            // toOtherac is passed on to the verification screen, and this screen
                            // is finished so back does not return here.
                            if (toOtherac) {
                                startActivity(new Intent(PsProtectActivity.this, LoginVerificationActivity.class).putExtra("toOtherac", toOtherac));
                                finish();
                            } else {
                                onBackPressed();
                            }
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        // Recomputed after any watched field changes. Changing setup requires all three answers to
        // be non-empty; first-time setup requires only the new and confirm answers.
        int oldlength = et_oldAnswer.getText().length();
        int newlength = et_newAnswer.getText().length();
        int conlength = et_confirmAnswer.getText().length();
        if (type != 0) {
            // Example: type 1 with old "a", new "b" and an empty confirm field leaves the button
            // disabled and gray.
            boolean enable = !(oldlength <= 0 || newlength <= 0 || conlength <= 0);
            tv_confirm.setEnabled(enable);
            tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        } else {
            boolean enable = !(newlength <= 0 || conlength <= 0);
            tv_confirm.setEnabled(enable);
            tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }


    }
}

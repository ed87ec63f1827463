/*
 * Edits one account attribute chosen by the "bean" (AccountAttributeBean) and "type" intent
 * extras: a nickname goes through the User/SetUserInfoRZ POST, and a mobile or QQ value goes
 * through Http.UserInfoUpdate. When type is 1, the screen also fetches the user's rename-card
 * count and records. It blocks confirm until that count is positive and asks for confirmation in a
 * dialog before saving. After a successful nickname save it calls specialMallUse with the fetched
 * mallId. Each successful save posts an "UpdateList" EventBus event carrying "<code>&&<text>" and
 * closes the screen; for bean type 2 a TextWatcher caps the input at 30 bytes.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.UserImgBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.bean.RenameData;
import io.dcloud.H514D19D6.dream.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description: 修改个人信息
 */
@ContentView(R.layout.activity_set_attribute)
public class SetAttributeActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_num2)
    TextView tvNum2;
    /**
     * Row that opens the rename-card record popup; it is hidden along with view5 when type is not
     * 1.
     */
    @ViewInject(R.id.ll_10)
    LinearLayout ll10;
    @ViewInject(R.id.view5)
    View view5;

    private AlertDialog dialog;

    /**
     * Describes the attribute being edited: title, header, hint, current content and a type code.
     * Codes 2, 3 and 4 pick the save request. When it is null, the views stay as laid out and
     * every save path does nothing.
     */
    private AccountAttributeBean bean;
    /**
     * Read from the "type" extra, with -1 as the default; only the value 1 turns on the
     * rename-card count, its record row and the count check on confirm.
     */
    private int type;

    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.tv_more_num)
    TextView       tvMoreNum;
    /**
     * Rename-card records from the last fetch; they are replaced only when the server returns a
     * non-empty list, so an empty reply keeps the earlier records.
     */
    List<RenameData.ResultBean1> resultBean1s;
    /**
     * Rename cards left: 0 until a fetch succeeds, the fetched count when it is positive, 0 when
     * the server reports zero or less, and -1 after a failed fetch.
     */
    private int                  numCount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        bean = (AccountAttributeBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", -1);
        // Only the rename flow needs the card count; other attributes hide the record row and its
        // divider.
        if (type == 1) {
            getRenameNum();
        } else {
            view5.setVisibility(View.GONE);
            ll10.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on resume refreshes the count when the user comes back from the shop page
        // opened through tv_more_num.
        if (type == 1) {
            getRenameNum();
        } else {
            view5.setVisibility(View.GONE);
            ll10.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (bean != null) {
            LogUtil.e("昵称2:" + bean.getContent());
            tv_head.setText(bean.getHead());
            et_content.setHint(bean.getHit());
            et_content.setText(bean.getContent());
            et_content.requestFocus();
            et_content.setSelection(et_content.getText().toString().length());

            if (!TextUtils.isEmpty(bean.getContent())) {
                et_content.setText(bean.getContent());
                Selection.setSelection(et_content.getText(), et_content.getText().length());
            }
            title.setText(bean.getTitle());
            // Types 3 and 4, which are saved into the Mobile and QQ slots, get a numeric keyboard.
            if (bean.getType() == 4 || bean.getType() == 3) {
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_content.setMaxEms(12);
            }
            // Only type 2 (nickname) gets the byte limit in afterTextChanged; the watcher is added
            // once, here.
            if (bean.getType() == 2) {
                et_content.addTextChangedListener(this);
            }
        }

    }


    /**
     * One click handler registered by xUtils for all listed views; it branches on the view id.
     */
    @Event(value = {R.id.ll_left, R.id.ll_10, R.id.tv_confirm, R.id.tv_more_num, R.id.title_hint}, type = View.OnClickListener.class)
    private void setPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.ll_10) {
            // A record list that is empty or not yet fetched shows a toast instead of the popup.
            if (resultBean1s != null && resultBean1s.size() > 0) {
                new RenamingRecordPopup().build(resultBean1s).show(getSupportFragmentManager(), "");
            } else {
                ToastUtils.showShort("无改名卡记录");
            }
        }
        if (view.getId() == R.id.tv_confirm) {
            // The trimmed text is what gets saved and what the confirmation dialog shows.
            final String content = et_content.getText().toString().trim();
            if (type == 1) {
                // A negative count means the last fetch failed, so the fetch is retried and the
                // user must tap again. For example, numCount 2 opens the confirmation dialog,
                // while 0 only shows the buy prompt.
                if (numCount < 0) {
                    ToastUtils.showShort("获取改名卡次数失败，请稍后重试");
                    getRenameNum();
                } else if (numCount == 0) {
                    ToastUtils.showShort("您的可改名次数为0，请先购买改名卡");
                } else {
                    alertDialog(content);
                }
            } else {
                // Outside the rename flow the save runs at once. Bean type 3 puts the text in
                // UserInfoUpdate's Mobile slot and type 4 puts it in the QQ slot, with "-1" for
                // LoginMode and IconIndex and empty strings for the rest.
                if (bean != null) {
                    switch (bean.getType()) {
                        case 2:
                            SetUserInfoRZ(content);
                            break;
                        case 3:
                            UserInfoUpdate("", "", "", content, "-1", "-1", "", "", "");
                            break;
                        case 4:
                            UserInfoUpdate("", "", content, "", "-1", "-1", "", "", "");
                            break;
                    }
                }
            }

        }
        if (view.getId() == R.id.tv_more_num) {
            // Opens the shop page with these fixed extras; onResume refetches the count when the
            // user comes back.
            startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("CategoryID", 11).putExtra("ProductSkuID", 46).putExtra("Entrance", 3));
        }

    }


    /**
     * Builds a non-cancelable confirmation dialog that shows the new text. Cancel only dismisses
     * it, and OK runs the same bean-type dispatch as the direct save path. PostHttp dismisses the
     * dialog when its request answers.
     */
    private void alertDialog(String message) {
        View view = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
        TextView tvRename = (TextView) view.findViewById(R.id.tv_rename);
        TextView nOButton = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvRename.setText(message);

        nOButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(v -> {
            if (bean != null) {
                switch (bean.getType()) {
                    case 2:
                        SetUserInfoRZ(message);
                        break;
                    case 3:
                        UserInfoUpdate("", "", "", message, "-1", "-1", "", "", "");
                        break;
                    case 4:
                        UserInfoUpdate("", "", message, "", "-1", "-1", "", "", "");
                        break;
                }
            }
        });
    }

    //修改昵称，手机，邮箱，qq
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        // A one-element array is used because the anonymous callback cannot assign a local
        // variable; onError sets it so that onFinished skips parsing.
        final boolean[] hasError = {false};
        Util.showDialog(getSupportFragmentManager());
        // onSuccess only stores the body; parsing happens in onFinished, which xUtils runs after
        // either onSuccess or onError.
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl, new Callback.CommonCallback<String>() {
            String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError[0] = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError[0]) {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                // A Result other than 1 shows the server's Err text and keeps the
                                // screen open.
                                if (object.getInt("Result") != 1) {
                                    ToastUtils.showShort(object.getString("Err"));
                                } else {
                                    // Later non-empty fields override earlier ones, so the event
                                    // code is 2 for nickname, 5 for QQ and 4 for mobile. For
                                    // example, a mobile save posts "4&&" followed by the current
                                    // et_content text rather than the value sent.
                                    int type = 0;
                                    if (!TextUtils.isEmpty(NickName)) {
                                        type = 2;
                                    }
                                    if (!TextUtils.isEmpty(QQ)) {
                                        type = 5;
                                    }
                                    if (!TextUtils.isEmpty(Mobile)) {
                                        type = 4;
                                    }
                                    EventBus.getDefault().post(type + "&&" + et_content.getText().toString(), "UpdateList");
                                    // Only a nickname change consumes a rename card.
                                    if (type == 2) {
                                        specialMallUse();
                                    }
                                    ToastUtils.showShort("设置成功");
                                    onBackPressed();
                                }
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Card id sent by specialMallUse; it stays 0 until getRenameNum sees a positive count.
     */
    private int mallId = 0;

    /**
     * Reports the rename-card use for mallId. The reply is only logged when ReturnCode is 1, and
     * errors and parse failures are ignored, so the completed nickname change stands whatever this
     * returns.
     */
    private void specialMallUse() {
        Http.specialMallUse(mallId, new Callback.CommonCallback<String>() {
            String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("改名卡3" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1) {
                            LogUtil.e("改名卡设置成功");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Byte budget for the nickname; in UTF-8, Android's default charset, that is 30 ASCII letters
     * or 10 common Chinese characters.
     */
    int MAX_BYTE_LENGTH = 30;

    @Override
    public void afterTextChanged(Editable s) {
        String feedBack = et_content.getText().toString().trim();
        int selectionStart = 0, inputByteLength = 0;
        for (int i = 0; i < feedBack.length(); i++) {
            inputByteLength += feedBack.substring(i, i + 1).getBytes().length; // 判断每个字符的字节数
            if (inputByteLength > MAX_BYTE_LENGTH) // 当加上当前一个字符后超过maxBytes时
                selectionStart = i;
        }
        if (inputByteLength > MAX_BYTE_LENGTH) {
            et_content.setText(s.subSequence(0, selectionStart));
            // Moves the cursor back to the end, because setText resets it.
            et_content.setSelection(et_content.getText().toString().length());
        }
    }

    //获取改名卡个数
    private void getRenameNum() {
        // CacheCallback whose onCache returns false, so a cached reply is not taken as final and
        // the request still goes to the server.
        Http.getRenameNum(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("改名卡：" + result);
                if (result != null && !result.equals("")) {
                    RenameData mRenameData = GsonTools.changeGsonToBean(result, RenameData.class);

                    if (mRenameData.getResult1() != null && mRenameData.getResult1().size() > 0) {
                        resultBean1s = mRenameData.getResult1();
                    }

                    // Only the first Result entry is read. A count of zero or less shows 0 and the
                    // buy link; a positive count also records its mallId for specialMallUse.
                    if (mRenameData.getResult().get(0).getRenameNumber() <= 0) {
                        numCount = 0;
                        tvNum2.setText("0");
                        tvMoreNum.setVisibility(View.VISIBLE);
                    } else {
                        mallId = mRenameData.getResult().get(0).getMallId();
                        numCount = mRenameData.getResult().get(0).getRenameNumber();
                        tvNum2.setText(numCount + "");
                        tvMoreNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the count as unknown; the confirm handler retries the fetch when it sees a
                // negative value.
                numCount = -1;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //修改昵称  User/SetUserInfoRZ
    public void SetUserInfoRZ(String NickName) {
        Util.showDialog(getSupportFragmentManager());

        String domainName = "SetUserInfoRZ";
        String uri = "User/" + domainName;
        String[] keys = {"UserID", "NickName", "IconUrl", "uSign", "Sex"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(NickName);
        values.add("");
        values.add("");
        values.add("");
        PostHttp(NickName, uri, keys, values);
    }

    public void PostHttp(String NickName, String uri, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so no
        // callback touches its views afterwards. The request runs on the io scheduler and results
        // arrive on the main thread.
        Observable.getInstance().newPostHttp(uri, keys, values).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                            UserImgBean userImgBean = GsonTools.changeGsonToBean(result, UserImgBean.class);
                            // Tag 1 means success: the UpdateList event is posted with code 2 (0
                            // if NickName is empty), a rename card is consumed, the dialog closes
                            // and the screen exits. Any other tag shows the server message and
                            // keeps the screen open for another try.
                            if (userImgBean.getTag() == 1) {
                                int type = 0;
                                if (!TextUtils.isEmpty(NickName)) {
                                    type = 2;
                                }

                                EventBus.getDefault().post(type + "&&" + et_content.getText().toString(), "UpdateList");
                                specialMallUse();
                                ToastUtils.showShort("设置成功");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                onBackPressed();
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtils.showShort(userImgBean.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error closes both the loading and confirmation dialogs and
                        // shows a generic network toast.
                        Util.dismissLoading();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}

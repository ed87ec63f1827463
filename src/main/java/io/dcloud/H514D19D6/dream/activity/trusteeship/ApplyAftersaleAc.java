/*
 * Collects an after-sale (cancellation) request for an escrow order and submits it to the
 * escrowBilling/TGOrderCancel endpoint. initView reads the order serial, status and price from the
 * Intent, wires up the reason list, the amount and comment fields and a photo grid, and checks the
 * form when the user taps submit. After the user confirms a dialog, the text it returns is sent as
 * PayPass. Any attached photos are first uploaded to OSS with temporary STS credentials, and each
 * upload reports to MyHandler, which calls TGOrderCancel once every photo URL is back. GetHttp
 * runs both server calls and reopens the password flow through the shared listener when the cancel
 * call returns -2.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.dream.activity.trusteeship.adapter.AddImgAdapter;
import io.dcloud.H514D19D6.dream.activity.trusteeship.adapter.AfterSaleResonAdapter;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.TGOrderAddBean;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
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
 * 申请售后
 */

@ContentView(R.layout.actiivty_apply_after_sale)
public class ApplyAftersaleAc extends BaseActivity implements IPhotoView, TextWatcher {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.recyAddImg)
    RecyclerView recyAddImg;
    @ViewInject(R.id.txt_submit)
    TextView txt_submit;
    @ViewInject(R.id.tv_hint1)
    TextView tv_hint1;
    /**
     * Refund amount field. afterTextChanged keeps its value between 0 and price, and TGOrderCancel
     * sends it as PayLevelBal.
     */
    @ViewInject(R.id.et1)
    EditText et1;
    /**
     * Supplementary reason. It is required only when "其它" is selected, is capped at 600 bytes by
     * onTextChanged, and is appended to Comment after a '#'.
     */
    @ViewInject(R.id.et3)
    EditText et3;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.tv_add_img)
    TextView tv_add_img;
    /**
     * SerialNo identifies the order in every request and in each OSS object key. reason holds the
     * value of the selected Reasons row and stays empty until a row is tapped, which blocks
     * submit.
     */
    private String SerialNo = "", reason = "";
    /**
     * price caps the refund amount and is 0 when the extra is missing. Status is -1 when absent;
     * getReasons uses it to decide whether to offer the performance reason.
     */
    private int price = 0, Status;
    private int action = 0;
    private PhotoPresenters photoPresenters;
    private AddImgAdapter addImgAdapter;
    /**
     * Photo paths for the grid. Index 0 always holds the "-1" add-tile placeholder, so the real
     * photo count is size() - 1 everywhere below.
     */
    private List<String> imgList = new ArrayList<>();
    private final int TAKE_PHOTO = 1;
    private final int IMAGE_GALLERY = 2;
    private String fileName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请售后");
        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status", -1);
        price = getIntent().getIntExtra("price", 0);
        tv_hint1.setText("最多" + price + "元，订单结束后返回到代客网络余额");
        et1.addTextChangedListener(this);
        et3.addTextChangedListener(this);
        photoPresenters = new PhotoPresenters(this);
        // Must run before the reason adapter is built below, because setLists receives this same
        // reasons list.
        getReasons();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyAddImg.setLayoutManager(new GridLayoutManager(this, 3));
        addImgAdapter = new AddImgAdapter(this);
        // GetSTS skips this "-1" entry when uploading, and MyHandler subtracts it when counting
        // finished uploads.
        imgList.add("-1");
        recyAddImg.setAdapter(addImgAdapter);
        addImgAdapter.setLists(imgList, null);
        // Tapping the add tile starts the presenter's photo picker. The chosen path comes back
        // through success().
        addImgAdapter.setKeyClick((bean, index) -> {
            if (photoPresenters != null) {
                photoPresenters.startPhoto();
            }
        });
        AfterSaleResonAdapter adapter = new AfterSaleResonAdapter(this, Status);
        recyclerView.setAdapter(adapter);
        State state = new State();
        // pos -1 means no row is highlighted. The click handler below moves it to the tapped index
        // and refreshes, so only that row shows as selected.
        state.setPos(-1);
        adapter.setLists(reasons, state);
        adapter.setKeyWordClick((bean, index) -> {
            state.setPos(index);
            reason = bean.getValue();
            adapter.notifyDataSetChanged();
        });
        // The adapter's secondary click sends OrderOperating for this order rather than the cancel
        // request.
        adapter.setKeyClick((bean, index) -> OrderOperating());
        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // Checks run in this order: reason, then supplementary text (only for "其它"), then
                // amount. The first one that fails shows its toast and stops submission.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请选择售后原因");
                    return;
                }
                if (reason.equals("其它") && TextUtils.isEmpty(et3.getText().toString().trim())) {
                    ToastUtils.showShort("请填写补充原因");
                    return;
                }
                if (TextUtils.isEmpty(et1.getText().toString().trim())) {
                    ToastUtils.showShort("请填写撤单金额");
                    return;
                }
                et1.getText().toString().trim();
                // The confirm callback stores the dialog's text as InputContent. UpServiceUrls is
                // cleared so URLs from an earlier failed attempt are not counted. With photos
                // beyond the placeholder they are uploaded first, otherwise the cancel request
                // goes out directly.
                new MyDialogHint().create(2, "申请售后订单后请及时上号并修改登录密码，以避免造成不必要的损失", true).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int confirmType, String data) {
                        InputContent = data;
                        UpServiceUrls.clear();
                        if (imgList.size() > 1) {
                            GetSTS();
                        } else {
                            TGOrderCancel();
                        }
                    }

                    @Override
                    public void dialogCancel(int cancelType, String data) {

                    }
                }).show(ApplyAftersaleAc.this.getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    List<Reasons> reasons = new ArrayList<>();

    /**
     * Builds the reason rows in display order. The second constructor argument is what gets stored
     * in reason, so "其它" must match the check in the submit handler. When Status is 10 the list
     * has three rows, otherwise four.
     */
    private void getReasons() {
        reasons.add(new Reasons("我不想打了", "我不想打了"));
        LogUtil.e("status:" + Status);
        if(Status != 10){
            reasons.add(new Reasons("陪 练战绩不理想", "陪 练战绩不理想", "如果您不满意现在的陪 练，请点击更换陪 练，我们将在第一时间处理"));
        }
        reasons.add(new Reasons("陪 练联系我私下交易", "陪 练联系我私下交易"));
        reasons.add(new Reasons("其它", "其它"));
    }

    /**
     * xUtils binds this to the ll_left view, which acts as the back button.
     */
    @Event({R.id.ll_left})
    private void MyOnlick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    /**
     * Forwards camera and gallery results to the presenter, which ends in success() with the
     * picked path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理结果
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Byte budget for et3. Chinese characters take 3 bytes each in UTF-8, so 600 bytes is 200 of
     * them, matching the toast text.
     */
    int REQ_MAX_BYTE_LENGTH = 600;

    /**
     * Registered on both fields but always measures et3. It sums each character's byte length in
     * Android's default UTF-8 and records the index of the first character that pushes the total
     * past 600; the text is then cut just before that character. Example: 201 Chinese characters
     * reach 603 bytes at index 200, so the first 200 are kept.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String requirement = et3.getText().toString().trim();
        int letterCount = 0;
        int maxNullIndex = 0;
        for (int index = 0; index < requirement.length(); index++) {
            String val = requirement.substring(index, index + 1);
            letterCount += val.getBytes().length;
            if (letterCount > REQ_MAX_BYTE_LENGTH) {
                maxNullIndex = index;
                break;
            }
        }
        if (letterCount > REQ_MAX_BYTE_LENGTH) {
            et3.setText(s.subSequence(0, maxNullIndex));
            // setText leaves the cursor at the start, so it is moved back to the end.
            et3.setSelection(et3.getText().toString().length());
            ToastUtils.showShort("撤销原因最多不能超过200个字符！");
        }
    }

    /**
     * Also fires for both fields but only checks et1. Setting the text here re-enters the watcher;
     * on that second pass the value equals price or "0", so it does not change again.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(et1.getText().toString())) {
            int num;
            try {
                num = Integer.parseInt(et1.getText().toString());
            } catch (NumberFormatException e) {
                // Input too long to fit in an int fails parsing and is treated as over the limit,
                // so it is clamped to price below.
                num = Integer.MAX_VALUE;
            }
            // Example: with price 50, typing "80" shows the toast and replaces the text with "50".
            if (num > price) {
                ToastUtils.showShort("输入金额不能超过订单价格");
                et1.setText(price + "");
                et1.setSelection(et1.getText().length());
            }
            // Collapses input such as "00" to a single "0". "05" parses to 5 and is left
            // unchanged.
            if (num == 0 && et1.getText().length() > 1) {
                et1.setText("0");
                et1.setSelection(et1.getText().length());
            }
        }
    }

    /**
     * Joins the uploaded URLs with commas in the order their uploads finished; two URLs a and b
     * give "a,b", and without photos ImgUrl is empty. KeyData and valueData are matched by
     * position, so both must change together.
     */
    private void TGOrderCancel() {
        String imgs = "";
        if (UpServiceUrls.size() > 0) {
            for (String str : UpServiceUrls) {
                if ("".equals(imgs)) {
                    imgs = str;
                } else {
                    imgs += ("," + str);
                }
            }
        }
        String Uri = "escrowBilling/TGOrderCancel";
        String[] KeyData = new String[]{"UserID", "SerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass", "ImgUrl", "TimeStamp"};
        List<String> valueData = new ArrayList<>();
        valueData.add(Util.getUserId() + "");
        valueData.add(SerialNo);
        // Flag, and RepEnsureBal two entries below, are always sent as "0".
        valueData.add("0");
        valueData.add(et1.getText().toString().trim());
        valueData.add("0");
        String rs = et3.getText().toString().trim();
        // Comment is the reason alone, or reason#text when et3 has content, for example "其它#"
        // followed by the typed text.
        valueData.add( reason + (rs.isEmpty() ? "" : "#" + rs));
        valueData.add(InputContent);
        valueData.add(imgs);
        // TimeStamp is the current time in seconds, derived from the formatted current date
        // string.
        valueData.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // type 1 marks the cancel call, the only one whose -2 result reopens the password dialog.
        GetHttp(1, Uri, KeyData, valueData);
    }

    /**
     * Shows the loading dialog, then sends fixed values Kind 4, Val 1 and PayPass "1". Because it
     * uses type 2, a -2 result only dismisses the loading and shows no dialog.
     */
    private void OrderOperating() {
        Util.showDialog(getSupportFragmentManager());
        String Uri = "escrowBilling/OrderOperating";
        String[] KeyData = new String[]{"UserID", "SerialNo", "Kind", "Val", "PayPass", "TimeStamp"};
        List<String> valueData = new ArrayList<>();
        valueData.add(Util.getUserId() + "");
        valueData.add(SerialNo);
        valueData.add("4");
        valueData.add("1");
        valueData.add("1");
        valueData.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, Uri, KeyData, valueData);
    }

    /**
     * Shared listener for the dialogs GetHttp and this listener open, so a wrong password can be
     * retried repeatedly. confirmType 2 repeats the submit path with the new text. A confirm
     * carrying 2001 opens ForgetPayPsActivity, and a cancel carrying 2001 reopens password entry.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            if (confirmType == 2) {
                InputContent = data;
                UpServiceUrls.clear();
                // imgList always holds the "-1" add placeholder
                if (imgList.size() <= 1) {
                    TGOrderCancel();
                } else {
                    GetSTS();
                }
            } else if (confirmType == 2001) {
                startActivity(new Intent(ApplyAftersaleAc.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            if (cancelType == 2001) { //输入支付密码 失败
                new MyDialogHint().create(2, 2, "请输入支付密码提交申请", 129, Util.getUserInfoList().getNoDigitalPass(), true).setMyDialogHintOnclickListener(listener).show(ApplyAftersaleAc.this.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        }

    };

    /**
     * Runs the request on the io scheduler and delivers results on the main thread. The
     * subscription is disposed when the activity is destroyed, so callbacks do not reach a
     * finished screen.
     */
    public void GetHttp(int type, String Uri, String[] KeyData, List<String> valueData) {
        Observable.getInstance().GetHttp(Uri, KeyData, valueData).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        TGOrderAddBean heartBean = GsonTools.changeGsonToBean(s, TGOrderAddBean.class);
                        // Success needs ReturnCode 1 and a first result whose Result is 1. It then
                        // posts the "RefrshTrusteeshipa" event so the escrow list reloads, and
                        // closes this screen. ReturnCode 1 with an empty result list only
                        // dismisses the loading.
                        if (heartBean.getReturnCode() == 1) {
                            if (heartBean.getResult() != null && heartBean.getResult().size() > 0) {
                                int resltcode = heartBean.getResult().get(0).getResult();
                                if (resltcode == 1) {
                                    //刷新托管列表
                                    EventBus.getDefault().post("RefrshTrusteeshipa", "RefrshTrusteeshipa");
                                    onBackPressed();
                                    ToastUtils.showShort(heartBean.getMessage());
                                } else if (resltcode == -2) {
                                    if (type == 1) {
                                        new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(ApplyAftersaleAc.this.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    }
                                } else {
                                    ToastUtils.showShort(heartBean.getResult().get(0).getErr());
                                }
                            }
                        } else {
                            ToastUtils.showShort(heartBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Created on the main thread, so it handles messages there. Each 1001 adds one URL;
     * TGOrderCancel runs when the count equals the real photo count. Example: three photos make
     * imgList size 4, so the request goes out after the third 1001. A 1002 aborts the whole upload
     * round.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    UpServiceUrls.add(msg.getData().getString("url"));
                    if (UpServiceUrls.size() == imgList.size() - 1) {
                        TGOrderCancel();
                    }
                    break;
                case 1002:
                    // A single failure discards the collected URLs and cancels every pending task,
                    // so the next submit starts counting from zero.
                    UpServiceUrls.clear();
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }
    }

    /**
     * Rebuilt in GetSTS on each attempt with fresh STS credentials. ossUpload needs it to be set
     * first.
     */
    private OSSClient oss;

    /**
     * Fetches temporary credentials. onSuccess only stores the body; the client and uploads are
     * created in onFinished, which also runs after an error, hence the hasError flag.
     */
    private void GetSTS() {
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) {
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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The STS response must hold AccessKeyId, AccessKeySecret and
                        // SecurityToken. A missing key throws JSONException, which ends in the
                        // upload-failed toast.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        // Up to 8 uploads run in parallel, and each failed request is retried at
                        // most twice before onFailure.
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                        // Posting to mHandler starts each ossUpload on the main thread, one after
                        // another. The "-1" placeholder is skipped, so only real paths are
                        // uploaded.
                        for (String img : imgList) {
                            if (!img.equals("-1")) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ossUpload(img);
                                    }
                                });
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重试。");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重试。");
                    }
                }
            }
        });
    }

    /**
     * Text returned by the confirm dialog, sent as PayPass. It is set again on each confirm,
     * including retries after a wrong password.
     */
    String InputContent = "";

    /**
     * Builds the object key as "Progress/" + SerialNo + "_" + the current date string + a random
     * 0–999 + the file's extension, so a ".jpg" path stays ".jpg". The extension also selects the
     * content type, so the path is expected to contain a '.'.
     */
    public void ossUpload(final String strPath) {
        Util.showDialog(getSupportFragmentManager());
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        final String objectkey = "Progress/" + SerialNo + "_" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + strPath.substring(strPath.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The task is kept in tasks so that a failure or onDestroy can cancel it. Results are
        // passed to mHandler as messages, so UpServiceUrls is only changed by MyHandler.
        tasks.add(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle data = new Bundle();
                // The reported URL is the endpoint joined with the object key; these strings
                // become the ImgUrl list.
                data.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                message.setData(data);
                message.what = 1001;
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                mHandler.sendEmptyMessage(1002);
            }
        }));
    }


    /**
     * Receives 1001 and 1002 from the upload callbacks and runs the queued ossUpload calls.
     */
    private Handler mHandler = new MyHandler();
    /**
     * In-flight uploads of the current round, cancelled on failure and in onDestroy.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    /**
     * URLs of the uploads that have finished; TGOrderCancel is sent once its size matches the
     * photo count.
     */
    private List<String> UpServiceUrls = new ArrayList<>();


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        // The photo view is hosted by this activity, not a fragment, so there is none to return.
        return null;
    }

    /**
     * Appends the picked path. At 6 entries (placeholder plus five photos) the add tile is hidden,
     * which limits a request to five photos.
     */
    @Override
    public void success(String str) {
        imgList.add(str);
        if (imgList.size() == 6) {
            addImgAdapter.showAddView(false);
        }
        addImgAdapter.notifyDataSetChanged();
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Cancels pending uploads and drops queued messages, so no late 1001 can send TGOrderCancel
     * after the screen is gone. It also releases the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            for (OSSAsyncTask task : tasks) {
                task.cancel();
            }
            tasks.clear();
            mHandler.removeCallbacksAndMessages(null);
        }
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }

}

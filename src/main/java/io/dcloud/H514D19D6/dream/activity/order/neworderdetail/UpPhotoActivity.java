/*
 * Uploads up to MAX_PIC locally picked pictures to an OSS bucket one at a time and records each
 * one as an order progress entry. Submitting first fetches STS credentials through GetDGHttp.
 * dispResult then builds the OSS client and uploads the picture at upIndex, and the upload
 * callback reports back through mHandler. The handler records the picture's URL with
 * LevelOrderProgressAdd, whose reply advances upIndex and starts the next upload. When the last
 * picture is recorded, the chain ends in done, or in finish mode passes through LevelOrderOver
 * first. upIndex persists across failures, so a retried submit carries on from the first picture
 * not yet recorded.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAddPicAdapter1;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The booster's progress screenshots: uptype 1 uploads the first images ("首图"), uptype 2 the
 * finish images ("完单图") and then submits the order as done (LevelOrderOver, Flag "0").
 * Up to MAX_PIC pictures are picked, uploaded one by one to OSS and recorded as progress entries
 * (LevelOrderProgressAdd). On success the order pages are told to refresh ("refresh").
 * Extras: bean (OrderDeatilsBean), uptype.
 */
@ContentView(R.layout.activity_up_photo)
public class UpPhotoActivity extends BaseActivity implements IPhotoView {
    /**
     * Also used as the grid column count, so all allowed pictures fit in a single row.
     */
    private static final int MAX_PIC = 3;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.tv_submit)
    TextView tv_submit;

    private OrderDeatilsBean orderDeatilsBean;
    private int uptype;
    private OrderAddPicAdapter1 adapter;
    /**
     * Holds the picker's paths in upload order. Indexes below upIndex are the pictures already
     * recorded on the server.
     */
    private List<String> localPaths = new ArrayList<>();
    private PhotoPresenters photoPresenters;
    /**
     * Rebuilt from fresh STS credentials on every submit that goes through GetSTS.
     */
    private OSSClient oss;
    /** Index of the picture being uploaded. */
    private int upIndex = 0;
    /**
     * Created with the activity on the main thread, so handleMessage runs there. That lets upload
     * results start requests and show toasts from there.
     */
    private Handler mHandler = new MyHandler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // A missing extra defaults to first-image mode. Any value other than 1 shows the finish
        // texts, while only 2 makes the chain end in LevelOrderOver.
        uptype = getIntent().getIntExtra("uptype", 1);
        tv_title.setText(uptype == 1 ? "上传首图" : "提交完单");
        tv_order_title.setText(orderDeatilsBean.getTitle());
        tv_hint.setText(uptype == 1 ? "请上传首图（好友天梯榜截图），首图将作为您维权的重要依据"
                : "打完请上传完单图（好友天梯榜截图），完单图将作为您维权的重要依据");
        tv_submit.setText(uptype == 1 ? "上传首图" : "提交完单");
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {
        recyclerview.setLayoutManager(new GridLayoutManager(this, MAX_PIC));
        adapter = new OrderAddPicAdapter1(this);
        recyclerview.setAdapter(adapter);
        // The list is shared rather than copied, so adding or removing paths followed by
        // notifyDataSetChanged is all the adapter needs.
        adapter.setLists(localPaths, null);
        adapter.setPayClick(new MyClickListener<String>() {
            @Override
            public void onClick(String data, int position) {
                // Pictures before upIndex are uploaded already, so a retry goes on with the first
                // picture that is not.
                if (localPaths.indexOf(data) < upIndex) {
                    // Example: three pictures with upIndex 2. Removing the first makes upIndex 1,
                    // which points at the old third picture, the only one not yet uploaded.
                    // indexOf matches the first equal path, so a duplicate path is counted at its
                    // first position.
                    upIndex--;
                }
                localPaths.remove(data);
                adapter.notifyDataSetChanged();
                // The add button comes back as soon as the list drops below the cap.
                iv_add.setVisibility(localPaths.size() < MAX_PIC ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event(value = {R.id.ll_left, R.id.iv_add, R.id.tv_example, R.id.tv_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_add:
                // Picked paths come back through onActivityResult to the presenter and then into
                // success.
                photoPresenters.startMultiplePhoto();
                break;
            case R.id.tv_example:
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));
                break;
            case R.id.tv_submit:
                if (localPaths.isEmpty()) {
                    ToastUtils.showShort("请至少上传一张图片");
                    return;
                }
                // Every branch of the chain that follows dismisses this dialog on success or on
                // failure.
                Util.showDialog(getSupportFragmentManager());
                // In finish mode with every picture already recorded, only the final submit is
                // left to do, so the credential fetch and uploads are skipped. That is what
                // happens on a retry after LevelOrderOver itself failed.
                if (uptype == 2 && upIndex >= localPaths.size()) {
                    LevelOrderOver();
                } else {
                    // GetSTS takes no parameters; its reply carries the temporary keys that
                    // dispResult reads.
                    GetDGHttp(Constants.Action_GetSTS, new String[]{}, new ArrayList<String>());
                }
                break;
        }
    }

    /**
     * Called once for each uploaded picture, with the public URL that MyHandler received.
     */
    private void LevelOrderProgressAdd(String Img) {
        String[] keys = {"ODSerialNo", "Msg", "Img"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        values.add(uptype == 1 ? "首图" : "完单图");
        values.add(Img);
        GetDGHttp(Constants.Action_LevelOrderProgressAdd, keys, values);
    }

    private void LevelOrderOver() {
        String[] keys = {"ODSerialNo", "Flag", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        // Sent with Flag "0" and an empty PayPass.
        values.add("0");
        values.add("");
        GetDGHttp(Constants.Action_LevelOrderOver, keys, values);
    }

    /**
     * Shared by all three actions. action is final so the subscriber can pass it to dispResult,
     * which decides the next step of the chain.
     */
    public void GetDGHttp(final String action, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty body stops the chain with upIndex unchanged, so the next submit
                        // resumes from the same picture.
                        if (TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // A reply with no Result key, or with Result 1, goes on to dispResult;
                            // any other value stops the chain with the server's Err text.
                            if (!object.isNull("Result") && object.getInt("Result") != 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort(object.isNull("Err") ? "提交失败" : object.getString("Err"));
                                return;
                            }
                            // dispResult throws on a missing credential key or a bad path, and
                            // this catch turns that into a failure toast.
                            dispResult(action, object);
                        } catch (Exception e) {
                            Util.dismissLoading();
                            ToastUtils.showShort("提交失败");
                            LogUtil.e(e.getMessage());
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

    private void dispResult(String action, JSONObject object) throws Exception {
        if (action.equals(Constants.Action_GetSTS)) {
            // getString throws if any of the three keys is missing, which ends in the catch in
            // GetDGHttp.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                    object.getString("AccessKeySecret"), object.getString("SecurityToken"));
            ClientConfiguration conf = new ClientConfiguration();
            // Connection and socket timeouts are 15 s each, and a failed request is retried at
            // most twice before onFailure runs.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(8);
            conf.setMaxErrorRetry(2);
            oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
            // Starts from upIndex rather than 0, so pictures recorded before an earlier failure
            // are not uploaded again.
            ossUpload(localPaths.get(upIndex));
        } else if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
            // upIndex moves only after the server has recorded the entry. Example: with 3
            // pictures, the third reply makes upIndex 3, which equals the size, so the chain ends.
            upIndex++;
            if (upIndex < localPaths.size()) {
                ossUpload(localPaths.get(upIndex));
            } else if (uptype == 2) {
                LevelOrderOver();
            } else {
                done("上传成功");
            }
        } else if (action.equals(Constants.Action_LevelOrderOver)) {
            done("提交成功");
        }
    }

    /**
     * Ends both modes: clears the dialog, tells "refresh" subscribers, and closes the page.
     */
    private void done(String toast) {
        Util.dismissLoading();
        ToastUtils.showShort(toast);
        EventBus.getDefault().post("刷新订单", "refresh");
        finish();
    }

    private void ossUpload(String strPath) {
        // The extension keeps its dot, for example ".jpg". A path with no dot makes substring
        // throw, and the catch in GetDGHttp reports that as a failure.
        String extension = strPath.substring(strPath.lastIndexOf("."));
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType(Util.getcontentType(extension));
        // The key has the form Progress/<serial>_<date><n><ext>, where n is 0 to 999 from
        // Math.random, for example 0.4567 × 1000 gives 456. Two pictures uploaded within the same
        // date value can still get different keys.
        final String objectkey = "Progress/" + orderDeatilsBean.getSerialNo() + "_" + TimeUtil.getNowDate() + (int) (Math.random() * 1000d) + extension;
        PutObjectRequest put = new PutObjectRequest("example-bucket01", objectkey, strPath);
        put.setMetadata(meta);
        // Results are passed through mHandler, so the next request and the toasts run on the main
        // thread whichever thread the SDK calls back on.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message msg = new Message();
                Bundle b = new Bundle();
                // The URL recorded with the progress entry is the endpoint joined with the object
                // key.
                b.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                msg.setData(b);
                msg.what = 1001;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
                mHandler.sendEmptyMessage(1002);
            }
        });
    }

    /** Carries each upload's outcome back to the main thread. */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A successful upload records the picture; LevelOrderProgressAdd's reply then
                // continues the chain in dispResult.
                case 1001:
                    LevelOrderProgressAdd(msg.getData().getString("url"));
                    break;
                // A failed upload stops the chain with upIndex still pointing at this picture,
                // ready for a retry.
                case 1002:
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; the presenter decides which request codes belong to it and
        // delivers picked paths through success.
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        // Returns null because the presenter is driven through this activity rather than a
        // fragment.
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    /** One path, or several joined by commas; pictures beyond MAX_PIC are dropped. */
    @Override
    public void success(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: with two pictures already listed, "a,b" adds a, then reaches the cap, shows the
        // limit toast and drops b.
        for (String path : url.split(",")) {
            if (localPaths.size() >= MAX_PIC) {
                ToastUtils.showShort("最多上传" + MAX_PIC + "张图片");
                break;
            }
            localPaths.add(path);
        }
        adapter.notifyDataSetChanged();
        iv_add.setVisibility(localPaths.size() < MAX_PIC ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any upload result still queued, so no request starts after the page has closed.
        mHandler.removeCallbacksAndMessages(null);
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }
}
